package com.brirovio.smarttv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import io.reactivex.Observable;

/**
 * Room access to the History table. insert and update abort on a key conflict. Reads return either
 * a live list or a single row.
 */
@Dao
public interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(History history);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(History history);

    /**
     * The 50 most recently played, newest first, emitted again after every write.
     */
    @Query("select * from History order by updateAt desc limit 50")
    Observable<List<History>> get();

    /**
     * Returns null when no row has that id.
     */
    @Query("select * from History where id=:id limit 1")
    History getById(String id);
}
