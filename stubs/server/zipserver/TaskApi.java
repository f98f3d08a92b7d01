package zipserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static zipserver.Api.menu;
import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for tasks and the My Work dashboard.
 *
 * The task module names its users by ContactId. Workspaces (seed "workspaces": Id, Name, OwnerId,
 * Members) and tasks (seed "tasks": Id, WorkspaceId, Title, Description, OwnerId, Assignees,
 * Followers, DueDate dd/MM/yyyy, Priority High|Nor|Low, Progress, Status Open|Completed) live in
 * the state's seed lists. A task's folder is Completed, Overdue (open and past its due date) or Open.
 */
class TaskApi {

    static final String NO_ID = "00000000-0000-0000-0000-000000000000";
    static final List<String> FOLDERS = Arrays.asList("Open", "Overdue", "Completed");

    static void register(ZipConnectServer server) {
        final State state = server.state;

        server.on("ZipTMSTaskMaster/GetTaskCountList", req -> {
            Map<String, Object> employee = state.employee("UserId", req.get("UserId"));
            if (employee == null) return reply("0", "Invalid user");
            String contact = req.get("TaskOwner");
            List<Object> folders = new ArrayList<>();
            for (String folder : FOLDERS) {
                int count = 0;
                for (Map<String, Object> task : state.list("tasks"))
                    if (involved(task, contact) && folder.equals(folder(task))) count++;
                folders.add(row("FolderId", NO_ID, "FolderName", folder, "MsgCount", String.valueOf(count)));
            }
            folders.addAll(MessageApi.folders(state, req.get("UserId")));
            Map<String, Object> work = new LinkedHashMap<>();
            work.put("My Work", folders);
            work.put("Menu", menu(state, employee, "Work"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(work));
            return reply;
        });

        server.on("ZipTMSTaskMaster/GetWorkspaceList", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> ws : state.list("workspaces"))
                if (members(ws).contains(req.get("UserId")))
                    rows.add(row("Id", ws.get("Id"), "Name", ws.get("Name"), "OwnerId", ws.get("OwnerId")));
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "You are not a member of any workspace" : "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipTMSTaskMaster/GetWorkspaceWiseUsers", req -> {
            List<Object> rows = new ArrayList<>();
            Map<String, Object> ws = find(state.list("workspaces"), req.get("WorkspaceId"));
            if (ws != null)
                for (String member : members(ws)) rows.add(row("Id", member, "Name", contactName(state, member)));
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipTMSTaskMaster/CreateTask", req -> {
            String contact = req.get("TaskOwner");
            List<String> assignees = new ArrayList<>();
            for (String id : req.get("AssignedUserList").split(","))
                if (!id.trim().isEmpty() && !assignees.contains(id.trim())) assignees.add(id.trim());
            if (req.get("Title").trim().isEmpty()) return reply("0", "Please enter the task title");
            if (assignees.isEmpty()) return reply("0", "Please assign the task to at least one user");
            Map<String, Object> task;
            if ("Update".equalsIgnoreCase(req.get("strAction"))) {
                task = find(state.list("tasks"), req.get("Id"));
                if (task == null) return reply("0", "Task not found");
                if ("Completed".equals(task.get("Status"))) return reply("0", "A completed task can't be changed");
                if (!contact.equalsIgnoreCase(State.str(task, "OwnerId"))) {
                    if (!list(task, "Assignees").contains(contact)) return reply("0", "Only the owner or an assignee can update this task");
                    task.put("Progress", progress(req.get("Progress")));
                    return reply("1", "Task progress updated successfully");
                }
                task.put("Progress", progress(req.get("Progress")));
            } else {
                Map<String, Object> ws = find(state.list("workspaces"), req.get("WorkspaceId"));
                if (ws == null || !members(ws).contains(contact)) return reply("0", "Please select a workspace");
                task = new LinkedHashMap<>();
                task.put("Id", state.nextId());
                task.put("WorkspaceId", ws.get("Id"));
                task.put("OwnerId", contact);
                task.put("Followers", new ArrayList<String>());
                task.put("Progress", "0");
                task.put("Status", "Open");
                state.list("tasks").add(task);
            }
            task.put("Title", req.get("Title").trim());
            task.put("Description", req.get("Description").trim());
            task.put("Assignees", assignees);
            task.put("DueDate", req.get("DueDate"));
            task.put("Priority", req.get("TaskPriorityCode"));
            return reply("1", "Update".equalsIgnoreCase(req.get("strAction")) ? "Task updated successfully" : "Task created successfully");
        });

        server.on("ZipTMSTaskMaster/ViewTask", req -> {
            Map<String, Object> task = find(state.list("tasks"), req.get("Id"));
            if (task == null) return reply("0", "Task not found");
            Map<String, Object> mast = row("Title", task.get("Title"), "Description", task.get("Description"),
                    "WorkspaceId", task.get("WorkspaceId"), "OwnerId", task.get("OwnerId"),
                    "PlannedFinishDate", task.get("DueDate") + " 00:00:00", "Progress", State.str(task, "Progress"),
                    "TaskOwnerName", contactName(state, State.str(task, "OwnerId")),
                    "TaskPriorityName", priorityName(State.str(task, "Priority")));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("Mast", one(mast));
            detail.put("Assignee", people(state, list(task, "Assignees")));
            detail.put("Observer", people(state, list(task, "Followers")));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(detail));
            return reply;
        });

