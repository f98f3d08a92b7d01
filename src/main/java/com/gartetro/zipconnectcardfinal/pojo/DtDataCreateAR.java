/*
 * Carries an attendance regularization entry as flat String fields that Gson maps to and from
 * JSON. The fields are tenant, employee and master identifiers, the target date in two forms,
 * current and next attendance as code-and-text pairs, and a reason as a code and text. Accessors
 * only store and return values, so keeping each pair consistent is up to the caller.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtDataCreateAR {
    /**
     * The blank line between the annotations and the field does not detach them, so both
     * annotations still apply to the field below.
     */
    @SerializedName("TenantId")
    @Expose

    private String tenantId;
    @SerializedName("EmpId")
    @Expose

    private String empId;
    @SerializedName("MastId")
    @Expose

    private String mastId;
    /**
     * AttendanceRegularizationDate and AttendanceRegularizationDateString are independent fields,
     * and setting one leaves the other unchanged, so a sender must fill both if the receiving side
     * reads both.
     */
    @SerializedName("AttendanceRegularizationDate")
    @Expose

    private String attendanceRegularizationDate;
    /**
     * Each code field stands beside a text field, as CurrentAttendanceCode does beside
     * CurrentAttendance. Nothing here checks that the two agree, so changing only one can send a
     * mismatched pair.
     */
    @SerializedName("CurrentAttendanceCode")
    @Expose

    private String currentAttendanceCode;
    @SerializedName("CurrentAttendance")
    @Expose

    private String currentAttendance;
    @SerializedName("NextAttendanceCode")
    @Expose

    private String nextAttendanceCode;
    @SerializedName("NextAttendance")
    @Expose

    private String nextAttendance;
    @SerializedName("AttendanceRegularizationDateString")
    @Expose

    private String attendanceRegularizationDateString;
    @SerializedName("ReasonCode")
    @Expose

    private String reasonCode;
    @SerializedName("Reason")
    @Expose

    private String reason;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getMastId() {
        return mastId;
    }

    public void setMastId(String mastId) {
        this.mastId = mastId;
    }

    public String getAttendanceRegularizationDate() {
        return attendanceRegularizationDate;
    }

    public void setAttendanceRegularizationDate(String attendanceRegularizationDate) {
        this.attendanceRegularizationDate = attendanceRegularizationDate;
    }

    public String getCurrentAttendanceCode() {
        return currentAttendanceCode;
    }

    public void setCurrentAttendanceCode(String currentAttendanceCode) {
        this.currentAttendanceCode = currentAttendanceCode;
    }

    public String getCurrentAttendance() {
        return currentAttendance;
    }

    public void setCurrentAttendance(String currentAttendance) {
        this.currentAttendance = currentAttendance;
    }

    public String getNextAttendanceCode() {
        return nextAttendanceCode;
    }

    public void setNextAttendanceCode(String nextAttendanceCode) {
        this.nextAttendanceCode = nextAttendanceCode;
    }

    public String getNextAttendance() {
        return nextAttendance;
    }

    public void setNextAttendance(String nextAttendance) {
        this.nextAttendance = nextAttendance;
    }

    public String getAttendanceRegularizationDateString() {
        return attendanceRegularizationDateString;
    }

    public void setAttendanceRegularizationDateString(String attendanceRegularizationDateString) {
        this.attendanceRegularizationDateString = attendanceRegularizationDateString;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
