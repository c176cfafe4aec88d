/*
 * Butter Knife view binding for PieFragment: the constructor looks up each required view by id
 * into the fragment's fields and wires the city row and the add-message image to onClickView
 * through debouncing listeners, keeping those two views so unbind can detach them. unbind may run
 * only once; it clears the fields and listeners before the base binding unbinds.
 */
package com.lannovia.yihaomei.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.view.ViewPagerIndicator;

public class PieFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PieFragment target;

  private View viewLyPieCity;

  private View viewImgFgtFocusAddMessage;

  @UiThread
  public PieFragment_ViewBinding(final PieFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPieCity = Utils.findRequiredViewAsType(source, R.id.tv_pie_city, "field 'tvPieCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pie_city, "field 'lyPieCity' and method 'onClickView'");
    target.lyPieCity = Utils.castView(view, R.id.ly_pie_city, "field 'lyPieCity'", LinearLayout.class);
    // Kept here because unbind nulls the fragment's field but still needs this view to remove its
    // listener.
    viewLyPieCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fgt_focus_addMessage, "field 'imgFgtFocusAddMessage' and method 'onClickView'");
    target.imgFgtFocusAddMessage = Utils.castView(view, R.id.img_fgt_focus_addMessage, "field 'imgFgtFocusAddMessage'", ImageView.class);
    viewImgFgtFocusAddMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", ViewPagerIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PieFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPieCity = null;
    target.lyPieCity = null;
    target.imgFgtFocusAddMessage = null;
    target.tabs = null;
    target.pager = null;

    // Detaching the listeners stops these views from calling back into the fragment after
    // unbinding.
    viewLyPieCity.setOnClickListener(null);
    viewLyPieCity = null;
    viewImgFgtFocusAddMessage.setOnClickListener(null);
    viewImgFgtFocusAddMessage = null;

    // The base binding is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
