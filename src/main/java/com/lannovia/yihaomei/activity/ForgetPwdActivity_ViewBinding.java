/*
 * Connects the password-reset screen's layout to a ForgetPwdActivity. It fills the activity's view
 * fields by id and sends clicks on four of those views to the activity's single onClickView
 * method. The constructor runs the parent binding first and then binds this class's views in
 * layout-id order. unbind undoes both steps in reverse. The four clickable views are also kept in
 * fields of this class, so unbind can detach their listeners after the activity's fields have been
 * cleared.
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

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This field is non-null from the constructor until unbind, and unbind uses null to mean the
   * bindings are already cleared.
   */
  private ForgetPwdActivity target;

  /**
   * This field and the three below hold the views that got click listeners; the only thing they
   * are used for is removing those listeners in unbind.
   */
  private View viewPwdVisible;

  private View viewVerifyTxt;

  private View viewShowCode;

  private View viewReg;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    // The parent binds its own views first, so the activity's inherited fields are set before
    // these.
    super(target, source);

    this.target = target;

    // This variable is reused for each clickable view: the view is found once, cast into the
    // activity field, kept in a binding field, and then given a listener.
    View view;
    target.edRegPhone = Utils.findRequiredViewAsType(source, R.id.ed_reg_phone, "field 'edRegPhone'", EditText.class);
    target.edForgetNumbercode = Utils.findRequiredViewAsType(source, R.id.ed_forget_numbercode, "field 'edForgetNumbercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_showCode, "field 'iv_showCode' and method 'onClickView'");
    target.iv_showCode = Utils.castView(view, R.id.iv_showCode, "field 'iv_showCode'", ImageView.class);
    viewShowCode = view;
    // The four listeners all call the same onClickView, which must tell the views apart by the id
    // of v; the ButterKnife debouncing base drops a click that arrives right after another bound
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.registerYzm = Utils.findRequiredViewAsType(source, R.id.register_yzm, "field 'registerYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_verify_txt, "field 'registerVerifyTxt' and method 'onClickView'");
    target.registerVerifyTxt = Utils.castView(view, R.id.register_verify_txt, "field 'registerVerifyTxt'", TextView.class);
    viewVerifyTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mEd_pwd = Utils.findRequiredViewAsType(source, R.id.ed_reg_pwd, "field 'mEd_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_userland_pwd_visible, "field 'userland_pwd_visible' and method 'onClickView'");
    target.userland_pwd_visible = Utils.castView(view, R.id.reg_userland_pwd_visible, "field 'userland_pwd_visible'", ImageView.class);
    viewPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClickView'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    viewReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_reg_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that have already been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edRegPhone = null;
    target.edForgetNumbercode = null;
    target.iv_showCode = null;
    target.registerYzm = null;
    target.registerVerifyTxt = null;
    target.mEd_pwd = null;
    target.userland_pwd_visible = null;
    target.btnReg = null;
    target.tv_error = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity alive through those listeners.
    viewShowCode.setOnClickListener(null);
    viewShowCode = null;
    viewVerifyTxt.setOnClickListener(null);
    viewVerifyTxt = null;
    viewPwdVisible.setOnClickListener(null);
    viewPwdVisible = null;
    viewReg.setOnClickListener(null);
    viewReg = null;

    // The parent is unbound last, which is the reverse of the constructor's order.
    super.unbind();
  }
}
