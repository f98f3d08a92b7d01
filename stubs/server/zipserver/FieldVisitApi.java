package zipserver;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static zipserver.Api.one;
import static zipserver.Api.reply;
import static zipserver.Api.row;

/**
 * Endpoints of the server replacement for field visits and their masters. The masters come from
 * the seed (fieldVisitTypes, fieldVisitFields per type id, states, districts, tehsils, items,
 * firmTypes, readyForWork); a posted visit is a workflow document ESSFV holding its fields under
 * the names the view reads (DtFieldVisitDetail), its lists and photos.
 */
class FieldVisitApi {

    static final String DOC = "ESSFV";

    /** Posted form field -> stored key, where the view reads another name than the post sends. */
    static final String[][] FIELDS = {
            {"FieldVisitTypeId"}, {"Latitude"}, {"Longitude"}, {"Location"}, {"VillageId"}, {"TehsilId"}, {"DistrictId"},
            {"StateId"}, {"AttachmentName", "ImgName"}, {"AttachmentDesc", "ImgDescription"}, {"FarmerName"}, {"NameofDealer"},
            {"Contact"}, {"CropName"}, {"CropStage"}, {"CropCondition"}, {"Dose"}, {"FollowUpDate"}, {"Observation"},
            {"FarmerFeedback", "FarmerFeedBack"}, {"Comment"}, {"VillagePopulation"}, {"NoOfFarmerInMeeting"}, {"PointsDiscussed"},
            {"Refreshment"}, {"Gift"}, {"LandHolding"}, {"IrrigationFacility"}, {"IrrigationFacilitySource", "IrrigationSource"},
            {"MajorCropSowing"}, {"PurchasePesticidePoint"}, {"PesticideAnnualUse"}, {"TerritoryName"}, {"TerritoryInchargeName"},
            {"DateOfVisit"}, {"FirmName"}, {"ProprietorName"}, {"MobileNo"}, {"FirmType"}, {"FullAddress"}, {"PinCode"},
            {"DateOfEstablishmentOfFirm"}, {"PesticideBusinessWithLicense"}, {"PesticideBusinessWithLicenseNo", "PesticideBusinessLicenseNo"},
            {"FertilizerBusinessWithLicense"}, {"FertilizerBusinessWithLicenseNo", "FertilizerBusinessLicenseNo"}, {"GSTNumber"},
            {"HaveBankAccount"}, {"HaveBankAccountName", "BankName"}, {"AnnualTurnOverOfFirm"}, {"PesticideAnnualTurnOver"},
            {"FertilizerAnnualTurnOver"}, {"SeedsAnnualTurnOver"}, {"OpinionFromMarket"}, {"YourOwnOpinion"}, {"IsItReadyForWork"},
            {"EntryDate"}};

    /** Posted JSON list -> stored list key. */
    static final String[][] LISTS = {
            {"Att_JsonString", "AttechmentDetail"}, {"lstProductJsonString", "FieldVisitProduct"},
            {"lstProductSuggestJsonString", "FieldVisitProductSuggest"}, {"lstSOASMNameJsonString", "FieldVisitSOASMNames"},
            {"lstCurrentCropNameJsonString", "FieldVisitCurrentCrop"}, {"lstKharifCropNameJsonString", "FieldVisitKharifCrop"},
            {"lstRabiCropNameJsonString", "FieldVisitRabiCrop"}, {"lstAnnualTurnOverDetailsJsonString", "FieldVisitAnnualTurnOver"},
            {"lstTOPProductsSoldByPartyJsonString", "FieldVisitTOP5ProductsSoldByParty"}};

