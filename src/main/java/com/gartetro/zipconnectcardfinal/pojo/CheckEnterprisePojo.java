/*
 * Maps a JSON reply that carries an "AppURL" string, an enterprise identifier and three status
 * strings. Each accessor only reads or writes its field, and none is validated, trimmed or
 * defaulted.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckEnterprisePojo {
    /**
     * Stored as plain text with no URL parsing, so a malformed or empty value passes through
     * unchanged to whatever code reads it.
     */
    @SerializedName("AppURL")
    @Expose
    private String appURL;

    @SerializedName("EnterpriseId")
    @Expose
    private String enterpriseId;

    /**
     * A String, not a number, so a comparison against an expected code must use equals, since ==
     * compares references and can fail for equal text.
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

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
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
