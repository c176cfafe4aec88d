package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.pay.PayConfig;
import com.lannovia.yihaomei.utils.PrefsUtil;

import org.junit.Test;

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
}
