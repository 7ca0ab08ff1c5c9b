/*
 * Lets a leanback search fragment join dagger-android. onAttach has the enclosing injector fill
 * androidInjector, and androidInjector() returns that field, so fragments nested inside can be
 * injected from here.
 */
package com.brirovio.smarttv.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.leanback.app.SearchSupportFragment;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * Leanback SearchSupportFragment that injects itself through Dagger when attached and hands its injector
 * to child fragments.
 */
public abstract class DaggerSearchSupportFragment extends SearchSupportFragment implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so the field is set before any superclass attach
        // code runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
