/*
 * Shows a paged list of posts in a RecyclerView, starting with one placeholder entry, and opens a
 * detail screen when an item is tapped. loadData asks FindFriendPresenter for the current page
 * only when the view is ready, the fragment is visible and a load is wanted. The presenter answers
 * through setPostList, loadFailure or onException. setPostList appends the results and uses the
 * result size to decide whether more pages remain; the adapter's load-more callback then requests
 * them. Login and payment updates from the base class patch matching posts in place.
 */
package com.lannovia.yihaomei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.activity.MainActivity;
import com.lannovia.yihaomei.adapter.MultiPostAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.ViewInflater;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnLoadMoreListener;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnMultiItemClickListeners;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.mvpview.FindFriendView;
import com.lannovia.yihaomei.presenter.FindFriendPresenter;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;

public class FindBoyFragment extends BaseFragment<FindFriendPresenter> implements FindFriendView {

    private RecyclerView mRecyclerView;
    private MultiPostAdapter adapter;
    public final static String post = "post_pie";
    /**
     * Starts with an empty Post_pie placeholder at index 0; both initView and clearData insert it.
     */
    private ArrayList<Post_pie> postList;
    public final static int limit = 10;
    /**
     * Page number passed to the presenter; it advances only when a full page arrives.
     */
    private int curPage = 0;
    private boolean isHasNextPage = false;
    /**
     * Gate for loadData. It is cleared when a result arrives, so later visibility changes do not
     * fetch again, and it is set again by load-more, retry taps and clearData.
     */
    private boolean isNeedLoadData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView, because that call runs loadData and the isPrepared check
        // must already pass.
        isPrepared = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new FindFriendPresenter(this,mContext);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_pie);
        postList = new ArrayList<>();
        Post_pie post_header = new Post_pie();
        postList.add(post_header);
        adapter = new MultiPostAdapter(mContext,postList,true);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners() {
            @Override
            public void onItemClick(ViewHolder holder, Object data, int position,int viewType) {
                openItemDetail(holder,(Post_pie) data,position,viewType);
            }

            private void openItemDetail(ViewHolder holder, Post_pie post_pie,int position,int viewType){

                // View type 0 opens a local notice page in the subject screen. Every other type
                // opens the comment screen, passing the tapped post under the key held in post.
                if(viewType==0){
                    Intent intent = SchemeUtil.buildViewIntent(baseActivity, R.string.host_subject);
                    intent.putExtra("web_url", "file:///android_asset/notice.html");
                    startActivity(intent);
                }else{
                    Intent intent = SchemeUtil.buildViewIntent(baseActivity.getApplicationContext(), R.string.host_pie_comment);
                    intent.putExtra(post, post_pie);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // Once the last page has arrived this does nothing, so reaching the end of the
                // list does not repeat the final request.
                if(isHasNextPage){
                    isNeedLoadData = true;
                    loadData();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 0);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg));
        mRecyclerView.addItemDecoration(itemDecoration);

        ((MainActivity)getActivity()).setGoToTopEnable(mRecyclerView);
    }

    @Override
    public void onLogin(UserInfo user) {
        super.onLogin(user);
        LogUtil.debug(user.getObjectId());
        // Only the first post by this user is updated. If its status is 4 it is removed from the
        // list; in either case its author object is replaced. The loop stops right after, so the
        // removal never advances the iterator.
        for(Post_pie post_pie:postList){
            if(post_pie.getAuthor()!=null && user.getObjectId().equals(post_pie.getAuthor().getObjectId()) ){
                if(post_pie.getStatus().intValue()==4){
                    postList.remove(post_pie);
                }
                post_pie.setAuthor(user);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPaySuc(PayInfo payInfo) {
        LogUtil.debug("22222222222222222222222222222222");
        // Only payment type 1 is matched against posts. Entries with no object id are skipped, so
        // the comparison never calls equals on a null.
        if(payInfo.getType()==1){
            int size = postList.size();
            for(int i=0;i<size;i++){
                if(postList.get(i).getObjectId()==null){
                    continue;
                }
                if(postList.get(i).getObjectId().equals(payInfo.getPayPost().getObjectId())){
                    postList.get(i).setPayInfo(payInfo);
                    break;
                }
            }
        }
    }

    /**
     * Returns the list to its state after initView: only the placeholder, page 0, no next page and
     * no footer, with loading enabled again for the next loadData.
     */
    public void clearData() {
        isNeedLoadData = true;
        postList.clear();
        Post_pie post_header = new Post_pie();
        postList.add(post_header);
        curPage = 0;
        isHasNextPage = false;
        adapter.removeFooterView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSuc(Object object) {

    }

    @Override
    public void loadFailure(Throwable t) {
        // Handled the same way as onException: the progress dialog closes, the adapter shows an
        // error view, and tapping that view forces one more loadData for the same page.
        baseActivity.closeProgress();
        View errorView = ViewInflater.inflate(mContext,R.layout.error_layout);
        adapter.setLoadFailedView(errorView,true);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNeedLoadData = true;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The loading dialog appears only for the first page; later pages rely on the footer set
        // up in setPostList.
        if(isPrepared && isVisable && isNeedLoadData){
            if(curPage==0)
                baseActivity.createLoadingDialog();
            presenter.loadPosts(mContext,1,curPage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_girl;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onException(Object throwable) {
        baseActivity.closeProgress();
        View errorView = ViewInflater.inflate(mContext,R.layout.error_layout);
        adapter.setLoadFailedView(errorView,true);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNeedLoadData = true;
                loadData();
            }
        });
    }

    @Override
    public void setPostList(ArrayList<Post_pie> list) {
        baseActivity.closeProgress();
        isNeedLoadData = false;
        int size = list.size();
        // The result size picks the case. 0 shows the empty view. limit + 1 (11) means another
        // page exists, so the extra item is dropped, 10 are appended, a loading footer is shown
        // and curPage moves on. Any other size counts as the last page and the footer is removed.
        // For example, 11 posts on page 0 append 10 and set curPage to 1, while 7 posts append all
        // 7 and end paging.
        if(size==0){
            rootView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            isHasNextPage = false;
        }else if(size==limit+1){
            rootView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
            list.remove(size-1);
            adapter.setLoadMoreData(list);

            View loadingView = ViewInflater.inflate(mContext,R.layout.load_end_layout);
            TextView text = (TextView)loadingView.findViewById(R.id.tv_loading_text);
            text.setText(getResources().getString(R.string.loading_text));
            adapter.setLoadingView(loadingView);
            curPage++;
            isHasNextPage = true;
        }else{
            rootView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
            adapter.setLoadMoreData(list);
            isHasNextPage = false;
            adapter.removeFooterView();
        }
    }

    /**
     * 观察登录状态
     */
    @Override
    protected boolean watchLoginStatus() {
        // Both overrides return true, so this fragment subscribes to login and payment updates in
        // onCreate and unsubscribes in onDestroy.
        return true;
    }

    @Override
    protected boolean watchPayStatus() {
        return true;
    }
}
