/*
 * Fills SearchFragment2's injected fields from providers held by this injector. injectMembers sets
 * the base fragment's Android injector first, through the parent class's injector, and then
 * showApi. Each call asks the providers for fresh values, so whatever a provider returns at that
 * moment is what the fragment gets.
 */
package com.brirovio.smarttv.ui.search;

import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchFragment2_MembersInjector implements MembersInjector<SearchFragment2> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ShowApi> showApiProvider;

  public SearchFragment2_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.showApiProvider = showApiProvider;
  }

  /**
   * Only stores the two providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<SearchFragment2> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider) {
    return new SearchFragment2_MembersInjector(androidInjectorProvider, showApiProvider);
  }

  @Override
  public void injectMembers(SearchFragment2 instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectShowApi(instance, showApiProvider.get());
  }

  /**
   * Writes the field directly, so SearchFragment2.showApi must stay non-private and in this
   * package.
   */
  public static void injectShowApi(SearchFragment2 instance, ShowApi showApi) {
    instance.showApi = showApi;
  }
}
