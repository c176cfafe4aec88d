/*
 * Static helpers for input checks, the soft keyboard, hashing, click throttling and UUID strings.
 * Only isFastClick keeps state between calls: the static lastClickTime, which it alone reads and
 * writes. The other methods are pure functions of their arguments, apart from the keyboard call
 * and the random UUID.
 */
package com.lannovia.yihaomei.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    private static long lastClickTime;

    public static boolean isPhoneNumber(String str){
        // Matches 1, then 3, 5, 7 or 8, then nine more digits, optionally preceded by 86, with no
        // digit on either side; find() lets the number sit anywhere, so "tel 13800001111." returns
        // true.
        Pattern pattern = Pattern.compile("(?<!\\d)(?:(?:1[3578]\\d{9})|(?:861[3578]\\d{9}))(?!\\d)");
        Matcher matcher = pattern.matcher(str);
        if(matcher.find())
            return true;
        return false;
    }

    public static void toggleKeyboard(Context context, boolean showKeyboard){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(showKeyboard)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        else {
            // Hiding needs an Activity context; with no focused view nothing is done.
            View currentFocusView = ((Activity)context).getCurrentFocus();
            if(currentFocusView != null)
                imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),0);
        }
    }

    public static String md5Hex(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        try {
            // getBytes() uses the platform default charset, so the hash depends on how the text is
            // encoded.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str1[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to a signed int before the shift; the mask keeps only the
                // high nibble, e.g. 0xAB (-85) gives 0xA then 0xB, written "ab".
                str1[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str1[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str1);
        } catch (Exception e) {
            // Any failure yields null rather than an exception, so callers must handle null.
            return null;
        }
    }

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 500 ms of the last accepted one is reported as fast and does not move
        // lastClickTime. The first call (lastClickTime 0) and a clock that went backwards (timeD
        // <= 0) both count as normal clicks.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static String randomUuid() {
        return nameUuid(UUID.randomUUID().toString());
    }

    public static String nameUuid(String name) {
        // Produces a version 3, MD5-based UUID, so the same name always gives the same string;
        // randomUuid feeds it random text, so its result still differs on each call.
        return UUID.fromString(UUID.nameUUIDFromBytes(name.getBytes()).toString()).toString();
    }
}
