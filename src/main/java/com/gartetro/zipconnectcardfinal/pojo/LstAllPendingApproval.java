/*
 * Pairs two Gson-bound lists, one per JSON key, with plain accessors. Unlike its sibling models it
 * does not implement Serializable, so it cannot be written with Java serialization or nested
 * inside a serialized object.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LstAllPendingApproval {

    /**
     * Stays null unless the key is present or a setter assigns it.
     */
    @SerializedName("PendingApproval")
    @Expose
    private List<PendingApproval> pendingApproval = null;
    @SerializedName("SentForApproveRequest")
    @Expose
    private List<SentForApproveRequest> sentForApproveRequest = null;

    public List<PendingApproval> getPendingApproval() {
        return pendingApproval;
    }

    public void setPendingApproval(List<PendingApproval> pendingApproval) {
        this.pendingApproval = pendingApproval;
    }

    public List<SentForApproveRequest> getSentForApproveRequest() {
        return sentForApproveRequest;
    }

    public void setSentForApproveRequest(List<SentForApproveRequest> sentForApproveRequest) {
        this.sentForApproveRequest = sentForApproveRequest;
    }

}
