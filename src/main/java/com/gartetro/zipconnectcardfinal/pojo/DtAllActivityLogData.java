/*
 * Represents one row of a day-by-day attendance log as Gson maps it from JSON: identifiers, the
 * date and weekday name, start and end times, hour totals and two status strings. All fields are
 * Strings, so the class does no time or hour arithmetic. The accessors only store and return
 * values, and Serializable lets rows travel through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtAllActivityLogData implements Serializable {
    /**
     * The JSON key "ID" maps to the field iD, which is reached through getID and setID; the
     * distinct key "EmpID" fills empID, and neither is derived from the other.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("EmpID")
    @Expose
    private String empID;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("Attendance_Date")
    @Expose
    private String attendanceDate;
    @SerializedName("ToDayName")
    @Expose
    private String toDayName;
    @SerializedName("Employee Name")
    @Expose
    private String employeeName;
    @SerializedName("DayStartTime")
    @Expose
    private String dayStartTime;
    @SerializedName("DayEndTime")
    @Expose
    private String dayEndTime;
    /**
     * TotalHour, TotalWorkingHour and TotalBreakHour arrive as text in whatever format the server
     * sends. This class never checks that working plus break equals the total, so any such sum
     * must parse the strings first.
     */
    @SerializedName("TotalHour")
    @Expose
    private String totalHour;
    @SerializedName("TotalWorkingHour")
    @Expose
    private String totalWorkingHour;
    @SerializedName("TotalBreakHour")
    @Expose
    private String totalBreakHour;
    @SerializedName("Att_Status")
    @Expose
    private String attStatus;
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getToDayName() {
        return toDayName;
    }

    public void setToDayName(String toDayName) {
        this.toDayName = toDayName;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(String totalHour) {
        this.totalHour = totalHour;
    }

    public String getTotalWorkingHour() {
        return totalWorkingHour;
    }

    public void setTotalWorkingHour(String totalWorkingHour) {
        this.totalWorkingHour = totalWorkingHour;
    }

    public String getTotalBreakHour() {
        return totalBreakHour;
    }

    public void setTotalBreakHour(String totalBreakHour) {
        this.totalBreakHour = totalBreakHour;
    }

    public String getAttStatus() {
        return attStatus;
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
