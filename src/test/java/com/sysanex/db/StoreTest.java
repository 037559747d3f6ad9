/*
 * Exercises the local store through the five DAOs on each test's own database, then checks the
 * network test. The first test walks each DAO through insert, update and read, and then clears
 * everything. The second test pins down what insert and update do with existing, absent and
 * repeated rows.
 */
package com.sysanex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.net.ConnectivityManager;

import com.sysanex.AppTest;
import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.ClaimStats;
import com.sysanex.db.models.IndReceipt;
import com.sysanex.db.models.LocalData;
import com.sysanex.db.models.PfBalance;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.Internet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 16: the local store through the given DAO classes, and the network check. */
public class StoreTest extends AppTest {

    @Test
    public void everyServiceWritesUpdatesAndReadsBackUntilCleared() {
        AppDatabase db = db();
        Users usr = new Users();
        usr.setId(100);
        usr.setName("Ramen Gogoi");
        db.getUserService().insert(usr);
        usr.setPfNo("PF1001");
        // update returns the number of rows it changed: 1 here, because the row with id 100 was
        // just inserted.
        assertEquals(1, db.getUserService().update(usr));
        assertEquals("PF1001", db.getUserService().getUser().getPfNo());

        PfBalance balance = new PfBalance();
        balance.setId(0);
        balance.setFyear("2024-25");
        db.getBalanceService().insert(balance);
        // The update goes through the row read back by its year, not through the inserted object,
        // because PF_BALANCE assigns the stored row's id.
        PfBalance stored = db.getBalanceService().getBalance("2024-25");
        stored.setBalance(12.5);
        db.getBalanceService().update(stored);
        // With only one balance stored, getBalance() without a year returns that row, now holding
        // 12.5.
        assertEquals(12.5, db.getBalanceService().getBalance().getBalance(), 0.001);

        ClaimStats claim = new ClaimStats();
        claim.setId("ADV-1");
        claim.setAmount("100");
        db.getClaimService().insert(claim);
        claim.setClaimStatus("Settled");
        assertEquals(1, db.getClaimService().update(claim));
        assertEquals("Settled", db.getClaimService().getClaim("ADV-1").getClaimStatus());
        assertEquals(1, db.getClaimService().getClaims().size());

        IndReceipt receipt = new IndReceipt();
        receipt.setId(100);
        db.getRcptService().insert(receipt);
        receipt.setBal_co("9.00");
        assertEquals(1, db.getRcptService().update(receipt));
        assertEquals("9.00", db.getRcptService().getReceipt().getBal_co());

        LocalData data = new LocalData();
        data.setId(2);
        data.setData("a");
        db.getDbService().insert(data);
        data.setData("b");
        assertEquals(1, db.getDbService().update(data));
        assertEquals("b", db.getDbService().getData(2).getData());

        // clearAllTables deletes the rows but keeps the tables. Each getter afterwards finds
        // nothing: null for the single-row getters and an empty list for claims.
        db.clearAllTables();
        assertNull(db.getUserService().getUser());
        assertNull(db.getBalanceService().getBalance());
        assertTrue(db.getClaimService().getClaims().isEmpty());
        assertNull(db.getRcptService().getReceipt());
        assertNull(db.getDbService().getData(2));
    }

    @Test
    public void insertReplacesWhereItMayUpdateChangesOnlyExistingRows() {
        AppDatabase db = db();
        LocalData data = new LocalData();
        data.setId(1);
        data.setData("first");
        db.getDbService().insert(data);
        data.setData("second");
        // A second insert with the same id replaces the row instead of failing, so the later text
        // "second" is what reads back.
        db.getDbService().insert(data);
        assertEquals("second", db.getDbService().getData(1).getData());

        data.setId(7);
        // Updating an id that is not stored changes 0 rows and does not insert it.
        assertEquals(0, db.getDbService().update(data));
        assertNull(db.getDbService().getData(7));
        assertNull(db.getClaimService().getClaim("no such claim"));

        PfBalance balance = new PfBalance();
        db.getBalanceService().insert(balance);
        // Unlike the LocalData insert, inserting the same balance object twice fails with a
        // constraint error.
        assertThrows(SQLiteConstraintException.class, () -> db.getBalanceService().insert(balance));

        IndReceipt receipt = new IndReceipt();
        db.getRcptService().insert(receipt);
        // delete takes no argument and reports 1 for the single receipt row it removed.
        assertEquals(1, db.getRcptService().delete());
        assertNull(db.getRcptService().getReceipt());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Internet.hasNetwork(app));
        // Robolectric starts with an active network. Clearing the active network info makes
        // hasNetwork report false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Internet.hasNetwork(app));
    }
}
