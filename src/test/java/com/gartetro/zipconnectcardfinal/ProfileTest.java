/*
 * Drives the profile and employee directory screens end to end against the local server
 * replacement, checking what the screens show against the seeded employees. Helpers open my
 * profile from the landing picture, read the swipe lists and read-only lists row by row, trigger
 * the add button's menu, and set spinners and date pickers; each test then adds, edits and deletes
 * a row through the add screens. After an add screen finishes, the test pauses and resumes the
 * same profile controller so the list reloads, while a delete brings up a new profile activity
 * that must be awaited. Photo tests seed or capture an image and compare what the session, the
 * server seed and the stored file hold.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.AddEducationActivity;
import com.gartetro.zipconnectcardfinal.activities.AddExperienceActivity;
import com.gartetro.zipconnectcardfinal.activities.AddSkillActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeDirectoryActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LoginActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.pojo.Skill;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import zipserver.ZipConnectServer;

/** Profile and employee directory: my profile, a team member's, the photo, education, experience, skills, the directory. */
public class ProfileTest extends AppTest {

    /**
     * Set by myProfile and reused by backOnProfile, so backOnProfile only works after myProfile
     * has run in the same test.
     */
    private ActivityController<EmployeeProfileActivity> controller;

    /** My profile, opened from the landing page picture and loaded. */
    private EmployeeProfileActivity myProfile(LandingPageActivity landing) {
        // Tapping the picture starts the profile for a result, and that exact intent is replayed
        // into a real controller so the profile sees the same extras as in the app.
        click(landing, R.id.ivProfilePic);
        controller = Robolectric.buildActivity(EmployeeProfileActivity.class,
                shadowOf(landing).getNextStartedActivityForResult().intent).setup();
        EmployeeProfileActivity profile = controller.get();
        // The scroll view turns visible only once the profile has loaded, so later reads of the
        // lists wait on it.
        waitUntil("profile", () -> profile.findViewById(R.id.svMain).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Back on the profile from an add screen: it reloads in onResume. */
    private void backOnProfile() {
        // Pausing and then resuming runs the profile's onResume again, which reloads its lists
        // after an add or edit screen has finished.
        controller.pause().resume();
    }

    /** The rows of a swipe list of the profile as shown (empty when its card is hidden). */
    private static List<String> rows(Activity profile, int listId, int cardId) {
        List<String> rows = new ArrayList<>();
        ListView list = profile.findViewById(listId);
        // A hidden card or a list with no adapter yet gives an empty list, so a caller can compare
        // it with an expected list without null checks.
        if (profile.findViewById(cardId).getVisibility() != View.VISIBLE || list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built straight from the adapter with no recycled view, so rows
            // below the visible area are read too.
            View row = list.getAdapter().getView(i, null, list);
            // Skill rows come out as the name plus the level text, for example "Crop Advisory
            // 80%"; every other row comes out as "main sub | extra".
            rows.add(list.getAdapter().getItem(i) instanceof Skill ? ((Skill) list.getAdapter().getItem(i)).getSkillName() + " " + text(row, R.id.tvSkillLeavel)
                    : text(row, R.id.tvMain) + " " + text(row, R.id.tvSub) + " | " + text(row, R.id.tvExtra));
        }
        return rows;
    }

    private static List<String> education(Activity profile) {
        return rows(profile, R.id.lvSwipeEducation, R.id.cardEducation);
    }

    private static List<String> experience(Activity profile) {
        return rows(profile, R.id.lvSwipeExperience, R.id.cardExperience);
    }

    private static List<String> skills(Activity profile) {
        return rows(profile, R.id.lvSwipeSkill, R.id.cardSkill);
    }

    /** Taps a hidden action (R.id.relEdit / relDelete) of a profile list row. */
    private static void rowAction(Activity profile, int listId, int row, int action) {
        ListView list = profile.findViewById(listId);
        // The edit and delete actions sit inside the row view, so the view is built from the
        // adapter and its action is clicked directly, with no swipe needed.
        list.getAdapter().getView(row, null, list).findViewById(action).performClick();
    }

    /** Chooses an item of the profile's add button, as its menu popup hands it to the listener. */
    private static <T extends Activity> T fab(EmployeeProfileActivity profile, int item, Class<T> type) throws Exception {
        // The listener the activity registered is read from the private "menuListener" field and
        // called with an item from a fresh menu inflated from the same resource, so the popup is
        // never shown.
        Field listener = FabSpeedDial.class.getDeclaredField("menuListener");
        listener.setAccessible(true);
        NavigationMenu menu = new NavigationMenu(profile);
        new MenuInflater(profile).inflate(R.menu.menu_profile_fab, menu);
        ((FabSpeedDial.MenuListener) listener.get(profile.findViewById(R.id.fabAll))).onMenuItemSelected(menu.findItem(item));
        // The chosen item is expected to start an activity of the given type, which is returned
        // for the test to fill in.
        return next(profile, type);
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper runs the posted selection callback before the test clicks
        // anything that depends on the chosen item.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2016, 3, 1) is 1 April 2016 and the experience rows
        // print (2015, 3, 12) as 12/04/2015.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button passes the date to the screen's listener, and idling lets
        // the label update before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> employee(String empId) {
        // Scans the seed's "employees" list for a matching EmpId and returns that live map, so a
        // put on it changes what the server serves.
        for (Map<String, Object> e : (List<Map<String, Object>>) server.state().seed.get("employees"))
            if (empId.equals(e.get("EmpId"))) return e;
        // A null result means the id is not in the seed; callers that go on to call put need an id
        // that is there.
        return null;
    }

    /** Keeps a photo of the employee on the server, as a profile edit does. */
    private void savePhoto(String empId) throws IOException {
        ZipConnectServer.Upload photo = new ZipConnectServer.Upload();
        photo.fileName = empId + ".jpg";
        photo.data = jpeg();
        // The value keep returns is stored under EmployeeImage, and the camera test later uses
        // that value as a path under the server root.
        employee(empId).put("EmployeeImage", server.keep(photo));
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 bitmap compressed at quality 90 gives a small, valid JPEG that image
        // loaders and the content resolver can decode.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void myProfileShowsItsSectionsCallsMailsAndLogsOut() {
        // Registering as this user lands on the home page, and the profile opened from its picture
        // is that user's own.
        EmployeeProfileActivity profile = myProfile(register("ravi", "ravi@123"));
        assertEquals("Ravi Kumar", text(profile, R.id.tvUserName));
        assertEquals("Employee Code : GA102", text(profile, R.id.tvEmpCode));
        assertEquals(Arrays.asList("B.Sc Agriculture - Agronomy | MPKV Rahuri - 2012"), education(profile));
        assertEquals(Arrays.asList("Green Fields Pvt Ltd - Field Assistant | 01/06/2013 - 31/07/2019"), experience(profile));
        // Skills come out in seed order, with each level shown as a percentage.
        assertEquals(Arrays.asList("Crop Advisory 80%", "MS Excel 60%"), skills(profile));

        click(profile, R.id.cardMobileNo);
        // The mobile card starts a dial intent whose data is a tel: URI.
        assertEquals("tel:9822000102", shadowOf(profile).getNextStartedActivity().getDataString());
        click(profile, R.id.cardEmail);
        // The mail card wraps its mailto intent in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent mail = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ravi.k@mail.example", mail.getDataString());

        click(profile, R.id.ivLogout);
        // The logout card asks for confirmation first, and answering yes finishes the profile.
        answerDialog(true);
        assertTrue(profile.isFinishing());
        // RESULT_OK is what makes the landing page finish as well; StartTest checks that on the
        // landing side.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        next(profile, LoginActivity.class);
    }

    @Test
    public void theDirectoryFromTheMoreTabSearchesShowsPhotosCallsMailsAndOpensAProfile() throws Exception {
        // The photo goes in before the directory loads, so the matching row has an image URL to
        // fetch.
        savePhoto("103");
        LandingPageActivity landing = register("ravi", "ravi@123");
        // The directory card depends on the home access right, which arrives only after the
        // landing page has synced with the server.
        waitUntil("home rights", SessionManager::getEmployeeDirectoryAccess);
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardEmployeeDirectory) != null);
        click(landing, R.id.cardEmployeeDirectory);
        EmployeeDirectoryActivity directory = next(landing, EmployeeDirectoryActivity.class);
        ListView list = directory.findViewById(R.id.lvSwipe);
        // All four seeded employees must be listed before the search runs, or the count check
        // after the search could pass too early.
        waitUntil("directory", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        type(directory, R.id.edtSearch, "iyer");
        waitUntil("search", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meena Iyer", text(row, R.id.tvMain));
        // The picture counts as loaded once Picasso has replaced the placeholder with its own
        // drawable class.
        waitUntil("photo", () -> ((ImageView) row.findViewById(R.id.ivPic)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // The row's first and second actions dial and mail the employee, the same as the cards on
        // a profile.
        row.findViewById(R.id.relFirst).performClick();
        assertEquals("tel:9800000103", shadowOf(directory).getNextStartedActivity().getDataString());
        row.findViewById(R.id.relSecond).performClick();
        Intent mail = shadowOf(directory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:meena.iyer@gartetro.example", mail.getDataString());

        // An item click opens that employee's profile with the "other" origin, which turns it into
        // the read-only view.
        list.performItemClick(row, 0, 0);
        Intent open = nextIntent(directory, EmployeeProfileActivity.class);
        assertEquals("103", open.getStringExtra("employeeId"));
        assertEquals("other", open.getStringExtra("from"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutTheHomeRightTheMoreTabHasNoDirectory() {
        // Removing the directory entry from the seed's "manager" Home menu before sign-in means
        // the access rights never grant it.
        Map<String, Object> menus = (Map<String, Object>) server.state().seed.get("menus");
        ((List<Map<String, Object>>) ((Map<String, Object>) menus.get("manager")).get("Home"))
                .removeIf(item -> "ZIPEmployeeDirectory".equals(item.get("Code")));
        LandingPageActivity landing = register("anita", "anita@123");
        // The team list having an adapter shows the home rights have been applied, so the More tab
        // is built with the final rights.
        waitUntil("home rights", () -> landing.findViewById(R.id.lvMyTeam) != null
                && ((RecyclerView) landing.findViewById(R.id.lvMyTeam)).getAdapter() != null);
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardEmployeeDirectory) != null);
        // The card is still inflated but set to GONE, which is why the wait above checks for the
        // view and not for its visibility.
        assertEquals(View.GONE, landing.findViewById(R.id.cardEmployeeDirectory).getVisibility());
    }

    @Test
    public void educationIsAddedToAnEmptyProfileEditedAndDeleted() throws Exception {
        EmployeeProfileActivity profile = myProfile(register("meena", "meena@123"));
        // With no education rows, the whole card is hidden, not shown with an empty list.
        assertEquals(View.GONE, profile.findViewById(R.id.cardEducation).getVisibility());
        AddEducationActivity add = fab(profile, R.id.action_add_education, AddEducationActivity.class);
        // Five spinner entries mean the qualification list has come back from the server.
        waitUntil("qualifications", () -> ((Spinner) add.findViewById(R.id.spnQualification)).getCount() == 5);
        type(add, R.id.edtInstitute, "IIM Indore");
        type(add, R.id.edtSpecialization, "Marketing");
        pickDate(add, R.id.tvPassingYearValue, 2016, 3, 1);
        click(add, R.id.btnAdd);
        // Without a chosen qualification the add is refused with a toast, and the screen stays
        // open.
        assertEquals(add.getString(R.string.lbl_select_qualification), ShadowToast.getTextOfLatestToast());
        // Position 2 is the entry that the expected row below prints as "MBA".
        select(add, R.id.spnQualification, 2);
        click(add, R.id.btnAdd);
        waitUntil("added", add::isFinishing);
        backOnProfile();
        // The row reads "qualification - specialization | institute - year", and only the year of
        // the picked date is kept.
        waitUntil("added row", () -> education(profile).equals(Arrays.asList("MBA - Marketing | IIM Indore - 2016")));

        rowAction(profile, R.id.lvSwipeEducation, 0, R.id.relEdit);
        AddEducationActivity edit = next(profile, AddEducationActivity.class);
        // The edit screen loads the row asynchronously, so the test waits until the spinner shows
        // the saved qualification before changing a field.
        waitUntil("qualification shown", () -> ((Spinner) edit.findViewById(R.id.spnQualification)).getSelectedItemPosition() == 2);
        type(edit, R.id.edtInstitute, "IIM Nagpur");
        click(edit, R.id.btnAdd);
        waitUntil("edited", edit::isFinishing);
        backOnProfile();
        waitUntil("edited row", () -> education(profile).equals(Arrays.asList("MBA - Marketing | IIM Nagpur - 2016")));

        // Deleting through the row's hidden action asks for confirmation first.
        rowAction(profile, R.id.lvSwipeEducation, 0, R.id.relDelete);
        answerDialog(true);
        // After a delete the profile is started again, not refreshed in place, so the new instance
        // is awaited and checked.
        EmployeeProfileActivity reloaded = waitForNext(profile, EmployeeProfileActivity.class);
        waitUntil("reloaded", () -> reloaded.findViewById(R.id.svMain).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reloaded.findViewById(R.id.cardEducation).getVisibility());
    }

    @Test
    public void experienceIsAddedEditedAndDeletedAndTheProfileShowsIt() throws Exception {
        EmployeeProfileActivity profile = myProfile(register("anita", "anita@123"));
        AddExperienceActivity add = fab(profile, R.id.action_add_experience, AddExperienceActivity.class);
        waitUntil("designations", () -> ((Spinner) add.findViewById(R.id.spnDesignation)).getCount() == 5);
        type(add, R.id.edtCompanyName, "Gartetro Agro");
        select(add, R.id.spnDesignation, 2);
        pickDate(add, R.id.tvFromDateValue, 2015, 3, 12);
        // A to date of 1 January 2015 comes before the 12 April 2015 from date, so the add is
        // refused with the invalid date toast.
        pickDate(add, R.id.tvToDateValue, 2015, 0, 1);
        click(add, R.id.btnAdd);
        assertEquals(add.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());
        // Month 2 with day 31 gives 31/03/2016, the to date the expected row prints.
        pickDate(add, R.id.tvToDateValue, 2016, 2, 31);
        click(add, R.id.btnAdd);
        waitUntil("added", add::isFinishing);
        backOnProfile();
        // The seeded row plus the new one make two, and the new row is listed second.
        waitUntil("added row", () -> experience(profile).size() == 2);
        assertEquals("Gartetro Agro - Area Sales Manager | 12/04/2015 - 31/03/2016", experience(profile).get(1));

        rowAction(profile, R.id.lvSwipeExperience, 0, R.id.relEdit);
        AddExperienceActivity edit = next(profile, AddExperienceActivity.class);
        // The seeded row's designation sits at position 1 of the spinner once the screen has
        // loaded it.
        waitUntil("designation shown", () -> ((Spinner) edit.findViewById(R.id.spnDesignation)).getSelectedItemPosition() == 1);
        type(edit, R.id.edtCompanyName, "Kisan Agro Limited");
        click(edit, R.id.btnAdd);
        waitUntil("edited", edit::isFinishing);
        backOnProfile();
        // Only the company changes; the designation and both dates of the seeded row stay as they
        // were.
        waitUntil("edited row", () -> experience(profile).get(0).equals("Kisan Agro Limited - Sales Executive | 01/06/2005 - 31/03/2015"));

        rowAction(profile, R.id.lvSwipeExperience, 0, R.id.relDelete);
        answerDialog(true);
        EmployeeProfileActivity reloaded = waitForNext(profile, EmployeeProfileActivity.class);
        // Deleting row 0 removes the seeded row and leaves only the one this test added.
        waitUntil("deleted row", () -> experience(reloaded).size() == 1);
        assertEquals("Gartetro Agro - Area Sales Manager | 12/04/2015 - 31/03/2016", experience(reloaded).get(0));
    }

    @Test
    public void skillsAreAddedEditedAndDeletedAndADuplicateIsRefused() throws Exception {
        EmployeeProfileActivity profile = myProfile(register("anita", "anita@123"));
        AddSkillActivity add = fab(profile, R.id.action_add_skill, AddSkillActivity.class);
        waitUntil("skills", () -> ((Spinner) add.findViewById(R.id.spnSkill)).getCount() == 5);
        // Position 4 is a skill the user already has, so the add is refused with the duplicate
        // toast.
        select(add, R.id.spnSkill, 4);
        // Level position 5 is expected to show as 50%, as the row added below does.
        select(add, R.id.spnSkillLevel, 5);
        click(add, R.id.btnAdd);
        assertEquals(add.getString(R.string.lbl_skill_already_exist), ShadowToast.getTextOfLatestToast());
        // Choosing another skill with the same level lets the add go through.
        select(add, R.id.spnSkill, 2);
        click(add, R.id.btnAdd);
        waitUntil("added", add::isFinishing);
        backOnProfile();
        // The user's two seeded skills come first, followed by the new one at 50%.
        waitUntil("added row", () -> skills(profile).equals(Arrays.asList("Negotiation 80%", "Team Leadership 70%", "MS Excel 50%")));

        rowAction(profile, R.id.lvSwipeSkill, 0, R.id.relEdit);
        AddSkillActivity edit = next(profile, AddSkillActivity.class);
        waitUntil("skill shown", () -> ((Spinner) edit.findViewById(R.id.spnSkill)).getSelectedItemPosition() == 1);
        // Level position 9 is expected to show as 90% on the edited row.
        select(edit, R.id.spnSkillLevel, 9);
        click(edit, R.id.btnAdd);
        waitUntil("edited", edit::isFinishing);
        backOnProfile();
        waitUntil("edited row", () -> skills(profile).get(0).equals("Negotiation 90%"));

        // Row 2 is the skill this test added, so the two seeded skills remain.
        rowAction(profile, R.id.lvSwipeSkill, 2, R.id.relDelete);
        answerDialog(true);
        EmployeeProfileActivity reloaded = waitForNext(profile, EmployeeProfileActivity.class);
        waitUntil("deleted row", () -> skills(reloaded).equals(Arrays.asList("Negotiation 90%", "Team Leadership 70%")));
    }

    /** Opens the edit dialog of my profile and picks "Take Photo" or "Choose From Library". */
    private static Dialog editDialogWithPhotoChoice(EmployeeProfileActivity profile, int choice) {
        click(profile, R.id.ivEditBasicDetail);
        Dialog edit = ShadowDialog.getLatestDialog();
        // Tapping the picture in the edit dialog opens a second dialog with the photo source list.
        edit.findViewById(R.id.ivProfilePicDialog).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog stays open so the caller can deliver the picture result and then press
        // update.
        return edit;
    }

    @Test
    public void aCameraPhotoIsSentAndTheSessionAndLandingPictureFollow() throws Exception {
        EmployeeProfileActivity profile = myProfile(register("ravi", "ravi@123"));
        Dialog edit = editDialogWithPhotoChoice(profile, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The camera choice starts the standard image capture action for a result.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        ((TextView) edit.findViewById(R.id.edtMobileNoDialog)).setText("98220");
        edit.findViewById(R.id.tvUpdate).performClick();
        assertEquals(profile.getString(R.string.msg_please_enter_valid_mobile_no), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.edtMobileNoDialog)).setText("9822000999");
        edit.findViewById(R.id.tvUpdate).performClick();
        // The dialog closes once the update has been accepted and sent.
        waitUntil("update", () -> !edit.isShowing());

        String photo = SessionManager.getProfilePic();
        assertFalse(photo.isEmpty());
        // The Base64 picture kept in the session is the same value that reached the server for
        // this employee.
        assertEquals(photo, employee("102").get("PhotoBase64"));
        waitUntil("new mobile", () -> text(profile, R.id.tvMobileNo).equals("9822000999"));
        String path = (String) employee("102").get("EmployeeImage");
        // Dropping "API/" from the session URL gives the server root, and the stored path under it
        // serves the uploaded file.
        try (InputStream in = new URL(SessionManager.getURL().replace("API/", "") + path).openStream()) {
            // The served file must match the session picture byte for byte, so the upload keeps
            // the exact bytes.
            assertTrue(Arrays.equals(Base64.decode(photo, Base64.DEFAULT), in.readAllBytes()));
        }
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        // A new landing page builds its picture from the session as a plain bitmap, without a
        // network load.
        assertTrue(((ImageView) landing.findViewById(R.id.ivProfilePic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aGalleryPhotoIsSentAsWell() {
        EmployeeProfileActivity profile = myProfile(register("meena", "meena@123"));
        Dialog edit = editDialogWithPhotoChoice(profile, 1);
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the JPEG under the content URI lets the activity open that URI through its
        // content resolver as if it came from the gallery.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        // The picked URI comes back as the result's data, the same as a gallery chooser returns
        // it.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        edit.findViewById(R.id.tvUpdate).performClick();
        waitUntil("update", () -> !edit.isShowing());
        assertFalse(SessionManager.getProfilePic().isEmpty());
        assertEquals(SessionManager.getProfilePic(), employee("103").get("PhotoBase64"));
    }

    /** The rows of a read-only profile list (a RecyclerView) as its adapter binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> readOnlyRows(Activity profile, int listId) {
        RecyclerView list = profile.findViewById(listId);
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A missing adapter ends the loop at once and gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly from the adapter, so rows are read even if
            // the RecyclerView has not laid them out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // Skill rows of the read-only list only show the level text, for example "80%".
            rows.add(listId == R.id.rvSkill ? text(row, R.id.tvSkillLeavel)
                    : text(row, R.id.tvMain) + " " + text(row, R.id.tvSub) + " | " + text(row, R.id.tvExtra));
        }
        return rows;
    }

    @Test
    public void aTeamMembersProfileFromHomeIsReadOnly() throws Exception {
        // The team member's photo is seeded before sign-in so the team card has an image to load.
        savePhoto("102");
        LandingPageActivity landing = register("anita", "anita@123");
        waitUntil("my team", () -> landing.findViewById(R.id.lvMyTeam) != null
                && ((RecyclerView) landing.findViewById(R.id.lvMyTeam)).getAdapter() != null);
        RecyclerView team = landing.findViewById(R.id.lvMyTeam);
        // Letting the clock run 100 ms gives the team list time to lay out its first row, which
        // findViewByPosition needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View ravi = team.getLayoutManager().findViewByPosition(0);
        waitUntil("ravi's photo", () -> { // Picasso delivers its batches after a delay on the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((ImageView) ravi.findViewById(R.id.ivUserProfilePic)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The tap goes to the center of the first row, in the list's own coordinates.
        float x = ravi.getLeft() + ravi.getWidth() / 2f, y = ravi.getTop() + ravi.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap, which the list
        // turns into opening the profile.
        team.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        team.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = nextIntent(landing, EmployeeProfileActivity.class);
        assertEquals("other", intent.getStringExtra("from"));

        // The profile is built from the intent the tap produced, so it opens in read-only mode.
        EmployeeProfileActivity profile = Robolectric.buildActivity(EmployeeProfileActivity.class, intent).setup().get();
        waitUntil("profile", () -> profile.findViewById(R.id.svMain).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", text(profile, R.id.tvUserName));
        // The edit, logout and add controls and the swipe list are all hidden for someone else's
        // profile.
        for (int control : new int[]{R.id.ivEditBasicDetail, R.id.ivLogout, R.id.fabAll, R.id.lvSwipeEducation})
            assertEquals(View.GONE, profile.findViewById(control).getVisibility());
        // Read-only profiles show the same data through RecyclerViews, which readOnlyRows reads.
        assertEquals(Arrays.asList("B.Sc Agriculture - Agronomy | MPKV Rahuri - 2012"), readOnlyRows(profile, R.id.rvEducation));
        assertEquals(Arrays.asList("Green Fields Pvt Ltd - Field Assistant | 01/06/2013 - 31/07/2019"), readOnlyRows(profile, R.id.rvExperience));
        assertEquals(Arrays.asList("80%", "60%"), readOnlyRows(profile, R.id.rvSkill));
    }
}
