/*
 * Carries one employee's record as Gson builds it from JSON. Scalar fields hold values as Strings,
 * and ten List fields hold nested sections typed by other model classes. Each field is bound to
 * one exact, case-sensitive JSON key by @SerializedName, and every method only reads or writes one
 * field. Nothing is computed, validated or copied, so no call order matters and the fields are the
 * only shared state. Being Serializable, a filled instance can be written out whole as long as
 * every list element type is Serializable too.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field changes it, and instances serialized before that change then fail to
 * deserialize. Serialization succeeds only if every element held in the List fields is itself
 * Serializable; otherwise writeObject throws NotSerializableException.
 */
public class LstAllHomeData implements Serializable {

    /**
     * The JSON key is spelled IntialName and must match the payload exactly, because Gson compares
     * keys case-sensitively. The Java field name takes no part in the mapping, so renaming the
     * field is harmless, but editing the annotation string stops the value from arriving.
     */
    @SerializedName("IntialName")
    @Expose
    private String intialName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * EmpCode here and EmpId further down come from two different keys. The class never relates
     * them, so each must be read through its own getter.
     */
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;
    @SerializedName("DepartmentName")
    @Expose
    private String departmentName;
    @SerializedName("GradeName")
    @Expose
    private String gradeName;
    /**
     * DOB, and DOJ below, stay raw Strings with no date parsing here. Callers must parse whatever
     * format the payload uses, and a missing key leaves the field null.
     */
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("DOJ")
    @Expose
    private String dOJ;
    @SerializedName("PersonalEmailId")
    @Expose
    private String personalEmailId;
    @SerializedName("OfficeEmailId")
    @Expose
    private String officeEmailId;
    /**
     * Phone and mobile values are Strings, so any leading zero or plus sign in the payload
     * survives, which a numeric field type would lose.
     */
    @SerializedName("PersonalMobile")
    @Expose
    private String personalMobile;
    @SerializedName("OfficeMobile")
    @Expose
    private String officeMobile;
    @SerializedName("PersonalPhone")
    @Expose
    private String personalPhone;
    @SerializedName("OfficePhone")
    @Expose
    private String officePhone;
    /**
     * Present and permanent addresses are two independent groups of five keys. Nothing copies one
     * into the other, so an absent permanent group stays null even when the present group is
     * filled.
     */
    @SerializedName("PresentAddress")
    @Expose
    private String presentAddress;
    @SerializedName("PresentCity")
    @Expose
    private String presentCity;
    @SerializedName("PresentState")
    @Expose
    private String presentState;
    @SerializedName("PresentCountry")
    @Expose
    private String presentCountry;
    @SerializedName("PresentPincode")
    @Expose
    private String presentPincode;
    @SerializedName("PermanentAddress")
    @Expose
    private String permanentAddress;
    @SerializedName("PermanentCity")
    @Expose
    private String permanentCity;
    @SerializedName("PermanentState")
    @Expose
    private String permanentState;
    @SerializedName("PermanentCountry")
    @Expose
    private String permanentCountry;
    @SerializedName("PermanentPincode")
    @Expose
    private String permanentPincode;
    /**
     * AttendanceStatus and AttendanceStatusCode are separate keys. Nothing here derives one from
     * the other, so they can disagree if the payload sends them that way.
     */
    @SerializedName("AttendanceStatus")
    @Expose
    private String attendanceStatus;
    @SerializedName("AttendanceStatusCode")
    @Expose
    private String attendanceStatusCode;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    /**
     * Held as an opaque String; this class neither decodes nor loads it.
     */
    @SerializedName("EmployeeImage")
    @Expose
    private String employeeImage;
    /**
     * Languages arrive as five numbered keys rather than an array. A sixth numbered key has no
     * field and is skipped, since Gson ignores unknown keys by default, while any unused slot
     * stays null.
     */
    @SerializedName("LanguageKnownId1")
    @Expose
    private String languageKnownId1;
    @SerializedName("LanguageKnownId2")
    @Expose
    private String languageKnownId2;
    @SerializedName("LanguageKnownId3")
    @Expose
    private String languageKnownId3;
    @SerializedName("LanguageKnownId4")
    @Expose
    private String languageKnownId4;
    @SerializedName("LanguageKnownId5")
    @Expose
    private String languageKnownId5;
    /**
     * Each list starts as null and stays null when its key is absent or its JSON value is null, so
     * callers must check before iterating. An empty JSON array instead yields an empty list.
     */
    @SerializedName("TodaysSpecial")
    @Expose
    private List<TodaysSpecial> todaysSpecial = null;
    @SerializedName("TotalUnreadMessages")
    @Expose
    private List<TotalUnreadMessage> totalUnreadMessages = null;
    @SerializedName("PendingApprovalCount")
    @Expose
    private List<PendingApprovalCount> pendingApprovalCount = null;
    /**
     * This breakdown and pendingRequestTypeWiseCount share the element type DtCode. A change to
     * that type alters both sections, and a list alone does not reveal which key it came from.
     */
    @SerializedName("PendingApprovalTypeWiseCount")
    @Expose
    private List<DtCode> pendingApprovalTypeWiseCount = null;
    @SerializedName("PendingRequestCount")
    @Expose
    private List<PendingRequestCount> pendingRequestCount = null;
    @SerializedName("PendingRequestTypeWiseCount")
    @Expose
    private List<DtCode> pendingRequestTypeWiseCount = null;
    @SerializedName("MyTeam")
    @Expose
    private List<MyTeam> myTeam = null;
    @SerializedName("AttendanceExceptionCount")
    @Expose
    private List<AttendanceExceptionCount> attendanceExceptionCount = null;
    @SerializedName("Menu")
    @Expose
    private List<DtDataMenu> menu = null;
    /**
     * The field name starts with capitals, so its accessors are getHRAnnouncement and
     * setHRAnnouncement. The JSON key still comes only from the annotation, which Gson uses in
     * place of the field name.
     */
    @SerializedName("HRAnnouncement")
    @Expose
    private List<DtHRAnnouncement> HRAnnouncement = null;

