package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

/**
 * A post. Author, city and the latest payInfo are Bmob pointers. Status: 1 pending check,
 * 2 published, 3 refused (see refuseReason), 4 closed. Type: 1 find-boy board, 2 find-girl board.
 */
public class Post_pie extends BmobObject {
    private String title;
    private String content;
    /**
     * Picture URLs joined with commas.
     */
    private String pics;
    private UserInfo author;
    private City city;
    /**
     * Wrapper types, so an update sends only the fields that were set.
     */
    private Integer status;
    private Integer type;
    private String refuseReason;
    private PayInfo payInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public UserInfo getAuthor() {
        return author;
    }

    public void setAuthor(UserInfo author) {
        this.author = author;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
