/*
 * Dagger factory for MoviePresenter. get() asks the RequestManager provider for a value each time
 * and passes it to the @Inject constructor through newInstance, so every call builds a new
 * presenter unless the component caches the result.
 */
package com.brirovio.smarttv.ui.main;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoviePresenter_Factory implements Factory<MoviePresenter> {
  private final Provider<RequestManager> requestManagerProvider;

  public MoviePresenter_Factory(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public MoviePresenter get() {
    return newInstance(requestManagerProvider.get());
  }

  public static MoviePresenter_Factory create(Provider<RequestManager> requestManagerProvider) {
    return new MoviePresenter_Factory(requestManagerProvider);
  }

  public static MoviePresenter newInstance(RequestManager requestManager) {
    return new MoviePresenter(requestManager);
  }
}
