/*
 * Supplies the "tv" Retrofit, which needs no inputs; create always returns the one factory held in
 * InstanceHolder.
 */
package com.brirovio.smarttv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvideTvRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return provideTvRetrofit();
  }

  public static AppModule_ProvideTvRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit provideTvRetrofit() {
    // Each call builds a new Retrofit that uses Retrofit's own default client.
    return Preconditions.checkNotNullFromProvides(AppModule.provideTvRetrofit());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTvRetrofitFactory INSTANCE = new AppModule_ProvideTvRetrofitFactory();
  }
}
