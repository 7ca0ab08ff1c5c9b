/*
 * Fills a SectionFragment's injected fields from four providers. injectMembers first sets the
 * Android injector through the base class's injector, then sets the Glide request manager, the
 * section API and the movie presenter, in that order. Each value comes from a fresh get() call on
 * its provider every time a fragment is injected. The static inject methods assign the
 * package-visible fields directly, so they can also be used one at a time.
 */
package com.brirovio.smarttv.ui.section;

import com.bumptech.glide.RequestManager;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.utils.DaggerDetailsSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SectionFragment_MembersInjector implements MembersInjector<SectionFragment> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks each provider again.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<SectionApi> sectionApiProvider;

  private final Provider<MoviePresenter> moviePresenterProvider;

  public SectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<SectionApi> sectionApiProvider,
      Provider<MoviePresenter> moviePresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.sectionApiProvider = sectionApiProvider;
    this.moviePresenterProvider = moviePresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SectionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<SectionApi> sectionApiProvider,
      Provider<MoviePresenter> moviePresenterProvider) {
    return new SectionFragment_MembersInjector(androidInjectorProvider, requestManagerProvider, sectionApiProvider, moviePresenterProvider);
  }

  @Override
  public void injectMembers(SectionFragment instance) {
    // The base class's Android injector is set first, then this class's own three fields.
    DaggerDetailsSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectSectionApi(instance, sectionApiProvider.get());
    injectMoviePresenter(instance, moviePresenterProvider.get());
  }

  public static void injectRequestManager(SectionFragment instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectSectionApi(SectionFragment instance, SectionApi sectionApi) {
    instance.sectionApi = sectionApi;
  }

  public static void injectMoviePresenter(SectionFragment instance, MoviePresenter moviePresenter) {
    instance.moviePresenter = moviePresenter;
  }
}
