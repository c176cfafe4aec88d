/*
 * Generated ButterKnife binding that finds the reason TextView in the inflated popup layout,
 * stores it in the popup's field, and clears that field again on unbind.
 */
package com.lannovia.yihaomei.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class PopupWindowRefuseDes_ViewBinding implements Unbinder {
  private PopupWindowRefuseDes target;

  @UiThread
  public PopupWindowRefuseDes_ViewBinding(PopupWindowRefuseDes target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or the view is not a TextView.
    target.tv_popupwindow_reason = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reason, "field 'tv_popupwindow_reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupWindowRefuseDes target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_popupwindow_reason = null;
  }
}
