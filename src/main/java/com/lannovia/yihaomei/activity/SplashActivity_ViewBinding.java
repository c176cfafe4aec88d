/*
 * Binds the splash screen's skip text and ad image to SplashActivity fields and sends clicks on
 * both to its onClickView. The constructor runs after the superclass's and keeps each clicked
 * view, so unbind can null the fields, detach both listeners and then call the superclass.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  /**
   * Saved only so unbind can remove the listener; the activity field is cleared separately.
   */
  private View viewNext;

  private View viewAd;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A failed lookup or a type mismatch throws with this description string in the message.
    view = Utils.findRequiredView(source, R.id.tv_splash_next, "field 'tvSplashNext' and method 'onClickView'");
    target.tvSplashNext = Utils.castView(view, R.id.tv_splash_next, "field 'tvSplashNext'", TextView.class);
    viewNext = view;
    // Both views share onClickView, which tells them apart by id; the debouncing listener drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_splash_ad, "field 'imgSplashAd' and method 'onClickView'");
    target.imgSplashAd = Utils.castView(view, R.id.img_splash_ad, "field 'imgSplashAd'", ImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the guard above.
    this.target = null;

    target.tvSplashNext = null;
    target.imgSplashAd = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewAd.setOnClickListener(null);
    viewAd = null;

    super.unbind();
  }
}
