// Stand-in for the Alibaba IM SDK (not served): login and logout always succeed.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    public void login(YWLoginParam param, IWxCallback callback) {
        YWAPI.log("login " + param.userId);
        YWAPI.postSuccess(callback);
    }

    public void logout(IWxCallback callback) {
        YWAPI.postSuccess(callback);
    }
}
