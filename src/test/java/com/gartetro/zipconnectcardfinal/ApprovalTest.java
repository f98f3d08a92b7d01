/*
 * Drives the approval workflow end to end through the app and the server replacement. Each test
 * first creates requests by posting forms straight to the server, using server.state() for the HR
 * claim and for decisions made off screen. It then registers the approver or the requester and
 * opens the right list from Home through group and inbox. It acts through rows, the bulk bar or a
 * type's detail screen, and checks both the screen and the request maps the server hands back.
 * TYPES ties each document type to its label, screen, buttons and allowed decisions, so the
 * per-type tests are loops over that table.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.ARDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyEarlyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.CancelLeaveDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.ClaimRequestDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.CompOffCreditDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.IndentDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LeaveDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.MyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingApprovalListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingRequestListActivity;
import com.gartetro.zipconnectcardfinal.activities.ViewFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.fragments.NewHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Approvals from the Home tab's need-your-attention list: Anita's inbox of one document type with
 * its row, bulk bar and detail screen decisions, Ravi's requests sent for approval, and what Ravi
 * sees of the decisions. The screen is tall enough for every row of the lists.
 */
@Config(qualifiers = "h1000dp")
public class ApprovalTest extends AppTest {

    /**
     * This is the pattern for dates sent in form fields and compared on screen; server.state().day
     * is keyed by LocalDate.toString's ISO form instead.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * These are two-character status codes. The decision strings in TYPES are these codes joined
     * together, and the tests cut them back into codes two characters at a time.
     */
    static final String APPROVE = "01", SEND_BACK = "02", REJECT = "03";
    /** Per type: code, home label, detail screen, its approve, reject and send back views, the decisions it offers, a view and the text it shows of the request made here. */
    static final Object[][] TYPES = {
            {"ESSLR", "Leave Request", LeaveDetailActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE + REJECT + SEND_BACK, R.id.edtLeaveReason, "Family function"},
            {"ESSELR", "Early Leave Request", ApplyEarlyLeaveActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE + REJECT + SEND_BACK, R.id.edtLeaveReason, "Doctor"},
            {"ESSCOMPOFF", "Comp Off Credit Request", CompOffCreditDetailActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE + REJECT + SEND_BACK, R.id.tvInTimeValue, "09:00"},
            {"ESSLCR", "Cancel Leave Request", CancelLeaveDetailActivity.class, R.id.btnApply, R.id.btnReset, 0, APPROVE + REJECT, R.id.tvCancellationReasonValue, "Back at work"},
            {"ESSAR", "Attendance Regularization Request", ARDetailActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE + REJECT + SEND_BACK, R.id.tvRemarksValue, "Punching app failed"},
            {"ESSCR", "ESS Claim Request", ClaimRequestDetailActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE + REJECT + SEND_BACK, R.id.edtClaimTitle, "Dealer meet"},
            {"HRCR", "HR Claim Request", ClaimRequestDetailActivity.class, R.id.btnApply, R.id.btnReset, R.id.btnSendBack, APPROVE, R.id.edtClaimTitle, "Medical reimbursement"},
            {"ESSIndent", "Indent Request", IndentDetailActivity.class, R.id.btnApply, R.id.btnReset, 0, APPROVE + REJECT, R.id.edtRequestingFor, "Printer cartridges"},
            {"ESSFV", "Field Visit Entry", ViewFieldVisitActivity.class, R.id.tvSubmit, R.id.tvSave, R.id.tvCancel, APPROVE + REJECT + SEND_BACK, R.id.tvCustomerName, "GA102 - Ravi Kumar"}};

    /**
     * JUnit builds a new instance per test, so every request date within one test derives from the
     * same today.
     */
    final LocalDate today = LocalDate.now();
    /** Requests made so far: each takes its own day. */
    int made;

