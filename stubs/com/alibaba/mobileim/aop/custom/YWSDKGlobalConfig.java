// Stand-in for the Alibaba IM SDK (not served): base of the app's global switches.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public long getReadyProfileReUpdateTimeGap() {
        return 0L;
    }

    public boolean enableAutoLogin() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    public boolean enableConversationDraft() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }
}
