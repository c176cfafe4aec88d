/*
 * Connects a NearByAdapter to one row's views: the constructor looks up four required views by id,
 * casts them and assigns them to the adapter's fields, and unbind sets those fields to null. A
 * lookup fails with an error naming the field if the id is absent or the view has another type.
 */
package com.lannovia.yihaomei.adapter.baseadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;
import com.liji.circleimageview.CircleImageView;

public class NearByAdapter_ViewBinding implements Unbinder {
  private NearByAdapter target;

  @UiThread public NearByAdapter_ViewBinding(NearByAdapter target, View source) {
    this.target = target;

    target.imgNearUsericon = Utils.findRequiredViewAsType(source, R.id.img_near_usericon, "field 'imgNearUsericon'", CircleImageView.class);
    target.tvNearNick = Utils.findRequiredViewAsType(source, R.id.tv_near_nick, "field 'tvNearNick'", TextView.class);
    target.tvNearDistance = Utils.findRequiredViewAsType(source, R.id.tv_near_distance, "field 'tvNearDistance'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    NearByAdapter target = this.target;
    // Any second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNearUsericon = null;
    target.tvNearNick = null;
    target.tvNearDistance = null;
    target.tvStatus = null;
  }
}
