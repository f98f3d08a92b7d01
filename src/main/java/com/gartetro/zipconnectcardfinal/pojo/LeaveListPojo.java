/*
 * Wraps a list response whose "dtData" array Gson deserializes into DtLeave entries, together with
 * the three response status strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveListPojo {

    /**
     * Left null when the key is missing from the JSON, so callers should null-check before
     * iterating.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtLeave> dtData = null;

    public List<DtLeave> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtLeave> dtData) {
        this.dtData = dtData;
    }

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResponseMsgType() {
        return responseMsgType;
    }

    public void setResponseMsgType(String responseMsgType) {
        this.responseMsgType = responseMsgType;
    }

}
