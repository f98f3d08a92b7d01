package zipserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static zipserver.Api.menu;
import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.Api.versionOlder;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for the Home tab: home dashboard, daily attendance punches, attendance settings, uploads, alerts.
 * Punches are kept in State.day(EmpId, date); break punches in its Punches list (Mode OUT = break start, IN = break end).
 */
class HomeApi {

    static final String DAY_START = "DayStart", DAY_END = "DayEnd", BREAK_START = "BreakStart", BREAK_END = "BreakEnd";

    static void register(ZipConnectServer server) {
        final State state = server.state;

        server.on("ZipEmployeeDetail/ZipDashBorad", req -> {
            if (versionOlder(req.get("AppVersion"), State.str(state.seed, "minAppVersion")))
                return reply("2", "A new version of the app is available, please update");
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            String empId = str(employee, "EmpId");
            List<Map<String, Object>> approvals = new ArrayList<>(), requests = new ArrayList<>();
            for (Map<String, Object> doc : state.docs(null, null)) {
                if (state.waitsFor(doc, empId)) approvals.add(doc);
                if (empId.equals(doc.get("EmpId")) && (State.PENDING_APPROVAL.equals(doc.get("Status")) || State.SENT_BACK.equals(doc.get("Status"))))
                    requests.add(doc);
            }
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("Menu", menu(state, employee, "Home"));
            home.put("PendingApprovalCount", one(row("PendingApprovalCount", String.valueOf(approvals.size()))));
            home.put("PendingApprovalTypeWiseCount", typeWise(state, approvals));
            home.put("PendingRequestCount", one(row("PendingRequestCount", String.valueOf(requests.size()))));
            home.put("PendingRequestTypeWiseCount", typeWise(state, requests));
            home.put("TotalUnreadMessages", one(row("TotalUnread", String.valueOf(state.unreadMessages.apply(empId)))));
            home.put("AttendanceExceptionCount", one(row("ExceptionListCount", String.valueOf(state.exceptionDays(empId).size()))));
            List<Object> team = new ArrayList<>();
            String today = State.now("yyyy-MM-dd");
            for (Map<String, Object> member : state.team(empId)) {
                Map<String, Object> day = state.day(str(member, "EmpId"), today);
                List<Map<String, Object>> punches = punches(day);
                String mode = str(day, "DayStartTime").isEmpty() ? ""
                        : !str(day, "DayEndTime").isEmpty() || onBreak(punches) ? "OUT" : "IN";
                team.add(row("EmpId", member.get("EmpId"), "FirstName", member.get("FirstName"),
                        "LastName", member.get("LastName"), "DesignationName", member.get("DesignationName"),
                        "EmployeeImage", str(member, "EmployeeImage"), "Mode", mode, "In_out_PunchTime", str(day, "DayStartTime"),
                        "Last_in_out_PunchTime", str(day, "DayEndTime")));
            }
            home.put("MyTeam", team);
            List<Object> special = new ArrayList<>();
            String dayMonth = State.now("dd/MM"), year = State.now("yyyy");
            for (Map<String, Object> e : state.employees) {
                if (str(e, "DOB").startsWith(dayMonth + "/"))
                    special.add(row("EmployeeName", State.name(e) + " - Birthday"));
                if (str(e, "DOJ").startsWith(dayMonth + "/") && !str(e, "DOJ").endsWith(year))
                    special.add(row("EmployeeName", State.name(e) + " - Work anniversary ("
                            + (Integer.parseInt(year) - Integer.parseInt(str(e, "DOJ").substring(6))) + " years)"));
            }
            home.put("TodaysSpecial", special);
            home.put("HRAnnouncement", state.list("announcements"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(home));
            return reply;
        });

        server.on("ZipDailyAttendance/GetAttendanceSetting", req -> {
            Map<String, Object> enterprise = state.enterprise(req.get("EnterpriseId"));
            if (enterprise == null) return reply("0", "Invalid enterprise");
            @SuppressWarnings("unchecked")
            Map<String, Object> seeded = (Map<String, Object>) state.seed.get("attendanceSettings");
            if (seeded == null) return reply("0", "No attendance settings");
            Map<String, Object> settings = new LinkedHashMap<>(seeded);
            settings.put("TenantId", enterprise.get("TenantId"));
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", one(settings));
            return reply;
        });

        server.on("ZipClaimRequest/UploadDocument", req -> {
            if (req.files.isEmpty()) return reply("0", "Please select a file");
            List<Object> files = new ArrayList<>();
            for (ZipConnectServer.Upload upload : req.files)
                files.add(row("File", server.keep(upload), "FileName", upload.fileName));
            Map<String, Object> reply = reply("1", "File uploaded successfully");
            reply.put("dtData", files);
            return reply;
        });

        server.on("ZipDailyAttendance/InsertDayActivity", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            boolean offline = "true".equalsIgnoreCase(req.get("IsOffline"));
            String date = State.now("yyyy-MM-dd"), time = State.now("HH:mm:ss");
            // Offline punches carry the date (dd/MM/yyyy) and time they were made.
            if (offline && !req.get("Attendance_Date").isEmpty())
                date = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(req.get("Attendance_Date")));
            if (offline && !req.get("TempIn_out_PunchTime").isEmpty()) time = req.get("TempIn_out_PunchTime");
            Map<String, Object> day = state.day(str(employee, "EmpId"), date);
            List<Map<String, Object>> punches = punches(day);
            String action = req.get("Action");
            boolean started = !str(day, "DayStartTime").isEmpty(), ended = !str(day, "DayEndTime").isEmpty();
            String mode = BREAK_START.equals(action) ? "OUT" : "IN";
            Map<String, Object> done = row("Id", day.get("Id"));
            // An offline punch that is already recorded (sent again) is answered -5.
            boolean isBreak = BREAK_START.equals(action) || BREAK_END.equals(action);
            boolean recorded = DAY_START.equals(action) && started || DAY_END.equals(action) && ended;
            for (Map<String, Object> punch : punches)
                if (isBreak && mode.equals(punch.get("Mode")) && time.equals(punch.get("InOutPunchTime"))) recorded = true;
            if (offline && recorded) {
                Map<String, Object> reply = reply("-5", "Already recorded");
                reply.put("dtData", one(done));
                return reply;
            }
            String refusal = null, message;
            switch (action) {
                case DAY_START:
                    if (started) refusal = "The day has already started";
                    message = "Day started successfully";
                    break;
                case BREAK_START:
                    if (!started || ended) refusal = "Break start is allowed only after day start and before day end";
                    else if (onBreak(punches)) refusal = "The break has already started";
                    message = "Break started successfully";
                    break;
                case BREAK_END:
                    if (!onBreak(punches)) refusal = "Please start the break first";
                    message = "Break ended successfully";
                    break;
                case DAY_END:
                    if (!started) refusal = "Please start the day first";
                    else if (ended) refusal = "The day has already ended";
                    else if (onBreak(punches)) refusal = "Please end the break first";
                    message = "Day ended successfully";
                    break;
                default:
                    return reply("0", "Invalid action");
            }
            if (refusal != null) return reply("0", refusal);
            if (DAY_START.equals(action) || DAY_END.equals(action)) {
                String name = req.get("APIAttachmentName"), desc = req.get("APIAttachmentDesc");
                // Offline, the photo comes as Base64 text with the file's name: it is kept as a file.
                if (offline && !desc.isEmpty()) {
                    ZipConnectServer.Upload upload = new ZipConnectServer.Upload();
                    upload.fileName = name.isEmpty() ? "photo.jpg" : name;
                    upload.data = Base64.getMimeDecoder().decode(desc);
                    desc = upload.fileName;
                    name = server.keep(upload);
                }
                day.putAll(row(action + "Time", time, action + "Latitude", req.get("APILatitude"), action + "Longitude", req.get("APILongitude"),
                        action + "Location", req.get("APILocation"), action + "ImgName", name, action + "ImgDesc", desc));
            } else {
                punches.add(row("Id", state.nextId(), "Mode", mode, "InOutPunchTime", time, "Latitude", req.get("APILatitude"),
                        "Longitude", req.get("APILongitude"), "Location", req.get("APILocation")));
            }
            Map<String, Object> reply = reply("1", message);
            reply.put("dtData", one(done));
            return reply;
        });

