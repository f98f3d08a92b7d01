/*
 * Tests the More tab's screens for a freshly registered user by clicking cards, waiting for the
 * next activity, and checking toasts, colours, session values and files. Report tests go through
 * the Reports menu and type dates straight into the date fields. They then read the PDF the report
 * screen asks a viewer to open, fetching it from the view intent's URL. Leave reports rely on
 * requests submitted into the server's state before the user registers. The backup test seeds an
 * access right and an older backup file so it can check ordering, the copy's bytes and the share
 * intent.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartetro.zipconnectcardfinal.activities.AttendanceReportActivity;
import com.gartetro.zipconnectcardfinal.activities.ChangePasswordActivity;
import com.gartetro.zipconnectcardfinal.activities.DateWisePunchReportActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LeaveSummaryReportActivity;
import com.gartetro.zipconnectcardfinal.activities.LoginActivity;
import com.gartetro.zipconnectcardfinal.activities.ReportsActivity;
import com.gartetro.zipconnectcardfinal.activities.ThemeSettingActivity;
import com.gartetro.zipconnectcardfinal.activities.WelcomeActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The More tab: theme, change password, reports, database backup and reset preference. */
public class MoreTest extends AppTest {

    /** Registers the user and opens the More tab. */
    private LandingPageActivity more(String user) {
        // Every test user's password is the name followed by @123.
        return more(register(user, user + "@123"));
    }

