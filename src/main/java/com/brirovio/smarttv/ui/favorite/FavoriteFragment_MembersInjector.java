/*
 * Fills the injected field of a FavoriteFragment for Dagger. The constructor stores the Android
 * injector provider and the ShowRepository provider. Each injectMembers call reads both, sets the
 * base fragment's injector first and then the repository. The fragment subscribes to that
 * repository's favorites when its view is created, so injection has to happen earlier.
 */
package com.brirovio.smarttv.ui.favorite;

import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ShowRepository> showRepositoryProvider;

  public FavoriteFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowRepository> showRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.showRepositoryProvider = showRepositoryProvider;
  }

  public static MembersInjector<FavoriteFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowRepository> showRepositoryProvider) {
    return new FavoriteFragment_MembersInjector(androidInjectorProvider, showRepositoryProvider);
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectShowRepository(instance, showRepositoryProvider.get());
  }

  /**
   * Writes the package-visible field directly, so it must not become private. Whether fragments
   * share one repository depends on the provider's binding.
   */
  public static void injectShowRepository(FavoriteFragment instance, ShowRepository showRepository) {
    instance.showRepository = showRepository;
  }
}
