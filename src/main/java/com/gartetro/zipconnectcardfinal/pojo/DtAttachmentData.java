/*
 * Binds the single AttachFilePath key of an attachment row. The value is read-only after parsing
 * and null when the key is missing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attachment of a check-in.
 */
public class DtAttachmentData {

    @SerializedName("AttachFilePath")
    @Expose
    private String attachFilePath;

    public String getAttachFilePath() {
        return attachFilePath;
    }

}
