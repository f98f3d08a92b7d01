/*
 * Holds one attendance regularization request as Gson parses it. It carries the employee's
 * identity, the from and to dates, the total days, remarks and approval status, plus two nested
 * lists. Each ARDetail in the first list is one date of the request, and each ApprovalDetail in
 * the second is one approval step. Both lists stay null when the JSON omits them, so callers must
 * check before iterating.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An attendance regularization request with its dates and approval chain.
 */
public class Attendance {

    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * TotalDays comes from the server as a string and is never computed here from FromDate and
     * ToDate, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("TotalDays")
    @Expose
    private String totalDays;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * This status sits at request level, apart from the per-step Status values inside each
     * ApprovalDetail.
     */
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    @SerializedName("AttendanceRegularizationDetail")
    @Expose
    private List<ARDetail> attendanceRegularizationDetail = null;
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    public String getEmpId() {
        return empId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public List<ARDetail> getAttendanceRegularizationDetail() {
        return attendanceRegularizationDetail;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

}
