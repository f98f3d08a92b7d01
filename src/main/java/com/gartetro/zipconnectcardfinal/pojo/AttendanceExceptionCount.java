/*
 * Wraps a single count as a String, which callers must parse to a number. It is null when the key
 * is absent, and Serializable lets it pass through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Count of attendance exceptions shown on the home dashboard.
 */
public class AttendanceExceptionCount implements Serializable {

    @SerializedName("ExceptionListCount")
    @Expose
    private String exceptionListCount;

    public String getExceptionListCount() {
        return exceptionListCount;
    }

}
