/*
 * Retrofit service that POSTs a SaveInfoForm to SasUserInformation/SaveInfo and emits the
 * ClientResponse-wrapped Boolean result.
 */
package com.brirovio.smarttv.networks.api;

import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.sas4.SaveInfoForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SasUserInformationApi {
    /**
     * The form is serialized into the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST("SasUserInformation/SaveInfo")
    Single<ClientResponse<Boolean>> saveInfo(@Body SaveInfoForm form);
}
