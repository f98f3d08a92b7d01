/*
 * A read-only Gson target pairing a Value key with a Name key. There are no setters, and both
 * fields stay null if the reply omits them.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One firm type (or get-ready-for-work) entry: value and name.
 */
public class DtFirmType {
    @SerializedName("Value")
    @Expose
    private String value;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
