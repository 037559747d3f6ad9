/*
 * Routes taps on a navigation drawer's menu items to screens: each known item id opens a fresh
 * fragment through FragmentOpener, and the drawer is then closed. Nothing happens on a tap until
 * setAction has registered this object as the NavigationView's listener.
 */
package com.sysanex.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sysanex.R;
import com.sysanex.pfs.BalanceCheck;
import com.sysanex.pfs.ClaimStatus;
import com.sysanex.pfs.EPassBook;
import com.sysanex.pfs.IndividualRecept;
import com.google.android.material.navigation.NavigationView;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

public class Home_Sidebar implements NavigationView.OnNavigationItemSelectedListener {

    Activity activity;
    Context context;
    NavigationView navView;
    DrawerLayout drawerLayout;

    /**
     * The activity is kept twice, once as a Context, because FragmentOpener is built from that
     * context on every selection.
     */
    public Home_Sidebar(Activity activity, DrawerLayout mDrawerLayout) {
        this.activity = activity;
        this.context = activity;
        this.drawerLayout = mDrawerLayout;
    }

    /**
     * Without this call the NavigationView never invokes onNavigationItemSelected below.
     */
    public void setAction(NavigationView navView) {
        navView.setNavigationItemSelectedListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int nav_action = menuItem.getItemId();

        // A new fragment instance is created on each tap; an id matching no branch opens nothing.
        if (nav_action == R.id.nav_home) {
            new FragmentOpener(context).Open(new HomePage());
        } else if (nav_action == R.id.nav_pfbalance) {
            new FragmentOpener(context).Open(new BalanceCheck());
        } else if (nav_action == R.id.nav_passbook) {
            new FragmentOpener(context).Open(new EPassBook());
        } else if (nav_action == R.id.nav_receipt) {
            new FragmentOpener(context).Open(new IndividualRecept());
        } else if (nav_action == R.id.nav_claim) {
            new FragmentOpener(context).Open(new ClaimStatus());
        } else if (nav_action == R.id.nav_about) {
            new FragmentOpener(context).Open(new AboutUs());
        } else if (nav_action == R.id.nav_vision) {
            new FragmentOpener(context).Open(new AboutMsn());
        }
        // The drawer closes for any item, matched or not.
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

}
