/*
 * Wraps a home dashboard response. Gson maps the "LstAll" array to a list of LstAllHomeData
 * entries, and the response code and messages to strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes the list and each LstAllHomeData element.
 * Every element class must therefore be Serializable, or writing fails with
 * NotSerializableException.
 */
public class HomeDashboardPojo implements Serializable {

    /**
     * The getter returns null when "LstAll" is absent, so callers must check it before indexing
     * into the list.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllHomeData> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstAllHomeData> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllHomeData> lstAll) {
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
