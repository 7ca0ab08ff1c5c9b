/*
 * Maps History objects to SQL parameters and maps cursor rows back into History objects for Room.
 * Writes go through two prepared-statement adapters built once in the constructor. Each write call
 * is wrapped in its own transaction, so a failed statement rolls back. There are two kinds of
 * read: get() returns an RxJava Observable that re-runs its query whenever the History table
 * changes, and getById() queries once on the calling thread. Both readers find columns by name, so
 * the column names here must stay in step with the History table.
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HistoryDao_Impl implements HistoryDao {
  /**
   * Shared database handle; every method here uses it for transactions and queries, and both
   * adapters are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT statement used by insert(); the column order in its SQL fixes the
   * parameter indexes in bind().
   */
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  /**
   * Builds and binds the UPDATE statement used by update(), which finds its target row by roomId.
   */
  private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, and that
        // exception rolls back the enclosing transaction in insert(). nullif(?, 0) writes NULL
        // instead of 0 for roomId, so an object whose roomId is still 0 inserts a NULL key rather
        // than the literal 0.
        return "INSERT OR ABORT INTO `History` (`roomId`,`id`,`title`,`rate`,`year`,`isMovie`,`trailerLink`,`photoUrl`,`smallPhotoUrl`,`coverPhotoUrl`,`views`,`featuredLogo`,`updateAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Indexes 1 to 13 follow the column list in createQuery(); changing the order on one side
        // without the other writes values into the wrong columns. Each string field binds NULL
        // when it is absent instead of passing null to bindString.
        stmt.bindLong(1, value.roomId);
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
        // SQLite has no boolean type, so isMovie is stored as 1 for true and 0 for false; get()
        // and getById() reverse this with != 0.
        final int _tmp = value.isMovie() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getTrailerLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTrailerLink());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhotoUrl());
        }
        if (value.getSmallPhotoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSmallPhotoUrl());
        }
        if (value.getCoverPhotoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverPhotoUrl());
        }
        // views and updateAt are bound as longs with no null branch, unlike the string fields
        // around them.
        stmt.bindLong(11, value.getViews());
        if (value.getFeaturedLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFeaturedLogo());
        }
        stmt.bindLong(13, value.getUpdateAt());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Every column, roomId included, is rewritten from the object. The WHERE clause uses that
        // same roomId, so a History whose roomId matches no row changes nothing.
        return "UPDATE OR ABORT `History` SET `roomId` = ?,`id` = ?,`title` = ?,`rate` = ?,`year` = ?,`isMovie` = ?,`trailerLink` = ?,`photoUrl` = ?,`smallPhotoUrl` = ?,`coverPhotoUrl` = ?,`views` = ?,`featuredLogo` = ?,`updateAt` = ? WHERE `roomId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.roomId);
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
        final int _tmp = value.isMovie() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getTrailerLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTrailerLink());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhotoUrl());
        }
        if (value.getSmallPhotoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSmallPhotoUrl());
        }
        if (value.getCoverPhotoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverPhotoUrl());
        }
        stmt.bindLong(11, value.getViews());
        if (value.getFeaturedLogo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFeaturedLogo());
        }
        stmt.bindLong(13, value.getUpdateAt());
        // Parameter 14 feeds the WHERE clause; it repeats parameter 1 so the row is located by the
        // key the object already carries.
        stmt.bindLong(14, value.roomId);
      }
    };
  }

  @Override
  public void insert(final History obj) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(obj);
      // Reached only after the insert returns; if insert throws, this is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, committing or rolling back
      // according to the flag set above.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final History obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the UPDATE for this object; the affected-row count is not used, so a missing
      // row is not reported.
      __updateAdapterOfHistory.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<History>> get() {
    // Sorted newest first by updateAt and capped at 50 rows; older entries stay in the table but
    // are never emitted.
    final String _sql = "select * from History order by updateAt desc limit 50";
    // The statement is acquired once and reused for every re-query, so it is released in the
    // callable's finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the History table, calls the callable again after each change, and emits the
    // new list. The false argument means the query is not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"History"}, new Callable<List<History>>() {
      @Override
      public List<History> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws if a
          // column is missing, so renaming a History column means changing these strings too.
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfIsMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "isMovie");
          final int _cursorIndexOfTrailerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerLink");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
          final int _cursorIndexOfSmallPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPhotoUrl");
          final int _cursorIndexOfCoverPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPhotoUrl");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfFeaturedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredLogo");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
          // getCount() presizes the list; an empty table yields an empty list, not null.
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final History _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            final boolean _tmpIsMovie;
            final int _tmp;
            // Example: a stored isMovie of 1 gives true and 0 gives false; any other nonzero value
            // also reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsMovie);
            _tmpIsMovie = _tmp != 0;
            final String _tmpTrailerLink;
            _tmpTrailerLink = _cursor.getString(_cursorIndexOfTrailerLink);
            final String _tmpPhotoUrl;
            _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
            final String _tmpSmallPhotoUrl;
            _tmpSmallPhotoUrl = _cursor.getString(_cursorIndexOfSmallPhotoUrl);
            final String _tmpCoverPhotoUrl;
            _tmpCoverPhotoUrl = _cursor.getString(_cursorIndexOfCoverPhotoUrl);
            final int _tmpViews;
            _tmpViews = _cursor.getInt(_cursorIndexOfViews);
            final String _tmpFeaturedLogo;
            _tmpFeaturedLogo = _cursor.getString(_cursorIndexOfFeaturedLogo);
            final long _tmpUpdateAt;
            _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
            _item = new History(_tmpId,_tmpTitle,_tmpRate,_tmpYear,_tmpIsMovie,_tmpTrailerLink,_tmpPhotoUrl,_tmpSmallPhotoUrl,_tmpCoverPhotoUrl,_tmpViews,_tmpFeaturedLogo,_tmpUpdateAt);
            // roomId is not a constructor argument, so it is assigned after construction. Without
            // this line, a returned History would not carry its row key, and update() would not
            // find its row.
            _item.roomId = _cursor.getLong(_cursorIndexOfRoomId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even on exceptions, while the statement itself
          // stays acquired for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public History getById(final String id) {
    // Matches on the id column, not on roomId; with limit 1, only the first matching row is read
    // if several rows share an id.
    final String _sql = "select * from History where id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and id=NULL is never true in SQL, so a null argument always yields
    // a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike get(); the caller is responsible for
    // threading.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIsMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "isMovie");
      final int _cursorIndexOfTrailerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "trailerLink");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfSmallPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPhotoUrl");
      final int _cursorIndexOfCoverPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPhotoUrl");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfFeaturedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredLogo");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final History _result;
      // moveToFirst() is false for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpRate;
        _tmpRate = _cursor.getString(_cursorIndexOfRate);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        final boolean _tmpIsMovie;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMovie);
        _tmpIsMovie = _tmp != 0;
        final String _tmpTrailerLink;
        _tmpTrailerLink = _cursor.getString(_cursorIndexOfTrailerLink);
        final String _tmpPhotoUrl;
        _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        final String _tmpSmallPhotoUrl;
        _tmpSmallPhotoUrl = _cursor.getString(_cursorIndexOfSmallPhotoUrl);
        final String _tmpCoverPhotoUrl;
        _tmpCoverPhotoUrl = _cursor.getString(_cursorIndexOfCoverPhotoUrl);
        final int _tmpViews;
        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        final String _tmpFeaturedLogo;
        _tmpFeaturedLogo = _cursor.getString(_cursorIndexOfFeaturedLogo);
        final long _tmpUpdateAt;
        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        _result = new History(_tmpId,_tmpTitle,_tmpRate,_tmpYear,_tmpIsMovie,_tmpTrailerLink,_tmpPhotoUrl,_tmpSmallPhotoUrl,_tmpCoverPhotoUrl,_tmpViews,_tmpFeaturedLogo,_tmpUpdateAt);
        _result.roomId = _cursor.getLong(_cursorIndexOfRoomId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this statement serves a single query, unlike the long-lived
      // statement in get().
      _statement.release();
    }
  }
}
