/*
 * Connects a PostAdapter to the views inside one inflated layout. The constructor looks up six
 * required views by id, casts each to its expected type and stores it in the adapter's fields;
 * unbind later sets them back to null. The constructor must run before the adapter reads those
 * fields, and unbind may run only once per binding.
 */
package com.lannovia.yihaomei.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;
import com.liji.circleimageview.CircleImageView;

public class PostAdapter_ViewBinding implements Unbinder {
  private PostAdapter target;

  /**
   * Each lookup fails with an error naming the field if the id is missing from source or the view
   * has another type, so a layout change that drops one of these ids breaks here.
   */
  @UiThread public PostAdapter_ViewBinding(PostAdapter target, View source) {
    this.target = target;

    target.imgUserIconPie = Utils.findRequiredViewAsType(source, R.id.img_user_icon_pie, "field 'imgUserIconPie'", CircleImageView.class);
    target.tvUserNickPie = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_pie, "field 'tvUserNickPie'", TextView.class);
    target.tvCreateTimePie = Utils.findRequiredViewAsType(source, R.id.tv_create_time_pie, "field 'tvCreateTimePie'", TextView.class);
    target.tvPieTitle = Utils.findRequiredViewAsType(source, R.id.tv_pie_title, "field 'tvPieTitle'", TextView.class);
    target.tvPieContent = Utils.findRequiredViewAsType(source, R.id.tv_pie_content, "field 'tvPieContent'", TextView.class);
    target.tvStatusPre = Utils.findRequiredViewAsType(source, R.id.tv_status_pre, "field 'tvStatusPre'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    PostAdapter target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIconPie = null;
    target.tvUserNickPie = null;
    target.tvCreateTimePie = null;
    target.tvPieTitle = null;
    target.tvPieContent = null;
    target.tvStatusPre = null;
  }
}
