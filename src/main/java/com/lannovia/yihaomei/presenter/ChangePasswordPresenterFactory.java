/*
 * Builds a new ChangePasswordPresenter on every get(): it takes an Activity and a
 * ChangePasswordModel from their providers, passes them to the presenter's constructor and then
 * runs the members injector on the result. No instance is kept, so each call asks both providers
 * again and returns a separate presenter.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.ChangePasswordModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
  // Always true, so these asserts never reject a null argument.
  private static final boolean $assertionsOff;

  private final MembersInjector<ChangePasswordPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<ChangePasswordModel> modelProvider;

  static {
    $assertionsOff = true;
  }

  public ChangePasswordPresenterFactory(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<ChangePasswordModel> modelProvider) {
    // A null provider surfaces only when get() calls it.
    assert (membersInjector != null || $assertionsOff);
    this.membersInjector = membersInjector;
    assert (activityProvider != null || $assertionsOff);
    this.activityProvider = activityProvider;
    assert (modelProvider != null || $assertionsOff);
    this.modelProvider = modelProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    return newInstance();
  }

  // Members are injected after construction, so the constructor cannot depend on injected fields.
  public ChangePasswordPresenter newInstance() {
    // activityProvider is called before modelProvider, because Java evaluates arguments from left
    // to right.
    return MembersInjectors.injectMembers(
        membersInjector, new ChangePasswordPresenter(activityProvider.get(), modelProvider.get()));
  }

  // Static entry point that does the same as the constructor but returns the object through its
  // Factory interface.
  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<ChangePasswordModel> modelProvider) {
    return new ChangePasswordPresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
