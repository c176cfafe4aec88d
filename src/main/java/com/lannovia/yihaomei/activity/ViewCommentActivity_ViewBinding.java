/*
 * Binds ViewCommentActivity's views and click handler in the pattern ButterKnife generates for its
 * @BindView and @OnClick annotations. The constructor looks up each required view in source by id,
 * casts it into the activity's field and wires the send button and both back views to onClickView.
 * unbind reverses this: it nulls the activity fields, detaches the three listeners and then lets
 * the superclass unbind its own bindings.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class ViewCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private ViewCommentActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewTvCommentSend;

  private View viewImgCustomHeadBack;

  private View viewTvCustomHeadBack;

  @UiThread
  public ViewCommentActivity_ViewBinding(final ViewCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_view_comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText_reply = Utils.findRequiredViewAsType(source, R.id.edt_input_reply, "field 'mEditText_reply'", EditText.class);
    // The description string names both the field and the method, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'mTv_sendReply' and method 'onClickView'");
    target.mTv_sendReply = Utils.castView(view, R.id.tv_comment_send, "field 'mTv_sendReply'", TextView.class);
    viewTvCommentSend = view;
    // All three clickable views route through a debouncing listener into the one onClickView
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.lyInputBar = Utils.findRequiredViewAsType(source, R.id.ly_input_bar, "field 'lyInputBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_custom_head_back, "field 'imgCustomHeadBack' and method 'onClickView'");
    target.imgCustomHeadBack = Utils.castView(view, R.id.img_custom_head_back, "field 'imgCustomHeadBack'", ImageView.class);
    viewImgCustomHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_head_back, "field 'tvCustomHeadBack' and method 'onClickView'");
    target.tvCustomHeadBack = Utils.castView(view, R.id.tv_custom_head_back, "field 'tvCustomHeadBack'", TextView.class);
    viewTvCustomHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ViewCommentActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditText_reply = null;
    target.mTv_sendReply = null;
    target.lyInputBar = null;
    target.imgCustomHeadBack = null;
    target.tvCustomHeadBack = null;

    viewTvCommentSend.setOnClickListener(null);
    viewTvCommentSend = null;
    viewImgCustomHeadBack.setOnClickListener(null);
    viewImgCustomHeadBack = null;
    viewTvCustomHeadBack.setOnClickListener(null);
    viewTvCustomHeadBack = null;

    // The superclass is unbound last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
