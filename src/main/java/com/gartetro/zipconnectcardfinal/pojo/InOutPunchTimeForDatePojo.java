/*
 * Wraps a response holding punch-in and punch-out times for a date. Gson maps "dtData" to a list
 * of InOutPunchTimeForDateData entries. The response code and messages are text, and the other
 * data keys stay untyped.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InOutPunchTimeForDatePojo {

    /**
     * The list is null when "dtData" is missing and empty when it is an empty array. Callers must
     * treat both cases as "no punches" to avoid a NullPointerException.
     */
    @SerializedName("dtData")
    @Expose
    private List<InOutPunchTimeForDateData> inOutPunchTimeForDateData = null;
    /**
     * Declared as Object, so Gson puts in a map, list, string, Double or Boolean to match the
     * JSON. A numeric count here would arrive as, for example, 3.0.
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
     * The code and message fields are copied as text. Nothing in this class interprets them, so
     * deciding success or failure is left to the caller.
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

    public List<InOutPunchTimeForDateData> getInOutPunchTimeForDateData() {
        return inOutPunchTimeForDateData;
    }

    public void setInOutPunchTimeForDateData(List<InOutPunchTimeForDateData> inOutPunchTimeForDateData) {
        this.inOutPunchTimeForDateData = inOutPunchTimeForDateData;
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
