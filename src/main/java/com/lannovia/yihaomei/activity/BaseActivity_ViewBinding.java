/*
 * Connects BaseActivity's header fields to the views under a given root. The constructor finds
 * each required id, casts it into the activity's field, and gives the back, text-back and operate
 * views debounced click listeners that call onHeaderBtnClick. It keeps those three views so unbind
 * can remove their listeners, then clears every field it set.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backBtnView;

  private View tvBackBtnView;

  private View rightBtnView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // common header layout must contain all six ids.
    backBtnView = view = Utils.findRequiredView(source, R.id.img_common_head_back, "field 'backView' and method 'onHeaderBtnClick'");
    target.backView = Utils.castView(view, R.id.img_common_head_back, "field 'backView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClick(v);
      }
    });
    tvBackBtnView = view = Utils.findRequiredView(source, R.id.tv_common_head_back, "field 'tvCommonHeadBack' and method 'onHeaderBtnClick'");
    target.tvCommonHeadBack = Utils.castView(view, R.id.tv_common_head_back, "field 'tvCommonHeadBack'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClick(v);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_common_head_title, "field 'titleView'", TextView.class);
    rightBtnView = view = Utils.findRequiredView(source, R.id.tv_common_head_operate, "field 'rightTextView' and method 'onHeaderBtnClick'");
    target.rightTextView = Utils.castView(view, R.id.tv_common_head_operate, "field 'rightTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClick(v);
      }
    });
    target.goToTopBtn = Utils.findRequiredViewAsType(source, R.id.common_goto_top, "field 'goToTopBtn'", ImageView.class);
    target.headerView = Utils.findRequiredView(source, R.id.comment_header_view, "field 'headerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call reaches this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.tvCommonHeadBack = null;
    target.titleView = null;
    target.rightTextView = null;
    target.goToTopBtn = null;
    target.headerView = null;

    // Removing the listeners stops these views from holding the activity through the callbacks
    // that call onHeaderBtnClick.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvBackBtnView.setOnClickListener(null);
    tvBackBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
