/*
 * Decodes a profile reply into a list of profile rows plus the server's status strings, and
 * implements Serializable so an instance can go through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfilePojo implements Serializable {

    /**
     * Java serialization of this object also writes this list and each element, so every element
     * type must be Serializable or writing fails with NotSerializableException.
     */
    @SerializedName("LstAll")
    @Expose
    private List<DtDataProfile> lstAll = null;
    /**
     * The three status strings below are read as text, the same way as in the other list reply
     * classes.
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

    public List<DtDataProfile> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<DtDataProfile> lstAll) {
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
