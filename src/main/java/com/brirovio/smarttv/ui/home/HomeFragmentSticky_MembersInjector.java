/*
 * Dagger members injector for HomeFragmentSticky. injectMembers first sets the base class's
 * android injector through CustomDaggerBrowseSupportFragment_MembersInjector, then writes the
 * SectionApi into the fragment's sectionApi field. Both providers are queried on every
 * injectMembers call, so each fragment instance receives whatever they return at that moment.
 */
package com.brirovio.smarttv.ui.home;

import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeFragmentSticky_MembersInjector implements MembersInjector<HomeFragmentSticky> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SectionApi> sectionApiProvider;

  public HomeFragmentSticky_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SectionApi> sectionApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sectionApiProvider = sectionApiProvider;
  }

  public static MembersInjector<HomeFragmentSticky> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SectionApi> sectionApiProvider) {
    return new HomeFragmentSticky_MembersInjector(androidInjectorProvider, sectionApiProvider);
  }

  @Override
  public void injectMembers(HomeFragmentSticky instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSectionApi(instance, sectionApiProvider.get());
  }

  /**
   * Writes the field directly, which works only because sectionApi is package-visible and this
   * class shares its package.
   */
  public static void injectSectionApi(HomeFragmentSticky instance, SectionApi sectionApi) {
    instance.sectionApi = sectionApi;
  }
}
