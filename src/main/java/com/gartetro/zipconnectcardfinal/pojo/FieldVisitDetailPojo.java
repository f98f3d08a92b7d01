/*
 * Wraps a server response whose "LstAll" array holds field visit detail rows, plus a response
 * code, message and message type, all filled by Gson from JSON.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldVisitDetailPojo {
    /**
     * The field name follows the row type, not the key; Gson matches on "LstAll". The accessors
     * pass the same list reference in and out, and the list is null when the key is absent.
     */
    @SerializedName("LstAll")
    @Expose
    private List<DtFieldVisitDetail> dtFieldVisitDetail = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtFieldVisitDetail> getFieldVisitDetail() {
        return dtFieldVisitDetail;
    }

    public void setFieldVisitDetail(List<DtFieldVisitDetail> dtFieldVisitDetail) {
        this.dtFieldVisitDetail = dtFieldVisitDetail;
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
