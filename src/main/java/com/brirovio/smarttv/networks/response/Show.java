/*
 * Gson model for one movie or series, mapping JSON keys to fields and adding a few values set only
 * in code: roomId, the section id and title, and palette colors. Several getters adjust what they
 * return: the description and trailer link are rewritten in the stored field on first read,
 * seasons are sorted in place, and genres are joined into one string. Because those getters change
 * state, repeated reads agree with each other, but the raw server values are gone after the first
 * read.
 */
package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brirovio.smarttv.models.PaletteColors;

import java.util.Collections;
import java.util.List;

public class Show {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("rate")
    private String rate;

    @Expose
    @SerializedName("year")
    private String year;

    @Expose
    @SerializedName("isMovie")
    private boolean isMovie;

    /**
     * Read and written directly as a public field, since it has no getter or setter, and it
     * carries no Gson annotations.
     */
    public long roomId;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("trailerLink")
    private String trailerLink;

    @Expose
    @SerializedName("photoUrl")
    private String photoUrl;

    @Expose
    @SerializedName("smallPhotoUrl")
    private String smallPhotoUrl;

    @Expose
    @SerializedName("coverPhotoUrl")
    private String coverPhotoUrl;

    /**
     * Not mapped from JSON; filled only by the two-argument constructor or
     * setSectionId/setSectionTitle, defaulting to null and "".
     */
    private String sectionId = null;
    private String sectionTitle = "";

    @Expose
    @SerializedName("views")
    private int views;

    @Expose
    @SerializedName("isInWatchLater")
    private boolean isInWatchLater;

    @Expose
    @SerializedName("isSubscribed")
    private boolean isSubscribed;

    @Expose
    @SerializedName("featuredLogo")
    private String featuredLogo;

    @Expose
    @SerializedName("actors")
    private List<Actor> actors;

    /**
     * The JSON key is "files", though the field holds Video entries.
     */
    @Expose
    @SerializedName("files")
    private List<Video> videos;

    @Expose
    @SerializedName("skips")
    private List<SkipTime> skips;

    @Expose
    @SerializedName("familyModTimelines")
    private List<SkipTime> familyModTimelines;

    @Expose
    @SerializedName("subtitles")
    private List<Subtitle> subtitles;

    @Expose
    @SerializedName("seasons")
    private List<Season> seasons;

    @Expose
    @SerializedName("youTubeId")
    private String youTubeId;

    @Expose
    @SerializedName("genres")
    private List<Genre> genres;

    /**
     * Not mapped from JSON; stays null until setPaletteColors is called.
     */
    private PaletteColors paletteColors;

    public Show() {
    }

    /**
     * Builds a Show carrying only a section id and title; every other field keeps its default
     * (null, false or 0).
     */
    public Show(String sectionId, String sectionTitle) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
    }

    /**
     * Fills the fields a listing needs; description, trailer, lists and isMovie keep their
     * defaults, so such a Show reports isSeries() as true.
     */
    public Show(String id, String title, String rate, String year, int views, String photoUrl,
                String smallPhotoUrl, String coverPhotoUrl, String featuredLogo) {
        this.id = id;
        this.title = title;
        this.rate = rate;
        this.year = year;
        this.photoUrl = photoUrl;
        this.smallPhotoUrl = smallPhotoUrl;
        this.coverPhotoUrl = coverPhotoUrl;
        this.featuredLogo = featuredLogo;
        this.views = views;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isMovie() {
        return isMovie;
    }

    public void setMovie(boolean movie) {
        isMovie = movie;
    }

    public String getDescription() {
        // Cleans the stored field itself, so the result persists and repeated calls change nothing
        // more. Example: "A<br />B &quot;x&quot;" becomes "A B x".
        if(description != null) {
            description = description.replace("<br />", " ").replace("&quot;","");
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTrailerLink() {
        if (trailerLink != null && !trailerLink.contains("https")) {
            trailerLink = trailerLink.replace("http", "https").replace(":8088", "");
        }

        return trailerLink;
    }

    public void setTrailerLink(String trailerLink) {
        this.trailerLink = trailerLink;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSmallPhotoUrl() {
        return smallPhotoUrl;
    }

    public void setSmallPhotoUrl(String smallPhotoUrl) {
        this.smallPhotoUrl = smallPhotoUrl;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isInWatchLater() {
        return isInWatchLater;
    }

    public void setInWatchLater(boolean inWatchLater) {
        isInWatchLater = inWatchLater;
    }

    public String getFeaturedLogo() {
        return featuredLogo;
    }

    public void setFeaturedLogo(String featuredLogo) {
        this.featuredLogo = featuredLogo;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public List<Actor> getActors() {
        return actors;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<SkipTime> getSkips() {
        return skips;
    }

    public void setSkips(List<SkipTime> skips) {
        this.skips = skips;
    }

    public List<SkipTime> getFamilyModTimelines() {
        return familyModTimelines;
    }

    public void setFamilyModTimelines(List<SkipTime> familyModTimelines) {
        this.familyModTimelines = familyModTimelines;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public void setPaletteColors(PaletteColors paletteColors) {
        this.paletteColors = paletteColors;
    }

    public PaletteColors getPaletteColors() {
        return paletteColors;
    }

    /**
     * isMovie defaults to false, so a Show whose JSON lacks "isMovie" counts as a series.
     */
    public boolean isSeries() {
        return !isMovie;
    }

    public List<Season> getSeasons() {
        // Sorts the stored list in place by Season's natural order on every call, so callers
        // holding the list see it reordered; null is returned as is.
        if (seasons != null) {
            Collections.sort(seasons);
        }
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    /**
     * Each name is followed by a space, so "Drama" and "Crime" give "Drama Crime " with a trailing
     * space; a null name appends "null ".
     */
    public String getGenresString() {
        if (genres == null || genres.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Genre genre : genres) {
            stringBuilder.append(genre.getName()).append(" ");
        }
        return stringBuilder.toString();
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public void setYouTubeId(String youTubeId) {
        this.youTubeId = youTubeId;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
}
