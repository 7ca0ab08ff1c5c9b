package com.brirovio.smarttv.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.brirovio.smarttv.utils.Constants;

@Entity(tableName = Constants.WATCH_HISTORY_TABLE)
public class WatchHistory {

    /**
     * Left at 0 by the constructor, so insert lets the database pick the key. The DAO sets uid
     * directly after reading a row.
     */
    @PrimaryKey(autoGenerate = true)
    long uid;
    private boolean isSeries;
    private String shoofId;
    private long timeStamp, videoTimeStamp;

    public WatchHistory(boolean isSeries, String shoofId, long timeStamp, long videoTimeStamp) {
        this.isSeries = isSeries;
        this.shoofId = shoofId;
        this.timeStamp = timeStamp;
        this.videoTimeStamp = videoTimeStamp;
    }

    public long getUid() {
        return uid;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public String getShoofId() {
        return shoofId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getVideoTimeStamp() {
        return videoTimeStamp;
    }
}
