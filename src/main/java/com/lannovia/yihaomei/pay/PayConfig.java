package com.lannovia.yihaomei.pay;

/**
 * Pay settings and default avatars. SplashActivity fills them from the BasicInfo row; each stays
 * null until that row has been read.
 */
public class PayConfig {
    public static final String CHARSET = "utf-8";

    public static String aliPayAppId;
    public static String aliPayNotifyUrl;
    public static String aliPayRsaPrivate;

    public static String boyAvatarObjectId;
    public static String girlAvatarObjectId;
    public static String boyAvatarUrl;
    public static String girlAvatarUrl;
}
