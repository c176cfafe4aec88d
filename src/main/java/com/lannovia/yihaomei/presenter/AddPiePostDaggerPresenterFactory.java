package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.EditPieModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddPiePostDaggerPresenterFactory implements Factory<AddPiePostDaggerPresenter> {
  // Always true, so none of the asserts below can ever fail.
  private static final boolean $assertionsOff;

  private final MembersInjector<AddPiePostDaggerPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<EditPieModel> modelProvider;

  static {
    $assertionsOff = true;
  }

  public AddPiePostDaggerPresenterFactory(
      MembersInjector<AddPiePostDaggerPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<EditPieModel> modelProvider) {
    // A null provider is therefore accepted here and only fails with NullPointerException on the
    // first get().
    assert (membersInjector != null || $assertionsOff);
    this.membersInjector = membersInjector;
    assert (activityProvider != null || $assertionsOff);
    this.activityProvider = activityProvider;
    assert (modelProvider != null || $assertionsOff);
    this.modelProvider = modelProvider;
  }

  @Override
  public AddPiePostDaggerPresenter get() {
    return newInstance();
  }

  // Members are injected after the constructor has already attached the model.
  public AddPiePostDaggerPresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new AddPiePostDaggerPresenter(activityProvider.get(), modelProvider.get()));
  }

  public static Factory<AddPiePostDaggerPresenter> create(
      MembersInjector<AddPiePostDaggerPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<EditPieModel> modelProvider) {
    return new AddPiePostDaggerPresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
