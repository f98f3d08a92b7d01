/*
 * Wraps the dashboard attention response: the LstAll array becomes a list of
 * ZipDashBoradAttentionData objects alongside the usual code, message and message type strings.
 * Being Serializable, it carries the nested data objects along when written.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZipDashBoradAttentionPojo implements Serializable {

    /**
     * The JSON key LstAll is bound to a field named mDashBoradAttentionData whose accessors drop
     * the m prefix; renaming the field keeps parsing intact as long as the annotation stays.
     */
    @SerializedName("LstAll")
    @Expose
    private List<ZipDashBoradAttentionData> mDashBoradAttentionData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<ZipDashBoradAttentionData> getDashBoradAttentionData() {
        return mDashBoradAttentionData;
    }

    public void setDashBoradAttentionData(List<ZipDashBoradAttentionData> mDashBoradAttentionData) {
        this.mDashBoradAttentionData = mDashBoradAttentionData;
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
