/*
 * Carries a skill list reply: the rows under "LstAll" plus the server's code, message and message
 * type, all filled by Gson and read back through plain getters with no checks.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillPojo
{

    /**
     * Null unless the reply includes "LstAll"; the getter returns this same list, so changes
     * through it affect this object.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstAllSkill> lstAll = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<LstAllSkill> getLstAll() {
        return lstAll;
    }

    public void setLstAll(List<LstAllSkill> lstAll) {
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
