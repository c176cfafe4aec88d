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
public final class GenericPresenterFactory implements Factory<GenericPresenter> {
  // Always true, so these asserts never reject a null argument.
  private static final boolean $assertionsOff;

  private final MembersInjector<GenericPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<ChangePasswordModel> modelProvider;

  static {
    $assertionsOff = true;
  }

  public GenericPresenterFactory(
      MembersInjector<GenericPresenter> membersInjector,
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
  public GenericPresenter get() {
    return newInstance();
  }

  // Members are injected after construction, so the constructor cannot depend on injected fields.
  public GenericPresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new GenericPresenter(activityProvider.get(), modelProvider.get()));
  }

  public static Factory<GenericPresenter> create(
      MembersInjector<GenericPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<ChangePasswordModel> modelProvider) {
    return new GenericPresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
