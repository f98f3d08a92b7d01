/*
 * Binds one regularization reason's Id and Reason text from JSON, with getters only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance regularization reason (id and text).
 */
public class DtDataRegularizationReasonList {
    /**
     * Id is text, so a selected reason is matched with equals rather than ==.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Reason")
    @Expose
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
