// Stand-in for the Alibaba IM SDK (not served): one kit per user id, kept for the process.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static Application sApp;
    private static boolean sLog;

    public static void init(Application app, String appKey) {
        // Only the application is kept; the app key is ignored here and nothing is registered with
        // a server.
        sApp = app;
    }

    public static void enableSDKLogOutput(boolean enable) {
        sLog = enable;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }

    public static Context getContext() {
        return sApp != null ? sApp : SysUtil.sApp;
    }

    public static void log(String msg) {
        if (sLog) {
            Log.d("YWAPI", msg);
        }
    }

    /** 在主线程回调成功 */
    public static void postSuccess(final IWxCallback cb) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }
}
