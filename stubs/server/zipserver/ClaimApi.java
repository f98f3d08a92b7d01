package zipserver;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for claims: the expense masters (seed expenseTypes,
 * claimPurposes, vehicleTypes, claimSettings), bill photo uploads, and claim requests (ESSCR
 * documents of the shared workflow) with their expense lines. Dates are dd/MM/yyyy.
 */
class ClaimApi {

    static final String DOC = "ESSCR", HR_DOC = "HRCR";
    /** The keys of one expense line as the app posts it; the reply names ClaimTypeID and ClaimTypeName ClaimTypeId and Name. */
    static final String[] LINE = {"ClaimTypeID", "ClaimTypeName", "BillAmount", "Ath_Path", "Ath_Description", "ClaimDate", "PurposeId",
            "PurposeName", "BillNo", "DepartureDate", "DepartureTime", "ArrivalDate", "ArrivalTime", "FromPlace", "ToPlace", "OpeningKM",
            "ClosingKM", "OpeningKMFile", "OpeningKMFileName", "ClosingKMFile", "ClosingKMFileName", "TotalDistance", "RatePerUnit",
            "Remarks", "VehicleTypeId", "VehicleTypeName"};

    @SuppressWarnings("unchecked")
    static void register(ZipConnectServer server) {
        State state = server.state;
        state.docTypeNames.put(DOC, "ESS Claim Request");
        state.docTypeNames.put(HR_DOC, "HR Claim Request");
        state.essParts.put("MyClaims", empId -> rows(state, empId, null, null));

        server.on("ZipClaimRequest/ExpenseTypeMaster", req -> {
            if (state.employee("EmpId", req.get("EmpId")) == null) return reply("0", "Invalid employee");
            Map<String, Object> settings = (Map<String, Object>) state.seed.get("claimSettings");
            int days = ((Number) settings.get("BackDateLimitDays")).intValue();
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", state.list("expenseTypes"));
            reply.put("dtRecords", state.list("claimPurposes"));
            reply.put("dtStoreData", state.list("vehicleTypes"));
            reply.put("dtSettingsData", one(row("IsBackDateLimit", settings.get("IsBackDateLimit"), "BackDateLimitDays", days,
                    "BackDateLimit", new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))))));
            return reply;
        });

        server.on("ZipClaimRequest/InsertClaimRequest", req -> {
            String empId = req.get("EmpId"), status = req.get("Status");
            if (state.employee("EmpId", empId) == null) return reply("0", "Invalid employee");
            if (req.get("ClaimTitle").trim().isEmpty()) return reply("0", "Please enter claim title");
            if (!State.PENDING_SUBMISSION.equals(status) && !State.PENDING_APPROVAL.equals(status)) return reply("0", "Invalid status");
            List<Map<String, Object>> posted = ZipConnectServer.GSON.fromJson(req.get("JsonListHREmpClaimRequestTrans"),
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
            if (posted == null || posted.isEmpty()) return reply("0", "Please add claim first");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : posted) {
                if (type(state, str(line, "ClaimTypeID")) == null) return reply("0", "Invalid expense type");
                Map<String, Object> kept = new LinkedHashMap<>();
                for (String key : LINE) kept.put(key, key.endsWith("Date") ? date(str(line, key)) : str(line, key));
                lines.add(kept);
            }
            Map<String, Object> fields = row("ClaimTitle", req.get("ClaimTitle").trim(), "TotBillAmount", req.get("TotBillAmount"),
                    "TotAdvanceAmount", req.get("TotAdvanceAmount"), "FinalBalance", req.get("FinalBalance"), "Lines", lines);
            if ("E".equalsIgnoreCase(req.get("strAction"))) {
                Map<String, Object> doc = state.doc(DOC, req.get("Id"));
                if (doc == null || !empId.equals(doc.get("EmpId"))) return reply("0", "Claim request not found");
                if (!State.PENDING_SUBMISSION.equals(doc.get("Status")) && !State.SENT_BACK.equals(doc.get("Status")))
                    return reply("0", "This claim request can no longer be edited");
                fields.put("Id", doc.get("Id"));
            } else {
                fields.put("CreatedBy", req.get("CreatedBy"));
                fields.put("CreatedOn", State.now("yyyy-MM-dd'T'HH:mm:ss"));
            }
            state.submit(DOC, empId, fields, status);
            return reply("1", State.PENDING_APPROVAL.equals(status) ? "Claim request submitted successfully" : "Claim request saved successfully");
        });

        server.on("ZipClaimRequest/ClaimRequestList", req -> {
            Date from = parse(req.get("FromDate")), to = parse(req.get("ToDate"));
            if (from == null || to == null) return reply("0", "Invalid date range");
            List<Map<String, Object>> rows = rows(state, req.get("EmpId"), from, to);
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No claim request found" : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipClaimRequest/ViewClaimRequest", req -> {
            Map<String, Object> doc = state.doc(DOC, req.get("Id"));
            if (doc == null) doc = state.doc(HR_DOC, req.get("Id"));
            if (doc == null) return reply("0", "Claim request not found");
            Map<String, Object> claim = summary(state, doc);
            claim.put("TenantId", req.get("TenantId"));
            claim.put("EmpID", doc.get("EmpId"));
            claim.put("TotBillAmount", str(doc, "TotBillAmount"));
            claim.put("TotAdvanceAmount", str(doc, "TotAdvanceAmount"));
            claim.put("FinalBalance", str(doc, "FinalBalance"));
            claim.put("STATUS", doc.get("Status"));
            claim.put("LocationName", "");
            claim.put("DepartmentName", str(state.employee("EmpId", str(doc, "EmpId")), "DepartmentName"));
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> line : (List<Map<String, Object>>) doc.get("Lines")) {
                Map<String, Object> shown = new LinkedHashMap<>(line);
                shown.put("ClaimTypeId", shown.remove("ClaimTypeID"));
                shown.put("Name", shown.remove("ClaimTypeName"));
                lines.add(shown);
            }
            claim.put("ClaimRequestTrans", lines);
            claim.put("ApprovalDetail", doc.get("ApprovalDetail"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(claim));
            return reply;
        });

        server.on("ZipClaimRequest/DeleteClaimRequest", req -> {
            Map<String, Object> doc = state.doc(DOC, req.get("Id"));
            if (doc == null || !req.get("EmpId").equals(doc.get("EmpId"))) return reply("-1", "Claim request not found");
            String status = str(doc, "Status");
            if (!status.equals(State.PENDING_SUBMISSION) && !status.equals(State.SENT_BACK) && !status.equals(State.PENDING_APPROVAL))
                return reply("-1", "This claim request can no longer be deleted");
            state.docs.remove(doc);
            return reply("0", "Claim request deleted successfully");
        });

        server.on("ZipClaimRequest/GetEmpInOutPunchTimeForDate", req -> {
            Date date = parse(req.get("AttendanceDate"));
            Map<String, Object> day = date == null ? null
                    : state.attendance.get(req.get("EmpId") + "|" + new SimpleDateFormat("yyyy-MM-dd").format(date));
            if (day == null || str(day, "DayStartTime").isEmpty())
                return reply("0", "No attendance found on " + req.get("AttendanceDate"));
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", one(row("InTime", str(day, "DayStartTime"), "OutTime", str(day, "DayEndTime"))));
            return reply;
        });
    }

    /** The claims of one employee created within the dates (any date when null), newest first, as list rows. */
    static List<Map<String, Object>> rows(State state, String empId, Date from, Date to) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : state.docs(DOC, empId)) {
            Date created = parse(str(doc, "CreatedDate"));
            if (from != null && (created.before(from) || created.after(to))) continue;
            Map<String, Object> row = summary(state, doc);
            row.put("TotBillAmount", number(str(doc, "TotBillAmount")));
            row.put("TotAdvanceAmount", number(str(doc, "TotAdvanceAmount")));
            row.put("FinalBalance", number(str(doc, "FinalBalance")));
            row.put("Status", doc.get("Status"));
            row.put("IsSentBackLimit", "false");
            rows.add(row);
        }
        return rows;
    }

    /** The fields a claim shows both in lists and in its detail. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> summary(State state, Map<String, Object> doc) {
        Map<String, Object> employee = state.employee("EmpId", str(doc, "EmpId"));
        String comment = "";
        for (Map<String, Object> step : (List<Map<String, Object>>) doc.get("ApprovalDetail"))
            if (!str(step, "Remarks").isEmpty()) comment = str(step, "Remarks");
        return row("id", doc.get("Id"), "Claim Request ID", "CR-" + doc.get("Id"), "Employee Code", str(employee, "EmpCode"),
                "Employee Name", State.name(employee), "ClaimTitle", doc.get("ClaimTitle"), "AdvanceReqName", "", "TravelReqName", "",
                "ApprovalComment", comment, "EntryDate", doc.get("CreatedDate"), "RequestStatus", doc.get("StatusText"),
                "CreatedBy", doc.get("CreatedBy"), "CreatedDate", doc.get("CreatedOn"));
    }

    static Map<String, Object> type(State state, String id) {
        for (Map<String, Object> type : state.list("expenseTypes")) if (id.equals(type.get("Id"))) return type;
        return null;
    }

    /** A date as the app sends it (d/M/yyyy or dd/MM/yyyy), null when it is not one. */
    static Date parse(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A posted date in the dd/MM/yyyy form the screens parse back; other text as it came. */
    static String date(String text) {
        Date date = parse(text);
        return date == null ? text : new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
