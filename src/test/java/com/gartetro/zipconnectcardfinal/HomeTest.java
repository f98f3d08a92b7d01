/*
 * Robolectric tests that drive the home tab against a test server whose state each test seeds
 * through server.state() before registering a user. Each test waits for views to appear, taps
 * them, and then checks four things: the views, the latest toast, the intents that were started,
 * and rows in the app's SQLite database through ZipConnect.mDBAdapter. Some tests also read the
 * server's own records or fetch uploaded files from serverUrl. The setup grants permissions and
 * registers a camera before every test. The helpers at the end seed server records, simulate the
 * camera and touch gestures, and read list rows.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.AlertListActivity;
import com.gartetro.zipconnectcardfinal.activities.AttendanceLogDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateAttendanceActivity;
import com.gartetro.zipconnectcardfinal.activities.DailyActivityListActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.InputDailyAttendanceReport;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTeamActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingApprovalListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingRequestListActivity;
import com.gartetro.zipconnectcardfinal.activities.ReportsActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewPhotoActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.fragments.NewHomeFragment;
import com.gartetro.zipconnectcardfinal.service.DocumentPostingService;
import com.gartetro.zipconnectcardfinal.service.FVDocumentPostingService;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import zipserver.State;

/** The Home tab: dashboard, attendance punches online and offline, alerts and the attendance logs. */
public class HomeTest extends AppTest {

    /**
     * Shared by the setup and the offline test, which changes this application's permissions,
     * started services and network through its shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts with location, camera and storage granted and a
     * camera activity available.
     */
    @Before
    public void aPhoneWithCameraAndPermissions() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the package manager resolve a
        // camera intent; takePhoto then intercepts the intent the app starts and plays the
        // camera's part itself.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void theDashboardCountsWhatWaitsForTheUserAndItsCardsOpenTheirScreens() throws Exception {
        // Seeds five submitted documents of two types for employees 101, 102 and 103 before login,
        // so the dashboard counts them on its first load.
        submit("ESSLR", "102", "05");
        submit("ESSLR", "103", "05");
        submit("ESSCR", "103", "05");
        submit("ESSLR", "101", "05");
        submit("ESSCR", "101", "02");
        server.state().docTypeNames.put("ESSLR", "Leave Request");
        // A function of the employee ID, so only employee 101 has unread messages; the
        // unread-count assertion below shows 4, which treats the registered user as 101.
        server.state().unreadMessages = empId -> "101".equals(empId) ? 4 : 0;
        // Gives employee 101 a day yesterday with a start but an empty end, which the alerts test
        // shows is reported as a missing day end.
        day("101", 1, "09:05:00", "");
        day("102", 0, "09:10:00", "");
        // Uses today's day and month with a fixed year, so the birthday always falls on the day
        // the test runs.
        employee("103").put("DOB", new SimpleDateFormat("dd/MM/").format(new java.util.Date()) + "1993");

        LandingPageActivity landing = register("anita", "anita@123");
        waitUntil("the dashboard", () -> landing.findViewById(R.id.cardNeedYourAttention).isShown());
        // Checks that seven home rights were stored locally; the second test expects four after
        // removing one item from the staff menu.
        assertEquals("7", ZipConnect.mDBAdapter.read("SELECT COUNT(*) AS n FROM AccessRightsMaster WHERE Tag='ZipHome'").getmRow().get(0).get("n"));
        // The main looper is paused under Robolectric, so the clock must advance before the final
        // counts can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the counts count up
        // Counts the exception days from the server rather than hard-coding them, so seed data
        // adds to the total. For example, one exception day makes the expected text "(10)".
        int exceptions = server.state().exceptionDays("101").size(); // the day above, and any of the seed's
        assertEquals("(" + (9 + exceptions) + ")", text(landing, R.id.tvNeedYourAttentionCount)); // 3 approvals, 2 requests, 4 unread
        assertEquals(String.valueOf(exceptions), text(landing, R.id.tvAlertsValue));
        assertEquals("4", text(landing, R.id.tvUnreadMsgValue));

