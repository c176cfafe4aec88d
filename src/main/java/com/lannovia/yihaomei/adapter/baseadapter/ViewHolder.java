package com.lannovia.yihaomei.adapter.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the base adapters. Adapters find their views from getConvertView().
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
