/*
 * Sends messages to Logcat under the tag "mylog" and can also append them, with a timestamp, to a
 * text file in external storage. Output is gated by the static flag debugEnabled and filtered by
 * the level in logLevel; the file copy is gated by writeToFileEnabled. Both flags start false.
 */
package com.lannovia.yihaomei.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    private static String logFileName = "1haoqueqiao.txt";
    private static Boolean debugEnabled = false;
    /**
     * 'v' lets every level through; 'e', 'w' or 'd' passes only the matching level, and 'i' also
     * passes under 'd'.
     */
    private static char logLevel = 'v';
    private static Boolean writeToFileEnabled = false;
    private static String logDir;
    private static SimpleDateFormat fullTimeFormat;
    private static SimpleDateFormat dayFormat;
    private static int unusedCounter = 0;

    static {
        // The log directory is resolved once, when the class loads.
        logDir = Environment.getExternalStorageDirectory().toString();
        fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public static void debug(String s) {
        log(s, 'd');
    }

    private static void log(String msg, char level) {
        if (debugEnabled) {
            // A level that the filter rejects falls to the final else and is logged with Log.v
            // rather than dropped, e.g. level 'd' with logLevel 'e'.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel))
                Log.e("mylog", msg);

            else if ('w' == level && ('w' == logLevel || 'v' == logLevel))
                Log.w("mylog", msg);

            else if ('d' == level && ('d' == logLevel || 'v' == logLevel))
                Log.d("mylog", msg);

            else if ('i' == level && ('d' == logLevel || 'v' == logLevel))
                Log.i("mylog", msg);

            else
                Log.v("mylog", msg);

            // The file copy is written even when the filter sent the Logcat line to verbose.
            if (writeToFileEnabled) {
                appendToFile(String.valueOf(level), msg);
            }
        }
    }

    private static void appendToFile(String logLevel, String msg) {
        Date date = new Date();
        String day = dayFormat.format(date);
        String fullTime = fullTimeFormat.format(date);

        // The line holds the timestamp, level letter, tag and message, separated by four spaces
        // each.
        String logString = fullTime + "    " + logLevel + "    " + "mylog" + "    " + msg;

        File target = new File(logDir, logFileName);
        try {
            FileWriter fileWriter = new FileWriter(target, true);// 这里的第二个参数代表追加
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(logString);
            writer.newLine();
            writer.close();
            fileWriter.close();
        } catch (IOException e) {
            // A write failure is only printed, so logging never throws to its caller.
            e.printStackTrace();
        }
    }
}
