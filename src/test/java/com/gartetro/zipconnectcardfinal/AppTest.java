/*
 * Gives every Robolectric test of the app the same frame. Before each test it starts a
 * ZipConnectServer from the seed file on a free port, points SessionManager at it and gives the
 * phone a GPS fix. After each test it lets outstanding replies finish, stops the server and clears
 * statics the next test would otherwise inherit. In between, subclasses drive the screens with
 * helpers that pump the main looper until a condition holds, pick out started screens from their
 * intents, reach views by id, answer dialogs and bring a seeded user to the landing page.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.RegisterActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.extras.Utils;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.OkHttpClient;
import java.lang.reflect.Field;
import java.util.Map;
import com.google.android.material.tabs.TabLayout;
import java.util.function.BooleanSupplier;

import zipserver.ZipConnectServer;

/**
 * Runs the app under Robolectric against the server replacement, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is built for each test from the seed file, so every test starts from the same
     * data.
     */
    protected ZipConnectServer server;
    /** The server's address: the app's default URL (lbl_api_url) names the configured port, tests use a free one. */
    protected String serverUrl;
    /** The address of the fix every test starts with, as the geocoder replacement gives it. */
    protected static final String ADDRESS = "Shaniwar Wada Road, Shaniwar Peth, Pune 411030";

    @Before
    public void startServer() throws Exception {
        // The seed path is relative to the working directory, so the tests must run from the
        // directory that holds stubs/server.
        server = new ZipConnectServer(new File("stubs/server/seed.json"));
        serverUrl = server.start(0);
        // This is done before any screen is built in the test.
        SessionManager.setURL(serverUrl);
        // Every test starts from this fix; a test can call fix again to move the phone.
        fix(18.5204, 73.8567);
    }

    /** The phone's location fix; the geocoder replacement (stubs/geocoder) gives its address. */
    protected static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void stopServer() throws Exception {
        // The replies still on their way are handled in this test, not in the next one.
        waitForReplies();
        // Stopped only after waitForReplies, so no call of this test is cut off by a closed
        // server.
        server.stop();
        // Statics that outlive a test's app: the attendance settings it loaded and FileProvider's
        // roots (in that test's folders).
        LandingPageActivity.isAttendanceSetting = false;
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field named sCache,
        // which fails the teardown of every test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets the main looper run until the condition holds (server replies arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 30 s after the first check; after that, the next failed check fails the
        // test with the given text.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling first runs whatever the reply threads posted to the main thread, so the
            // condition sees their effects. A condition that is already true returns after one
            // idle, with no sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // A short pause lets the network threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The activity of the given type that the app started next (intents to other screens, e.g. the
     * location settings, are passed over), created and resumed.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // nextIntent pops started intents until one matches, so any non-matching intents before it
        // are dropped for good.
        Intent intent = nextIntent(from, type);
        assertNotNull("no " + type.getSimpleName() + " started from " + from.getClass().getSimpleName(), intent);
        // setup() takes the new activity through create, start and resume, so its views exist
        // before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextIntent(Activity from, Class<?> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns; null means the queue is empty and
        // nothing matched.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        return null;
    }

    protected static <T extends Activity> T waitForNext(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so the array holds the matching intent; the intent is
        // found once and then used to build the activity.
        waitUntil(type.getSimpleName(), () -> (started[0] = nextIntent(from, type)) != null);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The text of a TextView on the screen or in a row. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not under the parent.
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with an assertion, not a NullPointerException, when the id is missing from the
        // screen.
        assertNotNull(view);
        view.performClick();
    }

    /** Answers the latest confirmation dialog (dialog_export) with its submit or cancel button. */
    protected static void answerDialog(boolean submit) {
        final Dialog[] found = new Dialog[1];
        waitUntil("a confirmation dialog", () -> (found[0] = confirmation()) != null);
        // submit true presses tvSubmit and false presses tvCancel, on the newest showing dialog
        // that has a tvSubmit.
        found[0].findViewById(submit ? R.id.tvSubmit : R.id.tvCancel).performClick();
    }

    /** Waits until the app's requests are answered and handled, and no loader (CustomLoaderDialog) is on screen. */
    protected static void waitForReplies() {
        // Any showing dialog with a ProgressBar anywhere in its view tree counts as a loader and
        // keeps the wait going, even when no call is running.
        waitUntil("the replies", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && findProgress(dialog.getWindow().getDecorView())) return false;
            // The dispatcher's runningCallsCount covers calls in flight, not queued ones; the wait
            // ends once no loader is showing and that count is zero.
            return requestsRunning() == 0;
        });
        // One more idle runs whatever the last reply posted after the check succeeded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int requestsRunning() {
        try {
            // Reads the private static okHttpClient of Utils. A null value, which means no client
            // has been made yet, counts as no calls running.
            Field client = Utils.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            OkHttpClient okHttp = (OkHttpClient) client.get(null);
            return okHttp == null ? 0 : okHttp.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean findProgress(View view) {
        // Depth-first search; the first ProgressBar found ends it.
        if (view instanceof android.widget.ProgressBar) return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (findProgress(((android.view.ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    /** The newest confirmation dialog (dialog_export) on screen, or null. */
    protected static Dialog confirmation() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end so the most recent dialog wins; a dialog counts only while it is
        // showing and holds a tvSubmit view.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(R.id.tvSubmit) != null) return dialogs.get(i);
        return null;
    }

    /** Registers this device for a seeded user and returns the landing page with its tabs built. */
    protected LandingPageActivity register(String user, String password) {
        // Set again here so the register screen built next is created after this test's address is
        // in place.
        SessionManager.setURL(serverUrl);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtEnterprise, "GARTETRO");
        type(register, R.id.edtUsername, user);
        type(register, R.id.edtPassword, password);
        click(register, R.id.btnRegister);
        LandingPageActivity landing = waitForNext(register, LandingPageActivity.class);
        // Waits for four tabs on the landing page before returning, so callers can select any of
        // them.
        waitUntil("tabs", () -> ((com.google.android.material.tabs.TabLayout) landing.findViewById(R.id.tabLayout)).getTabCount() == 4);
        return landing;
    }

    /** Registers the user (password: name + "@123") and opens the HR Connect tab. */
    protected LandingPageActivity hrConnect(String user) {
        // Tab index 1 is selected next.
        LandingPageActivity landing = register(user, user + "@123");
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // cardLeave may not exist right after the selection, so the wait needs it both present and
        // VISIBLE.
        waitUntil("ESS dashboard", () -> landing.findViewById(R.id.cardLeave) != null
                && landing.findViewById(R.id.cardLeave).getVisibility() == View.VISIBLE);
        return landing;
    }
}
