/*
 * Wraps a field-visit list response: Gson maps the "dtData" array to a list of FieldVisitListData
 * and copies the three response fields as text. The remaining keys are kept in untyped form.
 * Callers read the list and the response fields through the getters after parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldVisitListPojo {

    /**
     * The getter returns null when "dtData" is absent or null in the JSON, so check for null
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("dtData")
    @Expose
    private List<FieldVisitListData> fieldVisitListData = null;
    /**
     * Because the declared type is Object, Gson fills this with its generic form: a map for an
     * object, a list for an array, a string, a double for any number, or a boolean. Callers must
     * cast or inspect it.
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
     * The response code arrives as a String, so any check against it is a text comparison.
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

    public List<FieldVisitListData> getFieldVisitListData() {
        return fieldVisitListData;
    }

    public void setFieldVisitListData(List<FieldVisitListData> fieldVisitListData) {
        this.fieldVisitListData = fieldVisitListData;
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
