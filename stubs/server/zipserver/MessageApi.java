package zipserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for messages.
 *
 * The message module names its users by UserId. Each message is stored once (state list
 * "messages": Id, ParentId, MsgType, Title, Body, MsgFromUserId, MsgDate, Recipients [{ToUserId,
 * EmpId}]) with one mailbox entry per owner (Boxes [{UserId, Folder, IsRead, DeletedFrom}]): the
 * sender's in Sent Items or Drafts, each recipient's in Inbox; a delete moves an entry to Deleted
 * Items, a permanent delete drops it.
 */
class MessageApi {

    static final List<String> FOLDERS = Arrays.asList("Inbox", "Sent Items", "Drafts", "Deleted Items");
    static final List<String> FOLDER_IDS = Arrays.asList("6f1c2a40-7d3e-4b8a-9c51-0a1b2c3d4e01",
            "6f1c2a40-7d3e-4b8a-9c51-0a1b2c3d4e02", "6f1c2a40-7d3e-4b8a-9c51-0a1b2c3d4e03", "6f1c2a40-7d3e-4b8a-9c51-0a1b2c3d4e04");

    static void register(ZipConnectServer server) {
        final State state = server.state;

        state.unreadMessages = empId -> {
            Map<String, Object> employee = state.employee("EmpId", empId);
            int unread = 0;
            for (Map<String, Object> message : state.list("messages"))
                for (Map<String, Object> box : boxes(message))
                    if (employee != null && employee.get("UserId").equals(box.get("UserId")) && "Inbox".equals(box.get("Folder"))
                            && !Boolean.TRUE.equals(box.get("IsRead"))) unread++;
            return unread;
        };

        server.on("ZipTMSMessage/ListOfUsers", req -> {
            Map<String, Object> enterprise = state.enterprise(req.get("EnterpriseId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : state.employees)
                rows.add(row("Id", e.get("UserId"), "EmpId", e.get("EmpId"), "UserName", State.name(e),
                        "TenantId", enterprise == null ? "" : enterprise.get("TenantId"), "TenantUserId", e.get("UserId"), "UserId", e.get("UserId")));
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipTMSMessage/GetFolderWiseMessagesAPI", req -> {
            int index = FOLDER_IDS.indexOf(req.get("CurrentFolder"));
            if (index < 0) return reply("0", "Invalid folder");
            String user = req.get("UserId");
            List<Map<String, Object>[]> found = new ArrayList<>();
            List<Map<String, Object>> messages = state.list("messages");
            for (int i = messages.size() - 1; i >= 0; i--)
                for (Map<String, Object> box : boxes(messages.get(i)))
                    if (user.equals(box.get("UserId")) && FOLDERS.get(index).equals(box.get("Folder")))
                        found.add(pair(messages.get(i), box));
            found.sort((a, b) -> State.str(b[0], "MsgDate").compareTo(State.str(a[0], "MsgDate")));
            int size = Integer.parseInt(req.get("PageSize")), from = (Integer.parseInt(req.get("PageNo")) - 1) * size;
            List<Object> rows = new ArrayList<>();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                Map<String, Object> message = found.get(i)[0], box = found.get(i)[1];
                rows.add(row("RecordCount", found.size(), "RowNo", i + 1, "CurrentFolder", req.get("CurrentFolder"),
                        "Id", message.get("Id"), "ParentId", message.get("ParentId"), "MsgType", message.get("MsgType"),
                        "Title", message.get("Title"), "Body", message.get("Body"), "MsgFromUserId", message.get("MsgFromUserId"),
                        "MsgDate", message.get("MsgDate"), "MsgFromUserName", userName(state, State.str(message, "MsgFromUserId")),
                        "AttachmentCounts", 0, "IsRead", box.get("IsRead"), "IsBookmarked", false, "MsgPriority", "NOR",
                        "PriorityColorCode", "", "DeletedFrom", State.str(box, "DeletedFrom")));
            }
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipTMSMessage/CreateMessage", req -> {
            String from = req.get("MsgFromUserId"), type = req.get("MsgType");
            if (state.employee("UserId", from) == null) return reply("0", "Invalid user");
            List<Map<String, Object>> recipients = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            JsonElement parsed = req.get("JsonRecipientsArray").trim().isEmpty() ? null : new JsonParser().parse(req.get("JsonRecipientsArray"));
            if (parsed != null && parsed.isJsonArray())
                for (JsonElement element : parsed.getAsJsonArray()) {
                    JsonObject to = element.getAsJsonObject();
                    String id = to.has("ToUserId") ? to.get("ToUserId").getAsString() : "";
                    if (state.employee("UserId", id) != null && !seen.contains(id)) {
                        seen.add(id);
                        recipients.add(row("ToUserId", id, "EmpId", to.has("EmpId") ? to.get("EmpId").getAsString() : ""));
                    }
                }
            if (recipients.isEmpty()) return reply("0", "Please add at least one recipient");
            if (req.get("Title").trim().isEmpty()) return reply("0", "Please enter the subject");
            boolean draft = "S".equals(type);
            Map<String, Object> message;
            if (("S".equals(type) || "N".equals(type)) && !req.get("Id").isEmpty()) {
                message = find(state, req.get("Id"));
                Map<String, Object> box = message == null ? null : box(message, from, "Drafts");
                if (box == null) return reply("0", "Draft not found");
                if (!draft) box.put("Folder", "Sent Items");
            } else {
                message = new LinkedHashMap<>();
                message.put("Id", state.nextId());
                message.put("ParentId", "R".equals(type) || "F".equals(type)
                        ? (req.get("ParentId").isEmpty() ? req.get("Id") : req.get("ParentId")) : "");
                message.put("MsgFromUserId", from);
                List<Map<String, Object>> boxes = new ArrayList<>();
                boxes.add(row("UserId", from, "Folder", draft ? "Drafts" : "Sent Items", "IsRead", true, "DeletedFrom", ""));
                message.put("Boxes", boxes);
                state.list("messages").add(message);
            }
            message.put("MsgType", draft ? "S" : type);
            message.put("Title", req.get("Title"));
            message.put("Body", req.get("Body"));
            message.put("MsgDate", State.now("yyyy-MM-dd'T'HH:mm:ss"));
            message.put("Recipients", recipients);
            if (!draft)
                for (Map<String, Object> to : recipients)
                    boxes(message).add(row("UserId", to.get("ToUserId"), "Folder", "Inbox", "IsRead", false, "DeletedFrom", ""));
            return reply("1", draft ? "Message saved as draft" : "Message sent successfully");
        });

        server.on("ZipTMSMessage/ViewMessage", req -> {
            Map<String, Object> message = find(state, req.get("Id"));
            if (message == null) return reply("0", "Message not found");
            String viewer = req.get("UserId"), sender = State.str(message, "MsgFromUserId"), type = req.get("MsgType");
            String title = State.str(message, "Title"), body = State.str(message, "Body");
            List<Object> trans = new ArrayList<>();
            if ("".equals(type) || ("R".equals(type) && viewer.equals(sender))) {
                for (Map<String, Object> to : recipients(message)) trans.add(tran(state, message, State.str(to, "ToUserId")));
            } else if ("R".equals(type)) {
                trans.add(tran(state, message, sender));
            }
            if ("".equals(type)) {
                Map<String, Object> inbox = box(message, viewer, "Inbox");
                if (inbox != null) inbox.put("IsRead", true);
            } else {
                String prefix = "R".equals(type) ? "RE: " : "FW: ";
                if (!title.toUpperCase().startsWith(prefix.trim())) title = prefix + title;
                body = "<br><br>----- Original message -----<br>From: " + userName(state, sender) + "<br>Sent: "
                        + State.str(message, "MsgDate").replace('T', ' ') + "<br>Subject: " + State.str(message, "Title") + "<br><br>" + body;
            }
            String parent = State.str(message, "ParentId");
            Map<String, Object> detail = row("MsgFromUserName", userName(state, sender), "Title", title, "Body", body,
                    "ParentId", "".equals(type) || !parent.isEmpty() ? parent : message.get("Id"), "Trans", trans);
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(detail));
            return reply;
        });

        server.on("ZipTMSMessage/DeleteMessage", req -> {
            String user = req.get("UserId"), action = req.get("strAction");
            int done = 0;
            for (String id : req.get("Ids").split(",")) {
                Map<String, Object> message = find(state, id.replace("'", ""));
                if (message == null) continue;
                if ("DeleteDraftMessages".equalsIgnoreCase(action)) {
                    if (box(message, user, "Drafts") != null && state.list("messages").remove(message)) done++;
                } else if ("PERMANENTDELETE".equalsIgnoreCase(action)) {
                    for (Iterator<Map<String, Object>> it = boxes(message).iterator(); it.hasNext(); ) {
                        Map<String, Object> box = it.next();
                        if (user.equals(box.get("UserId")) && "Deleted Items".equals(box.get("Folder"))
                                && (req.get("DeletedFrom").isEmpty() || req.get("DeletedFrom").equals(box.get("DeletedFrom")))) {
                            it.remove();
                            done++;
                            break;
                        }
                    }
                    if (boxes(message).isEmpty()) state.list("messages").remove(message);
                } else {
                    String folder = "DELETESENT".equalsIgnoreCase(action) ? "Sent Items" : "Inbox";
                    Map<String, Object> box = box(message, user, folder);
                    if (box != null) {
                        box.put("Folder", "Deleted Items");
                        box.put("DeletedFrom", folder);
                        done++;
                    }
                }
            }
            return done == 0 ? reply("0", "Message not found") : reply("1", "Message deleted successfully");
        });
    }

