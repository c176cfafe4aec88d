/*
 * Connects a SendRoseView with a SendRoseModel. requestPayInfo and submitPayInfo start model work
 * and pass what the model returns to replaceSubscription. The model reports back through the
 * SendRoseDataBridge methods, which forward results and failures to the view, so the view must be
 * set before the model reports back.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.SendRoseModel;
import com.lannovia.yihaomei.mvpview.SendRoseView;

import javax.inject.Inject;

public class SendRosePresenter extends BasePresenter<SendRoseView, SendRoseModel> implements
        BaseDataBridge.SendRoseDataBridge {

    /**
     * Declared here, so the methods below use this field rather than the model field inherited
     * from BasePresenter.
     */
    SendRoseModel model;

    @Inject
    public SendRosePresenter(Activity activity, SendRoseModel model) {
        super(activity);
        this.model = model;
        this.model.attach(this);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }

    @Override
    public void checkPayResult(boolean isOk) {
        view.checkPayResult(isOk);
    }
    
    @Override
    public void addPayInfo(boolean isOk, PayInfo info) {
        view.addPayInfo(isOk, info);
    }

    public void requestPayInfo(String requestInfo){
        replaceSubscription(model.requestPayInfo(requestInfo));
    }
    
    public void submitPayInfo(PayInfo payInfo) {
        replaceSubscription(model.submitPayInfo(payInfo));
    }
}
