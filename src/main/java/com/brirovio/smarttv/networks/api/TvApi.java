/*
 * Retrofit service that GETs channels and emits a bare list of TvCategory, with no ClientResponse
 * wrapper around it, unlike the other services.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.TvCategory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface TvApi {

    @GET("channels")
    Single<List<TvCategory>> getChannels();

}
