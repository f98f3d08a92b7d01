/*
 * Binds one indent request's Id, indent text, required date and status from JSON, with getters
 * only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An indent request of the user.
 */
public class DtDataIndent {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Indents")
    @Expose
    private String indents;
    /**
     * RequiredOn is a date kept as the server's text. No parsing or time zone handling happens
     * here.
     */
    @SerializedName("RequiredOn")
    @Expose
    private String requiredOn;
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;

    public String getId() {
        return id;
    }

    public String getIndents() {
        return indents;
    }

    public String getRequiredOn() {
        return requiredOn;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

}
