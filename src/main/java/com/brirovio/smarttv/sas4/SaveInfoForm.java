/*
 * Request body for device registration, serialized by Gson under the @SerializedName keys. The
 * fields are final, set once in the constructor, and have no getters.
 */
package com.brirovio.smarttv.sas4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This device's information as SasUserInformation/SaveInfo takes it.
 */
public class SaveInfoForm {

    @Expose
    @SerializedName("deviceId")
    private final String deviceId;

    @Expose
    @SerializedName("deviceName")
    private final String deviceName;

    @Expose
    @SerializedName("osVersion")
    private final String osVersion;

    /**
     * Sent as an int, such as BuildConfig.VERSION_CODE, next to the readable appVersionName.
     */
    @Expose
    @SerializedName("appVersionCode")
    private final int appVersionCode;

    @Expose
    @SerializedName("appVersionName")
    private final String appVersionName;

    public SaveInfoForm(String deviceId, String deviceName, String osVersion, int appVersionCode,
                        String appVersionName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }
}
