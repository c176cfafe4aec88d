/*
 * Starts the app and clicks the bottom tabs in the order pie, love, mine, chat. After each click
 * it checks that only the fragment tagged with that tab's index is visible, that every tab text
 * has its selected or unselected colour, and that the selected tab shows its focus icon. Logging
 * in must replace the chat fragment with one built for the IM user. Two back presses 1.5 s apart
 * quit the app, while presses 2.5 s apart only show the hint again. A recreated activity must
 * reuse the tabs it restored.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.kit.ChattingActivity;
import com.lannovia.yihaomei.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the main screen's tabs, its back-to-quit and its chat tab following the IM user.
 * AppUtil (and MainActivity) are instrumented so that their System.currentTimeMillis() follows the
 * looper's clock: then idle() separates the login clicks of loginAs, here and across tests.
 */
@Config(instrumentedPackages = {"com.lannovia.yihaomei.utils.AppUtil", "com.lannovia.yihaomei.activity.MainActivity"})
public class MainTabsTest extends AppTest {
    // Each row gives the tab's clickable layout, its icon, its text and its selected drawable; the
    // row index is also the tag of the tab's fragment.
    private static final int[][] TABS = {
            {R.id.ly_tab_chat, R.id.tab_chat_image, R.id.tab_chat_text, R.drawable.tab_chat_pressed},
            {R.id.ly_tab_pie, R.id.tab_pie_image, R.id.tab_pie_text, R.drawable.pie_foucs},
            {R.id.ly_tab_love, R.id.img_tab_love, R.id.tv_tab_love, R.drawable.near_foucs},
            {R.id.ly_tab_mine, R.id.tab_mine_image, R.id.tab_mine_text, R.drawable.tab_mine_pressed}};

    @Test
    public void tabsSwitchBackTwiceQuitsAndChatFollowsImUser() throws Exception {
        MainActivity main = start();
        // Ending on chat leaves the chat tab shown for the login check that follows.
        for (int t : new int[]{1, 2, 3, 0}) {
            main.findViewById(TABS[t][0]).performClick();
            idle(100);
            for (int i = 0; i < 4; i++) {
                boolean on = i == t;
                // A tab that was never opened has no fragment yet; null counts as not visible.
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                assertEquals(on, f != null && f.isVisible());
                int colour = main.getResources().getColor(on ? R.color.textview_foucs : R.color.textview_third_color);
                assertEquals(colour, ((TextView) main.findViewById(TABS[i][2])).getCurrentTextColor());
                // Only the selected tab's icon is checked.
                if (on) assertEquals(TABS[i][3], imageRes(main.findViewById(TABS[i][1])));
            }
        }

        Fragment chat = main.getSupportFragmentManager().findFragmentByTag("0");
        loginAs("13800000001", "111111");
        Fragment rebuilt = main.getSupportFragmentManager().findFragmentByTag("0");
        // After login the chat fragment is a new instance carrying the IM user as an argument.
        assertNotSame(chat, rebuilt);
        assertEquals("user000001", rebuilt.getArguments().getString(ChattingActivity.EXTRA_KIT_USER));
        assertTrue(rebuilt.isVisible());

        back(main);
        assertEquals(main.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // MainActivity's clock follows the looper here, so 1.5 s passes between the two presses.
        idle(1500);
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotQuit() throws Exception {
        MainActivity main = start();
        back(main);
        idle(2500);
        // The second press, 2.5 s after the first, must add exactly one toast and leave the
        // activity running.
        int toasts = ShadowToast.shownToastCount();
        back(main);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    /** Recreated with saved state (a rotation): the restored tabs are reused, not overlaid by new ones. */
    @Test
    public void recreatedMainReusesItsRestoredTabs() throws Exception {
        // Built directly, without the splash, from a default intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ly_tab_pie).performClick();
        idle(100);
        MainActivity main = controller.recreate().get();
        idle(100);
        FragmentManager fm = main.getSupportFragmentManager();
        // Tab fragments have one-character tags; chat and pie were opened, so exactly two must
        // exist after the restore.
        assertEquals(2, fm.getFragments().stream().filter(f -> f.getTag().length() == 1).count()); // chat and pie tabs
        assertTrue(fm.findFragmentByTag("0").isVisible());
        assertFalse(fm.findFragmentByTag("1").isVisible());
    }

    // Down then up, as a hardware back key sends them.
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int imageRes(android.view.View v) {
        // Compares the icon by the resource id its drawable came from.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }
}
