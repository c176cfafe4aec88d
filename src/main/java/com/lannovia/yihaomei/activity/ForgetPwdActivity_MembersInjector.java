/*
 * Supplies a ForgetPwdActivity with its password presenter: the provider is kept at construction,
 * and each injectMembers call asks it for a value and writes that value into the activity's
 * pwdPresenter field.
 */
package com.lannovia.yihaomei.activity;

import com.lannovia.yihaomei.presenter.ChangePasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPwdActivity_MembersInjector
    implements MembersInjector<ForgetPwdActivity> {
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ForgetPwdActivity_MembersInjector(Provider<ChangePasswordPresenter> presenterProvider) {

    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgetPwdActivity> create(
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ForgetPwdActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    // A null activity fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pwdPresenter = presenterProvider.get();
  }
}
