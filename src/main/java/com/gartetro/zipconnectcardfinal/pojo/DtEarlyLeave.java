/*
 * A read-only Gson target: each field is filled from the JSON key in its @SerializedName and has
 * only a getter, so instances come from parsing, not from code. Every value, dates and times
 * included, stays a String, and a key missing from the reply leaves its field null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One early leave request of the employee's list.
 */
public class DtEarlyLeave {
    /**
     * The field name iD does not affect parsing; Gson reads the key ID because of the annotation.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("ReqDate")
    @Expose
    private String reqDate;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("LeaveTime")
    @Expose
    private String leaveTime;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public String getID() {
        return iD;
    }

    public String getEmpId() {
        return empId;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getReason() {
        return reason;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
