/*
 * Stores the app's shared settings as one BmobObject record: payment-service strings, an IM secret
 * and a default avatar picture for each sex, each reached through a plain getter and setter pair
 * with no checks or defaults.
 */
package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

public class BasicInfo extends BmobObject{

    /**
     * The field names, capitals and underscores included, are the keys the Bmob SDK reads and
     * writes, so renaming one breaks the link to stored data; the setters rename only their
     * parameter.
     */
    private String AliPayAPPID;
    private String AliPay_RSA_PRIVATE;
    private String AliPay_NOTIFY_URL;
    private Pic_info girl_avatar;
    private Pic_info boy_avatar;


    private String AliIMSecret;//阿里IM密匙


    public String getAliPayAPPID() {
        return AliPayAPPID;
    }

    public void setAliPayAPPID(String aliPayAPPID) {
        AliPayAPPID = aliPayAPPID;
    }

    public String getAliPay_RSA_PRIVATE() {
        return AliPay_RSA_PRIVATE;
    }

    public void setAliPay_RSA_PRIVATE(String aliPay_RSA_PRIVATE) {
        AliPay_RSA_PRIVATE = aliPay_RSA_PRIVATE;
    }

    public String getAliPay_NOTIFY_URL() {
        return AliPay_NOTIFY_URL;
    }

    public void setAliPay_NOTIFY_URL(String aliPay_NOTIFY_URL) {
        AliPay_NOTIFY_URL = aliPay_NOTIFY_URL;
    }

    public Pic_info getGirl_avatar() {
        return girl_avatar;
    }

    public void setGirl_avatar(Pic_info girl_avatar) {
        this.girl_avatar = girl_avatar;
    }

    public Pic_info getBoy_avatar() {
        return boy_avatar;
    }

    public void setBoy_avatar(Pic_info boy_avatar) {
        this.boy_avatar = boy_avatar;
    }

    public String getAliIMSecret() {
        return AliIMSecret;
    }

    public void setAliIMSecret(String aliIMSecret) {
        AliIMSecret = aliIMSecret;
    }
}
