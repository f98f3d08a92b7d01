/*
 * Uploads pending field-visit records from the local FieldVisitTrans table to the server, one
 * record per timer tick. Each tick's run starts a worker thread. That thread picks the
 * unsubmitted, unedited row with the lowest RetryCount below Constants.DOCUMENT_POSTING_COUNT and,
 * if the device is online, passes it to postFieldVisitRequestToServer. That method copies the
 * row's columns into strings, fills in defaults and sends them through the Retrofit
 * createFieldVisit call without waiting for the reply. The Retrofit callback writes the result
 * back to the same row: response code 1 or -5 marks it submitted and notifies the registered
 * CallBack, while any other outcome only raises RetryCount, which decides when run picks the row
 * again.
 */
package com.gartetro.zipconnectcardfinal.service;

import android.content.Context;

import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CreateFieldVisitRequestPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.Calendar;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A TimerTask whose run only starts a thread and returns. It holds the Context needed for the
 * connectivity check and an optional CallBack that is told about successful uploads. The
 * row-selection rules in run and the RetryCount updates in the Retrofit callback depend on each
 * other: the callback's increments move a row later in run's scan and finally out of it.
 */
public class FVPendingDocumentTimerTask extends TimerTask
{
    /**
     * Used only for the connectivity check in run. It is held for as long as this task object
     * lives.
     */
    private Context context;
    /**
     * Stays null until registerCallback is called. Both success paths check for null, so uploads
     * still work without a listener and only the UI notification is skipped.
     */
    private CallBack callback;
    /**
     * One Utils instance serves this task's connectivity checks, Retrofit client lookups and
     * post-upload cleanup.
     */
    private Utils utils = new Utils();

    /**
     * Package-private, so only code in the service package can create this task. Call
     * registerCallback afterwards if success notifications are wanted.
     */
    FVPendingDocumentTimerTask(Context context)
    {
        this.context = context;
    }

    /**
     * Replaces any earlier listener, since only one CallBack is kept. The field is read when a
     * response arrives, not when the post starts. A listener registered while a request is in
     * flight can therefore still receive that request's notification.
     */
    public void registerCallback(CallBack cb)
    {
        callback = cb;
    }


