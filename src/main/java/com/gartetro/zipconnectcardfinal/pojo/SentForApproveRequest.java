/*
 * Holds one request as the server lists it: ids, requester, tenant, API key, request and document
 * type, leave and date fields, status codes, field visit and salary status, and the leave-cancel
 * flag. All of these are strings from Gson and read-only through getters. It also carries a
 * selection flag that only the client sets; this flag is the one value other code writes.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One request waiting for the user's approval, with its selection state.
 */
public class SentForApproveRequest {
    /**
     * Ids and codes are strings and are never parsed here, so compare them with equals, not ==.
     */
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
    @SerializedName("APIKey")
    @Expose
    private String aPIKey;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("RequestType")
    @Expose
    private String requestType;
    @SerializedName("DocTypeCode")
    @Expose
    private String docTypeCode;
    @SerializedName("LeaveType")
    @Expose
    private String leaveType;
    /**
     * FromDate, ToDate and StrDateTime keep the text form they were sent in; this class enforces
     * no format.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * StatusCode and ApprovalStatus are separate keys, and nothing here keeps them consistent with
     * each other.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    @SerializedName("StrDateTime")
    @Expose
    private String strDateTime;
    @SerializedName("FieldVisitType")
    @Expose
    private String fieldVisitType;
    @SerializedName("SalaryStatus")
    @Expose
    private String salaryStatus;
    /**
     * Although its name reads like a flag, this is a String: its getter returns the raw text, so a
     * caller must compare that text rather than test it as a boolean.
     */
    @SerializedName("IsLeaveCancelAllowed")
    @Expose
    private String isLeaveCancelAllowed;
    /**
     * Selection state kept on the client; not part of the JSON.
     */
    private boolean selected;

    /**
     * Every getter returns its field as it is, so any of them may be null when the key was missing
     * from the reply.
     */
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

    public String getAPIKey() {
        return aPIKey;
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

    public String getStatusCode() {
        return statusCode;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public String getFieldVisitType() {
        return fieldVisitType;
    }

    public String getSalaryStatus() {
        return salaryStatus;
    }

    public String isLeaveCancelAllowed() {
        return isLeaveCancelAllowed;
    }

    /**
     * Defaults to false on every new instance, including ones Gson builds, since no JSON key maps
     * to it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
