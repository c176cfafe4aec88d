/*
 * Adds no bindings of its own; the constructor only passes the SubjectActivity and its root view
 * to BaseActivity_ViewBinding.
 */
package com.lannovia.yihaomei.activity;

import android.support.annotation.UiThread;
import android.view.View;

public class SubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target, View source) {
    super(target, source);
  }
}
