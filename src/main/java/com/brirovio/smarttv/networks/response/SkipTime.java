/*
 * A start and end time pair from the API. The class is Serializable so that it can be put in a
 * Bundle.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkipTime implements Serializable {

    @Expose
    @SerializedName("startTime")
    private double startTime;

    @Expose
    @SerializedName("endTime")
    private double endTime;

    /**
     * A fixed version id keeps serialized copies readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }
}
