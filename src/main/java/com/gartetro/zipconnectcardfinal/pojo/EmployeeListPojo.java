/*
 * Wraps a server response carrying employee rows under "dtData", two untyped blocks, and the
 * response code, message and message type. Gson fills it from JSON, and because the class is
 * Serializable it can also go through Java serialization as a single object.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the list and the Object fields. Each value they hold at that
 * moment must itself be Serializable, or writing throws NotSerializableException.
 */
public class EmployeeListPojo implements Serializable {

    @SerializedName("dtData")
    @Expose
    private List<DtEmployeeData> dtEmployeeData = null;
    /**
     * This field is typed as Object, so Gson picks the concrete type from the JSON shape, and
     * callers must check the type before casting.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtEmployeeData> getEmployeeData() {
        return dtEmployeeData;
    }

    public void setEmployeeData(List<DtEmployeeData> dtEmployeeData) {
        this.dtEmployeeData = dtEmployeeData;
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
