/*
 * Produces the series service for Dagger by pulling a Retrofit from the provider on each get and
 * delegating to ApiModule.provideSeriesApi, which returns a new client every time.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.SeriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSeriesApiFactory implements Factory<SeriesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSeriesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SeriesApi get() {
    return provideSeriesApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideSeriesApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSeriesApiFactory(retrofitProvider);
  }

  /**
   * Rejects a null module result with NullPointerException before it reaches the injected class.
   */
  public static SeriesApi provideSeriesApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideSeriesApi(retrofit));
  }
}
