/*
 * Carries one attendance punch record that Gson maps onto String fields through @SerializedName.
 * Every field is plain text with direct getters and setters, so dates and times are neither parsed
 * nor checked here, and a missing key simply yields null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtDayActivityFromBarcode {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("ReporteeIds")
    @Expose
    private String reporteeIds;
    @SerializedName("ReporteeName")
    @Expose
    private String reporteeName;
    /**
     * The JSON key uses underscores and differs from the field name, so the annotation string, not
     * the Java name, must match the payload.
     */
    @SerializedName("Attendance_Date")
    @Expose
    private String attendanceDate;
    @SerializedName("TempIn_out_PunchTime")
    @Expose
    private String tempInOutPunchTime;
    /**
     * Held separately from the other punch-time field, exactly as received; nothing here keeps the
     * two consistent with each other.
     */
    @SerializedName("TempIn_out_PunchTimeStr")
    @Expose
    private String tempInOutPunchTimeStr;
    @SerializedName("Action")
    @Expose
    private String action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReporteeIds() {
        return reporteeIds;
    }

    public void setReporteeIds(String reporteeIds) {
        this.reporteeIds = reporteeIds;
    }

    public String getReporteeName() {
        return reporteeName;
    }

    public void setReporteeName(String reporteeName) {
        this.reporteeName = reporteeName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getTempInOutPunchTime() {
        return tempInOutPunchTime;
    }

    public void setTempInOutPunchTime(String tempInOutPunchTime) {
        this.tempInOutPunchTime = tempInOutPunchTime;
    }

    public String getTempInOutPunchTimeStr() {
        return tempInOutPunchTimeStr;
    }

    public void setTempInOutPunchTimeStr(String tempInOutPunchTimeStr) {
        this.tempInOutPunchTimeStr = tempInOutPunchTimeStr;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
