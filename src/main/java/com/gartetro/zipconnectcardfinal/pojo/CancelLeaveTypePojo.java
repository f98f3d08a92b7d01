/*
 * Maps a JSON reply carrying a typed list of CancelLeaveType records, three untyped payloads and
 * three status strings. Gson fills the fields by their annotated keys, and the accessors add no
 * logic. Only dtData has a concrete element type, so only it can be used without runtime type
 * checks.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelLeaveTypePojo {

    /**
     * The three Object fields take whatever shape the JSON holds: a Map for an object, a List for
     * an array, a Double for a number, a String for text, or null. Giving one a concrete type
     * would make Gson reject replies whose shape differs.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    @SerializedName("dtSettingsData")
    @Expose
    private Object dtSettingsData;
    /**
     * Null when the key is absent, empty for an empty array. Elements are built as CancelLeaveType
     * by Gson's reflection.
     */
    @SerializedName("dtData")
    @Expose
    private List<CancelLeaveType> dtData = null;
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
     * Returns the same list reference Gson stored, so callers share and can modify it.
     */
    public List<CancelLeaveType> getDtData() {
        return dtData;
    }

    public void setDtData(List<CancelLeaveType> dtData) {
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

    public Object getDtSettingsData() {
        return dtSettingsData;
    }

    public void setDtSettingsData(Object dtSettingsData) {
        this.dtSettingsData = dtSettingsData;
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
