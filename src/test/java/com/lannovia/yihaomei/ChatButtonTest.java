package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.mobileim.kit.ChattingActivity;
import com.lannovia.yihaomei.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 5: a post row's chat button sends a logged-out user to login, a logged-in one to the chat.
 * AppUtil (and MainActivity) are instrumented so that their System.currentTimeMillis() follows the
 * looper's clock: then idle() separates the login clicks of loginAs, here and across tests.
 */
@Config(instrumentedPackages = {"com.lannovia.yihaomei.utils.AppUtil", "com.lannovia.yihaomei.activity.MainActivity"})
public class ChatButtonTest extends AppTest {
    @Test
    public void postChatButtonOpensLoginWithReasonThenChattingScreen() throws Exception {
        MainActivity main = start();
        RecyclerView rows = girlPosts(main);
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);

        Activity login = open(clickChat(rows));
        assertTrue(texts(login.getWindow().getDecorView()).contains("只有登录用户才能和征友者聊天"));

        loginAs("13800000001", "111111");
        Intent chat = clickChat(rows);
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user000002", chat.getStringExtra(ChattingActivity.EXTRA_CONTACT));
        assertEquals("user000001", chat.getStringExtra(ChattingActivity.EXTRA_KIT_USER));
        Activity chatting = open(chat);
        await(() -> texts(chatting.getWindow().getDecorView()).contains("小红"));
    }

    /** Clicks the chat button of the first post and returns the screen it asks for. */
    private Intent clickChat(RecyclerView rows) {
        while (shadowOf(app).getNextStartedActivity() != null) { }
        idle(1000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
