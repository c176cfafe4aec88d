/*
 * Connects a SettingView to a SettingModel, which it creates itself in the constructor by passing
 * itself in, rather than receiving one through injection. uploadIcon starts the model's upload and
 * hands the result to replaceSubscription. The uploadIconSuc and uploadIconFailed callbacks
 * forward the outcome to the view.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.SettingModel;
import com.lannovia.yihaomei.mvpview.SettingView;

import java.io.File;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingView, SettingModel> implements BaseDataBridge.SettingDataBridge {

    @Inject
    public SettingPresenter(Activity activity) {
        super(activity);
        model = new SettingModel(this);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    public void uploadIcon(File file) {
        replaceSubscription(model.uploadIcon(file));
    }

    @Override
    public void uploadIconSuc(String iconUrl) {
        view.uploadIconSuc(iconUrl);
    }

    @Override
    public void uploadIconFailed() {
        view.uploadIconFail();
    }
}
