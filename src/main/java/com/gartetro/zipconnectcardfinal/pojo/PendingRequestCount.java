/*
 * Carries one count from the "PendingRequestCount" JSON key and is Serializable.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingRequestCount implements Serializable {

    /**
     * Held as text, so arithmetic needs parsing first, which fails on null.
     */
    @SerializedName("PendingRequestCount")
    @Expose
    private String pendingRequestCount;

    public String getPendingRequestCount() {
        return pendingRequestCount;
    }

    public void setPendingRequestCount(String pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

}
