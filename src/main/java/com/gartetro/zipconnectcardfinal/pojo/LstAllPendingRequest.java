/*
 * A read-only Gson target for one row of a mixed request list: fourteen Strings with getters only.
 * Fields that apply to one kind of request, such as leaveType or fieldVisitType, stay null on rows
 * whose reply omits those keys, so display code must tolerate nulls row by row.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One request of the pending request list.
 */
public class LstAllPendingRequest {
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
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("RequestType")
    @Expose
    private String requestType;
    /**
     * requestType and docTypeCode are read from separate keys and stored independently, and
     * nothing here maps one to the other.
     */
    @SerializedName("DocTypeCode")
    @Expose
    private String docTypeCode;
    @SerializedName("LeaveType")
    @Expose
    private String leaveType;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Gson matches keys exactly, so this field reads only STATUS in capitals, and a reply key
     * spelled Status would leave it null.
     */
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    /**
     * The date and time stay as one String, exactly as sent, so ordering rows by it compares
     * characters, not instants.
     */
    @SerializedName("StrDateTime")
    @Expose
    private String strDateTime;
    @SerializedName("FieldVisitType")
    @Expose
    private String fieldVisitType;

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

    public String getTenantId() {
        return tenantId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getDocTypeCode() {
        return docTypeCode;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public String getFieldVisitType() {
        return fieldVisitType;
    }
}
