/*
 * Asks the user to confirm signing out in a dialog. On confirmation it clears every table of the
 * local app database, finishes the calling activity and starts AppStart.
 */
package com.sysanex.users.utils;

import android.app.Activity;
import android.content.Intent;

import com.sysanex.db.connect.AppDatabase;
import com.sysanex.start.AppStart;
import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;

public class SignOut {
    Activity context;

    public SignOut(Activity context) {
        this.context = context;
    }

    public void out() {
        new ConfirmDialog(context)
                .setBody("Do you really want sign out?")
                .setTitle("Sign out?")
                .build("SIGN OUT", () -> {
                    // The wipe runs before the activity is left, so the screen started next finds
                    // no stored data.
                    AppDatabase.getAppDatabase(context).clearAllTables();
                    context.finish();
                    context.startActivity(new Intent(context, AppStart.class));
                }).show();
    }
}
