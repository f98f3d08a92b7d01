/*
 * Wraps an inbox response. Gson maps "dtData" to a list of DtDataInbox entries, and the response
 * code and messages to strings. Unlike most responses in this package, it declares no dtRecords,
 * dtStoreData or dtSettingsData fields, so Gson ignores those keys.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxPojo {

    /**
     * The getter returns null when "dtData" is missing, so callers must check for null before
     * using the list.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataInbox> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataInbox> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataInbox> dtData) {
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
