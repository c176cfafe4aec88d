/*
 * Pushes a UserInfo to registered observers, or through postRefresh a notification with a null
 * argument as a bare refresh signal.
 */
package com.lannovia.yihaomei.observable;

import com.lannovia.yihaomei.bean.UserInfo;

import java.util.Observable;

public class UserInfoObservable extends Observable {
    public void postUserInfo(UserInfo userInfo){
        setChanged();
        notifyObservers(userInfo);
    }
    public void postRefresh(){
        setChanged();
        notifyObservers();
    }
}
