/*
 * Dagger factory that builds the CategoryApi from Retrofit. get() asks the Retrofit provider on
 * each call and passes the result through ApiModule.provideCategoryApi.
 */
package com.brirovio.smarttv.di;

import com.brirovio.smarttv.networks.api.CategoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCategoryApiFactory implements Factory<CategoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCategoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryApi get() {
    return provideCategoryApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideCategoryApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCategoryApiFactory(retrofitProvider);
  }

  public static CategoryApi provideCategoryApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null,
    // so callers never receive a null CategoryApi.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideCategoryApi(retrofit));
  }
}
