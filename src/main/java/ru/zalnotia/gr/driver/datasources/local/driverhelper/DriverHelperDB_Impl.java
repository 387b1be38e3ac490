/*
 * Builds the open helper for a Room database with one table and supplies the other pieces Room
 * asks of a generated database: table creation and dropping, schema checks, change tracking,
 * clearing, and the DAO. Room calls createOpenHelper with the builder's configuration. The
 * delegate inside it creates the table on a fresh file and validates it after a create or a
 * migration. On open it stores the connection in mDatabase and starts the invalidation tracker
 * before the builder's callbacks run. The DAO is built lazily and bound to this same database
 * object, so its transactions and change notifications go through one connection and one tracker.
 */
package ru.zalnotia.gr.driver.datasources.local.driverhelper;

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
 * Room database "driver_helper", schema version 1: table futureorderalreadynotified(orderId primary
 * key), one row per order already notified.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverHelperDB_Impl extends DriverHelperDB {
  // Volatile so that the unlocked null check in driverHelperDao sees an instance that another
  // thread has fully built.
  private volatile DriverHelperDao _driverHelperDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 1 is what the helper stamps on the file, and a file at any other version goes
    // through Room's migration lookup.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `futureorderalreadynotified` (`orderId` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to RoomOpenHelper below, because on open
        // Room compares the stored value with it and rejects a file whose hash differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9862e022503126f86d0dfbc8c5a059ac')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `futureorderalreadynotified`");
        // mCallbacks may be null, hence the check before each loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear of a destructive migration only after the table has already been
            // dropped.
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
        // Order matters here: mDatabase and the invalidation tracker are set up first, so any
        // callback that works through this database finds both in place.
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
        final HashMap<String, TableInfo.Column> _columnsFutureorderalreadynotified = new HashMap<String, TableInfo.Column>(1);
        _columnsFutureorderalreadynotified.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFutureorderalreadynotified = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFutureorderalreadynotified = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFutureorderalreadynotified = new TableInfo("futureorderalreadynotified", _columnsFutureorderalreadynotified, _foreignKeysFutureorderalreadynotified, _indicesFutureorderalreadynotified);
        final TableInfo _existingFutureorderalreadynotified = TableInfo.read(db, "futureorderalreadynotified");
        // TableInfo.equals compares name, columns, foreign keys and indices, so an extra, missing
        // or retyped column makes the open fail with the Expected/Found text below.
        if (!_infoFutureorderalreadynotified.equals(_existingFutureorderalreadynotified)) {
          return new RoomOpenHelper.ValidationResult(false, "futureorderalreadynotified(ru.zalnotia.gr.driver.datasources.local.driverhelper.FutureToAsapOrderAlreadyNotified).\n"
                  + " Expected:\n" + _infoFutureorderalreadynotified + "\n"
                  + " Found:\n" + _existingFutureorderalreadynotified);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9862e022503126f86d0dfbc8c5a059ac", "13b591f5c3b67219733b83485ec1ebf3");
    // The file name comes from the builder's configuration, and the factory given there builds the
    // helper around the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, and only the named
    // table is registered for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "futureorderalreadynotified");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `futureorderalreadynotified`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and the VACUUM run even when the delete failed. SQLite refuses VACUUM
      // inside a transaction, so when this call sits inside an outer transaction, endTransaction
      // leaves that transaction open and the VACUUM is skipped.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks these lists against the converters supplied on the builder; the DAO's list is
    // empty, so nothing has to be supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DriverHelperDao.class, DriverHelperDao_Impl.getRequiredConverters());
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
  public DriverHelperDao driverHelperDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_driverHelperDao != null) {
      return _driverHelperDao;
    } else {
      synchronized(this) {
        if(_driverHelperDao == null) {
          _driverHelperDao = new DriverHelperDao_Impl(this);
        }
        return _driverHelperDao;
      }
    }
  }
}
