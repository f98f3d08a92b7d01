/*
 * Holds one employee's profile as Gson maps it: flat text fields for name, designation, location,
 * code, contact and image, plus three nested lists. Serializable lets the whole object, lists
 * included, be passed as a single extra. That works only if Education, Experiance and Skill
 * objects are Serializable too, or serializing throws NotSerializableException.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One employee profile row of ProfilePojo: basic details plus education, experience and skill lists.
 */
public class DtDataProfile implements Serializable {
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("PersonalEmailId")
    @Expose
    private String personalEmailId;
    @SerializedName("PersonalMobile")
    @Expose
    private String personalMobile;
    /**
     * EmployeeImage is kept as the text sent, and nothing here decodes or checks it.
     */
    @SerializedName("EmployeeImage")
    @Expose
    private String employeeImage;
    /**
     * Each list stays null when its key is absent and may be empty when present, so check both
     * before reading the first element.
     */
    @SerializedName("Education")
    @Expose
    private List<Education> education = null;
    /**
     * The key is spelled "Experiance" to match the JSON. Changing the spelling in the annotation
     * would leave this list null after parsing.
     */
    @SerializedName("Experiance")
    @Expose
    private List<Experiance> experiance = null;
    @SerializedName("Skill")
    @Expose
    private List<Skill> skill = null;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

    public String getPersonalMobile() {
        return personalMobile;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public List<Education> getEducation() {
        return education;
    }

    public List<Experiance> getExperiance() {
        return experiance;
    }

    public List<Skill> getSkill() {
        return skill;
    }
}
