/*
 * Gson model of a network check reply, holding the "inside" number and an "api_url" string.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkResponse {
    @Expose
    @SerializedName("inside")
    private int inside;

    @SerializedName("api_url")
    private String apiUrl;

    /**
     * True only for inside == 1; 0, 2 or a missing field (default 0) all give false.
     */
    public boolean isNetwork() {
        return inside == 1;
    }

    public int getInside() {
        return inside;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
