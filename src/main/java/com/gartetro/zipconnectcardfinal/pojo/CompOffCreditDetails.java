/*
 * Holds one comp-off credit request as Gson maps it from JSON. Each field is bound to a server key
 * through @SerializedName and read back through getters only, since the class has no setters.
 * Every field is null when its key is missing from the response.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A comp-off credit request with its approval chain.
 */
public class CompOffCreditDetails {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("ComOffDate")
    @Expose
    private String comOffDate;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * CreditDays is kept as text here, while DtCompOff reads the same key as a Double, so parse it
     * before doing any arithmetic.
     */
    @SerializedName("CreditDays")
    @Expose
    private String creditDays;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Starts as null and stays null when the response has no ApprovalDetail key, so check it
     * before iterating over it.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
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

    public String getName() {
        return name;
    }

    public String getCreditDays() {
        return creditDays;
    }

    public String getReason() {
        return reason;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

}
