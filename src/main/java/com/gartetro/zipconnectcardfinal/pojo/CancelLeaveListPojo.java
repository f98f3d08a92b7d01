/*
 * Maps a JSON reply into a list of DtCancelLeave records plus three status strings. Each accessor
 * only stores or returns its field.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelLeaveListPojo {

    /**
     * Null when the "dtData" key is missing, empty for an empty JSON array; callers must handle
     * both before iterating.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtCancelLeave> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtCancelLeave> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtCancelLeave> dtData) {
        this.dtData = dtData;
    }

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
