/*
 * Holds one leave date and that date's status, both as strings parsed by Gson. Either field is
 * null when its key is missing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leave date of a leave cancellation request with its status.
 */
public class CancelLeaveRequestDetail {

    @SerializedName("LeaveDate")
    @Expose
    private String leaveDate;
    @SerializedName("LeaveStatus")
    @Expose
    private String leaveStatus;

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

}
