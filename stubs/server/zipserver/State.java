package zipserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The server replacement's state: the seed data (enterprise, employees and their managers, menus,
 * masters) and everything the app posts. Rows are plain maps keyed by the JSON names the app reads.
 *
 * Shared by the area modules:
 * - docs: every request that goes through approval (leave, claims, indents, field visits, ...), one
 *   workflow for all: see submit() and the status codes of the app's common/Constants;
 * - attendance: one record per employee and day (see day());
 * - essParts / onApproved: what each area adds to the ESS dashboard and does when its document
 *   is finally approved.
 */
public class State {

    public static final String PENDING_SUBMISSION = "00", APPROVED = "01", SENT_BACK = "02", REJECTED = "03",
            PENDING_APPROVAL = "05", SYSTEM_APPROVED = "99";

    public final Map<String, Object> seed;
    final List<Map<String, Object>> employees;
    final Map<String, String> apiKeys = new LinkedHashMap<>();
    String baseUrl;
    private int lastId = 1000;

    /** Workflow documents: DocTypeCode, Id, EmpId, Status, Stage, ApproverEmpId, ApprovalDetail, CreatedDate + the area's fields. */
    public final List<Map<String, Object>> docs = new ArrayList<>();
    /** Readable names of the document types (e.g. ESSLR -> Leave Request), set by the areas. */
    public final Map<String, String> docTypeNames = new LinkedHashMap<>();
    /** Effects of a final approval, per document type. */
    public final Map<String, Consumer<Map<String, Object>>> onApproved = new LinkedHashMap<>();
    /** ESS dashboard lists (LstAllEssData keys such as LeaveList, MyClaims) computed per EmpId. */
    public final Map<String, Function<String, List<Map<String, Object>>>> essParts = new LinkedHashMap<>();
    /** Attendance: key EmpId|yyyy-MM-dd. */
    public final Map<String, Map<String, Object>> attendance = new LinkedHashMap<>();
    /** Unread messages of an EmpId, counted on the home dashboard; the messages area sets it. */
    public Function<String, Integer> unreadMessages = empId -> 0;

    @SuppressWarnings("unchecked")
    State(Map<String, Object> seed) {
        this.seed = seed;
        this.employees = (List<Map<String, Object>>) seed.get("employees");
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object value = seed.get(key);
        if (value == null) seed.put(key, value = new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) value;
    }

    Map<String, Object> enterprise(String enterpriseId) {
        for (Map<String, Object> e : list("enterprises"))
            if (String.valueOf(e.get("EnterpriseId")).equalsIgnoreCase(enterpriseId.trim())) return e;
        return null;
    }

