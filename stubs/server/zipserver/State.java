package zipserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server replacement's state: the seed data (enterprise, employees and their managers, menus,
 * masters) and everything the app posts. Rows are plain maps keyed by the JSON names the app reads.
 */
public class State {

    public final Map<String, Object> seed;
    final List<Map<String, Object>> employees;
    final Map<String, String> apiKeys = new LinkedHashMap<>();
    String baseUrl;

    @SuppressWarnings("unchecked")
    State(Map<String, Object> seed) {
        this.seed = seed;
        this.employees = (List<Map<String, Object>>) seed.get("employees");
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object value = seed.get(key);
        return value == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) value;
    }

    Map<String, Object> enterprise(String enterpriseId) {
        for (Map<String, Object> e : list("enterprises"))
            if (String.valueOf(e.get("EnterpriseId")).equalsIgnoreCase(enterpriseId.trim())) return e;
        return null;
    }

    Map<String, Object> employee(String field, String value) {
        for (Map<String, Object> e : employees)
            if (String.valueOf(e.get(field)).equalsIgnoreCase(value.trim())) return e;
        return null;
    }

    /** The employees who report to the given one. */
    List<Map<String, Object>> team(String empId) {
        List<Map<String, Object>> team = new ArrayList<>();
        for (Map<String, Object> e : employees)
            if (empId.equals(e.get("ManagerEmpId"))) team.add(e);
        return team;
    }

    static String str(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
