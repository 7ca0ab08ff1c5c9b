/*
 * Dagger members injector for FilterActivity: injectMembers first sets the Android injector
 * through the parent class's injector, then assigns showApi and genreApi, taking a fresh get()
 * from each provider on every call.
 */
package com.brirovio.smarttv.ui.filter;

import com.brirovio.smarttv.networks.api.GenreApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.utils.DaggerFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterActivity_MembersInjector implements MembersInjector<FilterActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ShowApi> showApiProvider;

  private final Provider<GenreApi> genreApiProvider;

  public FilterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider,
      Provider<GenreApi> genreApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.showApiProvider = showApiProvider;
    this.genreApiProvider = genreApiProvider;
  }

  // Static factory that builds the same injector as the constructor from the three providers.
  public static MembersInjector<FilterActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider,
      Provider<GenreApi> genreApiProvider) {
    return new FilterActivity_MembersInjector(androidInjectorProvider, showApiProvider, genreApiProvider);
  }

  @Override
  public void injectMembers(FilterActivity instance) {
    // The parent class's injector field is filled before this class's own fields.
    DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectShowApi(instance, showApiProvider.get());
    injectGenreApi(instance, genreApiProvider.get());
  }

  // Assigns the field directly, which needs showApi to be visible within the package.
  public static void injectShowApi(FilterActivity instance, ShowApi showApi) {
    instance.showApi = showApi;
  }

  // Same direct assignment for genreApi, from the value passed in.
  public static void injectGenreApi(FilterActivity instance, GenreApi genreApi) {
    instance.genreApi = genreApi;
  }
}
