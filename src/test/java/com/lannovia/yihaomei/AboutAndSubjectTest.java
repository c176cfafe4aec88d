/*
 * Covers two screens reached by scheme intents. One test opens the about page and looks for its
 * title among the texts under the window's decor view. The other starts the main activity,
 * switches to the pie tab, clicks the first row of FindGirlFragment's list and opens the activity
 * that click started. It then checks that the subject page's WebView loaded the bundled notice
 * asset and that the asset exists.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.fragment.FindGirlFragment;
import com.lannovia.yihaomei.utils.SchemeUtil;

import org.junit.Test;

/** Job 19: the about page; job 23: the subject page showing the notice from the pie list's rule row. */
public class AboutAndSubjectTest extends AppTest {
    @Test
    public void aboutUsOpensWithItsTitle() throws Exception {
        Activity about = open(SchemeUtil.buildViewIntent(app, R.string.host_about_us));
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
    }

    @Test
    public void ruleRowOpensTheNoticePage() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.ly_tab_pie).performClick();
        // Lets the tab switch and list loading settle before the first row is looked up.
        idle(100);
        RecyclerView rows = postList(main, FindGirlFragment.class);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the started intent, so the test opens the next screen itself.
        Intent next = shadowOf(main).getNextStartedActivity();

        Activity subject = open(next);
        WebView web = subject.findViewById(R.id.webview_subject);
        assertEquals("file:///android_asset/notice.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(app.getAssets().open("notice.html"));
    }
}
