/*
 * Binds RoseListActivity's single list field to its RecyclerView on construction and clears it in
 * unbind, which throws if called a second time.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lannovia.yihaomei.R;

public class RoseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RoseListActivity target;

  @UiThread
  public RoseListActivity_ViewBinding(RoseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at binding time if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerviewLoveList = Utils.findRequiredViewAsType(source, R.id.recyclerview_love_list, "field 'recyclerviewLoveList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewLoveList = null;

    super.unbind();
  }
}
