/*
 * Supplies EditPieModel instances for dependency injection. Each get() builds a new model with the
 * no-argument constructor and runs the members injector on it.
 */
package com.lannovia.yihaomei.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditPieModel_Factory implements Factory<EditPieModel> {
    private final MembersInjector<EditPieModel> membersInjector;

    @Override
    public EditPieModel get() {
        return injectInstance();
    }

    public EditPieModel_Factory(MembersInjector<EditPieModel> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public EditPieModel injectInstance() {
        return MembersInjectors.injectMembers(membersInjector, new EditPieModel());
    }

    /**
     * Static entry point that wraps the given members injector in a new factory.
     */
    public static Factory<EditPieModel> create(MembersInjector<EditPieModel> membersInjector) {
        return new EditPieModel_Factory(membersInjector);
    }
}
