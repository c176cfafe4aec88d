/*
 * Walks the settings screen as one logged-in session: it picks and crops a new avatar, follows the
 * links to the password, about and support screens, checks the version toast and logs out through
 * a confirmation dialog. The avatar path spans three activities. The picker request is answered by
 * hand with a PNG written to the cache dir, the crop activity is built and driven directly, and
 * its result is forwarded back. After that the static userInfoObservable reports the updated user.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.SettingActivity;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the settings screen. */
public class SettingsTest extends AppTest {
    @Test
    public void avatarLinksVersionCheckAndLogout() throws Exception {
        start();
        loginAs("13800000001", "111111");
        SettingActivity settings = open(SchemeUtil.buildViewIntent(app, R.string.host_setting));
        ShadowActivity shadow = shadowOf(settings);
        List<Object> told = new ArrayList<>();
        Observer observer = (o, arg) -> told.add(arg);
        ServiceHolder.userInfoObservable.addObserver(observer);
        try {
            click(settings.findViewById(R.id.ly_MineFragment_modify_icon));
            // The avatar row asks for content with startActivityForResult; Robolectric records the
            // request instead of running a picker.
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            File picked = new File(app.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                // A real 200x200 PNG, so the cropper gets an image it can decode.
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            // Robolectric does not launch recorded activities, so the cropper is built and set up
            // from the recorded crop intent.
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
            // Gives the cropper time to load the picked image before Done is tapped.
            idle(500);
            click(cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done));
            await(cropper::isFinishing);
            // Forwards the cropper's own result code and intent as the answer to the crop request.
            shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            // The upload and save finish asynchronously; the user observable firing marks the end.
            await(() -> !told.isEmpty());

            UserInfo user = YhmApplication.getInstance().getUserInfo();
            // The icon has changed from the seeded one, the stored row carries the same url, and
            // the notified object is the app's current user.
            assertNotEquals("picBoyAvtr", user.getUser_icon().getObjectId());
            BmobQuery<UserInfo> q = new BmobQuery<UserInfo>().addWhereEqualTo("phone", "13800000001");
            q.include("user_icon");
            UserInfo row = q.findObjectsObservable(UserInfo.class).toBlocking().single().get(0);
            assertEquals(user.getUser_icon().getUrl(), row.getUser_icon().getUrl());
            assertEquals(user, told.get(0));

            // Rows and hosts are paired by index; each row must open the scheme URL of its host.
            int[] rows = {R.id.ly_MineFragment_modify_pwd, R.id.ly_MineFragment_about_us, R.id.ly_MineFragment_support_us};
            int[] hosts = {R.string.host_forget_pwd, R.string.host_about_us, R.string.host_support_money};
            for (int i = 0; i < rows.length; i++) {
                click(settings.findViewById(rows[i]));
                assertEquals(SchemeUtil.buildSchemeUrl(app, hosts[i]), shadow.getNextStartedActivity().getDataString());
            }
            click(settings.findViewById(R.id.ly_MineFragment_version));
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

            click(settings.findViewById(R.id.ly_MineFragment_exit));
            // Tapping exit only opens a confirm dialog, so the session stays logged in until
            // confirm is pressed.
            assertTrue(LoginUtil.isLoggedIn());
            Dialog confirm = ShadowDialog.getLatestDialog();
            click(confirm.findViewById(R.id.confirm_btn));
            assertFalse(LoginUtil.isLoggedIn());
            assertEquals(View.GONE, settings.findViewById(R.id.ly_MineFragment_exit).getVisibility());
        } finally {
            // The observable is static, so the observer is removed even when an assertion fails.
            ServiceHolder.userInfoObservable.deleteObserver(observer);
        }
    }

    /**
     * Clicks once AppUtil.isFastClick (real clock) lets it through, then idles so ButterKnife's
     * debounce, a static flag, is cleared before the next test.
     */
    private static void click(View v) {
        pastFastClick();
        v.performClick();
        idle(10);
    }
}
