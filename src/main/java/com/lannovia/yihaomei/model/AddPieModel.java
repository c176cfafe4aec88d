/*
 * Looks up a city record and saves a new Post_pie through Bmob, reporting each result to an
 * AddPieDataBridge. Both methods start an Rx subscription and return it so the caller can
 * unsubscribe. Results reach the bridge only through the subscriber callbacks.
 */
package com.lannovia.yihaomei.model;

import android.util.Log;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.bean.City;
import com.lannovia.yihaomei.bean.Post_pie;

import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class AddPieModel extends BaseModel<BaseDataBridge.AddPieDataBridge>{
    public AddPieModel(BaseDataBridge.AddPieDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }

    /**
     * Queries City rows whose "id" field equals the given string, oldest createdAt first, and
     * passes the objectId of the first row to getCitySuc. Any query error goes to getCityFailed
     * instead.
     */
    public Subscription queryCityId(String cityName){
        BmobQuery<City> cityQuery = new BmobQuery<City>();
        cityQuery.addWhereEqualTo("id",cityName);
        cityQuery.order("createdAt");
        return cityQuery.findObjectsObservable(City.class).subscribe(new Subscriber<List<City>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dataBridge.getCityFailed();
            }

            @Override
            public void onNext(List<City> cities) {
                onCitiesLoaded(cities);
            }
            private void onCitiesLoaded(List<City> cities){
                Log.i("bmob",""+cities.size());
                dataBridge.getCitySuc(cities.get(0).getObjectId());
            }
        });
    }
    /**
     * Saves post_pie as a new record. The emitted string is not used, and success is signalled by
     * addPieSuccess only while a bridge is attached.
     */
    public Subscription savePie(Post_pie post_pie){
        return post_pie.saveObservable().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dataBridge.onFailure(throwable);
            }

            @Override
            public void onNext(String s) {
                onSaved(s);
            }
            private void onSaved(String s){
                if (dataBridge!=null){
                    dataBridge.addPieSuccess();
                }
            }
        });
}
}
