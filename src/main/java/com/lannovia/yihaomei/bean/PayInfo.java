/*
 * One payment record saved through BmobObject, linking the paying UserInfo, the receiving UserInfo
 * and a Post_pie with amounts, text, an order number and status codes. RoseListPresenter loads
 * lists of these either for one Post_pie or for an integer type, a page at a time.
 */
package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

public class PayInfo extends BmobObject {

    /**
     * Every numeric field is boxed, so it stays null until set; code that unboxes type or a status
     * into an int must check for null first or it throws NullPointerException.
     */
    private Integer type;

    private Integer sendNumber;

    private Integer checkStatus;

    /**
     * sendMoney is a Double while UserInfo.money is an Integer, so moving an amount between them
     * needs an explicit conversion.
     */
    private Double sendMoney;

    private UserInfo payUser;

    private Post_pie payPost;

    private String payText;

    private String orderNo;

    private UserInfo receiveUser;

    private Integer operateStatus;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSendNumber() {
        return sendNumber;
    }

    public void setSendNumber(Integer sendNumber) {
        this.sendNumber = sendNumber;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Double getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(Double sendMoney) {
        this.sendMoney = sendMoney;
    }

    public UserInfo getPayUser() {
        return payUser;
    }

    public void setPayUser(UserInfo payUser) {
        this.payUser = payUser;
    }

    public Post_pie getPayPost() {
        return payPost;
    }

    public void setPayPost(Post_pie payPost) {
        this.payPost = payPost;
    }

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public UserInfo getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(UserInfo receiveUser) {
        this.receiveUser = receiveUser;
    }

    public Integer getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }
}
