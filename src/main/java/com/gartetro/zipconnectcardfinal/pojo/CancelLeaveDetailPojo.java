/*
 * Maps one JSON reply into a list of LstCancelLeaveDetail records plus three status strings.
 * Accessors only read and write fields, with no checks or defaults.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelLeaveDetailPojo {
    /**
     * The JSON key "LstAll" shares no wording with the field or its accessors, so searching the
     * JSON for "CancelLeaveDetails" will not find this data. The list is null when the key is
     * absent.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstCancelLeaveDetail> lstCancelLeaveDetails = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public List<LstCancelLeaveDetail> getCancelLeaveDetails() {
        return lstCancelLeaveDetails;
    }

    public void setCancelLeaveDetails(List<LstCancelLeaveDetail> lstCancelLeaveDetails) {
        this.lstCancelLeaveDetails = lstCancelLeaveDetails;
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
