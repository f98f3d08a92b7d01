/*
 * Holds one claim request row as Gson maps it between JSON and Java: text identifiers and names,
 * an Integer ClaimFor, three Double amounts, status strings and audit fields. Accessors only store
 * and return values, with no calculation, validation or cross-field checks. Unlike several
 * neighbouring record classes it does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtClaimRequestData {
    @SerializedName("Claim Request ID")
    @Expose
    private String claimRequestID;
    /**
     * Boxed Integer, so a missing key leaves null, and Gson rejects a fractional number such as
     * 1.5 for this field with a parse exception.
     */
    @SerializedName("ClaimFor")
    @Expose
    private Integer claimFor;
    @SerializedName("Employee Code")
    @Expose
    private String employeeCode;
    @SerializedName("Employee Name")
    @Expose
    private String employeeName;
    @SerializedName("ClaimTitle")
    @Expose
    private String claimTitle;
    @SerializedName("Travel Request Id")
    @Expose
    private String travelRequestId;
    @SerializedName("Advance Request ID")
    @Expose
    private String advanceRequestID;
    /**
     * The three amounts are stored as received, and finalBalance is not derived from totBillAmount
     * and totAdvanceAmount here. For example, a bill of 500.0 and an advance of 200.0 leave
     * finalBalance at whatever the JSON held, or null if the key is absent. As Doubles they carry
     * binary floating-point rounding, so display code should format them instead of printing them
     * raw.
     */
    @SerializedName("TotBillAmount")
    @Expose
    private Double totBillAmount;
    @SerializedName("TotAdvanceAmount")
    @Expose
    private Double totAdvanceAmount;
    @SerializedName("FinalBalance")
    @Expose
    private Double finalBalance;
    @SerializedName("ApprovalComment")
    @Expose
    private String approvalComment;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Lowercase "id" is a separate key from "Claim Request ID"; both are kept, and neither is
     * filled from the other.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("TravelReqName")
    @Expose
    private String travelReqName;
    /**
     * Kept as a String, not a Boolean, so tests on it must compare text. SentBackLimit and
     * DayDifference are also text and need parsing, as with Integer.parseInt("3"), before any
     * numeric comparison; a null or non-numeric value makes that parse throw.
     */
    @SerializedName("IsSentBackLimit")
    @Expose
    private String isSentBackLimit;
    @SerializedName("SentBackLimit")
    @Expose
    private String sentBackLimit;
    @SerializedName("DayDifference")
    @Expose
    private String dayDifference;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClaimRequestID() {
        return claimRequestID;
    }

    public void setClaimRequestID(String claimRequestID) {
        this.claimRequestID = claimRequestID;
    }

    public Integer getClaimFor() {
        return claimFor;
    }

    public void setClaimFor(Integer claimFor) {
        this.claimFor = claimFor;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getClaimTitle() {
        return claimTitle;
    }

    public void setClaimTitle(String claimTitle) {
        this.claimTitle = claimTitle;
    }

    public String getAdvanceRequestID() {
        return advanceRequestID;
    }

    public void setAdvanceRequestID(String advanceRequestID) {
        this.advanceRequestID = advanceRequestID;
    }

    public Double getTotBillAmount() {
        return totBillAmount;
    }

    public void setTotBillAmount(Double totBillAmount) {
        this.totBillAmount = totBillAmount;
    }

    public Double getTotAdvanceAmount() {
        return totAdvanceAmount;
    }

    public void setTotAdvanceAmount(Double totAdvanceAmount) {
        this.totAdvanceAmount = totAdvanceAmount;
    }

    public Double getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(Double finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getApprovalComment() {
        return approvalComment;
    }

    public void setApprovalComment(String approvalComment) {
        this.approvalComment = approvalComment;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTravelRequestId() {
        return travelRequestId;
    }

    public void setTravelRequestId(String travelRequestId) {
        this.travelRequestId = travelRequestId;
    }

    public String getTravelReqName() {
        return travelReqName;
    }

    public void setTravelReqName(String travelReqName) {
        this.travelReqName = travelReqName;
    }

    public String getIsSentBackLimit() {
        return isSentBackLimit;
    }

    public void setIsSentBackLimit(String isSentBackLimit) {
        this.isSentBackLimit = isSentBackLimit;
    }

    public String getSentBackLimit() {
        return sentBackLimit;
    }

    public void setSentBackLimit(String sentBackLimit) {
        this.sentBackLimit = sentBackLimit;
    }

    public String getDayDifference() {
        return dayDifference;
    }

    public void setDayDifference(String dayDifference) {
        this.dayDifference = dayDifference;
    }
}
