package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.ChangePasswordModel;
import com.lannovia.yihaomei.mvpview.BaseView;

import javax.inject.Inject;

/**
 * Injected presenter for changing the password. The view must be attached before a result arrives.
 */
public class GenericPresenter extends BasePresenter<BaseView,ChangePasswordModel> implements BaseDataBridge {

  ChangePasswordModel model3;


    @Inject
    public GenericPresenter( Activity activity,  ChangePasswordModel model3) {
        super(activity);
        this.model3=model3;
        this.model=model3;

        this.model3.attach(this);
    }



    /**
     * A second call cancels a change that is still pending.
     */
    public void request(String oldPwd,String newPwd){
        replaceSubscription(model3.changePassword(oldPwd,newPwd));
    }

    /**
     * Passes the model's raw result to the view unchanged.
     */
    @Override
    public void onSuccess(Object o) {
        view.onSuc(o);
    }

    @Override
    public void onFailure(Throwable e) {
        view.onException(e);
    }
}
