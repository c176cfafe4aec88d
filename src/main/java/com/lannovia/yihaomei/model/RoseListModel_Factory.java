/*
 * Dagger factory for RoseListModel. Each get builds a new model with its no-argument constructor
 * and runs the members injector on it, so no instance is shared between calls.
 */
package com.lannovia.yihaomei.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RoseListModel_Factory implements Factory<RoseListModel> {
    private final MembersInjector<RoseListModel> membersInjector;

    @Override
    public RoseListModel get() {
        return injectInstance();
    }

    public RoseListModel_Factory(MembersInjector<RoseListModel> membersInjector) {
        // Checked only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public RoseListModel injectInstance() {
        return MembersInjectors.injectMembers(membersInjector, new RoseListModel());
    }

    public static Factory<RoseListModel> create(MembersInjector<RoseListModel> membersInjector) {
        return new RoseListModel_Factory(membersInjector);
    }
}
