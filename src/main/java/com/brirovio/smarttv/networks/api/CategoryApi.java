/*
 * Retrofit service whose get() issues a GET to Explore/GetExplores and emits the
 * ClientResponse-wrapped category list once.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.Category;
import com.brirovio.smarttv.networks.response.ClientResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface CategoryApi {
    @GET("Explore/GetExplores")
    Single<ClientResponse<List<Category>>> get();
}
