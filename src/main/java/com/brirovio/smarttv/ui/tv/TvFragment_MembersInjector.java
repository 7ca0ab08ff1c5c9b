/*
 * Dagger member injector for TvFragment that holds one provider for the Android injector and one
 * for TvApi. injectMembers takes an instance from each provider, handing the first to the base
 * class injector and writing the second straight into the fragment's package-private tvApi field.
 */
package com.brirovio.smarttv.ui.tv;

import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TvFragment_MembersInjector implements MembersInjector<TvFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TvApi> tvApiProvider;

  public TvFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TvApi> tvApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.tvApiProvider = tvApiProvider;
  }

  public static MembersInjector<TvFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TvApi> tvApiProvider) {
    return new TvFragment_MembersInjector(androidInjectorProvider, tvApiProvider);
  }

  // Base class members are filled first, then the fragment's own field.
  @Override
  public void injectMembers(TvFragment instance) {
    CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTvApi(instance, tvApiProvider.get());
  }

  public static void injectTvApi(TvFragment instance, TvApi tvApi) {
    instance.tvApi = tvApi;
  }
}
