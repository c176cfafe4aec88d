/*
 * Registers a new account by phone. The number is first confirmed with an SMS code through SMSSDK,
 * and only once the code is accepted is a UserInfo built and handed to RegistPresenter. SMSSDK
 * callbacks reach eventHandler, which repacks them into a Message, and handleMessage then starts
 * the resend countdown, calls regUser, or shows the error. The presenter answers through reg or
 * loadFailure. The SMS listener is registered in onCreate and removed in onDestroy, and the
 * countdown is created in initView, which handleMessage relies on.
 */
package com.lannovia.yihaomei.activity;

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

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.Pic_info;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.presenter.RegistPresenter;
import com.lannovia.yihaomei.mvpview.RegistView;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.ImLoginUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.utils.ToastUtil;

import org.json.JSONObject;

//注册界面
public class RegistActivity extends BaseActivity<RegistPresenter> implements RegistView {

    /**
     * Read by regUser both to store on the account and to pick the default avatar. It stays 0
     * until one of the two sex options is tapped.
     */
    private int sex = 0;// 1男 0女

    /**
     * Whether the password is currently shown as plain text; each tap on the eye icon flips it.
     */
    private boolean pswIsShow = false;

    private CountDownVerifyTimer countDownTimer; // 验证码倒计时

    @BindView(R.id.tv_reg_error)
    TextView tv_error;

    @BindView(R.id.register_yzm)
    EditText registerYzm;//验证码editText

    @BindView(R.id.register_verify_txt)
    TextView registerVerifyTxt;//代表验证码的textview

    @BindView(R.id.ed_reg_phone)
    EditText mEd_userName;

    @BindView(R.id.ed_reg_pwd)
    EditText mEd_pwd;

    @BindView(R.id.reg_userland_pwd_visible)
    ImageView userland_pwd_visible;

    @BindView(R.id.ed_reg_nick)
    EditText mEd_nick;

    @BindView(R.id.tv_man_regist_activity)
    TextView mTv_Boy;

    @BindView(R.id.tv_girl_regist_activity)
    TextView mTv_Girl;


    @BindView(R.id.btn_reg)
    Button mBtn_Reg;


    @Override
    public void initInjector() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected String getUiTitle() {
        return "注册";
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    /**
     * SMSSDK reports verification events through this listener. Each event is copied into a
     * Message, with the event in arg1, the result in arg2 and the payload in obj, then posted to
     * handler. handleMessage reads the fields back in that same layout.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // 将短信事件转发给handler处理
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            handler.sendMessage(msg);

        }
    };

    /**
     * Optional screen to open after a successful registration. The value -1 means none, and reg
     * then simply finishes.
     */
    protected int action = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing USER_ACTION extra yields -1, which leaves the field at its default.
        int action = getIntent().getIntExtra("USER_ACTION",-1);
        if(action != -1) {
            this.action = action;
        }
        //注册短信事件监听器
        SMSSDK.registerEventHandler(eventHandler);
    }


    @Override
    protected void initPresenter() {
        presenter = new RegistPresenter(this, getApplicationContext());
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        // 60 000 ms in total with a tick every 1 000 ms, so the resend label counts down once per
        // second. handleMessage starts it after a code has been sent.
        countDownTimer=new CountDownVerifyTimer(60*1000,1000);

    }


