package com.gartetro.zipconnectcardfinal.activities;

import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitAnnualTurnOver;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitCurrentCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitKharifCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProduct;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProductSuggest;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitRabiCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitSOASMName;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTOP5ProductsSoldByParty;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ViewFieldVisitActivity extends AppCompatActivity {

	/**
	 * Holds the visit loaded by the most recent viewFieldVisit call. Each call replaces it with a
	 * new object, even when no row is found.
	 */
	private DtFieldVisitDetail mFieldVisitDetail;

	// Reads an unsubmitted field visit and its related lists from the local database,
	// copies them into the visit detail object and shows it as an offline record.
	private void viewFieldVisit(final String mFieldVisitId) {

		// Only visits with IsSubmit = 'false' are matched, so a submitted visit returns no row and
		// nothing is shown. LIMIT 1 keeps only the first match if an Id appears more than once.
		DataHolder transactionHolder = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND Id ='" + mFieldVisitId + "' LIMIT 1");
		// The object is created before the row check. A missing visit therefore leaves an empty
		// detail object here, and displayFieldVisitOffline is never called.
		mFieldVisitDetail = new DtFieldVisitDetail();
		// A null holder, a null row list or zero rows all skip the rest of the method. No child
		// tables are read and nothing is displayed in that case.
		if (transactionHolder != null && transactionHolder.getmRow() != null && transactionHolder.getmRow().size() > 0) {
			// Each column is copied only when it is present and not empty. Otherwise its setter is
			// never called and the field keeps the object's default. Values are trimmed after the
			// check, so a value of only spaces passes and is stored as "".
			if (transactionHolder.getmRow().get(0).get("EmpId") != null && !transactionHolder.getmRow().get(0).get("EmpId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpId(String.valueOf(transactionHolder.getmRow().get(0).get("EmpId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("EmpName") != null && !transactionHolder.getmRow().get(0).get("EmpName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpName(String.valueOf(transactionHolder.getmRow().get(0).get("EmpName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("EmpCode") != null && !transactionHolder.getmRow().get(0).get("EmpCode").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpCode(String.valueOf(transactionHolder.getmRow().get(0).get("EmpCode")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FieldVisitTypeId") != null && !transactionHolder.getmRow().get(0).get("FieldVisitTypeId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFieldVisitTypeId(String.valueOf(transactionHolder.getmRow().get(0).get("FieldVisitTypeId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FieldVisitTypeName") != null && !transactionHolder.getmRow().get(0).get("FieldVisitTypeName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFieldVisitTypeName(String.valueOf(transactionHolder.getmRow().get(0).get("FieldVisitTypeName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Latitude") != null && !transactionHolder.getmRow().get(0).get("Latitude").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLatitude(String.valueOf(transactionHolder.getmRow().get(0).get("Latitude")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Longitude") != null && !transactionHolder.getmRow().get(0).get("Longitude").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLongitude(String.valueOf(transactionHolder.getmRow().get(0).get("Longitude")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("VillageId") != null && !transactionHolder.getmRow().get(0).get("VillageId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setVillageId(String.valueOf(transactionHolder.getmRow().get(0).get("VillageId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TehsilId") != null && !transactionHolder.getmRow().get(0).get("TehsilId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTehsilId(String.valueOf(transactionHolder.getmRow().get(0).get("TehsilId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TehsilName") != null && !transactionHolder.getmRow().get(0).get("TehsilName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTehsilName(String.valueOf(transactionHolder.getmRow().get(0).get("TehsilName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DistrictId") != null && !transactionHolder.getmRow().get(0).get("DistrictId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDistrictId(String.valueOf(transactionHolder.getmRow().get(0).get("DistrictId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DistrictName") != null && !transactionHolder.getmRow().get(0).get("DistrictName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDistrictName(String.valueOf(transactionHolder.getmRow().get(0).get("DistrictName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("StateId") != null && !transactionHolder.getmRow().get(0).get("StateId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setStateId(String.valueOf(transactionHolder.getmRow().get(0).get("StateId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("StateName") != null && !transactionHolder.getmRow().get(0).get("StateName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setStateName(String.valueOf(transactionHolder.getmRow().get(0).get("StateName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FarmerName") != null && !transactionHolder.getmRow().get(0).get("FarmerName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFarmerName(String.valueOf(transactionHolder.getmRow().get(0).get("FarmerName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DealerName") != null && !transactionHolder.getmRow().get(0).get("DealerName").equalsIgnoreCase("")) {
				// The column name and the setter name differ here: DealerName is stored through
				// setNameofDealer.
				mFieldVisitDetail.setNameofDealer(String.valueOf(transactionHolder.getmRow().get(0).get("DealerName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Contact") != null && !transactionHolder.getmRow().get(0).get("Contact").equalsIgnoreCase("")) {
				mFieldVisitDetail.setContact(String.valueOf(transactionHolder.getmRow().get(0).get("Contact")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropName") != null && !transactionHolder.getmRow().get(0).get("CropName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropName(String.valueOf(transactionHolder.getmRow().get(0).get("CropName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropStage") != null && !transactionHolder.getmRow().get(0).get("CropStage").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropStage(String.valueOf(transactionHolder.getmRow().get(0).get("CropStage")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropCondition") != null && !transactionHolder.getmRow().get(0).get("CropCondition").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropCondition(String.valueOf(transactionHolder.getmRow().get(0).get("CropCondition")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Dose") != null && !transactionHolder.getmRow().get(0).get("Dose").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDose(String.valueOf(transactionHolder.getmRow().get(0).get("Dose")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FollowUpDate") != null && !transactionHolder.getmRow().get(0).get("FollowUpDate").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFollowUpDate(String.valueOf(transactionHolder.getmRow().get(0).get("FollowUpDate")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Observation") != null && !transactionHolder.getmRow().get(0).get("Observation").equalsIgnoreCase("")) {
				mFieldVisitDetail.setObservation(String.valueOf(transactionHolder.getmRow().get(0).get("Observation")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FarmerFeedback") != null && !transactionHolder.getmRow().get(0).get("FarmerFeedback").equalsIgnoreCase("")) {
				// The column is FarmerFeedback and the setter is setFarmerFeedBack, with a capital
				// B.
				mFieldVisitDetail.setFarmerFeedBack(String.valueOf(transactionHolder.getmRow().get(0).get("FarmerFeedback")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Comment") != null && !transactionHolder.getmRow().get(0).get("Comment").equalsIgnoreCase("")) {
				mFieldVisitDetail.setComment(String.valueOf(transactionHolder.getmRow().get(0).get("Comment")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("VillagePopulation") != null && !transactionHolder.getmRow().get(0).get("VillagePopulation").equalsIgnoreCase("")) {
				mFieldVisitDetail.setVillagePopulation(String.valueOf(transactionHolder.getmRow().get(0).get("VillagePopulation")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting") != null && !transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting").equalsIgnoreCase("")) {
				mFieldVisitDetail.setNoOfFarmerInMeeting(String.valueOf(transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PointsDiscussed") != null && !transactionHolder.getmRow().get(0).get("PointsDiscussed").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPointsDiscussed(String.valueOf(transactionHolder.getmRow().get(0).get("PointsDiscussed")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Refreshment") != null && !transactionHolder.getmRow().get(0).get("Refreshment").equalsIgnoreCase("")) {
				mFieldVisitDetail.setRefreshment(String.valueOf(transactionHolder.getmRow().get(0).get("Refreshment")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Gift") != null && !transactionHolder.getmRow().get(0).get("Gift").equalsIgnoreCase("")) {
				mFieldVisitDetail.setGift(String.valueOf(transactionHolder.getmRow().get(0).get("Gift")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("LandHolding") != null && !transactionHolder.getmRow().get(0).get("LandHolding").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLandHolding(String.valueOf(transactionHolder.getmRow().get(0).get("LandHolding")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IrrigationFacility") != null && !transactionHolder.getmRow().get(0).get("IrrigationFacility").equalsIgnoreCase("")) {
				mFieldVisitDetail.setIrrigationFacility(String.valueOf(transactionHolder.getmRow().get(0).get("IrrigationFacility")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IrrigationFacilitySource") != null && !transactionHolder.getmRow().get(0).get("IrrigationFacilitySource").equalsIgnoreCase("")) {
				// IrrigationFacilitySource is stored through setIrrigationSource.
				mFieldVisitDetail.setIrrigationSource(String.valueOf(transactionHolder.getmRow().get(0).get("IrrigationFacilitySource")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("MajorCropSowing") != null && !transactionHolder.getmRow().get(0).get("MajorCropSowing").equalsIgnoreCase("")) {
				mFieldVisitDetail.setMajorCropSowing(String.valueOf(transactionHolder.getmRow().get(0).get("MajorCropSowing")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PurchasePesticidePoint") != null && !transactionHolder.getmRow().get(0).get("PurchasePesticidePoint").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPurchasePesticidePoint(String.valueOf(transactionHolder.getmRow().get(0).get("PurchasePesticidePoint")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideAnnualUse") != null && !transactionHolder.getmRow().get(0).get("PesticideAnnualUse").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideAnnualUse(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideAnnualUse")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TerritoryName") != null && !transactionHolder.getmRow().get(0).get("TerritoryName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTerritoryName(String.valueOf(transactionHolder.getmRow().get(0).get("TerritoryName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TerritoryInchargeName") != null && !transactionHolder.getmRow().get(0).get("TerritoryInchargeName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTerritoryInchargeName(String.valueOf(transactionHolder.getmRow().get(0).get("TerritoryInchargeName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DateOfVisit") != null && !transactionHolder.getmRow().get(0).get("DateOfVisit").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDateOfVisit(String.valueOf(transactionHolder.getmRow().get(0).get("DateOfVisit")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FirmName") != null && !transactionHolder.getmRow().get(0).get("FirmName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFirmName(String.valueOf(transactionHolder.getmRow().get(0).get("FirmName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("ProprietorName") != null && !transactionHolder.getmRow().get(0).get("ProprietorName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setProprietorName(String.valueOf(transactionHolder.getmRow().get(0).get("ProprietorName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("MobileNo") != null && !transactionHolder.getmRow().get(0).get("MobileNo").equalsIgnoreCase("")) {
				mFieldVisitDetail.setMobileNo(String.valueOf(transactionHolder.getmRow().get(0).get("MobileNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FirmType") != null && !transactionHolder.getmRow().get(0).get("FirmType").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFirmType(String.valueOf(transactionHolder.getmRow().get(0).get("FirmType")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FullAddress") != null && !transactionHolder.getmRow().get(0).get("FullAddress").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFullAddress(String.valueOf(transactionHolder.getmRow().get(0).get("FullAddress")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PinCode") != null && !transactionHolder.getmRow().get(0).get("PinCode").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPinCode(String.valueOf(transactionHolder.getmRow().get(0).get("PinCode")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm") != null && !transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDateOfEstablishmentOfFirm(String.valueOf(transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense") != null && !transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideBusinessWithLicense(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo") != null && !transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo").equalsIgnoreCase("")) {
				// The column PesticideBusinessWithLicenseNo maps to setPesticideBusinessLicenseNo,
				// without "With".
				mFieldVisitDetail.setPesticideBusinessLicenseNo(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense") != null && !transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFertilizerBusinessWithLicense(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo") != null && !transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo").equalsIgnoreCase("")) {
				// The column FertilizerBusinessWithLicenseNo maps to
				// setFertilizerBusinessLicenseNo, without "With".
				mFieldVisitDetail.setFertilizerBusinessLicenseNo(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("GSTNumber") != null && !transactionHolder.getmRow().get(0).get("GSTNumber").equalsIgnoreCase("")) {
				mFieldVisitDetail.setGstNumber(String.valueOf(transactionHolder.getmRow().get(0).get("GSTNumber")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("HaveBankAccount") != null && !transactionHolder.getmRow().get(0).get("HaveBankAccount").equalsIgnoreCase("")) {
				mFieldVisitDetail.setHaveBankAccount(String.valueOf(transactionHolder.getmRow().get(0).get("HaveBankAccount")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("HaveBankAccountName") != null && !transactionHolder.getmRow().get(0).get("HaveBankAccountName").equalsIgnoreCase("")) {
				// The column HaveBankAccountName holds the value passed to setBankName.
				mFieldVisitDetail.setBankName(String.valueOf(transactionHolder.getmRow().get(0).get("HaveBankAccountName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm") != null && !transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm").equalsIgnoreCase("")) {
				mFieldVisitDetail.setAnnualTurnOverOfFirm(String.valueOf(transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFertilizerAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setSeedsAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("OpinionFromMarket") != null && !transactionHolder.getmRow().get(0).get("OpinionFromMarket").equalsIgnoreCase("")) {
				mFieldVisitDetail.setOpinionFromMarket(String.valueOf(transactionHolder.getmRow().get(0).get("OpinionFromMarket")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("YourOwnOpinion") != null && !transactionHolder.getmRow().get(0).get("YourOwnOpinion").equalsIgnoreCase("")) {
				mFieldVisitDetail.setYourOwnOpinion(String.valueOf(transactionHolder.getmRow().get(0).get("YourOwnOpinion")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IsItReadyForWork") != null && !transactionHolder.getmRow().get(0).get("IsItReadyForWork").equalsIgnoreCase("")) {
				mFieldVisitDetail.setIsItReadyForWork(String.valueOf(transactionHolder.getmRow().get(0).get("IsItReadyForWork")).trim());
			}
			// The Id must be copied before the child-table reads below. Every one of those queries
			// filters on mFieldVisitDetail.getId(), not on the mFieldVisitId argument.
			if (transactionHolder.getmRow().get(0).get("Id") != null && !transactionHolder.getmRow().get(0).get("Id").equalsIgnoreCase("")) {
				mFieldVisitDetail.setId(String.valueOf(transactionHolder.getmRow().get(0).get("Id")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Status") != null && !transactionHolder.getmRow().get(0).get("Status").equalsIgnoreCase("")) {
				// The Status column is stored as the status code. The approval status is set
				// separately below.
				mFieldVisitDetail.setStatusCode(String.valueOf(transactionHolder.getmRow().get(0).get("Status")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CreatedDateTime") != null && !transactionHolder.getmRow().get(0).get("CreatedDateTime").equalsIgnoreCase("")) {
				try {
					// The stored text is parsed with sdf_date_time and reformatted with
					// sdf_date_time_check_in. If the text does not fit the first pattern, the
					// created date stays unset and loading continues with the other fields.
					mFieldVisitDetail.setCreatedDate(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(String.valueOf(transactionHolder.getmRow().get(0).get("CreatedDateTime")).trim())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// This is always the offline label, because only unsubmitted rows reach this point.
			mFieldVisitDetail.setApprovalStatus(getString(R.string.lbl_offline));


			// Attachments are linked to the visit through TransId, which equals the visit Id.
			DataHolder attachmentHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransAttachmentDetailMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<DtAttachmentDetail> athechmentDetailArrayList = new ArrayList<>();
			if (attachmentHolder != null && attachmentHolder.getmRow() != null && attachmentHolder.getmRow().size() > 0) {

				for (int i = 0; i < attachmentHolder.getmRow().size(); i++) {
					// Rows with an empty or missing AttObjectType are skipped entirely. Types
					// other than Img and MoreImg are also ignored.
					if (attachmentHolder.getmRow().get(i).get("AttObjectType") != null && !attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("")) {
						// The match ignores case, so "img" and "IMG" count too. Img rows fill the
						// single main-image fields on the visit itself. If there are several Img
						// rows, each non-empty value overwrites the last, so the last row wins.
						if (attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("Img")) {
							if (attachmentHolder.getmRow().get(i).get("Name") != null && !attachmentHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
								mFieldVisitDetail.setImgName(String.valueOf(attachmentHolder.getmRow().get(i).get("Name")).trim());
							}
							if (attachmentHolder.getmRow().get(i).get("Description") != null && !attachmentHolder.getmRow().get(i).get("Description").equalsIgnoreCase("")) {
								mFieldVisitDetail.setImgDescription(String.valueOf(attachmentHolder.getmRow().get(i).get("Description")).trim());
							}
						} else if (attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("MoreImg")) {
							// Each MoreImg row becomes its own entry in the extra-image list, in
							// the order the query returns them.
							DtAttachmentDetail dtAttachmentDetail = new DtAttachmentDetail();
							if (attachmentHolder.getmRow().get(i).get("Name") != null && !attachmentHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
								dtAttachmentDetail.setName(String.valueOf(attachmentHolder.getmRow().get(i).get("Name")).trim());
							}
							if (attachmentHolder.getmRow().get(i).get("Description") != null && !attachmentHolder.getmRow().get(i).get("Description").equalsIgnoreCase("")) {
								dtAttachmentDetail.setDescription(String.valueOf(attachmentHolder.getmRow().get(i).get("Description")).trim());
							}
							// The type is written as "MoreImg" whatever its case was in the table,
							// because the match above ignored case.
							dtAttachmentDetail.setAthObjectType("MoreImg");
							athechmentDetailArrayList.add(dtAttachmentDetail);
						}

					}
				}
				// The list is assigned only when the query returned rows. If rows exist but none
				// are MoreImg, an empty list is assigned. If no rows exist, the setter is not
				// called at all.
				mFieldVisitDetail.setAttachmentDetail(athechmentDetailArrayList);
			}


			DataHolder dealerProductHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransProductMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitProduct> productArrayList = new ArrayList<>();
			if (dealerProductHolder != null && dealerProductHolder.getmRow() != null && dealerProductHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerProductHolder.getmRow().size(); i++) {
					// Every row adds an entry, even when Id or Name is empty. The list length
					// therefore always equals the row count.
					FieldVisitProduct dtFieldVisitProduct = new FieldVisitProduct();
					if (dealerProductHolder.getmRow().get(i).get("Id") != null && !dealerProductHolder.getmRow().get(i).get("Id").equalsIgnoreCase("")) {
						dtFieldVisitProduct.setId(String.valueOf(dealerProductHolder.getmRow().get(i).get("Id")).trim());
					}
					if (dealerProductHolder.getmRow().get(i).get("Name") != null && !dealerProductHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitProduct.setName(String.valueOf(dealerProductHolder.getmRow().get(i).get("Name")).trim());
					}
					productArrayList.add(dtFieldVisitProduct);
				}
				// This list is assigned only when at least one product row exists. The same rule
				// holds for each list below.
				mFieldVisitDetail.setFieldVisitProduct(productArrayList);
			}


			DataHolder dealerProductSuggestHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransProductSuggestMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitProductSuggest> productSuggestArrayList = new ArrayList<>();
			if (dealerProductSuggestHolder != null && dealerProductSuggestHolder.getmRow() != null && dealerProductSuggestHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerProductSuggestHolder.getmRow().size(); i++) {
					// As with products, a suggestion entry is added for every row, whether or not
					// Id and Name were present.
					FieldVisitProductSuggest dtFieldVisitProductSuggest = new FieldVisitProductSuggest();
					if (dealerProductSuggestHolder.getmRow().get(i).get("Id") != null && !dealerProductSuggestHolder.getmRow().get(i).get("Id").equalsIgnoreCase("")) {
						dtFieldVisitProductSuggest.setId(String.valueOf(dealerProductSuggestHolder.getmRow().get(i).get("Id")).trim());
					}
					if (dealerProductSuggestHolder.getmRow().get(i).get("Name") != null && !dealerProductSuggestHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitProductSuggest.setName(String.valueOf(dealerProductSuggestHolder.getmRow().get(i).get("Name")).trim());
					}
					productSuggestArrayList.add(dtFieldVisitProductSuggest);
				}
				mFieldVisitDetail.setFieldVisitProductSuggest(productSuggestArrayList);
			}


			DataHolder dealerSOASMNamesHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransSOASMNameMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitSOASMName> SOASMNameArrayList = new ArrayList<>();
			if (dealerSOASMNamesHolder != null && dealerSOASMNamesHolder.getmRow() != null && dealerSOASMNamesHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerSOASMNamesHolder.getmRow().size(); i++) {
					// Only the Name column is read for these rows. An entry is still added when
					// Name is empty.
					FieldVisitSOASMName dtFieldVisitSOASMName = new FieldVisitSOASMName();
					if (dealerSOASMNamesHolder.getmRow().get(i).get("Name") != null && !dealerSOASMNamesHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitSOASMName.setName(String.valueOf(dealerSOASMNamesHolder.getmRow().get(i).get("Name")).trim());
					}
					SOASMNameArrayList.add(dtFieldVisitSOASMName);
				}
				mFieldVisitDetail.setFieldVisitSOASMNames(SOASMNameArrayList);
			}


			DataHolder currentCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransCurrentCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitCurrentCrop> fieldVisitCurrentCropArrayList = new ArrayList<>();
			if (currentCropHolder != null && currentCropHolder.getmRow() != null && currentCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < currentCropHolder.getmRow().size(); i++) {
					// Current crops carry only a name. Entries with an empty name are kept, so the
					// list keeps the row count.
					FieldVisitCurrentCrop dtFieldVisitCurrentCrop = new FieldVisitCurrentCrop();
					if (currentCropHolder.getmRow().get(i).get("Name") != null && !currentCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitCurrentCrop.setName(String.valueOf(currentCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitCurrentCropArrayList.add(dtFieldVisitCurrentCrop);
				}
				mFieldVisitDetail.setFieldVisitCurrentCrop(fieldVisitCurrentCropArrayList);
			}


			DataHolder kharifCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransKharifCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitKharifCrop> fieldVisitKharifCropArrayList = new ArrayList<>();
			if (kharifCropHolder != null && kharifCropHolder.getmRow() != null && kharifCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < kharifCropHolder.getmRow().size(); i++) {
					// Kharif crop rows are read the same way as current crops: name only, and one
					// entry per row.
					FieldVisitKharifCrop dtFieldVisitKharifCrop = new FieldVisitKharifCrop();
					if (kharifCropHolder.getmRow().get(i).get("Name") != null && !kharifCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitKharifCrop.setName(String.valueOf(kharifCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitKharifCropArrayList.add(dtFieldVisitKharifCrop);
				}
				mFieldVisitDetail.setFieldVisitKharifCrop(fieldVisitKharifCropArrayList);
			}


			DataHolder rabiCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransRabiCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitRabiCrop> fieldVisitRabiCropArrayList = new ArrayList<>();
			if (rabiCropHolder != null && rabiCropHolder.getmRow() != null && rabiCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < rabiCropHolder.getmRow().size(); i++) {
					// Rabi crop rows follow the same pattern: name only, and one entry per row.
					FieldVisitRabiCrop dtFieldVisitRabiCrop = new FieldVisitRabiCrop();
					if (rabiCropHolder.getmRow().get(i).get("Name") != null && !rabiCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitRabiCrop.setName(String.valueOf(rabiCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitRabiCropArrayList.add(dtFieldVisitRabiCrop);
				}
				mFieldVisitDetail.setFieldVisitRabiCrop(fieldVisitRabiCropArrayList);
			}


			DataHolder annualTurnOverDetailHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransAnnualTurnOverDetailMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitAnnualTurnOver> fieldVisitAnnualTurnOverArrayList = new ArrayList<>();

			if (annualTurnOverDetailHolder != null && annualTurnOverDetailHolder.getmRow() != null && annualTurnOverDetailHolder.getmRow().size() > 0) {
				for (int i = 0; i < annualTurnOverDetailHolder.getmRow().size(); i++) {
					// Each of the three turnover fields is copied independently. An entry can
					// therefore hold some values and lack others.
					FieldVisitAnnualTurnOver dtFieldVisitAnnualTurnOver = new FieldVisitAnnualTurnOver();

					if (annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setCompOrDistName(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName")).trim());
					}

					if (annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setHowManyYears(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears")).trim());
					}

					if (annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setAnnualTurnOver(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver")).trim());
					}

					fieldVisitAnnualTurnOverArrayList.add(dtFieldVisitAnnualTurnOver);
				}

				mFieldVisitDetail.setFieldVisitAnnualTurnOver(fieldVisitAnnualTurnOverArrayList);
			}


			DataHolder top5ProductsSoldByPartyHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransTop5ProductSoldByPartyMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");


			// Every row returned is added. The count is not limited to five here.
			ArrayList<FieldVisitTOP5ProductsSoldByParty> fieldVisitTOP5ProductsSoldByPartyArrayList = new ArrayList<>();

			if (top5ProductsSoldByPartyHolder != null && top5ProductsSoldByPartyHolder.getmRow() != null && top5ProductsSoldByPartyHolder.getmRow().size() > 0) {
				for (int i = 0; i < top5ProductsSoldByPartyHolder.getmRow().size(); i++) {
					FieldVisitTOP5ProductsSoldByParty dtfieldVisitTOP5ProductsSoldByParty = new FieldVisitTOP5ProductsSoldByParty();

					if (top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct") != null && !top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct").equalsIgnoreCase("")) {
						dtfieldVisitTOP5ProductsSoldByParty.setBrandNameofProduct(String.valueOf(top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct")).trim());
					}

					if (top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume") != null && !top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume").equalsIgnoreCase("")) {
						dtfieldVisitTOP5ProductsSoldByParty.setVolume(String.valueOf(top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume")).trim());
					}
					fieldVisitTOP5ProductsSoldByPartyArrayList.add(dtfieldVisitTOP5ProductsSoldByParty);
				}
				mFieldVisitDetail.setFieldVisitTOP5ProductsSoldByParty(fieldVisitTOP5ProductsSoldByPartyArrayList);
			}

			// This is reached only after a matching unsubmitted visit was found and all child
			// lists were read. The display therefore sees the complete object.
			displayFieldVisitOffline();
		}
	}

}
