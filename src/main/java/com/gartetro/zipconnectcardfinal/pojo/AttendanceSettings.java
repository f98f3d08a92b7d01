/*
 * Holds one set of attendance rules as Gson maps them from a JSON object. Each private field is
 * bound to a capitalised JSON key by its annotation and is reached only through a getter and
 * setter pair. No method does more than store or return a field, so no call order matters and
 * nothing is validated or defaulted. Every field is a reference type, so any key missing from the
 * JSON leaves null, and callers must check for null before unboxing or branching.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable and unsynchronized, so a copy shared between threads while setters run
 * needs outside coordination.
 */
public class AttendanceSettings {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    /**
     * Free-form string; nothing here restricts it to a fixed set of values, so any text the server
     * sends is kept as is.
     */
    @SerializedName("AttendanceTObeConsi")
    @Expose
    private String attendanceTObeConsi;
    /**
     * A Boolean has three states, true, false and null when the key is absent, so writing if
     * (getPastDayAtteMarkingApp()) throws NullPointerException on null; Boolean.TRUE.equals(...)
     * treats null as false.
     */
    @SerializedName("PastDayAtteMarkingApp")
    @Expose
    private Boolean pastDayAtteMarkingApp;
    /**
     * Nothing here rejects zero or negative limits. A fractional JSON value such as 2.5 makes
     * Gson's Integer parsing fail instead of rounding.
     */
    @SerializedName("PastDayAtteMarkingDaysLimit")
    @Expose
    private Integer pastDayAtteMarkingDaysLimit;
    @SerializedName("AllowHalfDayAtte")
    @Expose
    private Boolean allowHalfDayAtte;
    /**
     * Flag for the late-coming group that runs through lateActionTaken. The flag does not gate the
     * other fields: their getters return whatever was parsed even when it is false or null.
     */
    @SerializedName("IsLateComingPolicy")
    @Expose
    private Boolean isLateComingPolicy;
    @SerializedName("LateMaxAllowed")
    @Expose
    private Integer lateMaxAllowed;
    @SerializedName("LateNoOfOccurrences")
    @Expose
    private Integer lateNoOfOccurrences;
    @SerializedName("LateOccurrencesPeriod")
    @Expose
    private Integer lateOccurrencesPeriod;
    @SerializedName("LatePeriodStartFrom")
    @Expose
    private Integer latePeriodStartFrom;
    @SerializedName("LateActionTaken")
    @Expose
    private String lateActionTaken;
    /**
     * Tolerance settings are parsed and stored independently of the late-coming group above. Both
     * flags can be true, false or null in any combination.
     */
    @SerializedName("IsLateComingTolPolicy")
    @Expose
    private Boolean isLateComingTolPolicy;
    @SerializedName("LateTolLimit")
    @Expose
    private Integer lateTolLimit;
    @SerializedName("LateTolActionTaken")
    @Expose
    private String lateTolActionTaken;
    /**
     * Mirrors the late-coming group field for field, but the JSON keys are not spelled in
     * parallel: "EarlyOccurrencePeriod" here against "LateOccurrencesPeriod" there. Copying an
     * annotation between groups needs the key checked against the server's spelling.
     */
    @SerializedName("IsEarlyLeavePolicy")
    @Expose
    private Boolean isEarlyLeavePolicy;
    @SerializedName("EarlyMaxAllowed")
    @Expose
    private Integer earlyMaxAllowed;
    @SerializedName("EarlyNoOfOccurrences")
    @Expose
    private Integer earlyNoOfOccurrences;
    @SerializedName("EarlyOccurrencePeriod")
    @Expose
    private Integer earlyOccurrencePeriod;
    @SerializedName("EarlyPeriodStartFrom")
    @Expose
    private Integer earlyPeriodStartFrom;
    @SerializedName("EarlyActionTaken")
    @Expose
    private String earlyActionTaken;
    @SerializedName("IsEarlyTolPolicy")
    @Expose
    private Boolean isEarlyTolPolicy;
    @SerializedName("EarlyTolLimit")
    @Expose
    private Integer earlyTolLimit;
    @SerializedName("EarlyTolActionTaken")
    @Expose
    private String earlyTolActionTaken;
    /**
     * Dates are kept as raw strings with no parsing here, so their format is whatever the JSON
     * carries.
     */
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Declared as Object, so Gson chooses the runtime type from the JSON token: a string gives
     * String, a number gives Double, an object gives a Map, an array gives a List, and null or
     * absence gives null. Callers must test with instanceof before casting.
     */
    @SerializedName("UpdatedBy")
    @Expose
    private Object updatedBy;
    @SerializedName("UpdatedDate")
    @Expose
    private Object updatedDate;

