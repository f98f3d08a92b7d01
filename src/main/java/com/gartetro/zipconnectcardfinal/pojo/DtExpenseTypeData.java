/*
 * Describes one expense type as Gson decodes it: an id and a name plus a set of flags whose JSON
 * keys name requirements for an expense entry. Most flags are kept as raw String text, while the
 * last two are Boolean. Readers must therefore compare the first group as text and null-check the
 * second. Getters and setters only read and write the fields, and no defaults are applied.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtExpenseTypeData {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Stored as text exactly as sent, so a JSON true becomes "true" and a 1 becomes "1"; code
     * testing this flag must match the payload's spelling.
     */
    @SerializedName("IsBillDetailReq")
    @Expose
    private String isBillDetailReq;

    @SerializedName("IsBillRequired")
    @Expose
    private String isBillRequired;

    @SerializedName("IsArrivalDepartureTimeReq")
    @Expose
    private String isArrivalDepartureTimeReq;

    @SerializedName("IsFromToPlaceReq")
    @Expose
    private String isFromToPlaceReq;

    @SerializedName("IsStartStopMilageReq")
    @Expose
    private String isStartStopMilageReq;

    @SerializedName("IsStartStopImageReq")
    @Expose
    private String isStartStopImageReq;

    @SerializedName("IsPurposeReq")
    @Expose
    private String isPurposeReq;

    @SerializedName("IsVehicleTypeReq")
    @Expose
    private String isVehicleTypeReq;

    /**
     * Boxed Boolean, so an absent key stays null and unboxing it in a condition throws
     * NullPointerException. Gson also turns a string value into a Boolean via parseBoolean, so
     * "TRUE" gives true and "yes" gives false.
     */
    @SerializedName("IsAllowZeroRupees")
    @Expose
    private Boolean isAllowZeroRupees;





    @SerializedName("IsBillDetailOptional")
    @Expose
    private Boolean isBillDetailOptional;




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsBillDetailReq() {
        return isBillDetailReq;
    }

    public void setIsBillDetailReq(String isBillDetailReq) {
        this.isBillDetailReq = isBillDetailReq;
    }

    public String getIsBillRequired() {
        return isBillRequired;
    }

    public void setIsBillRequired(String isBillRequired) {
        this.isBillRequired = isBillRequired;
    }

    public String getIsArrivalDepartureTimeReq() {
        return isArrivalDepartureTimeReq;
    }

    public void setIsArrivalDepartureTimeReq(String isArrivalDepartureTimeReq) {
        this.isArrivalDepartureTimeReq = isArrivalDepartureTimeReq;
    }

    public String getIsFromToPlaceReq() {
        return isFromToPlaceReq;
    }

    public void setIsFromToPlaceReq(String isFromToPlaceReq) {
        this.isFromToPlaceReq = isFromToPlaceReq;
    }

    public String getIsStartStopMilageReq() {
        return isStartStopMilageReq;
    }

    public void setIsStartStopMilageReq(String isStartStopMilageReq) {
        this.isStartStopMilageReq = isStartStopMilageReq;
    }

    public String getIsStartStopImageReq() {
        return isStartStopImageReq;
    }

    public void setIsStartStopImageReq(String isStartStopImageReq) {
        this.isStartStopImageReq = isStartStopImageReq;
    }

    public String getIsPurposeReq() {
        return isPurposeReq;
    }

    public void setIsPurposeReq(String isPurposeReq) {
        this.isPurposeReq = isPurposeReq;
    }

    public String getIsVehicleTypeReq() {
        return isVehicleTypeReq;
    }

    public void setIsVehicleTypeReq(String isVehicleTypeReq) {
        this.isVehicleTypeReq = isVehicleTypeReq;
    }

    public Boolean getIsAllowZeroRupees() {
        return isAllowZeroRupees;
    }

    public void setIsAllowZeroRupees(Boolean isAllowZeroRupees) {
        this.isAllowZeroRupees = isAllowZeroRupees;
    }

    /**
     * These accessor names drop the "is" prefix the field uses. Gson maps by field and annotation,
     * not by methods, so the JSON key "IsBillDetailOptional" still binds to this field.
     */
    public Boolean getBillDetailOptional() {
        return isBillDetailOptional;
    }

    public void setBillDetailOptional(Boolean billDetailOptional) {
        isBillDetailOptional = billDetailOptional;
    }





}
