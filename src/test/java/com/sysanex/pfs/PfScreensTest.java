/*
 * Drives Main's PF screens against the stub server: balance, the e-passbook and its PDF, the
 * receipt and its PDF, claims, and the background pull service. Most tests open Main as the
 * default member, tap a home tile, and then run the looper until a visible value changes, because
 * replies arrive through Volley. Where a reply changes nothing on screen, waitForReplies is used
 * instead. The member with gaps gets stub replies that lack amounts, which shows what the screens
 * do with partial data.
 */
package com.sysanex.pfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysanex.AppTest;
import com.sysanex.R;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.IndReceipt;
import com.sysanex.db.models.PfBalance;
import com.sysanex.http.pull.PullData;
import com.sysanex.start.Main;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import stubs.StubPfServer;

/** Jobs 6 to 10 and 14: the PF screens and the background pull, against the stub PF server. */
public class PfScreensTest extends AppTest {
    /**
     * The year span that the stub's balance reply carries. The screen shows it as given, and the
     * balance is stored under it as fyear.
     */
    private static final String YEAR = "2025-04-01 - 2026-03-31";

    private static Main openMainAsMemberWithGaps() {
        // A member whose stub replies leave some amounts out.
        return openMainAs("Bina Munda", "9000000003", "PF3003", "G01", "Green Valley Tea Estate");
    }

