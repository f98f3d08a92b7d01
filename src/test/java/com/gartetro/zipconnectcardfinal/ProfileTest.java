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
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import zipserver.ZipConnectServer;

/** Profile and employee directory: my profile, a team member's, the photo, education, experience, skills, the directory. */
public class ProfileTest extends AppTest {

    private ActivityController<EmployeeProfileActivity> controller;

    /** My profile, opened from the landing page picture and loaded. */
    private EmployeeProfileActivity myProfile(LandingPageActivity landing) {
        click(landing, R.id.ivProfilePic);
        controller = Robolectric.buildActivity(EmployeeProfileActivity.class,
                shadowOf(landing).getNextStartedActivityForResult().intent).setup();
        EmployeeProfileActivity profile = controller.get();
        waitUntil("profile", () -> profile.findViewById(R.id.svMain).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Back on the profile from an add screen: it reloads in onResume. */
    private void backOnProfile() {
        controller.pause().resume();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows of a swipe list of the profile as shown (empty when its card is hidden). */
    private static List<String> rows(Activity profile, int listId, int cardId) {
        List<String> rows = new ArrayList<>();
        if (profile.findViewById(cardId).getVisibility() != View.VISIBLE) return rows;
        ListView list = profile.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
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
        list.getAdapter().getView(row, null, list).findViewById(action).performClick();
    }

    /** Chooses an item of the profile's add button, as its menu popup hands it to the listener. */
    private static <T extends Activity> T fab(EmployeeProfileActivity profile, int item, Class<T> type) throws Exception {
        Field listener = FabSpeedDial.class.getDeclaredField("menuListener");
        listener.setAccessible(true);
        NavigationMenu menu = new NavigationMenu(profile);
        new MenuInflater(profile).inflate(R.menu.menu_profile_fab, menu);
        ((FabSpeedDial.MenuListener) listener.get(profile.findViewById(R.id.fabAll))).onMenuItemSelected(menu.findItem(item));
        return next(profile, type);
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        waitUntil("selection", () -> true);
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> employee(String empId) {
        for (Map<String, Object> e : (List<Map<String, Object>>) server.state().seed.get("employees"))
            if (empId.equals(e.get("EmpId"))) return e;
        return null;
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void myProfileShowsItsSectionsCallsMailsAndLogsOut() {
        EmployeeProfileActivity profile = myProfile(register("ravi", "ravi@123"));
        assertEquals("Ravi Kumar", text(profile.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("Employee Code : GA102", text(profile.getWindow().getDecorView(), R.id.tvEmpCode));
        assertEquals(Arrays.asList("B.Sc Agriculture - Agronomy | MPKV Rahuri - 2012"), education(profile));
        assertEquals(Arrays.asList("Green Fields Pvt Ltd - Field Assistant | 01/06/2013 - 31/07/2019"), experience(profile));
        assertEquals(Arrays.asList("Crop Advisory 80%", "MS Excel 60%"), skills(profile));

        click(profile, R.id.cardMobileNo);
        assertEquals("tel:9822000102", shadowOf(profile).getNextStartedActivity().getDataString());
        click(profile, R.id.cardEmail);
        Intent mail = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ravi.k@mail.example", mail.getDataString());

        click(profile, R.id.ivLogout);
        answerDialog(true);
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        next(profile, LoginActivity.class);
    }

    @Test
    public void theDirectoryFromTheMoreTabSearchesShowsPhotosCallsMailsAndOpensAProfile() throws Exception {
        ZipConnectServer.Upload photo = new ZipConnectServer.Upload();
        photo.fileName = "103.jpg";
        photo.data = jpeg();
        employee("103").put("EmployeeImage", server.keep(photo));
        LandingPageActivity landing = register("ravi", "ravi@123");
        waitUntil("home rights", SessionManager::getEmployeeDirectoryAccess);
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitUntil("more tab", () -> landing.findViewById(R.id.cardEmployeeDirectory) != null);
        click(landing, R.id.cardEmployeeDirectory);
        EmployeeDirectoryActivity directory = next(landing, EmployeeDirectoryActivity.class);
        ListView list = directory.findViewById(R.id.lvSwipe);
        waitUntil("directory", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        type(directory, R.id.edtSearch, "iyer");
        waitUntil("search", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meena Iyer", text(row, R.id.tvMain));
        waitUntil("photo", () -> ((android.widget.ImageView) row.findViewById(R.id.ivPic)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        row.findViewById(R.id.relFirst).performClick();
        assertEquals("tel:9800000103", shadowOf(directory).getNextStartedActivity().getDataString());
        row.findViewById(R.id.relSecond).performClick();
        Intent mail = shadowOf(directory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:meena.iyer@gartetro.example", mail.getDataString());

        list.performItemClick(row, 0, 0);
        Intent open = nextIntent(directory, EmployeeProfileActivity.class);
        assertEquals("103", open.getStringExtra("employeeId"));
        assertEquals("other", open.getStringExtra("from"));
    }
}
