/*
 * Persists Show objects in the Show table of a Room database and reads them back, implementing
 * ShowDao with statements bound by hand. The constructor prepares two adapters on one database
 * handle: one turns a Show into a fifteen-column INSERT, the other into a DELETE keyed by roomId.
 * insert and delete each wrap their adapter in a transaction. getById runs a one-shot query and
 * maps the first row into a new Show, while get returns an RxJava Observable that re-runs a
 * newest-first query of up to 50 rows whenever the Show table changes. The column-to-field mapping
 * is written out three times (bind, getById, get), so a new column has to be added in all three.
 */
package com.brirovio.smarttv.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirovio.smarttv.networks.response.Show;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowDao_Impl implements ShowDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Show> __insertionAdapterOfShow;

    // Matches rows by roomId alone, so the other fields of the Show passed to delete play no part
    // in choosing the row.
    private final EntityDeletionOrUpdateAdapter<Show> __deletionAdapterOfShow;

    // Only stores the handle and builds the two adapters; no SQL runs until insert, delete or a
    // query is called.
    public ShowDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies the SQL text and the per-Show binding; the adapter keeps
        // the compiled statement and reuses it across inserts.
        this.__insertionAdapterOfShow = new EntityInsertionAdapter<Show>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict fail the statement and throw,
                // instead of replacing the existing row. nullif(?, 0) passes a bound roomId of 0
                // to the database as NULL, while roomId 7 is passed as 7. The placeholders are
                // positional and must stay in the same order as the column list.
                return "INSERT OR ABORT INTO `Show` (`roomId`,`id`,`title`,`rate`,`year`,`youTubeId`,`isMovie`,`description`,`trailerLink`,`photoUrl`,`smallPhotoUrl`,`coverPhotoUrl`,`views`,`isInWatchLater`,`featuredLogo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Show value) {
                stmt.bindLong(1, value.roomId);
                // Each nullable String takes the bindNull branch when absent, because bindString
                // rejects null; the same pattern repeats for every text column below.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getRate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRate());
                }
                if (value.getYear() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getYear());
                }
                if (value.getYouTubeId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getYouTubeId());
                }
                final int _tmp;
                // Booleans are stored as integers: true binds 1 and false binds 0, and the readers
                // treat any non-zero value as true.
                _tmp = value.isMovie() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getDescription() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDescription());
                }
                if (value.getTrailerLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTrailerLink());
                }
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPhotoUrl());
                }
                if (value.getSmallPhotoUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSmallPhotoUrl());
                }
                if (value.getCoverPhotoUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCoverPhotoUrl());
                }
                // views is bound as a long with no null branch, unlike the text columns.
                stmt.bindLong(13, value.getViews());
                final int _tmp_1;
                _tmp_1 = value.isInWatchLater() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                // featuredLogo fills the last placeholder, 15; a new column means extending both
                // this method and the column list in createQuery.
                if (value.getFeaturedLogo() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFeaturedLogo());
                }
            }
        };
        this.__deletionAdapterOfShow = new EntityDeletionOrUpdateAdapter<Show>(__db) {
            @Override
            public String createQuery() {
                // A Show built in memory whose roomId is still 0 removes no stored row unless some
                // row has roomId 0.
                return "DELETE FROM `Show` WHERE `roomId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Show value) {
                stmt.bindLong(1, value.roomId);
            }
        };
    }

    // setTransactionSuccessful is reached only if the adapter did not throw, and endTransaction in
    // finally then commits, or rolls back otherwise, so a failed insert leaves no change behind.
    @Override
    public void insert(Show show) {
        // Room throws IllegalStateException here if a suspending transaction is active but this
        // thread is not part of it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfShow.insert(show);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Show show) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds roomId and runs the DELETE; its count of removed rows is discarded, so
            // a missing row is not reported to the caller.
            __deletionAdapterOfShow.handle(show);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Blocks the calling thread for the whole query and returns null when no row has this id.
    @Override
    public Show getById(String id) {
        // limit 1 with no order by means that if several rows share an id, SQLite decides which
        // one comes back.
        final String _sql = "select * from Show where id=? limit 1";
        // acquire takes a statement from Room's shared pool with one argument slot; the finally
        // block releases it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL, and id = NULL matches no row in SQL, so a null id yields null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws if the result lacks any of these fifteen columns.
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfYouTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youTubeId");
            final int _cursorIndexOfIsMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "isMovie");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfTrailerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerLink");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
            final int _cursorIndexOfSmallPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPhotoUrl");
            final int _cursorIndexOfCoverPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPhotoUrl");
            final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfIsInWatchLater = CursorUtil.getColumnIndexOrThrow(_cursor, "isInWatchLater");
            final int _cursorIndexOfFeaturedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredLogo");
            final Show _result;
            // moveToFirst is false on an empty result, which takes the else branch and returns
            // null rather than an empty Show.
            if (_cursor.moveToFirst()) {
                _result = new Show();
                _result.roomId = _cursor.getLong(_cursorIndexOfRoomId);
                final String _tmpId;
                // isNull is checked before getString so that a stored NULL becomes a null field,
                // mirroring the bindNull branches used on insert.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpRate;
                if (_cursor.isNull(_cursorIndexOfRate)) {
                    _tmpRate = null;
                } else {
                    _tmpRate = _cursor.getString(_cursorIndexOfRate);
                }
                _result.setRate(_tmpRate);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final String _tmpYouTubeId;
                if (_cursor.isNull(_cursorIndexOfYouTubeId)) {
                    _tmpYouTubeId = null;
                } else {
                    _tmpYouTubeId = _cursor.getString(_cursorIndexOfYouTubeId);
                }
                _result.setYouTubeId(_tmpYouTubeId);
                final boolean _tmpIsMovie;
                // Turns the 1 or 0 written by bind back into a boolean; any non-zero integer
                // counts as true.
                _tmpIsMovie = _cursor.getInt(_cursorIndexOfIsMovie) != 0;
                _result.setMovie(_tmpIsMovie);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                final String _tmpTrailerLink;
                if (_cursor.isNull(_cursorIndexOfTrailerLink)) {
                    _tmpTrailerLink = null;
                } else {
                    _tmpTrailerLink = _cursor.getString(_cursorIndexOfTrailerLink);
                }
                _result.setTrailerLink(_tmpTrailerLink);
                final String _tmpPhotoUrl;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhotoUrl = null;
                } else {
                    _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                _result.setPhotoUrl(_tmpPhotoUrl);
                final String _tmpSmallPhotoUrl;
                if (_cursor.isNull(_cursorIndexOfSmallPhotoUrl)) {
                    _tmpSmallPhotoUrl = null;
                } else {
                    _tmpSmallPhotoUrl = _cursor.getString(_cursorIndexOfSmallPhotoUrl);
                }
                _result.setSmallPhotoUrl(_tmpSmallPhotoUrl);
                final String _tmpCoverPhotoUrl;
                if (_cursor.isNull(_cursorIndexOfCoverPhotoUrl)) {
                    _tmpCoverPhotoUrl = null;
                } else {
                    _tmpCoverPhotoUrl = _cursor.getString(_cursorIndexOfCoverPhotoUrl);
                }
                _result.setCoverPhotoUrl(_tmpCoverPhotoUrl);
                final int _tmpViews;
                _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                _result.setViews(_tmpViews);
                final boolean _tmpIsInWatchLater;
                _tmpIsInWatchLater = _cursor.getInt(_cursorIndexOfIsInWatchLater) != 0;
                _result.setInWatchLater(_tmpIsInWatchLater);
                final String _tmpFeaturedLogo;
                if (_cursor.isNull(_cursorIndexOfFeaturedLogo)) {
                    _tmpFeaturedLogo = null;
                } else {
                    _tmpFeaturedLogo = _cursor.getString(_cursorIndexOfFeaturedLogo);
                }
                _result.setFeaturedLogo(_tmpFeaturedLogo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Emits the list when subscribed and again each time the Show table is invalidated, for
    // example after insert or delete through this class.
    @Override
    public Observable<List<Show>> get() {
        // order by roomId desc puts the highest roomId first and limit 50 caps the list: with rows
        // whose roomIds run 1 through 60, the list holds 60 down to 11.
        final String _sql = "select * from Show order by roomId desc limit 50";
        // Acquired once, with no arguments, and shared by every run of the callable below; it is
        // released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells Room which table's changes re-run the callable; false runs
        // the query outside a transaction.
        return RxRoom.createObservable(__db, false, new String[]{"Show"}, new Callable<List<Show>>() {
            @Override
            public List<Show> call() throws Exception {
                // Each run opens a fresh cursor on the shared statement and closes it in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfYouTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youTubeId");
                    final int _cursorIndexOfIsMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "isMovie");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfTrailerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerLink");
                    final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
                    final int _cursorIndexOfSmallPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPhotoUrl");
                    final int _cursorIndexOfCoverPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPhotoUrl");
                    final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
                    final int _cursorIndexOfIsInWatchLater = CursorUtil.getColumnIndexOrThrow(_cursor, "isInWatchLater");
                    final int _cursorIndexOfFeaturedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredLogo");
                    // The list is sized from getCount, so an empty table emits an empty list
                    // rather than null.
                    final List<Show> _result = new ArrayList<Show>(_cursor.getCount());
                    // Each row becomes a new Show, mapped field by field exactly as in getById.
                    while (_cursor.moveToNext()) {
                        final Show _item;
                        _item = new Show();
                        _item.roomId = _cursor.getLong(_cursorIndexOfRoomId);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpRate;
                        if (_cursor.isNull(_cursorIndexOfRate)) {
                            _tmpRate = null;
                        } else {
                            _tmpRate = _cursor.getString(_cursorIndexOfRate);
                        }
                        _item.setRate(_tmpRate);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        _item.setYear(_tmpYear);
                        final String _tmpYouTubeId;
                        if (_cursor.isNull(_cursorIndexOfYouTubeId)) {
                            _tmpYouTubeId = null;
                        } else {
                            _tmpYouTubeId = _cursor.getString(_cursorIndexOfYouTubeId);
                        }
                        _item.setYouTubeId(_tmpYouTubeId);
                        final boolean _tmpIsMovie;
                        _tmpIsMovie = _cursor.getInt(_cursorIndexOfIsMovie) != 0;
                        _item.setMovie(_tmpIsMovie);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmpDescription);
                        final String _tmpTrailerLink;
                        if (_cursor.isNull(_cursorIndexOfTrailerLink)) {
                            _tmpTrailerLink = null;
                        } else {
                            _tmpTrailerLink = _cursor.getString(_cursorIndexOfTrailerLink);
                        }
                        _item.setTrailerLink(_tmpTrailerLink);
                        final String _tmpPhotoUrl;
                        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                            _tmpPhotoUrl = null;
                        } else {
                            _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
                        }
                        _item.setPhotoUrl(_tmpPhotoUrl);
                        final String _tmpSmallPhotoUrl;
                        if (_cursor.isNull(_cursorIndexOfSmallPhotoUrl)) {
                            _tmpSmallPhotoUrl = null;
                        } else {
                            _tmpSmallPhotoUrl = _cursor.getString(_cursorIndexOfSmallPhotoUrl);
                        }
                        _item.setSmallPhotoUrl(_tmpSmallPhotoUrl);
                        final String _tmpCoverPhotoUrl;
                        if (_cursor.isNull(_cursorIndexOfCoverPhotoUrl)) {
                            _tmpCoverPhotoUrl = null;
                        } else {
                            _tmpCoverPhotoUrl = _cursor.getString(_cursorIndexOfCoverPhotoUrl);
                        }
                        _item.setCoverPhotoUrl(_tmpCoverPhotoUrl);
                        final int _tmpViews;
                        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                        _item.setViews(_tmpViews);
                        final boolean _tmpIsInWatchLater;
                        _tmpIsInWatchLater = _cursor.getInt(_cursorIndexOfIsInWatchLater) != 0;
                        _item.setInWatchLater(_tmpIsInWatchLater);
                        final String _tmpFeaturedLogo;
                        if (_cursor.isNull(_cursorIndexOfFeaturedLogo)) {
                            _tmpFeaturedLogo = null;
                        } else {
                            _tmpFeaturedLogo = _cursor.getString(_cursorIndexOfFeaturedLogo);
                        }
                        _item.setFeaturedLogo(_tmpFeaturedLogo);
                        // Rows are appended in cursor order, so the list keeps the descending
                        // roomId order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement goes back to the pool only once the callable is garbage-collected,
            // because the Observable may re-run the query any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
