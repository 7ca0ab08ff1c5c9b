/*
 * Gson model of a cast member as the API sends it: an id, a display name and a photo link. The
 * fields are filled by deserialization and read only through getters.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Actor {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photoLink")
    private String photoLink;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoLink() {
        return photoLink;
    }
}
