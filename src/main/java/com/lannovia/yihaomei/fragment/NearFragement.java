/*
 * Shows a vertical list of nearby users and lets the user pick a filter type that triggers a
 * reload. initView builds the adapter and reads the saved filter type; loadData sends two stored
 * location strings and that type to NearByPresenter, which answers through the NearByView
 * callbacks. setUserList closes the loading dialog, drops the current user and hands the rest to
 * the adapter, while the two failure callbacks only close the dialog.
 */
package com.lannovia.yihaomei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.NearByAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnItemClickListener;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.presenter.NearByPresenter;
import com.lannovia.yihaomei.mvpview.NearByView;
import com.lannovia.yihaomei.popupwindow.PopupWindowSelectFilterType;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;

public class NearFragement extends BaseFragment<NearByPresenter> implements NearByView {
    public static final int limit = 50;
    private RecyclerView mRecyclerView;
    private NearByAdapter adapter;
    private ArrayList<UserInfo> userList;
    private int type = -1;
    private PopupWindowSelectFilterType popupWindow;
    private TextView filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    protected void initPresenter() {
        // The presenter is built here by hand with this fragment as its NearByView rather than
        // injected.
        presenter = new NearByPresenter(this, mContext);

    }

    @Override
    protected void loadData() {
        // If either stored string is empty, no request is sent and only a toast is shown, so the
        // list keeps whatever it already held.
        String longitudeDu = PrefsUtil.getValue(mContext, "jingdu_key", "").toString();
        String latitudeDu = PrefsUtil.getValue(mContext, "weidu_key", "").toString();
        if (!TextUtils.isEmpty(longitudeDu) && !TextUtils.isEmpty(latitudeDu)) {
            // The dialog opened here is closed in setUserList, loadFailure and onException.
            baseActivity.createLoadingDialog();
            presenter.loadNearUsers(mContext, type, longitudeDu, latitudeDu);
        } else {
            ToastUtil.showToast(mContext, "请在设置中允许定位权限");
        }
    }

    @Override
    protected void initView(View mView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_near);
        userList = new ArrayList<UserInfo>();
        // The adapter receives the same list object held in userList; later rows reach it through
        // setNewData and setLoadMoreData.
        adapter = new NearByAdapter(mContext, userList, false);
        adapter.setOnItemClickListener(new OnItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(com.lannovia.yihaomei.adapter.baseadapter.ViewHolder holder, UserInfo data, int position) {
                handleItemClick(holder, data, position);
            }

            public void handleItemClick(com.lannovia.yihaomei.adapter.baseadapter.ViewHolder holder, UserInfo data, int position) {

            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 0);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_low));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Restores the filter saved under filter_near_key, falling back to -1, the same as the
        // field's initial value.
        type = (Integer) PrefsUtil.getValue(getActivity(), "filter_near_key", -1);
        filter = (TextView) rootView.findViewById(R.id.tv_filter_near);
        filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_filter_near:
                // A new popup is built on every tap and anchored to the list view; its listener is
                // attached right after show.
                popupWindow = new PopupWindowSelectFilterType(getActivity());
                popupWindow.show(mRecyclerView);
                popupWindow.setSelectTypeListener(new PopupWindowSelectFilterType.SelectTypeListener() {
                    @Override
                    public void setType(int t) {
                        type = t;
                        // Old rows are replaced with an empty list before the reload, so the list
                        // starts empty for the new type when loadData runs.
                        adapter.setNewData(new ArrayList<UserInfo>());
                        loadData();
                    }
                });
                break;
        }

    }

    @Override
    public void onSuc(Object o) {

    }

    @Override
    public void loadFailure(Throwable e) {
        baseActivity.closeProgress();
    }

    @Override
    public void onException(Object e) {
        baseActivity.closeProgress();
    }

    @Override
    public void setUserList(ArrayList<UserInfo> userList) {
        baseActivity.closeProgress();
        if (userList.size() > 0) {
            String currentUserObjectId = PrefsUtil.getValue(mContext, "user_id_key", "").toString();
            // leave the current user out of the nearby list
            if (!TextUtils.isEmpty(currentUserObjectId)) {
                // At most one entry whose objectId equals the stored user id is removed; the break
                // right after remove also stops the for-each loop from advancing over the modified
                // list, which would throw ConcurrentModificationException.
                for (UserInfo user : userList) {
                    if (user.getObjectId().equals(currentUserObjectId)) {
                        userList.remove(user);
                        break;
                    }
                }
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setLoadMoreData(userList);
        } else {
            // An empty result hides the list.
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
