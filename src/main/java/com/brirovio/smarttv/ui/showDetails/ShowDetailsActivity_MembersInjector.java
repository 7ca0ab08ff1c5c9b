/*
 * Gives a ShowDetailsActivity its two presenters, four API clients, three repositories and a
 * network flag, plus the base activity's Android injector. The constructor keeps all eleven
 * providers. injectMembers calls get on each once, in a fixed order: the base class's injector
 * first, then the activity's own fields. Each static inject method assigns one package-visible
 * field of the activity directly, so those fields cannot be private. The values are read once per
 * injection, so anything that changes later, such as the network flag, is not refreshed unless
 * injection runs again.
 */
package com.brirovio.smarttv.ui.showDetails;

import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.api.SeriesApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.ui.main.ChannelPresenter;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.utils.DaggerFragmentActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ShowDetailsActivity_MembersInjector implements MembersInjector<ShowDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MoviePresenter> moviePresenterProvider;

  private final Provider<ChannelPresenter> channelPresenterProvider;

  private final Provider<ShowRepository> showRepositoryProvider;

  private final Provider<SectionApi> sectionApiProvider;

  private final Provider<ShowApi> showApiProvider;

  private final Provider<SeriesApi> seriesApiProvider;

  private final Provider<TvApi> tvApiProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<WatchHistoryRepo> watchHistoryRepoProvider;

  /**
   * The flag arrives boxed and is unboxed when passed to injectIsNetwork, so a provider returning
   * null would throw NullPointerException there.
   */
  private final Provider<Boolean> isNetworkProvider;

  public ShowDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MoviePresenter> moviePresenterProvider,
      Provider<ChannelPresenter> channelPresenterProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<SectionApi> sectionApiProvider,
      Provider<ShowApi> showApiProvider,
      Provider<SeriesApi> seriesApiProvider,
      Provider<TvApi> tvApiProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<WatchHistoryRepo> watchHistoryRepoProvider,
      Provider<Boolean> isNetworkProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.moviePresenterProvider = moviePresenterProvider;
    this.channelPresenterProvider = channelPresenterProvider;
    this.showRepositoryProvider = showRepositoryProvider;
    this.sectionApiProvider = sectionApiProvider;
    this.showApiProvider = showApiProvider;
    this.seriesApiProvider = seriesApiProvider;
    this.tvApiProvider = tvApiProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.watchHistoryRepoProvider = watchHistoryRepoProvider;
    this.isNetworkProvider = isNetworkProvider;
  }

  public static MembersInjector<ShowDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MoviePresenter> moviePresenterProvider,
      Provider<ChannelPresenter> channelPresenterProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<SectionApi> sectionApiProvider,
      Provider<ShowApi> showApiProvider,
      Provider<SeriesApi> seriesApiProvider,
      Provider<TvApi> tvApiProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<WatchHistoryRepo> watchHistoryRepoProvider,
      Provider<Boolean> isNetworkProvider) {
    // Arguments are passed in the constructor's parameter order. Every provider has a different
    // type, so a swapped pair fails to compile instead of wiring the wrong value.
    return new ShowDetailsActivity_MembersInjector(androidInjectorProvider, moviePresenterProvider, channelPresenterProvider, showRepositoryProvider, sectionApiProvider, showApiProvider, seriesApiProvider, tvApiProvider, historyRepositoryProvider, watchHistoryRepoProvider, isNetworkProvider);
  }

  @Override
  public void injectMembers(ShowDetailsActivity instance) {
    // The base class's injector goes in first, ahead of the activity's own fields.
    DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMoviePresenter(instance, moviePresenterProvider.get());
    injectChannelPresenter(instance, channelPresenterProvider.get());
    injectShowRepository(instance, showRepositoryProvider.get());
    injectSectionApi(instance, sectionApiProvider.get());
    injectShowApi(instance, showApiProvider.get());
    injectSeriesApi(instance, seriesApiProvider.get());
    injectTvApi(instance, tvApiProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectWatchHistoryRepo(instance, watchHistoryRepoProvider.get());
    // The boolean is copied into the activity at this moment, so the activity keeps the network
    // state as it was at injection.
    injectIsNetwork(instance, isNetworkProvider.get());
  }

  /**
   * Each of these static setters assigns one field without any checks. Calling one alone updates
   * only that field and leaves the others as they were.
   */
  public static void injectMoviePresenter(ShowDetailsActivity instance, MoviePresenter moviePresenter) {
    instance.moviePresenter = moviePresenter;
  }

  public static void injectChannelPresenter(ShowDetailsActivity instance, ChannelPresenter channelPresenter) {
    instance.channelPresenter = channelPresenter;
  }

  public static void injectShowRepository(ShowDetailsActivity instance, ShowRepository showRepository) {
    instance.showRepository = showRepository;
  }

  public static void injectSectionApi(ShowDetailsActivity instance, SectionApi sectionApi) {
    instance.sectionApi = sectionApi;
  }

  public static void injectShowApi(ShowDetailsActivity instance, ShowApi showApi) {
    instance.showApi = showApi;
  }

  public static void injectSeriesApi(ShowDetailsActivity instance, SeriesApi seriesApi) {
    instance.seriesApi = seriesApi;
  }

  public static void injectTvApi(ShowDetailsActivity instance, TvApi tvApi) {
    instance.tvApi = tvApi;
  }

  public static void injectHistoryRepository(ShowDetailsActivity instance, HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectWatchHistoryRepo(ShowDetailsActivity instance, WatchHistoryRepo watchHistoryRepo) {
    instance.watchHistoryRepo = watchHistoryRepo;
  }

  /**
   * The qualifier ties this value to the binding named isNetwork, since the Boolean type alone
   * would not tell such bindings apart.
   */
  public static void injectIsNetwork(ShowDetailsActivity instance, @Named("isNetwork") boolean isNetwork) {
    instance.isNetwork = isNetwork;
  }
}
