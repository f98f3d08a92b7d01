/*
 * A read-only Gson target that combines scalar Strings with two nested lists, ApprovalDetail and
 * LeaveRequestDetail. Each list is parsed element by element into its own type.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one leave request, with its approval chain and leave days.
 */
public class LstAllLeavePendingApprovalAndRequestDetail {
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * leaveType and leaveTypeId come from separate keys, and nothing here ties the name to the id.
     */
    @SerializedName("LeaveType")
    @Expose
    private String leaveType;
    @SerializedName("LeaveTypeId")
    @Expose
    private String leaveTypeId;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Both lists start null and stay null when their key is missing, while an empty JSON array
     * gives an empty list instead.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;
    @SerializedName("LeaveRequestDetail")
    @Expose
    private List<LeaveRequestDetail> leaveRequestDetail = null;

    public String getReason() {
        return reason;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getLeaveTypeId() {
        return leaveTypeId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<LeaveRequestDetail> getLeaveRequestDetail() {
        return leaveRequestDetail;
    }
}
