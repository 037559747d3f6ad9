/*
 * Stores and reads claim records in the CLAIM_STATS table through Room. The constructor builds one
 * insert and one update statement adapter tied to the shared database. Insert and update each open
 * their own transaction and hand the record to an adapter, which binds its ten text fields to
 * numbered parameters. getClaim and getClaims instead build a query, look up each column by name,
 * and copy every column into a fresh ClaimStats. The read paths take a pooled query object and
 * must release it, together with the cursor, once mapping ends.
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

import com.sysanex.db.models.ClaimStats;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DO_Claims_Impl implements DO_Claims {
    // Database that every adapter and query in this class runs against; it also owns the
    // transactions opened by insert and update.
    private final RoomDatabase __db;

    // Pairs the insert text with the bind order below; insert hands each record to it.
    private final EntityInsertionAdapter<ClaimStats> __insertionAdapterOfClaimStats;

    // Used only by update; binds the record's fields and then its id for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<ClaimStats> __updateAdapterOfClaimStats;

    public DO_Claims_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClaimStats = new EntityInsertionAdapter<ClaimStats>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that when the new row clashes with a uniqueness constraint,
                // such as an existing id, SQLite deletes the old row and writes this one instead
                // of failing.
                return "INSERT OR REPLACE INTO `CLAIM_STATS` (`id`,`issueNo`,`IssueDate`,`pfNo`,`payee`,`gardenCode`,`amount`,`disburseeDate`,`type`,`claimStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClaimStats value) {
                // Positions 1 to 10 follow the column list above in order; each null field binds
                // SQL NULL, because bindString rejects null.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getIssueNo() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIssueNo());
                }
                if (value.getIssueDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIssueDate());
                }
                if (value.getPfNo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPfNo());
                }
                if (value.getPayee() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPayee());
                }
                if (value.getGardenCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGardenCode());
                }
                // Amount is bound as text, not a number, exactly as the getter returns it.
                if (value.getAmount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAmount());
                }
                if (value.getDisburseeDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisburseeDate());
                }
                if (value.getType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getType());
                }
                if (value.getClaimStatus() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getClaimStatus());
                }
            }
        };
        this.__updateAdapterOfClaimStats = new EntityDeletionOrUpdateAdapter<ClaimStats>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation, such as the new id colliding with another
                // row, cancel this statement and throw; a record whose id matches no row changes
                // nothing.
                return "UPDATE OR ABORT `CLAIM_STATS` SET `id` = ?,`issueNo` = ?,`IssueDate` = ?,`pfNo` = ?,`payee` = ?,`gardenCode` = ?,`amount` = ?,`disburseeDate` = ?,`type` = ?,`claimStatus` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClaimStats value) {
                // Parameters 1 to 10 set every column, including id, to the record's values; since
                // parameter 11 repeats the same id, the key itself never changes here.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getIssueNo() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIssueNo());
                }
                if (value.getIssueDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIssueDate());
                }
                if (value.getPfNo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPfNo());
                }
                if (value.getPayee() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPayee());
                }
                if (value.getGardenCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGardenCode());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAmount());
                }
                if (value.getDisburseeDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisburseeDate());
                }
                if (value.getType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getType());
                }
                if (value.getClaimStatus() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getClaimStatus());
                }
                // Parameter 11 feeds WHERE id = ?; a null id compares as unknown in SQL and so
                // updates no row.
                if (value.getId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getId());
                }
            }
        };
    }

    @Override
    public long insert(final ClaimStats data) {
        // Room throws here if the thread is inside a coroutine-based transaction, where these
        // blocking calls must not run.
        __db.assertNotSuspendingTransaction();
        // Wrapping the single insert keeps this call's write atomic; if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            // Returns the SQLite rowid of the row just written; with OR REPLACE this is the new
            // row even when an old one was replaced.
            long _result = __insertionAdapterOfClaimStats.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Must run on every path, or the database is left inside an open transaction.
            __db.endTransaction();
        }
    }

    @Override
    public int update(final ClaimStats data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows changed: for example 1 when one row has that id
            // and 0 when none does.
            _total += __updateAdapterOfClaimStats.handle(data);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ClaimStats getClaim(final String id) {
        final String _sql = "SELECT * FROM CLAIM_STATS WHERE id = ?";
        // Takes a query object from Room's pool sized for one argument; the release in the finally
        // block returns it for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL is never true in SQL, so getClaim(null) always
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false skips Room's cursor copy and null passes no cancellation signal; the query runs
        // outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading rows; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIssueNo = CursorUtil.getColumnIndexOrThrow(_cursor, "issueNo");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "IssueDate");
            final int _cursorIndexOfPfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pfNo");
            final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "payee");
            final int _cursorIndexOfGardenCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenCode");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDisburseeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disburseeDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claimStatus");
            final ClaimStats _result;
            // Only the first matching row is read; any further rows with the same id are ignored.
            if(_cursor.moveToFirst()) {
                _result = new ClaimStats();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setIssueNo(_cursor.getString(_cursorIndexOfIssueNo));
                _result.setIssueDate(_cursor.getString(_cursorIndexOfIssueDate));
                _result.setPfNo(_cursor.getString(_cursorIndexOfPfNo));
                _result.setPayee(_cursor.getString(_cursorIndexOfPayee));
                _result.setGardenCode(_cursor.getString(_cursorIndexOfGardenCode));
                _result.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _result.setDisburseeDate(_cursor.getString(_cursorIndexOfDisburseeDate));
                _result.setType(_cursor.getString(_cursorIndexOfType));
                _result.setClaimStatus(_cursor.getString(_cursorIndexOfClaimStatus));
            } else {
                // An empty result gives null rather than an empty object, so callers must check
                // for null.
                _result = null;
            }
            return _result;
        } finally {
            // Close and release run in finally so a failure while mapping still frees the cursor
            // and returns the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ClaimStats> getClaims() {
        // There is no ORDER BY, so the list follows whatever order SQLite returns rows in.
        final String _sql = "SELECT * FROM CLAIM_STATS";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIssueNo = CursorUtil.getColumnIndexOrThrow(_cursor, "issueNo");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "IssueDate");
            final int _cursorIndexOfPfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pfNo");
            final int _cursorIndexOfPayee = CursorUtil.getColumnIndexOrThrow(_cursor, "payee");
            final int _cursorIndexOfGardenCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenCode");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDisburseeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disburseeDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claimStatus");
            // Presizing with the row count avoids list regrowth; an empty table gives an empty
            // list, never null.
            final List<ClaimStats> _result = new ArrayList<ClaimStats>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits row one first and stops
            // after the last.
            while(_cursor.moveToNext()) {
                final ClaimStats _item;
                _item = new ClaimStats();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setIssueNo(_cursor.getString(_cursorIndexOfIssueNo));
                _item.setIssueDate(_cursor.getString(_cursorIndexOfIssueDate));
                _item.setPfNo(_cursor.getString(_cursorIndexOfPfNo));
                _item.setPayee(_cursor.getString(_cursorIndexOfPayee));
                _item.setGardenCode(_cursor.getString(_cursorIndexOfGardenCode));
                _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _item.setDisburseeDate(_cursor.getString(_cursorIndexOfDisburseeDate));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setClaimStatus(_cursor.getString(_cursorIndexOfClaimStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
