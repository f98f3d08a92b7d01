/*
 * Wraps the my-team reply: a server code and message plus a dtData list of DtDataMyTeam entries,
 * which Gson leaves null when the key is absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the my team call.
 */
public class MyTeamPojo {
    @SerializedName("dtData")
    @Expose
    private List<DtDataMyTeam> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataMyTeam> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
