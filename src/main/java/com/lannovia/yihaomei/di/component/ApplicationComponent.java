/*
 * Dagger component for the application scope. It exposes one Context qualified as
 * ContextLife("Application"), kept apart from activity-qualified contexts and supplied through
 * ApplicationModule.
 */
package com.lannovia.yihaomei.di.component;

import android.content.Context;

import com.lannovia.yihaomei.di.module.ApplicationModule;
import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerApp;

import dagger.Component;

@PerApp
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    @ContextLife("Application")
    Context getApplication();
}
