/*
 * Stores and reads rows of DB_LOCAL_DATA, each a numeric id and one text value, through Room.
 * Writes go through two statement adapters inside per-call transactions. getData queries by id and
 * maps the first row into a LocalData, or returns null.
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

import com.sysanex.db.models.LocalData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DO_LocalData_Impl implements DO_LocalData {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalData> __insertionAdapterOfLocalData;

    private final EntityDeletionOrUpdateAdapter<LocalData> __updateAdapterOfLocalData;

    public DO_LocalData_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalData = new EntityInsertionAdapter<LocalData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets insert overwrite: a row clashing on a unique key such as id is
                // removed and the new one written.
                return "INSERT OR REPLACE INTO `DB_LOCAL_DATA` (`id`,`data`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalData value) {
                // The id has no null branch and is always bound as a number.
                stmt.bindLong(1, value.getId());
                // Null data binds SQL NULL, since bindString rejects null.
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
            }
        };
        this.__updateAdapterOfLocalData = new EntityDeletionOrUpdateAdapter<LocalData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `DB_LOCAL_DATA` SET `id` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalData value) {
                stmt.bindLong(1, value.getId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                // Parameter 3 is the WHERE id; the same value also fills parameter 1, so updates
                // never change the key.
                stmt.bindLong(3, value.getId());
            }
        };
    }

    @Override
    public long insert(final LocalData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned rowid goes back to the caller; an exception skips
            // setTransactionSuccessful, so endTransaction rolls the row back.
            long _result = __insertionAdapterOfLocalData.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final LocalData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // Count of rows changed, which is 0 when no row has the record's id.
            _total += __updateAdapterOfLocalData.handle(data);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LocalData getData(final int id) {
        final String _sql = "SELECT * FROM DB_LOCAL_DATA WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id widens to a long for binding, so getData(5) binds 5; the row's id is read
        // back with getLong.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final LocalData _result;
            // Only the first row is used; no row gives null.
            if(_cursor.moveToFirst()) {
                _result = new LocalData();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setData(_cursor.getString(_cursorIndexOfData));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path so the cursor closes and the pooled query returns even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
