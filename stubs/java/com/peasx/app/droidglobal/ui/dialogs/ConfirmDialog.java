package com.peasx.app.droidglobal.ui.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the droidglobal library's ConfirmDialog, which no registry serves: asks the user to
 * confirm, and runs the action only when the confirm button is pressed.
 */
public class ConfirmDialog {
    AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity).setNegativeButton("CANCEL", null);
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setBody(String body) {
        builder.setMessage(body);
        return this;
    }

    public ConfirmDialog build(String buttonText, Runnable action) {
        builder.setPositiveButton(buttonText, (dialog, which) -> action.run());
        return this;
    }

    public void show() {
        builder.show();
    }
}
