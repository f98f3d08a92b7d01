/*
 * Gson fills this CheckInTypeList response with DtCheckInType rows under dtData, plus a response
 * code and message. The list stays null rather than empty when the key is absent, so callers must
 * check before iterating.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of CheckInTypeList: check-in type rows under "dtData".
 */
public class CheckInTypePojo {

    @SerializedName("dtData")
    @Expose
    private List<DtCheckInType> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtCheckInType> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
