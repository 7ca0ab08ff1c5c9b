/*
 * Retrofit service whose get() issues a GET to Genre/GetGenres and emits the
 * ClientResponse-wrapped genre list once.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Genre;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface GenreApi {
    @GET("Genre/GetGenres")
    Single<ClientResponse<List<Genre>>> get();
}
