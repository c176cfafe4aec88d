package com.lannovia.yihaomei.config;

public class SystemConfig {
    /**
     * Secret that signs the open-platform requests (SignUtil.sign).
     */
    public static final String ALI_SIGN_KEY = "YOUR_ALI_SIGN_KEY";
}
