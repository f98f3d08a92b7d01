/*
 * Describes one field-master entry for field visits as the server sends it: an id and name, a
 * priority sequence, a field name and code, and two mandatory flags, all set by Gson from the
 * annotated JSON keys.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldVisitFieldMaster {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * This is an Integer, not an int, so a missing sequence stays null. Sorting or comparing
     * entries by it must handle null, or unboxing throws a NullPointerException.
     */
    @SerializedName("PrioritySequence")
    @Expose
    private Integer prioritySequence;
    @SerializedName("ReqFieldName")
    @Expose
    private String reqFieldName;
    @SerializedName("ReqFieldCode")
    @Expose
    private String reqFieldCode;
    /**
     * The boxed Boolean flags have three states: true, false, or null when the key is absent.
     * Using one directly in an if unboxes it and throws on null. The getters keep the is-prefixed
     * names, as getIsMandatory and getIsMandatorySave.
     */
    @SerializedName("IsMandatory")
    @Expose
    private Boolean isMandatory;
    @SerializedName("IsMandatorySave")
    @Expose
    private Boolean isMandatorySave;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrioritySequence() {
        return prioritySequence;
    }

    public void setPrioritySequence(Integer prioritySequence) {
        this.prioritySequence = prioritySequence;
    }

    public String getReqFieldName() {
        return reqFieldName;
    }

    public void setReqFieldName(String reqFieldName) {
        this.reqFieldName = reqFieldName;
    }

    public String getReqFieldCode() {
        return reqFieldCode;
    }

    public void setReqFieldCode(String reqFieldCode) {
        this.reqFieldCode = reqFieldCode;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public Boolean getIsMandatorySave() {
        return isMandatorySave;
    }

    public void setIsMandatorySave(Boolean isMandatorySave) {
        this.isMandatorySave = isMandatorySave;
    }

}
