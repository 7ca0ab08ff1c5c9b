/*
 * Dagger members injector for HomeFragment. injectMembers first sets the base class's android
 * injector through CustomDaggerBrowseSupportFragment_MembersInjector, then writes the SectionApi
 * into the fragment's sectionApi field. Both providers are queried on every injectMembers call, so
 * each fragment instance receives whatever they return at that moment.
 */
package com.brirovio.smarttv.ui.home;

import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SectionApi> sectionApiProvider;

  public HomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SectionApi> sectionApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sectionApiProvider = sectionApiProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SectionApi> sectionApiProvider) {
    return new HomeFragment_MembersInjector(androidInjectorProvider, sectionApiProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSectionApi(instance, sectionApiProvider.get());
  }

  /**
   * Writes the field directly, so HomeFragment's sectionApi must be visible from this package.
   */
  public static void injectSectionApi(HomeFragment instance, SectionApi sectionApi) {
    instance.sectionApi = sectionApi;
  }
}
