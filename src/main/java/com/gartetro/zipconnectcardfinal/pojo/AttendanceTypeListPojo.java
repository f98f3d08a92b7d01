/*
 * Maps one JSON reply into a list of DtDataAttendanceType records plus three status strings, with
 * the JSON keys set by annotation. Accessors only store and return fields.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceTypeListPojo {

    /**
     * Stays null when "dtData" is absent or null in the JSON, and becomes an empty list for an
     * empty array. The getter returns this same list object, so changes made through it are
     * visible here.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataAttendanceType> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataAttendanceType> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataAttendanceType> dtData) {
        this.dtData = dtData;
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
