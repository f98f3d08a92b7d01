/*
 * Wraps the My Work dashboard reply: a response code and message, and LstAll, a list of
 * LstAllMyWorkData that Gson leaves null when the key is missing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the My Work dashboard call.
 */
public class MyWorkDashBoardPojo {
    @SerializedName("LstAll")
    @Expose
    private List<LstAllMyWorkData> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<LstAllMyWorkData> getLstAll() {
        return lstAll;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
