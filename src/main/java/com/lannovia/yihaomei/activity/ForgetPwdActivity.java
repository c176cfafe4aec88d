/*
 * Resets the account password with an SMS code plus an image captcha drawn on the device. Tapping
 * the send-code view checks the phone number and asks SMSSDK for a code. SMSSDK results reach
 * eventHandler, which wraps them as Messages for handleMessage on the activity's handler. A sent
 * code starts a 60-second lock on the send view, and a verified code makes the injected
 * ChangePasswordPresenter send the phone with an MD5 hex of the new password. Success logs the
 * user out locally and from IM, then opens login.
 */
package com.lannovia.yihaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.mvpview.BaseView;
import com.lannovia.yihaomei.presenter.ChangePasswordPresenter;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.ImLoginUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.view.CaptchaImage;

import javax.inject.Inject;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity<ChangePasswordPresenter> implements BaseView {
    @BindView(R.id.ed_reg_phone)
    EditText edRegPhone;
    @BindView(R.id.ed_forget_numbercode)
    EditText edForgetNumbercode;
    @BindView(R.id.ed_reg_pwd)
    EditText mEd_pwd;
    @BindView(R.id.tv_reg_error)
    TextView tv_error;

    @BindView(R.id.register_verify_txt)
    TextView registerVerifyTxt;

    @BindView(R.id.reg_userland_pwd_visible)
    ImageView userland_pwd_visible;

    @BindView(R.id.iv_showCode)
    ImageView iv_showCode;

    @BindView(R.id.register_yzm)
    EditText registerYzm;

    @BindView(R.id.btn_reg)
    Button btnReg;
    /**
     * Created in initView and started only when SMSSDK reports that a code was sent.
     */
    private CodeCountDownTimer countDownTimer;
    private boolean pswIsShow = false;
    /**
     * Text of the captcha image currently on screen, compared case-insensitively with the user's
     * entry. It is read again each time a new bitmap is drawn.
     */
    private String realCode;

    @Override
    public boolean handleMessage(Message msg) {
        // eventHandler packs the SMSSDK event into arg1, the result into arg2 and the payload into
        // obj.
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == SMSSDK.RESULT_COMPLETE) {
            // Only after the SMS code is verified does the password request go out, carrying the
            // MD5 hex of the new password rather than its text.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                createLoadingDialog();
                presenter.request(edRegPhone.getText().toString(), AppUtil.md5Hex(mEd_pwd.getText().toString()));
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ToastUtil.showToast(ForgetPwdActivity.this,"短信发送成功，请注意查收");
                registerVerifyTxt.setEnabled(false);
                registerVerifyTxt.setTextColor(getResources().getColor(R.color.gray));
                countDownTimer.start();
            }
        }else{
            try {
                // On failure the payload is read as a Throwable whose message is JSON with a
                // detail field. A wrong type or unparsable message lands in the catch block and
                // shows the generic text.
                JSONObject senObject = new JSONObject(((Throwable) data).getMessage());
                showErrorText(true,senObject.getString("detail"));
            }catch (Exception e){
                e.printStackTrace();
                showErrorText(true,"短信验证失败，请重新尝试");
            }
            LogUtil.debug(data.toString());

        }
        return false;
    }

    /**
     * Injected by initInjector and copied into presenter there, which is why initPresenter is
     * empty.
     */
    @Inject
    ChangePasswordPresenter pwdPresenter;

    /**
     * Only repackages the SMSSDK callback as a Message, so all UI work happens in handleMessage on
     * the handler's thread.
     */
    EventHandler eventHandler = new EventHandler() { // 事件接收器
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message message = new Message();
            message.arg1 = event;
            message.arg2 = result;
            message.obj = data;
            handler.sendMessage(message);
        }
    };

    @Override
    public void initInjector() {
        // Called from BaseActivity.onCreate before views are bound and before initView, so the
        // presenter is attached before any click can reach it.
        mActivityComponent.inject(this);
        presenter= pwdPresenter;
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        // A logged-in user can only reset their own number, so the phone is prefilled and locked.
        if(LoginUtil.isLoggedIn()){
            edRegPhone.setText(YhmApplication.getInstance().getUserInfo().getPhone());
            edRegPhone.setEnabled(false);
        }
        // 60000 ms in 1000 ms ticks gives the 60-second countdown shown on the send view.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);
        iv_showCode.setImageBitmap(CaptchaImage.getInstance().createBitmap());
        realCode = CaptchaImage.getInstance().getCode();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPresenter() {

    }

    private void showErrorText(boolean show,String text){
        if(show){
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(text);
        }else{
            tv_error.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered after super.onCreate, which has already run initView, so the countdown exists
        // before any SMSSDK event can arrive.
        super.onCreate(savedInstanceState);
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (countDownTimer != null) {//停止倒计时
            countDownTimer.cancel();
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * 改变密码输入框是否显示的状态
     */
    private void changePswIsShow() {
        pswIsShow = !pswIsShow;
        if (pswIsShow) {
            mEd_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            userland_pwd_visible.setImageResource(R.drawable.pwd_show);
        } else {
            mEd_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            userland_pwd_visible.setImageResource(R.drawable.pwd_unshow);
        }
        // Moves the cursor back to the end of the text after the input type changes.
        Editable etEditable = mEd_pwd.getText();
        Selection.setSelection(etEditable, etEditable.length());
    }

    /**
     * 处理界面按钮点击
     */
    @OnClick({R.id.iv_showCode, R.id.register_verify_txt, R.id.reg_userland_pwd_visible, R.id.btn_reg})
    public void onClickView(View view){
        // Repeated taps within AppUtil's fast-click window are ignored, so one tap cannot send two
        // SMS requests.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_showCode:
                iv_showCode.setImageBitmap(CaptchaImage.getInstance().createBitmap()); //更换图片验证码
                realCode = CaptchaImage.getInstance().getCode();
                break;
            case R.id.register_verify_txt://验证码
                String phoneNum = edRegPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showErrorText(true,getResources().getString(R.string.phone_not_null));
                    edRegPhone.requestFocus();
                    edRegPhone.setFocusableInTouchMode(true);
                    Editable etEditable = edRegPhone.getText();
                    Selection.setSelection(etEditable, etEditable.length());
                    return;
                }
                if (!AppUtil.isPhoneNumber(phoneNum)) {
                    showErrorText(true,getResources().getString(R.string.phone_not_right));
                    edRegPhone.requestFocus();
                    return;
                }
                // The timer starts only after SMSSDK confirms the send in handleMessage, so a
                // failed request leaves the send view enabled.
                SMSSDK.getVerificationCode("86", phoneNum);//获取验证码，短信发送成功后计时器开始计时
                break;
            case R.id.reg_userland_pwd_visible://设置密码是否显示
                changePswIsShow();
                break;
            case R.id.btn_reg:
                // Checks run in order: phone present, phone valid, captcha matches, new password
                // present, SMS code present. The first failure shows its message and stops.
                if(TextUtils.isEmpty(edRegPhone.getText().toString())){
                    showErrorText(true,"请输入注册时用的手机号");
                    edRegPhone.requestFocus();
                    return;
                }
                if (!AppUtil.isPhoneNumber(edRegPhone.getText().toString())) {
                    showErrorText(true,getResources().getString(R.string.phone_not_right));
                    edRegPhone.requestFocus();
                    return;
                }
                // A wrong captcha clears the entry and draws a new image, so each retry faces a
                // fresh code.
                if (!edForgetNumbercode.getText().toString().equalsIgnoreCase(realCode)) {
                    showErrorText(true,"随机验证码输入错误,请检查后重新输入");
                    edForgetNumbercode.setText("");
                    edForgetNumbercode.requestFocus();
                    iv_showCode.setImageBitmap(CaptchaImage.getInstance().createBitmap()); //更换图片验证码
                    realCode = CaptchaImage.getInstance().getCode();
                    return;
                }
                if(TextUtils.isEmpty(mEd_pwd.getText().toString())){
                    showErrorText(true,"请输入新密码");
                    return;
                }
                if(TextUtils.isEmpty(registerYzm.getText().toString())){
                    showErrorText(true,"请输入短信验证码");
                    return;
                }
                // Only submits the code. The password request follows in handleMessage once SMSSDK
                // reports the code verified.
                SMSSDK.submitVerificationCode("86",edRegPhone.getText().toString(),registerYzm.getText().toString());
                showErrorText(false,"");

                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected String getUiTitle() {
        return "修改密码";
    }


    /**
     * Inner class, so it updates this activity's send view directly on each tick and at the end.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            registerVerifyTxt.setText("重新获取");
            registerVerifyTxt.setEnabled(true);
            registerVerifyTxt.setTextColor(getResources().getColor(R.color.register_verify_color));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down; for example 59500 ms displays 59.
            registerVerifyTxt.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }
    @Override
    public void loadFailure(Throwable e) {
        closeProgress();
        showErrorText(true,"重置密码失败，请重新尝试");
    }

    @Override
    public void onException(Object error) {
        closeProgress();
        showErrorText(true,"重置密码失败，请重新尝试");
    }

    @Override
    public void onSuc(Object o) {
        closeProgress();
        // The old session is dropped locally and from IM so the user must sign in again with the
        // new password.
        LoginUtil.logout(context);
        ImLoginUtil.logout(context);
        // Notifies user-info observers so other screens update for the logout.
        ServiceHolder.userInfoObservable.postRefresh();
        Intent intent= SchemeUtil.buildViewIntent(this,R.string.host_login);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("login_des","密码已重置成功，请用新密码登录");
        startActivity(intent);
        ToastUtil.showToast(context,"重置密码成功");
        finish();
    }

}
