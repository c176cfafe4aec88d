/*
 * Formats a Date with a caller-supplied SimpleDateFormat pattern, returning null instead of
 * throwing when formatting fails.
 */
package com.lannovia.yihaomei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatDate( Date date, String formatString){
        // An invalid pattern throws here, outside the try, so it reaches the caller.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        String dateString = null;
        try {
            dateString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
}
