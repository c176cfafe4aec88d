/*
 * Logs in through the login screen, opens the IM chatting screen for contact user000004 from the
 * kit and sends one message there, then reaches IMUserSettingActivity through the 聊天设置 text. It
 * checks that each switch click changes both the contact service's state and the switch's
 * drawable. It also checks that clearing the record first asks in a dialog, where cancel keeps the
 * message and confirm empties the conversation and shows a toast. Views of the chatting screen are
 * found by type and text with find, not by id.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWConversation;
import com.lannovia.yihaomei.activity.IMUserSettingActivity;
import com.lannovia.yihaomei.im.IMKitManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: the chat settings of a contact, opened from the IM chatting screen.
 * AppUtil (and MainActivity) are instrumented so that their System.currentTimeMillis() follows the
 * looper's clock: then idle() separates the login clicks of loginAs, here and across tests.
 */
@Config(instrumentedPackages = {"com.lannovia.yihaomei.utils.AppUtil", "com.lannovia.yihaomei.activity.MainActivity"})
public class ChatSettingsTest extends AppTest {
    @Test
    public void switchesFollowContactServiceAndClearingAsksFirst() throws Exception {
        // Logging in first gives IMKitManager a kit for user000001; loginAs returns only once
        // LoginUtil reports a login.
        loginAs("13800000001", "111111");
        YWIMKit kit = IMKitManager.getInstance().getIMKit();
        // The kit builds the chatting intent itself; open resolves its component through the
        // package manager when the intent names none.
        Activity chatting = open(kit.getChattingActivityIntent("user000004", kit.getAppKey()));
        View root = chatting.getWindow().getDecorView();
        // A null text matches any text, so this is the first EditText in tree order.
        find(root, EditText.class, null).setText("你好");
        // This single sent message is the one loaded message that the clearing checks count below.
        find(root, Button.class, "发送").performClick();
        find(root, TextView.class, "聊天设置").performClick();
        // The settings screen is only requested here; its intent is checked for the contact id
        // before open builds it.
        Intent next = shadowOf(chatting).getNextStartedActivity();
        assertEquals("user000004", next.getStringExtra(IMUserSettingActivity.USERID_KEY));
        IMUserSettingActivity settings = open(next);

        YWContactManager contacts = kit.getContactService();
        ImageView remind = settings.findViewById(R.id.receive_msg_remind_switch);
        ImageView black = settings.findViewById(R.id.img_black_switch);
        // Before any click, reminders show as on and the blacklist as off.
        assertEquals(R.drawable.on_switch, res(remind));
        assertEquals(R.drawable.off_switch, res(black));
        remind.performClick();
        idle(100);
        // After one click the contact service is expected to report 1 as the receive flag for this
        // contact, and the switch image flips to off.
        assertEquals(1, contacts.getMsgRecFlagForContact("user000004", null));
        assertEquals(R.drawable.off_switch, res(remind));
        black.performClick();
        idle(100);
        assertTrue(contacts.isBlackContact("user000004", null));
        assertEquals(R.drawable.on_switch, res(black));

        YWConversation conversation = kit.getConversationService().getConversationByUserId("user000004");
        // Exactly one message, the one sent above, before anything is cleared.
        assertEquals(1, conversation.getMessageLoader().getLoadedMessages().size());
        settings.findViewById(R.id.clear_msg_record).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("你确定要清空聊天消息吗？"));
        // Cancel must leave the loaded message in place.
        ask.findViewById(R.id.cancel_btn).performClick();
        assertEquals(1, conversation.getMessageLoader().getLoadedMessages().size());
        idle(100);
        settings.findViewById(R.id.clear_msg_record).performClick();
        // The second click of the clear row opens a fresh dialog, and the latest one is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        idle(100); // lets ButterKnife's click debouncing (a static flag) enable clicks again
        assertTrue(conversation.getMessageLoader().getLoadedMessages().isEmpty());
        assertEquals("聊天记录已经清空", ShadowToast.getTextOfLatestToast());
    }

    // Compares switch states by the resource id the drawable was created from, not by pixels.
    private static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The first view of that type under root, with that text when one is given. */
    private static TextView find(View root, Class<? extends TextView> type, String text) {
        // Depth-first and pre-order, checking root before its children, so the first match in
        // child order wins.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = find(g.getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        // The callers use the result directly, so a view that is not found shows up as a
        // NullPointerException in the test.
        return null;
    }
}
