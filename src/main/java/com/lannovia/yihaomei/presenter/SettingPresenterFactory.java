/*
 * Dagger factory that builds a new SettingPresenter on each get from the current Activity of
 * activityProvider, then applies the members injector before returning it. Only the Activity is
 * injected, because the presenter makes its own model.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
    private static final boolean $assertionsDisabled;
    private final MembersInjector<SettingPresenter> membersInjector;
    private final Provider<Activity> activityProvider;

    static {
        $assertionsDisabled = !SettingPresenterFactory.class.desiredAssertionStatus();
    }

    public SettingPresenterFactory(MembersInjector<SettingPresenter> membersInjector, Provider<Activity> activityProvider) {
        // Checked only with assertions enabled; otherwise a null activityProvider fails on the
        // first get.
        if (!$assertionsDisabled && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!$assertionsDisabled && activityProvider == null) {
            throw new AssertionError();
        }
        this.activityProvider = activityProvider;
    }

    @Override
    public SettingPresenter get() {
        return createPresenter();
    }


    public SettingPresenter createPresenter() {
        // A new presenter, and so a new SettingModel, is made on every call.
        return MembersInjectors.injectMembers(membersInjector, new SettingPresenter(activityProvider.get()));
    }

    public static Factory<SettingPresenter> create(MembersInjector<SettingPresenter> membersInjector, Provider<Activity> activityProvider) {
        return new SettingPresenterFactory(membersInjector, activityProvider);
    }
}
