/*
 * Dagger module that holds a support Fragment and answers both the Activity-qualified Context and
 * the Activity by calling fragment.getActivity() at request time. The result therefore depends on
 * whether the fragment is attached at that moment.
 */
package com.lannovia.yihaomei.di.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @PerFragment
    @ContextLife("Activity")
    @Provides
    public Context provideActivityContext() {
        return fragment.getActivity();
    }

    @PerFragment
    @Provides
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
