/*
 * Shows the logged-in user's own posts in a vertical list, loaded through MinePresenter once the
 * fragment is both prepared and visible. loadData is the only entry point. It either shows the
 * not-logged-in layout or opens a loading dialog and asks the presenter, which answers through
 * setPostList on success or loadFailure/onException on error. isNeedLoadData stops repeat loads:
 * setPostList clears it, and clearData sets it again on login so the list is fetched anew. Tapping
 * a post acts on its status, and a post that comes back through onActivityResult replaces the
 * entry with the same objectId.
 */
package com.lannovia.yihaomei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.PostAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.ViewInflater;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnItemClickListener;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.presenter.MinePresenter;
import com.lannovia.yihaomei.mvpview.MineView;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;

public class MyPostFragment extends BaseFragment<MinePresenter> implements MineView {
    @BindView(R.id.recyclerview_user_pie)
    RecyclerView recyclerviewUserPie;
    private PostAdapter adapter;
    private ArrayList<Post_pie> postList;
    /**
     * Becomes false once setPostList has shown a result, so later visibility changes do not fetch
     * again; clearData sets it back to true. A failed load leaves it true, which lets the retry
     * view pass the gate in loadData.
     */
    private boolean isNeedLoadData = true;
    @BindView(R.id.ly_empty)
    FrameLayout lyEmpty;
    public static final int MODIFY_POST_CODE = 10001;

    @Override
    public void initInjector() {

    }

    @Override
    protected void initPresenter() {
        // The presenter is built here with this fragment as its view; initInjector is empty, so
        // this is the only place it is created.
        presenter = new MinePresenter(this, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_post;
    }

    @Override
    protected void loadData() {
        // All three flags must hold: isPrepared is set in onCreateView, isVisable comes from the
        // base class, and isNeedLoadData blocks reloads after a result has arrived.
        if (isPrepared && isVisable && isNeedLoadData) {
            if (!LoginUtil.isLoggedIn()) {//未登录，提示未登录
                lyEmpty.setVisibility(View.VISIBLE);
                recyclerviewUserPie.setVisibility(View.GONE);
                return;
            }
            // The dialog is closed again in setPostList, loadFailure or onException.
            baseActivity.createLoadingDialog();
            presenter.loadMinePosts(mContext);
        }
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        super.onLogin(userInfo);
        recyclerviewUserPie.setVisibility(View.VISIBLE);
        lyEmpty.setVisibility(View.GONE);
        // clearData runs before loadData, so the flag is true again and the previous account's
        // posts are gone before the new request goes out.
        clearData();
        loadData();
    }

    /**
     * Returns to the state before the first load: it empties the postList the adapter was built
     * on, drops any footer such as the error view, and redraws.
     */
    private void clearData() {
        isNeedLoadData = true;
        postList.clear();
        adapter.removeFooterView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLogout() {
        // Only the visibility changes here; the posts stay in postList until the next onLogin
        // clears them.
        super.onLogout();
        recyclerviewUserPie.setVisibility(View.GONE);
        lyEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(View view) {
        // Picks the starting layout from the login state, before any data exists.
        if (LoginUtil.isLoggedIn()) {
            recyclerviewUserPie.setVisibility(View.VISIBLE);
            lyEmpty.setVisibility(View.GONE);
        } else {
            recyclerviewUserPie.setVisibility(View.GONE);
            lyEmpty.setVisibility(View.VISIBLE);
        }
        postList = new ArrayList<>();
        // The adapter holds this same postList, so clearData and onActivityResult change what it
        // shows by editing the list and then notifying.
        adapter = new PostAdapter(getActivity(), postList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewUserPie.setLayoutManager(layoutManager);

        recyclerviewUserPie.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 0);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg));
        recyclerviewUserPie.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, Object object, int position) {
                handlePostStatusClick(holder, (Post_pie) object, position);
            }

            /**
             * 处理点击不同状态的帖子
             */
            public void handlePostStatusClick(ViewHolder holder, Post_pie post_pie, int position) {
                // Status 1 and 3 only show a toast, 2 and 4 open the comment screen with the post
                // attached as an extra, and any other value does nothing.
                int status = post_pie.getStatus();
                switch (status) {
                    case 1:
                        ToastUtil.showToast(getActivity(), "帖子正在审核中，无法查看帖子");
                        break;
                    case 2:
                    case 4:
                        // The target screen is reached through a view intent built from the host
                        // string resource, not by naming an activity class.
                        Intent intent = SchemeUtil.buildViewIntent(baseActivity.getApplicationContext(), R.string.host_pie_comment);
                        intent.putExtra("post_pie", post_pie);
                        startActivity(intent);
                        break;
                    case 3:
                        ToastUtil.showToast(getActivity(), "帖子审核未通过，无法查看帖子");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data carries no post, so the list is left unchanged.
        if (data == null) {
            return;
        }
        //用返回的帖子替换列表中相同objectId的帖子
        Post_pie post_pie = (Post_pie) data.getSerializableExtra("post_pie");
        // The old entry is removed and the returned post is appended, so an edited post moves to
        // the end: with A, B, C and B returned, the list becomes A, C, B. The break leaves the
        // loop right after the list changes, before the iterator moves on.
        for (Post_pie item : postList) {
            if (post_pie.getObjectId().equals(item.getObjectId())) {
                postList.remove(item);
                postList.add(post_pie);
                break;
            }
        }
        // Runs even when no objectId matched, in which case the list is unchanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuc(Object object) {

    }

    @Override
    public void onException(Object object) {
        // Closes the dialog, puts an error view into the adapter, and lets a tap on it call
        // loadData again.
        baseActivity.closeProgress();
        View errorView = ViewInflater.inflate(mContext, R.layout.error_layout);
        adapter.setLoadFailedView(errorView, true);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void loadFailure(Throwable e) {
        // Handled the same way as onException; isNeedLoadData is still true here, so the tap
        // passes the gate in loadData.
        baseActivity.closeProgress();
        View errorView = ViewInflater.inflate(mContext, R.layout.error_layout);
        adapter.setLoadFailedView(errorView, true);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void setPostList(ArrayList<Post_pie> list) {
        baseActivity.closeProgress();
        isNeedLoadData = false;
        // An empty list shows the empty layout and leaves the adapter's old contents as they were;
        // otherwise setNewData replaces them.
        if (list.size() == 0) {//没有数据
            lyEmpty.setVisibility(View.VISIBLE);
            recyclerviewUserPie.setVisibility(View.GONE);
        } else {
            lyEmpty.setVisibility(View.GONE);
            recyclerviewUserPie.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isPrepared is set before the base onCreateView runs, while the rose fragments set it
        // only after it returns.
        isPrepared = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
