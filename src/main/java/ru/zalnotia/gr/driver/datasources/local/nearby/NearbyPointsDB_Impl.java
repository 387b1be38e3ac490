/*
 * Builds the open helper for a Room database that holds two tables of the same shape, one for
 * dropoffs and one for pickups, and supplies the other pieces Room needs from a generated
 * database. On a fresh file the delegate creates both tables, and after a create or a migration it
 * validates them in turn. On open it stores the connection in mDatabase and starts the
 * invalidation tracker before the builder's callbacks run. clearAllTables empties both tables in
 * one transaction. The two DAOs are created lazily, each bound to this same database object, so
 * their transactions and change notifications share one connection and one tracker.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database "nearby_points", schema version 1: tables nearbydropoffs and nearbypickups, each
 * orderId (primary key) and entryTime (LocalDateTime kept as ISO text).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NearbyPointsDB_Impl extends NearbyPointsDB {
  // Volatile so that the unlocked check in nearbyDropoffsDao sees a fully built instance.
  private volatile NearbyDropoffsDao _nearbyDropoffsDao;

  // Volatile for the same reason, for the unlocked check in nearbyPickupsDao.
  private volatile NearbyPickupsDao _nearbyPickupsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 is stamped on the file, and a file at any other version goes through Room's
    // migration lookup.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `nearbydropoffs` (`orderId` TEXT NOT NULL, `entryTime` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `nearbypickups` (`orderId` TEXT NOT NULL, `entryTime` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string given to RoomOpenHelper below, because Room
        // compares the stored value on open and rejects a file whose hash differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fbe5404106211a9b26e7ee6ea12c8b2')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `nearbydropoffs`");
        db.execSQL("DROP TABLE IF EXISTS `nearbypickups`");
        // mCallbacks may be null, hence the check before each loop; callbacks hear of a
        // destructive migration only after both tables are dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the builder's callbacks run, so
        // a callback that works through this database finds both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Runs after create and after every migration: each table read back from the file must match
      // the columns the entities declare (type affinity, NOT NULL, primary key position).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNearbydropoffs = new HashMap<String, TableInfo.Column>(2);
        _columnsNearbydropoffs.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // entryTime has primary-key position 0, meaning it is not part of the key, while orderId
        // at position 1 is the only key column.
        _columnsNearbydropoffs.put("entryTime", new TableInfo.Column("entryTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNearbydropoffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNearbydropoffs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNearbydropoffs = new TableInfo("nearbydropoffs", _columnsNearbydropoffs, _foreignKeysNearbydropoffs, _indicesNearbydropoffs);
        final TableInfo _existingNearbydropoffs = TableInfo.read(db, "nearbydropoffs");
        // Validation stops at the first mismatch: if nearbydropoffs differs, nearbypickups is
        // never checked and only the dropoffs difference is reported.
        if (!_infoNearbydropoffs.equals(_existingNearbydropoffs)) {
          return new RoomOpenHelper.ValidationResult(false, "nearbydropoffs(ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoff).\n"
                  + " Expected:\n" + _infoNearbydropoffs + "\n"
                  + " Found:\n" + _existingNearbydropoffs);
        }
        final HashMap<String, TableInfo.Column> _columnsNearbypickups = new HashMap<String, TableInfo.Column>(2);
        _columnsNearbypickups.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNearbypickups.put("entryTime", new TableInfo.Column("entryTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNearbypickups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNearbypickups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNearbypickups = new TableInfo("nearbypickups", _columnsNearbypickups, _foreignKeysNearbypickups, _indicesNearbypickups);
        final TableInfo _existingNearbypickups = TableInfo.read(db, "nearbypickups");
        if (!_infoNearbypickups.equals(_existingNearbypickups)) {
          return new RoomOpenHelper.ValidationResult(false, "nearbypickups(ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickup).\n"
                  + " Expected:\n" + _infoNearbypickups + "\n"
                  + " Found:\n" + _existingNearbypickups);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7fbe5404106211a9b26e7ee6ea12c8b2", "0af428a661dc8916add193c26c77784c");
    // The file name comes from the builder's configuration, and the factory given there builds the
    // helper around the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are registered, so observers of either one hear of writes to it; the maps are
    // empty because there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "nearbydropoffs","nearbypickups");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so a failure in the second rolls back the first as
      // well.
      _db.execSQL("DELETE FROM `nearbydropoffs`");
      _db.execSQL("DELETE FROM `nearbypickups`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete failed. When this call sits inside an outer transaction,
      // endTransaction leaves that transaction open, so the VACUUM, which SQLite refuses inside a
      // transaction, is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // There is one entry per DAO, which Room checks against the converters supplied on the
    // builder; both lists are empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NearbyDropoffsDao.class, NearbyDropoffsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NearbyPickupsDao.class, NearbyPickupsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so the list is empty whatever specs are passed in.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NearbyDropoffsDao nearbyDropoffsDao() {
    // Double-checked locking: the fast path runs without the lock, and the second check under the
    // lock ensures only one DAO is built.
    if (_nearbyDropoffsDao != null) {
      return _nearbyDropoffsDao;
    } else {
      synchronized(this) {
        if(_nearbyDropoffsDao == null) {
          _nearbyDropoffsDao = new NearbyDropoffsDao_Impl(this);
        }
        return _nearbyDropoffsDao;
      }
    }
  }

  @Override
  public NearbyPickupsDao nearbyPickupsDao() {
    if (_nearbyPickupsDao != null) {
      return _nearbyPickupsDao;
    } else {
      // Both getters lock on this database object, so building one DAO briefly blocks building the
      // other.
      synchronized(this) {
        if(_nearbyPickupsDao == null) {
          _nearbyPickupsDao = new NearbyPickupsDao_Impl(this);
        }
        return _nearbyPickupsDao;
      }
    }
  }
}
