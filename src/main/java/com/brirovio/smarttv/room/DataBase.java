package com.brirovio.smarttv.room;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brirovio.smarttv.networks.response.Show;

/**
 * The app's local store: favourites (Show), viewing history (History) and watch positions
 * (WatchHistory). One instance is shared by the whole app; the screens query it on the main thread.
 */
@Database(entities = {Show.class, History.class, WatchHistory.class}, version = 1, exportSchema = false)
public abstract class DataBase extends RoomDatabase {

    private static final String DATABASE_NAME = "smarttv_database";

    private static volatile DataBase INSTANCE;

    public abstract ShowDao showDao();

    public abstract HistoryDao historyDao();

    public abstract WatchHistoryDao watchHistoryDao();

    public static DataBase getDatabase(final Application application) {
        if (INSTANCE == null) {
            synchronized (DataBase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application, DataBase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
