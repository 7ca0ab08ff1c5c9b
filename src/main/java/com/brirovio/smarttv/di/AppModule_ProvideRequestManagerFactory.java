/*
 * Supplies Glide's RequestManager from two inputs, the Application and the RequestOptions, each
 * drawn from its own provider on every get call and passed to AppModule.provideRequestManager.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRequestManagerFactory implements Factory<RequestManager> {
  private final Provider<Application> applicationProvider;

  /**
   * Resolved after the Application in get, since Java evaluates arguments left to right.
   */
  private final Provider<RequestOptions> requestOptionsProvider;

  public AppModule_ProvideRequestManagerFactory(Provider<Application> applicationProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.applicationProvider = applicationProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public RequestManager get() {
    return provideRequestManager(applicationProvider.get(), requestOptionsProvider.get());
  }

  public static AppModule_ProvideRequestManagerFactory create(
      Provider<Application> applicationProvider, Provider<RequestOptions> requestOptionsProvider) {
    return new AppModule_ProvideRequestManagerFactory(applicationProvider, requestOptionsProvider);
  }

  public static RequestManager provideRequestManager(Application application,
      RequestOptions requestOptions) {
    // A null RequestManager from the module ends in a NullPointerException here rather than at a
    // later image load.
    return Preconditions.checkNotNullFromProvides(AppModule.provideRequestManager(application, requestOptions));
  }
}
