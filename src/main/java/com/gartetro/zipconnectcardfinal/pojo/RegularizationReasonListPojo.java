/*
 * Decodes a reply carrying regularization reasons; unlike the sibling replies its rows sit under
 * the JSON key "dtData", not "LstAll", so the getter and setter use that name.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegularizationReasonListPojo {

    /**
     * If the server sends the rows under "LstAll" instead, Gson ignores that key and this list
     * stays null.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataRegularizationReasonList> dtData = null;
    /**
     * Status code kept as text; a numeric reply value is read into this String by Gson.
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

    public List<DtDataRegularizationReasonList> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataRegularizationReasonList> dtData) {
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
