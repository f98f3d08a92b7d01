/*
 * Robolectric tests that work the claim screens through their own views and check what the local
 * test server ends up storing. A test opens the create screen from the landing page and fills
 * expense lines with spinners, text fields and date picker dialogs. It attaches a bill photo by
 * answering the camera or gallery request with a JPEG it writes itself, then saves or submits and
 * reads the stored claim documents by reflection. The setup method and the landing field are state
 * shared across a test: the setup registers a camera and clears the FileProvider cache, and
 * openCreate sets landing, which tests read later. Screens that the app starts for a result are
 * built by hand from the recorded intent, and their result code is handed back with receiveResult.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.zipconnectcardfinal.activities.ClaimRequestDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.MyClaimListActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewClaimRequestDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewPhotoActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.TransClaimRequestDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zipserver.State;
import zipserver.ZipConnectServer;

/** Claims: create with expense lines and bill photos, my claims (view, edit, delete), a day's punch times. */
public class ClaimTest extends AppTest {

    /**
     * The Robolectric application, used to grant runtime permissions and to reach its shadow
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aPhoneWithACamera() throws Exception {
        // Camera and storage are granted up front, so the attach-bill flow never stops at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's package manager resolves no intent on its own, so without this entry no
        // activity answers ACTION_IMAGE_CAPTURE. Robolectric only records started activities and
        // never launches them, so any package and class name will do here.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The cache is cleared before each test as well as after it. Roots cached by a test of
        // another class that has no such @After are then dropped too.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots (in one test's folders) in a static: no test may get another's. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of androidx FileProvider, reached by reflection. If the
        // library renames it, getDeclaredField throws NoSuchFieldException and setup fails for
        // every test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void aTravelClaimWithTheBillPhotoIsSubmittedToTheManager() throws Exception {
        CreateClaimRequestActivity create = openCreate("ravi");
        // Travel needs more than the amount and bill number. The next two checks confirm the
        // arrival date/time block is shown and the kilometre block is hidden for it.
        select(create, R.id.spnExpenseType, 1); // Travel (Bus / Train): bill, dates and times, places, purpose
        assertEquals(View.VISIBLE, create.findViewById(R.id.layoutArrivalDateTime).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.layoutKMReading).getVisibility());
        type(create, R.id.edtClaimAmount, "640");
        type(create, R.id.edtBillNo, "PNR 4521");
        select(create, R.id.spnPurpose, 2);
        // Months count from 0, so 10 is November: both dates are 2 November 2026. Picking them
        // fills the times from that day's punches, which are checked on the stored line below.
        pickDate(create, R.id.tvDepartureDateValue, 2026, 10, 2);
        pickDate(create, R.id.tvArrivalDateValue, 2026, 10, 2);
        type(create, R.id.edtFromPlace, "Pune");
        type(create, R.id.edtToPlace, "Mumbai");

        // Generating before any bill is attached must be refused with the upload-bill toast.
        click(create, R.id.tvGenerateReport);
        assertEquals(create.getString(R.string.lbl_please_upload_bill_image), ShadowToast.getTextOfLatestToast());

        // ivAttachBill opens the "Add Photo!" list, "Take Photo" starts the capture intent, and
        // takePhoto writes a JPEG to the intent's EXTRA_OUTPUT path before returning RESULT_OK.
        click(create, R.id.ivAttachBill);
        choosePhoto("Take Photo");
        takePhoto(create);
        // ivCancel appears only once the upload has finished, so generating before that would
        // still see no bill.
        waitUntil("the bill uploaded", () -> create.findViewById(R.id.ivCancel).getVisibility() == View.VISIBLE);
        click(create, R.id.tvGenerateReport);
        // edtClaimTitle exists only on the claim detail tab, so its appearance marks the switch
        // from the basic detail tab.
        waitUntil("the claim detail tab", () -> create.findViewById(R.id.edtClaimTitle) != null);
        // In a line row, tvDateTime holds the expense type name, not a date.
        assertEquals("Travel (Bus / Train)", text(create, R.id.tvDateTime));
        assertEquals("640.00", text(create, R.id.tvTotalAmountValue));
        type(create, R.id.edtClaimTitle, "Mumbai dealer meet");
        click(create, R.id.tvSaveAndContinue);
        // Submitting finishes the create screen, so isFinishing is the signal that the server call
        // has returned.
        waitUntil("the claim submitted", create::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // claims returns the newest document first. Ravi's claims are stored under EmpId 102, and
        // the first entry is the one just submitted.
        Map<String, Object> claim = claims("102").get(0);
        // "05" is the submitted status, which the list later shows as "Pending for Approval". "00"
        // is a draft.
        assertEquals("05", claim.get("Status"));
        assertEquals("101", claim.get("ApproverEmpId"));
        Map<String, Object> line = line(claim, 0);
        assertEquals("1", line.get("ClaimTypeID"));
        assertEquals("Dealer meeting", line.get("PurposeName"));
        // The times were never typed: they come from the punches for 2 November, a departure at
        // 09:05 and an arrival at 18:10.
        assertEquals("09:05", line.get("DepartureTime"));
        assertEquals("18:10", line.get("ArrivalTime"));
        // The stored Ath_Path is relative to the server root. isJpeg fetches it and checks the
        // JPEG start bytes.
        assertTrue(isJpeg(serverUrl + line.get("Ath_Path")));
    }

    @Test
    public void linesAreAddedEditedAndRemovedAndTheDraftIsSaved() throws Exception {
        CreateClaimRequestActivity create = openCreate("meena");
        // Forty days back is beyond the 30-day limit, so generating is refused with the toast
        // below.
        pickDate(create, R.id.tvClaimDateValue, daysAgo(40));
        click(create, R.id.tvGenerateReport);
        assertEquals("Max 30.0 days allowed in past\nPlease select valid claim date", ShadowToast.getTextOfLatestToast());

        pickDate(create, R.id.tvClaimDateValue, daysAgo(5));
        addFood(create, "350", "B-77");
        click(create, R.id.ivAttachBill);
        // "Choose From Library" starts a gallery request, answered here with a file Uri to a JPEG
        // written into the cache directory.
        choosePhoto("Choose From Library");
        ShadowActivity.IntentForResult gallery = shadowOf(create).getNextStartedActivityForResult();
        File picked = new File(create.getCacheDir(), "receipt.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil("the bill uploaded", () -> create.findViewById(R.id.ivCancel).getVisibility() == View.VISIBLE);
        click(create, R.id.tvGenerateReport);
        // rows returns -1 until the detail tab's list is visible with an adapter. Waiting for 1
        // therefore cannot match an empty list shown before the tab switch.
        waitUntil("the claim detail tab", () -> rows(create) == 1);
        ((TabLayout) create.findViewById(R.id.tabLayout)).getTabAt(0).select();
        waitUntil("the basic detail tab", () -> create.findViewById(R.id.spnExpenseType) != null);
        addFood(create, "120", "B-78");
        click(create, R.id.tvGenerateReport);
        waitUntil("two lines", () -> rows(create) == 2);
        // Worked total: 350 + 120 = 470, shown with two decimals.
        assertEquals("470.00", text(create, R.id.tvTotalAmountValue));

        // Editing a line starts TransClaimRequestDetailActivity for a result. The test builds it
        // from the recorded intent and later feeds its result code back to the create screen.
        row(create, 0).findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(create).getNextStartedActivityForResult();
        TransClaimRequestDetailActivity trans = Robolectric.buildActivity(TransClaimRequestDetailActivity.class, edit.intent).setup().get();
        // addFood picks position 3 (Food), so the edit screen is ready once its spinner has
        // restored that position.
        waitUntil("the line's expense type", () -> ((Spinner) trans.findViewById(R.id.spnExpenseType)).getSelectedItemPosition() == 3);
        assertEquals("B-77", text(trans, R.id.edtBillNo));
        type(trans, R.id.edtClaimAmount, "300");
        click(trans, R.id.tvGenerateReport);
        waitUntil("the line saved", trans::isFinishing);
        shadowOf(create).receiveResult(edit.intent, shadowOf(trans).getResultCode(), null);
        // 300 replaces 350, so the total is 300 + 120 = 420.
        waitUntil("the new total", () -> "420.00".equals(text(create, R.id.tvTotalAmountValue)));

        // Row 1 is the 120 line. Removing it, after confirming the dialog, leaves only the 300
        // line.
        row(create, 1).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("one line", () -> rows(create) == 1);
        type(create, R.id.edtClaimTitle, "Team lunch");
        // tvSave keeps the claim as a draft instead of submitting it, hence status "00" below.
        click(create, R.id.tvSave);
        waitUntil("the draft saved", create::isFinishing);

        Map<String, Object> claim = claims("103").get(0);
        assertEquals("00", claim.get("Status"));
        // The stored total is the remaining line's 300, written as a decimal.
        assertEquals("300.0", claim.get("TotBillAmount"));
        assertEquals(1, ((List<?>) claim.get("Lines")).size());
        assertEquals("300", line(claim, 0).get("BillAmount"));
        assertTrue(isJpeg(serverUrl + line(claim, 0).get("Ath_Path")));
        // The claim date is stored as dd/MM/yyyy, compared against the date five days back from
        // now.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(daysAgo(5).getTime()), line(claim, 0).get("ClaimDate"));
    }

    /**
     * Native graphics and a fixed 360×640 dp screen give the RecyclerViews a real size to lay
     * their rows out in, which getChildAt relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myClaimsShowEachClaimWithItsStatusLinesApprovalsAndBillPhoto() throws Exception {
        // keep stores a JPEG on the server the way an upload would and returns its path, used as
        // the first line's Ath_Path.
        String bill = keep("bill.jpg");
        // Three lines, 640 + 120 + 80 = 840, submitted with status 05. postClaim sums the amounts
        // from the JSON.
        postClaim("102", "Mumbai dealer meet", "05", "{\"ClaimTypeID\":\"1\",\"ClaimTypeName\":\"Travel (Bus / Train)\",\"BillAmount\":\"640\","
                + "\"Ath_Path\":\"" + bill + "\",\"ClaimDate\":\"2/12/2026\",\"BillNo\":\"PNR 4521\",\"DepartureTime\":\"09:05\"}",
                "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"120\"}", "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"80\"}");
        postClaim("102", "Team lunch", "00", "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"300\"}");
        // A create left with a line on it: its lines are not the claims' lines.
        CreateClaimRequestActivity create = openCreate("ravi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the counts count up
        // "(2)" counts both posted claims. The line left on the create screen below must not add a
        // third.
        assertEquals("(2)", text(landing, R.id.tvClaimCount));
        addFood(create, "99", "B-1");
        click(create, R.id.tvGenerateReport);
        waitUntil("the line added", () -> rows(create) == 1);
        // Backing out asks whether to discard. Confirming drops the unsaved line, so the list
        // shows only the server's claims.
        create.onBackPressed();
        answerDialog(true);

        MyClaimListActivity list = myClaims(landing);
        // Row 0 is the draft posted last, so the list shows newest first.
        assertEquals("Team lunch", text(claimRow(list, 0), R.id.tvTitle));
        assertEquals("Pending Submission", text(claimRow(list, 0), R.id.tvExtra));
        // Only the draft (row 0) can be edited. The submitted claim (row 1) hides edit but can
        // still be removed.
        assertEquals(View.VISIBLE, claimRow(list, 0).findViewById(R.id.ivEdit).getVisibility());
        assertEquals("Pending for Approval", text(claimRow(list, 1), R.id.tvExtra));
        // The circle shows the claim total, 840.
        assertEquals("840", text(claimRow(list, 1), R.id.tvCircle));
        assertEquals(View.GONE, claimRow(list, 1).findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.VISIBLE, claimRow(list, 1).findViewById(R.id.ivRemove).getVisibility());

        claimRow(list, 1).findViewById(R.id.llMain).performClick();
        ClaimRequestDetailActivity detail = next(list, ClaimRequestDetailActivity.class);
        waitUntil("the claim", () -> "Mumbai dealer meet".equals(text(detail, R.id.edtClaimTitle)));
        // The detail screen sums the lines to 840.00 with no tax. The save/submit bar is hidden
        // because the claim was already submitted.
        assertEquals("840.00", text(detail, R.id.tvSubTotal));
        assertEquals("0.00", text(detail, R.id.tvTotalTax));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutSaveSubmit).getVisibility());
        View approval = ((RecyclerView) detail.findViewById(R.id.rvApprovalDetail)).getChildAt(0);
        assertEquals("Anita Sharma - Stage : 1", text(approval, R.id.tvCurrent));
        assertEquals("Pending for Approval", text(approval, R.id.tvRevised));
        // One row for each of the three posted lines. Row 0 is the travel line, which is opened
        // next.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rvItem)).getChildCount());
        View line = ((RecyclerView) detail.findViewById(R.id.rvItem)).getChildAt(0);
        assertEquals("Travel (Bus / Train)", text(line, R.id.tvDateTime));

        line.findViewById(R.id.relContent).performClick();
        ViewClaimRequestDetailActivity view = next(detail, ViewClaimRequestDetailActivity.class);
        assertEquals("640", text(view, R.id.edtClaimAmount));
        assertEquals("PNR 4521", text(view, R.id.edtBillNo));
        // The stored 24-hour "09:05" is shown in 12-hour form.
        assertEquals("09:05 AM", text(view, R.id.tvDepartureTimeValue));
        click(view, R.id.ivAttachBill);
        ViewPhotoActivity photo = next(view, ViewPhotoActivity.class);
        ViewPager pager = photo.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // The photo screen receives the full server URL of the one stored bill.
        assertEquals(serverUrl + bill, photo.getIntent().getStringArrayListExtra("photo").get(0));
    }

    @Test
    public void aDraftIsEditedAndSubmittedAndASubmittedClaimDeleted() throws Exception {
        postClaim("102", "Cab to airport", "05", "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"80\"}");
        postClaim("102", "Team lunch", "00", "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"300\"}");
        // The draft was posted last, so it is claims' entry 0. Its Id is kept to prove that
        // submitting updates it rather than adding a claim.
        String draft = (String) claims("102").get(0).get("Id");
        MyClaimListActivity list = myClaims(hrConnect("ravi"));

        claimRow(list, 0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        ClaimRequestDetailActivity detail = Robolectric.buildActivity(ClaimRequestDetailActivity.class, edit.intent).setup().get();
        waitUntil("the draft", () -> "Team lunch".equals(text(detail, R.id.edtClaimTitle)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutSaveSubmit).getVisibility());
        // A title of only a space counts as empty, and submit is refused with the enter-title
        // toast.
        type(detail, R.id.edtClaimTitle, " ");
        click(detail, R.id.btnSubmit);
        assertEquals(detail.getString(R.string.lbl_please_enter_claim_title), ShadowToast.getTextOfLatestToast());
        type(detail, R.id.edtClaimTitle, "Team lunch with dealer");
        click(detail, R.id.btnSubmit);
        waitUntil("the claim submitted", detail::isFinishing);
        Map<String, Object> claim = claims("102").get(0);
        // The same Id with status 05 shows the draft itself was submitted.
        assertEquals(draft, claim.get("Id"));
        assertEquals("05", claim.get("Status"));
        assertEquals("Team lunch with dealer", claim.get("ClaimTitle"));

        // Feeding the detail screen's result back to the list makes it reload, after which row 0
        // shows the submitted status.
        shadowOf(list).receiveResult(edit.intent, shadowOf(detail).getResultCode(), null);
        waitUntil("the list again", () -> "Pending for Approval".equals(text(claimRow(list, 0), R.id.tvExtra)));
        // Row 1 is the older submitted claim, "Cab to airport". Removing it after confirming
        // leaves one claim on the server and one row in the list.
        claimRow(list, 1).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the claim deleted", () -> "Claim request deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, claims("102").size());
        waitUntil("one claim left", () -> ((RecyclerView) list.findViewById(R.id.lvRecycler)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLineAddedToADraftWhoseLinesWereAllRemovedIsSaved() throws Exception {
        postClaim("102", "Team lunch", "00", "{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"300\"}");
        MyClaimListActivity list = myClaims(hrConnect("ravi"));
        claimRow(list, 0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        ClaimRequestDetailActivity detail = Robolectric.buildActivity(ClaimRequestDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        waitUntil("the draft", () -> "Team lunch".equals(text(detail, R.id.edtClaimTitle)));
        ((RecyclerView) detail.findViewById(R.id.rvItem)).getChildAt(0).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);

        // ibtnClaimDetail starts the line screen for a result, built by hand from the recorded
        // intent.
        click(detail, R.id.ibtnClaimDetail);
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        TransClaimRequestDetailActivity trans = Robolectric.buildActivity(TransClaimRequestDetailActivity.class, add.intent).setup().get();
        // addFood selects position 3, so the spinner needs more than three entries first.
        waitUntil("the expense types", () -> ((Spinner) trans.findViewById(R.id.spnExpenseType)).getCount() > 3);
        addFood(trans, "150", "B-9");
        click(trans, R.id.tvGenerateReport);
        waitUntil("the line added", trans::isFinishing);
        shadowOf(detail).receiveResult(add.intent, shadowOf(trans).getResultCode(), null);
        click(detail, R.id.btnSave);
        waitUntil("the draft saved", detail::isFinishing);
        // The saved draft holds only the new 150 line.
        assertEquals("150", line(claims("102").get(0), 0).get("BillAmount"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTypeWithBillDetailsButNoBillSectionTakesALineWithoutAPhoto() {
        // The first seeded expense type (Travel) is changed on the server before the create screen
        // loads the types, so the screen sees no bill and no arrival/departure times required.
        Map<String, Object> travel = ((List<Map<String, Object>>) server.state().seed.get("expenseTypes")).get(0);
        travel.put("IsBillRequired", "N");
        travel.put("IsArrivalDepartureTimeReq", "N");
        CreateClaimRequestActivity create = openCreate("ravi");
        select(create, R.id.spnExpenseType, 1);
        // With no bill required, the attach block is hidden, and the line is added without a photo
        // or any picked dates.
        assertEquals(View.GONE, create.findViewById(R.id.layoutAttachBill).getVisibility());
        type(create, R.id.edtClaimAmount, "640");
        type(create, R.id.edtBillNo, "PNR 4521");
        select(create, R.id.spnPurpose, 2);
        type(create, R.id.edtFromPlace, "Pune");
        type(create, R.id.edtToPlace, "Mumbai");
        click(create, R.id.tvGenerateReport);
        waitUntil("the line added", () -> rows(create) == 1);
    }

    @Test
    public void travelTimesComeFromTheDaysPunches() {
        CreateClaimRequestActivity create = openCreate("ravi");
        select(create, R.id.spnExpenseType, 1);
        pickDate(create, R.id.tvDepartureDateValue, 2026, 10, 2);
        pickDate(create, R.id.tvArrivalDateValue, 2026, 10, 3);
        // Departure on 2 November takes that day's first punch, 09:05. Arrival on 3 November shows
        // 05:50 PM, from that day's punches.
        assertEquals("09:05 AM", text(create, R.id.tvDepartureTimeValue));
        assertEquals("05:50 PM", text(create, R.id.tvArrivalTimeValue));

        pickDate(create, R.id.tvDepartureDateValue, 2026, 10, 4); // no punch that day
        // The toast writes the date dd/MM/yyyy, so month 10 from the picker appears as 11.
        assertEquals("No attendance found on 04/11/2026", ShadowToast.getTextOfLatestToast());
        // The departure time from the earlier pick is cleared rather than kept.
        assertEquals("", text(create, R.id.tvDepartureTimeValue));
    }

    @Test
    public void anOwnVehicleLineIsWorkedOutOnAPhoneThatWritesDecimalCommas() {
        Locale phone = Locale.getDefault();
        // German formatting writes decimals with a comma. The checks below expect a point, so the
        // screen must not format with the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            CreateClaimRequestActivity create = openCreate("ravi");
            select(create, R.id.spnExpenseType, 2); // Local Conveyance (Own Vehicle)
            select(create, R.id.spnVehicleType, 2); // Four Wheeler, 8.0 a km
            // Picking the vehicle fills its rate per km.
            assertEquals("8.00", text(create, R.id.edtRatePerUnit));
            type(create, R.id.edtOpeningKMReading, "100");
            type(create, R.id.edtClosingKMReading, "150");
            // Worked case: 150 − 100 = 50 km, at 8.0 a km gives 400.00.
            assertEquals("50.00 400.00", text(create, R.id.edtTotalDistance) + " " + text(create, R.id.edtClaimAmount));
            // A lone "." is not a number, so the distance is cleared, and generating then asks for
            // the opening reading.
            type(create, R.id.edtOpeningKMReading, ".");
            assertEquals("", text(create, R.id.edtTotalDistance));
            type(create, R.id.edtFromPlace, "Pune");
            type(create, R.id.edtToPlace, "Chakan");
            click(create, R.id.tvGenerateReport);
            assertEquals(create.getString(R.string.lbl_please_enter_opening_km_reading), ShadowToast.getTextOfLatestToast());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests in their own locale.
            Locale.setDefault(phone);
        }
    }

    // ------------------------------------------------------------------ helpers

    private LandingPageActivity landing;

    /**
     * The create screen is ready only once the expense type spinner has an adapter. Before that,
     * select would have nothing to pick.
     */
    private CreateClaimRequestActivity openCreate(String user) {
        landing = hrConnect(user);
        click(landing, R.id.ivAddClaim);
        CreateClaimRequestActivity create = next(landing, CreateClaimRequestActivity.class);
        waitUntil("the expense types", () -> ((Spinner) create.findViewById(R.id.spnExpenseType)).getAdapter() != null);
        return create;
    }

