/*
 * Holds the detail reply for leave pending approvals and requests; Gson maps "LstAll" to a typed
 * list of leave detail rows and the status keys to strings, with no validation in between.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewLeavePendingApprovalAndRequestDetailPojo
{

    /**
     * Null until a reply carrying "LstAll" is decoded; an empty JSON array yields an empty list,
     * so callers should handle both.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllLeavePendingApprovalAndRequestDetail> lstAll = null;
    /**
     * Kept as text even when the server sends a number, since Gson reads numbers into String
     * fields.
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

    public List<LstAllLeavePendingApprovalAndRequestDetail> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllLeavePendingApprovalAndRequestDetail> lstAll) {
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
