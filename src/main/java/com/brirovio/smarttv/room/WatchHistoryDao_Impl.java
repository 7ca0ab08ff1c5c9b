/*
 * Implements WatchHistoryDao against watch_history_table. insert writes a new WatchHistory row,
 * update rewrites the two timestamp columns of the row chosen by uid, and getLastPosition reads
 * back the first row matching a shoofId and series flag. The constructor builds the insertion
 * adapter and a shared update statement once, and every later call reuses them on the same
 * database handle. insert and update each run in their own transaction, which rolls back if the
 * statement throws. insert does not report the generated key, so a caller learns a row's uid only
 * from the object getLastPosition returns.
 */
package com.brirovio.smarttv.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchHistoryDao_Impl implements WatchHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WatchHistory> __insertionAdapterOfWatchHistory;

    // One compiled UPDATE shared across calls; every acquire must be matched by a release.
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public WatchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWatchHistory = new EntityInsertionAdapter<WatchHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `watch_history_table` (`uid`,`isSeries`,`shoofId`,`timeStamp`,`videoTimeStamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WatchHistory value) {
                stmt.bindLong(1, value.getUid());
                final int _tmp;
                // isSeries is stored as 1 or 0, the same encoding getLastPosition binds when
                // filtering.
                _tmp = value.isSeries() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.getShoofId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShoofId());
                }
                stmt.bindLong(4, value.getTimeStamp());
                stmt.bindLong(5, value.getVideoTimeStamp());
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The table is named literally here and in getLastPosition, while the entity takes
                // its name from Constants.WATCH_HISTORY_TABLE, so the two must agree.
                final String _query = "update watch_history_table set timeStamp=?,videoTimeStamp=? where uid=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(WatchHistory show) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWatchHistory.insert(show);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(long uid, long timeStamp, long videoTimeStamp) {
        __db.assertNotSuspendingTransaction();
        // Values are bound before the transaction starts; the placeholders run timeStamp,
        // videoTimeStamp, uid, following the SQL rather than the parameter order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoTimeStamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            // The count of affected rows is discarded, so an unknown uid changes nothing and
            // raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, on success or failure, so the shared statement
            // is handed back for the next update.
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public WatchHistory getLastPosition(String id, boolean isSeries) {
        final String _sql = "select * from watch_history_table where shoofId =? And isSeries=? limit 1";
        // Pooled statement with two argument slots, filled with shoofId and then isSeries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id binds NULL, which matches no row in SQL, so the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        final int _tmp;
        _tmp = isSeries ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeries");
            final int _cursorIndexOfShoofId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoofId");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfVideoTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTimeStamp");
            final WatchHistory _result;
            // With no order by, SQLite decides which matching row comes first; an empty result
            // returns null.
            if (_cursor.moveToFirst()) {
                final boolean _tmpIsSeries;
                _tmpIsSeries = _cursor.getInt(_cursorIndexOfIsSeries) != 0;
                final String _tmpShoofId;
                if (_cursor.isNull(_cursorIndexOfShoofId)) {
                    _tmpShoofId = null;
                } else {
                    _tmpShoofId = _cursor.getString(_cursorIndexOfShoofId);
                }
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final long _tmpVideoTimeStamp;
                _tmpVideoTimeStamp = _cursor.getLong(_cursorIndexOfVideoTimeStamp);
                // The constructor takes every column except uid, which is set on the field right
                // after; without that step uid would stay 0.
                _result = new WatchHistory(_tmpIsSeries,_tmpShoofId,_tmpTimeStamp,_tmpVideoTimeStamp);
                _result.uid = _cursor.getLong(_cursorIndexOfUid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