    private static String currentFiscalYear() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Fiscal years start in April. Calendar.MONTH is zero-based and is compared with
        // Calendar.APRIL, so in any earlier month of year Y the start is Y - 1. The label is that
        // start, a hyphen, and the last two digits of the year after it.
        int start = now.get(Calendar.MONTH) < Calendar.APRIL ? now.get(Calendar.YEAR) - 1 : now.get(Calendar.YEAR);
        return start + "-" + (start + 1) % 100;
    }

    /** The receipts are kept by fiscal year, and the app asks for the current one. */
    private static void serveThisYearsReceipt() {
        // The key is the default member's PF number, garden code and this fiscal year. Then come
        // the first amount, the member's name, and the other seven amounts, in the order that
        // receiptShowsStoredAmountsThenTheFreshOne expects them.
        StubPfServer.add("receipt|PF1001|G01|" + currentFiscalYear() + "|18600.50|Ramen Gogoi|14300.50|310.25|4800.50|1189.75|500.00|2500.00|18290.25");
    }

    @Test
    public void storedBalanceShowsAndRefreshUpdatesThatRow() throws InterruptedException {
        PfBalance stored = new PfBalance();
        stored.setId(0);
        stored.setFyear(YEAR);
        stored.setBalance(100.5);
        db().getBalanceService().insert(stored);
        Main main = openMain();
        tap(main, R.id.layout_pf_balance);
        assertEquals(YEAR, text(main, R.id.l_year));
        // Amounts are shown with two decimals, so the stored 100.5 appears as "100.50".
        assertEquals("100.50", text(main, R.id.l_balance));

        tap(main, R.id.btn_refresh);
        // Both buttons stay disabled while the refresh request is out, and come back once the
        // reply has been handled.
        assertFalse(main.findViewById(R.id.btn_refresh).isEnabled());
        assertFalse(main.findViewById(R.id.btn_passbook).isEnabled());
        waitUntil(() -> text(main, R.id.l_balance).equals("45210.75"));
        assertTrue(main.findViewById(R.id.btn_refresh).isEnabled());
        // Still one row: the reply for the same year updates the stored row instead of adding
        // another.
        assertEquals(1, count("PF_BALANCE"));

        tap(main, R.id.btn_passbook);
        assertTrue(fragment(main) instanceof EPassBook);
    }

    @Test
    public void aNewYearsBalanceIsStoredBesideTheLastYears() throws InterruptedException {
        PfBalance lastYear = new PfBalance();
        lastYear.setFyear("2024-04-01 - 2025-03-31");
        lastYear.setBalance(40000);
        db().getBalanceService().insert(lastYear);
        Main main = openMain();
        tap(main, R.id.layout_pf_balance);
        tap(main, R.id.btn_refresh);
        waitUntil(() -> main.findViewById(R.id.btn_refresh).isEnabled());
        // The fresh year's row is added beside the old one, which keeps its 40000.
        assertEquals(2, count("PF_BALANCE"));
        assertEquals(45210.75, db().getBalanceService().getBalance(YEAR).getBalance(), 0.001);
        assertEquals(40000, db().getBalanceService().getBalance(lastYear.getFyear()).getBalance(), 0.001);
    }

    @Test
    public void balanceReplyWithoutAnAmountStoresNothing() throws InterruptedException {
        Main main = openMainAsMemberWithGaps();
        tap(main, R.id.layout_pf_balance);
        // This reply changes nothing on screen, so the test waits for the request to finish rather
        // than for a value.
        waitForReplies();
        // The label keeps its empty value, and no balance row is written.
        assertEquals("0.00", text(main, R.id.l_balance));
        assertNull(db().getBalanceService().getBalance());
    }

    @Test
    public void missingBalanceIsPulledStoredAndShown() throws InterruptedException {
        Main main = openMain();
        tap(main, R.id.layout_pf_balance);
        // With no stored balance, opening the screen is enough to send the request.
        waitUntil(() -> text(main, R.id.l_balance).equals("45210.75"));
        assertEquals(YEAR, text(main, R.id.l_year));
        assertEquals(45210.75, db().getBalanceService().getBalance(YEAR).getBalance(), 0.001);
    }

    @Test
    public void passbookListsTheYearsStatementsAndWritesThePdf() throws Exception {
        Main main = openMain();
        tap(main, R.id.layout_passbook);
        Spinner years = main.findViewById(R.id.spinner);
        // The year list starts at a fixed first year and ends with the current fiscal year, so it
        // grows as years pass.
        assertEquals("2021-22", years.getItemAtPosition(0));
        assertEquals(currentFiscalYear(), years.getItemAtPosition(years.getCount() - 1));

        tap(main, R.id.btn_view);
        RecyclerView list = main.findViewById(R.id.list_view);
        // The stub sends three statement rows. idle() afterwards lets RecyclerView lay out and
        // bind them before shows() reads their text.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        idle();
        for (String shown : new String[]{"1", "Opening balance", "12000.00", "4800.50", "2500.00"}) {
            assertTrue(shown, shows(list, shown));
        }
        // The download row appears once there are rows to print.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_download).getVisibility());

        View[] pdfScreen = new View[1];
        // The PDF screen's view is caught as it is created, because by the end EPassBook is back
        // in the container and the PDF views can no longer be reached from main.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof EPassbookPDFs) pdfScreen[0] = v;
            }
        }, false);
        tap(main, R.id.btn_download);
        // The three listed rows reach the PDF screen through pfListObserver.
        assertEquals(3, AppObserver.pfListObserver.getValue().size());
        assertNotNull(pdfScreen[0]);
        for (String shown : new String[]{"e-Passbook for the F/Y: 2021-22", "Garden Code : G01 GardenName: Green Valley Tea Estate",
                "Pf No. : PF1001 Name: Ramen Gogoi", "Advance paid", "computer generated"}) {
            assertTrue(shown, shows(pdfScreen[0], shown));
        }
        // The file is checked by PDF's header and end marker. The app is then expected to open it
        // with a view intent on a content URI served by its FileProvider.
        File pdf = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "epassbook.pdf");
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(written.startsWith("%PDF-") && written.trim().endsWith("%%EOF"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.sysanex.provider/downloads/epassbook.pdf", view.getData().toString());
        assertTrue(fragment(main) instanceof EPassBook);
    }

    @Test
    public void yearWithoutStatementsLeavesListEmptyAndDownloadHidden() throws InterruptedException {
        Main main = openMain();
        tap(main, R.id.layout_passbook);
        Spinner years = main.findViewById(R.id.spinner);
        // Position 2 is a year for which the stub has no statements.
        years.setSelection(2);
        idle();
        tap(main, R.id.btn_view);
        // btn_view is hidden while the request is out, so its return shows that the reply has been
        // handled.
        waitUntil(() -> main.findViewById(R.id.btn_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_download).getVisibility());
    }

    @Test
    public void passbookRowWithoutAnAmountEndsTheListWithoutDownload() throws InterruptedException {
        Main main = openMainAsMemberWithGaps();
        tap(main, R.id.layout_passbook);
        tap(main, R.id.btn_view);
        waitForReplies();
        // The list keeps the one row before the row without an amount and stops there. Download
        // stays hidden even though a row is shown.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.list_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_download).getVisibility());
    }

    @Test
    public void receiptShowsStoredAmountsThenTheFreshOne() throws InterruptedException {
        IndReceipt stored = new IndReceipt();
        stored.setId(100);
        // The stored values differ from the stub's, so the test can tell which set is on screen.
        stored.setBal_co("1.00");
        stored.setBal_co1("2.00");
        db().getRcptService().insert(stored);
        serveThisYearsReceipt();
        Main main = openMain();
        main.findViewById(R.id.layout_recpt).performClick();
        // the screen opens without running the looper, where the fresh receipt is delivered
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("1.00", text(main, R.id.l_bal_co));
        // The test waits on the last field. Once it shows, every field is checked against the
        // stub's values, and the stored row has been replaced by the fresh one.
        waitUntil(() -> text(main, R.id.l_bal_co1).equals("18290.25"));
        int[] amounts = {R.id.l_bal_co, R.id.l_bal_prev_yr, R.id.l_inc_amt, R.id.l_camt, R.id.l_intt, R.id.l_roa_amt, R.id.l_final_adv, R.id.l_bal_co1};
        String[] expected = {"18600.50", "14300.50", "310.25", "4800.50", "1189.75", "500.00", "2500.00", "18290.25"};
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(expected[i], text(main, amounts[i]));
        }
        assertEquals("18600.50", db().getRcptService().getReceipt().getBal_co());
    }

    @Test
    public void receiptPdfLabelsEachAmountFromItsOwnField() {
        IndReceipt receipt = new IndReceipt();
        // Each amount is distinct, so a label wired to the wrong field would show a wrong value.
        receipt.setInc_amt("310.25");
        receipt.setIntt("1189.75");
        receipt.setRoa_amt("500.00");
        receipt.setFinal_adv("2500.00");
        Main main = openMain();
        // The PDF screen reads the receipt from AppObserver rather than from the database, so the
        // test sets it there directly. The fiscal year goes in as the fyear argument.
        new AppObserver().getIndReceipt().setValue(receipt);
        Bundle year = new Bundle();
        year.putString("fyear", "2025-26");
        new FragmentOpener(main).Open(new IndividualRecept_PDF(), year);
        idle();
        assertEquals("310.25", text(main, R.id.l_inc_amt));
        assertEquals("1189.75", text(main, R.id.int_amount));
        assertEquals("500.00", text(main, R.id.l_roa_amt));
        assertEquals("2500.00", text(main, R.id.l_advance_made));
    }

    @Test
    public void claimsOfEachTypeAreListedWithAllFields() throws InterruptedException {
        Main main = openMain();
        tap(main, R.id.layout_claim);
        RecyclerView list = main.findViewById(R.id.rlist);
        // The first claim type lists two claims, and each field of the first one is checked as
        // shown text.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        idle();
        for (String shown : new String[]{"ADV-501", "2023-06-12", "PF1001", "Ramen Gogoi", "G01", "2500", "2023-06-30", "ADV", "Disbursed"}) {
            assertTrue(shown, shows(list, shown));
        }
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        idle();
        tap(main, R.id.btn_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        idle();
        assertTrue(shows(list, "SET-120"));
        assertTrue(shows(list, "Settled"));
    }

    @Test
    public void viewingAgainEmptiesTheShownClaimsUntilTheReply() throws InterruptedException {
        Main main = openMainAsMemberWithGaps();
        tap(main, R.id.layout_claim);
        RecyclerView list = main.findViewById(R.id.rlist);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        idle();
        // The second request is sent without idling, and the list is scrolled while it is emptied
        // and refilled. It must then come back to the same three claims.
        main.findViewById(R.id.btn_view).performClick();
        list.scrollBy(0, 2000);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void memberWithoutClaimsGetsAnEmptyList() throws InterruptedException {
        Main main = openMainAs("Lakhi Tanti", "9123456780", "PF2002", "G02", "Hill Top Tea Estate");
        tap(main, R.id.layout_claim);
        // btn_view shows again once the reply is handled, which is when the empty list can be
        // checked.
        waitUntil(() -> main.findViewById(R.id.btn_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rlist)).getAdapter().getItemCount());
    }

    @Test
    public void mainStartsThePullThatStoresBalanceClaimsAndReceipt() throws InterruptedException {
        serveThisYearsReceipt();
        openMain();
        // Robolectric records started services without running them, so the test builds PullData
        // from that intent and delivers one start command itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PullData.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PullData.class, service).create().startCommand(0, 1);
        // The test waits for the receipt to be stored, then checks that the balance and both
        // claims are stored as well.
        waitUntil(() -> db().getRcptService().getReceipt() != null);
        assertEquals(45210.75, db().getBalanceService().getBalance(YEAR).getBalance(), 0.001);
        assertEquals(2, db().getClaimService().getClaims().size());
        assertEquals("Ramen Gogoi", db().getRcptService().getReceipt().getName());
    }

    private static int count(String table) {
        // COUNT(*) through the open helper sees every row, which the DAOs' single-row getters
        // cannot. The table name is concatenated, so only constant names are passed.
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
