package com.lannovia.yihaomei.adapter.baseadapter.base;

import android.content.Context;

import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout. Footer, load more and click listeners come from
 * MultiBaseAdapter, with a single row type 0.
 */
public abstract class CommonBaseAdapter<T> extends MultiBaseAdapter<T> {

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();

    @Override
    protected void convert(ViewHolder holder, T data, int viewType) {
        convert(holder, data);
    }

    @Override
    protected int getViewType(int position, T data) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return getItemLayoutId();
    }
}
