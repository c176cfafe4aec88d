/*
 * Dagger members injector that fills MyRoseFragment's mPresenter field from a RoseListPresenter
 * provider; create is the factory entry point, and injectMembers must run on an existing fragment
 * before it uses its presenter.
 */
package com.lannovia.yihaomei.fragment;

import com.lannovia.yihaomei.presenter.RoseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRoseFragment_MembersInjector implements MembersInjector<MyRoseFragment> {
  private final Provider<RoseListPresenter> presenterProvider;

  public MyRoseFragment_MembersInjector(Provider<RoseListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRoseFragment> create(
      Provider<RoseListPresenter> presenterProvider) {
    return new MyRoseFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyRoseFragment instance) {
    // A null fragment fails at once with an exception rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }
}
