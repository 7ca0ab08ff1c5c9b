/*
 * Fills a VideoFragment's injected fields from three providers, asking each provider for one
 * instance per injection. injectMembers first hands the dispatching injector to the base
 * fragment's injector, then sets the watch-history repository and shared-preference manager. The
 * static helpers write the package-private fields directly, so VideoFragment must keep those
 * fields non-private and in this package. create builds the same injector as the constructor.
 */
package com.brirovio.smarttv.ui.video;

import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.utils.DaggerVideoSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.SharedPrefManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<WatchHistoryRepo> watchHistoryRepoProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public VideoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WatchHistoryRepo> watchHistoryRepoProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.watchHistoryRepoProvider = watchHistoryRepoProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<VideoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WatchHistoryRepo> watchHistoryRepoProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new VideoFragment_MembersInjector(
        androidInjectorProvider, watchHistoryRepoProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // The base class's field is set before this class's two fields.
    DaggerVideoSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectWatchHistoryRepo(instance, watchHistoryRepoProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  /**
   * These static injectors let other code set one field at a time without building the whole
   * injector.
   */
  public static void injectWatchHistoryRepo(VideoFragment instance,
      WatchHistoryRepo watchHistoryRepo) {
    instance.watchHistoryRepo = watchHistoryRepo;
  }

  public static void injectSharedPrefManager(VideoFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
