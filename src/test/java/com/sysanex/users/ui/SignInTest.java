package com.sysanex.users.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.sysanex.AppTest;
import com.sysanex.R;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.PfBalance;
import com.sysanex.db.models.Users;
import com.sysanex.start.AppStart;
import com.sysanex.start.HomePage;
import com.sysanex.start.Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubPfServer;

/** Jobs 1, 2, 3 and 13: start-up routing, sign-in with a code, profile and sign-out. */
public class SignInTest extends AppTest {

    @Test
    public void emptyDatabaseShowsSignIn() {
        AppStart start = launch();
        assertTrue(fragment(start) instanceof SignIn);
        assertTrue(shows(start, "NEXT"));
    }

    @Test
    public void storedUserOpensMainWithHome() {
        storeMember("Ramen Gogoi", PHONE, "PF1001", "G01", "Green Valley Tea Estate");
        AppStart start = launch();
        assertTrue(start.isFinishing());
        assertEquals("PF1001", AppStatic.getUsers().getPfNo());
        Main main = next(start, Main.class);
        assertTrue(fragment(main) instanceof HomePage);
        assertTrue(shows(main, "Ramen Gogoi"));
    }

    private static AppStart atVerifyOtp() throws InterruptedException {
        AppStart start = launch();
        type(start, R.id.phone, PHONE);
        tap(start, R.id.btn_next);
        waitUntil(() -> fragment(start) instanceof VerifyOtp);
        return start;
    }

    @Test
    public void tenDigitPhoneGetsCodeAndOpensVerifyOtp() throws InterruptedException {
        AppStart start = atVerifyOtp();
        assertEquals(PHONE, fragment(start).getArguments().getString("phoneNo"));
        assertNotNull(StubPfServer.issuedCode(PHONE));
    }

    @Test
    public void otherLengthSendsNothingAndEnablesNextAgain() {
        AppStart start = launch();
        type(start, R.id.phone, "987654321");
        tap(start, R.id.btn_next);
        Button next = start.findViewById(R.id.btn_next);
        assertEquals("NEXT", next.getText().toString());
        assertTrue(next.isEnabled());
        assertTrue(fragment(start) instanceof SignIn);
    }

    @Test
    public void rightCodeStoresMemberAndLandsOnHome() throws InterruptedException {
        AppStart start = atVerifyOtp();
        type(start, R.id.tf_otp, StubPfServer.issuedCode(PHONE));
        tap(start, R.id.btn_next);
        waitUntil(start::isFinishing);
        Users usr = db().getUserService().getUser();
        assertEquals(100, usr.getId());
        assertEquals("Ramen Gogoi", usr.getName());
        assertEquals("G01", usr.getGardenCode());
        AppStart again = next(start, AppStart.class);
        assertTrue(shows(next(again, Main.class), "PF1001"));
    }

    @Test
    public void wrongCodeStoresNoUserAndSaysInvalid() throws InterruptedException {
        AppStart start = atVerifyOtp();
        type(start, R.id.tf_otp, "wrong");
        tap(start, R.id.btn_next);
        waitUntil(() -> text(start, R.id.l_msg).equals("Invalid OTP or phone number"));
        assertNull(db().getUserService().getUser());
        assertFalse(start.isFinishing());
    }

    @Test
    public void countdownRunsOutAndBackReturnsToSignIn() throws InterruptedException {
        AppStart start = atVerifyOtp();
        waitUntil(() -> text(start, R.id.l_msg).startsWith("Verifying in "));
        ((VerifyOtp) fragment(start)).counter = 0;
        waitUntil(() -> text(start, R.id.l_msg).startsWith("Verification failed"));
        tap(start, R.id.btn_back);
        assertTrue(fragment(start) instanceof SignIn);
    }

    @Test
    public void profileShowsUserAndSignOutClearsEveryTable() {
        Main main = openMain();
        db().getBalanceService().insert(new PfBalance());
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        idle();
        assertTrue(fragment(main) instanceof Profile);
        for (String shown : new String[]{"Ramen Gogoi", PHONE, "G01", "Green Valley Tea Estate", "PF1001"}) {
            assertTrue(shown, shows(main, shown));
        }
        tap(main, R.id.btn_signout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertNull(db().getUserService().getUser());
        assertNull(db().getBalanceService().getBalance());
        assertTrue(fragment(next(main, AppStart.class)) instanceof SignIn);
    }
}
