package com.lannovia.yihaomei.model;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;

import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.PrefsUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Pay records, 20 a page. Each query asks for 21 rows so the view can tell that another page
 * follows. Hidden records (operateStatus 2) are left out.
 */
public class RoseListModel extends BaseModel<BaseDataBridge.RoseListDataBridge> {
    @Inject
    public RoseListModel() {
    }

    /**
     * Payers of one post, biggest gift first.
     */
    public Subscription loadPayInfosByPost(Post_pie post, int page) {
        BmobQuery<PayInfo> query = new BmobQuery<PayInfo>();
        query.addWhereEqualTo("payPost", new BmobPointer(post));
        query.order("-sendMoney,-createdAt");
        return loadPage(query, page);
    }

    /**
     * type 2: records where the current user is the receiver; type 1: where he is the payer.
     */
    public Subscription loadPayInfos(int type, int page) {
        BmobQuery<PayInfo> query = new BmobQuery<PayInfo>();
        UserInfo user = new UserInfo();
        user.setObjectId(PrefsUtil.getValue(YhmApplication.getInstance(), "user_id_key", "").toString());
        query.addWhereEqualTo(type == 2 ? "receiveUser" : "payUser", user);
        query.order("-createdAt");
        return loadPage(query, page);
    }

    private Subscription loadPage(BmobQuery<PayInfo> query, int page) {
        query.addWhereNotEqualTo("operateStatus", 2);
        query.setLimit(21);
        query.setSkip(page * 20);
        query.include("payUser.user_icon[url],receiveUser.user_icon[url]");
        return query.findObjectsObservable(PayInfo.class).subscribe(new Subscriber<List<PayInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (dataBridge != null) {
                    dataBridge.onFailure(throwable);
                }
            }

            @Override
            public void onNext(List<PayInfo> payInfos) {
                if (dataBridge != null) {
                    dataBridge.setPayInfoList(payInfos);
                }
            }
        });
    }
}