        RecyclerView attention = landing.findViewById(R.id.rvNeedYourAttention);
        assertEquals("Pending for Approval", rowText(attention, 0, R.id.tvPendingApprovalLabel));
        assertEquals("3", rowText(attention, 0, R.id.tvPendingApprovalValue));
        // Clicking the group row expands it; the idle lets the inserted rows bind before rowText
        // reads positions 1 and 2.
        attention.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ESS Claim Request", rowText(attention, 1, R.id.tvDocCountLabel));
        assertEquals("Leave Request", rowText(attention, 2, R.id.tvDocCountLabel));
        // The click goes to the label view of the document row rather than the row itself, because
        // that label opens the approval list with the type's code and name as extras.
        attention.getChildAt(2).findViewById(R.id.tvDocCountLabel).performClick();
        Intent approvals = nextIntent(landing, PendingApprovalListActivity.class);
        assertEquals("ESSLR", approvals.getStringExtra("doc_type_code"));
        assertEquals("Leave Request", approvals.getStringExtra("doc_type_name"));
        assertEquals("Sent for Approval", rowText(attention, 3, R.id.tvPendingApprovalLabel));
        // Expanding "Sent for Approval" adds its document rows below it; position 4 is then its
        // first document row, ESSCR.
        attention.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        attention.getChildAt(4).findViewById(R.id.tvDocCountLabel).performClick();
        assertEquals("ESSCR", nextIntent(landing, PendingRequestListActivity.class).getStringExtra("doc_type_code"));

