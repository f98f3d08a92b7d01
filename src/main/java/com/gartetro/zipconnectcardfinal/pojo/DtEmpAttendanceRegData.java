/*
 * A read-only Gson target for one row of a list reply. Every field, TotalDays included, is kept as
 * the String from the JSON, and fields whose keys are absent stay null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance regularization request of the employee's list.
 */
public class DtEmpAttendanceRegData {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Kept as text: a reply value such as 2 or 2.5 becomes the String "2" or "2.5", so arithmetic
     * needs an explicit parse, which fails on null or empty.
     */
    @SerializedName("TotalDays")
    @Expose
    private String totalDays;
    /**
     * approvalStatus and statusCode are read from separate keys and are not linked here, so
     * nothing keeps them consistent with each other.
     */
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getEntryDate() {
        return entryDate;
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

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
