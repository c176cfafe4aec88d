package com.lannovia.yihaomei.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    /**
     * One shared toast, so a new message replaces the current text instead of queueing; it is made
     * with the application context, so no screen is kept.
     */
    private static Toast toast;

    public static void showToast(Context context, String message) {
        // A null context or empty message does nothing.
        if(context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if(toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showToastRes(Context context, int resId) {
        if(context == null) {
            return;
        }
        if(toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), context.getResources().getString(resId), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(resId));
        }
        toast.show();
    }
}
