/*
 * Lets the user fill in one expense claim entry, checks it against the rules carried by the chosen
 * expense type, and appends it to CreateClaimRequestActivity.masterClaimRequestList before
 * switching to the second tab. Every form value lives in fields of the hosting
 * CreateClaimRequestActivity: onPause copies view text into them and onResume copies it back, so
 * an entry survives tab switches and view rebuilds. The expense type, purpose and vehicle type
 * lists are static on LandingPageActivity and are fetched from the expense master service when any
 * is missing, or on pull-to-refresh, each with a default entry at position 0. Photos from the
 * camera or gallery are uploaded at once and kept on the activity only when the upload reports
 * success. Choosing a departure or arrival date asks the punch-time service to pre-fill the
 * matching time.
 */
package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.adapters.ExpenseTypeListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.PurposeListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.VehicleTypeListAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.pojo.DtExpenseTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;
import com.gartetro.zipconnectcardfinal.pojo.ExpenseTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.InOutPunchTimeForDatePojo;
import com.gartetro.zipconnectcardfinal.pojo.UploadDocPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe gesture wired in findViews reaches onRefresh. The
 * fragment only works inside CreateClaimRequestActivity, because onViewCreated casts getActivity()
 * to that type without a check and every listener reads and writes form state through it.
 */
