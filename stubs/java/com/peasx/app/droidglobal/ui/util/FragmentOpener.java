package com.peasx.app.droidglobal.ui.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peasx.app.droidglobal.R;

/**
 * Stand-in for the droidglobal library's FragmentOpener, which no registry serves: it puts a
 * fragment into the activity's fragment_container.
 */
public class FragmentOpener {
    FragmentActivity activity;

    public FragmentOpener(Context context) {
        this.activity = (FragmentActivity) context;
    }

    /** Opens the fragment on top of the current one; back returns to it. */
    public void Open(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void Open(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        Open(fragment);
    }

    /** Shows the fragment in place of the current one, without a way back. */
    public void Replace(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
