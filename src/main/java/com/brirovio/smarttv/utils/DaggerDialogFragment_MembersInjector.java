/*
 * Supplies a DaggerDialogFragment with its dispatching injector: injectMembers asks the provider
 * for a value on each call and passes it to the static injectAndroidInjector.
 */
package com.brirovio.smarttv.utils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * MembersInjector for DaggerDialogFragment. It assigns androidInjector directly, so the
 * field must be reachable from com.brirovio.smarttv.utils.
 */
public final class DaggerDialogFragment_MembersInjector
    implements MembersInjector<DaggerDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerDialogFragment instance) {
    // The provider is read here, at injection time rather than at construction, so each fragment
    // gets what the provider yields when it is injected.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Static, so a caller already holding an injector can fill the field without building this
   * class.
   */
  public static void injectAndroidInjector(DaggerDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
