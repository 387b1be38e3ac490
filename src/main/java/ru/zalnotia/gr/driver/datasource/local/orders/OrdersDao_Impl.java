/*
 * Stores one row of local per-order progress (OrderLocalInfo) in a SQLite table through Room, and
 * exposes it as suspending writes plus a Flow that re-emits the whole table. Inserts and deletes
 * go through two statement adapters built in the constructor and run inside explicit transactions
 * on Room's coroutine executor. The read query is registered against the table name, so every
 * write through the insert or delete adapters makes the Flow re-run and emit a fresh list. Each
 * per-field setter hands this DAO to an interface default body inside a Room transaction. Booleans
 * are stored as 0/1 integers, and the date of birth is stored as text via LocalDateConverter.
 */
package ru.zalnotia.gr.driver.datasource.local.orders;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdersDao_Impl implements OrdersDao {
  // The single database handle shared by both adapters, every query and every transaction wrapper,
  // so all work here runs against one connection pool and one invalidation tracker.
  private final RoomDatabase __db;

  // Upsert path: with INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a
  // unique or key constraint and inserts the new one, so inserting an entity whose orderId is
  // already stored overwrites every column rather than failing.
  private final EntityInsertionAdapter<OrderLocalInfo> __insertionAdapterOfOrderLocalInfo;

  // Deletes by orderId alone; every other field of the entity passed in is ignored when choosing
  // the row.
  private final EntityDeletionOrUpdateAdapter<OrderLocalInfo> __deletionAdapterOfOrderLocalInfo;

  // Builds both adapters once per DAO instance; they keep the database reference and are reused by
  // every insert and delete call.
  public OrdersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderLocalInfo = new EntityInsertionAdapter<OrderLocalInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list, the twenty placeholders and the bind indexes 1 to 20 in bind below must
        // stay in the same order; adding or moving a column means changing this string, bind, and
        // the read loop in getOrdersInfo together.
        return "INSERT OR REPLACE INTO `OrderLocalInfo` (`orderId`,`orderDetailsIsChecked`,`notes`,`customerName`,`pictureIsUploadedAtPickup`,`pictureIsUploadedAtDropoff`,`idIsScanned`,`dob`,`photoIdIsUploaded`,`pickupBarcodeIsUploaded`,`dropoffBarcodeIsUploaded`,`signatureIsUploaded`,`pickupBarcodeVerified`,`dropoffBarcodeVerified`,`needSendPickupBarcodeVerifiedToServer`,`needSendDropoffBarcodeVerifiedToServer`,`customSelectionForPickup`,`damagedBarcodePhotoAtPickupSentToServer`,`damagedBarcodePhotoAtDropoffSentToServer`,`manualTips`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderLocalInfo value) {
        // Nullable text columns are bound as SQL NULL when the getter returns null, otherwise as
        // text; orderId, notes, customerName and customSelectionForPickup all follow this pattern.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        final int _tmp;
        // Booleans become integers for SQLite: true binds 1 and false binds 0, and the read side
        // turns any non-zero value back into true.
        _tmp = value.getOrderDetailsIsChecked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotes());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerName());
        }
        final int _tmp_1;
        _tmp_1 = value.getPictureIsUploadedAtPickup() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPictureIsUploadedAtDropoff() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getIdIsScanned() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final String _tmp_4;
        // The date of birth goes through LocalDateConverter before binding; whatever string it
        // returns is stored, and a null result is stored as NULL so the column stays empty when no
        // date is known.
        _tmp_4 = LocalDateConverter.INSTANCE.toString(value.getDob());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getPhotoIdIsUploaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getPickupBarcodeIsUploaded() ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getDropoffBarcodeIsUploaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getSignatureIsUploaded() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getPickupBarcodeVerified() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getDropoffBarcodeVerified() ? 1 : 0;
        stmt.bindLong(14, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getNeedSendPickupBarcodeVerifiedToServer() ? 1 : 0;
        stmt.bindLong(15, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getNeedSendDropoffBarcodeVerifiedToServer() ? 1 : 0;
        stmt.bindLong(16, _tmp_12);
        if (value.getCustomSelectionForPickup() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCustomSelectionForPickup());
        }
        final int _tmp_13;
        _tmp_13 = value.getDamagedBarcodePhotoAtPickupSentToServer() ? 1 : 0;
        stmt.bindLong(18, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getDamagedBarcodePhotoAtDropoffSentToServer() ? 1 : 0;
        stmt.bindLong(19, _tmp_14);
        final int _tmp_15;
        // manualTips fills placeholder 20, the last one, matching the twentieth name in the column
        // list.
        _tmp_15 = value.getManualTips() ? 1 : 0;
        stmt.bindLong(20, _tmp_15);
      }
    };
    this.__deletionAdapterOfOrderLocalInfo = new EntityDeletionOrUpdateAdapter<OrderLocalInfo>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by orderId equality; if the entity's orderId is null, NULL is bound
        // and the SQL comparison = NULL is never true, so no row is removed.
        return "DELETE FROM `OrderLocalInfo` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderLocalInfo value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
  }

  // Runs the insert through CoroutinesRoom.execute with the transaction flag set, so the caller
  // suspends while the work runs on Room's transaction executor and resumes with Unit once it
  // commits.
  @Override
  public Object insertOrderInfo(final OrderLocalInfo orderLocalInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderLocalInfo.insert(orderLocalInfo);
          // Marking success before endTransaction is what commits the write; if insert throws,
          // this line is skipped and the finally block ends the transaction without it, rolling
          // the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOrderInfo(final OrderLocalInfo orderLocalInfo,
      final Continuation<? super Unit> continuation) {
    // Same execute-in-transaction shape as insertOrderInfo; handle's count of deleted rows is
    // dropped, so deleting an orderId that is not stored completes normally with no change.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfOrderLocalInfo.handle(orderLocalInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<OrderLocalInfo>> getOrdersInfo() {
    // Reads every row with no WHERE and no ORDER BY, so the list order is whatever SQLite returns
    // for a full table scan.
    final String _sql = "SELECT * FROM orderlocalinfo";
    // Zero bind arguments; this one pooled query object is reused by every re-run of the Flow and
    // only handed back in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches the table named here and re-runs call after each change Room records on it;
    // SQLite matches table names without regard to case, so this lowercase name refers to the same
    // table as OrderLocalInfo in the write statements.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"orderlocalinfo"}, new Callable<List<OrderLocalInfo>>() {
      @Override
      public List<OrderLocalInfo> call() throws Exception {
        // Runs the query directly on the database with no cancellation signal and without copying
        // the cursor into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than per row;
          // getColumnIndexOrThrow throws if a column is absent, so a table that lacks any of these
          // twenty columns fails the query instead of yielding default values.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderDetailsIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDetailsIsChecked");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfPictureIsUploadedAtPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureIsUploadedAtPickup");
          final int _cursorIndexOfPictureIsUploadedAtDropoff = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureIsUploadedAtDropoff");
          final int _cursorIndexOfIdIsScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "idIsScanned");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfPhotoIdIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIdIsUploaded");
          final int _cursorIndexOfPickupBarcodeIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupBarcodeIsUploaded");
          final int _cursorIndexOfDropoffBarcodeIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "dropoffBarcodeIsUploaded");
          final int _cursorIndexOfSignatureIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureIsUploaded");
          final int _cursorIndexOfPickupBarcodeVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupBarcodeVerified");
          final int _cursorIndexOfDropoffBarcodeVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "dropoffBarcodeVerified");
          final int _cursorIndexOfNeedSendPickupBarcodeVerifiedToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needSendPickupBarcodeVerifiedToServer");
          final int _cursorIndexOfNeedSendDropoffBarcodeVerifiedToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needSendDropoffBarcodeVerifiedToServer");
          final int _cursorIndexOfCustomSelectionForPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "customSelectionForPickup");
          final int _cursorIndexOfDamagedBarcodePhotoAtPickupSentToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "damagedBarcodePhotoAtPickupSentToServer");
          final int _cursorIndexOfDamagedBarcodePhotoAtDropoffSentToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "damagedBarcodePhotoAtDropoffSentToServer");
          final int _cursorIndexOfManualTips = CursorUtil.getColumnIndexOrThrow(_cursor, "manualTips");
          // The list is sized from the row count up front; an empty table gives an empty list,
          // never null.
          final List<OrderLocalInfo> _result = new ArrayList<OrderLocalInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderLocalInfo _item;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final boolean _tmpOrderDetailsIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOrderDetailsIsChecked);
            // Any non-zero integer reads as true, so a stored 1 gives true and 0 gives false, the
            // inverse of the 1/0 binding in the insertion adapter.
            _tmpOrderDetailsIsChecked = _tmp != 0;
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final boolean _tmpPictureIsUploadedAtPickup;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPictureIsUploadedAtPickup);
            _tmpPictureIsUploadedAtPickup = _tmp_1 != 0;
            final boolean _tmpPictureIsUploadedAtDropoff;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPictureIsUploadedAtDropoff);
            _tmpPictureIsUploadedAtDropoff = _tmp_2 != 0;
            final boolean _tmpIdIsScanned;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIdIsScanned);
            _tmpIdIsScanned = _tmp_3 != 0;
            final String _tmpDob;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmpDob = null;
            } else {
              _tmpDob = _cursor.getString(_cursorIndexOfDob);
            }
            final LocalDate _tmp_4;
            // The stored text, or null when the column is NULL, is turned back into a LocalDate by
            // the same converter used when binding, so the two conversions must stay in step.
            _tmp_4 = LocalDateConverter.INSTANCE.toDate(_tmpDob);
            final boolean _tmpPhotoIdIsUploaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPhotoIdIsUploaded);
            _tmpPhotoIdIsUploaded = _tmp_5 != 0;
            final boolean _tmpPickupBarcodeIsUploaded;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPickupBarcodeIsUploaded);
            _tmpPickupBarcodeIsUploaded = _tmp_6 != 0;
            final boolean _tmpDropoffBarcodeIsUploaded;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDropoffBarcodeIsUploaded);
            _tmpDropoffBarcodeIsUploaded = _tmp_7 != 0;
            final boolean _tmpSignatureIsUploaded;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSignatureIsUploaded);
            _tmpSignatureIsUploaded = _tmp_8 != 0;
            final boolean _tmpPickupBarcodeVerified;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfPickupBarcodeVerified);
            _tmpPickupBarcodeVerified = _tmp_9 != 0;
            final boolean _tmpDropoffBarcodeVerified;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfDropoffBarcodeVerified);
            _tmpDropoffBarcodeVerified = _tmp_10 != 0;
            final boolean _tmpNeedSendPickupBarcodeVerifiedToServer;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNeedSendPickupBarcodeVerifiedToServer);
            _tmpNeedSendPickupBarcodeVerifiedToServer = _tmp_11 != 0;
            final boolean _tmpNeedSendDropoffBarcodeVerifiedToServer;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfNeedSendDropoffBarcodeVerifiedToServer);
            _tmpNeedSendDropoffBarcodeVerifiedToServer = _tmp_12 != 0;
            final String _tmpCustomSelectionForPickup;
            if (_cursor.isNull(_cursorIndexOfCustomSelectionForPickup)) {
              _tmpCustomSelectionForPickup = null;
            } else {
              _tmpCustomSelectionForPickup = _cursor.getString(_cursorIndexOfCustomSelectionForPickup);
            }
            final boolean _tmpDamagedBarcodePhotoAtPickupSentToServer;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfDamagedBarcodePhotoAtPickupSentToServer);
            _tmpDamagedBarcodePhotoAtPickupSentToServer = _tmp_13 != 0;
            final boolean _tmpDamagedBarcodePhotoAtDropoffSentToServer;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfDamagedBarcodePhotoAtDropoffSentToServer);
            _tmpDamagedBarcodePhotoAtDropoffSentToServer = _tmp_14 != 0;
            final boolean _tmpManualTips;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfManualTips);
            _tmpManualTips = _tmp_15 != 0;
            // The constructor arguments are positional and must follow the entity's parameter
            // order; dob is passed as the converted LocalDate, not the raw string.
            _item = new OrderLocalInfo(_tmpOrderId,_tmpOrderDetailsIsChecked,_tmpNotes,_tmpCustomerName,_tmpPictureIsUploadedAtPickup,_tmpPictureIsUploadedAtDropoff,_tmpIdIsScanned,_tmp_4,_tmpPhotoIdIsUploaded,_tmpPickupBarcodeIsUploaded,_tmpDropoffBarcodeIsUploaded,_tmpSignatureIsUploaded,_tmpPickupBarcodeVerified,_tmpDropoffBarcodeVerified,_tmpNeedSendPickupBarcodeVerifiedToServer,_tmpNeedSendDropoffBarcodeVerifiedToServer,_tmpCustomSelectionForPickup,_tmpDamagedBarcodePhotoAtPickupSentToServer,_tmpDamagedBarcodePhotoAtDropoffSentToServer,_tmpManualTips);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or conversion
          // throws, so a failing emission does not leak it.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage-collected, so it stays
      // held for as long as the Flow that owns the Callable is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This and every setter below forward to the interface's default bodies, passing this DAO so
  // those bodies can call back into the insert, delete and read methods here. The setters are
  // @Transaction, so each one reads and writes back its row inside one transaction.
  @Override
  public Object deleteElements(final List<OrderLocalInfo> elements,
      final Continuation<? super Unit> continuation) {
    // Unlike the setters below, this call is not wrapped in withTransaction here, so any
    // transaction around the delete work comes from the default body and the methods it calls.
    return OrdersDao.DefaultImpls.deleteElements(OrdersDao_Impl.this, elements, continuation);
  }

  @Override
  public Object setOrderDetailsIsChecked(final String orderId,
      final Continuation<? super Unit> continuation) {
    // withTransaction suspends the caller, runs the lambda with a continuation bound to the
    // transaction, commits when it returns normally and rolls back if it throws, so a failed
    // update leaves the stored row unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setOrderDetailsIsChecked(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setDriverNotes(final String orderId, final String notes,
      final Continuation<? super Unit> continuation) {
    // The notes text is passed straight through to the default body; this layer neither checks nor
    // trims it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDriverNotes(OrdersDao_Impl.this, orderId, notes, __cont), continuation);
  }

  @Override
  public Object setCustomerName(final String orderId, final String customerName,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setCustomerName(OrdersDao_Impl.this, orderId, customerName, __cont), continuation);
  }

  @Override
  public Object setPictureIsUploadedAtPickup(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setPictureIsUploadedAtPickup(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setPictureIsUploadedAtDropoff(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setPictureIsUploadedAtDropoff(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setIdIsScanned(final String orderId, final LocalDate dob,
      final Continuation<? super Unit> continuation) {
    // Besides the order id, the scanned date of birth is forwarded so the default body can set it
    // alongside the scan state in the same transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setIdIsScanned(OrdersDao_Impl.this, orderId, dob, __cont), continuation);
  }

  @Override
  public Object setDobEntered(final String orderId, final LocalDate dob,
      final Continuation<? super Unit> continuation) {
    // Takes the same arguments as setIdIsScanned but reaches a separate default body, so the two
    // can treat the date of birth differently.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDobEntered(OrdersDao_Impl.this, orderId, dob, __cont), continuation);
  }

  @Override
  public Object setPhotoIDIsUploaded(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setPhotoIDIsUploaded(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setPickupBarcodeIsUploaded(final String orderId, final String barcode,
      final Continuation<? super Unit> continuation) {
    // The barcode string is forwarded to the default body together with the order id; this layer
    // applies no check to it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setPickupBarcodeIsUploaded(OrdersDao_Impl.this, orderId, barcode, __cont), continuation);
  }

  @Override
  public Object setDropoffBarcodeIsUploaded(final String orderId, final String barcode,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDropoffBarcodeIsUploaded(OrdersDao_Impl.this, orderId, barcode, __cont), continuation);
  }

  @Override
  public Object setSignatureIsUploaded(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setSignatureIsUploaded(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setPickupBarcodeIsVerified(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setPickupBarcodeIsVerified(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setDropoffBarcodeIsVerified(final String orderId,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDropoffBarcodeIsVerified(OrdersDao_Impl.this, orderId, __cont), continuation);
  }

  @Override
  public Object setNeedSendPickupBarcodeVerifiedToServer(final String orderId,
      final boolean value, final Continuation<? super Unit> continuation) {
    // Takes an explicit boolean instead of always setting the flag, so callers can also clear it,
    // for example passing false after the verified state has been sent.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setNeedSendPickupBarcodeVerifiedToServer(OrdersDao_Impl.this, orderId, value, __cont), continuation);
  }

  @Override
  public Object setNeedSendDropoffBarcodeVerifiedToServer(final String orderId,
      final boolean value, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setNeedSendDropoffBarcodeVerifiedToServer(OrdersDao_Impl.this, orderId, value, __cont), continuation);
  }

  @Override
  public Object setCustomSelectionForPickup(final String orderId, final String selection,
      final Continuation<? super Unit> continuation) {
    // The selection string is forwarded unchanged; the column it maps to is nullable text.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setCustomSelectionForPickup(OrdersDao_Impl.this, orderId, selection, __cont), continuation);
  }

  @Override
  public Object setDamagedBarcodePhotoAtPickupSentToServer(final String orderId,
      final boolean value, final Continuation<? super Unit> continuation) {
    // Explicit value, as with the send flags above, so the same call both sets and clears the
    // stored state.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDamagedBarcodePhotoAtPickupSentToServer(OrdersDao_Impl.this, orderId, value, __cont), continuation);
  }

  @Override
  public Object setDamagedBarcodePhotoAtDropoffSentToServer(final String orderId,
      final boolean value, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setDamagedBarcodePhotoAtDropoffSentToServer(OrdersDao_Impl.this, orderId, value, __cont), continuation);
  }

  @Override
  public Object setManualTips(final String orderId, final boolean value,
      final Continuation<? super Unit> continuation) {
    // manualTips is likewise set from the value passed, true or false, inside one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OrdersDao.DefaultImpls.setManualTips(OrdersDao_Impl.this, orderId, value, __cont), continuation);
  }

  // Returns an empty list because LocalDateConverter is reached through its static INSTANCE, so
  // the database builder has no converter objects to supply for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
