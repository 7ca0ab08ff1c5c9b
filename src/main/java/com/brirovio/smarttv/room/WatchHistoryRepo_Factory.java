/*
 * Dagger factory for WatchHistoryRepo: get takes the current Application from the provider and
 * builds a new repository on every call, with no caching in this class. newInstance builds one
 * directly from an Application, and create wraps a provider in a new factory.
 */
package com.brirovio.smarttv.room;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchHistoryRepo_Factory implements Factory<WatchHistoryRepo> {
  private final Provider<Application> applicationProvider;

  public WatchHistoryRepo_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WatchHistoryRepo get() {
    return newInstance(applicationProvider.get());
  }

  public static WatchHistoryRepo_Factory create(Provider<Application> applicationProvider) {
    return new WatchHistoryRepo_Factory(applicationProvider);
  }

  public static WatchHistoryRepo newInstance(Application application) {
    return new WatchHistoryRepo(application);
  }
}
