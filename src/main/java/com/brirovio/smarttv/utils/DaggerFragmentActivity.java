/*
 * Abstract FragmentActivity base that injects itself with Dagger Android in onCreate and returns
 * the injected dispatcher to fragments that ask it for an injector.
 */
package com.brirovio.smarttv.utils;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public abstract class DaggerFragmentActivity extends FragmentActivity implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    public DaggerFragmentActivity() {

    }


    /**
     * The layout id goes to the base activity, which sets it as the content view during onCreate.
     */
    public DaggerFragmentActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so fields are set before fragments restored there look
        // up the injector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
