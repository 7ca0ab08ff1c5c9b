/*
 * Request interceptor that changes only the outgoing request. The response is passed back
 * untouched.
 */
package com.brirovio.smarttv.networks.interceptor;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device's language in the Accept-Language header.
 */
public class LocaleInterceptor implements Interceptor {

    @Inject
    public LocaleInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept-Language already set instead of adding a second one. The
        // tag, such as en-US, is read from Locale.getDefault() on each request, so a locale change
        // affects the next call.
        Request request = chain.request()
                .newBuilder()
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build();
        return chain.proceed(request);
    }
}
