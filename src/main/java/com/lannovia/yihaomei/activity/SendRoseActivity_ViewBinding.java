/*
 * ButterKnife view binding for the send screen. The constructor looks up each view by id, casts it
 * to its field type and assigns it to the activity, and it routes clicks on the send button to
 * onClickView through a debouncing listener. unbind clears those fields and the listener, and then
 * the base bindings. A second unbind throws.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class SendRoseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendRoseActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tvSendRoseView;

  @UiThread
  public SendRoseActivity_ViewBinding(final SendRoseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvRoseDes = Utils.findRequiredViewAsType(source, R.id.tv_rose_des, "field 'tvRoseDes'", TextView.class);
    target.edRoseNumber = Utils.findRequiredViewAsType(source, R.id.ed_rose_number, "field 'edRoseNumber'", EditText.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_send_rose, "field 'tvSendRose' and method 'onClickView'");
    target.tvSendRose = Utils.castView(view, R.id.tv_send_rose, "field 'tvSendRose'", TextView.class);
    tvSendRoseView = view;
    // The debouncing listener drops a click that follows too closely after another, then forwards
    // to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
    target.checkboxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'checkboxWechat'", CheckBox.class);
    target.lyWechat = Utils.findRequiredViewAsType(source, R.id.ly_wechat, "field 'lyWechat'", LinearLayout.class);
    target.checkboxAli = Utils.findRequiredViewAsType(source, R.id.checkbox_ali, "field 'checkboxAli'", CheckBox.class);
    target.edRoseWord = Utils.findRequiredViewAsType(source, R.id.ed_rose_word, "field 'edRoseWord'", EditText.class);
  }

  @Override
  public void unbind() {
    SendRoseActivity target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoseDes = null;
    target.edRoseNumber = null;
    target.tvPayTotal = null;
    target.tvSendRose = null;
    target.imgLove = null;
    target.checkboxWechat = null;
    target.lyWechat = null;
    target.checkboxAli = null;
    target.edRoseWord = null;

    tvSendRoseView.setOnClickListener(null);
    tvSendRoseView = null;

    super.unbind();
  }
}
