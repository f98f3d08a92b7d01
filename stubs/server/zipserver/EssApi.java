package zipserver;

import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static zipserver.Api.menu;
import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for the HR Connect tab: ESS dashboard, payslips, holiday calendar.
 */
class EssApi {

    /** The dashboard lists the areas fill through State.essParts (LstAllEssData keys). */
    static final String[] LISTS = {"LeaveList", "MyLeaveCancellation", "MyEarlyLeave", "MyIndents", "MyCalender",
            "MyAttendanceReqularization", "MyClaims", "MyCompOffCredit", "MyCheckIn", "MyFieldVisit"};

    @SuppressWarnings("unchecked")
    static void register(ZipConnectServer server) {
        State state = server.state;

        server.on("ZipLeaveManagement/GetMyLeaveZipConnect", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmployeeId"));
            if (employee == null) return reply("0", "Invalid employee");
            String empId = State.str(employee, "EmpId");
            Map<String, Object> ess = new LinkedHashMap<>();
            ess.put("Menu", menu(state, employee, "ESS"));
            List<Object> balances = new ArrayList<>();
            for (Map<String, Object> type : state.list("leaveTypes")) {
                double days = state.leaveBalance(empId, State.str(type, "Id"));
                Map<String, Object> balance = new LinkedHashMap<>(type);
                balance.put("Balance", days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days));
                balance.put("IsSufficient", String.valueOf(days > 0));
                balance.put("SysDate", State.now("dd/MM/yyyy"));
                balances.add(balance);
            }
            ess.put("LeaveBalance", balances);
            for (String key : LISTS) {
                Function<String, List<Map<String, Object>>> part = state.essParts.get(key);
                ess.put(key, part == null ? new ArrayList<>() : part.apply(empId));
            }
            List<Object> payslips = new ArrayList<>();
            if (((Map<String, Object>) state.seed.get("salaries")).containsKey(empId))
                for (Map<String, Object> month : state.list("payslips"))
                    payslips.add(0, row("SalaryMonth", month.get("SalaryMonth"), "SalaryYear", month.get("SalaryYear"),
                            "SalaryMonthName", monthName(month) + " " + month.get("SalaryYear")));
            ess.put("PaySlip", payslips);
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(ess));
            return reply;
        });

        server.on("ZipEmployeeDetail/EmployeePayslip", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            Map<String, Object> salary = employee == null ? null
                    : (Map<String, Object>) ((Map<String, Object>) state.seed.get("salaries")).get(State.str(employee, "EmpId"));
            Map<String, Object> month = null;
            for (Map<String, Object> m : state.list("payslips"))
                if (State.str(m, "SalaryMonth").equals(req.get("SalaryMonth")) && State.str(m, "SalaryYear").equals(req.get("SalaryYear")))
                    month = m;
            if (salary == null || month == null) return reply("0", "Payslip not found");
            List<String> lines = new ArrayList<>();
            lines.add(State.str(state.list("enterprises").get(0), "TenantName"));
            lines.add("Payslip for " + monthName(month) + " " + month.get("SalaryYear"));
            lines.add(employee.get("EmpCode") + " - " + State.name(employee) + ", " + employee.get("DesignationName"));
            lines.add("");
            double net = 0;
            for (String part : new String[]{"Earnings", "Deductions"}) {
                lines.add(part);
                for (Map.Entry<String, Object> item : ((Map<String, Object>) salary.get(part)).entrySet()) {
                    double amount = ((Number) item.getValue()).doubleValue();
                    lines.add("    " + item.getKey() + ": " + String.format(Locale.ROOT, "%.2f", amount));
                    net += part.equals("Earnings") ? amount : -amount;
                }
            }
            lines.add("");
            lines.add("Net Pay: " + String.format(Locale.ROOT, "%.2f", net));
            ZipConnectServer.Upload file = new ZipConnectServer.Upload();
            file.fileName = "Payslip_" + employee.get("EmpCode") + "_" + month.get("SalaryYear") + "_" + month.get("SalaryMonth") + ".pdf";
            file.data = pdf(lines);
            Map<String, Object> reply = reply("1", "Payslip generated");
            reply.put("dtData", one(row("FilePath", server.keep(file))));
            return reply;
        });

        server.on("ZipEmployeeDetail/GetEmpHolidayCalender", req -> {
            String year = req.get("Year").trim();
            if (!year.matches("\\d{4}")) return reply("0", "Please select a year");
            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy"), shown = new SimpleDateFormat("dd MMM yyyy, EEEE", Locale.ENGLISH);
            List<String> days = new ArrayList<>();
            for (Map<String, Object> holiday : state.list("holidays")) {
                String day = State.str(holiday, "HolidayDate");
                if (day.length() == 5) day += "/" + year;
                if (day.endsWith("/" + year)) days.add(day.substring(3, 5) + day.substring(0, 2) + day + holiday.get("HolidayName"));
            }
            Collections.sort(days);
            List<Object> holidays = new ArrayList<>();
            for (String day : days)
                holidays.add(row("HolidayName", day.substring(14), "HolidayDate", shown.format(date.parse(day.substring(4, 14)))));
            if (holidays.isEmpty()) return reply("0", "No holidays found for " + year);
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", holidays);
            return reply;
        });
    }

    static String monthName(Map<String, Object> month) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[Integer.parseInt(State.str(month, "SalaryMonth")) - 1];
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 780 Td");
        for (String line : lines)
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
