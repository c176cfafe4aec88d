/*
 * Backs the edit-post screen with EditPieModel: updating a Post_pie or looking up a city id starts
 * here, and the model reports through AddPieDataBridge, reusing the add-post view's callbacks.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.EditPieModel;
import com.lannovia.yihaomei.mvpview.AddPiePostView;

import javax.inject.Inject;

public class ModifyPostPiePresenter extends BasePresenter<AddPiePostView,EditPieModel> implements BaseDataBridge.AddPieDataBridge {

   /**
    * Every request in this class goes through this field, set by the injected constructor.
    */
   EditPieModel editPieModel;


    @Inject
    public ModifyPostPiePresenter(Activity activity,EditPieModel editPieModel) {
        super(activity);
        this.editPieModel=editPieModel;
        // attach makes this presenter the model's bridge; the view comes later from attachView.
        this.editPieModel.attach(this);
    }


    public void modifyPiePost(Post_pie post_pie){
        replaceSubscription(editPieModel.updatePie(post_pie));
    }

    /**
     * Shares the subscription slot with modifyPiePost. Each call cancels the other if it is still
     * pending.
     */
    public void getCity(String city){
        replaceSubscription(editPieModel.queryCityId(city));
    }

    /**
     * An edit success is reported with the same addPieSuc call as a new post.
     */
    @Override
    public void onSuccess(Object o) {
        view.addPieSuc();
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }

    @Override
    public void getCityFailed() {
        view.getCityFailed();
    }

    @Override
    public void addPieSuccess() {
        view.addPieSuc();
    }

    @Override
    public void getCitySuc(String city) {
        view.getCitySuc(city);
    }
}