        server.on("ZipDailyAttendance/GetTodaysActivity", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            // A day asked for by its Id (a day of the attendance report), else today's.
            Map<String, Object> day = null;
            for (Map<String, Object> d : state.attendance.values())
                if (d.get("Id").equals(req.get("Id")) && d.get("EmpId").equals(employee.get("EmpId"))) day = d;
            if (day == null) day = state.day(str(employee, "EmpId"), State.now("yyyy-MM-dd"));
            List<Map<String, Object>> punches = punches(day);
            int breakStarts = 0;
            List<Object> trans = new ArrayList<>();
            for (Map<String, Object> punch : punches) {
                if ("OUT".equals(punch.get("Mode"))) breakStarts++;
                trans.add(row("Id", punch.get("Id"), "MastId", day.get("Id"), "In_out_PunchTime", punch.get("InOutPunchTime"),
                        "Mode", punch.get("Mode"), "MachineID", "", "MachineCode", "", "PunchStatus", "",
                        "Latitude", punch.get("Latitude"), "Longitude", punch.get("Longitude"), "Location", punch.get("Location"), "image", ""));
            }
            Map<String, Object> activity = row("ID", day.get("Id"), "EmpID", day.get("EmpId"), "EmpCode", employee.get("EmpCode"),
                    "EmployeeName", State.name(employee), "ToDayName", dayName(str(day, "AttendanceDate")),
                    "AttendanceDate", day.get("AttendanceDate"), "MachineID", "", "MachineCode", "",
                    "DayStartCount", str(day, "DayStartTime").isEmpty() ? "0" : "1", "DayEndCount", str(day, "DayEndTime").isEmpty() ? "0" : "1",
                    "BreakStartCount", String.valueOf(breakStarts), "BreakEndCount", String.valueOf(punches.size() - breakStarts));
            for (String part : new String[]{"Time", "Latitude", "Longitude", "Location", "ImgName", "ImgDesc"}) {
                activity.put(DAY_START + part, str(day, DAY_START + part));
                activity.put(DAY_END + part, str(day, DAY_END + part));
            }
            activity.put("TotalWorkingHour", workingHours(day));
            activity.put("TotalBreakHour", breakHours(day));
            activity.put("DayActivityMasterTrans", trans);
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(activity));
            return reply;
        });

        server.on("ZIPAttendanceRegularization/GetEmpAttendanceExceptionList", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> day : state.exceptionDays(str(employee, "EmpId"))) {
                boolean noStart = str(day, "DayStartTime").isEmpty(), noEnd = str(day, "DayEndTime").isEmpty();
                rows.add(row("Sr No", rows.size() + 1, "Employee ID", employee.get("EmpCode"), "Employee Name", State.name(employee),
                        "Date", new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(str(day, "AttendanceDate"))),
                        "Reason for Exception", noStart && noEnd ? "Day start and day end missing" : noStart ? "Day start missing" : "Day end missing",
                        "In Time ", str(day, "DayStartTime")));
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No attendance exceptions" : "");
            reply.put("dtData", rows);
            return reply;
        });
    }

    /** The document counts per DocTypeCode, with the type's readable name. */
    private static List<Object> typeWise(State state, List<Map<String, Object>> docs) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, Object> doc : docs) counts.merge(str(doc, "DocTypeCode"), 1, Integer::sum);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet())
            rows.add(row("Code", count.getKey(), "Name", state.docTypeNames.getOrDefault(count.getKey(), count.getKey()),
                    "Counts", String.valueOf(count.getValue())));
        return rows;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> punches(Map<String, Object> day) {
        return (List<Map<String, Object>>) day.get("Punches");
    }

    private static boolean onBreak(List<Map<String, Object>> punches) {
        return !punches.isEmpty() && "OUT".equals(punches.get(punches.size() - 1).get("Mode"));
    }

    /** The closed breaks of the day as HH:mm:ss, "" when none was taken. */
    static String breakHours(Map<String, Object> day) {
        long total = 0, start = -1;
        boolean any = false;
        for (Map<String, Object> punch : punches(day)) {
            if ("OUT".equals(punch.get("Mode"))) start = seconds(str(punch, "InOutPunchTime"));
            else if (start >= 0) {
                total += seconds(str(punch, "InOutPunchTime")) - start;
                start = -1;
                any = true;
            }
        }
        return any ? hours(total) : "";
    }

    /** Day start to day end less the breaks, HH:mm:ss; "" until the day has ended. */
    static String workingHours(Map<String, Object> day) {
        if (str(day, "DayStartTime").isEmpty() || str(day, "DayEndTime").isEmpty()) return "";
        String breaks = breakHours(day);
        return hours(Math.max(0, seconds(str(day, "DayEndTime")) - seconds(str(day, "DayStartTime"))
                - (breaks.isEmpty() ? 0 : seconds(breaks))));
    }

    private static long seconds(String time) {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    private static String hours(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String dayName(String date) throws ParseException {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }
}
