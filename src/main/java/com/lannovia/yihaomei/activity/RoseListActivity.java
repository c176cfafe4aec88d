/*
 * Shows, page by page, the PayInfo records for the Post_pie passed in the post_pie extra.
 * initIntent reads the post, loadData asks the injected presenter for page curPage, and the
 * presenter replies through setPayInfoList or loadFailure. A page of limit + 1 items signals that
 * another page exists: the extra item is dropped, curPage advances, and the adapter's load-more
 * callback fetches the next page. An empty result shows a link to the send-rose screen, and a
 * failure shows a retry link.
 */
package com.lannovia.yihaomei.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.RoseListAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.ViewInflater;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnLoadMoreListener;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.presenter.RoseListPresenter;
import com.lannovia.yihaomei.mvpview.RoseListView;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoseListActivity extends BaseActivity<RoseListPresenter> implements RoseListView{
    //当前页
    private int curPage = 0;
    //是否有下一页
    private boolean isHasNextPage = false;
    //是否有分割线
    private boolean isHasDivider = false;
    //每页显示数量
    public static final int limit = 20;
    /**
     * Read from the intent in initIntent and sent with every page request. It is also passed to
     * the send-rose screen when the list is empty.
     */
    private Post_pie post_pie;
    @Inject
    RoseListPresenter mPresenter;
    @BindView(R.id.recyclerview_love_list)
    RecyclerView recyclerviewLoveList;
    private ArrayList<PayInfo> payInfoList;
    private RoseListAdapter mAdapter;

    @Override
    public void initInjector() {
        // Dagger fills mPresenter; it is copied into the base presenter field and attached to this
        // view, so initPresenter has nothing to do.
        mActivityComponent.inject(this);
        presenter = mPresenter;
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_list;
    }

    @Override
    protected String getUiTitle() {
        return "喜欢TA的人";
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        // The loading dialog is shown only for the first page; later pages rely on the adapter's
        // loading footer.
        if (curPage == 0) {
            createLoadingDialog();
        }
        presenter.loadPayInfosByPost(post_pie,curPage);
    }

    @Override
    protected void initView() {
        payInfoList = new ArrayList<>();


        mAdapter = new RoseListAdapter(this, payInfoList, true, 1);
        //设置加载更多监听器
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isLoadMore) {
                //如果有下一页，则继续加载数据
                if (isHasNextPage) {
                    // Load-more requests are ignored once a short or empty page has set
                    // isHasNextPage to false.
                    loadData();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewLoveList.setLayoutManager(layoutManager);
        recyclerviewLoveList.setAdapter(mAdapter);

        setGoToTopEnable(recyclerviewLoveList);
    }
    /**
     * Adds the list divider at most once. The first call chooses the low divider (data shown) or
     * no divider (empty), and later calls return early, so the first response fixes the choice.
     */
    private void setDivider(boolean isLowDivider) {
        if (isHasDivider) {
            return;
        }
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, 40);
        if (isLowDivider) {
            dividerDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_low));
        } else {
            dividerDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_none));
        }
        recyclerviewLoveList.addItemDecoration(dividerDecoration);
        isHasDivider = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initIntent() {
        post_pie= (Post_pie) getIntent().getSerializableExtra("post_pie");

    }

    @Override
    public void setPayInfoList(List<PayInfo> payInfos) {
        closeProgress();
        int dateSize = payInfos.size();
        // A zero-size reply runs this branch on any page, not only the first: the empty view
        // appears and paging stops.
        if (dateSize == 0) {
            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_empty_text)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            findViewById(R.id.tv_empty_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Tapping the empty text opens the send-rose screen for this post and closes
                   // the list.
                   Intent intent = SchemeUtil.buildViewIntent(getApplicationContext(),R.string.host_send_rose);
                    intent.putExtra("post",post_pie);
                   startActivity(intent);
                    finish();
                }
            });
            isHasNextPage = false;
            setDivider(false);
            return;
        } else if (dateSize == limit + 1) {
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
            setDivider(true);
            payInfos.remove(dateSize - 1);
            mAdapter.setLoadMoreData(payInfos);
            View footerView = ViewInflater.inflate(getApplicationContext(), R.layout.load_end_layout);
            TextView footview_tv = (TextView) footerView.findViewById(R.id.tv_loading_text);
            footview_tv.setText(getResources().getString(R.string.loading_text));
            mAdapter.setLoadingView(footerView);
            curPage++;
            isHasNextPage = true;
        } else {
            // Any other non-zero size, such as 7 or 20, is treated as the last page: the items are
            // appended, paging stops and the footer is removed.
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
            setDivider(true);
            mAdapter.setLoadMoreData(payInfos);
            isHasNextPage = false;
            mAdapter.removeFooterView();
        }
    }

    @Override
    public void onSuc(Object data) {

    }

    @Override
    public void onException(Object data) {

    }

    @Override
    public void loadFailure(Throwable throwable) {
        closeProgress();
        // On failure the empty view becomes a retry link, and tapping it calls loadData again with
        // the same curPage. The next non-empty page hides the view again.
        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_empty_text)).setText("加载失败，点击重试");
        ((TextView) findViewById(R.id.tv_empty_text)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tv_empty_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

}
