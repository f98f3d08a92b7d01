/*
 * Binds an attendance type's Name and Code from JSON. Gson fills both fields, and getters alone
 * leave instances read-only after parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attendance type (name and code).
 */
public class DtDataAttendanceType {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Code")
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

}
