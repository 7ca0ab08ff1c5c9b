/*
 * Builds the SQLite open helper for DataBase. A RoomOpenHelper delegate creates or drops the three
 * tables and forwards lifecycle events to registered callbacks, and the helper itself comes from
 * the configuration's factory. The invalidation tracker watches the same three tables, which is
 * what lets Observable queries such as HistoryDao.get() emit again after a write. Each DAO is
 * created lazily, once per database, under double-checked locking.
 */
package com.brirovio.smarttv.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brirovio.smarttv.utils.Constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DataBase. Creates the Show, History and watch history tables with the
 * columns that ShowDao_Impl, HistoryDao_Impl and WatchHistoryDao_Impl bind and read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  // The DAO fields are volatile so that a DAO published inside the synchronized block is seen
  // fully built by threads that read it without the lock.
  private volatile ShowDao _showDao;

  private volatile HistoryDao _historyDao;

  private volatile WatchHistoryDao _watchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version = 1 on DataBase. The two strings after the delegate are the
    // identity hash and a legacy hash, which Room checks on open to decide whether the stored
    // schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Show` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT, `rate` TEXT, `year` TEXT, `youTubeId` TEXT, `isMovie` INTEGER NOT NULL, `description` TEXT, `trailerLink` TEXT, `photoUrl` TEXT, `smallPhotoUrl` TEXT, `coverPhotoUrl` TEXT, `views` INTEGER NOT NULL, `isInWatchLater` INTEGER NOT NULL, `featuredLogo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT, `rate` TEXT, `year` TEXT, `isMovie` INTEGER NOT NULL, `trailerLink` TEXT, `photoUrl` TEXT, `smallPhotoUrl` TEXT, `coverPhotoUrl` TEXT, `views` INTEGER NOT NULL, `featuredLogo` TEXT, `updateAt` INTEGER NOT NULL)");
        // The table and column names come from Constants, and dropAllTables, the tracker and
        // clearAllTables use the same constant. Renaming one constant therefore renames the table
        // everywhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `" + Constants.WATCH_HISTORY_TABLE + "` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `" + Constants.IS_SERIES_COLUMN + "` INTEGER NOT NULL, `" + Constants.SHOOF_ID + "` TEXT, `" + Constants.TIME_STAMP_COLUMN + "` INTEGER NOT NULL, `" + Constants.VIDEO_TIME_STAMP_COLUMN + "` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed row where Room stores the identity hash and reads it back on the
        // next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7d0c1f2e3a4958677a8b9c0d1e2f3a4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Show`");
        _db.execSQL("DROP TABLE IF EXISTS `History`");
        _db.execSQL("DROP TABLE IF EXISTS `" + Constants.WATCH_HISTORY_TABLE + "`");
        // Callbacks hear about a destructive migration only after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored first, so internalInitInvalidationTracker and the onOpen
        // callbacks work on the live database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7d0c1f2e3a4958677a8b9c0d1e2f3a4", "5c4b3a29180706f5e4d3c2b1a0f9e8d7");
    // The helper is named after configuration.name, which is the file name passed to
    // Room.databaseBuilder in DataBase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A write to any listed table notifies the observers of queries that read that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Show","History",Constants.WATCH_HISTORY_TABLE);
  }

  @Override
  public void clearAllTables() {
    // The false argument tells Room there are no foreign keys. Every row of the three tables is
    // deleted, but the tables remain.
    super.performClear(false, "Show", "History", Constants.WATCH_HISTORY_TABLE);
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO needs a type converter, so each DAO maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShowDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WatchHistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ShowDao showDao() {
    // Once the DAO is built, it is returned without locking. Otherwise the null check is repeated
    // under the lock, so two threads cannot create two ShowDao_Impl instances.
    if (_showDao != null) {
      return _showDao;
    } else {
      synchronized(this) {
        if(_showDao == null) {
          _showDao = new ShowDao_Impl(this);
        }
        return _showDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Uses the same double-checked creation as showDao().
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public WatchHistoryDao watchHistoryDao() {
    // Uses the same double-checked creation as showDao().
    if (_watchHistoryDao != null) {
      return _watchHistoryDao;
    } else {
      synchronized(this) {
        if(_watchHistoryDao == null) {
          _watchHistoryDao = new WatchHistoryDao_Impl(this);
        }
        return _watchHistoryDao;
      }
    }
  }
}