    public Map<String, Object> employee(String field, String value) {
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

    static String name(Map<String, Object> employee) {
        return employee == null ? "" : employee.get("FirstName") + " " + employee.get("LastName");
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    // ------------------------------------------------------------------ leave balances

    /** The balance in days of one employee for one leave type (an Id of seed leaveTypes), from seed leaveBalances. */
    @SuppressWarnings("unchecked")
    double leaveBalance(String empId, String leaveTypeId) {
        Map<String, Object> balances = (Map<String, Object>) ((Map<String, Object>) seed.get("leaveBalances")).get(empId);
        Object days = balances == null ? null : balances.get(leaveTypeId);
        return days == null ? 0 : ((Number) days).doubleValue();
    }

    /** Adds days (negative to deduct, e.g. on a leave's approval) to an employee's balance of a leave type. */
    @SuppressWarnings("unchecked")
    void addLeaveBalance(String empId, String leaveTypeId, double days) {
        Map<String, Object> all = (Map<String, Object>) seed.get("leaveBalances");
        Map<String, Object> balances = (Map<String, Object>) all.get(empId);
        if (balances == null) all.put(empId, balances = new LinkedHashMap<>());
        balances.put(leaveTypeId, leaveBalance(empId, leaveTypeId) + days);
    }

    // ------------------------------------------------------------------ workflow

    /**
     * Stores a new document, or replaces the fields of an existing one of that type and Id (an
     * edit, strAction E), with the given status. 05 sends it to the requester's manager, restarting
     * the approval chain; 00 keeps it with the requester.
     */
    public Map<String, Object> submit(String docType, String empId, Map<String, Object> fields, String status) {
        Object id = fields.get("Id");
        Map<String, Object> doc = id == null || String.valueOf(id).isEmpty() ? null : doc(docType, String.valueOf(id));
        if (doc == null) {
            doc = new LinkedHashMap<>();
            doc.put("Id", nextId());
            doc.put("CreatedDate", now("dd/MM/yyyy"));
            docs.add(doc);
        }
        Object docId = doc.get("Id");
        doc.putAll(fields);
        doc.put("Id", docId);
        doc.put("DocTypeCode", docType);
        doc.put("EmpId", empId);
        setStatus(doc, status);
        List<Map<String, Object>> chain = new ArrayList<>();
        doc.put("ApprovalDetail", chain);
        doc.put("Stage", 1);
        Map<String, Object> employee = employee("EmpId", empId);
        String manager = employee == null ? "" : str(employee, "ManagerEmpId");
        doc.put("ApproverEmpId", PENDING_APPROVAL.equals(status) ? manager : "");
        if (PENDING_APPROVAL.equals(status)) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("ApprovalUserName", name(employee("EmpId", manager)));
            step.put("Stage", "1");
            step.put("Status", statusText(PENDING_APPROVAL));
            step.put("ApprovalDateTime", "");
            step.put("Remarks", "");
            chain.add(step);
        }
        return doc;
    }

    /** Whether the document waits for this employee's decision: pending approval at their stage. */
    public boolean waitsFor(Map<String, Object> doc, String empId) {
        return PENDING_APPROVAL.equals(doc.get("Status")) && empId.equals(doc.get("ApproverEmpId"));
    }

    /**
     * The approver's decision on a document that waits for them, the one way a submitted document
     * moves on: 01 approves its stage, 03 rejects it, 02 sends it back to the requester (who may
     * edit and submit it again). The stage's step in ApprovalDetail takes the decision, its time and
     * the remarks. The seed's reporting lines give one stage, the requester's direct manager, so
     * an approval is the last one: the document becomes 01 and its area's onApproved effect runs.
     */
    @SuppressWarnings("unchecked")
    public void decide(Map<String, Object> doc, String status, String remarks) {
        List<Map<String, Object>> chain = (List<Map<String, Object>>) doc.get("ApprovalDetail");
        Map<String, Object> step = chain.get(chain.size() - 1);
        step.put("Status", statusText(status));
        step.put("ApprovalDateTime", now("dd/MM/yyyy hh:mm a"));
        step.put("Remarks", remarks.trim());
        setStatus(doc, status);
        if (APPROVED.equals(status) && onApproved.containsKey(str(doc, "DocTypeCode")))
            onApproved.get(str(doc, "DocTypeCode")).accept(doc);
    }

    public void setStatus(Map<String, Object> doc, String status) {
        doc.put("Status", status);
        doc.put("StatusText", statusText(status));
    }

    public Map<String, Object> doc(String docType, String id) {
        for (Map<String, Object> doc : docs)
            if (docType.equals(doc.get("DocTypeCode")) && id.trim().replace("'", "").equals(doc.get("Id"))) return doc;
        return null;
    }

    /** The documents of one type (all types when null), of one requester (all when null), newest first. */
    public List<Map<String, Object>> docs(String docType, String empId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = docs.size() - 1; i >= 0; i--) {
            Map<String, Object> doc = docs.get(i);
            if ((docType == null || docType.equals(doc.get("DocTypeCode"))) && (empId == null || empId.equals(doc.get("EmpId"))))
                found.add(doc);
        }
        return found;
    }

    /** The status text the app compares with its labels. */
    static String statusText(String code) {
        switch (code) {
            case PENDING_SUBMISSION: return "Pending Submission";
            case APPROVED: return "Approved";
            case SENT_BACK: return "Sent Back";
            case REJECTED: return "Rejected";
            case PENDING_APPROVAL: return "Pending for Approval";
            case SYSTEM_APPROVED: return "System Approved";
            default: return code;
        }
    }

    // ------------------------------------------------------------------ attendance

    /**
     * The attendance record of one employee on one day (yyyy-MM-dd), created empty on first use:
     * Id, EmpId, AttendanceDate, DayStartTime/DayEndTime ("HH:mm:ss", "" until punched), their
     * Latitude/Longitude/Location/ImgName/ImgDesc, and Punches (break punches: Id, Mode OUT = break
     * start / IN = break end, InOutPunchTime, Latitude, Longitude, Location).
     */
    public Map<String, Object> day(String empId, String date) {
        String key = empId + "|" + date;
        Map<String, Object> day = attendance.get(key);
        if (day == null) {
            day = new LinkedHashMap<>();
            day.put("Id", nextId());
            day.put("EmpId", empId);
            day.put("AttendanceDate", date);
            day.put("DayStartTime", "");
            day.put("DayEndTime", "");
            day.put("Punches", new ArrayList<Map<String, Object>>());
            attendance.put(key, day);
        }
        return day;
    }

    /**
     * The attendance exceptions of an employee, oldest first: the days before today with a punch
     * but without both a day start and a day end (the home alerts list and its count). A day stops
     * being one when both times are filled.
     */
    public List<Map<String, Object>> exceptionDays(String empId) {
        List<Map<String, Object>> days = new ArrayList<>();
        String today = now("yyyy-MM-dd");
        for (Map<String, Object> day : attendance.values()) {
            boolean punched = !str(day, "DayStartTime").isEmpty() || !str(day, "DayEndTime").isEmpty()
                    || !((List<?>) day.get("Punches")).isEmpty();
            if (empId.equals(day.get("EmpId")) && str(day, "AttendanceDate").compareTo(today) < 0 && punched
                    && (str(day, "DayStartTime").isEmpty() || str(day, "DayEndTime").isEmpty()))
                days.add(day);
        }
        days.sort((a, b) -> str(a, "AttendanceDate").compareTo(str(b, "AttendanceDate")));
        return days;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String str(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
