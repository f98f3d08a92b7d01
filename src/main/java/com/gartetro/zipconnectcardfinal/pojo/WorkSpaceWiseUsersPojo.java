/*
 * Same envelope shape as the workspace response but with DtDataWorkSpaceWiseUsers records in
 * dtData; Gson binds each key to the annotated field and the accessors just pass values through.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkSpaceWiseUsersPojo {

    /**
     * Null both when the key is absent and when the server sends null, so an empty check alone is
     * not enough.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtDataWorkSpaceWiseUsers> dtData = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    /**
     * ResponseMsg and ResponseMsgType are plain strings with no defaults, so they are null if the
     * response omits them.
     */
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataWorkSpaceWiseUsers> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataWorkSpaceWiseUsers> dtData) {
        this.dtData = dtData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResponseMsgType() {
        return responseMsgType;
    }

    public void setResponseMsgType(String responseMsgType) {
        this.responseMsgType = responseMsgType;
    }

}
