/*
 * Holds a task detail reply: the "LstAll" rows become a list of task detail records and the status
 * keys become strings, all set by Gson through reflection and read through simple getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewTaskDetailPojo {

    /**
     * Null when the reply has no "LstAll"; setting a new list replaces the reference, and no size
     * or content checks are made.
     */
    @SerializedName("LstAll")
    @Expose
    private List<DtDataViewTaskDetail> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtDataViewTaskDetail> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<DtDataViewTaskDetail> lstAll) {
        this.lstAll = lstAll;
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
