/*
 * Connects MyPostFragment's list and empty-layout fields to views in the inflated layout, and
 * clears them again. The constructor runs the base binding first, then looks up the two required
 * views by id and casts them to their types. unbind nulls them before the base unbind. A second
 * unbind throws, because target is set to null by the first.
 */
package com.lannovia.yihaomei.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class MyPostFragment_ViewBinding extends BaseFragment_ViewBinding{
    private MyPostFragment target;

    @UiThread
    public MyPostFragment_ViewBinding(MyPostFragment target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name is used in the error raised when a required view is missing.
        target.recyclerviewUserPie = Utils.findRequiredViewAsType(source, R.id.recyclerview_user_pie, "field 'recyclerviewUserPie'", RecyclerView.class);
        target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'lyEmpty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyPostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerviewUserPie = null;
        target.lyEmpty = null;

        super.unbind();
    }
}
