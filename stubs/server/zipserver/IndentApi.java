package zipserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for indents: an employee's indent requests (Indents,
 * Description, Priority, RequiredOn dd/MM/yyyy) go through the approval workflow as ESSIndent.
 * The item master (ZipFieldVisit/ItemMaster) is the field visits' (FieldVisitApi): the indent
 * screens don't read it.
 */
class IndentApi {

    static final String DOC_TYPE = "ESSIndent";

    static void register(ZipConnectServer server) {
        State state = server.state;
        state.docTypeNames.put(DOC_TYPE, "Indent Request");
        state.essParts.put("MyIndents", empId -> rows(state, empId));

        server.on("ZipMyIndents/MyIndentRequest", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            Map<String, Object> fields = row("Indents", req.get("Indents").trim(), "Description", req.get("Description").trim(),
                    "Priority", req.get("Priority"), "RequiredOn", req.get("RequiredOn"));
            state.submit(DOC_TYPE, State.str(employee, "EmpId"), fields, State.PENDING_APPROVAL);
            return reply("1", "Indent request sent for approval");
        });

        server.on("ZipMyIndents/MyIndentOwnList", req -> {
            List<Map<String, Object>> indents = rows(state, req.get("EmpId").trim());
            if (indents.isEmpty()) return reply("0", "No indent found");
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", indents);
            return reply;
        });

        server.on("ZipMyIndents/GetIndentDetailStatus", req -> {
            Map<String, Object> doc = state.doc(DOC_TYPE, req.get("Id"));
            if (doc == null || !State.str(doc, "EmpId").equals(req.get("EmpId").trim())) return reply("0", "Indent not found");
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(row("Id", doc.get("Id"), "Indents", doc.get("Indents"), "Description", doc.get("Description"),
                    "Priority", doc.get("Priority"), "RequiredOn", doc.get("RequiredOn"), "RequestStatus", doc.get("StatusText"),
                    "ApprovalDetail", doc.get("ApprovalDetail"))));
            return reply;
        });
    }

    /** The employee's indents, newest first, as the list and the ESS dashboard read them. */
    static List<Map<String, Object>> rows(State state, String empId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : state.docs(DOC_TYPE, empId))
            rows.add(row("Id", doc.get("Id"), "Indents", doc.get("Indents"), "Description", doc.get("Description"),
                    "Priority", doc.get("Priority"), "RequiredOn", doc.get("RequiredOn"), "RequestStatus", doc.get("StatusText"),
                    "CreatedDate", doc.get("CreatedDate")));
        return rows;
    }
}
