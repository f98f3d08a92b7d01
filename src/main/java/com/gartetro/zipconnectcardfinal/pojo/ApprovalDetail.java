/*
 * Holds one stage of a request's approval chain as Gson reads it: who acted, at which stage, with
 * what status, when, and with which remarks. It implements Serializable, so it can pass through
 * Java serialization, and that works because every field is a String.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of a request's approval chain.
 */
public class ApprovalDetail implements Serializable {

    @SerializedName("ApprovalUserName")
    @Expose
    private String approvalUserName;
    @SerializedName("Stage")
    @Expose
    private String stage;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The date and time arrive together as one string; nothing here parses or formats them, and
     * the field is null when the key is absent.
     */
    @SerializedName("ApprovalDateTime")
    @Expose
    private String approvalDateTime;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getApprovalUserName() {
        return approvalUserName;
    }

    public String getStage() {
        return stage;
    }

    public String getStatus() {
        return status;
    }

    public String getApprovalDateTime() {
        return approvalDateTime;
    }

    public String getRemarks() {
        return remarks;
    }

}
