/*
 * Holds one claim request as Gson parses it: a flat set of String values, each bound to one exact
 * JSON key, plus two nested lists. Several keys contain spaces, which @SerializedName allows
 * though a Java identifier could not. Accessors only read or write their own field, so nothing
 * depends on call order. The object is Serializable on the condition that the ClaimRequestTran and
 * ApprovalDetail elements are Serializable as well.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the JVM derives one from the class shape, so any field change
 * breaks deserialization of instances written earlier.
 */
public class LstClaimRequestAll implements Serializable {

    /**
     * The key here is lowercase id, while EmpID and TenantId use capitals. Each spelling must stay
     * exact, because Gson matches keys case-sensitively.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    /**
     * Gson matches this spaced key character for character. A payload key of ClaimRequestID
     * without spaces would leave the field null.
     */
    @SerializedName("Claim Request ID")
    @Expose
    private String claimRequestID;
    @SerializedName("ClaimFor")
    @Expose
    private String claimFor;
    @SerializedName("EmpID")
    @Expose
    private String empID;
    @SerializedName("Employee Code")
    @Expose
    private String employeeCode;
    @SerializedName("Employee Name")
    @Expose
    private String employeeName;
    @SerializedName("ClaimTitle")
    @Expose
    private String claimTitle;
    @SerializedName("AdvanceReqName")
    @Expose
    private String advanceReqName;
    @SerializedName("Advance Request ID")
    @Expose
    private String advanceRequestID;
    /**
     * The three amount fields are Strings, and Gson reads either a JSON string or a JSON number
     * into them. Nothing here does arithmetic, so comparing TotBillAmount with TotAdvanceAmount or
     * using FinalBalance requires parsing first. A missing or unparseable amount surfaces only at
     * that point.
     */
    @SerializedName("TotBillAmount")
    @Expose
    private String totBillAmount;
    @SerializedName("TotAdvanceAmount")
    @Expose
    private String totAdvanceAmount;
    @SerializedName("FinalBalance")
    @Expose
    private String finalBalance;
    @SerializedName("ApprovalComment")
    @Expose
    private String approvalComment;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    /**
     * RequestStatus and STATUS are separate keys, each kept as given; the field sTATUS is reached
     * through getSTATUS and setSTATUS.
     */
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * This key ends in a lowercase d, unlike Advance Request ID, so the annotation must keep
     * exactly that spelling.
     */
    @SerializedName("Travel Request Id")
    @Expose
    private String travelRequestId;
    @SerializedName("TravelReqName")
    @Expose
    private String travelReqName;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("DepartmentName")
    @Expose
    private String departmentName;
    /**
     * Both lists stay null when their keys are absent, so callers must null-check before
     * iterating.
     */
    @SerializedName("ClaimRequestTrans")
    @Expose
    private List<ClaimRequestTran> claimRequestTrans = null;
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getClaimRequestID() {
        return claimRequestID;
    }

    public void setClaimRequestID(String claimRequestID) {
        this.claimRequestID = claimRequestID;
    }

    public String getClaimFor() {
        return claimFor;
    }

    public void setClaimFor(String claimFor) {
        this.claimFor = claimFor;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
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

    public String getAdvanceReqName() {
        return advanceReqName;
    }

    public void setAdvanceReqName(String advanceReqName) {
        this.advanceReqName = advanceReqName;
    }

    public String getAdvanceRequestID() {
        return advanceRequestID;
    }

    public void setAdvanceRequestID(String advanceRequestID) {
        this.advanceRequestID = advanceRequestID;
    }

    public String getTotBillAmount() {
        return totBillAmount;
    }

    public void setTotBillAmount(String totBillAmount) {
        this.totBillAmount = totBillAmount;
    }

    public String getTotAdvanceAmount() {
        return totAdvanceAmount;
    }

    public void setTotAdvanceAmount(String totAdvanceAmount) {
        this.totAdvanceAmount = totAdvanceAmount;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(String finalBalance) {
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

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns the live list, so changes made through it alter this object's state.
     */
    public List<ClaimRequestTran> getClaimRequestTrans() {
        return claimRequestTrans;
    }

    public void setClaimRequestTrans(List<ClaimRequestTran> claimRequestTrans) {
        this.claimRequestTrans = claimRequestTrans;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

    public void setApprovalDetail(List<ApprovalDetail> approvalDetail) {
        this.approvalDetail = approvalDetail;
    }

}
