/*
 * A read-only Gson target for an authentication reply: fourteen String fields with getters only,
 * each bound to its JSON key by @SerializedName. The fields are only as complete as the reply, and
 * any absent key leaves its field null.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login and registration calls: the session values of the signed-in user.
 */
public class LoginPojo {
    /**
     * The code arrives as text, so a numeric reply such as 1 becomes "1", and checks must compare
     * Strings, not ints.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("TenantName")
    @Expose
    private String tenantName;
    /**
     * The field name aPIKey and the getter getAPIKey do not affect parsing; Gson reads the key
     * APIKey from the annotation.
     */
    @SerializedName("APIKey")
    @Expose
    private String aPIKey;
    @SerializedName("LoginUserId")
    @Expose
    private String loginUserId;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmployeeImage")
    @Expose
    private String employeeImage;
    /**
     * Kept as text even if the reply sends a number.
     */
    @SerializedName("DOJYear")
    @Expose
    private String dOJYear;
    @SerializedName("ContactId")
    @Expose
    private String contactId;
    @SerializedName("OpUserId")
    @Expose
    private String opUserId;
    @SerializedName("SalesURL")
    @Expose
    private String salesURL;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getAPIKey() {
        return aPIKey;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public String getDOJYear() {
        return dOJYear;
    }

    public String getContactId() {
        return contactId;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public String getSalesURL() {
        return salesURL;
    }
}
