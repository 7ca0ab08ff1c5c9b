package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One home section: its title, its shows and, when it has more to browse, the filter that
 * opens them. The browse screen reads the same object through getDetails().
 */
public class Section {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("shows")
    private List<Show> shows;

    @Expose
    @SerializedName("actions")
    private Filter actions;

    public Section getDetails() {
        return this;
    }

    public String getSectionTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Show> getShows() {
        return shows;
    }

    public Filter getActions() {
        return actions;
    }
}
