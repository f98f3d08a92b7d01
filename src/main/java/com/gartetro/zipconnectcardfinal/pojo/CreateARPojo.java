/*
 * Wraps the response of saving an attendance regularization request: Gson fills the result rows,
 * code and message, and the class exposes only getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of saving an attendance regularization request: result rows under "dtData".
 */
public class CreateARPojo {

    /**
     * The list is null when the key is absent, and it may be empty when present, so check both
     * before reading the first result.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataResult> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataResult> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