    static void register(ZipConnectServer server) {
        final State state = server.state;
        state.docTypeNames.put(DOC, "Field Visit Entry");
        state.essParts.put("MyFieldVisit", empId -> rows(state, empId, "", null, null));

        server.on("ZipFieldVisit/FieldVisitTypeMaster", req -> data(state.list("fieldVisitTypes")));
        server.on("ZipFieldVisit/StateMaster", req -> data(state.list("states")));
        server.on("ZipFieldVisit/DistrictMaster", req -> data(state.list("districts")));
        server.on("ZipFieldVisit/ItemMaster", req -> data(state.list("items")));
        server.on("ZipFieldVisit/GetFirmTypeList", req -> data(state.list("firmTypes")));
        server.on("ZipFieldVisit/GetReadyForWorkList", req -> data(state.list("readyForWork")));
        server.on("ZipFieldVisit/TehsilMaster", req -> {
            List<Map<String, Object>> tehsils = new ArrayList<>();
            for (Map<String, Object> tehsil : state.list("tehsils")) {
                Map<String, Object> copy = new LinkedHashMap<>(tehsil);
                copy.put("EnterpriseId", req.get("EnterpriseId"));
                tehsils.add(copy);
            }
            return data(tehsils);
        });

        server.on("ZipFieldVisit/GetReqFieldsList", req -> {
            String typeId = req.get("FieldVisitTypeId").trim();
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> fields = (List<Map<String, Object>>) ((Map<String, Object>) state.seed.get("fieldVisitFields")).get(typeId);
            if (fields == null) return reply("0", "No fields are defined for this field visit type");
            List<Object> rows = new ArrayList<>();
            int sequence = 1;
            for (Map<String, Object> field : fields) {
                Map<String, Object> row = row("Id", typeId, "Name", typeName(state, typeId), "PrioritySequence", sequence++);
                row.putAll(field);
                rows.add(row);
            }
            Map<String, Object> reply = reply("1", "");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipFieldVisit/InsertFieldVisitWithFileString", req -> {
            String empId = req.get("EmpId");
            if (state.employee("EmpId", empId) == null) return reply("0", "Invalid employee");
            if (req.get("FieldVisitTypeId").isEmpty()) return reply("0", "Please select the field visit type");
            String postedId = req.get("Id").trim();
            for (Map<String, Object> doc : state.docs(DOC, empId))
                if (!postedId.isEmpty() && postedId.equals(doc.get("LocalId"))) {
                    Map<String, Object> reply = reply("-5", "This field visit is already posted");
                    reply.put("dtData", one(row("Id", doc.get("Id"))));
                    return reply;
                }
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String[] field : FIELDS) fields.put(field[field.length - 1], req.get(field[0]));
            for (String[] list : LISTS) fields.put(list[1], parseList(req.get(list[0])));
            fields.put("FieldVisitTypeName", typeName(state, req.get("FieldVisitTypeId")));
            fields.put("TehsilName", name(state, "tehsils", req.get("TehsilId")));
            fields.put("DistrictName", name(state, "districts", req.get("DistrictId")));
            fields.put("StateName", name(state, "states", req.get("StateId")));
            if (state.doc(DOC, postedId) != null) fields.put("Id", postedId);
            else fields.put("LocalId", postedId);
            String status = State.PENDING_SUBMISSION.equals(req.get("Status")) ? State.PENDING_SUBMISSION : State.PENDING_APPROVAL;
            Map<String, Object> doc = state.submit(DOC, empId, fields, status);
            Map<String, Object> reply = reply("1", State.PENDING_SUBMISSION.equals(status)
                    ? "Field visit saved successfully" : "Field visit submitted successfully");
            reply.put("dtData", one(row("Id", doc.get("Id"))));
            return reply;
        });

        server.on("ZipFieldVisit/GetMyFieldVisitZipConnect", req -> {
            SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
            Date from, to;
            try {
                from = day.parse(req.get("FromDate"));
                to = day.parse(req.get("ToDate"));
            } catch (ParseException e) {
                return reply("0", "Invalid date range");
            }
            Map<String, Object> reply = reply("1", "");
            List<Map<String, Object>> rows = rows(state, req.get("EmpId"), req.get("FieldVisitTypeId").trim(), from, to);
            if (rows.isEmpty()) reply.put("ResponseMsg", "No field visit found");
            reply.put("dtData", rows);
            return reply;
        });

