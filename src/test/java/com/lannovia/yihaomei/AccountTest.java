/*
 * Tests login, registration, password change and their input checks through the real screens.
 * Results are checked against stored user rows, preferences, the IM account, toasts and error
 * texts. Screens are opened through opened(), which records each one so the @After method can
 * destroy them. smsCode reads verification codes from log lines under the SMSSDK tag, and
 * userByPhone looks up a user row by phone with a blocking query. click waits out the app's
 * fast-click guard before each press. The login and taken-phone cases depend on users already
 * stored for those phones.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.ForgetPwdActivity;
import com.lannovia.yihaomei.activity.LoginActivity;
import com.lannovia.yihaomei.activity.RegistActivity;
import com.lannovia.yihaomei.activity.SettingActivity;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.view.CaptchaImage;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import openplatform.OpenPlatformServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 login, 11 register, 12 change or reset password, and the checks they rest on. */
public class AccountTest extends AppTest {
    /**
     * Every activity opened through opened(), in order, so each can be destroyed after the test.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Ends the screens a test opened, so their SMS handlers and observers leave with them. */
    @After
    public void destroyOpened() {
        for (Activity a : opened) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    @Test
    public void storedUserLogsInSavesSessionAndOpensPendingAction() throws Exception {
        start();
        // Collects every value the user-info observable announces during login; the first value is
        // expected to be the logged-in user.
        List<Object> told = new ArrayList<>();
        Observer observer = (o, arg) -> told.add(arg);
        ServiceHolder.userInfoObservable.addObserver(observer);
        try {
            // USER_ACTION names the screen to open after login. The test later expects the next
            // started intent to carry the settings scheme URL.
            LoginActivity login = opened(SchemeUtil.buildViewIntent(app, R.string.host_login)
                    .putExtra("USER_ACTION", R.string.host_setting));
            ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.ed_pwd)).setText("111111");
            click(login.findViewById(R.id.btn_login));
            await(LoginUtil::isLoggedIn);

            String token = PrefsUtil.getValue(app, "token_key", "").toString();
            // The saved token must differ from the fixed value yet equal the user row's token, so
            // the session token was written both locally and on the row.
            assertNotEquals("token-000001", token);
            assertEquals(token, userByPhone("13800000001").getToken());
            assertEquals("user000001", PrefsUtil.getValue(app, "user_id_key", ""));
            assertEquals("13800000001", PrefsUtil.getValue(app, "phone_key", ""));
            assertEquals("阿明", PrefsUtil.getValue(app, "nick_key", ""));
            assertEquals("user000001", IMKitManager.getInstance().getIMKit().getUserId());
            assertEquals("user000001", ((UserInfo) told.get(0)).getObjectId());
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(SchemeUtil.buildSchemeUrl(app, R.string.host_setting), next.getDataString());
            assertTrue(login.isFinishing());
        } finally {
            // The observable is shared static state, so the observer is removed even when an
            // assertion fails.
            ServiceHolder.userInfoObservable.deleteObserver(observer);
        }
    }

    /** The checks before the request, in their order, and a wrong password. */
    @Test
    public void badInputAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = opened(SchemeUtil.buildViewIntent(app, R.string.host_login));
        EditText phone = login.findViewById(R.id.ed_phone);
        EditText pwd = login.findViewById(R.id.ed_pwd);
        TextView error = login.findViewById(R.id.tv_login_error);
        // Each row is phone, password and expected error. The rows follow the order of the checks:
        // empty phone, malformed phone, empty password, and finally a wrong password that needs a
        // server answer.
        String[][] cases = {
                {"", "111111", app.getString(R.string.phone_not_null)},
                {"12800000001", "111111", app.getString(R.string.phone_not_right)},
                {"13800000001", "", app.getString(R.string.pwd)},
                {"13800000001", "222222", app.getString(R.string.login_failed)},
        };
        for (String[] c : cases) {
            phone.setText(c[0]);
            pwd.setText(c[1]);
            click(login.findViewById(R.id.btn_login));
            await(() -> error.getText().length() > 0);
            assertEquals(c[2], error.getText().toString());
        }
        // No case may leave a session behind.
        assertFalse(LoginUtil.isLoggedIn());
    }

    @Test
    public void newUserRegistersWithSmsCodeAndImAccount() throws Exception {
        start();
        RegistActivity reg = opened(SchemeUtil.buildViewIntent(app, R.string.host_regist));
        ((EditText) reg.findViewById(R.id.ed_reg_phone)).setText("13912345678");
        TextView verify = reg.findViewById(R.id.register_verify_txt);
        // Requesting a code starts a countdown. After a second the button shows the seconds left
        // and stays disabled.
        click(verify);
        idle(1000);
        assertEquals("短信发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.getText().toString().endsWith("s后重新发送"));
        assertFalse(verify.isEnabled());
        ((EditText) reg.findViewById(R.id.register_yzm)).setText(smsCode("13912345678"));
        EditText pwd = reg.findViewById(R.id.ed_reg_pwd);
        pwd.setText("654321");
        // The eye toggle switches the password field to visible text input.
        click(reg.findViewById(R.id.reg_userland_pwd_visible));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        ((EditText) reg.findViewById(R.id.ed_reg_nick)).setText("新朋友");
        // Choosing male is what makes the stored avatar the boy avatar checked below.
        click(reg.findViewById(R.id.tv_man_regist_activity));
        click(reg.findViewById(R.id.btn_reg));
        await(LoginUtil::isLoggedIn);

        UserInfo row = userByPhone("13912345678");
        // The stored password is the MD5 hex of the typed text.
        assertEquals(AppUtil.md5Hex("654321"), row.getPwd());
        assertEquals(PayConfig.boyAvatarObjectId, row.getUser_icon().getObjectId());
        assertEquals(1, row.getStatus().intValue());
        // The new row must carry a location within 0.001 degrees of these coordinates.
        assertEquals(116.4074, row.getLocation().getLongitude(), 1e-3);
        assertEquals(39.9042, row.getLocation().getLatitude(), 1e-3);
        assertEquals(row.getToken(), PrefsUtil.getValue(app, "token_key", ""));
        assertEquals(row.getObjectId(), PrefsUtil.getValue(app, "user_id_key", ""));
        // The IM account for the new user must hold both the nick and the same MD5 password.
        String im = OpenPlatformServer.imUser(row.getObjectId());
        assertTrue(im, im.contains("新朋友") && im.contains(row.getPwd()));
        assertTrue(reg.isFinishing());
    }

    /** The IM service lists the new user as failed: the screen says so and no user row is left. */
    @Test
    public void imAccountRefusedLeavesNoUserAndShowsFailure() throws Exception {
        start();
        // A local HTTP server on a free port answers every request with an IM add response that
        // lists a user under uid_fail.
        HttpServer im = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        im.createContext("/", ex -> {
            byte[] body = "{\"openim_users_add_response\":{\"uid_succ\":{\"string\":[]},\"uid_fail\":{\"string\":[\"x\"]}}}"
                    .getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        im.start();
        String baseUrl = AppConfig.baseUrl;
        // AppConfig.baseUrl is static, so pointing it at the local server affects every request
        // until finally restores it.
        AppConfig.baseUrl = "http://127.0.0.1:" + im.getAddress().getPort() + "/";
        try {
            RegistActivity reg = opened(SchemeUtil.buildViewIntent(app, R.string.host_regist));
            ((EditText) reg.findViewById(R.id.ed_reg_phone)).setText("13912340000");
            click(reg.findViewById(R.id.register_verify_txt));
            ((EditText) reg.findViewById(R.id.register_yzm)).setText(smsCode("13912340000"));
            ((EditText) reg.findViewById(R.id.ed_reg_pwd)).setText("654321");
            ((EditText) reg.findViewById(R.id.ed_reg_nick)).setText("新朋友");
            click(reg.findViewById(R.id.btn_reg));
            TextView error = reg.findViewById(R.id.tv_reg_error);
            await(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("注册失败，请重新尝试", error.getText().toString());
            // No user row exists for the phone afterwards, and no session was started.
            assertEquals(null, userByPhone("13912340000"));
            assertFalse(LoginUtil.isLoggedIn());
        } finally {
            AppConfig.baseUrl = baseUrl;
            im.stop(0);
        }
    }

    @Test
    public void passwordChangedFromSettingsThenLoggedOutToLogin() throws Exception {
        start();
        loginAs("13800000002", "222222");
        SettingActivity settings = opened(SchemeUtil.buildViewIntent(app, R.string.host_setting));
        click(settings.findViewById(R.id.ly_MineFragment_modify_pwd));
        // The modify-password item starts ForgetPwdActivity, which opens with the logged-in phone
        // already filled in.
        ForgetPwdActivity forget = opened(shadowOf(settings).getNextStartedActivity());
        assertEquals("13800000002", ((TextView) forget.findViewById(R.id.ed_reg_phone)).getText().toString());
        click(forget.findViewById(R.id.register_verify_txt));
        // Reads the current captcha and inverts the case of every letter. The reset still
        // succeeds, which shows the captcha check ignores case.
        String captcha = CaptchaImage.getInstance().getCode();
        StringBuilder swapped = new StringBuilder();
        for (char ch : captcha.toCharArray()) {
            swapped.append(Character.isUpperCase(ch) ? Character.toLowerCase(ch) : Character.toUpperCase(ch));
        }
        ((EditText) forget.findViewById(R.id.ed_forget_numbercode)).setText(swapped);
        // Example: a nanoTime ending in 123456 gives pw123456, so each run sets a password that
        // differs from the previous run's.
        String newPwd = "pw" + System.nanoTime() % 1000000; // IM accounts outlive a run
        ((EditText) forget.findViewById(R.id.ed_reg_pwd)).setText(newPwd);
        ((EditText) forget.findViewById(R.id.register_yzm)).setText(smsCode("13800000002"));
        click(forget.findViewById(R.id.btn_reg));
        // A successful reset ends the session, so the test waits for logout.
        await(() -> !LoginUtil.isLoggedIn());

        String md5 = AppUtil.md5Hex(newPwd);
        assertEquals(md5, userByPhone("13800000002").getPwd());
        // The IM account's password must be updated to the same MD5 hex.
        assertTrue(OpenPlatformServer.imUser("user000002").contains(md5));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // After the reset, the app opens login with a message that the password was reset.
        LoginActivity login = opened(shadowOf(forget).getNextStartedActivity());
        assertEquals("密码已重置成功，请用新密码登录",
                ((TextView) login.findViewById(R.id.tv_login_error)).getText().toString());
    }

    /** Register refuses bad fields before the code is checked, a wrong code, and a taken phone or nick. */
    @Test
    public void registerRefusesBadFieldsWrongCodeAndTakenPhoneOrNick() throws Exception {
        start();
        RegistActivity reg = opened(SchemeUtil.buildViewIntent(app, R.string.host_regist));
        EditText phone = reg.findViewById(R.id.ed_reg_phone);
        EditText code = reg.findViewById(R.id.register_yzm);
        EditText pwd = reg.findViewById(R.id.ed_reg_pwd);
        EditText nick = reg.findViewById(R.id.ed_reg_nick);
        TextView error = reg.findViewById(R.id.tv_reg_error);
        TextView verify = reg.findViewById(R.id.register_verify_txt);
        // Ten digits: the code request is refused with the format error, and no code is logged.
        phone.setText("1391234567");
        click(verify);
        assertEquals(app.getString(R.string.phone_not_right), error.getText().toString());
        assertEquals(null, smsCode("1391234567"));
        // Each row is phone, password, nick and expected error. The first nick is 16 characters,
        // one over the 15 limit. The last two rows use a stored user's phone and nick.
        String[][] cases = {
                {"13912345678", "654321", "一二三四五六七八九十一二三四五六", "注册昵称不能超过15个字符"},
                {"", "654321", "新朋友", app.getString(R.string.phone_not_null)},
                {"13912345678", "", "新朋友", app.getString(R.string.pwd)},
                {"13912345678", "654321", "", app.getString(R.string.nick_not_null)},
                {"13800000001", "654321", "新朋友", "该手机号已被注册"},
                {"13912345678", "654321", "阿明", "昵称已经被占用，请重新输入"},
        };
        for (String[] c : cases) {
            phone.setText(c[0]);
            // A phone with no logged code gets one. The test first idles 60 seconds so that the
            // countdown from an earlier request has ended and the button works again.
            if (!c[0].isEmpty() && smsCode(c[0]) == null) {
                idle(60000);
                click(verify);
            }
            // For the empty phone smsCode returns null, and setText(null) leaves the field empty.
            code.setText(smsCode(c[0]));
            pwd.setText(c[1]);
            nick.setText(c[2]);
            click(reg.findViewById(R.id.btn_reg));
            await(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(c[3], error.getText().toString());
        }
        phone.setText("13912345678");
        // A wrong code resets the send button to its resend label and creates no user.
        code.setText("wrong");
        nick.setText("新朋友");
        click(reg.findViewById(R.id.btn_reg));
        assertEquals("重新获取", verify.getText().toString());
        assertEquals(null, userByPhone("13912345678"));
    }

    private <T extends Activity> T opened(Intent intent) throws Exception {
        // The result type is inferred from the caller's variable, and the screen is recorded for
        // destroyOpened.
        T a = open(intent);
        opened.add(a);
        return a;
    }

    /** The code the SMS stand-in logged for the phone. */
    private static String smsCode(String phone) {
        String code = null;
        // Scans every SMSSDK line. The last line mentioning the phone wins, and its code is the
        // text after the final space. The result is null when no line mentions the phone.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.contains(phone)) code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
        }
        return code;
    }

    private static UserInfo userByPhone(String phone) {
        BmobQuery<UserInfo> q = new BmobQuery<UserInfo>().addWhereEqualTo("phone", phone);
        // Blocks for the query's single result list. An empty list gives null; otherwise the first
        // match is returned.
        List<UserInfo> rows = q.findObjectsObservable(UserInfo.class).toBlocking().single();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Clicks once AppUtil.isFastClick (real clock) lets it through, then idles so ButterKnife's
     * debounce, a static flag, is cleared before the next test.
     */
    private static void click(View v) {
        // pastFastClick waits until the guard allows a click, and idle(10) afterwards runs the
        // work the press posted.
        pastFastClick();
        v.performClick();
        idle(10);
    }
}
