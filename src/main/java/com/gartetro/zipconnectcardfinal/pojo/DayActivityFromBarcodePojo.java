/*
 * Wraps the response of looking up a day's activity from a scanned barcode: Gson fills the rows,
 * code and message, and the class exposes only getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetDayActivityFromBarcode: the scanned employee's day activity under "dtData".
 */
public class DayActivityFromBarcodePojo {

    /**
     * The list is null when the key is missing and may be empty when present, so check both before
     * reading the scanned employee's row.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDayActivityFromBarcode> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDayActivityFromBarcode> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
