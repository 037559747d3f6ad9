package com.sysanex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sysanex.AppTest;
import com.sysanex.R;
import com.sysanex.pfs.BalanceCheck;
import com.sysanex.pfs.ClaimStatus;
import com.sysanex.pfs.EPassBook;
import com.sysanex.pfs.IndividualRecept;
import com.sysanex.users.ui.Profile;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 4, 5, 11 and 12: home, its tiles, the drawer and the about pages. */
public class HomeTest extends AppTest {
    private static final int DRAWER_CLOSING = 0x4;

    @Test
    public void homeShowsMemberAndEachTileOpensItsScreen() {
        Main main = openMain();
        assertEquals("sysaNex", main.getTitle().toString());
        for (String shown : new String[]{"Ramen Gogoi", PHONE, "G01", "PF1001"}) {
            assertTrue(shown, shows(main, shown));
        }
        int[] tiles = {R.id.layout_pf_balance, R.id.layout_passbook, R.id.layout_recpt, R.id.layout_claim, R.id.layout_about_us, R.id.layout_about_vsn};
        Class<?>[] screens = {BalanceCheck.class, EPassBook.class, IndividualRecept.class, ClaimStatus.class, AboutUs.class, AboutMsn.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(fragment(main)));
            main.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(fragment(main) instanceof HomePage);
        }
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        idle();
        assertTrue(fragment(main) instanceof Profile);
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndClosesTheDrawer() {
        Main main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_pfbalance, R.id.nav_passbook, R.id.nav_receipt, R.id.nav_claim, R.id.nav_about, R.id.nav_vision, R.id.nav_home};
        Class<?>[] screens = {BalanceCheck.class, EPassBook.class, IndividualRecept.class, ClaimStatus.class, AboutUs.class, AboutMsn.class, HomePage.class};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(fragment(main)));
            // closeDrawer animates, and the host draws no frames: the drawer is left closing
            int openState = ReflectionHelpers.getField(nav.getLayoutParams(), "openState");
            assertEquals(DRAWER_CLOSING, openState & DRAWER_CLOSING);
        }
    }

    @Test
    public void aboutPagesShowTheirHeadlinesAndTexts() {
        Main main = openMain();
        tap(main, R.id.layout_about_us);
        assertTrue(shows(main, "ABOUT US"));
        assertTrue(shows(main, "The Assam Tea Employees Provident Fund Organization"));
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        tap(main, R.id.layout_about_vsn);
        for (String shown : new String[]{"OUR MISSION", "To become a World Class", "VISSION", "To provide timely services"}) {
            assertTrue(shown, shows(main, shown));
        }
    }
}
