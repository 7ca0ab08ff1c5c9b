/*
 * Creates the network service for Dagger each time get is called, by fetching a Retrofit and
 * passing it through ApiModule.provideNetworkApi with a null check.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.NetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The check qualifier is not part of this type, so the component must supply the provider bound to
 * the check-named Retrofit.
 */
public final class ApiModule_ProvideNetworkApiFactory implements Factory<NetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideNetworkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkApi get() {
    return provideNetworkApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideNetworkApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideNetworkApiFactory(retrofitProvider);
  }

  public static NetworkApi provideNetworkApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideNetworkApi(retrofit));
  }
}
