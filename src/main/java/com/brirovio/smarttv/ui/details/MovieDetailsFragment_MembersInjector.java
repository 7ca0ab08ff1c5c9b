/*
 * Fills the injected fields of MovieDetailsFragment, with one Provider per dependency. The
 * constructor and create only store the providers. injectMembers calls get() on each provider and
 * assigns the result in a fixed order: first the base class's android injector through
 * DaggerDetailsSupportFragment_MembersInjector, then the fragment's own fields through the static
 * inject methods. Those methods write the fields directly, so the fields must stay visible to this
 * package. Each call asks every provider again, so whether instances are shared between fragments
 * depends on how each provider is scoped.
 */
package com.brirovio.smarttv.ui.details;

import com.bumptech.glide.RequestManager;
import com.brirovio.smarttv.networks.api.SeriesApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.utils.DaggerDetailsSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MovieDetailsFragment_MembersInjector implements MembersInjector<MovieDetailsFragment> {
  // This provider's value goes to the base class's injector rather than to a field assigned here.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ShowApi> showApiProvider;

  private final Provider<SeriesApi> seriesApiProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<MovieDetailsDescriptionPresenter> movieDetailsDescriptionPresenterProvider;

  private final Provider<EpisodePresenter> episodePresenterProvider;

  // The value of the named isNetwork binding is unboxed when it is passed to injectIsNetwork, so a
  // null from get() would throw NullPointerException.
  private final Provider<Boolean> isNetworkProvider;

  private final Provider<ShowRepository> showRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  // The constructor takes its arguments in the same order as create, which simply forwards them.
  public MovieDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider, Provider<SeriesApi> seriesApiProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<MovieDetailsDescriptionPresenter> movieDetailsDescriptionPresenterProvider,
      Provider<EpisodePresenter> episodePresenterProvider, Provider<Boolean> isNetworkProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.showApiProvider = showApiProvider;
    this.seriesApiProvider = seriesApiProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.movieDetailsDescriptionPresenterProvider = movieDetailsDescriptionPresenterProvider;
    this.episodePresenterProvider = episodePresenterProvider;
    this.isNetworkProvider = isNetworkProvider;
    this.showRepositoryProvider = showRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  // Static factory with the same arguments as the constructor, in the same order; swapping two
  // providers of the same type would compile and inject the wrong values.
  public static MembersInjector<MovieDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ShowApi> showApiProvider, Provider<SeriesApi> seriesApiProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<MovieDetailsDescriptionPresenter> movieDetailsDescriptionPresenterProvider,
      Provider<EpisodePresenter> episodePresenterProvider, Provider<Boolean> isNetworkProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new MovieDetailsFragment_MembersInjector(androidInjectorProvider, showApiProvider, seriesApiProvider, requestManagerProvider, movieDetailsDescriptionPresenterProvider, episodePresenterProvider, isNetworkProvider, showRepositoryProvider, historyRepositoryProvider);
  }

  // The fragment's onCreate reads showRepository and historyRepository, and its view setup reads
  // the presenters, so this must have run before either. Base-class injection comes first, then
  // one assignment per field.
  @Override
  public void injectMembers(MovieDetailsFragment instance) {
    DaggerDetailsSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectShowApi(instance, showApiProvider.get());
    injectSeriesApi(instance, seriesApiProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectMovieDetailsDescriptionPresenter(instance, movieDetailsDescriptionPresenterProvider.get());
    injectEpisodePresenter(instance, episodePresenterProvider.get());
    injectIsNetwork(instance, isNetworkProvider.get());
    injectShowRepository(instance, showRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  // Each static method assigns a single field directly, so it can be called without an injector
  // instance.
  public static void injectShowApi(MovieDetailsFragment instance, ShowApi showApi) {
    instance.showApi = showApi;
  }

  public static void injectSeriesApi(MovieDetailsFragment instance, SeriesApi seriesApi) {
    instance.seriesApi = seriesApi;
  }

  public static void injectRequestManager(MovieDetailsFragment instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectMovieDetailsDescriptionPresenter(MovieDetailsFragment instance,
      MovieDetailsDescriptionPresenter movieDetailsDescriptionPresenter) {
    instance.movieDetailsDescriptionPresenter = movieDetailsDescriptionPresenter;
  }

  public static void injectEpisodePresenter(MovieDetailsFragment instance,
      EpisodePresenter episodePresenter) {
    instance.episodePresenter = episodePresenter;
  }

  // Repeating the field's @Named qualifier ties this boolean to the "isNetwork" binding and not to
  // any other boolean binding.
  @Named("isNetwork")
  public static void injectIsNetwork(MovieDetailsFragment instance, boolean isNetwork) {
    instance.isNetwork = isNetwork;
  }

  // The fragment's favourite lookup in onCreate and its favourite and unfavour actions all go
  // through the repository set here.
  public static void injectShowRepository(MovieDetailsFragment instance,
      ShowRepository showRepository) {
    instance.showRepository = showRepository;
  }

  public static void injectHistoryRepository(MovieDetailsFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
