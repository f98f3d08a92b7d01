/*
 * Gson fills this check-in or delete response with DtSuccessData rows under dtData, plus a
 * response code and message. A missing dtData leaves the list null, so callers should check it
 * before reading results.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status response of check-in and delete calls: result rows under "dtData".
 */
public class CheckInPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtSuccessData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtSuccessData> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
