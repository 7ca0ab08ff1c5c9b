/*
 * Produces the old network service for Dagger: get obtains a Retrofit from the provider on each
 * call and hands it to ApiModule.provideOldNetworkApi, rejecting a null result.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.OldNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The stored provider is expected to be the oldCheck-qualified Retrofit, since the qualifier lives
 * only on the module parameter.
 */
public final class ApiModule_ProvideOldNetworkApiFactory implements Factory<OldNetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideOldNetworkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OldNetworkApi get() {
    return provideOldNetworkApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideOldNetworkApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideOldNetworkApiFactory(retrofitProvider);
  }

  public static OldNetworkApi provideOldNetworkApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideOldNetworkApi(retrofit));
  }
}
