/*
 * Shows PopupWindowRefuseDes over the about-us screen, which serves only as a host. The test
 * checks the popup's text and centred gravity and the host window's dimming while the popup is
 * shown and after it is dismissed.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lannovia.yihaomei.popupwindow.PopupWindowRefuseDes;
import com.lannovia.yihaomei.utils.SchemeUtil;

import org.junit.Test;

/** Job 25: the refusal popup shows its reason centred and dims the screen until dismissed. */
public class RefusalPopupTest extends AppTest {
    @Test
    public void showsReasonCentredAndDimsUntilDismissed() throws Exception {
        Activity screen = open(SchemeUtil.buildViewIntent(app, R.string.host_about_us));
        // Anchored on the head title view; the popup is then read back as the application's latest
        // popup window.
        new PopupWindowRefuseDes(screen, "图片与内容不符").show(screen.findViewById(R.id.tv_common_head_title));
        idle(100);

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("[图片与内容不符]", texts(popup.getContentView()).toString());
        // Gravity is read from the layout params of the popup content's root view, which are the
        // params its window was added with.
        WindowManager.LayoutParams shown = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.CENTER, shown.gravity);
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        // While the popup is shown, the host window has alpha 0.5 and FLAG_DIM_BEHIND set;
        // dismissing must reset alpha to 1 and clear that flag.
        assertEquals(0.5f, window.alpha, 0f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        popup.dismiss();
        idle(100);
        window = screen.getWindow().getAttributes();
        assertFalse(popup.isShowing());
        assertEquals(1f, window.alpha, 0f);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
