/*
 * Holds only the employee name Gson reads for one entry; it is read-only and Serializable.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One employee shown on the home "Today's special" card.
 */
public class TodaysSpecial implements Serializable {
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;

    public String getEmployeeName() {
        return employeeName;
    }
}
