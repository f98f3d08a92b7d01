/*
 * Gson fills this attendance settings response with AttendanceSettings rows, plus a response code
 * and message. The list stays null when the key is absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetAttendanceSetting: attendance setting rows under "dtData".
 */
public class AttendanceSettingPojo {

    /**
     * The field is named attendanceSettings but binds to the dtData key through SerializedName, so
     * the getter's name and the JSON key differ.
     */
    @SerializedName("dtData")
    @Expose
    private List<AttendanceSettings> attendanceSettings = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<AttendanceSettings> getAttendanceSettings() {
        return attendanceSettings;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
