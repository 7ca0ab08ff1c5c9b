/*
 * Supplies the app's HTTP service interfaces to Dagger by calling Retrofit.create, which builds a
 * working client from each interface's annotated methods. Most methods take the unqualified
 * Retrofit binding, while the TV, network and old network services take the Retrofit instances
 * qualified as tv, check and oldCheck. No method carries a scope, so Dagger runs it again for
 * every injection and each consumer gets its own client object.
 */
package com.brirovio.smarttv.di;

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

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public abstract class ApiModule {

    @Provides
    static SectionApi provideSectionApi(Retrofit retrofit) {
        return retrofit.create(SectionApi.class);
    }
    @Provides
    static ShowApi provideShowApi(Retrofit retrofit) {
        return retrofit.create(ShowApi.class);
    }
    @Provides
    static SeriesApi provideSeriesApi(Retrofit retrofit) {
        return retrofit.create(SeriesApi.class);
    }

    /**
     * A Retrofit binding named tv must exist in the graph, otherwise Dagger fails at compile time.
     */
    @Provides
    static TvApi provideTvApi(@Named("tv") Retrofit retrofit) {
        return retrofit.create(TvApi.class);
    }

    @Provides
    static NetworkApi provideNetworkApi(@Named("check") Retrofit retrofit) {
        return  retrofit.create(NetworkApi.class);
    }

    @Provides
    static OldNetworkApi provideOldNetworkApi(@Named("oldCheck") Retrofit retrofit) {
        return retrofit.create(OldNetworkApi.class);
    }

    @Provides
    static CheckForUpdateApi provideCheckForUpdate(Retrofit retrofit) {
        return retrofit.create(CheckForUpdateApi.class);
    }
    @Provides
    static GenreApi provideGenreApi(Retrofit retrofit) {
        return retrofit.create(GenreApi.class);
    }
    @Provides
    static CategoryApi provideCategoryApi(Retrofit retrofit) {
        return retrofit.create(CategoryApi.class);
    }

    @Provides
    static SasUserInformationApi provideSasUserInformationApi(Retrofit retrofit){
        return retrofit.create(SasUserInformationApi.class);
    }

}
