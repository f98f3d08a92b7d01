/*
 * Maps one leave-type entry from the server onto plain String fields through Gson's
 * @SerializedName keys. The entry carries a balance, code, name, id and several flags. Every value
 * stays text, including ones that look numeric or boolean, so callers compare or parse the strings
 * themselves.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveBalance {
    /**
     * Kept as a String, so any arithmetic on the balance needs an explicit parse. Parsing
     * non-numeric text throws NumberFormatException.
     */
    @SerializedName("Balance")
    @Expose
    private String balance;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("HalfLeaveAllowed")
    @Expose
    private String halfLeaveAllowed;
    @SerializedName("NAME")
    @Expose
    private String nAME;
    /**
     * Capitalised field name, so setId can assign it without this because the parameter id differs
     * in case.
     */
    @SerializedName("Id")
    @Expose
    private String Id;
    /**
     * IsSufficient, IsBackDateRestrict and HalfLeaveAllowed arrive as strings. A check on them
     * must match the exact text received rather than a Java boolean.
     */
    @SerializedName("IsSufficient")
    @Expose
    private String isSufficient;

    @SerializedName("IsBackDateRestrict")
    @Expose
    private String isBackDateRestrict;
    /**
     * SysDate is stored unparsed, so any date comparison needs the caller to parse it first.
     */
    @SerializedName("SysDate")
    @Expose
    private String sysDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsSufficient() {
        return isSufficient;
    }

    public void setIsSufficient(String isSufficient) {
        this.isSufficient = isSufficient;
    }

    public String getIsBackDateRestrict() {
        return isBackDateRestrict;
    }

    public void setIsBackDateRestrict(String isBackDateRestrict) {
        this.isBackDateRestrict = isBackDateRestrict;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public String getHalfLeaveAllowed() {
        return halfLeaveAllowed;
    }

    public void setHalfLeaveAllowed(String halfLeaveAllowed) {
        this.halfLeaveAllowed = halfLeaveAllowed;
    }
}
