/*
 * Dagger members injector that fills MainFragment's @Inject fields from providers supplied by the
 * component. injectMembers first runs the DaggerBrowseSupportFragment injector for the inherited
 * Android injector field. It then asks each provider for a value and assigns it through the static
 * inject methods, which write MainFragment's package-private fields directly; this is why those
 * fields cannot be private. Whether a provider hands back a shared or a new instance depends on
 * its binding, not on this class. Injection has to finish before onCreate and onViewCreated use
 * the fields.
 */
package com.brirovio.smarttv.ui.main;

import com.bumptech.glide.RequestManager;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.utils.DaggerBrowseSupportFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<SectionApi> sectionApiProvider;

  private final Provider<TvApi> tvApiProvider;

  private final Provider<MoviePresenter> moviePresenterProvider;

  private final Provider<ChannelPresenter> channelPresenterProvider;

  private final Provider<ShowRepository> showRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  // Holds providers rather than values, so nothing is resolved until injectMembers runs.
  public MainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<SectionApi> sectionApiProvider, Provider<TvApi> tvApiProvider,
      Provider<MoviePresenter> moviePresenterProvider,
      Provider<ChannelPresenter> channelPresenterProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.sectionApiProvider = sectionApiProvider;
    this.tvApiProvider = tvApiProvider;
    this.moviePresenterProvider = moviePresenterProvider;
    this.channelPresenterProvider = channelPresenterProvider;
    this.showRepositoryProvider = showRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  // Static factory that does the same as the constructor, for use by the component.
  public static MembersInjector<MainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<SectionApi> sectionApiProvider, Provider<TvApi> tvApiProvider,
      Provider<MoviePresenter> moviePresenterProvider,
      Provider<ChannelPresenter> channelPresenterProvider,
      Provider<ShowRepository> showRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new MainFragment_MembersInjector(androidInjectorProvider, requestManagerProvider, sectionApiProvider, tvApiProvider, moviePresenterProvider, channelPresenterProvider, showRepositoryProvider, historyRepositoryProvider);
  }

  // The base-class field is set first, then each MainFragment field in declaration order. Every
  // call pulls from its provider at the moment of injection.
  @Override
  public void injectMembers(MainFragment instance) {
    DaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectSectionApi(instance, sectionApiProvider.get());
    injectTvApi(instance, tvApiProvider.get());
    injectMoviePresenter(instance, moviePresenterProvider.get());
    injectChannelPresenter(instance, channelPresenterProvider.get());
    injectShowRepository(instance, showRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  // Each static method writes one field directly on the given instance, replacing any earlier
  // value.
  public static void injectRequestManager(MainFragment instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectSectionApi(MainFragment instance, SectionApi sectionApi) {
    instance.sectionApi = sectionApi;
  }

  public static void injectTvApi(MainFragment instance, TvApi tvApi) {
    instance.tvApi = tvApi;
  }

  public static void injectMoviePresenter(MainFragment instance, MoviePresenter moviePresenter) {
    instance.moviePresenter = moviePresenter;
  }

  public static void injectChannelPresenter(MainFragment instance,
      ChannelPresenter channelPresenter) {
    instance.channelPresenter = channelPresenter;
  }

  public static void injectShowRepository(MainFragment instance, ShowRepository showRepository) {
    instance.showRepository = showRepository;
  }

  public static void injectHistoryRepository(MainFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
