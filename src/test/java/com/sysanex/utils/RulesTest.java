package com.sysanex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.sysanex.db.models.ClaimStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the passbook and claim screens rest on. FYChecker's package is instrumented, so that
 * its clock is the host's, which the test can set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sysanex.utils")
public class RulesTest {

    /** The host's clock only moves forward, so the dates lie well ahead of any run. */
    private static void today(int year, int month) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, 15);
        assertTrue(SystemClock.setCurrentTimeMillis(date.getTimeInMillis()));
    }

    @Test
    public void fiscalYearStartsInAprilAndTheListEndsAtIt() {
        today(2090, Calendar.MARCH);
        assertEquals("2089-90", new FYChecker().getFiscalYear());
        List<String> years = new FYChecker().getFiscalYears();
        assertEquals(Arrays.asList("2021-22", "2022-23"), years.subList(0, 2));
        assertEquals("2089-90", years.get(years.size() - 1));
        assertEquals(69, years.size());
        today(2090, Calendar.APRIL);
        assertEquals("2090-91", new FYChecker().getFiscalYear());
    }

    @Test
    public void claimsAreReadFromTheNestedDataText() {
        String json = "[{\"data\":\"{\\\"Issue_no\\\":\\\"A1\\\",\\\"Amount\\\":250,\\\"Claim_Status\\\":\\\"Paid\\\"}\"},"
                + "{\"data\":\"{\\\"Issue_no\\\":\\\"A2\\\"}\"},{\"data\":\"not json\"},{\"data\":\"{\\\"Issue_no\\\":\\\"A4\\\"}\"}]";
        List<ClaimStats> claims = new J_Claims().getList(json);
        assertEquals(2, claims.size());
        assertEquals("A1", claims.get(0).getId());
        assertEquals("250", claims.get(0).getAmount());
        assertEquals("Paid", claims.get(0).getClaimStatus());
        assertEquals("", claims.get(1).getPayee());
        assertEquals(0, new J_Claims().getList("{\"ERROR\":401}").size());
    }
}
