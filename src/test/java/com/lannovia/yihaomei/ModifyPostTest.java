/*
 * Tests of editing the published post postBoy003 from my posts. modifyHikingPost logs in, opens
 * the post's modify action and captures the for-result intent, which goes through parceled before
 * ModifyPostPieActivity is opened with it. After the edit is posted, each test waits for that
 * activity to finish and reads the stored post back with savedHikingPost. The first test also
 * hands the result back to MainActivity to see the list update.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.activity.ModifyPostPieActivity;
import com.lannovia.yihaomei.bean.Post_pie;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: modifying a published post from my posts. */
public class ModifyPostTest extends AppTest {
    /**
     * Scans rows by adapter position and returns the first one whose texts contain text; if no row
     * matches, it fails with an AssertionError.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    /** The intent as Android hands it across: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        // setDataPosition(0) rewinds the parcel, so reading starts at what was written. The
        // Serializable post extra then comes back as a new object, as it would between real
        // activities, and the parcel is recycled once it has been read.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Logs in and asks my posts to modify 周末爬香山, which has one picture. */
    private ShadowActivity.IntentForResult modifyHikingPost(MainActivity main) throws Exception {
        // The caller has already started main, so the login happens while the activity is running,
        // and the tab must then show the logged-in user's posts.
        loginAs("13800000001", "111111");
        main.findViewById(R.id.ly_tab_mine).performClick();
        idle(500);
        RecyclerView myPosts = main.findViewById(R.id.recyclerview_user_pie);
        // The posts load asynchronously; waiting for child views keeps the search from running
        // over an empty list.
        await(() -> myPosts.getChildCount() > 0);
        rowWith(myPosts, "周末爬香山").findViewById(R.id.tv_status).performClick();
        // The left item of the status popup is the modify action, and the intent it starts for a
        // result is returned.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_left).performClick(); // 修改
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static Post_pie savedHikingPost() {
        // single() fails if the query emits more than once, and get(0) fails if no post matches.
        return new BmobQuery<Post_pie>().addWhereEqualTo("objectId", "postBoy003")
                .findObjectsObservable(Post_pie.class).toBlocking().single().get(0);
    }

    @Test
    public void publishedPostIsChangedAndGoesBackToCheck() throws Exception {
        MainActivity main = start();
        ShadowActivity.IntentForResult modifyIntent = modifyHikingPost(main);
        RecyclerView myPosts = main.findViewById(R.id.recyclerview_user_pie);
        ModifyPostPieActivity modify = open(parceled(modifyIntent.intent));
        assertEquals("周末爬香山", ((EditText) modify.findViewById(R.id.ed_add_pie_title)).getText().toString());

        ((EditText) modify.findViewById(R.id.ed_add_pie_title)).setText("周末爬香山，改");
        ((EditText) modify.findViewById(R.id.ed_add_pie_content)).setText(new String(new char[210]).replace('\0', '山'));
        modify.findViewById(R.id.tv_common_head_operate).performClick();
        // The activity finishes once the save completes, so waiting on isFinishing also waits for
        // the server update.
        await(modify::isFinishing);

        Post_pie saved = savedHikingPost();
        assertEquals("周末爬香山，改", saved.getTitle());
        // Saving a modified post puts it back to status 1 with the check reason, and the existing
        // picture keeps its URL on the local file server.
        assertEquals(1, (int) saved.getStatus());
        assertEquals(app.getString(R.string.post_for_check), saved.getRefuseReason());
        assertTrue(saved.getPics().matches("http://127\\.0\\.0\\.1:\\d+/files/pic2\\.png"));

        // The result is parceled like the request, so MainActivity receives a copy of the saved
        // post; its row then shows the new title with the pending label.
        shadowOf(main).receiveResult(modifyIntent.intent, shadowOf(modify).getResultCode(), parceled(shadowOf(modify).getResultIntent()));
        idle(500);
        assertTrue(texts(rowWith(myPosts, "周末爬香山，改")).contains("待审核"));
    }

    @Test
    public void picturesAddedAndOneDeletedArePostedBeforeCompressionEnds() throws Exception {
        ModifyPostPieActivity modify = open(parceled(modifyHikingPost(start()).intent));
        RecyclerView grid = modify.findViewById(R.id.recyclerview_add_pie_pic);
        // Child 1 is the add tile that follows the post's single picture; the selection result
        // brings in two pictures from AddPostTest.
        grid.getChildAt(1).performClick(); // the add tile after the post's picture
        Intent select = shadowOf(modify).getNextStartedActivityForResult().intent;
        shadowOf(modify).receiveResult(select, Activity.RESULT_OK, AddPostTest.pictures(modify, 2));
        idle(100);
        // Deletes the first tile, one of the two pictures just added, which leaves one new picture
        // and the original.
        grid.getChildAt(0).findViewById(R.id.img_del_pic).performClick();
        // Pressed while the new pictures are still being compressed. The loading dialog is taken
        // first; the wait then holds until a later dialog with message_vice_tv appears.
        modify.findViewById(R.id.tv_common_head_operate).performClick(); // before the compression is done
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_vice_tv) != null);
        assertFalse(loading.isShowing()); // the post's short text: the 200-char notice frees the screen

        ((EditText) modify.findViewById(R.id.ed_add_pie_content)).setText(new String(new char[210]).replace('\0', '山'));
        modify.findViewById(R.id.tv_common_head_operate).performClick();
        await(modify::isFinishing);

        // The pictures are stored as one comma-separated string of URLs.
        String[] urls = savedHikingPost().getPics().split(",");
        assertEquals(2, urls.length); // the one new picture, then the kept one
        assertTrue(urls[1].endsWith("/files/pic2.png"));
    }

    @Test
    public void allPicturesDeletedAndPostedWithout() throws Exception {
        ModifyPostPieActivity modify = open(parceled(modifyHikingPost(start()).intent));
        ((EditText) modify.findViewById(R.id.ed_add_pie_content)).setText(new String(new char[210]).replace('\0', '山'));
        ((RecyclerView) modify.findViewById(R.id.recyclerview_add_pie_pic)).getChildAt(0).findViewById(R.id.img_del_pic).performClick();
        idle(100);
        // With the only picture deleted, publishing asks whether to post without pictures;
        // cancel_btn accepts that, and the stored pics end up empty.
        modify.findViewById(R.id.tv_common_head_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // 直接发布
        await(modify::isFinishing);
        assertTrue(TextUtils.isEmpty(savedHikingPost().getPics()));
    }
}
