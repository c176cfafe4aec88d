/*
 * Uploads a picture file and makes it the logged-in user's icon through three chained asynchronous
 * Bmob steps. The batch upload emits the file's URL, saving a Pic_info with that URL emits its
 * objectId, and an update of the user's row sets user_icon to that picture. Outcomes go back
 * through the SettingDataBridge passed to the constructor, and a null bridge drops them. The
 * caller gets the chain's Subscription and can unsubscribe it.
 */
package com.lannovia.yihaomei.model;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadBatchListener;

import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.Pic_info;
import com.lannovia.yihaomei.bean.UserInfo;

import java.io.File;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingModel extends BaseModel<BaseDataBridge.SettingDataBridge> {
    public SettingModel(BaseDataBridge.SettingDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }

    /**
     * Uploads the file, saves a Pic_info row for it and points the current user's user_icon at
     * that row. The logged-in UserInfo gets the new icon before uploadIconSuc(url).
     */
    public Subscription uploadIcon(final File file) {
        // The steps and the subscriber all share this Pic_info: the first flatMap sets its url,
        // the second its objectId, and onNext stores it on the user, so the steps must run in this
        // order.
        final Pic_info pic = new Pic_info();
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(final Emitter<String> emitter) {
                // A one-element path array is uploaded, so a single URL is expected back.
                BmobFile.uploadBatch(new String[]{file.getAbsolutePath()}, new UploadBatchListener() {
                    @Override
                    public void onSuccess(List<BmobFile> files, List<String> urls) {
                        // Only a single returned URL is passed on; for any other count this
                        // callback emits nothing.
                        if (urls.size() == 1) {
                            emitter.onNext(urls.get(0));
                            emitter.onCompleted();
                        }
                    }

                    @Override
                    public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

                    }

                    @Override
                    public void onError(int statuscode, String errormsg) {
                        // The status code is not put into the Throwable, so the subscriber sees
                        // only errormsg.
                        emitter.onError(new Throwable(errormsg));
                    }
                });
            }
        }, Emitter.BackpressureMode.NONE).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String url) {
                pic.setUrl(url);
                // saveObservable emits the new row's objectId, which the next step needs before it
                // can link the picture.
                return pic.saveObservable();
            }
        }).flatMap(new Func1<String, Observable<Void>>() {
            @Override
            public Observable<Void> call(String objectId) {
                pic.setObjectId(objectId);
                // A fresh UserInfo with only user_icon set serves as the update for the row named
                // by the logged-in user's objectId.
                UserInfo user = new UserInfo();
                user.setUser_icon(pic);
                return user.updateObservable(YhmApplication.getInstance().getUserInfo().getObjectId());
            }
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failure in the upload, the save or the update ends up here.
                if (dataBridge != null) {
                    dataBridge.uploadIconFailed();
                }
            }

            @Override
            public void onNext(Void aVoid) {
                // The cached user is changed only once the server update has succeeded, so it
                // never runs ahead of the backend.
                YhmApplication.getInstance().getUserInfo().setUser_icon(pic);
                if (dataBridge != null) {
                    dataBridge.uploadIconSuc(pic.getUrl());
                }
            }
        });
    }
}
