/*
 * Holds one indent's text, request status and required-on date as strings filled by Gson. Nothing
 * is parsed here, so the required-on value keeps whatever format it was sent in.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One indent of the HR Connect dashboard.
 */
public class MyIndent {
    @SerializedName("Indents")
    @Expose
    private String indents;
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("RequiredOn")
    @Expose
    private String requiredOn;

    public String getIndents() {
        return indents;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getRequiredOn() {
        return requiredOn;
    }
}
