/*
 * Carries one check-in record that Gson fills from JSON and that code can also build or change
 * through setters. It implements Serializable so a whole row can travel as one extra. Every field
 * is an object type, so each value, numbers included, is null when its key is absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A check-in row; sent to CheckInsActivity as a Serializable extra.
 */
public class DtCheckInData implements Serializable {

    /**
     * String, Double and Integer are all Serializable, which is what lets the whole row be
     * serialized. Any new field must keep to such types, or serializing the row throws
     * NotSerializableException.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    /**
     * CheckIn and CheckInDate are plain text exactly as sent. No date parsing happens here, so
     * formatting is left to the caller.
     */
    @SerializedName("CheckIn")
    @Expose
    private String checkIn;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    /**
     * Latitude and Longitude are boxed Doubles, so a row without coordinates gives null. Unboxing
     * that into a double without a check throws NullPointerException.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("Note")
    @Expose
    private String note;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * AttachmentCount is an Integer: it is null when the key is absent and 0 when the server sends
     * zero, so a caller testing for attachments must handle both.
     */
    @SerializedName("AttachmentCount")
    @Expose
    private Integer attachmentCount;
    /**
     * CheckInTypeID and CheckInTypeName are copied as given, and nothing here keeps them
     * consistent with each other or with a DtCheckInType list.
     */
    @SerializedName("CheckInTypeID")
    @Expose
    private String checkInTypeID;
    @SerializedName("CheckInTypeName")
    @Expose
    private String checkInTypeName;
    /**
     * MyTeamCount is boxed as well, with the same null rule as AttachmentCount.
     */
    @SerializedName("MyTeamCount")
    @Expose
    private Integer myTeamCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public String getCheckInTypeID() {
        return checkInTypeID;
    }

    public void setCheckInTypeID(String checkInTypeID) {
        this.checkInTypeID = checkInTypeID;
    }

    public String getCheckInTypeName() {
        return checkInTypeName;
    }

    public void setCheckInTypeName(String checkInTypeName) {
        this.checkInTypeName = checkInTypeName;
    }

    public Integer getMyTeamCount() {
        return myTeamCount;
    }

    public void setMyTeamCount(Integer myTeamCount) {
        this.myTeamCount = myTeamCount;
    }

}
