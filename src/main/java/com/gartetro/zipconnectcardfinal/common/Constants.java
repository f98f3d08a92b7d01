/*
 * Holds the shared constants for the app: local table names, approval status codes, database
 * settings, access codes, column and key names, and theme keys. Every member is public static
 * final and the class has no methods, so nothing here changes at run time and other code reads the
 * values straight from the class. The String and int constants are compile-time constants, so
 * their values are copied into each class that reads them, and changing one here means recompiling
 * those classes. The Integer constants are not compile-time constants and are read through the
 * field at run time.
 */
package com.gartetro.zipconnectcardfinal.common;

/**
 * Has only the implicit public constructor, so it can be instantiated, though no member needs an
 * instance.
 */
public class Constants {
    /**
     * Table names: each value is the literal table identifier with its exact case, and two
     * constants holding the same value would name the same table.
     */
    public static final String TABLE_ACCESS_RIGHTS_MASTER = "AccessRightsMaster";
    public static final String TABLE_FIELD_VISIT_TYPE_MASTER = "FieldVisitTypeMaster";
    public static final String TABLE_FIELD_VISIT_REQUEST_MASTER = "FieldVisitRequestMaster";
    public static final String TABLE_FIELD_VISIT_TRANS = "FieldVisitTrans";
    public static final String TABLE_ITEM_MASTER = "ItemMaster";
    public static final String TABLE_STATE_MASTER = "StateMaster";
    public static final String TABLE_DISTRICT_MASTER = "DistrictMaster";
    public static final String TABLE_TEHSIL_MASTER = "TehsilMaster";
    public static final String TABLE_VILLAGE_MASTER = "VillageMaster";
    /**
     * The current, Rabi and Kharif crop tables are separate names, each paired with its own
     * JSON-string column further down.
     */
    public static final String TABLE_TRANS_CURRENT_CROP_MASTER = "TransCurrentCropMaster";
    public static final String TABLE_TRANS_RABI_CROP_MASTER = "TransRabiCropMaster";
    public static final String TABLE_TRANS_KHARIF_CROP_MASTER = "TransKharifCropMaster";
    public static final String TABLE_TRANS_PRODUCT_MASTER = "TransProductMaster";
    public static final String TABLE_TRANS_PRODUCT_SUGGEST_MASTER = "TransProductSuggestMaster";
    public static final String TABLE_TRANS_SOASM_NAME_MASTER = "TransSOASMNameMaster";
    /**
     * The value ends in Master though the constant name does not; the value is what is used
     * wherever the constant is read.
     */
    public static final String TABLE_TRANS_TOP5_PRODUCT_SOLD_BY_PARTY = "TransTop5ProductSoldByPartyMaster";
    public static final String TABLE_TRANS_ATTACHMENT_DETAIL_MASTER = "TransAttachmentDetailMaster";
    /**
     * The value is GetReadyForWorkMaster, which holds a For that the constant name leaves out.
     */
    public static final String TABLE_GET_READY_WORK_MASTER = "GetReadyForWorkMaster";
    public static final String TABLE_DAILY_ATTENDANCE_TRANS = "DailyAttendanceTrans";
    public static final String TABLE_ATTENDANCE_ACTIVITY_TRANS = "AttendanceActivityTrans";
    public static final String TABLE_ATTENDANCE_SETTING_MASTER = "AttendanceSettingMaster";
    /**
     * SyncMaster is a table name like the others, declared with them and holding no special value
     * of its own.
     */
    public static final String TABLE_SYNC_MASTER = "SyncMaster";
    public static final String TABLE_TRANS_ANNUAL_TURN_OVER_DETAIL_MASTER = "TransAnnualTurnOverDetailMaster";
    public static final String TABLE_FIRM_TYPE_MASTER = "FirmTypeMaster";

