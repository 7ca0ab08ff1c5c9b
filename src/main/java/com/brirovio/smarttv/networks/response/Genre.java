/*
 * Gson model of a genre. The id is an Integer, so an id absent from the JSON reads as null rather
 * than 0.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genre {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
