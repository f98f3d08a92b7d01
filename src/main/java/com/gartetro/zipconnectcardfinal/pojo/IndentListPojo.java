/*
 * Wraps an indent list response. Gson maps "dtData" to a list of DtDataIndent entries, and the
 * response code and messages to strings. Other top-level keys have no matching field and are
 * ignored during parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndentListPojo {

    /**
     * The list comes back null when "dtData" is missing or null. An empty array gives an empty
     * list, and callers should handle both.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataIndent> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataIndent> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataIndent> dtData) {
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
