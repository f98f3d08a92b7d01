/*
 * A read-only Gson target. inTime and outTime keep the reply's text, and each is null when its key
 * is absent, so code that shows them must handle a missing time.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The employee's in and out punch times for one date.
 */
public class InOutPunchTimeForDateData {
    @SerializedName("InTime")
    @Expose
    private String inTime;
    @SerializedName("OutTime")
    @Expose
    private String outTime;

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }
}