    /**
     * Every getter returns the stored value and every setter stores the given one, with no null
     * checks, trimming or conversion.
     */
    public String getIntialName() {
        return intialName;
    }

    public void setIntialName(String intialName) {
        this.intialName = intialName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Reads the same dOB field as getdOB further down, so either getter sees a write made through
     * either setter.
     */
    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDOJ() {
        return dOJ;
    }

    public void setDOJ(String dOJ) {
        this.dOJ = dOJ;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

    public void setPersonalEmailId(String personalEmailId) {
        this.personalEmailId = personalEmailId;
    }

    public String getOfficeEmailId() {
        return officeEmailId;
    }

    public void setOfficeEmailId(String officeEmailId) {
        this.officeEmailId = officeEmailId;
    }

    public String getPersonalMobile() {
        return personalMobile;
    }

    public void setPersonalMobile(String personalMobile) {
        this.personalMobile = personalMobile;
    }

    public String getOfficeMobile() {
        return officeMobile;
    }

    public void setOfficeMobile(String officeMobile) {
        this.officeMobile = officeMobile;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public void setPersonalPhone(String personalPhone) {
        this.personalPhone = personalPhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getPresentCity() {
        return presentCity;
    }

    public void setPresentCity(String presentCity) {
        this.presentCity = presentCity;
    }

    public String getPresentState() {
        return presentState;
    }

    public void setPresentState(String presentState) {
        this.presentState = presentState;
    }

    public String getPresentCountry() {
        return presentCountry;
    }

    public void setPresentCountry(String presentCountry) {
        this.presentCountry = presentCountry;
    }

    public String getPresentPincode() {
        return presentPincode;
    }

    public void setPresentPincode(String presentPincode) {
        this.presentPincode = presentPincode;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getPermanentCity() {
        return permanentCity;
    }

    public void setPermanentCity(String permanentCity) {
        this.permanentCity = permanentCity;
    }

    public String getPermanentState() {
        return permanentState;
    }

    public void setPermanentState(String permanentState) {
        this.permanentState = permanentState;
    }

    public String getPermanentCountry() {
        return permanentCountry;
    }

    public void setPermanentCountry(String permanentCountry) {
        this.permanentCountry = permanentCountry;
    }

    public String getPermanentPincode() {
        return permanentPincode;
    }

    public void setPermanentPincode(String permanentPincode) {
        this.permanentPincode = permanentPincode;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getAttendanceStatusCode() {
        return attendanceStatusCode;
    }

    public void setAttendanceStatusCode(String attendanceStatusCode) {
        this.attendanceStatusCode = attendanceStatusCode;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public void setEmployeeImage(String employeeImage) {
        this.employeeImage = employeeImage;
    }

    public String getLanguageKnownId1() {
        return languageKnownId1;
    }

    public void setLanguageKnownId1(String languageKnownId1) {
        this.languageKnownId1 = languageKnownId1;
    }

    public String getLanguageKnownId2() {
        return languageKnownId2;
    }

    public void setLanguageKnownId2(String languageKnownId2) {
        this.languageKnownId2 = languageKnownId2;
    }

    public String getLanguageKnownId3() {
        return languageKnownId3;
    }

    public void setLanguageKnownId3(String languageKnownId3) {
        this.languageKnownId3 = languageKnownId3;
    }

    public String getLanguageKnownId4() {
        return languageKnownId4;
    }

    public void setLanguageKnownId4(String languageKnownId4) {
        this.languageKnownId4 = languageKnownId4;
    }

    public String getLanguageKnownId5() {
        return languageKnownId5;
    }

    public void setLanguageKnownId5(String languageKnownId5) {
        this.languageKnownId5 = languageKnownId5;
    }

    /**
     * Returns the live list rather than a copy. Adding or removing elements through it changes
     * what this object holds and what a later serialization writes.
     */
    public List<TodaysSpecial> getTodaysSpecial() {
        return todaysSpecial;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up here. Passing null clears the section.
     */
    public void setTodaysSpecial(List<TodaysSpecial> todaysSpecial) {
        this.todaysSpecial = todaysSpecial;
    }

    public List<TotalUnreadMessage> getTotalUnreadMessages() {
        return totalUnreadMessages;
    }

    public void setTotalUnreadMessages(List<TotalUnreadMessage> totalUnreadMessages) {
        this.totalUnreadMessages = totalUnreadMessages;
    }

    public List<PendingApprovalCount> getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    public void setPendingApprovalCount(List<PendingApprovalCount> pendingApprovalCount) {
        this.pendingApprovalCount = pendingApprovalCount;
    }

    public List<DtCode> getPendingApprovalTypeWiseCount() {
        return pendingApprovalTypeWiseCount;
    }

    public void setPendingApprovalTypeWiseCount(List<DtCode> pendingApprovalTypeWiseCount) {
        this.pendingApprovalTypeWiseCount = pendingApprovalTypeWiseCount;
    }

    public List<PendingRequestCount> getPendingRequestCount() {
        return pendingRequestCount;
    }

    public void setPendingRequestCount(List<PendingRequestCount> pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

    public List<DtCode> getPendingRequestTypeWiseCount() {
        return pendingRequestTypeWiseCount;
    }

    public void setPendingRequestTypeWiseCount(List<DtCode> pendingRequestTypeWiseCount) {
        this.pendingRequestTypeWiseCount = pendingRequestTypeWiseCount;
    }

    public List<MyTeam> getMyTeam() {
        return myTeam;
    }

    public void setMyTeam(List<MyTeam> myTeam) {
        this.myTeam = myTeam;
    }

    public List<AttendanceExceptionCount> getAttendanceExceptionCount() {
        return attendanceExceptionCount;
    }

    public void setAttendanceExceptionCount(List<AttendanceExceptionCount> attendanceExceptionCount) {
        this.attendanceExceptionCount = attendanceExceptionCount;
    }

    public List<DtDataMenu> getMenu() {
        return menu;
    }

    public void setMenu(List<DtDataMenu> menu) {
        this.menu = menu;
    }

    /**
     * This is a second accessor pair over dOB, beside getDOB and setDOB. Both pairs touch one
     * field, so there is no separate value to keep in sync; getdOJ and setdOJ below do the same
     * for dOJ.
     */
    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    public String getdOJ() {
        return dOJ;
    }

    public void setdOJ(String dOJ) {
        this.dOJ = dOJ;
    }

    public List<DtHRAnnouncement> getHRAnnouncement() {
        return HRAnnouncement;
    }

    public void setHRAnnouncement(List<DtHRAnnouncement> HRAnnouncement) {
        this.HRAnnouncement = HRAnnouncement;
    }


}
