package zipserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoints of the server replacement: login and menus here, the areas in their own classes
 * (HomeApi, EssApi, ...). Each reply is computed from the State.
 */
public class Api {

    static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ResponseCode", code);
        reply.put("ResponseMsg", message);
        return reply;
    }

    static List<Object> one(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        return row;
    }

    static void register(final ZipConnectServer server) {
        final State state = server.state;

        server.on("ZipLogin/CheckEnterprise", req -> {
            Map<String, Object> enterprise = state.enterprise(req.get("EnterpriseId"));
            if (enterprise == null) return reply("0", "Invalid enterprise");
            Map<String, Object> reply = reply("1", "Enterprise verified");
            reply.put("EnterpriseId", enterprise.get("EnterpriseId"));
            reply.put("AppURL", state.baseUrl);
            return reply;
        });

        ZipConnectServer.Handler login = req -> {
            if (versionOlder(req.get("AppVersion"), State.str(state.seed, "minAppVersion")))
                return reply("2", "A new version of the app is available, please update");
            Map<String, Object> enterprise = state.enterprise(req.get("EnterpriseId"));
            Map<String, Object> employee = state.employee("LoginUserId", req.get("LoginUserId"));
            if (enterprise == null || employee == null || !State.str(employee, "Password").equals(req.get("Password")))
                return reply("0", "Invalid user name or password");
            String userId = State.str(employee, "UserId");
            String apiKey = state.apiKeys.get(userId);
            if (apiKey == null) state.apiKeys.put(userId, apiKey = UUID.randomUUID().toString());
            Map<String, Object> reply = reply("1", "Login successful");
            reply.put("TenantId", enterprise.get("TenantId"));
            reply.put("TenantName", enterprise.get("TenantName"));
            reply.put("APIKey", apiKey);
            reply.put("LoginUserId", employee.get("LoginUserId"));
            reply.put("UserId", userId);
            reply.put("UserName", employee.get("FirstName") + " " + employee.get("LastName"));
            reply.put("EmpId", employee.get("EmpId"));
            reply.put("EmployeeImage", State.str(employee, "PhotoBase64"));
            reply.put("DOJYear", State.str(employee, "DOJ").substring(6));
            reply.put("ContactId", employee.get("ContactId"));
            reply.put("OpUserId", employee.get("OpUserId"));
            reply.put("SalesURL", enterprise.get("SalesURL"));
            return reply;
        };
        server.on("ZipLogin/LoginFirstTime", login);
        server.on("ZipLogin/Login", login);

        server.on("ZipLogin/ZipMenu", req -> {
            Map<String, Object> employee = state.employee("UserId", req.get("UserId"));
            if (employee == null) return reply("0", "Invalid user");
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", menu(state, employee, req.get("ModuleName")));
            return reply;
        });

        HomeApi.register(server);
        EssApi.register(server);
        LeaveApi.register(server);
        CancellationApi.register(server);
        ApprovalApi.register(server);
        ClaimApi.register(server);
        IndentApi.register(server);
        TeamApi.register(server);
        FieldVisitApi.register(server);
        TaskApi.register(server);
        MessageApi.register(server);
        ProfileApi.register(server);
        MoreApi.register(server);
    }

    /** The menu rows of one module for the employee's role, all rights granted unless the seed says otherwise. */
    @SuppressWarnings("unchecked")
    static List<Object> menu(State state, Map<String, Object> employee, String module) {
        Map<String, Object> roles = (Map<String, Object>) state.seed.get("menus");
        Map<String, Object> modules = (Map<String, Object>) roles.get(State.str(employee, "Role"));
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> items = (List<Map<String, Object>>) modules.get(module);
        if (items == null) return rows;
        int sort = 1;
        for (Map<String, Object> item : items) {
            Map<String, Object> row = row("Code", item.get("Code"), "Name", item.get("Name"),
                    "Description", item.get("Name"), "SortOrder", String.valueOf(sort++));
            for (String right : new String[]{"CanAdd", "CanAll", "CanDelete", "CanEdit", "CanEmail", "CanExport", "CanImport", "CanPrint", "CanView"})
                row.put(right, !Boolean.FALSE.equals(item.get(right)));
            rows.add(row);
        }
        return rows;
    }

    static boolean versionOlder(String version, String minimum) {
        if (minimum.isEmpty()) return false;
        String[] a = version.split("\\."), b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }
}
