/*
 * Lazily builds a single Room database named DB_PEASX and hands the same instance to every caller;
 * the five abstract getters give the access object for each table group.
 */
package com.sysanex.db.connect;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sysanex.db.daos.DO_Claims;
import com.sysanex.db.daos.DO_LocalData;
import com.sysanex.db.daos.DO_PFBalance;
import com.sysanex.db.daos.DO_Receipt;
import com.sysanex.db.daos.DO_Users;

public abstract class AppDatabase extends RoomDatabase {
    static String DATABASE = "DB_PEASX";
    private static AppDatabase instance;
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if(instance==null) {
            // Only the first caller's context is used; the destructive fallback drops stored data
            // when a schema change has no migration, and main-thread queries are allowed.
            instance = Room.databaseBuilder(context, AppDatabase.class, DATABASE).fallbackToDestructiveMigration()
                    .allowMainThreadQueries().build();
        }
        return instance;
    }
    public abstract DO_LocalData getDbService();
    public abstract DO_Users getUserService();
    public abstract DO_Claims getClaimService();
    public abstract DO_PFBalance getBalanceService();
    public abstract DO_Receipt getRcptService();
}
