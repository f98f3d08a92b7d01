/*
 * Holds a claim request list reply with its status strings, and implements Serializable so the
 * whole reply, list included, can go through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ViewClaimRequestPojo implements Serializable {

    /**
     * Serializing this object writes each list element too; any element type that is not
     * Serializable makes writing fail with NotSerializableException. Null when the key is absent.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstClaimRequestAll> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstClaimRequestAll> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstClaimRequestAll> lstAll) {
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
