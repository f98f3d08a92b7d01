/*
 * Holds one leave cancellation row. Gson fills the server fields, and the app changes only the
 * reason and the selected flag through their setters. Every boxed field is null when its key is
 * absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leave cancellation request row; selected and LeaveCancelReason are filled in the app.
 */
public class DtCancelLeave {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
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
     * LeaveDays is a Double, so a fractional value such as 0.5 parses. It is null when the key is
     * missing, and unboxing it to double without a check throws NullPointerException.
     */
    @SerializedName("LeaveDays")
    @Expose
    private Double leaveDays;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("SalaryStatus")
    @Expose
    private String salaryStatus;
    /**
     * This is the only server field with a setter, so the reason the user enters can be stored on
     * the row itself.
     */
    @SerializedName("LeaveCancelReason")
    @Expose
    private String leaveCancelReason;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getRequestId() {
        return requestId;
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

    public Double getLeaveDays() {
        return leaveDays;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSalaryStatus() {
        return salaryStatus;
    }

    public String getLeaveCancelReason() {
        return leaveCancelReason;
    }

    public void setLeaveCancelReason(String leaveCancelReason) {
        this.leaveCancelReason = leaveCancelReason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
