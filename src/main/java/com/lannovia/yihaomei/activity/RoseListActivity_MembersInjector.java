/*
 * Injects a RoseListPresenter into RoseListActivity's mPresenter: the provider passed to create or
 * to the constructor is kept, and injectMembers reads it once per call and assigns the result.
 */
package com.lannovia.yihaomei.activity;

import com.lannovia.yihaomei.presenter.RoseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoseListActivity_MembersInjector
    implements MembersInjector<RoseListActivity> {
  private final Provider<RoseListPresenter> presenterProvider;

  public RoseListActivity_MembersInjector(Provider<RoseListPresenter> presenterProvider) {

    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoseListActivity> create(
      Provider<RoseListPresenter> presenterProvider) {
    return new RoseListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RoseListActivity instance) {
    // Passing null throws here, so the provider is never used for that call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }
}
