/*
 * Dagger factory for MovieDetailsDescriptionPresenter. get builds a new presenter around whatever
 * ActorAdapter the provider returns, and newInstance takes the adapter directly.
 */
package com.brirovio.smarttv.ui.details;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MovieDetailsDescriptionPresenter_Factory implements Factory<MovieDetailsDescriptionPresenter> {
  private final Provider<ActorAdapter> adapterProvider;

  public MovieDetailsDescriptionPresenter_Factory(Provider<ActorAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MovieDetailsDescriptionPresenter get() {
    // Each call builds a new presenter, and whether the adapter is shared depends on the provider.
    return newInstance(adapterProvider.get());
  }

  public static MovieDetailsDescriptionPresenter_Factory create(
      Provider<ActorAdapter> adapterProvider) {
    return new MovieDetailsDescriptionPresenter_Factory(adapterProvider);
  }

  public static MovieDetailsDescriptionPresenter newInstance(ActorAdapter adapter) {
    return new MovieDetailsDescriptionPresenter(adapter);
  }
}
