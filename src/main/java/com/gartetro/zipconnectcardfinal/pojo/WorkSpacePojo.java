/*
 * Models a response whose dtData list holds DtDataWorkSpace records next to the shared code,
 * message and message type strings, with Gson writing each field by its SerializedName key.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkSpacePojo {

    /**
     * Stays null if the key is missing, rather than becoming an empty list.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataWorkSpace> dtData = null;
    /**
     * Kept as a String, so a numeric code in the JSON arrives as its text.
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

    public List<DtDataWorkSpace> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataWorkSpace> dtData) {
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
