/*
 * Supplies the "isNetwork" flag as a boxed Boolean by asking AppModule for it with the current
 * Application.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideIsNetworkFactory implements Factory<Boolean> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideIsNetworkFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Boolean get() {
    return provideIsNetwork(applicationProvider.get());
  }

  public static AppModule_ProvideIsNetworkFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideIsNetworkFactory(applicationProvider);
  }

  public static boolean provideIsNetwork(Application application) {
    // No null check here: the primitive boolean cannot be null, and get autoboxes it.
    return AppModule.provideIsNetwork(application);
  }
}
