/*
 * A read-only Gson target for a cancellation detail reply. Twelve Strings describe the original
 * leave and its cancellation, and two lists are parsed from the ApprovalDetail and
 * LeaveCancellationRequestDetail arrays. Every value keeps the reply's text, and any absent key
 * leaves its field null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one leave cancellation request, with its approval chain and leave days.
 */
public class LstCancelLeaveDetail {
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("LeaveType")
    @Expose
    private String leaveType;
    /**
     * leaveReason and reason come from separate keys, LeaveReason and Reason, and are kept apart.
     */
    @SerializedName("LeaveReason")
    @Expose
    private String leaveReason;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Text even for numbers, e.g. 1.5 arrives as "1.5", so sums need a parse, which fails on null
     * or empty.
     */
    @SerializedName("LeaveDays")
    @Expose
    private String leaveDays;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("SalaryStatus")
    @Expose
    private String salaryStatus;
    @SerializedName("PeriodClosing")
    @Expose
    private String periodClosing;
    /**
     * Stored as the reply's String, and isLeaveCancelAllowed returns it unchanged. A check must
     * therefore compare text rather than test a boolean, and null means the key was absent.
     */
    @SerializedName("IsLeaveCancelAllowed")
    @Expose
    private String isLeaveCancelAllowed;
    /**
     * Both lists are null when their key is missing and empty for an empty array, so check for
     * null before iterating.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;
    @SerializedName("LeaveCancellationRequestDetail")
    @Expose
    private List<CancelLeaveRequestDetail> leaveCancellationRequestDetail = null;

    public String getEntryDate() {
        return entryDate;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getReason() {
        return reason;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getStatus() {
        return status;
    }

    public String getSalaryStatus() {
        return salaryStatus;
    }

    public String getPeriodClosing() {
        return periodClosing;
    }

    public String isLeaveCancelAllowed() {
        return isLeaveCancelAllowed;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

    public List<CancelLeaveRequestDetail> getLeaveCancellationRequestDetail() {
        return leaveCancellationRequestDetail;
    }
}
