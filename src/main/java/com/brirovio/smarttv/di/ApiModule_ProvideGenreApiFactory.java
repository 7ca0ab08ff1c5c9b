/*
 * Builds the genre service on demand for the Dagger component; every get asks the provider for a
 * Retrofit and routes it through ApiModule.provideGenreApi, without caching.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.GenreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideGenreApiFactory implements Factory<GenreApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideGenreApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GenreApi get() {
    return provideGenreApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideGenreApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideGenreApiFactory(retrofitProvider);
  }

  /**
   * Also callable directly by the component, and fails fast if the module returns null.
   */
  public static GenreApi provideGenreApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideGenreApi(retrofit));
  }
}
