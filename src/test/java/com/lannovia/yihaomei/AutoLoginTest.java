package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobGeoPoint;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 2: the stored session is restored when the app starts again. Robolectric runs the
 * Application's onCreate once, before the test, with empty prefs; a later start of the process is
 * played by running onCreate again on the same Application, whose prefs survive as on a device.
 * The session is stored with the seeded token: a login through the screen would renew it, and the
 * restart re-seeds the Bmob replacement, which a real cloud would not do.
 */
public class AutoLoginTest extends AppTest {
    private void restartWithSession(String token) {
        PrefsUtil.putValue(app, "token_key", token);
        PrefsUtil.putValue(app, "user_id_key", "user000002");
        app.onCreate();
    }

    @Test
    public void storedSessionRestoresUserImAndSendsLocation() throws Exception {
        start(); // an earlier run: the splash stores the location and the entry
        List<Object> posted = new ArrayList<>();
        ServiceHolder.userInfoObservable.addObserver((o, arg) -> posted.add(arg));
        restartWithSession("token-000002");

        UserInfo user = YhmApplication.getInstance().getUserInfo();
        assertEquals("小红", user.getUserNick());
        assertEquals(user, posted.get(0));
        idle(100);
        assertEquals("user000002", IMKitManager.getInstance().getIMKit().getUserId());
        // 3 s later the location the splash stored (Beijing) replaces the seeded one on the row
        await(() -> Math.abs(locationOnServer().getLongitude() - 116.4074) < 1e-4);
        assertEquals(39.9042, locationOnServer().getLatitude(), 1e-4);
    }

    @Test
    public void wrongTokenLeavesUserLoggedOut() {
        restartWithSession("token-000001");
        assertNull(YhmApplication.getInstance().getUserInfo());
    }

    private BmobGeoPoint locationOnServer() {
        BmobQuery<UserInfo> q = new BmobQuery<>();
        q.addWhereEqualTo("objectId", "user000002");
        return q.findObjectsObservable(UserInfo.class).toBlocking().first().get(0).getLocation();
    }
}
