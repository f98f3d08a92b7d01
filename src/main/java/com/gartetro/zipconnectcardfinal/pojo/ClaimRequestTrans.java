/*
 * Holds one expense line while the user builds a claim in the app, with a getter and setter for
 * every field so screens can fill it step by step. Fields with SerializedName and Expose go into
 * the JSON Gson writes under those keys. The File and DtDocData fields have neither annotation, so
 * Gson leaves them out only when it is built to require Expose. Every value, amounts, kilometres
 * and rate included, is a String, and nothing here checks or computes them. Unlike
 * ClaimRequestTran, this class is not Serializable.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One expense line of a claim request while it is entered in the app, with its picked files.
 */
public class ClaimRequestTrans {

    /**
     * The keys are ClaimTypeID with a capital D and ClaimTypeName, unlike ClaimRequestTran's
     * ClaimTypeId and Name. Copying between the two types therefore goes field by field through
     * these setters.
     */
    @SerializedName("ClaimTypeID")
    @Expose
    private String claimTypeID;
    @SerializedName("ClaimTypeName")
    @Expose
    private String claimTypeName;
    @SerializedName("BillAmount")
    @Expose
    private String billAmount;
    /**
     * Ath_Path and Ath_Description are the attachment's strings that reach the JSON. Setting them
     * does not touch ath_File or billImage below, and setting those leaves these unchanged.
     */
    @SerializedName("Ath_Path")
    @Expose
    private String ath_Path;
    @SerializedName("Ath_Description")
    @Expose
    private String ath_Description;
    /**
     * Without annotations this File never reaches the JSON under an Expose-only Gson, so the JSON
     * carries only the path strings. Any code that needs the file's contents reads it from here.
     */
    private File ath_File;
    /**
     * billImage is kept beside ath_File with no link between them, so either may be null while the
     * other is set.
     */
    private DtDocData billImage;
    @SerializedName("ClaimDate")
    @Expose
    private String claimDate;
    @SerializedName("PurposeId")
    @Expose
    private String purposeId;
    @SerializedName("PurposeName")
    @Expose
    private String purposeName;
    @SerializedName("BillNo")
    @Expose
    private String billNo;
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    @SerializedName("ArrivalDate")
    @Expose
    private String arrivalDate;
    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;
    @SerializedName("FromPlace")
    @Expose
    private String fromPlace;
    @SerializedName("ToPlace")
    @Expose
    private String toPlace;
    /**
     * The readings are free strings. Setting them does not update TotalDistance, so after entering
     * 1200 and 1250 a caller must call setTotalDistance with 50 for the line to carry it.
     */
    @SerializedName("OpeningKM")
    @Expose
    private String openingKM;
    @SerializedName("ClosingKM")
    @Expose
    private String closingKM;
    /**
     * Each reading has a file string and a file name that go into the JSON, plus a File and a
     * DtDocData that stay local under an Expose-only Gson.
     */
    @SerializedName("OpeningKMFile")
    @Expose
    private String openingKMFile;
    @SerializedName("OpeningKMFileName")
    @Expose
    private String openingKMFileName;
    /**
     * The two local handles for the opening reading are independent of openingKMFile and
     * openingKMFileName, so changing one leaves the others as they were.
     */
    private File openingKMFileImage;
    private DtDocData openingKMImage;
    @SerializedName("ClosingKMFile")
    @Expose
    private String closingKMFile;
    @SerializedName("ClosingKMFileName")
    @Expose
    private String closingKMFileName;
    /**
     * The closing reading's local handles follow the same rule as the opening ones: they are not
     * tied to closingKMFile or closingKMFileName.
     */
    private File closingKMFileImage;
    private DtDocData closingKMImage;
    @SerializedName("TotalDistance")
    @Expose
    private String totalDistance;
    /**
     * RatePerUnit is stored as given. This class never multiplies it by TotalDistance, so an
     * amount such as 50 km at 8 per unit giving 400 exists only if a caller computes and stores
     * it.
     */
    @SerializedName("RatePerUnit")
    @Expose
    private String ratePerUnit;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("VehicleTypeId")
    @Expose
    private String vehicleTypeId;
    @SerializedName("VehicleTypeName")
    @Expose
    private String vehicleTypeName;

