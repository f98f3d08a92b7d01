/*
 * Wraps the server response listing field-master entries under "dtData", together with three
 * untyped blocks and the response code, message and message type, all filled by Gson from JSON.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldVisitFieldMasterPojo {

    /**
     * The list is exposed as getFieldMaster and is null when "dtData" is missing. Its order is the
     * order of the JSON array, since Gson adds elements in sequence and nothing here sorts them by
     * prioritySequence.
     */
    @SerializedName("dtData")
    @Expose
    private List<FieldVisitFieldMaster> fieldMaster = null;
    /**
     * These three blocks are typed as Object, so Gson chooses a map, list, string, number or
     * boolean from the JSON shape. Callers must check the type and cast before use.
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

    public List<FieldVisitFieldMaster> getFieldMaster() {
        return fieldMaster;
    }

    public void setFieldMaster(List<FieldVisitFieldMaster> fieldMaster) {
        this.fieldMaster = fieldMaster;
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
