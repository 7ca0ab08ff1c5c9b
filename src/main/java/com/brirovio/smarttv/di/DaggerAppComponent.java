/*
 * Builds the app's dependency graph and hands each activity, fragment and dialog the objects it
 * asks for. Factory.create stores the Application, and initialize wires providers for the shared
 * objects: the OkHttpClient, four Retrofit instances, the Glide RequestManager and
 * SharedPrefManager, each created once on its first get(). Injecting BaseApplication gives it a
 * DispatchingAndroidInjector whose map sends each of 18 activity, fragment and dialog classes to a
 * subcomponent factory. That subcomponent's inject method then fills the target's fields. Shared
 * objects come from the outer providers, while API interfaces, repositories and presenters are
 * built anew for every injection.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.networks.api.CategoryApi;
import com.brirovio.smarttv.networks.api.CheckForUpdateApi;
import com.brirovio.smarttv.networks.api.GenreApi;
import com.brirovio.smarttv.networks.api.NetworkApi;
import com.brirovio.smarttv.networks.api.OldNetworkApi;
import com.brirovio.smarttv.networks.api.SasUserInformationApi;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.api.SeriesApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.networks.interceptor.HostSelectionInterceptor;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.sas4.SasService;
import com.brirovio.smarttv.ui.Categories.CategoryFragment;
import com.brirovio.smarttv.ui.Categories.CategoryFragment_MembersInjector;
import com.brirovio.smarttv.ui.details.ActorAdapter;
import com.brirovio.smarttv.ui.details.ActorAdapter_Factory;
import com.brirovio.smarttv.ui.details.EpisodePresenter;
import com.brirovio.smarttv.ui.details.MovieDetailsDescriptionPresenter;
import com.brirovio.smarttv.ui.details.MovieDetailsFragment;
import com.brirovio.smarttv.ui.details.MovieDetailsFragment_MembersInjector;
import com.brirovio.smarttv.ui.dialog.UpdateCheckDialog;
import com.brirovio.smarttv.ui.dialog.UpdateCheckDialog_MembersInjector;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment_MembersInjector;
import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.ui.filter.FilterActivity_MembersInjector;
import com.brirovio.smarttv.ui.home.HomeFragment;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky_MembersInjector;
import com.brirovio.smarttv.ui.home.HomeFragment_MembersInjector;
import com.brirovio.smarttv.ui.main.ChannelPresenter;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.main.MainActivity_MembersInjector;
import com.brirovio.smarttv.ui.main.MainFragment;
import com.brirovio.smarttv.ui.main.MainFragment_MembersInjector;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.ui.search.SearchFragment;
import com.brirovio.smarttv.ui.search.SearchFragment2;
import com.brirovio.smarttv.ui.search.SearchFragment2_MembersInjector;
import com.brirovio.smarttv.ui.search.SearchFragment_MembersInjector;
import com.brirovio.smarttv.ui.seasons.SeasonActivity;
import com.brirovio.smarttv.ui.seasons.SeasonActivity_MembersInjector;
import com.brirovio.smarttv.ui.section.SectionFragment;
import com.brirovio.smarttv.ui.section.SectionFragment_MembersInjector;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity_MembersInjector;
import com.brirovio.smarttv.ui.splash.SplashActivity;
import com.brirovio.smarttv.ui.splash.SplashFragment;
import com.brirovio.smarttv.ui.splash.SplashFragment_MembersInjector;
import com.brirovio.smarttv.ui.tv.TvFragment;
import com.brirovio.smarttv.ui.tv.TvFragment_MembersInjector;
import com.brirovio.smarttv.ui.video.VideoFragment;
import com.brirovio.smarttv.ui.video.VideoFragment_MembersInjector;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.DaggerBrowseSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.DaggerDetailsSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.DaggerDialogFragment_MembersInjector;
import com.brirovio.smarttv.utils.DaggerFragmentActivity_MembersInjector;
import com.brirovio.smarttv.utils.DaggerSearchSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.DaggerVideoSupportFragment_MembersInjector;
import com.brirovio.smarttv.utils.SharedPrefManager;
import com.brirovio.smarttv.utils.SharedPrefManager_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds one provider per subcomponent factory and one per shared dependency. The subcomponent
 * classes below are non-static inner classes, so they read these fields and the stored application
 * directly. Every provider field is assigned once, in initialize, and never reassigned, so the
 * component is fully wired by the time the constructor returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Factory providers for the 18 injectable classes: five activities, then twelve fragments and
   * one dialog. Each is paired with its target class in
   * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf; a field assigned here but left out of that
   * map would never be reached by the dispatching injector.
   */
  private Provider<ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
  private Provider<ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;
  private Provider<ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent.Factory> showDetailsActivitySubcomponentFactoryProvider;
  private Provider<ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent.Factory> seasonActivitySubcomponentFactoryProvider;
  private Provider<ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent.Factory> filterActivitySubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent.Factory> splashFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent.Factory> movieDetailsFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent.Factory> videoFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent.Factory> sectionFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory> categoryFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent.Factory> homeFragmentStickySubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent.Factory> searchFragment2SubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent.Factory> favoriteFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent.Factory> tvFragmentSubcomponentFactoryProvider;
  private Provider<FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent.Factory> updateCheckDialogSubcomponentFactoryProvider;
  /**
   * Holds the Application passed to the factory so that other factories, such as
   * SharedPrefManager_Factory and the RequestManager factory, can take it as a provider.
   */
  private Provider<Application> applicationProvider;
  private Provider<SharedPrefManager> sharedPrefManagerProvider;
  private Provider<HostSelectionInterceptor> provideHostSelectionInterceptorProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  /**
   * Not wrapped in DoubleCheck, so each get() runs AppModule_ProvideBaseUrlFactory again with the
   * application. Its only consumer in this component is the cached main Retrofit provider, so in
   * effect it is read when that Retrofit is first built.
   */
  private Provider<String> provideBaseUrlProvider;
  /**
   * Four separate Retrofit providers. provideRetrofitProvider backs most APIs,
   * provideTvRetrofitProvider backs only TvApi, and provideCheckRetrofitProvider and
   * provideOldCheckRetrofitProvider back NetworkApi and OldNetworkApi. All except the TV one are
   * built on the same cached OkHttpClient.
   */
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<Retrofit> provideTvRetrofitProvider;
  private Provider<RequestOptions> provideRequestOptionsProvider;
  private Provider<RequestManager> provideRequestManagerProvider;
  private Provider<Retrofit> provideCheckRetrofitProvider;
  private Provider<Retrofit> provideOldCheckRetrofitProvider;
  /**
   * The same Application that applicationProvider wraps. It is kept as a plain field because the
   * repositories and namedBoolean take the Application itself rather than a provider.
   */
  private final Application application;
  /**
   * Private, so instances come only through factory().create. The AppModule is used only inside
   * initialize, to build the host-selection interceptor factory, and is not kept in a field.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    this.application = applicationParam;
    initialize(appModuleParam, applicationParam);

  }
  /**
   * Each create call on the returned factory builds a new, independent component. Two components
   * would hold two separate OkHttpClients, Retrofits, RequestManagers and SharedPrefManagers,
   * because DoubleCheck caches per provider object and not globally.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds the class-to-factory map used for dispatch. It has exactly 18 entries, matching the
   * expected size passed to the builder. The raw (Provider) casts let each typed factory provider
   * fit the wildcard value type. A new map is built on every call, and
   * dispatchingAndroidInjectorOfObject calls this once per injection.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // To add a screen, add its provider field, its assignment in initialize and a put here.
    // ImmutableMap.Builder.build throws IllegalArgumentException if the same class is put twice,
    // so each class may appear only once.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(18).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(ShowDetailsActivity.class, (Provider) showDetailsActivitySubcomponentFactoryProvider).put(SeasonActivity.class, (Provider) seasonActivitySubcomponentFactoryProvider).put(FilterActivity.class, (Provider) filterActivitySubcomponentFactoryProvider).put(SplashFragment.class, (Provider) splashFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(MovieDetailsFragment.class, (Provider) movieDetailsFragmentSubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(VideoFragment.class, (Provider) videoFragmentSubcomponentFactoryProvider).put(SectionFragment.class, (Provider) sectionFragmentSubcomponentFactoryProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider).put(CategoryFragment.class, (Provider) categoryFragmentSubcomponentFactoryProvider).put(HomeFragmentSticky.class, (Provider) homeFragmentStickySubcomponentFactoryProvider).put(SearchFragment2.class, (Provider) searchFragment2SubcomponentFactoryProvider).put(FavoriteFragment.class, (Provider) favoriteFragmentSubcomponentFactoryProvider).put(TvFragment.class, (Provider) tvFragmentSubcomponentFactoryProvider).put(UpdateCheckDialog.class, (Provider) updateCheckDialogSubcomponentFactoryProvider).build();
  }

  /**
   * Creates a fresh DispatchingAndroidInjector from the class-keyed map and an empty string-keyed
   * map, so lookup works only by the exact class of the object being injected. For a class that is
   * not among the 18 keys, the dispatching injector's inject throws IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
      ) {
    return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Assigns every provider field exactly once. For the shared providers, the order is required:
   * each create call captures the provider objects it is given at that moment. A dependency such
   * as provideOkHttpClientProvider must therefore be assigned before the Retrofit providers built
   * from it, or they would capture null and fail on first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Each anonymous provider returns a new subcomponent factory on every get(). The factories
    // carry no state apart from their link to this component, so caching them would gain nothing.
    // Being anonymous inner classes, the providers also keep a reference to this component.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory get(
          ) {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.showDetailsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent.Factory get(
          ) {
        return new ShowDetailsActivitySubcomponentFactory();
      }
    };
    this.seasonActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent.Factory get(
          ) {
        return new SeasonActivitySubcomponentFactory();
      }
    };
    this.filterActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent.Factory get(
          ) {
        return new FilterActivitySubcomponentFactory();
      }
    };
    // The fragment and dialog factories follow the same pattern as the activity ones above and go
    // into the same single map. One DispatchingAndroidInjector type therefore serves activities,
    // fragments and the dialog alike.
    this.splashFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent.Factory get(
          ) {
        return new SplashFragmentSubcomponentFactory();
      }
    };
    this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent.Factory get() {
        return new MainFragmentSubcomponentFactory();
      }
    };
    this.movieDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent.Factory get(
          ) {
        return new MovieDetailsFragmentSubcomponentFactory();
      }
    };
    this.searchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent.Factory get(
          ) {
        return new SearchFragmentSubcomponentFactory();
      }
    };
    this.videoFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent.Factory get(
          ) {
        return new VideoFragmentSubcomponentFactory();
      }
    };
    this.sectionFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent.Factory get(
          ) {
        return new SectionFragmentSubcomponentFactory();
      }
    };
    this.homeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent.Factory get(
          ) {
        return new HomeFragmentSubcomponentFactory();
      }
    };
    this.categoryFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory get(
          ) {
        return new CategoryFragmentSubcomponentFactory();
      }
    };
    this.homeFragmentStickySubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent.Factory get(
          ) {
        return new HomeFragmentStickySubcomponentFactory();
      }
    };
    this.searchFragment2SubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent.Factory get(
          ) {
        return new SearchFragment2SubcomponentFactory();
      }
    };
    this.favoriteFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent.Factory get(
          ) {
        return new FavoriteFragmentSubcomponentFactory();
      }
    };
    this.tvFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent.Factory get() {
        return new TvFragmentSubcomponentFactory();
      }
    };
    this.updateCheckDialogSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent.Factory get(
          ) {
        return new UpdateCheckDialogSubcomponentFactory();
      }
    };
    // InstanceFactory returns the same Application on every get() and creates nothing. It rejects
    // a null instance, which Factory.create has already ruled out.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // SharedPrefManager gets the application for both of its constructor arguments. DoubleCheck
    // makes it a single instance per component, created on the first get(). That one instance is
    // shared by the SasService built for MainActivity and by VideoFragment.
    this.sharedPrefManagerProvider = DoubleCheck.provider(SharedPrefManager_Factory.create(applicationProvider, applicationProvider));
    // The interceptor is built from the AppModule instance and cached, so the cached OkHttpClient
    // below is built with this one interceptor object.
    this.provideHostSelectionInterceptorProvider = DoubleCheck.provider(AppModule_ProvideHostSelectionInterceptorFactory.create(appModuleParam));
    // One cached OkHttpClient, built from the interceptor above. It backs three of the four
    // Retrofit providers that follow, so those three share the client's interceptor.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(provideHostSelectionInterceptorProvider));
    this.provideBaseUrlProvider = AppModule_ProvideBaseUrlFactory.create(applicationProvider);
    // The main Retrofit combines the shared client with the value from provideBaseUrlProvider.
    // Because DoubleCheck caches the built Retrofit, the base URL provider is consulted only when
    // the first get() builds it, and never again for this component.
    this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider, provideBaseUrlProvider));
    // The TV Retrofit factory takes none of this component's providers. So, unlike the other three
    // Retrofits, it is not built on the shared OkHttpClient or on the base URL provider.
    this.provideTvRetrofitProvider = DoubleCheck.provider(AppModule_ProvideTvRetrofitFactory.create());
    // The RequestOptions are cached and fed, with the application, to the RequestManager factory
    // on the next line. The resulting RequestManager is cached too, and every presenter, adapter
    // and fragment here that asks for one gets that same object.
    this.provideRequestOptionsProvider = DoubleCheck.provider(AppModule_ProvideRequestOptionsFactory.create());
    this.provideRequestManagerProvider = DoubleCheck.provider(AppModule_ProvideRequestManagerFactory.create(applicationProvider, provideRequestOptionsProvider));
    // The two check Retrofits reuse the shared client but take no base URL provider. They are the
    // sources for NetworkApi and OldNetworkApi, which only SplashFragment receives.
    this.provideCheckRetrofitProvider = DoubleCheck.provider(AppModule_ProvideCheckRetrofitFactory.create(provideOkHttpClientProvider));
    this.provideOldCheckRetrofitProvider = DoubleCheck.provider(AppModule_ProvideOldCheckRetrofitFactory.create(provideOkHttpClientProvider));
  }

  /**
   * Sets the application's android injector, which dagger.android uses to find the subcomponent
   * factory for each activity, fragment or dialog by its class.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  @CanIgnoreReturnValue
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Every injection calls dispatchingAndroidInjectorOfObject again, so the injector given to the
    // application is a separate object from those given to activities and fragments. All of them
    // read the same provider fields, so they hand out the same cached shared objects.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Calls AppModule.provideIsNetwork with the application on every call, without caching. Each
   * screen injected with it gets the value as it stands at that screen's own injection, and does
   * not see later changes.
   */
  private boolean namedBoolean() {
    return AppModule.provideIsNetwork(application);
  }

  /**
   * Each API accessor here builds a new API object per call from a cached Retrofit, and that
   * Retrofit decides the client and base URL behind the API. SasUserInformationApi, SectionApi,
   * ShowApi, SeriesApi, GenreApi, CategoryApi and CheckForUpdateApi all use the main Retrofit.
   */
  private SasUserInformationApi sasUserInformationApi() {
    return ApiModule_ProvideSasUserInformationApiFactory.provideSasUserInformationApi(provideRetrofitProvider.get());
  }

  private SectionApi sectionApi() {
    return ApiModule_ProvideSectionApiFactory.provideSectionApi(provideRetrofitProvider.get());
  }

  /**
   * TvApi is the only API built on the TV Retrofit. MainFragment, ShowDetailsActivity and
   * TvFragment each get their own TvApi object, all from that one Retrofit.
   */
  private TvApi tvApi() {
    return ApiModule_ProvideTvApiFactory.provideTvApi(provideTvRetrofitProvider.get());
  }

  private ShowApi showApi() {
    return ApiModule_ProvideShowApiFactory.provideShowApi(provideRetrofitProvider.get());
  }

  private SeriesApi seriesApi() {
    return ApiModule_ProvideSeriesApiFactory.provideSeriesApi(provideRetrofitProvider.get());
  }

  private GenreApi genreApi() {
    return ApiModule_ProvideGenreApiFactory.provideGenreApi(provideRetrofitProvider.get());
  }

  /**
   * NetworkApi uses the check Retrofit, and OldNetworkApi below uses the old check Retrofit. Both
   * rely on the shared OkHttpClient.
   */
  private NetworkApi networkApi() {
    return ApiModule_ProvideNetworkApiFactory.provideNetworkApi(provideCheckRetrofitProvider.get());
  }

  private OldNetworkApi oldNetworkApi() {
    return ApiModule_ProvideOldNetworkApiFactory.provideOldNetworkApi(provideOldCheckRetrofitProvider.get());
  }

  private CategoryApi categoryApi() {
    return ApiModule_ProvideCategoryApiFactory.provideCategoryApi(provideRetrofitProvider.get());
  }

  /**
   * Built on the main Retrofit. UpdateCheckDialog is its only consumer here.
   */
  private CheckForUpdateApi checkForUpdateApi() {
    return ApiModule_ProvideCheckForUpdateFactory.provideCheckForUpdate(provideRetrofitProvider.get());
  }

  /**
   * The only AppComponent.Factory implementation in this component. It supplies a new AppModule
   * itself, so callers pass only the Application.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // A null application fails here with a NullPointerException, before any provider is wired,
      // instead of failing later inside a provider's get().
      Preconditions.checkNotNull(application);
      // The AppModule built here is used only while initialize runs and is not kept afterwards.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }

  /**
   * Each subcomponent factory rejects a null target through Preconditions.checkNotNull, then
   * returns a new subcomponent. The target itself is not stored: each constructor ignores it, and
   * inject receives the same object again afterwards.
   */
  private final class MainActivitySubcomponentFactory implements ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashActivitySubcomponentFactory implements ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  private final class ShowDetailsActivitySubcomponentFactory implements ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent create(
        ShowDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ShowDetailsActivitySubcomponentImpl(activity);
    }
  }

  private final class SeasonActivitySubcomponentFactory implements ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent create(
        SeasonActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SeasonActivitySubcomponentImpl(activity);
    }
  }

  private final class FilterActivitySubcomponentFactory implements ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent create(
        FilterActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FilterActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent create(
        SplashFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SplashFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MainFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent create(
        MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MovieDetailsFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent create(
        MovieDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MovieDetailsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SearchFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent create(
        SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragmentSubcomponentImpl(fragment);
    }
  }

  private final class VideoFragmentSubcomponentFactory implements FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent create(
        VideoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VideoFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SectionFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent create(
        SectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SectionFragmentSubcomponentImpl(fragment);
    }
  }

  private final class HomeFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent create(
        HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HomeFragmentSubcomponentImpl(fragment);
    }
  }

  private final class CategoryFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent create(
        CategoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CategoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class HomeFragmentStickySubcomponentFactory implements FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent.Factory {
    /**
     * The parameter name differs from the other factories, but the rule is the same: a null target
     * throws, and anything else gets a new subcomponent.
     */
    @Override
    public FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent create(
        HomeFragmentSticky sticky) {
      Preconditions.checkNotNull(sticky);
      return new HomeFragmentStickySubcomponentImpl(sticky);
    }
  }

  private final class SearchFragment2SubcomponentFactory implements FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent create(
        SearchFragment2 fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragment2SubcomponentImpl(fragment);
    }
  }

  private final class FavoriteFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent create(
        FavoriteFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FavoriteFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TvFragmentSubcomponentFactory implements FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent create(TvFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new TvFragmentSubcomponentImpl(fragment);
    }
  }

  private final class UpdateCheckDialogSubcomponentFactory implements FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent create(
        UpdateCheckDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new UpdateCheckDialogSubcomponentImpl(dialog);
    }
  }

  /**
   * Subcomponents are inner classes, so their helper methods reach the outer providers and the
   * application. None of them keeps per-screen state, so each helper builds a new object on every
   * call.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilderModule_ContributeMainActivity.MainActivitySubcomponent {
    @SuppressWarnings("unused")
    private MainActivitySubcomponentImpl(MainActivity activity) {
    }

    /**
     * Builds a new SasService for each MainActivity injection. It pairs the component-wide
     * SharedPrefManager with a new SasUserInformationApi built on the main Retrofit.
     */
    private SasService sasService() {
      return new SasService(sharedPrefManagerProvider.get(), sasUserInformationApi());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // As in every inject helper here, the android injector is set first and the screen's own
      // members afterwards. The injector is a fresh DispatchingAndroidInjector, but it is backed
      // by the same provider fields.
      DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // The network flag is read at this moment through namedBoolean. The activity keeps that
      // value and does not see later changes unless it is injected again.
      MainActivity_MembersInjector.injectIsNetwork(instance, namedBoolean());
      MainActivity_MembersInjector.injectSasService(instance, sasService());
      return instance;
    }
  }

  /**
   * MainActivity is the only activity in this component that receives SharedPrefManager, through
   * its SasService.
   */
  private final class SplashActivitySubcomponentImpl implements ActivityBuilderModule_ContributeSplashActivity.SplashActivitySubcomponent {
    @SuppressWarnings("unused")
    private SplashActivitySubcomponentImpl(SplashActivity activity) {
    }

    /**
     * SplashActivity receives no members from this component, so inject leaves the instance
     * untouched. Its map entry still lets the dispatching injector accept a SplashActivity without
     * throwing.
     */
    @Override
    public void inject(SplashActivity activity) {
    }
  }

  /**
   * Builds the largest set of members in this component: four APIs, two presenters, three
   * repositories and the network flag, besides the android injector.
   */
  private final class ShowDetailsActivitySubcomponentImpl implements ActivityBuilderModule_ContributeSeriesActivity.ShowDetailsActivitySubcomponent {
    @SuppressWarnings("unused")
    private ShowDetailsActivitySubcomponentImpl(ShowDetailsActivity activity) {
    }

    /**
     * Both presenters share the cached RequestManager but are new objects on each injection. State
     * inside them is therefore not shared with the copies that MainFragment or SearchFragment get.
     */
    private MoviePresenter moviePresenter() {
      return new MoviePresenter(provideRequestManagerProvider.get());
    }

    private ChannelPresenter channelPresenter() {
      return new ChannelPresenter(provideRequestManagerProvider.get());
    }

    /**
     * Repositories are created on each injection from the application. ShowDetailsActivity,
     * MainFragment, MovieDetailsFragment and FavoriteFragment therefore each hold their own
     * ShowRepository object.
     */
    private ShowRepository showRepository() {
      return new ShowRepository(application);
    }

    private HistoryRepository historyRepository() {
      return new HistoryRepository(application);
    }

    private WatchHistoryRepo watchHistoryRepo() {
      return new WatchHistoryRepo(application);
    }

    @Override
    public void inject(ShowDetailsActivity activity) {
      injectShowDetailsActivity(activity);
    }

    @CanIgnoreReturnValue
    private ShowDetailsActivity injectShowDetailsActivity(ShowDetailsActivity instance) {
      // TvApi here comes from the TV Retrofit, while SectionApi, ShowApi and SeriesApi use the
      // main Retrofit.
      DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ShowDetailsActivity_MembersInjector.injectSectionApi(instance, sectionApi());
      ShowDetailsActivity_MembersInjector.injectTvApi(instance, tvApi());
      ShowDetailsActivity_MembersInjector.injectMoviePresenter(instance, moviePresenter());
      ShowDetailsActivity_MembersInjector.injectChannelPresenter(instance, channelPresenter());
      ShowDetailsActivity_MembersInjector.injectShowRepository(instance, showRepository());
      ShowDetailsActivity_MembersInjector.injectHistoryRepository(instance, historyRepository());
      ShowDetailsActivity_MembersInjector.injectShowApi(instance, showApi());
      ShowDetailsActivity_MembersInjector.injectSeriesApi(instance, seriesApi());
      // The flag is taken from namedBoolean at injection time, the same way as in MainActivity and
      // MovieDetailsFragment.
      ShowDetailsActivity_MembersInjector.injectIsNetwork(instance, namedBoolean());
      ShowDetailsActivity_MembersInjector.injectWatchHistoryRepo(instance, watchHistoryRepo());
      return instance;
    }
  }

  /**
   * SeasonActivity gets ShowApi and its own WatchHistoryRepo. The same repository class is also
   * created separately for ShowDetailsActivity and VideoFragment, one object per injection.
   */
  private final class SeasonActivitySubcomponentImpl implements ActivityBuilderModule_ContributeSeasonActivity.SeasonActivitySubcomponent {
    @SuppressWarnings("unused")
    private SeasonActivitySubcomponentImpl(SeasonActivity activity) {
    }

    private WatchHistoryRepo watchHistoryRepo() {
      return new WatchHistoryRepo(application);
    }

    @Override
    public void inject(SeasonActivity activity) {
      injectSeasonActivity(activity);
    }

    @CanIgnoreReturnValue
    private SeasonActivity injectSeasonActivity(SeasonActivity instance) {
      DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SeasonActivity_MembersInjector.injectShowApi(instance, showApi());
      SeasonActivity_MembersInjector.injectWatchHistoryRepo(instance, watchHistoryRepo());
      return instance;
    }
  }

  private final class FilterActivitySubcomponentImpl implements ActivityBuilderModule_ContributeSeasonFilterActivity.FilterActivitySubcomponent {
    @SuppressWarnings("unused")
    private FilterActivitySubcomponentImpl(FilterActivity activity) {
    }

    @Override
    public void inject(FilterActivity activity) {
      injectFilterActivity(activity);
    }

    /**
     * FilterActivity gets ShowApi and GenreApi, both on the main Retrofit. It is the only class
     * that receives GenreApi.
     */
    @CanIgnoreReturnValue
    private FilterActivity injectFilterActivity(FilterActivity instance) {
      DaggerFragmentActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      FilterActivity_MembersInjector.injectShowApi(instance, showApi());
      FilterActivity_MembersInjector.injectGenreApi(instance, genreApi());
      return instance;
    }
  }

  private final class SplashFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeSplashFragment.SplashFragmentSubcomponent {
    @SuppressWarnings("unused")
    private SplashFragmentSubcomponentImpl(SplashFragment fragment) {
    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }

    /**
     * SplashFragment's android injector is set through dagger.android's own DaggerFragment
     * injector. The other fragments use this project's base-fragment injectors.
     */
    @CanIgnoreReturnValue
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Each check API comes from its own cached Retrofit, and both share the component's
      // OkHttpClient.
      SplashFragment_MembersInjector.injectNetworkApi(instance, networkApi());
      SplashFragment_MembersInjector.injectOldNetworkApi(instance, oldNetworkApi());
      return instance;
    }
  }

  /**
   * MainFragment's android injector goes through DaggerBrowseSupportFragment_MembersInjector. The
   * later browse-style fragments use the custom variant instead.
   */
  private final class MainFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeMainFragment.MainFragmentSubcomponent {
    @SuppressWarnings("unused")
    private MainFragmentSubcomponentImpl(MainFragment fragment) {
    }

    private MoviePresenter moviePresenter() {
      return new MoviePresenter(provideRequestManagerProvider.get());
    }

    private ChannelPresenter channelPresenter() {
      return new ChannelPresenter(provideRequestManagerProvider.get());
    }

    private ShowRepository showRepository() {
      return new ShowRepository(application);
    }

    private HistoryRepository historyRepository() {
      return new HistoryRepository(application);
    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MainFragment injectMainFragment(MainFragment instance) {
      DaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // MainFragment receives the RequestManager directly and again through its two presenters.
      // All three references point to the same cached object.
      MainFragment_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
      MainFragment_MembersInjector.injectSectionApi(instance, sectionApi());
      // As in ShowDetailsActivity, TvApi comes from the TV Retrofit and SectionApi from the main
      // one.
      MainFragment_MembersInjector.injectTvApi(instance, tvApi());
      MainFragment_MembersInjector.injectMoviePresenter(instance, moviePresenter());
      MainFragment_MembersInjector.injectChannelPresenter(instance, channelPresenter());
      MainFragment_MembersInjector.injectShowRepository(instance, showRepository());
      MainFragment_MembersInjector.injectHistoryRepository(instance, historyRepository());
      return instance;
    }
  }

  /**
   * MovieDetailsFragment's android injector is set through the details-fragment injector, and its
   * members mix new per-injection objects with the shared RequestManager.
   */
  private final class MovieDetailsFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeMovieDetailsFragment.MovieDetailsFragmentSubcomponent {
    @SuppressWarnings("unused")
    private MovieDetailsFragmentSubcomponentImpl(MovieDetailsFragment fragment) {
    }

    /**
     * Builds a new ActorAdapter on the shared RequestManager each call. Since
     * movieDetailsDescriptionPresenter calls this, every injection gets its own adapter inside its
     * own presenter.
     */
    private ActorAdapter actorAdapter() {
      return ActorAdapter_Factory.newInstance(provideRequestManagerProvider.get());
    }

    private MovieDetailsDescriptionPresenter movieDetailsDescriptionPresenter() {
      return new MovieDetailsDescriptionPresenter(actorAdapter());
    }

    private ShowRepository showRepository() {
      return new ShowRepository(application);
    }

    private HistoryRepository historyRepository() {
      return new HistoryRepository(application);
    }

    @Override
    public void inject(MovieDetailsFragment fragment) {
      injectMovieDetailsFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MovieDetailsFragment injectMovieDetailsFragment(MovieDetailsFragment instance) {
      DaggerDetailsSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MovieDetailsFragment_MembersInjector.injectShowApi(instance, showApi());
      MovieDetailsFragment_MembersInjector.injectSeriesApi(instance, seriesApi());
      MovieDetailsFragment_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
      MovieDetailsFragment_MembersInjector.injectMovieDetailsDescriptionPresenter(instance, movieDetailsDescriptionPresenter());
      // EpisodePresenter is constructed here with no arguments and no provider, so each injection
      // creates a separate one.
      MovieDetailsFragment_MembersInjector.injectEpisodePresenter(instance, new EpisodePresenter());
      // The flag is read at injection time via namedBoolean, like the other screens that take it.
      MovieDetailsFragment_MembersInjector.injectIsNetwork(instance, namedBoolean());
      MovieDetailsFragment_MembersInjector.injectShowRepository(instance, showRepository());
      MovieDetailsFragment_MembersInjector.injectHistoryRepository(instance, historyRepository());
      return instance;
    }
  }

  private final class SearchFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeSearchFragment.SearchFragmentSubcomponent {
    @SuppressWarnings("unused")
    private SearchFragmentSubcomponentImpl(SearchFragment fragment) {
    }

    private MoviePresenter moviePresenter() {
      return new MoviePresenter(provideRequestManagerProvider.get());
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    /**
     * SearchFragment gets the shared RequestManager, ShowApi on the main Retrofit and its own
     * MoviePresenter built on that same RequestManager.
     */
    @CanIgnoreReturnValue
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      DaggerSearchSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SearchFragment_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
      SearchFragment_MembersInjector.injectShowApi(instance, showApi());
      SearchFragment_MembersInjector.injectMoviePresenter(instance, moviePresenter());
      return instance;
    }
  }

  /**
   * VideoFragment is the only fragment that receives SharedPrefManager, and it gets the
   * component-wide instance.
   */
  private final class VideoFragmentSubcomponentImpl implements FragmentBuilderModule_ContributePlayBackFragment.VideoFragmentSubcomponent {
    @SuppressWarnings("unused")
    private VideoFragmentSubcomponentImpl(VideoFragment fragment) {
    }

    private WatchHistoryRepo watchHistoryRepo() {
      return new WatchHistoryRepo(application);
    }

    @Override
    public void inject(VideoFragment fragment) {
      injectVideoFragment(fragment);
    }

    @CanIgnoreReturnValue
    private VideoFragment injectVideoFragment(VideoFragment instance) {
      DaggerVideoSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      VideoFragment_MembersInjector.injectWatchHistoryRepo(instance, watchHistoryRepo());
      // This is the same cached SharedPrefManager object that the SasService built for
      // MainActivity holds.
      VideoFragment_MembersInjector.injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
      return instance;
    }
  }

  private final class SectionFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeSectionFragment.SectionFragmentSubcomponent {
    @SuppressWarnings("unused")
    private SectionFragmentSubcomponentImpl(SectionFragment fragment) {
    }

    private MoviePresenter moviePresenter() {
      return new MoviePresenter(provideRequestManagerProvider.get());
    }

    @Override
    public void inject(SectionFragment fragment) {
      injectSectionFragment(fragment);
    }

    @CanIgnoreReturnValue
    private SectionFragment injectSectionFragment(SectionFragment instance) {
      // SectionFragment's android injector is set through the details-fragment injector, the same
      // one MovieDetailsFragment uses, and not through a browse-fragment injector.
      DaggerDetailsSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SectionFragment_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
      SectionFragment_MembersInjector.injectSectionApi(instance, sectionApi());
      SectionFragment_MembersInjector.injectMoviePresenter(instance, moviePresenter());
      return instance;
    }
  }

  /**
   * HomeFragment and the next five subcomponents all set their android injector through
   * CustomDaggerBrowseSupportFragment_MembersInjector. Each of them then adds exactly one member.
   */
  private final class HomeFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeHomeFragment.HomeFragmentSubcomponent {
    @SuppressWarnings("unused")
    private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @CanIgnoreReturnValue
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // A new SectionApi on the main Retrofit. It is the only member besides the android injector.
      HomeFragment_MembersInjector.injectSectionApi(instance, sectionApi());
      return instance;
    }
  }

  private final class CategoryFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeCategoryFragment.CategoryFragmentSubcomponent {
    @SuppressWarnings("unused")
    private CategoryFragmentSubcomponentImpl(CategoryFragment fragment) {
    }

    @Override
    public void inject(CategoryFragment fragment) {
      injectCategoryFragment(fragment);
    }

    @CanIgnoreReturnValue
    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // CategoryApi is injected only here, as a new object on the main Retrofit.
      CategoryFragment_MembersInjector.injectCategoryApi(instance, categoryApi());
      return instance;
    }
  }

  private final class HomeFragmentStickySubcomponentImpl implements FragmentBuilderModule_ContributeHomeFragmentSticky.HomeFragmentStickySubcomponent {
    @SuppressWarnings("unused")
    private HomeFragmentStickySubcomponentImpl(HomeFragmentSticky sticky) {
    }

    @Override
    public void inject(HomeFragmentSticky sticky) {
      injectHomeFragmentSticky(sticky);
    }

    @CanIgnoreReturnValue
    private HomeFragmentSticky injectHomeFragmentSticky(HomeFragmentSticky instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Same members as HomeFragment: the android injector and a new SectionApi on the main
      // Retrofit.
      HomeFragmentSticky_MembersInjector.injectSectionApi(instance, sectionApi());
      return instance;
    }
  }

  private final class SearchFragment2SubcomponentImpl implements FragmentBuilderModule_ContributeSearchFragment2.SearchFragment2Subcomponent {
    @SuppressWarnings("unused")
    private SearchFragment2SubcomponentImpl(SearchFragment2 fragment) {
    }

    @Override
    public void inject(SearchFragment2 fragment) {
      injectSearchFragment2(fragment);
    }

    @CanIgnoreReturnValue
    private SearchFragment2 injectSearchFragment2(SearchFragment2 instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Unlike SearchFragment, this fragment gets only ShowApi, with no RequestManager or
      // presenter.
      SearchFragment2_MembersInjector.injectShowApi(instance, showApi());
      return instance;
    }
  }

  private final class FavoriteFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeFavoriteFragment.FavoriteFragmentSubcomponent {
    @SuppressWarnings("unused")
    private FavoriteFragmentSubcomponentImpl(FavoriteFragment fragment) {
    }

    /**
     * A new ShowRepository on each injection, separate from the objects that MainFragment,
     * MovieDetailsFragment and ShowDetailsActivity hold.
     */
    private ShowRepository showRepository() {
      return new ShowRepository(application);
    }

    @Override
    public void inject(FavoriteFragment fragment) {
      injectFavoriteFragment(fragment);
    }

    @CanIgnoreReturnValue
    private FavoriteFragment injectFavoriteFragment(FavoriteFragment instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      FavoriteFragment_MembersInjector.injectShowRepository(instance, showRepository());
      return instance;
    }
  }

  private final class TvFragmentSubcomponentImpl implements FragmentBuilderModule_ContributeTvFragment.TvFragmentSubcomponent {
    @SuppressWarnings("unused")
    private TvFragmentSubcomponentImpl(TvFragment fragment) {
    }

    @Override
    public void inject(TvFragment fragment) {
      injectTvFragment(fragment);
    }

    @CanIgnoreReturnValue
    private TvFragment injectTvFragment(TvFragment instance) {
      CustomDaggerBrowseSupportFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // TvApi is built on the TV Retrofit, the same cached Retrofit object used for the TvApi in
      // MainFragment and ShowDetailsActivity.
      TvFragment_MembersInjector.injectTvApi(instance, tvApi());
      return instance;
    }
  }

  private final class UpdateCheckDialogSubcomponentImpl implements FragmentBuilderModule_ContributeUpdateCheckDialog.UpdateCheckDialogSubcomponent {
    @SuppressWarnings("unused")
    private UpdateCheckDialogSubcomponentImpl(UpdateCheckDialog dialog) {
    }

    @Override
    public void inject(UpdateCheckDialog dialog) {
      injectUpdateCheckDialog(dialog);
    }

    @CanIgnoreReturnValue
    private UpdateCheckDialog injectUpdateCheckDialog(UpdateCheckDialog instance) {
      // The dialog's android injector goes through DaggerDialogFragment_MembersInjector, the only
      // dialog injector here. CheckForUpdateApi is then built on the main Retrofit.
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      UpdateCheckDialog_MembersInjector.injectCheckForUpdateApi(instance, checkForUpdateApi());
      return instance;
    }
  }
}
