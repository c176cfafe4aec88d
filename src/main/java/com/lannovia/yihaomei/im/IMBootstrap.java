/*
 * Starts the IM SDK for the Application, only in the main process: it binds the advice classes,
 * initializes the SDK and kit, then enables SDK logging.
 */
package com.lannovia.yihaomei.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class IMBootstrap {

    public static void init(Application application) {

            /*
             * 只在主进程中初始化SDK
             */
            if (SysUtil.isMainProcess()) {

                // Bound before initSdk, so the bindings exist when the SDK is initialized.
                AdviceRegistry.registerAdvices();

                IMKitManager.getInstance().initSdk(application);

                // 开启在Logcat中输出SDK日志
                YWAPI.enableSDKLogOutput(true);

            }

    }

}
