/*
 * Sets up the drawer and its toggle, opens the first screen, and starts the background pull.
 */
package com.sysanex.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sysanex.R;
import com.sysanex.http.pull.PullData;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

/**
 * The signed-in user's activity: the drawer, and the container where HomePage opens first.
 */
public class Main extends AppCompatActivity {

    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navView = findViewById(R.id.nav_view);
        new Home_Sidebar(this, drawerLayout).setAction(navView);

        // syncState runs after the listener is added, so the home icon matches whether the drawer
        // starts open or closed. setDisplayHomeAsUpEnabled shows the icon that the toggle turns
        // into a drawer button.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();

        // Runs only on first creation, so rotating the screen neither stacks another HomePage nor
        // starts the pull a second time.
        if (savedInstanceState == null) {
            new FragmentOpener(this).Replace(new HomePage());
            // The user's balance, claims and receipt are pulled into the database in the background.
            startService(new Intent(this, PullData.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer. Any other item
        // falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
