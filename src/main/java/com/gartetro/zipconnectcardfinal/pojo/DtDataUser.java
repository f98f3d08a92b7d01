/*
 * Binds one user of the messaging list from JSON: several ids, the user name and the tenant
 * fields. The setters let code build or change entries outside of parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user of the messaging user list.
 */
public class DtDataUser {
    /**
     * Id, EmpId, UserId and TenantUserId are four distinct keys, all kept as text. The class does
     * not relate them, so use the one the receiving call expects.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * TenantId is copied as given, and nothing here checks it against TenantUserId.
     */
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("TenantUserId")
    @Expose
    private String tenantUserId;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantUserId() {
        return tenantUserId;
    }

    public void setTenantUserId(String tenantUserId) {
        this.tenantUserId = tenantUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
