/*
 * Supplies the section service to Dagger, fetching a Retrofit from the held provider on every get
 * and delegating to ApiModule.provideSectionApi, with nothing cached between calls.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.SectionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSectionApiFactory implements Factory<SectionApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSectionApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SectionApi get() {
    return provideSectionApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideSectionApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSectionApiFactory(retrofitProvider);
  }

  /**
   * Wraps the module call in a null check so a missing client fails at injection time.
   */
  public static SectionApi provideSectionApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.provideSectionApi(retrofit));
  }
}