        server.on("ZipFieldVisit/ViewFieldVisitWithFileString", req -> {
            Map<String, Object> doc = state.doc(DOC, req.get("Id"));
            if (doc == null) return reply("0", "Field visit not found");
            Map<String, Object> detail = new LinkedHashMap<>(doc);
            Map<String, Object> employee = state.employee("EmpId", State.str(doc, "EmpId"));
            detail.put("EmpName", State.name(employee));
            detail.put("EmpCode", employee == null ? "" : employee.get("EmpCode"));
            detail.put("CreatedDate", displayTime(State.str(doc, "EntryDate")));
            detail.put("ApprovalStatus", doc.get("StatusText"));
            detail.put("StatusCode", doc.get("Status"));
            Map<String, Object> reply = reply("1", "");
            reply.put("LstAll", one(detail));
            return reply;
        });

        server.on("ZipFieldVisit/DeleteSentBackFieldVisit", req -> {
            int deleted = 0;
            for (String id : req.get("Ids").split(",")) {
                Map<String, Object> doc = state.doc(DOC, id);
                if (doc != null && req.get("EmpId").equals(doc.get("EmpId"))
                        && java.util.Arrays.asList(State.PENDING_SUBMISSION, State.SENT_BACK, State.PENDING_APPROVAL).contains(doc.get("Status"))) {
                    state.docs.remove(doc);
                    deleted++;
                }
            }
            return deleted > 0 ? reply("0", "Field visit deleted successfully") : reply("-1", "Field visit can not be deleted");
        });
    }

    /** The employee's visits, newest first, of one type ("" for all) and entered between the days (null for any). */
    static List<Map<String, Object>> rows(State state, String empId, String typeId, Date from, Date to) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> employee = state.employee("EmpId", empId);
        for (Map<String, Object> doc : state.docs(DOC, empId)) {
            if (!typeId.isEmpty() && !typeId.equals(doc.get("FieldVisitTypeId"))) continue;
            Date entry = entryDate(State.str(doc, "EntryDate"));
            if (from != null && (entry == null || entry.before(from) || !entry.before(new Date(to.getTime() + 86400000L)))) continue;
            rows.add(row("Id", doc.get("Id"), "StrDateTime", displayTime(State.str(doc, "EntryDate")), "EmpId", empId,
                    "EmpCode", employee == null ? "" : employee.get("EmpCode"), "EmpName", State.name(employee),
                    "FieldVisitTypeName", doc.get("FieldVisitTypeName"), "VillageName", doc.get("VillageId"),
                    "ApprovalStatus", doc.get("StatusText"), "StatusCode", doc.get("Status")));
        }
        return rows;
    }

    static Map<String, Object> data(List<Map<String, Object>> rows) {
        Map<String, Object> reply = reply("1", rows.isEmpty() ? "No records found" : "");
        reply.put("dtData", rows);
        return reply;
    }

    static String typeName(State state, String typeId) {
        return name(state, "fieldVisitTypes", typeId);
    }

    static String name(State state, String master, String id) {
        for (Map<String, Object> row : state.list(master))
            if (id.trim().equals(row.get("Id"))) return State.str(row, "Name");
        return "";
    }

    static List<Object> parseList(String json) {
        if (json.trim().isEmpty()) return new ArrayList<>();
        return ZipConnectServer.GSON.fromJson(json, new TypeToken<List<Object>>() {
        }.getType());
    }

    /** EntryDate as the app posts it (yyyy-MM-dd HH:mm:ss), or null. */
    static Date entryDate(String entry) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(entry);
        } catch (ParseException e) {
            return null;
        }
    }

    /** EntryDate in the form the lists and the view parse (dd/MM/yyyy hh:mm a). */
    static String displayTime(String entry) {
        Date date = entryDate(entry);
        return date == null ? entry : new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(date);
    }
}
