/*
 * Tests of MainActivity's mine tab under Robolectric. A test logs in through the inherited loginAs
 * when it needs a user, starts the activity and opens the tab, then uses list to turn the tab's
 * inner ViewPager to a page and fetch a RecyclerView from the child fragment shown there. Rows,
 * popups and dialogs are then clicked, and the test checks the intents the app started, the
 * toasts, the rows' texts and, through byId, the records read back from the backend. The field
 * main is shared by the helpers, so mineTab or an explicit assignment has to run before list.
 * Started intents are consumed one at a time from a single queue through next.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.alipay.sdk.app.PayTask;
import com.alibaba.mobileim.kit.ChattingActivity;
import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.fragment.MineFragment;
import com.lannovia.yihaomei.fragment.MyPostFragment;
import com.lannovia.yihaomei.fragment.MyRoseFragment;
import com.lannovia.yihaomei.fragment.MySendRoseFragment;
import com.lannovia.yihaomei.utils.SchemeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/** Jobs 7, 8, 9: the mine tab, my posts, roses to me and roses I sent. */
public class MineTabTest extends AppTest {
    /**
     * The activity under test; list and the tests read it, and a test that recreates the activity
     * points it at the new instance.
     */
    private MainActivity main;

    /**
     * A null phone skips login and leaves the tab logged out; otherwise the login happens before
     * the activity is started, and the trailing idle lets the tab click's follow-up work run
     * before the caller looks at the tab.
     */
    private void mineTab(String phone, String pwd) throws Exception {
        if (phone != null) loginAs(phone, pwd);
        main = start();
        main.findViewById(R.id.ly_tab_mine).performClick();
        idle(1000);
    }

    /**
     * Returns the view with the given id inside the first child fragment of class tab, looking
     * only within a visible MineFragment. The page is selected and idled first, so the fragment
     * for that page is among the children when they are scanned. For example,
     * list(MySendRoseFragment.class, 2, R.id.recyclerview_my_rose) turns to the third page; the
     * class, not the id, tells the two rose pages apart, because both use the same list id.
     */
    private RecyclerView list(Class<?> tab, int page, int id) {
        for (Fragment mine : main.getSupportFragmentManager().getFragments())
            if (mine instanceof MineFragment && mine.isVisible()) {
                ((ViewPager) mine.getView().findViewById(R.id.mine_pager)).setCurrentItem(page);
                idle(1000);
                for (Fragment f : mine.getChildFragmentManager().getFragments())
                    if (tab.isInstance(f)) return f.getView().findViewById(id);
            }
        // Reached when no visible MineFragment holds a child of the requested class; the error
        // message carries that class.
        throw new AssertionError(tab);
    }

    /**
     * Each click is followed by idle, so assertions read the state after the click's follow-up
     * work.
     */
    private static void click(View v) {
        v.performClick();
        idle(1000);
    }

