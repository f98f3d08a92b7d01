/*
 * Carries one leave day as two strings, LeaveDate and LeaveApply, which Gson reads from or writes
 * to those exact JSON keys; no date parsing happens here.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveRequestDetail {
    @SerializedName("LeaveDate")
    @Expose
    private String leaveDate;
    @SerializedName("LeaveApply")
    @Expose
    private String leaveApply;

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getLeaveApply() {
        return leaveApply;
    }

    public void setLeaveApply(String leaveApply) {
        this.leaveApply = leaveApply;
    }

}
