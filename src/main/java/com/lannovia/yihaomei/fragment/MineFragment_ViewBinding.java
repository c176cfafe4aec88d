/*
 * Binds MineFragment's annotated fields to views from the inflated layout. It throws if a required
 * view is missing or has the wrong type, and connects the four clickable views to onClickView
 * through debouncing listeners. Those four views are kept here only so that unbind can remove
 * their listeners. unbind clears the target's fields and the listeners, then calls the base
 * unbind; a second call throws IllegalStateException.
 */
package com.lannovia.yihaomei.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.yihaomei.R;
import com.liji.circleimageview.CircleImageView;
import com.lannovia.yihaomei.view.PagerSlidingTabStrip;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
	/**
	 * Set to null by unbind, which also serves as the marker that the bindings are already
	 * cleared.
	 */
	private MineFragment target;

	private View imgUserSettingView;
	private View imgUserIconView;
	private View userLoginBtnView;
	private View tvShangqiaoView;

	@UiThread
	public MineFragment_ViewBinding(final MineFragment target, View source) {
		// The base binding runs first, so fields declared in BaseFragment are bound before
		// MineFragment's own.
		super(target, source);

		this.target = target;

		View view;
		// findRequiredView throws when the id is absent; the description string names the field
		// and method in that error.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.img_user_setting, "field 'imgUserSetting' and method 'onClickView'");
		target.imgUserSetting = butterknife.internal.Utils.castView(view, R.id.img_user_setting, "field 'imgUserSetting'", ImageView.class);
		imgUserSettingView = view;
		// The debouncing listener drops repeated clicks that come in quick succession before
		// passing the click on to onClickView.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickView(view);
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon' and method 'onClickView'");
		target.imgUserIcon = butterknife.internal.Utils.castView(view, R.id.img_user_icon, "field 'imgUserIcon'", CircleImageView.class);
		imgUserIconView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickView(view);
			}
		});
		// Views without a click handler are looked up and cast in one step and aren't kept.
		target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.user_login_btn, "field 'userLoginBtn' and method 'onClickView'");
		target.userLoginBtn = butterknife.internal.Utils.castView(view, R.id.user_login_btn, "field 'userLoginBtn'", TextView.class);
		userLoginBtnView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickView(view);
			}
		});
		target.tabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
		target.pager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mine_pager, "field 'pager'", ViewPager.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_shangqiao, "field 'tvShangqiao' and method 'onClickView'");
		target.tvShangqiao = butterknife.internal.Utils.castView(view, R.id.tv_shangqiao, "field 'tvShangqiao'", TextView.class);
		tvShangqiaoView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickView(view);
			}
		});
	}

	@Override
	public void unbind() {
		MineFragment target = this.target;
		// Guards against unbinding twice; the fields below would otherwise be cleared again on a
		// released view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.imgUserSetting = null;
		target.imgUserIcon = null;
		target.userName = null;
		target.userLoginBtn = null;
		target.tabs = null;
		target.pager = null;
		target.tvShangqiao = null;

		// Removing the listeners drops their hold on the target, since each anonymous listener
		// captures it.
		imgUserSettingView.setOnClickListener(null);
		imgUserSettingView = null;
		imgUserIconView.setOnClickListener(null);
		imgUserIconView = null;
		userLoginBtnView.setOnClickListener(null);
		userLoginBtnView = null;
		tvShangqiaoView.setOnClickListener(null);
		tvShangqiaoView = null;

		// The base unbind runs last, after this class has cleared its own fields.
		super.unbind();
	}
}
