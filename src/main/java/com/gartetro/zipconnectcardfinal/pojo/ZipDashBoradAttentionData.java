/*
 * Groups several count lists read from one dashboard JSON object: unread messages, pending
 * approvals and pending requests (each also split by type), and attendance exceptions. Gson fills
 * each list from its SerializedName key, and the class is Serializable so a whole instance, lists
 * included, can pass through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class ZipDashBoradAttentionData implements Serializable {

    /**
     * Writing an instance only succeeds if TotalUnreadMessage and the other element classes here
     * are Serializable too; otherwise a NotSerializableException is thrown.
     */
    @SerializedName("TotalUnreadMessages")
    @Expose
    private List<TotalUnreadMessage> totalUnreadMessages = null;
    @SerializedName("PendingApprovalCount")
    @Expose
    private List<PendingApprovalCount> pendingApprovalCount = null;
    /**
     * The approval and request type-wise breakdowns share the DtCode element type, so a change to
     * that class affects both lists.
     */
    @SerializedName("PendingApprovalTypeWiseCount")
    @Expose
    private List<DtCode> pendingApprovalTypeWiseCount = null;
    @SerializedName("PendingRequestCount")
    @Expose
    private List<PendingRequestCount> pendingRequestCount = null;
    @SerializedName("PendingRequestTypeWiseCount")
    @Expose
    private List<DtCode> pendingRequestTypeWiseCount = null;
    @SerializedName("AttendanceExceptionCount")
    @Expose
    private List<AttendanceExceptionCount> attendanceExceptionCount = null;

    public List<TotalUnreadMessage> getTotalUnreadMessages() {
        return totalUnreadMessages;
    }

    public void setTotalUnreadMessages(List<TotalUnreadMessage> totalUnreadMessages) {
        this.totalUnreadMessages = totalUnreadMessages;
    }

    public List<PendingApprovalCount> getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    public void setPendingApprovalCount(List<PendingApprovalCount> pendingApprovalCount) {
        this.pendingApprovalCount = pendingApprovalCount;
    }

    public List<DtCode> getPendingApprovalTypeWiseCount() {
        return pendingApprovalTypeWiseCount;
    }

    public void setPendingApprovalTypeWiseCount(List<DtCode> pendingApprovalTypeWiseCount) {
        this.pendingApprovalTypeWiseCount = pendingApprovalTypeWiseCount;
    }

    public List<PendingRequestCount> getPendingRequestCount() {
        return pendingRequestCount;
    }

    public void setPendingRequestCount(List<PendingRequestCount> pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

    public List<DtCode> getPendingRequestTypeWiseCount() {
        return pendingRequestTypeWiseCount;
    }

    public void setPendingRequestTypeWiseCount(List<DtCode> pendingRequestTypeWiseCount) {
        this.pendingRequestTypeWiseCount = pendingRequestTypeWiseCount;
    }

    public List<AttendanceExceptionCount> getAttendanceExceptionCount() {
        return attendanceExceptionCount;
    }

    public void setAttendanceExceptionCount(List<AttendanceExceptionCount> attendanceExceptionCount) {
        this.attendanceExceptionCount = attendanceExceptionCount;
    }

}
