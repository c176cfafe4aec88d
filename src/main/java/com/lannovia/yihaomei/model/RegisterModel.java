/*
 * Registers a user in two places: the user record is saved to the backend first, then a signed
 * request adds the same user to the IM service. If the IM reply lists no succeeded user id, cannot
 * be read, or either step errors, the bridge gets onFailure and the saved record is deleted.
 * Success reports the saved user, now carrying its objectId, through onSuccess.
 */
package com.lannovia.yihaomei.model;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.client.ApiClient;
import com.lannovia.yihaomei.config.AppConfig;
import com.lannovia.yihaomei.config.SystemConfig;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SignUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterModel extends BaseModel<BaseDataBridge> {
    public RegisterModel(BaseDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }

    /**
     * Builds the form parameters for the IM user-add call: a fixed format and method, the current
     * local time as "yyyy-MM-dd HH:mm:ss", and a userinfos JSON with id, password, nick, icon url,
     * phone and gender taken from the user.
     */
    private Map<String, String> buildImRegisterParams(UserInfo user) {
        Map<String, String> registerParams = new HashMap<>();

        registerParams.put("app_key", "");

        registerParams.put("sign_method", "");

        registerParams.put("format", "json");

        registerParams.put("", "2.0");

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        registerParams.put("timestamp", timestamp);

        registerParams.put("method", "taobao.openim.users.add");
        JSONObject objReg = new JSONObject();
        try {
            objReg.put("userid", user.getObjectId());
            objReg.put("password", user.getPwd());
            objReg.put("nick", user.getUserNick());
            // The user must carry a user_icon, because getUrl() is called on it directly.
            objReg.put("icon_url", user.getUser_icon().getUrl());
            objReg.put("mobile", user.getPhone());
            objReg.put("gender",user.getSex()==1?"":"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        registerParams.put("userinfos", objReg.toString());
        String sign = "";
        try {
            // SignUtil.sign is given the map before the "sign" entry is added, so every parameter
            // put above is part of its input.
            sign = SignUtil.sign(registerParams, SystemConfig.ALI_SIGN_KEY, "");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        registerParams.put("sign", sign);
        return registerParams;
    }
    /**
     * Deletes the user's backend record. The listener ignores the outcome, so a failed delete is
     * not reported.
     */
    private void deleteUser(UserInfo userInfo){
        userInfo.setObjectId(userInfo.getObjectId());
        userInfo.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {

            }
        });
    }

    public Subscription register(final UserInfo user) {
        return user.saveObservable().flatMap(new Func1<String, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(String o) {
                return onSaved(o);
            }
            private Observable<ResponseBody> onSaved(String s){
                // The id returned by the save is put on the user, so the IM request uses it as
                // userid and a later delete can target this record.
                user.setObjectId(s);
                // The IM call is made on the io scheduler and its reply is observed on the Android
                // main thread.
                return ApiClient.createApiService(AppConfig.baseUrl).addIMuser(buildImRegisterParams(user))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

            }
        }).subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                onRegistered(responseBody);

            }
            private void onRegistered(ResponseBody responseBody){
                // When the bridge is detached, the reply is not read and no cleanup runs.
                if (dataBridge!=null){
                    try{
                        String response = responseBody.string();
                        LogUtil.debug("!!!!!!!!!!!!!!!!!!!!!!!responseBody-------------------------->" + response);
                        JSONObject responseObject = new JSONObject(response);
                        JSONObject addResponseObject = responseObject.getJSONObject("openim_users_add_response");
                        JSONArray success = addResponseObject.getJSONObject("uid_succ").getJSONArray("string");

                        // A non-empty uid_succ.string array in the add response counts as success.
                        // An empty array leads to onFailure and the delete.
                        if (success.length() > 0) {
                            dataBridge.onSuccess(user);
                        } else {
                            dataBridge.onFailure(new Throwable("注册失败，请重新尝试"));
                            deleteUser(user);
                        }
                    }catch (JSONException e){
                        dataBridge.onFailure(new Throwable("注册失败，请重新尝试"));
                        deleteUser(user);
                        e.printStackTrace();
                    }catch (IOException e){
                        dataBridge.onFailure(new Throwable("注册失败，请重新尝试"));
                        deleteUser(user);
                        e.printStackTrace();
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onRegisterError(throwable);
            }
            private void onRegisterError(Throwable throwable){
                // Runs for an error from either the save or the IM call, and passes the original
                // throwable on unchanged.
                dataBridge.onFailure(throwable);
                deleteUser(user);
            }
        });
    }
}
