package zipserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static zipserver.Api.menu;
import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.Api.versionOlder;

/**
 * Endpoints of the server replacement for the Home tab: home dashboard, daily attendance punches, attendance settings, uploads, alerts.
 */
class HomeApi {

    static void register(ZipConnectServer server) {
        final State state = server.state;

        server.on("ZipEmployeeDetail/ZipDashBorad", req -> {
            if (versionOlder(req.get("AppVersion"), State.str(state.seed, "minAppVersion")))
                return reply("2", "A new version of the app is available, please update");
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("Menu", menu(state, employee, "Home"));
            home.put("PendingApprovalCount", one(row("PendingApprovalCount", "0")));
            home.put("PendingApprovalTypeWiseCount", new ArrayList<>());
            home.put("PendingRequestCount", one(row("PendingRequestCount", "0")));
            home.put("PendingRequestTypeWiseCount", new ArrayList<>());
            home.put("TotalUnreadMessages", one(row("TotalUnread", "0")));
            home.put("AttendanceExceptionCount", one(row("ExceptionListCount", "0")));
            List<Object> team = new ArrayList<>();
            for (Map<String, Object> member : state.team(State.str(employee, "EmpId")))
                team.add(row("EmpId", member.get("EmpId"), "FirstName", member.get("FirstName"),
                        "LastName", member.get("LastName"), "DesignationName", member.get("DesignationName"),
                        "EmployeeImage", "", "Mode", "OUT", "In_out_PunchTime", "", "Last_in_out_PunchTime", ""));
            home.put("MyTeam", team);
            home.put("TodaysSpecial", new ArrayList<>());
            home.put("HRAnnouncement", state.list("announcements"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(home));
            return reply;
        });
    }
}
