/*
 * Fills SearchFragment's four injected fields from providers. injectMembers first sets the base
 * fragment's Android injector through the parent class's injector, then the Glide RequestManager,
 * ShowApi and MoviePresenter, each taken from its provider at call time. The static inject methods
 * assign one field each by direct access, which ties them to the fragment's package-private
 * fields.
 */
package com.brirovio.smarttv.ui.search;

import com.bumptech.glide.RequestManager;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.utils.DaggerSearchSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<ShowApi> showApiProvider;

  private final Provider<MoviePresenter> moviePresenterProvider;

  public SearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider, Provider<ShowApi> showApiProvider,
      Provider<MoviePresenter> moviePresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.showApiProvider = showApiProvider;
    this.moviePresenterProvider = moviePresenterProvider;
  }

  /**
   * Only wraps the four providers; no value is requested until injectMembers runs.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider, Provider<ShowApi> showApiProvider,
      Provider<MoviePresenter> moviePresenterProvider) {
    return new SearchFragment_MembersInjector(androidInjectorProvider, requestManagerProvider, showApiProvider, moviePresenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    DaggerSearchSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectShowApi(instance, showApiProvider.get());
    injectMoviePresenter(instance, moviePresenterProvider.get());
  }

  /**
   * Direct field assignment, so SearchFragment.requestManager has to stay visible within this
   * package.
   */
  public static void injectRequestManager(SearchFragment instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectShowApi(SearchFragment instance, ShowApi showApi) {
    instance.showApi = showApi;
  }

  /**
   * The presenter set here becomes the item presenter of every result row that bindMovieData
   * builds.
   */
  public static void injectMoviePresenter(SearchFragment instance, MoviePresenter moviePresenter) {
    instance.moviePresenter = moviePresenter;
  }
}
