/*
 * Tags every outgoing request with a "vodu-type" header whose value comes from
 * DeviceUtils.getDeviceName(), read fresh on each call.
 */
package com.brirovio.smarttv.networks.interceptor;

import com.brirovio.smarttv.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceNameInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String deviceName = DeviceUtils.getDeviceName();

        // header() replaces any earlier "vodu-type" value rather than adding a second one.
        Request request = chain.request()
                .newBuilder()
                .header("vodu-type", deviceName)
                .build();

        return chain.proceed(request);
    }
}