    /**
     * Begins and ends with a slash, so a file name can be appended without adding a separator; the
     * space inside is part of the folder name.
     */
    public static final String DB_BACKUP_LOCATION = "/ZipConnect/Database Backup/";
    /**
     * Status codes are two-character strings compared as text, so the leading zero is part of the
     * value and "1" would not equal STATUS_APPROVED. Their values are not in declaration order:
     * STATUS_PENDING_APPROVAL ("05") is declared after STATUS_SYSTEM_APPROVED ("99").
     */
    public static final String STATUS_PENDING_SUBMISSION = "00";
    public static final String STATUS_APPROVED = "01";
    public static final String STATUS_SENT_BACK = "02";
    public static final String STATUS_REJECTED = "03";
    /**
     * A plain string like the rest, so sorting these codes as text puts "99" after "05" while the
     * declarations put it before.
     */
    public static final String STATUS_SYSTEM_APPROVED = "99";
    public static final String STATUS_PENDING_APPROVAL = "05";
    /**
     * Holds a file name with its extension, not a path; any folder has to be joined on separately.
     */
    public static final String DB_NAME = "ZipConnect.db";
    public static final String BLANK_TENANT_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * A primitive int, so unlike the Integer constants below it can serve as a switch case label.
     */
    public static final int DB_VERSION = 3;
    /**
     * Access codes are compared as case-sensitive text with equals. "ESSIndent" mixes cases while
     * the others are all upper case, so each code has to be matched exactly as written.
     */
    public static final String INDENT_REQUEST_ACCESS_CODE = "ESSIndent";
    public static final String LEAVE_REQUEST_ACCESS_CODE = "ESSLR";
    public static final String COMP_OFF_REQUEST_ACCESS_CODE = "ESSCOMPOFF";
    public static final String LEAVE_CANCELLATION_REQUEST_ACCESS_CODE = "ESSLCR";
    public static final String ATTENDANCE_REGULARIZATION_REQUEST_ACCESS_CODE = "ESSAR";
    public static final String EARLY_LEAVE_REQUEST_ACCESS_CODE = "ESSELR";
    public static final String ESS_CLAIM_REQUEST_ACCESS_CODE = "ESSCR";
    /**
     * This is the only access code here without the ESS prefix, so a check by prefix alone would
     * not match it.
     */
    public static final String HR_CLAIM_REQUEST_ACCESS_CODE = "HRCR";
    public static final String FIELD_VISIT_ACCESS_CODE = "ESSFV";
    /**
     * A boxed Integer, so it is not a compile-time constant and cannot be a switch case label.
     * Arithmetic unboxes it. Against another Integer use equals or intValue(), since == compares
     * references.
     */
    public static final Integer DOCUMENT_POSTING_COUNT = 100;