    @SerializedName("OverTimeCalculation")
    @Expose
    private String overTimeCalculation;

    /**
     * The key is matched exactly as written, so its spelling must stay identical to the JSON's
     * even though it differs from ordinary usage.
     */
    @SerializedName("IsLeaveCancleAllowed")
    @Expose
    private Boolean isLeaveCancleAllowed;

    /**
     * Only stored here; how the limit is counted is decided by whatever code reads it.
     */
    @SerializedName("BackDateLimitLeaveCancel")
    @Expose
    private Integer backDateLimitLeaveCancel;

    @SerializedName("DefaultAttStatusLeaveCancel")
    @Expose
    private String defaultAttStatusLeaveCancel;

    /**
     * The four picture flags keep the "is" prefix on their fields, but their accessors drop it.
     * Gson reads fields directly, so the JSON keys are unaffected by the accessor names.
     */
    @SerializedName("IsReqPicDayStart")
    @Expose
    private Boolean isReqPicDayStart;

    @SerializedName("IsReqPicDayEnd")
    @Expose
    private Boolean isReqPicDayEnd;

    @SerializedName("IsAllowSkipImgDayStart")
    @Expose
    private Boolean isAllowSkipImgDayStart;

    @SerializedName("IsAllowSkipImgDayEnd")
    @Expose
    private Boolean isAllowSkipImgDayEnd;

