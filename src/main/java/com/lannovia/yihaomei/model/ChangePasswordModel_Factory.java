/*
 * Supplies ChangePasswordModel instances for dependency injection. Each get() constructs a new
 * model and runs the members injector on it before returning it.
 */
package com.lannovia.yihaomei.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChangePasswordModel_Factory implements Factory<ChangePasswordModel> {
    private final MembersInjector<ChangePasswordModel> membersInjector;

    @Override
    public ChangePasswordModel get() {
        return injectInstance();
    }

    public ChangePasswordModel_Factory(MembersInjector<ChangePasswordModel> membersInjector) {
        // The assert checks for a null injector only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public ChangePasswordModel injectInstance() {
        return MembersInjectors.injectMembers(membersInjector, new ChangePasswordModel());
    }

    public static Factory<ChangePasswordModel> create(MembersInjector<ChangePasswordModel> membersInjector) {
        return new ChangePasswordModel_Factory(membersInjector);
    }
}
