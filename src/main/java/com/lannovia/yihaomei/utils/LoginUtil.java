/*
 * Treats a user as logged in whenever YhmApplication holds user info; logout blanks the stored
 * "token_key" preference and clears that info.
 */
package com.lannovia.yihaomei.utils;

import android.content.Context;

import com.lannovia.yihaomei.YhmApplication;

public class LoginUtil {

    public static boolean isLoggedIn() {
        if (YhmApplication.getInstance().getUserInfo() != null) {
            return true;
        }
        return false;
    }

    public static void logout(Context context) {
        PrefsUtil.putValue(context, "token_key", "");
        YhmApplication.getInstance().setUserInfo(null);
    }
}
