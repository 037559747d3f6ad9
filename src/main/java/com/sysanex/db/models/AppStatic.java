/*
 * Static holder for the log tag and the current user that every pull reads; setUsers must run
 * before any pull.
 */
package com.sysanex.db.models;

public class AppStatic {
    public static String APP_LOG = "APP_SYSANEX";

    public static Users users;

    public static Users getUsers() {
        return users;
    }

    public static void setUsers(Users users) {
        AppStatic.users = users;
    }

}
