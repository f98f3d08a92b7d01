/*
 * Drives the indent screens under Robolectric against the test server that the base class
 * provides. It covers applying from the HR Connect dashboard, listing the logged-in employee's own
 * indents, opening a row's read-only detail, and the empty-list message. Each test either seeds
 * requests straight into server.state() or walks the UI, then asserts on the views the activities
 * render. Because replies arrive asynchronously, the tests poll with waitUntil instead of checking
 * right away. An activity is built from the intent the landing screen fired, and its result is
 * handed back with receiveResult so the dashboard reloads.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.ApplyIndentActivity;
import com.gartetro.zipconnectcardfinal.activities.IndentDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyIndentListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/** Indents from the HR Connect tab: apply, my indents, the detail with its approval chain. */
public class IndentTest extends AppTest {

    @Test
    public void anIndentIsAppliedForAndShowsPendingOnTheDashboard() {
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddIndent);
        // The intent the landing page fired is kept so the same intent can be handed back with the
        // result at the end.
        Intent started = nextIntent(landing, ApplyIndentActivity.class);
        ApplyIndentActivity apply = Robolectric.buildActivity(ApplyIndentActivity.class, started).setup().get();
        type(apply, R.id.edtRequestingFor, "Safety shoes");
        type(apply, R.id.edtDescription, "Size 9, for the warehouse visits");
        click(apply, R.id.btnApply);
        // Requesting-for and description are filled but no priority is chosen, so Apply is refused
        // with this toast; it is read straight after the click, with no wait.
        assertEquals(apply.getString(R.string.msg_please_select_priority), ShadowToast.getTextOfLatestToast());

        ((Spinner) apply.findViewById(R.id.spnPriority)).setSelection(2);
        // A date ten days ahead is set on the picker and confirmed. The main looper is idled so
        // the OK handler has written the date into the field before it is read.
        click(apply, R.id.tvRequireOnDateValue);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows dd/MM/yyyy while the dashboard row shows dd MMM yyyy, so both strings
        // are built from the same Calendar.
        String requiredOn = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        assertEquals(requiredOn, text(apply, R.id.tvRequireOnDateValue));
        click(apply, R.id.btnApply);
        // The activity only finishes once the request has gone through, hence the wait rather than
        // an immediate check.
        waitUntil("the indent sent", apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals("Indent request sent for approval", ShadowToast.getTextOfLatestToast());

        // Returning RESULT_OK for the captured intent makes the dashboard load its indents again,
        // and the new one appears as the only, pending row.
        shadowOf(landing).receiveResult(started, Activity.RESULT_OK, null);
        RecyclerView indents = landing.findViewById(R.id.rvIndent);
        waitUntil("the indent on the dashboard", () -> indents.getChildCount() == 1);
        assertEquals("Safety shoes", text(indents.getChildAt(0), R.id.tvMain));
        assertEquals("- Pending", text(indents.getChildAt(0), R.id.tvExtra));
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(day.getTime()), text(indents.getChildAt(0), R.id.tvSub));
    }

    @Test
    public void myIndentsListsOnlyMineAndARowOpensItsDetailWithTheApprovalChain() {
        // Three indents are seeded with status "05": two for employee 102, who is the one logged
        // in, and one for 103, which must not be listed.
        server.state().submit("ESSIndent", "102", Map.of("Indents", "Printer cartridges", "Description", "HP 88A, two",
                "Priority", "High", "RequiredOn", "20/12/2030"), "05");
        server.state().submit("ESSIndent", "102", Map.of("Indents", "Safety shoes", "Description", "Size 9",
                "Priority", "Low", "RequiredOn", "05/01/2031"), "05");
        server.state().submit("ESSIndent", "103", Map.of("Indents", "Laptop bag", "Description", "-",
                "Priority", "Medium", "RequiredOn", "01/01/2031"), "05");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardIndent);
        MyIndentListActivity list = next(landing, MyIndentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        // Only 102's two indents appear. Row 0 holds the indent seeded second and row 1 the one
        // seeded first.
        waitUntil("my indents", () -> rows.getChildCount() == 2);
        assertEquals("Safety shoes", text(rows.getChildAt(0), R.id.tvMain));
        assertEquals("05 Jan 2031", text(rows.getChildAt(0), R.id.tvSub));
        assertEquals("- Pending for Approval", text(rows.getChildAt(0), R.id.tvExtra));
        assertEquals("Printer cartridges", text(rows.getChildAt(1), R.id.tvMain));

        // The row is opened with touch events sent through the list (see tap), so the click takes
        // the list's own touch path.
        tap(rows, 1);
        IndentDetailActivity detail = next(list, IndentDetailActivity.class);
        // cardMain becomes visible once the detail has loaded, and the fields then carry the
        // seeded values.
        waitUntil("the detail", () -> detail.findViewById(R.id.cardMain).getVisibility() == View.VISIBLE);
        assertEquals("Printer cartridges", text(detail, R.id.edtRequestingFor));
        assertEquals("HP 88A, two", text(detail, R.id.edtDescription));
        // Priority "High" is shown as spinner position 1.
        assertEquals(1, ((Spinner) detail.findViewById(R.id.spnPriority)).getSelectedItemPosition());
        assertEquals("20/12/2030", text(detail, R.id.tvRequireOnDateValue));
        // The approver field joins the approver's name with the status text in parentheses.
        assertEquals("Anita Sharma(Pending for Approval)", text(detail, R.id.tvApproverValue));
        // A pending indent opens read-only: the button row is hidden and the inputs are disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());
        assertFalse(detail.findViewById(R.id.edtRequestingFor).isEnabled());
    }

    @Test
    public void anEmployeeWithoutIndentsIsToldSo() {
        // This employee has no indents on the server, so the list stays hidden and the empty label
        // shows the no-indent text.
        LandingPageActivity landing = hrConnect("meena");
        click(landing, R.id.cardIndent);
        MyIndentListActivity list = next(landing, MyIndentListActivity.class);
        waitUntil("no indents", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.lbl_no_indent_found), text(list, R.id.tvNoDataFound));
        assertEquals(View.GONE, list.findViewById(R.id.lvRecycler).getVisibility());
    }

    /**
     * Taps the index-th laid-out child rather than an adapter position, and a missing child throws
     * NullPointerException. getX/getY are relative to the list, so the point lands 10 px inside
     * the row's top-left corner in the list's own coordinates. A down event is sent, then an up
     * event stamped 50 ms later.
     */
    private static void tap(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10, 0));
    }

}
