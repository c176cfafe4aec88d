/*
 * Each test calls AppUtil or PrefsUtil directly with fixed inputs, and only the keyboard case
 * opens a screen. The fast-click case waits on the real clock, so its windows are measured with
 * System.currentTimeMillis and not with Robolectric's scheduler.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;

import org.junit.Test;

/** The rules login and register rest on: AppUtil's checks, hashes and click guard, PrefsUtil's types. */
public class UtilsTest extends AppTest {
    @Test
    public void phoneNumbers() {
        // Accepted numbers are 11 digits starting 13, 15, 17 or 18, or the same with 86 in front;
        // other prefixes and lengths of 10 or 12 fail.
        for (String ok : new String[]{"13800000001", "15912345678", "17012345678", "18612345678", "8613800000001"}) {
            assertTrue(ok, AppUtil.isPhoneNumber(ok));
        }
        for (String bad : new String[]{"", "12800000001", "1380000000", "138000000012", "16612345678", "1380000000a"}) {
            assertFalse(bad, AppUtil.isPhoneNumber(bad));
        }
    }

    @Test
    public void md5AndTokens() {
        assertEquals("96e79218965eb72c92a549dd5a330112", AppUtil.md5Hex("111111"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtil.md5Hex(""));
        assertEquals(AppUtil.nameUuid("a"), AppUtil.nameUuid("a"));
        assertNotEquals(AppUtil.nameUuid("a"), AppUtil.nameUuid("b"));
        // Random tokens still carry the version-3 layout: 3 leads the third group and 8, 9, a or b
        // leads the fourth.
        String token = AppUtil.randomUuid();
        assertTrue(token.matches("[0-9a-f]{8}-[0-9a-f]{4}-3[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}"));
        assertNotEquals(token, AppUtil.randomUuid());
    }

    /** A click within 500 ms of the last accepted one is fast; fast ones do not move the window. */
    @Test
    public void fastClicks() {
        // The last accepted click is now older than the window, so this click is accepted.
        pastFastClick();
        assertFalse(AppUtil.isFastClick());
        long accepted = System.currentTimeMillis();
        // Waits for the clock to move so the next check falls strictly after the accepted click.
        await(() -> System.currentTimeMillis() > accepted);
        assertTrue(AppUtil.isFastClick());
        await(() -> System.currentTimeMillis() > accepted + 300);
        assertTrue(AppUtil.isFastClick());
        await(() -> System.currentTimeMillis() > accepted + 550);
        // At 550 ms this click is accepted; had the fast click at 300 ms restarted the window,
        // only 250 ms would have passed and it would count as fast.
        assertFalse(AppUtil.isFastClick());
    }

    @Test
    public void hidingTheKeyboardWithNothingFocused() throws Exception {
        Activity about = open(SchemeUtil.buildViewIntent(app, R.string.host_about_us));
        assertNull(about.getCurrentFocus());
        // Must not throw when no view holds focus.
        AppUtil.toggleKeyboard(about, false);
    }

    @Test
    public void prefsKeepEachType() {
        PrefsUtil.putValue(app, "s", "text");
        PrefsUtil.putValue(app, "i", 7);
        PrefsUtil.putValue(app, "b", true);
        PrefsUtil.putValue(app, "f", 1.5f);
        PrefsUtil.putValue(app, "l", 1L << 40);
        PrefsUtil.putValue(app, "d", 2.25);
        assertEquals("text", PrefsUtil.getValue(app, "s", ""));
        assertEquals(7, PrefsUtil.getValue(app, "i", 0));
        assertEquals(true, PrefsUtil.getValue(app, "b", false));
        assertEquals(1.5f, PrefsUtil.getValue(app, "f", 0f));
        assertEquals(1L << 40, PrefsUtil.getValue(app, "l", 0L));
        // A double is kept as its text, read back with a string default.
        assertEquals("2.25", PrefsUtil.getValue(app, "d", ""));
        assertEquals(3, PrefsUtil.getValue(app, "missing", 3));
        // A double default does not read the int stored under i; it gives an empty string.
        assertEquals("", PrefsUtil.getValue(app, "i", 0.0));
        assertEquals("text", app.getSharedPreferences("yhm_sp", 0).getString("s", null));
    }
}
