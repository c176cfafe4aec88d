/*
 * Callback for a click on a whole list item, given its holder, item and position.
 */
package com.lannovia.yihaomei.adapter.baseadapter.interfaces;

import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder holder, T item, int position);
}
