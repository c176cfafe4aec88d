/*
 * Callback delivering the UserInfo produced by registration to the screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.UserInfo;

public interface RegistView extends BaseView{
    void reg(UserInfo userInfo);
}