    /**
     * Each accessor pair below only reads or writes its field. A setter given null stores null,
     * and Gson's default serialization then leaves that key out of the JSON it writes.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAttendanceTObeConsi() {
        return attendanceTObeConsi;
    }

    public void setAttendanceTObeConsi(String attendanceTObeConsi) {
        this.attendanceTObeConsi = attendanceTObeConsi;
    }

    public Boolean getPastDayAtteMarkingApp() {
        return pastDayAtteMarkingApp;
    }

    public void setPastDayAtteMarkingApp(Boolean pastDayAtteMarkingApp) {
        this.pastDayAtteMarkingApp = pastDayAtteMarkingApp;
    }

    public Integer getPastDayAtteMarkingDaysLimit() {
        return pastDayAtteMarkingDaysLimit;
    }

    public void setPastDayAtteMarkingDaysLimit(Integer pastDayAtteMarkingDaysLimit) {
        this.pastDayAtteMarkingDaysLimit = pastDayAtteMarkingDaysLimit;
    }

    public Boolean getAllowHalfDayAtte() {
        return allowHalfDayAtte;
    }

    public void setAllowHalfDayAtte(Boolean allowHalfDayAtte) {
        this.allowHalfDayAtte = allowHalfDayAtte;
    }

    public Boolean getIsLateComingPolicy() {
        return isLateComingPolicy;
    }

    public void setIsLateComingPolicy(Boolean isLateComingPolicy) {
        this.isLateComingPolicy = isLateComingPolicy;
    }

    public Integer getLateMaxAllowed() {
        return lateMaxAllowed;
    }

    public void setLateMaxAllowed(Integer lateMaxAllowed) {
        this.lateMaxAllowed = lateMaxAllowed;
    }

    public Integer getLateNoOfOccurrences() {
        return lateNoOfOccurrences;
    }

    public void setLateNoOfOccurrences(Integer lateNoOfOccurrences) {
        this.lateNoOfOccurrences = lateNoOfOccurrences;
    }

    public Integer getLateOccurrencesPeriod() {
        return lateOccurrencesPeriod;
    }

    public void setLateOccurrencesPeriod(Integer lateOccurrencesPeriod) {
        this.lateOccurrencesPeriod = lateOccurrencesPeriod;
    }

    public Integer getLatePeriodStartFrom() {
        return latePeriodStartFrom;
    }

    public void setLatePeriodStartFrom(Integer latePeriodStartFrom) {
        this.latePeriodStartFrom = latePeriodStartFrom;
    }

    public String getLateActionTaken() {
        return lateActionTaken;
    }

    public void setLateActionTaken(String lateActionTaken) {
        this.lateActionTaken = lateActionTaken;
    }

    public Boolean getIsLateComingTolPolicy() {
        return isLateComingTolPolicy;
    }

    public void setIsLateComingTolPolicy(Boolean isLateComingTolPolicy) {
        this.isLateComingTolPolicy = isLateComingTolPolicy;
    }

    public Integer getLateTolLimit() {
        return lateTolLimit;
    }

    public void setLateTolLimit(Integer lateTolLimit) {
        this.lateTolLimit = lateTolLimit;
    }

    public String getLateTolActionTaken() {
        return lateTolActionTaken;
    }

    public void setLateTolActionTaken(String lateTolActionTaken) {
        this.lateTolActionTaken = lateTolActionTaken;
    }

    public Boolean getIsEarlyLeavePolicy() {
        return isEarlyLeavePolicy;
    }

    public void setIsEarlyLeavePolicy(Boolean isEarlyLeavePolicy) {
        this.isEarlyLeavePolicy = isEarlyLeavePolicy;
    }

    public Integer getEarlyMaxAllowed() {
        return earlyMaxAllowed;
    }

    public void setEarlyMaxAllowed(Integer earlyMaxAllowed) {
        this.earlyMaxAllowed = earlyMaxAllowed;
    }

    public Integer getEarlyNoOfOccurrences() {
        return earlyNoOfOccurrences;
    }

    public void setEarlyNoOfOccurrences(Integer earlyNoOfOccurrences) {
        this.earlyNoOfOccurrences = earlyNoOfOccurrences;
    }

    public Integer getEarlyOccurrencePeriod() {
        return earlyOccurrencePeriod;
    }

    public void setEarlyOccurrencePeriod(Integer earlyOccurrencePeriod) {
        this.earlyOccurrencePeriod = earlyOccurrencePeriod;
    }

    public Integer getEarlyPeriodStartFrom() {
        return earlyPeriodStartFrom;
    }

    public void setEarlyPeriodStartFrom(Integer earlyPeriodStartFrom) {
        this.earlyPeriodStartFrom = earlyPeriodStartFrom;
    }

    public String getEarlyActionTaken() {
        return earlyActionTaken;
    }

    public void setEarlyActionTaken(String earlyActionTaken) {
        this.earlyActionTaken = earlyActionTaken;
    }

    public Boolean getIsEarlyTolPolicy() {
        return isEarlyTolPolicy;
    }

    public void setIsEarlyTolPolicy(Boolean isEarlyTolPolicy) {
        this.isEarlyTolPolicy = isEarlyTolPolicy;
    }

    public Integer getEarlyTolLimit() {
        return earlyTolLimit;
    }

    public void setEarlyTolLimit(Integer earlyTolLimit) {
        this.earlyTolLimit = earlyTolLimit;
    }

    public String getEarlyTolActionTaken() {
        return earlyTolActionTaken;
    }

    public void setEarlyTolActionTaken(String earlyTolActionTaken) {
        this.earlyTolActionTaken = earlyTolActionTaken;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getOverTimeCalculation() {
        return overTimeCalculation;
    }

    public void setOverTimeCalculation(String overTimeCalculation) {
        this.overTimeCalculation = overTimeCalculation;
    }

    public Boolean getIsLeaveCancleAllowed() {
        return isLeaveCancleAllowed;
    }

    public void setIsLeaveCancleAllowed(Boolean isLeaveCancleAllowed) {
        this.isLeaveCancleAllowed = isLeaveCancleAllowed;
    }

    public Integer getBackDateLimitLeaveCancel() {
        return backDateLimitLeaveCancel;
    }

    public void setBackDateLimitLeaveCancel(Integer backDateLimitLeaveCancel) {
        this.backDateLimitLeaveCancel = backDateLimitLeaveCancel;
    }

    public String getDefaultAttStatusLeaveCancel() {
        return defaultAttStatusLeaveCancel;
    }

    public void setDefaultAttStatusLeaveCancel(String defaultAttStatusLeaveCancel) {
        this.defaultAttStatusLeaveCancel = defaultAttStatusLeaveCancel;
    }

    /**
     * Named without the prefix its field carries. A caller searching for getIsReqPicDayStart, by
     * analogy with getIsLateComingPolicy, will not find it.
     */
    public Boolean getReqPicDayStart() {
        return isReqPicDayStart;
    }

    public void setReqPicDayStart(Boolean reqPicDayStart) {
        isReqPicDayStart = reqPicDayStart;
    }

    public Boolean getReqPicDayEnd() {
        return isReqPicDayEnd;
    }

    public void setReqPicDayEnd(Boolean reqPicDayEnd) {
        isReqPicDayEnd = reqPicDayEnd;
    }

    public Boolean getAllowSkipImgDayStart() {
        return isAllowSkipImgDayStart;
    }

    public void setAllowSkipImgDayStart(Boolean allowSkipImgDayStart) {
        isAllowSkipImgDayStart = allowSkipImgDayStart;
    }

    /**
     * Like every Boolean getter here, this returns null when the key was absent, so unboxing it
     * directly can throw.
     */
    public Boolean getAllowSkipImgDayEnd() {
        return isAllowSkipImgDayEnd;
    }

    public void setAllowSkipImgDayEnd(Boolean allowSkipImgDayEnd) {
        isAllowSkipImgDayEnd = allowSkipImgDayEnd;
    }
}
