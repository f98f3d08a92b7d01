/*
 * Decodes an attendance detail reply; the "LstAll" rows land in mAttendances and are exposed
 * through getAttendances and setAttendances, beside the usual three status strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewAttendanceDetailPojo {

    @SerializedName("LstAll")
    @Expose
    private List<Attendance> mAttendances = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<Attendance> getAttendances() {
        return mAttendances;
    }

    public void setAttendances(List<Attendance> attendances) {
        this.mAttendances = attendances;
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
