/*
 * Passes watch-history calls straight to the WatchHistoryDao from DataBase.getDatabase, logging
 * the arguments of update at debug level first. All three methods block on the database. update
 * needs a stored uid, and only an object returned by getLastPosition carries one.
 */
package com.brirovio.smarttv.room;

import android.app.Application;
import android.util.Log;

import javax.inject.Inject;

public class WatchHistoryRepo {

    private static final String TAG = "WatchHistoryRepo";
    private final WatchHistoryDao watchHistoryDao;

    @Inject
    public WatchHistoryRepo(Application application) {
        watchHistoryDao = DataBase.getDatabase(application).watchHistoryDao();
    }

    public void insert(WatchHistory watchHistory) {
        watchHistoryDao.insert(watchHistory);
    }

    public WatchHistory getLastPosition(String id, boolean isSeries) {
        return watchHistoryDao.getLastPosition(id, isSeries);
    }

    public void update(long uid, long timeStamp, long videoTimeStamp) {
        Log.d(TAG, "update: uid " + uid + ", timestamp " + timeStamp + "longTimeStamp :" + videoTimeStamp);
        watchHistoryDao.update(uid, timeStamp, videoTimeStamp);
    }
}
