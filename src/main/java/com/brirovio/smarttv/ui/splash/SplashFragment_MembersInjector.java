/*
 * Dagger members injector for SplashFragment, with one provider per injected field. injectMembers
 * first fills the inherited androidInjector through DaggerFragment's injector, then fills the two
 * API fields, asking each provider for its value at injection time. The static inject methods
 * assign the fields directly, so those fields must stay visible to this package.
 */
package com.brirovio.smarttv.ui.splash;

import com.brirovio.smarttv.networks.api.NetworkApi;
import com.brirovio.smarttv.networks.api.OldNetworkApi;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NetworkApi> networkApiProvider;

  private final Provider<OldNetworkApi> oldNetworkApiProvider;

  public SplashFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkApi> networkApiProvider,
      Provider<OldNetworkApi> oldNetworkApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.networkApiProvider = networkApiProvider;
    this.oldNetworkApiProvider = oldNetworkApiProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NetworkApi> networkApiProvider,
      Provider<OldNetworkApi> oldNetworkApiProvider) {
    return new SplashFragment_MembersInjector(androidInjectorProvider, networkApiProvider, oldNetworkApiProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // The base class's field goes first, so DaggerFragment's part is complete before the subclass
    // fields are written.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectNetworkApi(instance, networkApiProvider.get());
    injectOldNetworkApi(instance, oldNetworkApiProvider.get());
  }

  /**
   * Direct assignment: networkApi must not be made private or this stops compiling.
   */
  public static void injectNetworkApi(SplashFragment instance, NetworkApi networkApi) {
    instance.networkApi = networkApi;
  }

  public static void injectOldNetworkApi(SplashFragment instance, OldNetworkApi oldNetworkApi) {
    instance.oldNetworkApi = oldNetworkApi;
  }
}
