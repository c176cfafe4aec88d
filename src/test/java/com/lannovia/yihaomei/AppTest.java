package com.lannovia.yihaomei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.lannovia.yihaomei.activity.LoginActivity;
import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.fragment.FindBoyFragment;
import com.lannovia.yihaomei.fragment.PieFragment;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** Shared set-up: the device as a phone in Beijing would have it, and the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.BeijingGeocoder.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        BeijingGeocoder.locality = "北京市";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Lets posted work run out, so that ButterKnife's click debouncing is on again for the next test. */
    @After
    public void settle() {
        idle(100);
    }

    /** The platform geocoder as it answers in Beijing, or in the city a test sets. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(locality);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** Runs the main looper on by the given time. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until the condition holds (background work included), or fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** AppUtil.isFastClick reads the real clock, which idle() does not move: waits past its 500 ms. */
    protected static void pastFastClick() {
        long ready = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > ready);
    }

    /** Logs in through the app's own login screen, as a user would. */
    protected void loginAs(String phone, String password) throws Exception {
        LoginActivity login = open(SchemeUtil.buildViewIntent(app, R.string.host_login));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(password);
        pastFastClick();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> LoginUtil.isLoggedIn());
        idle(100);
    }

    /** Starts the manifest's launcher activity and lets the splash run on to MainActivity. */
    protected MainActivity start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        return main;
    }

    /** Opens the activity that answers the given intent, as Android would resolve it. */
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Intent resolved = new Intent(intent);
        if (resolved.getComponent() == null) {
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            resolved.setClassName(app, name);
        }
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(resolved.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, resolved).setup().get();
        idle(100);
        return a;
    }

    /** Row i of the list, scrolled into view as a finger would. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle(200);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The post list of that tab of the pie tab: FindGirlFragment (找女友, page 0) or FindBoyFragment (找男友, page 1). */
    protected static RecyclerView postList(MainActivity main, Class<?> tab) {
        for (android.support.v4.app.Fragment pie : main.getSupportFragmentManager().getFragments())
            if (pie instanceof PieFragment)
                for (android.support.v4.app.Fragment f : pie.getChildFragmentManager().getFragments())
                    if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerview_pie);
        throw new AssertionError(tab);
    }

    /** Opens the pie tab on its 找男友 page, which lists girls' posts, and returns that list. */
    protected static RecyclerView girlPosts(MainActivity main) {
        main.findViewById(R.id.ly_tab_pie).performClick();
        idle(100);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle(1000);
        return postList(main, FindBoyFragment.class);
    }

    /** The text of the view with that id in row i. */
    protected static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
