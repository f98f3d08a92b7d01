/*
 * Holds one HR announcement as six Gson-mapped strings, read from and written to JSON under the
 * keys in @SerializedName and reached through plain getter and setter pairs. The from, to and
 * entry dates are neither parsed nor checked for order.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class is Serializable but declares no serialVersionUID, so the JVM computes one from the
 * class shape. Adding or changing members therefore stops earlier serialized copies from being
 * read back.
 */
public class DtHRAnnouncement implements Serializable {
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("AnnouncementFor")
    @Expose
    private String announcementFor;
    @SerializedName("Announcement")
    @Expose
    private String announcement;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    public String getAnnouncementFor() {
        return announcementFor;
    }

    public void setAnnouncementFor(String announcementFor) {
        this.announcementFor = announcementFor;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
