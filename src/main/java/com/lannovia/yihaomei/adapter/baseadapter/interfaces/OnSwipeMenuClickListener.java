/*
 * Callback for a click on an item's swipe menu, given its holder, item and position.
 */
package com.lannovia.yihaomei.adapter.baseadapter.interfaces;

import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;

public interface OnSwipeMenuClickListener<T> {
    void onSwipMenuClick(ViewHolder holder, T item, int position);
}
