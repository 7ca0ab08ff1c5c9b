/*
 * Dagger members injector for DaggerFragmentActivity: each injectMembers call draws one injector
 * from the provider and hands it to injectAndroidInjector, which sets the activity's field.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerFragmentActivity_MembersInjector
    implements MembersInjector<DaggerFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Stores the provider only; nothing is fetched until injectMembers.
   */
  public static MembersInjector<DaggerFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerFragmentActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerFragmentActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(DaggerFragmentActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes the package-private field directly, so this class must share the activity's package.
    instance.androidInjector = androidInjector;
  }
}