    /** The message folder rows of the My Work dashboard: every folder with the user's total count in it. */
    static List<Object> folders(State state, String user) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < FOLDERS.size(); i++) {
            int count = 0;
            for (Map<String, Object> message : state.list("messages"))
                if (box(message, user, FOLDERS.get(i)) != null) count++;
            rows.add(row("FolderId", FOLDER_IDS.get(i), "FolderName", FOLDERS.get(i), "MsgCount", String.valueOf(count)));
        }
        return rows;
    }

    static Map<String, Object> find(State state, String id) {
        for (Map<String, Object> message : state.list("messages"))
            if (id.trim().equals(message.get("Id"))) return message;
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> boxes(Map<String, Object> message) {
        return (List<Map<String, Object>>) message.get("Boxes");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> recipients(Map<String, Object> message) {
        return (List<Map<String, Object>>) message.get("Recipients");
    }

    static Map<String, Object> box(Map<String, Object> message, String user, String folder) {
        for (Map<String, Object> box : boxes(message))
            if (user.equals(box.get("UserId")) && folder.equals(box.get("Folder"))) return box;
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object>[] pair(Map<String, Object> message, Map<String, Object> box) {
        return new Map[]{message, box};
    }

    static Map<String, Object> tran(State state, Map<String, Object> message, String to) {
        Map<String, Object> inbox = box(message, to, "Inbox");
        Map<String, Object> employee = state.employee("UserId", to);
        return row("EmpId", employee == null ? "" : employee.get("EmpId"), "MastId", message.get("Id"),
                "IsRead", String.valueOf(inbox != null && Boolean.TRUE.equals(inbox.get("IsRead"))), "IsDeleted", String.valueOf(inbox == null),
                "MsgRecipient", userName(state, to), "FromUserId", message.get("MsgFromUserId"), "ToUserId", to,
                "Id", message.get("Id") + "-" + to, "DeletedOn", "", "CurrentFolder", "Inbox", "IsBookmarked", "false");
    }

    static String userName(State state, String user) {
        return State.name(state.employee("UserId", user));
    }
}
