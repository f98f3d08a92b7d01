/*
 * Holds a folder's id, name and message count as strings. Its setters let other code change an
 * entry after Gson has built it, and Serializable lets a whole entry be passed as an extra.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message or task folder with its count.
 */
public class MyWork implements Serializable {
    @SerializedName("FolderId")
    @Expose
    private String folderId;
    @SerializedName("FolderName")
    @Expose
    private String folderName;
    /**
     * The count is a string, so parse it before any arithmetic.
     */
    @SerializedName("MsgCount")
    @Expose
    private String msgCount;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
