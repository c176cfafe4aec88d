/*
 * Exercises the send-rose screen: a guest is sent to login, while a logged-in user enters a rose
 * count, accepts the default message from a dialog and pays. PaidPayTask replaces the Alipay SDK's
 * payV2 in one test, so that test sees a paid result and can inspect the signed order string; the
 * other test runs without it and expects the failure toast. A paid send is checked twice, through
 * the static payInfoObservable notification and through the post's payInfo as the backend returns
 * it.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.alipay.sdk.app.PayTask;
import com.lannovia.yihaomei.activity.LoginActivity;
import com.lannovia.yihaomei.activity.SendRoseActivity;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: sending roses to a post's author, paid through Alipay. */
public class SendRoseTest extends AppTest {

    /** Billing as a paying user would see it: answers paid (tests only). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Keeps the order string from the last payV2 call so the test can check its app_id and
         * signature; being static, it holds its value until the next call overwrites it.
         */
        static String order;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            order = orderInfo;
            Map<String, String> result = new HashMap<>();
            // Result and memo are filled too, so a reader of the map finds all three keys.
            result.put("resultStatus", "9000");
            result.put("result", "{}");
            result.put("memo", "");
            return result;
        }
    }

    private static Post_pie post(String objectId) {
        BmobQuery<Post_pie> q = new BmobQuery<>();
        q.addWhereEqualTo("objectId", objectId);
        // Author and payInfo are included so the extra carries the receiver and the latest
        // payment, and so the re-read after paying can compare payInfo fields.
        q.include("author,payInfo");
        return q.findObjectsObservable(Post_pie.class).toBlocking().first().get(0);
    }

    private Intent sendRoseIntent() {
        return SchemeUtil.buildViewIntent(app, R.string.host_send_rose).putExtra(SendRoseActivity.POST, post("postGirl01"));
    }

    /** Logged in as 阿明, asks for 3 roses to 小红's post and takes the default message. */
    private SendRoseActivity sendThreeWithDefaultMessage() throws Exception {
        loginAs("13800000001", "111111");
        SendRoseActivity send = open(sendRoseIntent());
        ((EditText) send.findViewById(R.id.ed_rose_number)).setText("3");
        // The total follows the count at one yuan a rose: 3 gives 3.0 before anything is sent.
        assertEquals("¥:3.0元", ((TextView) send.findViewById(R.id.tv_pay_total)).getText().toString());
        send.findViewById(R.id.tv_send_rose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the message field empty, sending first offers a default message in a dialog;
        // confirming copies it into the field.
        assertTrue(texts(dialog.getWindow().getDecorView()).get(0).contains("默认留言:喜欢！"));
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("喜欢！", ((EditText) send.findViewById(R.id.ed_rose_word)).getText().toString());
        return send;
    }

    @Test
    public void unpaidOrderSaysPayFailed() throws Exception {
        start();
        SendRoseActivity guest = open(sendRoseIntent());
        // Without a login the screen starts LoginActivity and finishes itself instead of showing
        // the form.
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(guest.isFinishing());

        sendThreeWithDefaultMessage();
        // Payment is not confirmed on this path, so the send ends in the failure toast.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidRosesAreSavedAsThePostsLatest() throws Exception {
        start();
        PayInfo[] told = new PayInfo[1];
        Observer observer = (o, arg) -> told[0] = (PayInfo) arg;
        // The observable is static and outlives this test, so the observer is removed in finally
        // even when an assertion fails.
        ServiceHolder.payInfoObservable.addObserver(observer);
        try {
            SendRoseActivity send = sendThreeWithDefaultMessage();
            // The screen closes itself once the paid send has gone through.
            await(() -> send.isFinishing());
            assertEquals("送出成功！", ShadowToast.getTextOfLatestToast());
            // Signed with the seeded 2048-bit key: a 344-character signature, not "null".
            assertTrue(PaidPayTask.order.startsWith("app_id=2016000000000001&") && PaidPayTask.order.matches(".*&sign=[^&]{344,}&.*"));

            PayInfo saved = post("postGirl01").getPayInfo();
            // The notified PayInfo and the post's payInfo are the same row, saved with 3 roses,
            // 3.0 yuan, the default message, the logged-in sender and the post's author as
            // receiver.
            assertEquals(told[0].getObjectId(), saved.getObjectId());
            assertEquals(Integer.valueOf(3), saved.getSendNumber());
            assertEquals(3.0, saved.getSendMoney(), 0);
            assertEquals("喜欢！", saved.getPayText());
            assertEquals("user000001", saved.getPayUser().getObjectId());
            assertEquals("user000002", saved.getReceiveUser().getObjectId());
        } finally {
            ServiceHolder.payInfoObservable.deleteObserver(observer);
        }
    }
}
