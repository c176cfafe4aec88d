/*
 * Carries the subject and total amount, as strings, that PayParamBuilder copies into the Alipay
 * business content. toString prints every field, labelling subject as name and totalAmount as
 * total.
 */
package com.lannovia.yihaomei.pay;

public class PayInfo2 {
    public static String TYPE_DEFAULT = "0";
    public static String TYPE_ALT = "1";

    private String type = null;
    private String subject = null;
    private String totalAmount = null;
    private String detail = null;
    private String custom = null;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * The amount is stored as given; no parsing or checking happens here, and the builder puts it
     * into total_amount unchanged.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        return "PayInfoV2 [type=" + type + ", name=" + subject + ", total="
                + totalAmount + ", detail=" + detail + ", custom=" + custom
                + "]";
    }

}
