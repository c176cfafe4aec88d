/*
 * Dagger module that holds the application object and provides its getApplicationContext() as the
 * Application-qualified Context under PerApp scope. A null application fails only when the Context
 * is first requested.
 */
package com.lannovia.yihaomei.di.module;

import android.content.Context;

import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerApp;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {
    private YhmApplication application;

    public ApplicationModule(YhmApplication app) {
        this.application = app;
    }

    @PerApp
    @ContextLife("Application")
    @Provides
    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }
}
