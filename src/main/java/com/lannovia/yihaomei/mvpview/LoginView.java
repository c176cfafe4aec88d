/*
 * Callback delivering the UserInfo of a successful login to the screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.UserInfo;

public interface LoginView extends BaseView {
    void loginSuc(UserInfo userInfo);
}
