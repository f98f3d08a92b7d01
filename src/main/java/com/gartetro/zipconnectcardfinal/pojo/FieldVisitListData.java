/*
 * Holds one field-visit row as Gson reads it from a JSON object. Each annotated field takes the
 * value of the key named in its @SerializedName, and plain getters and setters read and replace
 * it. Every mapped value stays a String, so any date or status handling is left to callers. The
 * last two fields have no JSON key of their own and are normally filled through their setters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FieldVisitListData {

    /**
     * The id is kept as text, so comparing two rows needs equals rather than ==, and a missing key
     * leaves it null.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The raw date-time text from the server; nothing here parses it, so its format is whatever
     * the response carries.
     */
    @SerializedName("StrDateTime")
    @Expose
    private String strDateTime;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmpName")
    @Expose
    private String empName;
    @SerializedName("FieldVisitTypeName")
    @Expose
    private String fieldVisitTypeName;
    @SerializedName("VillageName")
    @Expose
    private String villageName;
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    /**
     * The status code is a String, not a number, so callers comparing it must match the exact text
     * the server sends.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    private String createdDateTime;

    /**
     * Nothing in this class derives this from strDateTime or createdDateTime. It stays null until
     * setSortingDate is called, so any comparator over it must handle null.
     */
    private Date sortingDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public void setStrDateTime(String strDateTime) {
        this.strDateTime = strDateTime;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFieldVisitTypeName() {
        return fieldVisitTypeName;
    }

    public void setFieldVisitTypeName(String fieldVisitTypeName) {
        this.fieldVisitTypeName = fieldVisitTypeName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }
}
