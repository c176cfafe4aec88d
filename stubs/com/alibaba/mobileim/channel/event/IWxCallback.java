// Stand-in for the Alibaba IM SDK (not served): result callback of login, logout and contact settings.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
