/*
 * Wraps the History DAO taken from the app database and passes inserts, updates, lookups and the
 * recent-history stream straight through to it.
 */
package com.brirovio.smarttv.room;

import android.app.Application;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class HistoryRepository {

    private final HistoryDao historyDao;

    @Inject
    public HistoryRepository(final Application application) {
        // The DAO is fetched once, at construction; the methods below add no threading of their
        // own.
        historyDao = DataBase.getDatabase(application).historyDao();
    }

    public void insert(final History entity) {
        historyDao.insert(entity);
    }

    /**
     * id is matched against the History id column.
     */
    public History getById(String id) {
        return historyDao.getById(id);
    }

    public Observable<List<History>> get() {
        return historyDao.get();
    }

    public void update(final History entity) {
        historyDao.update(entity);
    }
}
