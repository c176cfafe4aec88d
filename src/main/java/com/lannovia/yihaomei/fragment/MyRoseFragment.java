/*
 * Shows a paged list of PayInfo records for the logged-in user, using the injected
 * RoseListPresenter. loadData asks for page curPage with type 2 and opens the loading dialog only
 * for page 0. The presenter answers through setPayInfoList or loadFailure. setPayInfoList uses the
 * item count to decide whether another page exists, hands the page to the adapter and advances
 * curPage. The adapter's load-more callback calls loadData again only while isHasNextPage is set,
 * and login clears everything and starts again at page 0.
 */
package com.lannovia.yihaomei.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.RoseListAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.ViewInflater;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnLoadMoreListener;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.presenter.RoseListPresenter;
import com.lannovia.yihaomei.mvpview.RoseListView;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyRoseFragment extends BaseFragment<RoseListPresenter> implements RoseListView {
    @BindView(R.id.recyclerview_my_rose)
    RecyclerView recyclerviewMyRose;
    private RoseListAdapter mAdapter;
    @BindView(R.id.ly_empty_my_rose)
    FrameLayout lyEmptyMyRose;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    private ArrayList<PayInfo> payInfoList;
    private boolean isHasDivider = false;//是否设置了divider
    /**
     * Blocks loadData once a response has arrived; onLoadMore and clearData set it back to true.
     */
    private boolean isNeedLoadData = true;
    /**
     * Zero-based page index sent to the presenter. It advances only after a 21-item response.
     */
    private int curPage = 0;
    /**
     * True only while the last response had 21 items.
     */
    private boolean isHasNextPage = false;
    /**
     * setPayInfoList treats 21 items (limit + 1) as a full page with more after it; the extra item
     * only signals that.
     */
    public static final int limit = 20;

    @Inject
    RoseListPresenter mPresenter;

    @Override
    public void initInjector() {
        // The injected presenter becomes the base class's presenter and gets this fragment as its
        // view, which is why initPresenter is empty.
        fragmentComponent.inject(this);
        presenter = mPresenter;
        presenter.attachView(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_rose;
    }

    @Override
    protected void loadData() {
        if (isPrepared && isVisable && isNeedLoadData) {
            if (!LoginUtil.isLoggedIn()) {
                //加载未登陆布局
                lyEmptyMyRose.setVisibility(View.VISIBLE);
                recyclerviewMyRose.setVisibility(View.GONE);
                return;
            }
            // Only the first page opens the loading dialog; later pages rely on the footer added
            // in setPayInfoList.
            if (curPage == 0) {
                baseActivity.createLoadingDialog();
            }
            // The first argument 2 selects this list; MySendRoseFragment passes 1 to the same
            // presenter method.
            presenter.loadPayInfos(2, curPage);
        }
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        super.onLogin(userInfo);
        recyclerviewMyRose.setVisibility(View.VISIBLE);
        lyEmptyMyRose.setVisibility(View.GONE);
        clearData();
        loadData();
    }

    /**
     * Back to page 0 with no next page and an empty list, so the next loadData starts over with
     * the loading dialog.
     */
    private void clearData() {
        isNeedLoadData = true;
        payInfoList.clear();
        curPage = 0;
        isHasNextPage = false;
        mAdapter.removeFooterView();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        recyclerviewMyRose.setVisibility(View.GONE);
        lyEmptyMyRose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(View view) {
        payInfoList = new ArrayList<>();
        // The adapter wraps payInfoList; each page reaches it through setLoadMoreData.
        mAdapter = new RoseListAdapter(baseActivity, payInfoList, true, 3);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // loadData is called only while another page was signalled; on the last page this
                // does nothing. The load flag is set again, as setPayInfoList cleared it.
                if (isHasNextPage) {
                    isNeedLoadData = true;
                    loadData();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewMyRose.setLayoutManager(manager);
        recyclerviewMyRose.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // isPrepared is set only after the base view has been created.
        isPrepared = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onException(Object o) {

    }

    @Override
    public void onSuc(Object o) {

    }

    @Override
    public void loadFailure(Throwable throwable) {
        // Turns the empty layout into a retry prompt with underlined text. A tap calls loadData,
        // which still passes its gate because setPayInfoList, the only place here that clears
        // isNeedLoadData, did not run.
        baseActivity.closeProgress();
        lyEmptyMyRose.setVisibility(View.VISIBLE);
        tvErrorText.setText("加载失败，点击重试");
        tvErrorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        lyEmptyMyRose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Only the first call adds a decoration, so the first response decides the drawable. An empty
     * first response picks the no-divider drawable, and it stays for later pages that have items.
     */
    private void setDivider(boolean hasDivider) {
        if (isHasDivider) {
            return;
        }
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 40);
        if (hasDivider) {
            itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_low));
        } else {
            itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_none));
        }
        recyclerviewMyRose.addItemDecoration(itemDecoration);
        isHasDivider = true;
    }

    @Override
    public void setPayInfoList(List<PayInfo> payInfoList) {
        baseActivity.closeProgress();
        isNeedLoadData = false;
        // With limit 20, a page-0 answer of 21 items shows 20, adds the loading footer, sets
        // isHasNextPage and moves curPage to 1. An answer of 7 shows all 7, removes the footer and
        // ends paging.
        int payInfoListSize = payInfoList.size();
        if (payInfoListSize == 0) {
            lyEmptyMyRose.setVisibility(View.VISIBLE);
            recyclerviewMyRose.setVisibility(View.GONE);
            tvErrorText.setText("暂时无人对你表白");
            isHasNextPage = false;
            setDivider(false);
        } else if (payInfoListSize == 21) {//有下一页
            lyEmptyMyRose.setVisibility(View.GONE);
            recyclerviewMyRose.setVisibility(View.VISIBLE);
            setDivider(true);
            // The item at index 20 is removed from the presenter's list itself, before the list
            // reaches the adapter.
            payInfoList.remove(payInfoListSize - 1);
            mAdapter.setLoadMoreData(payInfoList);
            // A new footer view is inflated for each full page.
            View loadingView = ViewInflater.inflate(mContext, R.layout.load_end_layout);
            TextView tvLoadingText = (TextView) loadingView.findViewById(R.id.tv_loading_text);
            tvLoadingText.setText(getResources().getString(R.string.loading_text));
            mAdapter.setLoadingView(loadingView);//上拉加载
            isHasNextPage = true;
            curPage++;
        } else {//没有下一页
            lyEmptyMyRose.setVisibility(View.GONE);
            recyclerviewMyRose.setVisibility(View.VISIBLE);
            setDivider(true);
            mAdapter.setLoadMoreData(payInfoList);
            isHasNextPage = false;
            mAdapter.removeFooterView();
        }
    }
}
