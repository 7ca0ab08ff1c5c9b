/*
 * Supplies a TvApi to the Dagger graph by handing the provider's Retrofit to
 * ApiModule.provideTvApi and rejecting a null result.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.TvApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTvApiFactory implements Factory<TvApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTvApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TvApi get() {
    // Nothing is cached here, so each get call builds the API from whatever Retrofit the provider
    // returns at that moment.
    return provideTvApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideTvApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTvApiFactory(retrofitProvider);
  }

  public static TvApi provideTvApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideTvApi(retrofit));
  }
}
