/*
 * Holds a qualification list reply: Gson reads "LstAll" into a list of qualification rows and the
 * three status keys into strings; nothing here checks the values, so callers decide from the
 * status fields whether the list is usable.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QualificationPojo
{

    /**
     * Null when the key is missing or JSON null; the setter replaces the reference rather than
     * merging rows.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllQualification> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstAllQualification> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllQualification> lstAll) {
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
