/*
 * Builds a SaveInfoForm from the stored device id, the device name and OS version, and the build's
 * version code and name. It sends the form through SasUserInformationApi and only logs the reply,
 * so the caller gets nothing back.
 */
package com.brirovio.smarttv.sas4;

import android.util.Log;

import com.brirovio.smarttv.BuildConfig;
import com.brirovio.smarttv.networks.api.SasUserInformationApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.utils.DeviceUtils;
import com.brirovio.smarttv.utils.SharedPrefManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers this device with the backend: its id, name, OS version and the app version.
 */
public class SasService {

    private static final String TAG = "SasService";

    private final SharedPrefManager sharedPrefManager;

    private final SasUserInformationApi sasUserInformationApi;

    public SasService(SharedPrefManager sharedPrefManager, SasUserInformationApi sasUserInformationApi) {
        this.sharedPrefManager = sharedPrefManager;
        this.sasUserInformationApi = sasUserInformationApi;
    }

    /**
     * Posts the form off the main thread and logs the outcome.
     */
    public void Register() {
        SaveInfoForm form = new SaveInfoForm(sharedPrefManager.getDeviceId(),
                DeviceUtils.getDeviceName(), DeviceUtils.getOsVersion(),
                BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        // There is no observeOn, so the callbacks run on an io thread, which only log. The
        // Disposable is not kept, so the request cannot be cancelled from here.
        sasUserInformationApi.saveInfo(form)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ClientResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ClientResponse<Boolean> response) {
                        // An error response logs the server's message at debug level. Only
                        // failures of the call itself reach onError.
                        Log.d(TAG, "Register: " + (response.isError() ? response.getMessage() : "saved"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Register: ", e);
                    }
                });
    }
}
