/*
 * Logs a user in by matching phone and hashed password, then writes a fresh token to the matched
 * record. The users field keeps the query result so the final subscriber can pass it to onSuccess
 * after the token update has finished.
 */
package com.lannovia.yihaomei.model;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Func1;

public class LoginModel extends BaseModel<BaseDataBridge> {
    private List<UserInfo> users = new ArrayList<UserInfo>();
    public LoginModel(BaseDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }
    public Subscription login(String phone, String pwd){
        LogUtil.debug("问题的根本原因在于调用了2次？？？？？");
        final String token = AppUtil.randomUuid();
        BmobQuery<UserInfo> userQuery_login = new BmobQuery<UserInfo>();
        userQuery_login.addWhereEqualTo("phone",phone);
        // The stored password is compared against the MD5 hex digest of the entered one, so the
        // query carries only the digest and not the plain password.
        userQuery_login.addWhereEqualTo("pwd",AppUtil.md5Hex(pwd));
        userQuery_login.include("user_icon");
        return userQuery_login.findObjectsObservable(UserInfo.class).flatMap(new Func1<List<UserInfo>, Observable<Void>>() {
            @Override
            public Observable<Void> call(List<UserInfo> userInfos) {
                return applyUsers(userInfos);
            }
            // Keeps the whole result list, puts the new token on the first user, and saves that
            // user by its objectId. The login result is the list, not a single user.
            private Observable<Void> applyUsers(List<UserInfo> userInfos) {
                users = userInfos;
                users.get(0).setToken(token);
               return userInfos.get(0).updateObservable(userInfos.get(0).getObjectId());
            }
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                LogUtil.debug("login onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.debug("login throwable");
                dataBridge.onFailure(throwable);
            }

            @Override
            public void onNext(Void aVoid) {
                onUpdated(aVoid);
            }
            private void onUpdated(Void aVoid){
                LogUtil.debug("login onNext list.size()=======" + users.size());
                // Success is reported only after the token update emits, and only while a bridge
                // is attached and the list is non-empty.
                if (dataBridge!=null&&users.size()>0){
                    dataBridge.onSuccess(users);
                }
            }
        });

    }
}
