package com.lannovia.yihaomei.utils;

import com.lannovia.yihaomei.observable.PayInfoObservable;
import com.lannovia.yihaomei.observable.StringObservable;
import com.lannovia.yihaomei.observable.UserInfoObservable;

/**
 * Process-wide observables made at class load; imUserIdObservable gets the IM user id on login and
 * "" on logout.
 */
public class ServiceHolder {

    public static UserInfoObservable userInfoObservable = new UserInfoObservable();

    public static StringObservable imUserIdObservable = new StringObservable();

    public static PayInfoObservable payInfoObservable = new PayInfoObservable();
}
