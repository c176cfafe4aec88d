/*
 * Implements ActivityComponent by wiring its providers once in initialize and then serving them to
 * the getters and inject calls. The activity Context and the Activity come from the ActivityModule
 * through DoubleCheck, so each is fetched once per component and then reused. The application
 * Context is fetched from the ApplicationComponent on every call. None of the presenter providers
 * is wrapped in DoubleCheck, so this component keeps no presenter between requests. A component
 * can be made only through builder(), which requires both the module and the application
 * component.
 */
package com.lannovia.yihaomei.di.component;

import android.app.Activity;
import android.content.Context;

import com.lannovia.yihaomei.activity.ForgetPwdActivity;
import com.lannovia.yihaomei.activity.ForgetPwdActivity_MembersInjector;
import com.lannovia.yihaomei.activity.ModifyPostPieActivity;
import com.lannovia.yihaomei.activity.ModifyPostPieActivity_MembersInjector;
import com.lannovia.yihaomei.activity.RoseListActivity;
import com.lannovia.yihaomei.activity.RoseListActivity_MembersInjector;
import com.lannovia.yihaomei.activity.SendRoseActivity;
import com.lannovia.yihaomei.activity.SendRoseActivity_MembersInjector;
import com.lannovia.yihaomei.activity.SettingActivity;
import com.lannovia.yihaomei.activity.SettingActivity_MembersInjector;
import com.lannovia.yihaomei.di.module.ActivityModule;
import com.lannovia.yihaomei.di.module.ActivityModule_ProvideActivityContextFactory;
import com.lannovia.yihaomei.di.module.ActivityModule_ProvideActivityFactory;
import com.lannovia.yihaomei.model.ChangePasswordModel;
import com.lannovia.yihaomei.model.ChangePasswordModel_Factory;
import com.lannovia.yihaomei.model.EditPieModel;
import com.lannovia.yihaomei.model.EditPieModel_Factory;
import com.lannovia.yihaomei.model.RoseListModel;
import com.lannovia.yihaomei.model.RoseListModel_Factory;
import com.lannovia.yihaomei.model.SendRoseModel;
import com.lannovia.yihaomei.model.SendRoseModel_Factory;
import com.lannovia.yihaomei.presenter.ModifyPostPiePresenter;
import com.lannovia.yihaomei.presenter.ModifyPostPiePresenterFactory;
import com.lannovia.yihaomei.presenter.ChangePasswordPresenter;
import com.lannovia.yihaomei.presenter.ChangePasswordPresenterFactory;
import com.lannovia.yihaomei.presenter.RoseListPresenter;
import com.lannovia.yihaomei.presenter.RoseListPresenterFactory;
import com.lannovia.yihaomei.presenter.SendRosePresenter;
import com.lannovia.yihaomei.presenter.SendRosePresenterFactory;
import com.lannovia.yihaomei.presenter.SettingPresenter;
import com.lannovia.yihaomei.presenter.SettingPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Caches whether assertions are enabled for this class, so the null checks during construction
     * throw AssertionError only when they are.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Memoized per component: the first get calls the module, and later calls return that same
     * Context.
     */
    private Provider<Context> activityContextProvider;
    /**
     * Not memoized here; each get asks the ApplicationComponent again.
     */
    private Provider<Context> applicationContextProvider;
    private Provider<Activity> activityProvider;
    private Provider<SettingPresenter> settingPresenterProvider;
    private MembersInjector<SettingActivity> settingActivityInjector;
    /**
     * These forgetPwd fields hold ChangePasswordModel and ChangePasswordPresenter, which
     * ForgetPwdActivity is injected with.
     */
    private Provider<ChangePasswordModel> forgetPwdModelProvider;
    private Provider<ChangePasswordPresenter> forgetPwdPresenterProvider;
    private MembersInjector<ForgetPwdActivity> forgetPwdActivityInjector;
    private Provider<EditPieModel> modifyPostPieModelProvider;
    private Provider<ModifyPostPiePresenter> modifyPostPiePresenterProvider;
    private MembersInjector<ModifyPostPieActivity> modifyPostPieActivityInjector;
    private Provider<SendRoseModel> sendRoseModelProvider;
    private Provider<SendRosePresenter> sendRosePresenterProvider;
    private MembersInjector<SendRoseActivity> sendRoseActivityInjector;
    private Provider<RoseListModel> roseListModelProvider;
    private Provider<RoseListPresenter> roseListPresenterProvider;
    private MembersInjector<RoseListActivity> roseListActivityInjector;

    static {
        $assertionsDisabled = !DaggerActivityComponent.class.desiredAssertionStatus();
    }

    private DaggerActivityComponent(ActivityComponentBuilder builder) {
        // builder().build() always passes a non-null builder, and this check fires only when
        // assertions are enabled.
        if (!$assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Order matters, because each create call captures the current value of the providers passed
     * to it, so a provider must be assigned before any line that uses it. For example, moving
     * activityProvider below settingPresenterProvider would hand SettingPresenterFactory a null.
     */
    private void initialize(final ActivityComponentBuilder builder) {
        this.activityContextProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideActivityContextFactory.create(builder.activityModule));
        this.applicationContextProvider = new Factory<Context>() {
            // Copied from the builder when the factory is created, so later changes to the builder
            // do not reach this component.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            public Context get() {
                return provideApplicationContext();
            }

            private Context provideApplicationContext() {
                // If the application component returns null, this throws NullPointerException with
                // the message shown instead of passing null on.
                return dagger.internal.Preconditions.checkNotNull(applicationComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Memoized like the activity Context, so every presenter built by this component receives
        // the same Activity.
        this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // MembersInjectors.noOp() means the presenter gets no field injection after construction;
        // everything it needs arrives through its constructor.
        this.settingPresenterProvider = SettingPresenterFactory.create(MembersInjectors.noOp(), activityProvider);
        this.settingActivityInjector = SettingActivity_MembersInjector.create(settingPresenterProvider);
        this.forgetPwdModelProvider = ChangePasswordModel_Factory.create(MembersInjectors.noOp());
        this.forgetPwdPresenterProvider = ChangePasswordPresenterFactory.create(MembersInjectors.noOp(), activityProvider, forgetPwdModelProvider);
        this.forgetPwdActivityInjector = ForgetPwdActivity_MembersInjector.create(forgetPwdPresenterProvider);
        this.modifyPostPieModelProvider = EditPieModel_Factory.create(MembersInjectors.noOp());
        this.modifyPostPiePresenterProvider = ModifyPostPiePresenterFactory.create(MembersInjectors.noOp(), activityProvider, modifyPostPieModelProvider);
        this.modifyPostPieActivityInjector = ModifyPostPieActivity_MembersInjector.create(modifyPostPiePresenterProvider);
        this.sendRoseModelProvider = SendRoseModel_Factory.create(MembersInjectors.noOp());
        this.sendRosePresenterProvider = SendRosePresenterFactory.create(MembersInjectors.noOp(), activityProvider, sendRoseModelProvider);
        this.sendRoseActivityInjector = SendRoseActivity_MembersInjector.create(sendRosePresenterProvider);
        this.roseListModelProvider = RoseListModel_Factory.create(MembersInjectors.noOp());
        this.roseListPresenterProvider = RoseListPresenterFactory.create(MembersInjectors.noOp(), activityProvider, roseListModelProvider);
        this.roseListActivityInjector = RoseListActivity_MembersInjector.create(roseListPresenterProvider);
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
    public void inject(SettingActivity activity) {
        this.settingActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ForgetPwdActivity activity) {
        this.forgetPwdActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ModifyPostPieActivity activity) {
        this.modifyPostPieActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(SendRoseActivity activity) {
        this.sendRoseActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(RoseListActivity activity) {
        this.roseListActivityInjector.injectMembers(activity);
    }

    /**
     * Collects the two inputs the component needs. The setters may be called in any order, and a
     * second call replaces the earlier value.
     */
    public static final class ActivityComponentBuilder {
        private ActivityModule activityModule;
        private ApplicationComponent applicationComponent;

        private ActivityComponentBuilder() {
        }

        public ActivityComponent build() {
            // A missing input fails here with IllegalStateException naming its class, for example
            // "com.lannovia.yihaomei.di.module.ActivityModule must be set", before any provider is
            // built.
            if (this.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each build call makes a separate component with its own memoized providers.
            return new DaggerActivityComponent(this);
        }

        public ActivityComponentBuilder setActivityModule(ActivityModule activityModule) {
            // Rejects null at once with NullPointerException, so a setter can never store null. A
            // field that was never set stays null and is caught by build().
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ActivityComponentBuilder setApplicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = dagger.internal.Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