    /**
     * Column and key names: each value is the exact identifier text. Where a constant name and its
     * value differ, as several below do, the value is what counts.
     */
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_TRANS_ID = "TransId";
    public static final String COLUMN_TENANT_ID = "TenantId";
    public static final String COLUMN_STATUS = "Status";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_DESCRIPTION = "Description";
    public static final String COLUMN_MODULE_NAME = "ModuleName";
    public static final String COLUMN_CODE = "Code";
    /**
     * The value ends in upper-case ID while COLUMN_ID uses Id, so the two are distinct strings in
     * any case-sensitive comparison.
     */
    public static final String COLUMN_MODULE_ID = "ModuleID";
    public static final String COLUMN_ENTERPRISE_ID = "EnterpriseId";
    /**
     * The permission flags share the Can prefix, and CanAll is a separate name, not built from the
     * other flags.
     */
    public static final String COLUMN_CAN_VIEW = "CanView";
    public static final String COLUMN_CAN_ADD = "CanAdd";
    public static final String COLUMN_CAN_EDIT = "CanEdit";
    public static final String COLUMN_CAN_DELETE = "CanDelete";
    public static final String COLUMN_CAN_ALL = "CanAll";
    public static final String COLUMN_CAN_IMPORT = "CanImport";
    public static final String COLUMN_CAN_EXPORT = "CanExport";
    public static final String COLUMN_CAN_PRINT = "CanPrint";
    public static final String COLUMN_CAN_EMAIL = "CanEmail";
    /**
     * IsActive and Active (next line) are two different names, so choosing the wrong constant
     * points at a different column.
     */
    public static final String COLUMN_IS_ACTIVE = "IsActive";
    public static final String COLUMN_ACTIVE = "Active";
    public static final String COLUMN_SORT_ORDER = "SortOrder";
    public static final String COLUMN_MODE = "Mode";
    /**
     * The constant name says VISIT_DATE but the value is DateOfVisit.
     */
    public static final String COLUMN_VISIT_DATE = "DateOfVisit";
    public static final String COLUMN_LOCATION = "Location";
    public static final String COLUMN_MRP = "MRP";
    public static final String COLUMN_VOLUME = "Volume";
    public static final String COLUMN_UNIT_NAME = "UnitName";
    public static final String COLUMN_HSN_CODE = "HSNCode";
    public static final String COLUMN_ITEM_GROUP_NAME = "ItemGroupName";
    public static final String COLUMN_PRODUCT_GROUP_NAME = "ProductGroupName";
    /**
     * The value keeps its underscore, Att_JsonString, unlike the other names.
     */
    public static final String COLUMN_ATT_JSON_STRING = "Att_JsonString";
    public static final String COLUMN_ATT_OBJECT_TYPE = "AttObjectType";
    /**
     * The value starts with a lower-case letter, strAction, unlike the other names.
     */
    public static final String COLUMN_STR_ACTION = "strAction";
    public static final String COLUMN_PRIORITY_SEQUENCE = "PrioritySequence";
    public static final String COLUMN_ATTENDANCE_DATE = "AttendanceDate";
    public static final String COLUMN_REMARKS = "Remarks";
    public static final String COLUMN_LATITUDE = "Latitude";
    public static final String COLUMN_LONGITUDE = "Longitude";
    /**
     * The constant name is DATE_TIME but the value carries a Str prefix: StrDateTime.
     */
    public static final String COLUMN_DATE_TIME = "StrDateTime";
    public static final String COLUMN_CREATED_DATE_TIME = "CreatedDateTime";
    public static final String COLUMN_UPDATED_DATE_TIME = "UpdatedDateTime";
    public static final String COLUMN_STATUS_CODE = "StatusCode";
    public static final String COLUMN_TYPE_ID = "TypeId";
    public static final String COLUMN_TYPE_NAME = "TypeName";
    public static final String COLUMN_EMP_ID = "EmpId";
    public static final String COLUMN_EMP_CODE = "EmpCode";
    public static final String COLUMN_EMP_NAME = "EmpName";
    public static final String COLUMN_MOBILE_NO = "MobileNo";
    public static final String COLUMN_TERRITORY_NAME = "TerritoryName";
    public static final String COLUMN_LAND_HOLDING = "LandHolding";
    public static final String COLUMN_MAJOR_CROP_SOWING = "MajorCropSowing";
    public static final String COLUMN_NO_OF_FARMER_IN_MEETING = "NoOfFarmerInMeeting";
    public static final String COLUMN_COMP_OR_DIST_NAME = "CompOrDistName";
    public static final String COLUMN_BRAND_NAME_OF_PRODUCT = "BrandNameOfProduct";
    public static final String COLUMN_CROP_NAME = "CropName";
    public static final String COLUMN_CROP_STAGE = "CropStage";
    public static final String COLUMN_CROP_CONDITION = "CropCondition";
    public static final String COLUMN_IRRIGATION_FACILITY = "IrrigationFacility";
    public static final String COLUMN_IRRIGATION_FACILITY_SOURCE = "IrrigationFacilitySource";
    public static final String COLUMN_PRODUCT_GROUP_ID = "ProductGroupId";
    public static final String COLUMN_FARMER_FEEDBACK = "FarmerFeedback";
    public static final String COLUMN_OBSERVATION = "Observation";
    public static final String COLUMN_PRODUCT_SUGGEST_JSON_STRING = "ProductSuggestJsonString";
    public static final String COLUMN_YOUR_OWN_OPINION = "YourOwnOpinion";
    public static final String COLUMN_DEALER_NAME = "DealerName";
    public static final String COLUMN_STORE_NAME = "StoreName";
    public static final String COLUMN_PRODUCT_JSON_STRING = "ProductJsonString";
    public static final String COLUMN_OPINION_FROM_MARKET = "OpinionFromMarket";
    public static final String COLUMN_IMAGE = "Image";
    public static final String COLUMN_COMMENT = "Comment";
    public static final String COLUMN_ITEM_IMAGE = "ItemImage";
    /**
     * The place columns pair an Id with a Name at each level, from state through district and
     * tehsil to village.
     */
    public static final String COLUMN_DISTRICT_ID = "DistrictId";
    public static final String COLUMN_STATE_ID = "StateId";
    public static final String COLUMN_TEHSIL_ID = "TehsilId";
    public static final String COLUMN_STATE_NAME = "StateName";
    public static final String COLUMN_DISTRICT_NAME = "DistrictName";
    public static final String COLUMN_TEHSIL_NAME = "TehsilName";
    public static final String COLUMN_VILLAGE_ID = "VillageId";
    public static final String COLUMN_VILLAGE_NAME = "VillageName";
    public static final String COLUMN_VILLAGE_POPULATION = "VillagePopulation";
    public static final String COLUMN_ATTACHMENT_NAME = "AttachmentName";
    public static final String COLUMN_ATTACHMENT_DESC = "AttachmentDesc";
    public static final String COLUMN_APPROVAL_STATUS = "ApprovalStatus";
    public static final String COLUMN_IN_OUT_PUNCH_TIME = "InOutPunchTime";
    public static final String COLUMN_PUNCH_STATUS = "PunchStatus";
    public static final String COLUMN_TOTAL_WORKING_HOUR = "TotalWorkingHour";
    public static final String COLUMN_TOTAL_BREAK_HOUR = "TotalBreakHour";
    public static final String COLUMN_DAY_START_TIME = "DayStartTime";
    public static final String COLUMN_DAY_START_LOCATION = "DayStartLocation";
    public static final String COLUMN_DAY_START_LATITUDE = "DayStartLatitude";
    public static final String COLUMN_DAY_START_LONGITUDE = "DayStartLongitude";
    public static final String COLUMN_DAY_END_TIME = "DayEndTime";
    public static final String COLUMN_DAY_END_LOCATION = "DayEndLocation";
    public static final String COLUMN_DAY_END_LATITUDE = "DayEndLatitude";
    public static final String COLUMN_DAY_END_LONGITUDE = "DayEndLongitude";
    public static final String COLUMN_OVER_TIME_CALCULATION = "OverTimeCalculation";
    /**
     * The day and break counters are separate names from the IsDayStartSubmit-style flags below,
     * so a count and a submitted flag live in different columns.
     */
    public static final String COLUMN_DAY_START_COUNT = "DayStartCount";
    public static final String COLUMN_DAY_END_COUNT = "DayEndCount";
    public static final String COLUMN_BREAK_START_COUNT = "BreakStartCount";
    public static final String COLUMN_BREAK_END_COUNT = "BreakEndCount";
    public static final String COLUMN_IS_DAY_START_SUBMIT = "IsDayStartSubmit";
    public static final String COLUMN_IS_DAY_END_SUBMIT = "IsDayEndSubmit";
    public static final String COLUMN_IS_EARLY_LEAVE_POLICY = "IsEarlyLeavePolicy";
    public static final String COLUMN_IS_LATE_COMING_POLICY = "IsLateComingPolicy";
    /**
     * The early and late pairs are not spelled alike: EarlyOccurrencePeriod is singular and
     * LateOccurrencesPeriod plural. One cannot be derived from the other by swapping the prefix.
     */
    public static final String COLUMN_EARLY_OCCURRENCES_PERIOD = "EarlyOccurrencePeriod";
    public static final String COLUMN_EARLY_NO_OF_OCCURRENCES = "EarlyNoOfOccurrences";
    public static final String COLUMN_EARLY_ACTION_TAKEN = "EarlyActionTaken";
    public static final String COLUMN_EARLY_PERIOD_START_FROM = "EarlyPeriodStartFrom";
    public static final String COLUMN_LATE_OCCURRENCES_PERIOD = "LateOccurrencesPeriod";
    public static final String COLUMN_LATE_NO_OF_OCCURRENCES = "LateNoOfOccurrences";
    public static final String COLUMN_LATE_ACTION_TAKEN = "LateActionTaken";
    public static final String COLUMN_LATE_PERIOD_START_FROM = "LatePeriodStartFrom";
    public static final String COLUMN_EARLY_MAX_ALLOWED = "EarlyMaxAllowed";
    public static final String COLUMN_LATE_MAX_ALLOWED = "LateMaxAllowed";
    public static final String COLUMN_IS_SUBMIT = "IsSubmit";
    public static final String COLUMN_IS_IT_READY_FOR_WORK = "IsItReadyForWork";
    public static final String COLUMN_MACHINE_CODE = "MachineCode";
    /**
     * Like ModuleID, the value ends in upper-case ID, while COLUMN_MACHINE_CODE beside it uses
     * Code.
     */
    public static final String COLUMN_MACHINE_ID = "MachineID";
    public static final String COLUMN_FIELD_VISIT_TYPE_NAME = "FieldVisitTypeName";
    public static final String COLUMN_FIELD_VISIT_TYPE_ID = "FieldVisitTypeId";
    public static final String COLUMN_FOLLOW_UP_DATE = "FollowUpDate";
    public static final String COLUMN_HAVE_BANK_ACCOUNT = "HaveBankAccount";
    /**
     * The value HaveBankAccountName carries the Have prefix that the constant name lacks.
     */
    public static final String COLUMN_BANK_ACCOUNT_NAME = "HaveBankAccountName";
    public static final String COLUMN_ITEM_GROUP_ID = "ItemGroupId";
    public static final String COLUMN_DAY_END_IMG_NAME = "DayEndImgName";
    public static final String COLUMN_DAY_END_IMG_DESC = "DayEndImgDesc";
    public static final String COLUMN_DAY_START_IMG_NAME = "DayStartImgName";
    public static final String COLUMN_DAY_START_IMG_DESC = "DayStartImgDesc";
    public static final String COLUMN_IS_REQ_PIC_DAY_START = "IsReqPicDayStart";
    public static final String COLUMN_IS_REQ_PIC_DAY_END = "IsReqPicDayEnd";
    public static final String COLUMN_PURCHASE_PESTICIDE_POINT = "PurchasePesticidePoint";
    public static final String COLUMN_FIRM_NAME = "FirmName";
    public static final String COLUMN_PROPRIETOR_NAME = "ProprietorName";
    public static final String COLUMN_FULL_ADDRESS = "FullAddress";
    public static final String COLUMN_PIN_CODE = "PinCode";
    public static final String COLUMN_GST_NUMBER = "GSTNumber";
    /**
     * The value puts the words in a different order from the constant name:
     * DateOfEstablishmentOfFirm.
     */
    public static final String COLUMN_ESTABLISHMENT_FIRM_DATE = "DateOfEstablishmentOfFirm";
    public static final String COLUMN_ANNUAL_TURN_OVER_FIRM = "AnnualTurnOverOfFirm";
    public static final String COLUMN_FERTILIZER_BUSINESS_LICENSE = "FertilizerBusinessWithLicense";
    public static final String COLUMN_FERTILIZER_BUSINESS_LICENSE_NO = "FertilizerBusinessWithLicenseNo";
    public static final String COLUMN_FERTILIZER_ANNUAL_TURN_OVER = "FertilizerAnnualTurnOver";
    public static final String COLUMN_PESTICIDE_BUSINESS_LICENSE = "PesticideBusinessWithLicense";
    public static final String COLUMN_PESTICIDE_BUSINESS_LICENSE_NO = "PesticideBusinessWithLicenseNo";
    public static final String COLUMN_PESTICIDE_ANNUAL_TURN_OVER = "PesticideAnnualTurnOver";
    public static final String COLUMN_PESTICIDE_ANNUAL_USE = "PesticideAnnualUse";
    public static final String COLUMN_SEEDS_ANNUAL_TURN_OVER = "SeedsAnnualTurnOver";
    public static final String COLUMN_FIRM_TYPE = "FirmType";
    /**
     * The constant name is singular YEAR while the value is the plural HowManyYears.
     */
    public static final String COLUMN_HOW_MANY_YEAR = "HowManyYears";
    public static final String COLUMN_TERRITORY_INCHARGE_NAME = "TerritoryInchargeName";
    public static final String COLUMN_VALUE = "Value";
    public static final String COLUMN_TAG = "Tag";
    /**
     * The value is the plural PointsDiscussed while the constant name is singular.
     */
    public static final String COLUMN_POINT_DISCUSSED = "PointsDiscussed";
    public static final String COLUMN_FARMER_NAME = "FarmerName";
    public static final String COLUMN_BACK_DATE_LIMIT_LEAVE_CANCEL = "BackDateLimitLeaveCancel";
    /**
     * The value is spelled IsLeaveCancleAllowed. It has to be kept exactly as written, because
     * changing it changes which name it refers to.
     */
    public static final String COLUMN_IS_LEAVE_CANCEL_ALLOWED = "IsLeaveCancleAllowed";
    public static final String COLUMN_ANNUAL_TURN_OVER = "AnnualTurnOver";
    public static final String COLUMN_DEFAULT_ATT_STATUS_LEAVE_CANCEL = "DefaultAttStatusLeaveCancel";
    /**
     * The value keeps its mixed case and shortening, AttendanceTObeConsi, so it has to be used as
     * written.
     */
    public static final String COLUMN_ATTENDANCE_TO_CONSI = "AttendanceTObeConsi";
    /**
     * The tolerance names mirror the early and late policy names above with a Tol part added, and
     * they are distinct strings from those.
     */
    public static final String COLUMN_EARLY_TOL_LIMIT = "EarlyTolLimit";
    public static final String COLUMN_EARLY_TOL_ACTION_TAKEN = "EarlyTolActionTaken";
    public static final String COLUMN_LATE_TOL_LIMIT = "LateTolLimit";
    public static final String COLUMN_LATE_TOL_ACTION_TAKEN = "LateTolActionTaken";
    public static final String COLUMN_IS_EARLY_TOL_POLICY = "IsEarlyTolPolicy";
    public static final String COLUMN_IS_LATE_COMING_TOL_POLICY = "IsLateComingTolPolicy";
    public static final String COLUMN_ANNUAL_TURN_OVER_DETAIL_JSON = "AnnualTurnOverDetailsJsonString";
    public static final String COLUMN_IS_EDIT = "IsEdit";
    public static final String COLUMN_IS_MANDATORY = "IsMandatory";
    public static final String COLUMN_IS_MANDATORY_SAVE = "IsMandatorySave";
    public static final String COLUMN_GIFT = "Gift";
    public static final String COLUMN_REFRESHMENT = "Refreshment";
    public static final String COLUMN_DOSE = "Dose";
    /**
     * The value shortens the last word to ItemClosingBal.
     */
    public static final String COLUMN_ITEM_CLOSING_BALANCE = "ItemClosingBal";
    public static final String COLUMN_CURRENT_CROP_NAME_JSON_STRING = "CurrentCropNameJsonString";
    public static final String COLUMN_RABI_CROP_NAME_JSON_STRING = "RabiCropNameJsonString";
    public static final String COLUMN_KHARIF_CROP_NAME_JSON_STRING = "KharifCropNameJsonString";
    public static final String COLUMN_SOASMNAME_JSON_STRING = "SOASMNameJsonString";
    /**
     * The value starts with upper-case TOP and uses the plural Products:
     * TOPProductsSoldByPartyJsonString.
     */
    public static final String COLUMN_TOP_PRODUCT_SOLD_BY_PARTY_JSON = "TOPProductsSoldByPartyJsonString";
    public static final String COLUMN_TO_DAY_NAME = "ToDayName";
    public static final String COLUMN_REQUEST_FIELD_NAME = "RequestFieldName";
    public static final String COLUMN_REQUEST_FIELD_CODE = "RequestFieldCode";
    /**
     * The skip-image flags are separate from the IsReqPicDayStart and IsReqPicDayEnd names above,
     * so requiring and skipping a picture are held under different names.
     */
    public static final String COLUMN_IS_ALLOW_SKIP_IMG_DAY_END = "IsAllowSkipImgDayEnd";
    public static final String COLUMN_IS_ALLOW_SKIP_IMG_DAY_START = "IsAllowSkipImgDayStart";
    public static final String COLUMN_ALLOW_HALF_DAY_ATTE = "AllowHalfDayAtte";
    public static final String COLUMN_PAST_DAY_ATTE_MARKING_APP = "PastDayAtteMarkingApp";
    public static final String COLUMN_PAST_DAY_ATTE_MARKING_DAYS_LIMIT = "PastDayAtteMarkingDaysLimit";
    public static final String COLUMN_IS_BREAK_START_SUBMIT = "IsBreakStartSubmit";
    public static final String COLUMN_IS_BREAK_END_SUBMIT = "IsBreakEndSubmit";
    /**
     * Like DOCUMENT_POSTING_COUNT these are boxed. 380 lies outside the -128 to 127 range that
     * Integer.valueOf must cache, so another Integer holding 380 may be a different object, and ==
     * against it can be false.
     */
    public static final Integer REQUIRED_SIZE = 380;
    /**
     * 50 falls inside the cached range, so == may happen to work for this one while failing for
     * REQUIRED_SIZE; equals works for both.
     */
    public static final Integer COMPRESS_PERCENTAGE = 50;
    /**
     * A column name, though it is declared after the two Integer constants.
     */
    public static final String COLUMN_RETRY_COUNT = "RetryCount";

    /**
     * Theme keys: the value is the text used, so THEME_OCEN_BLUE's value is ThemeOcenBlue as
     * spelled here.
     */
    public static final String THEME_RED = "ThemeRed";
    public static final String THEME_LIME = "ThemeLime";
    public static final String THEME_PITCH = "ThemePitch";
    public static final String THEME_OCEN_BLUE = "ThemeOcenBlue";
    public static final String THEME_PINK = "ThemePink";
    public static final String THEME_BLUE = "ThemeBlue";
    public static final String THEME_GREEN = "ThemeGreen";
    public static final String THEME_DARK_GREEN = "ThemeDarkGreen";
    public static final String THEME_WOODEN = "ThemeWooden";
    public static final String THEME_PURPLE = "ThemePurple";
    public static final String THEME_TURQUOISE = "ThemeTurquoise";

    /**
     * A column name like the COLUMN_ group above, though declared after the theme keys; where it
     * is declared has no effect on its value.
     */
    public static final String COLUMN_CONTACT = "Contact";

}
