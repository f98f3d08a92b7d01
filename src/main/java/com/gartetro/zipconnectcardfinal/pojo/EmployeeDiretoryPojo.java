/*
 * Wraps a server response carrying employee directory rows under "dtData", plus a response code,
 * message and message type, read from JSON by Gson.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeDiretoryPojo {

    /**
     * Unlike several sibling wrappers, the accessors here keep the dtData name. The getter returns
     * the stored list itself, which is null rather than empty when the JSON lacks the key or sends
     * null.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataEmployeeDirectory> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataEmployeeDirectory> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataEmployeeDirectory> dtData) {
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
