/*
 * Holds one inbox message row as Gson decodes it from JSON or encodes it back, with each field's
 * @SerializedName giving the exact JSON key. Renaming a Java field is therefore harmless, but
 * changing an annotation string breaks matching with the payload. The class has no behavior beyond
 * getters and setters that read and write the fields directly with no checks. Every value is
 * whatever the JSON carried, or null when the key was absent. Every field carries @Expose, so all
 * of them are included even if the Gson instance is built to skip fields without it.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtDataInbox {

    /**
     * Boxed Integer, so an absent or null "RecordCount" stays null instead of becoming 0. Gson
     * also accepts a numeric string such as "25" here, but fails on a fractional value like 2.5 or
     * on a number beyond int range.
     */
    @SerializedName("RecordCount")
    @Expose
    private Integer recordCount;
    @SerializedName("RowNo")
    @Expose
    private Integer rowNo;
    @SerializedName("CurrentFolder")
    @Expose
    private String currentFolder;
    /**
     * A String field takes any JSON scalar as text, so an id sent as the number 42 arrives as "42"
     * rather than failing.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: null stays null, a string
     * becomes a String, a number becomes a Double (7 becomes 7.0), and an object becomes a map.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("ParentId")
    @Expose
    private Object parentId;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("MsgType")
    @Expose
    private String msgType;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Body")
    @Expose
    private String body;
    @SerializedName("MsgFromUserId")
    @Expose
    private String msgFromUserId;
    @SerializedName("MsgDate")
    @Expose
    private String msgDate;
    /**
     * Like the other Object fields, a JSON true arrives as a Boolean but "true" arrives as a
     * String, so a test on this value must handle both forms.
     */
    @SerializedName("IsDeleted")
    @Expose
    private Object isDeleted;
    @SerializedName("DeletedDate")
    @Expose
    private Object deletedDate;
    @SerializedName("IsPermanentDeleted")
    @Expose
    private Object isPermanentDeleted;
    @SerializedName("MsgFromUserName")
    @Expose
    private String msgFromUserName;
    /**
     * Null when the key is missing, which is not the same as 0 attachments; unboxing it into an
     * int without a check throws NullPointerException.
     */
    @SerializedName("AttachmentCounts")
    @Expose
    private Integer attachmentCounts;
    @SerializedName("IsRead")
    @Expose
    private Object isRead;
    @SerializedName("IsBookmarked")
    @Expose
    private Object isBookmarked;
    @SerializedName("MsgPriority")
    @Expose
    private String msgPriority;
    @SerializedName("PriorityColorCode")
    @Expose
    private String priorityColorCode;

    @SerializedName("DeletedFrom")
    @Expose
    private String deletedFrom;

    public Integer getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public Integer getRowNo() {
        return rowNo;
    }

    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(String currentFolder) {
        this.currentFolder = currentFolder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMsgFromUserId() {
        return msgFromUserId;
    }

    public void setMsgFromUserId(String msgFromUserId) {
        this.msgFromUserId = msgFromUserId;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Object deletedDate) {
        this.deletedDate = deletedDate;
    }

    public Object getIsPermanentDeleted() {
        return isPermanentDeleted;
    }

    public void setIsPermanentDeleted(Object isPermanentDeleted) {
        this.isPermanentDeleted = isPermanentDeleted;
    }

    public String getMsgFromUserName() {
        return msgFromUserName;
    }

    public void setMsgFromUserName(String msgFromUserName) {
        this.msgFromUserName = msgFromUserName;
    }

    public Integer getAttachmentCounts() {
        return attachmentCounts;
    }

    public void setAttachmentCounts(Integer attachmentCounts) {
        this.attachmentCounts = attachmentCounts;
    }

    /**
     * Returns the stored Object unchanged; the caller must interpret it as a Boolean, String or
     * other type depending on what the JSON held.
     */
    public Object getIsRead() {
        return isRead;
    }

    public void setIsRead(Object isRead) {
        this.isRead = isRead;
    }

    public Object getIsBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(Object isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public String getMsgPriority() {
        return msgPriority;
    }

    public void setMsgPriority(String msgPriority) {
        this.msgPriority = msgPriority;
    }

    public String getPriorityColorCode() {
        return priorityColorCode;
    }

    public void setPriorityColorCode(String priorityColorCode) {
        this.priorityColorCode = priorityColorCode;
    }

    public String getDeletedFrom() {
        return deletedFrom;
    }

    public void setDeletedFrom(String deletedFrom) {
        this.deletedFrom = deletedFrom;
    }
}
