/*
 * Holds one record decoded by Gson from the keys shown, with ids (EmpId, MastId, FromUserId,
 * ToUserId, Id) and state fields (IsRead, IsDeleted, IsBookmarked, CurrentFolder, DeletedOn,
 * MsgRecipient); every field is a String and no method checks or converts them.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class Tran
{

    /**
     * Ids are strings too, so leading zeros or non-numeric ids survive decoding unchanged.
     */
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("MastId")
    @Expose
    private String mastId;
    /**
     * Flags such as this one arrive as text, so a test must compare strings, and
     * Boolean.parseBoolean gives false for anything but "true" ignoring case.
     */
    @SerializedName("IsRead")
    @Expose
    private String isRead;
    @SerializedName("IsDeleted")
    @Expose
    private String isDeleted;
    @SerializedName("MsgRecipient")
    @Expose
    private String msgRecipient;
    @SerializedName("FromUserId")
    @Expose
    private String fromUserId;
    @SerializedName("ToUserId")
    @Expose
    private String toUserId;
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Kept exactly as the server's text; no date parsing happens here.
     */
    @SerializedName("DeletedOn")
    @Expose
    private String deletedOn;
    @SerializedName("CurrentFolder")
    @Expose
    private String currentFolder;
    @SerializedName("IsBookmarked")
    @Expose
    private String isBookmarked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMastId() {
        return mastId;
    }

    public void setMastId(String mastId) {
        this.mastId = mastId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getMsgRecipient() {
        return msgRecipient;
    }

    public void setMsgRecipient(String msgRecipient) {
        this.msgRecipient = msgRecipient;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }

    public String getIsBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(String isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(String currentFolder) {
        this.currentFolder = currentFolder;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
