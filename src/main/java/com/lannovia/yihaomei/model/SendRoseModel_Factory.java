/*
 * Supplies SendRoseModel instances: each get() builds a new SendRoseModel with its no-argument
 * constructor and then has the stored MembersInjector fill its injected fields, so no instance is
 * cached or shared between calls.
 */
package com.lannovia.yihaomei.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SendRoseModel_Factory implements Factory<SendRoseModel> {
    private final MembersInjector<SendRoseModel> membersInjector;

    @Override
    public SendRoseModel get() {
        return injectInstance();
    }

    public SendRoseModel_Factory(MembersInjector<SendRoseModel> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public SendRoseModel injectInstance() {
        // Construction comes before injection, so SendRoseModel's constructor cannot rely on any
        // injected field.
        return MembersInjectors.injectMembers(membersInjector, new SendRoseModel());
    }

    public static Factory<SendRoseModel> create(MembersInjector<SendRoseModel> membersInjector) {
        return new SendRoseModel_Factory(membersInjector);
    }
}