    /**
     * Looks the id up in the most recent popup window Robolectric recorded for the application, so
     * it must be called right after the click that opened that popup.
     */
    private View inPopup(int id) {
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Presses the confirm button of the most recently shown dialog, which is how the close,
     * restore and hide actions below are accepted.
     */
    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    /**
     * Robolectric removes each started activity's intent from its queue as it returns it and gives
     * null once the queue is empty, so each call sees the next intent in start order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static Post_pie extraPost(Intent intent, String key) {
        return (Post_pie) intent.getSerializableExtra(key);
    }

    /**
     * Reads one record of table by objectId and blocks until the query emits; get(0) throws
     * IndexOutOfBoundsException when nothing matches, so a missing record fails the test.
     */
    private static <T> T byId(Class<T> table, String objectId) {
        BmobQuery<T> q = new BmobQuery<>();
        q.addWhereEqualTo("objectId", objectId);
        return q.findObjectsObservable(table).toBlocking().first().get(0);
    }

    /**
     * Logs in only after the activity has started, so the tab must switch from the login button to
     * the user's name without being reopened.
     */
    @Test
    public void mineTabShowsTheLoginButtonThenTheLoggedInUserAndHisButtons() throws Exception {
        mineTab(null, null);
        View loginButton = main.findViewById(R.id.user_login_btn);
        TextView name = main.findViewById(R.id.user_name);
        assertEquals(View.GONE, name.getVisibility());
        click(loginButton);
        // The login button only opens the login screen through a view intent with host login;
        // loginAs then performs the login itself.
        assertEquals("login", next().getData().getHost());
        loginAs("13800000001", "111111");
        while (next() != null) ;
        assertEquals(View.GONE, loginButton.getVisibility());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("阿明", name.getText().toString());
        assertEquals(Arrays.asList("我的帖子", "TA喜欢我", "我喜欢TA"), texts(main.findViewById(R.id.tabs)));
        click(main.findViewById(R.id.img_user_icon));
        Intent viewer = next();
        assertEquals("viewimage", viewer.getData().getHost());
        // The image viewer receives a two-entry list: the user's icon URL, then an empty string.
        assertEquals(Arrays.asList(YhmApplication.getInstance().getUserInfo().getUser_icon().getUrl(), ""),
                viewer.getStringArrayListExtra("img_url_list"));
        click(main.findViewById(R.id.img_user_setting));
        assertEquals("setting", next().getData().getHost());
        click(main.findViewById(R.id.tv_shangqiao));
        assertEquals("addpiepost", next().getData().getHost());
    }

    @Test
    public void myPostsShowTheirStatusAndClosingOneUpdatesServerAndRow() throws Exception {
        mineTab("13800000001", "111111");
        RecyclerView posts = list(MyPostFragment.class, 0, R.id.recyclerview_user_pie);
        List<String> rows = new ArrayList<>();
        // Each row becomes title:status, so the assertion below fixes both the order of the posts
        // and the label shown for each status.
        for (int i = 0; i < posts.getAdapter().getItemCount(); i++)
            rows.add(text(posts, i, R.id.tv_pie_title) + ":" + text(posts, i, R.id.tv_status));
        assertEquals(Arrays.asList("已结贴的帖子:已结贴", "未通过的帖子:修改", "等待审核的帖子:待审核", "周末爬香山:发布中", "找个一起跑步的伙伴:发布中"), rows);
        // Row 3 is the published post postBoy003; its status label opens a popup whose right-hand
        // item closes it after the dialog is confirmed.
        click(row(posts, 3).findViewById(R.id.tv_status));
        click(inPopup(R.id.tv_right)); // 结帖
        confirm();
        assertEquals(app.getString(R.string.jietie_suc), ShadowToast.getTextOfLatestToast());
        // The close is checked twice: the stored status of postBoy003 becomes 4, and the row's
        // label reads closed.
        assertEquals(4, byId(Post_pie.class, "postBoy003").getStatus().intValue());
        assertEquals("已结贴", text(posts, 3, R.id.tv_status));
    }

    /** Pending and refused posts can't be read; each status offers its own action. */
    @Test
    public void eachPostStatusOffersItsOwnAction() throws Exception {
        // Updating postPend01 is subscribed without waiting. The row order expected below is:
        // pending at 0, closed at 1, refused at 2, and the two published posts at 3 and 4.
        Post_pie checking = new Post_pie();
        checking.setRefuseReason(app.getString(R.string.post_for_check)); // as a new post is saved
        checking.updateObservable("postPend01").subscribe();
        mineTab("13800000001", "111111");
        RecyclerView posts = list(MyPostFragment.class, 0, R.id.recyclerview_user_pie); // the updated post first

        click(row(posts, 0)); // pending
        assertEquals("帖子正在审核中，无法查看帖子", ShadowToast.getTextOfLatestToast());
        // On a pending row the status label opens a popup that shows the post's refuse reason.
        click(row(posts, 0).findViewById(R.id.tv_status));
        assertEquals(app.getString(R.string.post_for_check), ((TextView) inPopup(R.id.tv_popupwindow_reason)).getText().toString());

        click(row(posts, 2)); // refused
        assertEquals("帖子审核未通过，无法查看帖子", ShadowToast.getTextOfLatestToast());
        // A refused row has two labels: tv_status_pre shows the reason in a popup, while tv_status
        // starts the modify screen for a result.
        assertEquals("审核不通过?", text(posts, 2, R.id.tv_status_pre));
        click(row(posts, 2).findViewById(R.id.tv_status_pre));
        assertEquals("内容包含联系方式", ((TextView) inPopup(R.id.tv_popupwindow_reason)).getText().toString());
        click(row(posts, 2).findViewById(R.id.tv_status));
        IntentForResult modify = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("modifypost", modify.intent.getData().getHost());
        // The modify screen is started for a result with request code 10001 and the refused post
        // as its post_pie extra.
        assertEquals(10001, modify.requestCode);
        assertEquals("postRefu01", extraPost(modify.intent, "post_pie").getObjectId());

        // A published row opens its post, and the left item of its status popup starts a
        // for-result activity with the same post.
        click(row(posts, 4)); // published
        assertEquals("postBoy001", extraPost(next(), "post_pie").getObjectId());
        click(row(posts, 4).findViewById(R.id.tv_status));
        click(inPopup(R.id.tv_left)); // 修改
        assertEquals("postBoy001", extraPost(shadowOf(main).getNextStartedActivityForResult().intent, "post_pie").getObjectId());

        // A closed row opens the comments screen. The right-hand popup item restores the post,
        // setting its stored status to 2 and its label back to published.
        click(row(posts, 1)); // closed
        Intent comments = next();
        assertEquals("piecomment", comments.getData().getHost());
        assertEquals("postClos01", extraPost(comments, "post_pie").getObjectId());
        click(row(posts, 1).findViewById(R.id.tv_status));
        click(inPopup(R.id.tv_right)); // 恢复
        confirm();
        assertEquals(2, byId(Post_pie.class, "postClos01").getStatus().intValue());
        assertEquals("发布中", text(posts, 1, R.id.tv_status));
    }

    /** Android recreates the activity (e.g. on rotation): a post modified from my posts still comes back to the list. */
    @Test
    public void aModifiedPostComesBackToMyPostsAfterTheActivityIsRecreated() throws Exception {
        // Builds its own controller from the intent start() used, so the activity can be
        // recreated; the mine tab and then the chat tab are opened first, so the mine fragment has
        // been created before recreate().
        loginAs("13800000001", "111111");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start().getIntent()).setup();
        click(controller.get().findViewById(R.id.ly_tab_mine));
        click(controller.get().findViewById(R.id.ly_tab_chat));
        // recreate() hands back a new activity instance; main must point at it because list and
        // receiveResult work on the current activity and its fragments.
        main = controller.recreate().get();
        click(main.findViewById(R.id.ly_tab_mine));
        RecyclerView posts = list(MyPostFragment.class, 0, R.id.recyclerview_user_pie);
        click(row(posts, 3).findViewById(R.id.tv_status)); // 周末爬香山, published
        click(inPopup(R.id.tv_left)); // 修改
        IntentForResult modify = shadowOf(main).getNextStartedActivityForResult();
        Post_pie modified = extraPost(modify.intent, "post_pie");
        modified.setTitle("周末爬香山，改");
        // The edited copy is delivered back on the recreated activity through the same request,
        // and the assertion expects its new title at row 4.
        shadowOf(main).receiveResult(modify.intent, Activity.RESULT_OK, new Intent().putExtra("post_pie", modified));
        idle(1000);
        assertEquals("周末爬香山，改", text(posts, 4, R.id.tv_pie_title)); // the returned post comes last
    }

