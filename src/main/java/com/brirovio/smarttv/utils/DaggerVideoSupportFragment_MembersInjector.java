/*
 * Supplies DaggerVideoSupportFragment instances with a DispatchingAndroidInjector: create wraps a
 * provider, injectMembers draws one injector from it per call, and injectAndroidInjector performs
 * the write.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * MembersInjector for DaggerVideoSupportFragment. It writes androidInjector directly, so that
 * field must stay reachable from com.brirovio.smarttv.utils.
 */
public final class DaggerVideoSupportFragment_MembersInjector
    implements MembersInjector<DaggerVideoSupportFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerVideoSupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Does not call the provider; fetching is left to injectMembers.
   */
  public static MembersInjector<DaggerVideoSupportFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerVideoSupportFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerVideoSupportFragment instance) {
    // A provider that hands out a new object on each call gives each fragment its own injector.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerVideoSupportFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
