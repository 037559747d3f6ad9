/*
 * Gives Room the schema and the DAO objects for AppDatabase. createOpenHelper hands Room's open
 * helper a delegate that creates the five tables at schema version 1 and drops them again. On each
 * open, the delegate records the connection and starts the invalidation tracker. TABLES is the
 * single list of table names that dropAllTables, clearAllTables and the invalidation tracker read,
 * so it has to match the tables createAllTables makes. Each DAO getter builds its implementation
 * on the first call and returns that same object afterwards.
 */
package com.sysanex.db.connect;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sysanex.db.daos.DO_Claims;
import com.sysanex.db.daos.DO_Claims_Impl;
import com.sysanex.db.daos.DO_LocalData;
import com.sysanex.db.daos.DO_LocalData_Impl;
import com.sysanex.db.daos.DO_PFBalance;
import com.sysanex.db.daos.DO_PFBalance_Impl;
import com.sysanex.db.daos.DO_Receipt;
import com.sysanex.db.daos.DO_Receipt_Impl;
import com.sysanex.db.daos.DO_Users;
import com.sysanex.db.daos.DO_Users_Impl;

import java.util.HashMap;

/**
 * The implementation Room.databaseBuilder loads for AppDatabase: it creates the five tables under
 * the names and columns that the DAO implementations query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Only iteration reads this order. A table created below but left out of this list would
    // survive clearAllTables and dropAllTables, and would not be watched for changes.
    private static final String[] TABLES = {"DB_USRS", "PF_BALANCE", "CLAIM_STATS", "IND_RECEIPT", "DB_LOCAL_DATA"};

    // Each DAO field stays null until its getter first runs, and then holds the one instance that
    // every caller of this database shares.
    private DO_LocalData _dbService;
    private DO_Users _userService;
    private DO_Claims _claimService;
    private DO_PFBalance _balanceService;
    private DO_Receipt _rcptService;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version that Room compares with the file on
        // disk when it decides whether to create the tables or migrate them.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_USRS` (`id` INTEGER NOT NULL, `name` TEXT, `phoneNo` TEXT, `pfNo` TEXT, `gardenName` TEXT, `gardenCode` TEXT, PRIMARY KEY(`id`))");
                // PF_BALANCE is the only table whose id SQLite assigns. The other tables take the
                // id from the row being inserted, and CLAIM_STATS keys on text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PF_BALANCE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fyear` TEXT, `balance` REAL NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CLAIM_STATS` (`id` TEXT NOT NULL, `issueNo` TEXT, `IssueDate` TEXT, `pfNo` TEXT, `payee` TEXT, `gardenCode` TEXT, `amount` TEXT, `disburseeDate` TEXT, `type` TEXT, `claimStatus` TEXT, PRIMARY KEY(`id`))");
                // Every receipt amount is a TEXT column, so a value such as "9.00" comes back
                // exactly as it was written, with no rounding.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IND_RECEIPT` (`id` INTEGER NOT NULL, `bal_co` TEXT, `name` TEXT, `bal_prev_yr` TEXT, `inc_amt` TEXT, `camt` TEXT, `intt` TEXT, `roa_amt` TEXT, `final_adv` TEXT, `bal_co1` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LOCAL_DATA` (`id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the connection and starting the tracker here, on every open, lets Room
                // notify observers of the tables listed in TABLES.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "sysanex_schema_1", "sysanex_schema_1");
        // The helper opens the file named in Room's configuration, using that configuration's
        // factory. The callback above runs the create, open and migration steps.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No views and no shadow tables are mapped, so the tracker watches exactly the five names
        // in TABLES.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Deletion refuses to run on the main thread and happens inside one transaction. If a
        // delete throws, endTransaction runs without setTransactionSuccessful, so every table is
        // rolled back together.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    // Synchronized on the database object, so two threads calling at the same moment still get a
    // single DO_LocalData_Impl.
    @Override
    public synchronized DO_LocalData getDbService() {
        if (_dbService == null) {
            _dbService = new DO_LocalData_Impl(this);
        }
        return _dbService;
    }

    // Uses the same lazy, synchronized pattern as getDbService, as do the three getters below it.
    @Override
    public synchronized DO_Users getUserService() {
        if (_userService == null) {
            _userService = new DO_Users_Impl(this);
        }
        return _userService;
    }

    @Override
    public synchronized DO_Claims getClaimService() {
        if (_claimService == null) {
            _claimService = new DO_Claims_Impl(this);
        }
        return _claimService;
    }

    @Override
    public synchronized DO_PFBalance getBalanceService() {
        if (_balanceService == null) {
            _balanceService = new DO_PFBalance_Impl(this);
        }
        return _balanceService;
    }

    @Override
    public synchronized DO_Receipt getRcptService() {
        if (_rcptService == null) {
            _rcptService = new DO_Receipt_Impl(this);
        }
        return _rcptService;
    }
}