        click(landing, R.id.cardllUnreadMessage);
        assertEquals("Inbox", nextIntent(landing, MyMessagesActivity.class).getStringExtra("folder"));
        RecyclerView team = landing.findViewById(R.id.lvMyTeam);
        assertEquals(2, team.getAdapter().getItemCount());
        // Uses a touch gesture rather than performClick because this list reacts to touches.
        tap(team, 0);
        Intent profile = nextIntent(landing, EmployeeProfileActivity.class);
        assertEquals("102", profile.getStringExtra("employeeId"));
        assertEquals("other", profile.getStringExtra("from"));
        click(landing, R.id.tvViewAllMyTeam);
        assertNotNull(nextIntent(landing, MyTeamActivity.class));
        RecyclerView special = landing.findViewById(R.id.lvTodaysSpecial);
        List<String> specials = new ArrayList<>();
        for (int i = 0; i < special.getAdapter().getItemCount(); i++) specials.add(rowText(special, i, R.id.tvMsg));
        assertTrue(specials.toString(), specials.contains("- Meena Iyer - Birthday"));
        assertEquals(1, ((RecyclerView) landing.findViewById(R.id.lvHRAnnouncement)).getAdapter().getItemCount());
    }

    @Test
    public void theHomeRightsDecideTheCardsAndPullingDownReloads() throws Exception {
        // menu returns the server's own list, so removing the messaging item here changes what the
        // server hands out at registration.
        List<Map<String, Object>> staffHome = menu("staff");
        staffHome.removeIf(item -> "ZIPMessagingHome".equals(item.get("Code")));
        // Every employee has two unread messages, so the hidden card below can only be explained
        // by the missing right.
        server.state().unreadMessages = empId -> 2;
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("today's attendance", () -> landing.findViewById(R.id.tvDayStart).isShown());
        assertEquals("4", ZipConnect.mDBAdapter.read("SELECT COUNT(*) AS n FROM AccessRightsMaster WHERE Tag='ZipHome'").getmRow().get(0).get("n"));
        assertFalse(landing.findViewById(R.id.cardNeedYourAttention).isShown());

        // Added after the first load, so the needs-attention card appears only if the refresh
        // fetches again.
        submit("ESSLR", "102", "05");
        ((NewHomeFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        waitUntil("the reloaded dashboard", () -> landing.findViewById(R.id.cardNeedYourAttention).isShown());
        // The registered user here is employee 102, who submitted the document, so the first group
        // is "Sent for Approval".
        assertEquals("Sent for Approval", rowText(landing.findViewById(R.id.rvNeedYourAttention), 0, R.id.tvPendingApprovalLabel));
        assertEquals(View.GONE, landing.findViewById(R.id.cardllUnreadMessage).getVisibility()); // 2 unread, but no right
    }

    @Test
    public void theDayIsPunchedInOrderWithThePhotosTheSettingsAskFor() throws Exception {
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("today's attendance", () -> landing.findViewById(R.id.tvDayStart).isShown());

        // Day end before day start is refused; the settings come with it, and day end may skip its photo.
        click(landing, R.id.tvDayEnd);
        // Confirms the punch question; the photo dialog appears only after that.
        answerDialog(true);
        // Submits day end with no photo and no day start, which yields the warning toast rather
        // than the photo-required toast.
        photoDialog().findViewById(R.id.tvSubmit).performClick();
        assertEquals(landing.getString(R.string.lbl_attendance_warning_msg), ShadowToast.getTextOfLatestToast());
        // Even the refused punch stored the attendance settings locally and recorded one sync row
        // for that module.
        assertEquals("true", ZipConnect.mDBAdapter.read("SELECT IsReqPicDayStart FROM AttendanceSettingMaster").getmRow().get(0).get("IsReqPicDayStart"));
        assertEquals(1, ZipConnect.mDBAdapter.read("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName='"
                + landing.getString(R.string.lbl_attendance_settings) + "'").getmRow().size());

        // Day start needs its photo.
        click(landing, R.id.tvDayStart);
        answerDialog(true);
        Dialog photo = photoDialog();
        // A day-start submit with no image is refused with its own toast.
        photo.findViewById(R.id.tvSubmit).performClick();
        assertEquals(landing.getString(R.string.lbl_please_upload_image), ShadowToast.getTextOfLatestToast());
        takePhoto(landing, photo);
        // The remove icon appears once an image is attached to the dialog.
        waitUntil("the uploaded photo", () -> photo.findViewById(R.id.ivCancel).isShown());
        photo.findViewById(R.id.tvSubmit).performClick();
        waitUntil("break start", () -> landing.findViewById(R.id.tvBreakStart).isShown());
        assertEquals("Day started successfully", ShadowToast.getTextOfLatestToast());
        // Passing null for start and end reads the server's record for today without changing it.
        Map<String, Object> day = day("102", 0, null, null);
        assertEquals(ADDRESS, day.get("DayStartLocation"));
        // The stored image name is relative, so the check fetches it from serverUrl and reads its
        // first bytes.
        assertTrue(isJpeg(serverUrl + day.get("DayStartImgName")));

        click(landing, R.id.tvBreakStart);
        answerDialog(true);
        waitUntil("break end", () -> landing.findViewById(R.id.tvBreakEnd).isShown());
        click(landing, R.id.tvBreakEnd);
        answerDialog(true);
        waitUntil("day end", () -> landing.findViewById(R.id.tvDayEnd).isShown());
        click(landing, R.id.tvDayEnd);
        answerDialog(true);
        // Day end is submitted without a photo, which the settings allow.
        photoDialog().findViewById(R.id.tvSubmit).performClick();
        waitUntil("the day's totals", () -> landing.findViewById(R.id.layoutWorkingTime).isShown());
        for (int button : new int[]{R.id.tvDayStart, R.id.tvBreakStart, R.id.tvBreakEnd, R.id.tvDayEnd})
            assertFalse(landing.findViewById(button).isShown());
        // The whole day ran in seconds of test time, so the hours are zero and the minutes and
        // seconds may be any value.
        assertTrue(text(landing, R.id.tvWorkingTime).matches("0 Hrs, \\d+ Min, \\d+ Sec"));
        assertTrue(text(landing, R.id.tvBreakTime).matches("0 Hrs, 0 Min, \\d+ Sec"));
        // One list row for each of the four punches.
        assertEquals(4, ((RecyclerView) landing.findViewById(R.id.lvMyAttendance)).getAdapter().getItemCount());
        // The day record was fetched right after day start and is read again only now. These
        // checks therefore see later updates only if it is the server's own map: the two break
        // punches and a filled day end.
        assertEquals(2, ((List<?>) day.get("Punches")).size());
        assertFalse(((String) day.get("DayEndTime")).isEmpty());
    }

    @Test
    public void punchesMadeOfflineArePostedWhenTheNetworkIsBack() throws Exception {
        // The system runs the posting service the landing page starts; the test drives its timer task.
        DocumentPostingService service = Robolectric.buildService(DocumentPostingService.class).startCommand(0, 1).get();
        // The posting service was built and started before registration, so the test can call its
        // timer task directly later.
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("today's attendance", () -> landing.findViewById(R.id.tvDayStart).isShown());
        // Going through day start online once lets the app fetch and store the attendance settings
        // it needs offline; the photo dialog is then cancelled.
        click(landing, R.id.tvDayStart); // online once: the settings are kept
        answerDialog(true);
        photoDialog().findViewById(R.id.tvCancel).performClick();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline punches.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(landing, R.id.tvDayStart);
        answerDialog(true);
        Dialog photo = photoDialog();
        takePhoto(landing, photo);
        waitUntil("the photo", () -> photo.findViewById(R.id.ivCancel).isShown());
        photo.findViewById(R.id.tvSubmit).performClick();
        // "saved" rather than "started" is the wording the app uses when it stores a punch
        // locally.
        assertEquals("Day start saved successfully", ShadowToast.getTextOfLatestToast());
        waitUntil("break start", () -> landing.findViewById(R.id.tvBreakStart).isShown());
        click(landing, R.id.tvBreakStart);
        answerDialog(true);
        assertEquals("Break start saved successfully", ShadowToast.getTextOfLatestToast());
        RecyclerView punches = landing.findViewById(R.id.lvMyAttendance);
        waitUntil("two offline punches", () -> punches.getChildCount() == 2);
        // Offline rows show "Offline" in place of a document number.
        assertEquals("Offline", rowText(punches, 0, R.id.tvDocNo));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Clears earlier starts so the next two reads see only the services this broadcast starts,
        // in this order.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DocumentPostingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(FVDocumentPostingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Each run posts one pending item, so the day start and then the break start need one run
        // each, with a wait after each.
        service.postRequest.run();
        waitUntil("the day start posted", () -> "true".equals(local().get("IsDayStartSubmit")));
        service.postRequest.run();
        waitUntil("the break start posted", () -> "true".equals(local().get("IsBreakStartSubmit")));
        Map<String, Object> day = day("102", 0, null, null);
        // After posting, the local row holds the ID the server assigned.
        assertEquals(day.get("Id"), local().get("Id"));
        assertEquals(local().get("DayStartTime"), day.get("DayStartTime"));
        assertTrue(isJpeg(serverUrl + day.get("DayStartImgName")));
        // The first local punch row must match the server's first punch time and be marked
        // submitted.
        Map<String, String> punch = ZipConnect.mDBAdapter.read("SELECT * FROM AttendanceActivityTrans").getmRow().get(0);
        assertEquals(punch.get("InOutPunchTime"), ((Map<?, ?>) ((List<?>) day.get("Punches")).get(0)).get("InOutPunchTime"));
        assertEquals("true", punch.get("IsSubmit"));
        // The list reloads from posted data and keeps two rows, but none marked Offline.
        waitUntil("the list without offline punches", () -> punches.getChildCount() == 2 && !"Offline".equals(rowText(punches, 0, R.id.tvDocNo)));
    }

    @Test
    public void theAlertsListTheDaysWithoutADayStartOrEnd() throws Exception {
        // A complete day three days ago and a day with no end two days ago, so exactly one alert
        // is expected, dated two days ago.
        day("102", 3, "09:00:00", "18:00:00");
        day("102", 2, "09:30:00", "");
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("the alerts card", () -> landing.findViewById(R.id.cardllAlerts).isShown());
        click(landing, R.id.cardllAlerts);
        AlertListActivity alerts = next(landing, AlertListActivity.class);
        RecyclerView list = alerts.findViewById(R.id.lvRecycler);
        waitUntil("the alerts", () -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(date(2, "dd/MM/yyyy"), rowText(list, 0, R.id.tvSub));
        assertEquals("Day end missing", rowText(list, 0, R.id.tvMain));
    }

    @Test
    public void aPunchOpensItsDetailAndTheDailyReportOpensADaysLog() throws Exception {
        Map<String, Object> today = day("102", 0, "09:00:00", "18:00:00");
        // An upload starting with the JPEG start-of-image bytes; keep returns the name the server
        // stores it under, which becomes the day-start image name.
        zipserver.ZipConnectServer.Upload upload = new zipserver.ZipConnectServer.Upload();
        upload.fileName = "start.jpg";
        upload.data = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
        today.putAll(Map.of("DayStartLatitude", "18.5204", "DayStartLongitude", "73.8567", "DayStartLocation", ADDRESS,
                "DayStartImgName", server.keep(upload)));
        LandingPageActivity landing = register("ravi", "ravi@123");
        RecyclerView punches = landing.findViewById(R.id.lvMyAttendance);
        waitUntil("today's punches", () -> punches.getChildCount() == 2);
        // 09:00:00 to 18:00:00 with no break gives 9 hours, 0 minutes and 0 seconds.
        assertEquals("9 Hrs, 0 Min, 0 Sec", text(landing, R.id.tvWorkingTime)); // no break taken: the summary still shows
        assertTrue(landing.findViewById(R.id.cardSummary).isShown());
        // The day-start punch is at position 1 of the two rows.
        assertEquals("Day Start : 09:00:00 AM", rowText(punches, 1, R.id.tvName));
        punches.getChildAt(1).findViewById(R.id.layoutContent).performClick();
        AttendanceLogDetailActivity detail = next(landing, AttendanceLogDetailActivity.class);
        assertEquals("Day Start : 09:00:00 AM", text(detail, R.id.tvBasic));
        assertEquals(detail.getString(R.string.lbl_daily_attendance), text(detail, R.id.tvTitle));
        click(detail, R.id.ivImage);
        Intent viewer = nextIntent(detail, ViewPhotoActivity.class);
        // The viewer gets a one-item list with the full server URL of the image.
        assertEquals(Collections.singletonList(serverUrl + today.get("DayStartImgName")), viewer.getStringArrayListExtra("photo"));
        assertEquals("view", viewer.getStringExtra("from"));

        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The More tab's fragment is added asynchronously, so the card can be missing until it
        // loads.
        waitUntil("more tab", () -> landing.findViewById(R.id.cardReports) != null);
        click(landing, R.id.cardReports);
        ReportsActivity reports = next(landing, ReportsActivity.class);
        click(reports, R.id.cardDailyAttendanceReport);
        InputDailyAttendanceReport input = next(reports, InputDailyAttendanceReport.class);
        click(input, R.id.tvGenerateReport);
        DailyActivityListActivity list = next(input, DailyActivityListActivity.class);
        RecyclerView days = list.findViewById(R.id.rvCustomerList);
        // One report row for the only recorded day in the default report range.
        waitUntil("the report", () -> days.getChildCount() == 1);
        days.getChildAt(0).findViewById(R.id.relMain).performClick();
        CreateAttendanceActivity log = next(list, CreateAttendanceActivity.class);
        RecyclerView logPunches = log.findViewById(R.id.rvPunchLog);
        waitUntil("the day's log", () -> logPunches.getChildCount() == 2);
        // The title combines an employee code and the employee's name.
        assertEquals("GA102 - Ravi Kumar", text(log, R.id.tvTitle));
        assertEquals("9 Hrs, 0 Min, 0 Sec", text(log, R.id.tvWorkingTime));
        assertTrue(log.findViewById(R.id.cardSummary).isShown());
        logPunches.getChildAt(1).findViewById(R.id.layoutContent).performClick();
        AttendanceLogDetailActivity logDetail = next(log, AttendanceLogDetailActivity.class);
        // The detail opened from a daily log takes the log's date as its title, not the
        // daily-attendance label used from the home list.
        assertEquals(text(log, R.id.tvDate), text(logDetail, R.id.tvTitle));
    }

    @Test
    public void aFixWithoutAnAddressOrAFailedSettingsCallLeavesTheButtonsUsable() throws Exception {
        // Today already has a day start, so break start is the next punch offered.
        day("102", 0, "09:00:00", "");
        // A location fix for which no address is found, so the punch cannot be saved.
        fix(15.0, 68.0); // at sea, far from every place
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("break start", () -> landing.findViewById(R.id.tvBreakStart).isShown());
        click(landing, R.id.tvBreakStart);
        answerDialog(true);
        // Waits until the buttons are clickable again, then checks that no loader remains and no
        // punch reached the server.
        waitUntil("the buttons back", () -> landing.findViewById(R.id.tvBreakStart).isClickable());
        assertFalse(loaderShowing());
        assertTrue(((List<?>) day("102", 0, null, null).get("Punches")).isEmpty());

        // Removing the settings from the seed makes the settings call fail; day end must then show
        // the refusal toast and stay clickable.
        server.state().seed.remove("attendanceSettings");
        click(landing, R.id.tvDayEnd);
        answerDialog(true);
        waitUntil("the refusal", () -> "No attendance settings".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(landing.findViewById(R.id.tvDayEnd).isClickable());
    }

    // ------------------------------------------------------------------ helpers

    /** The photo dialog (dialog_export with its image) the app shows before day start and day end. */
    private static Dialog photoDialog() {
        // A one-element array because the lambda cannot assign a local variable; it carries out
        // the dialog that the condition found.
        final Dialog[] found = new Dialog[1];
        // Polls until a dialog is found whose image area is visible, which separates the photo
        // dialog from a plain confirmation dialog.
        waitUntil("the photo dialog", () -> (found[0] = confirmation()) != null && found[0].findViewById(R.id.layoutImage).isShown());
        return found[0];
    }

    /** Taps the photo, and the camera writes a picture where the app asked and returns. */
    private static void takePhoto(Activity activity, Dialog photo) throws IOException {
        // Tapping the image makes the app start the camera for a result; the shadow records that
        // intent instead of running it.
        photo.findViewById(R.id.ivImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A solid 800 by 600 bitmap is enough for the app to compress and upload a real JPEG.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The app passes a FileProvider URI whose first segment is external_files. The rest of its
        // path is resolved under the external files directory; for example,
        // /external_files/a/b.jpg becomes a/b.jpg there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("external_files", output.getPathSegments().get(0));
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), output.getPath().substring("/external_files/".length())))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT returns; the app reads
        // the file it asked for.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Today's attendance row of the app's database. */
    private static Map<String, String> local() {
        // Reads employee 102's attendance rows and returns the first; it throws if none exists.
        return ZipConnect.mDBAdapter.read("SELECT * FROM DailyAttendanceTrans WHERE EmpId='102'").getmRow().get(0);
    }

    private static boolean isJpeg(String url) throws IOException {
        // Reads the first two bytes; a short-circuit means a first byte other than 0xFF stops the
        // check, and an empty stream yields -1 and false.
        try (InputStream in = new URL(url).openStream()) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    private static boolean loaderShowing() {
        // Any shown dialog without a submit view counts as the loader, so the photo dialog, which
        // has tvSubmit, never does.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.tvSubmit) == null) return true;
        return false;
    }

    /** Taps a row of a list that listens to touches (RecyclerTouchListener). */
    private static void tap(RecyclerView list, int position) {
        // getChildAt indexes the views on screen, so position matches the adapter position only
        // while the list is not scrolled.
        View row = list.getChildAt(position);
        // Down and up at the same point, ten pixels inside the row, 50 ms apart, so the gesture
        // reads as a single tap rather than a long press or scroll; row coordinates are relative
        // to the list, as dispatchTouchEvent expects.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10, 0));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Idling first lets pending binds and layouts finish; a position not on screen makes
        // getChildAt return null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String date(int daysAgo, String pattern) {
        // Counts back from now with Calendar.add, so month and year boundaries are crossed
        // correctly; 0 gives today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    // The server state as the app's earlier use (or another area's) would have left it; its members are package-private.

    /** The attendance record of a day some days ago, with its day start and end when given. */
    private Map<String, Object> day(String empId, int daysAgo, String start, String end) throws Exception {
        // Dates are keyed as yyyy-MM-dd. A null start or end leaves that field as it is, while an
        // empty string sets it empty, which the tests use for a missing day end.
        Map<String, Object> day = server.state().day(empId, date(daysAgo, "yyyy-MM-dd"));
        if (start != null) day.put("DayStartTime", start);
        if (end != null) day.put("DayEndTime", end);
        return day;
    }

    private void submit(String docType, String empId, String status) throws Exception {
        // Submits with an empty field map; only type, employee and status vary between tests.
        server.state().submit(docType, empId, new HashMap<String, Object>(), status);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> employee(String empId) {
        // Linear search over the seeded employees; returns null when none has the ID.
        for (Map<String, Object> employee : (List<Map<String, Object>>) server.state().seed.get("employees"))
            if (empId.equals(employee.get("EmpId"))) return employee;
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> menu(String role) {
        // Returns the seed's own Home list for the role, not a copy, so edits change what the
        // server serves.
        return (List<Map<String, Object>>) ((Map<String, Map<String, Object>>) server.state().seed.get("menus")).get(role).get("Home");
    }

}
