/*
 * Retrofit service for shows. It supports a filtered, paged listing, a single full show by id, and
 * a name search, each wrapped in ClientResponse and emitted once.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Show;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShowApi {
    /**
     * The parameters are boxed so callers can pass null, and Retrofit omits null query values. For
     * example, getShows(3, null, true, null, null, null, 1) requests
     * Show/GetShows?categoryId=3&isMovie=true&pageNumber=1.
     */
    @GET("Show/GetShows")
    Single<ClientResponse<List<Show>>> getShows(@Query("categoryId") Integer categoryId
            , @Query("year") String year
            , @Query("isMovie") Boolean isMovie
            , @Query("sortType") Integer sortType
            , @Query("tagId") Integer tagId
            , @Query("genreId") Integer genreId
            , @Query("pageNumber") Integer pageNumber);

    @GET("Show/GetFullShow")
    Single<ClientResponse<Show>> get(@Query("id") String id);

    /**
     * showName is URL-encoded as a query value, so spaces and symbols are sent safely.
     */
    @GET("Show/SearchShows")
    Single<ClientResponse<List<Show>>> search(@Query("showName") String showName);
}
