/*
 * Persists IND_RECEIPT rows that map to IndReceipt objects, each holding an id and nine nullable
 * strings, through a Room RoomDatabase. The constructor builds three reusable statements once: an
 * insert-or-replace, an update keyed by id, and a delete of every row. Each write method runs its
 * statement inside its own transaction and commits only when the statement returns without
 * throwing; otherwise endTransaction rolls it back. getReceipt reads the whole table but maps only
 * the first row, so at most one receipt is ever returned.
 */
package com.sysanex.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysanex.db.models.IndReceipt;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DO_Receipt_Impl implements DO_Receipt {
  // Database handle shared by all four methods; every write opens and closes a transaction on it,
  // and reads run their queries against it.
  private final RoomDatabase __db;

  // Column order in this adapter's query must match the bind indexes 1 to 10 below, or values land
  // in the wrong columns.
  private final EntityInsertionAdapter<IndReceipt> __insertionAdapterOfIndReceipt;

  private final EntityDeletionOrUpdateAdapter<IndReceipt> __updateAdapterOfIndReceipt;

  // Reusable DELETE statement; it is acquired before use and must be released afterwards so the
  // same compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DO_Receipt_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndReceipt = new EntityInsertionAdapter<IndReceipt>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that hits a uniqueness conflict, such as an existing id, is
        // removed and the new one written, so inserting a receipt whose id already exists
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `IND_RECEIPT` (`id`,`bal_co`,`name`,`bal_prev_yr`,`inc_amt`,`camt`,`intt`,`roa_amt`,`final_adv`,`bal_co1`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndReceipt value) {
        // Index 1 is bound with no null check; the nine string fields that follow bind SQL NULL
        // when unset, so the column stores NULL rather than an empty string.
        stmt.bindLong(1, value.getId());
        if (value.getBal_co() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBal_co());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBal_prev_yr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBal_prev_yr());
        }
        if (value.getInc_amt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInc_amt());
        }
        if (value.getCamt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCamt());
        }
        if (value.getIntt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIntt());
        }
        if (value.getRoa_amt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoa_amt());
        }
        if (value.getFinal_adv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFinal_adv());
        }
        if (value.getBal_co1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBal_co1());
        }
      }
    };
    this.__updateAdapterOfIndReceipt = new EntityDeletionOrUpdateAdapter<IndReceipt>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // skipping the row; id appears twice, once in SET and once in WHERE.
        return "UPDATE OR ABORT `IND_RECEIPT` SET `id` = ?,`bal_co` = ?,`name` = ?,`bal_prev_yr` = ?,`inc_amt` = ?,`camt` = ?,`intt` = ?,`roa_amt` = ?,`final_adv` = ?,`bal_co1` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndReceipt value) {
        stmt.bindLong(1, value.getId());
        if (value.getBal_co() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBal_co());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBal_prev_yr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBal_prev_yr());
        }
        if (value.getInc_amt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInc_amt());
        }
        if (value.getCamt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCamt());
        }
        if (value.getIntt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIntt());
        }
        if (value.getRoa_amt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoa_amt());
        }
        if (value.getFinal_adv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFinal_adv());
        }
        if (value.getBal_co1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBal_co1());
        }
        // Parameter 11 fills the WHERE clause with the same id bound at index 1, so a receipt with
        // id 5 rewrites the row with id 5 and the id itself never changes.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM IND_RECEIPT";
      }
    };
  }

  @Override
  public long insert(final IndReceipt receipt) {
    // Checks that no suspending transaction is running on this database before a blocking
    // transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row; if this throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfIndReceipt.insertAndReturnId(receipt);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final IndReceipt receipt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has the receipt's id, so an
      // update never creates a row.
      int _total = __updateAdapterOfIndReceipt.handle(receipt);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends in the finally block, so
    // the statement returns to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Result is the count of removed rows, 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public IndReceipt getReceipt() {
    // No LIMIT, unlike the user query: every row is fetched but only the first is mapped below.
    final String _sql = "SELECT * FROM IND_RECEIPT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, so a schema mismatch fails
      // here rather than on a later read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalCo = CursorUtil.getColumnIndexOrThrow(_cursor, "bal_co");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBalPrevYr = CursorUtil.getColumnIndexOrThrow(_cursor, "bal_prev_yr");
      final int _cursorIndexOfIncAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "inc_amt");
      final int _cursorIndexOfCamt = CursorUtil.getColumnIndexOrThrow(_cursor, "camt");
      final int _cursorIndexOfIntt = CursorUtil.getColumnIndexOrThrow(_cursor, "intt");
      final int _cursorIndexOfRoaAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "roa_amt");
      final int _cursorIndexOfFinalAdv = CursorUtil.getColumnIndexOrThrow(_cursor, "final_adv");
      final int _cursorIndexOfBalCo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bal_co1");
      final IndReceipt _result;
      // An empty table leaves the cursor with no first row and the method returns null, which
      // callers must check for.
      if(_cursor.moveToFirst()) {
        _result = new IndReceipt();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setBal_co(_cursor.getString(_cursorIndexOfBalCo));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setBal_prev_yr(_cursor.getString(_cursorIndexOfBalPrevYr));
        _result.setInc_amt(_cursor.getString(_cursorIndexOfIncAmt));
        _result.setCamt(_cursor.getString(_cursorIndexOfCamt));
        _result.setIntt(_cursor.getString(_cursorIndexOfIntt));
        _result.setRoa_amt(_cursor.getString(_cursorIndexOfRoaAmt));
        _result.setFinal_adv(_cursor.getString(_cursorIndexOfFinalAdv));
        _result.setBal_co1(_cursor.getString(_cursorIndexOfBalCo1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run on every exit, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
