/*
 * Wraps a single count string from the server, read by Gson and offered through one getter; it is
 * Serializable, so it can go into an Intent or Bundle.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The number of requests waiting for the user's approval.
 */
public class PendingApprovalCount implements Serializable {
    @SerializedName("PendingApprovalCount")
    @Expose
    private String pendingApprovalCount;

    public String getPendingApprovalCount() {
        return pendingApprovalCount;
    }
}
