/*
 * Adapts ActivityModule.provideActivityContext to a Dagger Factory. get calls the module each time
 * and checks the result, and memoization comes only from wrapping this factory in DoubleCheck. A
 * null from the module becomes a NullPointerException with the message shown. A null module is
 * stopped only by the assertion check, which runs only with assertions enabled.
 */
package com.lannovia.yihaomei.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityContextFactory implements Factory<Context> {
    private static final boolean $assertionsDisabled;
    private final ActivityModule module;

    static {
        $assertionsDisabled = !ActivityModule_ProvideActivityContextFactory.class.desiredAssertionStatus();
    }

    public ActivityModule_ProvideActivityContextFactory(ActivityModule module) {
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

    public static Factory<Context> create(ActivityModule module) {
        return new ActivityModule_ProvideActivityContextFactory(module);
    }
}
