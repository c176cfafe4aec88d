/*
 * Dagger component scoped @PerFragment over ApplicationComponent and FragmentModule. It exposes
 * the activity and application contexts and the activity, and fills the @Inject fields of the two
 * rose fragments.
 */
package com.lannovia.yihaomei.di.component;

import android.app.Activity;
import android.content.Context;

import com.lannovia.yihaomei.di.module.FragmentModule;
import com.lannovia.yihaomei.di.scope.ContextLife;
import com.lannovia.yihaomei.di.scope.PerFragment;
import com.lannovia.yihaomei.fragment.MyRoseFragment;
import com.lannovia.yihaomei.fragment.MySendRoseFragment;

import dagger.Component;

/**
 * Injects the rose list presenter into the two rose fragments; built once per fragment in
 * BaseFragment.
 */
@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    @ContextLife("Activity")
    Context getActivityContext();

    @ContextLife("Application")
    Context getApplicationContext();

    Activity getActivity();

    /**
     * Each inject call sets the fragment's presenter field through that fragment's members
     * injector.
     */
    void inject(MyRoseFragment fragment);

    void inject(MySendRoseFragment fragment);
}
