/*
 * Runs the phone-and-password login screen. initView fills in the last saved phone number and
 * shows the message passed in the intent. A login click checks the input locally before calling
 * presenter.login and shows a loading dialog. The presenter then calls back either loginSuc, which
 * saves the user data, logs in to IM, publishes the user and finishes, or loadFailure/onException,
 * which close the dialog and show an error. An action id passed in the intent is opened after a
 * successful login.
 */
package com.lannovia.yihaomei.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.mvpview.LoginView;
import com.lannovia.yihaomei.presenter.LoginPresenter;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.ImLoginUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;

public class LoginActivity extends BaseActivity<LoginPresenter> implements
		LoginView {
	@BindView(R.id.btn_login)
	Button mBtn_Login;
	@BindView(R.id.ed_phone)
	EditText mEd_userName;
	@BindView(R.id.ed_pwd)
	EditText mEd_pwd;
	@BindView(R.id.userland_pwd_visible)
	ImageView userland_pwd_visible;// 密码是否可见
	@BindView(R.id.tv_login_error)
	TextView tv_error;
	@BindView(R.id.tv_forget_pwd)
	TextView mTv_forget_pwd;
	@BindView(R.id.layoutUserArea)
	LinearLayout layoutUserArea;
	@BindView(R.id.textView)
	TextView textView;
	public static final String LOGIN_DES = "login_des";
	/**
	 * initView always shows this text in the error label, even when no message was passed.
	 */
	private String des = "";
	private boolean pswIsShow = false;// 密码是否可见的标志
	// 登录成功后要跳转执行的用户操作
	protected int action = -1;

	@Override
	public void initInjector() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initIntent() {
		// The local variable shadows the field, and the field is replaced only when the
		// "USER_ACTION" extra holds a value other than -1.
		int action = getIntent().getIntExtra("USER_ACTION", -1);
		if (action != -1) {
			this.action = action;
		}
		des = getIntent().getStringExtra(LOGIN_DES);
	}

	@Override
	protected void onRightBtnClick() {
		// The header's right button opens registration and closes the login screen.
		startActivity(SchemeUtil.buildViewIntent(getApplicationContext(),
				R.string.host_regist));
		finish();
	}

	@Override
	protected int getRightBtnRes() {
		return R.string.regist;
	}

	@Override
	protected boolean showCommentHeader() {
		return true;
	}

	@Override
	protected boolean watchLoginStatus() {
		return true;
	}

	@Override
	protected String getUiTitle() {
		return "登陆";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initPresenter() {
		// Every login click calls this presenter, so it must exist before the user can click.
		presenter = new LoginPresenter(this, getApplicationContext());
	}

	@Override
	protected void initView() {
		// This reads the phone number that loginSuc saves under "phone_key"; when one is present,
		// focus goes straight to the password field.
		Object phone = PrefsUtil.getValue(this, "phone_key", "");
		if (!TextUtils.isEmpty(phone.toString())) {
			mEd_userName.setText(phone.toString());
			mEd_pwd.requestFocus();
		}
		showErrorText(true, des);
	}

	/**
	 * 密码显示和隐藏的切换
	 */
	private void changePswIsShow() {
		pswIsShow = pswIsShow == false ? true : false;
		if (pswIsShow) {
			// Both states keep TYPE_CLASS_TEXT with the visible or hidden password variation.
			mEd_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			userland_pwd_visible.setImageResource(R.drawable.pwd_show);
		} else {
			mEd_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			userland_pwd_visible.setImageResource(R.drawable.pwd_unshow);
		}
		// Moves the cursor back to the end of the text after the input type changes.
		Editable etable = mEd_pwd.getText();
		Selection.setSelection(etable, etable.length());
	}

	@Override
	public void onLogin(UserInfo userInfo) {
		super.onLogin(userInfo);
	}

	private void showErrorText(boolean visible, String content) {
		if (visible) {
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText(content);

		} else {
			tv_error.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.userland_pwd_visible, R.id.btn_login, R.id.tv_forget_pwd, })
	public void onClickView(View v) {
		// A click is dropped when AppUtil.isFastClick returns true; this check runs in addition to
		// the debouncing in the binding class.
		if (AppUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.userland_pwd_visible:
			changePswIsShow();

			break;
		case R.id.btn_login:
			// The previous error is hidden first. The checks then run in order: empty phone, then
			// phone format, then empty password. The first check that fails shows its message,
			// moves focus, and breaks without sending a request; for example, an empty phone field
			// shows phone_not_null.
			showErrorText(false, "");
			String userName = mEd_userName.getText().toString();
			String userPwd = mEd_pwd.getText().toString();
			
			if (TextUtils.isEmpty(userName)) {
				showErrorText(true, getResources().getString(R.string.phone_not_null));
				mEd_userName.requestFocus();
				mEd_userName.setFocusableInTouchMode(true);
				Selection.setSelection(mEd_userName.getText(),
						mEd_userName.getText().length());
				break;
			}
			if (!AppUtil.isPhoneNumber(userName)) {
				showErrorText(true, getResources().getString(R.string.phone_not_right));
				mEd_userName.requestFocus();
				break;
			}
			
			if (TextUtils.isEmpty(userPwd)) {
				showErrorText(true, getResources().getString(R.string.pwd));
				mEd_pwd.requestFocus();
				Selection.setSelection(mEd_pwd.getText(), mEd_pwd.getText()
						.length());
				break;
			}
			// The dialog is closed by closeProgress in loginSuc, loadFailure and onException.
			createLoadingDialog();
			presenter.login(userName, userPwd);
			break;
		case R.id.tv_forget_pwd:
			startActivity(SchemeUtil.buildViewIntent(getApplicationContext(),
					R.string.host_forget_pwd));
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuc(Object obj) {

	}

	/**
	 * Both failure callbacks show the same login_failed message.
	 */
	@Override
	public void loadFailure(Throwable e) {
		closeProgress();
		showErrorText(true, getResources().getString(R.string.login_failed));
	}

	@Override
	public void onException(Object obj) {
		closeProgress();
		showErrorText(true, getResources().getString(R.string.login_failed));

	}

	@Override
	public void loginSuc(UserInfo userInfo) {
		closeProgress();
		// Token, user id, phone and nickname are saved to preferences; the phone number pre-fills
		// the field in initView on the next login.
		PrefsUtil.putValue(getApplicationContext(),
				"token_key", userInfo.getToken());
		PrefsUtil.putValue(getApplicationContext(),
				"user_id_key", userInfo.getObjectId());
		PrefsUtil.putValue(getApplicationContext(),
				"phone_key", userInfo.getPhone());
		PrefsUtil.putValue(getApplicationContext(),
				"nick_key", userInfo.getUserNick());
		YhmApplication.getInstance().setUserInfo(userInfo);
		//im登陆
		ImLoginUtil.login(context,userInfo.getObjectId(),userInfo.getPwd());
		ServiceHolder.userInfoObservable.postUserInfo(userInfo);
		// 如果有任务
		if (action != -1) {
			startActivity(SchemeUtil.buildViewIntent(LoginActivity.this, action));
		}
		finish();

	}
}
