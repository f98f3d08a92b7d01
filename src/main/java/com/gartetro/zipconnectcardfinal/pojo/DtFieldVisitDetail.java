/*
 * Carries one field-visit record between JSON and Java. Gson reads each key named in a
 * @SerializedName into the matching private field and writes it back under the same key, while the
 * rest of the program reads and changes values only through the getter and setter pairs. Scalar
 * values, including coordinates, ids, counts, amounts and dates, are held as strings with no
 * parsing or checks, and ten nested arrays become lists of other record types. No method does more
 * than return or store a field, so the object enforces no rules and any consistency between fields
 * is up to the code that fills it.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtFieldVisitDetail {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("TenantId")
    private String tenantId;
    @Expose
    @SerializedName("EmpId")
    private String empId;
    /**
     * Coordinates stay as text. If the JSON holds a number such as 23.25, Gson's string handling
     * stores its literal text "23.25". Nothing here parses it, so a caller that needs a double
     * must parse it and deal with null or non-numeric text itself.
     */
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("FieldVisitTypeId")
    private String fieldVisitTypeId;
    @Expose
    @SerializedName("ImgName")
    private String imgName;
    @Expose
    @SerializedName("ImgDescription")
    private String imgDescription;
    @Expose
    @SerializedName("FarmerName")
    private String farmerName;
    @Expose
    @SerializedName("NameofDealer")
    private String nameofDealer;
    /**
     * The location ids are stored independently of StateName, DistrictName and TehsilName further
     * down. Nothing here derives a name from an id or the reverse, so setting an id leaves the
     * matching name unchanged.
     */
    @Expose
    @SerializedName("StateId")
    private String stateId;
    @Expose
    @SerializedName("DistrictId")
    private String districtId;
    @Expose
    @SerializedName("TehsilId")
    private String tehsilId;
    @Expose
    @SerializedName("VillageId")
    private String villageId;
    @Expose
    @SerializedName("Contact")
    private String contact;
    @Expose
    @SerializedName("CropName")
    private String cropName;
    @Expose
    @SerializedName("CropStage")
    private String cropStage;
    @Expose
    @SerializedName("CropCondition")
    private String cropCondition;
    @Expose
    @SerializedName("Dose")
    private String dose;
    /**
     * Dates are kept as the raw JSON text with no format check, so comparing or sorting them needs
     * parsing by the caller. The field is null when the key is absent.
     */
    @Expose
    @SerializedName("FollowUpDate")
    private String followUpDate;
    @Expose
    @SerializedName("Observation")
    private String observation;
    @Expose
    @SerializedName("FarmerFeedBack")
    private String farmerFeedBack;
    @Expose
    @SerializedName("Comment")
    private String comment;
    /**
     * Each list starts as null. Gson leaves it null when the key is missing and sets it to null
     * when the JSON value is null, while an empty JSON array gives an empty list, so readers must
     * check for both null and empty. With Gson's default settings a null list is also left out of
     * the JSON it writes.
     */
    @Expose
    @SerializedName("FieldVisitTOP5ProductsSoldByParty")
    private List<FieldVisitTOP5ProductsSoldByParty> fieldVisitTOP5ProductsSoldByParty = null;
    @Expose
    @SerializedName("FieldVisitAnnualTurnOver")
    private List<FieldVisitAnnualTurnOver> fieldVisitAnnualTurnOver = null;
    @Expose
    @SerializedName("FieldVisitProduct")
    private List<FieldVisitProduct> fieldVisitProduct = null;
    @Expose
    @SerializedName("FieldVisitProductSuggest")
    private List<FieldVisitProductSuggest> fieldVisitProductSuggest = null;
    @Expose
    @SerializedName("FieldVisitCurrentCrop")
    private List<FieldVisitCurrentCrop> fieldVisitCurrentCrop = null;
    @Expose
    @SerializedName("FieldVisitSOASMNames")
    private List<FieldVisitSOASMName> fieldVisitSOASMNames = null;
    /**
     * Counts are strings as well: a JSON number 120 arrives as "120" and must be parsed before any
     * arithmetic.
     */
    @Expose
    @SerializedName("VillagePopulation")
    private String villagePopulation;
    @Expose
    @SerializedName("NoOfFarmerInMeeting")
    private String noOfFarmerInMeeting;
    @Expose
    @SerializedName("PointsDiscussed")
    private String pointsDiscussed;
    @Expose
    @SerializedName("Refreshment")
    private String refreshment;
    @Expose
    @SerializedName("Gift")
    private String gift;


    @Expose
    @SerializedName("LandHolding")
    private String landHolding;
    @Expose
    @SerializedName("IrrigationFacility")
    private String irrigationFacility;
    @Expose
    @SerializedName("IrrigationSource")
    private String irrigationSource;
    @Expose
    @SerializedName("MajorCropSowing")
    private String majorCropSowing;
    @Expose
    @SerializedName("PurchasePesticidePoint")
    private String purchasePesticidePoint;
    @Expose
    @SerializedName("PesticideAnnualUse")
    private String pesticideAnnualUse;
    @Expose
    @SerializedName("FieldVisitKharifCrop")
    private List<FieldVisitKharifCrop> fieldVisitKharifCrop = null;
    @Expose
    @SerializedName("FieldVisitRabiCrop")
    private List<FieldVisitRabiCrop> fieldVisitRabiCrop = null;
    @Expose
    @SerializedName("FirmName")
    private String firmName;
    @Expose
    @SerializedName("ProprietorName")
    private String proprietorName;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("FirmType")
    private String firmType;
    @Expose
    @SerializedName("FullAddress")
    private String fullAddress;
    @Expose
    @SerializedName("PinCode")
    private String pinCode;
    @Expose
    @SerializedName("DateOfEstablishmentOfFirm")
    private String dateOfEstablishmentOfFirm;
    /**
     * Each with-license flag is independent of its license number. No code here requires a number
     * when the flag is set or clears the number when it is not.
     */
    @Expose
    @SerializedName("PesticideBusinessWithLicense")
    private String pesticideBusinessWithLicense;
    @Expose
    @SerializedName("PesticideBusinessLicenseNo")
    private String pesticideBusinessLicenseNo;
    @Expose
    @SerializedName("FertilizerBusinessWithLicense")
    private String fertilizerBusinessWithLicense;
    @Expose
    @SerializedName("FertilizerBusinessLicenseNo")
    private String fertilizerBusinessLicenseNo;
    /**
     * The field name gstNumber differs in case from the key GSTNumber. Only the key matters to
     * Gson, and the accessors follow the field name.
     */
    @Expose
    @SerializedName("GSTNumber")
    private String gstNumber;
    /**
     * HaveBankAccount and BankName are likewise unlinked; a bank name can be stored whatever the
     * flag holds.
     */
    @Expose
    @SerializedName("HaveBankAccount")
    private String haveBankAccount;
    @Expose
    @SerializedName("BankName")
    private String bankName;
    /**
     * Amounts are strings, so a value like "250000" needs parsing before totals can be compared or
     * summed.
     */
    @Expose
    @SerializedName("AnnualTurnOverOfFirm")
    private String annualTurnOverOfFirm;
    @Expose
    @SerializedName("PesticideAnnualTurnOver")
    private String pesticideAnnualTurnOver;
    @Expose
    @SerializedName("FertilizerAnnualTurnOver")
    private String fertilizerAnnualTurnOver;
    @Expose
    @SerializedName("SeedsAnnualTurnOver")
    private String seedsAnnualTurnOver;
    @Expose
    @SerializedName("OpinionFromMarket")
    private String opinionFromMarket;
    @Expose
    @SerializedName("YourOwnOpinion")
    private String yourOwnOpinion;
    /**
     * Although it reads like a yes/no question, this is a String. A JSON boolean true is stored as
     * "true" and is written back as the string "true", not as a JSON boolean.
     */
    @Expose
    @SerializedName("IsItReadyForWork")
    private String isItReadyForWork;
    /**
     * The key is spelled AttechmentDetail while the field and its accessors use attachmentDetail.
     * Gson links them only through this annotation, so changing the key to match the field would
     * stop the list being read from or written to JSON that uses the current spelling.
     */
    @Expose
    @SerializedName("AttechmentDetail")
    private List<DtAttachmentDetail> attachmentDetail = null;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    /**
     * ApprovalStatus and StatusCode are plain strings held apart from the ApprovalDetail list, and
     * setting one does not update the others.
     */
    @Expose
    @SerializedName("ApprovalStatus")
    private String approvalStatus;
    @Expose
    @SerializedName("StatusCode")
    private String statusCode;
    @Expose
    @SerializedName("Location")
    private String location;
    /**
     * From here on the two annotations appear in the reverse order, which has no effect on how
     * Gson maps the field.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    /**
     * EmpName and EmpCode sit alongside EmpId without any link. Each is filled only from its own
     * key or setter.
     */
    @SerializedName("EmpName")
    @Expose
    private String empName;
    @SerializedName("FieldVisitTypeName")
    @Expose
    private String fieldVisitTypeName;
    @SerializedName("TehsilName")
    @Expose
    private String tehsilName;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;

    @SerializedName("TerritoryName")
    @Expose
    private String territoryName;

    @SerializedName("TerritoryInchargeName")
    @Expose
    private String territoryInchargeName;

    /**
     * DateOfVisit is a separate key from CreatedDate and FollowUpDate, and nothing copies or
     * compares them.
     */
    @SerializedName("DateOfVisit")
    @Expose
    private String dateOfVisit;

    /**
     * Getters return the stored value as it is, and setters store the argument with no null check,
     * trimming or copying. For the list fields this means the caller and this object share one
     * list, so changes made through a returned list show up here and in any later serialization.
     */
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

    public String getFieldVisitTypeId() {
        return fieldVisitTypeId;
    }

    public void setFieldVisitTypeId(String fieldVisitTypeId) {
        this.fieldVisitTypeId = fieldVisitTypeId;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgDescription() {
        return imgDescription;
    }

    public void setImgDescription(String imgDescription) {
        this.imgDescription = imgDescription;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getNameofDealer() {
        return nameofDealer;
    }

    public void setNameofDealer(String nameofDealer) {
        this.nameofDealer = nameofDealer;
    }

    /**
     * The villageId getter and setter share one line but behave like the other pairs. The class
     * has no village-name field to match them.
     */
    public String getVillageId() {return villageId;}public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getCropStage() {
        return cropStage;
    }

    public void setCropStage(String cropStage) {
        this.cropStage = cropStage;
    }

    public String getCropCondition() {
        return cropCondition;
    }

    public void setCropCondition(String cropCondition) {
        this.cropCondition = cropCondition;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getFarmerFeedBack() {
        return farmerFeedBack;
    }

    public void setFarmerFeedBack(String farmerFeedBack) {
        this.farmerFeedBack = farmerFeedBack;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVillagePopulation() {
        return villagePopulation;
    }

    public void setVillagePopulation(String villagePopulation) {
        this.villagePopulation = villagePopulation;
    }

    public String getNoOfFarmerInMeeting() {
        return noOfFarmerInMeeting;
    }

    public void setNoOfFarmerInMeeting(String noOfFarmerInMeeting) {
        this.noOfFarmerInMeeting = noOfFarmerInMeeting;
    }

    public String getPointsDiscussed() {
        return pointsDiscussed;
    }

    public void setPointsDiscussed(String pointsDiscussed) {
        this.pointsDiscussed = pointsDiscussed;
    }

    public String getRefreshment() {
        return refreshment;
    }

    public void setRefreshment(String refreshment) {
        this.refreshment = refreshment;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getLandHolding() {
        return landHolding;
    }

    public void setLandHolding(String landHolding) {
        this.landHolding = landHolding;
    }

    public String getIrrigationFacility() {
        return irrigationFacility;
    }

    public void setIrrigationFacility(String irrigationFacility) {
        this.irrigationFacility = irrigationFacility;
    }

    public String getIrrigationSource() {
        return irrigationSource;
    }

    public void setIrrigationSource(String irrigationSource) {
        this.irrigationSource = irrigationSource;
    }

    public String getMajorCropSowing() {
        return majorCropSowing;
    }

    public void setMajorCropSowing(String majorCropSowing) {
        this.majorCropSowing = majorCropSowing;
    }



    public String getPurchasePesticidePoint() {
        return purchasePesticidePoint;
    }

    public void setPurchasePesticidePoint(String purchasePesticidePoint) {
        this.purchasePesticidePoint = purchasePesticidePoint;
    }

    public String getPesticideAnnualUse() {
        return pesticideAnnualUse;
    }

    public void setPesticideAnnualUse(String pesticideAnnualUse) {
        this.pesticideAnnualUse = pesticideAnnualUse;
    }



    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The location string is stored apart from latitude and longitude. Neither accessor builds it
     * from the coordinates or splits it into them.
     */
    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public List<FieldVisitProduct> getFieldVisitProduct() {
        return fieldVisitProduct;
    }

    /**
     * A list setter accepts null, which puts the field back in the same state as a missing key.
     */
    public void setFieldVisitProduct(List<FieldVisitProduct> fieldVisitProduct) {
        this.fieldVisitProduct = fieldVisitProduct;
    }

    public List<FieldVisitProductSuggest> getFieldVisitProductSuggest() {
        return fieldVisitProductSuggest;
    }

    public void setFieldVisitProductSuggest(List<FieldVisitProductSuggest> fieldVisitProductSuggest) {
        this.fieldVisitProductSuggest = fieldVisitProductSuggest;
    }

    public List<FieldVisitCurrentCrop> getFieldVisitCurrentCrop() {
        return fieldVisitCurrentCrop;
    }

    public void setFieldVisitCurrentCrop(List<FieldVisitCurrentCrop> fieldVisitCurrentCrop) {
        this.fieldVisitCurrentCrop = fieldVisitCurrentCrop;
    }

    public List<FieldVisitSOASMName> getFieldVisitSOASMNames() {
        return fieldVisitSOASMNames;
    }

    public void setFieldVisitSOASMNames(List<FieldVisitSOASMName> fieldVisitSOASMNames) {
        this.fieldVisitSOASMNames = fieldVisitSOASMNames;
    }

    public List<FieldVisitKharifCrop> getFieldVisitKharifCrop() {
        return fieldVisitKharifCrop;
    }

    public void setFieldVisitKharifCrop(List<FieldVisitKharifCrop> fieldVisitKharifCrop) {
        this.fieldVisitKharifCrop = fieldVisitKharifCrop;
    }

    public List<FieldVisitRabiCrop> getFieldVisitRabiCrop() {
        return fieldVisitRabiCrop;
    }

    public void setFieldVisitRabiCrop(List<FieldVisitRabiCrop> fieldVisitRabiCrop) {
        this.fieldVisitRabiCrop = fieldVisitRabiCrop;
    }

    public List<DtAttachmentDetail> getAttachmentDetail() {
        return attachmentDetail;
    }

    public void setAttachmentDetail(List<DtAttachmentDetail> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }

    public void setApprovalDetail(List<ApprovalDetail> approvalDetail) {
        this.approvalDetail = approvalDetail;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFieldVisitTypeName() {
        return fieldVisitTypeName;
    }

    public void setFieldVisitTypeName(String fieldVisitTypeName) {
        this.fieldVisitTypeName = fieldVisitTypeName;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public void setTehsilName(String tehsilName) {
        this.tehsilName = tehsilName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getTerritoryName() {
        return territoryName;
    }

    public void setTerritoryName(String territoryName) {
        this.territoryName = territoryName;
    }

    public String getTerritoryInchargeName() {
        return territoryInchargeName;
    }

    public void setTerritoryInchargeName(String territoryInchargeName) {
        this.territoryInchargeName = territoryInchargeName;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getProprietorName() {
        return proprietorName;
    }

    public void setProprietorName(String proprietorName) {
        this.proprietorName = proprietorName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFirmType() {
        return firmType;
    }

    public void setFirmType(String firmType) {
        this.firmType = firmType;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getDateOfEstablishmentOfFirm() {
        return dateOfEstablishmentOfFirm;
    }

    public void setDateOfEstablishmentOfFirm(String dateOfEstablishmentOfFirm) {
        this.dateOfEstablishmentOfFirm = dateOfEstablishmentOfFirm;
    }

    public String getPesticideBusinessWithLicense() {
        return pesticideBusinessWithLicense;
    }

    public void setPesticideBusinessWithLicense(String pesticideBusinessWithLicense) {
        this.pesticideBusinessWithLicense = pesticideBusinessWithLicense;
    }

    public String getPesticideBusinessLicenseNo() {
        return pesticideBusinessLicenseNo;
    }

    public void setPesticideBusinessLicenseNo(String pesticideBusinessLicenseNo) {
        this.pesticideBusinessLicenseNo = pesticideBusinessLicenseNo;
    }

    public String getFertilizerBusinessWithLicense() {
        return fertilizerBusinessWithLicense;
    }

    public void setFertilizerBusinessWithLicense(String fertilizerBusinessWithLicense) {
        this.fertilizerBusinessWithLicense = fertilizerBusinessWithLicense;
    }

    public String getFertilizerBusinessLicenseNo() {
        return fertilizerBusinessLicenseNo;
    }

    public void setFertilizerBusinessLicenseNo(String fertilizerBusinessLicenseNo) {
        this.fertilizerBusinessLicenseNo = fertilizerBusinessLicenseNo;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getHaveBankAccount() {
        return haveBankAccount;
    }

    public void setHaveBankAccount(String haveBankAccount) {
        this.haveBankAccount = haveBankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAnnualTurnOverOfFirm() {
        return annualTurnOverOfFirm;
    }

    public void setAnnualTurnOverOfFirm(String annualTurnOverOfFirm) {
        this.annualTurnOverOfFirm = annualTurnOverOfFirm;
    }

    public String getPesticideAnnualTurnOver() {
        return pesticideAnnualTurnOver;
    }

    public void setPesticideAnnualTurnOver(String pesticideAnnualTurnOver) {
        this.pesticideAnnualTurnOver = pesticideAnnualTurnOver;
    }

    public String getFertilizerAnnualTurnOver() {
        return fertilizerAnnualTurnOver;
    }

    public void setFertilizerAnnualTurnOver(String fertilizerAnnualTurnOver) {
        this.fertilizerAnnualTurnOver = fertilizerAnnualTurnOver;
    }

    public String getSeedsAnnualTurnOver() {
        return seedsAnnualTurnOver;
    }

    public void setSeedsAnnualTurnOver(String seedsAnnualTurnOver) {
        this.seedsAnnualTurnOver = seedsAnnualTurnOver;
    }

    public String getOpinionFromMarket() {
        return opinionFromMarket;
    }

    public void setOpinionFromMarket(String opinionFromMarket) {
        this.opinionFromMarket = opinionFromMarket;
    }

    public String getYourOwnOpinion() {
        return yourOwnOpinion;
    }

    public void setYourOwnOpinion(String yourOwnOpinion) {
        this.yourOwnOpinion = yourOwnOpinion;
    }

    public String getIsItReadyForWork() {
        return isItReadyForWork;
    }

    public void setIsItReadyForWork(String isItReadyForWork) {
        this.isItReadyForWork = isItReadyForWork;
    }

    /**
     * These last two pairs serve lists declared first among the nested arrays. Accessor order does
     * not matter to Gson, because it maps fields directly and never calls these methods.
     */
    public List<FieldVisitAnnualTurnOver> getFieldVisitAnnualTurnOver() {
        return fieldVisitAnnualTurnOver;
    }

    public void setFieldVisitAnnualTurnOver(List<FieldVisitAnnualTurnOver> fieldVisitAnnualTurnOver) {
        this.fieldVisitAnnualTurnOver = fieldVisitAnnualTurnOver;
    }

    public List<FieldVisitTOP5ProductsSoldByParty> getFieldVisitTOP5ProductsSoldByParty() {
        return fieldVisitTOP5ProductsSoldByParty;
    }

    public void setFieldVisitTOP5ProductsSoldByParty(List<FieldVisitTOP5ProductsSoldByParty> fieldVisitTOP5ProductsSoldByParty) {
        this.fieldVisitTOP5ProductsSoldByParty = fieldVisitTOP5ProductsSoldByParty;
    }
}
