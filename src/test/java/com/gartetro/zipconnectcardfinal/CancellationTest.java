/*
 * Drives the leave-cancellation and attendance-regularization screens of the HR tab under
 * Robolectric, against the in-process test server whose state the tests seed and whose approver
 * decisions they make directly through state().decide. Each flow opens one screen after another:
 * open() waits for the intent the current screen started, builds that activity from it and records
 * the intent in started, and handBack() passes a finished screen's result back to its starter. The
 * field started is shared across these helpers, so each call to open() overwrites it and a caller
 * that still needs an earlier intent must copy it first. Date fields are set through their pickers
 * and checked in dd/MM/yyyy form.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.ARDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.AlertListActivity;
import com.gartetro.zipconnectcardfinal.activities.CancelLeaveDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateARActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateCancelLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.InputAttendanceRegularizationActivity;
import com.gartetro.zipconnectcardfinal.activities.InputCancelLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LeaveTypeListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyARListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCancelLeaveListActivity;
import com.gartetro.zipconnectcardfinal.fragments.ESSFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Leave cancellation and attendance regularization, from the HR Connect tab's cards. The approver's
 * decisions are made through the server's workflow (State.decide), as DocumentApprove etc. make them.
 */
public class CancellationTest extends AppTest {

    /**
     * The dd/MM/yyyy form that the date fields and list titles show, used both to seed the server
     * and to compare displayed text.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Fixed when the test instance is created, so every date a test seeds and every date it
     * expects is derived from the same day.
     */
    final LocalDate today = LocalDate.now();
    /** The intent that started the screen next() opened last. */
    Intent started;

    // ------------------------------------------------------------------ leave cancellation

