/*
 * Dagger members injector for DaggerSearchSupportFragment: injectMembers takes one injector from
 * the provider per call and passes it to injectAndroidInjector, which assigns the fragment's
 * androidInjector field.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerSearchSupportFragment_MembersInjector
    implements MembersInjector<DaggerSearchSupportFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerSearchSupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Keeps the provider without calling it; fetching happens in injectMembers.
   */
  public static MembersInjector<DaggerSearchSupportFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerSearchSupportFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerSearchSupportFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerSearchSupportFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // A direct field write, so the field must be reachable from this package.
    instance.androidInjector = androidInjector;
  }
}
