/*
 * Registers the handlers for check-ins, team attendance, barcode attendance, my team and the daily
 * attendance report on the server. Check-ins and the paths of their kept photos live in two
 * collections created in register and shared by its handlers, so they last only as long as the
 * server and are not part of State. Team actions write into each member's State.day record, and
 * refusal checks every action against the day start, the day end and whether the last break punch
 * is OUT. InsertDayActivity checks all the listed reportees before writing to any of them, so one
 * refusal leaves every day unchanged. The daily report counts working time as the day end minus
 * the day start minus the closed breaks: starting at 09:00:00, ending at 18:00:00 and taking a
 * break from 13:00:00 to 13:30:00 gives 30600 seconds, shown as "08:30:00".
 */
package zipserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for check-ins, team attendance, barcode attendance, my team
 * and the daily attendance report.
 *
 * Check-ins are kept here with their photos (kept by the server, served back by path); their types
 * come from seed "checkInTypes". Team attendance is recorded in each member's State.day record, as
 * the member's own punches are: DayStart/DayEnd Time, Latitude, Longitude, Location, and break
 * punches (Mode OUT = break start, IN = break end). The team is the employees reporting to the user.
 */
class TeamApi {

    static final String DAY_START = "DayStart", DAY_END = "DayEnd", BREAK_START = "BreakStart", BREAK_END = "BreakEnd";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The check-in time the app sends and parses (ZipConnect.sdf_date_time_check_in). */
    static final DateTimeFormatter CHECK_IN = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    static void register(ZipConnectServer server) {
        State state = server.state;
        List<Map<String, Object>> checkIns = new ArrayList<>();
        Map<String, List<String>> photos = new LinkedHashMap<>();

        state.essParts.put("MyCheckIn", empId -> checkIns(checkIns, empId, null, null));

        for (String module : new String[]{"ZIPCheckInMaster/", "ZipCheckInMaster/"}) {
            server.on(module + "CheckInTypeList", req -> {
                Map<String, Object> reply = reply("1", "");
                reply.put("dtData", state.list("checkInTypes"));
                return reply;
            });

            server.on(module + "InsertCheckInData", req -> {
                Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
                if (employee == null) return reply("0", "Invalid employee");
                Map<String, Object> type = null;
                for (Map<String, Object> t : state.list("checkInTypes")) if (str(t, "Id").equals(req.get("CheckInTypeID"))) type = t;
                if (type == null) return reply("0", "Please select the check in type.");
                if (req.get("Location").trim().isEmpty()) return reply("0", "Location not found");
                LocalDate date = LocalDate.parse(req.get("CheckInDate").trim(), CHECK_IN);
                Map<String, Object> checkIn = row("Id", state.nextId(), "TenantId", req.get("TenantId"), "EmpId", employee.get("EmpId"),
                        "EmpCode", employee.get("EmpCode"), "EmployeeName", State.name(employee), "CheckIn", req.get("CheckInDate").trim(),
                        "CheckInDate", date.format(DATE), "Latitude", Double.parseDouble(req.get("Latitude")),
                        "Longitude", Double.parseDouble(req.get("Longitude")), "Note", req.get("Note"), "Location", req.get("Location").trim(),
                        "AttachmentCount", req.files.size(), "CheckInTypeID", type.get("Id"), "CheckInTypeName", type.get("Name"));
                List<String> kept = new ArrayList<>();
                for (ZipConnectServer.Upload upload : req.files) kept.add(server.keep(upload));
                photos.put(str(checkIn, "Id"), kept);
                checkIns.add(checkIn);
                Map<String, Object> reply = reply("1", "");
                reply.put("dtData", one(row("Result", "Checked in successfully")));
                return reply;
            });

            server.on(module + "CheckInList", req -> list(checkIns(checkIns, req.get("EmpId"), req.get("FromDate"), req.get("ToDate"))));

            server.on(module + "MyteamCheckInList", req -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> member : state.team(req.get("EmpId")))
                    rows.addAll(checkIns(checkIns, str(member, "EmpId"), req.get("FromDate"), req.get("ToDate")));
                rows.sort((a, b) -> checkedIn(b).compareTo(checkedIn(a)));
                return list(rows);
            });

