/*
 * Wraps one server response that carries four lists at once: expense types, purposes, vehicle
 * types and settings, followed by a response code, message and message type. Gson maps each
 * generic key onto a typed list, so a single parse yields all four lists.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseTypeMasterPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtExpenseTypeData> dtExpenseTypeData = null;
    /**
     * Unlike the other wrappers, the generic keys "dtRecords" and "dtStoreData" carry typed lists
     * here. Purposes come from "dtRecords" and vehicle types from "dtStoreData", and the accessors
     * are named after the content, not the key.
     */
    @SerializedName("dtRecords")
    @Expose
    private List<DtPurposeData> dtPurposeData = null;
    @SerializedName("dtStoreData")
    @Expose
    private List<DtVehicleTypeData> dtVehicleTypeData = null;
    /**
     * Each list is null when its key is missing. If the server sends a non-array value for any of
     * these keys, Gson throws a JsonSyntaxException and the whole response fails to parse.
     */
    @SerializedName("dtSettingsData")
    @Expose
    private List<SettingData> settingsData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtExpenseTypeData> getExpenseTypeData() {
        return dtExpenseTypeData;
    }

    public void setExpenseTypeData(List<DtExpenseTypeData> dtExpenseTypeData) {
        this.dtExpenseTypeData = dtExpenseTypeData;
    }

    public List<DtPurposeData> getPurposeData() {
        return dtPurposeData;
    }

    public void setPurposeData(List<DtPurposeData> dtPurposeData) {
        this.dtPurposeData = dtPurposeData;
    }

    public List<DtVehicleTypeData> getVehicleType() {
        return dtVehicleTypeData;
    }

    public void setVehicleType(List<DtVehicleTypeData> dtVehicleTypeData) {
        this.dtVehicleTypeData = dtVehicleTypeData;
    }

    public List<SettingData> getSettingsData() {
        return settingsData;
    }

    public void setSettingsData(List<SettingData> settingsData) {
        this.settingsData = settingsData;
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
