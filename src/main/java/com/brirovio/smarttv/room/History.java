/*
 * Room entity that converts to and from Show. Create copies a Show's display fields and adds a
 * timestamp, and ToShow rebuilds a Show from a stored row. HistoryDao sorts rows by updateAt, so
 * calling setUpdateAt and then updating the row moves the entry to the front.
 */
package com.brirovio.smarttv.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.brirovio.smarttv.networks.response.Show;

/**
 * A show the user played, with the time it was last played. Columns are the ones HistoryDao_Impl
 * writes and reads.
 */
@Entity(tableName = "History")
public class History {

    /**
     * 0 until the row is read back, so insert lets the database pick the key.
     */
    @PrimaryKey(autoGenerate = true)
    public long roomId;

    /**
     * This is the show's own id, separate from roomId. HistoryDao.getById looks rows up by it.
     */
    private String id;
    private String title;
    private String rate;
    private String year;
    private boolean isMovie;
    private String trailerLink;
    private String photoUrl;
    private String smallPhotoUrl;
    private String coverPhotoUrl;
    private int views;
    private String featuredLogo;
    /**
     * Epoch milliseconds from System.currentTimeMillis(). This is the only column the history list
     * is sorted on.
     */
    private long updateAt;

    /**
     * Room rebuilds rows through this constructor, matching parameters to columns by name, so each
     * parameter name must stay equal to its field.
     */
    public History(String id, String title, String rate, String year, boolean isMovie,
                   String trailerLink, String photoUrl, String smallPhotoUrl, String coverPhotoUrl,
                   int views, String featuredLogo, long updateAt) {
        this.id = id;
        this.title = title;
        this.rate = rate;
        this.year = year;
        this.isMovie = isMovie;
        this.trailerLink = trailerLink;
        this.photoUrl = photoUrl;
        this.smallPhotoUrl = smallPhotoUrl;
        this.coverPhotoUrl = coverPhotoUrl;
        this.views = views;
        this.featuredLogo = featuredLogo;
        this.updateAt = updateAt;
    }

    /**
     * A new history entry for the show, stamped with the current time.
     */
    public static History Create(Show show) {
        // Only roomId is unique, so inserting this object again adds a second row for the same
        // show id. To refresh an existing entry, fetch it with getById, call setUpdateAt and then
        // update.
        return new History(show.getId(), show.getTitle(), show.getRate(), show.getYear(),
                show.isMovie(), show.getTrailerLink(), show.getPhotoUrl(), show.getSmallPhotoUrl(),
                show.getCoverPhotoUrl(), show.getViews(), show.getFeaturedLogo(),
                System.currentTimeMillis());
    }

    /**
     * isMovie and trailerLink go through setters because the constructor call here does not take
     * them. roomId and updateAt are not carried over to the Show.
     */
    public Show ToShow() {
        Show show = new Show(id, title, rate, year, views, photoUrl, smallPhotoUrl, coverPhotoUrl,
                featuredLogo);
        show.setMovie(isMovie);
        show.setTrailerLink(trailerLink);
        return show;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }

    public String getYear() {
        return year;
    }

    public boolean isMovie() {
        return isMovie;
    }

    public String getTrailerLink() {
        return trailerLink;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSmallPhotoUrl() {
        return smallPhotoUrl;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public int getViews() {
        return views;
    }

    public String getFeaturedLogo() {
        return featuredLogo;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
