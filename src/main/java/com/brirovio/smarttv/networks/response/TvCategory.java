/*
 * Gson model of a live TV group: a title and its Channel list. The previous and next links on each
 * Channel are not in the JSON and stay null until set.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvCategory {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("channels")
    private List<Channel> channels;

    public String getTitle() {
        return title;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
