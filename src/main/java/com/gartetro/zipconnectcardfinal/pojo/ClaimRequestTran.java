/*
 * Holds one expense line of a claim request as Gson reads it from the server, read-only through
 * getters. The fields cover a bill (type, amount, number, attachment, date and purpose) and a
 * journey (departure and arrival, places, opening and closing odometer readings with their files,
 * distance, rate and vehicle type). Every value, amounts and distances included, is a String, so
 * callers parse numbers themselves. ClaimRequestTrans holds similar data, but some keys differ,
 * such as ClaimTypeId and Name here against ClaimTypeID and ClaimTypeName there, so JSON for one
 * type will not fill those fields of the other.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One expense line of a claim request as the server returns it.
 */
public class ClaimRequestTran implements Serializable {

    /**
     * The key ends in Id with a lower-case d, and binding depends on that exact spelling.
     */
    @SerializedName("ClaimTypeId")
    @Expose
    private String claimTypeId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("BillAmount")
    @Expose
    private String billAmount;
    /**
     * The attachment is described only by a path string and a description; this class holds no
     * File, unlike the entry-side class.
     */
    @SerializedName("Ath_Path")
    @Expose
    private String athPath;
    @SerializedName("Ath_Description")
    @Expose
    private String athDescription;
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
     * Both readings are strings, and TotalDistance is not derived from them here. Readings of 1200
     * and 1250 do not by themselves make TotalDistance 50; the server supplies that value
     * separately.
     */
    @SerializedName("OpeningKM")
    @Expose
    private String openingKM;
    @SerializedName("ClosingKM")
    @Expose
    private String closingKM;
    /**
     * Each odometer reading has its file and its file name as two separate strings, either of
     * which may be null.
     */
    @SerializedName("OpeningKMFile")
    @Expose
    private String openingKMFile;
    @SerializedName("OpeningKMFileName")
    @Expose
    private String openingKMFileName;
    @SerializedName("ClosingKMFile")
    @Expose
    private String closingKMFile;
    @SerializedName("ClosingKMFileName")
    @Expose
    private String closingKMFileName;
    @SerializedName("TotalDistance")
    @Expose
    private String totalDistance;
    /**
     * RatePerUnit is also a string. Any amount such as 50 km at 8 per unit giving 400 is left to
     * callers, since this class does no arithmetic.
     */
    @SerializedName("RatePerUnit")
    @Expose
    private String ratePerUnit;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * The vehicle type id and name arrive as separate strings, and nothing here ties the name to
     * the id.
     */
    @SerializedName("VehicleTypeId")
    @Expose
    private String vehicleTypeId;
    @SerializedName("VehicleTypeName")
    @Expose
    private String vehicleTypeName;

    public String getClaimTypeId() {
        return claimTypeId;
    }

    public String getName() {
        return name;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getAthPath() {
        return athPath;
    }

    public String getAthDescription() {
        return athDescription;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getPurposeId() {
        return purposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public String getToPlace() {
        return toPlace;
    }

    public String getOpeningKM() {
        return openingKM;
    }

    public String getClosingKM() {
        return closingKM;
    }

    public String getOpeningKMFile() {
        return openingKMFile;
    }

    public String getOpeningKMFileName() {
        return openingKMFileName;
    }

    public String getClosingKMFile() {
        return closingKMFile;
    }

    public String getClosingKMFileName() {
        return closingKMFileName;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getRatePerUnit() {
        return ratePerUnit;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

}
