/*
 * Carries the unread-message total from the "TotalUnread" JSON key and is Serializable.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TotalUnreadMessage implements Serializable {

    /**
     * Text, not a number; parse before counting, which fails on null.
     */
    @SerializedName("TotalUnread")
    @Expose
    private String totalUnread;

    public String getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(String totalUnread) {
        this.totalUnread = totalUnread;
    }

}
