/*
 * Drives the HR Connect tab of the landing screen under Robolectric against the server that the
 * base test class exposes. It checks the rights the tab stores, the balances, cards, counts and
 * payslips it shows, the screens its cards start, and the holiday calendar on the More tab. Each
 * test first opens the tab as one user through hrConnect or register. It then clicks views and
 * reads the intents, toasts and dialogs that the shadows record. Screens load their data
 * asynchronously, so checks poll through waitUntil, using the private helpers at the end that read
 * intents, list rows and loader dialogs.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.ApplyCompOffCreditActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyEarlyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyIndentActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.BarcodeScannerActivity;
import com.gartetro.zipconnectcardfinal.activities.CheckInsActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.activities.HolidayCalendarActivity;
import com.gartetro.zipconnectcardfinal.activities.InputAttendanceRegularizationActivity;
import com.gartetro.zipconnectcardfinal.activities.InputCancelLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyARListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCancelLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCheckInListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyClaimListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCompOffCreditListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyEarlyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyFieldVisitListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyIndentListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.TeamAttendanceEmployeeListActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

/** The HR Connect tab: ESS dashboard and rights, its cards, team attendance, payslips; the holiday calendar. */
public class EssTest extends AppTest {

    @Test
    public void hrConnectShowsTheDashboardAndStoresTheRights() {
        // Gives the MyIndents reply one pending indent for employee 101 and an empty list for
        // anyone else, so the indent count and row below come only from this stub.
        server.state().essParts.put("MyIndents", empId -> "101".equals(empId) ? Collections.singletonList(Map.<String, Object>of(
                "Indents", "Printer cartridges", "RequestStatus", "Pending for Approval", "RequiredOn", "20/12/2026")) : new ArrayList<>());
        // Opening the tab as this user stores the ESS access rights in the local database and sets
        // the static right flags on LandingPageActivity, which the next lines read back.
        LandingPageActivity landing = hrConnect("anita");

        // Counts the stored rights rows tagged with the ESS label; this user is expected to hold
        // eleven, the same number as the cards checked below.
        assertEquals("11", ZipConnect.mDBAdapter.read("SELECT COUNT(*) AS n FROM AccessRightsMaster WHERE Tag='"
                + landing.getString(R.string.lbl_zip_ess) + "'").getmRow().get(0).get("n"));
        assertTrue(LandingPageActivity.applyLeave && LandingPageActivity.deleteClaimRequest && LandingPageActivity.applyTeamsAttendance);
        // The tab builds the balance text from this list in order, one line per leave type joined
        // by newlines, so the first entry's 6.5 becomes the first line.
        assertEquals(4, LandingPageActivity.mLeaveBalances.size());
        assertEquals("6.5", LandingPageActivity.mLeaveBalances.get(0).getBalance());
        assertEquals("Casual Leave : 6.5\nSick Leave : 7\nPrivilege Leave : 12\nComp Off : 0", text(landing, R.id.tvLeaveBalance));
        // Each of these cards depends on a right, so a user holding all eleven must see every one
        // of them.
        for (int card : new int[]{R.id.cardEarlyLeave, R.id.cardCompOff, R.id.cardCancelLeave, R.id.cardAR, R.id.cardClaim, R.id.cardIndent,
                R.id.cardCheckIn, R.id.cardFieldVisit, R.id.cardTeamAttendance, R.id.cardBarcodeAttendance, R.id.cardPayslip})
            assertEquals(View.VISIBLE, landing.findViewById(card).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the counts count up
        assertEquals("(1)", text(landing, R.id.tvIndentCount));
        assertEquals("(0)", text(landing, R.id.tvLeaveCount));
        RecyclerView indents = landing.findViewById(R.id.rvIndent);
        // The adapter has laid out only the stub's single indent, so child 0 is that row.
        assertEquals("Printer cartridges", ((TextView) indents.getChildAt(0).findViewById(R.id.tvMain)).getText().toString());
        RecyclerView payslips = landing.findViewById(R.id.rvPayslip);
        // Three payslips are listed, and the first row shows the latest month.
        assertEquals(3, payslips.getAdapter().getItemCount());
        assertEquals("November 2026", ((TextView) payslips.getChildAt(0).findViewById(R.id.tvLeaveTypeName)).getText().toString());

        // The More tab reads the stored rights: field visits may be added, so its offline cards show.
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardPendingRequest) != null
                && landing.findViewById(R.id.cardPendingRequest).getVisibility() == View.VISIBLE);
    }

    @Test
    public void staffGetNoTeamAttendanceAndTheirOwnBalances() {
        LandingPageActivity landing = hrConnect("ravi");
        // This user lacks both team rights, so the two team cards are hidden and a team action
        // answers with a permission toast instead of starting a screen.
        assertFalse(LandingPageActivity.viewTeamsAttendance || LandingPageActivity.applyTeamsBarcodeAttendance);
        assertEquals(View.GONE, landing.findViewById(R.id.cardTeamAttendance).getVisibility());
        assertEquals(View.GONE, landing.findViewById(R.id.cardBarcodeAttendance).getVisibility());
        click(landing, R.id.tvTeamDayStart);
        assertEquals(landing.getString(R.string.lbl_you_dont_have_permission), ShadowToast.getTextOfLatestToast());
        // This user's own balances differ from the first user's, which shows that the balance list
        // is loaded per user and is not carried over.
        assertEquals("Casual Leave : 5\nSick Leave : 6\nPrivilege Leave : 4.5\nComp Off : 0", text(landing, R.id.tvLeaveBalance));
    }

    @Test
    public void eachCardOpensItsScreenAndItsAddButtonTheCreateScreen() {
        // Location is granted up front so that the team action can get its fix without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LandingPageActivity landing = hrConnect("anita");
        // Each row holds the clicked view, the screen it must start, and the extra key that
        // carries "create", or null where the intent must carry no extras at all.
        Object[][] screens = {
                {R.id.cardLeave, MyLeaveListActivity.class, null}, {R.id.ivAddLeave, ApplyLeaveActivity.class, null},
                {R.id.cardEarlyLeave, MyEarlyLeaveListActivity.class, null}, {R.id.ivAddEarlyLeave, ApplyEarlyLeaveActivity.class, "key_from"},
                {R.id.cardCompOff, MyCompOffCreditListActivity.class, null}, {R.id.ivAddCompOff, ApplyCompOffCreditActivity.class, null},
                {R.id.cardCancelLeave, MyCancelLeaveListActivity.class, null}, {R.id.ivAddCancelLeave, InputCancelLeaveActivity.class, "key_from"},
                {R.id.cardAR, MyARListActivity.class, null}, {R.id.ivAddAR, InputAttendanceRegularizationActivity.class, "key_from"},
                {R.id.cardClaim, MyClaimListActivity.class, null}, {R.id.ivAddClaim, CreateClaimRequestActivity.class, "from"},
                {R.id.cardIndent, MyIndentListActivity.class, null}, {R.id.ivAddIndent, ApplyIndentActivity.class, null},
                {R.id.cardCheckIn, MyCheckInListActivity.class, null}, {R.id.ivAddCheckIn, CheckInsActivity.class, "from"},
                {R.id.cardFieldVisit, MyFieldVisitListActivity.class, null}, {R.id.ivAddFieldVisit, CreateFieldVisitActivity.class, null}};
        for (Object[] screen : screens) {
            click(landing, (int) screen[0]);
            // Each click starts exactly one screen, so it is taken before the next click.
            Intent started = nextIntent(landing, (Class<?>) screen[1]);
            assertNotNull(((Class<?>) screen[1]).getSimpleName(), started);
            // List screens are started bare, while create screens mark their mode under their own
            // key, which is "key_from" for some and "from" for others.
            if (screen[2] == null) assertNull(started.getExtras());
            else assertEquals("create", started.getStringExtra((String) screen[2]));
        }

        // Team attendance: after the location fix and its address.
        click(landing, R.id.tvTeamBreakEnd);
        // The intent comes only after the location fix and its reverse-geocoded address are ready,
        // so it is polled rather than read at once.
        Intent team = waitForIntent(landing, TeamAttendanceEmployeeListActivity.class);
        assertEquals("BreakEnd", team.getStringExtra("action"));
        assertEquals(ADDRESS, team.getStringExtra("locationName"));
        // The fix's coordinates travel as doubles and are compared within 1e-6.
        assertEquals(18.5204, team.getDoubleExtra("currentLatitude", 0), 1e-6);
        assertEquals(73.8567, team.getDoubleExtra("currentLongitude", 0), 1e-6);

        // Barcode attendance: after the camera permission.
        click(landing, R.id.cardBarcodeAttendance);
        // The barcode card asks for the camera first, and the request code is taken from that
        // prompt so the reply can be routed back to it.
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Zero is PackageManager.PERMISSION_GRANTED, so the activity sees a grant and goes on to
        // start the scanner.
        landing.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent scanner = waitForIntent(landing, BarcodeScannerActivity.class);
        assertEquals(ADDRESS, scanner.getStringExtra("locationName"));
        assertEquals(73.8567, scanner.getDoubleExtra("currentLongitude", 0), 1e-6);
    }

    @Test
    public void teamAttendanceNeedsTheAddressOfTheFix() {
        fix(15.0, 68.0); // at sea, far from every place
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LandingPageActivity landing = hrConnect("anita");
        click(landing, R.id.tvTeamDayStart);
        waitUntil("no address", () -> landing.getString(R.string.lbl_location_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // With no address for the fix, the location toast is shown and no team screen is started.
        assertNull(nextIntent(landing, TeamAttendanceEmployeeListActivity.class));
    }

    @Test
    public void aPayslipRowDownloadsItsFileAndOpensIt() throws Exception {
        LandingPageActivity landing = hrConnect("ravi");
        RecyclerView payslips = landing.findViewById(R.id.rvPayslip);
        View row = payslips.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The press and release go through the list's own touch dispatch, at a point 10 px inside
        // the first row and 50 ms apart, which makes a tap.
        payslips.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10, 0));
        payslips.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10, 0));
        // A one-slot array lets the polling lambda store the intent, since a lambda can only
        // capture effectively final locals.
        final Intent[] opened = new Intent[1];
        waitUntil("the payslip opened", () -> {
            Intent intent = shadowOf(landing).getNextStartedActivity();
            // Started intents other than ACTION_VIEW are drained and skipped, so polling goes on
            // until the viewer intent shows up.
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) opened[0] = intent;
            return opened[0] != null;
        });
        assertEquals("application/pdf", opened[0].getType());
        // The viewer is pointed at the file under the server's Uploads path, and the test then
        // downloads that file itself.
        assertTrue(opened[0].getData().toString().startsWith(serverUrl + "Uploads/"));
        String pdf;
        try (InputStream in = new URL(opened[0].getData().toString()).openStream()) {
            // ISO-8859-1 maps each byte to one char, so the binary PDF survives intact and its
            // literal text strings can be searched.
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("(Payslip for November 2026)"));
        assertTrue(pdf.contains("(GA102 - Ravi Kumar, Field Officer)"));
        assertTrue(pdf.contains("(Net Pay: 34920.00)"));
    }

    @Test
    public void theHolidayCalendarListsAYearsHolidaysUpToTheCurrentYear() {
        LandingPageActivity landing = register("meena", "meena@123");
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardHolidayCalender) != null);
        click(landing, R.id.cardHolidayCalender);
        HolidayCalendarActivity calendar = next(landing, HolidayCalendarActivity.class);
        Spinner years = calendar.findViewById(R.id.spnYear);
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The year list starts one year after 2008 and ends at the current year, so in 2026 it
        // holds 18 entries with the last one, position 17, preselected.
        assertEquals(Integer.parseInt(thisYear) - 2008, years.getAdapter().getCount());
        assertEquals(years.getAdapter().getCount() - 1, years.getSelectedItemPosition());
        RecyclerView holidays = calendar.findViewById(R.id.lvRecycler);
        // Robolectric's spinner reports each selection twice: wait for both replies.
        waitUntil("this year's holidays", () -> holidays.getChildCount() > 0 && noLoader());
        // The current year's first holiday row is Republic Day, dated on 26 January of that year.
        assertEquals("Republic Day", ((TextView) holidays.getChildAt(0).findViewById(R.id.tvHolidayName)).getText().toString());
        assertTrue(((TextView) holidays.getChildAt(0).findViewById(R.id.tvHolidayDate)).getText().toString().startsWith("26 Jan " + thisYear));

        // Position 16 counts from the first listed year, 2009, so it selects 2025.
        years.setSelection(16); // 2025
        // Polling on the Holi row's date, together with no open loader, waits until 2025's reply
        // has replaced the current year's rows.
        waitUntil("2025's holidays", () -> "14 Mar 2025, Friday".equals(holidayDate(holidays, "Holi")) && noLoader());
    }

    /**
     * Treats any dialog still showing as the loader; if none is showing, or none was ever shown,
     * the screen counts as idle.
     */
    private static boolean noLoader() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
        return true;
    }

    /**
     * Scans only the rows the list has laid out, and returns null when no laid-out row has the
     * name, so a waitUntil on it keeps polling.
     */
    private static String holidayDate(RecyclerView holidays, String name) {
        for (int i = 0; i < holidays.getChildCount(); i++)
            if (name.equals(((TextView) holidays.getChildAt(i).findViewById(R.id.tvHolidayName)).getText().toString()))
                return ((TextView) holidays.getChildAt(i).findViewById(R.id.tvHolidayDate)).getText().toString();
        return null;
    }

    /**
     * Polls nextIntent for the given screen until one appears and returns the first intent found;
     * the one-slot array carries it out of the lambda.
     */
    private static Intent waitForIntent(Activity from, Class<?> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (started[0] = nextIntent(from, type)) != null);
        return started[0];
    }

}
