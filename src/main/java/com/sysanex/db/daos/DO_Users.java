/*
 * Declares access to the db_usrs table: an insert that replaces on conflict, an update that aborts
 * on conflict, and a read of the first row or null.
 */
package com.sysanex.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sysanex.db.models.Users;

@Dao
public interface DO_Users {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Users users);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(Users users);

    @Query("SELECT * FROM db_usrs LIMIT 1")
    Users getUser();
}
