/*
 * Gson model read from the API. Only @Expose fields are mapped, and there are no setters, so the
 * values come from the JSON alone.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The newest version of the client app and where to download it.
 */
public class ClientAppSetting {

    @Expose
    @SerializedName("versionCode")
    private int versionCode;

    @Expose
    @SerializedName("versionName")
    private String versionName;

    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
