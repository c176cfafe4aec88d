/*
 * Connects LoginActivity's layout to its fields and sends clicks on the password-visibility icon,
 * the login button and the forgot-password text to onClickView. The constructor binds these after
 * the parent binding. unbind nulls the fields, removes the three listeners and then unbinds the
 * parent.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This field is non-null until unbind, and unbind uses null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * This field and the next two keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View viewPwdVisible;

  private View viewLogin;

  private View viewForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEd_userName = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEd_userName'", EditText.class);
    target.mEd_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'mEd_pwd'", EditText.class);
    // The found view is assigned to view inside the call, so the following lines can store it and
    // attach the listener.
    target.userland_pwd_visible = Utils.castView(view = Utils.findRequiredView(source, R.id.userland_pwd_visible, "field 'userland_pwd_visible' and method 'onClickView'"), R.id.userland_pwd_visible, "field 'userland_pwd_visible'", ImageView.class);
    viewPwdVisible = view;
    // All three listeners call the same onClickView, which then chooses what to do by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mBtn_Login = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtn_Login' and method 'onClickView'"), R.id.btn_login, "field 'mBtn_Login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The error label is bound without a listener; LoginActivity only shows or hides it.
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tv_error'", TextView.class);
    target.mTv_forget_pwd = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTv_forget_pwd' and method 'onClickView'"), R.id.tv_forget_pwd, "field 'mTv_forget_pwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These last two views are bound without listeners.
    target.layoutUserArea = Utils.findRequiredViewAsType(source, R.id.layoutUserArea, "field 'layoutUserArea'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEd_userName = null;
    target.mEd_pwd = null;
    target.userland_pwd_visible = null;
    target.mBtn_Login = null;
    target.tv_error = null;
    target.mTv_forget_pwd = null;
    target.layoutUserArea = null;
    target.textView = null;

    // The listeners capture target, so removing them ends the views' references to the activity.
    viewPwdVisible.setOnClickListener(null);
    viewPwdVisible = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;

    // The parent is unbound last, in reverse of the constructor's order.
    super.unbind();
  }
}
