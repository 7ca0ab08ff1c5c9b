/*
 * Declares insert, delete, observable-list and lookup-by-id operations for Show records.
 */
package com.brirovio.smarttv.room;

import com.brirovio.smarttv.networks.response.Show;

import io.reactivex.Observable;

import java.util.List;

public interface ShowDao {
    void insert(Show show);

    void delete(Show show);

    Observable<List<Show>> get();

    Show getById(String id);
}
