// Stand-in for Bugly (crash report and upgrade service, remote server not reachable): init only records its settings.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static Context applicationContext;
    static String appId;
    static boolean debug;
    static CrashReport.UserStrategy strategy;

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
        Bugly.debug = debug;
        Bugly.strategy = strategy;
    }
}
