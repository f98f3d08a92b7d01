/*
 * Decodes a comp-off credit reply: rows from "LstAll" go into mCompOffCreditDetails, read and
 * replaced through getCompOffCreditDetails and setCompOffCreditDetails, with the code, message and
 * message type kept as strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewCompOffCreditPojo {

    @SerializedName("LstAll")
    @Expose
    private List<CompOffCreditDetails> mCompOffCreditDetails = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<CompOffCreditDetails> getCompOffCreditDetails() {
        return mCompOffCreditDetails;
    }

    public void setCompOffCreditDetails(List<CompOffCreditDetails> compOffCreditDetails) {
        this.mCompOffCreditDetails = compOffCreditDetails;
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
