package zipserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.MoreApi.date;

/**
 * Endpoints of the server replacement for leave, early leave and comp-off credit. Each request is
 * a workflow document (State.submit: ESSLR, ESSELR, ESSCOMPOFF) that goes to the employee's
 * manager as 05; the lists, details and month calendars are read from those documents. An
 * approved leave takes its days off the balance of its type, an approved comp-off credits the
 * comp-off type (seed leaveTypes, Code "CO").
 */
class LeaveApi {

    static final String LEAVE = "ESSLR", EARLY_LEAVE = "ESSELR", COMP_OFF = "ESSCOMPOFF";
    /** Statuses that hold their days: a rejected or deleted request frees them. */
    static final List<String> ACTIVE = Arrays.asList(State.PENDING_SUBMISSION, State.APPROVED, State.SENT_BACK,
            State.PENDING_APPROVAL, State.SYSTEM_APPROVED);

    static void register(ZipConnectServer server) {
        State state = server.state;
        state.docTypeNames.put(LEAVE, "Leave Request");
        state.docTypeNames.put(EARLY_LEAVE, "Early Leave Request");
        state.docTypeNames.put(COMP_OFF, "Comp Off Credit Request");
        state.essParts.put("LeaveList", empId -> rows(state, LEAVE, empId, null, null, doc -> leaveRow(state, doc)));
        state.essParts.put("MyEarlyLeave", empId -> rows(state, EARLY_LEAVE, empId, null, null, LeaveApi::earlyLeaveRow));
        state.essParts.put("MyCompOffCredit", empId -> rows(state, COMP_OFF, empId, null, null, doc -> compOffRow(state, doc)));
        state.onApproved.put(LEAVE, doc -> state.addLeaveBalance(State.str(doc, "EmpId"), State.str(doc, "LeaveTypeId"), -days(doc)));
        state.onApproved.put(COMP_OFF, doc -> state.addLeaveBalance(State.str(doc, "EmpId"), compOffType(state),
                Double.parseDouble(State.str(doc, "CreditDays"))));

        // ---------------------------------------------------------------- leave

        server.on("ZipLeaveManagement/GetLeaveRequestListEmpAPI", req -> {
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (from == null || to == null) return reply("0", "Invalid date range");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : state.docs(LEAVE, req.get("EmployeeId")))
                if ((req.get("LeaveTypeId").isEmpty() || req.get("LeaveTypeId").equals(doc.get("LeaveTypeId")))
                        && overlaps(doc, from, to)) rows.add(leaveRow(state, doc));
            return list(rows, "dtData", "No leave found");
        });

        server.on("ZipLeaveManagement/LeaveApply", req -> {
            String empId = req.get("EmployeeId"), id = "E".equals(req.get("strAction")) ? req.get("Id") : "";
            Map<String, Object> employee = state.employee("EmpId", empId);
            Map<String, Object> type = null;
            for (Map<String, Object> t : state.list("leaveTypes")) if (State.str(t, "Id").equals(req.get("LeaveTypeId"))) type = t;
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (employee == null) return reply("0", "Invalid employee");
            if (type == null) return reply("0", "Please select the leave type.");
            if (from == null || to == null || to.isBefore(from)) return reply("0", "Please select a valid end date.");
            if (req.get("Reason").trim().isEmpty()) return reply("0", "Please enter the leave reason.");
            String refused = editable(state, LEAVE, empId, id);
            if (refused != null) return reply("0", refused);
            for (Map<String, Object> other : state.docs(LEAVE, empId))
                if (!other.get("Id").equals(id) && ACTIVE.contains(other.get("Status")) && overlaps(other, from, to))
                    return reply("0", "Leave already applied from " + other.get("FromDate") + " to " + other.get("ToDate"));
            Map<String, Object> fields = row("Id", id, "LeaveTypeId", type.get("Id"), "LeaveType", type.get("NAME"),
                    "FromDate", from.format(MoreApi.DATE), "ToDate", to.format(MoreApi.DATE), "Reason", req.get("Reason").trim());
            for (String key : new String[]{"From_LeaveApply", "From_LeaveDay", "To_LeaveApply", "To_LeaveDay"}) fields.put(key, req.get(key));
            List<Map<String, Object>> detail = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
                detail.add(row("LeaveDate", d.format(MoreApi.DATE), "LeaveApply", d.equals(from) && "true".equals(req.get("From_LeaveApply"))
                        ? req.get("From_LeaveDay") : d.equals(to) && "true".equals(req.get("To_LeaveApply")) ? req.get("To_LeaveDay") : "L"));
            fields.put("LeaveRequestDetail", detail);
            Map<String, Object> doc = state.submit(LEAVE, empId, fields, State.PENDING_APPROVAL);
            doc.put("RequestId", "LR/" + doc.get("Id"));
            doc.put("LeaveDays", number(days(doc)));
            return reply("1", id.isEmpty() ? "Leave applied successfully" : "Leave request updated successfully");
        });

