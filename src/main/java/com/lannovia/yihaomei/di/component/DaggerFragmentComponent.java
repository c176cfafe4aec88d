/*
 * Implements FragmentComponent the same way the activity component does, except that the Activity
 * and the activity Context come from a FragmentModule, which reads them from the fragment. Both
 * are memoized with DoubleCheck, so the Activity obtained on the first request is kept for the
 * life of the component. MyRoseFragment and MySendRoseFragment are both injected from one
 * RoseListPresenter provider. That provider is not cached, so the two fragments draw from the same
 * factory without sharing a cached presenter.
 */
package com.lannovia.yihaomei.di.component;

import android.app.Activity;
import android.content.Context;

import com.lannovia.yihaomei.di.module.FragmentModule;
import com.lannovia.yihaomei.di.module.FragmentModule_ProvideActivityContextFactory;
import com.lannovia.yihaomei.di.module.FragmentModule_ProvideActivityFactory;
import com.lannovia.yihaomei.fragment.MyRoseFragment;
import com.lannovia.yihaomei.fragment.MyRoseFragment_MembersInjector;
import com.lannovia.yihaomei.fragment.MySendRoseFragment;
import com.lannovia.yihaomei.fragment.MySendRoseFragment_MembersInjector;
import com.lannovia.yihaomei.model.RoseListModel;
import com.lannovia.yihaomei.model.RoseListModel_Factory;
import com.lannovia.yihaomei.presenter.RoseListPresenter;
import com.lannovia.yihaomei.presenter.RoseListPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
    private static final boolean $assertionsDisabled;
    /**
     * Memoized: holds whatever Context the fragment returned on the first call.
     */
    private Provider<Context> activityContextProvider;
    private Provider<Context> applicationContextProvider;
    private Provider<Activity> activityProvider;
    private Provider<RoseListModel> myRoseModelProvider;
    private Provider<RoseListPresenter> myRosePresenterProvider;
    private MembersInjector<MyRoseFragment> myRoseFragmentInjector;
    private MembersInjector<MySendRoseFragment> mySendRoseFragmentInjector;

    static {
        $assertionsDisabled = !DaggerFragmentComponent.class.desiredAssertionStatus();
    }

    private DaggerFragmentComponent(FragmentComponentBuilder builder) {
        if (!$assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static FragmentComponentBuilder builder() {
        return new FragmentComponentBuilder();
    }

    private void initialize(final FragmentComponentBuilder builder) {
        // Each module factory reads builder.fragmentModule now, and the builder is not consulted
        // again after initialize.
        this.activityContextProvider = dagger.internal.DoubleCheck.provider(FragmentModule_ProvideActivityContextFactory.create(builder.fragmentModule));
        this.applicationContextProvider = new Factory<Context>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            public Context get() {
                return provideApplicationContext();
            }

            private Context provideApplicationContext() {
                return dagger.internal.Preconditions.checkNotNull(applicationComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // If the fragment has no Activity yet when first asked, the module returns null and the
        // null check throws NullPointerException instead of passing it on.
        this.activityProvider = dagger.internal.DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
        this.myRoseModelProvider = RoseListModel_Factory.create(MembersInjectors.noOp());
        // Built after activityProvider and myRoseModelProvider because create captures their
        // current values.
        this.myRosePresenterProvider = RoseListPresenterFactory.create(MembersInjectors.noOp(), activityProvider, myRoseModelProvider);
        this.myRoseFragmentInjector = MyRoseFragment_MembersInjector.create(myRosePresenterProvider);
        // Reuses myRosePresenterProvider, so MySendRoseFragment receives a RoseListPresenter just
        // as MyRoseFragment does.
        this.mySendRoseFragmentInjector = MySendRoseFragment_MembersInjector.create(myRosePresenterProvider);
    }

    @Override
    public Context getActivityContext() {
        return activityContextProvider.get();
    }

    @Override
    public Context getApplicationContext() {
        return applicationContextProvider.get();
    }

    @Override
    public Activity getActivity() {
        return activityProvider.get();
    }

    @Override
    public void inject(MyRoseFragment fragment) {
        this.myRoseFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MySendRoseFragment fragment) {
        this.mySendRoseFragmentInjector.injectMembers(fragment);
    }

    public static final class FragmentComponentBuilder {
        private FragmentModule fragmentModule;
        private ApplicationComponent applicationComponent;

        private FragmentComponentBuilder() {
        }

        public FragmentComponentBuilder setFragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = dagger.internal.Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public FragmentComponentBuilder setApplicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = dagger.internal.Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Both inputs are required; a missing one fails here with IllegalStateException naming its
         * class, before any provider is built.
         */
        public FragmentComponent build() {
            if (this.fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }
    }
}
