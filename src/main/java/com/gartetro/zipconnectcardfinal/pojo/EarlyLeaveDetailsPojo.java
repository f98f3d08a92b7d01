/*
 * Wraps a server response that carries a list of early-leave detail rows under the "LstAll" key,
 * together with a response code, message and message type, all filled by Gson from JSON.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarlyLeaveDetailsPojo {

    /**
     * The field name differs from the key "LstAll", and the accessors drop the m prefix. Gson
     * matches on the annotation, so renaming the field keeps parsing intact but changing the key
     * string does not. The list stays null when the key is missing.
     */
    @SerializedName("LstAll")
    @Expose
    private List<DtEarlyLeaveDetails> mEarlyLeaveDetails = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtEarlyLeaveDetails> getEarlyLeaveDetails() {
        return mEarlyLeaveDetails;
    }

    public void setEarlyLeaveDetails(List<DtEarlyLeaveDetails> mEarlyLeaveDetails) {
        this.mEarlyLeaveDetails = mEarlyLeaveDetails;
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
