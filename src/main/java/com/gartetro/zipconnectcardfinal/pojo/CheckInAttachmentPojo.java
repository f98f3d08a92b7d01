/*
 * Maps a JSON reply into a list of DtAttachmentData records, two untyped payloads and three status
 * strings, using the annotated keys. Accessors only store and return fields. Missing keys leave
 * their fields null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInAttachmentPojo {

    /**
     * Declared as Object, so Gson builds a Map, List, Double, String, Boolean or null to match the
     * JSON token. A consumer must check the runtime type before casting.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    /**
     * Null when "dtData" is absent, empty for an empty array. The getter hands back this same
     * list, so callers share its contents.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtAttachmentData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtAttachmentData> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtAttachmentData> dtData) {
        this.dtData = dtData;
    }

    public Object getDtRecords() {
        return dtRecords;
    }

    public void setDtRecords(Object dtRecords) {
        this.dtRecords = dtRecords;
    }

    public Object getDtStoreData() {
        return dtStoreData;
    }

    public void setDtStoreData(Object dtStoreData) {
        this.dtStoreData = dtStoreData;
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
