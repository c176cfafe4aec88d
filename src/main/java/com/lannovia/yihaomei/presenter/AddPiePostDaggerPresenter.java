package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.EditPieModel;
import com.lannovia.yihaomei.mvpview.AddPiePostView;

import javax.inject.Inject;

/**
 * Injected presenter for editing a post. The view is null until attachView is called, so no
 * request may complete before that.
 */
public class AddPiePostDaggerPresenter extends BasePresenter<AddPiePostView,EditPieModel> implements BaseDataBridge.AddPieDataBridge {

   /**
    * The model is kept here, not in the inherited model field, which stays null.
    */
   EditPieModel model2;


    @Inject
    public AddPiePostDaggerPresenter(Activity activity,EditPieModel model2) {
        super(activity);
        this.model2=model2;
        this.model2.attach(this);
    }


    /**
     * Uses updatePie, so this changes an existing post rather than creating one.
     */
    public void addPiePost(Post_pie post_pie){
        replaceSubscription(model2.updatePie(post_pie));
    }

    /**
     * Shares the subscription slot with addPiePost. Each call cancels the other if it is still
     * pending.
     */
    public void getCity(String city){
        replaceSubscription(model2.queryCityId(city));
    }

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
