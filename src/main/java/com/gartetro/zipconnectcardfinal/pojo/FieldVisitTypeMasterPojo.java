/*
 * Wraps a field-visit-type master response. Gson maps the "dtData" array to a list of
 * FieldVisitTypeMaster entries. The response code and messages are kept as text, and the other
 * data keys stay untyped.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldVisitTypeMasterPojo {

    /**
     * The field name differs from its JSON key "dtData", and only the annotation links the two.
     * Renaming the annotation breaks parsing, while renaming the field does not. The getter
     * returns null if the key is missing or null.
     */
    @SerializedName("dtData")
    @Expose
    private List<FieldVisitTypeMaster> typeMaster = null;
    /**
     * As an Object, this receives Gson's generic tree form: maps, lists, strings, doubles or
     * booleans. Numeric values therefore come back as Double, not Integer.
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
     * The response code, message and message type are plain strings that are copied unchanged from
     * the JSON.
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

    public List<FieldVisitTypeMaster> getTypeMaster() {
        return typeMaster;
    }

    public void setTypeMaster(List<FieldVisitTypeMaster> typeMaster) {
        this.typeMaster = typeMaster;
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
