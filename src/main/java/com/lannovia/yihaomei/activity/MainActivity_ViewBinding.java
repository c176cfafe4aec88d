/*
 * Connects MainActivity's bound fields to the views of its layout and sends clicks on the four tab
 * layouts to onClickView. The constructor runs after the base binding and looks up each view by
 * id. Each lookup carries a description used in the error when the view is missing or has the
 * wrong type. Each clickable tab view is kept so unbind can detach its listener. unbind clears the
 * target's fields and listeners, then the base bindings, and may run only once.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; unbind uses null here to detect a second call.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the chat tab's click listener; the other three tab views are
   * held the same way.
   */
  private View tabChatView;

  private View tabPieView;

  private View tabLoveView;

  private View tabMineView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tab_chat_image = Utils.findRequiredViewAsType(source, R.id.tab_chat_image, "field 'tab_chat_image'", ImageView.class);
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadMsgNumber'", TextView.class);
    target.tab_chat_text = Utils.findRequiredViewAsType(source, R.id.tab_chat_text, "field 'tab_chat_text'", TextView.class);
    // The tab layout is fetched as a plain View first, so one reference can be both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.ly_tab_chat, "field 'tab_chat_layout' and method 'onClickView'");
    target.tab_chat_layout = Utils.castView(view, R.id.ly_tab_chat, "field 'tab_chat_layout'", RelativeLayout.class);
    tabChatView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap does not run onClickView twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tab_pie_image = Utils.findRequiredViewAsType(source, R.id.tab_pie_image, "field 'tab_pie_image'", ImageView.class);
    target.tab_pie_text = Utils.findRequiredViewAsType(source, R.id.tab_pie_text, "field 'tab_pie_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tab_pie, "field 'tab_pie_layout' and method 'onClickView'");
    target.tab_pie_layout = Utils.castView(view, R.id.ly_tab_pie, "field 'tab_pie_layout'", RelativeLayout.class);
    tabPieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tab_love_image = Utils.findRequiredViewAsType(source, R.id.img_tab_love, "field 'tab_love_image'", ImageView.class);
    target.tab_love_text = Utils.findRequiredViewAsType(source, R.id.tv_tab_love, "field 'tab_love_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tab_love, "field 'tab_love_layout' and method 'onClickView'");
    target.tab_love_layout = Utils.castView(view, R.id.ly_tab_love, "field 'tab_love_layout'", RelativeLayout.class);
    tabLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tab_mine_image = Utils.findRequiredViewAsType(source, R.id.tab_mine_image, "field 'tab_mine_image'", ImageView.class);
    target.tab_mine_text = Utils.findRequiredViewAsType(source, R.id.tab_mine_text, "field 'tab_mine_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tab_mine, "field 'tab_mine_layout' and method 'onClickView'");
    target.tab_mine_layout = Utils.castView(view, R.id.ly_tab_mine, "field 'tab_mine_layout'", RelativeLayout.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) {
      // A second unbind fails here instead of clearing the fields again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the activity's references to the layout's views.
    target.content = null;
    target.tab_chat_image = null;
    target.unreadMsgNumber = null;
    target.tab_chat_text = null;
    target.tab_chat_layout = null;
    target.tab_pie_image = null;
    target.tab_pie_text = null;
    target.tab_pie_layout = null;
    target.tab_love_image = null;
    target.tab_love_text = null;
    target.tab_love_layout = null;
    target.tab_mine_image = null;
    target.tab_mine_text = null;
    target.tab_mine_layout = null;

    // Listeners are removed before the saved views are dropped, so a later click cannot reach the
    // activity through them.
    tabChatView.setOnClickListener(null);
    tabChatView = null;
    tabPieView.setOnClickListener(null);
    tabPieView = null;
    tabLoveView.setOnClickListener(null);
    tabLoveView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;

    // The base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
