/*
 * Runs a login query through LoginModel and hands the view the first user it returns, or the
 * error.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.LoginModel;
import com.lannovia.yihaomei.mvpview.LoginView;

import java.util.ArrayList;

public class LoginPresenter extends BasePresenter<LoginView,LoginModel> implements BaseDataBridge{


    public LoginPresenter(LoginView view, Context context) {
        super(view, context);
        model = new LoginModel(this);
    }

    public void login(String userName,String pwd){
        // A second login call cancels one still pending.
        replaceSubscription(model.login(userName,pwd));
    }

    public void handleUsers(ArrayList<UserInfo> userList){

        // Only the first user is used; an empty list throws IndexOutOfBoundsException here instead
        // of reaching loadFailure.
        view.loginSuc(userList.get(0));
    }


    @Override
    public void onSuccess(Object o) {
        handleUsers((ArrayList<UserInfo>) o);
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }
}