public class InputClaimRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onViewCreated. It holds all form values and validation flags, so no listener,
     * callback or lifecycle method may run before that assignment.
     */
    private CreateClaimRequestActivity mActivity;

    private TextView tvClaimDate, tvClaimDateValue, tvClaimAmount, tvClear, tvExpenseType, tvPurpose, tvBillNo,
            tvAttachBill, tvArrivalTime, tvArrivalDate, tvClosingKMReading, tvOpeningKM, tvTotalDistance,
            tvRatePerUnit, tvRemarks, tvGenerateReport, tvDepartureDate, tvDepartureTime, tvArrivalTimeValue,
            tvDepartureTimeValue, tvArrivalDateValue, tvDepartureDateValue, tvVehicleType, tvFromPlace,
            tvOpeningKMReading, tvToPlace;
    private EditText edtClaimAmount, edtBillNo, edtFromPlace, edtToPlace, edtOpeningKMReading, edtClosingKMReading,
            edtTotalDistance, edtRatePerUnit, edtRemarks;
    private Spinner spnExpenseType, spnPurpose, spnVehicleType;
    private LinearLayout layoutBillNo, layoutPlace, layoutKMReading, layoutAttachBill, layoutKMImage,
            layoutDepartureDateTime, layoutArrivalDateTime, layoutRate, layoutTotalDistance;
    /**
     * Each calendar seeds its picker with the last chosen value. All five start at the current
     * moment in onViewCreated. The two time calendars are also replaced with fresh instances when
     * a punch-time lookup fails.
     */
    private Calendar calendarClaim, calDepartureDate, calDepartureTime, calArrivalDate, calArrivalTime;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Utils utils;
    private ImageView ivAttachBill, ivAttachOpeningKM, ivAttachClosingKM, ivCancel, ivCancelOpeningKM, ivCancelClosingKM;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result, so
     * the two must stay distinct.
     */
    private int TAKE_PICTURE = 1, FROM_GALLERY = 2;
    /**
     * Content URI passed to the camera as EXTRA_OUTPUT. It is only assigned when a camera activity
     * resolves; otherwise it keeps its earlier value, which is null on first use.
     */
    private Uri captureFileUri;
    /**
     * Path prepared by ImageCompressionUtil before the camera starts. The TAKE_PICTURE result does
     * not read the returned intent, so onActivityResult finds the photo through this field
     * instead.
     */
    private String imageFilePath;
    /**
     * Created fresh for each camera capture in selectPhoto and used by ImageCompression in the
     * background. The gallery path never touches it.
     */
    private ImageCompressionUtil mImageCompressionUtil;
    /**
     * Slot the pending photo belongs to: "bill", "openingKM" or "closingKM". It is set when the
     * user picks a dialog item and read when the result arrives, because the activity result
     * carries no such tag. uploadDocAPICall treats any other value as the bill slot.
     */
    private String fromImage = "";
    private Bitmap previewBitmap;
    private int previewAngle = 0;
    private ExpenseTypeListAdapter mExpenseTypeListAdapter;
    private PurposeListAdapter mPurposeListAdapter;
    private VehicleTypeListAdapter mVehicleTypeListAdapter;
    /**
     * A new NavigateProcessing is built for each valid submit, because an AsyncTask instance can
     * be executed only once.
     */
    private NavigateProcessing mNavigateProcessing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_input_claim_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before findViews and every listener below, since they all reach the activity
        // through mActivity.
        mActivity = (CreateClaimRequestActivity) getActivity();
        utils = new Utils();
        // Closes any soft keyboard left open by the previous screen when this form appears.
        utils.hideKeyBoard(mActivity);
        findViews(view);
        applyThemeColor();

        // Setup Expense Type Spinner List
        if(LandingPageActivity.mExpenseTypeList != null && LandingPageActivity.mExpenseTypeList.size() > 1){
            // A list must hold more than one entry, because entry 0 is the default entry that
            // mastersExpenseAPICall inserts. The saved position on the activity restores the
            // earlier choice after the view is rebuilt, for example after a tab switch.
            mExpenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, LandingPageActivity.mExpenseTypeList);
            spnExpenseType.setAdapter(mExpenseTypeListAdapter);
            spnExpenseType.setSelection(mActivity.selectedExpenseTypePos);
        }
        // Setup Purpose Spinner List
        if(LandingPageActivity.mPurposeList != null && LandingPageActivity.mPurposeList.size() > 1){
            // Same restore as for expense types: the adapter is only set when real purposes follow
            // the default entry, and the saved position is applied again.
            mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
            spnPurpose.setAdapter(mPurposeListAdapter);
            spnPurpose.setSelection(mActivity.selectedPurposePos);
        }
        // Setup Vehicle Type Spinner List
        if(LandingPageActivity.mVehicleTypeList != null && LandingPageActivity.mVehicleTypeList.size() > 1){
            // Same restore for vehicle types. Keeping the adapter in a field lets later resets
            // test whether the spinner has any entries before moving it.
            mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
            spnVehicleType.setAdapter(mVehicleTypeListAdapter);
            spnVehicleType.setSelection(mActivity.selectedVehicleTypePos);
        }
        // Call MasterExpense Type API
        if(LandingPageActivity.mExpenseTypeList == null || LandingPageActivity.mExpenseTypeList.size() == 0 ||
                LandingPageActivity.mPurposeList == null || LandingPageActivity.mPurposeList.size() == 0 ||
                LandingPageActivity.mVehicleTypeList == null || LandingPageActivity.mVehicleTypeList.size() == 0) {
            // The master lists are fetched when any one of the three is null or empty. A list
            // holding only the default entry passes this test, so it is neither shown above nor
            // fetched here. Without a connection, only a toast is shown and the spinners stay
            // empty.
            if (utils.isInternetAvailable(mActivity)) {
                mastersExpenseAPICall();
            } else {
                Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
            }
        }

        // All pickers start from the current moment. Claim and date calendars are then moved to
        // any value already shown when their pickers open.
        calendarClaim = Calendar.getInstance();
        calDepartureDate = Calendar.getInstance();
        calDepartureTime = Calendar.getInstance();
        calArrivalDate = Calendar.getInstance();
        calArrivalTime = Calendar.getInstance();

        // Claim Date
        if (mActivity.claimDate.equalsIgnoreCase("")) {
            // Only an empty claim date is replaced with today's date in sdf_date form. A date
            // already kept on the activity is put back into the view by onResume instead.
            mActivity.claimDate = ZipConnect.sdf_date.format(calendarClaim.getTime());
            tvClaimDateValue.setText(mActivity.claimDate);
        }
        // The claim date is only chosen through the picker, which validates it against the future;
        // the text view is never edited directly.
        tvClaimDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClaimDatePicker();
            }
        });

        // Select Expense Type
        spnExpenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Check Selected Expense Type
                mActivity.selectedExpenseType = (DtExpenseTypeData) adapterView.getSelectedItem();
                // The chosen item and its position are stored on the activity, so the spinner can
                // be restored later and the submit check can read the type's flags and name.
                mActivity.selectedExpenseTypePos = position;

                // Each flag below is a Y/N string from the selected type; only a trimmed,
                // case-insensitive "Y" turns a section on. Turning a section off also wipes its
                // values on the activity and in the views, so data typed for an earlier type never
                // reaches the claim.
                if (mActivity.selectedExpenseType != null) {

                    // Bill Details
                    if (mActivity.selectedExpenseType.getIsBillDetailReq() != null &&
                            !mActivity.selectedExpenseType.getIsBillDetailReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsBillDetailReq().trim().equalsIgnoreCase("Y")) {
                        // With bill details on, the bill number field is shown. Whether it is
                        // mandatory is decided further down from the optional flag.
                        mActivity.IsBillDetailReq = true;
                        layoutBillNo.setVisibility(View.VISIBLE);
                    } else {
                        // The bill number is cleared both on the activity and in the field,
                        // because onPause would otherwise copy the old text back into the
                        // activity.
                        mActivity.IsBillDetailReq = false;
                        mActivity.billNo = "";
                        edtBillNo.setText("");
                        layoutBillNo.setVisibility(View.GONE);
                    }
                    // Is Bill Required
                    if (mActivity.selectedExpenseType.getIsBillRequired() != null &&
                            !mActivity.selectedExpenseType.getIsBillRequired().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsBillRequired().trim().equalsIgnoreCase("Y")) {
                        // A type that needs a bill shows the attachment area, so the photo picker
                        // and its cancel button become reachable.
                        mActivity.IsBillRequired = true;
                        layoutAttachBill.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.IsBillRequired = false;
                        // Remove Attach Bill
                        if (mActivity.selectedBillPhotos != null) {
                            // The photo, the uploaded file and the upload record are dropped
                            // together; NavigateProcessing and the submit check rely on them being
                            // set or cleared as a group.
                            mActivity.selectedBillPhotos = null;
                        }
                        if (mActivity.selectedBillFiles != null) {
                            mActivity.selectedBillFiles = null;
                        }
                        if (mActivity.billImage != null) {
                            mActivity.billImage = null;
                        }
                        // The preview returns to the no_image drawable and the cancel icon hides,
                        // matching a slot with no photo.
                        ivAttachBill.setImageResource(R.drawable.no_image);
                        ivCancel.setVisibility(View.GONE);

                        layoutAttachBill.setVisibility(View.GONE);
                    }
                    // Arrival Departure Time
                    if (mActivity.selectedExpenseType.getIsArrivalDepartureTimeReq() != null &&
                            !mActivity.selectedExpenseType.getIsArrivalDepartureTimeReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsArrivalDepartureTimeReq().trim().equalsIgnoreCase("Y")) {
                        // Departure and arrival rows appear together, and the submit check then
                        // demands all four of their date and time values.
                        mActivity.IsArrivalDepartureTimeReq = true;
                        layoutDepartureDateTime.setVisibility(View.VISIBLE);
                        layoutArrivalDateTime.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.IsArrivalDepartureTimeReq = false;
                        // All four date and time strings are blanked on the activity and in their
                        // text views, so onPause cannot restore stale values.
                        mActivity.departureDate = "";
                        tvDepartureDateValue.setText("");
                        mActivity.departureTime = "";
                        tvDepartureTimeValue.setText("");
                        mActivity.arrivalDate = "";
                        tvArrivalDateValue.setText("");
                        mActivity.arrivalTime = "";
                        tvArrivalTimeValue.setText("");

                        layoutDepartureDateTime.setVisibility(View.GONE);
                        layoutArrivalDateTime.setVisibility(View.GONE);
                    }
                    // From To Place
                    if (mActivity.selectedExpenseType.getIsFromToPlaceReq() != null &&
                            !mActivity.selectedExpenseType.getIsFromToPlaceReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsFromToPlaceReq().trim().equalsIgnoreCase("Y")) {
                        // With places on, the submit check demands both a from and a to place,
                        // which the place watchers keep up to date.
                        mActivity.IsFromToPlaceReq = true;
                        layoutPlace.setVisibility(View.VISIBLE);
                    } else {
                        // Setting empty text also fires the place watchers, which copy the
                        // now-empty text back to the activity.
                        mActivity.IsFromToPlaceReq = false;
                        mActivity.fromPlace = "";
                        edtFromPlace.setText("");
                        mActivity.toPlace = "";
                        edtToPlace.setText("");
                        layoutPlace.setVisibility(View.GONE);
                    }
                    // Opening Closing KM Reading
                    if (mActivity.selectedExpenseType.getIsStartStopMilageReq() != null &&
                            !mActivity.selectedExpenseType.getIsStartStopMilageReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsStartStopMilageReq().trim().equalsIgnoreCase("Y")) {
                        // setOpeningClosingKMTextListeners hooks both reading fields so total
                        // distance follows closing minus opening while the user types.
                        mActivity.IsStartStopMilageReq = true;
                        layoutKMReading.setVisibility(View.VISIBLE);
                        setOpeningClosingKMTextListeners();
                        utils.disable(false, layoutTotalDistance);
                    } else {
                        mActivity.IsStartStopMilageReq = false;
                        // Clearing the reading fields fires any reading watchers added earlier,
                        // which in turn blank total distance because a reading is now empty.
                        mActivity.openingKMReading = "";
                        edtOpeningKMReading.setText("");
                        mActivity.closingKMReading = "";
                        edtClosingKMReading.setText("");
                        layoutKMReading.setVisibility(View.GONE);
                        clearOpeningClosingKMTextListeners();
                        utils.disable(true, layoutTotalDistance);
                    }
                    // Opening Closing KM Image
                    if (mActivity.selectedExpenseType.getIsStartStopImageReq() != null &&
                            !mActivity.selectedExpenseType.getIsStartStopImageReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsStartStopImageReq().trim().equalsIgnoreCase("Y")) {
                        // With KM images on, both opening and closing photo slots are shown, and
                        // the submit check requires an uploaded file in each.
                        mActivity.IsStartStopImageReq = true;
                        layoutKMImage.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.IsStartStopImageReq = false;

                        // All six opening and closing photo fields are dropped, so
                        // NavigateProcessing, which encodes these images when IsStartStopImageReq
                        // is set, never sees photos from an earlier type.
                        if (mActivity.selectedOpeningKMPhotos != null) {
                            mActivity.selectedOpeningKMPhotos = null;
                        }
                        if (mActivity.selectedOpeningKMFiles != null) {
                            mActivity.selectedOpeningKMFiles = null;
                        }
                        if (mActivity.openingKMImage != null) {
                            mActivity.openingKMImage = null;
                        }
                        if (mActivity.selectedClosingKMPhotos != null) {
                            mActivity.selectedClosingKMPhotos = null;
                        }
                        if (mActivity.selectedClosingKMFiles != null) {
                            mActivity.selectedClosingKMFiles = null;
                        }
                        if (mActivity.closingKMImage != null) {
                            mActivity.closingKMImage = null;
                        }

                        layoutKMImage.setVisibility(View.GONE);
                    }
                    // Is Purpose Req
                    if (mActivity.selectedExpenseType.getIsPurposeReq() != null &&
                            !mActivity.selectedExpenseType.getIsPurposeReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsPurposeReq().trim().equalsIgnoreCase("Y")) {
                        // Purpose label and spinner are shown together. The submit check then
                        // rejects position 0, which is the default entry.
                        mActivity.IsPurposeReq = true;
                        tvPurpose.setVisibility(View.VISIBLE);
                        spnPurpose.setVisibility(View.VISIBLE);
                    } else {
                        // Purpose is put back to the default entry. The spinner is only moved when
                        // an adapter was set, that is when the purpose list had loaded.
                        mActivity.IsPurposeReq = false;
                        mActivity.selectedPurpose = null;
                        mActivity.selectedPurposePos = 0;
                        if (mPurposeListAdapter != null) {
                            spnPurpose.setSelection(mActivity.selectedPurposePos);
                        }
                        tvPurpose.setVisibility(View.GONE);
                        spnPurpose.setVisibility(View.GONE);
                    }
                    // Vehicle Type and Total Distance
                    if (mActivity.selectedExpenseType.getIsVehicleTypeReq() != null &&
                            !mActivity.selectedExpenseType.getIsVehicleTypeReq().trim().equalsIgnoreCase("") &&
                            mActivity.selectedExpenseType.getIsVehicleTypeReq().trim().equalsIgnoreCase("Y")) {
                        // A vehicle type also shows the rate row, because rate and distance
                        // together produce the claim amount.
                        mActivity.IsVehicleTypeReq = true;
                        tvVehicleType.setVisibility(View.VISIBLE);
                        spnVehicleType.setVisibility(View.VISIBLE);
                        layoutRate.setVisibility(View.VISIBLE);
                    } else {
                        // Vehicle, distance and rate are cleared here, but the claim amount
                        // already entered or computed is left as it is.
                        mActivity.IsVehicleTypeReq = false;
                        mActivity.selectedVehicleType = null;
                        mActivity.selectedVehicleTypePos = 0;
                        if (mVehicleTypeListAdapter != null) {
                            spnVehicleType.setSelection(mActivity.selectedVehicleTypePos);
                        }

                        mActivity.totalDistance = "";
                        edtTotalDistance.setText("");
                        mActivity.ratePerUnit = "";
                        edtRatePerUnit.setText("");

                        tvVehicleType.setVisibility(View.GONE);
                        spnVehicleType.setVisibility(View.GONE);
                        layoutRate.setVisibility(View.GONE);
                    }
                    // Is Allow Zero Rupees
                    if (mActivity.selectedExpenseType.getIsAllowZeroRupees() != null &&
                            mActivity.selectedExpenseType.getIsAllowZeroRupees()) {
                        // getIsAllowZeroRupees is a Boolean object, so a null from the server
                        // counts as false, and the submit check then refuses an amount that parses
                        // to 0.
                        mActivity.IsAllowZeroRupees = true;
                    } else {
                        mActivity.IsAllowZeroRupees = false;
                    }

                    // Is Bill Detail Optional
                    if (mActivity.selectedExpenseType.getIsBillDetailReq() != null && mActivity.selectedExpenseType.getIsBillDetailReq().equalsIgnoreCase("Y")) {
                        // Only when bill details are required does the optional flag matter. There
                        // the mandatory marker is drawn at the right of the bill number label
                        // unless the bill is optional.
                        if (mActivity.selectedExpenseType.getBillDetailOptional() != null && mActivity.selectedExpenseType.getBillDetailOptional()) {
                            mActivity.isBillDetailOptional = true;
                            tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            mActivity.isBillDetailOptional = false;
                            tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                        }
                    } else {
                        // Without bill details, the bill is treated as optional, which makes the
                        // submit check skip both the bill number and the bill image tests.
                        mActivity.isBillDetailOptional = true;
                        tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Select Purpose Type
        spnPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Check Selected Purpose Type
                mActivity.selectedPurpose = (DtPurposeData) adapterView.getSelectedItem();
                // Position 0 is the default entry; the submit check compares this position with 0
                // to tell whether a purpose was really chosen.
                mActivity.selectedPurposePos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Select Vehicle Type
        spnVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Check Selected Vehicle Type
                mActivity.selectedVehicleType = (DtVehicleTypeData) adapterView.getSelectedItem();
                // The position is checked on submit, where 0, the default entry, is rejected when
                // a vehicle type is required.
                mActivity.selectedVehicleTypePos = position;

                if (mActivity.selectedVehicleType != null) {
                    // A vehicle with an id and a positive RatePerKM fixes the rate: the field is
                    // locked and shows the rate to two decimals, so 8.5 shows as 8.50. The default
                    // entry, which has an empty id, or a vehicle without a rate unlocks the field
                    // and blanks it for manual entry.
                    if (mActivity.selectedVehicleType.getId() != null &&
                            !mActivity.selectedVehicleType.getId().equalsIgnoreCase("")) {
                        if (mActivity.selectedVehicleType.getRatePerKM() != null &&
                                mActivity.selectedVehicleType.getRatePerKM() > 0) {
                            edtRatePerUnit.setEnabled(false);
                            // Setting the formatted text fires the rate watcher, which copies the
                            // field back into ratePerUnit and recomputes the amount when a
                            // distance is present.
                            mActivity.ratePerUnit = String.valueOf(mActivity.selectedVehicleType.getRatePerKM());
                            if (!mActivity.ratePerUnit.equalsIgnoreCase("")) {
                                edtRatePerUnit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.ratePerUnit)));
                            }
                        } else {
                            // A blank rate stops the amount from being recomputed until the user
                            // types one, since both the rate and distance watchers need non-empty
                            // values.
                            mActivity.ratePerUnit = "";
                            edtRatePerUnit.setText("");
                            edtRatePerUnit.setEnabled(true);
                        }
                    } else {
                        mActivity.ratePerUnit = "";
                        edtRatePerUnit.setText("");
                        edtRatePerUnit.setEnabled(true);
                    }
                }

                // Claim Amount
                if (!mActivity.totalDistance.equalsIgnoreCase("") && !mActivity.ratePerUnit.equalsIgnoreCase("")) {
                    // Amount is distance times rate, for example 42.5 km at 8.0 gives 340.0, shown
                    // as 340.00. This runs after the rate update above, so the amount reflects the
                    // newly chosen vehicle.
                    mActivity.claimAmount = String.valueOf(Double.parseDouble(mActivity.totalDistance) * Double.parseDouble(mActivity.ratePerUnit));
                    if (!mActivity.claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.claimAmount)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Generate Report/Navigate
        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check Claim Date Valid or Not
                String currDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                // If the claim date text does not parse with sdf_date, the ParseException is
                // caught at the bottom and the click does nothing beyond printing the stack trace.
                try {
                    // PastDayLimitInDays may have been replaced by the back-date setting from the
                    // master call. A day difference larger than that limit blocks the submit with
                    // a toast naming the limit.
                    double diffDays = utils.getDayDifference(ZipConnect.sdf_date.parse(tvClaimDateValue.getText().toString().trim()), ZipConnect.sdf_date.parse(currDate));
                    if (diffDays > LandingPageActivity.PastDayLimitInDays) {
                        Toast.showShortToast(mActivity, "Max " + LandingPageActivity.PastDayLimitInDays + " days allowed in past\nPlease select valid claim date");
                    } else {
                        // The checks run in a fixed order and the first one that fails shows its
                        // toast and stops, so the user sees a single message per tap.
                        if (edtClaimAmount.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_claim_amount));
                        } else if (mActivity.IsAllowZeroRupees == false && Double.parseDouble(edtClaimAmount.getText().toString().trim()) == 0) {
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_valid_claim_amount));
                        } else {
                            // Check Selected Expense Type & Show Occurs Toast
                            if (mActivity.selectedExpenseType != null && !mActivity.selectedExpenseType.getName().equalsIgnoreCase(mActivity.getResources().getString(R.string.lbl_default_select))) {
                                // Expense Type Additonal Info
                                if (mActivity.selectedExpenseType != null) {
                                    // Check Bill No
                                    if (mActivity.isBillDetailOptional == false && edtBillNo.getText().toString().trim().equalsIgnoreCase("")) {
                                        // Reaching here means the chosen type is not the default
                                        // entry, which is recognised by its lbl_default_select
                                        // name. A blank bill number is refused only when bill
                                        // details are not optional.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_bill_no));
                                    } else if (mActivity.isBillDetailOptional == false && mActivity.IsBillRequired && mActivity.selectedBillFiles == null) {
                                        // Bill image is demanded only for a mandatory bill on a
                                        // type that needs one. selectedBillFiles is set only after
                                        // a successful upload, so a failed upload still fails this
                                        // check.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_upload_bill_image));
                                    } else if (mActivity.IsArrivalDepartureTimeReq && mActivity.departureDate.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_departure_date));
                                    } else if (mActivity.IsArrivalDepartureTimeReq && mActivity.departureTime.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_departure_time));
                                    } else if (mActivity.IsArrivalDepartureTimeReq && mActivity.arrivalDate.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_arrival_date));
                                    } else if (mActivity.IsArrivalDepartureTimeReq && mActivity.arrivalTime.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_arrival_time));
                                    } else if (mActivity.IsArrivalDepartureTimeReq && utils.checkArrivalDepartureDates(mActivity.arrivalDate + " " + mActivity.arrivalTime, mActivity.departureDate + " " + mActivity.departureTime)) {
                                        // checkArrivalDepartureDates gets the arrival text first
                                        // and the departure text second, each as date plus 12-hour
                                        // time; a true result means the pair is refused.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_valid_arrival_departure_time));
                                    } else if (mActivity.IsFromToPlaceReq && mActivity.fromPlace.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_from_place));
                                    } else if (mActivity.IsFromToPlaceReq && mActivity.toPlace.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_to_place));
                                    } else if (mActivity.IsStartStopMilageReq && mActivity.openingKMReading.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_opening_km_reading));
                                    } else if (mActivity.IsStartStopMilageReq && mActivity.closingKMReading.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_closing_km_reading));
                                    } else if (mActivity.IsStartStopMilageReq && (Double.parseDouble(mActivity.openingKMReading) > Double.parseDouble(mActivity.closingKMReading))) {
                                        // Both readings are parsed as doubles; an opening reading
                                        // above the closing one is refused, for example 1200 and
                                        // 1150, while equal readings pass with a distance of 0.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_valid_closing_km_reading));
                                    } else if (mActivity.IsStartStopImageReq && mActivity.selectedOpeningKMFiles == null) {
                                        // The KM photo checks rely on files being set only by
                                        // uploadDocAPICall, which stores photo and file together.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_upload_opening_km_reading_image));
                                    } else if (mActivity.IsStartStopImageReq && mActivity.selectedClosingKMFiles == null) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_upload_closing_km_reading_image));
                                    } else if (mActivity.IsPurposeReq && mActivity.selectedPurposePos == 0) {
                                        // Purpose and vehicle are checked by position, so the
                                        // default entry at 0 fails both checks even though an
                                        // object is selected.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_select_purpose_type));
                                    } else if (mActivity.IsVehicleTypeReq && mActivity.selectedVehicleTypePos == 0) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_select_vehicle_type));
                                    } else if (mActivity.IsVehicleTypeReq && mActivity.totalDistance.equalsIgnoreCase("")) {
                                        // Distance and rate are read from the activity strings
                                        // that the text watchers keep current, not from the fields
                                        // directly.
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_total_distance));
                                    } else if (mActivity.IsVehicleTypeReq && mActivity.ratePerUnit.equalsIgnoreCase("")) {
                                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_rate_per_unit));
                                    } else {
                                        // Navigate To CLaim Summary
                                        mNavigateProcessing = new NavigateProcessing();
                                        mNavigateProcessing.execute();
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_select_expense_type));
                            }
                        }
                    }

                } catch (ParseException e) {
                    // Only the date parse can throw here; on failure no toast is shown and nothing
                    // is submitted.
                    e.printStackTrace();
                }
            }
        });

        // Clear Data
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through a confirmation dialog before resetDefaultData wipes the
                // form.
                showClearConformationDialog();
            }
        });

        // Bill Image Attachment
        ivAttachBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check Camera Permission
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    // The photo picker opens only when all three permission checks return true;
                    // otherwise this click does nothing more.
                    selectPhoto("bill");
                }
            }
        });

        // Opening KM Attachment
        ivAttachOpeningKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check Camera Permission
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    // The tag passed to selectPhoto decides which slot receives the photo once its
                    // upload succeeds.
                    selectPhoto("openingKM");
                }
            }
        });

        // Closing KM Attachment
        ivAttachClosingKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check Camera Permission
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    selectPhoto("closingKM");
                }
            }
        });

        // Bill Cancel Attachment
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is confirmed in a dialog; the tag picks which slot's photo, file and
                // upload record are cleared.
                showImageCancelConformationDialog("bill");
            }
        });

        // Opening Cancel Attachment
        ivCancelOpeningKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageCancelConformationDialog("openingKM");
            }
        });

        // Closing Cancel Attachment
        ivCancelClosingKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageCancelConformationDialog("closingKM");
            }
        });

        // Both time calendars are replaced here, after the creations above; the listeners below
        // read these fields at click time, so they always see the current instances.
        calDepartureTime = Calendar.getInstance();
        calArrivalTime = Calendar.getInstance();

        // Departure Time Picker
        tvDepartureTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a time is already set, the picker starts from the shown text parsed with
                // sdf_time; otherwise it starts from calDepartureTime, which may hold a punch time
                // or the current time.
                if (mActivity.departureTime != null && !mActivity.departureTime.equalsIgnoreCase("")) {
                    try {
                        calDepartureTime.setTime(ZipConnect.sdf_time.parse(tvDepartureTimeValue.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int hour = calDepartureTime.get(Calendar.HOUR_OF_DAY);
                int minute = calDepartureTime.get(Calendar.MINUTE);
                // The last argument selects a 12-hour dial, but the chosen hour still arrives as 0
                // to 23 and is turned into AM/PM text by updateDepartureTime.
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calDepartureTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calDepartureTime.set(Calendar.MINUTE, minute);
                        updateDepartureTime(hourOfDay, minute);
                    }
                }, hour, minute, false).show();
            }
        });

        // Arrival Time Picker
        tvArrivalTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same seeding as the departure picker, but from the arrival text and
                // calArrivalTime, which a successful punch lookup may have set to the out time.
                if (mActivity.arrivalTime != null && !mActivity.arrivalTime.equalsIgnoreCase("")) {
                    try {
                        calArrivalTime.setTime(ZipConnect.sdf_time.parse(tvArrivalTimeValue.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int hour = calArrivalTime.get(Calendar.HOUR_OF_DAY);
                int minute = calArrivalTime.get(Calendar.MINUTE);
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calArrivalTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calArrivalTime.set(Calendar.MINUTE, minute);
                        updateArrivalTime(hourOfDay, minute);
                    }
                }, hour, minute, false).show();
            }
        });

        // Departure Date Picker
        tvDepartureDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Departure and arrival share openDatePicker; the tag selects which calendar and
                // listener are used.
                openDatePicker("departure");
            }
        });

        // Arrival Date Picker
        tvArrivalDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("arrival");
            }
        });

        // The rate and distance watchers both reread both fields, because either edit can complete
        // the pair needed for the amount.
        edtRatePerUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both values are copied back to the activity on every edit, so the submit check
                // and onPause see the latest text.
                mActivity.ratePerUnit = edtRatePerUnit.getText().toString().trim();
                mActivity.totalDistance = edtTotalDistance.getText().toString().trim();

                // Claim Amount
                if (!mActivity.totalDistance.equalsIgnoreCase("") && !mActivity.ratePerUnit.equalsIgnoreCase("")) {
                    // The amount is recomputed only when both values are present, for example rate
                    // 8 and distance 42.5 give 340.0, shown as 340.00. Clearing either field
                    // leaves the last computed amount in place.
                    mActivity.claimAmount = String.valueOf(Double.parseDouble(mActivity.totalDistance) * Double.parseDouble(mActivity.ratePerUnit));
                    if (!mActivity.claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.claimAmount)));
                    }
                }
            }
        });

        // Distance set by the KM reading watchers also lands here, so opening 1000 and closing
        // 1042.5 give 42.50 km, which with a rate of 8.00 becomes an amount of 340.00.
        edtTotalDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mActivity.ratePerUnit = edtRatePerUnit.getText().toString().trim();
                mActivity.totalDistance = edtTotalDistance.getText().toString().trim();

                // Claim Amount
                if (!mActivity.totalDistance.equalsIgnoreCase("") && !mActivity.ratePerUnit.equalsIgnoreCase("")) {
                    mActivity.claimAmount = String.valueOf(Double.parseDouble(mActivity.totalDistance) * Double.parseDouble(mActivity.ratePerUnit));
                    if (!mActivity.claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.claimAmount)));
                    }
                }
            }
        });

        // From and to places are copied to the activity on every edit, because the submit check
        // reads the activity strings, not the fields.
        edtFromPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mActivity.fromPlace = edtFromPlace.getText().toString().trim();
            }
        });

        edtToPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mActivity.toPlace = edtToPlace.getText().toString().trim();
            }
        });
    }

    /**
     * Binds every view and applies the shared typefaces. It must run before any listener is set in
     * onViewCreated, since those listeners use the fields assigned here.
     */
    private void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        // Routes the swipe gesture to onRefresh, which reloads the master lists and then resets
        // the form.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh indicator cycles through these four color resources while a pull-to-refresh
        // call is running.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        // Labels use the regular typeface and value fields the medium one, all from ZipConnect
        // statics.
        tvClaimDate = (TextView) v.findViewById(R.id.tvClaimDate);
        tvClaimDate.setTypeface(ZipConnect.tf_regular);
        tvClaimDateValue = (TextView) v.findViewById(R.id.tvClaimDateValue);
        tvClaimDateValue.setTypeface(ZipConnect.tf_medium);
        tvClaimAmount = (TextView) v.findViewById(R.id.tvClaimAmount);
        tvClaimAmount.setTypeface(ZipConnect.tf_regular);
        edtClaimAmount = (EditText) v.findViewById(R.id.edtClaimAmount);
        edtClaimAmount.setTypeface(ZipConnect.tf_medium);
        tvClear = (TextView) v.findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);
        tvExpenseType = (TextView) v.findViewById(R.id.tvExpenseType);
        tvExpenseType.setTypeface(ZipConnect.tf_regular);
        tvPurpose = (TextView) v.findViewById(R.id.tvPurpose);
        tvPurpose.setTypeface(ZipConnect.tf_regular);
        tvBillNo = (TextView) v.findViewById(R.id.tvBillNo);
        tvBillNo.setTypeface(ZipConnect.tf_regular);
        tvAttachBill = (TextView) v.findViewById(R.id.tvAttachBill);
        tvAttachBill.setTypeface(ZipConnect.tf_regular);
        tvArrivalTime = (TextView) v.findViewById(R.id.tvArrivalTime);
        tvArrivalTime.setTypeface(ZipConnect.tf_regular);
        tvDepartureDate = (TextView) v.findViewById(R.id.tvDepartureDate);
        tvDepartureDate.setTypeface(ZipConnect.tf_regular);
        tvDepartureTime = (TextView) v.findViewById(R.id.tvDepartureTime);
        tvDepartureTime.setTypeface(ZipConnect.tf_regular);
        tvArrivalDate = (TextView) v.findViewById(R.id.tvArrivalDate);
        tvArrivalDate.setTypeface(ZipConnect.tf_regular);
        tvFromPlace = (TextView) v.findViewById(R.id.tvFromPlace);
        tvFromPlace.setTypeface(ZipConnect.tf_regular);
        tvToPlace = (TextView) v.findViewById(R.id.tvToPlace);
        tvToPlace.setTypeface(ZipConnect.tf_regular);
        tvOpeningKMReading = (TextView) v.findViewById(R.id.tvOpeningKMReading);
        tvOpeningKMReading.setTypeface(ZipConnect.tf_regular);
        tvClosingKMReading = (TextView) v.findViewById(R.id.tvClosingKMReading);
        tvClosingKMReading.setTypeface(ZipConnect.tf_regular);
        tvOpeningKM = (TextView) v.findViewById(R.id.tvOpeningKM);
        tvOpeningKM.setTypeface(ZipConnect.tf_regular);
        tvTotalDistance = (TextView) v.findViewById(R.id.tvTotalDistance);
        tvTotalDistance.setTypeface(ZipConnect.tf_regular);
        tvRatePerUnit = (TextView) v.findViewById(R.id.tvRatePerUnit);
        tvRatePerUnit.setTypeface(ZipConnect.tf_regular);
        tvRemarks = (TextView) v.findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_regular);
        tvGenerateReport = (TextView) v.findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);

        edtBillNo = (EditText) v.findViewById(R.id.edtBillNo);
        edtBillNo.setTypeface(ZipConnect.tf_medium);
        edtRemarks = (EditText) v.findViewById(R.id.edtRemarks);
        edtRemarks.setTypeface(ZipConnect.tf_medium);

        // Spinners get no typeface here; how their rows look is left to the list adapters.
        spnExpenseType = (Spinner) v.findViewById(R.id.spnExpenseType);
        spnPurpose = (Spinner) v.findViewById(R.id.spnPurpose);
        spnVehicleType = (Spinner) v.findViewById(R.id.spnVehicleType);
        tvVehicleType = (TextView) v.findViewById(R.id.tvVehicleType);

        ivAttachBill = (ImageView) v.findViewById(R.id.ivAttachBill);
        ivCancel = (ImageView) v.findViewById(R.id.ivCancel);
        ivAttachOpeningKM = (ImageView) v.findViewById(R.id.ivAttachOpeningKM);
        ivCancelOpeningKM = (ImageView) v.findViewById(R.id.ivCancelOpeningKM);
        ivAttachClosingKM = (ImageView) v.findViewById(R.id.ivAttachClosingKM);
        ivCancelClosingKM = (ImageView) v.findViewById(R.id.ivCancelClosingKM);

        tvDepartureDateValue = (TextView) v.findViewById(R.id.tvDepartureDateValue);
        tvDepartureDateValue.setTypeface(ZipConnect.tf_medium);
        tvDepartureTimeValue = (TextView) v.findViewById(R.id.tvDepartureTimeValue);
        tvDepartureTimeValue.setTypeface(ZipConnect.tf_medium);
        tvArrivalDateValue = (TextView) v.findViewById(R.id.tvArrivalDateValue);
        tvArrivalDateValue.setTypeface(ZipConnect.tf_medium);
        tvArrivalTimeValue = (TextView) v.findViewById(R.id.tvArrivalTimeValue);
        tvArrivalTimeValue.setTypeface(ZipConnect.tf_medium);

        edtFromPlace = (EditText) v.findViewById(R.id.edtFromPlace);
        edtFromPlace.setTypeface(ZipConnect.tf_medium);
        edtToPlace = (EditText) v.findViewById(R.id.edtToPlace);
        edtToPlace.setTypeface(ZipConnect.tf_medium);
        edtOpeningKMReading = (EditText) v.findViewById(R.id.edtOpeningKMReading);
        edtOpeningKMReading.setTypeface(ZipConnect.tf_medium);
        edtClosingKMReading = (EditText) v.findViewById(R.id.edtClosingKMReading);
        edtClosingKMReading.setTypeface(ZipConnect.tf_medium);
        // The total distance layout is looked up before its EditText, so the expense type listener
        // can pass it to utils.disable.
        layoutTotalDistance = (LinearLayout) v.findViewById(R.id.layoutTotalDistance);
        edtTotalDistance = (EditText) v.findViewById(R.id.edtTotalDistance);
        edtTotalDistance.setTypeface(ZipConnect.tf_medium);
        edtRatePerUnit = (EditText) v.findViewById(R.id.edtRatePerUnit);
        edtRatePerUnit.setTypeface(ZipConnect.tf_medium);

        layoutBillNo = (LinearLayout) v.findViewById(R.id.layoutBillNo);
        layoutPlace = (LinearLayout) v.findViewById(R.id.layoutPlace);
        layoutKMReading = (LinearLayout) v.findViewById(R.id.layoutKMReading);
        layoutAttachBill = (LinearLayout) v.findViewById(R.id.layoutAttachBill);
        layoutKMImage = (LinearLayout) v.findViewById(R.id.layoutKMImage);
        layoutDepartureDateTime = (LinearLayout) v.findViewById(R.id.layoutDepartureDateTime);
        layoutArrivalDateTime = (LinearLayout) v.findViewById(R.id.layoutArrivalDateTime);
        layoutRate = (LinearLayout) v.findViewById(R.id.layoutRate);

    }

    /**
     * utils.getThemeColor must return a string Color.parseColor accepts, such as #RRGGBB, because
     * the result colors both action buttons.
     */
    private void applyThemeColor() {
        tvClear.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvGenerateReport.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh with a connection reloads the master lists and afterwards clears the
        // whole form.
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshMastersExpenseAPICall();
        } else {
            // Without a connection no call is made, so the indicator is stopped here; otherwise it
            // would keep spinning.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
        }
    }

    @Override
    public void onPause() {
        // Copies every visible value into the activity before the view can be destroyed, for
        // example when another tab is chosen. onResume writes them back, so the two methods must
        // cover the same fields.
        super.onPause();

        // Claim Date
        mActivity.claimDate = tvClaimDateValue.getText().toString();

        // Claim Amount
        mActivity.claimAmount = edtClaimAmount.getText().toString();

        // Bill Number
        mActivity.billNo = edtBillNo.getText().toString();

        // Remarks
        mActivity.remarks = edtRemarks.getText().toString().trim();

        // Departure Date
        mActivity.departureDate = tvDepartureDateValue.getText().toString().trim();
        // Departure Time
        mActivity.departureTime = tvDepartureTimeValue.getText().toString().trim();
        // Arrival Date
        mActivity.arrivalDate = tvArrivalDateValue.getText().toString().trim();
        // Arrival Time
        mActivity.arrivalTime = tvArrivalTimeValue.getText().toString().trim();

        // From Place
        mActivity.fromPlace = edtFromPlace.getText().toString().trim();
        // To Place
        mActivity.toPlace = edtToPlace.getText().toString().trim();

        // Opening KM Reading
        mActivity.openingKMReading = edtOpeningKMReading.getText().toString().trim();
        // Closing KM Reading
        mActivity.closingKMReading = edtClosingKMReading.getText().toString().trim();
        // Total Distance
        mActivity.totalDistance = edtTotalDistance.getText().toString().trim();
        // Rate Per Unit
        mActivity.ratePerUnit = edtRatePerUnit.getText().toString().trim();
    }

    @Override
    public void onResume() {
        // Restores the values saved by onPause. Amount, distance and rate are rewritten with two
        // decimals, so 340.0 shows as 340.00, and empty values are left alone. Setting reading,
        // distance and rate text fires their watchers, which recompute the derived values.
        super.onResume();

        tvClaimDateValue.setText(mActivity.claimDate);
        if (!mActivity.claimAmount.equalsIgnoreCase("")) {
            edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.claimAmount)));
        }
        edtBillNo.setText(mActivity.billNo);
        edtRemarks.setText(mActivity.remarks);
        tvDepartureDateValue.setText(mActivity.departureDate);
        tvDepartureTimeValue.setText(mActivity.departureTime);
        tvArrivalDateValue.setText(mActivity.arrivalDate);
        tvArrivalTimeValue.setText(mActivity.arrivalTime);
        edtFromPlace.setText(mActivity.fromPlace);
        edtToPlace.setText(mActivity.toPlace);
        edtOpeningKMReading.setText(mActivity.openingKMReading);
        edtClosingKMReading.setText(mActivity.closingKMReading);
        if (!mActivity.totalDistance.equalsIgnoreCase("")) {
            edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.totalDistance)));
        }
        if (!mActivity.ratePerUnit.equalsIgnoreCase("")) {
            edtRatePerUnit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.ratePerUnit)));
        }
        // Photos are shown only for slots that hold an uploaded image, together with their cancel
        // icons.
        if (mActivity.selectedBillPhotos != null) {
            ivAttachBill.setImageBitmap(mActivity.selectedBillPhotos);
            ivCancel.setVisibility(View.VISIBLE);
        }
        if (mActivity.selectedOpeningKMPhotos != null) {
            ivAttachOpeningKM.setImageBitmap(mActivity.selectedOpeningKMPhotos);
            ivCancelOpeningKM.setVisibility(View.VISIBLE);
        }
        if (mActivity.selectedClosingKMPhotos != null) {
            ivAttachClosingKM.setImageBitmap(mActivity.selectedClosingKMPhotos);
            ivCancelClosingKM.setVisibility(View.VISIBLE);
        }

        // Taking focus on the root view moves it away from any input field when the fragment
        // resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    // Reset Default Data
    private void resetDefaultData() {
        // Claim Date
        mActivity.claimDate = "";
        // Returns the form to a fresh state: today's date, empty texts, the default entry in each
        // loaded spinner and no photos. It is used after a successful submit, after the Clear
        // confirmation and after a pull-to-refresh.
        calendarClaim = Calendar.getInstance();
        mActivity.claimDate = ZipConnect.sdf_date.format(calendarClaim.getTime());
        tvClaimDateValue.setText(mActivity.claimDate);

        // Claim Amount
        mActivity.claimAmount = "";
        // The amount is emptied before distance and rate, and since the watchers only compute an
        // amount when both are present, clearing them later does not bring it back.
        edtClaimAmount.setText(mActivity.claimAmount);

        // Expense Type
        mActivity.selectedExpenseType = null;
        // Spinners are moved to position 0 only when their adapter exists, that is when the
        // matching master list had loaded.
        mActivity.selectedExpenseTypePos = 0;
        if (mExpenseTypeListAdapter != null) {
            spnExpenseType.setSelection(mActivity.selectedExpenseTypePos);
        }

        // Purpose
        mActivity.selectedPurpose = null;
        mActivity.selectedPurposePos = 0;
        if (mPurposeListAdapter != null) {
            spnPurpose.setSelection(mActivity.selectedPurposePos);
        }

        // Vehicle Type
        mActivity.selectedVehicleType = null;
        mActivity.selectedVehicleTypePos = 0;
        if (mVehicleTypeListAdapter != null) {
            spnVehicleType.setSelection(mActivity.selectedVehicleTypePos);
        }

        // Bill Details
        mActivity.billNo = "";
        // Each text value is cleared on the activity and in its view together, so a later onPause
        // cannot copy an old value back.
        edtBillNo.setText(mActivity.billNo);

        // Remarks
        mActivity.remarks = "";
        edtRemarks.setText(mActivity.remarks);

        // Departure Date
        mActivity.departureDate = "";
        // Clearing the date and time texts leaves their calendars unchanged, so the next picker
        // opens at the last chosen value.
        tvDepartureDateValue.setText(mActivity.departureDate);
        // Departure Time
        mActivity.departureTime = "";
        tvDepartureTimeValue.setText(mActivity.departureTime);
        // Arrival Date
        mActivity.arrivalDate = "";
        tvArrivalDateValue.setText(mActivity.arrivalDate);
        // Arrival Time
        mActivity.arrivalTime = "";
        tvArrivalTimeValue.setText(mActivity.arrivalTime);

        // From Place
        mActivity.fromPlace = "";
        edtFromPlace.setText(mActivity.fromPlace);
        // To Place
        mActivity.toPlace = "";
        edtToPlace.setText(mActivity.toPlace);

        // Opening Reading KM
        mActivity.openingKMReading = "";
        // Emptying the readings fires any reading watchers, which also blank total distance.
        edtOpeningKMReading.setText(mActivity.openingKMReading);
        // Closing KM Reading
        mActivity.closingKMReading = "";
        edtClosingKMReading.setText(mActivity.closingKMReading);

        // Bill Image
        if (mActivity.selectedBillPhotos != null) {
            mActivity.selectedBillPhotos = null;
        }
        if (mActivity.selectedBillFiles != null) {
            mActivity.selectedBillFiles = null;
        }
        if (mActivity.billImage != null) {
            mActivity.billImage = null;
        }
        // Each photo slot loses its photo, file and upload record and returns to the no_image
        // preview with its cancel icon hidden.
        ivAttachBill.setImageResource(R.drawable.no_image);
        ivCancel.setVisibility(View.GONE);

        // Opening KM Image
        if (mActivity.selectedOpeningKMPhotos != null) {
            mActivity.selectedOpeningKMPhotos = null;
        }
        if (mActivity.selectedOpeningKMFiles != null) {
            mActivity.selectedOpeningKMFiles = null;
        }
        if (mActivity.openingKMImage != null) {
            mActivity.openingKMImage = null;
        }
        ivAttachOpeningKM.setImageResource(R.drawable.no_image);
        ivCancelOpeningKM.setVisibility(View.GONE);

        // Closing KM Image
        if (mActivity.selectedClosingKMPhotos != null) {
            mActivity.selectedClosingKMPhotos = null;
        }
        if (mActivity.selectedClosingKMFiles != null) {
            mActivity.selectedClosingKMFiles = null;
        }
        if (mActivity.closingKMImage != null) {
            mActivity.closingKMImage = null;
        }
        ivAttachClosingKM.setImageResource(R.drawable.no_image);
        ivCancelClosingKM.setVisibility(View.GONE);

        // Total Distance
        mActivity.totalDistance = "";
        // Distance and rate are cleared last, after the readings, so the watchers fired here all
        // see empty values.
        edtTotalDistance.setText(mActivity.totalDistance);
        // Rate Per Unit
        mActivity.ratePerUnit = "";
        edtRatePerUnit.setText(mActivity.ratePerUnit);

    }

    // Claim Date Picker
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Builds a calendar for the picked day at the current time of day, then gives
            // utils.checkDates the picked and today's date, both in sdf_date form. A true result
            // accepts the date; otherwise a toast explains that future dates are refused.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            long milTime = c.getTimeInMillis();
            Date resultDate = new Date(milTime);

            boolean isPastDate = utils.checkDates(ZipConnect.sdf_date.format(resultDate), ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
            if (isPastDate) {
                calendarClaim.set(Calendar.YEAR, year);
                calendarClaim.set(Calendar.MONTH, month);
                calendarClaim.set(Calendar.DAY_OF_MONTH, day);

                // The text is written as day/month/year with month + 1 because Calendar months
                // start at 0, and without zero padding: day 5 of month index 2 gives 5/3 followed
                // by the year.
                tvClaimDateValue.setText(day + "/" + (month + 1) + "/" + year);
                mActivity.claimDate = tvClaimDateValue.getText().toString().trim();
            } else {
                Toast.showShortToast(mActivity, "Claim date should not be future date");
            }
        }
    };

    /**
     * Opens the picker at the date already shown, parsed with sdf_date, or at calendarClaim when
     * no date is set. A parse failure is printed and the picker opens at calendarClaim's last
     * value.
     */
    private void openClaimDatePicker() {
        if (mActivity.claimDate != null && !mActivity.claimDate.equalsIgnoreCase("")) {
            try {
                calendarClaim.setTime(ZipConnect.sdf_date.parse(tvClaimDateValue.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int day = calendarClaim.get(Calendar.DAY_OF_MONTH);
        int month = calendarClaim.get(Calendar.MONTH);
        int year = calendarClaim.get(Calendar.YEAR);

        DatePickerDialog datePicker = new DatePickerDialog(mActivity, dateSetListener, year, month, day);
        Date d1 = new Date();
        // The picker's upper bound is the current moment, so later days cannot be chosen;
        // onDateSet checks against the future again as well.
        datePicker.getDatePicker().setMaxDate(d1.getTime());
        datePicker.show();
    }

    // Select Image for Capturing Bill Image or Get From Camera Gallery
    private void selectPhoto(final String from) {
        // The chosen item is matched by its label text, so changing a label here means changing
        // the matching comparison below as well.
        final CharSequence[] items = {"Take Photo", "Choose From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The slot tag is stored before any branch, so it is set even when Cancel is
                // chosen; the next real result uses the tag of the latest choice.
                fromImage = from;
                if (items[item].equals("Take Photo")) {
                    // A new compression helper and output file path are prepared per capture;
                    // imageFilePath must be set before the camera starts, because the result
                    // handler reads it.
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();
                    final File file = new File(imageFilePath);
                    //Camera Intent Code
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // FileProvider requires the authority, here the package name followed by
                    // ".provider", to match a provider declared for the app; the URI lets the
                    // camera write into the app's file.
                    if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        // Only when a camera app is available
                        captureFileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getApplicationContext().getPackageName() +
                                ".provider", file);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    // The result arrives in this fragment's onActivityResult with TAKE_PICTURE as
                    // its request code.
                    startActivityForResult(takePictureIntent, TAKE_PICTURE);
                } else if (items[item].equals("Choose From Library")) {
                    //Gallery Intent Code
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Setting the type restricts the pick to images; the chooser lets the user
                    // choose which app supplies the image.
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), FROM_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Turns a 24-hour hour and minute into "hh:mm AM/PM" text, the shape convertTo24Hour later
     * parses. Hour 0 becomes 12 AM, 12 stays 12 PM, 15 becomes 03 PM, so 15:07 gives "03:07 PM"
     * and 9:30 gives "09:30 AM".
     */
    private void updateDepartureTime(int hours, int minutes) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String mins;
        if (minutes < 10)
            mins = "0" + minutes;
        else
            mins = String.valueOf(minutes);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours).append(':')
                .append(mins).append(" ").append(timeSet).toString();

        // Both the activity value and the text view are updated, since the submit check reads the
        // activity and NavigateProcessing reads the view.
        mActivity.departureTime = aTime;
        tvDepartureTimeValue.setText(aTime);
    }

    /**
     * Same conversion as updateDepartureTime but writes the arrival fields; the two must produce
     * the same format, because both feed convertTo24Hour and the arrival and departure comparison.
     */
    private void updateArrivalTime(int hours, int minutes) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String mins;
        if (minutes < 10)
            mins = "0" + minutes;
        else
            mins = String.valueOf(minutes);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours).append(':')
                .append(mins).append(" ").append(timeSet).toString();

        mActivity.arrivalTime = aTime;
        tvArrivalTimeValue.setText(aTime);
    }

    /**
     * The tag selects the calendar and listener; any tag other than "departure" or "arrival" opens
     * nothing. Each picker starts from its shown date, parsed with sdf_date, or from its calendar
     * when no date is set.
     */
    private void openDatePicker(String strFrom) {
        if (strFrom.equalsIgnoreCase("departure")) {
            if (mActivity.departureDate != null && !mActivity.departureDate.equalsIgnoreCase("")) {
                try {
                    calDepartureDate.setTime(ZipConnect.sdf_date.parse(tvDepartureDateValue.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int day = calDepartureDate.get(Calendar.DAY_OF_MONTH);
            int month = calDepartureDate.get(Calendar.MONTH);
            int year = calDepartureDate.get(Calendar.YEAR);

            // The departure picker is capped at the current moment, matching the future check in
            // its listener.
            DatePickerDialog datePicker = new DatePickerDialog(mActivity, dateSetListenerDepartureDate, year, month, day);
            Date d1 = new Date();
            datePicker.getDatePicker().setMaxDate(d1.getTime());
            datePicker.show();
        } else if (strFrom.equalsIgnoreCase("arrival")) {
            if (mActivity.arrivalDate != null && !mActivity.arrivalDate.equalsIgnoreCase("")) {
                try {
                    calArrivalDate.setTime(ZipConnect.sdf_date.parse(tvArrivalDateValue.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int day = calArrivalDate.get(Calendar.DAY_OF_MONTH);
            int month = calArrivalDate.get(Calendar.MONTH);
            int year = calArrivalDate.get(Calendar.YEAR);

            // The arrival picker has no upper bound, and its listener has no future check either.
            DatePickerDialog datePicker = new DatePickerDialog(mActivity, dateSetListenerArrivalDate, year, month, day);
            datePicker.show();
        }
    }

    // Departure Date Picker
    DatePickerDialog.OnDateSetListener dateSetListenerDepartureDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Same future check as the claim date. An accepted departure date is stored in
            // sdf_date form and then triggers the punch-time lookup, which pre-fills the departure
            // time from the day's in time.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            long milTime = c.getTimeInMillis();
            Date resultDate = new Date(milTime);

            boolean isPastDate = utils.checkDates(ZipConnect.sdf_date.format(resultDate), ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
            if (isPastDate) {
                calDepartureDate.set(Calendar.YEAR, year);
                calDepartureDate.set(Calendar.MONTH, month);
                calDepartureDate.set(Calendar.DAY_OF_MONTH, day);

                // Unlike the claim date, this text comes from sdf_date, so it parses back cleanly
                // when the picker reopens.
                mActivity.departureDate = ZipConnect.sdf_date.format(calDepartureDate.getTime());
                tvDepartureDateValue.setText(mActivity.departureDate);

                if (utils.isInternetAvailable(mActivity)) {
                    getInOutPunchTimeForDate("departure", mActivity.departureDate);
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }
            } else {
                Toast.showShortToast(mActivity, "Departure date should not be future date");
            }
        }
    };

    // Arrival Date Picker
    DatePickerDialog.OnDateSetListener dateSetListenerArrivalDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Any chosen arrival date is stored in sdf_date form, and the lookup pre-fills the
            // arrival time from the day's out time.
            calArrivalDate.set(Calendar.YEAR, year);
            calArrivalDate.set(Calendar.MONTH, month);
            calArrivalDate.set(Calendar.DAY_OF_MONTH, day);

            mActivity.arrivalDate = ZipConnect.sdf_date.format(calArrivalDate.getTime());
            tvArrivalDateValue.setText(mActivity.arrivalDate);

            if (utils.isInternetAvailable(mActivity)) {
                getInOutPunchTimeForDate("arrival", mActivity.arrivalDate);
            } else {
                Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result is decoded, scaled with getResizedBitmap to REQUIRED_SIZE, and uploaded
        // along with the file at its real path. Any exception, such as an unreadable stream or
        // missing path, is printed and nothing is uploaded. Cancelled results match neither branch
        // and are ignored.
        if (requestCode == FROM_GALLERY && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                InputStream imageStream;
                try {
                    imageStream = mActivity.getContentResolver().openInputStream(uri);
                    final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    // The scaled bitmap becomes the preview and the source of the Base64 image,
                    // while the file itself is what gets uploaded.
                    final Bitmap resizedBitmap = utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE);
                    if (imageStream != null)
                        imageStream.close();
                    // The uploaded file is found through getRealPathFromURI, separately from the
                    // stream used to decode the preview.
                    String path = utils.getRealPathFromURI(mActivity, uri);
                    File file = new File(path);
                    if (utils.isInternetAvailable(mActivity)) {
                        uploadDocAPICall(fromImage, resizedBitmap, file);
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PICTURE) {
            // Compression runs off the main thread on the file the camera wrote to imageFilePath;
            // the upload follows in onPostExecute.
            new ImageCompression().execute(imageFilePath);
        }
    }

    /**
     * Compresses the captured photo in the background with the helper made in selectPhoto, then on
     * the main thread decodes it, scales it and uploads it into the slot named by fromImage.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // A missing path yields null, and onPostExecute then skips the upload.
            if (strings.length == 0 || strings[0] == null)
                return null;

            return mImageCompressionUtil.compressImage(strings[0]);
        }

        protected void onPostExecute(String imagePath) {
            if (imagePath == null || imagePath.trim().equalsIgnoreCase("")) {
            } else {
                // The compressed file is decoded for the preview, and the same file is sent by
                // uploadDocAPICall.
                Bitmap bmp = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
                Bitmap resizedBitmap = utils.getResizedBitmap(bmp, Constants.REQUIRED_SIZE);
                File file = new File(imagePath);
                if (utils.isInternetAvailable(mActivity)) {
                    uploadDocAPICall(fromImage, resizedBitmap, file);
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    /**
     * Builds one ClaimRequestTrans from the validated form. onPreExecute reads the views on the
     * main thread, doInBackground only encodes the images, and onPostExecute appends the record
     * and resets the form. It must run only after the submit checks, since it dereferences the
     * selected purpose, vehicle and photos without null tests.
     */
    private class NavigateProcessing extends AsyncTask<Void, Void, Boolean> {

        private ClaimRequestTrans mClaimRequestTrans;

        @Override
        protected void onPreExecute() {
            // Fields are copied only for sections the chosen type turned on, so setters for hidden
            // sections are never called. Times are stored as 24-hour text through convertTo24Hour,
            // so "03:07 PM" becomes "15:07".
            mClaimRequestTrans = new ClaimRequestTrans();
            // Claim Type ID
            mClaimRequestTrans.setClaimTypeID(mActivity.selectedExpenseType.getId());
            // Claim Type Name
            mClaimRequestTrans.setClaimTypeName(mActivity.selectedExpenseType.getName());
            // Claim Amount
            mClaimRequestTrans.setBillAmount(edtClaimAmount.getText().toString().trim());
            // Claim Date
            mClaimRequestTrans.setClaimDate(tvClaimDateValue.getText().toString().trim());
            // Purpose
            if (mActivity.IsPurposeReq) {
                // Purpose Id
                mClaimRequestTrans.setPurposeId(mActivity.selectedPurpose.getId());
                // Purpose Name
                mClaimRequestTrans.setPurposeName(mActivity.selectedPurpose.getName());
            }
            // Bill Details
            if (mActivity.IsBillDetailReq) {
                // Bill No
                mClaimRequestTrans.setBillNo(edtBillNo.getText().toString().trim());
            }
            // Departure and Arrival Time
            if (mActivity.IsArrivalDepartureTimeReq) {
                // Departure Date
                mClaimRequestTrans.setDepartureDate(tvDepartureDateValue.getText().toString().trim());
                // Departure Time
                mClaimRequestTrans.setDepartureTime(convertTo24Hour(tvDepartureTimeValue.getText().toString().trim()));
                // Arrival Date
                mClaimRequestTrans.setArrivalDate(tvArrivalDateValue.getText().toString().trim());
                // Arrival Time
                mClaimRequestTrans.setArrivalTime(convertTo24Hour(tvArrivalTimeValue.getText().toString().trim()));
            }
            // From To Place
            if (mActivity.IsFromToPlaceReq) {
                // From Place
                mClaimRequestTrans.setFromPlace(edtFromPlace.getText().toString().trim());
                // To Place
                mClaimRequestTrans.setToPlace(edtToPlace.getText().toString().trim());
            }
            // Opening Closing KM Reading
            if (mActivity.IsStartStopMilageReq) {
                // Opening KM Reading
                mClaimRequestTrans.setOpeningKM(edtOpeningKMReading.getText().toString().trim());
                // Closing KM Reading
                mClaimRequestTrans.setClosingKM(edtClosingKMReading.getText().toString().trim());
            }
            // Vehicle Type Total Distance and Rate Per Unit
            if (mActivity.IsVehicleTypeReq) {
                // Total Distance
                mClaimRequestTrans.setTotalDistance(edtTotalDistance.getText().toString().trim());
                // Rate Per Unit
                mClaimRequestTrans.setRatePerUnit(edtRatePerUnit.getText().toString().trim());
                // Vehicle Type
                mClaimRequestTrans.setVehicleTypeId(mActivity.selectedVehicleType.getId());
                mClaimRequestTrans.setVehicleTypeName(mActivity.selectedVehicleType.getName());
            }
            // Remarks
            mClaimRequestTrans.setRemarks(edtRemarks.getText().toString().trim());
        }

        /**
         * The bill image is encoded only when the type needs a bill and a file was uploaded, so an
         * optional bill without a photo simply leaves the attachment fields unset.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Get Bill if Bill Required is 'Y' selected
            if (mActivity.IsBillRequired && mActivity.selectedBillFiles != null) {
                // Bill Image in Base64 String
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect on it. Base64.DEFAULT
                // inserts line breaks into the encoded text.
                mActivity.selectedBillPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, bao);
                byte[] ba = bao.toByteArray();
                String strBillInBase64 = Base64.encodeToString(ba, Base64.DEFAULT);
                mClaimRequestTrans.setAth_Path(strBillInBase64);

                // Bill Image Name
                mClaimRequestTrans.setAth_Description(mActivity.selectedBillFiles.getName());
                // Bill Image
                mClaimRequestTrans.setAth_File(mActivity.selectedBillFiles);

                mClaimRequestTrans.setBillImage(mActivity.billImage);
            }

            // Get Opening and Closing KM Images if required
            if (mActivity.IsStartStopImageReq) {
                // Opening KM Image in Base64 String
                ByteArrayOutputStream ba1 = new ByteArrayOutputStream();
                // KM photos are encoded without null checks; the submit check guarantees both
                // files are set, and uploadDocAPICall always sets file and photo together.
                mActivity.selectedOpeningKMPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, ba1);
                byte[] ba11 = ba1.toByteArray();
                String strOpeningKMImageInBase64 = Base64.encodeToString(ba11, Base64.DEFAULT);
                mClaimRequestTrans.setOpeningKMFile(strOpeningKMImageInBase64);
                // Opening KM Image Name
                mClaimRequestTrans.setOpeningKMFileName(mActivity.selectedOpeningKMFiles.getName());
                // Opening KM Image
                mClaimRequestTrans.setOpeningKMFileImage(mActivity.selectedOpeningKMFiles);

                mClaimRequestTrans.setOpeningKMImage(mActivity.openingKMImage);

                // Closing KM Image in Base64 String
                ByteArrayOutputStream ba2 = new ByteArrayOutputStream();
                mActivity.selectedClosingKMPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, ba2);
                byte[] ba22 = ba2.toByteArray();
                String strClosingKMImageInBase64 = Base64.encodeToString(ba22, Base64.DEFAULT);
                mClaimRequestTrans.setClosingKMFile(strClosingKMImageInBase64);
                // Closing KM Image Name
                mClaimRequestTrans.setClosingKMFileName(mActivity.selectedClosingKMFiles.getName());
                // Closing KM Image
                mClaimRequestTrans.setClosingKMFileImage(mActivity.selectedClosingKMFiles);

                mClaimRequestTrans.setClosingKMImage(mActivity.closingKMImage);
            }
            // Always true, so onPostExecute always appends the record.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean strFrom) {
            if (strFrom) {

                // The record goes into the static list on CreateClaimRequestActivity, then the
                // form is reset so the next entry starts empty.
                CreateClaimRequestActivity.masterClaimRequestList.add(mClaimRequestTrans);
                // Reset Default Data
                resetDefaultData();

                // Selecting tab index 1 only happens when that tab exists; otherwise the user
                // stays on this form.
                if (mActivity.tabLayout != null && mActivity.tabLayout.getTabCount() > 1 && mActivity.tabLayout.getTabAt(1) != null) {
                    mActivity.tabLayout.getTabAt(1).select();
                }
            }
        }
    }

    /**
     * Converts the 12-hour text written by updateDepartureTime and updateArrivalTime into the
     * 24-hour form stored on the claim. For example "01:30 PM" becomes "13:30" and "12:05 AM"
     * becomes "00:05". The AM/PM marker is read as the English "AM" or "PM" that those methods
     * write. The input has to be in exactly the "hh:mm a" shape.
     */
    public static String convertTo24Hour(String time) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = displayFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFormat.format(date);
    }

    // Set Opening closing KM Text listeners to set total distance
    private void setOpeningClosingKMTextListeners() {
        edtOpeningKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit copies the opening reading to the activity; the closing reading comes
                // from the activity, where the other watcher keeps it current.
                mActivity.openingKMReading = edtOpeningKMReading.getText().toString().trim();
                // A lone decimal point is no number yet, so it counts as a blank reading.
                if (mActivity.openingKMReading.equals(".")) {
                    mActivity.openingKMReading = "";
                }

                if (!mActivity.openingKMReading.equalsIgnoreCase("") && !mActivity.closingKMReading.equalsIgnoreCase("")) {
                    // Distance is closing minus opening, so opening 1000 and closing 1042.5 give
                    // 42.5, shown as 42.50. While typing it can go negative, for example -990.00,
                    // which the submit check later refuses through the reading comparison.
                    mActivity.totalDistance = String.valueOf((Double.parseDouble(mActivity.closingKMReading) - Double.parseDouble(mActivity.openingKMReading)));
                    if (!mActivity.totalDistance.equalsIgnoreCase("")) {
                        edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.totalDistance)));
                    }
                } else {
                    // A blank reading blanks the distance, which fires the distance watcher; with
                    // distance empty the amount is not recomputed and keeps its last value.
                    mActivity.totalDistance = "";
                    edtTotalDistance.setText(mActivity.totalDistance);
                }
            }
        });

        edtClosingKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the opening watcher: the closing reading is copied in, a lone "."
                // counts as blank, and distance is recomputed only when both readings are present.
                mActivity.closingKMReading = edtClosingKMReading.getText().toString().trim();
                // A lone decimal point is no number yet, so it counts as a blank reading.
                if (mActivity.closingKMReading.equals(".")) {
                    mActivity.closingKMReading = "";
                }

                if (!mActivity.openingKMReading.equalsIgnoreCase("") && !mActivity.closingKMReading.equalsIgnoreCase("")) {

                    if (!mActivity.openingKMReading.equalsIgnoreCase("") && !mActivity.closingKMReading.equalsIgnoreCase("")) {
                        mActivity.closingKMReading = edtClosingKMReading.getText().toString().trim();
                        mActivity.totalDistance = String.valueOf((Double.parseDouble(mActivity.closingKMReading) - Double.parseDouble(mActivity.openingKMReading)));
                        if (!mActivity.totalDistance.equalsIgnoreCase("")) {
                            edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(mActivity.totalDistance)));
                        }
                    }
                } else {
                    mActivity.totalDistance = "";
                    edtTotalDistance.setText(mActivity.totalDistance);
                }
            }
        });
    }

    // Add no-op text watchers to the opening and closing KM reading fields
    private void clearOpeningClosingKMTextListeners() {
        edtOpeningKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtClosingKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Show Remove Image Confirmation Dialog
    private void showImageCancelConformationDialog(final String from) {
        // Asks before removing a photo. The dialog cannot be dismissed by back or outside touch,
        // so only Yes or No closes it.
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView title = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView msg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        title.setText(mActivity.getResources().getString(R.string.lbl_remove_photo));
        msg.setText(mActivity.getResources().getString(R.string.lbl_remove_photo_surity));
        tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
        tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes clears the chosen slot's photo, file and upload record and restores the
                // no_image preview, so the submit check again treats that photo as missing.
                if (from.equalsIgnoreCase("bill")) {
                    // Bill Image
                    if (mActivity.selectedBillPhotos != null) {
                        mActivity.selectedBillPhotos = null;
                    }
                    if (mActivity.selectedBillFiles != null) {
                        mActivity.selectedBillFiles = null;
                    }
                    if (mActivity.billImage != null) {
                        mActivity.billImage = null;
                    }
                    ivAttachBill.setImageResource(R.drawable.no_image);
                    ivCancel.setVisibility(View.GONE);
                } else if (from.equalsIgnoreCase("openingKM")) {
                    // Opening KM Image
                    if (mActivity.selectedOpeningKMPhotos != null) {
                        mActivity.selectedOpeningKMPhotos = null;
                    }
                    if (mActivity.selectedOpeningKMFiles != null) {
                        mActivity.selectedOpeningKMFiles = null;
                    }
                    if (mActivity.openingKMImage != null) {
                        mActivity.openingKMImage = null;
                    }
                    ivAttachOpeningKM.setImageResource(R.drawable.no_image);
                    ivCancelOpeningKM.setVisibility(View.GONE);
                } else if (from.equalsIgnoreCase("closingKM")) {
                    // Closing KM Image
                    if (mActivity.selectedClosingKMPhotos != null) {
                        mActivity.selectedClosingKMPhotos = null;
                    }
                    if (mActivity.selectedClosingKMFiles != null) {
                        mActivity.selectedClosingKMFiles = null;
                    }
                    if (mActivity.closingKMImage != null) {
                        mActivity.closingKMImage = null;
                    }
                    ivAttachClosingKM.setImageResource(R.drawable.no_image);
                    ivCancelClosingKM.setVisibility(View.GONE);
                } else {
                    // Bill Image
                    if (mActivity.selectedBillPhotos != null) {
                        // Any tag other than the three known ones clears the bill slot, matching
                        // how uploadDocAPICall files unknown tags.
                        mActivity.selectedBillPhotos = null;
                    }
                    if (mActivity.selectedBillFiles != null) {
                        mActivity.selectedBillFiles = null;
                    }
                    if (mActivity.billImage != null) {
                        mActivity.billImage = null;
                    }
                    ivAttachBill.setImageResource(R.drawable.no_image);
                    ivCancel.setVisibility(View.GONE);
                }
                // The dialog is closed only after the chosen slot is cleared.
                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    // Show Clear Confirmation Dialog
    private void showClearConformationDialog() {
        // Uses the same dialog layout as photo removal, but here the title takes the theme color
        // and the shared typefaces.
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView title = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView msg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        title.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        title.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        msg.setTypeface(ZipConnect.tf_medium);

        title.setText(mActivity.getResources().getString(R.string.lbl_clear_date));
        msg.setText(mActivity.getResources().getString(R.string.lbl_clear_date_surity));
        tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
        tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Default Data
                resetDefaultData();
                // resetDefaultData runs first, so the form is already empty when the dialog
                // closes.
                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    // Call Masters Expense API
    private void mastersExpenseAPICall() {

        // Show Custom Loader Dialog
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader stays up until the callback hides it on either response or failure.
        mCustomLoaderDialog.show(false);

        // The request carries enterprise, tenant and employee ids from SessionManager. enqueue
        // runs it asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views directly.
        Call<ExpenseTypeMasterPojo> call = utils.getRetrofitClient().create(ApiInterface.class).expenseTypeMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId());

        Logg.e("URL", SessionManager.getURL());
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());

        call.enqueue(new Callback<ExpenseTypeMasterPojo>() {
            @Override
            public void onResponse(Call<ExpenseTypeMasterPojo> call, Response<ExpenseTypeMasterPojo> response) {
                // The loader is hidden before any branch, so it never stays on screen whatever the
                // result.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    // Response code "1" means success; any other code shows the server's message
                    // and leaves the lists as they were.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Expense Type
                        if (response.body().getExpenseTypeData() != null && response.body().getExpenseTypeData().size() > 0) {
                            // Each list is rebuilt with the default entry at position 0, followed
                            // by the server entries. A list is only replaced when the response has
                            // entries for it, so an empty part keeps the previous list.
                            LandingPageActivity.mExpenseTypeList = new ArrayList<>();
                            DtExpenseTypeData mDtExpenseTypeData = new DtExpenseTypeData();
                            mDtExpenseTypeData.setId("");
                            mDtExpenseTypeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mExpenseTypeList.add(mDtExpenseTypeData);

                            LandingPageActivity.mExpenseTypeList.addAll(response.body().getExpenseTypeData());
                            mExpenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, LandingPageActivity.mExpenseTypeList);
                            spnExpenseType.setAdapter(mExpenseTypeListAdapter);
                            // The saved position is applied again to the new adapter, so an
                            // earlier choice survives a reload when the list order stays the same.
                            spnExpenseType.setSelection(mActivity.selectedExpenseTypePos);
                        }
                        // Purpose
                        if (response.body().getPurposeData() != null && response.body().getPurposeData().size() > 0) {
                            LandingPageActivity.mPurposeList = new ArrayList<>();
                            DtPurposeData mDtmDtPurposeData = new DtPurposeData();
                            mDtmDtPurposeData.setId("");
                            mDtmDtPurposeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mPurposeList.add(mDtmDtPurposeData);

                            LandingPageActivity.mPurposeList.addAll(response.body().getPurposeData());
                            mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
                            spnPurpose.setAdapter(mPurposeListAdapter);
                            spnPurpose.setSelection(mActivity.selectedPurposePos);
                        }
                        // Vehicle Type
                        if (response.body().getVehicleType() != null && response.body().getVehicleType().size() > 0) {
                            LandingPageActivity.mVehicleTypeList = new ArrayList<>();
                            DtVehicleTypeData mDtVehicleTypeData = new DtVehicleTypeData();
                            mDtVehicleTypeData.setId("");
                            mDtVehicleTypeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mVehicleTypeList.add(mDtVehicleTypeData);

                            LandingPageActivity.mVehicleTypeList.addAll(response.body().getVehicleType());
                            mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
                            spnVehicleType.setAdapter(mVehicleTypeListAdapter);
                            spnVehicleType.setSelection(mActivity.selectedVehicleTypePos);
                        }

                        // Setting Data
                        if (response.body().getSettingsData() != null && response.body().getSettingsData().size() > 0) {
                            // PastDayLimitInDays is overwritten only when the first settings
                            // record turns BackDateLimit on and carries a day count; otherwise the
                            // previous limit stays.
                            if (response.body().getSettingsData().get(0).getBackDateLimit() != null &&
                                    response.body().getSettingsData().get(0).getBackDateLimit() == true) {
                                if (response.body().getSettingsData().get(0).getBackDateLimitDays() != null) {
                                    LandingPageActivity.PastDayLimitInDays = response.body().getSettingsData().get(0).getBackDateLimitDays();
                                }
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ExpenseTypeMasterPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A network or parsing failure shows the throwable's message and leaves the
                // spinners as they were.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    // Call Pull To Refresh Masters Expense API
    private void pullRefreshMastersExpenseAPICall() {

        // Same request as mastersExpenseAPICall, but progress shows through the swipe indicator
        // instead of a loader dialog.
        mSwipeRefreshLayout.setRefreshing(true);

        Call<ExpenseTypeMasterPojo> call = utils.getRetrofitClient().create(ApiInterface.class).expenseTypeMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId());

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());

        call.enqueue(new Callback<ExpenseTypeMasterPojo>() {
            @Override
            public void onResponse(Call<ExpenseTypeMasterPojo> call, Response<ExpenseTypeMasterPojo> response) {
                // The indicator is stopped first on every path. On success the lists are rebuilt
                // as in mastersExpenseAPICall and the form is then reset, so values typed before
                // the pull are lost.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Expense Type
                        if (response.body().getExpenseTypeData() != null && response.body().getExpenseTypeData().size() > 0) {
                            LandingPageActivity.mExpenseTypeList = new ArrayList<>();
                            DtExpenseTypeData mDtExpenseTypeData = new DtExpenseTypeData();
                            mDtExpenseTypeData.setId("");
                            mDtExpenseTypeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mExpenseTypeList.add(mDtExpenseTypeData);

                            LandingPageActivity.mExpenseTypeList.addAll(response.body().getExpenseTypeData());
                            mExpenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, LandingPageActivity.mExpenseTypeList);
                            spnExpenseType.setAdapter(mExpenseTypeListAdapter);
                            spnExpenseType.setSelection(mActivity.selectedExpenseTypePos);
                        }
                        // Purpose
                        if (response.body().getPurposeData() != null && response.body().getPurposeData().size() > 0) {
                            LandingPageActivity.mPurposeList = new ArrayList<>();
                            DtPurposeData mDtmDtPurposeData = new DtPurposeData();
                            mDtmDtPurposeData.setId("");
                            mDtmDtPurposeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mPurposeList.add(mDtmDtPurposeData);

                            LandingPageActivity.mPurposeList.addAll(response.body().getPurposeData());
                            mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
                            spnPurpose.setAdapter(mPurposeListAdapter);
                            spnPurpose.setSelection(mActivity.selectedPurposePos);
                        }
                        // Vehicle Type
                        if (response.body().getVehicleType() != null && response.body().getVehicleType().size() > 0) {
                            LandingPageActivity.mVehicleTypeList = new ArrayList<>();
                            DtVehicleTypeData mDtVehicleTypeData = new DtVehicleTypeData();
                            mDtVehicleTypeData.setId("");
                            mDtVehicleTypeData.setName(mActivity.getResources().getString(R.string.lbl_default_select));
                            LandingPageActivity.mVehicleTypeList.add(mDtVehicleTypeData);

                            LandingPageActivity.mVehicleTypeList.addAll(response.body().getVehicleType());
                            mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
                            spnVehicleType.setAdapter(mVehicleTypeListAdapter);
                            spnVehicleType.setSelection(mActivity.selectedVehicleTypePos);
                        }

                        // Setting Data
                        if (response.body().getSettingsData() != null && response.body().getSettingsData().size() > 0) {
                            if (response.body().getSettingsData().get(0).getBackDateLimit() != null &&
                                    response.body().getSettingsData().get(0).getBackDateLimit() == true) {
                                if (response.body().getSettingsData().get(0).getBackDateLimitDays() != null) {
                                    LandingPageActivity.PastDayLimitInDays = response.body().getSettingsData().get(0).getBackDateLimitDays();
                                }
                            }
                        }
                        // Reset Default Data
                        resetDefaultData();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ExpenseTypeMasterPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    // Call Upload Docs API
    private void uploadDocAPICall(final String fromImage, final Bitmap image, final File attachment) {

        // Show Custom Loader Dialog
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // Uploads one photo with the enterprise id as a text part. On success with data, the
        // bitmap, file and first returned record are stored together in the slot named by the tag
        // and shown. On failure the slot is left as it was.
        mCustomLoaderDialog.show(true);

        ApiInterface apinterface = utils.getRetrofitClient().create(ApiInterface.class);

        List<MultipartBody.Part> imageList = new ArrayList<>();
        // A null file sends the request with no image part.
        if (attachment != null)
            imageList.add(prepareFilePart(attachment));

        Call<UploadDocPojo> mCall = apinterface.uploadDoc(
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getEnterpriseId()), imageList);
        mCall.enqueue(new Callback<UploadDocPojo>() {
            @Override
            public void onResponse(Call<UploadDocPojo> call, Response<UploadDocPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // Success needs code "1" and at least one returned record; a success without
                    // data changes nothing and shows no message.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            if (fromImage.equalsIgnoreCase("bill")) {
                                mActivity.selectedBillPhotos = image;
                                mActivity.selectedBillFiles = attachment;
                                // The first returned record is kept on the activity and later
                                // handed to the claim by NavigateProcessing as the bill image.
                                mActivity.billImage = response.body().getDtData().get(0);
                                ivAttachBill.setImageBitmap(mActivity.selectedBillPhotos);
                                ivCancel.setVisibility(View.VISIBLE);
                            } else if (fromImage.equalsIgnoreCase("openingKM")) {
                                mActivity.selectedOpeningKMPhotos = image;
                                mActivity.selectedOpeningKMFiles = attachment;
                                mActivity.openingKMImage = response.body().getDtData().get(0);
                                ivAttachOpeningKM.setImageBitmap(mActivity.selectedOpeningKMPhotos);
                                ivCancelOpeningKM.setVisibility(View.VISIBLE);
                            } else if (fromImage.equalsIgnoreCase("closingKM")) {
                                mActivity.selectedClosingKMPhotos = image;
                                mActivity.selectedClosingKMFiles = attachment;
                                mActivity.closingKMImage = response.body().getDtData().get(0);
                                ivAttachClosingKM.setImageBitmap(mActivity.selectedClosingKMPhotos);
                                ivCancelClosingKM.setVisibility(View.VISIBLE);
                            } else {
                                // Any unknown tag is treated as a bill photo.
                                mActivity.selectedBillPhotos = image;
                                mActivity.selectedBillFiles = attachment;
                                mActivity.billImage = response.body().getDtData().get(0);
                                ivAttachBill.setImageBitmap(mActivity.selectedBillPhotos);
                                ivCancel.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<UploadDocPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    // Build the multipart image part for a file
    private MultipartBody.Part prepareFilePart(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("", file.getName(), requestBody);
    }

    // Call In-Out Punch Time API
    private void getInOutPunchTimeForDate(final String strFrom, String date) {
        // Show Custom Loader Dialog
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // Fetches the employee's punch record for the date and turns its in time or out time into
        // the departure or arrival time text.
        mCustomLoaderDialog.show(false);

        Call<InOutPunchTimeForDatePojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmpInOutPunchTimeForDate(SessionManager.getEnterpriseId(), SessionManager.getEmployeeId(), date);

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("AttendanceDate", date);

        call.enqueue(new Callback<InOutPunchTimeForDatePojo>() {
            @Override
            public void onResponse(Call<InOutPunchTimeForDatePojo> call, Response<InOutPunchTimeForDatePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getInOutPunchTimeForDateData() != null && response.body().getInOutPunchTimeForDateData().size() > 0) {
                            // Only the first record is read: its in time fills departure and its
                            // out time fills arrival. Blank or missing times leave the current
                            // time text as it is.
                            if (strFrom.equalsIgnoreCase("departure")) {
                                if (response.body().getInOutPunchTimeForDateData().get(0) != null && response.body().getInOutPunchTimeForDateData().get(0).getInTime() != null &&
                                        !response.body().getInOutPunchTimeForDateData().get(0).getInTime().trim().equalsIgnoreCase("")) {
                                    try {
                                        // Server times are parsed with sdf_server_time. On a parse
                                        // failure the calendar keeps its previous value, and that
                                        // time is still written to the field.
                                        calDepartureTime.setTime(ZipConnect.sdf_server_time.parse(response.body().getInOutPunchTimeForDateData().get(0).getInTime().trim()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    int hour = calDepartureTime.get(Calendar.HOUR_OF_DAY);
                                    int minute = calDepartureTime.get(Calendar.MINUTE);
                                    // updateDepartureTime turns the hour and minute into the same
                                    // 12-hour text the time picker produces.
                                    updateDepartureTime(hour, minute);
                                }
                            } else if (strFrom.equalsIgnoreCase("arrival")) {
                                if (response.body().getInOutPunchTimeForDateData().get(0) != null && response.body().getInOutPunchTimeForDateData().get(0).getOutTime() != null &&
                                        !response.body().getInOutPunchTimeForDateData().get(0).getOutTime().trim().equalsIgnoreCase("")) {
                                    try {
                                        calArrivalTime.setTime(ZipConnect.sdf_server_time.parse(response.body().getInOutPunchTimeForDateData().get(0).getOutTime().trim()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    int hour = calArrivalTime.get(Calendar.HOUR_OF_DAY);
                                    int minute = calArrivalTime.get(Calendar.MINUTE);
                                    updateArrivalTime(hour, minute);
                                }
                            }
                        }
                    } else {
                        // A non-success code shows the server message and clears only the time
                        // being looked up, resetting its calendar to now; the chosen date stays.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // Check Departure
                        if (strFrom.equalsIgnoreCase("departure")) {
                            calDepartureTime = Calendar.getInstance();
                            mActivity.departureTime = "";
                            tvDepartureTimeValue.setText("");
                        } else if (strFrom.equalsIgnoreCase("arrival")) {
                            calArrivalTime = Calendar.getInstance();
                            mActivity.arrivalTime = "";
                            tvArrivalTimeValue.setText("");
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    // Check Departure
                    if (strFrom.equalsIgnoreCase("departure")) {
                        // With no response body, the time being looked up is cleared in the same
                        // way, so no time from a previous date lingers.
                        calDepartureTime = Calendar.getInstance();
                        mActivity.departureTime = "";
                        tvDepartureTimeValue.setText("");
                    } else if (strFrom.equalsIgnoreCase("arrival")) {
                        calArrivalTime = Calendar.getInstance();
                        mActivity.arrivalTime = "";
                        tvArrivalTimeValue.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<InOutPunchTimeForDatePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
                // Check Departure
                if (strFrom.equalsIgnoreCase("departure")) {
                    // A failed call also clears the looked-up time, so the user must pick it by
                    // hand or choose the date again.
                    calDepartureTime = Calendar.getInstance();
                    mActivity.departureTime = "";
                    tvDepartureTimeValue.setText("");
                } else if (strFrom.equalsIgnoreCase("arrival")) {
                    calArrivalTime = Calendar.getInstance();
                    mActivity.arrivalTime = "";
                    tvArrivalTimeValue.setText("");
                }
            }
        });
    }
}