    /**
     * Tab 3 is More. The logout card exists only once that tab's view is built, so its presence
     * marks the tab as ready.
     */
    private static LandingPageActivity more(LandingPageActivity landing) {
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardLogout) != null);
        return landing;
    }

    /** The report screen the card of the Reports menu opens, from the More tab. */
    private <T extends Activity> T report(String user, int card, Class<T> type) {
        LandingPageActivity landing = more(user);
        click(landing, R.id.cardReports);
        ReportsActivity reports = next(landing, ReportsActivity.class);
        click(reports, card);
        // Waits for and returns the activity of the given type that the card started.
        return next(reports, type);
    }

    private static int color(Activity activity, int id) {
        // The view's background must be a ColorDrawable; its colour is what the chosen theme
        // applied.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The report file the screen opened, read from the server. */
    private static String opened(Activity report) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        final Intent[] view = new Intent[1];
        // Polls because the file is opened only after the report is produced. Each poll consumes
        // started intents until one is a view action.
        waitUntil("the report file", () -> (view[0] = started(report, Intent.ACTION_VIEW)) != null);
        try (InputStream in = new URL(view[0].getData().toString()).openStream()) {
            // ISO-8859-1 maps every byte to one char, so the PDF's binary parts survive and its
            // text can be searched with contains.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF"));
            return pdf;
        }
    }

    /** The next intent of the action the app started (others, e.g. permission requests, passed over). */
    private static Intent started(Activity activity, String action) {
        Intent intent;
        // Each call removes an intent from the queue, so skipped ones are gone for later calls
        // too. Null means none is left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
            if (action.equals(intent.getAction())) return intent;
        return null;
    }

    private void approvedLeave(String empId, String from, String to, String toHalfDay) {
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> leave = new LinkedHashMap<>();
        leave.put("LeaveTypeId", "1");
        leave.put("LeaveTypeName", "Casual Leave");
        leave.put("FromDate", from);
        leave.put("ToDate", to);
        leave.put("To_LeaveApply", toHalfDay);
        // The last argument is the status the request is filed with; the leave summary test shows
        // a request filed with 05 being left out.
        server.state().submit("ESSLR", empId, leave, "01");
    }

    @Test
    public void aPickedThemeIsSavedAndColoursTheScreens() {
        LandingPageActivity landing = more("ravi");
        click(landing, R.id.cardThemeSetting);
        ThemeSettingActivity theme = next(landing, ThemeSettingActivity.class);
        // Picking a colour card saves the theme name in the session at once, before the screen
        // restarts.
        click(theme, R.id.cardBlue);
        assertEquals("ThemeBlue", SessionManager.getTheme());
        assertEquals(theme.getString(R.string.lbl_theme_change_successfully), ShadowToast.getTextOfLatestToast());
        // The screen finishes and starts itself again so the new theme is applied from creation.
        assertTrue(theme.isFinishing());
        ThemeSettingActivity restarted = next(theme, ThemeSettingActivity.class);
        assertEquals(Color.parseColor("#1E88E5"), color(restarted, R.id.toolbar));

        // The change password screen, opened afterwards, reads the same saved theme for its button
        // bar.
        click(landing, R.id.cardChangePassword);
        assertEquals(Color.parseColor("#1E88E5"), color(next(landing, ChangePasswordActivity.class), R.id.llButton));
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPasswordThenLoginTakesOnlyTheNewOne() {
        LandingPageActivity landing = more("ravi");
        click(landing, R.id.cardChangePassword);
        // The intent is kept so the screen can be built twice from it. Robolectric's setup runs
        // the activity through create, start and resume.
        Intent started = nextIntent(landing, ChangePasswordActivity.class);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, started).setup().get();
        type(change, R.id.edtOldPassword, "ravi@123");
        type(change, R.id.edtNewPassword, "ravi@456");
        // The confirmation swaps two digits of the new password. It is refused on the device, as
        // the toast is there without any wait.
        type(change, R.id.edtConfirmPassword, "ravi@465");
        click(change, R.id.btnSubmit);
        assertEquals(change.getString(R.string.lbl_comfirm_password_doesnt_match), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // Now new and confirm match but the old password is wrong. The refusal comes from the
        // server's reply, hence the wait.
        type(change, R.id.edtOldPassword, "ravi@321");
        type(change, R.id.edtConfirmPassword, "ravi@456");
        click(change, R.id.btnSubmit);
        waitUntil("refusal", () -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen starts clear of whatever the refused attempt left behind.
        ChangePasswordActivity again = Robolectric.buildActivity(ChangePasswordActivity.class, started).setup().get();
        type(again, R.id.edtOldPassword, "ravi@123");
        type(again, R.id.edtNewPassword, "ravi@456");
        type(again, R.id.edtConfirmPassword, "ravi@456");
        click(again, R.id.btnSubmit);
        waitUntil("change", () -> again.isFinishing());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // Only the password is typed on the new login screen. The old one must be refused, and the
        // new one must reach the landing page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtPassword, "ravi@123");
        click(login, R.id.btnLogin);
        waitUntil("old password refused", () -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edtPassword, "ravi@456");
        click(login, R.id.btnLogin);
        waitForNext(login, LandingPageActivity.class);
    }

    @Test
    public void datewisePunchReportListsTheTeamsPunchesAndOpensItsPdf() throws Exception {
        DateWisePunchReportActivity report = report("anita", R.id.cardDateWisePunchReport, DateWisePunchReportActivity.class);
        // A from date later than the to date is refused with the valid-date toast.
        text(report, R.id.tvFromDateValue, "30/11/2026");
        text(report, R.id.tvToDateValue, "01/11/2026");
        click(report, R.id.tvShowReport);
        assertEquals(report.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());

        text(report, R.id.tvFromDateValue, "01/11/2026");
        text(report, R.id.tvToDateValue, "30/11/2026");
        // The team option lists the team members' punches rather than the user's own.
        click(report, R.id.rbMyTeam);
        click(report, R.id.tvShowReport);
        ListView rows = report.findViewById(R.id.lvReport);
        waitUntil("rows", () -> rows.getCount() == 3);
        // Working hours add up the punch pairs, skipping the gaps between them. Here 09:05 to
        // 13:00 is 3:55 and 13:30 to 18:10 is 4:40, so the total is 08:35; the last punch is shown
        // as Out.
        assertEquals("02/11/2026  Ravi Kumar (GA102)\nPunches: 09:05  13:00  13:30  18:10\nOut: 18:10   Working Hours: 08:35",
                rows.getItemAtPosition(0));
        assertTrue(((String) rows.getItemAtPosition(2)).startsWith("02/11/2026  Meena Iyer (GA103)"));

        click(report, R.id.tvGenerateReport);
        String pdf = opened(report);
        // The PDF holds the team members' rows but not the requesting user's own name.
        assertTrue(pdf.contains("Ravi Kumar") && pdf.contains("Meena Iyer") && !pdf.contains("Anita"));
    }

    @Test
    public void leaveSummaryPdfCountsTheApprovedLeavesOfTheRange() throws Exception {
        // The true marks the to date as a half day, so the three days from the 10th to the 12th
        // count as 2.5.
        approvedLeave("102", "10/11/2026", "12/11/2026", "true");
        // This sick leave falls inside the range but is filed with status 05, and must not reach
        // the summary.
        server.state().submit("ESSLR", "102", new LinkedHashMap<>(Map.of("LeaveTypeId", "2", "LeaveTypeName", "Sick Leave",
                "FromDate", "16/11/2026", "ToDate", "16/11/2026")), "05");
        LeaveSummaryReportActivity report = report("ravi", R.id.cardLeaveSummary, LeaveSummaryReportActivity.class);
        text(report, R.id.tvFromDateValue, "01/11/2026");
        text(report, R.id.tvToDateValue, "30/11/2026");
        click(report, R.id.tvGenerateReport);
        String pdf = opened(report);
        // The leave type name is padded to a fixed width before the dates and the day count.
        assertTrue(pdf.contains("Casual Leave         10/11/2026 12/11/2026 2.5"));
        assertFalse(pdf.contains("Sick Leave"));
    }

    @Test
    public void attendanceReportPdfSumsEachMonthsPunchesAndLeaves() throws Exception {
        // Two whole days with no half day on the to date, which the attendance report counts as
        // 2.0.
        approvedLeave("102", "10/11/2026", "11/11/2026", "false");
        AttendanceReportActivity report = report("ravi", R.id.cardAttendanceReport, AttendanceReportActivity.class);
        Spinner fromYear = report.findViewById(R.id.spnFromYear);
        // Picks the last entry of the year spinner. Month positions start at 0, so 11 and 10 are
        // December and November, and the from month ends up after the to month.
        fromYear.setSelection(fromYear.getCount() - 1);
        ((Spinner) report.findViewById(R.id.spnFromMonth)).setSelection(11);
        ((Spinner) report.findViewById(R.id.spnToMonth)).setSelection(10);
        click(report, R.id.tvGenerateReport);
        // A from month after the to month in the same year is refused with the valid-date toast.
        assertEquals(report.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());

        ((Spinner) report.findViewById(R.id.spnFromMonth)).setSelection(10);
        // With both months on position 10 the range is one month, so the PDF has a single month
        // row.
        click(report, R.id.tvGenerateReport);
        String pdf = opened(report);
        // The 2.0 is the two approved leave days, written with one decimal.
        assertTrue(pdf.contains("GA102  Ravi Kumar       Nov 2026 2        2.0    17:05"));
    }

    @Test
    public void backupNowCopiesTheDatabaseListsBackupsNewestFirstAndSharesOne() throws Exception {
        // Registers without opening the More tab, so the access right below is stored before the
        // tab decides whether to show the export card.
        LandingPageActivity landing = register("ravi", "ravi@123");
        // What the HR Connect tab stores: the field-visit right that shows the export card.
        DtDataMenu fieldVisit = new DtDataMenu();
        fieldVisit.setCode("ESSFV");
        fieldVisit.setCanAdd(true);
        // The right is written under the ZipESS key, as the existing comment describes.
        new Utils().insertAccessRightsMasterInDB(Collections.singletonList(fieldVisit), "ZipESS");
        // Both storage permissions are granted up front, so the backup and the listing run without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "ZipConnect/Database Backup");
        folder.mkdirs();
        // An older one-byte backup whose name has the same digit pattern as a new one.
        File old = new File(folder, "ZipConnect_261101_090000.db");
        Files.write(old.toPath(), new byte[]{1});
        // Dated one day back (86400000 ms), so the fresh backup is newer and must be listed first.
        old.setLastModified(System.currentTimeMillis() - 86400000L);

        more(landing);
        View card = landing.findViewById(R.id.cardExportDatabase);
        waitUntil("export card", () -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // The backup button asks for confirmation, which is answered yes on the next line.
        list.findViewById(R.id.btnBackupNow).performClick();
        answerDialog(true);
        assertEquals("Backup created successfully", ShadowToast.getTextOfLatestToast());

        // After the copy, the latest dialog is the backup list, holding the new file and the old
        // one.
        ListView backups = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(2, backups.getCount());
        File backup = (File) backups.getItemAtPosition(0);
        assertTrue(backup.getName().matches("ZipConnect_\\d{6}_\\d{6}\\.db"));
        assertEquals(old, backups.getItemAtPosition(1));
        // The backup must be a byte-for-byte copy of the app's database file in its files
        // directory.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(landing.getFilesDir(), "ZipConnect.db").toPath()),
                Files.readAllBytes(backup.toPath())));

        // Tapping a backup shares it through a chooser that wraps a send intent.
        shadowOf(backups).performItemClick(0);
        Intent share = started(landing, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI. Querying it through the app's resolver must give the
        // backup's file name as its display name.
        assertEquals("content", stream.getScheme());
        try (Cursor named = landing.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(named.moveToFirst());
            assertEquals(backup.getName(), named.getString(named.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void resetPreferenceFromTheMoreTabStartsOver() {
        LandingPageActivity landing = more("ravi");
        // Confirming the reset goes back to the welcome screen and leaves the stored employee id
        // empty.
        click(landing, R.id.cardResetPreference);
        answerDialog(true);
        next(landing, WelcomeActivity.class);
        assertEquals("", SessionManager.getEmployeeId());
    }
}
