/*
 * Exercises the leave, early-leave and comp-off screens under Robolectric against the base class's
 * test server. Tests seed requests by posting the same forms the app sends (post, applyLeave,
 * applyCompOff), or by editing server.state() directly. There, decide sets a request to "01" or
 * "02", and day(...) supplies punch times. They then drive the activities opened from the HR
 * Connect dashboard and check both the rendered views and the stored ESSLR, ESSELR and ESSCOMPOFF
 * documents of employee 102. Calendar screens are read through grid and cell: grid waits for the
 * 42-cell month grid, and cell finds a day by counting from the grid's first "1".
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.ApplyCompOffCreditActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyEarlyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.CompOffCreditDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LeaveDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCompOffCreditListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyEarlyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyLeaveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Leave, early leave and comp-off credit: apply, list, detail, edit and delete from the HR Connect tab. */
public class LeaveTest extends AppTest {

    /**
     * Zero-padded day/month/year, the format of every date field posted to the server and of the
     * date text the screens show.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void applyingForLeaveSendsItToTheManager() throws Exception {
        // A one-day leave on day 20 of this month is seeded first. That cell is drawn in blue, and
        // tapping it only shows "Already Applied".
        applyLeave("102", day(20), day(20), "Fever");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddLeave);
        Intent applying = nextIntent(landing, ApplyLeaveActivity.class);
        ApplyLeaveActivity apply = grid(Robolectric.buildActivity(ApplyLeaveActivity.class, applying).setup().get());
        assertEquals(ContextCompat.getColor(apply, R.color.colorBlue), cell(apply, 20).getCurrentTextColor());
        cell(apply, 20).performClick();
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());

        // Position 1 is the first real leave type, since 0 is the placeholder. Day 10 becomes the
        // from-date, and after tvMoreLeaves the tap on day 12 sets the to-date.
        leaveType(apply, 1);
        cell(apply, 10).performClick();
        click(apply, R.id.tvMoreLeaves);
        cell(apply, 12).performClick();
        type(apply, R.id.edtLeaveReason, "Sister's wedding");
        click(apply, R.id.btnApply);
        waitUntil("the leave applied", apply::isFinishing);

        // Index 0 holds the new request, not the seeded day-20 one. Days 10 through 12 inclusive
        // make 3 days, stored with status 05 and approver 101.
        Map<String, Object> leave = server.state().docs("ESSLR", "102").get(0);
        assertEquals("05", leave.get("Status"));
        assertEquals(day(10) + " " + day(12) + " 3 Casual Leave", leave.get("FromDate") + " " + leave.get("ToDate") + " " + leave.get("LeaveDays") + " " + leave.get("LeaveType"));
        assertEquals("101", leave.get("ApproverEmpId"));

        // Back on HR Connect the leave card counts both requests.
        shadowOf(landing).receiveResult(applying, shadowOf(apply).getResultCode(), null);
        // The count label refreshes asynchronously, so each poll advances the main looper 200 ms
        // before reading it; the two requests give "(2)".
        waitUntil("the leave count", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "(2)".equals(text(landing.getWindow().getDecorView(), R.id.tvLeaveCount));
        });
    }

    @Test
    public void leaveWithoutAReasonOrPastTheBalanceIsNotApplied() {
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddLeave);
        ApplyLeaveActivity apply = grid(next(landing, ApplyLeaveActivity.class));
        leaveType(apply, 1);
        cell(apply, 10).performClick();
        click(apply, R.id.btnApply);
        // With no reason the request still goes out, and the refusal arrives later as this toast,
        // hence the wait.
        waitUntil("the server's refusal", () -> "Please enter the leave reason.".equals(ShadowToast.getTextOfLatestToast()));

        // Casual leave balance 5: eleven days ask first, and No keeps them unapplied.
        type(apply, R.id.edtLeaveReason, "Trip");
        click(apply, R.id.tvMoreLeaves);
        cell(apply, 20).performClick();
        click(apply, R.id.btnApply);
        // From day 10 to day 20 is eleven days. confirmation() is polled until the dialog appears,
        // and its title carries the not-enough-balance text.
        waitUntil("the balance prompt", () -> confirmation() != null);
        assertEquals(apply.getString(R.string.lbl_not_enough_leave_balance), ((TextView) confirmation().findViewById(R.id.tvTitle)).getText().toString());
        answerDialog(false);
        assertTrue(server.state().docs("ESSLR", "102").isEmpty());
    }

    @Test
    public void aHalfOfOneDayIsAppliedWithTheToDaySwitch() {
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddLeave);
        ApplyLeaveActivity apply = grid(next(landing, ApplyLeaveActivity.class));
        leaveType(apply, 1);
        cell(apply, 10).performClick();
        click(apply, R.id.tvMoreLeaves); // the to-date starts as the same day
        ((Switch) apply.findViewById(R.id.swcTo)).setChecked(true); // its first half
        type(apply, R.id.edtLeaveReason, "Bank work");
        click(apply, R.id.btnApply);
        waitUntil("the leave applied", apply::isFinishing);
        Map<String, Object> leave = server.state().docs("ESSLR", "102").get(0);
        // A single day with the to-date switch on is stored as 0.5 days, and the half is recorded
        // as HLHP in From_LeaveDay.
        assertEquals(day(10) + " " + day(10) + " 0.5 HLHP", leave.get("FromDate") + " " + leave.get("ToDate") + " " + leave.get("LeaveDays")
                + " " + leave.get("From_LeaveDay"));
    }

    @Test
    public void myLeavesListTheRequestsAndARowOpensItsDetail() throws Exception {
        // The first seed covers days 10 to 11 with half of the last day (1.5 days), and the second
        // covers day 20 alone. Row 1 shows the first seed.
        applyLeave("102", day(10), day(11), "Exam");
        applyLeave("102", day(20), day(20), "Bank work");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        View row = rows(list, 2).getChildAt(1);
        assertEquals("Casual Leave 1.5 - Pending", text(row, R.id.tvMain) + " " + text(row, R.id.tvCircle) + " " + text(row, R.id.tvExtra));
        // A pending request offers only the remove icon, not edit.
        assertEquals(View.GONE, row.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivRemove).getVisibility());

        row.findViewById(R.id.llMain).performClick();
        LeaveDetailActivity detail = grid(next(list, LeaveDetailActivity.class));
        // The reason filling in marks the end of loading. swcTo is checked because applyLeave
        // marked half of the last day, and day 20 of the other leave is still blue in this grid.
        waitUntil("the detail", () -> "Exam".equals(text(detail.getWindow().getDecorView(), R.id.edtLeaveReason)));
        assertEquals("Casual Leave", text(detail.getWindow().getDecorView(), R.id.tvLeaveTypeValue));
        assertEquals("Anita Sharma(Pending for Approval)", text(detail.getWindow().getDecorView(), R.id.tvApproverValue));
        assertTrue(((Switch) detail.findViewById(R.id.swcTo)).isChecked());
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());
        assertEquals(ContextCompat.getColor(detail, R.color.colorBlue), cell(detail, 20).getCurrentTextColor());
    }

    @Test
    public void aSentBackLeaveIsEditedAndSubmittedAgain() throws Exception {
        applyLeave("102", day(10), day(10), "Exam");
        Map<String, Object> leave = server.state().docs("ESSLR", "102").get(0);
        // Only a sent-back request shows the edit icon used below.
        server.state().decide(leave, "02", ""); // the manager sends it back
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        rows(list, 1).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        // Editing asks for confirmation first; answering yes opens ApplyLeaveActivity loaded with
        // the request.
        answerDialog(true);
        ApplyLeaveActivity edit = grid(next(list, ApplyLeaveActivity.class));
        waitUntil("the request loaded", () -> "Exam".equals(text(edit.getWindow().getDecorView(), R.id.edtLeaveReason)));
        ((Switch) edit.findViewById(R.id.swcFrom)).setChecked(true); // first half only
        type(edit, R.id.edtLeaveReason, "Exam, morning paper");
        click(edit, R.id.btnApply);
        waitUntil("the leave submitted", edit::isFinishing);

        // Resubmitting keeps a single document. The map fetched before the edit now reads status
        // 05 with the new reason and 0.5 days, so the stored request was updated in place.
        // ApprovalDetail holds one entry.
        assertEquals(1, server.state().docs("ESSLR", "102").size());
        assertEquals("05 Exam, morning paper 0.5 HLHP", leave.get("Status") + " " + leave.get("Reason") + " " + leave.get("LeaveDays")
                + " " + leave.get("From_LeaveDay"));
        assertEquals(1, ((List<?>) leave.get("ApprovalDetail")).size());
    }

    @Test
    public void pendingLeavesCanBeWithdrawnApprovedOnesNot() throws Exception {
        applyLeave("102", day(3), day(3), "Dentist");
        // The first leave is approved ("01") before the second is posted. Row 1 then shows "-
        // Approved" with the edit/remove block hidden.
        server.state().decide(server.state().docs("ESSLR", "102").get(0), "01", "");
        applyLeave("102", day(10), day(10), "Exam");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        RecyclerView rows = rows(list, 2);
        assertEquals("- Approved", text(rows.getChildAt(1), R.id.tvExtra));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.layoutEditRemove).getVisibility());
        // Row 0 is the pending day-10 leave. Once it is removed and confirmed, one row remains and
        // the server keeps only the approved leave.
        rows.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the leave withdrawn", () -> "Leave request deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        rows(list, 1);
        assertEquals("Dentist", server.state().docs("ESSLR", "102").get(0).get("Reason"));
    }

    @Test
    public void earlyLeaveIsAskedForTodayWithTodaysPunchIn() {
        // Today's attendance record gets a punch-in of 09:12:00, which the screen shows as 09:12.
        server.state().day("102", LocalDate.now().toString()).put("DayStartTime", "09:12:00");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddEarlyLeave);
        ApplyEarlyLeaveActivity apply = next(landing, ApplyEarlyLeaveActivity.class);
        View screen = apply.getWindow().getDecorView();
        waitUntil("the punch in", () -> "09:12".equals(text(screen, R.id.tvPunchInTimeValue)));
        assertEquals(LocalDate.now().format(DMY), text(screen, R.id.tvEarlyLeaveDateValue));
        // The leaving time is set to 23:59 through the time picker. No reason has been entered
        // yet, so Apply is refused at once with the reason toast.
        click(apply, R.id.tvLeavingTimeValue);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(apply, R.id.btnApply);
        assertEquals(apply.getString(R.string.msg_please_enter_leave_reason), ShadowToast.getTextOfLatestToast());

        type(apply, R.id.edtLeaveReason, "Parent-teacher meeting");
        click(apply, R.id.btnApply);
        waitUntil("the early leave applied", apply::isFinishing);
        Map<String, Object> early = server.state().docs("ESSELR", "102").get(0);
        // The time is stored with seconds appended and the request is dated today.
        assertEquals("05 23:59:00 " + LocalDate.now().format(DMY), early.get("Status") + " " + early.get("LeaveTime") + " " + early.get("ReqDate"));
    }

    @Test
    public void myEarlyLeavesListTheRequestsAndARowShowsItReadOnly() throws Exception {
        server.state().day("102", LocalDate.now().toString()).put("DayStartTime", "09:12:00");
        // Posts the same form the early-leave screen submits, with leaving time 16:30 and an empty
        // Id.
        post("ZipEarlyLeave/LeaveApply", "EmpId", "102", "ReqLeaveTime", "16:30", "Reason", "Doctor", "strAction", "C", "Id", "");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardEarlyLeave);
        MyEarlyLeaveListActivity list = next(landing, MyEarlyLeaveListActivity.class);
        View row = rows(list, 1).getChildAt(0);
        // A row shows the reason, the leaving time as stored with seconds, and the status text.
        assertEquals("Doctor 16:30:00 Pending for Approval", text(row, R.id.tvSub) + " " + text(row, R.id.tvCircle) + " " + text(row, R.id.tvExtra));

        row.findViewById(R.id.llMain).performClick();
        // A pending request opens in the same apply screen, but read-only: reason disabled,
        // buttons hidden, and an approval chain with one entry.
        ApplyEarlyLeaveActivity view = next(list, ApplyEarlyLeaveActivity.class);
        View screen = view.getWindow().getDecorView();
        waitUntil("the request", () -> "Doctor".equals(text(screen, R.id.edtLeaveReason)));
        assertEquals("16:30:00 09:12 Pending for Approval", text(screen, R.id.tvLeavingTimeValue) + " "
                + text(screen, R.id.tvPunchInTimeValue) + " " + text(screen, R.id.tvStatusValue));
        assertFalse(view.findViewById(R.id.edtLeaveReason).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.llButton).getVisibility());
        RecyclerView chain = view.findViewById(R.id.rvApprovalDetail);
        waitUntil("the approval chain", () -> chain.getChildCount() == 1);
    }

    @Test
    public void aSentBackEarlyLeaveIsEditedThenWithdrawn() throws Exception {
        post("ZipEarlyLeave/LeaveApply", "EmpId", "102", "ReqLeaveTime", "16:30", "Reason", "Doctor", "strAction", "C", "Id", "");
        Map<String, Object> early = server.state().docs("ESSELR", "102").get(0);
        server.state().decide(early, "02", ""); // the manager sends it back
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardEarlyLeave);
        MyEarlyLeaveListActivity list = next(landing, MyEarlyLeaveListActivity.class);
        rows(list, 1).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        // The intent is kept so the edit's result can be returned to the list, which then reloads.
        Intent editing = nextIntent(list, ApplyEarlyLeaveActivity.class);
        ApplyEarlyLeaveActivity edit = Robolectric.buildActivity(ApplyEarlyLeaveActivity.class, editing).setup().get();
        waitUntil("the request", () -> "Doctor".equals(text(edit.getWindow().getDecorView(), R.id.edtLeaveReason)));
        type(edit, R.id.edtLeaveReason, "Doctor's appointment at 5");
        click(edit, R.id.btnApply);
        waitUntil("the early leave submitted", edit::isFinishing);
        // The stored map is updated in place: status back to 05, the same time, and the new
        // reason.
        assertEquals("05 16:30:00 Doctor's appointment at 5", early.get("Status") + " " + early.get("LeaveTime") + " " + early.get("Reason"));

        shadowOf(list).receiveResult(editing, Activity.RESULT_OK, null);
        waitUntil("the list refreshed", () -> "Pending for Approval".equals(text(rows(list, 1).getChildAt(0), R.id.tvExtra)));
        rows(list, 1).getChildAt(0).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        // After the withdrawal the list shows the no-data label and no ESSELR document is left.
        waitUntil("the early leave withdrawn", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertTrue(server.state().docs("ESSELR", "102").isEmpty());
    }

    @Test
    public void compOffIsClaimedForAWorkedDayWithThatDaysPunches() {
        // Day 5 of the previous month gets punches from 09:00 to 18:30. The grid opens on the
        // current month, so it must be stepped back once to reach that day.
        LocalDate worked = LocalDate.now().minusMonths(1).withDayOfMonth(5);
        worked(worked);
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddCompOff);
        ApplyCompOffCreditActivity apply = grid(next(landing, ApplyCompOffCreditActivity.class));
        click(apply, R.id.btnApply);
        // With no reason entered, Apply is refused at once.
        assertEquals(apply.getString(R.string.msg_please_enter_comp_off_reason), ShadowToast.getTextOfLatestToast());

        click(apply, R.id.ivLeftArrow);
        String month = worked.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
        // The header is compared in English with whitespace trimmed, then grid waits for last
        // month's 42 cells.
        waitUntil("last month", () -> month.equals(text(apply.getWindow().getDecorView(), R.id.tvMonthYear).trim()));
        grid(apply);
        type(apply, R.id.edtLeaveReason, "Year-end stock count");
        cell(apply, 6).performClick(); // not worked
        click(apply, R.id.btnApply);
        // Day 6 has no attendance record, so the refusal names worked.plusDays(1) in dd/MM/yyyy.
        String notWorked = worked.plusDays(1).format(DMY);
        waitUntil("the server's refusal", () -> ("No attendance found on " + notWorked).equals(ShadowToast.getTextOfLatestToast()));

        // Outstanding replies are waited out before day 5 is picked.
        waitForReplies();
        cell(apply, 5).performClick();
        View screen = apply.getWindow().getDecorView();
        // Picking the worked day loads its punches, and 09:00 to 18:30 is shown as 09:30 working
        // hours.
        waitUntil("the day's punches", () -> "09:00 18:30 09:30".equals(text(screen, R.id.tvPunchInTimeValue) + " "
                + text(screen, R.id.tvPunchOutTimeValue) + " " + text(screen, R.id.tvWorkingHoursValue)));
        ((Switch) apply.findViewById(R.id.swcFrom)).setChecked(true); // half a day
        click(apply, R.id.btnApply);
        waitUntil("the comp off applied", apply::isFinishing);
        // Half a day is stored as 0.5 credit days against the worked date.
        Map<String, Object> compOff = server.state().docs("ESSCOMPOFF", "102").get(0);
        assertEquals("05 0.5 " + worked.format(DMY),
                compOff.get("Status") + " " + compOff.get("CreditDays") + " " + compOff.get("ComOffDate"));
    }

    @Test
    public void myCompOffsListTheRequestsAndARowOpensItsDetail() throws Exception {
        // Seeds a full-day claim for today, with today's punches, through the server.
        applyCompOff();
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardCompOff);
        MyCompOffCreditListActivity list = next(landing, MyCompOffCreditListActivity.class);
        View row = rows(list, 1).getChildAt(0);
        // The list shows credit days with two decimals (1.0 as 1.00), then the reason and the
        // status.
        assertEquals("1.00 Stock audit Pending for Approval", text(row, R.id.tvCircle) + " " + text(row, R.id.tvSub) + " " + text(row, R.id.tvExtra));

        row.findViewById(R.id.llMain).performClick();
        CompOffCreditDetailActivity detail = next(list, CompOffCreditDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        waitUntil("the detail", () -> "09:00 18:30 09:30".equals(text(screen, R.id.tvInTimeValue) + " "
                + text(screen, R.id.tvOutTimeValue) + " " + text(screen, R.id.tvWorkingHoursValue)));
        // The detail shows credit days as "1 Days" and the reason under remarks.
        assertEquals(LocalDate.now().format(DMY) + " Pending for Approval 1 Days Stock audit", text(screen, R.id.tvDateValue) + " "
                + text(screen, R.id.tvStatusValue) + " " + text(screen, R.id.tvCreditDaysValue) + " " + text(screen, R.id.tvRemarksValue));
        assertEquals(View.GONE, detail.findViewById(R.id.llButton).getVisibility());
        RecyclerView chain = detail.findViewById(R.id.rvApprovalDetail);
        waitUntil("the approval chain", () -> chain.getChildCount() == 1);
    }

    @Test
    public void aSentBackCompOffIsEditedThenWithdrawn() throws Exception {
        applyCompOff();
        Map<String, Object> compOff = server.state().docs("ESSCOMPOFF", "102").get(0);
        server.state().decide(compOff, "02", ""); // the manager sends it back
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardCompOff);
        MyCompOffCreditListActivity list = next(landing, MyCompOffCreditListActivity.class);
        rows(list, 1).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        Intent editing = nextIntent(list, ApplyCompOffCreditActivity.class);
        ApplyCompOffCreditActivity edit = grid(Robolectric.buildActivity(ApplyCompOffCreditActivity.class, editing).setup().get());
        waitUntil("the request", () -> "Stock audit".equals(text(edit.getWindow().getDecorView(), R.id.edtLeaveReason)));
        ((Switch) edit.findViewById(R.id.swcFrom)).setChecked(true); // half a day
        click(edit, R.id.btnApply);
        waitUntil("the comp off submitted", edit::isFinishing);
        // The same stored map now reads status 05 and 0.5 days.
        assertEquals("05 0.5", compOff.get("Status") + " " + compOff.get("CreditDays"));

        shadowOf(list).receiveResult(editing, Activity.RESULT_OK, null);
        // After the result is returned the row reloads, showing 0.50.
        waitUntil("the list refreshed", () -> "0.50".equals(text(rows(list, 1).getChildAt(0), R.id.tvCircle)));
        rows(list, 1).getChildAt(0).findViewById(R.id.ivRemove).performClick();
        answerDialog(true);
        waitUntil("the comp off withdrawn", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertTrue(server.state().docs("ESSCOMPOFF", "102").isEmpty());
    }

    @Test
    public void aLeaveFromDecemberIntoJanuaryIsShownInBothMonths() throws Exception {
        // The first leave crosses the year boundary and the second runs from January into
        // February. Both are posted directly, because the apply screen refuses a
        // December-to-January range, as the next test shows.
        applyLeave("102", "28/12/2027", "03/01/2028", "Year-end holiday");
        applyLeave("102", "10/01/2028", "10/02/2028", "Sabbatical");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        // Months are 0-based here (11 is December, 0 is January). The list range is widened to
        // cover both months, to-date first.
        pickDate(list, R.id.tvtodateValue, 2028, 0, 31);
        pickDate(list, R.id.tvfromdateValue, 2027, 11, 1);
        // Row 1 is the year-end leave. Its detail opens on December, and stepping right shows
        // January with day 20 marked blue by the other leave.
        rows(list, 2).getChildAt(1).findViewById(R.id.llMain).performClick();
        LeaveDetailActivity detail = grid(next(list, LeaveDetailActivity.class));
        assertEquals("December 2027", text(detail.getWindow().getDecorView(), R.id.tvMonthYear));
        click(detail, R.id.ivRightArrow);
        waitUntil("January", () -> "January 2028".equals(text(detail.getWindow().getDecorView(), R.id.tvMonthYear)));
        waitUntil("the sabbatical marked", () -> ContextCompat.getColor(detail, R.color.colorBlue) == cell(grid(detail), 20).getCurrentTextColor());
    }

    @Test
    public void aNewLeaveCannotRunFromDecemberIntoJanuary() {
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.ivAddLeave);
        ApplyLeaveActivity apply = grid(next(landing, ApplyLeaveActivity.class));
        int year = LocalDate.now().getYear();
        // Steps forward to December of this year one month per click, waiting for each header. In
        // December the loop body never runs.
        for (int m = LocalDate.now().getMonthValue() + 1; m <= 12; m++) month(apply, R.id.ivRightArrow, LocalDate.of(year, m, 1));
        leaveType(apply, 1);
        cell(apply, 28).performClick();
        click(apply, R.id.tvMoreLeaves);
        month(apply, R.id.ivRightArrow, LocalDate.of(year + 1, 1, 1));
        // Day 28 of December is the from-date, and a to-date in January is refused with "Can not
        // Apply", leaving the to-date at 28 December.
        cell(apply, 2).performClick();
        assertEquals("Can not Apply", ShadowToast.getTextOfLatestToast());
        assertEquals("28/12/" + year, text(apply.getWindow().getDecorView(), R.id.tvToDateValue));
    }

    @Test
    public void editingALeaveMarksTheDaysOfItsOwnMonth() throws Exception {
        // The request's month is November (30 days) in 31-day months, December (31) otherwise.
        boolean longMonth = LocalDate.now().lengthOfMonth() == 31;
        // For example, in a 31-day month last is 30 November 2027, the Trip leave falls on 1
        // December and the Exam leave on 15 November.
        LocalDate last = longMonth ? LocalDate.of(2027, 11, 30) : LocalDate.of(2027, 12, 31);
        applyLeave("102", last.format(DMY), last.format(DMY), "Wedding");
        applyLeave("102", last.plusDays(1).format(DMY), last.plusDays(1).format(DMY), "Trip");
        applyLeave("102", last.withDayOfMonth(15).format(DMY), last.withDayOfMonth(15).format(DMY), "Exam");
        // The first stored document is sent back, which gives one row its edit icon.
        server.state().decide(server.state().docs("ESSLR", "102").get(0), "02", "");
        LandingPageActivity landing = hrConnect("ravi");
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        // The list range is limited to the month of last, which leaves the next month's Trip leave
        // out, so two rows remain.
        pickDate(list, R.id.tvtodateValue, 2027, last.getMonthValue() - 1, last.getDayOfMonth());
        pickDate(list, R.id.tvfromdateValue, 2027, last.getMonthValue() - 1, 1);
        rows(list, 2).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        answerDialog(true);
        ApplyLeaveActivity edit = grid(next(list, ApplyLeaveActivity.class));
        // In the edit screen the last day of that month is blue and day 1 keeps the plain text
        // colour.
        assertEquals(ContextCompat.getColor(edit, R.color.colorBlue), cell(edit, last.getDayOfMonth()).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(edit, R.color.colorPrimaryText), cell(edit, 1).getCurrentTextColor());
    }

    // ------------------------------------------------------------------ helpers

    /** Steps the month grid with an arrow and waits for the month. */
    private static void month(Activity activity, int arrow, LocalDate month) {
        // A wrong step or a header that never changes makes the wait fail. Afterwards grid waits
        // for the new month's cells before anyone reads them.
        click(activity, arrow);
        String name = month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
        waitUntil(name, () -> name.equals(text(activity.getWindow().getDecorView(), R.id.tvMonthYear).trim()));
        grid(activity);
    }

