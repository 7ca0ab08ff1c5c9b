/*
 * Holds the browse filter choices (genre, category, tag, rating, year, movie flag, sort order, id)
 * as a java.util.Observable, so registered observers are told when most of them change. Each of
 * those setters calls setChanged before notifyObservers, since Observable notifies only after
 * being marked changed; observers receive a null argument and must read the getters. from and to
 * are the exception: setting them notifies nobody, so they take effect only when another setter
 * fires. Notification happens even when a setter stores the same value again.
 */
package com.brirovio.smarttv.networks.response;

import java.util.Observable;

public class Filter extends Observable {
    private String from, to;
    private String id;
    private Integer genreId;
    private Integer categoryId;
    private Integer tagId;
    private Integer sortType;

    private String rate = null;
    private Boolean isMovie;
    private String year = null;

    /**
     * Reads the same field as isMovie(); both return null until setMovie is called.
     */
    public Boolean getMovie() {
        return isMovie;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        setChanged();
        notifyObservers();
    }

    public Integer getGenreId() {
        return genreId;
    }

    public void setGenreId(Integer genreId) {
        this.genreId = genreId;
        setChanged();
        notifyObservers();
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        setChanged();
        notifyObservers();
    }


    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
        setChanged();
        notifyObservers();
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
        setChanged();
        notifyObservers();
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
        setChanged();
        notifyObservers();
    }

    public Boolean isMovie() {
        return isMovie;
    }

    public void setMovie(Boolean movie) {
        isMovie = movie;
        setChanged();
        notifyObservers();
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
        setChanged();
        notifyObservers();
    }
}
