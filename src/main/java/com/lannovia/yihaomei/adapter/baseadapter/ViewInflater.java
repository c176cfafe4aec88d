package com.lannovia.yihaomei.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates footer, empty and error views, which the adapter attaches later, so no parent is given.
 */
public class ViewInflater {

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
