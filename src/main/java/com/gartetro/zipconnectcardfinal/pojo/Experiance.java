/*
 * A read-only, Serializable Gson target for one past job. Gson matches keys exactly, so changing a
 * @SerializedName string changes which key is read, while renaming a field does not.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One experience entry of the employee profile.
 */
public class Experiance implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("CompnayName")
    @Expose
    private String compnayName;
    @SerializedName("Designation")
    @Expose
    private String designation;
    /**
     * fromDate and toDate stay as reply text, so any duration must parse both, and a missing key
     * leaves its field null.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Read as text whether the reply sends a number or a string.
     */
    @SerializedName("AnnualCTConLeaving")
    @Expose
    private String annualCTConLeaving;

    public String getId() {
        return id;
    }

    public String getCompnayName() {
        return compnayName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getAnnualCTConLeaving() {
        return annualCTConLeaving;
    }
}
