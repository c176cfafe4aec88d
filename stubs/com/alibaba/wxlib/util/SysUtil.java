// Stand-in for the Alibaba IM SDK (not served): one process, always the main one.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    public static Application sApp;

    public static void setApplication(Application app) {
        sApp = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
