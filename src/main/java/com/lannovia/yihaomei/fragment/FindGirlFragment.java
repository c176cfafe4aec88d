/*
 * Shows a paged list of posts in a RecyclerView, fetched through FindFriendPresenter one page at a
 * time. loadData only asks for a page when the view is prepared, the fragment is visible and
 * isNeedLoadData is set. setPostList receives each page and works out from its size whether
 * another page exists. The load-more callback and the error view's retry tap set the flag again
 * and call loadData. postList always starts with a placeholder entry for the header, and clearData
 * returns it to that state. Login and payment events update matching posts in place.
 */
package com.lannovia.yihaomei.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.lannovia.yihaomei.presenter.FindFriendPresenter;
import com.lannovia.yihaomei.mvpview.FindFriendView;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.util.ArrayList;

public class FindGirlFragment extends BaseFragment<FindFriendPresenter> implements FindFriendView {
	/**
	 * Intent extra key under which the tapped post is passed to the comment page.
	 */
	public static final String post = "post_pie";

	private RecyclerView mRecyclerView;
	private MultiPostAdapter adapter;
	private ArrayList<Post_pie> postList;
	/**
	 * Page size: a reply of limit + 1 items (11) is read by setPostList as a full page with more
	 * to follow.
	 */
	public static final int limit = 10;
	/**
	 * Zero-based page index given to loadPosts; it only advances when a full page arrives, so a
	 * retry after failure asks for the same page again.
	 */
	private int curPage = 0;
	private boolean isHasNextPage = false;
	/**
	 * Gate for loadData; setPostList clears it so that becoming visible again doesn't refetch, and
	 * clearData, load-more and retry set it.
	 */
	private boolean isNeedLoadData = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marks the view as created, one of the three conditions loadData checks.
		isPrepared = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initPresenter() {
		presenter = new FindFriendPresenter(this, mContext);
	}

	@Override
	public void onLogin(UserInfo user) {
		super.onLogin(user);
		LogUtil.debug(user.getObjectId());
		// Swaps in the new user object on the first post whose author id matches, then stops;
		// posts without an author are skipped.
		for (Post_pie post : postList) {
			if (post.getAuthor() == null)
				continue;
			if (user.getObjectId().equals(post.getAuthor().getObjectId())) {
				post.setAuthor(user);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets to page 0 with only the header placeholder and no footer, so the next loadData shows
	 * the loading dialog and starts over.
	 */
	public void clearData() {
		isNeedLoadData = true;
		postList.clear();
		// placeholder entry for the list header
		Post_pie headerInfo = new Post_pie();
		postList.add(headerInfo);
		curPage = 0;
		isHasNextPage = false;
		adapter.removeFooterView();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPaySuc(PayInfo payInfo) {
		// Only type 2 payments are handled; the first post whose id equals the paid post's id gets
		// the payment info, and entries with no id are skipped.
		if (payInfo.getType() == 2) {
			int size = postList.size();
			for (int i = 0; i < size; i++) {
				if (postList.get(i).getObjectId() == null)
					continue;
				if (postList.get(i).getObjectId().equals(payInfo.getPayPost().getObjectId())) {
					postList.get(i).setPayInfo(payInfo);
					break;
				}
			}
		}
	}

	@Override
	protected void loadData() {
		if (isPrepared && isVisable && isNeedLoadData) {
			// Only the first page gets the loading dialog; later pages show the adapter's loading
			// footer instead.
			if (curPage == 0) {
				baseActivity.createLoadingDialog();
			}
			presenter.loadPosts(mContext, 2, curPage);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void initView(View rootView) {
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_pie);
		postList = new ArrayList<>();
		// placeholder entry for the list header
		Post_pie headerInfo = new Post_pie();
		postList.add(headerInfo);
		adapter = new MultiPostAdapter(mContext, postList, true);
		adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<Post_pie>() {
			@Override
			public void onItemClick(ViewHolder holder, Post_pie o, int position, int viewType) {
				openItem(holder, o, position, viewType);
			}

			// Both branches start a page built by SchemeUtil, chosen by the tapped item's view
			// type.
			public void openItem(ViewHolder holder, Post_pie o, int position, int viewType) {
				// viewType 0 opens the local notice page instead of the post's comments.
				if (viewType == 0) {
					Intent intent = SchemeUtil.buildViewIntent(baseActivity, R.string.host_subject);
					intent.putExtra("web_url", "file:///android_asset/notice.html");
					startActivity(intent);
					return;
				}
				Intent intent = SchemeUtil.buildViewIntent(baseActivity.getApplicationContext(), R.string.host_pie_comment);
				intent.putExtra(post, o);
				startActivity(intent);
			}
		});
		adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(boolean isReload) {
				// Fetches the next page only when the last reply was a full page; otherwise
				// scrolling to the end does nothing.
				if (isHasNextPage) {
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
		((MainActivity) getActivity()).setGoToTopEnable(mRecyclerView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_girl;
	}

	@Override
	public void initInjector() {

	}

	@Override
	public void onSuc(Object result) {

	}

	@Override
	public void loadFailure(Throwable t) {
		// Shows the error view in the adapter; tapping it retries the same curPage, because a
		// failure never advances it.
		baseActivity.closeProgress();
		View errorView = ViewInflater.inflate(mContext, R.layout.error_layout);
		adapter.setLoadFailedView(errorView, true);
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isNeedLoadData = true;
				loadData();
			}
		});
	}

	@Override
	public void onException(Object o) {
		// Same recovery as loadFailure: close progress, show the error view, retry on tap.
		baseActivity.closeProgress();
		View errorView = ViewInflater.inflate(mContext, R.layout.error_layout);
		adapter.setLoadFailedView(errorView, true);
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
		// Cleared first, so that a page arriving while the fragment is visible doesn't start
		// another load.
		isNeedLoadData = false;
		int size = list.size();
		if (size == 0) {
			rootView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
			// An empty reply shows the empty view and stops paging.
			isHasNextPage = false;
		} else if (size == limit + 1) {
			// one extra item means another page exists; it is not shown
			rootView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
			// Drops the extra 11th item so that 10 are appended, adds the loading footer and moves
			// to the next page.
			list.remove(size - 1);
			adapter.setLoadMoreData(list);
			View view = ViewInflater.inflate(mContext, R.layout.load_end_layout);
			((TextView) view.findViewById(R.id.tv_loading_text)).setText(getResources().getString(R.string.loading_text));
			adapter.setLoadingView(view);
			curPage++;
			isHasNextPage = true;
		} else {
			rootView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
			adapter.setLoadMoreData(list);
			isHasNextPage = false;
			adapter.removeFooterView();
		}
	}

	@Override
	protected boolean watchLoginStatus() {
		return true;
	}

	@Override
	protected boolean watchPayStatus() {
		return true;
	}
}