        server.on("ZipTMSTaskMaster/GetTaskList", req -> {
            String contact = req.get("UserId");
            List<Map<String, Object>> found = new ArrayList<>();
            List<Map<String, Object>> tasks = state.list("tasks");
            for (int i = tasks.size() - 1; i >= 0; i--) {
                Map<String, Object> task = tasks.get(i);
                String priority = State.str(task, "Priority");
                boolean role = "true".equals(req.get("Assignedtome")) ? list(task, "Assignees").contains(contact)
                        : "true".equals(req.get("AssignedByme")) ? contact.equalsIgnoreCase(State.str(task, "OwnerId"))
                        : "true".equals(req.get("Iamfollowing")) ? list(task, "Followers").contains(contact)
                        : involved(task, contact);
                boolean priorityMatch = "true".equals(req.get("PriorityHigh")) ? "High".equals(priority)
                        : "true".equals(req.get("PriorityNormal")) ? "Nor".equals(priority)
                        : !"true".equals(req.get("PriorityLow")) || "Low".equals(priority);
                if (role && priorityMatch && req.get("SearchType").equalsIgnoreCase(folder(task))
                        && (req.get("WorkspaceId").isEmpty() || req.get("WorkspaceId").equals(task.get("WorkspaceId"))))
                    found.add(task);
            }
            int size = Integer.parseInt(req.get("PageSize")), from = (Integer.parseInt(req.get("PageNo")) - 1) * size;
            List<Object> rows = new ArrayList<>();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                Map<String, Object> task = found.get(i);
                String[] due = State.str(task, "DueDate").split("/");
                rows.add(row("Id", task.get("Id"), "Title", task.get("Title"),
                        "TaskOwnerName", contactName(state, State.str(task, "OwnerId")),
                        "PlannedFinishDate", due[2] + "-" + due[1] + "-" + due[0] + "T00:00:00",
                        "Progress", State.str(task, "Progress"), "RecordCount", found.size()));
            }
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipTMSTaskMaster/CompleteTask", req -> {
            Map<String, Object> employee = state.employee("UserId", req.get("UserId"));
            String contact = employee == null ? "" : State.str(employee, "ContactId");
            int done = 0;
            for (String id : req.get("Ids").split(",")) {
                Map<String, Object> task = find(state.list("tasks"), id.replace("'", ""));
                if (task != null && (contact.equalsIgnoreCase(State.str(task, "OwnerId")) || list(task, "Assignees").contains(contact))) {
                    task.put("Status", "Completed");
                    done++;
                }
            }
            return done == 0 ? reply("0", "Task not found") : reply("1", "Task completed successfully");
        });
    }

    static String folder(Map<String, Object> task) {
        if ("Completed".equals(task.get("Status"))) return "Completed";
        try {
            Date due = new SimpleDateFormat("dd/MM/yyyy").parse(State.str(task, "DueDate"));
            Date today = new SimpleDateFormat("dd/MM/yyyy").parse(State.now("dd/MM/yyyy"));
            return due.before(today) ? "Overdue" : "Open";
        } catch (ParseException e) {
            return "Open";
        }
    }

    static boolean involved(Map<String, Object> task, String contact) {
        return contact.equalsIgnoreCase(State.str(task, "OwnerId")) || list(task, "Assignees").contains(contact)
                || list(task, "Followers").contains(contact);
    }

    @SuppressWarnings("unchecked")
    static List<String> list(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? new ArrayList<>() : (List<String>) value;
    }

    static List<String> members(Map<String, Object> workspace) {
        return list(workspace, "Members");
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows)
            if (id.trim().equals(row.get("Id"))) return row;
        return null;
    }

    static String contactName(State state, String contact) {
        return State.name(state.employee("ContactId", contact));
    }

    static List<Object> people(State state, List<String> contacts) {
        List<Object> rows = new ArrayList<>();
        for (String contact : contacts) rows.add(row("UserId", contact, "EmplpoyeeName", contactName(state, contact)));
        return rows;
    }

    static String priorityName(String code) {
        return "High".equals(code) ? "High" : "Low".equals(code) ? "Low" : "Normal";
    }

    static String progress(String value) {
        return value.matches("\\d{1,3}") ? String.valueOf(Math.min(100, Integer.parseInt(value))) : "0";
    }
}
