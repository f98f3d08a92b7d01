/*
 * Robolectric tests of the attendance features: check-ins with photo and address, team day start
 * by list and by scanned badge, the My Team list, and the daily attendance report. Each test logs
 * in through inherited helpers and drives the activities. It polls with waitUntil while replies
 * arrive, then checks what the server recorded through server.state(). The @Before step clears
 * statics and provider caches that an earlier test's app left in the shared JVM, and it grants the
 * location, camera and storage permissions up front. The helpers below supply what a device would:
 * camera output, scanner results, date picks, and check-ins posted straight to the server.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.BarcodeScannerActivity;
import com.gartetro.zipconnectcardfinal.activities.CheckInsActivity;
import com.gartetro.zipconnectcardfinal.activities.DailyActivityListActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeListActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.InputDailyAttendanceReport;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCheckInListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTeamActivity;
import com.gartetro.zipconnectcardfinal.activities.ReportsActivity;
import com.gartetro.zipconnectcardfinal.activities.TeamAttendanceEmployeeListActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewPhotoActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import zipserver.State;

/** Check-ins, team and barcode attendance, my team and the daily attendance report. */
public class TeamTest extends AppTest {

    /**
     * Runs before every test, because each test builds a fresh application while static fields
     * persist across tests in the same JVM.
     */
    @Before
    public void freshApp() throws Exception {
        // Statics an earlier test's app would leave: the caches of check-in types and reportees,
        // FileProvider's roots (in that app's folders).
        LandingPageActivity.mCheckInTypeList = new ArrayList<>();
        // A null list makes the next screen that needs reportees load them again instead of
        // reusing an earlier test's list.
        LandingPageActivity.employeeList = null;
        // FileProvider keeps its resolved roots in a private static map. Once that map is cleared,
        // the roots are rebuilt against the current app's folders, so camera output URIs point to
        // files this test can write.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aCheckInNeedsATypeAndIsPostedWithItsRemarksPhotoAndAddress() throws Exception {
        // The app needs some activity that resolves ACTION_IMAGE_CAPTURE before it can start a
        // camera, and this entry gives the capture intent that target.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddCheckIn);
        CheckInsActivity checkIn = next(landing, CheckInsActivity.class);
        Spinner types = checkIn.findViewById(R.id.spnCheckInType);
        // The spinner is filled from a reply, so a count of 5 marks the check-in types as loaded.
        waitUntil("the check-in types", () -> types.getCount() == 5);
        // Idling lets work posted to the main thread settle before the first submit.
        shadowOf(Looper.getMainLooper()).idle();
        // With no type chosen, submit is refused with a toast before anything is sent.
        click(checkIn, R.id.relSubmit);
        assertEquals(checkIn.getString(R.string.lbl_please_select_check_in_type), ShadowToast.getTextOfLatestToast());

        // Index 2 is the type later posted as "Dealer Meeting".
        types.setSelection(2);
        type(checkIn, R.id.edtRemarks, "Seed order for the rabi season");
        click(checkIn, R.id.ivPhoto);
        takePhoto(checkIn);
        RecyclerView photos = checkIn.findViewById(R.id.rvPhoto);
        waitUntil("the photo", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        // Offline, the check-in waits with its button ready for another try.
        ConnectivityManager network = (ConnectivityManager) checkIn.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app report no internet.
        shadowOf(network).setActiveNetworkInfo(null);
        click(checkIn, R.id.relSubmit);
        waitUntil("offline", () -> checkIn.getString(R.string.lbl_no_internet).equals(ShadowToast.getTextOfLatestToast()));
        // The failed attempt must leave submit clickable, or the retry below could not be made.
        assertTrue(checkIn.findViewById(R.id.relSubmit).isClickable());
        shadowOf(network).setActiveNetworkInfo(online);
        click(checkIn, R.id.relSubmit);
        waitUntil("check-in sent", checkIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(checkIn).getResultCode());
        assertEquals("Checked in successfully", ShadowToast.getTextOfLatestToast());

        // essParts maps a part name to a function of the employee id that returns what was posted
        // for that employee, and index 0 is this test's only check-in.
        Map<String, Object> posted = server.state().essParts.get("MyCheckIn").apply("102").get(0);
        assertEquals("Dealer Meeting", posted.get("CheckInTypeName"));
        assertEquals("Seed order for the rabi season", posted.get("Note"));
        assertEquals(ADDRESS, posted.get("Location"));
        // The coordinate is a double, so it is compared with a tolerance of 1e-6.
        assertEquals(18.5204, (Double) posted.get("Latitude"), 1e-6);
        assertEquals(1, posted.get("AttachmentCount"));
    }

    @Test
    public void aCheckInWithoutAnAddressIsNotSent() {
        // fix sets the device location, and here the address lookup finds nothing.
        fix(15.0, 68.0); // at sea, far from every place
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddCheckIn);
        CheckInsActivity checkIn = next(landing, CheckInsActivity.class);
        Spinner types = checkIn.findViewById(R.id.spnCheckInType);
        waitUntil("the check-in types", () -> types.getCount() == 5);
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(checkIn, R.id.relSubmit);
        // The lookup is over once submit is clickable again and the latest dialog exists but is no
        // longer shown. Waiting on only one of these conditions could check too early.
        waitUntil("the address lookup", () -> checkIn.findViewById(R.id.relSubmit).isClickable() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(checkIn.isFinishing());
        assertTrue(server.state().essParts.get("MyCheckIn").apply("102").isEmpty());
    }

    @Test
    public void myCheckInsAndMyTeamsOpenWithTheirAddressMapAndPhotos() throws Exception {
        // The JPEG is made once and kept, so the downloaded copy can be compared byte for byte.
        byte[] photo = jpeg();
        // Two check-ins are posted straight to the server: employee 101 with type 1 and the photo,
        // and employee 102 with type 2 and no photo.
        checkIn("101", "1", "Met the dealer at Hadapsar", photo);
        checkIn("102", "2", "Demo plot visit", null);
        LandingPageActivity landing = hrConnect("anita");
        click(landing, R.id.cardCheckIn);
        MyCheckInListActivity list = next(landing, MyCheckInListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        waitUntil("my check-ins", () -> noLoader() && "Customer Visit".equals(rowText(rows, R.id.tvTitle)));
        // The viewer's own list hides the employee line, unlike the team list further down.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tvMain).getVisibility());

        rows.getChildAt(0).findViewById(R.id.ivLocation).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        // The map intent uses the check-in's coordinates both as the centre and as the query.
        assertEquals(Uri.parse("geo:18.5204,73.8567?q=18.5204,73.8567"), map.getData());

        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        CheckInsActivity view = next(list, CheckInsActivity.class);
        // The "from" extra of "view" opens the check-in screen read-only, as the later checks
        // confirm.
        assertEquals("view", view.getIntent().getStringExtra("from"));
        // Advancing the main looper clock by a second lets delayed tasks posted by the screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView photos = view.findViewById(R.id.rvPhoto);
        // The photo and the address arrive separately, so both are awaited together.
        waitUntil("the photo and address", () -> photos.getChildCount() == 1
                && ADDRESS.equals(((TextView) view.findViewById(R.id.tvLocation)).getText().toString()));
        waitForReplies();
        assertEquals(View.GONE, view.findViewById(R.id.relSubmit).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutInLocation).getVisibility());
        assertEquals(1, markers(view).size());
        assertFalse(((Spinner) view.findViewById(R.id.spnCheckInType)).isEnabled());
        photos.getChildAt(0).findViewById(R.id.layoutContent).performClick();
        Intent viewer = nextIntent(view, ViewPhotoActivity.class);
        ArrayList<String> urls = viewer.getStringArrayListExtra("photo");
        // The viewer receives URLs, and reading the first one in full must return exactly the
        // uploaded bytes.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            assertTrue(Arrays.equals(photo, in.readAllBytes()));
        }

        Spinner whose = list.findViewById(R.id.spnLeaveType);
        // Index 1 switches to the team's check-ins, where each row names the employee by code and
        // name.
        whose.setSelection(1);
        waitUntil("my team's check-ins", () -> noLoader() && "GA102 - Ravi Kumar".equals(rowText(rows, R.id.tvMain)));
        assertEquals("Dealer Meeting", rowText(rows, R.id.tvTitle));

        // A start date after the end date is refused; the list shown stays the one picked.
        whose.setSelection(0);
        waitUntil("my check-ins again", () -> noLoader() && "Customer Visit".equals(rowText(rows, R.id.tvTitle)));
        click(list, R.id.tvfromdateValue);
        // Calendar months start at zero, so 11 is December, and 31 December of next year as a
        // start date lies after the end date.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 11, 31);
        assertEquals(list.getString(R.string.msg_please_select_valid_start_date), ShadowToast.getTextOfLatestToast());
        // The refusal is followed by a reload, which must end with the same list and heading as
        // before.
        waitUntil("the reload", TeamTest::noLoader);
        assertEquals("Customer Visit", rowText(rows, R.id.tvTitle));
        assertEquals(list.getString(R.string.lbl_my_check_ins), ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void teamAttendanceMarksTheTickedEligibleMembers() throws Exception {
        LandingPageActivity landing = hrConnect("anita");
        click(landing, R.id.tvTeamDayStart);
        TeamAttendanceEmployeeListActivity team = waitForNext(landing, TeamAttendanceEmployeeListActivity.class);
        RecyclerView members = team.findViewById(R.id.rvCustomerList);
        // The team loads asynchronously, and two child rows mean both members are shown.
        waitUntil("the team", () -> members.getChildCount() == 2);
        assertEquals(team.getString(R.string.lbl_day_start), ((TextView) team.findViewById(R.id.tvSubmit)).getText().toString());
        click(team, R.id.tvSubmit);
        assertEquals(team.getString(R.string.lbl_please_select_employee), ShadowToast.getTextOfLatestToast());

        ((CheckBox) members.getChildAt(0).findViewById(R.id.cbSelected)).setChecked(true);
        // The ticked member stays selected even when the search hides that row, so the selection
        // is kept apart from the filtered rows.
        type(team, R.id.edtSearchCustomer, "Meena"); // the ticked Ravi is hidden by the search, and still sent
        waitUntil("the search", () -> members.getChildCount() == 1);
        click(team, R.id.tvSubmit);
        answerDialog(true);
        waitUntil("day start sent", team::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(team).getResultCode());
        assertEquals("Day started for Ravi Kumar", ShadowToast.getTextOfLatestToast());
        // today reads the server's record for employee 102 on the current date, and a non-empty
        // DayStartTime together with the device address shows the mark was made.
        Map<String, Object> ravi = today("102");
        assertFalse(((String) ravi.get("DayStartTime")).isEmpty());
        assertEquals(ADDRESS, ravi.get("DayStartLocation"));
        // The unticked member keeps an empty DayStartTime, so only ticked members are sent.
        assertEquals("", today("103").get("DayStartTime"));

        // Only Ravi, whose day has started, may now start a break.
        click(landing, R.id.tvTeamBreakStart);
        // The break-start list offers only members whose day has started, so one row remains.
        TeamAttendanceEmployeeListActivity breaks = waitForNext(landing, TeamAttendanceEmployeeListActivity.class);
        RecyclerView started = breaks.findViewById(R.id.rvCustomerList);
        waitUntil("the team on duty", () -> started.getChildCount() == 1);
        assertEquals("GA102 - Ravi Kumar", ((TextView) started.getChildAt(0).findViewById(R.id.tvCompanyName)).getText().toString());
    }

    @Test
    public void aScannedBadgeOfTheTeamIsConfirmedAndMarked() throws Exception {
        LandingPageActivity landing = hrConnect("anita");
        click(landing, R.id.cardBarcodeAttendance);
        BarcodeScannerActivity scanner = waitForNext(landing, BarcodeScannerActivity.class);
        // handleResult is called directly with a built scan, and GA100 matches no team member, so
        // a refusal toast follows.
        scanner.handleResult(scan("GA100"));
        waitUntil("the refusal", () -> "No team member has the employee code GA100".equals(ShadowToast.getTextOfLatestToast()));

        // Surrounding spaces do not stop the match, so this scan finds GA103.
        scanner.handleResult(scan(" GA103 "));
        waitUntil("the confirmation", () -> confirmation() != null);
        String message = ((TextView) confirmation().findViewById(R.id.tvMsg)).getText().toString();
        // The message is checked only up to today's date, formatted with the app's own date
        // format, so anything after the date is ignored.
        assertTrue(message, message.startsWith("Below Employee has been found for Day Start Activity:\nEmp : GA103 - Meena Iyer\nDate : "
                + ZipConnect.sdf_date.format(new Date())));
        answerDialog(true);
        waitUntil("day start sent", () -> "Day started for Meena Iyer".equals(ShadowToast.getTextOfLatestToast()));
        // The scanner stays open after marking, ready for the next badge.
        assertFalse(scanner.isFinishing());
        Map<String, Object> meena = today("103");
        assertFalse(((String) meena.get("DayStartTime")).isEmpty());
        assertEquals(ADDRESS, meena.get("DayStartLocation"));

        // Scanned again, the badge is for day end.
        scanner.handleResult(scan("GA103"));
        // A badge whose day has already started is offered for day end on the next scan.
        waitUntil("the day end confirmation", () -> confirmation() != null
                && ((TextView) confirmation().findViewById(R.id.tvMsg)).getText().toString().contains("Day End Activity"));
    }

    @Test
    public void myTeamListsTheTeamOrEntireTeamAndCallsMailsOrOpensAMember() {
        LandingPageActivity landing = register("vikram", "vikram@123");
        // The My Team card can appear after login, so its view-all link is awaited until shown.
        waitUntil("the my team card", () -> landing.findViewById(R.id.tvViewAllMyTeam).isShown());
        click(landing, R.id.tvViewAllMyTeam);
        MyTeamActivity team = next(landing, MyTeamActivity.class);
        ListView rows = team.findViewById(R.id.lvSwipe);
        // Each load (the screen's and the spinner's) rebuilds the list: wait for all replies.
        waitUntil("my team", () -> noLoader() && rows.getCount() == 1 && "Anita Sharma".equals(rowText(rows, 0)));

        ((Spinner) team.findViewById(R.id.spnFilter)).setSelection(1);
        // Filter index 1 widens the list to the entire team of three.
        waitUntil("the entire team", () -> noLoader() && rows.getCount() == 3);
        type(team, R.id.edtSearch, "field");
        waitUntil("the field officers", () -> rows.getCount() == 2 && "Ravi Kumar".equals(rowText(rows, 1)));
        rows.getChildAt(1).findViewById(R.id.relFirst).performClick();
        // relFirst starts a dial intent with the member's phone number.
        assertEquals(Uri.parse("tel:9800000102"), shadowOf(team).getNextStartedActivity().getData());
        rows.getChildAt(1).findViewById(R.id.relSecond).performClick();
        // relSecond starts a chooser, and the mail intent sits in its EXTRA_INTENT with the
        // member's address.
        Intent mail = shadowOf(team).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:ravi.kumar@gartetro.example"), mail.getData());
        // An item click opens that member's profile with employeeId 102 and from set to "other".
        shadowOf(rows).performItemClick(1);
        Intent profile = nextIntent(team, EmployeeProfileActivity.class);
        assertEquals("102", profile.getStringExtra("employeeId"));
        assertEquals("other", profile.getStringExtra("from"));
    }

    @Test
    public void theDailyAttendanceReportListsTheChosenEmployeesDays() {
        LandingPageActivity landing = register("anita", "anita@123");
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The fourth tab (index 3) shows its cards after selection, so the reports card is awaited
        // before the click.
        waitUntil("more tab", () -> landing.findViewById(R.id.cardReports) != null);
        click(landing, R.id.cardReports);
        ReportsActivity reports = next(landing, ReportsActivity.class);
        click(reports, R.id.cardDailyAttendanceReport);
        InputDailyAttendanceReport input = next(reports, InputDailyAttendanceReport.class);
        assertEquals("Daily Attendance Report", text(input, R.id.tvTitle));
        // The reportee list is a static filled by a reply, and the employee picker below reads it.
        waitUntil("the reportees", () -> LandingPageActivity.employeeList != null);

        click(input, R.id.iBtnSearchEmployee);
        // The picker is started for a result, and its intent is kept so the result can be passed
        // back by hand.
        Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
        EmployeeListActivity employees = next(input, EmployeeListActivity.class);
        RecyclerView names = employees.findViewById(R.id.rvCustomerList);
        assertEquals(2, names.getChildCount());
        ((CheckBox) names.getChildAt(0).findViewById(R.id.cbSelected)).setChecked(true);
        // As with day start, the row that was ticked and then hidden by the search stays chosen,
        // so two employees come back.
        type(employees, R.id.edtSearchCustomer, "Meena"); // the ticked Ravi is hidden by the search, and still chosen
        waitUntil("the search", () -> names.getChildCount() == 1);
        ((CheckBox) names.getChildAt(0).findViewById(R.id.cbSelected)).setChecked(true);
        click(employees, R.id.iBtnAdd);
        // The result carries no data intent, yet both chosen names appear as checkboxes on the
        // input screen.
        shadowOf(input).receiveResult(pick, shadowOf(employees).getResultCode(), null);
        ViewGroup chosen = (ViewGroup) ((ViewGroup) input.findViewById(R.id.layoutSelectedEmployee)).getChildAt(0);
        assertEquals("Ravi Kumar", ((CheckBox) chosen.getChildAt(0)).getText().toString());
        assertEquals("Meena Iyer", ((CheckBox) chosen.getChildAt(1)).getText().toString());

        // The start of November 2026, which the seed's attendance history covers; to before from is refused.
        click(input, R.id.tvFromDateValue);
        // Months start at zero: 10 is November and 9 is October, so an end date of 30 October lies
        // before the start and Generate is refused.
        pickDate(2026, 10, 1);
        click(input, R.id.tvToDateValue);
        pickDate(2026, 9, 30);
        click(input, R.id.tvGenerateReport);
        assertEquals(input.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());
        click(input, R.id.tvToDateValue);
        // Moving the end date to 5 November makes the range valid.
        pickDate(2026, 10, 5);
        click(input, R.id.tvGenerateReport);
        DailyActivityListActivity report = next(input, DailyActivityListActivity.class);
        RecyclerView days = report.findViewById(R.id.rvCustomerList);
        waitUntil("the report", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 3);
        View first = days.getChildAt(0);
        assertEquals("GA102 - Ravi Kumar", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("02 Nov 2026 : Monday", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
        // Times are shown as hours, minutes and seconds: here 8 h 35 min worked and 30 min of
        // break.
        assertEquals("8 Hrs, 35 Min, 0 Sec", ((TextView) first.findViewById(R.id.tvWorkingTime)).getText().toString());
        assertEquals("0 Hrs, 30 Min, 0 Sec", ((TextView) first.findViewById(R.id.tvBreakTime)).getText().toString());
        // The second day has no break, so its break-time layout is hidden.
        assertEquals(View.GONE, days.getChildAt(1).findViewById(R.id.layoutBreakTime).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Writes a picture where the camera was asked to put it and hands the camera's result back. */
    private static void takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output URI's path starts with "/external_files/", and the rest is the path under the
        // app's external files folder, so "/external_files/a.jpg" maps to "<external files
        // dir>/a.jpg".
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null),
                output.getPath().substring("/external_files/".length())))) {
            // A real JPEG is written there, so the app reads and uploads an image just as a camera
            // would leave it.
            out.write(jpeg());
        }
        // RESULT_OK with no data is how the camera's reply is handed back once the picture sits at
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Builds an 800 by 600 solid green bitmap and compresses it to JPEG at quality 90.
     */
    private static byte[] jpeg() {
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A check-in of the employee posted now at the test's fix, as the app posts it. */
    private void checkIn(String empId, String typeId, String note, byte[] photo) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Names and values alternate: each even index holds a form field name and the next index
        // holds its value, so the array length must stay even.
        String[] fields = {"EnterpriseId", "GARTETRO", "TenantId", "", "EmpId", empId, "CheckInDate", ZipConnect.sdf_date_time_check_in.format(new Date()),
                "Latitude", "18.5204", "Longitude", "73.8567", "Note", note, "CreatedBy", "", "Type", "checkin",
                "Location", "Hadapsar, Pune", "CheckInTypeID", typeId};
        for (int i = 0; i < fields.length; i += 2) body.addFormDataPart(fields[i], fields[i + 1]);
        // The photo goes in as a file part named photo.jpg with an empty field name, and without a
        // photo the body holds only text parts.
        if (photo != null) body.addFormDataPart("", "photo.jpg", RequestBody.create(MediaType.parse("image/*"), photo));
        // The call runs synchronously on the test thread and the response is closed unread, so the
        // tests check the outcome through the app's screens.
        new OkHttpClient().newCall(new Request.Builder().url(serverUrl + "ZipConnect/API/ZipCheckInMaster/InsertCheckInData")
                .post(body.build()).build()).execute().close();
    }

    private static Result scan(String code) {
        // Wraps the code in the zbar Result type that handleResult takes, with only its contents
        // set.
        Result result = new Result();
        result.setContents(code);
        return result;
    }

    /** Picks the date in the date picker on screen. */
    private static void pickDate(int year, int month, int day) {
        // The latest dialog is taken, so the date field must have been clicked just before this
        // call.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener, and any reload it posts, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean noLoader() {
        // Any showing dialog counts as a loader, so an open confirmation also keeps this false.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
        return true;
    }

    private static String rowText(RecyclerView rows, int id) {
        // Reads the view with the given id from the first row, and returns null while the list is
        // empty so a waitUntil condition stays false instead of throwing.
        return rows.getChildCount() == 0 ? null : ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static String rowText(ListView rows, int position) {
        // Reads tvMain of the row at position, and returns null until the list has laid out that
        // many rows.
        return rows.getChildCount() <= position ? null : ((TextView) rows.getChildAt(position).findViewById(R.id.tvMain)).getText().toString();
    }

    /** Today's attendance record of the employee on the server (State.day is package-private). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> today(String empId) throws Exception {
        // The method is looked up by its two String parameters, the employee id and the date.
        Method day = State.class.getDeclaredMethod("day", String.class, String.class);
        day.setAccessible(true);
        // The date is passed as LocalDate's ISO text, for example "2026-11-02".
        return (Map<String, Object>) day.invoke(server.state(), empId, LocalDate.now().toString());
    }

    /** The markers the screen put on its map (the map stand-in keeps them). */
    private static List<?> markers(Activity activity) throws Exception {
        // The activity's mMapInTime field holds the map object, and that object's own markers
        // field holds the list returned.
        Field mapField = activity.getClass().getDeclaredField("mMapInTime");
        mapField.setAccessible(true);
        Object map = mapField.get(activity);
        Field markers = map.getClass().getDeclaredField("markers");
        markers.setAccessible(true);
        return (List<?>) markers.get(map);
    }
}
