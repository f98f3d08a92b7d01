/*
 * Wraps a single string that Gson reads from or writes to the JSON key "ResultData", with no
 * parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtDataAllStatus {
    @SerializedName("ResultData")
    @Expose
    private String resultData;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
