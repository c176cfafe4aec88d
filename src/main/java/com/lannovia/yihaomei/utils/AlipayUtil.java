/*
 * Helpers for paying through the Alipay app: one checks whether the Alipay package is installed by
 * asking the PackageManager for it, and the other hands a payment code to the app through its
 * alipayqr URI scheme. Neither one throws; each failure turns into a false return.
 */
package com.lannovia.yihaomei.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String QR_URL = "https://qr.alipay.com/";

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens Alipay's scan-result page for the given payment code (the part after the QR host).
     * Returns false when no app takes the intent.
     */
    public static boolean payByAlipay(Activity activity, String qrCode) {
        try {
            // The whole QR URL is percent-encoded because it travels as the value of the qrcode
            // query parameter; for example, the code abc becomes
            // https%3A%2F%2Fqr.alipay.com%2Fabc.
            String qrUrl = URLEncoder.encode(QR_URL + qrCode, "utf-8");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrUrl));
            activity.startActivity(intent);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
