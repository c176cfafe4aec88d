/*
 * Profile page: a header shows the nickname and avatar when logged in, or a login button
 * otherwise, above a three-tab ViewPager of the user's posts and the two rose lists. Views are
 * bound with ButterKnife in onCreateView and unbound in onDestroyView. Login and logout events
 * switch the header between those two states. One click handler opens settings, the add-post page,
 * the avatar viewer or login through SchemeUtil intents. Activity results are passed on to the
 * posts tab.
 */
package com.lannovia.yihaomei.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.liji.circleimageview.CircleImageView;
import com.lannovia.yihaomei.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MineFragment extends BaseFragment {
	/**
	 * Three tabs. getItem caches each child in MineFragment's fields, and instantiateItem keeps
	 * a restored posts tab, so onActivityResult can reach the posts tab. The titles and the
	 * switch cases must stay in step, because positions past 2 return null.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = {"我的帖子", "TA喜欢我", "我喜欢TA"};

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0 to 2 throw here, since titles has exactly three entries.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		/**
		 * FragmentPagerAdapter only calls this when its manager holds no fragment for the
		 * position, so the null checks also keep one instance per tab.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					if (postFragment == null)
						postFragment = new MyPostFragment();
					return postFragment;
				case 1:
					if (roseFragment == null)
						roseFragment = new MyRoseFragment();
					return roseFragment;
				case 2:
					if (sendRoseFragment == null)
						sendRoseFragment = new MySendRoseFragment();
					return sendRoseFragment;
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A tab restored by the manager comes back here without getItem, so postFragment
			// follows the posts tab the pager shows.
			Object item = super.instantiateItem(container, position);
			if (position == 0)
				postFragment = (MyPostFragment) item;
			return item;
		}

	}

	@BindView(R.id.img_user_setting)
	ImageView imgUserSetting;
	@BindView(R.id.img_user_icon)
	CircleImageView imgUserIcon;
	@BindView(R.id.user_name)
	TextView userName;
	@BindView(R.id.user_login_btn)
	TextView userLoginBtn;
	@BindView(R.id.tabs)
	PagerSlidingTabStrip tabs;
	@BindView(R.id.mine_pager)
	ViewPager pager;
	/**
	 * Display metrics used by setTabsValue to turn dp and sp sizes into pixels; initView sets it
	 * before calling setTabsValue.
	 */
	private DisplayMetrics dm;
	private MyPostFragment postFragment;
	private MyRoseFragment roseFragment;
	private MySendRoseFragment sendRoseFragment;
	Unbinder unbinder;
	@BindView(R.id.tv_shangqiao)
	TextView tvShangqiao;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every result goes to the posts tab. This needs instantiateItem(0) to have run already, so
		// that postFragment is set.
		postFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLogin(UserInfo user) {
		// The nickname and icon come from the application's stored user, not from the user
		// argument.
		super.onLogin(user);
		userName.setVisibility(View.VISIBLE);
		userLoginBtn.setVisibility(View.GONE);
		userName.setText(YhmApplication.getInstance().getUserInfo().getUserNick());
		ImageLoadUtil.loadImageWithPlaceholder(mContext, YhmApplication.getInstance().getUserInfo().getUser_icon().getUrl(), imgUserIcon, R.drawable.avatar, R.drawable.avatar);
	}

	@Override
	public void onLogout() {
		// Only the name and login button are swapped; the avatar that was loaded stays as it is.
		super.onLogout();
		userName.setVisibility(View.GONE);
		userLoginBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean watchLoginStatus() {
		return true;
	}

	@Override
	protected void initView(View rootView) {
		dm = getResources().getDisplayMetrics();
		if (LoginUtil.isLoggedIn()) {
			userName.setVisibility(View.VISIBLE);
			userLoginBtn.setVisibility(View.GONE);
			userName.setText(YhmApplication.getInstance().getUserInfo().getUserNick());
			ImageLoadUtil.loadImageWithPlaceholder(mContext, YhmApplication.getInstance().getUserInfo().getUser_icon().getUrl(), imgUserIcon, R.drawable.avatar, R.drawable.avatar);
		} else {
			userName.setVisibility(View.GONE);
			userLoginBtn.setVisibility(View.VISIBLE);
			ImageLoadUtil.loadImageWithPlaceholder(mContext, "", imgUserIcon, R.drawable.avatar, R.drawable.avatar);
		}
		// Uses this fragment's child manager, so the tab fragments are nested in this fragment and
		// restored with it.
		pager.setAdapter(new MineFragment.MyPagerAdapter(getChildFragmentManager()));
		// A limit of 2 keeps all three tabs alive from any position, so switching tabs never
		// destroys one.
		pager.setOffscreenPageLimit(2);
		tabs.setViewPager(pager);
		setTabsValue();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Called after super so that bound fields and click listeners are cleared once the view is
		// gone.
		unbinder.unbind();
	}

	/**
	 * Single handler for four bound views, dispatched on the clicked view's id.
	 */
	@OnClick({R.id.img_user_setting, R.id.tv_shangqiao, R.id.img_user_icon, R.id.user_login_btn})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.img_user_setting:
				Intent settingIntent = SchemeUtil.buildViewIntent(getActivity(), R.string.host_setting);
				// Settings and login are started through mContext with the new-task flag, unlike
				// the other two targets, which use the fragment's startActivity.
				settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(settingIntent);
				break;
			case R.id.tv_shangqiao:
				Intent addIntent = SchemeUtil.buildViewIntent(baseActivity.getApplicationContext(), R.string.host_add_pie_post);
				startActivity(addIntent);
				break;
			case R.id.img_user_icon:
				// The avatar viewer opens only when logged in; it gets a two-entry URL list and
				// starts at position 0, the user's icon.
				if (LoginUtil.isLoggedIn()) {
					ArrayList<String> urlList = new ArrayList<String>();
					urlList.add(YhmApplication.getInstance().getUserInfo().getUser_icon().getUrl());
					urlList.add("");
					Intent loadImgIntent = SchemeUtil.buildViewIntent(mContext.getApplicationContext(), R.string.host_view_image);
					loadImgIntent.putExtra("image_position", 0);
					loadImgIntent.putStringArrayListExtra("img_url_list", urlList);
					startActivity(loadImgIntent);
				}
				break;
			case R.id.user_login_btn:
				Intent loginIntent = SchemeUtil.buildViewIntent(getActivity(), R.string.host_login);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(loginIntent);
				break;
			default:
				break;
		}
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadData() {

	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void initInjector() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initPresenter() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Bound to the view the base class inflated; the unbinder is kept for onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Each size goes through dm; for example 2.5dp at density 2.0 gives a 5px indicator and 15sp
	 * at scale 2.0 gives 30px text, and the 0dp underline hides the bottom line.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(getResources().getColor(R.color.textview_foucs));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(getResources().getColor(R.color.textview_foucs));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}
}
