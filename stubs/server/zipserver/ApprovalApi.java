package zipserver;

import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;

/**
 * Endpoints of the server replacement for the approval workflow's approver and requester endpoints.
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
    }
}
