/*
 * Tests adding a pie post. A logged-in user sets city, type, pictures, title and content, and the
 * stored Post_pie and Pic_info rows are checked. A send made while freshly chosen pictures are
 * still being prepared must bring up the short-content notice, and a later send must post both
 * pictures. A guest is sent to login, an empty title gets a toast, and content under 200
 * characters shows a notice and stores nothing. postsTitled looks up posts by title, and pictures
 * writes small PNG files and returns their paths in the form the image selector uses.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.AddPiePostActivity;
import com.lannovia.yihaomei.bean.Pic_info;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.zaaach.citypicker.CityPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: adding a post. */
public class AddPostTest extends AppTest {
    /**
     * 220 copies of one character, above the 200-character threshold of the short-content notice.
     */
    private static final String LONG_TEXT = new String(new char[220]).replace('\0', '好');

    static List<Post_pie> postsTitled(String title) {
        // Blocking query for every post with exactly this title. Each test uses its own title, so
        // get(0) finds the post that test made.
        return new BmobQuery<Post_pie>().addWhereEqualTo("title", title)
                .findObjectsObservable(Post_pie.class).toBlocking().single();
    }

    /** Picture files as a phone holds them, handed back the way the image selector answers. */
    static Intent pictures(Activity a, int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files go in the activity's files directory. Widths grow with i (40, 41, 42), so
            // every file is different.
            File f = new File(a.getFilesDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getAbsolutePath());
        }
        // The paths travel under the result extra, which the add-post screen reads as the selected
        // images.
        return new Intent().putStringArrayListExtra("result", paths);
    }

    @Test
    public void loggedInUserPostsWithCityTypeAndPictures() throws Exception {
        start();
        loginAs("13800000001", "111111");
        AddPiePostActivity add = open(SchemeUtil.buildViewIntent(app, R.string.host_add_pie_post));

        add.findViewById(R.id.tv_add_pie_city).performClick();
        // The city click starts CityPickerActivity for a result. The test builds that activity
        // from the same intent and feeds its result back.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        // The picker's list is the first child of its content view, and the item at position 1 is
        // clicked.
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        cities.performItemClick(null, 1, 1); // 上海
        // receiveResult hands the picker's result code and data to the add screen, as
        // onActivityResult would receive them.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);

        add.findViewById(R.id.tv_add_pie_type).performClick();
        // The popup's find-girl option sets the type label and, as checked later, type 2 on the
        // post.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popupwindow_find_girl).performClick();
        assertEquals("找女友", ((TextView) add.findViewById(R.id.tv_add_pie_type)).getText().toString());

        ((RecyclerView) add.findViewById(R.id.recyclerview_add_pie_pic)).getChildAt(0).performClick();
        // Child 0 of the picture list opens the image selector for a result, which is answered
        // with three pictures.
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(select, Activity.RESULT_OK, pictures(add, 3));
        idle(100);
        // a deleted picture is not uploaded
        ((RecyclerView) add.findViewById(R.id.recyclerview_add_pie_pic)).getChildAt(0).findViewById(R.id.img_del_pic).performClick();
        // One of the three pictures is deleted, so two URLs are expected on the post.
        idle(100);

        ((EditText) add.findViewById(R.id.ed_add_pie_title)).setText("新帖子");
        ((EditText) add.findViewById(R.id.ed_add_pie_content)).setText(LONG_TEXT);
        // The head bar's operate button sends the post.
        add.findViewById(R.id.tv_common_head_operate).performClick();
        await(add::isFinishing);
        assertEquals("发帖成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // A new post waits for review, with status 1 and the for-check reason.
        Post_pie post = postsTitled("新帖子").get(0);
        assertEquals(1, (int) post.getStatus());
        assertEquals(app.getString(R.string.post_for_check), post.getRefuseReason());
        assertEquals(2, (int) post.getType());
        assertEquals("city000002", post.getCity().getObjectId());
        assertEquals("user000001", post.getAuthor().getObjectId());
        // pics holds the picture URLs joined by commas, and each URL must have exactly one
        // Pic_info row of type 1.
        String[] urls = post.getPics().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertEquals(1, new BmobQuery<Pic_info>().addWhereEqualTo("url", url).addWhereEqualTo("type", 1)
                    .findObjectsObservable(Pic_info.class).toBlocking().single().size());
        }
    }

    @Test
    public void postSentBeforePicturesAreCompressed() throws Exception {
        loginAs("13800000001", "111111");
        AddPiePostActivity add = open(SchemeUtil.buildViewIntent(app, R.string.host_add_pie_post));
        ((EditText) add.findViewById(R.id.ed_add_pie_title)).setText("刚选完照片");
        ((EditText) add.findViewById(R.id.ed_add_pie_content)).setText("内容太短");
        ((RecyclerView) add.findViewById(R.id.recyclerview_add_pie_pic)).getChildAt(0).performClick();
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(select, Activity.RESULT_OK, pictures(add, 2));
        // The send happens right after the result arrives, with no idle in between.
        add.findViewById(R.id.tv_common_head_operate).performClick(); // before the compression is done
        // The loading dialog shown by the send is kept so the test can check it is dismissed once
        // the notice appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The notice dialog is recognised by having a message_vice_tv view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_vice_tv) != null);
        assertFalse(loading.isShowing()); // the 200-char notice frees the screen

        ((EditText) add.findViewById(R.id.ed_add_pie_content)).setText(LONG_TEXT);
        add.findViewById(R.id.tv_common_head_operate).performClick();
        await(add::isFinishing);
        assertEquals(2, postsTitled("刚选完照片").get(0).getPics().split(",").length);
    }

    @Test
    public void loginTitleAndTwoHundredCharNotice() throws Exception {
        AddPiePostActivity guest = open(SchemeUtil.buildViewIntent(app, R.string.host_add_pie_post));
        // A guest is turned away at once: the screen finishes and starts login with an explanation
        // extra.
        assertTrue(guest.isFinishing());
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals("login", login.getData().getHost());
        assertEquals("您还没有登录，请先登录", login.getStringExtra("login_des"));

        loginAs("13800000001", "111111");
        AddPiePostActivity add = open(SchemeUtil.buildViewIntent(app, R.string.host_add_pie_post));
        add.findViewById(R.id.tv_common_head_operate).performClick();
        // An empty title is refused with a toast before anything else is checked.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.ed_add_pie_title)).setText("短帖子");
        ((EditText) add.findViewById(R.id.ed_add_pie_content)).setText(LONG_TEXT.substring(0, 150) + "          ");
        idle(1000);
        add.findViewById(R.id.tv_common_head_operate).performClick();
        // The first dialog's cancel button chooses to publish anyway, which leads to the
        // 200-character notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // 直接发布
        idle(500);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.message_vice_tv)).getText().toString().startsWith("pie文内容少于200字"));
        assertFalse(add.isFinishing());
        // The notice stops the post: the screen stays open, and no post with this title exists.
        assertTrue(postsTitled("短帖子").isEmpty());
    }
}
