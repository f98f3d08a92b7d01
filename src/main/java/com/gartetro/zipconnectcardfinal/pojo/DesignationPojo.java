/*
 * Wraps a response envelope that Gson fills from JSON: a list under "LstAll" plus three String
 * response fields, all exposed through plain getters and setters with no checks.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationPojo {
    @SerializedName("LstAll")
    @Expose
    private List<DesignationListAll> lstAll = null;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DesignationListAll> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<DesignationListAll> lstAll) {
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
