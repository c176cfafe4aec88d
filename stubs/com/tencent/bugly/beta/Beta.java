// Stand-in for Bugly's upgrade check (remote server not reachable): always finds no newer version.
package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {

    // 手动检查且不静默时提示已是最新版本
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (!isManual || isSilence || Bugly.applicationContext == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Bugly.applicationContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
