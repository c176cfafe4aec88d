/*
 * Callback asking for more list data; the flag tells whether this is a reload.
 */
package com.lannovia.yihaomei.adapter.baseadapter.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
