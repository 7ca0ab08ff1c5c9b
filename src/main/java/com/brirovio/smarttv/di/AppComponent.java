/*
 * Root singleton-scoped component that injects BaseApplication using the five listed modules,
 * including the Android injection support that fragment injection relies on.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import com.brirovio.smarttv.BaseApplication;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidInjectionModule.class,
        AppModule.class,
        ActivityBuilderModule.class,
        FragmentBuilderModule.class,
        ApiModule.class
})
public interface AppComponent extends AndroidInjector<BaseApplication> {

    @Component.Factory
    interface Factory {

        /**
         * The Application bound here is what AppModule's providers receive and cast to
         * BaseApplication.
         */
        AppComponent create(@BindsInstance Application application);
    }
}
