/*
 * Binds the app's own classes to the IM SDK's extension points, so the SDK uses them for the chat
 * screen UI, global feature switches, conversation list UI and notifications. IMBootstrap calls
 * this before it initializes the SDK.
 */
package com.lannovia.yihaomei.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class AdviceRegistry {

    private static String TAG = "AdviceRegistry";

    public static void registerAdvices() {
        /*
         * 定制聊天界面的UI
         */
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                ChattingUICustomSample.class);

        /*
         * 配置SDK的全局开关，开启/关闭SDK某些功能
         */
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                YWSDKGlobalConfigSample.class);

        // Customizes the conversation list UI.
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                ConversationListUICustomSample.class);

        /*
         * 通知栏定制
         */
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                NotificationInitSampleHelper.class);

    }

}
