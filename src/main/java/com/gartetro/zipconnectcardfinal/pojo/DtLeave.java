/*
 * A read-only Gson target for one row of the leave list: twelve String fields, each tied to its
 * JSON key by @SerializedName, with getters only. Counts and dates stay as text, and any key the
 * reply omits leaves its field null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leave request of the employee's leave list.
 */
public class DtLeave {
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
    @SerializedName("LeaveType")
    @Expose
    private String leaveType;
    /**
     * A fractional count arrives as text, e.g. 0.5 becomes "0.5". Sums need Double.parseDouble,
     * which fails on null or empty.
     */
    @SerializedName("LeaveDays")
    @Expose
    private String leaveDays;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * requestStatus and status come from different keys, RequestStatus and Status, and are stored
     * independently.
     */
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("Status")
    @Expose
    private String status;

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

    public String getLeaveType() {
        return leaveType;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getStatus() {
        return status;
    }
}
