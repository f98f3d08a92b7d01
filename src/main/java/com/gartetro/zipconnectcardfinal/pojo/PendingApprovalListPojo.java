/*
 * Holds one decoded server reply for a pending-approval list: Gson fills the four fields from the
 * JSON keys named in @SerializedName, and callers read the status strings before using the list.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingApprovalListPojo
{

    /**
     * Stays null when the reply has no "LstAll" key, so check for null before iterating; the
     * getter hands back this same list object.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllPendingApproval> lstAll = null;
    /**
     * Status code is held as text, so callers compare it as a string.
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

    public List<LstAllPendingApproval> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllPendingApproval> lstAll) {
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
