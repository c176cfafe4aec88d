/*
 * Performs the same city lookup as the add flow, plus an update of an existing Post_pie, reporting
 * to an AddPieDataBridge. The constructor sets no bridge, so one must be supplied with attach()
 * before results arrive.
 */
package com.lannovia.yihaomei.model;

import android.util.Log;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.bean.City;
import com.lannovia.yihaomei.bean.Post_pie;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.Subscriber;

public class EditPieModel extends BaseModel<BaseDataBridge.AddPieDataBridge> {
    @Inject
    public EditPieModel(){}

    /**
     * Takes the objectId of the oldest City whose "id" field equals the argument and hands it to
     * getCitySuc. Query errors go to getCityFailed.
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
    public Subscription updatePie(Post_pie post_pie){
        // Writes post_pie over the record with its own objectId, so the object must already carry
        // one. Success is reported through the same addPieSuccess callback used for a new post.
        return post_pie.updateObservable(post_pie.getObjectId()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                dataBridge.onFailure(throwable);
            }

            @Override
            public void onNext(Void aVoid) {
                onUpdated(aVoid);
            }
            private void onUpdated(Void aVoid){
                if (dataBridge!=null){
                    dataBridge.addPieSuccess();
                }
            }
        });
    }
}
