/*
 * Callback delivering a list of nearby UserInfo entries to the screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.UserInfo;

import java.util.ArrayList;

public interface NearByView extends BaseView {
    void setUserList(ArrayList<UserInfo>userList);
}
