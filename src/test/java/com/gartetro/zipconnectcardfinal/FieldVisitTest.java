/*
 * Robolectric tests for field visits, checked both in the app's local database and on the test
 * server. The visit form is built at run time into layoutContainer after a visit type is chosen,
 * so its views are found by tag, not by id. A visit is saved or submitted into the FieldVisitTrans
 * table and shown on the pending list. It reaches the server either from that list or when
 * FVDocumentPostingService's postRequest runs, and these tests run postRequest themselves after
 * cancelling the service's timer. The server side is seeded and read by posting forms directly to
 * the ZipFieldVisit actions. The masters sync screen fills the lookup tables that an offline visit
 * then draws from.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.CreateFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.activities.DataSynchronizationActivity;
import com.gartetro.zipconnectcardfinal.activities.ItemListActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyFieldVisitListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingFieldVisitListActivity;
import com.gartetro.zipconnectcardfinal.activities.TehsilListActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewPhotoActivity;
import com.gartetro.zipconnectcardfinal.service.FVDocumentPostingService;
import com.google.android.material.tabs.TabLayout;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;

/** Field visits: create (kept locally for the uploader), pending list and posting, my visits, masters sync. */
public class FieldVisitTest extends AppTest {

    @Test
    public void aNewVisitNeedsItsMandatoryFieldsAndIsKeptWithPlacesProductsAndPhotoForPosting() throws Exception {
        LandingPageActivity landing = hrConnect("ravi");
        // Type 1 is the Farmer Meeting form. Submitting it empty fails on the first mandatory
        // field, Village.
        CreateFieldVisitActivity create = newVisit(landing, 1);
        click(create, R.id.tvSubmit);
        assertEquals("Please fill in Village.", ShadowToast.getTextOfLatestToast());

        type(create, "edtVillageId", "Wagholi");
        type(create, "edtFarmerName", "Suresh Patil");
        type(create, "edtNoOfFarmerInMeeting", "12");
        // The tehsil picker is a separate screen. returnResult hands its result to the form, which
        // fills the tehsil and, as the stored row shows, its district and state.
        field(create, "tvTehsilValue").performClick();
        TehsilListActivity tehsils = next(create, TehsilListActivity.class);
        RecyclerView list = tehsils.findViewById(R.id.rvCustomerList);
        waitUntil("tehsils", () -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.relMain).performClick();
        returnResult(create, tehsils);
        assertEquals("Haveli", text(create, "tvTehsilValue"));

        field(create, "ibtnProducts").performClick();
        ItemListActivity items = next(create, ItemListActivity.class);
        RecyclerView itemList = items.findViewById(R.id.rvCustomerList);
        waitUntil("items", () -> itemList.getChildCount() == 4);
        // Ticks the second of the four items, whose name is checked in TransProductMaster below.
        itemList.getChildAt(1).findViewById(R.id.cbSelected).performClick();
        click(items, R.id.iBtnAdd);
        // Lets delayed main-thread work from the add button run before the picker's result is
        // handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        returnResult(create, items);

        takePhoto(create, "ivImage");

        click(create, R.id.tvSubmit);
        // Submit finishes the form at once, with the visit stored locally rather than posted.
        // IsSubmit stays "false" until the uploader or the pending list sends it.
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        LinkedHashMap<String, String> visit = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans").getmRow().get(0);
        // One string compares many columns: the village as typed, tehsil Haveli with its district
        // and state, 12 farmers, status 05, not yet submitted, not being edited, no retries,
        // action C, EmpId 102 and the latitude.
        assertEquals("Wagholi|Haveli|Pune|Maharashtra|12|05|false|false|0|C|102|18.5204", visit.get("VillageId") + "|" + visit.get("TehsilName")
                + "|" + visit.get("DistrictName") + "|" + visit.get("StateName") + "|" + visit.get("NoOfFarmerInMeeting") + "|" + visit.get("Status")
                + "|" + visit.get("IsSubmit") + "|" + visit.get("IsEdit") + "|" + visit.get("RetryCount") + "|" + visit.get("strAction")
                + "|" + visit.get("EmpId") + "|" + visit.get("Latitude"));
        // ADDRESS is the location text the app stores with the visit's coordinates.
        assertEquals(ADDRESS, visit.get("Location"));
        assertEquals("Imidacloprid 17.8% SL", ZipConnect.mDBAdapter.read("SELECT Name FROM TransProductMaster").getmRow().get(0).get("Name"));
        // The photo is kept as an "Img" attachment row. The typed village is also added to
        // VillageMaster for later use.
        assertEquals("Img", ZipConnect.mDBAdapter.read("SELECT AttObjectType FROM TransAttachmentDetailMaster").getmRow().get(0).get("AttObjectType"));
        assertEquals("Wagholi", ZipConnect.mDBAdapter.read("SELECT Name FROM VillageMaster").getmRow().get(0).get("Name"));
    }

