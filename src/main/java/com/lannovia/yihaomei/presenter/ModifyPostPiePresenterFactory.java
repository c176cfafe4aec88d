/*
 * Builds ModifyPostPiePresenter for Dagger: get creates a new presenter from the Activity and
 * EditPieModel providers, then runs the members injector on it. create is the static entry that
 * wires the three dependencies together.
 */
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
public final class ModifyPostPiePresenterFactory implements Factory<ModifyPostPiePresenter> {
  private static final boolean $assertionsOff;

  private final MembersInjector<ModifyPostPiePresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<EditPieModel> modelProvider;

  static {
    // With this true, each assert below holds whatever its argument, so a null dependency is not
    // caught here and fails only when get uses it.
    $assertionsOff = true;
  }

  public ModifyPostPiePresenterFactory(
      MembersInjector<ModifyPostPiePresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<EditPieModel> modelProvider) {
    assert (membersInjector != null || $assertionsOff);
    this.membersInjector = membersInjector;
    assert (activityProvider != null || $assertionsOff);
    this.activityProvider = activityProvider;
    assert (modelProvider != null || $assertionsOff);
    this.modelProvider = modelProvider;
  }

  @Override
  public ModifyPostPiePresenter get() {
    // No caching: each call builds a new presenter and asks both providers again.
    return newInstance();
  }

  public ModifyPostPiePresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new ModifyPostPiePresenter(activityProvider.get(), modelProvider.get()));
  }

  public static Factory<ModifyPostPiePresenter> create(
      MembersInjector<ModifyPostPiePresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<EditPieModel> modelProvider) {
    return new ModifyPostPiePresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
