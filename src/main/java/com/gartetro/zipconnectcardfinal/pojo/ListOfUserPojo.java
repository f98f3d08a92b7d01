/*
 * Holds a deserialized user list response: each element of "dtData" becomes a DtDataUser, and the
 * three status strings sit beside it.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOfUserPojo {
    /**
     * Null when the key is absent, so callers check for null before reading the users.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataUser> dtData = null;
    /**
     * The status fields are plain strings and nothing here interprets ResponseCode. Any success or
     * failure check is done by whoever reads this object.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataUser> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataUser> dtData) {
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