    /** Sets a date field through its date picker (month 0-based). */
    private static void pickDate(Activity activity, int field, int year, int month, int dayOfMonth) {
        // Opens the field's picker, sets the date, confirms with the positive button, then waits
        // out outstanding server replies so callers read settled results.
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForReplies();
    }

    /** Ravi worked that day from 09:00 to 18:30. */
    private void worked(LocalDate date) {
        // day(...) hands back the stored record for employee 102 on that ISO date. The puts change
        // what the server later reports for that day.
        Map<String, Object> day = server.state().day("102", date.toString());
        day.put("DayStartTime", "09:00:00");
        day.put("DayEndTime", "18:30:00");
    }

    /** Ravi worked today and claims a full day's comp off for it. */
    private void applyCompOff() throws Exception {
        // Today's punches are set before the claim is posted, so the list and detail tests can
        // read 09:00, 18:30 and 09:30 back.
        worked(LocalDate.now());
        post("ZipCompOffCredit/CreateCopmOff", "EmpId", "102", "ComOffDate", LocalDate.now().format(DMY), "CreditDays", "1.0",
                "Reason", "Stock audit", "CreatedBy", "", "Id", "", "strAction", "C", "Status", "");
    }

    /** Applies a casual leave through the server, half a day on its last day when it spans two days. */
    private void applyLeave(String empId, String from, String to, String reason) throws Exception {
        // half is "true" only when from and to differ. The last day is then flagged HLHP, so days
        // 10 to 11 store 1.5 days, while a single day stays a full "L" day.
        String half = String.valueOf(!from.equals(to));
        post("ZipLeaveManagement/LeaveApply", "EmployeeId", empId, "LeaveTypeId", "1", "FromDate", from, "ToDate", to,
                "From_LeaveApply", "false", "From_LeaveDay", "L", "To_LeaveApply", half, "To_LeaveDay", "true".equals(half) ? "HLHP" : "L",
                "Reason", reason, "strAction", "C", "Id", "");
    }

