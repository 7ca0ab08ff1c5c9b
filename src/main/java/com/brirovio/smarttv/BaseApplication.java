package com.brirovio.smarttv;

import com.brirovio.smarttv.di.DaggerAppComponent;
import com.brirovio.smarttv.utils.Constants;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * Application root of the Dagger graph. The splash screen stores here whether the device is inside
 * the provider's network and which API address to use; until then the base URL is
 * Constants.BASE_URL.
 */
public class BaseApplication extends DaggerApplication implements Constants.BaseUrlProvider {

    private boolean isNetwork;

    private String baseUrl;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }

    public boolean isNetwork() {
        return isNetwork;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl != null ? baseUrl : Constants.BASE_URL;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
