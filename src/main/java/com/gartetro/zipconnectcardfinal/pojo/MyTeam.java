/*
 * Carries one team member's name parts, designation, image reference, id, mode and two punch times
 * as Gson reads them. Because it implements Serializable, instances can be put into an Intent or
 * Bundle as extras.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One team member of the home dashboard, with the last punch.
 */
public class MyTeam implements Serializable {
    /**
     * First and last name are kept separately; no full name is built here.
     */
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;
    @SerializedName("EmployeeImage")
    @Expose
    private String employeeImage;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("In_out_PunchTime")
    @Expose
    private String inOutPunchTime;
    @SerializedName("Last_in_out_PunchTime")
    @Expose
    private String lastInOutPunchTime;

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

    public String getEmpId() {
        return empId;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The getter names keep the JSON key's underscores while the field uses camel case; field
     * names play no part in parsing.
     */
    public String getIn_out_PunchTime() {
        return inOutPunchTime;
    }

    public String getLast_in_out_PunchTime() {
        return lastInOutPunchTime;
    }
}