    /** The screen's list once it shows the given number of rows. */
    private static RecyclerView rows(Activity list, int count) {
        // Waits until the list is visible and has exactly count laid-out children. Only on-screen
        // rows count.
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        waitUntil("the list", () -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == count);
        return rows;
    }

    /** dd/MM/yyyy of a day of the current month. */
    private static String day(int dayOfMonth) {
        // LocalDate throws DateTimeException for a day the current month lacks; callers only use
        // days up to 20.
        return LocalDate.now().withDayOfMonth(dayOfMonth).format(DMY);
    }

    /** Waits for the screen's month grid (all 42 cells laid out). */
    private static <T extends Activity> T grid(T activity) {
        // 42 is six weeks of seven cells. Both the laid-out children and the adapter must reach
        // it, so a half-drawn grid is never read.
        GridView grid = activity.findViewById(R.id.gridCalendar);
        waitUntil("the month grid", () -> grid.getChildCount() == 42 && grid.getAdapter().getCount() == 42);
        return activity;
    }

    /** The day's cell of the displayed month (the grid's first "1" is the month's first day). */
    private static TextView cell(Activity activity, int dayOfMonth) {
        GridView grid = activity.findViewById(R.id.gridCalendar);
        // Takes the first cell reading "1" and steps dayOfMonth - 1 cells forward: if the 1st sits
        // at index 3, day 20 is at index 22. Leading cells from the previous month end between 28
        // and 31, so they never match.
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("1".equals(((TextView) grid.getChildAt(i).findViewById(R.id.calendar_date_id)).getText().toString()))
                return grid.getChildAt(i + dayOfMonth - 1).findViewById(R.id.calendar_date_id);
        // No cell read "1", which means no month is drawn.
        throw new AssertionError("no month grid");
    }

    /** Picks a leave type once the dashboard's types are in the spinner (position 0 is "-- Select --"). */
    private static void leaveType(Activity activity, int position) {
        Spinner types = activity.findViewById(R.id.spnLeaveType);
        // Five entries are the placeholder plus four types from the dashboard. Reaching that count
        // marks that loading has finished.
        waitUntil("the leave types", () -> types.getAdapter().getCount() == 5);
        types.setSelection(position);
        // Waits until the selection has been applied before the caller goes on to tap dates.
        waitUntil("the type selected", () -> types.getSelectedItemPosition() == position);
    }

    /** Posts a form to the server replacement as an earlier app session would have. */
    private void post(String path, String... fields) throws Exception {
        // fields alternates name and value. Each value is URL-encoded as UTF-8 and the pairs are
        // joined with "&", so ("a","x y","b","1") gives a=x+y&b=1. An odd count throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        // The path is appended to serverUrl after ZipConnect/API/.
        HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + "ZipConnect/API/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Because output is enabled, writing the body sends a POST. The stream is closed before
        // the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test while it is still seeding data.
        assertEquals(200, http.getResponseCode());
    }
}
