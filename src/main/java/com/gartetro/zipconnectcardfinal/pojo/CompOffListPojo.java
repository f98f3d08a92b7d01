/*
 * Wraps a comp-off list response: Gson fills the list, the response code and the message from
 * their keys, and callers read them through getters only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the comp-off credit list: comp-off rows under "dtData".
 */
public class CompOffListPojo {

    /**
     * The field name differs from its JSON key, so renaming the field is harmless but the
     * annotation must stay "dtData". The list is null when the key is missing.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtCompOff> compOffs = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<DtCompOff> getCompOffs() {
        return compOffs;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
