package zipserver;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;
import static zipserver.State.str;

/**
 * Endpoints of the server replacement for profile and employee directory.
 *
 * Each employee's profile is seed "profiles" keyed by EmpId: LocationName, PersonalEmailId,
 * PersonalMobile and the lists Education, Experience and Skills in the form the app posts them
 * (QualificationId / DesignationId / SkillId name rows of the seed masters "qualifications",
 * "designations" and "skills"). Each edit replaces the whole list. A photo posted as Base64 is kept
 * as an upload: the employee's EmployeeImage is its path (served back at the site root) and its
 * PhotoBase64 the text, which the login returns as EmployeeImage.
 */
class ProfileApi {

    static void register(ZipConnectServer server) {
        final State state = server.state;

        server.on("ZipEmployeeDetail/MyProfile", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            Map<String, Object> profile = profile(state, employee);
            List<Object> education = new ArrayList<>(), experience = new ArrayList<>(), skills = new ArrayList<>();
            for (Map<String, Object> e : rows(profile, "Education"))
                education.add(row("Id", str(e, "QualificationId"), "Qualification", name(state, "qualifications", str(e, "QualificationId")),
                        "Specialization", str(e, "Specialization"), "Institution", str(e, "Institution"), "PassingYear", str(e, "PassingYear"),
                        "ObtainedMarks", str(e, "ObtainedMarks"), "OutOf", str(e, "OutOf"), "GradePercentage", str(e, "GradePercentage")));
            for (Map<String, Object> e : rows(profile, "Experience"))
                experience.add(row("Id", str(e, "DesignationId"), "CompnayName", str(e, "CompanyName"),
                        "Designation", name(state, "designations", str(e, "DesignationId")), "FromDate", str(e, "FromDate"),
                        "ToDate", str(e, "ToDate"), "AnnualCTConLeaving", str(e, "AnnualCTConLeaving")));
            for (Map<String, Object> e : rows(profile, "Skills"))
                skills.add(row("Id", str(e, "SkillId"), "SkillName", name(state, "skills", str(e, "SkillId")),
                        "ProficiencyLevel", str(e, "ProficiencyLevel")));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(row("FirstName", str(employee, "FirstName"), "LastName", str(employee, "LastName"),
                    "DesignationName", str(employee, "DesignationName"), "LocationName", str(profile, "LocationName"),
                    "EmpCode", str(employee, "EmpCode"), "PersonalEmailId", str(profile, "PersonalEmailId"),
                    "PersonalMobile", str(profile, "PersonalMobile"), "EmployeeImage", str(employee, "EmployeeImage"),
                    "Education", education, "Experiance", experience, "Skill", skills)));
            return reply;
        });

        server.on("ZipEmployeeDetail/EmployeeDetailEdit", req -> {
            Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
            if (employee == null) return reply("0", "Invalid employee");
            String photo = req.get("EmployeeImage");
            if (photo.trim().isEmpty()) {
                employee.put("EmployeeImage", "");
            } else if (!photo.equals(str(employee, "PhotoBase64"))) {
                ZipConnectServer.Upload upload = new ZipConnectServer.Upload();
                upload.fileName = str(employee, "EmpId") + ".jpg";
                try {
                    upload.data = Base64.getMimeDecoder().decode(photo);
                } catch (IllegalArgumentException e) {
                    return reply("0", "Invalid photo");
                }
                employee.put("EmployeeImage", server.keep(upload));
            }
            employee.put("PhotoBase64", photo);
            Map<String, Object> profile = profile(state, employee);
            profile.put("PersonalMobile", req.get("PersonalMobile").trim());
            profile.put("PersonalEmailId", req.get("PersonalEmailId").trim());
            return reply("1", "Profile updated successfully");
        });

        server.on("ZipEmployeeDetail/EmployeeEducationEdit",
                req -> replaceList(state, req, "EDUDetailsJsonString", "Education", "QualificationId", "qualifications", "Education"));
        server.on("ZipEmployeeDetail/EmployeeExperinaceEdit",
                req -> replaceList(state, req, "PEDetailsJsonString", "Experience", "DesignationId", "designations", "Experience"));
        server.on("ZipEmployeeDetail/EmployeeSkillEdit",
                req -> replaceList(state, req, "SKILLDetailsJsonString", "Skills", "SkillId", "skills", "Skill"));

        server.on("ZipEmployeeDetail/GetQualification", req -> master(state, "qualifications"));
        server.on("ZipEmployeeDetail/GetDesination", req -> master(state, "designations"));
        server.on("ZipEmployeeDetail/GetSkill", req -> master(state, "skills"));

        server.on("ZipEmployeeDetail/EmployeeDirectory", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> employee : state.employees) {
                Map<String, Object> profile = profile(state, employee);
                if (!req.get("LocationName").isEmpty() && !req.get("LocationName").equalsIgnoreCase(str(profile, "LocationName"))) continue;
                rows.add(row("EmpId", str(employee, "EmpId"), "FirstName", str(employee, "FirstName"), "LastName", str(employee, "LastName"),
                        "DesignationName", str(employee, "DesignationName"), "EmployeeImage", str(employee, "EmployeeImage"),
                        "OfficeMobile", str(employee, "OfficeMobile"), "PersonalMobile", str(profile, "PersonalMobile"),
                        "OfficeEmailId", str(employee, "OfficeEmailId"), "PersonalEmailId", str(profile, "PersonalEmailId")));
            }
            Map<String, Object> reply = reply("1", rows.isEmpty() ? "No employees found" : "");
            reply.put("dtData", rows);
            return reply;
        });
    }

    /** The employee's profile entry of the seed, created empty on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> profile(State state, Map<String, Object> employee) {
        Map<String, Object> profiles = (Map<String, Object>) state.seed.computeIfAbsent("profiles", k -> new LinkedHashMap<String, Object>());
        return (Map<String, Object>) profiles.computeIfAbsent(str(employee, "EmpId"), k -> new LinkedHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> profile, String key) {
        Object rows = profile.get(key);
        return rows == null ? new ArrayList<>() : (List<Map<String, Object>>) rows;
    }

    private static String name(State state, String master, String id) {
        for (Map<String, Object> row : state.list(master))
            if (id.equals(str(row, "Id"))) return str(row, "Name");
        return null;
    }

    private static Map<String, Object> master(State state, String key) {
        Map<String, Object> reply = reply("1", "");
        reply.put("LstAll", state.list(key));
        return reply;
    }

    /**
     * Replaces one list of the employee's profile with the posted one. The app writes the list with
     * unquoted keys: read leniently, empty entries dropped. Every row must name a row of the master.
     */
    private static Map<String, Object> replaceList(State state, ZipConnectServer.Req req, String field, String key,
                                                   String idField, String master, String label) {
        Map<String, Object> employee = state.employee("EmpId", req.get("EmpId"));
        if (employee == null) return reply("0", "Invalid employee");
        List<Map<String, Object>> posted;
        try {
            posted = ZipConnectServer.GSON.fromJson(new JsonReader(new StringReader(req.get(field))),
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
        } catch (RuntimeException e) {
            return reply("0", "Invalid " + label.toLowerCase() + " details");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (posted != null)
            for (Map<String, Object> row : posted) {
                if (row == null) continue;
                if (name(state, master, str(row, idField)) == null) return reply("0", "Please select a valid " + label.toLowerCase());
                rows.add(row);
            }
        profile(state, employee).put(key, rows);
        return reply("1", label + " details updated successfully");
    }
}
