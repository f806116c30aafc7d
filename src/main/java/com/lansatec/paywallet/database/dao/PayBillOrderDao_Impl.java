/*
 * Stores, reads and prunes rows of the pay_bill_orders table through Room. The constructor builds
 * one insert adapter and three shared delete statements against the same RoomDatabase, and later
 * calls reuse them instead of recompiling SQL. Each write runs in its own transaction, which
 * commits only if the statement finishes without throwing. Reads bind a pooled RoomSQLiteQuery,
 * map the cursor to PayBillOrderEntity objects by column name, and return the pooled objects in a
 * finally block. Rows are grouped by userId and carry a cachedAt number, which deleteExpired and
 * getLastCacheTime compare or aggregate.
 */
package com.lansatec.paywallet.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansatec.paywallet.database.entities.PayBillOrderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PayBillOrderDao_Impl implements PayBillOrderDao {
  // The database that compiles every statement here and owns the transactions each write opens.
  private final RoomDatabase __db;

  // Compiles the INSERT once and binds one entity per execution; OR ABORT makes a row whose id
  // already exists fail with a constraint error instead of replacing the stored row.
  private final EntityInsertionAdapter<PayBillOrderEntity> __insertionAdapterOfPayBillOrderEntity;

  // A shared statement is compiled once and handed out by acquire; each use must be paired with
  // release so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PayBillOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayBillOrderEntity = new EntityInsertionAdapter<PayBillOrderEntity>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 12 in bind(), so adding or moving a column
        // means changing both places together.
        return "INSERT OR ABORT INTO `pay_bill_orders` (`id`,`billType`,`billProvider`,`accountNumber`,`amount`,`status`,`createdAt`,`userId`,`transactionId`,`customerName`,`billMonth`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PayBillOrderEntity entity) {
        // id, userId and cachedAt are primitives and are bound directly; each String field is
        // checked so that a Java null becomes SQL NULL and bindString only ever receives a
        // non-null value.
        statement.bindLong(1, entity.id);
        if (entity.billType == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.billType);
        }
        if (entity.billProvider == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.billProvider);
        }
        if (entity.accountNumber == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.accountNumber);
        }
        if (entity.amount == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.amount);
        }
        if (entity.status == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.status);
        }
        if (entity.createdAt == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.createdAt);
        }
        statement.bindLong(8, entity.userId);
        if (entity.transactionId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.transactionId);
        }
        if (entity.customerName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.customerName);
        }
        if (entity.billMonth == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.billMonth);
        }
        statement.bindLong(12, entity.cachedAt);
      }
    };
    this.__preparedStmtOfDeleteAllByUserId = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pay_bill_orders WHERE userId = ?";
        return _query;
      }
    };
    // Strict less-than: with an argument of 1000, a row cached at 999 is removed and a row cached
    // at exactly 1000 is kept.
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pay_bill_orders WHERE cachedAt < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pay_bill_orders";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<PayBillOrderEntity> orders) {
    // Fails fast if called on a thread that holds a suspending transaction, which these blocking
    // calls must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction. If any row aborts on a duplicate id,
      // the exception skips setTransactionSuccessful, and endTransaction rolls back the rows of
      // that list that were already inserted. An empty list commits an empty transaction.
      __insertionAdapterOfPayBillOrderEntity.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByUserId(final int userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the try, and the outer finally releases it even
    // if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUserId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so a userId with no rows completes normally.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllByUserId.release(_stmt);
    }
  }

  @Override
  public void deleteExpired(final long expiredTime) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release order as the per-user delete, with the cutoff as
    // the only argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expiredTime);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind; this removes every user's rows in one statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PayBillOrderEntity> getAllByUserId(final int userId) {
    // Newest first by createdAt. Because createdAt is stored as text, SQLite orders it by string
    // comparison, and rows with a NULL createdAt come last in DESC order.
    final String _sql = "SELECT * FROM pay_bill_orders WHERE userId = ? ORDER BY createdAt DESC";
    // Takes a pooled query object with one argument slot; the finally block below returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used as returned, without being copied, and no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by name, so the column order that SELECT * returns does not
      // matter; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "billType");
      final int _cursorIndexOfBillProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "billProvider");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
      final int _cursorIndexOfBillMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "billMonth");
      final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
      // Sized to the row count; when no rows match, the method returns an empty list, not null.
      final List<PayBillOrderEntity> _result = new ArrayList<PayBillOrderEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PayBillOrderEntity _item;
        _item = new PayBillOrderEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Checking isNull first keeps SQL NULL as Java null rather than turning it into some other
        // string value.
        if (_cursor.isNull(_cursorIndexOfBillType)) {
          _item.billType = null;
        } else {
          _item.billType = _cursor.getString(_cursorIndexOfBillType);
        }
        if (_cursor.isNull(_cursorIndexOfBillProvider)) {
          _item.billProvider = null;
        } else {
          _item.billProvider = _cursor.getString(_cursorIndexOfBillProvider);
        }
        if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
          _item.accountNumber = null;
        } else {
          _item.accountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        }
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _item.amount = null;
        } else {
          _item.amount = _cursor.getString(_cursorIndexOfAmount);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _item.transactionId = null;
        } else {
          _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _item.customerName = null;
        } else {
          _item.customerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        if (_cursor.isNull(_cursorIndexOfBillMonth)) {
          _item.billMonth = null;
        } else {
          _item.billMonth = _cursor.getString(_cursorIndexOfBillMonth);
        }
        _item.cachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw during mapping, so the cursor is closed and the
      // query goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLastCacheTime(final int userId) {
    // MAX returns the largest cachedAt, for example 250 from rows cached at 100 and 250. For a
    // user with no rows it still returns one row that holds NULL, which becomes a null Long.
    final String _sql = "SELECT MAX(cachedAt) FROM pay_bill_orders WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // The aggregate always produces one row, so the else branch only guards against an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int, long or String and no type
  // converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
