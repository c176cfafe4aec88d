/*
 * Attaches MultiPostAdapter's six row views by id from a source view and detaches them on unbind.
 * unbind may run only once per binding, because the stored target is cleared first and a second
 * call throws.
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

public class MultiPostAdapter_ViewBinding implements Unbinder {
  private MultiPostAdapter target;

  @UiThread
  public MultiPostAdapter_ViewBinding(MultiPostAdapter target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field name, so every
    // view passed in must contain all six views.
    target.imgUserIconPie = Utils.findRequiredViewAsType(source, R.id.img_user_icon_pie, "field 'imgUserIconPie'", CircleImageView.class);
    target.tvUserNickPie = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_pie, "field 'tvUserNickPie'", TextView.class);
    target.tvCreateTimePie = Utils.findRequiredViewAsType(source, R.id.tv_create_time_pie, "field 'tvCreateTimePie'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPieTitle = Utils.findRequiredViewAsType(source, R.id.tv_pie_title, "field 'tvPieTitle'", TextView.class);
    target.tvPieContent = Utils.findRequiredViewAsType(source, R.id.tv_pie_content, "field 'tvPieContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPostAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.imgUserIconPie = null;
    target.tvUserNickPie = null;
    target.tvCreateTimePie = null;
    target.tvStatus = null;
    target.tvPieTitle = null;
    target.tvPieContent = null;
  }
}
