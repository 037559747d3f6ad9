/*
 * Reads the single stored user from the app database, returning an empty Users instead of null
 * when none exists.
 */
package com.sysanex.users.db;

import android.content.Context;

import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.Users;

public class UserLoader {

    Context context;

    public UserLoader(Context context){
        this.context = context;
    }

    public Users getUser(){
        Users usr = AppDatabase.getAppDatabase(context)
                .getUserService()
                .getUser();

        if(usr == null){
            return new Users();
        }
        return usr;
    }

}
