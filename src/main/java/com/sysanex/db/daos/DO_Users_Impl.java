/*
 * Backs the user DAO with three operations on the DB_USRS table, each mapping a Users object of an
 * id and five nullable strings. The constructor prepares an insert-or-replace and an update keyed
 * by id. insert and update each run their statement inside their own transaction and commit only
 * when it returns without throwing. getUser limits the query to one row and returns null when the
 * table is empty.
 */
package com.sysanex.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysanex.db.models.Users;

public final class DO_Users_Impl implements DO_Users {
  /**
   * Shared by all three methods; transactions and queries run on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Users> __insertionAdapterOfUsers;

  private final EntityDeletionOrUpdateAdapter<Users> __updateAdapterOfUsers;

  public DO_Users_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsers = new EntityInsertionAdapter<Users>(__db) {
      @Override
      public String createQuery() {
        // Same conflict rule as the receipt insert: an existing row with a clashing id is
        // replaced, so insert acts as an upsert.
        return "INSERT OR REPLACE INTO `DB_USRS` (`id`,`name`,`phoneNo`,`pfNo`,`gardenName`,`gardenCode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Users value) {
        // String fields map Java null to SQL NULL; the id binds without a null check.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNo());
        }
        if (value.getPfNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPfNo());
        }
        if (value.getGardenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGardenName());
        }
        if (value.getGardenCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGardenCode());
        }
      }
    };
    this.__updateAdapterOfUsers = new EntityDeletionOrUpdateAdapter<Users>(__db) {
      @Override
      public String createQuery() {
        // The table name is upper case here and lower case in the query below; SQLite table names
        // are case-insensitive, so both name the same table.
        return "UPDATE OR ABORT `DB_USRS` SET `id` = ?,`name` = ?,`phoneNo` = ?,`pfNo` = ?,`gardenName` = ?,`gardenCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Users value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNo());
        }
        if (value.getPfNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPfNo());
        }
        if (value.getGardenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGardenName());
        }
        if (value.getGardenCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGardenCode());
        }
        // Binds the WHERE id, so the update targets rows with this id and leaves the id unchanged.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final Users users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id SQLite reports for the written row; rolled back if setTransactionSuccessful is
      // not reached.
      long _result = __insertionAdapterOfUsers.insertAndReturnId(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Users users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Count of changed rows, 0 when no stored user has this id; nothing is inserted in that
      // case.
      int _total = __updateAdapterOfUsers.handle(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Users getUser() {
    // LIMIT 1 keeps the cursor to at most one row; moveToFirst then decides between a mapped user
    // and null.
    final String _sql = "SELECT * FROM db_usrs LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if any expected column is absent from db_usrs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfPfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pfNo");
      final int _cursorIndexOfGardenName = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenName");
      final int _cursorIndexOfGardenCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenCode");
      final Users _result;
      if(_cursor.moveToFirst()) {
        _result = new Users();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPhoneNo(_cursor.getString(_cursorIndexOfPhoneNo));
        _result.setPfNo(_cursor.getString(_cursorIndexOfPfNo));
        _result.setGardenName(_cursor.getString(_cursorIndexOfGardenName));
        _result.setGardenCode(_cursor.getString(_cursorIndexOfGardenCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit so the cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
