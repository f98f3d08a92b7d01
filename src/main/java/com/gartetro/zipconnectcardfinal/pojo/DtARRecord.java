/*
 * Holds a settings record that Gson maps from JSON, made of String identifiers and audit fields,
 * Boolean flags and Double day limits. Every accessor just stores or returns its field. Nothing
 * enforces a relation between a flag and its limit, such as FutureDayApplicable and
 * FutureDayLimitInDays. Implementing Serializable lets instances pass through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtARRecord implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    /**
     * Boxed Boolean rather than boolean, so a key missing from the JSON leaves null, and an
     * if-test on the getter then throws NullPointerException on unboxing; Boolean.TRUE.equals(...)
     * treats null as false instead.
     */
    @SerializedName("AttendanceRegularizationApplicable")
    @Expose
    private Boolean attendanceRegularizationApplicable;
    /**
     * Held as Double, so a JSON value of 7 arrives as 7.0; turning it into a whole day count needs
     * intValue() or rounding, and null must be checked first.
     */
    @SerializedName("PastDayLimitInDays")
    @Expose
    private Double pastDayLimitInDays;
    @SerializedName("FutureDayApplicable")
    @Expose
    private Boolean futureDayApplicable;
    @SerializedName("FutureDayLimitInDays")
    @Expose
    private Double futureDayLimitInDays;
    @SerializedName("PastDayAtteMarkingApp")
    @Expose
    private Boolean pastDayAtteMarkingApp;
    /**
     * The key is spelled "FututeDayAtteMarkingApp" and must match the JSON character for
     * character, or the field stays null.
     */
    @SerializedName("FututeDayAtteMarkingApp")
    @Expose
    private Boolean fututeDayAtteMarkingApp;
    @SerializedName("AllowOnWeekOffs")
    @Expose
    private Boolean allowOnWeekOffs;
    @SerializedName("AllowOnHolidays")
    @Expose
    private Boolean allowOnHolidays;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    /**
     * Dates are kept as the raw JSON strings and are never parsed here, so any comparison or date
     * arithmetic must parse them in the caller using the server's format.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UpdatedBy")
    @Expose
    private String updatedBy;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;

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

    public Boolean getAttendanceRegularizationApplicable() {
        return attendanceRegularizationApplicable;
    }

    public void setAttendanceRegularizationApplicable(Boolean attendanceRegularizationApplicable) {
        this.attendanceRegularizationApplicable = attendanceRegularizationApplicable;
    }

    public Double getPastDayLimitInDays() {
        return pastDayLimitInDays;
    }

    public void setPastDayLimitInDays(Double pastDayLimitInDays) {
        this.pastDayLimitInDays = pastDayLimitInDays;
    }

    public Boolean getFutureDayApplicable() {
        return futureDayApplicable;
    }

    public void setFutureDayApplicable(Boolean futureDayApplicable) {
        this.futureDayApplicable = futureDayApplicable;
    }

    public Double getFutureDayLimitInDays() {
        return futureDayLimitInDays;
    }

    public void setFutureDayLimitInDays(Double futureDayLimitInDays) {
        this.futureDayLimitInDays = futureDayLimitInDays;
    }

    public Boolean getPastDayAtteMarkingApp() {
        return pastDayAtteMarkingApp;
    }

    public void setPastDayAtteMarkingApp(Boolean pastDayAtteMarkingApp) {
        this.pastDayAtteMarkingApp = pastDayAtteMarkingApp;
    }

    public Boolean getFututeDayAtteMarkingApp() {
        return fututeDayAtteMarkingApp;
    }

    public void setFututeDayAtteMarkingApp(Boolean fututeDayAtteMarkingApp) {
        this.fututeDayAtteMarkingApp = fututeDayAtteMarkingApp;
    }

    public Boolean getAllowOnWeekOffs() {
        return allowOnWeekOffs;
    }

    public void setAllowOnWeekOffs(Boolean allowOnWeekOffs) {
        this.allowOnWeekOffs = allowOnWeekOffs;
    }

    public Boolean getAllowOnHolidays() {
        return allowOnHolidays;
    }

    public void setAllowOnHolidays(Boolean allowOnHolidays) {
        this.allowOnHolidays = allowOnHolidays;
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

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
