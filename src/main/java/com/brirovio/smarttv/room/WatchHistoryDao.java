/*
 * Declares the watch-history operations: an insert that fails on a key conflict, an update of both
 * timestamps for one uid, and a lookup of a single row by shoofId and series flag, which is null
 * when nothing matches.
 */
package com.brirovio.smarttv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface WatchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(WatchHistory watchHistory);

    @Query("update watch_history_table set timeStamp=:timeStamp,videoTimeStamp=:videoTimeStamp where uid=:uid")
    void update(long uid, long timeStamp, long videoTimeStamp);

    @Query("select * from watch_history_table where shoofId =:id And isSeries=:isSeries limit 1")
    WatchHistory getLastPosition(String id, boolean isSeries);

}
