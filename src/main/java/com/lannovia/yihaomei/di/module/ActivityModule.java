/*
 * Dagger module that wraps one Activity and offers it both as an Activity-qualified Context and as
 * an Activity. Each binding has PerActivity scope, so a component keeps the first value it gets.
 */
package com.lannovia.yihaomei.di.module;

import android.app.Activity;
import android.content.Context;

import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity activity;
    private Context context;

    public ActivityModule(Activity activity) {
        this.activity = activity;
        // The Context is the same object as the activity.
        context = activity;
    }

    @PerActivity
    @ContextLife("Activity")
    @Provides
    public Context provideActivityContext() {
        return context;
    }

    @PerActivity
    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
