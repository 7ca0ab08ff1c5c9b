/*
 * One playable file of an episode: its resolution as an int (0 if absent) and the path to stream.
 * It is Serializable with a fixed version id.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {

    @Expose
    @SerializedName("resolution")
    private int resolution;

    @Expose
    @SerializedName("path")
    private String path;

    private static final long serialVersionUID = 1L;

    public int getResolution() {
        return resolution;
    }

    public String getPath() {
        return path;
    }
}
