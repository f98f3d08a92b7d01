/*
 * Wraps a team activity response. Gson maps the "LstAll" array, not "dtData", to a list of
 * DtTeamMemberEmployee entries. The response code and messages come along as strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyTeamTodaysActivityPojo {

    /**
     * The JSON key is "LstAll". A response that uses "dtData" instead would leave this list null.
     */
    @SerializedName("LstAll")
    @Expose
    private List<DtTeamMemberEmployee> teamMembers = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    /**
     * The accessors use the singular name getTeamMember, but they return and replace the whole
     * list. The getter returns null when "LstAll" was missing.
     */
    public List<DtTeamMemberEmployee> getTeamMember() {
        return teamMembers;
    }

    public void setTeamMember(List<DtTeamMemberEmployee> teamMembers) {
        this.teamMembers = teamMembers;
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
