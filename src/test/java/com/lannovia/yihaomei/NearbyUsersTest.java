/*
 * Tests of the nearby list on the love tab. nearTab starts MainActivity and opens that tab. The
 * tests check the order and distance labels of the listed users, the sex filter stored in
 * preferences, the toast shown when no last known location exists, and GeoUtil.getDistance itself.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.utils.GeoUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 6: users near the stored location, nearest first, with their distance; the boy/girl filter. */
public class NearbyUsersTest extends AppTest {
    /**
     * Any login must happen before this call, because the activity is started here.
     */
    private RecyclerView nearTab() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.ly_tab_love).performClick();
        idle(1000);
        return main.findViewById(R.id.recyclerview_near);
    }

    @Test
    public void nearbyUsersNearestFirstWithoutMeAndFilteredBySex() throws Exception {
        loginAs("13800000001", "111111");
        RecyclerView near = nearTab();
        // 阿明 is the current user, 停用用户 has status 0
        assertEquals(Arrays.asList("小红", "1公里", "聊天", "小美", "3公里", "聊天", "大伟", "7公里", "聊天", "阿珍", "1068公里", "聊天"), texts(near));
        // Picking the girl option in the filter popup stores 0 under filter_near_key, and the list
        // loses the one user that choice excludes.
        near.getRootView().findViewById(R.id.tv_filter_near).performClick();
        idle(1000);
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tv_popupwindow_find_girl).performClick();
        idle(1000);
        assertEquals(0, PrefsUtil.getValue(app, "filter_near_key", -1));
        assertEquals(Arrays.asList("小红", "1公里", "聊天", "小美", "3公里", "聊天", "阿珍", "1068公里", "聊天"), texts(near));
    }

    @Test
    public void withoutAStoredLocationThePermissionToastShows() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Clearing the GPS provider's last known location makes the tab show the permission toast.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        nearTab();
        assertEquals("请在设置中允许定位权限", ShadowToast.getTextOfLatestToast());
    }

    /** Haversine on a 6378.137 km sphere in metres; up to 1000 m the text is in 米, beyond in whole 公里. */
    @Test
    public void distanceIsShownInMetresNearbyAndKilometresFarther() throws Exception {
        // Equal points give 0 m, and one degree of longitude on the equator gives 2π × 6378137 /
        // 360 ≈ 111319.5 m.
        assertEquals(0.0, GeoUtil.getDistance(39.9, 116.4, 39.9, 116.4), 1e-9);
        assertEquals(111319.5, GeoUtil.getDistance(0, 0, 0, 1), 1e-6);
        RecyclerView near = nearTab(); // logged out: nobody is left out
        // Logged out, the current user is listed too. This pair's 140.3 m is the first user's
        // distance, under 1000 m, so it is shown as 140米.
        assertEquals(140.3, GeoUtil.getDistance(39.9052, 116.4084, 39.9042, 116.4074), 1e-6);
        assertEquals(Arrays.asList("阿明", "140米", "聊天", "小红", "1公里"), texts(near).subList(0, 5));
    }
}
