/*
 * Wraps a response with two typed lists: "dtData" as DtDataFilePath entries and "dtRecords" as
 * DtPunchReportData entries. Both lists stay null when their key is absent. The response code and
 * messages are plain strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilePathPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtDataFilePath> dtData = null;
    /**
     * This field reads the "dtRecords" key, despite its Java name. If that key holds something
     * other than an array of objects matching DtPunchReportData, Gson throws a JsonSyntaxException
     * while parsing.
     */
    @SerializedName("dtRecords")
    @Expose
    private List<DtPunchReportData> dtDetailsData = null;

    public List<DtPunchReportData> getDtDetailsData() {
        return dtDetailsData;
    }

    public void setDtDetailsData(List<DtPunchReportData> dtDetailsData) {
        this.dtDetailsData = dtDetailsData;
    }

    public List<DtDataFilePath> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataFilePath> dtData) {
        this.dtData = dtData;
    }

    /**
     * These fields sit after the accessors, but Gson maps by annotation and not by declaration
     * order, so their position has no effect.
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
