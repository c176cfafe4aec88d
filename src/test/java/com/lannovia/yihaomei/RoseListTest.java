/*
 * Drives the rose-list screen of a post against the seeded backend. Each test loads a Post_pie by
 * objectId, puts it in the "post_pie" extra of a scheme intent, opens the screen and reads the
 * rows the adapter binds. The tests cover ranking and the empty state, paging in twenty-row steps
 * behind a load-more footer, and a first load that fails because every RxJava subscription is
 * forced to error.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.SchemeUtil;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/** Job 17: the payers of a post, ranked, 20 a page; an empty list offers sending one. */
public class RoseListTest extends AppTest {
    /**
     * Fetches one post by objectId with a blocking Bmob query; get(0) throws on an empty result,
     * so only ids present in the seed data work here.
     */
    private static Post_pie post(String objectId) {
        BmobQuery<Post_pie> q = new BmobQuery<>();
        q.addWhereEqualTo("objectId", objectId);
        return q.findObjectsObservable(Post_pie.class).toBlocking().first().get(0);
    }

    /**
     * Builds the screen's scheme intent, attaches the post and idles a second so the first page
     * has arrived before callers read the list.
     */
    private Activity roseList(String postId) throws Exception {
        Intent intent = SchemeUtil.buildViewIntent(app, R.string.host_rose_list);
        intent.putExtra("post_pie", post(postId));
        Activity list = open(intent);
        idle(1000);
        return list;
    }

    @Test
    public void payersOfAPostAreRankedAndAnEmptyListOffersSendingOne() throws Exception {
        RecyclerView payers = roseList("postGirl01").findViewById(R.id.recyclerview_love_list);
        // Two rows and no footer: the seeded post has fewer payers than a page, so nothing more is
        // offered.
        assertEquals(2, payers.getAdapter().getItemCount());
        // The rank text is the row position plus one, as position 21 showing "22" confirms below.
        assertEquals("1", text(payers, 0, R.id.tv_love_pos));
        assertEquals("阿明", text(payers, 0, R.id.tv_user_nick_love));
        assertEquals("3朵", text(payers, 0, R.id.tv_love_num));
        assertEquals("2", text(payers, 1, R.id.tv_love_pos));
        assertEquals("大伟", text(payers, 1, R.id.tv_user_nick_love));

        Activity empty = roseList("postGirl02");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_empty).getVisibility());
        // Tapping the empty text hands this same post on to the send-rose screen and closes the
        // list.
        empty.findViewById(R.id.tv_empty_text).performClick();
        Intent send = shadowOf(empty).getNextStartedActivity();
        assertEquals("sendrose", send.getData().getHost());
        assertEquals("postGirl02", ((Post_pie) send.getSerializableExtra("post")).getObjectId());
        assertTrue(empty.isFinishing());
    }

    /** 20 a page: 21 asked for, the 21st only tells the footer that more exist; the rank runs on. */
    @Test
    public void payersComeTwentyAPageWithALoadMoreFooter() throws Exception {
        // Adds twenty payments to the first post from a further user, two roses each; with the two
        // seeded payers that makes 22, more than one 20-row page.
        for (int i = 0; i < 20; i++) {
            PayInfo pay = new PayInfo();
            pay.setPayPost(post("postGirl01"));
            UserInfo payer = new UserInfo();
            payer.setObjectId("user000004");
            pay.setPayUser(payer);
            pay.setSendMoney(2.0);
            pay.setSendNumber(2);
            pay.setType(1);
            pay.setOperateStatus(1);
            pay.saveObservable().subscribe();
        }
        RecyclerView payers = roseList("postGirl01").findViewById(R.id.recyclerview_love_list);
        assertEquals(21, payers.getAdapter().getItemCount()); // 20 payers and the footer
        assertEquals(MultiBaseAdapter.TYPE_FOOTER_VIEW, payers.getAdapter().getItemViewType(20));
        // Scrolling the footer into view binds it, which asks for the next page; the idle lets
        // that page land.
        payers.scrollToPosition(20);
        idle(1000);
        // The second page holds only the two remaining payers, fewer than a page, so the footer is
        // dropped.
        assertEquals(22, payers.getAdapter().getItemCount()); // 22 payers, no footer
        assertEquals("22", text(payers, 21, R.id.tv_love_pos));
        assertEquals("大伟", text(payers, 21, R.id.tv_user_nick_love));
    }

    /** The first page fails (no network): the loading dialog closes and the retry text shows. */
    @Test
    public void aFailedFirstPageClosesTheLoadingDialog() throws Exception {
        Intent intent = SchemeUtil.buildViewIntent(app, R.string.host_rose_list).putExtra("post_pie", post("postGirl01"));
        // Replaces every Observable's subscribe with an immediate IOException, so the first-page
        // query fails inside open(); reset() straight after keeps the hook from leaking into later
        // tests.
        RxJavaHooks.setOnObservableStart((o, f) -> (Observable.OnSubscribe<Object>) s -> s.onError(new IOException("network down")));
        Activity list = open(intent);
        RxJavaHooks.reset();
        assertEquals("加载失败，点击重试", ((TextView) list.findViewById(R.id.tv_empty_text)).getText().toString());
        // The latest dialog is the loading dialog; it must be dismissed on failure as well as on
        // success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
