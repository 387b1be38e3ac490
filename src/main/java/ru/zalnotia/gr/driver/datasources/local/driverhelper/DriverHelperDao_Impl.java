/*
 * Turns suspend calls on the notified-orders table into Room work. Each write wraps one adapter
 * call in its own transaction on Room's transaction dispatcher, and the read copies every row into
 * a fresh list. Both adapters are built once in the constructor from fixed SQL, reused for every
 * call, and bind only orderId. The database object passed in supplies the connection and the
 * transaction calls.
 */
package ru.zalnotia.gr.driver.datasources.local.driverhelper;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the futureorderalreadynotified table. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverHelperDao_Impl implements DriverHelperDao {
  // Shared with both adapters, so every statement and transaction here runs through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FutureToAsapOrderAlreadyNotified> __insertionAdapterOfFutureToAsapOrderAlreadyNotified;

  private final EntityDeletionOrUpdateAdapter<FutureToAsapOrderAlreadyNotified> __deletionAdapterOfFutureToAsapOrderAlreadyNotified;

  public DriverHelperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFutureToAsapOrderAlreadyNotified = new EntityInsertionAdapter<FutureToAsapOrderAlreadyNotified>(__db) {
      @Override
      public String createQuery() {
        // @Insert keeps Room's default ABORT: a second row with the same orderId throws.
        return "INSERT OR ABORT INTO `futureorderalreadynotified` (`orderId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FutureToAsapOrderAlreadyNotified value) {
        // A null id is bound as NULL, which the NOT NULL column refuses, so the insert throws and
        // the surrounding transaction rolls back.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
    this.__deletionAdapterOfFutureToAsapOrderAlreadyNotified = new EntityDeletionOrUpdateAdapter<FutureToAsapOrderAlreadyNotified>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the primary key alone.
        return "DELETE FROM `futureorderalreadynotified` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FutureToAsapOrderAlreadyNotified value) {
        // Binding NULL makes the WHERE test orderId = NULL, which matches no row, so nothing is
        // deleted.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
  }

  @Override
  public Object insert(final FutureToAsapOrderAlreadyNotified futureToAsapOrderAlreadyNotified,
      final Continuation<? super Unit> continuation) {
    // The true flag sends the work to Room's transaction dispatcher and suspends the caller until
    // it finishes; the caller gets either Unit or the thrown exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If this throws, for example on an orderId already in the table,
          // setTransactionSuccessful is skipped and endTransaction rolls back.
          __insertionAdapterOfFutureToAsapOrderAlreadyNotified.insert(futureToAsapOrderAlreadyNotified);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final FutureToAsapOrderAlreadyNotified futureToAsapOrderAlreadyNotified,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows that handle returns is dropped, so deleting an order that is
          // not in the table is no error.
          __deletionAdapterOfFutureToAsapOrderAlreadyNotified.handle(futureToAsapOrderAlreadyNotified);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFeatureToAsapOrdersAlreadyNotified(final Continuation<? super List<FutureToAsapOrderAlreadyNotified>> continuation) {
    final String _sql = "Select * from futureorderalreadynotified";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read off the calling thread, outside a transaction; the statement is released
    // after the single run.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FutureToAsapOrderAlreadyNotified>>() {
      @Override
      public List<FutureToAsapOrderAlreadyNotified> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if orderId is absent from the result, rather than
          // reading a wrong column.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          // The list is sized to the row count; an empty table yields an empty list, never null.
          final List<FutureToAsapOrderAlreadyNotified> _result = new ArrayList<FutureToAsapOrderAlreadyNotified>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FutureToAsapOrderAlreadyNotified _item;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            _item = new FutureToAsapOrderAlreadyNotified(_tmpOrderId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool whether the loop
          // finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty, because this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
