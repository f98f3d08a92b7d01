/*
 * Wraps a server response whose "dtData" array holds early-leave rows, alongside three blocks
 * typed only as Object and the usual response code, message and message type. Gson fills every
 * field from the annotated JSON keys, and the accessors pass the stored values straight through.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarlyLeaveListPojo {

    /**
     * The accessors are named getEarlyLeave and setEarlyLeave, not after the field or key. The
     * list is left null when "dtData" is absent, so check for null before iterating.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtEarlyLeave> dtEarlyLeave = null;
    /**
     * Because these are typed as Object, Gson builds whatever shape the JSON has, such as a map
     * for an object, a list for an array or a Double for a number. Callers have to inspect and
     * cast the value themselves.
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
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtEarlyLeave> getEarlyLeave() {
        return dtEarlyLeave;
    }

    public void setEarlyLeave(List<DtEarlyLeave> dtEarlyLeave) {
        this.dtEarlyLeave = dtEarlyLeave;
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
