/*
 * Binds ViewImageActivity's pager, page label and back image from the source view after the base
 * binding has run. On unbind it clears them again before handing off to the base unbind.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class ViewImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ViewImageActivity target;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted text names
    // the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'pageText'", TextView.class);
    target.imgViewPhotoBack = Utils.findRequiredViewAsType(source, R.id.img_view_photo_back, "field 'imgViewPhotoBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageText = null;
    target.imgViewPhotoBack = null;

    super.unbind();
  }
}
