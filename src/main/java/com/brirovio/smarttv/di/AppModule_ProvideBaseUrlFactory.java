/*
 * Supplies the "baseUrl" string by passing the current Application to AppModule.provideBaseUrl; a
 * null URL fails the check here instead of reaching Retrofit's builder.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBaseUrlFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideBaseUrlFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The URL is read from the Application on every get call, never stored in this factory.
    return provideBaseUrl(applicationProvider.get());
  }

  public static AppModule_ProvideBaseUrlFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideBaseUrlFactory(applicationProvider);
  }

  public static String provideBaseUrl(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideBaseUrl(application));
  }
}
