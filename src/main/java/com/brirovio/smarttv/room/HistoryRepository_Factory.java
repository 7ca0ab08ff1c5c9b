/*
 * Dagger factory for HistoryRepository. Each get() call pulls an Application from the provider and
 * builds a new repository, with no caching here.
 */
package com.brirovio.smarttv.room;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<Application> applicationProvider;

  public HistoryRepository_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static HistoryRepository_Factory create(Provider<Application> applicationProvider) {
    return new HistoryRepository_Factory(applicationProvider);
  }

  // Builds a repository directly from an Application without going through a provider; get() also
  // uses it.
  public static HistoryRepository newInstance(Application application) {
    return new HistoryRepository(application);
  }
}