    @Test
    public void approvedLeaveDaysAreCancelledWithAReasonAndTheRequestIsListed() {
        // Seeds days 2 to 4 of this month as approved, so the request made next cancels day 2 and
        // the half day on the 4th, which is 1 + 0.5 = 1.5 days in the list's circle.
        approvedLeave();
        LandingPageActivity landing = hrConnect("ravi");
        // Passing true first tries to submit with a reason on only one of the two selected days
        // and checks that the screen refuses.
        requestCancellation(landing, true);

        click(landing, R.id.cardCancelLeave);
        MyCancelLeaveListActivity list = open(landing, MyCancelLeaveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        // Rows are bound asynchronously, so each check waits for the expected row count before
        // reading row text.
        waitUntil("the request", () -> rows.getChildCount() == 1);
        assertEquals("Casual Leave", text(rows.getChildAt(0), R.id.tvMain));
        assertEquals("1.5", text(rows.getChildAt(0), R.id.tvCircle));
        assertEquals("- Pending", text(rows.getChildAt(0), R.id.tvExtra));
    }

    @Test
    public void aCancellationRequestShowsItsDaysAndCanBeDeletedWhilePending() {
        approvedLeave();
        LandingPageActivity landing = hrConnect("ravi");
        requestCancellation(landing, false);
        click(landing, R.id.cardCancelLeave);
        MyCancelLeaveListActivity list = open(landing, MyCancelLeaveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        waitUntil("the request", () -> rows.getChildCount() == 1);

        // Clicking the row body opens the detail screen, while the row's own remove icon deletes
        // the request.
        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        CancelLeaveDetailActivity detail = open(list, CancelLeaveDetailActivity.class);
        waitUntil("the detail", () -> "Pending for Approval".equals(text(detail, R.id.tvStatusValue)));
        assertEquals("Leave Cancellation Request", text(detail, R.id.tvTitle));
        assertEquals("1.5 Days", text(detail, R.id.tvLeaveDaysValue));
        assertEquals("Family function cancelled\nBack at work", text(detail, R.id.tvCancellationReasonValue));
        assertEquals("Family function", text(detail, R.id.tvLeaveReasonValue));
        RecyclerView days = detail.findViewById(R.id.rvCancelLeaveTrans);
        // The detail shows one row for each cancelled day, here day 2 and the half day on the 4th.
        waitUntil("its days", () -> days.getChildCount() == 2);
        assertTrue(((TextView) days.getChildAt(1).findViewById(R.id.tvPendingApprovalLabel)).getText().toString().endsWith(" - Approved"));
        // The approve/reject buttons stay hidden, since the requesting employee is the one viewing
        // the detail.
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());

        rows.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        // Confirms the delete prompt; the empty view and its toast then show that the only request
        // is gone.
        answerDialog(true);
        waitUntil("the list emptied", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals("No leave cancellation request found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApprovedCancellationGivesTheDaysBackAndTheyAreNoLongerOffered() {
        approvedLeave();
        LandingPageActivity landing = hrConnect("ravi");
        requestCancellation(landing, false);
        // A pending request's days are not offered again.
        assertEquals(1, cancellableDays(landing).getChildCount());

        // Decides the first cancellation document of employee 102 with code 01; the assertions
        // that follow show this acts as approval.
        server.state().decide(server.state().docs("ESSLCR", "102").get(0), "01", "");
        // Reads the seeded balance straight from the server state, checking that approval changed
        // the stored leave balance and not only what the screen shows.
        assertEquals(6.5, balance("102", "1"), 1e-9);
        RecyclerView days = cancellableDays(landing);
        // After approval, day 3 is the one day still offered, shown as a from - to range of that
        // single day.
        assertEquals(today.withDayOfMonth(3).format(DATE) + " - " + today.withDayOfMonth(3).format(DATE), text(days.getChildAt(0), R.id.tvMain));
        click(landing, R.id.cardCancelLeave);
        MyCancelLeaveListActivity list = open(landing, MyCancelLeaveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        waitUntil("the request", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        CancelLeaveDetailActivity detail = open(list, CancelLeaveDetailActivity.class);
        RecyclerView cancelled = detail.findViewById(R.id.rvCancelLeaveTrans);
        waitUntil("the cancelled days", () -> cancelled.getChildCount() == 2);
        assertTrue(((TextView) cancelled.getChildAt(0).findViewById(R.id.tvPendingApprovalLabel)).getText().toString().endsWith(" - Cancelled"));
        // An approved request loses its edit and delete controls in the list row.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.layoutEditRemove).getVisibility());
    }

    @Test
    public void daysOfAMonthWithItsSalaryProcessedCannotBeCancelled() {
        // The day falls in a month for which the seed holds processed payslips, so none of its
        // leave days can be cancelled.
        approvedLeave(LocalDate.of(2026, 11, 2)); // the seed has November 2026's payslips
        LandingPageActivity landing = hrConnect("ravi");
        // Sets the search range to the whole of that month, since the default range would not
        // include it.
        CreateCancelLeaveActivity create = cancellableDaysScreen(landing, LocalDate.of(2026, 11, 1));
        RecyclerView rows = create.findViewById(R.id.rvCustomerList);
        waitUntil("the leave days", () -> rows.getChildCount() == 3);
        // A processed day shows that label, has no checkbox, and the submit bar stays hidden
        // because nothing can be selected.
        assertEquals("Processed", text(rows.getChildAt(0), R.id.tvRightAlignedExtra));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.cbSelected).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.relBtn).getVisibility());
    }

    private void approvedLeave() {
        // Day 2 of the current month, so the three seeded days always fall within one month.
        approvedLeave(today.withDayOfMonth(2));
    }

    /** Ravi's approved casual leave from the day for three days, the third a half day. */
    private void approvedLeave(LocalDate from) {
        // Submits a leave request for employee 102 with decision code 01, in a mutable
        // LinkedHashMap copy, since Map.of returns an immutable map; To_LeaveApply true makes the
        // last day a half day, which gives the 1.5-day totals checked above.
        server.state().submit("ESSLR", "102", new LinkedHashMap<>(Map.of("LeaveTypeId", "1", "LeaveTypeName", "Casual Leave",
                "FromDate", from.format(DATE), "ToDate", from.plusDays(2).format(DATE),
                "From_LeaveApply", "false", "To_LeaveApply", "true", "Reason", "Family function")), "01");
    }

    /** Asks to cancel the 2nd and the half day on the 4th; first without a reason for the 4th when told to. */
    private void requestCancellation(LandingPageActivity landing, boolean forgetAReason) {
        // Reaches the list of cancellable days through the input screen and the leave type picker.
        CreateCancelLeaveActivity create = cancellableDaysScreen(landing);
        RecyclerView rows = create.findViewById(R.id.rvCustomerList);
        waitUntil("the leave days", () -> rows.getChildCount() == 3);
        assertEquals("Pending", text(rows.getChildAt(2), R.id.tvRightAlignedExtra));
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cbSelected)).performClick();
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.cbSelected)).performClick();
        // The submit bar appears only once at least one day is checked.
        assertEquals(View.VISIBLE, create.findViewById(R.id.relBtn).getVisibility());
        reason(rows.getChildAt(0), "Family function cancelled");
        if (forgetAReason) {
            click(create, R.id.relBtn);
            // With the 4th still lacking a reason the screen shows this toast and stays open, so
            // the same screen can be completed afterwards.
            assertEquals(create.getString(R.string.lbl_please_leave_cancellation_reason), ShadowToast.getTextOfLatestToast());
            assertFalse(create.isFinishing());
        }
        reason(rows.getChildAt(2), "Back at work");
        click(create, R.id.relBtn);
        // The screen finishes only after the server accepts the request, so waiting for
        // isFinishing also waits for the network call.
        waitUntil("the request sent", create::isFinishing);
        assertEquals("Leave cancellation request sent for approval", ShadowToast.getTextOfLatestToast());
    }

    /** The days of Ravi's approved casual leave this month that may still be cancelled. */
    private RecyclerView cancellableDays(LandingPageActivity landing) {
        RecyclerView rows = cancellableDaysScreen(landing).findViewById(R.id.rvCustomerList);
        // Waits only for a non-empty list, since the number of rows depends on what has already
        // been requested or cancelled.
        waitUntil("the leave days", () -> rows.getChildCount() > 0);
        return rows;
    }

    private CreateCancelLeaveActivity cancellableDaysScreen(LandingPageActivity landing) {
        return cancellableDaysScreen(landing, null);
    }

    /** The days to cancel of this month, or of the month from the day given. */
    private CreateCancelLeaveActivity cancellableDaysScreen(LandingPageActivity landing, LocalDate month) {
        // The add icon on the landing screen opens the cancellation input screen.
        click(landing, R.id.ivAddCancelLeave);
        InputCancelLeaveActivity input = open(landing, InputCancelLeaveActivity.class);
        // Without a month the input screen keeps its own default range, which covers the current
        // month.
        if (month != null) {
            date(input, R.id.tvFromDateValue, month);
            // The end date is the last day of the given month, so the range covers that whole
            // month.
            date(input, R.id.tvToDateValue, month.withDayOfMonth(month.lengthOfMonth()));
        }
        // The type button needs the cancellation policy, which LandingPageActivity loads into a
        // static field; it is static, so it is shared across instances.
        waitUntil("the policy", () -> LandingPageActivity.cancelLeaveType != null && !LandingPageActivity.cancelLeaveType.isEmpty());
        click(input, R.id.iBtnCancelLeaveType);
        // Uses nextIntent directly instead of open() so that started still refers to the input
        // screen's intent.
        Intent typesIntent = nextIntent(input, LeaveTypeListActivity.class);
        LeaveTypeListActivity types = Robolectric.buildActivity(LeaveTypeListActivity.class, typesIntent).setup().get();
        RecyclerView typeRows = types.findViewById(R.id.rvCustomerList);
        // Two leave types are offered; the first, Casual Leave, is checked and added.
        waitUntil("the leave types", () -> typeRows.getChildCount() == 2);
        assertEquals("Casual Leave", text(typeRows.getChildAt(0), R.id.tvCompanyName));
        ((CheckBox) typeRows.getChildAt(0).findViewById(R.id.cbSelected)).performClick();
        click(types, R.id.iBtnAdd);
        // The type list runs as a separate built activity, so its chosen type reaches the input
        // screen only through this handed-back result.
        handBack(input, typesIntent, types);
        click(input, R.id.tvGenerateReport);
        return open(input, CreateCancelLeaveActivity.class);
    }

    private static void reason(View row, String reason) {
        // Clicking a row's reason text opens a remarks dialog; its btnReject button commits the
        // typed reason to the row.
        row.findViewById(R.id.tvExtra).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtRemarks)).setText(reason);
        dialog.findViewById(R.id.btnReject).performClick();
    }

    @SuppressWarnings("unchecked")
    private double balance(String empId, String leaveTypeId) {
        // Follows seed.leaveBalances down to the employee and then the leave type; a missing key
        // makes a cast or unboxing step throw, which fails the test.
        return ((Number) ((Map<String, Object>) ((Map<String, Object>) server.state().seed.get("leaveBalances")).get(empId)).get(leaveTypeId)).doubleValue();
    }

    // ------------------------------------------------------------------ attendance regularization

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMissedPunchAndAnAbsenceAreRegularizedWithAReasonForEachDay() {
        // Giving the day before yesterday a start time but no end time makes it a missed punch,
        // while yesterday stays absent.
        server.state().day("102", today.minusDays(2).toString()).put("DayStartTime", "09:10:00");
        LandingPageActivity landing = hrConnect("ravi");
        // At phone width the card's long title leaves its count room.
        TextView count = landing.findViewById(R.id.tvARCount);
        // Native graphics and the fixed phone-size qualifiers give a real layout, so the width
        // check shows whether the count text fits beside the title.
        waitUntil("(0)", () -> "(0)".equals(count.getText().toString()) && count.getWidth() >= count.getPaint().measureText("(0)"));
        CreateARActivity create = regularizationScreen(landing, today.minusDays(2), today.minusDays(1));
        RecyclerView rows = create.findViewById(R.id.rvCustomerList);
        waitUntil("the days", () -> rows.getChildCount() == 2);
        assertEquals("Missed Punch", text(rows.getChildAt(0), R.id.tvRightAlignedExtra));
        assertEquals("Absent", text(rows.getChildAt(1), R.id.tvRightAlignedExtra));
        // The first pick list sets each row's next attendance type and the second sets its reason,
        // both by position in the list.
        pick(rows.getChildAt(0).findViewById(R.id.tvTitle), 0);
        pick(rows.getChildAt(1).findViewById(R.id.tvTitle), 1);
        pick(rows.getChildAt(0).findViewById(R.id.tvExtra), 0);
        // Only the first row has a reason at this point, so submitting must fail with the
        // missing-reason toast.
        type(create, R.id.edtRemarks, "Punching app failed");
        click(create, R.id.relBtn);
        assertEquals(create.getString(R.string.lbl_please_select_reason), ShadowToast.getTextOfLatestToast());
        // Sets the absent day's reason so that both rows are complete and the request can be sent.
        pick(rows.getChildAt(1).findViewById(R.id.tvExtra), 3);
        click(create, R.id.relBtn);
        waitUntil("the request sent", create::isFinishing);
        assertEquals("Attendance regularization request sent for approval", ShadowToast.getTextOfLatestToast());
        ((ESSFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        waitUntil("(1)", () -> "(1)".equals(count.getText().toString()) && count.getWidth() >= count.getPaint().measureText("(1)"));

        click(landing, R.id.cardAR);
        MyARListActivity list = open(landing, MyARListActivity.class);
        RecyclerView requests = list.findViewById(R.id.lvRecycler);
        waitUntil("the request", () -> requests.getChildCount() == 1);
        assertEquals(today.minusDays(2).format(DATE) + " - " + today.minusDays(1).format(DATE), text(requests.getChildAt(0), R.id.tvTitle));
        // Two days, the missed punch and the absence, make up the request.
        assertEquals("2", text(requests.getChildAt(0), R.id.tvCircle));
        assertEquals("Pending for Approval", text(requests.getChildAt(0), R.id.tvExtra));
    }

    @Test
    public void aSentBackRegularizationIsShownEditedAndDeleted() {
        LandingPageActivity landing = hrConnect("ravi");
        regularize(landing, today.minusDays(1));
        // Decision code 02 sends the request back, which the list then shows as Sent Back.
        server.state().decide(server.state().docs("ESSAR", "102").get(0), "02", "");
        click(landing, R.id.cardAR);
        MyARListActivity list = open(landing, MyARListActivity.class);
        RecyclerView requests = list.findViewById(R.id.lvRecycler);
        waitUntil("the sent back request", () -> requests.getChildCount() == 1 && "Sent Back".equals(text(requests.getChildAt(0), R.id.tvExtra)));

        requests.getChildAt(0).findViewById(R.id.llMain).performClick();
        ARDetailActivity detail = open(list, ARDetailActivity.class);
        waitUntil("the detail", () -> "Sent Back".equals(text(detail, R.id.tvStatusValue)));
        // One regularized day, credited as one day.
        assertEquals("1 Days", text(detail, R.id.tvCreditDaysValue));
        assertEquals("Punching app failed", text(detail, R.id.tvRemarksValue));
        RecyclerView days = detail.findViewById(R.id.rvAttendanceRegularizationDetail);
        waitUntil("its day", () -> days.getChildCount() == 1);
        // The title is the requested attendance type and the right-hand text is the day's original
        // status.
        assertEquals("Present", text(days.getChildAt(0), R.id.tvTitle));
        assertEquals("Absent", text(days.getChildAt(0), R.id.tvRightAlignedExtra));
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());

        requests.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        // Confirms the prompt to edit; the input screen then opens in update mode.
        answerDialog(true);
        InputAttendanceRegularizationActivity input = open(list, InputAttendanceRegularizationActivity.class);
        // Kept aside because the next open() replaces started with the create screen's intent.
        Intent inputIntent = started;
        assertEquals("update", inputIntent.getStringExtra("key_from"));
        waitUntil("the settings", () -> input.AttendanceRegularizationApplicable);
        click(input, R.id.tvGenerateReport);
        CreateARActivity edit = open(input, CreateARActivity.class);
        RecyclerView rows = edit.findViewById(R.id.rvCustomerList);
        // In update mode the saved day and remarks load before the screen can be used, so this
        // waits until no dialog is showing and the saved row is bound.
        waitUntil("the saved day", () -> noLoader() && rows.getChildCount() == 1 && "Present".equals(text(rows.getChildAt(0), R.id.tvTitle)));
        assertEquals("Punching app failed", ((EditText) edit.findViewById(R.id.edtRemarks)).getText().toString());
        // Changes the type to the second entry, which the resent detail shows as On Duty.
        pick(rows.getChildAt(0).findViewById(R.id.tvTitle), 1);
        click(edit, R.id.relBtn);
        waitUntil("the request resent", edit::isFinishing);
        // Returns the result up the chain, from the edit screen to the input screen and then to
        // the list, so the list reloads and shows the request pending again.
        handBack(input, started, edit);
        handBack(list, inputIntent, input);
        waitUntil("the resent request", () -> requests.getChildCount() == 1 && "Pending for Approval".equals(text(requests.getChildAt(0), R.id.tvExtra)));

        requests.getChildAt(0).findViewById(R.id.llMain).performClick();
        ARDetailActivity resent = open(list, ARDetailActivity.class);
        RecyclerView resentDays = resent.findViewById(R.id.rvAttendanceRegularizationDetail);
        waitUntil("the edited day", () -> resentDays.getChildCount() == 1 && "On Duty".equals(text(resentDays.getChildAt(0), R.id.tvTitle)));

        // A pending request can be deleted, which empties the list.
        requests.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the list emptied", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals("No attendance regularization request found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApprovedRegularizationCompletesTheDayAndClearsItsAlert() {
        // The server keys attendance days by ISO yyyy-MM-dd, the form LocalDate.toString gives.
        String day = today.minusDays(2).toString();
        server.state().day("102", day).put("DayStartTime", "09:10:00");
        LandingPageActivity landing = hrConnect("ravi");
        // The missed punch raises one attendance alert before any request is made.
        assertEquals(1, alerts(landing).getChildCount());
        regularize(landing, today.minusDays(2));
        // Approval with code 01 writes the attendance back to the day on the server.
        server.state().decide(server.state().docs("ESSAR", "102").get(0), "01", "");

        assertEquals("09:10:00", server.state().day("102", day).get("DayStartTime"));
        // Approval keeps the recorded start and fills in an end time, which completes the day and
        // clears the alert.
        assertEquals("18:30:00", server.state().day("102", day).get("DayEndTime"));
        assertEquals(0, alerts(landing).getChildCount());
        CreateARActivity again = regularizationScreen(landing, today.minusDays(2), today.minusDays(2));
        RecyclerView rows = again.findViewById(R.id.rvCustomerList);
        waitUntil("the day", () -> rows.getChildCount() == 1);
        // Searching the same day again shows it as Present, so it cannot be regularized twice.
        assertEquals("Present", text(rows.getChildAt(0), R.id.tvRightAlignedExtra));
    }

    @Test
    public void theRegularizedDaysMayEndTodayButNotLaterNorStartTooLongAgo() {
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddAR);
        InputAttendanceRegularizationActivity input = open(landing, InputAttendanceRegularizationActivity.class);
        waitUntil("the settings", () -> input.AttendanceRegularizationApplicable);
        // A range ending tomorrow is refused before any search runs.
        date(input, R.id.tvToDateValue, today.plusDays(1));
        click(input, R.id.tvGenerateReport);
        assertEquals("Future days not allowed", ShadowToast.getTextOfLatestToast());
        date(input, R.id.tvToDateValue, today);
        date(input, R.id.tvFromDateValue, today.minusDays(31));
        click(input, R.id.tvGenerateReport);
        // Starting 31 days back is refused, one day beyond the 30-day limit that the message
        // names.
        assertEquals("Max 30.0 days allowed in past", ShadowToast.getTextOfLatestToast());
        date(input, R.id.tvFromDateValue, today);
        click(input, R.id.tvGenerateReport);
        // A range of today alone passes both checks and starts the create screen.
        assertNotNull(nextIntent(input, CreateARActivity.class));
    }

    /** Regularizes one day as Present with the first reason. */
    private void regularize(LandingPageActivity landing, LocalDate day) {
        CreateARActivity create = regularizationScreen(landing, day, day);
        RecyclerView rows = create.findViewById(R.id.rvCustomerList);
        // One day gives one row, which then receives the first attendance type and the first
        // reason.
        waitUntil("the day", () -> rows.getChildCount() == 1);
        pick(rows.getChildAt(0).findViewById(R.id.tvTitle), 0);
        pick(rows.getChildAt(0).findViewById(R.id.tvExtra), 0);
        type(create, R.id.edtRemarks, "Punching app failed");
        click(create, R.id.relBtn);
        // Returns once the server has accepted the request, so callers may decide on it right
        // away.
        waitUntil("the request sent", create::isFinishing);
    }

    private CreateARActivity regularizationScreen(LandingPageActivity landing, LocalDate from, LocalDate to) {
        click(landing, R.id.ivAddAR);
        InputAttendanceRegularizationActivity input = open(landing, InputAttendanceRegularizationActivity.class);
        // A new regularization opens the input screen in create mode, unlike an edit, which opens
        // it in update mode.
        assertEquals("create", started.getStringExtra("key_from"));
        // The date fields and the search need the regularization settings, which load after the
        // screen opens.
        waitUntil("the settings", () -> input.AttendanceRegularizationApplicable);
        date(input, R.id.tvFromDateValue, from);
        date(input, R.id.tvToDateValue, to);
        click(input, R.id.tvGenerateReport);
        CreateARActivity create = open(input, CreateARActivity.class);
        // The days, their attendance types and the reasons load behind a progress dialog, so the
        // screen is ready only once no dialog is showing.
        waitUntil("the days, types and reasons", CancellationTest::noLoader);
        return create;
    }

    /** Picks a date in the picker the date view opens. */
    private static void date(Activity activity, int id, LocalDate date) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Java time months run 1 to 12, while DatePickerDialog counts from 0, so the month is
        // lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the field to show the date in dd/MM/yyyy form, which confirms the screen took
        // the choice.
        waitUntil("the date", () -> date.format(DATE).equals(text(activity, id)));
    }

    /** Opens a row's pick list (next attendance or reason) and saves the item at the position. */
    private static void pick(View opener, int position) {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.rvCustomerList);
        // Waits until the list has more rows than position, so the row clicked next exists.
        waitUntil("the pick list", () -> items.getChildCount() > position);
        items.getChildAt(position).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        // A dialog still showing after save would block the later noLoader checks, so it must have
        // closed.
        assertFalse(dialog.isShowing());
    }

    /** The attendance alerts, opened as the home tab's alert card opens them. */
    private RecyclerView alerts(LandingPageActivity landing) {
        // Built directly from an explicit intent instead of through the landing screen, so it can
        // be opened again to compare counts before and after approval.
        AlertListActivity alerts = Robolectric.buildActivity(AlertListActivity.class, new Intent(landing, AlertListActivity.class)).setup().get();
        // Either the empty view or at least one row shows that loading has finished, so callers
        // can count zero rows as well as more.
        waitUntil("the alerts", () -> alerts.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE
                || ((RecyclerView) alerts.findViewById(R.id.lvRecycler)).getChildCount() > 0);
        return alerts.findViewById(R.id.lvRecycler);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean noLoader() {
        // Any dialog still showing counts as loading, so callers must have closed their own pick
        // and reason dialogs before they rely on this.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
        return true;
    }

    /** The screen of the type the activity started next, remembering its intent in started. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // A lambda can only capture effectively final locals, so the intent found inside the wait
        // goes out through a one-element array.
        final Intent[] intent = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (intent[0] = nextIntent(from, type)) != null);
        started = intent[0];
        // Each call overwrites started, and tests that later need an earlier screen's intent read
        // it before opening the next screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void handBack(Activity to, Intent request, Activity finished) {
        // Only a finished screen has a final result to hand back.
        assertTrue(finished.isFinishing());
        // The starting and finished activities are built separately, so the result is delivered
        // through the shadow with the original request intent, which lets the starter match it to
        // its request.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

}
