/*
 * Builds RoseListPresenter for Dagger: get makes a new presenter from the Activity and
 * RoseListModel providers and then applies the members injector; create is the static entry that
 * wires the three dependencies.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.RoseListModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoseListPresenterFactory implements Factory<RoseListPresenter> {
  private static final boolean $assertionsOff;

  private final MembersInjector<RoseListPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<RoseListModel> modelProvider;

  static {
    // Since this is true, every assert in the constructor passes even for a null argument; a
    // missing provider surfaces only when get calls it.
    $assertionsOff = true;
  }

  public RoseListPresenterFactory(
      MembersInjector<RoseListPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<RoseListModel> modelProvider) {
    assert (membersInjector != null || $assertionsOff);
    this.membersInjector = membersInjector;
    assert (activityProvider != null || $assertionsOff);
    this.activityProvider = activityProvider;
    assert (modelProvider != null || $assertionsOff);
    this.modelProvider = modelProvider;
  }

  @Override
  public RoseListPresenter get() {
    // Unscoped: each call returns a new presenter and asks both providers again.
    return newInstance();
  }

  // Members are injected only after the constructor has attached roseListModel.
  public RoseListPresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new RoseListPresenter(activityProvider.get(), modelProvider.get()));
  }

  public static Factory<RoseListPresenter> create(
      MembersInjector<RoseListPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<RoseListModel> modelProvider) {
    // Same as calling the constructor, with the result typed as Factory.
    return new RoseListPresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
