/*
 * Adapts FragmentModule.provideActivity to a Dagger Factory. get calls the module each time and
 * checks the result, and DaggerFragmentComponent wraps this factory in DoubleCheck to keep the
 * first Activity. If the fragment has no Activity yet, the null becomes a NullPointerException. A
 * null module is caught only with assertions enabled.
 */
package com.lannovia.yihaomei.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentModule_ProvideActivityFactory implements Factory<Activity> {
    private static final boolean $assertionsDisabled;
    private final FragmentModule module;

    static {
        $assertionsDisabled = !FragmentModule_ProvideActivityFactory.class.desiredAssertionStatus();
    }

    public FragmentModule_ProvideActivityFactory(FragmentModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return dagger.internal.Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(FragmentModule module) {
        return new FragmentModule_ProvideActivityFactory(module);
    }
}
