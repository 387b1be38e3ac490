/*
 * Maps NearbyPickup objects to and from the nearbypickups table through suspend calls. Single and
 * batch inserts share one insertion adapter, delete matches on orderId alone, and the read copies
 * every row into a new list. Each write runs its adapter call between beginTransaction and
 * endTransaction on Room's transaction dispatcher, and calls setTransactionSuccessful only after
 * the adapter call returns. One converter held by this DAO turns entryTime into text on insert and
 * back on read.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the nearbypickups table. Each write runs in its own transaction, so insertAll
 * keeps all or none of its rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NearbyPickupsDao_Impl implements NearbyPickupsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NearbyPickup> __insertionAdapterOfNearbyPickup;

  // Created by the DAO and used in both directions, so the write and the read share one format.
  private final LocalDateTimeTypeConverter __localDateTimeTypeConverter = new LocalDateTimeTypeConverter();

  private final EntityDeletionOrUpdateAdapter<NearbyPickup> __deletionAdapterOfNearbyPickup;

  public NearbyPickupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNearbyPickup = new EntityInsertionAdapter<NearbyPickup>(__db) {
      @Override
      public String createQuery() {
        // @Insert keeps Room's default ABORT: a second row with the same orderId throws.
        return "INSERT OR ABORT INTO `nearbypickups` (`orderId`,`entryTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NearbyPickup value) {
        // A null orderId is bound as NULL, which the NOT NULL column rejects, aborting the insert.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        final String _tmp;
        // entryTime is kept as ISO-8601 text through the converter.
        _tmp = __localDateTimeTypeConverter.localDateTimeToString(value.getEntryTime());
        // If the converter yields null, NULL is bound and the NOT NULL entryTime column rejects
        // the row.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNearbyPickup = new EntityDeletionOrUpdateAdapter<NearbyPickup>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the primary key alone.
        return "DELETE FROM `nearbypickups` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NearbyPickup value) {
        // A NULL id makes the WHERE test match nothing, so no row is deleted.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
  }

  @Override
  public Object insert(final NearbyPickup nearbyPickup,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A duplicate orderId throws here; setTransactionSuccessful is then skipped and
          // endTransaction rolls back.
          __insertionAdapterOfNearbyPickup.insert(nearbyPickup);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<NearbyPickup> nearbyPickups,
      final Continuation<? super Unit> continuation) {
    // One transaction covers the whole list rather than each element in turn.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Elements are inserted in list order. For example, given three pickups whose third
          // repeats an orderId already stored, the first two are written and the third throws.
          // setTransactionSuccessful is never reached, so the rollback leaves none of the three.
          // An empty list commits nothing new.
          __insertionAdapterOfNearbyPickup.insert(nearbyPickups);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final NearbyPickup nearbyPickup,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The deleted-row count is discarded, so a pickup that is not in the table is simply
          // ignored.
          __deletionAdapterOfNearbyPickup.handle(nearbyPickup);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNearbyPickups(final Continuation<? super List<NearbyPickup>> continuation) {
    final String _sql = "Select * from nearbypickups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read off the calling thread, outside a transaction; the statement is released
    // after the single run.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NearbyPickup>>() {
      @Override
      public List<NearbyPickup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          // Both column indexes are resolved by name before the loop, and a missing column throws.
          final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entryTime");
          // The list is sized to the row count; an empty table yields an empty list.
          final List<NearbyPickup> _result = new ArrayList<NearbyPickup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NearbyPickup _item;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final LocalDateTime _tmpEntryTime;
            final String _tmp;
            // The stored text, or null for a NULL cell, goes straight to the converter, so the
            // parsing rules live there.
            if (_cursor.isNull(_cursorIndexOfEntryTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEntryTime);
            }
            _tmpEntryTime = __localDateTimeTypeConverter.fromStringToLocalDateTime(_tmp);
            _item = new NearbyPickup(_tmpOrderId,_tmpEntryTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool on both success and
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty, because the converter is built by the DAO itself and nothing has to be supplied through
  // the builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
