/*
 * Dagger factory for the user information service: each get call fetches a Retrofit from the
 * provider and forwards it to ApiModule.provideSasUserInformationApi, so repeated calls yield
 * separate client objects.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.SasUserInformationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSasUserInformationApiFactory implements Factory<SasUserInformationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSasUserInformationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SasUserInformationApi get() {
    return provideSasUserInformationApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideSasUserInformationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSasUserInformationApiFactory(retrofitProvider);
  }

  /**
   * Static entry point the component can use without a factory instance; a null return from the
   * module raises NullPointerException.
   */
  public static SasUserInformationApi provideSasUserInformationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideSasUserInformationApi(retrofit));
  }
}
