/*
 * Gson fills this daily activity list response with DtAllActivityLogData rows under dtData, plus a
 * response code and message. An absent dtData key leaves the list null rather than empty, so
 * callers must check before iterating.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetDailyActivityList: daily activity log rows under "dtData".
 */
public class AllActivityListPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtAllActivityLogData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtAllActivityLogData> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
