/*
 * Gives the rest of the app access to saved Show rows by handing each call to the ShowDao from
 * DataBase.getDatabase. insert, delete and getById block the calling thread; getFavorites returns
 * the observable list of the newest 50 rows.
 */
package com.brirovio.smarttv.room;

import android.app.Application;

import com.brirovio.smarttv.networks.response.Show;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ShowRepository {

    private final ShowDao showDao;

    @Inject
    public ShowRepository(Application application) {
        showDao = DataBase.getDatabase(application).showDao();
    }

    public void insert(Show show) {
        showDao.insert(show);
    }

    public Show getById(String id) {
        return showDao.getById(id);
    }

    public void delete(Show show) {
        this.showDao.delete(show);
    }

    public Observable<List<Show>> getFavorites() {
        return showDao.get();
    }

}
