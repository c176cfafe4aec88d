/*
 * Connects IMUserSettingActivity's contact-settings layout to its fields and sends clicks on three
 * views to its onClickView. The constructor binds the views in layout-id order after the parent
 * binding. unbind clears the fields and listeners and then calls the parent's unbind.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class IMUserSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This field is set from the constructor until unbind, and unbind treats null as already
   * cleared.
   */
  private IMUserSettingActivity target;

  /**
   * This field and the next two keep the three clickable views so unbind can remove their
   * listeners.
   */
  private View viewMsgRemindSwitch;

  private View viewClearMsgRecord;

  private View viewBlackSwitch;

  @UiThread
  public IMUserSettingActivity_ViewBinding(final IMUserSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The assignment inside the argument list keeps the found view in view, and the next lines
    // store it and attach the listener to it.
    target.receiveMsgRemindSwitch = Utils.castView(view = Utils.findRequiredView(source, R.id.receive_msg_remind_switch, "field 'receiveMsgRemindSwitch' and method 'onClickView'"), R.id.receive_msg_remind_switch, "field 'receiveMsgRemindSwitch'", ImageView.class);
    viewMsgRemindSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Only the switch image is clickable; the surrounding reminder row is bound as a plain field
    // without a listener.
    target.receiveMsgRemindLayout = Utils.findRequiredViewAsType(source, R.id.receive_msg_remind_layout, "field 'receiveMsgRemindLayout'", RelativeLayout.class);
    target.clearMsgRecord = Utils.castView(view = Utils.findRequiredView(source, R.id.clear_msg_record, "field 'clearMsgRecord' and method 'onClickView'"), R.id.clear_msg_record, "field 'clearMsgRecord'", RelativeLayout.class);
    viewClearMsgRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.imgBlackSwitch = Utils.castView(view = Utils.findRequiredView(source, R.id.img_black_switch, "field 'imgBlackSwitch' and method 'onClickView'"), R.id.img_black_switch, "field 'imgBlackSwitch'", ImageView.class);
    viewBlackSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The blacklist row is bound without a listener; only the image inside it is handled in
    // onClickView.
    target.rlOperateBlack = Utils.findRequiredViewAsType(source, R.id.rl_operate_black, "field 'rlOperateBlack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IMUserSettingActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiveMsgRemindSwitch = null;
    target.receiveMsgRemindLayout = null;
    target.clearMsgRecord = null;
    target.imgBlackSwitch = null;
    target.rlOperateBlack = null;

    // The listeners capture target, so they are removed before the references to the views are
    // dropped.
    viewMsgRemindSwitch.setOnClickListener(null);
    viewMsgRemindSwitch = null;
    viewClearMsgRecord.setOnClickListener(null);
    viewClearMsgRecord = null;
    viewBlackSwitch.setOnClickListener(null);
    viewBlackSwitch = null;

    // The parent's bindings are cleared last, in reverse of the constructor's order.
    super.unbind();
  }
}
