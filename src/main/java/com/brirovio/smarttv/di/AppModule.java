/*
 * Provides the app-wide networking and image-loading objects. One singleton OkHttpClient with
 * 60-second read and connect timeouts backs the unqualified, "check" and "oldCheck" Retrofit
 * instances, while the "tv" instance has no client set. The unqualified Retrofit's base URL and
 * the "isNetwork" flag are read from the Application, which must be a BaseApplication or the casts
 * throw. Glide's RequestManager is tied to the Application and applies the shared RequestOptions
 * to each load.
 */
package com.brirovio.smarttv.di;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.interceptor.HostSelectionInterceptor;
import com.brirovio.smarttv.utils.Constants;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class AppModule {

    @Singleton
    @Provides
    static OkHttpClient provideOkHttpClient(HostSelectionInterceptor hostSelectionInterceptor){

       // As a singleton, this one client and its timeouts are shared by every Retrofit below that
       // is given a client.
       return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Singleton
    @Provides
    static RequestOptions provideRequestOptions(){
        // The same colour resource shows while an image loads and when it fails, and images are
        // center-cropped to fill their view.
        return RequestOptions
                .placeholderOf(R.color.default_background)
                .error(R.color.default_background)
                .centerCrop();
    }

    @Singleton
    @Provides
    static RequestManager provideRequestManager(Application application, RequestOptions requestOptions){

        // Binding Glide to the Application rather than an Activity means its loads are not tied to
        // any single screen's lifecycle.
        return Glide.with(application)
                .setDefaultRequestOptions(requestOptions);
    }

    @Singleton
    @Provides
    static Retrofit provideRetrofit(OkHttpClient okHttpClient, @Named("baseUrl") String baseUrl) {


        // Responses are parsed with Gson and can be returned as RxJava 2 types; Retrofit rejects a
        // base URL with a path that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * An instance method, so Dagger needs an AppModule object to call it, unlike the static
     * providers here.
     */
    @Singleton
    @Provides
    public HostSelectionInterceptor provideHostSelectionInterceptor() {
        return new HostSelectionInterceptor();
    }

    @Named("isNetwork")
    @Provides
    static boolean provideIsNetwork(Application application) {
        // Unscoped, so the flag is read again on each injection; it is a snapshot, not a live
        // value.
        return ((BaseApplication) application).isNetwork();
    }

    @Named("baseUrl")
    @Provides
    static String provideBaseUrl(Application application) {
        // Also unscoped, but the singleton Retrofit above keeps the URL it was first built with,
        // so later changes here do not reach it.
        return ((BaseApplication) application).getBaseUrl();
    }

    @Singleton
    @Named("tv")
    @Provides
    static Retrofit provideTvRetrofit() {
        // Without a client call, Retrofit creates its own default OkHttpClient, so the 60-second
        // timeouts do not apply to this instance.
        return new Retrofit.Builder()
                .baseUrl(Constants.TV_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    @Singleton
    @Named("check")
    @Provides
    static Retrofit provideCheckRetrofit(OkHttpClient okHttpClient) {
        // Same client and converters as the unqualified instance; only the fixed base URL differs.
        return new Retrofit.Builder()
                .baseUrl("https://check.streaming.example/api/MobileV3/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @Singleton
    @Named("oldCheck")
    @Provides
    static Retrofit provideOldCheckRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }



}
