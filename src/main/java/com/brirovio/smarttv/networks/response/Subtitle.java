/*
 * A subtitle track: its language and the path of its file. It is Serializable with a fixed
 * serialVersionUID, so it can be written into a Bundle.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subtitle implements Serializable {

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("path")
    private String path;

    private static final long serialVersionUID = 1L;

    public String getLanguage() {
        return language;
    }

    public String getPath() {
        return path;
    }
}
