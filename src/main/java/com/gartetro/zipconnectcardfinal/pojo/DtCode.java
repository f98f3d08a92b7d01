/*
 * Binds a document type's Code, Name and pending Counts from JSON, with getters only. Serializable
 * lets a row be passed whole.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document type with its pending count on the home dashboard.
 */
public class DtCode implements Serializable {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Counts is text, not a number, so parse it before comparing or adding. It is null when the
     * key is absent.
     */
    @SerializedName("Counts")
    @Expose
    private String counts;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCounts() {
        return counts;
    }

}