    /**
     * Runs on the Timer's thread. All database and network setup moves to a new Thread, so the
     * Timer thread returns at once and other tasks on the same Timer are not delayed by the query
     * or the request building.
     */
    @Override
    public void run()
    {
        // A fresh Thread is created on every tick and is not kept anywhere. It ends once the
        // request is enqueued or once it finds nothing to send.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // An existence check. LIMIT 1 returns at most one row, and if no row is both
                // unsubmitted and unedited the tick ends without running the per-count queries
                // below. Rows whose IsEdit is 'true' are excluded here and in the loop, so they
                // are never uploaded by this task.
                DataHolder dataHolderOfUnSubmitedData = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND IsEdit ='false'  LIMIT 1");
                // A null holder or an empty row list both mean there is nothing pending.
                if (dataHolderOfUnSubmitedData != null && dataHolderOfUnSubmitedData.getmRow().size() > 0)
                {
                    // Scans retry counts from 0 upward, so records that have failed fewer times
                    // are sent first. Example, assuming the constant is greater than 1: with
                    // pending rows at RetryCount 1 and 2, i=0 finds nothing, i=1 finds the first
                    // row, that row is posted, and the loop stops. A row whose RetryCount has
                    // reached DOCUMENT_POSTING_COUNT is never matched, which caps the number of
                    // attempts per row.
                    for (int i = 0; i < Constants.DOCUMENT_POSTING_COUNT; i++)
                    {
                        // RetryCount is compared against the loop index written as quoted text.
                        // LIMIT 1 takes a single row for this count; when several rows share the
                        // count, the query has no ORDER BY to choose between them.
                        DataHolder dataHolderOfTrans = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND IsEdit ='false' AND RetryCount ='" + i + "' LIMIT 1");
                        if (dataHolderOfTrans != null && dataHolderOfTrans.getmRow().size() > 0)
                        {
                            // Connectivity is checked only after a row is found. When offline,
                            // nothing is sent and RetryCount is not changed, so the same row is
                            // chosen again on a later tick instead of using up one of its
                            // attempts.
                            if (utils.isInternetAvailable(context))
                            {
                                // Returns once the request is enqueued. The row's RetryCount and
                                // IsSubmit change later, in the Retrofit callback.
                                postFieldVisitRequestToServer(dataHolderOfTrans);
                            }
                            // Leaves the loop whether or not a post was started, so each tick
                            // sends at most one record and never falls through to a row with a
                            // higher count.
                            break;
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Builds the createFieldVisit request from the first row of holderOfTrans and enqueues it. The
     * parameter is final because the anonymous Callback reads the row's Id after this method has
     * returned. Every column is first copied into a local, with an empty string or zero where the
     * column is absent, because the request takes every field as a positional argument.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    private void postFieldVisitRequestToServer(final DataHolder holderOfTrans)
    {
        // Sends nothing for a null holder or one with no rows. Every get(0) below depends on this
        // check.
        if (holderOfTrans != null && holderOfTrans.getmRow() != null && holderOfTrans.getmRow().size() > 0)
        {
            // Each local keeps its default when the matching column is null or empty. String
            // fields stay empty. The Double fields are sent as "0.0" and the Integer as "0" once
            // String.valueOf converts them below.
            String EmpId = "";

            String FieldVisitTypeId = "";
            String Att_JsonString = "";
            Double Latitude = 0.0;
            Double Longitude = 0.0;
            String Location = "";
            String VillageId = "";
            String TehsilId = "";
            String DistrictId = "";
            String StateId = "";
            String lstProductSuggestJsonString = "";
            String lstProductJsonString = "";
            String AttachmentName = "";
            String AttachmentDesc = "";

            String FarmerName = "";
            String NameofDealer = "";
            String Contact = "";
            String CropName = "";
            String CropStage = "";
            String CropCondition = "";
            String Dose = "";
            String FollowUpDate = "";
            String Observation = "";
            String FarmerFeedback = "";
            String Comment = "";

            Double VillagePopulation = 0.0;
            Integer NoOfFarmerInMeeting = 0;
            String PointsDiscussed = "";
            String Refreshment = "";
            String Gift = "";
            String lstSOASMNameJsonString = "";
            String lstCurrentCropNameJsonString = "";
            Double LandHolding = 0.0;
            String IrrigationFacility = "";
            String IrrigationFacilitySource = "";
            String MajorCropSowing = "";
            String lstKharifCropNameJsonString = "";
            String lstRabiCropNameJsonString = "";
            String PurchasePesticidePoint = "";
            String PesticideAnnualUse = "";

            String Id = "";
            String strAction = "";
            String Status = "";
            String strEntryDateTime = "";

            String TerrotoryName = "";
            String TerrotoryInChName = "";
            String DateofVisit = "";
            String FirmName = "";
            String ProprietorName = "";
            String MobileNo = "";
            String FirmType = "";
            String FullAddress = "";
            String PINCode = "";
            String DateofEstablishmentofFirm1 = "";
            String PesticideBusinesswithlicense = "";
            String PesticideBusinesswithlicenseNo = "";
            String FertilizerBusinesswithlicense = "";
            String FertilizerBusinesswithlicenseNo = "";
            String GSTNumber = "";
            String HaveBankAccount = "";
            String HavePesticideBankAccountNameofBank = "";
            String AnnualTurnOverofFirm = "";
            String PesticideAnnualTurnover = "";
            String FertilizerAnnualTurnover = "";
            String lstAnnualTurnOverDetailsJsonString = "";
            String TOPProductsSoldbyParty = "";
            String SeedsAnnualTurnover = "";
            String OpinionfromMarket = "";
            String YourOwnOpinion = "";
            String IsItReadyforWork = "";

            // Every column read below follows the same pattern: take it from row 0, skip it when
            // null or empty (equalsIgnoreCase("") matches only the empty string), otherwise trim
            // it. A value made only of spaces passes the check and ends up as an empty string
            // after trim.
            if (holderOfTrans.getmRow().get(0).get("EmpId") != null && !holderOfTrans.getmRow().get(0).get("EmpId").equalsIgnoreCase(""))
            {
                EmpId = String.valueOf(holderOfTrans.getmRow().get(0).get("EmpId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FieldVisitTypeId") != null && !holderOfTrans.getmRow().get(0).get("FieldVisitTypeId").equalsIgnoreCase(""))
            {
                FieldVisitTypeId = String.valueOf(holderOfTrans.getmRow().get(0).get("FieldVisitTypeId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Att_JsonString") != null && !holderOfTrans.getmRow().get(0).get("Att_JsonString").equalsIgnoreCase(""))
            {
                Att_JsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("Att_JsonString")).trim();
            }
            // Numeric columns are trimmed and then parsed, so " 23.5 " becomes 23.5 and is later
            // sent as "23.5". Double.parseDouble throws NumberFormatException on text that is not
            // a number, and this method has no handler for it, so in that case no request is built
            // and the row's RetryCount stays as it was.
            if (holderOfTrans.getmRow().get(0).get("Latitude") != null && !holderOfTrans.getmRow().get(0).get("Latitude").equalsIgnoreCase(""))
            {
                Latitude = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("Latitude")).trim());
            }
            // Parsed the same way as Latitude. An absent column sends "0.0", not an empty string.
            if (holderOfTrans.getmRow().get(0).get("Longitude") != null && !holderOfTrans.getmRow().get(0).get("Longitude").equalsIgnoreCase(""))
            {
                Longitude = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("Longitude")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("Location") != null && !holderOfTrans.getmRow().get(0).get("Location").equalsIgnoreCase(""))
            {
                Location = String.valueOf(holderOfTrans.getmRow().get(0).get("Location")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("VillageId") != null && !holderOfTrans.getmRow().get(0).get("VillageId").equalsIgnoreCase(""))
            {
                VillageId = String.valueOf(holderOfTrans.getmRow().get(0).get("VillageId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TehsilId") != null && !holderOfTrans.getmRow().get(0).get("TehsilId").equalsIgnoreCase(""))
            {
                TehsilId = String.valueOf(holderOfTrans.getmRow().get(0).get("TehsilId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DistrictId") != null && !holderOfTrans.getmRow().get(0).get("DistrictId").equalsIgnoreCase(""))
            {
                DistrictId = String.valueOf(holderOfTrans.getmRow().get(0).get("DistrictId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("StateId") != null && !holderOfTrans.getmRow().get(0).get("StateId").equalsIgnoreCase(""))
            {
                StateId = String.valueOf(holderOfTrans.getmRow().get(0).get("StateId")).trim();
            }
            // From here on, some column keys differ from the names of the locals they fill. For
            // example, ProductSuggestJsonString fills lstProductSuggestJsonString. The key in
            // get(...) is the one that must match the table's column name.
            if (holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString") != null && !holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString").equalsIgnoreCase(""))
            {
                lstProductSuggestJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("ProductJsonString") != null && !holderOfTrans.getmRow().get(0).get("ProductJsonString").equalsIgnoreCase(""))
            {
                lstProductJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("ProductJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AttachmentName") != null && !holderOfTrans.getmRow().get(0).get("AttachmentName").equalsIgnoreCase(""))
            {
                AttachmentName = String.valueOf(holderOfTrans.getmRow().get(0).get("AttachmentName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AttachmentDesc") != null && !holderOfTrans.getmRow().get(0).get("AttachmentDesc").equalsIgnoreCase(""))
            {
                AttachmentDesc = String.valueOf(holderOfTrans.getmRow().get(0).get("AttachmentDesc")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FarmerName") != null && !holderOfTrans.getmRow().get(0).get("FarmerName").equalsIgnoreCase(""))
            {
                FarmerName = String.valueOf(holderOfTrans.getmRow().get(0).get("FarmerName")).trim();
            }
            // The DealerName column fills NameofDealer.
            if (holderOfTrans.getmRow().get(0).get("DealerName") != null && !holderOfTrans.getmRow().get(0).get("DealerName").equalsIgnoreCase(""))
            {
                NameofDealer = String.valueOf(holderOfTrans.getmRow().get(0).get("DealerName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Contact") != null && !holderOfTrans.getmRow().get(0).get("Contact").equalsIgnoreCase(""))
            {
                Contact = String.valueOf(holderOfTrans.getmRow().get(0).get("Contact")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropName") != null && !holderOfTrans.getmRow().get(0).get("CropName").equalsIgnoreCase(""))
            {
                CropName = String.valueOf(holderOfTrans.getmRow().get(0).get("CropName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropStage") != null && !holderOfTrans.getmRow().get(0).get("CropStage").equalsIgnoreCase(""))
            {
                CropStage = String.valueOf(holderOfTrans.getmRow().get(0).get("CropStage")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropCondition") != null && !holderOfTrans.getmRow().get(0).get("CropCondition").equalsIgnoreCase(""))
            {
                CropCondition = String.valueOf(holderOfTrans.getmRow().get(0).get("CropCondition")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Dose") != null && !holderOfTrans.getmRow().get(0).get("Dose").equalsIgnoreCase(""))
            {
                Dose = String.valueOf(holderOfTrans.getmRow().get(0).get("Dose")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FollowUpDate") != null && !holderOfTrans.getmRow().get(0).get("FollowUpDate").equalsIgnoreCase(""))
            {
                FollowUpDate = String.valueOf(holderOfTrans.getmRow().get(0).get("FollowUpDate")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Observation") != null && !holderOfTrans.getmRow().get(0).get("Observation").equalsIgnoreCase(""))
            {
                Observation = String.valueOf(holderOfTrans.getmRow().get(0).get("Observation")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FarmerFeedback") != null && !holderOfTrans.getmRow().get(0).get("FarmerFeedback").equalsIgnoreCase(""))
            {
                FarmerFeedback = String.valueOf(holderOfTrans.getmRow().get(0).get("FarmerFeedback")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Comment") != null && !holderOfTrans.getmRow().get(0).get("Comment").equalsIgnoreCase(""))
            {
                Comment = String.valueOf(holderOfTrans.getmRow().get(0).get("Comment")).trim();
            }
            // Parsed as a Double, so a stored "1200" is sent as "1200.0". An absent value sends
            // "0.0".
            if (holderOfTrans.getmRow().get(0).get("VillagePopulation") != null && !holderOfTrans.getmRow().get(0).get("VillagePopulation").equalsIgnoreCase(""))
            {
                VillagePopulation = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("VillagePopulation")).trim());
            }
            // Integer.parseInt accepts only whole-number text: "3" is sent as "3", but "3.0"
            // throws NumberFormatException, with the same effect as a bad Latitude.
            if (holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting") != null && !holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting").equalsIgnoreCase(""))
            {
                NoOfFarmerInMeeting = Integer.parseInt(String.valueOf(holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("PointsDiscussed") != null && !holderOfTrans.getmRow().get(0).get("PointsDiscussed").equalsIgnoreCase(""))
            {
                PointsDiscussed = String.valueOf(holderOfTrans.getmRow().get(0).get("PointsDiscussed")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Refreshment") != null && !holderOfTrans.getmRow().get(0).get("Refreshment").equalsIgnoreCase(""))
            {
                Refreshment = String.valueOf(holderOfTrans.getmRow().get(0).get("Refreshment")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Gift") != null && !holderOfTrans.getmRow().get(0).get("Gift").equalsIgnoreCase(""))
            {
                Gift = String.valueOf(holderOfTrans.getmRow().get(0).get("Gift")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("SOASMNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("SOASMNameJsonString").equalsIgnoreCase(""))
            {
                lstSOASMNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("SOASMNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString").equalsIgnoreCase(""))
            {
                lstCurrentCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString")).trim();
            }
            // Parsed as a Double like VillagePopulation. "2.5" is sent as "2.5", and an absent
            // value as "0.0".
            if (holderOfTrans.getmRow().get(0).get("LandHolding") != null && !holderOfTrans.getmRow().get(0).get("LandHolding").equalsIgnoreCase(""))
            {
                LandHolding = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("LandHolding")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("IrrigationFacility") != null && !holderOfTrans.getmRow().get(0).get("IrrigationFacility").equalsIgnoreCase(""))
            {
                IrrigationFacility = String.valueOf(holderOfTrans.getmRow().get(0).get("IrrigationFacility")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource") != null && !holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource").equalsIgnoreCase(""))
            {
                IrrigationFacilitySource = String.valueOf(holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("MajorCropSowing") != null && !holderOfTrans.getmRow().get(0).get("MajorCropSowing").equalsIgnoreCase(""))
            {
                MajorCropSowing = String.valueOf(holderOfTrans.getmRow().get(0).get("MajorCropSowing")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString").equalsIgnoreCase(""))
            {
                lstKharifCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString").equalsIgnoreCase(""))
            {
                lstRabiCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint") != null && !holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint").equalsIgnoreCase(""))
            {
                PurchasePesticidePoint = String.valueOf(holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideAnnualUse") != null && !holderOfTrans.getmRow().get(0).get("PesticideAnnualUse").equalsIgnoreCase(""))
            {
                PesticideAnnualUse = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideAnnualUse")).trim();
            }

            // These columns hold firm and territory details. Several keys are spelled differently
            // from their locals, such as TerritoryName into TerrotoryName and
            // TerritoryInchargeName into TerrotoryInChName. Keep the keys as the table spells
            // them.
            if (holderOfTrans.getmRow().get(0).get("TerritoryName") != null && !holderOfTrans.getmRow().get(0).get("TerritoryName").equalsIgnoreCase(""))
            {
                TerrotoryName = String.valueOf(holderOfTrans.getmRow().get(0).get("TerritoryName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TerritoryInchargeName") != null && !holderOfTrans.getmRow().get(0).get("TerritoryInchargeName").equalsIgnoreCase(""))
            {
                TerrotoryInChName = String.valueOf(holderOfTrans.getmRow().get(0).get("TerritoryInchargeName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DateOfVisit") != null && !holderOfTrans.getmRow().get(0).get("DateOfVisit").equalsIgnoreCase(""))
            {
                DateofVisit = String.valueOf(holderOfTrans.getmRow().get(0).get("DateOfVisit")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FirmName") != null && !holderOfTrans.getmRow().get(0).get("FirmName").equalsIgnoreCase(""))
            {
                FirmName = String.valueOf(holderOfTrans.getmRow().get(0).get("FirmName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("ProprietorName") != null && !holderOfTrans.getmRow().get(0).get("ProprietorName").equalsIgnoreCase(""))
            {
                ProprietorName = String.valueOf(holderOfTrans.getmRow().get(0).get("ProprietorName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("MobileNo") != null && !holderOfTrans.getmRow().get(0).get("MobileNo").equalsIgnoreCase(""))
            {
                MobileNo = String.valueOf(holderOfTrans.getmRow().get(0).get("MobileNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FirmType") != null && !holderOfTrans.getmRow().get(0).get("FirmType").equalsIgnoreCase(""))
            {
                FirmType = String.valueOf(holderOfTrans.getmRow().get(0).get("FirmType")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FullAddress") != null && !holderOfTrans.getmRow().get(0).get("FullAddress").equalsIgnoreCase(""))
            {
                FullAddress = String.valueOf(holderOfTrans.getmRow().get(0).get("FullAddress")).trim();
            }
            // The PinCode column fills PINCode. It stays text, so leading zeros are kept.
            if (holderOfTrans.getmRow().get(0).get("PinCode") != null && !holderOfTrans.getmRow().get(0).get("PinCode").equalsIgnoreCase(""))
            {
                PINCode = String.valueOf(holderOfTrans.getmRow().get(0).get("PinCode")).trim();
            }
            // The DateOfEstablishmentOfFirm column fills DateofEstablishmentofFirm1. Like
            // DateOfVisit and FollowUpDate, it is sent in whatever text format it was stored in.
            if (holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm") != null && !holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm").equalsIgnoreCase(""))
            {
                DateofEstablishmentofFirm1 = String.valueOf(holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense") != null && !holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense").equalsIgnoreCase(""))
            {
                PesticideBusinesswithlicense = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo") != null && !holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo").equalsIgnoreCase(""))
            {
                PesticideBusinesswithlicenseNo = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense") != null && !holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense").equalsIgnoreCase(""))
            {
                FertilizerBusinesswithlicense = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo") != null && !holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo").equalsIgnoreCase(""))
            {
                FertilizerBusinesswithlicenseNo = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("GSTNumber") != null && !holderOfTrans.getmRow().get(0).get("GSTNumber").equalsIgnoreCase(""))
            {
                GSTNumber = String.valueOf(holderOfTrans.getmRow().get(0).get("GSTNumber")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("HaveBankAccount") != null && !holderOfTrans.getmRow().get(0).get("HaveBankAccount").equalsIgnoreCase(""))
            {
                HaveBankAccount = String.valueOf(holderOfTrans.getmRow().get(0).get("HaveBankAccount")).trim();
            }
            // The HaveBankAccountName column fills HavePesticideBankAccountNameofBank.
            if (holderOfTrans.getmRow().get(0).get("HaveBankAccountName") != null && !holderOfTrans.getmRow().get(0).get("HaveBankAccountName").equalsIgnoreCase(""))
            {
                HavePesticideBankAccountNameofBank = String.valueOf(holderOfTrans.getmRow().get(0).get("HaveBankAccountName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm") != null && !holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm").equalsIgnoreCase(""))
            {
                AnnualTurnOverofFirm = String.valueOf(holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver").equalsIgnoreCase(""))
            {
                PesticideAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver").equalsIgnoreCase(""))
            {
                FertilizerAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString") != null && !holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString").equalsIgnoreCase(""))
            {
                lstAnnualTurnOverDetailsJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString")).trim();
            }
            // The TOPProductsSoldByPartyJsonString column fills TOPProductsSoldbyParty. It is sent
            // as the stored text without being parsed.
            if (holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString") != null && !holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString").equalsIgnoreCase(""))
            {
                TOPProductsSoldbyParty = String.valueOf(holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver").equalsIgnoreCase(""))
            {
                SeedsAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("OpinionFromMarket") != null && !holderOfTrans.getmRow().get(0).get("OpinionFromMarket").equalsIgnoreCase(""))
            {
                OpinionfromMarket = String.valueOf(holderOfTrans.getmRow().get(0).get("OpinionFromMarket")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("YourOwnOpinion") != null && !holderOfTrans.getmRow().get(0).get("YourOwnOpinion").equalsIgnoreCase(""))
            {
                YourOwnOpinion = String.valueOf(holderOfTrans.getmRow().get(0).get("YourOwnOpinion")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("IsItReadyForWork") != null && !holderOfTrans.getmRow().get(0).get("IsItReadyForWork").equalsIgnoreCase(""))
            {
                IsItReadyforWork = String.valueOf(holderOfTrans.getmRow().get(0).get("IsItReadyForWork")).trim();
            }

            // The local row's Id, which is sent with the request. The callbacks look the row up
            // again through holderOfTrans, not through this local.
            if (holderOfTrans.getmRow().get(0).get("Id") != null && !holderOfTrans.getmRow().get(0).get("Id").equalsIgnoreCase(""))
            {
                Id = String.valueOf(holderOfTrans.getmRow().get(0).get("Id")).trim();
            }
            // A missing or empty strAction is replaced with "C", so every request carries an
            // action value.
            if (holderOfTrans.getmRow().get(0).get("strAction") != null && !holderOfTrans.getmRow().get(0).get("strAction").equalsIgnoreCase(""))
            {
                strAction = String.valueOf(holderOfTrans.getmRow().get(0).get("strAction")).trim();
            }
            else
            {
                strAction = "C";
            }
            // A missing or empty Status is replaced with "05", so every request carries a status
            // value.
            if (holderOfTrans.getmRow().get(0).get("Status") != null && !holderOfTrans.getmRow().get(0).get("Status").equalsIgnoreCase(""))
            {
                Status = String.valueOf(holderOfTrans.getmRow().get(0).get("Status")).trim();
            }
            else
            {
                Status = "05";
            }
            // Uses the row's CreatedDateTime when it has one.
            if (holderOfTrans.getmRow().get(0).get("CreatedDateTime") != null && !holderOfTrans.getmRow().get(0).get("CreatedDateTime").equalsIgnoreCase(""))
            {
                strEntryDateTime = String.valueOf(holderOfTrans.getmRow().get(0).get("CreatedDateTime")).trim();
            }
            else
            {
                // Without a stored creation time, the current device time is formatted with
                // ZipConnect.sdf_date_time. The entry time is then the moment of upload rather
                // than the moment the record was captured.
                Calendar cal = Calendar.getInstance();
                strEntryDateTime = ZipConnect.sdf_date_time.format(cal.getTime());
            }

            // The same constant "true" goes with every request built by this task.
            final String Is_Sub_Doc = "true";

            // Arguments are matched to createFieldVisit by position, so this order must follow
            // that method's parameter list exactly. The enterprise, tenant and employee ids are
            // read from SessionManager at send time, not from the row. A new service proxy is
            // created from utils.getRetrofitClient() for each post.
            Call<CreateFieldVisitRequestPojo> resCall = utils.getRetrofitClient().create(ApiInterface.class).createFieldVisit(
                    SessionManager.getEnterpriseId(),
                    SessionManager.getTenantId(),
                    SessionManager.getEmployeeId(),
                    strEntryDateTime,

                    FieldVisitTypeId,
                    Att_JsonString,
                    String.valueOf(Latitude),
                    String.valueOf(Longitude),
                    Location,
                    VillageId,
                    TehsilId,
                    DistrictId,
                    StateId,
                    lstProductSuggestJsonString,
                    lstProductJsonString,
                    AttachmentName,
                    AttachmentDesc,

                    FarmerName,
                    NameofDealer,
                    Contact,
                    CropName,
                    CropStage,
                    CropCondition,
                    Dose,
                    FollowUpDate,
                    Observation,
                    FarmerFeedback,
                    Comment,
                    String.valueOf(VillagePopulation),
                    String.valueOf(NoOfFarmerInMeeting),
                    PointsDiscussed,
                    Refreshment,
                    Gift,
                    lstSOASMNameJsonString,
                    lstCurrentCropNameJsonString,
                    String.valueOf(LandHolding),
                    IrrigationFacility,
                    IrrigationFacilitySource,
                    MajorCropSowing,
                    lstKharifCropNameJsonString,
                    lstRabiCropNameJsonString,
                    PurchasePesticidePoint,
                    PesticideAnnualUse,
                    TerrotoryName,
                    TerrotoryInChName,
                    DateofVisit,
                    FirmName,
                    ProprietorName,
                    MobileNo,
                    FirmType,
                    FullAddress,
                    PINCode,
                    DateofEstablishmentofFirm1,
                    PesticideBusinesswithlicense,
                    PesticideBusinesswithlicenseNo,
                    FertilizerBusinesswithlicense,
                    FertilizerBusinesswithlicenseNo,
                    GSTNumber,
                    HaveBankAccount,
                    HavePesticideBankAccountNameofBank,
                    AnnualTurnOverofFirm,
                    PesticideAnnualTurnover,
                    FertilizerAnnualTurnover,
                    lstAnnualTurnOverDetailsJsonString,
                    TOPProductsSoldbyParty,
                    SeedsAnnualTurnover,
                    OpinionfromMarket,
                    YourOwnOpinion,
                    IsItReadyforWork,

                    Id,
                    strAction,
                    Status,
                    Is_Sub_Doc
            );

            // Logs part of the request for debugging. It has no effect on what is sent.
            Logg.e("EnterpriseId", "==>" + SessionManager.getEnterpriseId());
            Logg.e("TenantId", "==>" + SessionManager.getTenantId());
            Logg.e("EmpId", "==>" + SessionManager.getEmployeeId());
            Logg.e("EntryDate", "==>" + strEntryDateTime);

            Logg.e("FieldVisitTypeId", "==>" + FieldVisitTypeId);
            Logg.e("Att_JsonString", "==>" + Att_JsonString);
            Logg.e("Latitude", "==>" + Latitude);
            Logg.e("Longitude", "==>" + Longitude);
            Logg.e("Location", "==>" + Location);
            Logg.e("VillageId", "==>" + VillageId);
            Logg.e("TehsilId", "==>" + TehsilId);
            Logg.e("DistrictId", "==>" + DistrictId);
            Logg.e("StateId", "==>" + StateId);
            Logg.e("lstProductSuggestJsonString", "==>" + lstProductSuggestJsonString);
            Logg.e("lstProductJsonString", "==>" + lstProductJsonString);
            Logg.e("AttachmentName", "==>" + AttachmentName);
            Logg.e("AttachmentDesc", "==>" + AttachmentDesc);

            Logg.e("FarmerName", "==>" + FarmerName);
            Logg.e("NameofDealer", "==>" + NameofDealer);
            Logg.e("Contact", "==>" + Contact);
            Logg.e("CropName", "==>" + CropName);
            Logg.e("CropStage", "==>" + CropStage);
            Logg.e("CropCondition", "==>" + CropCondition);
            Logg.e("Dose", "==>" + Dose);
            Logg.e("FollowUpDate", "==>" + FollowUpDate);
            Logg.e("Observation", "==>" + Observation);
            Logg.e("FarmerFeedback", "==>" + FarmerFeedback);
            Logg.e("Comment", "==>" + Comment);

            Logg.e("VillagePopulation", "==>" + VillagePopulation);
            Logg.e("NoOfFarmerInMeeting", "==>" + NoOfFarmerInMeeting);
            Logg.e("PointsDiscussed", "==>" + PointsDiscussed);
            Logg.e("Refreshment", "==>" + Refreshment);
            Logg.e("Gift", "==>" + Gift);
            Logg.e("lstSOASMNameJsonString", "==>" + lstSOASMNameJsonString);
            Logg.e("lstCurrentCropNameJsonString", "==>" + lstCurrentCropNameJsonString);
            Logg.e("LandHolding", "==>" + LandHolding);
            Logg.e("IrrigationFacility", "==>" + IrrigationFacility);
            Logg.e("IrrigationFacilitySource", "==>" + IrrigationFacilitySource);
            Logg.e("MajorCropSowing", "==>" + MajorCropSowing);
            Logg.e("lstKharifCropNameJsonString", "==>" + lstKharifCropNameJsonString);
            Logg.e("lstRabiCropNameJsonString", "==>" + lstRabiCropNameJsonString);
            Logg.e("PurchasePesticidePoint", "==>" + PurchasePesticidePoint);
            Logg.e("PesticideAnnualUse", "==>" + PesticideAnnualUse);

            Logg.e("Id", "==>" + Id);
            Logg.e("strAction", "==>" + strAction);
            Logg.e("Status", "==>" + Status);

            // The call runs asynchronously and this method returns at once. Every database update
            // for the row happens in the callback below, after the worker thread from run has
            // already left its loop.
            resCall.enqueue(new Callback<CreateFieldVisitRequestPojo>()
            {

                // The outcome depends only on the body and its response code. The HTTP status is
                // not checked, so a non-2xx reply, which Retrofit delivers with a null body, goes
                // to the retry-only branch.
                @Override
                public void onResponse(Call<CreateFieldVisitRequestPojo> call, Response<CreateFieldVisitRequestPojo> response)
                {
                    try
                    {
                        // A null body is handled by the last else below, which only raises
                        // RetryCount.
                        if (response.body() != null)
                        {
                            // A body without a response code is also treated as a failed attempt.
                            if (response.body().getResponseCode() != null)
                            {
                                // A response code of "1", compared after trimming and ignoring
                                // case, counts as an upload the server accepted.
                                if (response.body().getResponseCode().trim().equalsIgnoreCase("1"))
                                {
                                    //Success...
                                    //increasing retrycount by 1
                                    int retryCount = 0;
                                    // RetryCount is read again from the table instead of being
                                    // taken from holderOfTrans, so the increment builds on the
                                    // value stored when the response arrives. Example: a stored
                                    // "2" becomes 3. If the row is gone or the column is null,
                                    // retryCount stays 0 and "0" is written.
                                    DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    if (dataHolder != null && dataHolder.getmRow().size() > 0)
                                    {
                                        if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                                        {
                                            retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                    }

                                    //updating another columns...
                                    String Id = "";
                                    // The server's id is taken from the first dtData entry, but
                                    // only when that entry exists and its id is not blank.
                                    // Otherwise Id stays empty, and the row's Id column is
                                    // overwritten with an empty string.
                                    if (response.body().getDtData() != null && response.body().getDtData().size() > 0 && response.body().getDtData().get(0).getId() != null && !response.body().getDtData().get(0).getId().trim().equalsIgnoreCase(""))
                                    {
                                        Id = response.body().getDtData().get(0).getId().trim();
                                        Logg.e("ID", "==>" + Id);
                                    }
                                    // The WHERE clause uses the row's old Id from holderOfTrans,
                                    // so this one update replaces the key with the server id, sets
                                    // IsSubmit to 'true' (which keeps run from selecting the row
                                    // again) and clears Att_JsonString. Any later lookup of this
                                    // row must use the new Id.
                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"Id", "IsSubmit", "Att_JsonString", "RetryCount"}, new String[]{String.valueOf(Id), "true", "", String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                    // Cleanup receives the old local Id from holderOfTrans, not
                                    // the server id that the update above has just written.
                                    utils.clearTransDataAfterUpload(holderOfTrans.getmRow().get(0).get("Id"));
                                    // Only the two success branches notify the listener. The
                                    // arguments are the table name and two empty strings.
                                    if (callback != null)
                                    {
                                        callback.updateUI("FieldVisitTrans", "", "");
                                    }

                                }
                                else if (response.body().getResponseCode().trim().equalsIgnoreCase("-5"))
                                {
                                    //Handled the same way as success...
                                    //increasing retrycount by 1
                                    int retryCount = 0;
                                    // Response code "-5" goes through exactly the same steps as
                                    // "1": RetryCount is read and raised, the key is replaced with
                                    // the server id, IsSubmit is set, Att_JsonString is cleared,
                                    // and cleanup and the notification follow.
                                    DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    if (dataHolder != null && dataHolder.getmRow().size() > 0)
                                    {
                                        if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                                        {
                                            retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                    }

                                    //updating another columns...
                                    String Id = "";
                                    // Same rule as the "1" branch: a missing or blank id from the
                                    // server leaves Id empty.
                                    if (response.body().getDtData() != null && response.body().getDtData().size() > 0 && response.body().getDtData().get(0).getId() != null && !response.body().getDtData().get(0).getId().trim().equalsIgnoreCase(""))
                                    {
                                        Id = response.body().getDtData().get(0).getId().trim();
                                        Logg.e("ID", "==>" + Id);
                                    }
                                    // As in the "1" branch, the row is matched by its old Id and
                                    // gets the server id as its new key.
                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"Id", "IsSubmit", "Att_JsonString", "RetryCount"}, new String[]{String.valueOf(Id), "true", "", String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                    // Cleanup again receives the old local Id.
                                    utils.clearTransDataAfterUpload(holderOfTrans.getmRow().get(0).get("Id"));
                                    if (callback != null)
                                    {
                                        callback.updateUI("FieldVisitTrans", "", "");
                                    }

                                }
                                else
                                {
                                    //just increasing retrycount by 1
                                    int retryCount = 0;
                                    // Any other response code leaves IsSubmit as 'false' and only
                                    // raises RetryCount. The row therefore moves one step later in
                                    // run's scan. Once the count reaches DOCUMENT_POSTING_COUNT,
                                    // the row is no longer selected.
                                    DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    if (dataHolder != null && dataHolder.getmRow().size() > 0)
                                    {
                                        if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                                        {
                                            retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                    }
                                    // Only RetryCount is written here. Id, IsSubmit and
                                    // Att_JsonString keep their values, so the full record can be
                                    // sent again on a later attempt.
                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});

                                }
                            }
                            else
                            {
                                //just increasing retrycount by 1
                                int retryCount = 0;
                                // A body without a response code is counted as one failed attempt,
                                // like an unrecognised code.
                                DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                if (dataHolder != null && dataHolder.getmRow().size() > 0)
                                {
                                    if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                                    {
                                        retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                }
                                // Leaves the row unsubmitted with its key unchanged.
                                ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});

                            }
                        }
                        else
                        {
                            //just increasing retrycount by 1
                            int retryCount = 0;
                            // A null body, which includes HTTP error replies, is also counted as
                            // one failed attempt.
                            DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                            if (dataHolder != null && dataHolder.getmRow().size() > 0)
                            {
                                if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                                {
                                    retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                }
                            }
                            // Same retry-only update as the branches above.
                            ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});

                        }

                    }
                    catch (Exception ex)
                    {
                        // Any exception thrown while handling the response lands here. The row is
                        // looked up by its old Id, and RetryCount is raised the same way as for a
                        // rejected upload.
                        ex.printStackTrace();
                        //If any exception then just increasing retrycount by 1
                        int retryCount = 0;
                        // If the success update had already replaced the key before the exception,
                        // this lookup by the old Id finds no row. retryCount then stays 0, and the
                        // update below matches nothing.
                        DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                        if (dataHolder != null && dataHolder.getmRow().size() > 0)
                        {
                            if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                            {
                                retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                            }
                        }
                        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});

                    }
                }

                // Called when no usable response arrived, for example after a network error or
                // when the response could not be converted. The record stays unsubmitted.
                @Override
                public void onFailure(Call<CreateFieldVisitRequestPojo> call, Throwable t)
                {
                    // Logs only the throwable's message. The stack trace is not printed here.
                    Logg.e("FAIL", t.getMessage());

                    int retryCount = 0;
                    // Reads RetryCount the same way onResponse does. Example: a stored "0" becomes
                    // 1, so on a later tick this row is found at i=1 instead of i=0.
                    DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                    if (dataHolder != null && dataHolder.getmRow().size() > 0)
                    {
                        if (dataHolder.getmRow().get(0).get("RetryCount") != null)
                        {
                            retryCount = Integer.parseInt(dataHolder.getmRow().get(0).get("RetryCount")) + 1;
                        }
                    }
                    // After this write, run reaches the row only when no row with a lower count is
                    // pending. Once the count reaches DOCUMENT_POSTING_COUNT, the row is no longer
                    // sent.
                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});

                }
            });
        }
    }

}
