/*
 * Adds a "vodu-udid" header to every outgoing request, its value taken from DeviceUtils.getUUID
 * with the application context.
 */
package com.brirovio.smarttv.networks.interceptor;

import android.app.Application;

import com.brirovio.smarttv.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UuidInterceptor implements Interceptor {

    private final Application application;

    public UuidInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Fetched again for every request rather than kept in a field, so each request carries
        // whatever getUUID returns at that moment.
        String uuid = DeviceUtils.getUUID(application.getApplicationContext());

        Request request = chain.request()
                .newBuilder()
                .header("vodu-udid", uuid)
                .build();

        return chain.proceed(request);
    }
}
