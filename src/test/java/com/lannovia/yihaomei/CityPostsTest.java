/*
 * Starts the app in Beijing, opens the pie tab and reads its two post lists through postList. It
 * checks row counts and titles against the seeded posts, and that the rule row opens the notice
 * page while a post row opens the comments page with the post itself. After 上海 is picked through
 * CityPickerActivity, both lists must reload for that city. Further tests repeat the picking after
 * the activity is recreated and page through posts ten at a time. Every title is read through row,
 * which scrolls the row into view first.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.fragment.FindGirlFragment;
import com.lannovia.yihaomei.fragment.PieFragment;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the girl and boy tabs of the pie tab list the published posts of the stored city. */
public class CityPostsTest extends AppTest {
    /**
     * Set by pieTab or by a test before pickShanghai is called, since that helper clicks and
     * receives results on this activity.
     */
    private MainActivity main;

    private static String title(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.tv_pie_title)).getText().toString();
    }

    /** Picks 上海 in the city picker that the pie tab's city row opens. */
    private void pickShanghai() {
        // The city row starts the picker for a result, and the picker is then built separately
        // from that same intent.
        main.findViewById(R.id.ly_pie_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        // The picker's city list is taken as the first child of its content view.
        ListView cities = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 of the picker list is 上海.
        shadowOf(cities).performItemClick(1); // 上海
        // Passing the started intent back lets the shadow route the picker's result to the pending
        // request on main.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Time for both lists to reload for the new city.
        idle(1000);
    }

    private MainActivity pieTab() throws Exception {
        main = start();
        main.findViewById(R.id.ly_tab_pie).performClick();
        idle(1000);
        return main;
    }

    @Test
    public void tabsListPublishedPostsOfTheCityAndFollowThePickedCity() throws Exception {
        pieTab();
        RecyclerView boys = postList(main, FindGirlFragment.class); // 找女友: boys' posts, type 2
        // Row 0 is the rule row, so the posts start at 1.
        assertEquals(4, boys.getAdapter().getItemCount()); // rule row + 3 published, no pending or closed
        assertEquals("周末爬香山", title(boys, 1));
        assertEquals("找个一起跑步的伙伴", title(boys, 3));
        // The rule row opens the subject page on the bundled notice asset.
        row(boys, 0).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals("subject", notice.getData().getHost());
        assertEquals("file:///android_asset/notice.html", notice.getStringExtra("web_url"));
        idle(1000);
        row(boys, 1).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals("piecomment", comments.getData().getHost());
        // The comments page receives the clicked post as a serializable extra.
        assertEquals("postBoy003", ((Post_pie) comments.getSerializableExtra("post_pie")).getObjectId());

        // Page 1 of the pager, the list of girls' posts.
        RecyclerView girls = girlPosts(main); // type 1
        assertEquals("周末一起看展吗 1", title(girls, 1));

        idle(1000);
        pickShanghai();
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_pie_city)).getText().toString());
        assertEquals("city000002", PrefsUtil.getValue(app, "city_object_id_key", ""));
        // In 上海 only one girl's post exists: rule row plus one.
        assertEquals(2, girls.getAdapter().getItemCount());
        assertEquals("上海的朋友你好", title(girls, 1));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        idle(1000);
        // No boys' posts in 上海, so only the rule row stays and the empty view shows.
        assertEquals(1, boys.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) boys.getParent()).findViewById(R.id.rl_empty).getVisibility());
    }

    /** Android recreates the activity (e.g. on rotation): the restored pie tab lists posts and follows a picked city. */
    @Test
    public void tabsListPostsAndFollowThePickedCityAfterTheActivityIsRecreated() throws Exception {
        // A second MainActivity is built from the started one's intent so that its controller can
        // recreate it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start().getIntent()).setup();
        controller.get().findViewById(R.id.ly_tab_pie).performClick();
        idle(1000);
        // recreate destroys and rebuilds the activity with its saved state; main now points at the
        // new instance.
        main = controller.recreate().get();
        main.findViewById(R.id.ly_tab_pie).performClick();
        idle(1000);
        for (Fragment pie : main.getSupportFragmentManager().getFragments())
            if (pie instanceof PieFragment)
                assertEquals(4, ((RecyclerView) pie.getView().findViewById(R.id.recyclerview_pie)).getAdapter().getItemCount());
        pickShanghai();
        // girlPosts looks the fragments up again, so this reads the restored list.
        assertEquals("上海的朋友你好", title(girlPosts(main), 1));
    }

    /** 10 a page: 11 asked for, the 11th only tells the footer that more exist; reaching it loads the rest. */
    @Test
    public void postsComeTenAPageWithALoadMoreFooter() throws Exception {
        RecyclerView girls = girlPosts(start());
        // 11 posts are fetched: 10 are shown, the 11th only adds the footer, and with the rule row
        // that makes 12.
        assertEquals(12, girls.getAdapter().getItemCount()); // rule row, 10 posts, footer
        assertEquals("周末一起看展吗 10", title(girls, 10));
        assertEquals(MultiBaseAdapter.TYPE_FOOTER_VIEW, girls.getAdapter().getItemViewType(11));
        girls.scrollToPosition(11); // the footer comes into view and asks for the next page
        idle(1000);
        // The second page brings the last 2 posts, fewer than a full page, so the footer goes: 1 +
        // 12 = 13.
        assertEquals(13, girls.getAdapter().getItemCount()); // rule row, 12 posts, no footer
        assertEquals("周末一起看展吗 11", title(girls, 11));
        assertEquals("周末一起看展吗 12", title(girls, 12));
        assertTrue(girls.getAdapter().getItemViewType(12) != MultiBaseAdapter.TYPE_FOOTER_VIEW);
    }
}
