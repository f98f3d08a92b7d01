package zipserver;

import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for change password and reports. The reports are computed
 * from the attendance records (seed "attendanceHistory" plus what the app punches) and the approved
 * leave requests (ESSLR documents); IsPDF "true" makes a PDF file, kept and served back by path.
 */
class MoreApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("[hh:mm a][H:mm[:ss]]", Locale.ENGLISH);

    @SuppressWarnings("unchecked")
    static void register(ZipConnectServer server) {
        State state = server.state;
        for (Map<String, Object> day : state.list("attendanceHistory"))
            state.day(State.str(day, "EmpId"), State.str(day, "AttendanceDate")).putAll(day);

        server.on("ZipLogin/ChangePassword", req -> {
            Map<String, Object> employee = state.employee("UserId", req.get("UserId"));
            if (employee == null || !State.str(employee, "Password").equals(req.get("Password")))
                return reply("0", "Old password is incorrect");
            if (req.get("NewPassword").isEmpty() || !req.get("NewPassword").equals(req.get("ConfirmPassword")))
                return reply("0", "New password and confirm password do not match");
            employee.put("Password", req.get("NewPassword"));
            return reply("1", "Password changed successfully");
        });

        server.on("ZIPAttendanceRegularization/PunchReportData", req -> {
            LocalDate from = date(req.get("Att_Date")), to = date(req.get("To_Date"));
            if (from == null || to == null || from.isAfter(to)) return reply("0", "Invalid date range");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> employee : scope(state, req.get("EmployeeId"), req.get("IsMyTeam"), req.get("IsEntireTeam")))
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    Map<String, Object> day = state.attendance.get(employee.get("EmpId") + "|" + d);
                    if (day == null || State.str(day, "DayStartTime").isEmpty()) continue;
                    Map<String, Object> row = row("Sr No", rows.size() + 1, "Employee ID", employee.get("EmpCode"),
                            "Employee Name", State.name(employee), "Date", d.format(DATE));
                    List<String> punches = new ArrayList<>();
                    punches.add(hhmm(State.str(day, "DayStartTime")));
                    for (Map<String, Object> punch : (List<Map<String, Object>>) day.get("Punches"))
                        punches.add(hhmm(State.str(punch, "InOutPunchTime")));
                    if (!State.str(day, "DayEndTime").isEmpty()) punches.add(hhmm(State.str(day, "DayEndTime")));
                    for (int i = 0; i < punches.size() && i < 10; i++) row.put("Punch " + (i + 1), punches.get(i));
                    row.put("OutTime", State.str(day, "DayEndTime").isEmpty() ? "" : hhmm(State.str(day, "DayEndTime")));
                    long minutes = minutes(day);
                    row.put("Working Hours", minutes < 0 ? "" : String.format("%02d:%02d", minutes / 60, minutes % 60));
                    rows.add(row);
                    lines.add(String.format("%-3s %-6s %-16s %-10s %-40s %-5s %s", row.get("Sr No"), row.get("Employee ID"),
                            row.get("Employee Name"), row.get("Date"), String.join(" ", punches), row.get("OutTime"), row.get("Working Hours")));
                }
            if (!"true".equalsIgnoreCase(req.get("IsPDF"))) {
                Map<String, Object> reply = reply("1", rows.isEmpty() ? "No records found" : "");
                reply.put("dtRecords", rows);
                return reply;
            }
            lines.add(0, String.format("%-3s %-6s %-16s %-10s %-40s %-5s %s", "#", "Code", "Name", "Date", "Punches", "Out", "Hours"));
            return file(server, rows.isEmpty(), "PunchReport.pdf",
                    "Date Wise Punch Report " + from.format(DATE) + " - " + to.format(DATE), lines);
        });

        server.on("ZipLeaveManagement/GetLeaveSummaryDetail", req -> {
            LocalDate from = date(req.get("FromDate_API")), to = date(req.get("ToDate_API"));
            if (from == null || to == null || from.isAfter(to)) return reply("0", "Invalid date range");
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            List<String> lines = new ArrayList<>();
            lines.add(String.format("%-20s %-10s %-10s %s", "Leave Type", "From", "To", "Days"));
            Map<String, Double> totals = new LinkedHashMap<>();
            for (Map<String, Object> leave : leaves(state, State.str(employee, "EmpId"))) {
                if (!req.get("LeaveTypeId").isEmpty() && !req.get("LeaveTypeId").equals(State.str(leave, "LeaveTypeId"))) continue;
                double days = 0;
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days += leaveDay(leave, d);
                if (days == 0) continue;
                String type = leaveType(leave);
                totals.merge(type, days, Double::sum);
                lines.add(String.format("%-20s %-10s %-10s %s", type, leave.get("FromDate"), leave.get("ToDate"), days));
            }
            lines.add("");
            for (Map.Entry<String, Double> total : totals.entrySet())
                lines.add(String.format("%-20s %-21s %s", total.getKey(), "Total", total.getValue()));
            return file(server, totals.isEmpty(), "LeaveSummary.pdf", "Leave Summary " + State.name(employee) + " ("
                    + employee.get("EmpCode") + ") " + from.format(DATE) + " - " + to.format(DATE), lines);
        });

        server.on("ZIPAttendanceRegularization/GetMyAttendanceReport", req -> {
            YearMonth from, to;
            try {
                from = YearMonth.of(Integer.parseInt(req.get("SalaryFromYear")), Integer.parseInt(req.get("SalaryFromMonth")));
                to = YearMonth.of(Integer.parseInt(req.get("SalaryToYear")), Integer.parseInt(req.get("SalaryToMonth")));
            } catch (RuntimeException e) {
                return reply("0", "Invalid period");
            }
            if (from.isAfter(to)) return reply("0", "Invalid period");
            List<String> lines = new ArrayList<>();
            lines.add(String.format("%-6s %-16s %-8s %-8s %-6s %s", "Code", "Name", "Month", "Present", "Leave", "Hours"));
            boolean any = false;
            for (Map<String, Object> employee : scope(state, req.get("EmployeeId"), req.get("IsMyTeam"), req.get("IsEntireTeam")))
                for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
                    int present = 0;
                    long minutes = 0;
                    double leaveDays = 0;
                    for (LocalDate d = m.atDay(1); !d.isAfter(m.atEndOfMonth()); d = d.plusDays(1)) {
                        Map<String, Object> day = state.attendance.get(employee.get("EmpId") + "|" + d);
                        if (day != null && !State.str(day, "DayStartTime").isEmpty()) {
                            present++;
                            minutes += Math.max(0, minutes(day));
                        }
                        for (Map<String, Object> leave : leaves(state, State.str(employee, "EmpId"))) leaveDays += leaveDay(leave, d);
                    }
                    any |= present > 0 || leaveDays > 0;
                    lines.add(String.format("%-6s %-16s %-8s %-8s %-6s %02d:%02d", employee.get("EmpCode"), State.name(employee),
                            m.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)), present, leaveDays, minutes / 60, minutes % 60));
                }
            return file(server, !any, "AttendanceReport.pdf", "Attendance Report " + from + " - " + to, lines);
        });
    }

    /** The reply of a PDF report: the file kept by the server, its path in dtData. */
    static Map<String, Object> file(ZipConnectServer server, boolean empty, String name, String title, List<String> lines) throws Exception {
        if (empty) return reply("0", "No records found");
        ZipConnectServer.Upload upload = new ZipConnectServer.Upload();
        upload.fileName = name;
        upload.data = pdf(title, lines);
        Map<String, Object> reply = reply("1", "Report generated");
        reply.put("dtData", one(row("FilePath", server.keep(upload))));
        return reply;
    }

    /** The employee (IsMyTeam and IsEntireTeam "false"), the direct reports, or everyone under the employee. */
    static List<Map<String, Object>> scope(State state, String empId, String myTeam, String entireTeam) {
        List<Map<String, Object>> found = new ArrayList<>();
        if ("true".equalsIgnoreCase(entireTeam)) {
            for (Map<String, Object> member : state.team(empId)) {
                found.add(member);
                found.addAll(scope(state, State.str(member, "EmpId"), "false", "true"));
            }
        } else if ("true".equalsIgnoreCase(myTeam)) {
            found.addAll(state.team(empId));
        } else if (state.employee("EmpId", empId) != null) {
            found.add(state.employee("EmpId", empId));
        }
        return found;
    }

    /** The employee's approved leave requests. */
    static List<Map<String, Object>> leaves(State state, String empId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> doc : state.docs("ESSLR", empId))
            if (State.APPROVED.equals(doc.get("Status")) || State.SYSTEM_APPROVED.equals(doc.get("Status"))) found.add(doc);
        return found;
    }

    /** The part of the day the leave takes: 0, 0.5 on a half day (From_/To_LeaveApply "true"), else 1; 0 on its CancelledDays. */
    static double leaveDay(Map<String, Object> leave, LocalDate d) {
        LocalDate from = date(State.str(leave, "FromDate")), to = date(State.str(leave, "ToDate"));
        if (from == null || to == null || d.isBefore(from) || d.isAfter(to)) return 0;
        if (leave.get("CancelledDays") instanceof List && ((List<?>) leave.get("CancelledDays")).contains(d.format(DATE))) return 0;
        boolean half = d.equals(from) && "true".equalsIgnoreCase(State.str(leave, "From_LeaveApply"))
                || d.equals(to) && "true".equalsIgnoreCase(State.str(leave, "To_LeaveApply"));
        return half ? 0.5 : 1;
    }

    static String leaveType(Map<String, Object> leave) {
        for (String key : new String[]{"LeaveTypeName", "LeaveType", "LeaveTypeId"})
            if (!State.str(leave, key).isEmpty()) return State.str(leave, key);
        return "";
    }

    /** Minutes from day start to day end less the breaks (OUT to IN), or -1 before the day ends. */
    @SuppressWarnings("unchecked")
    static long minutes(Map<String, Object> day) {
        LocalTime start = time(State.str(day, "DayStartTime")), end = time(State.str(day, "DayEndTime"));
        if (start == null || end == null) return -1;
        long minutes = Duration.between(start, end).toMinutes();
        LocalTime out = null;
        for (Map<String, Object> punch : (List<Map<String, Object>>) day.get("Punches")) {
            LocalTime at = time(State.str(punch, "InOutPunchTime"));
            if ("OUT".equalsIgnoreCase(State.str(punch, "Mode"))) out = at;
            else if (out != null && at != null) {
                minutes -= Duration.between(out, at).toMinutes();
                out = null;
            }
        }
        return minutes;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), text.contains("-") ? DateTimeFormatter.ISO_LOCAL_DATE : DATE);
        } catch (DateTimeException e) {
            return null;
        }
    }

    /** A punch time, the time part of "yyyy-MM-dd HH:mm:ss" too. */
    static LocalTime time(String text) {
        String t = text.trim();
        if (t.matches("\\S+[-/]\\S+ .*")) t = t.substring(t.indexOf(' ') + 1);
        try {
            return LocalTime.from(TIME.parse(t.toUpperCase(Locale.ENGLISH)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    static String hhmm(String text) {
        LocalTime t = time(text);
        return t == null ? text : t.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** A plain PDF (Courier, A4 landscape) with the title and one line of text per entry. */
    static byte[] pdf(String title, List<String> lines) {
        List<String> all = new ArrayList<>();
        all.add(title);
        all.add("");
        all.addAll(lines);
        int perPage = 46, pages = (all.size() + perPage - 1) / perPage;
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder text = new StringBuilder("BT /F1 9 Tf 11 TL 40 555 Td\n");
            for (String line : all.subList(p * perPage, Math.min(all.size(), (p + 1) * perPage)))
                text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
