/*
 * Opens the launch screen in a fresh container.
 */
package com.sysanex.start;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sysanex.R;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

/**
 * Launcher: shows AppPrepare, which routes to sign-in or to Main.
 */
public class AppStart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_container);
        // Runs only on first creation. After recreation, the fragment manager restores AppPrepare
        // by itself, and replacing it again would start it over.
        if (savedInstanceState == null) {
            new FragmentOpener(this).Replace(new AppPrepare());
        }
    }
}
