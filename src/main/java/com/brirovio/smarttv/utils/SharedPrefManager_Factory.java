/*
 * Dagger factory for SharedPrefManager that takes two Application providers. get() asks both
 * providers and builds a new manager on every call, since the factory keeps no instance of its
 * own. create and newInstance are the static entry points that generated components use.
 */
package com.brirovio.smarttv.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefManager_Factory implements Factory<SharedPrefManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<Application> contextProvider;

  public SharedPrefManager_Factory(Provider<Application> applicationProvider,
      Provider<Application> contextProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    return newInstance(applicationProvider.get(), contextProvider.get());
  }

  public static SharedPrefManager_Factory create(Provider<Application> applicationProvider,
      Provider<Application> contextProvider) {
    return new SharedPrefManager_Factory(applicationProvider, contextProvider);
  }

  /**
   * The argument order matters: the first value becomes the stored application, and the second is
   * the context that the preferences file is opened from.
   */
  public static SharedPrefManager newInstance(Application application, Application context) {
    return new SharedPrefManager(application, context);
  }
}