    /**
     * Returns once the claim list shows at least one row. With no claims on the server, the wait
     * never succeeds.
     */
    private static MyClaimListActivity myClaims(LandingPageActivity landing) {
        click(landing, R.id.cardClaim);
        MyClaimListActivity list = next(landing, MyClaimListActivity.class);
        waitUntil("my claims", () -> ((RecyclerView) list.findViewById(R.id.lvRecycler)).getChildCount() > 0);
        return list;
    }

    /**
     * getChildAt counts laid-out children, so index means screen position among visible rows,
     * which matches the adapter only while the list is not scrolled.
     */
    private static View claimRow(Activity list, int index) {
        return ((RecyclerView) list.findViewById(R.id.lvRecycler)).getChildAt(index);
    }

    /** Posts a claim of the given lines (their JSON) as the app does. */
    private void postClaim(String empId, String title, String status, String... lines) throws IOException {
        // Goes straight to the server's insert action over HTTP, bypassing the app, to seed
        // claims.
        HttpURLConnection post = (HttpURLConnection) new URL(serverUrl + "ZipConnect/API/ZipClaimRequest/InsertClaimRequest").openConnection();
        post.setDoOutput(true);
        int amount = 0;
        // Each line must contain "BillAmount":"<digits>". Without it, replaceAll leaves the whole
        // line and parseInt throws. Example: lines of 640, 120 and 80 give 840.
        for (String line : lines) amount += Integer.parseInt(line.replaceAll(".*\"BillAmount\":\"([0-9]+)\".*", "$1"));
        // strAction C with the total used as both TotBillAmount and FinalBalance, since the
        // advance is 0. The lines are sent as one URL-encoded JSON array.
        String form = "EmpId=" + empId + "&Status=" + status + "&strAction=C&ClaimTitle=" + URLEncoder.encode(title, "UTF-8")
                + "&TotBillAmount=" + amount + "&TotAdvanceAmount=0.0&FinalBalance=" + amount
                + "&JsonListHREmpClaimRequestTrans=" + URLEncoder.encode("[" + String.join(",", lines) + "]", "UTF-8");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The server must answer with ResponseCode "1", or the seeding fails the test.
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"ResponseCode\":\"1\""));
    }

    /** A picture kept on the server, as an upload leaves it. */
    private String keep(String name) throws IOException {
        // Builds the upload record the server keeps for a posted file. server.keep returns the
        // relative path, which callers prefix with serverUrl.
        ZipConnectServer.Upload upload = new ZipConnectServer.Upload();
        upload.fileName = name;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        upload.data = jpeg.toByteArray();
        return server.keep(upload);
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The condition is already true, so waitUntil returns on its first check. The call is here
        // only for what waitUntil does around that check after the selection.
        waitUntil("the selection", () -> true);
    }

    private static void pickDate(Activity activity, int view, Calendar date) {
        // Calendar.MONTH already counts from 0, matching the int overload.
        pickDate(activity, view, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** Opens the date picker of the view and sets the date (month from 0), as the user does. */
    private static void pickDate(Activity activity, int view, int year, int month, int day) {
        click(activity, view);
        // The view's click must have opened a DatePickerDialog as the latest dialog, or this cast
        // fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((ShadowDatePickerDialog) Shadow.extract(picker)).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
        picker.dismiss();
        // Waits until no dialog is showing, so work the date starts, such as the punch lookup, has
        // finished before the test goes on.
        waitUntil("no loader", ClaimTest::noDialog);
    }

    /** Picks an entry of the latest "Add Photo!" list. */
    private static void choosePhoto(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Matches entries by their text. If no entry equals item, nothing is clicked and the test
        // later fails waiting for the started intent.
        for (int i = 0; i < items.getCount(); i++)
            if (item.equals(items.getItemAtPosition(i).toString())) items.performItemClick(null, i, i);
    }

    /** The camera writes a picture where the app asked and returns. */
    private static void takePhoto(Activity activity) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app passes a FileProvider Uri. Its first path segment names the root, and the rest
        // is the file's path under getExternalFilesDir(null). Example: a path "/root/x.jpg" maps
        // to "x.jpg" there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null),
                output.getPath().substring(output.getPath().indexOf('/', 1) + 1)))) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is returned, since the capture result is the file already written to
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        // Calendar.add carries into the month and year, so crossing a month boundary is handled.
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    /** A Food line: the expense type, amount and bill number. */
    private static void addFood(Activity create, String amount, String billNo) {
        select(create, R.id.spnExpenseType, 3);
        type(create, R.id.edtClaimAmount, amount);
        type(create, R.id.edtBillNo, billNo);
    }

    private static int rows(Activity create) {
        RecyclerView lines = create.findViewById(R.id.rvSelectedItems);
        // -1 stands for "list not shown yet", kept distinct from an empty list (0).
        return lines == null || lines.getVisibility() != View.VISIBLE || lines.getAdapter() == null ? -1 : lines.getAdapter().getItemCount();
    }

    private static View row(Activity create, int index) {
        // Position among laid-out rows, as in claimRow.
        return ((RecyclerView) create.findViewById(R.id.rvSelectedItems)).getChildAt(index);
    }

    private static Bitmap picture() {
        // An 800×600 solid blue bitmap, compressed to JPEG wherever a photo is needed.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        return picture;
    }

    /** The server's claim documents of an employee, newest first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> claims(String empId) throws Exception {
        // The server's document list is private, so it is read by reflection. The maps are live,
        // not copies.
        Field docs = State.class.getDeclaredField("docs");
        docs.setAccessible(true);
        List<Map<String, Object>> claims = new ArrayList<>();
        for (Map<String, Object> doc : (List<Map<String, Object>>) docs.get(server.state()))
            if ("ESSCR".equals(doc.get("DocTypeCode")) && empId.equals(doc.get("EmpId"))) claims.add(0, doc);
        return claims;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> line(Map<String, Object> claim, int index) {
        // Throws IndexOutOfBoundsException when the claim has fewer lines than index + 1.
        return ((List<Map<String, Object>>) claim.get("Lines")).get(index);
    }

    private static boolean noDialog() {
        // Dialogs that were shown and later dismissed are ignored; only one still showing blocks.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
        return true;
    }

    private static boolean isJpeg(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // A JPEG starts with the bytes FF D8. && stops after the first byte when it does not
            // match.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

}