    @Test
    public void pendingVisitsAreListedOfflineViewedEditedAndDeletedFromTheMoreTab() throws Exception {
        LandingPageActivity landing = hrConnect("ravi");
        CreateFieldVisitActivity create = newVisit(landing, 1);
        type(create, "edtVillageId", "Wagholi");
        takePhoto(create, "ibtnMultipleAttachment");
        // Save keeps the visit locally with status 00 instead of submitting it.
        click(create, R.id.tvSave);
        PendingFieldVisitListActivity pending = pendingList(landing);
        View row = row(pending, 0);
        // The pending list shows the village and "Offline" for a visit not yet on the server.
        assertEquals("Wagholi|Offline", text(row, R.id.tvSub) + "|" + text(row, R.id.tvExtra));

        row.findViewById(R.id.llMain).performClick();
        // Tapping a row opens a dialog of actions, and View opens the read-only screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvView).performClick();
        ViewFieldVisitActivity view = next(pending, ViewFieldVisitActivity.class);
        waitUntil("the offline visit", () -> field(view, "tvVillageValue") != null);
        assertEquals("Wagholi|Offline", text(view, "tvVillageValue") + "|" + ((TextView) view.findViewById(R.id.tvRequestStatus)).getText());
        RecyclerView photos = (RecyclerView) field(view, "rvMultipleAttachment");
        waitUntil("the photo", () -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.layoutContent).performClick();
        // Tapping the photo starts ViewPhotoActivity. Only the start is checked.
        assertTrue(nextIntent(view, ViewPhotoActivity.class) != null);

        String id = ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans").getmRow().get(0).get("Id");
        row.findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        CreateFieldVisitActivity edit = Robolectric.buildActivity(CreateFieldVisitActivity.class,
                shadowOf(pending).getNextStartedActivityForResult().intent).setup().get();
        waitUntil("the visit's form", () -> field(edit, "edtFarmerName") != null);
        // Leaving the edit form without saving must reset IsEdit to "false", or the visit would
        // stay marked as being edited.
        edit.onBackPressed();
        assertEquals("false", ZipConnect.mDBAdapter.read("SELECT IsEdit FROM FieldVisitTrans").getmRow().get(0).get("IsEdit"));

        row.findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        Intent update = shadowOf(pending).getNextStartedActivityForResult().intent;
        CreateFieldVisitActivity again = Robolectric.buildActivity(CreateFieldVisitActivity.class, update).setup().get();
        waitUntil("the visit's form", () -> field(again, "edtFarmerName") != null);
        assertEquals("Wagholi", text(again, "edtVillageId"));
        type(again, "edtFarmerName", "Suresh Patil");
        click(again, R.id.tvSave);
        // The list gets the form's result so it reloads. The row keeps its Id, and saving clears
        // IsEdit again.
        shadowOf(pending).receiveResult(update, shadowOf(again).getResultCode(), null);
        LinkedHashMap<String, String> visit = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans").getmRow().get(0);
        assertEquals(id + "|Suresh Patil|false", visit.get("Id") + "|" + visit.get("FarmerName") + "|" + visit.get("IsEdit"));

        View edited = row(pending, 0);
        // The reloaded row is fetched afresh before deleting. Removal empties both the list and
        // the table.
        edited.findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the empty list", () -> pending.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(0, ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans").getmRow().size());
    }

    @Test
    public void pendingVisitsArePostedByHandOrByTheUploaderOnceTheNetworkIsUp() throws Exception {
        LandingPageActivity landing = hrConnect("ravi");
        FVDocumentPostingService service = Robolectric.buildService(FVDocumentPostingService.class).create().startCommand(0, 1).get();
        // The timer is cancelled so postRequest runs only when the test calls it, never on its own
        // schedule.
        service.timer.cancel();
        saveVisit(landing, "Wagholi");
        saveVisit(landing, "Lonikand");
        PendingFieldVisitListActivity pending = pendingList(landing);
        waitUntil("two rows", () -> ((RecyclerView) pending.findViewById(R.id.lvRecycler)).getChildCount() == 2);

        // The village of row 0 is read first, because the test does not fix which saved visit
        // sorts first.
        String village = text(row(pending, 0), R.id.tvSub);
        row(pending, 0).findViewById(R.id.llMain).performClick();
        // The dialog's Submit posts this visit now, after confirming. The other stays pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        answerDialog(true);
        waitUntil("one row left", () -> ((RecyclerView) pending.findViewById(R.id.lvRecycler)).getChildCount() == 1);
        assertTrue(myVisits().contains(village));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, postRequest must leave the pending visit alone. The sleep gives
        // any background work it started time to finish before the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        service.postRequest.run();
        Thread.sleep(500);
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(1, ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans WHERE IsSubmit='false'").getmRow().size());

        // With the network back, postRequest posts the remaining visit and refreshes the open
        // pending list until it shows no data.
        service.postRequest.run();
        waitUntil("the list refreshed by the uploader", () -> pending.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertTrue(myVisits().contains("Wagholi") && myVisits().contains("Lonikand"));
        assertEquals(0, ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans WHERE IsSubmit='false'").getmRow().size());
    }

    @Test
    public void aClosedPendingListIsNoLongerRefreshedByTheUploader() throws Exception {
        LandingPageActivity landing = hrConnect("ravi");
        FVDocumentPostingService service = Robolectric.buildService(FVDocumentPostingService.class).create().startCommand(0, 1).get();
        service.timer.cancel();
        saveVisit(landing, "Wagholi");
        ActivityController<PendingFieldVisitListActivity> screen = pendingScreen(landing);
        PendingFieldVisitListActivity pending = screen.get();
        waitUntil("one row", () -> ((RecyclerView) pending.findViewById(R.id.lvRecycler)).getChildCount() == 1);
        pending.onBackPressed();
        // The list is fully destroyed before the uploader runs. Its no-data view staying GONE
        // shows the uploader did not refresh the closed screen.
        screen.pause().stop().destroy();

        service.postRequest.run();
        waitUntil("the visit posted", () -> ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans WHERE IsSubmit='false'").getmRow().isEmpty());
        assertEquals(View.GONE, pending.findViewById(R.id.tvNoDataFound).getVisibility());
    }

    @Test
    public void myVisitsAreListedByTypeViewedAndDeleted() throws Exception {
        // Two server visits: type 1 as a draft (00) in Wagholi and type 2 submitted (05) in
        // Nashik.
        serverVisit("v1", "1", "00", "Wagholi");
        serverVisit("v2", "2", "05", "Nashik");
        MyFieldVisitListActivity visits = myVisitList();
        waitUntil("two visits", () -> ((RecyclerView) visits.findViewById(R.id.lvRecycler)).getChildCount() == 2);
        String from = ((TextView) visits.findViewById(R.id.tvfromdateValue)).getText().toString();
        click(visits, R.id.tvfromdateValue);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start date in 2100 is after the end date. It is rejected with a toast, and the shown
        // from date stays as it was.
        picker.updateDate(2100, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(visits.getString(R.string.msg_please_select_valid_start_date), ShadowToast.getTextOfLatestToast());
        assertEquals(from, ((TextView) visits.findViewById(R.id.tvfromdateValue)).getText().toString());
        // The visit type filter has three entries. Position 2 is Dealer Visit, leaving only the
        // Nashik visit.
        Spinner types = visits.findViewById(R.id.spnLeaveType);
        waitUntil("visit types", () -> types.getAdapter().getCount() == 3);
        types.setSelection(2);
        waitUntil("the dealer visit", () -> ((RecyclerView) visits.findViewById(R.id.lvRecycler)).getChildCount() == 1);
        View row = row(visits, 0);
        assertEquals("Dealer Visit|Nashik|Pending for Approval", text(row, R.id.tvMain) + "|" + text(row, R.id.tvSub) + "|" + text(row, R.id.tvExtra));

        row.findViewById(R.id.llMain).performClick();
        ViewFieldVisitActivity view = next(visits, ViewFieldVisitActivity.class);
        waitUntil("the dealer", () -> field(view, "edtNameofDealer") != null && !text(view, "edtNameofDealer").isEmpty());
        assertEquals("Nashik Agro Centre|Pending for Approval", text(view, "edtNameofDealer") + "|"
                + ((TextView) view.findViewById(R.id.tvRequestStatus)).getText());

        // The row fetched before the view screen opened is still the Nashik visit. Deleting it
        // removes it from the server, while Wagholi stays.
        row.findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the deleted visit gone", () -> visits.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertTrue(myVisits().contains("Wagholi") && !myVisits().contains("Nashik"));
    }

    @Test
    public void aSavedVisitIsEditedFromMyVisitsAndPostedBackAsAnEditOfTheSameVisit() throws Exception {
        String id = serverVisit("v1", "1", "00", "Wagholi");
        MyFieldVisitListActivity visits = myVisitList();
        row(visits, 0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        // Editing from My Visits starts the form for a result, built here from the recorded
        // intent.
        Intent update = shadowOf(visits).getNextStartedActivityForResult().intent;
        CreateFieldVisitActivity edit = Robolectric.buildActivity(CreateFieldVisitActivity.class, update).setup().get();
        waitUntil("the visit's form", () -> field(edit, "edtFarmerName") != null);
        assertEquals("Wagholi|Haveli|Suresh Patil", text(edit, "edtVillageId") + "|" + text(edit, "tvTehsilValue") + "|" + text(edit, "edtFarmerName"));
        type(edit, "edtFarmerName", "Suresh B. Patil");
        click(edit, R.id.tvSubmit);
        shadowOf(visits).receiveResult(update, shadowOf(edit).getResultCode(), null);
        LinkedHashMap<String, String> visit = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans").getmRow().get(0);
        // The edit is stored locally under the server's Id with action E and status 05, waiting to
        // be posted.
        assertEquals(id + "|E|05", visit.get("Id") + "|" + visit.get("strAction") + "|" + visit.get("Status"));

        // Only create is run, without startCommand. Waiting for the server list to show "Pending
        // for Approval" proves this alone leads to the posting.
        ServiceController<FVDocumentPostingService> uploader = Robolectric.buildService(FVDocumentPostingService.class).create();
        waitUntil("the edit posted", () -> myVisitsQuietly().contains("Pending for Approval"));
        uploader.destroy();
        String mine = myVisits();
        // The server list still has the same Id and no draft status, so the edit replaced the
        // visit rather than adding a second one.
        assertTrue(mine.contains("\"Id\":\"" + id + "\"") && !mine.contains("Pending Submission"));
        assertTrue(post("ViewFieldVisitWithFileString", "Id", id).contains("Suresh B. Patil"));
    }

    @Test
    public void mastersSyncFromTheMoreTabAndAVisitIsThenMadeOfflineWhileTypeSyncWaitsForItsPosting() {
        LandingPageActivity landing = hrConnect("ravi");
        moreTab(landing);
        click(landing, R.id.cardDataSync);
        DataSynchronizationActivity sync = next(landing, DataSynchronizationActivity.class);
        // Before syncing, every master shows the not-synced label.
        assertEquals(sync.getString(R.string.lbl_not_synced), ((TextView) sync.findViewById(R.id.tvFieldVisitTypeMasterStatus)).getText());
        click(sync, R.id.btnSyncAll);
        answerDialog(true);
        int[] statuses = {R.id.tvFieldVisitTypeMasterStatus, R.id.tvFieldVisitRequestMasterStatus, R.id.tvItemMasterStatus,
                R.id.tvStateMasterStatus, R.id.tvTehsilMasterStatus, R.id.tvDistrictMasterStatus, R.id.tvFirmTypeMasterStatus,
                R.id.tvGetReadyWorkMasterStatus};
        // Each status label must move off not-synced. The loop variable is final per pass, so each
        // lambda reads its own id.
        for (int status : statuses)
            waitUntil("synced", () -> !((TextView) sync.findViewById(status)).getText().toString().equals(sync.getString(R.string.lbl_not_synced)));
        // Expected row counts after sync: 2 visit types, 21 request entries, 3 tehsils and 2 firm
        // types.
        assertEquals("2|21|3|2", count("FieldVisitTypeMaster") + "|" + count("FieldVisitRequestMaster") + "|" + count("TehsilMaster") + "|" + count("FirmTypeMaster"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A restart offline: HR Connect shows the field visit card from the stored rights.
        LandingPageActivity.viewFieldVisit = LandingPageActivity.applyFieldVisit = false;
        LandingPageActivity offline = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        // Four tabs appear offline too, from the rights stored during the earlier session.
        waitUntil("offline tabs", () -> ((TabLayout) offline.findViewById(R.id.tabLayout)).getTabCount() == 4);
        // Type 2 is Dealer Visit. Firm type position 2 is stored as "Distributor", taken from the
        // synced master.
        CreateFieldVisitActivity create = newVisit(offline, 2);
        type(create, "edtDealerName", "Nashik Agro Centre");
        ((Spinner) field(create, "spnFirmType")).setSelection(2);
        click(create, R.id.tvSave);
        LinkedHashMap<String, String> visit = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans").getmRow().get(0);
        assertEquals("Dealer Visit|Nashik Agro Centre|Distributor|00", visit.get("FieldVisitTypeName") + "|" + visit.get("DealerName")
                + "|" + visit.get("FirmType") + "|" + visit.get("Status"));

        // While a visit waits to be posted, syncing visit types is refused, since the pending
        // visit depends on the current types.
        click(sync, R.id.ivSyncFieldVisitTypeMaster);
        assertEquals("Please sync pending data first", ShadowToast.getTextOfLatestToast());
    }

    /** A new visit from the HR Connect tab's field visit card, with the given visit type chosen. */
    private CreateFieldVisitActivity newVisit(LandingPageActivity landing, int type) {
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is HR Connect. Its add-visit icon appears only once the field visit rights have
        // loaded, so the wait checks both presence and isShown.
        waitUntil("the field visit card", () -> landing.findViewById(R.id.ivAddFieldVisit) != null && landing.findViewById(R.id.ivAddFieldVisit).isShown());
        click(landing, R.id.ivAddFieldVisit);
        CreateFieldVisitActivity create = next(landing, CreateFieldVisitActivity.class);
        Spinner types = create.findViewById(R.id.spnFieldVisitType);
        // Three entries are required before choosing, and the form is built into layoutContainer
        // only after a type is selected.
        waitUntil("visit types", () -> types.getAdapter().getCount() == 3);
        types.setSelection(type);
        ViewGroup form = create.findViewById(R.id.layoutContainer);
        waitUntil("the form", () -> form.getChildCount() > 0);
        return create;
    }

    private static View field(Activity activity, String tag) {
        // Searches only the dynamic form. It returns null when the tag is not present, as the
        // waits above rely on.
        return activity.findViewById(R.id.layoutContainer).findViewWithTag(tag);
    }

    private static void type(Activity activity, String tag, String text) {
        ((android.widget.EditText) field(activity, tag)).setText(text);
    }

    private static String text(Activity activity, String tag) {
        // Throws NullPointerException when the tag is absent, so callers first wait for the field.
        return ((android.widget.TextView) field(activity, tag)).getText().toString();
    }

    /** Takes a photo with the camera the field's icon opens. */
    private static void takePhoto(Activity activity, String tag) throws Exception {
        // Camera permission is granted before the click, so the icon starts the capture intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        field(activity, tag).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's output Uri names a file in the external Pictures directory, and its last
        // segment is that file's name.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Hands the result a finished picker set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity picker) {
        // The picker must already be finishing, so its result code and intent are final before
        // they are handed over.
        assertTrue(picker.isFinishing());
        // The caller's next recorded start-for-result is the picker's own launch. Its intent pairs
        // the result with that request.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Saves (Status 00) a Farmer Meeting visit in the given village. */
    private void saveVisit(LandingPageActivity landing, String village) {
        // Farmer Meeting with only a village is enough to save, because Save does not check the
        // mandatory fields the way Submit does.
        CreateFieldVisitActivity create = newVisit(landing, 1);
        type(create, "edtVillageId", village);
        click(create, R.id.tvSave);
        assertTrue(create.isFinishing());
    }

    private PendingFieldVisitListActivity pendingList(LandingPageActivity landing) {
        return pendingScreen(landing).get();
    }

    /** Opens the pending list from the More tab, keeping its controller so a test can close it. */
    private ActivityController<PendingFieldVisitListActivity> pendingScreen(LandingPageActivity landing) {
        moreTab(landing);
        click(landing, R.id.cardPendingRequest);
        // A missing start means the More tab's card did not open the pending list, reported with
        // the message below.
        Intent intent = nextIntent(landing, PendingFieldVisitListActivity.class);
        assertNotNull("no PendingFieldVisitListActivity started from LandingPageActivity", intent);
        // The controller is returned, not just the activity, so a test can run its pause, stop and
        // destroy itself.
        return Robolectric.buildActivity(PendingFieldVisitListActivity.class, intent).setup();
    }

    /**
     * Opens the More tab, which reads the field visit rights the HR Connect tab stored (and shows
     * its field visit cards to those who may add visits).
     */
    private void moreTab(LandingPageActivity landing) {
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The card shows only once the stored rights have been read, so the wait checks
        // visibility, not just presence.
        waitUntil("the pending request card", () -> landing.findViewById(R.id.cardPendingRequest) != null
                && landing.findViewById(R.id.cardPendingRequest).getVisibility() == View.VISIBLE);
    }

    /** My Field Visits for Ravi, from the HR Connect tab's field visit card. */
    private MyFieldVisitListActivity myVisitList() {
        // Each call logs in afresh and opens a new landing page.
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardFieldVisit);
        return next(landing, MyFieldVisitListActivity.class);
    }

    /** A visit Ravi posted earlier (from another device), with the given local id, type, status and village; returns its server Id. */
    private String serverVisit(String localId, String type, String status, String village) throws Exception {
        // Posts straight to the server as another device would. EntryDate is now, so the visit
        // falls inside My Visits' default dates.
        String reply = post("InsertFieldVisitWithFileString", "EmpId", "102", "Id", localId, "FieldVisitTypeId", type, "Status", status,
                "VillageId", village, "TehsilId", "4101", "FarmerName", "Suresh Patil", "NoOfFarmerInMeeting", "12",
                "NameofDealer", "Nashik Agro Centre", "Latitude", "18.5204", "Longitude", "73.8567", "EntryDate", ZipConnect.sdf_date_time.format(new java.util.Date()));
        // Takes the "Id" value from the reply. If there is none, replaceAll matches nothing and
        // the whole reply is returned.
        return reply.replaceAll(".*\"Id\":\"([^\"]*)\".*", "$1");
    }

    /**
     * Used inside waits: a failed request counts as no data, so the wait tries again instead of
     * failing.
     */
    private String myVisitsQuietly() {
        try {
            return myVisits();
        } catch (Exception e) {
            return "";
        }
    }

    private static String count(String table) {
        // Counts every row of the named table, which is put into the query unescaped.
        return String.valueOf(ZipConnect.mDBAdapter.read("SELECT * FROM " + table).getmRow().size());
    }

    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.lvRecycler);
        // Waits until the list has laid out more than index rows before taking one.
        waitUntil("row " + index, () -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /** The server's list of Ravi's visits (JSON), as GetMyFieldVisitZipConnect answers it. */
    private String myVisits() throws Exception {
        // Dates from 2000 to 2100 cover any visit, and an empty type is sent with no type chosen.
        return post("GetMyFieldVisitZipConnect", "EmpId", "102", "FieldVisitTypeId", "", "FromDate", "01/01/2000", "ToDate", "01/01/2100");
    }

    private String post(String action, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "ZipConnect/API/ZipFieldVisit/" + action).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // Arguments are name/value pairs: only values are URL-encoded, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole reply a single token. An empty reply makes next
            // throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
