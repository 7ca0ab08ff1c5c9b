/*
 * Retrofit service whose check() GETs Global/network and emits the unwrapped NetworkResponse.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.NetworkResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface NetworkApi {
  @GET("Global/network")
  Single<NetworkResponse> check();
}
