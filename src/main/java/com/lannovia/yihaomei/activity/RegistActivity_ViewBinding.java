/*
 * Connects RegistActivity's @BindView fields and @OnClick handler to the views of its layout. The
 * constructor looks up each view by id and fails if one is absent or of the wrong type. It assigns
 * each view to its field and gives the five clickable views a listener that forwards to
 * onClickView. Those views are also kept here so unbind can detach their listeners after the
 * activity's fields are nulled.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class RegistActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private RegistActivity target;

  private View pwdVisibleView;

  private View manView;

  private View girlView;

  private View regView;

  private View verifyView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view has another
    // type, so the layout and the field types must match.
    target.mEd_userName = Utils.findRequiredViewAsType(source, R.id.ed_reg_phone, "field 'mEd_userName'", EditText.class);
    target.mEd_pwd = Utils.findRequiredViewAsType(source, R.id.ed_reg_pwd, "field 'mEd_pwd'", EditText.class);
    View view;
    // Each clickable view is looked up once, cast into the activity's field, and also kept in a
    // field here so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.reg_userland_pwd_visible, "field 'userland_pwd_visible' and method 'onClickView'");
    target.userland_pwd_visible = Utils.castView(view, R.id.reg_userland_pwd_visible, "field 'userland_pwd_visible'", ImageView.class);
    pwdVisibleView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on another
    // click. This comes on top of the isFastClick check inside onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mEd_nick = Utils.findRequiredViewAsType(source, R.id.ed_reg_nick, "field 'mEd_nick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man_regist_activity, "field 'mTv_Boy' and method 'onClickView'");
    target.mTv_Boy = Utils.castView(view, R.id.tv_man_regist_activity, "field 'mTv_Boy'", TextView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl_regist_activity, "field 'mTv_Girl' and method 'onClickView'");
    target.mTv_Girl = Utils.castView(view, R.id.tv_girl_regist_activity, "field 'mTv_Girl'", TextView.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'mBtn_Reg' and method 'onClickView'");
    target.mBtn_Reg = Utils.castView(view, R.id.btn_reg, "field 'mBtn_Reg'", Button.class);
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_reg_error, "field 'tv_error'", TextView.class);
    target.registerYzm = Utils.findRequiredViewAsType(source, R.id.register_yzm, "field 'registerYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_verify_txt, "field 'registerVerifyTxt' and method 'onClickView'");
    target.registerVerifyTxt = Utils.castView(view, R.id.register_verify_txt, "field 'registerVerifyTxt'", TextView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws here rather than working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEd_userName = null;
    target.mEd_pwd = null;
    target.userland_pwd_visible = null;
    target.mEd_nick = null;
    target.mTv_Boy = null;
    target.mTv_Girl = null;
    target.mBtn_Reg = null;
    target.tv_error = null;
    target.registerYzm = null;
    target.registerVerifyTxt = null;

    // Listeners are removed from the views themselves so those views stop forwarding clicks to the
    // released activity.
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    manView.setOnClickListener(null);
    manView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    regView.setOnClickListener(null);
    regView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;

    // The base class bindings are released last, after this class's own.
    super.unbind();
  }
}
