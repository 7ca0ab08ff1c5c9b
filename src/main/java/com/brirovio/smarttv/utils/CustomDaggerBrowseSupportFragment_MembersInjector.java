/*
 * Dagger members injector for CustomDaggerBrowseSupportFragment: injectMembers asks the provider
 * for one injector per call and passes it to injectAndroidInjector, which writes the fragment's
 * field.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CustomDaggerBrowseSupportFragment_MembersInjector
    implements MembersInjector<CustomDaggerBrowseSupportFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public CustomDaggerBrowseSupportFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Wraps the provider without calling it; no injector is fetched until injectMembers.
   */
  public static MembersInjector<CustomDaggerBrowseSupportFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new CustomDaggerBrowseSupportFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(CustomDaggerBrowseSupportFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(CustomDaggerBrowseSupportFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.androidInjector = androidInjector;
  }
}
