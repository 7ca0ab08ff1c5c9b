/*
 * Supplies the "oldCheck" Retrofit by passing the provider's OkHttpClient to
 * AppModule.provideOldCheckRetrofit and rejecting a null result.
 */
package com.brirovio.smarttv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideOldCheckRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideOldCheckRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call builds a fresh Retrofit over the current client; keeping one shared instance is
    // left to the scope the module declares.
    return provideOldCheckRetrofit(clientProvider.get());
  }

  public static AppModule_ProvideOldCheckRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideOldCheckRetrofitFactory(clientProvider);
  }

  public static Retrofit provideOldCheckRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideOldCheckRetrofit(okHttpClient));
  }
}
