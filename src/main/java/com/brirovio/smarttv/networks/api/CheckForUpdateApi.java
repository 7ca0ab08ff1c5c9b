/*
 * Retrofit service that fetches the client app settings, wrapped in ClientResponse, from
 * ClientAppSetting/GetClientAppSetting.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientAppSetting;
import com.brirovio.smarttv.networks.response.ClientResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckForUpdateApi {
    /**
     * type becomes the clientType query parameter; for example, get(2) requests
     * ClientAppSetting/GetClientAppSetting?clientType=2.
     */
    @GET("ClientAppSetting/GetClientAppSetting")
    Single<ClientResponse<ClientAppSetting>> get(@Query("clientType") int type);
}
