/*
 * Wraps one private preferences file and is bound as a singleton. The family-cut flag reads false
 * until it is first written. This class does not keep the device id: each call fetches it from
 * DeviceUtils with the application.
 */
package com.brirovio.smarttv.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's preferences: the player's family-cut flag, and this device's id for registration.
 */
@Singleton
public class SharedPrefManager {

    private static final String PREFERENCES_NAME = "smarttv_preferences";

    private static final String FAMILY_CUT = "familyCut";

    private final Application application;

    private final SharedPreferences preferences;

    @Inject
    public SharedPrefManager(Application application, Application context) {
        this.application = application;
        // The file is opened from the second argument, while the first is kept for getDeviceId.
        // MODE_PRIVATE limits the file to this app.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getFamilyCut() {
        return preferences.getBoolean(FAMILY_CUT, false);
    }

    public void setFamilyCut(boolean familyCut) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean(FAMILY_CUT, familyCut).apply();
    }

    public String getDeviceId() {
        return DeviceUtils.getUUID(application);
    }
}
