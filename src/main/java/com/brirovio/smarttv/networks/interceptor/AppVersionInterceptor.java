/*
 * Adds the app's own version name to every outgoing request as the "vodu-ver" header, then passes
 * the request down the chain.
 */
package com.brirovio.smarttv.networks.interceptor;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppVersionInterceptor implements Interceptor {

    private final Application application;

    public AppVersionInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Stays empty when the package lookup fails, so the header is still sent, only with an
        // empty value.
        String app_version = "";

        try {
            // Looked up again on every request rather than cached; flag 0 asks for no extra
            // package details.
            PackageInfo pInfo = application.getApplicationContext().getPackageManager().getPackageInfo(application.getApplicationContext().getPackageName(), 0);
            app_version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Request request = chain.request()
                .newBuilder()
                .header("vodu-ver", app_version)
                .build();

        return chain.proceed(request);
    }
}
