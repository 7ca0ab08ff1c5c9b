/*
 * Fills a SeasonActivity's injected fields from three providers. injectMembers calls get() on each
 * provider for every activity it injects. It writes the Android injector through the base class's
 * injector first, then showApi, then watchHistoryRepo. The static setters write the
 * package-private fields directly, so they work only from this package.
 */
package com.brirovio.smarttv.ui.seasons;

import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.utils.DaggerFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SeasonActivity_MembersInjector implements MembersInjector<SeasonActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ShowApi> showApiProvider;

  private final Provider<WatchHistoryRepo> watchHistoryRepoProvider;

  public SeasonActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider, Provider<WatchHistoryRepo> watchHistoryRepoProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.showApiProvider = showApiProvider;
    this.watchHistoryRepoProvider = watchHistoryRepoProvider;
  }

  /**
   * Same as the constructor; it keeps the providers and calls none of them until injectMembers
   * runs.
   */
  public static MembersInjector<SeasonActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider, Provider<WatchHistoryRepo> watchHistoryRepoProvider) {
    return new SeasonActivity_MembersInjector(androidInjectorProvider, showApiProvider, watchHistoryRepoProvider);
  }

  @Override
  public void injectMembers(SeasonActivity instance) {
    DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectShowApi(instance, showApiProvider.get());
    injectWatchHistoryRepo(instance, watchHistoryRepoProvider.get());
  }

  /**
   * Assigns without checks, so a null value is stored as given.
   */
  public static void injectShowApi(SeasonActivity instance, ShowApi showApi) {
    instance.showApi = showApi;
  }

  public static void injectWatchHistoryRepo(SeasonActivity instance,
      WatchHistoryRepo watchHistoryRepo) {
    instance.watchHistoryRepo = watchHistoryRepo;
  }
}
