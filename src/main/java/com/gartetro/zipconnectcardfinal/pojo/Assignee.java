/*
 * Pairs a user id with an employee name, both parsed by Gson and read-only through getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user a task is assigned to.
 */
public class Assignee {

    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * Binding needs the JSON key exactly as spelled here; renaming only the Java field is
     * harmless.
     */
    @SerializedName("EmplpoyeeName")
    @Expose
    private String emplpoyeeName;

    public String getUserId() {
        return userId;
    }

    public String getEmplpoyeeName() {
        return emplpoyeeName;
    }

}