        server.on("ZipLeaveManagement/DeleteSentBackLeaveRequest", req ->
                delete(state, LEAVE, req.get("EmployeeId"), req.get("Ids"), "Leave request deleted successfully"));

        // The requester's open documents of one type (any type when DocTypeCode is empty), for
        // "sent for approval": pending approval or sent back.
        server.on("ZipLeaveManagement/GetEmpApprovalStatusAPI", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : state.docs(req.get("DocTypeCode").isEmpty() ? null : req.get("DocTypeCode"), req.get("EmployeeId"))) {
                if (State.PENDING_APPROVAL.equals(doc.get("Status")) || State.SENT_BACK.equals(doc.get("Status")))
                    rows.add(ApprovalApi.requestRow(state, doc, req.get("TenantId")));
            }
            return list(rows, "LstAll", "No pending requests found");
        });

        // ---------------------------------------------------------------- early leave

        server.on("ZipEarlyLeave/GetMyEarlyLeaveZipConnect", req -> {
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (from == null || to == null) return reply("0", "Invalid date range");
            return list(rows(state, EARLY_LEAVE, req.get("EmpId"), from, to, LeaveApi::earlyLeaveRow), "dtData", "No early leave found");
        });

        server.on("ZipEarlyLeave/ViewEarlyLeaveRequest", req -> {
            Map<String, Object> doc = state.doc(EARLY_LEAVE, req.get("Id"));
            if (doc == null) return reply("0", "Early leave request not found");
            Map<String, Object> employee = state.employee("EmpId", State.str(doc, "EmpId"));
            Map<String, Object> day = state.attendance.get(doc.get("EmpId") + "|" + date(State.str(doc, "ReqDate")));
            Map<String, Object> view = row("Id", doc.get("Id"), "EmpId", doc.get("EmpId"), "EmpCode", employee.get("EmpCode"),
                    "EName", State.name(employee), "RequestId", doc.get("RequestId"), "Reason", doc.get("Reason"),
                    "ReqDate", doc.get("ReqDate"), "LeaveTime", doc.get("LeaveTime"),
                    "InTimePunch", day == null ? "" : MoreApi.hhmm(State.str(day, "DayStartTime")),
                    "Status", doc.get("StatusText"), "ApprovalDetail", doc.get("ApprovalDetail"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(view));
            return reply;
        });

        // ReqLeaveTime is the time only ("H:m" from the picker, or the stored "HH:mm:ss" on an
        // edit): the date is today on create and the stored one on an edit.
        server.on("ZipEarlyLeave/LeaveApply", req -> {
            String empId = req.get("EmpId"), id = "E".equals(req.get("strAction")) ? req.get("Id") : "";
            LocalTime time = MoreApi.time(req.get("ReqLeaveTime"));
            if (state.employee("EmpId", empId) == null) return reply("0", "Invalid employee");
            if (time == null) return reply("0", "Please select a valid leaving time.");
            if (req.get("Reason").trim().isEmpty()) return reply("0", "Please enter the leave reason.");
            String refused = editable(state, EARLY_LEAVE, empId, id);
            if (refused != null) return reply("0", refused);
            String day = id.isEmpty() ? State.now("dd/MM/yyyy") : State.str(state.doc(EARLY_LEAVE, id), "ReqDate");
            for (Map<String, Object> other : state.docs(EARLY_LEAVE, empId))
                if (!other.get("Id").equals(id) && ACTIVE.contains(other.get("Status")) && day.equals(other.get("ReqDate")))
                    return reply("0", "Early leave already applied for " + day);
            Map<String, Object> doc = state.submit(EARLY_LEAVE, empId, row("Id", id, "ReqDate", day, "FromDate", day, "ToDate", day,
                    "LeaveTime", time.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "Reason", req.get("Reason").trim()), State.PENDING_APPROVAL);
            doc.put("RequestId", "ELR/" + doc.get("Id"));
            return reply("1", id.isEmpty() ? "Early leave applied successfully" : "Early leave request updated successfully");
        });

        server.on("ZipEarlyLeave/DeleteSentBackLeaveRequest", req ->
                delete(state, EARLY_LEAVE, req.get("EmpId"), req.get("Ids"), "Early leave request deleted successfully"));

        // ---------------------------------------------------------------- comp-off credit

        server.on("ZipCompOffCredit/GetMyCompOffZipConnect", req -> {
            LocalDate from = date(req.get("FromDate")), to = date(req.get("ToDate"));
            if (from == null || to == null) return reply("0", "Invalid date range");
            return list(rows(state, COMP_OFF, req.get("EmpId"), from, to, doc -> compOffRow(state, doc)), "dtData", "No comp off found");
        });

        server.on("ZipCompOffCredit/ViewCompOffCredit", req -> {
            Map<String, Object> doc = state.doc(COMP_OFF, req.get("Id"));
            if (doc == null) return reply("0", "Comp off request not found");
            Map<String, Object> view = compOffRow(state, doc);
            view.put("EmpId", view.remove("EmpID"));
            view.put("Name", doc.get("StatusText"));
            view.put("CreditDays", number(Double.parseDouble(State.str(doc, "CreditDays"))));
            view.put("CreatedDate", doc.get("CreatedDate"));
            view.put("ApprovalDetail", doc.get("ApprovalDetail"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(view));
            return reply;
        });

        // A day the employee worked (an attendance record with a day start), not in the future,
        // for a full (1) or half (0.5) day.
        server.on("ZipCompOffCredit/CreateCopmOff", req -> {
            String empId = req.get("EmpId"), id = "E".equals(req.get("strAction")) ? req.get("Id") : "";
            LocalDate day = date(req.get("ComOffDate"));
            double credit;
            try {
                credit = Double.parseDouble(req.get("CreditDays"));
            } catch (NumberFormatException e) {
                credit = 0;
            }
            if (state.employee("EmpId", empId) == null) return reply("0", "Invalid employee");
            if (day == null) return reply("0", "Please select the comp off date.");
            if (day.isAfter(LocalDate.now())) return reply("0", "Comp off cannot be claimed for a future date.");
            if (credit != 1 && credit != 0.5) return reply("0", "Credit days must be a full or a half day.");
            if (req.get("Reason").trim().isEmpty()) return reply("0", "Please enter the comp off reason.");
            String refused = editable(state, COMP_OFF, empId, id);
            if (refused != null) return reply("0", refused);
            String text = day.format(MoreApi.DATE);
            Map<String, Object> worked = state.attendance.get(empId + "|" + day);
            if (worked == null || State.str(worked, "DayStartTime").isEmpty()) return reply("0", "No attendance found on " + text);
            for (Map<String, Object> other : state.docs(COMP_OFF, empId))
                if (!other.get("Id").equals(id) && ACTIVE.contains(other.get("Status")) && text.equals(other.get("ComOffDate")))
                    return reply("0", "Comp off already applied for " + text);
            Map<String, Object> doc = state.submit(COMP_OFF, empId, row("Id", id, "ComOffDate", text, "FromDate", text, "ToDate", text,
                    "CreditDays", String.valueOf(credit), "Reason", req.get("Reason").trim()), State.PENDING_APPROVAL);
            doc.put("RequestId", "CO/" + doc.get("Id"));
            return reply("1", id.isEmpty() ? "Comp off credit applied successfully" : "Comp off credit request updated successfully");
        });

        server.on("ZipCompOffCredit/DeleteSentBackCompOffRequest", req ->
                delete(state, COMP_OFF, req.get("EmpId"), req.get("Ids"), "Comp off request deleted successfully"));
    }

    // -------------------------------------------------------------------- rows

    static Map<String, Object> leaveRow(State state, Map<String, Object> doc) {
        Map<String, Object> employee = state.employee("EmpId", State.str(doc, "EmpId"));
        return row("Id", doc.get("Id"), "EmpId", doc.get("EmpId"), "EmpCode", employee.get("EmpCode"), "EmployeeName", State.name(employee),
                "RequestId", doc.get("RequestId"), "EntryDate", doc.get("CreatedDate"), "LeaveType", doc.get("LeaveType"),
                "LeaveDays", doc.get("LeaveDays"), "FromDate", doc.get("FromDate"), "ToDate", doc.get("ToDate"),
                "RequestStatus", doc.get("StatusText"), "Status", doc.get("Status"));
    }

    static Map<String, Object> earlyLeaveRow(Map<String, Object> doc) {
        return row("ID", doc.get("Id"), "EmpId", doc.get("EmpId"), "ReqDate", doc.get("ReqDate"), "Reason", doc.get("Reason"),
                "LeaveTime", doc.get("LeaveTime"), "Status", doc.get("StatusText"), "StatusCode", doc.get("Status"));
    }

    static Map<String, Object> compOffRow(State state, Map<String, Object> doc) {
        Map<String, Object> employee = state.employee("EmpId", State.str(doc, "EmpId"));
        return row("Id", doc.get("Id"), "EmpID", doc.get("EmpId"), "EmpCode", employee.get("EmpCode"), "EmployeeName", State.name(employee),
                "ComOffDate", doc.get("ComOffDate"), "CreditDays", Double.parseDouble(State.str(doc, "CreditDays")),
                "Reason", doc.get("Reason"), "RequestStatus", doc.get("StatusText"), "Status", doc.get("Status"));
    }

    /** The employee's documents of a type, those within from..to when given, as rows. */
    static List<Map<String, Object>> rows(State state, String docType, String empId, LocalDate from, LocalDate to,
                                         Function<Map<String, Object>, Map<String, Object>> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : state.docs(docType, empId))
            if (from == null || overlaps(doc, from, to)) rows.add(row.apply(doc));
        return rows;
    }

    /** A list reply: "1" with the rows, "-1" when there are none (the calendars then draw an empty month). */
    static Map<String, Object> list(List<Map<String, Object>> rows, String key, String none) {
        Map<String, Object> reply = rows.isEmpty() ? reply("-1", none) : reply("1", "");
        reply.put(key, rows);
        return reply;
    }

    // -------------------------------------------------------------------- rules

    static boolean overlaps(Map<String, Object> doc, LocalDate from, LocalDate to) {
        LocalDate start = date(State.str(doc, "FromDate")), end = date(State.str(doc, "ToDate"));
        return start != null && end != null && !start.isAfter(to) && !end.isBefore(from);
    }

    /** The leave's days: 0.5 for a half first or last day, 1 for every other day. */
    static double days(Map<String, Object> leave) {
        double days = 0;
        for (LocalDate d = date(State.str(leave, "FromDate")); !d.isAfter(date(State.str(leave, "ToDate"))); d = d.plusDays(1))
            days += MoreApi.leaveDay(leave, d);
        return days;
    }

    static String number(double days) {
        return days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    static String compOffType(State state) {
        for (Map<String, Object> type : state.list("leaveTypes"))
            if ("CO".equals(type.get("Code"))) return State.str(type, "Id");
        return "";
    }

    /** Null when the request may be stored: a new one (id ""), or the employee's own 00/02 one. */
    static String editable(State state, String docType, String empId, String id) {
        if (id.isEmpty()) return null;
        Map<String, Object> doc = state.doc(docType, id);
        if (doc == null || !empId.equals(doc.get("EmpId"))) return "Request not found";
        if (!State.PENDING_SUBMISSION.equals(doc.get("Status")) && !State.SENT_BACK.equals(doc.get("Status")))
            return "Only a saved or sent back request can be edited";
        return null;
    }

    /**
     * Withdraws the employee's requests of the given ids ("'12'" or "'12','13'"): only those
     * pending submission, sent back or pending approval. Success is "0".
     */
    static Map<String, Object> delete(State state, String docType, String empId, String ids, String done) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> doc = state.doc(docType, id);
            if (doc == null || !empId.equals(doc.get("EmpId"))) return reply("2", "Request not found");
            if (!Arrays.asList(State.PENDING_SUBMISSION, State.SENT_BACK, State.PENDING_APPROVAL).contains(doc.get("Status")))
                return reply("2", "Request " + doc.get("RequestId") + " is " + doc.get("StatusText") + " and cannot be deleted");
            found.add(doc);
        }
        state.docs.removeAll(found);
        return reply("0", done);
    }
}
