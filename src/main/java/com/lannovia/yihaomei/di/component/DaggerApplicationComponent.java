/*
 * Implements ApplicationComponent with a single memoized provider. The builder's ApplicationModule
 * is wrapped in a factory and then in DoubleCheck, so the first getApplication call asks the
 * module and every later call on this component returns the same Context. The builder must receive
 * a module before build, or build throws IllegalStateException.
 */
package com.lannovia.yihaomei.di.component;

import android.content.Context;

import com.lannovia.yihaomei.di.module.ApplicationModule;
import com.lannovia.yihaomei.di.module.ApplicationModule_ProvideApplicationContextFactory;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
    private static final boolean $assertionsDisabled;
    private Provider<Context> applicationContextProvider;

    static {
        $assertionsDisabled = !DaggerApplicationComponent.class.desiredAssertionStatus();
    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    private DaggerApplicationComponent(ApplicationComponentBuilder builder) {
        if (!$assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    private void initialize(final ApplicationComponentBuilder builder) {
        // Reads the module from the builder once, so later changes to the builder do not affect
        // this component.
        this.applicationContextProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    }

    @Override
    public Context getApplication() {
        return applicationContextProvider.get();
    }

    public static final class ApplicationComponentBuilder {
        private ApplicationModule applicationModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder setApplicationModule(ApplicationModule applicationModule) {
            // Null is rejected here with NullPointerException, so build only has to catch the case
            // where no module was ever set.
            this.applicationModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public ApplicationComponent build() {
            if (this.applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }
    }

}
