package zipserver;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.MoreApi.DATE;
import static zipserver.MoreApi.date;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for leave cancellation and attendance regularization.
 *
 * Leave cancellation (ESSLCR): each day of the employee's approved leave requests (ESSLR documents:
 * LeaveTypeId, LeaveTypeName, FromDate/ToDate dd/MM/yyyy, From_LeaveApply/To_LeaveApply "true" for a
 * half day, Reason) is offered as one row, Id "leave Id-yyyyMMdd", unless it is cancelled or asked
 * for already. A request cancels days of one leave; its final approval gives them back to the
 * balance and lists them in the leave's CancelledDays. A day's salary is processed when the seed
 * has a payslip for its month.
 *
 * Attendance regularization (ESSAR): one row per day with the attendance the records give; the
 * request asks another attendance type for each day. Its final approval writes that type on the
 * day's record and fills a present day's missing day start/day end with the shift times (seed
 * arSettings), or clears an absent day's punches.
 */
class CancellationApi {

    static final DateTimeFormatter ROW_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, EEEE", Locale.ENGLISH);
    static final String EXCEPTIONS = "ZIPAttendanceRegularization/GetEmpAttendanceExceptionList";

    @SuppressWarnings("unchecked")
    static void register(ZipConnectServer server) {
        State state = server.state;
        state.docTypeNames.put("ESSLCR", "Cancel Leave Request");
        state.docTypeNames.put("ESSAR", "Attendance Regularization Request");
        state.essParts.put("MyLeaveCancellation", empId -> cancellations(state, empId));
        state.essParts.put("MyAttendanceReqularization", empId -> regularizations(state, empId, null, null));

        state.onApproved.put("ESSLCR", doc -> {
            Map<String, Object> leave = state.doc("ESSLR", str(doc, "LeaveId"));
            if (leave == null) return;
            List<String> cancelled = (List<String>) leave.computeIfAbsent("CancelledDays", k -> new ArrayList<String>());
            for (Map<String, Object> day : (List<Map<String, Object>>) doc.get("Days"))
                if (!cancelled.contains(str(day, "LeaveDate"))) {
                    cancelled.add(str(day, "LeaveDate"));
                    state.addLeaveBalance(str(doc, "EmpId"), str(leave, "LeaveTypeId"), ((Number) day.get("LeaveDays")).doubleValue());
                }
        });

        state.onApproved.put("ESSAR", doc -> {
            Map<String, Object> settings = (Map<String, Object>) state.seed.get("arSettings");
            for (Map<String, Object> detail : (List<Map<String, Object>>) doc.get("Details")) {
                Map<String, Object> type = attendanceType(state, str(detail, "NextAttendanceCode"));
                Map<String, Object> day = state.day(str(doc, "EmpId"), date(str(detail, "AttendanceRegularizationDate")).toString());
                day.put("AttendanceCode", type.get("Code"));
                day.put("Attendance", type.get("Name"));
                if (Boolean.TRUE.equals(type.get("Present"))) {
                    if (str(day, "DayStartTime").isEmpty()) day.put("DayStartTime", settings.get("ShiftStartTime"));
                    if (str(day, "DayEndTime").isEmpty()) day.put("DayEndTime", settings.get("ShiftEndTime"));
                } else {
                    day.put("DayStartTime", "");
                    day.put("DayEndTime", "");
                    day.put("Punches", new ArrayList<Map<String, Object>>());
                }
            }
        });

        // ------------------------------------------------------------------ leave cancellation

        server.on("ZipLeaveCancellation/LeaveCancellationPolicy", req -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> type : state.list("leaveTypes"))
                if (policy(state).contains(str(type, "Id"))) types.add(row("Id", type.get("Id"), "Name", type.get("NAME")));
            Map<String, Object> reply = reply("1", types.isEmpty() ? "No leave type may be cancelled" : "");
            reply.put("dtData", types);
            return reply;
        });

        server.on("ZipLeaveCancellation/GetApprovedLeaveRequestList", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (employee == null) return reply("0", "Invalid employee");
            if (from == null || to == null || from.isAfter(to)) return reply("0", "Please select a valid date.");
            List<String> types = Arrays.asList(req.get("LeaveTypeIds").replace(" ", "").split(","));
            List<Map<String, Object>> leaves = MoreApi.leaves(state, str(employee, "EmpId"));
            Collections.reverse(leaves);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> leave : leaves) {
                if (!types.contains(str(leave, "LeaveTypeId"))) continue;
                Set<String> asked = askedDays(state, leave);
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    double days = MoreApi.leaveDay(leave, d);
                    if (days == 0 || asked.contains(d.format(DATE))) continue;
                    rows.add(row("Id", leave.get("Id") + "-" + d.format(ROW_ID), "RequestId", leave.get("Id"), "LeaveType", typeName(state, leave),
                            "FromDate", d.format(DATE), "ToDate", d.format(DATE), "LeaveDays", days,
                            "SalaryStatus", salaryProcessed(state, d) ? "Processed" : "Pending", "LeaveCancelReason", ""));
                }
            }
            Map<String, Object> reply = reply("1", rows.isEmpty()
                    ? "No approved leave to cancel from " + from.format(DATE) + " to " + to.format(DATE) : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipLeaveCancellation/InsertLeaveCancellationRequest", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            String empId = str(employee, "EmpId");
            List<Map<String, Object>> picked = rows(req.get("LeaveIds"));
            if (picked == null || picked.isEmpty()) return reply("0", "Please select the leave days to cancel");
            Map<String, List<Map<String, Object>>> byLeave = new LinkedHashMap<>();
            for (Map<String, Object> pick : picked) {
                String id = str(pick, "Id");
                int dash = id.lastIndexOf('-');
                Map<String, Object> leave = dash < 0 ? null : state.doc("ESSLR", id.substring(0, dash));
                LocalDate d = dash < 0 ? null : date(id.substring(dash + 1).replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$3/$2/$1"));
                if (leave == null || d == null || !empId.equals(leave.get("EmpId")) || MoreApi.leaveDay(leave, d) == 0
                        || !MoreApi.leaves(state, empId).contains(leave) || askedDays(state, leave).contains(d.format(DATE)))
                    return reply("0", "The leave day " + id + " can't be cancelled");
                if (salaryProcessed(state, d)) return reply("0", "The salary for " + d.format(DATE) + " is processed already");
                if (str(pick, "LeaveCancelReason").trim().isEmpty()) return reply("0", "Please enter the leave cancellation reason.");
                byLeave.computeIfAbsent(str(leave, "Id"), k -> new ArrayList<>()).add(row("LeaveDate", d.format(DATE),
                        "LeaveDays", MoreApi.leaveDay(leave, d), "Reason", str(pick, "LeaveCancelReason").trim()));
            }
            for (Map.Entry<String, List<Map<String, Object>>> entry : byLeave.entrySet()) {
                Map<String, Object> leave = state.doc("ESSLR", entry.getKey());
                List<Map<String, Object>> days = entry.getValue();
                days.sort((a, b) -> date(str(a, "LeaveDate")).compareTo(date(str(b, "LeaveDate"))));
                double total = 0;
                Set<String> reasons = new LinkedHashSet<>();
                for (Map<String, Object> day : days) {
                    total += (Double) day.get("LeaveDays");
                    reasons.add(str(day, "Reason"));
                }
                state.submit("ESSLCR", empId, row("LeaveId", entry.getKey(), "LeaveTypeId", leave.get("LeaveTypeId"),
                        "LeaveType", typeName(state, leave), "FromDate", days.get(0).get("LeaveDate"),
                        "ToDate", days.get(days.size() - 1).get("LeaveDate"), "LeaveDays", total,
                        "Reason", String.join("<br>", reasons), "Days", days), State.PENDING_APPROVAL);
            }
            return reply("1", "Leave cancellation request sent for approval");
        });

        server.on("ZipLeaveCancellation/GetMyLeaveCancellationList", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            List<Map<String, Object>> rows = cancellations(state, str(employee, "EmpId"));
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No leave cancellation request found" : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipLeaveCancellation/ViewLeaveCancellationRequest", req -> {
            Map<String, Object> doc = state.doc("ESSLCR", req.get("Id"));
            if (doc == null) return reply("0", "Leave cancellation request not found");
            Map<String, Object> leave = state.doc("ESSLR", str(doc, "LeaveId"));
            List<String> cancelled = leave == null || leave.get("CancelledDays") == null ? new ArrayList<>() : (List<String>) leave.get("CancelledDays");
            List<Object> days = new ArrayList<>();
            for (Map<String, Object> day : (List<Map<String, Object>>) doc.get("Days"))
                days.add(row("LeaveDate", day.get("LeaveDate"), "LeaveStatus", cancelled.contains(str(day, "LeaveDate")) ? "Cancelled" : "Approved"));
            Map<String, Object> view = row("EntryDate", doc.get("CreatedDate"), "RequestId", doc.get("Id"), "LeaveType", doc.get("LeaveType"),
                    "LeaveReason", leave == null ? "" : str(leave, "Reason"), "Reason", doc.get("Reason"),
                    "FromDate", doc.get("FromDate"), "ToDate", doc.get("ToDate"), "LeaveDays", days((Double) doc.get("LeaveDays")),
                    "Status", doc.get("StatusText"));
            view.putAll(rules(state, doc));
            view.put("ApprovalDetail", doc.get("ApprovalDetail"));
            view.put("LeaveCancellationRequestDetail", days);
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(view));
            return reply;
        });

        server.on("ZipLeaveCancellation/DeleteLeaveCancellationRequest", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String id : req.get("Ids").split(",")) {
                Map<String, Object> doc = state.doc("ESSLCR", id);
                if (doc == null || !Arrays.asList(State.REJECTED, State.PENDING_APPROVAL).contains(doc.get("Status")))
                    return reply("-1", "This leave cancellation request can't be deleted");
                found.add(doc);
            }
            state.docs.removeAll(found);
            return reply("0", "Leave cancellation request deleted");
        });

        // ------------------------------------------------------------------ attendance regularization

        server.on("ZIPAttendanceRegularization/ARSettings", req -> {
            Map<String, Object> reply = reply("0", "");
            Map<String, Object> settings = new LinkedHashMap<>((Map<String, Object>) state.seed.get("arSettings"));
            settings.put("TenantId", req.get("TenantId"));
            reply.put("dtRecords", one(settings));
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetAttendanceTypeAPI", req -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> type : state.list("attendanceTypes")) types.add(row("Code", type.get("Code"), "Name", type.get("Name")));
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", types);
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetAttendanceRegularizationReasonsAPI", req -> {
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", state.list("arReasons"));
            return reply;
        });

        server.on("ZIPAttendanceRegularization/AddDateWiseARData", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (employee == null) return reply("0", "Invalid employee");
            if (from == null || to == null || from.isAfter(to)) return reply("0", "Please select a valid date.");
            String empId = str(employee, "EmpId");
            Set<String> reserved = reservedDays(state, empId, null);
            List<Object> rows = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                if (reserved.contains(d.format(DATE))) continue;
                String[] now = attendanceOf(state, empId, d);
                Map<String, Object> day = state.attendance.get(empId + "|" + d);
                rows.add(row("TenantId", req.get("TenantId"), "EmpId", empId, "MastId", day == null ? "" : day.get("Id"),
                        "AttendanceRegularizationDate", d.format(DATE), "AttendanceRegularizationDateString", d.format(SHOWN),
                        "CurrentAttendanceCode", now[0], "CurrentAttendance", now[1], "NextAttendanceCode", "", "NextAttendance", "",
                        "ReasonCode", "", "Reason", ""));
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "Every day from " + from.format(DATE) + " to " + to.format(DATE)
                    + " is in a regularization request already" : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetAttendanceRegularizationRequestAPI", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            String empId = str(employee, "EmpId");
            boolean edit = "E".equalsIgnoreCase(req.get("strAction"));
            Map<String, Object> old = edit ? state.doc("ESSAR", req.get("Id")) : null;
            if (edit && (old == null || !empId.equals(old.get("EmpId"))
                    || !Arrays.asList(State.PENDING_SUBMISSION, State.SENT_BACK).contains(old.get("Status"))))
                return reply("0", "This request can't be edited any more");
            if (req.get("Remarks").trim().isEmpty()) return reply("0", "Please enter remarks.");
            List<Map<String, Object>> rows = rows(req.get("StringAttendanceRegularizationDetails"));
            if (rows == null || rows.isEmpty()) return reply("0", "No days to regularize");
            Set<String> reserved = reservedDays(state, empId, old);
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                LocalDate d = date(str(r, "AttendanceRegularizationDate"));
                Map<String, Object> type = attendanceType(state, str(r, "NextAttendanceCode"));
                if (d == null) return reply("0", "Please select a valid date.");
                if (reserved.contains(d.format(DATE))) return reply("0", d.format(DATE) + " is in a regularization request already");
                if (type == null) return reply("0", "Please select the next attendance for every day.");
                if (str(r, "Reason").trim().isEmpty()) return reply("0", "Please select the reason.");
                String[] now = attendanceOf(state, empId, d);
                details.add(row("TenantId", req.get("TenantId"), "MastId", str(r, "MastId"), "AttendanceRegularizationDate", d.format(DATE),
                        "AttendanceRegularizationDateString", d.format(SHOWN), "CurrentAttendanceCode", now[0], "CurrentAtttendanceStatus", now[1],
                        "NextAttendanceCode", type.get("Code"), "NextAtttendanceStatus", type.get("Name"),
                        "ReasonCode", str(r, "ReasonCode"), "Reason", str(r, "Reason").trim()));
            }
            details.sort((a, b) -> date(str(a, "AttendanceRegularizationDate")).compareTo(date(str(b, "AttendanceRegularizationDate"))));
            Map<String, Object> fields = row("FromDate", details.get(0).get("AttendanceRegularizationDate"),
                    "ToDate", details.get(details.size() - 1).get("AttendanceRegularizationDate"),
                    "TotalDays", String.valueOf(details.size()), "Remarks", req.get("Remarks").trim(), "Details", details);
            if (edit) fields.put("Id", old.get("Id"));
            state.submit("ESSAR", empId, fields, State.PENDING_APPROVAL);
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", one(row("Result", edit ? "Attendance regularization request updated and sent for approval"
                    : "Attendance regularization request sent for approval")));
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetEmpAttendanceRegList", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (from == null && !req.get("FromDate").isEmpty() || to == null && !req.get("ToDate").isEmpty())
                return reply("0", "Please select a valid date.");
            List<Map<String, Object>> rows = regularizations(state, str(employee, "EmpId"), from, to);
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No attendance regularization request found" : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetEmployeeAttendanceDetailStatus", req -> {
            Map<String, Object> doc = state.doc("ESSAR", req.get("Id"));
            if (doc == null) return reply("0", "Attendance regularization request not found");
            Map<String, Object> employee = state.employee("EmpId", str(doc, "EmpId"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(row("EmpId", doc.get("EmpId"), "EmpCode", employee.get("EmpCode"), "EmployeeName", State.name(employee),
                    "FromDate", doc.get("FromDate"), "ToDate", doc.get("ToDate"), "TotalDays", doc.get("TotalDays"), "Remarks", doc.get("Remarks"),
                    "ApprovalStatus", doc.get("StatusText"), "AttendanceRegularizationDetail", doc.get("Details"),
                    "ApprovalDetail", doc.get("ApprovalDetail"))));
            return reply;
        });

        server.on("ZIPAttendanceRegularization/DeleteSentBackARRequest", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String id : req.get("Ids").split(",")) {
                Map<String, Object> doc = state.doc("ESSAR", id);
                if (doc == null || !str(doc, "EmpId").equals(req.get("EmployeeId"))
                        || !Arrays.asList(State.PENDING_SUBMISSION, State.SENT_BACK, State.PENDING_APPROVAL).contains(doc.get("Status")))
                    return reply("-1", "This attendance regularization request can't be deleted");
                found.add(doc);
            }
            state.docs.removeAll(found);
            return reply("0", "Attendance regularization request deleted");
        });

        // The Home area's alerts endpoint, when its module does not answer it.
        if (!server.handlers.containsKey(EXCEPTIONS)) server.on(EXCEPTIONS, req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            List<Map<String, Object>> days = new ArrayList<>(state.attendance.values());
            days.sort((a, b) -> str(a, "AttendanceDate").compareTo(str(b, "AttendanceDate")));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> day : days) {
                boolean noStart = str(day, "DayStartTime").isEmpty(), noEnd = str(day, "DayEndTime").isEmpty();
                boolean punched = !noStart || !noEnd || !((List<?>) day.get("Punches")).isEmpty();
                if (employee.get("EmpId").equals(day.get("EmpId")) && punched && (noStart || noEnd)
                        && str(day, "AttendanceDate").compareTo(LocalDate.now().toString()) < 0)
                    rows.add(row("Sr No", rows.size() + 1, "Employee ID", employee.get("EmpCode"), "Employee Name", State.name(employee),
                            "Date", date(str(day, "AttendanceDate")).format(DATE), "Reason for Exception",
                            noStart && noEnd ? "Day start and day end missing" : noStart ? "Day start missing" : "Day end missing",
                            "In Time ", str(day, "DayStartTime")));
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No attendance exceptions" : "");
            reply.put("dtData", rows);
            return reply;
        });
    }

    /** The employee's leave cancellation requests, newest first, as the list and the dashboard show them. */
    static List<Map<String, Object>> cancellations(State state, String empId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : state.docs("ESSLCR", empId))
            rows.add(row("Id", doc.get("Id"), "RequestId", doc.get("Id"), "LeaveType", doc.get("LeaveType"), "LeaveDays", doc.get("LeaveDays"),
                    "FromDate", doc.get("FromDate"), "ToDate", doc.get("ToDate"), "Status", doc.get("StatusText"), "StatusCode", doc.get("Status")));
        return rows;
    }

    /** The employee's regularization requests touching the dates (null: open), newest first. */
    static List<Map<String, Object>> regularizations(State state, String empId, LocalDate from, LocalDate to) {
        Map<String, Object> employee = state.employee("EmpId", empId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : state.docs("ESSAR", empId)) {
            if (from != null && date(str(doc, "ToDate")).isBefore(from) || to != null && date(str(doc, "FromDate")).isAfter(to)) continue;
            rows.add(row("Id", doc.get("Id"), "EmpId", empId, "EmpCode", employee.get("EmpCode"), "EmployeeName", State.name(employee),
                    "RequestId", doc.get("Id"), "EntryDate", doc.get("CreatedDate"), "FromDate", doc.get("FromDate"), "ToDate", doc.get("ToDate"),
                    "TotalDays", doc.get("TotalDays"), "ApprovalStatus", doc.get("StatusText"), "StatusCode", doc.get("Status")));
        }
        return rows;
    }

    /**
     * What decides whether a cancellation request may be approved, as its detail and the approval
     * list read it: SalaryStatus and PeriodClosing (processed when a day's month has its salary),
     * IsLeaveCancelAllowed (its leave type is in the policy and it is pending approval).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> rules(State state, Map<String, Object> doc) {
        boolean processed = false;
        for (Map<String, Object> day : (List<Map<String, Object>>) doc.get("Days"))
            processed |= salaryProcessed(state, date(str(day, "LeaveDate")));
        return row("SalaryStatus", processed ? "Processed" : "Pending", "PeriodClosing", processed ? "Closed" : "Pending",
                "IsLeaveCancelAllowed", String.valueOf(policy(state).contains(str(doc, "LeaveTypeId"))
                        && State.PENDING_APPROVAL.equals(doc.get("Status"))));
    }

    /** The leave type ids whose approved leave may be cancelled (seed leaveCancellationPolicy). */
    @SuppressWarnings("unchecked")
    static List<String> policy(State state) {
        return (List<String>) ((Map<String, Object>) state.seed.get("leaveCancellationPolicy")).get("LeaveTypeIds");
    }

    static String typeName(State state, Map<String, Object> leave) {
        for (Map<String, Object> type : state.list("leaveTypes"))
            if (str(type, "Id").equals(str(leave, "LeaveTypeId"))) return str(type, "NAME");
        return MoreApi.leaveType(leave);
    }

    static boolean salaryProcessed(State state, LocalDate d) {
        for (Map<String, Object> month : state.list("payslips"))
            if (str(month, "SalaryMonth").equals(String.valueOf(d.getMonthValue())) && str(month, "SalaryYear").equals(String.valueOf(d.getYear())))
                return true;
        return false;
    }

    /** The days (dd/MM/yyyy) of a leave that an open cancellation request asks for. */
    @SuppressWarnings("unchecked")
    static Set<String> askedDays(State state, Map<String, Object> leave) {
        Set<String> days = new LinkedHashSet<>();
        for (Map<String, Object> doc : state.docs("ESSLCR", str(leave, "EmpId")))
            if (str(doc, "LeaveId").equals(str(leave, "Id")) && State.PENDING_APPROVAL.equals(doc.get("Status")))
                for (Map<String, Object> day : (List<Map<String, Object>>) doc.get("Days")) days.add(str(day, "LeaveDate"));
        return days;
    }

    /** The days (dd/MM/yyyy) of the employee's open regularization requests, but the one given. */
    @SuppressWarnings("unchecked")
    static Set<String> reservedDays(State state, String empId, Map<String, Object> except) {
        Set<String> days = new LinkedHashSet<>();
        for (Map<String, Object> doc : state.docs("ESSAR", empId))
            if (doc != except && Arrays.asList(State.PENDING_SUBMISSION, State.SENT_BACK, State.PENDING_APPROVAL).contains(doc.get("Status")))
                for (Map<String, Object> detail : (List<Map<String, Object>>) doc.get("Details"))
                    days.add(str(detail, "AttendanceRegularizationDate"));
        return days;
    }

    static Map<String, Object> attendanceType(State state, String code) {
        for (Map<String, Object> type : state.list("attendanceTypes"))
            if (str(type, "Code").equalsIgnoreCase(code.trim())) return type;
        return null;
    }

    /**
     * A day's attendance code and name: the regularized type, else Present (day start and day end),
     * Missed Punch (one of them), Leave (an approved leave) or Absent.
     */
    static String[] attendanceOf(State state, String empId, LocalDate d) {
        Map<String, Object> day = state.attendance.get(empId + "|" + d);
        if (day != null && !str(day, "AttendanceCode").isEmpty()) return new String[]{str(day, "AttendanceCode"), str(day, "Attendance")};
        boolean start = day != null && !str(day, "DayStartTime").isEmpty(), end = day != null && !str(day, "DayEndTime").isEmpty();
        if (start && end) return new String[]{"P", "Present"};
        if (start || end) return new String[]{"MP", "Missed Punch"};
        for (Map<String, Object> leave : MoreApi.leaves(state, empId))
            if (MoreApi.leaveDay(leave, d) > 0) return new String[]{"L", "Leave"};
        return new String[]{"A", "Absent"};
    }

    static List<Map<String, Object>> rows(String json) {
        try {
            return ZipConnectServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    static String days(double days) {
        return days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days);
    }
}
