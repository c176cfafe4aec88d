/*
 * Finds up to 50 users with status 1 near a given point, optionally limited to one sex, and hands
 * the list to the bridge's onSuccess.
 */
package com.lannovia.yihaomei.model;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobGeoPoint;

import com.lannovia.yihaomei.bean.UserInfo;

import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class NearbyUsersModel extends BaseModel<BaseDataBridge> {
    public NearbyUsersModel(BaseDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }
    public Subscription loadNearbyUsers(Context context,int sex,String lng,String lat){
        // Coordinates arrive as strings. A non-numeric value makes parseDouble throw here, before
        // any query is started.
        double longitude = Double.parseDouble(lng);
        double latitude = Double.parseDouble(lat);
        BmobQuery<UserInfo> nearQuery = new BmobQuery<UserInfo>();
        // BmobGeoPoint takes longitude first, then latitude.
        nearQuery.addWhereNear("location", new BmobGeoPoint(longitude, latitude));
        nearQuery.setLimit(50);
        // A value of -1 means any sex: sex=-1 adds no sex clause, while sex=0 keeps only users
        // whose sex is 0.
        if (sex!=-1){
            nearQuery.addWhereEqualTo("sex",sex);
        }
        // Includes each user's user_icon object with the result.
        nearQuery.include("user_icon");
        nearQuery.addWhereEqualTo("status",1);
        return nearQuery.findObjectsObservable(UserInfo.class).subscribe(new Subscriber<List<UserInfo>>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable throwable) {
                if (dataBridge!=null){
                    dataBridge.onFailure(throwable);
                }
            }
            @Override
            public void onNext(List<UserInfo> user_list) {
                onUsersLoaded(user_list);
            }
            private void onUsersLoaded(List<UserInfo> user_list){
                if (dataBridge!=null){
                    dataBridge.onSuccess(user_list);
                }
            }
        });
    }
}