    //显示错误提示
    private void showErrorText(boolean isShow, String msg) {
        // When shown, the message is replaced if it contains the typed phone number or nickname,
        // and the phone check is tried first. For example, with nickname abc, a phone not in the
        // message and a message containing abc, the nickname-taken text is shown. Any other msg is
        // shown unchanged.
        if (isShow) {
            tv_error.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mEd_userName.getText()) && msg.contains(mEd_userName.getText().toString())) {
                tv_error.setText("该手机号已被注册");
            } else {
                if (!TextUtils.isEmpty(mEd_nick.getText()) && msg.contains(mEd_nick.getText().toString())) {
                    tv_error.setText("昵称已经被占用，请重新输入");
                } else {
                    tv_error.setText(msg);
                }
            }

        } else {
            tv_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from updating views after the screen is gone.
        // Unregistering the SMS listener pairs with the registration in onCreate.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //注销短信事件监听器
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    //显示和隐藏密码
    private void changePswIsShow() {
        // Switches the password field between visible and masked input types and swaps the eye
        // icon to match.
        pswIsShow = !pswIsShow;

        if (pswIsShow) {
            mEd_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            userland_pwd_visible.setImageResource(R.drawable.pwd_show);

        } else {
            mEd_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            userland_pwd_visible.setImageResource(R.drawable.pwd_unshow);

        }
        // Moves the cursor to the end of the text after the input type change, so typing continues
        // from there.
        Editable editable = mEd_pwd.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        super.onLogin(userInfo);
    }

    /**
     * Highlights the chosen sex option and resets the other one: 0 selects the female option and
     * any other value selects the male one. Only the views change here; the caller sets sex.
     */
    private void reSetSexImg(int index) {
        if (index == 0) {
            //女
            mTv_Girl.setBackgroundResource(R.drawable.sex_shape);
            mTv_Girl.setTextColor(getResources().getColor(R.color.white));

            mTv_Boy.setBackgroundResource(R.drawable.sex_none_shape);
            mTv_Boy.setTextColor(getResources().getColor(R.color.textview_normal));
        } else {
            mTv_Boy.setBackgroundResource(R.drawable.sex_shape);
            mTv_Boy.setTextColor(getResources().getColor(R.color.white));

            mTv_Girl.setBackgroundResource(R.drawable.sex_none_shape);
            mTv_Girl.setTextColor(getResources().getColor(R.color.textview_normal));
        }

    }


    /**
     * 验证码回调
     */
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;

        // Only RESULT_COMPLETE counts as success. Any other result, for either event, goes to the
        // error branch below.
        if (result == SMSSDK.RESULT_COMPLETE) {

            //回调完成
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码成功
                regUser();
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                ToastUtil.showToast(this, "短信发送成功，请注意查收");
                // A code was sent, so the resend label is disabled and greyed until the
                // countdown's onFinish enables it again.
                registerVerifyTxt.setEnabled(false);
                registerVerifyTxt.setTextColor(getResources().getColor(R.color.gray));
                countDownTimer.start();
            }
        } else {

            //将编辑状态改为可编辑状态，倒计时停止
            registerVerifyTxt.setText("重新获取");
            // Any failure enables resending at once and stops a running countdown.
            registerVerifyTxt.setEnabled(true);
            registerVerifyTxt.setTextColor(getResources().getColor(R.color.register_verify_color));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ((Throwable) data).printStackTrace();
            // The failure payload is cast to a Throwable, its message is parsed as JSON, and the
            // detail field is shown. If the message is not JSON or has no detail, the generic
            // SMS-failure text is shown instead.
            try {
                showErrorText(true, new JSONObject(((Throwable) data).getMessage()).getString("detail"));
            } catch (Exception e) {
                showErrorText(true, "短信验证失败，请重新尝试");
            }
        }
        return false;
    }


    /**
     * One handler serves all five clickable views and dispatches on the view id.
     */
    @OnClick({R.id.register_verify_txt, R.id.reg_userland_pwd_visible, R.id.btn_reg, R.id.tv_man_regist_activity, R.id.tv_girl_regist_activity})
    public void onClickView(View v) {
        // Taps that AppUtil.isFastClick flags are dropped before any branch runs.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.register_verify_txt://发送验证码至手机号
                String phone = mEd_userName.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showErrorText(true, getResources().getString(R.string.phone_not_null));
                    mEd_userName.requestFocus();
                    mEd_userName.setFocusableInTouchMode(true);
                    Editable edit = mEd_userName.getText();
                    Selection.setSelection(edit, edit.length());
                } else {
                    if (!AppUtil.isPhoneNumber(phone)) {
                        showErrorText(true, getResources().getString(R.string.phone_not_right));
                        mEd_userName.requestFocus();
                        return;
                    } else {
                        // A code is requested only for a non-empty phone that passes
                        // AppUtil.isPhoneNumber, with the country code fixed to 86. The outcome
                        // arrives later in handleMessage.
                        SMSSDK.getVerificationCode("86", phone);
                    }
                }
                break;
            case R.id.reg_userland_pwd_visible:
                changePswIsShow();
                break;
            case R.id.btn_reg:
                // Clears any earlier error before validating again.
                showErrorText(false, "");
                String phoneStr = mEd_userName.getText().toString();
                String pwdStr = mEd_pwd.getText().toString();
                String nickStr = mEd_nick.getText().toString();

                // Spaces are not counted, so 16 or more non-space characters are rejected whatever
                // the spacing. This check runs before the empty checks.
                if (nickStr.replaceAll(" ", "").length() > 15) {
                    showErrorText(true, "注册昵称不能超过15个字符");
                    return;
                }

                if (TextUtils.isEmpty(phoneStr)) {
                    showErrorText(true, getResources().getString(R.string.phone_not_null));
                    mEd_userName.requestFocus();
                    mEd_userName.setFocusableInTouchMode(true);
                    Editable edit = mEd_userName.getText();
                    Selection.setSelection(edit, edit.length());
                    return;
                }

                if (!AppUtil.isPhoneNumber(phoneStr)) {
                    showErrorText(true, getResources().getString(R.string.phone_not_right));
                    mEd_userName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pwdStr)) {
                    showErrorText(true, getResources().getString(R.string.pwd));
                    mEd_pwd.requestFocus();
                    Editable edit = mEd_pwd.getText();
                    Selection.setSelection(edit, edit.length());
                    return;
                }
                if (TextUtils.isEmpty(nickStr)) {
                    showErrorText(true, getResources().getString(R.string.nick_not_null));
                    mEd_nick.requestFocus();
                    Editable edit = mEd_nick.getText();
                    Selection.setSelection(edit, edit.length());
                    return;
                }
                // The entered code is not checked here: SMSSDK verifies it. Only a successful
                // verification leads on to regUser through handleMessage, and an empty or wrong
                // code comes back as an error there.
                SMSSDK.submitVerificationCode("86", phoneStr, registerYzm.getText().toString());
                break;
            case R.id.tv_man_regist_activity:
                reSetSexImg(1);
                sex = 1;//设置性别为男
                break;
            case R.id.tv_girl_regist_activity:
                reSetSexImg(0);
                sex = 0;//设置性别为女
                break;

            default:
                break;
        }
    }

    /**
     * Builds the new account from the form, which has already passed validation and SMS
     * verification, and hands it to the presenter.
     */
    private void regUser() {
        UserInfo info = new UserInfo();
        info.setStatus(1);//初始化用户状态
        info.setUserNick(mEd_nick.getText().toString());
        info.setSex(sex);
        info.setPhone(mEd_userName.getText().toString());
        // UserInfo receives the AppUtil.md5Hex digest of the typed password, not the typed text.
        info.setPwd(AppUtil.md5Hex(mEd_pwd.getText().toString()));
        Pic_info pic_info = new Pic_info();
        // The default avatar follows sex: 1 takes the boy avatar from PayConfig, and any other
        // value takes the girl one.
        if (sex == 1) {
            pic_info.setObjectId(PayConfig.boyAvatarObjectId);
            pic_info.setUrl(PayConfig.boyAvatarUrl);
        } else {
            pic_info.setObjectId(PayConfig.girlAvatarObjectId);
            pic_info.setUrl(PayConfig.girlAvatarUrl);
        }

        info.setUser_icon(pic_info);
        // A fresh random token for each registration; reg later saves the token carried by the
        // returned user.
        info.setToken(AppUtil.randomUuid());
        // Coordinates come from stored preferences, with the given default strings used when
        // nothing is stored. BmobGeoPoint takes longitude first, then latitude.
        double lng = Double.parseDouble(PrefsUtil.getValue(getApplicationContext(), "jingdu_key", "121.0").toString());
        double lat = Double.parseDouble(PrefsUtil.getValue(getApplicationContext(), "weidu_key", "22.7").toString());
        BmobGeoPoint location = new BmobGeoPoint(lng, lat);
        info.setLocation(location);
        // The dialog opened here is closed by closeProgress in reg or in loadFailure, whichever
        // the presenter calls.
        createLoadingDialog();

        presenter.register(info);


    }

    @Override
    public void onSuc(Object data) {

    }

    @Override
    public void onException(Object data) {

    }


    @Override
    public void loadFailure(Throwable throwable) {
        // Closes the dialog opened by regUser and shows the failure message. showErrorText may
        // rewrite it into the phone-taken or nickname-taken text.
        closeProgress();
        showErrorText(true, throwable.getMessage());
    }

    /**
     * Success path. It saves the session fields to preferences, makes the user current in
     * YhmApplication, logs in to the IM service with the returned objectId and pwd, and publishes
     * the user to observers.
     */
    @Override
    public void reg(UserInfo user) {
        closeProgress();
        PrefsUtil.putValue(getApplicationContext(), "token_key", user.getToken());
        PrefsUtil.putValue(getApplicationContext(), "user_id_key", user.getObjectId());
        PrefsUtil.putValue(getApplicationContext(), "phone_key", user.getPhone());
        PrefsUtil.putValue(getApplicationContext(), "nick_key", user.getUserNick());
        YhmApplication.getInstance().setUserInfo(user);
        ImLoginUtil.login(context, user.getObjectId(), user.getPwd());
        ServiceHolder.userInfoObservable.postUserInfo(user);

        //action不为-1时，跳转到对应的界面
        if (action != -1) {
            // Opens the screen for the requested action; finish then closes registration in either
            // case.
            startActivity(SchemeUtil.buildViewIntent(this, action));
        }
        finish();

    }

    //验证码倒计时
    class CountDownVerifyTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownVerifyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Once the countdown runs out, restores the resend label to its enabled state, the same
         * way the failure branch in handleMessage does.
         */
        @Override
        public void onFinish() {
            //将编辑状态改为可编辑状态，倒计时停止
            registerVerifyTxt.setText("重新获取");
            registerVerifyTxt.setEnabled(true);
            registerVerifyTxt.setTextColor(getResources().getColor(R.color.register_verify_color));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 500 ms remaining shows as 59s.
            registerVerifyTxt.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }

}
