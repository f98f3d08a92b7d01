/*
 * Binds one comp-off credit request row from JSON. Gson fills every field, and the class exposes
 * getters only, so a row is read-only after parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comp-off credit request row.
 */
public class DtCompOff {

    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The key is "EmpID" with a capital D, unlike "EmpId" in CompOffCreditDetails. Gson matches
     * keys case-sensitively, so the annotation must keep this exact spelling.
     */
    @SerializedName("EmpID")
    @Expose
    private String empID;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("ComOffDate")
    @Expose
    private String comOffDate;
    /**
     * CreditDays is a Double, so a fractional value such as 0.5 parses. It is null when the key is
     * absent, so unboxing without a check throws.
     */
    @SerializedName("CreditDays")
    @Expose
    private Double creditDays;
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * RequestStatus and Status are separate keys, both kept as text, and this class does not
     * relate one to the other.
     */
    @SerializedName("RequestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("Status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getEmpID() {
        return empID;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getComOffDate() {
        return comOffDate;
    }

    public Double getCreditDays() {
        return creditDays;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getStatus() {
        return status;
    }

}
