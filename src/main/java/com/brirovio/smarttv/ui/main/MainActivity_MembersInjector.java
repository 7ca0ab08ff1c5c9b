/*
 * Fills MainActivity's injected fields from providers: injectMembers first sets the Android
 * injector through DaggerFragmentActivity_MembersInjector, then the @Named("isNetwork") flag and
 * the SasService. Each static inject method writes one field directly, so it can also be used on
 * its own. Each injectMembers call reads every provider again, so the values are whatever those
 * providers return at that time.
 */
package com.brirovio.smarttv.ui.main;

import com.brirovio.smarttv.sas4.SasService;
import com.brirovio.smarttv.utils.DaggerFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Boolean> isNetworkProvider;

  private final Provider<SasService> sasServiceProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Boolean> isNetworkProvider,
      Provider<SasService> sasServiceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.isNetworkProvider = isNetworkProvider;
    this.sasServiceProvider = sasServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Boolean> isNetworkProvider,
      Provider<SasService> sasServiceProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, isNetworkProvider, sasServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // isNetworkProvider yields a Boolean that is unboxed here to fill the primitive field, so a
    // null from the provider would throw a NullPointerException.
    injectIsNetwork(instance, isNetworkProvider.get());
    injectSasService(instance, sasServiceProvider.get());
  }

  @Named("isNetwork")
  public static void injectIsNetwork(MainActivity instance, boolean isNetwork) {
    instance.isNetwork = isNetwork;
  }

  public static void injectSasService(MainActivity instance, SasService sasService) {
    instance.sasService = sasService;
  }
}
