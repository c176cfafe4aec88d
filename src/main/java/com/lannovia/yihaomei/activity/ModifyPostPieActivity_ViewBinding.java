/*
 * Binds ModifyPostPieActivity's views after the base class bindings. Each required view is found
 * by id and cast into the activity's field, and the city and type labels get debouncing click
 * listeners that forward to onClickView. unbind reverses all of this once, clearing fields and
 * listeners before calling the base unbind.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class ModifyPostPieActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected with an
     * exception.
     */
    private ModifyPostPieActivity target;

    private View cityView;
    private View typeView;

    @UiThread
    public ModifyPostPieActivity_ViewBinding(final ModifyPostPieActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_pie_city, "field 'mCity' and method 'onClickView'");
        target.mCity = Utils.castView(view, R.id.tv_add_pie_city, "field 'mCity'", TextView.class);
        cityView = view;
        // Both labels forward to the same onClickView, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_pie_type, "field 'mPie_type' and method 'onClickView'");
        target.mPie_type = Utils.castView(view, R.id.tv_add_pie_type, "field 'mPie_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ed_add_pie_title, "field 'mTitle'", EditText.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.ed_add_pie_content, "field 'mContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_add_pie_pic, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ModifyPostPieActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCity = null;
        target.mPie_type = null;
        target.mTitle = null;
        target.mContent = null;
        target.mRecyclerView = null;

        // The listeners are removed from the stored views so these views no longer hold listeners
        // that call into the activity.
        cityView.setOnClickListener(null);
        cityView = null;
        typeView.setOnClickListener(null);
        typeView = null;

        super.unbind();
    }
}
