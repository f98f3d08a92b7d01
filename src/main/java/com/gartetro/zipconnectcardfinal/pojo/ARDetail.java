/*
 * Holds one date of an attendance regularization request as Gson reads it from the server's JSON.
 * For that day it carries the current attendance code and status, the next code and status, and a
 * reason code with its text. There are only getters, so after parsing the object is read-only to
 * callers. Any key missing from the JSON leaves its field null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One date of an attendance regularization request (AttendanceRegularizationDetail row).
 */
public class ARDetail {

    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("MastId")
    @Expose
    private String mastId;
    @SerializedName("AttendanceRegularizationDate")
    @Expose
    private String attendanceRegularizationDate;
    /**
     * The raw date and its string form both come from the server; neither is derived from the
     * other here, so they are only as consistent as the response.
     */
    @SerializedName("AttendanceRegularizationDateString")
    @Expose
    private String attendanceRegularizationDateString;
    @SerializedName("CurrentAttendanceCode")
    @Expose
    private String currentAttendanceCode;
    /**
     * The serialized key must match the server's JSON key exactly as spelled here, or this field
     * stays null.
     */
    @SerializedName("CurrentAtttendanceStatus")
    @Expose
    private String currentAtttendanceStatus;
    /**
     * The next code and status pair up with the current pair above; nothing here checks that they
     * differ.
     */
    @SerializedName("NextAttendanceCode")
    @Expose
    private String nextAttendanceCode;
    @SerializedName("NextAtttendanceStatus")
    @Expose
    private String nextAtttendanceStatus;
    @SerializedName("ReasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("Reason")
    @Expose
    private String reason;

    public String getTenantId() {
        return tenantId;
    }

    public String getMastId() {
        return mastId;
    }

    public String getAttendanceRegularizationDate() {
        return attendanceRegularizationDate;
    }

    public String getAttendanceRegularizationDateString() {
        return attendanceRegularizationDateString;
    }

    public String getCurrentAttendanceCode() {
        return currentAttendanceCode;
    }

    public String getCurrentAtttendanceStatus() {
        return currentAtttendanceStatus;
    }

    public String getNextAttendanceCode() {
        return nextAttendanceCode;
    }

    public String getNextAtttendanceStatus() {
        return nextAtttendanceStatus;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReason() {
        return reason;
    }

}
