package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

/**
 * One uploaded picture. Post pictures are saved with type 1.
 */
public class Pic_info extends BmobObject {
    private String url;
    private Integer type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