    /**
     * The hook is installed after start(), so loads begun while the activity started are
     * unaffected; every observable started from then on errors at once with an IOException.
     */
    @Test
    public void failedLoadsCloseTheLoadingDialogAndOfferARetry() throws Exception {
        loginAs("13800000002", "222222");
        main = start();
        RxJavaHooks.setOnObservableStart((o, f) -> (Observable.OnSubscribe<Object>) s -> s.onError(new IOException("network down")));
        click(main.findViewById(R.id.ly_tab_mine));
        RecyclerView posts = list(MyPostFragment.class, 0, R.id.recyclerview_user_pie);
        // Each failed load must leave the latest dialog hidden and the list showing a single retry
        // row.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("加载失败，点击重试"), texts(posts));
        for (Class<?> tab : Arrays.asList(MyRoseFragment.class, MySendRoseFragment.class)) {
            // Page 1 holds the roses to me and page 2 the roses sent; texts are read from the
            // RecyclerView's parent, whose subtree holds the retry text asserted below.
            View roses = (View) list(tab, tab == MyRoseFragment.class ? 1 : 2, R.id.recyclerview_my_rose).getParent();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(Arrays.asList("加载失败，点击重试"), texts(roses));
        }
        // Restores the default hooks, so later tests run with observables that work.
        RxJavaHooks.reset();
    }

