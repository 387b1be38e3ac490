/*
 * Implements the orders Room database. It builds the SQLite open helper, supplies the DDL for both
 * tables, checks on open that the file's schema matches what the entities declare, and hands out
 * one lazily created instance of each DAO. Room drives the delegate: createAllTables for a new
 * file, onPreMigrate before migrations, dropAllTables for destructive ones, onValidateSchema to
 * check the result, and onOpen once the file is ready. onOpen is where the database handle is
 * published and invalidation tracking starts. Both DAOs receive this instance, so they share its
 * connection and its tracker.
 */
package ru.zalnotia.gr.driver.datasource.local.orders;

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

import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao;
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao_Impl;

/**
 * Room database "orders", schema version 2: tables OrderLocalInfo (20 columns, in the order of the
 * INSERT in OrdersDao_Impl) and OrderItemLocalInfo. The identity hash is stored in room_master_table
 * and checked on every open, so it changes whenever a column does.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdersDB_Impl extends OrdersDB {
  // Each DAO is created at most once, in the accessor below. The field is volatile so that the
  // unsynchronized first read sees a fully constructed object.
  private volatile OrdersDao _ordersDao;

  private volatile OrderItemsDao _orderItemsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(2) sets the schema version, so a file stored at another version goes through
    // migration. The two strings after the delegate are the identity hash, which is the same
    // string the next lines write into room_master_table, and a legacy hash that Room also accepts
    // when checking an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Boolean flags are stored as INTEGER NOT NULL. notes, customerName, dob and
        // customSelectionForPickup are nullable TEXT. orderId is the single primary key. Every
        // column here must agree with the map built in onValidateSchema, or opening fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderLocalInfo` (`orderId` TEXT NOT NULL, `orderDetailsIsChecked` INTEGER NOT NULL, `notes` TEXT, `customerName` TEXT, `pictureIsUploadedAtPickup` INTEGER NOT NULL, `pictureIsUploadedAtDropoff` INTEGER NOT NULL, `idIsScanned` INTEGER NOT NULL, `dob` TEXT, `photoIdIsUploaded` INTEGER NOT NULL, `pickupBarcodeIsUploaded` INTEGER NOT NULL, `dropoffBarcodeIsUploaded` INTEGER NOT NULL, `signatureIsUploaded` INTEGER NOT NULL, `pickupBarcodeVerified` INTEGER NOT NULL, `dropoffBarcodeVerified` INTEGER NOT NULL, `needSendPickupBarcodeVerifiedToServer` INTEGER NOT NULL, `needSendDropoffBarcodeVerifiedToServer` INTEGER NOT NULL, `customSelectionForPickup` TEXT, `damagedBarcodePhotoAtPickupSentToServer` INTEGER NOT NULL, `damagedBarcodePhotoAtDropoffSentToServer` INTEGER NOT NULL, `manualTips` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderItemLocalInfo` (`itemId` TEXT NOT NULL, PRIMARY KEY(`itemId`))");
        // Row 42 of room_master_table holds the identity hash. INSERT OR REPLACE keeps it at one
        // row even when tables are re-created.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e55abb329cc4c5e830c362f2053887e')");
      }

      // Only the two entity tables are dropped, and each registered callback is then told a
      // destructive migration happened. room_master_table is left in place for createAllTables to
      // overwrite.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `OrderLocalInfo`");
        db.execSQL("DROP TABLE IF EXISTS `OrderItemLocalInfo`");
        // mCallbacks can be null, so the loop runs only when callbacks exist.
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

      // mDatabase must be set before internalInitInvalidationTracker works on db, and before user
      // onOpen callbacks run, so that they all see a usable database.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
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
        // This removes any FTS sync triggers before migrations change tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Runs after create and after every migration: each table read back from the file must match
      // the columns the entities declare (type affinity, NOT NULL, primary key position).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity of 20 matches the column count. Each Column gives the name, the type
        // affinity, whether it is NOT NULL, its position in the primary key (1 for orderId, 0 for
        // the rest) and no default value.
        final HashMap<String, TableInfo.Column> _columnsOrderLocalInfo = new HashMap<String, TableInfo.Column>(20);
        _columnsOrderLocalInfo.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("orderDetailsIsChecked", new TableInfo.Column("orderDetailsIsChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("customerName", new TableInfo.Column("customerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("pictureIsUploadedAtPickup", new TableInfo.Column("pictureIsUploadedAtPickup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("pictureIsUploadedAtDropoff", new TableInfo.Column("pictureIsUploadedAtDropoff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("idIsScanned", new TableInfo.Column("idIsScanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("dob", new TableInfo.Column("dob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("photoIdIsUploaded", new TableInfo.Column("photoIdIsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("pickupBarcodeIsUploaded", new TableInfo.Column("pickupBarcodeIsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("dropoffBarcodeIsUploaded", new TableInfo.Column("dropoffBarcodeIsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("signatureIsUploaded", new TableInfo.Column("signatureIsUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("pickupBarcodeVerified", new TableInfo.Column("pickupBarcodeVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("dropoffBarcodeVerified", new TableInfo.Column("dropoffBarcodeVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("needSendPickupBarcodeVerifiedToServer", new TableInfo.Column("needSendPickupBarcodeVerifiedToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("needSendDropoffBarcodeVerifiedToServer", new TableInfo.Column("needSendDropoffBarcodeVerifiedToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("customSelectionForPickup", new TableInfo.Column("customSelectionForPickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("damagedBarcodePhotoAtPickupSentToServer", new TableInfo.Column("damagedBarcodePhotoAtPickupSentToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("damagedBarcodePhotoAtDropoffSentToServer", new TableInfo.Column("damagedBarcodePhotoAtDropoffSentToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLocalInfo.put("manualTips", new TableInfo.Column("manualTips", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderLocalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderLocalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderLocalInfo = new TableInfo("OrderLocalInfo", _columnsOrderLocalInfo, _foreignKeysOrderLocalInfo, _indicesOrderLocalInfo);
        // TableInfo.read builds the actual table shape from the file. equals then compares
        // columns, foreign keys and indices, and both of the latter are expected to be empty here.
        final TableInfo _existingOrderLocalInfo = TableInfo.read(db, "OrderLocalInfo");
        // A mismatch returns a failed result carrying the expected and found shapes, which Room
        // turns into an error on open. Because it returns early, OrderItemLocalInfo is not checked
        // when OrderLocalInfo already differs.
        if (!_infoOrderLocalInfo.equals(_existingOrderLocalInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderLocalInfo(ru.zalnotia.gr.driver.datasource.local.orders.OrderLocalInfo).\n"
                  + " Expected:\n" + _infoOrderLocalInfo + "\n"
                  + " Found:\n" + _existingOrderLocalInfo);
        }
        // The second table has a single TEXT primary-key column, itemId, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsOrderItemLocalInfo = new HashMap<String, TableInfo.Column>(1);
        _columnsOrderItemLocalInfo.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderItemLocalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderItemLocalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderItemLocalInfo = new TableInfo("OrderItemLocalInfo", _columnsOrderItemLocalInfo, _foreignKeysOrderItemLocalInfo, _indicesOrderItemLocalInfo);
        final TableInfo _existingOrderItemLocalInfo = TableInfo.read(db, "OrderItemLocalInfo");
        if (!_infoOrderItemLocalInfo.equals(_existingOrderItemLocalInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderItemLocalInfo(ru.zalnotia.gr.driver.datasources.local.orders.OrderItemLocalInfo).\n"
                  + " Expected:\n" + _infoOrderItemLocalInfo + "\n"
                  + " Found:\n" + _existingOrderItemLocalInfo);
        }
        // Reaching this line means both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8e55abb329cc4c5e830c362f2053887e", "4fbd578406898e36de135ee97778aedb");
    // The configuration takes its context and file name from Room's config. The RoomOpenHelper
    // callback above is what runs create, migrate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from config, so the SQLite implementation is whatever the builder
    // configured.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are registered, so observers are notified when either changes. No shadow tables
    // or views are involved.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrderLocalInfo","OrderItemLocalInfo");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OrderLocalInfo`");
      _db.execSQL("DELETE FROM `OrderItemLocalInfo`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally and rolls back when setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file before VACUUM. The cursor is
      // closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room uses this map to check that every converter class each DAO lists was supplied to the
  // builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OrdersDao.class, OrdersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderItemsDao.class, OrderItemsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations. Version changes rely on migrations given to the builder or on
    // destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public OrdersDao ordersDao() {
    // The fast path returns the instance without locking once it has been published.
    if (_ordersDao != null) {
      return _ordersDao;
    } else {
      synchronized(this) {
        // The second check under the lock stops two threads that both saw null from each creating
        // an OrdersDao_Impl.
        if(_ordersDao == null) {
          _ordersDao = new OrdersDao_Impl(this);
        }
        return _ordersDao;
      }
    }
  }

  @Override
  public OrderItemsDao orderItemsDao() {
    if (_orderItemsDao != null) {
      return _orderItemsDao;
    } else {
      synchronized(this) {
        // This uses the same double check as ordersDao, and locks on the database instance too.
        if(_orderItemsDao == null) {
          _orderItemsDao = new OrderItemsDao_Impl(this);
        }
        return _orderItemsDao;
      }
    }
  }
}
