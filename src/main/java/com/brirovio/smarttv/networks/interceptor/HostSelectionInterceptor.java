/*
 * Points each request at a switchable base host: the scheme and host name of a stored URL replace
 * those of the request, while its path and query stay. The stored URL starts as Constants.BASE_URL
 * and can be changed at runtime through setHostBaseUrl.
 */
package com.brirovio.smarttv.networks.interceptor;

import com.brirovio.smarttv.utils.Constants;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class HostSelectionInterceptor implements Interceptor {
    /**
     * Volatile, so a host set on one thread is seen by requests that run on OkHttp's threads.
     */
    private volatile HttpUrl host;

    @Inject
    public HostSelectionInterceptor() {
        host = HttpUrl.parse(Constants.BASE_URL);
        setHostBaseUrl(Constants.BASE_URL);
    }

    /**
     * HttpUrl.parse yields null for text it cannot parse; requests then pass through unchanged.
     */
    public void setHostBaseUrl(String host) {
        this.host = HttpUrl.parse(host);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (host != null) {
            HttpUrl newUrl = null;
            try {
                newUrl = request.url().newBuilder()
                        .scheme(host.scheme())
                        .host(host.url().toURI().getHost())
                        .build();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}
