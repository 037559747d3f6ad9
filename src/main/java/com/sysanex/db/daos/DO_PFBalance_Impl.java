/*
 * Keeps balance rows, each with an id, fyear text and a double balance, in PF_BALANCE through
 * Room. Each write runs in its own transaction through an insert or update adapter and returns
 * nothing to the caller, unlike the claim and local-data stores. Both reads map the first row
 * found into a PfBalance, or give null when no row qualifies.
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

import com.sysanex.db.models.PfBalance;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DO_PFBalance_Impl implements DO_PFBalance {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PfBalance> __insertionAdapterOfPfBalance;

    private final EntityDeletionOrUpdateAdapter<PfBalance> __updateAdapterOfPfBalance;

    public DO_PFBalance_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPfBalance = new EntityInsertionAdapter<PfBalance>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, letting SQLite pick the key if id is an
                // integer primary key; for example id 0 stores NULL and id 7 stores 7. OR ABORT
                // makes a clash on an existing key throw instead of replacing, unlike the claim
                // and local-data inserts.
                return "INSERT OR ABORT INTO `PF_BALANCE` (`id`,`fyear`,`balance`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PfBalance value) {
                stmt.bindLong(1, value.getId());
                if (value.getFyear() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFyear());
                }
                // Balance is bound as a double with no null branch.
                stmt.bindDouble(3, value.getBalance());
            }
        };
        this.__updateAdapterOfPfBalance = new EntityDeletionOrUpdateAdapter<PfBalance>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PF_BALANCE` SET `id` = ?,`fyear` = ?,`balance` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PfBalance value) {
                stmt.bindLong(1, value.getId());
                if (value.getFyear() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFyear());
                }
                stmt.bindDouble(3, value.getBalance());
                // Parameter 4 is the WHERE id and repeats parameter 1, so the key itself never
                // changes.
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override
    public void insert(final PfBalance data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The new row's key is not returned; a constraint failure throws, and endTransaction
            // then rolls back.
            __insertionAdapterOfPfBalance.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final PfBalance data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The changed-row count is dropped, so callers cannot tell whether any row matched the
            // id.
            __updateAdapterOfPfBalance.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PfBalance getBalance(final String fy) {
        final String _sql = "SELECT * FROM PF_BALANCE WHERE fyear = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null fy binds NULL, and fyear = NULL matches nothing, so the result is null.
        if (fy == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fy);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFyear = CursorUtil.getColumnIndexOrThrow(_cursor, "fyear");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final PfBalance _result;
            // If several rows share the fyear value, only the first one returned is used.
            if(_cursor.moveToFirst()) {
                _result = new PfBalance();
                // The id is read with getLong, matching its long binding on write.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setFyear(_cursor.getString(_cursorIndexOfFyear));
                _result.setBalance(_cursor.getDouble(_cursorIndexOfBalance));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PfBalance getBalance() {
        // LIMIT 1 with no ORDER BY returns one row whose choice the query leaves to SQLite; an
        // empty table gives null.
        final String _sql = "SELECT * FROM PF_BALANCE LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFyear = CursorUtil.getColumnIndexOrThrow(_cursor, "fyear");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final PfBalance _result;
            if(_cursor.moveToFirst()) {
                _result = new PfBalance();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setFyear(_cursor.getString(_cursorIndexOfFyear));
                _result.setBalance(_cursor.getDouble(_cursorIndexOfBalance));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the cursor and returns the pooled query even
            // if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
