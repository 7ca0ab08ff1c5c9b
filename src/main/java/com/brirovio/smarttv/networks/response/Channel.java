package com.brirovio.smarttv.networks.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live TV channel. previous and next link the neighbours within a category; they are transient
 * so that Gson leaves them out when a category is written as JSON.
 */
public class Channel {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("bImg")
    private String bImg;

    private transient Channel previous;
    private transient Channel next;

    public String getbImg() {
        return bImg;
    }

    public void setPrevious(Channel previous) {
        this.previous = previous;
    }

    public void setNext(Channel next) {
        this.next = next;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
