package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.activity.ModifyPostPieActivity;
import com.lannovia.yihaomei.bean.Post_pie;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 14: modifying a published post from my posts. */
public class ModifyPostTest extends AppTest {
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    /** The intent as Android hands it across: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    @Test
    public void publishedPostIsChangedAndGoesBackToCheck() throws Exception {
        MainActivity main = start();
        loginAs("13800000001", "111111");
        main.findViewById(R.id.ly_tab_mine).performClick();
        idle(500);
        RecyclerView myPosts = main.findViewById(R.id.recyclerview_user_pie);
        await(() -> myPosts.getChildCount() > 0);
        rowWith(myPosts, "周末爬香山").findViewById(R.id.tv_status).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_left).performClick(); // 修改
        ShadowActivity.IntentForResult modifyIntent = shadowOf(main).getNextStartedActivityForResult();
        ModifyPostPieActivity modify = open(parceled(modifyIntent.intent));
        assertEquals("周末爬香山", ((EditText) modify.findViewById(R.id.ed_add_pie_title)).getText().toString());

        ((EditText) modify.findViewById(R.id.ed_add_pie_title)).setText("周末爬香山，改");
        ((EditText) modify.findViewById(R.id.ed_add_pie_content)).setText(new String(new char[210]).replace('\0', '山'));
        modify.findViewById(R.id.tv_common_head_operate).performClick();
        await(modify::isFinishing);

        Post_pie saved = new BmobQuery<Post_pie>().addWhereEqualTo("objectId", "postBoy003")
                .findObjectsObservable(Post_pie.class).toBlocking().single().get(0);
        assertEquals("周末爬香山，改", saved.getTitle());
        assertEquals(1, (int) saved.getStatus());
        assertEquals(app.getString(R.string.post_for_check), saved.getRefuseReason());
        assertTrue(saved.getPics().matches("http://127\\.0\\.0\\.1:\\d+/files/pic2\\.png"));

        shadowOf(main).receiveResult(modifyIntent.intent, shadowOf(modify).getResultCode(), parceled(shadowOf(modify).getResultIntent()));
        idle(500);
        assertTrue(texts(rowWith(myPosts, "周末爬香山，改")).contains("待审核"));
    }
}
