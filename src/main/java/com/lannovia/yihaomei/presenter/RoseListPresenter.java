/*
 * Loads pages of PayInfo records, either for one Post_pie or for an integer type, through
 * RoseListModel, and shows the list through setPayInfoList or passes the error to the view.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.RoseListModel;
import com.lannovia.yihaomei.mvpview.RoseListView;

import java.util.List;

import javax.inject.Inject;

public class RoseListPresenter extends BasePresenter<RoseListView,RoseListModel> implements BaseDataBridge.RoseListDataBridge {

  RoseListModel roseListModel;

    @Inject
    public RoseListPresenter(Activity activity, RoseListModel roseListModel) {
        super( activity);
        this.roseListModel=roseListModel;
        // Setting model as well lets release detach this model.
        this.model=roseListModel;

        this.roseListModel.attach(this);
    }
    public void loadPayInfosByPost(Post_pie pie,int page){
        // Both loaders share one slot, so switching between them cancels the pending load.
        replaceSubscription(roseListModel.loadPayInfosByPost(pie,page));
    }

    public void loadPayInfos(int type,int page){
        replaceSubscription(roseListModel.loadPayInfos(type,page));
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }

    /**
     * Lists reach the view through setPayInfoList; this generic callback passes nothing on.
     */
    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void setPayInfoList(List<PayInfo> infos) {
        view.setPayInfoList(infos);
    }
}
