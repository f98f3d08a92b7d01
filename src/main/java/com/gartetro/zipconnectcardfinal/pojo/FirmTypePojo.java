/*
 * Wraps a firm-type list response. Gson maps "dtData" to a list of DtFirmType entries. The
 * response code and messages are text, and the other data keys stay untyped.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirmTypePojo {

    /**
     * The accessors for this field are named getFirmType and setFirmType, not getDtData and
     * setDtData. Code looking for the usual bean name will not find them.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtFirmType> dtData = null;
    /**
     * This is filled as Gson's generic tree (maps, lists, strings, doubles, booleans) because no
     * concrete type is declared.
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

    /**
     * Returns the list Gson built, not a copy, so changes made through it are seen by every holder
     * of this object. It returns null when "dtData" was absent.
     */
    public List<DtFirmType> getFirmType() {
        return dtData;
    }

    public void setFirmType(List<DtFirmType> dtData) {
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
