/*
 * Wraps the menu call's reply: a response code and message plus a dtData list of DtDataMenu
 * entries, all read-only through getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the menu call: the access rights of the signed-in user.
 */
public class MenuPojo {
    /**
     * Stays null, not empty, when the reply has no dtData.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataMenu> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtDataMenu> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
