/*
 * Wraps one server reply listing pending requests; Gson maps the JSON keys "LstAll",
 * "ResponseCode", "ResponseMsg" and "ResponseMsgType" onto the fields, and the setters let code
 * build the same shape by hand.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingRequestListPojo
{

    /**
     * Null until a reply with "LstAll" is decoded; an empty JSON array gives an empty list
     * instead, so both cases need handling.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllPendingRequest> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstAllPendingRequest> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllPendingRequest> lstAll) {
        this.lstAll = lstAll;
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
