package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartetro.zipconnectcardfinal.activities.ApplyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Leave, early leave and comp-off credit: apply, list, detail, edit and delete from the HR Connect tab. */
public class LeaveTest extends AppTest {

    @Test
    public void applyingForLeaveSendsItToTheManager() throws Exception {
        post("ZipLeaveManagement/LeaveApply", "EmployeeId", "102", "LeaveTypeId", "2", "FromDate", day(20), "ToDate", day(20),
                "From_LeaveApply", "false", "From_LeaveDay", "L", "To_LeaveApply", "false", "To_LeaveDay", "L", "Reason", "Fever", "strAction", "C", "Id", "");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddLeave);
        ApplyLeaveActivity apply = grid(next(landing, ApplyLeaveActivity.class));
        assertEquals(ContextCompat.getColor(apply, R.color.colorBlue), cell(apply, 20).getCurrentTextColor());
        cell(apply, 20).performClick();
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());

        leaveType(apply, 1);
        cell(apply, 10).performClick();
        click(apply, R.id.tvMoreLeaves);
        cell(apply, 12).performClick();
        type(apply, R.id.edtLeaveReason, "Sister's wedding");
        click(apply, R.id.btnApply);
        waitUntil("the leave applied", apply::isFinishing);

        Map<String, Object> leave = server.state().docs("ESSLR", "102").get(0);
        assertEquals("05", leave.get("Status"));
        assertEquals(day(10) + " " + day(12) + " 3 Casual Leave", leave.get("FromDate") + " " + leave.get("ToDate") + " " + leave.get("LeaveDays") + " " + leave.get("LeaveType"));
        assertEquals("101", leave.get("ApproverEmpId"));
    }

    // ------------------------------------------------------------------ helpers

    /** dd/MM/yyyy of a day of the current month. */
    private static String day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /** Waits for the screen's month grid (all 42 cells laid out). */
    private static <T extends Activity> T grid(T activity) {
        GridView grid = activity.findViewById(R.id.gridCalendar);
        waitUntil("the month grid", () -> grid.getChildCount() == 42 && grid.getAdapter().getCount() == 42);
        return activity;
    }

    /** The day's cell of the displayed month (the grid's first "1" is the month's first day). */
    private static TextView cell(Activity activity, int dayOfMonth) {
        GridView grid = activity.findViewById(R.id.gridCalendar);
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("1".equals(((TextView) grid.getChildAt(i).findViewById(R.id.calendar_date_id)).getText().toString()))
                return grid.getChildAt(i + dayOfMonth - 1).findViewById(R.id.calendar_date_id);
        throw new AssertionError("no month grid");
    }

    /** Picks a leave type once the dashboard's types are in the spinner (position 0 is "-- Select --"). */
    private static void leaveType(Activity activity, int position) {
        Spinner types = activity.findViewById(R.id.spnLeaveType);
        waitUntil("the leave types", () -> types.getAdapter().getCount() == 5);
        types.setSelection(position);
        waitUntil("the type selected", () -> types.getSelectedItemPosition() == position);
    }

    /** Posts a form to the server replacement as an earlier app session would have, returns the reply. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + "ZipConnect/API/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Map.class);
        }
    }
}
