package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.activity.SplashActivity;
import com.lannovia.yihaomei.activity.SubjectActivity;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the app starts from the launcher, reads the basic info, locates the device and opens MainActivity. */
public class AppStartTest extends AppTest {
    @Test
    public void launcherReachesMainWithBasicInfoAndLocation() throws Exception {
        MainActivity main = start();
        assertNotNull(main);
        assertTrue(texts(main.getWindow().getDecorView()).contains("消息"));
        assertNotNull(PayConfig.aliPayAppId);
        assertTrue(AppConfig.baseUrl.startsWith("http://127.0.0.1:"));
        assertEquals("北京", PrefsUtil.getValue(app, "city_key", ""));
        assertEquals("city000001", PrefsUtil.getValue(app, "city_object_id_key", ""));
        assertEquals(116.4074, Double.parseDouble(PrefsUtil.getValue(app, "jingdu_key", "").toString()), 1e-3);
    }

    /** Located in a city of the picker's table with no City row: the start goes on and stores that city. */
    @Test
    public void locatedInACityOutsideTheSeedReachesMain() throws Exception {
        BeijingGeocoder.locality = "杭州市";
        assertNotNull(start());
        assertEquals("杭州", PrefsUtil.getValue(app, "city_key", ""));
        assertEquals(85, PrefsUtil.getValue(app, "city_id_key", 0));
    }

    /** Located in a city the picker's table lacks (a county-level city): the start goes on and stores no city. */
    @Test
    public void locatedInACityOutsideThePickerTableReachesMain() throws Exception {
        BeijingGeocoder.locality = "义乌市";
        assertNotNull(start());
        assertEquals("", PrefsUtil.getValue(app, "city_key", ""));
    }

    /** The slogan is not clickable; from the sixth start a stored ad is, and opens the subject page; skip goes home at once. */
    @Test
    public void storedAdAfterFiveStartsAndSkip() throws Exception {
        PrefsUtil.putValue(app, "splash_img_key", "http://127.0.0.1/ad.png");
        PrefsUtil.putValue(app, "splash_url_key", "http://127.0.0.1/ad.html");
        for (int starts = 1; starts <= 6; starts++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(starts > 5, splash.findViewById(R.id.img_splash_ad).isClickable());
            if (starts == 6) {
                splash.findViewById(R.id.img_splash_ad).performClick();
                Intent ad = shadowOf(splash).getNextStartedActivity();
                assertEquals(SubjectActivity.class.getName(), app.getPackageManager().resolveActivity(ad, 0).activityInfo.name);
                assertEquals("http://127.0.0.1/ad.html", ad.getStringExtra("web_url"));
                idle(100);
                splash.findViewById(R.id.tv_splash_next).performClick();
                assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
                assertTrue(splash.isFinishing());
            }
        }
    }
}
