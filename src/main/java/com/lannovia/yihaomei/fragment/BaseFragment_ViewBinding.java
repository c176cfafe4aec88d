/*
 * Binds BaseFragment's header fields to views inside a given root view and clears them again on
 * unbind. ButterKnife.bind in BaseFragment.onCreateView triggers the binding.
 */
package com.lannovia.yihaomei.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view has the wrong type,
    // so the shared shell layout must contain all six views.
    target.backView = Utils.findRequiredViewAsType(source, R.id.img_common_head_back, "field 'backView'", ImageView.class);
    target.tvCommonHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_common_head_back, "field 'tvCommonHeadBack'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_common_head_title, "field 'titleView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tv_common_head_operate, "field 'rightTextView'", TextView.class);
    target.goToTopBtn = Utils.findRequiredViewAsType(source, R.id.common_goto_top, "field 'goToTopBtn'", ImageView.class);
    target.headerView = Utils.findRequiredView(source, R.id.comment_header_view, "field 'headerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.tvCommonHeadBack = null;
    target.titleView = null;
    target.rightTextView = null;
    target.goToTopBtn = null;
    target.headerView = null;
  }
}
