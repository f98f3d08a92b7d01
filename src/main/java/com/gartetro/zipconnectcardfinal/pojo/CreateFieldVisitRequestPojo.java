/*
 * Wraps the response of creating a field visit: Gson fills the row list, the response code and the
 * message, and the class offers getters only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of InsertFieldVisitWithFileString: the saved field visit (its Id) under "dtData".
 */
public class CreateFieldVisitRequestPojo {

    /**
     * Rows share the FieldVisitListData type used for visit lists, so a change to that class also
     * changes what this response can hold. The list is null when the key is missing.
     */
    @SerializedName("dtData")
    @Expose
    private List<FieldVisitListData> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<FieldVisitListData> getDtData() {
        return dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
