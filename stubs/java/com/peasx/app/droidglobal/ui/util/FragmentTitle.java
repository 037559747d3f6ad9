package com.peasx.app.droidglobal.ui.util;

import android.app.Activity;

/**
 * Stand-in for the droidglobal library's FragmentTitle, which no registry serves: it sets the
 * activity's title for the screen shown.
 */
public class FragmentTitle {

    public static void change(Activity activity, String title) {
        activity.setTitle(title);
    }

    public static void changeToHome(Activity activity, String title) {
        activity.setTitle(title);
    }
}
