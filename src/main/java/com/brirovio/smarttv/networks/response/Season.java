/*
 * Gson model of one season holding its episode list.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Season implements Comparable<Season> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("episodes")
    private List<Episode> episodes;

    /**
     * Orders seasons by seasonNumber in ascending order, so seasons 3, 1, 2 sort as 1, 2, 3.
     * Integer.compare avoids the overflow that subtracting the two numbers could cause.
     */
    @Override
    public int compareTo(Season other) {
        return Integer.compare(seasonNumber, other.seasonNumber);
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
