/*
 * Defines the callbacks that models use to hand results back. Every bridge has a generic success
 * and a failure method, and each nested interface adds the results that one screen's model
 * reports.
 */
package com.lannovia.yihaomei.model;

import com.lannovia.yihaomei.bean.Comment_pie;
import com.lannovia.yihaomei.bean.PayInfo;

import java.util.List;

public interface BaseDataBridge<T>{
    public void onSuccess(T t);
    public void onFailure(Throwable throwable);
    /**
     * The nested bridges extend the raw type, so their onSuccess takes a plain Object and callers
     * must cast what they receive.
     */
    public interface RoseListDataBridge extends BaseDataBridge{
        public void setPayInfoList(List<PayInfo> payInfoList);
    }
    public interface SendRoseDataBridge extends BaseDataBridge{
        public void addPayInfo(boolean isExist,PayInfo payInfo);
        public void checkPayResult(boolean isAuto);
    }

    public interface AddPieDataBridge extends BaseDataBridge{
        public void addPieSuccess();
        public void getCitySuc(String cityObjectId);
        public void getCityFailed();
    }
    public interface SettingDataBridge extends BaseDataBridge{
        public void uploadIconFailed();
        public void uploadIconSuc(String url);
    }
    public interface CommentDataBridge extends BaseDataBridge{
        public void loadCommentSuc(List<Comment_pie> comment_pies);
        public void replySuc(Comment_pie comment_pie);
        public void replyFailed();
    }
}
