/*
 * Holds the reply to a document upload: status strings, a typed list of document rows under
 * "dtData", and two loosely typed fields whose shape is left to Gson.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadDocPojo {


    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;
    /**
     * Declared as Object, so Gson builds generic values: a JSON object becomes a map, an array a
     * list, a number a Double, and callers must cast accordingly.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    /**
     * Declared after the Object fields; Gson matches keys by name, so field order has no effect.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    /**
     * Null when "dtData" is absent; an empty array gives an empty list.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDocData> dtData = null;

    public List<DtDocData> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDocData> dtData) {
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
