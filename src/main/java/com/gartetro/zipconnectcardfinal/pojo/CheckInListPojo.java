/*
 * Maps a JSON reply into a list of DtCheckInData records, two untyped payloads and three status
 * strings. Gson fills fields by their annotated keys, and the accessors only pass values through.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInListPojo {

    /**
     * The shape follows the JSON: an object arrives as a Map and an array as a List. Casting
     * without an instanceof check can throw ClassCastException when the server's shape changes.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    /**
     * Null when the key is missing or the JSON value is null, empty when the array has no items.
     * Iterating without a null check can throw.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtCheckInData> dtData = null;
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
     * Returns the stored list itself, so edits made by a caller change this object's data.
     */
    public List<DtCheckInData> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtCheckInData> dtData) {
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
