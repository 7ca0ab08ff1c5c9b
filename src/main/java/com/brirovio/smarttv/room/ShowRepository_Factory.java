/*
 * Dagger factory for ShowRepository: get takes the current Application from the provider and
 * builds a new repository on every call, with no caching in this class. newInstance builds one
 * directly from an Application, and create wraps a provider in a new factory.
 */
package com.brirovio.smarttv.room;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowRepository_Factory implements Factory<ShowRepository> {
  private final Provider<Application> applicationProvider;

  public ShowRepository_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ShowRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static ShowRepository_Factory create(Provider<Application> applicationProvider) {
    return new ShowRepository_Factory(applicationProvider);
  }

  public static ShowRepository newInstance(Application application) {
    return new ShowRepository(application);
  }
}