    /** 20 a page: 21 asked for, the 21st only tells the footer that more exist; reaching it loads the rest. */
    @Test
    public void rosesComeTwentyAPageWithALoadMoreFooter() throws Exception {
        // Forty records are saved. The first twenty, type 1, go from user000001 to user000002, and
        // the last twenty, type 2, go the other way, so each list below gains twenty records on
        // top of the seeded ones. Fresh UserInfo objects carrying only an objectId refer to the
        // existing users.
        for (int i = 0; i < 40; i++) { // 20 more roses each way between 阿明 and 小红
            UserInfo ming = new UserInfo(), hong = new UserInfo();
            ming.setObjectId("user000001");
            hong.setObjectId("user000002");
            PayInfo rose = new PayInfo();
            rose.setType(i < 20 ? 1 : 2);
            rose.setSendNumber(1);
            rose.setPayText("你好");
            rose.setPayUser(i < 20 ? ming : hong);
            rose.setReceiveUser(i < 20 ? hong : ming);
            rose.saveObservable().subscribe();
        }
        mineTab("13800000002", "222222");
        RecyclerView toMe = list(MyRoseFragment.class, 1, R.id.recyclerview_my_rose);
        // Roses to me: 22 records exist, 20 added and 2 seeded. The first page shows 20 plus the
        // footer, so the count is 21.
        assertEquals(21, toMe.getAdapter().getItemCount()); // 20 records, footer
        toMe.scrollToPosition(20);
        idle(1000);
        // Scrolling to position 20, the footer, loads the remaining 2 records. That is fewer than
        // a page, so the footer goes and the count is 22.
        assertEquals(22, toMe.getAdapter().getItemCount()); // 20 + 2 seeded, no footer
        RecyclerView sent = list(MySendRoseFragment.class, 2, R.id.recyclerview_my_rose);
        assertEquals(21, sent.getAdapter().getItemCount());
        sent.scrollToPosition(20);
        idle(1000);
        // Roses sent: 21 records exist, 20 added and 1 seeded. The second load brings 1 record,
        // which takes the footer's place, so the count stays 21.
        assertEquals(21, sent.getAdapter().getItemCount()); // 20 + 1 seeded, no footer
        assertEquals("5个", text(sent, 20, R.id.tv_love_num)); // the seeded one, oldest
    }

    /**
     * Row 0 is payInfo0002 from user000003. Hiding it stores operate status 2 on the record and
     * removes the row, leaving the other payer at row 0.
     */
    @Test
    public void rosesToMeListTheirPayersAndHidingOneRemovesIt() throws Exception {
        mineTab("13800000002", "222222");
        RecyclerView roses = list(MyRoseFragment.class, 1, R.id.recyclerview_my_rose);
        assertEquals(2, roses.getAdapter().getItemCount());
        // The row's texts are compared in layout order, ending with its chat and hide action
        // labels.
        assertEquals(Arrays.asList("1", "大伟", "2024-05-28 10:00:00", "1朵", "一起去看展吧", "聊天", "隐藏"), texts(row(roses, 0)));
        assertEquals("阿明", text(roses, 1, R.id.tv_user_nick_love));
        click(row(roses, 0).findViewById(R.id.tv_chat_mine));
        // The chat action starts a chat screen whose contact extra is the payer's objectId.
        assertEquals("user000003", next().getStringExtra(ChattingActivity.EXTRA_CONTACT));
        click(row(roses, 0).findViewById(R.id.tv_hide_mine));
        confirm();
        assertEquals(2, byId(PayInfo.class, "payInfo0002").getOperateStatus().intValue());
        assertEquals(1, roses.getAdapter().getItemCount());
        assertEquals("阿明", text(roses, 0, R.id.tv_user_nick_love));
    }

    /** The billing stand-in answers paid here only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.payV2 for any test that installs this shadow. Every order gets the same
         * one-entry result map, with no UI and no network call, and the send-rose test below
         * relies on that answer to reach its success toast.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    /**
     * The Alipay SDK package must be instrumented; otherwise Robolectric would not apply the
     * PayTask shadow to its classes.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void rosesISentListTheReceiversAndReloadAfterAPayment() throws Exception {
        mineTab("13800000002", "222222");
        RecyclerView sent = list(MySendRoseFragment.class, 2, R.id.recyclerview_my_rose);
        assertEquals(1, sent.getAdapter().getItemCount());
        assertEquals("阿明", text(sent, 0, R.id.tv_user_nick_love));
        // The send-rose screen is opened directly through its view intent, with postBoy002 as the
        // post extra; the new row that appears afterwards belongs to that post's user.
        Intent send = SchemeUtil.buildViewIntent(app, R.string.host_send_rose);
        Activity rose = open(send.putExtra("post", byId(Post_pie.class, "postBoy002")));
        ((EditText) rose.findViewById(R.id.ed_rose_number)).setText("2");
        ((EditText) rose.findViewById(R.id.ed_rose_word)).setText("一起做饭吧");
        idle(1000);
        rose.findViewById(R.id.tv_send_rose).performClick();
        // Sending completes asynchronously, so the test waits for the success toast. It then
        // checks that the sent list has reloaded with the new rose count of 2 at the top.
        await(() -> "送出成功！".equals(ShadowToast.getTextOfLatestToast()));
        idle(1000);
        assertEquals(2, sent.getAdapter().getItemCount());
        assertEquals("大伟", text(sent, 0, R.id.tv_user_nick_love));
        assertEquals("2个", text(sent, 0, R.id.tv_love_num));
    }
}
