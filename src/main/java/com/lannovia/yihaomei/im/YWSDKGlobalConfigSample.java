/*
 * Turns on a set of IM SDK features by overriding the global config bound in AdviceRegistry. These
 * are tribe @ mentions, compressed contact avatars, auto login, typing status, read receipts,
 * drafts and blacklist, plus an interval for re-fetching contact profiles. Every switch returns a
 * constant, so changing a feature means editing its return value. getInstance lazily builds a
 * separate instance for direct access.
 */
package com.lannovia.yihaomei.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * 开启相关功能配置。
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig{

    /**
     * Volatile, so the double-checked getInstance hands other threads a fully constructed
     * instance.
     */
    public static volatile YWSDKGlobalConfigSample mInstance = null;

    /**
     * Public: the SDK builds the advice bound in AdviceRegistry through it.
     */
    public YWSDKGlobalConfigSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 用于外部访问的实例
     */
    public static YWSDKGlobalConfigSample getInstance() {
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfigSample.class) {
                if (mInstance == null) {
                    // Built with a null pointcut, unlike the instance the SDK builds from the
                    // binding.
                    mInstance = new YWSDKGlobalConfigSample(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启群聊中@相关功能
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }

    /**
     * 开始压缩联系人的头像
     */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 过多长时间后需要重新拉取就绪联系人的信息（头像，nick等）
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        return 86400L;
    }

    /**
     * 开启自动登录功能
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }
    
    /**
     * 开启对方是否输入中
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }
    
    /**
     * 开启消息已读反馈功能
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 开启聊天输入框内容本地缓存功能
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * 开启黑名单功能
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }
}
