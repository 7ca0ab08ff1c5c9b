/*
 * Retrofit service that fetches one page of episodes from Series/GetEpisodes as a
 * ClientResponse-wrapped list.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Episode;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SeriesApi {
    /**
     * If sessionId is passed as null, Retrofit leaves it out of the URL, so only the page
     * parameter is sent.
     */
    @GET("Series/GetEpisodes")
    Single<ClientResponse<List<Episode>>> getEpisodes(@Query("sessionId") String sessionId
            , @Query("page") int page);
}
