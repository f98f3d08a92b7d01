/*
 * Holds one server response in which "dtData" becomes a typed list of DtItemData, three other
 * sections stay untyped, and the ResponseCode, ResponseMsg and ResponseMsgType status strings sit
 * alongside. Gson fills the fields by reflection using the @SerializedName keys, so the getters
 * and setters serve only Java callers.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemMasterPojo {
    /**
     * The JSON key is dtData but the accessors are getItemData and setItemData, so renaming one
     * side does not rename the other. Gson leaves this null, not an empty list, when the key is
     * absent.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtItemData> dtData = null;
    /**
     * Declared as Object, so Gson builds generic values here (maps, lists, strings, doubles or
     * booleans), and callers must cast or convert before use.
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

    public List<DtItemData> getItemData() {
        return dtData;
    }

    public void setItemData(List<DtItemData> dtData) {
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
