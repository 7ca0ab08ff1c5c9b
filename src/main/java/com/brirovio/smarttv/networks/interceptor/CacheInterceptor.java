/*
 * Rewrites the caching headers of each network response so the client may reuse it for the given
 * number of minutes.
 */
package com.brirovio.smarttv.networks.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private final int minutes;
    private static final String TAG = "CacheInterceptor";

    public CacheInterceptor(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Log.d(TAG, "intercept: minutes " + minutes);

        Response originalResponse = chain.proceed(chain.request());

        // Example: minutes 5 gives max-age=300 seconds; minutes 0 gives max-age=0.
        int maxAge = 60 * minutes; // read from cache for n minutes

        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + maxAge)
                .removeHeader("Pragma")
                .build();
    }
}
