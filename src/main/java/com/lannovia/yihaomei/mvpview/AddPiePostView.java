/*
 * Callbacks a presenter uses to report city lookup and pie-post outcomes.
 */
package com.lannovia.yihaomei.mvpview;

public interface AddPiePostView extends BaseView {
    void getCitySuc(String s);
    void getCityFailed();
    void addPieSuc();
}
