package zipserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for the approval workflow's approver and requester endpoints:
 * the approver's inbox of one document type (the documents that wait for them, State.waitsFor,
 * which the home dashboard counts too), their decisions (State.decide) and a document's detail.
 * The requester's open documents (GetEmpApprovalStatusAPI) are LeaveApi's, in rows built here.
 */
class ApprovalApi {

    static void register(ZipConnectServer server) {
        State state = server.state;

        // One document of any type with its approval chain, as its area stored it (e.g. a leave's
        // Reason, LeaveType, FromDate, ToDate, LeaveRequestDetail).
        server.on("ZipApproveReject/GetViewApprovalRequestDetailZipConnect", req -> {
            Map<String, Object> doc = state.doc(req.get("DocTypeCode"), req.get("Id"));
            if (doc == null) return reply("0", "Request not found");
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(doc));
            return reply;
        });

        // What waits for this UserId's decision, of one DocTypeCode (every type when empty). Each
        // row carries the TenantId and APIKey the actions echo back.
        server.on("ZipApproveReject/GetApprovePendingRequestZipConnect", req -> {
            Map<String, Object> approver = state.employee("UserId", req.get("UserId"));
            if (approver == null) return reply("0", "Invalid user");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : state.docs(req.get("DocTypeCode").isEmpty() ? null : req.get("DocTypeCode"), null)) {
                if (!state.waitsFor(doc, str(approver, "EmpId"))) continue;
                Map<String, Object> row = requestRow(state, doc, req.get("TenantId"));
                row.put("APIKey", req.get("APIKey"));
                row.put("StatusCode", doc.get("Status"));
                row.put("ApprovalStatus", doc.get("StatusText"));
                if ("ESSLCR".equals(doc.get("DocTypeCode"))) row.putAll(CancellationApi.rules(state, doc));
                rows.add(row);
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No request is pending for your approval" : "");
            reply.put("LstAll", rows.isEmpty() ? new ArrayList<>() : one(row("SentForApproveRequest", rows)));
            return reply;
        });

        server.on("ZipApproveReject/DocumentApprove", req -> decide(state, req, State.APPROVED, "approved"));
        server.on("ZipApproveReject/DocumentReject", req -> decide(state, req, State.REJECTED, "rejected"));
        server.on("ZipApproveReject/DocumentSentBack", req -> decide(state, req, State.SENT_BACK, "sent back"));
    }

    /**
     * The approver's (UserId) decision on the documents of DocTypeCode whose ids DocId lists ("7"
     * from a row or a detail screen, "7,12" from the bulk bar, which sends TenantId and EmployeeId
     * empty): each must wait for them, else none is decided. The text is in dtData[0].ResultData.
     */
    static Map<String, Object> decide(State state, ZipConnectServer.Req req, String status, String done) {
        Map<String, Object> approver = state.employee("UserId", req.get("UserId"));
        if (approver == null) return reply("0", "Invalid user");
        List<Map<String, Object>> docs = new ArrayList<>();
        for (String id : req.get("DocId").split(",")) {
            Map<String, Object> doc = state.doc(req.get("DocTypeCode"), id);
            if (doc == null || !state.waitsFor(doc, str(approver, "EmpId")))
                return reply("0", "Request " + id.trim() + " is not pending for your approval");
            docs.add(doc);
        }
        for (Map<String, Object> doc : docs) state.decide(doc, status, req.get("Remarks"));
        String text = (docs.size() == 1 ? "Request " : docs.size() + " requests ") + done + " successfully";
        Map<String, Object> reply = reply("1", text);
        reply.put("dtData", one(row("ResultData", text)));
        return reply;
    }

    /**
     * A document as the approval lists show it (the requester's LstAllPendingRequest and the
     * approver's SentForApproveRequest rows): FromDate/ToDate are its own or its entry date, a
     * field visit gives its type and entry time.
     */
    static Map<String, Object> requestRow(State state, Map<String, Object> doc, String tenantId) {
        Map<String, Object> employee = state.employee("EmpId", str(doc, "EmpId"));
        String type = state.docTypeNames.getOrDefault(str(doc, "DocTypeCode"), "");
        Map<String, Object> row = row("Id", doc.get("Id"), "DocTypeCode", doc.get("DocTypeCode"), "EmpId", doc.get("EmpId"),
                "EmpCode", employee == null ? "" : employee.get("EmpCode"), "EmployeeName", State.name(employee),
                "RequestId", str(doc, "RequestId").isEmpty() ? doc.get("Id") : doc.get("RequestId"), "TenantId", tenantId,
                "STATUS", doc.get("StatusText"), "RequestType", type,
                "LeaveType", str(doc, "LeaveType").isEmpty() ? type : str(doc, "LeaveType"),
                "FieldVisitType", str(doc, "FieldVisitTypeName"),
                "StrDateTime", str(doc, "EntryDate").isEmpty() ? "" : FieldVisitApi.displayTime(str(doc, "EntryDate")));
        String from = str(doc, "FromDate").isEmpty() ? str(doc, "CreatedDate") : str(doc, "FromDate");
        row.put("FromDate", from);
        row.put("ToDate", str(doc, "ToDate").isEmpty() ? from : str(doc, "ToDate"));
        return row;
    }
}
