/*
 * Gson fills this alerts response with DtDataAlertsList rows under dtData, plus a response code
 * and message. If the JSON omits dtData the list stays null, so callers need a null check before
 * reading rows.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the alerts list: alert rows under "dtData".
 */
public class AlertsListPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtDataAlertsList> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataAlertsList> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
