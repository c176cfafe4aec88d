/*
 * Checks the support screen's two payment choices. With Alipay chosen, buying opens Alipay's QR
 * page, but only once its package is installed. With WeChat chosen, buying asks for confirmation,
 * saves the QR image to external storage and opens it with an image-viewer intent.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.CheckBox;

import com.lannovia.yihaomei.activity.SupportMoneyActivity;
import com.lannovia.yihaomei.utils.SchemeUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: support us by Alipay (QR intent) or WeChat (QR image saved and opened). */
public class SupportMoneyTest extends AppTest {

    @Test
    public void alipayOpensItsQrPageWhenInstalledAndWechatOpensTheSavedQrImage() throws Exception {
        SupportMoneyActivity support = open(SchemeUtil.buildViewIntent(app, R.string.host_support_money));
        CheckBox ali = support.findViewById(R.id.checkbox_ali);
        CheckBox wechat = support.findViewById(R.id.checkbox_wechat);
        assertTrue(ali.isChecked() && !wechat.isChecked());
        support.findViewById(R.id.btn_buy).performClick();
        // Alipay is not installed yet, so buying starts nothing.
        assertNull(shadowOf(support).getNextStartedActivity());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers the package with Robolectric's PackageManager so the next buy finds Alipay
        // installed.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        idle(1000);
        support.findViewById(R.id.btn_buy).performClick();
        Intent qr = shadowOf(support).getNextStartedActivity();
        assertEquals("alipayqr://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.alipay.com%2FYOUR_ALIPAY_CODE",
                qr.getDataString());

        wechat.performClick();
        // The two checkboxes exclude each other.
        assertFalse(ali.isChecked());
        idle(1000);
        support.findViewById(R.id.btn_buy).performClick();
        // The WeChat path asks for confirmation before saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "yhqq/xw_weixin.png");
        // A non-empty file shows the image was really written, not only named in the intent.
        assertTrue(saved.length() > 0);
        Intent view = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved.getAbsolutePath(), view.getData().getPath());
        assertEquals("image/*", view.getType());
        idle(100); // lets ButterKnife's click debouncer re-enable itself before the next test
    }
}
