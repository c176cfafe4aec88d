/*
 * Connects a SettingActivity's view fields to the views in its layout and sends clicks on six rows
 * to the activity's onClickView; unbind reverses all of it. The constructor calls the superclass
 * first, then finds each view by id in source and casts it to the field's type. For each clickable
 * row it keeps the view privately so unbind can remove its listener later. unbind clears the
 * target before anything else, so a second call throws, and it calls the superclass last.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;
import com.liji.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private SettingActivity target;

  /**
   * These six views are kept only so unbind can detach their click listeners; the activity's own
   * fields are nulled separately.
   */
  private View viewModifyIcon;

  private View viewModifyPwd;

  private View viewAboutUs;

  private View viewVersion;

  private View viewExit;

  private View viewSupportUs;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the error message that the lookup throws when the id is
    // missing or the view has a different type.
    target.imgNearUsericon = Utils.findRequiredViewAsType(source, R.id.img_near_usericon, "field 'imgNearUsericon'", CircleImageView.class);
    // A plain lookup followed by castView is used because this view serves both a field and a
    // click binding, and the same reference is saved for unbind.
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_modify_icon, "field 'lyMineFragmentModifyIcon' and method 'onClickView'");
    target.lyMineFragmentModifyIcon = Utils.castView(view, R.id.ly_MineFragment_modify_icon, "field 'lyMineFragmentModifyIcon'", LinearLayout.class);
    viewModifyIcon = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClickView, which
    // must switch on the view id because all rows share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_modify_pwd, "field 'lyMineFragmentModifyPwd' and method 'onClickView'");
    target.lyMineFragmentModifyPwd = Utils.castView(view, R.id.ly_MineFragment_modify_pwd, "field 'lyMineFragmentModifyPwd'", LinearLayout.class);
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_about_us, "field 'lyMineFragmentAboutUs' and method 'onClickView'");
    target.lyMineFragmentAboutUs = Utils.castView(view, R.id.ly_MineFragment_about_us, "field 'lyMineFragmentAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_version, "field 'lyMineFragmentVersion' and method 'onClickView'");
    target.lyMineFragmentVersion = Utils.castView(view, R.id.ly_MineFragment_version, "field 'lyMineFragmentVersion'", LinearLayout.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The invite row is bound as a field only, with no click listener, so unbind nulls it but has
    // no listener to remove.
    target.lyMineFragmentInvite = Utils.findRequiredViewAsType(source, R.id.ly_MineFragment_invite, "field 'lyMineFragmentInvite'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_exit, "field 'lyMineFragmentExit' and method 'onClickView'");
    target.lyMineFragmentExit = Utils.castView(view, R.id.ly_MineFragment_exit, "field 'lyMineFragmentExit'", LinearLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_MineFragment_support_us, "field 'lyMineFragmentSupportUs' and method 'onClickView'");
    target.lyMineFragmentSupportUs = Utils.castView(view, R.id.ly_MineFragment_support_us, "field 'lyMineFragmentSupportUs'", LinearLayout.class);
    viewSupportUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a double unbind; the local copy lets the fields still be cleared after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNearUsericon = null;
    target.lyMineFragmentModifyIcon = null;
    target.lyMineFragmentModifyPwd = null;
    target.lyMineFragmentAboutUs = null;
    target.lyMineFragmentVersion = null;
    target.lyMineFragmentInvite = null;
    target.lyMineFragmentExit = null;
    target.lyMineFragmentSupportUs = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewModifyIcon.setOnClickListener(null);
    viewModifyIcon = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewSupportUs.setOnClickListener(null);
    viewSupportUs = null;

    // The superclass unbinds last, the mirror of the constructor calling it first.
    super.unbind();
  }
}
