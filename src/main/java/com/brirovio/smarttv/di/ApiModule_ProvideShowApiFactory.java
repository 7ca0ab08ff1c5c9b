/*
 * Supplies a ShowApi to the Dagger graph: get takes a Retrofit from the injected provider and
 * passes it to ApiModule.provideShowApi, and a null result is rejected before it is returned.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.ShowApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideShowApiFactory implements Factory<ShowApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideShowApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShowApi get() {
    // The Retrofit is requested on every get call rather than stored, so this factory keeps no
    // ShowApi of its own.
    return provideShowApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideShowApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideShowApiFactory(retrofitProvider);
  }

  public static ShowApi provideShowApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideShowApi(retrofit));
  }
}
