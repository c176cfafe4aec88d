/*
 * Turns a past date into a relative Chinese label by comparing it with the current time. It gives
 * seconds under a minute, minutes under 45 minutes, hours under a day, "昨天" under 48 hours, and
 * days under 30 days. Anything older returns the caller's fallback string df unchanged.
 */
package com.lannovia.yihaomei.utils;

import java.util.Date;

public class TimeAgoUtil {

    public static String formatTimeAgo(Date updateDate, String  df) {
        Date date = new Date();
        long deltaT = date.getTime() - updateDate.getTime();

        // A future date gives a negative deltaT, which lands here and is clamped to 1 second.
        if (deltaT < 60 * 1000L) {
            long seconds = toSeconds(deltaT);
            return (seconds <= 0 ? 1 : seconds) + "秒前";
        }
        if (deltaT < 45 * 60 * 1000L) {
            long minutes = toMinutes(deltaT);
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        if (deltaT < 24 * 60 * 60 * 1000L) {
            // Between 45 and 60 minutes toHours gives 0, which is clamped to 1, so 50 minutes
            // reads "1小时前".
            long hours = toHours(deltaT);
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (deltaT < 48 * 60 * 60 * 1000L) {
            return "昨天";
        }
        // The L on the last factor makes the product, 2,592,000,000, a long; it would overflow as
        // an int.
        if (deltaT < 30 * 24 * 60 * 60 * 1000L) {
            long days = toDays(deltaT);
            return (days <= 0 ? 1 : days) + "天前";
        }
        return df;
    }


    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }
}
