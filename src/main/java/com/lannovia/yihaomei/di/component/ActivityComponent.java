/*
 * Dagger component scoped @PerActivity. It takes application-wide bindings from
 * ApplicationComponent and activity bindings from ActivityModule, exposes the two contexts and the
 * activity, and fills the @Inject fields of five activities through its inject methods.
 */
package com.lannovia.yihaomei.di.component;

import android.app.Activity;
import android.content.Context;

import com.lannovia.yihaomei.activity.ForgetPwdActivity;
import com.lannovia.yihaomei.activity.ModifyPostPieActivity;
import com.lannovia.yihaomei.activity.RoseListActivity;
import com.lannovia.yihaomei.activity.SendRoseActivity;
import com.lannovia.yihaomei.activity.SettingActivity;
import com.lannovia.yihaomei.di.module.ActivityModule;
import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerActivity;

import dagger.Component;

/**
 * Injects the presenters of the activities below; built once per activity in BaseActivity.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Both getters return Context, so the ContextLife qualifier tells Dagger which of the two
     * bindings each one exposes.
     */
    @ContextLife("Activity")
    Context getActivityContext();

    @ContextLife("Application")
    Context getApplicationContext();

    Activity getActivity();

    void inject(SettingActivity activity);

    void inject(ForgetPwdActivity activity);

    void inject(ModifyPostPieActivity activity);

    void inject(SendRoseActivity activity);

    void inject(RoseListActivity activity);
}
