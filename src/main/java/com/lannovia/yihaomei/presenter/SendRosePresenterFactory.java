/*
 * Dagger factory that builds a new SendRosePresenter on every get. It takes the Activity and the
 * SendRoseModel from the providers handed to create, then runs the members injector over the
 * presenter before returning it. With the no-op injector that the activity component passes, the
 * presenter comes back exactly as constructed.
 */
package com.lannovia.yihaomei.presenter;

import android.app.Activity;

import com.lannovia.yihaomei.model.SendRoseModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SendRosePresenterFactory implements Factory<SendRosePresenter> {
    private static final boolean $assertionsDisabled;
    private final MembersInjector<SendRosePresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<SendRoseModel> modelProvider;

    static {
        $assertionsDisabled = !SendRosePresenterFactory.class.desiredAssertionStatus();
    }

    public SendRosePresenterFactory(MembersInjector<SendRosePresenter> membersInjector, Provider<Activity> activityProvider, Provider<SendRoseModel> modelProvider) {
        // These null checks run only with assertions enabled; otherwise a null provider surfaces
        // as a NullPointerException on the first get.
        if (!$assertionsDisabled && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!$assertionsDisabled && activityProvider == null) {
            throw new AssertionError();
        }
        this.activityProvider = activityProvider;
        if (!$assertionsDisabled && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
    }

    @Override
    public SendRosePresenter get() {
        return createPresenter();
    }

    public SendRosePresenter createPresenter() {
        // The Activity is fetched before the model, and each call pulls a fresh value from both
        // providers. When DoubleCheck wraps the activity provider, that value is the same Activity
        // each time.
        return MembersInjectors.injectMembers(membersInjector, new SendRosePresenter(activityProvider.get(), modelProvider.get()));
    }

    public static Factory<SendRosePresenter> create(MembersInjector<SendRosePresenter> membersInjector, Provider<Activity> activityProvider, Provider<SendRoseModel> modelProvider) {
        return new SendRosePresenterFactory(membersInjector, activityProvider, modelProvider);
    }
}
