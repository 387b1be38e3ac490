/*
 * Stores and reads OrderItemLocalInfo rows, each holding one itemId string, in a Room database.
 * Writes go through two prepared-statement adapters built once in the constructor. Each write runs
 * as a suspending call inside its own database transaction. Reads come back as a Flow that runs
 * the query again whenever the table changes. The two remaining DAO operations have no bodies here
 * and are handed to the interface, which gets this object so it can call back into the methods
 * above.
 */
package ru.zalnotia.gr.driver.datasources.local.orders;

import android.database.Cursor;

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

import kotlinx.coroutines.flow.Flow;

import ru.zalnotia.gr.driver.domain.entities.Order;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderItemsDao_Impl implements OrderItemsDao {
  // Shared database handle; every adapter, transaction and query below goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderItemLocalInfo> __insertionAdapterOfOrderItemLocalInfo;

  private final EntityDeletionOrUpdateAdapter<OrderItemLocalInfo> __deletionAdapterOfOrderItemLocalInfo;

  public OrderItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert; with INSERT OR REPLACE, a row that breaks a
    // uniqueness constraint on the table is replaced instead of making the insert fail.
    this.__insertionAdapterOfOrderItemLocalInfo = new EntityInsertionAdapter<OrderItemLocalInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OrderItemLocalInfo` (`itemId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderItemLocalInfo value) {
        // A null itemId is bound as SQL NULL rather than passed to bindString.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
    this.__deletionAdapterOfOrderItemLocalInfo = new EntityDeletionOrUpdateAdapter<OrderItemLocalInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches by itemId only; a null itemId binds NULL, and since NULL = NULL is not true in
        // SQL, such a delete removes no rows.
        return "DELETE FROM `OrderItemLocalInfo` WHERE `itemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderItemLocalInfo value) {
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
  }

  // A suspend function seen from Java: the Continuation is the caller's coroutine, and the
  // returned Object is either Unit or a suspension marker. The true flag makes Room run the body
  // on its transaction executor.
  @Override
  public Object insert(final OrderItemLocalInfo orderItemLocalInfo,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderItemLocalInfo.insert(orderItemLocalInfo);
          // Success is marked only after the insert returns; if it throws, this is skipped and the
          // endTransaction in the finally rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final OrderItemLocalInfo orderItemLocalInfo,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE for this one entity; the affected row count that handle returns is
          // ignored.
          __deletionAdapterOfOrderItemLocalInfo.handle(orderItemLocalInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<OrderItemLocalInfo>> getOrderItemsInfo() {
    final String _sql = "SELECT * FROM orderitemlocalinfo";
    // Zero bind arguments because the query has no placeholders; the same statement serves every
    // re-run of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query opens no transaction; the table-name array tells Room which table's
    // changes make the flow run the callable again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"orderitemlocalinfo"}, new Callable<List<OrderItemLocalInfo>>() {
      @Override
      public List<OrderItemLocalInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the result set has no itemId column, rather than reading a wrong index.
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<OrderItemLocalInfo> _result = new ArrayList<OrderItemLocalInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderItemLocalInfo _item;
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item = new OrderItemLocalInfo(_tmpItemId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is collected, because the flow may run
      // the query again after any emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Delegates to the interface's default implementation
  @Override
  public Object changeIsChecked(final String itemId, final Continuation<? super Unit> continuation) {
    // Passes this, so the interface body can call this DAO's own methods.
    return OrderItemsDao.DefaultImpls.changeIsChecked(this, itemId, continuation);
  }

  // Delegates to the interface's default implementation
  @Override
  public Object orderItemsIsChecked(final Order order,
      final Continuation<? super Boolean> continuation) {
    return OrderItemsDao.DefaultImpls.orderItemsIsChecked(this, order, continuation);
  }

  // Empty, since the only column is a String and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
