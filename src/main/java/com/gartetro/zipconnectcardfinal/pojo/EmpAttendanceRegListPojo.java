/*
 * Wraps a server response that carries employee attendance register rows under "dtData", along
 * with a response code, message and message type, all filled by Gson from JSON.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmpAttendanceRegListPojo {
    /**
     * This list is exposed through getEmpAttendanceRegData rather than getDtData. It is handed out
     * and replaced by reference, so a caller's changes to it show through this object, and it is
     * null when the key is missing.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtEmpAttendanceRegData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtEmpAttendanceRegData> getEmpAttendanceRegData() {
        return dtData;
    }

    public void setEmpAttendanceRegData(List<DtEmpAttendanceRegData> dtData) {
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
