/*
 * Logs a user into and out of the com.alibaba.mobileim kit and publishes the IM user id through
 * ServiceHolder.imUserIdObservable. login builds a kit for the user, stores it in IMKitManager and
 * starts an asynchronous login. On success it posts the id and initialises the profile and
 * notification helpers; on failure it only shows a toast. logout takes the current kit's login
 * service before swapping in a kit for user "-1", posts an empty id immediately and only then
 * starts the asynchronous logout.
 */
package com.lannovia.yihaomei.utils;

import android.content.Context;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.im.NotificationInitSampleHelper;
import com.lannovia.yihaomei.im.UserProfileSampleHelper;

public class ImLoginUtil {

    public static void login(final Context context, final String userId, String pwd) {
        String appKey = "YOUR_APP_KEY";
        YWIMKit mIMKit = YWAPI.getIMKitInstance(userId, appKey);
        // The login call on the next line reads the kit back from IMKitManager, so it must be
        // stored first.
        IMKitManager.getInstance().setIMKit(mIMKit);
        IMKitManager.getInstance().getIMKit().getLoginService().login(
                YWLoginParam.createLoginParam(userId, pwd),
                new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {
                        // Observers of imUserIdObservable get the IM user id first, then the profile
                        // and notification helpers are set up.
                        ServiceHolder.imUserIdObservable.postMessage(userId);
                        UserProfileSampleHelper.init();
                        NotificationInitSampleHelper.init();
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        // Nothing is posted on failure, so observers keep their previous id while
                        // the new kit stays stored.
                        ToastUtil.showToast(context, "登录未完全成功，为正常使用聊天，可尝试重新登录");
                    }
                }
        );
    }

    public static void logout(final Context context) {
        String appKey = "YOUR_APP_KEY";
        String userid = "-1";
        // Logout goes through the logged-in user's kit, then the stored kit is replaced with one
        // for user "-1".
        IYWLoginService loginService = IMKitManager.getInstance().getIMKit().getLoginService();
        YWIMKit mIMKit = YWAPI.getIMKitInstance(userid, appKey);
        IMKitManager.getInstance().setIMKit(mIMKit);

        // Observers hear "" before the logout result arrives, so the app treats the user as logged
        // out even if logout later fails.
        ServiceHolder.imUserIdObservable.postMessage("");
        loginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                LogUtil.debug("退出成功!!!");
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
                LogUtil.debug("退出失败!!!");
                // The kit's own error description is shown to the user as is.
                ToastUtil.showToast(context, description);
            }
        });
    }
}
