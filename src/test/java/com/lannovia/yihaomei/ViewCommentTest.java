/*
 * Covers the post detail screen and its comment list: a header with author, text, pictures and
 * latest rose, then comments twenty at a time with floor numbers that keep counting. It also
 * covers replies that quote a tapped comment and a retry after a failed page. openPost reads a
 * post with its author and latest payment and opens the screen with it. A network failure is
 * simulated by making every RxJava subscription error until the hook is reset.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.activity.ViewCommentActivity;
import com.lannovia.yihaomei.bean.Comment_pie;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.utils.SchemeUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/** Job 15: a post and its comments. */
public class ViewCommentTest extends AppTest {
    private ViewCommentActivity openPost(String objectId) throws Exception {
        // The include list brings in the author's icon and the latest payment with its payer,
        // which the header shows.
        Post_pie post = new BmobQuery<Post_pie>().addWhereEqualTo("objectId", objectId)
                .include("author.user_icon[url],payInfo.payUser[userNick]")
                .findObjectsObservable(Post_pie.class).toBlocking().single().get(0);
        Intent intent = SchemeUtil.buildViewIntent(app, R.string.host_pie_comment).putExtra("post_pie", post);
        ViewCommentActivity a = open(intent);
        idle(500);
        return a;
    }

    @Test
    public void postFromThePieTabShowsHeaderAndFirstPageOfComments() throws Exception {
        MainActivity main = start();
        RecyclerView posts = girlPosts(main);
        // Waits until the list has a row at position 1, the post opened below.
        await(() -> posts.getAdapter().getItemCount() > 1);
        row(posts, 1).performClick();
        ViewCommentActivity a = open(shadowOf(main).getNextStartedActivity());
        idle(500);
        RecyclerView list = a.findViewById(R.id.recyclerview_view_comment);

        View header = row(list, 0);
        assertTrue(texts(header).containsAll(Arrays.asList("小红", "2024-05-21 12:00:00", "周末一起看展吗 1",
                "喜欢看展和散步，想找个聊得来的人周末一起出门，第1帖。", "最新：大伟送出了1 X")));
        ViewGroup pics = header.findViewById(R.id.ly_pic);
        // Only two thumbnails are laid out, yet the viewer receives all three image urls and the
        // tapped index.
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("viewimage", viewer.getData().getHost());
        assertEquals(1, viewer.getIntExtra("image_position", -1));
        assertEquals(3, viewer.getStringArrayListExtra("img_url_list").size());
        // The rose area leads to the rose list and the rose button to the send-rose screen.
        header.findViewById(R.id.ly_shang_comment).performClick();
        assertEquals("roselist", shadowOf(a).getNextStartedActivity().getData().getHost());
        header.findViewById(R.id.tv_shang_pie).performClick();
        assertEquals("sendrose", shadowOf(a).getNextStartedActivity().getData().getHost());

        assertEquals(22, list.getAdapter().getItemCount()); // header, 20 comments, loading footer
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("1楼", "阿明", "第1条评论，期待认识你。")));
        assertTrue(texts(row(list, 20)).contains("20楼"));
        assertEquals(View.GONE, a.findViewById(R.id.ly_input_bar).getVisibility());
    }

    @Test
    public void floorsRunOnAcrossPagesAndRepliesQuoteTheTappedComment() throws Exception {
        loginAs("13800000003", "333333");
        ViewCommentActivity a = openPost("postGirl01");
        RecyclerView list = a.findViewById(R.id.recyclerview_view_comment);
        assertTrue(texts(row(list, 2)).containsAll(Arrays.asList("2楼", "第1条评论，期待认识你。")));
        row(list, 21); // the loading footer asks for the next page
        // 23 rows: the header and all 22 comments; the second page is short, so no footer is kept.
        await(() -> list.getAdapter().getItemCount() == 23);
        // Floor numbers continue across pages, so the second page starts at 21.
        assertTrue(texts(row(list, 22)).containsAll(Arrays.asList("22楼", "第22条评论，期待认识你。")));

        EditText input = a.findViewById(R.id.edt_input_reply);
        a.findViewById(R.id.tv_comment_send).performClick();
        // Sending with an empty input only shows a toast.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // Tapping a comment makes it the reply target, and the input hint names its author.
        row(list, 3).performClick();
        assertEquals("回复小美", input.getHint().toString());
        input.setText("同意三楼");
        idle(1000);
        a.findViewById(R.id.tv_comment_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 24);
        // The quote is the target's nickname, a fixed phrase and a blank line, then the target
        // comment's text.
        String quote = "小美在前文中提到：\n\n第3条评论，期待认识你。";
        assertTrue(texts(row(list, 23)).containsAll(Arrays.asList("23楼", "同意三楼", quote)));

        // Tapping the post text clears the reply target, so the next comment has no quote and its
        // quote view stays gone.
        row(list, 0).findViewById(R.id.tv_pie_content).performClick();
        input.setText("回楼主");
        idle(1000);
        a.findViewById(R.id.tv_comment_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 25);
        assertTrue(texts(row(list, 24)).containsAll(Arrays.asList("24楼", "回楼主")));
        assertEquals(View.GONE, row(list, 24).findViewById(R.id.tv_comment_yinyong).getVisibility());

        // Re-reads the reply from the backend to check that the quote, post and author were stored
        // and not only shown.
        List<Comment_pie> saved = new BmobQuery<Comment_pie>().addWhereEqualTo("content", "同意三楼")
                .findObjectsObservable(Comment_pie.class).toBlocking().single();
        assertEquals(quote, saved.get(0).getYinyong());
        assertEquals("postGirl01", saved.get(0).getPost().getObjectId());
        assertEquals("user000003", saved.get(0).getAuthor().getObjectId());

        ViewCommentActivity empty = openPost("postGirl02");
        // A post without comments shows the empty placeholder inside the list.
        assertTrue(texts(empty.findViewById(R.id.recyclerview_view_comment)).contains("还没有评论，快来抢沙发吧"));
    }

    /** The second page fails (no network); tapping the error view shows the comments again from the first floor. */
    @Test
    public void retryAfterAFailedLaterPageStartsAgainFromTheFirstFloor() throws Exception {
        ViewCommentActivity a = openPost("postGirl01");
        RecyclerView list = a.findViewById(R.id.recyclerview_view_comment);
        // From here every Observable subscription fails at once, so the next-page request errors.
        RxJavaHooks.setOnObservableStart((o, f) -> (Observable.OnSubscribe<Object>) s -> s.onError(new IOException("network down")));
        row(list, 21); // the loading footer asks for the next page
        idle(100);
        // Reset before the retry so the reload reaches the backend.
        RxJavaHooks.reset();
        ((ViewGroup) row(list, 21)).getChildAt(0).performClick(); // the error view in the footer
        idle(500);
        // After the retry, row 1 is floor 1 again: the list reloads from the first page instead of
        // asking for page two.
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("1楼", "第1条评论，期待认识你。")));
    }
}
