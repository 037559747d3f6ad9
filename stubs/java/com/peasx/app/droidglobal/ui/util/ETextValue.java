package com.peasx.app.droidglobal.ui.util;

import android.widget.EditText;

/**
 * Stand-in for the droidglobal library's ETextValue, which no registry serves: an EditText's text.
 */
public class ETextValue {

    public static String getString(EditText editText) {
        return editText.getText().toString().trim();
    }
}
