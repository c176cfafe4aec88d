/*
 * Adapts ApplicationModule.provideApplicationContext to a Dagger Factory. get calls the module
 * every time and checks the result, and DaggerApplicationComponent wraps this factory in
 * DoubleCheck so that the Context is fetched once. A null Context throws NullPointerException with
 * the message shown. A null module is caught only when assertions are enabled.
 */
package com.lannovia.yihaomei.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
    private static final boolean $assertionsDisabled;
    private final ApplicationModule module;

    static {
        $assertionsDisabled = !ApplicationModule_ProvideApplicationContextFactory.class.desiredAssertionStatus();
    }

    public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public Context get() {
        return provideApplicationContext();
    }

    public Context provideApplicationContext() {
        return dagger.internal.Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationContextFactory(module);
    }
}
