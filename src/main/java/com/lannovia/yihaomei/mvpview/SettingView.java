/*
 * Callbacks reporting whether an icon upload succeeded, with its URL on success.
 */
package com.lannovia.yihaomei.mvpview;

public interface SettingView extends BaseView{
    void uploadIconSuc(String iconUrl);
    void uploadIconFail();
}
