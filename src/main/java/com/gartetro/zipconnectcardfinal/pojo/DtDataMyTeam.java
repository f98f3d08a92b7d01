/*
 * Binds one team member's name, designation, image and contact fields from JSON, with getters
 * only. Its fields and keys match DtDataEmployeeDirectory, yet the two are separate types and
 * cannot be passed for each other.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member of the user's team.
 */
public class DtDataMyTeam {

    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;
    /**
     * EmployeeImage is kept as the text sent, and nothing here checks what form it takes.
     */
    @SerializedName("EmployeeImage")
    @Expose
    private String employeeImage;
    /**
     * OfficeMobile and PersonalMobile are separate keys, and either may be null or empty, so check
     * each before dialing.
     */
    @SerializedName("OfficeMobile")
    @Expose
    private String officeMobile;
    @SerializedName("PersonalMobile")
    @Expose
    private String personalMobile;
    /**
     * The office and personal emails follow the same rule: they are separate and may be missing,
     * so the caller picks and checks one.
     */
    @SerializedName("OfficeEmailId")
    @Expose
    private String officeEmailId;
    @SerializedName("PersonalEmailId")
    @Expose
    private String personalEmailId;

    public String getEmpId() {
        return empId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public String getOfficeMobile() {
        return officeMobile;
    }

    public String getPersonalMobile() {
        return personalMobile;
    }

    public String getOfficeEmailId() {
        return officeEmailId;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

}
