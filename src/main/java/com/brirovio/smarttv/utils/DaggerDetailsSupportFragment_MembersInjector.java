/*
 * Dagger members injector for DaggerDetailsSupportFragment: injectMembers takes one injector from
 * the provider per call and hands it to injectAndroidInjector, which assigns the fragment's
 * androidInjector field.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerDetailsSupportFragment_MembersInjector
    implements MembersInjector<DaggerDetailsSupportFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerDetailsSupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Only stores the provider; nothing is fetched until injectMembers.
   */
  public static MembersInjector<DaggerDetailsSupportFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerDetailsSupportFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerDetailsSupportFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerDetailsSupportFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // A direct field write, so the field must be reachable from this package.
    instance.androidInjector = androidInjector;
  }
}
