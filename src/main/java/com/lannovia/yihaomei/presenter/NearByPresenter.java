/*
 * Asks NearbyUsersModel for users of a given sex near a longitude and latitude, then shows the
 * returned list or passes the error to the view.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.NearbyUsersModel;
import com.lannovia.yihaomei.mvpview.NearByView;

import java.util.ArrayList;

public class NearByPresenter extends BasePresenter<NearByView,NearbyUsersModel> implements BaseDataBridge{

    public NearByPresenter(NearByView view, Context context) {
        super(view, context);
        model = new NearbyUsersModel(this);
    }

    public void loadNearUsers(Context context, int sex, String lng, String lat){
        // Coordinates go through as strings; a new search cancels one still pending.
        replaceSubscription(model.loadNearbyUsers(context,sex,lng,lat));
    }

    public void showUsers(ArrayList<UserInfo> users){
        view.setUserList(users);
    };

    @Override
    public void onSuccess(Object o) {
        // The result must be an ArrayList, or this cast throws ClassCastException.
        showUsers((ArrayList<UserInfo>) o);
    }

    /**
     * Errors go on to the view's loadFailure.
     */
    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }
}
