/*
 * Handles gift payments for a post and reports the results to the data bridge. submitPayInfo saves
 * a pay record and then points the post's payInfo at it. requestPayInfo signs an
 * alipay.trade.query request, sends it off the main thread and reports on the main thread whether
 * the order is paid. Results reach dataBridge only while it is set, so a cleared bridge drops
 * them.
 */
package com.lannovia.yihaomei.model;

import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.client.ApiClient;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.config.SystemConfig;
import com.lannovia.yihaomei.utils.SignUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendRoseModel extends BaseModel<BaseDataBridge.SendRoseDataBridge> {
    @Inject
    public SendRoseModel() {
    }

    /**
     * Saves the pay record, then makes it the latest pay info of its post. Either failure reports
     * addPayInfo(false, payInfo).
     */
    public Subscription submitPayInfo(final PayInfo payInfo) {
        // The save emits the new objectId. The post update runs only after it, because the post
        // must point at a record that is already saved.
        return payInfo.saveObservable().flatMap(new Func1<String, Observable<Void>>() {
            @Override
            public Observable<Void> call(String objectId) {
                // The id is set on payInfo so that the pointer written into the post refers to
                // this record, and so the bridge receives the saved object.
                payInfo.setObjectId(objectId);
                // A fresh Post_pie with only payInfo set, so the update by objectId changes just
                // that field of the post.
                Post_pie post = new Post_pie();
                post.setPayInfo(payInfo);
                return post.updateObservable(payInfo.getPayPost().getObjectId());
            }
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (dataBridge != null) {
                    dataBridge.addPayInfo(false, payInfo);
                }
            }

            @Override
            public void onNext(Void aVoid) {
                if (dataBridge != null) {
                    dataBridge.addPayInfo(true, payInfo);
                }
            }
        });
    }

    private Map<String, String> buildPayQueryParams(String orderNo) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("format", "json");
        // Formatted with the device's default locale and time zone.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        queryParams.put("timestamp", timestamp);
        queryParams.put("method", "alipay.trade.query");
        queryParams.put("out_trade_no", orderNo);
        String sign = "";
        try {
            // The sign is computed over the four parameters before it is added, so it does not
            // cover itself.
            sign = SignUtil.sign(queryParams, SystemConfig.ALI_SIGN_KEY, "");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        queryParams.put("sign", sign);
        return queryParams;
    }

    /**
     * Paid when the answer's alipay_trade_query_response.trade_status is TRADE_SUCCESS or
     * TRADE_FINISHED; any other answer counts as unpaid.
     */
    private static boolean isPaid(ResponseBody responseBody) throws IOException {
        try {
            // string() consumes the body, so the response can be read only once.
            JSONObject response = new JSONObject(responseBody.string())
                    .getJSONObject("alipay_trade_query_response");
            // optString does not throw when trade_status is missing, so such an answer falls
            // through to false.
            String status = response.optString("trade_status");
            return "TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Asks the open platform whether the order is paid and reports checkPayResult(paid); a failed
     * request reports onFailure.
     */
    public Subscription requestPayInfo(final String orderNo) {
        // defer builds the parameters inside the subscription, so the timestamp and sign are made
        // when the request runs, on the io thread.
        return Observable.defer(new Func0<Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call() {
                return ApiClient.createApiService(AppConfig.baseUrl).checkPayResult(buildPayQueryParams(orderNo));
            }
        }).map(new Func1<ResponseBody, Boolean>() {
            @Override
            public Boolean call(ResponseBody responseBody) {
                try {
                    return isPaid(responseBody);
                } catch (IOException e) {
                    // IOException is a checked exception, so it is wrapped here to reach onError,
                    // which reports onFailure.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (dataBridge != null) {
                            dataBridge.onFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(Boolean paid) {
                        if (dataBridge != null) {
                            dataBridge.checkPayResult(paid);
                        }
                    }
                });
    }
}