    @Test
    public void theApproverDecidesFromTheRowsAndTheHomeCountsFollow() throws Exception {
        // Requests come from employees 102, 103 and 102, in that order. The assertions below need
        // the inbox to list them newest first: trip, fever, exam.
        Map<String, Object> exam = request("ESSLR", "102"), fever = request("ESSLR", "103"), trip = request("ESSLR", "102");
        LandingPageActivity landing = register("anita", "anita@123");
        PendingApprovalListActivity inbox = inbox(landing, "Leave Request");
        // Home's first need-your-attention group counts all three requests before any decision.
        assertEquals("3", text(attention(landing).getChildAt(0), R.id.tvPendingApprovalValue));
        ListView rows = rows(inbox, 3);
        assertEquals("Meena Iyer Casual Leave " + fever.get("FromDate"), text(rows.getChildAt(1), R.id.tvSub) + " "
                + text(rows.getChildAt(1), R.id.tvMain) + " " + text(rows.getChildAt(1), R.id.tvExtra));

        // relFirst approves the row straight away with no remarks dialog, unlike relSecond below.
        rows.getChildAt(1).findViewById(R.id.relFirst).performClick();
        waitUntil("the approval", () -> "Request approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(APPROVE, fever.get("Status"));
        // After the approval, leave type "1" in employee 103's seeded balance map must read 7.0;
        // the 1e-9 delta absorbs floating-point noise in the number parsed from JSON.
        assertEquals(7.0, ((Number) balances("103").get("1")).doubleValue(), 1e-9);

        // Fever is gone, so row 0 of the two left is trip; relSecond starts a rejection that needs
        // remarks.
        rows(inbox, 2).getChildAt(0).findViewById(R.id.relSecond).performClick();
        // Whitespace only counts as empty: the dialog answers it with the please-enter-remarks
        // toast.
        remarks("  ");
        assertEquals(inbox.getString(R.string.lbl_please_enter_remarks), ShadowToast.getTextOfLatestToast());
        remarks("Quarter-end audit that week");
        waitUntil("the rejection", () -> REJECT.equals(trip.get("Status")));
        // The remarks land in the first ApprovalDetail entry of the rejected request.
        assertEquals("Quarter-end audit that week", chain(trip).get("Remarks"));
        // Only exam is left, and its row shows its FromDate.
        assertEquals(exam.get("FromDate"), text(rows(inbox, 1).getChildAt(0), R.id.tvExtra));

        // Back finishes the inbox. handBack delivers its result to the landing page, after which
        // the Home count must drop from 3 to 1.
        click(inbox, R.id.ivBack);
        handBack(landing, inbox);
        waitUntil("the home counts", () -> "1".equals(text(attention(landing).getChildAt(0), R.id.tvPendingApprovalValue)));

        // The last one decided: a refresh leaves no approval group on Home.
        server.state().decide(exam, APPROVE, "");
        ((NewHomeFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // The refresh's reply must be handled before counting, or items from before the refresh
        // could still be counted.
        waitForReplies();
        // With nothing pending, the attention list's adapter holds zero items.
        assertEquals(0, ((RecyclerView) landing.findViewById(R.id.rvNeedYourAttention)).getAdapter().getItemCount());
    }

    @Test
    public void theBulkBarSendsBackRejectsAndApprovesTheTickedRequests() throws Exception {
        // Three requests come from 102 and one from 103; newest first, the rows are fourth, third,
        // second, first.
        Map<String, Object> first = request("ESSLR", "102"), second = request("ESSLR", "102"), third = request("ESSLR", "102"),
                fourth = request("ESSLR", "103");
        LandingPageActivity landing = register("anita", "anita@123");
        PendingApprovalListActivity inbox = inbox(landing, "Leave Request");
        ListView rows = rows(inbox, 4);
        // The bulk bar stays hidden until a box is ticked.
        assertEquals(View.GONE, inbox.findViewById(R.id.layoutApproveReject).getVisibility());
        // Rows 0 and 2 are fourth and second, so these two are sent back together with one remark.
        tick(rows, 0);
        tick(rows, 2);
        assertTrue(inbox.findViewById(R.id.btnSendBack).isShown());
        click(inbox, R.id.btnSendBack);
        // An empty remark is refused the same way as a blank one.
        remarks("");
        assertEquals(inbox.getString(R.string.lbl_please_enter_remarks), ShadowToast.getTextOfLatestToast());
        remarks("Please split by week");
        waitUntil("the requests sent back", () -> SEND_BACK.equals(fourth.get("Status")) && SEND_BACK.equals(second.get("Status")));

        // Two rows are left, third then first. Ticking row 1 picks first, and btnReset acts as the
        // bulk reject.
        tick(rows(inbox, 2), 1);
        click(inbox, R.id.btnReset);
        remarks("Not this month");
        waitUntil("the rejection", () -> REJECT.equals(first.get("Status")));
        // The last row is third. btnApply approves it with no remarks dialog, and the emptied
        // inbox finishes itself with RESULT_OK.
        tick(rows(inbox, 1), 0);
        click(inbox, R.id.btnApply);
        waitUntil("the approval", () -> APPROVE.equals(third.get("Status")) && inbox.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(inbox).getResultCode());
    }

    @Test
    public void selectingAllOffersNoApproveWhenACancellationMayNotBeApproved() throws Exception {
        LandingPageActivity landing = register("anita", "anita@123");
        // These requests are made after registration; inbox refreshes Home before opening the
        // list, so they still appear.
        request("ESSLCR", "102");
        request("ESSLCR", "102");
        // Writes into the map that server.state().docs returns, before the inbox loads its rows.
        server.state().docs("ESSLCR", "102").get(0).put("LeaveTypeId", "2"); // a type the cancellation policy leaves out
        PendingApprovalListActivity inbox = inbox(landing, "Cancel Leave Request");
        rows(inbox, 2);
        // Ticking all selects both rows, one of which may not be approved, so Approve must stay
        // hidden for the whole selection.
        click(inbox, R.id.cbAll);
        assertFalse(inbox.findViewById(R.id.btnApply).isShown());
    }

    @Test
    public void eachTypesDetailScreenApprovesRejectsAndSendsBack() throws Exception {
        LandingPageActivity landing = register("anita", "anita@123");
        // Runs every type with every decision it offers, one fresh request each. For TYPES as
        // written that is 3+3+3+2+3+3+1+2+3 = 23 rounds.
        for (Object[] type : TYPES) {
            String code = (String) type[0], decisions = (String) type[6];
            // Steps two characters at a time, so "010302" yields 01, then 03, then 02.
            for (int i = 0; i < decisions.length(); i += 2) {
                String decision = decisions.substring(i, i + 2);
                // Ravi's early leave holds its day unless rejected: Meena asks for the others.
                Map<String, Object> doc = request(code, "ESSELR".equals(code) && !APPROVE.equals(decision) ? "103" : "102");
                PendingApprovalListActivity inbox = inbox(landing, (String) type[1]);
                // Only the cancel-leave inbox hides the bulk send-back button; every other type
                // shows it.
                assertEquals(code, "ESSLCR".equals(code) ? View.GONE : View.VISIBLE, inbox.findViewById(R.id.btnSendBack).getVisibility());
                // llMain opens the detail screen, whereas relFirst and relSecond decide from the
                // row itself.
                rows(inbox, 1).getChildAt(0).findViewById(R.id.llMain).performClick();
                @SuppressWarnings("unchecked")
                Activity detail = waitForNext(inbox, (Class<? extends Activity>) type[2]);
                // Waits until the screen has loaded the request: the view at index 7 of the type's
                // row must show the text at index 8.
                waitUntil(code + " detail", () -> type[8].equals(text(detail.getWindow().getDecorView(), (Integer) type[7])));
                // Approve uses index 3, reject index 4 and send back index 5; for the field visit
                // screen these are tvSubmit, tvSave and tvCancel.
                int button = (Integer) type[APPROVE.equals(decision) ? 3 : REJECT.equals(decision) ? 4 : 5];
                assertTrue(code + " " + decision, detail.findViewById(button).isShown());
                // A 0 at index 5 means the type offers no send back, so the screen must not show
                // btnSendBack at all.
                if (type[5].equals(0)) assertFalse(code, detail.findViewById(R.id.btnSendBack) != null && detail.findViewById(R.id.btnSendBack).isShown());
                click(detail, button);
                // Reject and send back ask for remarks; approve does not.
                if (!APPROVE.equals(decision)) remarks("Please attach the details");
                waitUntil(code + " decided", detail::isFinishing);
                // The server's status for the request must equal the two-character code of the
                // decision that was pressed.
                assertEquals(code, decision, doc.get("Status"));
                // Results go back from detail to inbox, then from inbox to landing, so each screen
                // sees its child's outcome before the next round refreshes Home.
                handBack(inbox, detail);
                handBack(landing, inbox);
            }
        }
    }

    @Test
    public void myRequestsSentForApprovalOpenTheirScreensReadOnly() throws Exception {
        // Employee 102 makes one request of every type; the cancellation also makes and approves
        // an extra leave request.
        for (Object[] type : TYPES) request((String) type[0], "102");
        // These two more leaves, one sent back and one approved, bring the leave requests to four;
        // only the sent-back one and the pending one are listed.
        server.state().decide(request("ESSLR", "102"), SEND_BACK, "Wrong dates");
        server.state().decide(request("ESSLR", "102"), APPROVE, "");
        LandingPageActivity landing = register("ravi", "ravi@123");
        for (Object[] type : TYPES) {
            // Opens the sent-for-approval group instead of the pending one, so the intent targets
            // PendingRequestListActivity.
            Intent opened = group(landing, landing.getString(R.string.lbl_sent_for_approval), (String) type[1]);
            PendingRequestListActivity list = Robolectric.buildActivity(PendingRequestListActivity.class, opened).setup().get();
            RecyclerView rows = list.findViewById(R.id.lvRecycler);
            // Leave requests expect 2 rows; every other type expects 1.
            int count = "ESSLR".equals(type[0]) ? 2 : 1;
            waitUntil(type[1] + " rows", () -> rows.getChildCount() == count);
            // With two rows, the sent-back one comes first and the pending one last.
            if (count == 2) assertEquals("- Sent Back", text(rows.getChildAt(0), R.id.tvExtra));
            assertEquals("- Pending", text(rows.getChildAt(count - 1), R.id.tvExtra));
            // This list reacts to touch events rather than clicks, so tap sends a down and an up
            // on the row.
            tap(rows, count - 1);
            Activity screen = waitForNext(list, (Class<? extends Activity>) type[2]);
            waitUntil(type[0] + " screen", () -> type[8].equals(text(screen.getWindow().getDecorView(), (Integer) type[7])));
            // The requester's own screen must hide the approve view, which keeps the request
            // read-only.
            assertFalse((String) type[0], screen.findViewById((Integer) type[3]).isShown());
        }
    }

    @Test
    public void theRequesterSeesTheDecisionsInMyLeaves() throws Exception {
        // Three leaves are decided straight on the server: approve, reject and send back, in that
        // order.
        server.state().decide(request("ESSLR", "102"), APPROVE, "");
        server.state().decide(request("ESSLR", "102"), REJECT, "Audit week");
        server.state().decide(request("ESSLR", "102"), SEND_BACK, "Half day?");
        LandingPageActivity landing = hrConnect("ravi");
        // Only the start of the balance text is checked, so lines for other leave types may
        // follow.
        assertTrue(text(landing.getWindow().getDecorView(), R.id.tvLeaveBalance).startsWith("Casual Leave : 4\n"));
        click(landing, R.id.cardLeave);
        MyLeaveListActivity list = next(landing, MyLeaveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lvRecycler);
        waitUntil("my leaves", () -> rows.getChildCount() == 3);
        // Rows come newest first: sent back, then rejected, then approved.
        assertEquals("- Sent Back", text(rows.getChildAt(0), R.id.tvExtra));
        // The sent-back row offers the edit icon, while the approved row hides its whole edit and
        // remove bar.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ivEdit).getVisibility());
        assertEquals("- Rejected", text(rows.getChildAt(1), R.id.tvExtra));
        assertEquals("- Approved", text(rows.getChildAt(2), R.id.tvExtra));
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.layoutEditRemove).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the approver's list of one document type from the home's need-your-attention list, refreshed first. */
    private PendingApprovalListActivity inbox(LandingPageActivity landing, String type) {
        // Passes the pending-for-approval label, so group returns the PendingApprovalListActivity
        // intent.
        Intent opened = group(landing, landing.getString(R.string.lbl_Pending_For_Approval), type);
        return Robolectric.buildActivity(PendingApprovalListActivity.class, opened).setup().get();
    }

    /** Pulls the home down, opens the group of the need-your-attention list and taps its type; the intent the app started. */
    private static Intent group(LandingPageActivity landing, String group, String type) {
        // A reload still on its way (after a decision) is handled first, so the refresh's reply comes last.
        waitForReplies();
        ((NewHomeFragment) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        // The second wait makes sure the refresh's own reply has been handled before the list is
        // read.
        waitForReplies();
        RecyclerView attention = attention(landing);
        // Finds the group row by its label and clicks it, then looks only below that row for the
        // type, so a type of the same name under another group is never picked.
        for (int i = 0; i < attention.getChildCount(); i++)
            if (group.equals(text(attention.getChildAt(i), R.id.tvPendingApprovalLabel))) {
                attention.getChildAt(i).performClick();
                // The type rows are searched only after the click's replies have been handled.
                waitForReplies();
                for (int j = i + 1; j < attention.getChildCount(); j++)
                    if (type.equals(text(attention.getChildAt(j), R.id.tvDocCountLabel))) {
                        attention.getChildAt(j).findViewById(R.id.tvDocCountLabel).performClick();
                        // Returns the intent of the list screen the tap started, or null if none
                        // was started; the group decides which class is looked for.
                        return nextIntent(landing, group.equals(landing.getString(R.string.lbl_Pending_For_Approval))
                                ? PendingApprovalListActivity.class : PendingRequestListActivity.class);
                    }
            }
        // Reached when the group or the type label is missing from the list.
        throw new AssertionError("no " + type + " under " + group);
    }

    private static RecyclerView attention(LandingPageActivity landing) {
        RecyclerView attention = landing.findViewById(R.id.rvNeedYourAttention);
        // Waits for the list to be shown with at least one row, so callers can read child 0.
        waitUntil("the need-your-attention list", () -> attention.isShown() && attention.getChildCount() > 0);
        return attention;
    }

    private static ListView rows(PendingApprovalListActivity inbox, int count) {
        ListView rows = inbox.findViewById(R.id.lvSwipe);
        // Both the adapter count and the laid-out children must equal count, since the adapter can
        // hold the rows before the ListView has drawn them.
        waitUntil(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == count && rows.getChildCount() == count);
        return rows;
    }

    /**
     * performClick toggles the box the way a user tap would, firing its listener.
     */
    private static void tick(ListView rows, int position) {
        ((CheckBox) rows.getChildAt(position).findViewById(R.id.cbSelected)).performClick();
    }

    /** Types the remarks into the latest remarks dialog and confirms it. */
    private static void remarks(String text) {
        // Takes the newest dialog, so call this right after the action that opened the remarks
        // dialog. btnReject is that dialog's confirm button, whatever the decision.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtRemarks)).setText(text);
        dialog.findViewById(R.id.btnReject).performClick();
        // Waits for the decision's call to finish before the test checks anything.
        waitForReplies();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void handBack(Activity to, Activity finished) {
        // Only a finished screen may hand back. receiveResult then delivers the finished screen's
        // intent, result code and data to the starter's onActivityResult.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitForReplies();
    }

    /** Taps a row of a list that listens to touches (RecyclerTouchListener). */
    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 px inside the row's top-left corner and 50 ms
        // apart, register as a single tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10, 0));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> balances(String empId) {
        // Reaches into the seed map the server keeps: leaveBalances by employee id, then by leave
        // type id.
        return (Map<String, Object>) ((Map<String, Object>) server.state().seed.get("leaveBalances")).get(empId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> chain(Map<String, Object> doc) {
        // Returns the first entry of ApprovalDetail, where the decision's remarks are stored.
        return ((List<Map<String, Object>>) doc.get("ApprovalDetail")).get(0);
    }

    /** The employee's new request of the type, made through its area's endpoint (an HR claim through the workflow); each on its own day. */
    private Map<String, Object> request(String type, String empId) throws Exception {
        // Request n, counting from 0, uses the (n+1)th day of the current month and the day n+1
        // days before today. For example, the third request uses the 3rd of the month and today
        // minus 3 days.
        LocalDate day = today.withDayOfMonth(1).plusDays(made), past = today.minusDays(1 + made);
        // The counter is incremented before the switch, so the nested leave request made for a
        // cancellation takes yet another offset; a cancellation uses two.
        made++;
        switch (type) {
            case "ESSLR":
                post("ZipLeaveManagement/LeaveApply", "EmployeeId", empId, "LeaveTypeId", "1", "FromDate", day.format(DMY), "ToDate", day.format(DMY),
                        "From_LeaveApply", "false", "From_LeaveDay", "L", "To_LeaveApply", "false", "To_LeaveDay", "L",
                        "Reason", "Family function", "strAction", "C", "Id", "");
                break;
            case "ESSELR":
                post("ZipEarlyLeave/LeaveApply", "EmpId", empId, "ReqLeaveTime", "16:30", "Reason", "Doctor", "strAction", "C", "Id", "");
                break;
            case "ESSCOMPOFF":
                // Gives the employee attendance on that past day, keyed by its ISO form, before
                // comp off is credited for it.
                server.state().day(empId, past.toString()).putAll(Map.of("DayStartTime", "09:00:00", "DayEndTime", "18:30:00"));
                post("ZipCompOffCredit/CreateCopmOff", "EmpId", empId, "ComOffDate", past.format(DMY), "CreditDays", "1.0",
                        "Reason", "Stock audit", "Id", "", "strAction", "C");
                break;
            case "ESSLCR":
                // A cancellation needs an approved leave first, so one is requested and approved
                // here. Its id, joined with its start date in yyyyMMdd form, then goes into
                // LeaveIds.
                Map<String, Object> leave = request("ESSLR", empId);
                server.state().decide(leave, APPROVE, "");
                post("ZipLeaveCancellation/InsertLeaveCancellationRequest", "EmpId", empId, "LeaveIds", "[{\"Id\":\"" + leave.get("Id") + "-"
                        + LocalDate.parse((String) leave.get("FromDate"), DMY).format(DateTimeFormatter.BASIC_ISO_DATE) + "\",\"LeaveCancelReason\":\"Back at work\"}]");
                break;
            case "ESSAR":
                post("ZIPAttendanceRegularization/GetAttendanceRegularizationRequestAPI", "EmployeeId", empId, "strAction", "C",
                        "Remarks", "Punching app failed", "StringAttendanceRegularizationDetails", "[{\"AttendanceRegularizationDate\":\""
                                + past.format(DMY) + "\",\"NextAttendanceCode\":\"P\",\"ReasonCode\":\"1\",\"Reason\":\"Forgot to punch\",\"MastId\":\"\"}]");
                break;
            case "ESSCR":
                post("ZipClaimRequest/InsertClaimRequest", "EmpId", empId, "Status", "05", "strAction", "C", "ClaimTitle", "Dealer meet",
                        "TotBillAmount", "300", "TotAdvanceAmount", "0", "FinalBalance", "300",
                        "JsonListHREmpClaimRequestTrans", "[{\"ClaimTypeID\":\"3\",\"ClaimTypeName\":\"Food\",\"BillAmount\":\"300\"}]");
                break;
            case "HRCR":
                // The HR claim is not posted; it is submitted through server.state() with status
                // 05 and no claim lines.
                server.state().submit("HRCR", empId, new LinkedHashMap<>(Map.of("ClaimTitle", "Medical reimbursement", "TotBillAmount", "1200",
                        "TotAdvanceAmount", "0", "FinalBalance", "1200", "Lines", List.of())), "05");
                break;
            case "ESSIndent":
                post("ZipMyIndents/MyIndentRequest", "EmpId", empId, "Indents", "Printer cartridges", "Description", "HP 88A, two",
                        "Priority", "High", "RequiredOn", today.plusDays(7).format(DMY));
                break;
            case "ESSFV":
                post("ZipFieldVisit/InsertFieldVisitWithFileString", "EmpId", empId, "Id", "", "FieldVisitTypeId", "1", "Status", "05",
                        "TehsilId", "4101", "FarmerName", "Suresh Patil", "NoOfFarmerInMeeting", "12", "Latitude", "18.5204", "Longitude", "73.8567",
                        "EntryDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                break;
        }
        // Index 0 of the employee's documents of that type is returned as the new request, and
        // callers later poll this map for its Status.
        return server.state().docs(type, empId).get(0);
    }

    /** Posts a form to the server replacement as an earlier app session would have. */
    private void post(String path, String... fields) throws Exception {
        // Fields alternate name and value: ("EmpId","102","Reason","Doctor") becomes
        // EmpId=102&Reason=Doctor. Only values are URL-encoded, and an odd number of fields throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        // serverUrl must end with a slash for this concatenation to form a valid path.
        HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + "ZipConnect/API/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, which fails the test before
        // the assertion runs; otherwise the body must carry ResponseCode "1".
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(path + ": " + reply, reply.contains("\"ResponseCode\":\"1\""));
    }
}
