/*
 * A read-only Gson target holding the sender, title, body and parent id as Strings, plus the Trans
 * array parsed into Tran objects.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one message, with its recipient rows.
 */
public class LstAllMessageDetail {
    @SerializedName("MsgFromUserName")
    @Expose
    private String msgFromUserName;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Body")
    @Expose
    private String body;
    /**
     * Held as a String even if the reply sends a number.
     */
    @SerializedName("ParentId")
    @Expose
    private String parentId;
    /**
     * This is null when the reply has no Trans key and empty when the array is empty, so iterate
     * only after a null check.
     */
    @SerializedName("Trans")
    @Expose
    private List<Tran> trans = null;

    public String getMsgFromUserName() {
        return msgFromUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getParentId() {
        return parentId;
    }

    public List<Tran> getTrans() {
        return trans;
    }
}
