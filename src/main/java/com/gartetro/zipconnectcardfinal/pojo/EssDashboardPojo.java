/*
 * Wraps a server response whose "LstAll" array holds dashboard entries, plus a response code,
 * message and message type, all filled by Gson from JSON.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EssDashboardPojo {
    /**
     * The field and accessors share the lstAll name with the JSON key. The list is null, not
     * empty, when the key is absent, and the getter returns that same list object rather than a
     * copy.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllEssData> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstAllEssData> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllEssData> lstAll) {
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
