/*
 * Holds one punch entry as a plain mutable bean that Gson maps to and from JSON. Each of the
 * eleven annotated String fields is read and written under the key given in its @SerializedName,
 * while punchTime and isSubmit carry no annotation and are used only on the app side. The getters
 * and setters only store and return values, with no validation or conversion. Implementing
 * Serializable lets whole instances pass through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DayActivityMasterTran implements Serializable {

    /**
     * Key strings must match the JSON exactly, including case, as with "In_out_PunchTime" and
     * lowercase "image"; a key absent from the JSON leaves its field null.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("MastId")
    @Expose
    private String mastId;
    @SerializedName("In_out_PunchTime")
    @Expose
    private String inOutPunchTime;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("MachineID")
    @Expose
    private String machineID;
    @SerializedName("MachineCode")
    @Expose
    private String machineCode;
    @SerializedName("PunchStatus")
    @Expose
    private String punchStatus;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("image")
    @Expose
    private String image;

    private Date punchTime;
    /**
     * Starts false for new instances, but setSubmit(null) makes getSubmit return null, which
     * throws NullPointerException if unboxed into a boolean.
     */
    private Boolean isSubmit = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMastId() {
        return mastId;
    }

    public void setMastId(String mastId) {
        this.mastId = mastId;
    }

    public String getInOutPunchTime() {
        return inOutPunchTime;
    }

    public void setInOutPunchTime(String inOutPunchTime) {
        this.inOutPunchTime = inOutPunchTime;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMachineID() {
        return machineID;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getPunchStatus() {
        return punchStatus;
    }

    public void setPunchStatus(String punchStatus) {
        this.punchStatus = punchStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public Date getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Date punchTime) {
        this.punchTime = punchTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getSubmit() {
        return isSubmit;
    }

    public void setSubmit(Boolean submit) {
        isSubmit = submit;
    }
}
