/*
 * Callbacks reporting a payment check result and the outcome of adding a PayInfo record.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.PayInfo;

public interface SendRoseView extends BaseView {
    void checkPayResult(boolean b);
    void addPayInfo(boolean b,PayInfo payInfo);
}
