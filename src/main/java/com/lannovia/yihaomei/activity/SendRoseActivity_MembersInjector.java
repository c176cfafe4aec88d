/*
 * Links SendRoseActivity to its SendRosePresenter: create wraps the given provider in a new
 * injector, and injectMembers rejects a null activity and then stores the provider's result in
 * sendRosePresenter.
 */
package com.lannovia.yihaomei.activity;

import com.lannovia.yihaomei.presenter.SendRosePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendRoseActivity_MembersInjector
    implements MembersInjector<SendRoseActivity> {
  private final Provider<SendRosePresenter> presenterProvider;

  public SendRoseActivity_MembersInjector(Provider<SendRosePresenter> presenterProvider) {

    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SendRoseActivity> create(
      Provider<SendRosePresenter> presenterProvider) {
    return new SendRoseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SendRoseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the only field written; nothing else on the activity is touched.
    instance.sendRosePresenter = presenterProvider.get();
  }
}
