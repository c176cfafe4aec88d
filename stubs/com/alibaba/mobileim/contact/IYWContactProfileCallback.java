// Stand-in for the Alibaba IM SDK (not served): the app's answer for a contact's name and avatar (null: not known yet).
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);
}
