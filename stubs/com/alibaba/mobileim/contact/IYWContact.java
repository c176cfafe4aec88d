// Stand-in for the Alibaba IM SDK (not served): a contact as the kit shows it.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
