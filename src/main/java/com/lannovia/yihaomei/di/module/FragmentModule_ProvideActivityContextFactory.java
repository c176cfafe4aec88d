/*
 * Adapts FragmentModule.provideActivityContext to a Dagger Factory. get calls the module each time
 * and checks the result, and DaggerFragmentComponent wraps this factory in DoubleCheck to keep the
 * first Context. If the fragment is not attached, the null it returns becomes a
 * NullPointerException. A null module is caught only with assertions enabled.
 */
package com.lannovia.yihaomei.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentModule_ProvideActivityContextFactory implements Factory<Context> {
    private static final boolean $assertionsDisabled;
    private final FragmentModule module;

    static {
        $assertionsDisabled = !FragmentModule_ProvideActivityContextFactory.class.desiredAssertionStatus();
    }

    public FragmentModule_ProvideActivityContextFactory(FragmentModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public Context get() {
        return provideActivityContext();
    }

    public Context provideActivityContext() {
        return dagger.internal.Preconditions.checkNotNull(module.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(FragmentModule module) {
        return new FragmentModule_ProvideActivityContextFactory(module);
    }
}
