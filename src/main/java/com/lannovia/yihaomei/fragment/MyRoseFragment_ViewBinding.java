/*
 * Connects MyRoseFragment's list, empty layout and message text fields to views in the inflated
 * layout, and releases them again. The constructor runs the base binding first, then looks up the
 * three required views by id, checking each against its expected class. unbind nulls all three
 * before the base unbind. A second unbind throws, because the first one sets target to null.
 */
package com.lannovia.yihaomei.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class MyRoseFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyRoseFragment target;

    @UiThread
    public MyRoseFragment_ViewBinding(MyRoseFragment target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name is used in the error raised if the view is missing or of the wrong
        // type.
        target.recyclerviewMyRose = Utils.findRequiredViewAsType(source, R.id.recyclerview_my_rose, "field 'recyclerviewMyRose'", RecyclerView.class);
        target.lyEmptyMyRose = Utils.findRequiredViewAsType(source, R.id.ly_empty_my_rose, "field 'lyEmptyMyRose'", FrameLayout.class);
        target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);

    }

    @Override
    public void unbind() {
        MyRoseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerviewMyRose = null;
        target.lyEmptyMyRose = null;
        target.tvErrorText = null;
        super.unbind();
    }
}
