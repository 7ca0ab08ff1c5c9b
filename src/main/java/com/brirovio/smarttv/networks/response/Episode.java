/*
 * Gson model of one episode: its metadata, the playable files by resolution, its subtitle tracks,
 * and two lists of SkipTime ranges, one under skips and one under familyModTimelines. Two long
 * progress fields are set in code after parsing. The setters for title, season number and photo
 * URL let code overwrite those parsed values.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Episode {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("episodeNumber")
    private int episodeNumber;

    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("photoUrl")
    private String photoUrl;

    /**
     * The JSON key is files, not videos. If the array is absent, this list stays null, as do the
     * subtitle and skip lists.
     */
    @Expose
    @SerializedName("files")
    private List<Video> videos;

    @Expose
    @SerializedName("subtitles")
    private List<Subtitle> subtitles;

    @Expose
    @SerializedName("skips")
    private List<SkipTime> skips;

    @Expose
    @SerializedName("familyModTimelines")
    private List<SkipTime> familyModTimelines;

    /**
     * Saved progress copied from the watch history; not part of the JSON.
     */
    private long lastWatchTimeStamp;
    /**
     * videoTimeStamp is also not part of the JSON, so it stays 0 until a setter assigns it.
     */
    private long videoTimeStamp;

    public long getLastWatchTimeStamp() {
        return lastWatchTimeStamp;
    }

    public void setLastWatchTimeStamp(long lastWatchTimeStamp) {
        this.lastWatchTimeStamp = lastWatchTimeStamp;
    }

    public long getVideoTimeStamp() {
        return videoTimeStamp;
    }

    public void setVideoTimeStamp(long videoTimeStamp) {
        this.videoTimeStamp = videoTimeStamp;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 when the JSON has no episodeNumber, because the field is a primitive int.
     */
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public List<SkipTime> getSkips() {
        return skips;
    }

    public List<SkipTime> getFamilyModTimelines() {
        return familyModTimelines;
    }
}
