/*
 * Fills ModifyPostPieActivity's modifyPiePresenter field from a stored provider. create and the
 * constructor both just keep the provider, and the field is set only when injectMembers is called
 * with a non-null activity.
 */
package com.lannovia.yihaomei.activity;

import com.lannovia.yihaomei.presenter.ModifyPostPiePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPostPieActivity_MembersInjector
    implements MembersInjector<ModifyPostPieActivity> {
  private final Provider<ModifyPostPiePresenter> presenterProvider;

  public ModifyPostPieActivity_MembersInjector(
      Provider<ModifyPostPiePresenter> presenterProvider) {

    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyPostPieActivity> create(
      Provider<ModifyPostPiePresenter> presenterProvider) {
    return new ModifyPostPieActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ModifyPostPieActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so injecting the same activity twice replaces the field
    // with whatever the provider returns the second time.
    instance.modifyPiePresenter = presenterProvider.get();
  }
}
