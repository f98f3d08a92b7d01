/*
 * A read-only Gson target for a detail reply. The scalar fields hold the request as Strings, and
 * approvalDetail holds ApprovalDetail objects parsed one by one from the ApprovalDetail array.
 * Only getters exist, so values change only through parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one early leave request, with its approval chain.
 */
public class DtEarlyLeaveDetails {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EName")
    @Expose
    private String eName;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("ReqDate")
    @Expose
    private String reqDate;
    @SerializedName("LeaveTime")
    @Expose
    private String leaveTime;
    @SerializedName("InTimePunch")
    @Expose
    private String inTimePunch;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * This starts null and stays null when the reply has no ApprovalDetail key, while an empty
     * JSON array gives an empty list, so readers must check for null before iterating.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEName() {
        return eName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReason() {
        return reason;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getInTimePunch() {
        return inTimePunch;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made to it show through this object.
     */
    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }
}
