/*
 * Callback delivering a list of PayInfo records to the rose list screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.PayInfo;

import java.util.List;

public interface RoseListView extends BaseView {
    void setPayInfoList(List<PayInfo>list);
}
