/*
 * Retrofit service with two overloaded get calls, one for paged sections and one for the shows
 * inside a single section, both wrapped in ClientResponse.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Section;
import com.brirovio.smarttv.networks.response.Show;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SectionApi {
    /**
     * The three ints become query parameters in order; for example, get(1, 10, 0) requests
     * Sections/GetAll?pageNumber=1&showsPerSection=10&target=0.
     */
    @GET("Sections/GetAll")
    Single<ClientResponse<List<Section>>> get(@Query("pageNumber") int pageNumber
            , @Query("showsPerSection") int showsPerSection
            , @Query("target") int target);

    /**
     * The String first parameter is what separates this overload from the three-int one.
     */
    @GET("Sections/GetSectionsSection")
    Single<ClientResponse<List<Show>>> get(@Query("id") String id, @Query("pageNumber") int pageNumber);
}
