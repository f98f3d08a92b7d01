/*
 * Wraps the response of the date-wise attendance regularization call: Gson fills the row list, the
 * response code and the message, and the class offers only getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of AddDateWiseARData: one attendance row per date under "dtData".
 */
public class CreateARListPojo {

    /**
     * The list is null rather than empty when the response has no dtData key, so check it before
     * reading rows.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataCreateAR> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataCreateAR> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
