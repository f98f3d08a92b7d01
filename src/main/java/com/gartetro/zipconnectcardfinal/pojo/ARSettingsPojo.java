/*
 * Gson fills this attendance regularization settings response with a list of DtARRecord rows under
 * dtRecords, plus a response code and message. If the key is absent the list keeps its null
 * initializer, so callers must check for null before iterating.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of ARSettings: attendance regularization settings rows under "dtRecords".
 */
public class ARSettingsPojo {

    @SerializedName("dtRecords")
    @Expose
    private List<DtARRecord> dtRecords = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtARRecord> getDtRecords() {
        return dtRecords;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
