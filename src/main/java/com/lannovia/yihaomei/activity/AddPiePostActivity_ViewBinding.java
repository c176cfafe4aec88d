/*
 * Connects AddPiePostActivity to its layout. The constructor looks up each required view in source
 * and casts it into the matching activity field. Clicks on the city and type labels go to
 * onClickView through debouncing listeners. unbind reverses this by clearing the fields and the
 * listeners.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class AddPiePostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddPiePostActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View cityView;

  private View pieTypeView;

  @UiThread
  public AddPiePostActivity_ViewBinding(final AddPiePostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is missing from the
    // layout; both labels share onClickView, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_add_pie_city, "field 'mCity' and method 'onClickView'");
    target.mCity = Utils.castView(view, R.id.tv_add_pie_city, "field 'mCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pie_type, "field 'mPie_type' and method 'onClickView'");
    target.mPie_type = Utils.castView(view, R.id.tv_add_pie_type, "field 'mPie_type'", TextView.class);
    pieTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ed_add_pie_title, "field 'mTitle'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ed_add_pie_content, "field 'mContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_add_pie_pic, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddPiePostActivity target = this.target;
    // A second call finds target null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCity = null;
    target.mPie_type = null;
    target.mTitle = null;
    target.mContent = null;
    target.mRecyclerView = null;

    cityView.setOnClickListener(null);
    cityView = null;
    pieTypeView.setOnClickListener(null);
    pieTypeView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
