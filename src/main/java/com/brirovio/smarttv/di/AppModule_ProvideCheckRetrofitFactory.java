/*
 * Supplies the "check" Retrofit: get takes an OkHttpClient from the provider and forwards it to
 * AppModule.provideCheckRetrofit, whose result must be non-null or a NullPointerException is
 * thrown.
 */
package com.brirovio.smarttv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideCheckRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideCheckRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // This factory caches nothing; each get call builds a new Retrofit around the provider's
    // client.
    return provideCheckRetrofit(clientProvider.get());
  }

  public static AppModule_ProvideCheckRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideCheckRetrofitFactory(clientProvider);
  }

  public static Retrofit provideCheckRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideCheckRetrofit(okHttpClient));
  }
}
