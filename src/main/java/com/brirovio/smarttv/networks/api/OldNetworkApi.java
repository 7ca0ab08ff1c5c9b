/*
 * Declares the same Global/network check as NetworkApi. Any difference in which server is reached
 * comes from the Retrofit instance that creates it.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.NetworkResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OldNetworkApi {
  @GET("Global/network")
  Single<NetworkResponse> check();
}