            // Attachment paths are absolute URLs.
            server.on(module + "CheckInAttachmentFromId", req -> {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> checkIn : checkIns)
                    if (str(checkIn, "Id").equals(req.get("Id")) && str(checkIn, "EmpId").equals(req.get("EmpId")))
                        for (String path : photos.get(req.get("Id"))) rows.add(row("AttachFilePath", state.baseUrl + path));
                Map<String, Object> reply = reply("1", rows.isEmpty() ? "No attachments found" : "");
                reply.put("dtData", rows);
                return reply;
            });
        }

        // The members of the user's team for whom the action may be marked today.
        server.on("ZipMyTeamDailyAttendance/GetMyTeamTodaysActivity", req -> {
            if (!List.of(DAY_START, BREAK_START, BREAK_END, DAY_END).contains(req.get("Action"))) return reply("0", "Invalid action");
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> member : state.team(req.get("EmpId"))) {
                Map<String, Object> day = state.day(str(member, "EmpId"), LocalDate.now().toString());
                if (refusal(day, req.get("Action")) == null)
                    members.add(row("Id", day.get("Id"), "EmpId", member.get("EmpId"), "EmployeeName", member.get("EmpCode") + " - " + State.name(member)));
            }
            Map<String, Object> reply = reply("1", members.isEmpty() ? "No team member found" : "");
            reply.put("LstAll", members);
            return reply;
        });

        // Records the action for each of the reportees (all or none), at the scanned date and time
        // when the barcode screen sends them, else now.
        server.on("ZipMyTeamDailyAttendance/InsertDayActivity", req -> {
            String action = req.get("Action");
            LocalDate date = req.get("Attendance_Date").isEmpty() ? LocalDate.now() : LocalDate.parse(req.get("Attendance_Date"), DATE);
            String time = req.get("TempIn_out_PunchTime").isEmpty() ? State.now("HH:mm:ss") : req.get("TempIn_out_PunchTime");
            List<Map<String, Object>> days = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String id : req.get("ReporteeIds").split(",")) {
                Map<String, Object> member = member(state, req.get("EmpId"), "EmpId", id);
                if (member == null) return reply("0", "Employee " + id.trim() + " is not in your team");
                Map<String, Object> day = state.day(str(member, "EmpId"), date.toString());
                String refusal = refusal(day, action);
                if (refusal != null) return reply("0", State.name(member) + ": " + refusal);
                days.add(day);
                names.add(State.name(member));
            }
            for (Map<String, Object> day : days) {
                if (DAY_START.equals(action) || DAY_END.equals(action))
                    day.putAll(row(action + "Time", time, action + "Latitude", req.get("APILatitude"), action + "Longitude",
                            req.get("APILongitude"), action + "Location", req.get("APILocation")));
                else
                    punches(day).add(row("Id", state.nextId(), "Mode", BREAK_START.equals(action) ? "OUT" : "IN", "InOutPunchTime", time,
                            "Latitude", req.get("APILatitude"), "Longitude", req.get("APILongitude"), "Location", req.get("APILocation")));
            }
            String done = DAY_START.equals(action) ? "Day started" : DAY_END.equals(action) ? "Day ended"
                    : BREAK_START.equals(action) ? "Break started" : "Break ended";
            return reply("1", done + " for " + String.join(", ", names));
        });

        // A scanned badge: the team member's next day activity, day start or day end.
        server.on("ZipMyTeamDailyAttendance/GetDayActivityFromBarcode", req -> {
            Map<String, Object> member = member(state, req.get("EmpId"), "EmpCode", req.get("EmployeeCode"));
            if (member == null) return reply("0", "No team member has the employee code " + req.get("EmployeeCode"));
            Map<String, Object> day = state.day(str(member, "EmpId"), LocalDate.now().toString());
            String action = str(day, "DayStartTime").isEmpty() ? DAY_START : DAY_END;
            String refusal = refusal(day, action);
            if (refusal != null) return reply("0", State.name(member) + ": " + refusal);
            LocalTime now = LocalTime.now();
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", one(row("Id", day.get("Id"), "ReporteeIds", member.get("EmpId"),
                    "ReporteeName", member.get("EmpCode") + " - " + State.name(member), "Attendance_Date", LocalDate.now().format(DATE),
                    "TempIn_out_PunchTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                    "TempIn_out_PunchTimeStr", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)), "Action", action)));
            return reply;
        });

        // My Team: the direct reports; Entire Team: everyone under the employee.
        server.on("ESSEmployeeDetail/MyTeam", req -> {
            if (!state.apiKeys.containsValue(req.get("APIKey"))) return reply("0", "Invalid API key");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> member : MoreApi.scope(state, req.get("EmployeeId"), req.get("IsMyTeam"), req.get("IsEntireTeam"))) {
                if (str(member, "EmpId").equals(req.get("EmployeeId"))) continue;
                Map<String, Object> profile = ProfileApi.profile(state, member);
                rows.add(row("EmpId", member.get("EmpId"), "FirstName", member.get("FirstName"), "LastName", member.get("LastName"),
                        "DesignationName", member.get("DesignationName"), "EmployeeImage", str(member, "EmployeeImage"),
                        "OfficeMobile", str(member, "OfficeMobile"), "PersonalMobile", str(profile, "PersonalMobile"),
                        "OfficeEmailId", str(member, "OfficeEmailId"), "PersonalEmailId", str(profile, "PersonalEmailId")));
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No team member found" : "");
            reply.put("dtData", rows);
            return reply;
        });

        // The employees under the user, for the daily attendance report.
        server.on("ZipDailyAttendance/GetAllReporteeEmployeeWise", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> member : MoreApi.scope(state, req.get("EmpId"), "false", "true"))
                rows.add(row("Id", member.get("EmpId"), "EmployeeName", State.name(member)));
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No reportees found" : "");
            reply.put("dtData", rows);
            return reply;
        });

        // One row per employee and day with a day start. EmpId is one id ('102' or 102) or several (102,103).
        server.on("ZipDailyAttendance/GetDailyActivityList", req -> {
            LocalDate from = MoreApi.date(req.get("Attendance_From")), to = MoreApi.date(req.get("Attendance_To"));
            if (from == null || to == null || from.isAfter(to)) return reply("0", "Invalid date range");
            List<Object> rows = new ArrayList<>();
            for (String id : req.get("EmpId").replace("'", "").split(",")) {
                Map<String, Object> employee = state.employee("EmpId", id);
                for (LocalDate d = from; employee != null && !d.isAfter(to); d = d.plusDays(1)) {
                    Map<String, Object> day = state.attendance.get(employee.get("EmpId") + "|" + d);
                    if (day == null || str(day, "DayStartTime").isEmpty()) continue;
                    long breaks = breakSeconds(day), worked = str(day, "DayEndTime").isEmpty() ? -1
                            : seconds(str(day, "DayEndTime")) - seconds(str(day, "DayStartTime")) - breaks;
                    rows.add(row("ID", day.get("Id"), "EmpID", employee.get("EmpId"), "EmpCode", employee.get("EmpCode"),
                            "Employee Name", State.name(employee), "Attendance_Date", d.format(DATE),
                            "ToDayName", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                            "DayStartTime", str(day, "DayStartTime"), "DayEndTime", str(day, "DayEndTime"),
                            "TotalWorkingHour", worked < 0 ? "" : hours(worked), "TotalBreakHour", breaks == 0 ? "" : hours(breaks)));
                }
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No attendance found" : "");
            reply.put("dtData", rows);
            return reply;
        });
    }

    /** The employee's check-ins, newest first, of the days from..to (dd/MM/yyyy; all when null). */
    static List<Map<String, Object>> checkIns(List<Map<String, Object>> checkIns, String empId, String from, String to) {
        LocalDate first = from == null ? LocalDate.MIN : MoreApi.date(from), last = to == null ? LocalDate.MAX : MoreApi.date(to);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> checkIn : checkIns) {
            LocalDate day = MoreApi.date(str(checkIn, "CheckInDate"));
            if (str(checkIn, "EmpId").equals(empId) && first != null && last != null && !day.isBefore(first) && !day.isAfter(last))
                rows.add(0, checkIn);
        }
        return rows;
    }

    static LocalDateTime checkedIn(Map<String, Object> checkIn) {
        return LocalDateTime.parse(str(checkIn, "CheckIn"), CHECK_IN);
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = reply("1", rows.isEmpty() ? "No check in found" : "");
        reply.put("dtData", rows);
        return reply;
    }

    /** The member of the supervisor's team whose field has the value, or null. */
    static Map<String, Object> member(State state, String supervisor, String field, String value) {
        for (Map<String, Object> member : state.team(supervisor))
            if (str(member, field).equalsIgnoreCase(value.trim())) return member;
        return null;
    }

    /** Why the action can't be marked on the day, or null when it can. */
    static String refusal(Map<String, Object> day, String action) {
        boolean started = !str(day, "DayStartTime").isEmpty(), ended = !str(day, "DayEndTime").isEmpty();
        List<Map<String, Object>> punches = punches(day);
        boolean onBreak = !punches.isEmpty() && "OUT".equals(punches.get(punches.size() - 1).get("Mode"));
        switch (action) {
            case DAY_START: return started ? "the day has already started" : null;
            case BREAK_START: return !started || ended ? "a break starts only between day start and day end" : onBreak ? "the break has already started" : null;
            case BREAK_END: return !started || ended || !onBreak ? "no break has started" : null;
            case DAY_END: return !started ? "the day has not started" : ended ? "the day has already ended" : onBreak ? "the break has not ended" : null;
            default: return "invalid action";
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> punches(Map<String, Object> day) {
        return (List<Map<String, Object>>) day.get("Punches");
    }

    /** The closed breaks of the day (OUT to IN) in seconds. */
    static long breakSeconds(Map<String, Object> day) {
        long total = 0, start = -1;
        for (Map<String, Object> punch : punches(day)) {
            if ("OUT".equals(punch.get("Mode"))) start = seconds(str(punch, "InOutPunchTime"));
            else if (start >= 0) {
                total += seconds(str(punch, "InOutPunchTime")) - start;
                start = -1;
            }
        }
        return total;
    }

    static long seconds(String time) {
        return LocalTime.parse(time).toSecondOfDay();
    }

    static String hours(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
