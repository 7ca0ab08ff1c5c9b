/*
 * Dagger factory for the update-check service: get pulls a Retrofit from the stored provider on
 * every call and passes it to the static provideCheckForUpdate, which delegates to ApiModule.
 * Nothing is cached, so each get returns a new client.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.CheckForUpdateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCheckForUpdateFactory implements Factory<CheckForUpdateApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCheckForUpdateFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckForUpdateApi get() {
    return provideCheckForUpdate(retrofitProvider.get());
  }

  public static ApiModule_ProvideCheckForUpdateFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCheckForUpdateFactory(retrofitProvider);
  }

  /**
   * A null result from the module method is rejected here with a NullPointerException instead of
   * being injected.
   */
  public static CheckForUpdateApi provideCheckForUpdate(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideCheckForUpdate(retrofit));
  }
}
