/*
 * Changes a user's password both in the IM service and in the backend user table, as one Rx chain.
 * changePassword finds the user by phone and sends a signed update to the IM service. Only when
 * that reply lists a succeeded user id does it write the new password and a fresh token to the
 * backend record. The user field carries the looked-up record to the last step, where it is stored
 * on the application and passed to onSuccess.
 */
package com.lannovia.yihaomei.model;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.client.ApiClient;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.config.SystemConfig;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SignUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChangePasswordModel extends BaseModel<BaseDataBridge> {
    /**
     * Set by the first step of changePassword and read by the later steps, so one instance should
     * not run two changes at once.
     */
    private UserInfo user = new UserInfo();

    @Inject
    public ChangePasswordModel() {
    }

    /**
     * Builds the form parameters for the IM user-update call: a fixed format and method, the
     * current local time as "yyyy-MM-dd HH:mm:ss", and a userinfos JSON object holding the user id
     * and new password.
     */
    private Map<String, String> buildImUpdateParams(String objectId, String password) {
        Map<String, String> updateParams = new HashMap<>();
        updateParams.put("app_key", "");
        updateParams.put("sign_method", "");

        updateParams.put("format", "json");

        updateParams.put("", "2.0");
        String timestamp = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date());
        updateParams.put("timestamp", timestamp);
        updateParams.put("method", "taobao.openim.users.update");

        JSONObject objUpdate = new JSONObject();
        try {
            objUpdate.put("userid", objectId);
            objUpdate.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateParams.put("userinfos", objUpdate.toString());
        // The map is handed to SignUtil.sign before the "sign" entry exists, so any other
        // parameter must be put above this point to be part of the signing input.
        String sign = "";
        try {
            sign = SignUtil.sign(updateParams, SystemConfig.ALI_SIGN_KEY, "");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        updateParams.put("sign", sign);
        return updateParams;
    }

    public Subscription changePassword(String phone, final String password) {
        // One random token is made per call and written both to the looked-up user and to the
        // backend update.
        final String token = AppUtil.randomUuid();
        BmobQuery<UserInfo> userQuery = new BmobQuery<UserInfo>();
        userQuery.addWhereEqualTo("phone", phone);

        return userQuery.findObjectsObservable(UserInfo.class).flatMap(new Func1<List<UserInfo>, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(List<UserInfo> userInfos) {
                return updateIm(userInfos);
            }
            private Observable<ResponseBody> updateIm(List<UserInfo> userInfos) {
                // Takes the first user matching the phone and sets the new password and token on
                // that local object, which later becomes the success result.
                user = userInfos.get(0);
                user.setPwd(password);
                user.setToken(token);
                // The IM request runs on the io scheduler and its reply is delivered on the
                // Android main thread.
                return ApiClient.createApiService(AppConfig.baseUrl).addIMuser(buildImUpdateParams(user.getObjectId(),user.getPwd()))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        }).flatMap(new Func1<ResponseBody, Observable<Void>>() {
            @Override
            public Observable<Void> call(ResponseBody responseBody) {
                return updateUser(responseBody);
            }
            private Observable<Void> updateUser(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject updateResponseObject = responseObject.getJSONObject("openim_users_update_response");
                    // Success means the uid_succ.string array in the reply is non-empty. A missing
                    // key throws JSONException and falls through to the error below.
                    JSONArray success = updateResponseObject.getJSONObject("uid_succ").getJSONArray("string");
                    if (success.length() > 0) {
                        LogUtil.debug("IM的密码修改成功");
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPwd(password);
                        userInfo.setToken(token);
                        // Only the new password and token are set on this fresh object, which is
                        // applied to the looked-up user's objectId.
                        return userInfo.updateObservable(user.getObjectId());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return Observable.error(new Throwable("IM的密码修改失败"));
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onPasswordUpdated(aVoid);
            }
            private void onPasswordUpdated(Void aVoid){
                LogUtil.debug("用户的密码修改成功");
                YhmApplication.getInstance().setUserInfo(user);
                dataBridge.onSuccess(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onUpdateError(throwable);
            }
            private void onUpdateError(Throwable throwable){
                // The original throwable is dropped, and the bridge receives the same fixed
                // message for every failure.
                dataBridge.onFailure(new Throwable("服务器开小差了，请重新尝试"));
            }
        });

    }
}
