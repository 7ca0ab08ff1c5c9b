/*
 * Supplies DaggerBrowseSupportFragment instances with a DispatchingAndroidInjector: create wraps a
 * provider, injectMembers draws one injector from it per call, and injectAndroidInjector performs
 * the write.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * MembersInjector for DaggerBrowseSupportFragment. It assigns androidInjector directly, so the
 * field must be reachable from com.brirovio.smarttv.utils.
 */
public final class DaggerBrowseSupportFragment_MembersInjector
    implements MembersInjector<DaggerBrowseSupportFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerBrowseSupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Does not call the provider; fetching is left to injectMembers.
   */
  public static MembersInjector<DaggerBrowseSupportFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerBrowseSupportFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerBrowseSupportFragment instance) {
    // A provider that hands out a new object on each call gives each fragment its own injector.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerBrowseSupportFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
