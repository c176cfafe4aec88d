/*
 * Registers a UserInfo through RegisterModel and gives the view the UserInfo the model returns, or
 * the error.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.RegisterModel;
import com.lannovia.yihaomei.mvpview.RegistView;

public class RegistPresenter extends BasePresenter<RegistView,RegisterModel> implements BaseDataBridge {


    public RegistPresenter(RegistView view, Context context) {
        super(view, context);
        model = new RegisterModel(this);
    }

    public void register(UserInfo userInfo){
        // A second register call cancels one still pending.
        replaceSubscription(model.register(userInfo));
    }

    public void onRegistered(UserInfo userInfo){
        view.reg(userInfo);
    }

    @Override
    public void onSuccess(Object o) {
        // The model must hand back a UserInfo; any other object throws ClassCastException here.
        onRegistered((UserInfo) o);
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }
}