    public String getClaimTypeID() {
        return claimTypeID;
    }

    public void setClaimTypeID(String claimTypeID) {
        this.claimTypeID = claimTypeID;
    }

    public String getClaimTypeName() {
        return claimTypeName;
    }

    public void setClaimTypeName(String claimTypeName) {
        this.claimTypeName = claimTypeName;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getAth_Path() {
        return ath_Path;
    }

    public void setAth_Path(String ath_Path) {
        this.ath_Path = ath_Path;
    }

    public String getAth_Description() {
        return ath_Description;
    }

    public void setAth_Description(String ath_Description) {
        this.ath_Description = ath_Description;
    }

    public File getAth_File() {
        return ath_File;
    }

    /**
     * Replaces only the local File; Ath_Path keeps its old value until setAth_Path is called.
     */
    public void setAth_File(File ath_File) {
        this.ath_File = ath_File;
    }

    public DtDocData getBillImage() {
        return billImage;
    }

    /**
     * Setting null clears only this handle; ath_File and the attachment strings are untouched.
     */
    public void setBillImage(DtDocData billImage) {
        this.billImage = billImage;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public String getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    public String getOpeningKM() {
        return openingKM;
    }

    public void setOpeningKM(String openingKM) {
        this.openingKM = openingKM;
    }

    public String getClosingKM() {
        return closingKM;
    }

    public void setClosingKM(String closingKM) {
        this.closingKM = closingKM;
    }

    public String getOpeningKMFile() {
        return openingKMFile;
    }

    public void setOpeningKMFile(String openingKMFile) {
        this.openingKMFile = openingKMFile;
    }

    public String getOpeningKMFileName() {
        return openingKMFileName;
    }

    public void setOpeningKMFileName(String openingKMFileName) {
        this.openingKMFileName = openingKMFileName;
    }

    public File getOpeningKMFileImage() {
        return openingKMFileImage;
    }

    /**
     * Replaces only the opening reading's File; openingKMImage and the two JSON strings stay as
     * they were.
     */
    public void setOpeningKMFileImage(File openingKMFileImage) {
        this.openingKMFileImage = openingKMFileImage;
    }

    public DtDocData getOpeningKMImage() {
        return openingKMImage;
    }

    public void setOpeningKMImage(DtDocData openingKMImage) {
        this.openingKMImage = openingKMImage;
    }

    public String getClosingKMFile() {
        return closingKMFile;
    }

    public void setClosingKMFile(String closingKMFile) {
        this.closingKMFile = closingKMFile;
    }

    public String getClosingKMFileName() {
        return closingKMFileName;
    }

    public void setClosingKMFileName(String closingKMFileName) {
        this.closingKMFileName = closingKMFileName;
    }

    public File getClosingKMFileImage() {
        return closingKMFileImage;
    }

    /**
     * Replaces only the closing reading's File; closingKMImage and the two JSON strings stay as
     * they were.
     */
    public void setClosingKMFileImage(File closingKMFileImage) {
        this.closingKMFileImage = closingKMFileImage;
    }

    public DtDocData getClosingKMImage() {
        return closingKMImage;
    }

    public void setClosingKMImage(DtDocData closingKMImage) {
        this.closingKMImage = closingKMImage;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    /**
     * Stores the string exactly as passed, with no check against the opening and closing readings
     * or against a numeric format.
     */
    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getRatePerUnit() {
        return ratePerUnit;
    }

    public void setRatePerUnit(String ratePerUnit) {
        this.ratePerUnit = ratePerUnit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

}
