/*
 * Binds the two payment checkboxes and the buy button of a SupportMoneyActivity, and routes button
 * clicks to its onClickView. Only the button gets a click listener, so unbind detaches that one,
 * after clearing the target and all three fields, then unbinds the superclass.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class SupportMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SupportMoneyActivity target;

  private View viewBuy;

  @UiThread
  public SupportMoneyActivity_ViewBinding(final SupportMoneyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The checkboxes are bound as fields only; their change listeners are attached by the activity
    // itself in initView.
    target.checkboxAli = Utils.findRequiredViewAsType(source, R.id.checkbox_ali, "field 'checkboxAli'", CheckBox.class);
    target.checkboxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkboxWechat'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClickView'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBuy = view;
    // The debouncing listener drops rapid repeat taps, so a single press starts one payment flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupportMoneyActivity target = this.target;
    // A second unbind throws here, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxAli = null;
    target.checkboxWechat = null;
    target.btnBuy = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;

    super.unbind();
  }
}
