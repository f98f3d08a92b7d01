/*
 * Holds the status reply shared by approve, reject, send back and save calls as DtDataAllStatus
 * rows, plus a response code and message. An absent dtData key leaves the list null rather than
 * empty, so callers must check it first.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common status response (approve, reject, send back, save calls): result rows under "dtData".
 */
public class AllStatusPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtDataAllStatus> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataAllStatus> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
