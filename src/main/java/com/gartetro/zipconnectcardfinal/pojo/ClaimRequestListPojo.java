/*
 * Gson fills this claim request list response with DtClaimRequestData rows under dtData, plus a
 * response code and message. The list stays null when the JSON omits the key, so callers should
 * check it first.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the claim request list: claim rows under "dtData".
 */
public class ClaimRequestListPojo {

    @SerializedName("dtData")
    @Expose
    private List<DtClaimRequestData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtClaimRequestData> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
