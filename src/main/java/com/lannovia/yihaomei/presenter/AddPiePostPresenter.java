/*
 * Links the add-post screen to AddPieModel: saving a Post_pie and looking up a city id start here,
 * and the model answers through the AddPieDataBridge callbacks, which pass each result to the
 * view.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.AddPieModel;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.mvpview.AddPiePostView;

public class AddPiePostPresenter extends BasePresenter<AddPiePostView,AddPieModel> implements BaseDataBridge.AddPieDataBridge{

    public AddPiePostPresenter(AddPiePostView view, Context context) {
        super(view, context);
        // The model gets this presenter as its bridge, so its results reach the callbacks below.
        model=new AddPieModel(this);
    }
    public void addPiePost(Post_pie post_pie){
        replaceSubscription(model.savePie(post_pie));
    }

    public void getCity(String city){
        // Shares the one subscription slot with addPiePost, so a city lookup cancels a save still
        // pending.
        replaceSubscription(model.queryCityId(city));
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
