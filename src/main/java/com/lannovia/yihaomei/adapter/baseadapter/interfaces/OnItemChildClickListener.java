/*
 * Callback for a click on a child view inside a list item, given its holder, item and position.
 */
package com.lannovia.yihaomei.adapter.baseadapter.interfaces;

import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder holder, T item, int position);
}
