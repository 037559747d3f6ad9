/*
 * Base class for the Robolectric tests. Each test gets the stub PF server, a new database and a
 * new request queue, so nothing carries over from one test to the next. freshApp clears the static
 * state before a test, and stopRequests tears Volley down after it. The helpers sign a member in
 * by storing the row directly, launch AppStart and follow the activity it starts. They also drive
 * the main looper by hand, because Robolectric runs it only when idled and Volley delivers its
 * replies there.
 */
package com.sysanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppObserver;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.NetRequest;
import com.sysanex.start.AppStart;
import com.sysanex.start.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubs.StubPfServer;

/** A fresh app talking to the stub PF server, with helpers to tap and read what a user sees. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "9876543210";

    @Before
    public void freshApp() throws Exception {
        StubPfServer.startForApp();
        // Dropping the database singleton makes db() build a database for this test's application.
        // AppObserver and AppStatic are reset the same way, so values cached by the previous test
        // cannot leak in.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        AppObserver.pfListObserver = null;
        AppStatic.users = null;
        // FileProvider keeps each authority's folders, which are new for each test's app
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopRequests() {
        // All pending and running requests are cancelled and the dispatcher threads stopped before
        // the singleton is dropped. No reply from this test can then arrive during the next one.
        NetRequest net = ReflectionHelpers.getStaticField(NetRequest.class, "instance");
        if (net != null) {
            RequestQueue queue = ReflectionHelpers.getField(net, "requestQueue");
            queue.cancelAll(request -> true);
            queue.stop();
            ReflectionHelpers.setStaticField(NetRequest.class, "instance", null);
        }
    }

    protected static AppDatabase db() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    /** Stores a signed-in member as VerifyOtp does. */
    protected static void storeMember(String name, String phone, String pfNo, String gardenCode, String gardenName) {
        Users usr = new Users();
        usr.setId(100);
        usr.setName(name);
        usr.setPhoneNo(phone);
        usr.setPfNo(pfNo);
        usr.setGardenCode(gardenCode);
        usr.setGardenName(gardenName);
        db().getUserService().insert(usr);
    }

    protected static Main openMainAs(String name, String phone, String pfNo, String gardenCode, String gardenName) {
        // The stored user is what lets launch() go on to Main. next fails its assertion if
        // AppStart started any other activity.
        storeMember(name, phone, pfNo, gardenCode, gardenName);
        return next(launch(), Main.class);
    }

    protected static Main openMain() {
        return openMainAs("Ramen Gogoi", PHONE, "PF1001", "G01", "Green Valley Tea Estate");
    }

    protected static AppStart launch() {
        // setup() runs create, start and resume. idle() then runs whatever those steps posted to
        // the main looper, such as the fragment transaction.
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        idle();
        return start;
    }

    /** Launches the activity that this one started, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.peasx.app.droidglobal.R.id.fragment_container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep followed by idle(), about five seconds in all.
        // The sleep gives Volley's network threads time, and idle() runs the deliveries they post.
        // The final check reports a timeout instead of letting the test continue with a false
        // condition.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper until every request sent so far has been answered and handled. */
    protected static void waitForReplies() throws InterruptedException {
        // Volley keeps each request in mCurrentRequests until it finishes, which happens after its
        // listener has run on the main looper. An empty set therefore means every reply has been
        // handled. This reads the queue of the existing NetRequest, so some request must have been
        // sent first.
        NetRequest net = ReflectionHelpers.getStaticField(NetRequest.class, "instance");
        Set<?> current = ReflectionHelpers.getField(ReflectionHelpers.getField(net, "requestQueue"), "mCurrentRequests");
        waitUntil(current::isEmpty);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() lets work posted by the click, such as a fragment change, run before the test
        // reads the screen.
        idle();
    }

    /**
     * Sets the text without idling, so anything that text watchers post waits for the next idle().
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a visible view on the activity's screen shows this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children that are visible
        // themselves. Text is matched with contains, so "1" is found in any text that holds that
        // digit.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
