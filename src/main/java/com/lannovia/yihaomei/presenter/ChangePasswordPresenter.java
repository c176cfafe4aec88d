/*
 * Sends a phone number and new password to ChangePasswordModel and passes the result or error to
 * the view's onSuc or onException.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.ChangePasswordModel;
import com.lannovia.yihaomei.mvpview.BaseView;

import javax.inject.Inject;

public class ChangePasswordPresenter extends BasePresenter<BaseView,ChangePasswordModel> implements BaseDataBridge {

  ChangePasswordModel changePasswordModel;


    @Inject
    public ChangePasswordPresenter( Activity activity,  ChangePasswordModel changePasswordModel) {
        super(activity);
        this.changePasswordModel=changePasswordModel;
        // Both fields point at the same model, so release, which reads model, detaches the one
        // this class uses.
        this.model=changePasswordModel;

        // attach makes this presenter the model's bridge; view is set later through attachView.
        this.changePasswordModel.attach(this);
    }



    public void request(String phone,String password){
        replaceSubscription(changePasswordModel.changePassword(phone,password));
    }

    @Override
    public void onSuccess(Object o) {
        view.onSuc(o);
    }

    @Override
    public void onFailure(Throwable e) {
        view.onException(e);
    }
}
