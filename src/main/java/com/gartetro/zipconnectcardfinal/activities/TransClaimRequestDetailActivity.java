/*
 * Shows one expense line of a claim so it can be entered, edited or viewed read-only, and on
 * submit writes it back into the claim list held by a static list of CreateClaimRequestActivity or
 * ClaimRequestDetailActivity. onCreate binds the views, reads the mode and list position from the
 * intent extras, and fetches the expense, purpose and vehicle-type masters. Those masters fill
 * static lists in LandingPageActivity, which feed the three spinners. Picking an expense type runs
 * refreshLayout, which sets the Is* flags that decide which sections show, what submit checks and
 * what NavigateProcessing copies. Photos for the bill and the two odometer readings are taken or
 * picked, then uploaded through uploadDocAPICall; the result is recorded both in this screen's
 * fields and in mClaimRequestTrans, whose stored paths the submit checks read. NavigateProcessing
 * then builds a fresh ClaimRequestTrans, appends it to the shared list or replaces an entry there,
 * and finishes with RESULT_OK.
 */
package com.gartetro.zipconnectcardfinal.activities;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ExpenseTypeListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.PurposeListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.VehicleTypeListAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.DtExpenseTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;
import com.gartetro.zipconnectcardfinal.pojo.ExpenseTypeMasterPojo;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransClaimRequestDetailActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, adapters and network
     * callbacks, so anonymous listeners and inner tasks reach the activity through one field; it
     * is null before onCreate runs.
     */
    private TransClaimRequestDetailActivity mActivity;
    private Utils utils;
    private Bundle mBundle;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivBack;

    private TextView tvClaimDate, tvClaimDateValue, tvClaimAmount, tvClear, tvExpenseType, tvPurpose, tvBillNo,
            tvAttachBill, tvDepartureTime, tvDepartureDate, tvArrivalTime, tvArrivalDate,
            tvFromPlace, tvToPlace, tvOpeningKMReading, tvClosingKMReading, tvOpeningKM, tvVehicleType, tvTotalDistance, tvRatePerUnit,
            tvRemarks, tvGenerateReport;

    private EditText edtClaimAmount, edtBillNo, edtRemarks;

    private Spinner spnExpenseType, spnPurpose, spnVehicleType;

    private DatePickerDialog datePickerDialog;
    /**
     * Request codes passed to startActivityForResult by selectPhoto; onActivityResult tells camera
     * results (1) from gallery results (2) by them, so the two values must stay distinct.
     */
    private int TAKE_PICTURE = 1;
    private int FROM_GALLERY = 2;
    /**
     * Target file of a camera capture, chosen in selectPhoto before the camera starts; the
     * ImageCompression task reads it back once the camera returns, so it must still hold that path
     * when onActivityResult runs.
     */
    public String imageFilePath;
    private Uri captureFileUri;
    /**
     * Seeds for the pickers. Before a picker opens, its calendar is reparsed from the shown text
     * when a value exists, and the picker's listener writes the choice back, so reopening a picker
     * starts on the last chosen value.
     */
    private Calendar calendarClaim, calDepartureDate, calDepartureTime, calArrivalDate, calArrivalTime;
    private ImageCompressionUtil mImageCompressionUtil;
    /**
     * Slot key of the photo being added ("bill", "openingKM" or "closingKM"). It is set when an
     * item in the photo dialog is tapped and passed to uploadDocAPICall, so the uploaded image
     * lands in the right slot; any other value is treated as the bill there.
     */
    private String fromImage = "";

    /**
     * String mirrors of the inputs. Watchers, pickers and receiveIntentData keep them current, and
     * the submit checks read these strings rather than the views for dates, times, places and
     * readings; an empty string means nothing entered.
     */
    public String claimDate = "", claimAmount = "", billNo = "", remarks = "", departureDate = "", departureTime = "",
            arrivalDate = "", arrivalTime = "", fromPlace = "", toPlace = "",
            openingKMReading = "", closingKMReading = "", totalDistance = "", ratePerUnit = "", from = "", req_emp_id = "";


    /**
     * Created anew on each successful submit tap; only the last task started is held here.
     */
    private NavigateProcessing mNavigateProcessing;

    /**
     * Copied, trimmed, from the extras when present and non-blank; otherwise they stay empty.
     */
    public String Id = "", strAction = "", Status = "";
    /**
     * Current expense-type choice reported by spnExpenseType; null until the spinner reports a
     * selection. Position 0 is the placeholder row that mastersExpenseAPICall puts first.
     */
    public DtExpenseTypeData selectedExpenseType = null;
    public int selectedExpenseTypePos = 0;
    private ExpenseTypeListAdapter mExpenseTypeListAdapter;

    /**
     * Current purpose choice. Position 0 is the placeholder with an empty id, so submit treats
     * position 0 as nothing chosen when a purpose is required.
     */
    public DtPurposeData selectedPurpose = null;
    public int selectedPurposePos = 0;
    private PurposeListAdapter mPurposeListAdapter;

    /**
     * Current vehicle choice. Its rate can lock the rate field, and position 0 is the placeholder
     * that submit rejects when a vehicle is required.
     */
    public DtVehicleTypeData selectedVehicleType = null;
    public int selectedVehicleTypePos = 0;
    private VehicleTypeListAdapter mVehicleTypeListAdapter;

    /**
     * Sections that refreshLayout shows or hides according to the chosen expense type; view mode
     * also shows some of them directly when the stored line has values for them.
     */
    private LinearLayout layoutBillNo, layoutPlace, layoutKMReading, layoutTotalDistance, layoutAttachBill, layoutKMImage, layoutDepartureDateTime, layoutArrivalDateTime, layoutRate;

    /**
     * Bill photo slot: the resized bitmap that is shown and later encoded, the file that was
     * uploaded, and the upload response record. All three are set together after a successful
     * upload, and cleared together on removal or when the type needs no bill.
     */
    public Bitmap selectedBillPhotos = null;
    public File selectedBillFiles = null;
    public DtDocData billImage = null;

    /**
     * Opening odometer photo slot, filled and cleared the same way as the bill slot but with the
     * "openingKM" key.
     */
    public Bitmap selectedOpeningKMPhotos = null;
    public File selectedOpeningKMFiles = null;
    public DtDocData openingKMImage = null;

    /**
     * Closing odometer photo slot, handled like the opening one with the "closingKM" key.
     */
    public Bitmap selectedClosingKMPhotos = null;
    public File selectedClosingKMFiles = null;
    public DtDocData closingKMImage = null;

    private ImageView ivAttachBill, ivCancel, ivAttachOpeningKM, ivCancelOpeningKM,
            ivAttachClosingKM, ivCancelClosingKM;

    private TextView tvDepartureDateValue, tvDepartureTimeValue,
            tvArrivalDateValue, tvArrivalTimeValue;

    private EditText edtFromPlace, edtToPlace, edtOpeningKMReading, edtClosingKMReading, edtTotalDistance, edtRatePerUnit;

    /**
     * Filled by refreshLayout from the selected expense type's "Y" flags. They decide which
     * sections show, which checks the submit handler applies, and which fields NavigateProcessing
     * copies into the new line; all stay false until a type is selected.
     */
    public boolean IsBillDetailReq = false, IsBillRequired = false, IsArrivalDepartureTimeReq = false, IsFromToPlaceReq = false, IsStartStopMilageReq = false, IsStartStopImageReq = false, IsPurposeReq = false, IsVehicleTypeReq = false;
    /**
     * IsAllowZeroRupees lets a claim amount of exactly zero pass the submit check;
     * isBillDetailOptional relaxes the bill number and bill image checks.
     */
    public boolean IsAllowZeroRupees = false, isBillDetailOptional = false;
    /**
     * The line opened from the shared list at position, or a new empty one. Uploads and photo
     * removals write straight into it, and the submit checks read its stored image paths, so it is
     * the record of which images are present.
     */
    private ClaimRequestTrans mClaimRequestTrans = null;
    /**
     * Index into the shared list, used to load the line here and, in "update" mode, to replace the
     * entry at the same index.
     */
    private int position = 0;
    private int previewAngle = 0;
    private Bitmap previewBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_input_claim_request);
        mActivity = this;
        utils = new Utils();

        utils.hideKeyBoard(mActivity);

        // findViews must run before anything touches a view, including setSupportActionBar and
        // applyThemeColor just below.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // All five calendars start at the current moment, so a picker opened with no saved value
        // shows today or the current time.
        calendarClaim = Calendar.getInstance();
        calDepartureDate = Calendar.getInstance();
        calDepartureTime = Calendar.getInstance();
        calArrivalDate = Calendar.getInstance();
        calArrivalTime = Calendar.getInstance();

        // claimDate is still empty here, so the claim date starts as today formatted by
        // ZipConnect.sdf_date; receiveIntentData overwrites it in "update" and "view" modes.
        if (claimDate.equalsIgnoreCase("")) {
            claimDate = ZipConnect.sdf_date.format(calendarClaim.getTime());
            tvClaimDateValue.setText(claimDate);
        }

        // Runs after the views and the default date exist, because it fills the views from the
        // stored line and starts the master fetch whose response sets the spinner adapters.
        receiveIntentData();

        // Leaves without saving. No result is set, so the caller receives RESULT_CANCELED and the
        // shared lists stay as they were.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // The claim date can be changed by tapping its text; view mode disables that view, so the
        // picker cannot open there.
        tvClaimDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClaimDatePicker();
            }
        });


        // A change of expense type re-runs refreshLayout, so every new choice resets the sections
        // and clears the values of the sections the new type hides. Android also reports the
        // initial selection once an adapter is set, which is how a stored type applies its layout.
        spnExpenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int selectedPos, long id) {
                // The selected item is read from the adapter rather than by position, so it is the
                // same object held in LandingPageActivity.mExpenseTypeList.
                selectedExpenseType = (DtExpenseTypeData) adapter.getSelectedItem();
                selectedExpenseTypePos = selectedPos;
                refreshLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        // The purpose choice only records the item and its position; no other field depends on it
        // until submit.
        spnPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int selectedPos, long id) {
                selectedPurpose = (DtPurposeData) adapter.getSelectedItem();
                selectedPurposePos = selectedPos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        // A vehicle type with a positive rate fixes the rate field to that rate and disables it. A
        // type without one, or the placeholder with its empty id, clears the rate and leaves the
        // field open for typing.
        spnVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int selectedPos, long id) {
                selectedVehicleType = (DtVehicleTypeData) adapter.getSelectedItem();
                selectedVehicleTypePos = selectedPos;
                if (selectedVehicleType != null) {
                    if (selectedVehicleType.getId() != null && !selectedVehicleType.getId().equalsIgnoreCase("")) {
                        // Example: a rate of 8.5 gives the text "8.50" in a disabled field; a null
                        // or zero rate takes the else branch.
                        if (selectedVehicleType.getRatePerKM() != null && selectedVehicleType.getRatePerKM() > 0) {
                            edtRatePerUnit.setEnabled(false);

                            ratePerUnit = String.valueOf(selectedVehicleType.getRatePerKM());
                            if (!ratePerUnit.equalsIgnoreCase("")) {
                                edtRatePerUnit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(ratePerUnit)));
                            }
                        } else {
                            // Clearing the field also fires the rate watcher, which rereads the
                            // blank rate and so leaves the amount unchanged.
                            ratePerUnit = "";
                            edtRatePerUnit.setText(ratePerUnit);
                            edtRatePerUnit.setEnabled(true);
                        }
                    } else {
                        ratePerUnit = "";
                        edtRatePerUnit.setText(ratePerUnit);
                        edtRatePerUnit.setEnabled(true);
                    }
                }

                // Recomputes the amount as distance times rate when both strings are set. Example:
                // distance "12.5" and rate "8" give 100.0, shown as "100.00".
                if (!totalDistance.equalsIgnoreCase("") && !ratePerUnit.equalsIgnoreCase("")) {
                    claimAmount = String.valueOf(Double.parseDouble(totalDistance) * Double.parseDouble(ratePerUnit));
                    if (!claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(claimAmount)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });

        // Runs the checks in a fixed order and shows only the first failure as a toast.
        // NavigateProcessing starts only after every check that applies has passed, so reordering
        // the chain changes which message a user sees first.
        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                try {
                    // The claim date text and today's date are both parsed with sdf_date and
                    // passed to utils.getDayDifference. The result is compared with
                    // LandingPageActivity.PastDayLimitInDays, which the master fetch may update.
                    // With a limit of 30, a reported difference of 31 is rejected and 30 passes.
                    if (utils.getDayDifference(ZipConnect.sdf_date.parse(tvClaimDateValue.getText().toString().trim()), ZipConnect.sdf_date.parse(currentDate)) > LandingPageActivity.PastDayLimitInDays) {
                        Toast.showShortToast(mActivity, "Max " + LandingPageActivity.PastDayLimitInDays + " " + "days allowed in past\n" + "Please select valid claim date");
                    } else if (edtClaimAmount.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_claim_amount));
                    } else if (!mActivity.IsAllowZeroRupees && Double.parseDouble(edtClaimAmount.getText().toString().trim()) == 0) {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_please_enter_valid_claim_amount));
                    } else if (selectedExpenseType == null || selectedExpenseType.getName().equalsIgnoreCase(getString(R.string.lbl_default_select))) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_expense_type));
                    } else if (selectedExpenseType != null) {
                        // isBillDetailOptional decides whether the bill number and the bill image
                        // are demanded, and the image only where IsBillRequired shows its section.
                        // refreshLayout sets it to true unless the type requires bill details and
                        // does not mark them optional.
                        if (!isBillDetailOptional && edtBillNo.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_bill_no));
                        } else if (!isBillDetailOptional && IsBillRequired && (mClaimRequestTrans.getAth_Path() == null || mClaimRequestTrans.getAth_Path().trim().equalsIgnoreCase(""))) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_upload_bill_image));
                        } else if (IsArrivalDepartureTimeReq && departureDate.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_departure_date));
                        } else if (IsArrivalDepartureTimeReq && departureTime.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_departure_time));
                        } else if (IsArrivalDepartureTimeReq && arrivalDate.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_arrival_date));
                        } else if (IsArrivalDepartureTimeReq && arrivalTime.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_arrival_time));
                        } else if (IsArrivalDepartureTimeReq && utils.checkArrivalDepartureDates(arrivalDate + " " + arrivalTime, departureDate + " " + departureTime)) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_arrival_departure_time));
                        } else if (IsFromToPlaceReq && fromPlace.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_from_place));
                        } else if (IsFromToPlaceReq && toPlace.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_to_place));
                        } else if (IsStartStopMilageReq && openingKMReading.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_opening_km_reading));
                        } else if (IsStartStopMilageReq && closingKMReading.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_closing_km_reading));
                        } else if (IsStartStopMilageReq && Double.parseDouble(openingKMReading) > Double.parseDouble(closingKMReading)) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_closing_km_reading));
                        } else if (IsStartStopImageReq && (mClaimRequestTrans.getOpeningKMFile() == null || mClaimRequestTrans.getOpeningKMFile().trim().equalsIgnoreCase(""))) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_upload_opening_km_reading_image));
                        } else if (IsStartStopImageReq && (mClaimRequestTrans.getClosingKMFile() == null || mClaimRequestTrans.getClosingKMFile().trim().equalsIgnoreCase(""))) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_upload_closing_km_reading_image));
                        } else if (IsPurposeReq && selectedPurposePos == 0) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_purpose_type));
                        } else if (IsVehicleTypeReq && selectedVehicleTypePos == 0) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vehicle_type));
                        } else if (IsVehicleTypeReq && totalDistance.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_total_distance));
                        } else if (IsVehicleTypeReq && ratePerUnit.equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_rate_per_unit));
                        } else {
                            // A new task per tap. It shows a loader, copies the form into a fresh
                            // line, writes that line into the shared list and finishes the
                            // activity.
                            mNavigateProcessing = new NavigateProcessing();
                            mNavigateProcessing.execute();
                        }
                    }
                } catch (ParseException e) {
                    // A claim date that cannot be parsed ends the handler here with no toast, so
                    // nothing is saved.
                    e.printStackTrace();
                }
            }
        });

        // Discards the form like the back button does; receiveIntentData hides this button in
        // "update" and "view" modes.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // The photo dialog opens only when utils reports write, read and camera permission; the &&
        // chain stops at the first check that fails.
        ivAttachBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    selectPhoto("bill");
                }
            }
        });

        // Same permission gate as the bill, with the "openingKM" key so that the upload fills the
        // opening-reading slot.
        ivAttachOpeningKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    selectPhoto("openingKM");
                }
            }
        });

        // Same permission gate, with the "closingKM" key for the closing-reading slot.
        ivAttachClosingKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    selectPhoto("closingKM");
                }
            }
        });

        // Each cancel icon asks for confirmation before clearing its slot; the key passed here
        // picks the slot.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageCancelConformationDialog("bill");
            }
        });

        ivCancelOpeningKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageCancelConformationDialog("openingKM");
            }
        });

        ivCancelClosingKM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageCancelConformationDialog("closingKM");
            }
        });

        // Replaces both time calendars with new instances at the current time; nothing has used
        // the earlier ones yet, so pickers still start at now.
        calDepartureTime = Calendar.getInstance();
        calArrivalTime = Calendar.getInstance();

        // Seeds the picker from the shown time when one exists, parsed with ZipConnect.sdf_time; a
        // parse failure leaves the calendar at its previous value.
        tvDepartureTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (departureTime != null && !departureTime.equalsIgnoreCase("")) {
                    try {
                        calDepartureTime.setTime(ZipConnect.sdf_time.parse(tvDepartureTimeValue.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int hour = calDepartureTime.get(Calendar.HOUR_OF_DAY);
                int minute = calDepartureTime.get(Calendar.MINUTE);

                // The false argument opens the picker in 12-hour mode. The chosen 24-hour values
                // go to updateDepartureTime, which writes the text that the submit check and
                // convertTo24Hour later read.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calDepartureTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calDepartureTime.set(Calendar.MINUTE, minute);
                        updateDepartureTime(hourOfDay, minute);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });

        // Same flow for the arrival time, ending in updateArrivalTime.
        tvArrivalTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrivalTime != null && !arrivalTime.equalsIgnoreCase("")) {
                    try {
                        calArrivalTime.setTime(ZipConnect.sdf_time.parse(tvArrivalTimeValue.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int hour = calArrivalTime.get(Calendar.HOUR_OF_DAY);
                int minute = calArrivalTime.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calArrivalTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calArrivalTime.set(Calendar.MINUTE, minute);
                        updateArrivalTime(hourOfDay, minute);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });

        // Both date views share openDatePicker, keyed by "departure" or "arrival".
        tvDepartureDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("departure");
            }
        });

        tvArrivalDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("arrival");
            }
        });

        // Rate and distance edits both recompute the amount, but only while the selected type
        // needs a vehicle, so other types keep the amount that was typed. Both values are reread
        // from their fields on each change.
        edtRatePerUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reading both fields here, not just the one that changed, keeps ratePerUnit and
                // totalDistance in step even when the other field was set in code.
                ratePerUnit = edtRatePerUnit.getText().toString().trim();
                totalDistance = edtTotalDistance.getText().toString().trim();
                // Example: rate "10" and distance "7.25" give 72.5, written as "72.50"; the write
                // to edtClaimAmount does not fire these two watchers.
                if (IsVehicleTypeReq && !totalDistance.equalsIgnoreCase("") && !ratePerUnit.equalsIgnoreCase("")) {
                    claimAmount = String.valueOf(Double.parseDouble(totalDistance) * Double.parseDouble(ratePerUnit));
                    if (!claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(claimAmount)));
                    }
                }
            }
        });

        // Mirrors the rate watcher, so whichever of the two changes last triggers the recompute;
        // distances written by the KM watchers also land here.
        edtTotalDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ratePerUnit = edtRatePerUnit.getText().toString().trim();
                totalDistance = edtTotalDistance.getText().toString().trim();
                if (IsVehicleTypeReq && !totalDistance.equalsIgnoreCase("") && !ratePerUnit.equalsIgnoreCase("")) {
                    claimAmount = String.valueOf(Double.parseDouble(totalDistance) * Double.parseDouble(ratePerUnit));
                    if (!claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(claimAmount)));
                    }
                }
            }
        });

        // Keeps fromPlace in step with the field, because the submit check reads the string and
        // refreshLayout blanks it for types without places.
        edtFromPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fromPlace = edtFromPlace.getText().toString().trim();
            }
        });

        // Same mirroring for the destination.
        edtToPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                toPlace = edtToPlace.getText().toString().trim();
            }
        });

    }

    /**
     * Reads the mode, the requesting employee and the list position from the extras, picks the
     * line to show, starts the master fetch and, for "update" or "view", fills each field from the
     * line. Any other mode, such as "create", keeps the blank form. With no extras at all nothing
     * here runs and mClaimRequestTrans stays null.
     */
    private void receiveIntentData() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("from") && mBundle.getString("from") != null) {
                from = mBundle.getString("from");
            }
            // When present, the master fetch runs for this employee instead of the signed-in one.
            if (mBundle.containsKey("key_req_emp_id") && mBundle.getString("key_req_emp_id") != null) {
                req_emp_id = mBundle.getString("key_req_emp_id");
            }
            // The master list of CreateClaimRequestActivity is tried first and the selected list
            // of ClaimRequestDetailActivity second; the first list that has an entry at position
            // wins. Example: position 2 with a master list of 2 entries falls through to the
            // selected list.
            if (mBundle.containsKey("position")) {
                position = mBundle.getInt("position");
                if (CreateClaimRequestActivity.masterClaimRequestList != null && CreateClaimRequestActivity.masterClaimRequestList.size() > position) {
                    mClaimRequestTrans = CreateClaimRequestActivity.masterClaimRequestList.get(position);
                } else if (ClaimRequestDetailActivity.selectedClaimRequestList != null && ClaimRequestDetailActivity.selectedClaimRequestList.size() > position) {
                    mClaimRequestTrans = ClaimRequestDetailActivity.selectedClaimRequestList.get(position);
                } else {
                    // A new empty line is used when neither list has that index, and also when no
                    // position was passed.
                    mClaimRequestTrans = new ClaimRequestTrans();
                }
            } else {
                mClaimRequestTrans = new ClaimRequestTrans();
            }
            if (mBundle.containsKey("Id") && mBundle.getString("Id") != null && !mBundle.getString("Id").equalsIgnoreCase("")) {
                Id = mBundle.getString("Id").trim();
            }
            if (mBundle.containsKey("strAction") && mBundle.getString("strAction") != null && !mBundle.getString("strAction").equalsIgnoreCase("")) {
                strAction = mBundle.getString("strAction").trim();
            }
            if (mBundle.containsKey("Status") && mBundle.getString("Status") != null && !mBundle.getString("Status").equalsIgnoreCase("")) {
                Status = mBundle.getString("Status").trim();
            }
            // The fetch is asynchronous, so its response may arrive before or after the selections
            // made below. Both sides select the stored type, which covers either order.
            if (utils.isInternetAvailable(mActivity)) {
                mastersExpenseAPICall(from);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
            // In "update" mode each field is filled from the line but left editable, and the clear
            // button is hidden.
            if (mClaimRequestTrans != null && from.equalsIgnoreCase("update")) {
                tvClear.setVisibility(View.GONE);
                if (mClaimRequestTrans.getClaimDate() != null && !mClaimRequestTrans.getClaimDate().equalsIgnoreCase("")) {
                    claimDate = mClaimRequestTrans.getClaimDate();
                } else {
                    claimDate = "";
                }
                // The stored claim date replaces today's default; a blank stored date leaves the
                // text empty.
                tvClaimDateValue.setText(claimDate);

                if (mClaimRequestTrans.getBillAmount() != null && !mClaimRequestTrans.getBillAmount().equalsIgnoreCase("")) {
                    claimAmount = mClaimRequestTrans.getBillAmount();
                } else {
                    claimAmount = "";
                }
                // Stored amounts are reformatted to two decimals, so "150" shows as "150.00".
                if (!claimAmount.equalsIgnoreCase("")) {
                    edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(claimAmount)));
                } else {
                    edtClaimAmount.setText(claimAmount);
                }

                if (mClaimRequestTrans.getBillNo() != null && !mClaimRequestTrans.getBillNo().equalsIgnoreCase("")) {
                    billNo = mClaimRequestTrans.getBillNo();
                } else {
                    billNo = "";
                }
                edtBillNo.setText(billNo);

                if (mClaimRequestTrans.getRemarks() != null && !mClaimRequestTrans.getRemarks().equalsIgnoreCase("")) {
                    remarks = mClaimRequestTrans.getRemarks();
                } else {
                    remarks = "";
                }
                edtRemarks.setText(remarks);

                // Dates are shown exactly as stored, so they must already be in the sdf_date shape
                // that openDatePicker and the submit check parse.
                if (mClaimRequestTrans.getDepartureDate() != null && !mClaimRequestTrans.getDepartureDate().equalsIgnoreCase("")) {
                    departureDate = mClaimRequestTrans.getDepartureDate();
                } else {
                    departureDate = "";
                }
                tvDepartureDateValue.setText(departureDate);

                // Stored times are 24-hour text such as "14:30", the shape convertTo24Hour writes.
                // The text before the first colon is the hour and the next part the minutes, so
                // "14:30" becomes "02:30 PM" through updateDepartureTime. Text without a colon
                // leaves departureTime as it was.
                if (mClaimRequestTrans.getDepartureTime() != null && !mClaimRequestTrans.getDepartureTime().equalsIgnoreCase("")) {
                    String time = mClaimRequestTrans.getDepartureTime();
                    String[] parts = time.split(":");
                    if (parts.length > 1) {
                        int hour = Integer.parseInt(parts[0]);
                        int minute = Integer.parseInt(parts[1]);
                        updateDepartureTime(hour, minute);
                    }
                } else {
                    departureTime = "";
                }
                // departureTime already holds the formatted text when a time was parsed, so this
                // writes the same value again.
                tvDepartureTimeValue.setText(departureTime);

                if (mClaimRequestTrans.getArrivalDate() != null && !mClaimRequestTrans.getArrivalDate().equalsIgnoreCase("")) {
                    arrivalDate = mClaimRequestTrans.getArrivalDate();
                } else {
                    arrivalDate = "";
                }
                tvArrivalDateValue.setText(arrivalDate);

                if (mClaimRequestTrans.getArrivalTime() != null && !mClaimRequestTrans.getArrivalTime().equalsIgnoreCase("")) {
                    String time = mClaimRequestTrans.getArrivalTime();
                    String[] parts = time.split(":");
                    if (parts.length > 1) {
                        int hour = Integer.parseInt(parts[0]);
                        int minute = Integer.parseInt(parts[1]);
                        updateArrivalTime(hour, minute);
                    }
                } else {
                    arrivalTime = "";
                }
                tvArrivalTimeValue.setText(arrivalTime);

                if (mClaimRequestTrans.getFromPlace() != null && !mClaimRequestTrans.getFromPlace().equalsIgnoreCase("")) {
                    fromPlace = mClaimRequestTrans.getFromPlace();
                } else {
                    fromPlace = "";
                }
                edtFromPlace.setText(fromPlace);

                if (mClaimRequestTrans.getToPlace() != null && !mClaimRequestTrans.getToPlace().equalsIgnoreCase("")) {
                    toPlace = mClaimRequestTrans.getToPlace();
                } else {
                    toPlace = "";
                }
                edtToPlace.setText(toPlace);

                // A line built on this screen carries its picked file and, in Ath_Path, its image
                // as Base64, which is decoded back to a bitmap here. A line without a file treats
                // Ath_Path as a path on the server and loads it with Picasso.
                if (mClaimRequestTrans.getAth_File() != null) {
                    if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().equalsIgnoreCase("")) {
                        // BitmapFactory returns null for bytes that are not an image; the file and
                        // record are still copied, and only the preview and cancel icon are
                        // skipped.
                        byte[] decodedString = Base64.decode(mClaimRequestTrans.getAth_Path(), Base64.DEFAULT);
                        selectedBillPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        selectedBillFiles = mClaimRequestTrans.getAth_File();
                        billImage = mClaimRequestTrans.getBillImage();
                        if (selectedBillPhotos != null) {
                            ivAttachBill.setImageBitmap(selectedBillPhotos);
                            ivCancel.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The image base is the session URL with each "API/" removed, ignoring case; a
                    // base ending in "/Api/" becomes one ending in "/", and the stored path is
                    // appended. An empty session URL leaves only the stored path.
                    if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().trim().equalsIgnoreCase("")) {
                        String imageUrl = "";
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            String URL = SessionManager.getURL().trim();
                            Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = patern.matcher(URL);
                            URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                            imageUrl = URL;
                        }
                        imageUrl = imageUrl + mClaimRequestTrans.getAth_Path().trim();
                        // Picasso loads the image asynchronously and shows the progress animation
                        // until it arrives.
                        Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachBill);
                        // The cancel icon stays hidden for a server image, but tapping the image
                        // still opens the photo dialog, so it can be replaced by a new upload.
                        ivCancel.setVisibility(View.GONE);
                        ivAttachBill.setEnabled(true);
                        ivAttachBill.setClickable(true);
                    }
                }

                // Same two cases for the opening odometer photo, keyed on OpeningKMFileImage and
                // OpeningKMFile.
                if (mClaimRequestTrans.getOpeningKMFileImage() != null) {
                    if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().equalsIgnoreCase("")) {
                        byte[] decodedString = Base64.decode(mClaimRequestTrans.getOpeningKMFile(), Base64.DEFAULT);
                        selectedOpeningKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        selectedOpeningKMFiles = mClaimRequestTrans.getOpeningKMFileImage();
                        openingKMImage = mClaimRequestTrans.getOpeningKMImage();
                        if (selectedOpeningKMPhotos != null) {
                            ivAttachOpeningKM.setImageBitmap(selectedOpeningKMPhotos);
                            ivCancelOpeningKM.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().trim().equalsIgnoreCase("")) {
                        String imageUrl = "";
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            String URL = SessionManager.getURL().trim();
                            Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = patern.matcher(URL);
                            URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                            imageUrl = URL;
                        }
                        imageUrl = imageUrl + mClaimRequestTrans.getOpeningKMFile().trim();
                        Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachOpeningKM);
                        ivCancelOpeningKM.setVisibility(View.GONE);
                        ivAttachOpeningKM.setEnabled(true);
                        ivAttachOpeningKM.setClickable(true);
                    }
                }

                // Same two cases for the closing odometer photo.
                if (mClaimRequestTrans.getClosingKMFileImage() != null) {
                    if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().equalsIgnoreCase("")) {
                        byte[] decodedString = Base64.decode(mClaimRequestTrans.getClosingKMFile(), Base64.DEFAULT);
                        selectedClosingKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        selectedClosingKMFiles = mClaimRequestTrans.getClosingKMFileImage();
                        closingKMImage = mClaimRequestTrans.getClosingKMImage();
                        if (selectedClosingKMPhotos != null) {
                            ivAttachClosingKM.setImageBitmap(selectedClosingKMPhotos);
                            ivCancelClosingKM.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().trim().equalsIgnoreCase("")) {
                        String imageUrl = "";
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            String URL = SessionManager.getURL().trim();
                            Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = patern.matcher(URL);
                            URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                            imageUrl = URL;
                        }
                        imageUrl = imageUrl + mClaimRequestTrans.getClosingKMFile().trim();
                        Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachClosingKM);
                        ivCancelClosingKM.setVisibility(View.GONE);
                        ivAttachClosingKM.setEnabled(true);
                        ivAttachClosingKM.setClickable(true);
                    }
                }

                // Selects the stored expense type by id when the masters are cached; the selection
                // reaches onItemSelected and thus refreshLayout. With no cached masters a second
                // fetch starts, and its response selects the type instead.
                if (mClaimRequestTrans.getClaimTypeID() != null && !mClaimRequestTrans.getClaimTypeID().equalsIgnoreCase("")) {
                    if (LandingPageActivity.mExpenseTypeList != null && LandingPageActivity.mExpenseTypeList.size() > 0) {
                        for (int i = 0; i < LandingPageActivity.mExpenseTypeList.size(); i++) {
                            if (LandingPageActivity.mExpenseTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getClaimTypeID())) {
                                selectedExpenseTypePos = i;
                                spnExpenseType.setSelection(selectedExpenseTypePos);
                                if (mExpenseTypeListAdapter != null) {
                                    mExpenseTypeListAdapter.notifyDataSetChanged();
                                }

                                break;
                            }
                        }
                    } else {
                        // This repeats the fetch started above, so two requests may be in flight;
                        // each response rebuilds the lists and selects the stored type.
                        if (utils.isInternetAvailable(mActivity)) {
                            mastersExpenseAPICall(from);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }

                // With no cached purpose list, a two-row list is built from the stored id and
                // name: the placeholder at 0 and the stored purpose at 1, so the loop below
                // selects position 1. This list replaces the shared LandingPageActivity list until
                // a master response rebuilds it.
                if (mClaimRequestTrans.getPurposeId() != null && !mClaimRequestTrans.getPurposeId().equalsIgnoreCase("")) {
                    if (LandingPageActivity.mPurposeList != null && LandingPageActivity.mPurposeList.size() > 0) {
                        for (int i = 0; i < LandingPageActivity.mPurposeList.size(); i++) {
                            if (LandingPageActivity.mPurposeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getPurposeId())) {
                                selectedPurposePos = i;
                                spnPurpose.setSelection(selectedPurposePos);
                                if (mPurposeListAdapter != null) {
                                    mPurposeListAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    } else {
                        // The shared list is replaced, so other screens reading
                        // LandingPageActivity.mPurposeList see these two rows until the masters
                        // are fetched again.
                        LandingPageActivity.mPurposeList = new ArrayList<>();
                        DtPurposeData mConstantData = new DtPurposeData();
                        mConstantData.setId("");
                        mConstantData.setName(getResources().getString(R.string.lbl_default_select));
                        LandingPageActivity.mPurposeList.add(mConstantData);

                        DtPurposeData mConstantData1 = new DtPurposeData();
                        mConstantData1.setId(mClaimRequestTrans.getPurposeId().trim());
                        mConstantData1.setName(mClaimRequestTrans.getPurposeName().trim());
                        LandingPageActivity.mPurposeList.add(mConstantData1);

                        mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
                        spnPurpose.setAdapter(mPurposeListAdapter);
                        // selectedPurposePos still holds its earlier value here; the loop that
                        // follows moves the selection to the stored entry.
                        spnPurpose.setSelection(selectedPurposePos);


                        for (int i = 0; i < LandingPageActivity.mPurposeList.size(); i++) {
                            if (LandingPageActivity.mPurposeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getPurposeId())) {
                                selectedPurposePos = i;
                                spnPurpose.setSelection(selectedPurposePos);
                                if (mPurposeListAdapter != null) {
                                    mPurposeListAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }

                // Same lookup for the vehicle type: select it in the cached list, or build a
                // two-row list from the stored id and name.
                if (mClaimRequestTrans.getVehicleTypeId() != null && !mClaimRequestTrans.getVehicleTypeId().equalsIgnoreCase("")) {
                    if (LandingPageActivity.mVehicleTypeList != null && LandingPageActivity.mVehicleTypeList.size() > 0) {
                        for (int i = 0; i < LandingPageActivity.mVehicleTypeList.size(); i++) {
                            if (LandingPageActivity.mVehicleTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getVehicleTypeId())) {
                                selectedVehicleTypePos = i;
                                spnVehicleType.setSelection(selectedVehicleTypePos);
                                if (mVehicleTypeListAdapter != null) {
                                    mVehicleTypeListAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    } else {
                        // As with purposes, this two-row list replaces the shared vehicle list,
                        // and the loop below selects position 1.
                        LandingPageActivity.mVehicleTypeList = new ArrayList<>();
                        DtVehicleTypeData mConstantData = new DtVehicleTypeData();
                        mConstantData.setId("");
                        mConstantData.setName(getString(R.string.lbl_default_select));
                        LandingPageActivity.mVehicleTypeList.add(mConstantData);

                        DtVehicleTypeData mConstantData1 = new DtVehicleTypeData();
                        mConstantData1.setId(mClaimRequestTrans.getVehicleTypeId().trim());
                        mConstantData1.setName(mClaimRequestTrans.getVehicleTypeName().trim());
                        LandingPageActivity.mVehicleTypeList.add(mConstantData1);

                        mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
                        spnVehicleType.setAdapter(mVehicleTypeListAdapter);
                        spnVehicleType.setSelection(selectedVehicleTypePos);

                        for (int i = 0; i < LandingPageActivity.mVehicleTypeList.size(); i++) {
                            if (LandingPageActivity.mVehicleTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getVehicleTypeId())) {
                                selectedVehicleTypePos = i;
                                spnVehicleType.setSelection(selectedVehicleTypePos);
                                if (mVehicleTypeListAdapter != null) {
                                    mVehicleTypeListAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }

                // Readings are set after the spinners are configured. The KM watchers are attached
                // only when refreshLayout runs for a type that needs readings, so these setText
                // calls derive no distance unless such a type has already been applied.
                if (mClaimRequestTrans.getOpeningKM() != null && !mClaimRequestTrans.getOpeningKM().equalsIgnoreCase("")) {
                    openingKMReading = mClaimRequestTrans.getOpeningKM();
                } else {
                    openingKMReading = "";
                }
                edtOpeningKMReading.setText(openingKMReading);

                if (mClaimRequestTrans.getClosingKM() != null && !mClaimRequestTrans.getClosingKM().equalsIgnoreCase("")) {
                    closingKMReading = mClaimRequestTrans.getClosingKM();
                } else {
                    closingKMReading = "";
                }
                edtClosingKMReading.setText(closingKMReading);

                // Rate and distance are shown with two decimals. Setting them fires the rate and
                // distance watchers, which recompute the amount only when IsVehicleTypeReq is
                // already true.
                if (mClaimRequestTrans.getRatePerUnit() != null && !mClaimRequestTrans.getRatePerUnit().equalsIgnoreCase("")) {
                    ratePerUnit = mClaimRequestTrans.getRatePerUnit();
                } else {
                    ratePerUnit = "";
                }
                if (!ratePerUnit.equalsIgnoreCase("")) {
                    edtRatePerUnit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(ratePerUnit)));
                } else {
                    edtRatePerUnit.setText(ratePerUnit);
                }

                if (mClaimRequestTrans.getTotalDistance() != null && !mClaimRequestTrans.getTotalDistance().equalsIgnoreCase("")) {
                    totalDistance = mClaimRequestTrans.getTotalDistance();
                } else {
                    totalDistance = "";
                }
                if (!totalDistance.equalsIgnoreCase("")) {
                    edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(totalDistance)));
                } else {
                    edtTotalDistance.setText(totalDistance);
                }

            } else if (mClaimRequestTrans != null) {
                // In "view" mode each input is filled and then disabled, and the clear and submit
                // buttons are hidden, so nothing on the screen can change the line. Sections
                // become visible here only when their stored value is non-blank.
                if (from.equalsIgnoreCase("view")) {
                    tvClear.setVisibility(View.GONE);
                    tvGenerateReport.setVisibility(View.GONE);

                    // Values are trimmed in this mode, unlike the "update" branch above.
                    if (mClaimRequestTrans.getClaimDate() != null && !mClaimRequestTrans.getClaimDate().trim().equalsIgnoreCase("")) {
                        claimDate = mClaimRequestTrans.getClaimDate().trim();
                    } else {
                        claimDate = "";
                    }
                    tvClaimDateValue.setText(claimDate);
                    // Disabling the date text blocks its click listener, so the claim date picker
                    // cannot open.
                    tvClaimDateValue.setEnabled(false);


                    if (mClaimRequestTrans.getBillAmount() != null && !mClaimRequestTrans.getBillAmount().trim().equalsIgnoreCase("")) {
                        claimAmount = mClaimRequestTrans.getBillAmount().trim();
                    } else {
                        claimAmount = "";
                    }
                    if (!claimAmount.equalsIgnoreCase("")) {
                        edtClaimAmount.setText(String.format(Locale.US, "%.2f", Double.parseDouble(claimAmount)));
                    } else {
                        edtClaimAmount.setText(claimAmount);
                    }
                    edtClaimAmount.setEnabled(false);

                    // The bill number section shows only when the line has a number; a later
                    // refreshLayout run for the selected type can still hide it and clear the
                    // number.
                    if (mClaimRequestTrans.getBillNo() != null && !mClaimRequestTrans.getBillNo().trim().equalsIgnoreCase("")) {
                        billNo = mClaimRequestTrans.getBillNo().trim();
                        layoutBillNo.setVisibility(View.VISIBLE);
                    } else {
                        billNo = "";
                    }
                    edtBillNo.setText(billNo);
                    // Each edit field is disabled right after it is filled, so its watcher fires
                    // once for the stored value and never again from the user.
                    edtBillNo.setEnabled(false);

                    if (mClaimRequestTrans.getRemarks() != null && !mClaimRequestTrans.getRemarks().trim().equalsIgnoreCase("")) {
                        remarks = mClaimRequestTrans.getRemarks().trim();
                    } else {
                        remarks = "";
                    }
                    edtRemarks.setText(remarks);
                    edtRemarks.setEnabled(false);

                    // The dates and times go through the same parsing as in "update", with the
                    // picker views disabled afterwards.
                    if (mClaimRequestTrans.getDepartureDate() != null && !mClaimRequestTrans.getDepartureDate().trim().equalsIgnoreCase("")) {
                        departureDate = mClaimRequestTrans.getDepartureDate().trim();
                    } else {
                        departureDate = "";
                    }
                    tvDepartureDateValue.setText(departureDate);
                    tvDepartureDateValue.setEnabled(false);

                    // Times split on ":" exactly as in "update"; "09:05" gives "09:05 AM".
                    if (mClaimRequestTrans.getDepartureTime() != null && !mClaimRequestTrans.getDepartureTime().trim().equalsIgnoreCase("")) {
                        String time = mClaimRequestTrans.getDepartureTime().trim();
                        String[] parts = time.split(":");
                        if (parts.length > 1) {
                            int hour = Integer.parseInt(parts[0]);
                            int minute = Integer.parseInt(parts[1]);
                            updateDepartureTime(hour, minute);
                        }
                    } else {
                        departureTime = "";
                    }
                    tvDepartureTimeValue.setText(departureTime);
                    tvDepartureTimeValue.setEnabled(false);

                    if (mClaimRequestTrans.getArrivalDate() != null && !mClaimRequestTrans.getArrivalDate().trim().equalsIgnoreCase("")) {
                        arrivalDate = mClaimRequestTrans.getArrivalDate().trim();
                    } else {
                        arrivalDate = "";
                    }
                    tvArrivalDateValue.setText(arrivalDate);
                    tvArrivalDateValue.setEnabled(false);

                    if (mClaimRequestTrans.getArrivalTime() != null && !mClaimRequestTrans.getArrivalTime().trim().equalsIgnoreCase("")) {
                        String time = mClaimRequestTrans.getArrivalTime().trim();
                        String[] parts = time.split(":");
                        if (parts.length > 1) {
                            int hour = Integer.parseInt(parts[0]);
                            int minute = Integer.parseInt(parts[1]);
                            updateArrivalTime(hour, minute);
                        }
                    } else {
                        arrivalTime = "";
                    }
                    tvArrivalTimeValue.setText(arrivalTime);
                    tvArrivalTimeValue.setEnabled(false);

                    if (mClaimRequestTrans.getFromPlace() != null && !mClaimRequestTrans.getFromPlace().trim().equalsIgnoreCase("")) {
                        fromPlace = mClaimRequestTrans.getFromPlace().trim();
                    } else {
                        fromPlace = "";
                    }
                    edtFromPlace.setText(fromPlace);
                    edtFromPlace.setEnabled(false);

                    if (mClaimRequestTrans.getToPlace() != null && !mClaimRequestTrans.getToPlace().trim().equalsIgnoreCase("")) {
                        toPlace = mClaimRequestTrans.getToPlace().trim();
                    } else {
                        toPlace = "";
                    }
                    edtToPlace.setText(toPlace);
                    edtToPlace.setEnabled(false);

                    // A stored opening reading shows the readings section and passes false to
                    // utils.disable for the distance section, the same call refreshLayout makes
                    // when readings are required.
                    if (mClaimRequestTrans.getOpeningKM() != null && !mClaimRequestTrans.getOpeningKM().trim().equalsIgnoreCase("")) {
                        openingKMReading = mClaimRequestTrans.getOpeningKM().trim();
                        layoutKMReading.setVisibility(View.VISIBLE);
                        utils.disable(false, layoutTotalDistance);
                    } else {
                        openingKMReading = "";
                    }
                    edtOpeningKMReading.setText(openingKMReading);
                    edtOpeningKMReading.setEnabled(false);

                    if (mClaimRequestTrans.getClosingKM() != null && !mClaimRequestTrans.getClosingKM().trim().equalsIgnoreCase("")) {
                        closingKMReading = mClaimRequestTrans.getClosingKM().trim();
                    } else {
                        closingKMReading = "";
                    }
                    edtClosingKMReading.setText(closingKMReading);
                    edtClosingKMReading.setEnabled(false);

                    if (mClaimRequestTrans.getTotalDistance() != null && !mClaimRequestTrans.getTotalDistance().trim().equalsIgnoreCase("")) {
                        totalDistance = mClaimRequestTrans.getTotalDistance().trim();
                    } else {
                        totalDistance = "";
                    }
                    // Distance and rate are reformatted to two decimals; example: a stored "42"
                    // shows as "42.00".
                    if (!totalDistance.equalsIgnoreCase("")) {
                        edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(totalDistance)));
                    } else {
                        edtTotalDistance.setText(totalDistance);
                    }
                    edtTotalDistance.setEnabled(false);

                    if (mClaimRequestTrans.getRatePerUnit() != null && !mClaimRequestTrans.getRatePerUnit().trim().equalsIgnoreCase("")) {
                        ratePerUnit = mClaimRequestTrans.getRatePerUnit().trim();
                    } else {
                        ratePerUnit = "";
                    }

                    if (!ratePerUnit.equalsIgnoreCase("")) {
                        edtRatePerUnit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(ratePerUnit)));
                    } else {
                        edtRatePerUnit.setText(ratePerUnit);
                    }
                    edtRatePerUnit.setEnabled(false);

                    // Same decoding or remote loading as in "update", but in this mode the image
                    // views and cancel icons are disabled, and the cancel icons are hidden in each
                    // branch.
                    if (mClaimRequestTrans.getAth_File() != null) {
                        if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getAth_Path(), Base64.DEFAULT);
                            selectedBillPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedBillFiles = mClaimRequestTrans.getAth_File();
                            billImage = mClaimRequestTrans.getBillImage();
                            if (selectedBillPhotos != null) {
                                ivAttachBill.setImageBitmap(selectedBillPhotos);
                                layoutAttachBill.setVisibility(View.VISIBLE);
                                ivCancel.setVisibility(View.GONE);
                                ivAttachBill.setEnabled(false);
                                ivAttachBill.setClickable(false);
                                ivCancel.setEnabled(false);
                            }
                        }
                    } else {
                        // A server image shows the attach-bill section even when refreshLayout
                        // later decides whether the type needs a bill.
                        if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().trim().equalsIgnoreCase("")) {
                            String imageUrl = "";
                            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                                String URL = SessionManager.getURL().trim();
                                Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                Matcher matcher = patern.matcher(URL);
                                URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                                imageUrl = URL;
                            }
                            imageUrl = imageUrl + mClaimRequestTrans.getAth_Path().trim();
                            Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachBill);
                            layoutAttachBill.setVisibility(View.VISIBLE);
                            ivCancel.setVisibility(View.GONE);
                            ivAttachBill.setEnabled(false);
                            ivAttachBill.setClickable(false);
                            ivCancel.setEnabled(false);
                        } else {
                            // With no image at all the attach view is still disabled, so the photo
                            // dialog cannot open in view mode.
                            ivAttachBill.setEnabled(false);
                            ivAttachBill.setClickable(false);
                            ivCancel.setEnabled(false);
                        }
                    }

                    // Either odometer photo makes the shared odometer image section visible.
                    if (mClaimRequestTrans.getOpeningKMFileImage() != null) {
                        if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getOpeningKMFile(), Base64.DEFAULT);
                            selectedOpeningKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedOpeningKMFiles = mClaimRequestTrans.getOpeningKMFileImage();
                            openingKMImage = mClaimRequestTrans.getOpeningKMImage();
                            if (selectedOpeningKMPhotos != null) {
                                ivAttachOpeningKM.setImageBitmap(selectedOpeningKMPhotos);
                                layoutKMImage.setVisibility(View.VISIBLE);
                                ivCancelOpeningKM.setVisibility(View.GONE);
                                ivAttachOpeningKM.setEnabled(false);
                                ivAttachOpeningKM.setClickable(false);
                                ivCancelOpeningKM.setEnabled(false);
                            }
                        }
                    } else {
                        if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().trim().equalsIgnoreCase("")) {
                            String imageUrl = "";
                            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                                String URL = SessionManager.getURL().trim();
                                Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                Matcher matcher = patern.matcher(URL);
                                URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                                imageUrl = URL;
                            }
                            imageUrl = imageUrl + mClaimRequestTrans.getOpeningKMFile().trim();
                            Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachOpeningKM);
                            layoutKMImage.setVisibility(View.VISIBLE);
                            ivCancelOpeningKM.setVisibility(View.GONE);
                            ivAttachOpeningKM.setEnabled(false);
                            ivAttachOpeningKM.setClickable(false);
                            ivCancelOpeningKM.setEnabled(false);
                        } else {
                            ivAttachOpeningKM.setEnabled(false);
                            ivAttachOpeningKM.setClickable(false);
                            ivCancelOpeningKM.setEnabled(false);
                        }
                    }

                    // The closing photo follows the same rules and shares the odometer image
                    // section.
                    if (mClaimRequestTrans.getClosingKMFileImage() != null) {
                        if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getClosingKMFile(), Base64.DEFAULT);
                            selectedClosingKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedClosingKMFiles = mClaimRequestTrans.getClosingKMFileImage();
                            closingKMImage = mClaimRequestTrans.getClosingKMImage();
                            if (selectedClosingKMPhotos != null) {
                                ivAttachClosingKM.setImageBitmap(selectedClosingKMPhotos);
                                layoutKMImage.setVisibility(View.VISIBLE);
                                ivCancelClosingKM.setVisibility(View.GONE);
                                ivAttachClosingKM.setEnabled(false);
                                ivAttachClosingKM.setClickable(false);
                                ivCancelClosingKM.setEnabled(false);
                            }
                        }
                    } else {
                        if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().trim().equalsIgnoreCase("")) {
                            String imageUrl = "";
                            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                                String URL = SessionManager.getURL().trim();
                                Pattern patern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                Matcher matcher = patern.matcher(URL);
                                URL = matcher.replaceAll(Matcher.quoteReplacement(""));
                                imageUrl = URL;
                            }
                            imageUrl = imageUrl + mClaimRequestTrans.getClosingKMFile().trim();
                            Picasso.with(mActivity).load(imageUrl).placeholder(R.drawable.progress_animation).into(ivAttachClosingKM);
                            layoutKMImage.setVisibility(View.VISIBLE);
                            ivCancelClosingKM.setVisibility(View.GONE);
                            ivAttachClosingKM.setEnabled(false);
                            ivAttachClosingKM.setClickable(false);
                            ivCancelClosingKM.setEnabled(false);
                        } else {
                            ivAttachClosingKM.setEnabled(false);
                            ivAttachClosingKM.setClickable(false);
                            ivCancelClosingKM.setEnabled(false);
                        }
                    }

                    // Each spinner is disabled once its stored entry is found. When the masters
                    // are not cached, a fetch starts, and its response handles both the selection
                    // and, for purpose and vehicle, the disabling in "view" mode.
                    if (mClaimRequestTrans.getClaimTypeID() != null && !mClaimRequestTrans.getClaimTypeID().trim().equalsIgnoreCase("")) {
                        if (LandingPageActivity.mExpenseTypeList != null && LandingPageActivity.mExpenseTypeList.size() > 0) {
                            for (int i = 0; i < LandingPageActivity.mExpenseTypeList.size(); i++) {
                                if (LandingPageActivity.mExpenseTypeList.get(i).getId().trim().equalsIgnoreCase(mClaimRequestTrans.getClaimTypeID().trim())) {
                                    selectedExpenseTypePos = i;
                                    spnExpenseType.setSelection(selectedExpenseTypePos);
                                    if (mExpenseTypeListAdapter != null) {
                                        mExpenseTypeListAdapter.notifyDataSetChanged();
                                    }
                                    spnExpenseType.setEnabled(false);
                                    break;
                                }
                            }
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                mastersExpenseAPICall(from);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }

                    // Unlike "update", a missing purpose list starts a fetch here instead of
                    // building a two-row list; the fetch's failure branch builds that list for
                    // "view".
                    if (mClaimRequestTrans.getPurposeId() != null && !mClaimRequestTrans.getPurposeId().trim().equalsIgnoreCase("")) {
                        if (LandingPageActivity.mPurposeList != null && LandingPageActivity.mPurposeList.size() > 0) {
                            for (int i = 0; i < LandingPageActivity.mPurposeList.size(); i++) {
                                if (LandingPageActivity.mPurposeList.get(i).getId().trim().equalsIgnoreCase(mClaimRequestTrans.getPurposeId().trim())) {
                                    selectedPurposePos = i;
                                    spnPurpose.setSelection(selectedPurposePos);
                                    if (mPurposeListAdapter != null) {
                                        mPurposeListAdapter.notifyDataSetChanged();
                                    }
                                    spnPurpose.setEnabled(false);
                                    break;
                                }
                            }
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                mastersExpenseAPICall(from);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }

                    // Vehicle types follow the same rule as purposes in this mode.
                    if (mClaimRequestTrans.getVehicleTypeId() != null && !mClaimRequestTrans.getVehicleTypeId().trim().equalsIgnoreCase("")) {
                        if (LandingPageActivity.mVehicleTypeList != null && LandingPageActivity.mVehicleTypeList.size() > 0) {
                            for (int i = 0; i < LandingPageActivity.mVehicleTypeList.size(); i++) {
                                if (LandingPageActivity.mVehicleTypeList.get(i).getId().trim().equalsIgnoreCase(mClaimRequestTrans.getVehicleTypeId().trim())) {
                                    selectedVehicleTypePos = i;
                                    spnVehicleType.setSelection(selectedVehicleTypePos);
                                    if (mVehicleTypeListAdapter != null) {
                                        mVehicleTypeListAdapter.notifyDataSetChanged();
                                    }
                                    spnVehicleType.setEnabled(false);
                                    break;
                                }
                            }
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                mastersExpenseAPICall(from);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * Reads the theme colour from utils and parses it with Color.parseColor, so the stored value
     * must be a colour string such as "#RRGGBB"; the toolbar and both buttons share it.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvClear.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvGenerateReport.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Applies the selected expense type's flags to the form. Each flag counts only when its
     * trimmed value equals "Y", ignoring case; any other value or null hides its section, clears
     * its values and turns the flag off. Nothing changes when no type is selected.
     */
    private void refreshLayout() {
        if (selectedExpenseType != null) {
            // Example: " y " counts as set after trimming, while "N", "" and null all count as
            // unset.
            if (selectedExpenseType.getIsBillDetailReq() != null && !selectedExpenseType.getIsBillDetailReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsBillDetailReq().trim().equalsIgnoreCase("Y")) {
                IsBillDetailReq = true;
                layoutBillNo.setVisibility(View.VISIBLE);
            } else {
                IsBillDetailReq = false;
                // Hidden sections lose their values, so a value entered for a previous type cannot
                // be saved with this one.
                billNo = "";
                edtBillNo.setText(billNo);
                layoutBillNo.setVisibility(View.GONE);
            }
            // A type that needs a bill only shows the attach section; whether an image must be
            // present is decided on submit together with isBillDetailOptional.
            if (selectedExpenseType.getIsBillRequired() != null && !selectedExpenseType.getIsBillRequired().trim().equalsIgnoreCase("") && selectedExpenseType.getIsBillRequired().trim().equalsIgnoreCase("Y")) {
                IsBillRequired = true;
                layoutAttachBill.setVisibility(View.VISIBLE);
            } else {
                // A type without a bill clears the bill slot fields and resets the shown image to
                // the placeholder drawable.
                IsBillRequired = false;

                if (selectedBillPhotos != null) {
                    selectedBillPhotos = null;
                }
                if (selectedBillFiles != null) {
                    selectedBillFiles = null;
                }
                if (billImage != null) {
                    billImage = null;
                }

                ivAttachBill.setImageResource(R.drawable.no_image);
                ivCancel.setVisibility(View.GONE);

                layoutAttachBill.setVisibility(View.GONE);
            }
            // Arrival and departure are one flag: both rows show or hide together, and all four
            // strings and views are blanked together.
            if (selectedExpenseType.getIsArrivalDepartureTimeReq() != null && !selectedExpenseType.getIsArrivalDepartureTimeReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsArrivalDepartureTimeReq().trim().equalsIgnoreCase("Y")) {
                IsArrivalDepartureTimeReq = true;
                layoutDepartureDateTime.setVisibility(View.VISIBLE);
                layoutArrivalDateTime.setVisibility(View.VISIBLE);
            } else {
                // Blanking the strings here is what keeps the arrival and departure checks and
                // NavigateProcessing from seeing old values.
                IsArrivalDepartureTimeReq = false;
                departureDate = "";
                tvDepartureDateValue.setText(departureDate);
                departureTime = "";
                tvDepartureTimeValue.setText(departureTime);
                arrivalDate = "";
                tvArrivalDateValue.setText(arrivalDate);
                arrivalTime = "";
                tvArrivalTimeValue.setText(arrivalTime);
                layoutDepartureDateTime.setVisibility(View.GONE);
                layoutArrivalDateTime.setVisibility(View.GONE);
            }
            // Places show and clear as a pair, and the place watchers follow the blanked text.
            if (selectedExpenseType.getIsFromToPlaceReq() != null && !selectedExpenseType.getIsFromToPlaceReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsFromToPlaceReq().trim().equalsIgnoreCase("Y")) {
                IsFromToPlaceReq = true;
                layoutPlace.setVisibility(View.VISIBLE);
            } else {
                IsFromToPlaceReq = false;
                fromPlace = "";
                edtFromPlace.setText(fromPlace);
                toPlace = "";
                edtToPlace.setText(toPlace);
                layoutPlace.setVisibility(View.GONE);
            }
            // When readings are required, the reading watchers are attached and false is passed to
            // utils.disable for the distance section, the same call view mode makes.
            if (selectedExpenseType.getIsStartStopMilageReq() != null && !selectedExpenseType.getIsStartStopMilageReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsStartStopMilageReq().trim().equalsIgnoreCase("Y")) {
                IsStartStopMilageReq = true;
                layoutKMReading.setVisibility(View.VISIBLE);
                setOpeningClosingKMTextListeners();
                utils.disable(false, layoutTotalDistance);
            } else {
                // Without readings both readings are blanked and true is passed to utils.disable
                // for the distance section.
                IsStartStopMilageReq = false;
                openingKMReading = "";
                edtOpeningKMReading.setText(openingKMReading);
                closingKMReading = "";
                edtClosingKMReading.setText(closingKMReading);
                layoutKMReading.setVisibility(View.GONE);
                clearOpeningClosingKMTextListeners();
                utils.disable(true, layoutTotalDistance);
            }
            // The odometer photo section covers both photos, so one flag drives both slots.
            if (selectedExpenseType.getIsStartStopImageReq() != null && !selectedExpenseType.getIsStartStopImageReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsStartStopImageReq().trim().equalsIgnoreCase("Y")) {
                IsStartStopImageReq = true;
                layoutKMImage.setVisibility(View.VISIBLE);
            } else {
                // Dropping the odometer photos clears both slots' bitmaps, files and upload
                // records.
                IsStartStopImageReq = false;

                if (selectedOpeningKMPhotos != null) {
                    selectedOpeningKMPhotos = null;
                }
                if (selectedOpeningKMFiles != null) {
                    selectedOpeningKMFiles = null;
                }
                if (openingKMImage != null) {
                    openingKMImage = null;
                }

                if (selectedClosingKMPhotos != null) {
                    selectedClosingKMPhotos = null;
                }
                if (selectedClosingKMFiles != null) {
                    selectedClosingKMFiles = null;
                }
                if (closingKMImage != null) {
                    closingKMImage = null;
                }

                layoutKMImage.setVisibility(View.GONE);
            }
            // The purpose label and spinner show and hide together.
            if (selectedExpenseType.getIsPurposeReq() != null && !selectedExpenseType.getIsPurposeReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsPurposeReq().trim().equalsIgnoreCase("Y")) {
                IsPurposeReq = true;
                tvPurpose.setVisibility(View.VISIBLE);
                spnPurpose.setVisibility(View.VISIBLE);
            } else {
                // Position 0 is selected only when an adapter exists, so a spinner without items
                // is left alone; selecting it fires the purpose listener with the placeholder.
                IsPurposeReq = false;
                selectedPurpose = null;
                selectedPurposePos = 0;
                if (mPurposeListAdapter != null) {
                    spnPurpose.setSelection(0);
                }
                tvPurpose.setVisibility(View.GONE);
                spnPurpose.setVisibility(View.GONE);
            }
            // Vehicle types bring in the rate section, and with it the amount recompute done by
            // the rate and distance watchers.
            if (selectedExpenseType.getIsVehicleTypeReq() != null && !selectedExpenseType.getIsVehicleTypeReq().trim().equalsIgnoreCase("") && selectedExpenseType.getIsVehicleTypeReq().trim().equalsIgnoreCase("Y")) {
                IsVehicleTypeReq = true;
                tvVehicleType.setVisibility(View.VISIBLE);
                spnVehicleType.setVisibility(View.VISIBLE);
                layoutRate.setVisibility(View.VISIBLE);
            } else {
                // The flag turns off before distance and rate are cleared, so the watchers fired
                // by these setText calls leave the claim amount alone.
                IsVehicleTypeReq = false;
                selectedVehicleType = null;
                selectedVehicleTypePos = 0;
                if (mVehicleTypeListAdapter != null) {
                    spnVehicleType.setSelection(0);
                }
                totalDistance = "";
                edtTotalDistance.setText(totalDistance);
                ratePerUnit = "";
                edtRatePerUnit.setText(ratePerUnit);
                tvVehicleType.setVisibility(View.GONE);
                spnVehicleType.setVisibility(View.GONE);
                layoutRate.setVisibility(View.GONE);
            }
            // getIsAllowZeroRupees and getBillDetailOptional return Boolean objects, so null
            // counts as false here.
            if (mActivity.selectedExpenseType.getIsAllowZeroRupees() != null && mActivity.selectedExpenseType.getIsAllowZeroRupees()) {
                mActivity.IsAllowZeroRupees = true;
            } else {
                mActivity.IsAllowZeroRupees = false;
            }
            // The mandatory marker drawable appears at the right of the bill-number label only
            // when the type requires bill details and does not mark them optional; the other two
            // branches remove it.
            if (mActivity.selectedExpenseType.getIsBillDetailReq() != null && mActivity.selectedExpenseType.getIsBillDetailReq().equalsIgnoreCase("Y")) {
                if (mActivity.selectedExpenseType.getBillDetailOptional() != null && mActivity.selectedExpenseType.getBillDetailOptional()) {
                    mActivity.isBillDetailOptional = true;
                    tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    mActivity.isBillDetailOptional = false;
                    tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                }
            } else {
                mActivity.isBillDetailOptional = true;
                tvBillNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }
    }

    /**
     * Looks up each view in fragment_input_claim_request and applies the shared typefaces; it must
     * run before any listener or value is set on these views.
     */
    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        // Pull-to-refresh is turned off for this screen; the layout only uses it as a container.
        mSwipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        tvTitle = findViewById(R.id.tvTitle);
        // The title is the same in each mode; the mode shows only through which inputs are
        // enabled.
        tvTitle.setText(getString(R.string.lbl_claim_detail));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        ivBack = findViewById(R.id.ivBack);

        tvClaimDate = findViewById(R.id.tvClaimDate);
        tvClaimDate.setTypeface(ZipConnect.tf_regular);

        tvClaimDateValue = findViewById(R.id.tvClaimDateValue);
        tvClaimDateValue.setTypeface(ZipConnect.tf_medium);

        tvClaimAmount = findViewById(R.id.tvClaimAmount);
        tvClaimAmount.setTypeface(ZipConnect.tf_regular);

        tvClear = findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);

        tvExpenseType = findViewById(R.id.tvExpenseType);
        tvExpenseType.setTypeface(ZipConnect.tf_regular);

        tvPurpose = findViewById(R.id.tvPurpose);
        tvPurpose.setTypeface(ZipConnect.tf_regular);

        tvBillNo = findViewById(R.id.tvBillNo);
        tvBillNo.setTypeface(ZipConnect.tf_regular);

        tvAttachBill = findViewById(R.id.tvAttachBill);
        tvAttachBill.setTypeface(ZipConnect.tf_regular);

        tvArrivalTime = findViewById(R.id.tvArrivalTime);
        tvArrivalTime.setTypeface(ZipConnect.tf_regular);

        tvDepartureDate = findViewById(R.id.tvDepartureDate);
        tvDepartureDate.setTypeface(ZipConnect.tf_regular);

        tvDepartureTime = findViewById(R.id.tvDepartureTime);
        tvDepartureTime.setTypeface(ZipConnect.tf_regular);

        tvArrivalDate = findViewById(R.id.tvArrivalDate);
        tvArrivalDate.setTypeface(ZipConnect.tf_regular);

        tvFromPlace = findViewById(R.id.tvFromPlace);
        tvFromPlace.setTypeface(ZipConnect.tf_regular);

        tvToPlace = findViewById(R.id.tvToPlace);
        tvToPlace.setTypeface(ZipConnect.tf_regular);

        tvOpeningKMReading = findViewById(R.id.tvOpeningKMReading);
        tvOpeningKMReading.setTypeface(ZipConnect.tf_regular);

        tvClosingKMReading = findViewById(R.id.tvClosingKMReading);
        tvClosingKMReading.setTypeface(ZipConnect.tf_regular);

        tvOpeningKM = findViewById(R.id.tvOpeningKM);
        tvOpeningKM.setTypeface(ZipConnect.tf_regular);

        tvTotalDistance = findViewById(R.id.tvTotalDistance);
        tvTotalDistance.setTypeface(ZipConnect.tf_regular);

        tvRatePerUnit = findViewById(R.id.tvRatePerUnit);
        tvRatePerUnit.setTypeface(ZipConnect.tf_regular);

        tvRemarks = findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_regular);

        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);

        edtClaimAmount = findViewById(R.id.edtClaimAmount);
        edtClaimAmount.setTypeface(ZipConnect.tf_medium);

        edtBillNo = findViewById(R.id.edtBillNo);
        edtBillNo.setTypeface(ZipConnect.tf_medium);

        edtRemarks = findViewById(R.id.edtRemarks);
        edtRemarks.setTypeface(ZipConnect.tf_medium);

        spnExpenseType = findViewById(R.id.spnExpenseType);

        spnPurpose = findViewById(R.id.spnPurpose);

        spnVehicleType = findViewById(R.id.spnVehicleType);

        tvVehicleType = findViewById(R.id.tvVehicleType);

        ivAttachBill = findViewById(R.id.ivAttachBill);

        ivCancel = findViewById(R.id.ivCancel);

        ivAttachOpeningKM = findViewById(R.id.ivAttachOpeningKM);

        ivCancelOpeningKM = findViewById(R.id.ivCancelOpeningKM);

        ivAttachClosingKM = findViewById(R.id.ivAttachClosingKM);

        ivCancelClosingKM = findViewById(R.id.ivCancelClosingKM);

        tvDepartureDateValue = findViewById(R.id.tvDepartureDateValue);
        tvDepartureDateValue.setTypeface(ZipConnect.tf_medium);

        tvDepartureTimeValue = findViewById(R.id.tvDepartureTimeValue);
        tvDepartureTimeValue.setTypeface(ZipConnect.tf_medium);

        tvArrivalDateValue = findViewById(R.id.tvArrivalDateValue);
        tvArrivalDateValue.setTypeface(ZipConnect.tf_medium);

        tvArrivalTimeValue = findViewById(R.id.tvArrivalTimeValue);
        tvArrivalTimeValue.setTypeface(ZipConnect.tf_medium);

        edtFromPlace = findViewById(R.id.edtFromPlace);
        edtFromPlace.setTypeface(ZipConnect.tf_medium);

        edtToPlace = findViewById(R.id.edtToPlace);
        edtToPlace.setTypeface(ZipConnect.tf_medium);

        edtOpeningKMReading = findViewById(R.id.edtOpeningKMReading);
        edtOpeningKMReading.setTypeface(ZipConnect.tf_medium);

        edtClosingKMReading = findViewById(R.id.edtClosingKMReading);
        edtClosingKMReading.setTypeface(ZipConnect.tf_medium);

        // The distance section is held separately so that utils.disable can act on the whole
        // section from refreshLayout and view mode.
        layoutTotalDistance = findViewById(R.id.layoutTotalDistance);

        edtTotalDistance = findViewById(R.id.edtTotalDistance);
        edtTotalDistance.setTypeface(ZipConnect.tf_medium);


        edtRatePerUnit = findViewById(R.id.edtRatePerUnit);
        edtRatePerUnit.setTypeface(ZipConnect.tf_medium);

        // The section layouts carry no typeface; only their visibility changes.
        layoutBillNo = findViewById(R.id.layoutBillNo);

        layoutPlace = findViewById(R.id.layoutPlace);

        layoutKMReading = findViewById(R.id.layoutKMReading);

        layoutAttachBill = findViewById(R.id.layoutAttachBill);

        layoutKMImage = findViewById(R.id.layoutKMImage);

        layoutDepartureDateTime = findViewById(R.id.layoutDepartureDateTime);

        layoutArrivalDateTime = findViewById(R.id.layoutArrivalDateTime);

        layoutRate = findViewById(R.id.layoutRate);

    }

    /**
     * Starts the picker on the shown claim date when one is set, otherwise on the calendar's last
     * value, which is today at first.
     */
    private void openClaimDatePicker() {
        if (claimDate != null && !claimDate.equalsIgnoreCase("")) {
            try {
                // The shown text is parsed, not claimDate, so the picker starts on what the user
                // sees; a parse failure keeps the previous calendar value.
                calendarClaim.setTime(ZipConnect.sdf_date.parse(tvClaimDateValue.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int day = calendarClaim.get(Calendar.DAY_OF_MONTH);
        int month = calendarClaim.get(Calendar.MONTH);
        int year = calendarClaim.get(Calendar.YEAR);

        datePickerDialog = new DatePickerDialog(mActivity, dateSetListener, year, month, day);
        // The maximum is now, so future days are greyed out; dateSetListener checks again with
        // utils.checkDates.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }


    /**
     * Offers camera, gallery or cancel. The slot key is stored in fromImage when an item is
     * tapped, not when the dialog opens, so the result handler knows where the upload goes.
     */
    private void selectPhoto(String from) {
        final CharSequence[] items = {"Take Photo", "Choose From Library",
                "Cancel"};


        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Set for each item, including Cancel, which leaves the key pointing at this slot.
                fromImage = from;
                if (items[item].equals("Take Photo")) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    // The camera writes full size into a file named by ImageCompressionUtil. The
                    // content URI for it comes from FileProvider, whose authority is the package
                    // name plus ".provider" and must match the provider declared in the manifest.
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();
                    File file = new File(imageFilePath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        captureFileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(),
                                mActivity.getApplicationContext().getPackageName() + ".provider", file);
                    }
                    // EXTRA_OUTPUT makes the camera save to the file instead of returning a
                    // thumbnail, so the result intent carries no image.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);
                } else if (items[item].equals("Choose From Library")) {
                    // The gallery result comes back with FROM_GALLERY and a content URI in the
                    // result data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), FROM_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    // Cancel only closes the dialog; no activity is started.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Rebuilds the chosen date, formats it with sdf_date and accepts it only when utils.checkDates
     * returns true for it against today. The text shown is built by hand as day/month/year with a
     * one-based month and no zero padding, so day 5 with month index 2 starts "5/3/".
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);

            long tmpFromMillisecond = cal.getTimeInMillis();
            Date date = new Date(tmpFromMillisecond);
            String selectedDate = ZipConnect.sdf_date.format(date);
            // The picker's maximum already blocks future days, and this check still runs on the
            // formatted text.
            if (utils.checkDates(selectedDate, ZipConnect.sdf_date.format(Calendar.getInstance().getTime()))) {
                calendarClaim.set(Calendar.YEAR, year);
                calendarClaim.set(Calendar.MONTH, month);
                calendarClaim.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months are zero-based, hence month + 1; this text is what the submit
                // check later parses with sdf_date.
                tvClaimDateValue.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                claimDate = tvClaimDateValue.getText().toString().trim();
            } else {
                Toast.showShortToast(mActivity, "Claim date should not be future date");
            }
        }
    };

    /**
     * Stores the date as formatted by sdf_date, so the text matches what openDatePicker parses
     * back when the picker reopens.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerDepartureDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);

            long tmpFromMillisecond = cal.getTimeInMillis();
            Date date = new Date(tmpFromMillisecond);
            String selectedDate = ZipConnect.sdf_date.format(date);
            // Same future-date check as the claim date.
            if (utils.checkDates(selectedDate, ZipConnect.sdf_date.format(Calendar.getInstance().getTime()))) {
                calDepartureDate.set(Calendar.YEAR, year);
                calDepartureDate.set(Calendar.MONTH, month);
                calDepartureDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Formatting from the calendar rather than from the picker values keeps the shape
                // that the submit and arrival checks expect.
                departureDate = ZipConnect.sdf_date.format(calDepartureDate.getTime());
                tvDepartureDateValue.setText(departureDate);
            } else {
                Toast.showShortToast(mActivity, "Departure date should not be future date");
            }

        }
    };

    /**
     * Accepts the chosen date without a future check; the arrival picker also sets no maximum.
     * Ordering against departure is checked on submit through utils.checkArrivalDepartureDates.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerArrivalDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            calArrivalDate.set(Calendar.YEAR, year);
            calArrivalDate.set(Calendar.MONTH, month);
            calArrivalDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            arrivalDate = ZipConnect.sdf_date.format(calArrivalDate.getTime());
            tvArrivalDateValue.setText(arrivalDate);
        }
    };

    /**
     * Turns a 24-hour hour and minute into zero-padded 12-hour text, stored in departureTime and
     * the view. Examples: (13, 5) gives "01:05 PM", (0, 30) gives "12:30 AM", (12, 0) gives "12:00
     * PM" and (9, 45) gives "09:45 AM". convertTo24Hour reverses this text on submit.
     */
    private void updateDepartureTime(int hour, int minute) {
        String amPm = "";
        // Order matters: hours above 12 lose 12 and become PM, midnight becomes 12 AM, noon keeps
        // 12 and becomes PM, and 1 to 11 stay AM.
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";
        } else if (hour == 0) {
            hour += 12;
            amPm = "AM";
        } else if (hour == 12) {
            amPm = "PM";
        } else {
            amPm = "AM";
        }
        String sh = "";
        String sm = "";
        // Padding gives both parts two digits, the "hh:mm a" shape that convertTo24Hour parses.
        if (hour < 10) {
            sh = "0" + hour;
        } else {
            sh = String.valueOf(hour);
        }

        if (minute < 10) {
            sm = "0" + minute;
        } else {
            sm = String.valueOf(minute);
        }
        // The text carries English "AM" or "PM", which convertTo24Hour parses with Locale.US.
        departureTime = (sh + ":" + sm + " " + amPm);
        tvDepartureTimeValue.setText(departureTime);
    }

    /**
     * Same conversion as updateDepartureTime, stored in arrivalTime and its view; (23, 59) gives
     * "11:59 PM".
     */
    private void updateArrivalTime(int hour, int minute) {
        String amPm = "";
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";
        } else if (hour == 0) {
            hour += 12;
            amPm = "AM";
        } else if (hour == 12) {
            amPm = "PM";
        } else {
            amPm = "AM";
        }
        String sh = "";
        String sm = "";
        if (hour < 10) {
            sh = "0" + hour;
        } else {
            sh = String.valueOf(hour);
        }

        if (minute < 10) {
            sm = "0" + minute;
        } else {
            sm = String.valueOf(minute);
        }
        arrivalTime = (sh + ":" + sm + " " + amPm);
        tvArrivalTimeValue.setText(arrivalTime);
    }

    /**
     * Keyed by "departure" or "arrival"; any other key opens nothing. Each picker starts on its
     * shown date when one is set, parsed with sdf_date.
     */
    private void openDatePicker(String from) {
        if (from.equalsIgnoreCase("departure")) {
            if (departureDate != null && !departureDate.equalsIgnoreCase("")) {
                try {
                    calDepartureDate.setTime(ZipConnect.sdf_date.parse(tvDepartureDateValue.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int day = calDepartureDate.get(Calendar.DAY_OF_MONTH);
            int month = calDepartureDate.get(Calendar.MONTH);
            int year = calDepartureDate.get(Calendar.YEAR);

            datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerDepartureDate, year, month, day);
            // Departure dates are capped at now in the picker and checked again by its listener.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        } else if (from.equalsIgnoreCase("arrival")) {
            if (arrivalDate != null && !arrivalDate.equalsIgnoreCase("")) {
                try {
                    calArrivalDate.setTime(ZipConnect.sdf_date.parse(tvArrivalDateValue.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int day = calArrivalDate.get(Calendar.DAY_OF_MONTH);
            int month = calArrivalDate.get(Calendar.MONTH);
            int year = calArrivalDate.get(Calendar.YEAR);

            // The arrival picker is opened without setMaxDate.
            datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerArrivalDate, year, month, day);
            datePickerDialog.show();
        }
    }

    /**
     * Gallery results need a data URI; camera results carry none because the image was written to
     * imageFilePath, so the two branches read different things. A cancelled pick reaches neither
     * branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is compared first, so a camera result is never read as a gallery pick.
        if (requestCode == FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            if (filePath != null) {
                try {
                    InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                    // The preview bitmap is decoded from the stream and shrunk to
                    // Constants.REQUIRED_SIZE before the stream is closed; the upload sends the
                    // original file found through its real path, not this bitmap.
                    Bitmap preview_bitmap = BitmapFactory.decodeStream(in);
                    Bitmap resizedImage = utils.getResizedBitmap(preview_bitmap, Constants.REQUIRED_SIZE);
                    if (in != null) {
                        in.close();
                    }
                    // utils.getRealPathFromURI turns the content URI into a file path for the
                    // multipart upload; any exception from decoding or path lookup is caught
                    // below, and nothing is uploaded then.
                    String realPath = utils.getRealPathFromURI(mActivity, filePath);
                    File selectedFiles = new File(realPath);
                    if (utils.isInternetAvailable(mActivity)) {
                        uploadDocAPICall(fromImage, resizedImage, selectedFiles);
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PICTURE) {
            // Compression runs off the main thread; its onPostExecute starts the upload with the
            // slot key chosen in selectPhoto.
            new ImageCompression().execute(new String[]{imageFilePath});
        }
    }

    /**
     * Compresses the captured file with the ImageCompressionUtil created in selectPhoto, so it
     * depends on that dialog having run first. onPostExecute then decodes the compressed file,
     * resizes it and starts the upload on the main thread.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {

        // Compresses the captured image in the background
        @Override
        protected String doInBackground(String... strings) {

            // With no path there is nothing to compress, and the null result makes onPostExecute
            // skip the upload.
            if (strings.length == 0 || strings[0] == null)
                return null;

            return mImageCompressionUtil.compressImage(strings[0]);
        }

        /**
         * A null or blank path from compression uploads nothing and shows no message.
         */
        protected void onPostExecute(String imagePath) {
            if (imagePath != null && !imagePath.trim().equalsIgnoreCase("")) {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
                Bitmap resizedImage = utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE);
                File selectedFiles = new File(imagePath);
                // As with gallery picks, the resized bitmap becomes the preview while the
                // compressed file itself is uploaded.
                if (utils.isInternetAvailable(mActivity)) {
                    uploadDocAPICall(fromImage, resizedImage, selectedFiles);
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    /**
     * Confirmation dialog built from dialog_export. Choosing yes clears the chosen slot's bitmap,
     * file and upload record, resets the image to the placeholder drawable and hides the cancel
     * icon.
     */
    private void showImageCancelConformationDialog(String from) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the yes or no buttons close it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);

        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);

        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);

        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_remove_photo));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_remove_photo_surity));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        // The key given when the dialog opened decides which slot the yes button clears.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from.equalsIgnoreCase("bill")) {
                    if (selectedBillPhotos != null) {
                        selectedBillPhotos = null;
                    }
                    if (selectedBillFiles != null) {
                        selectedBillFiles = null;
                    }
                    if (billImage != null) {
                        billImage = null;
                    }
                    // Clearing the stored path in mClaimRequestTrans is what makes the submit
                    // check ask for a new image, since that check reads the path, not the bitmap.
                    if (mClaimRequestTrans.getAth_Path() != null) {
                        mClaimRequestTrans.setAth_Path(null);
                    }
                    ivAttachBill.setImageResource(R.drawable.no_image);
                    ivCancel.setVisibility(View.GONE);
                } else if (from.equalsIgnoreCase("openingKM")) {
                    if (selectedOpeningKMPhotos != null) {
                        selectedOpeningKMPhotos = null;
                    }
                    if (selectedOpeningKMFiles != null) {
                        selectedOpeningKMFiles = null;
                    }
                    if (openingKMImage != null) {
                        openingKMImage = null;
                    }
                    // Same for the opening photo: its stored file path is cleared so the submit
                    // check requires a new upload when odometer photos are required.
                    if (mClaimRequestTrans.getOpeningKMFile() != null) {
                        mClaimRequestTrans.setOpeningKMFile(null);
                    }

                    ivAttachOpeningKM.setImageResource(R.drawable.no_image);
                    ivCancelOpeningKM.setVisibility(View.GONE);

                } else if (from.equalsIgnoreCase("closingKM")) {
                    if (selectedClosingKMPhotos != null) {
                        selectedClosingKMPhotos = null;
                    }
                    if (selectedClosingKMFiles != null) {
                        selectedClosingKMFiles = null;
                    }
                    if (closingKMImage != null) {
                        closingKMImage = null;
                    }

                    if (mClaimRequestTrans.getClosingKMFile() != null) {
                        mClaimRequestTrans.setClosingKMFile(null);
                    }

                    ivAttachClosingKM.setImageResource(R.drawable.no_image);
                    ivCancelClosingKM.setVisibility(View.GONE);

                } else {
                    if (selectedBillPhotos != null) {
                        selectedBillPhotos = null;
                    }
                    if (selectedBillFiles != null) {
                        selectedBillFiles = null;
                    }
                    if (billImage != null) {
                        billImage = null;
                    }

                    ivAttachBill.setImageResource(R.drawable.no_image);
                    ivCancel.setVisibility(View.GONE);
                }
                dialog_exit.dismiss();
            }
        });

        // No leaves every slot and the line untouched.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

        dialog_exit.show();
    }

    /**
     * Reverses the 12-hour text built by updateDepartureTime and updateArrivalTime. "01:07 PM"
     * becomes "13:07" and "12:05 AM" becomes "00:05". Input must match "hh:mm a", and the AM/PM
     * markers are read as the English "AM" and "PM" that those methods write.
     */
    public static String convertTo24Hour(String timeStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        Date date = null;
        try {
            date = inputFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
        return outputFormat.format(date);
    }

    /**
     * Attaches watchers that keep totalDistance at closing minus opening while both readings are
     * set, shown with two decimals; example: 1200 and 1250.5 give "50.50". Writing the distance
     * field fires its own watcher, which recomputes the amount for vehicle types.
     */
    private void setOpeningClosingKMTextListeners() {
        edtOpeningKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reading mirror is updated first, so the submit check sees the trimmed text.
                openingKMReading = edtOpeningKMReading.getText().toString().trim();
                // A lone decimal point is no number yet, so it counts as a blank reading.
                if (openingKMReading.equals(".")) {
                    openingKMReading = "";
                }
                // A negative result is shown as it is, such as "-50.00"; the submit check rejects
                // an opening reading above the closing one.
                if (!openingKMReading.equalsIgnoreCase("") && !closingKMReading.equalsIgnoreCase("")) {
                    totalDistance = String.valueOf(Double.parseDouble(closingKMReading) - Double.parseDouble(openingKMReading));
                    if (!totalDistance.equalsIgnoreCase("")) {
                        edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(totalDistance)));
                    }
                } else {
                    // While either reading is blank, the stored line's distance is shown when it
                    // is non-blank, otherwise an empty field, so an edited line keeps its loaded
                    // distance while a reading is retyped.
                    if (mClaimRequestTrans.getTotalDistance() != null && !mClaimRequestTrans.getTotalDistance().equalsIgnoreCase("")) {
                        totalDistance = mClaimRequestTrans.getTotalDistance();
                    } else {
                        totalDistance = "";
                    }
                    edtTotalDistance.setText(totalDistance);
                }
            }
        });

        edtClosingKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the closing reading, which is reread from the field before the
                // subtraction.
                closingKMReading = edtClosingKMReading.getText().toString().trim();
                // A lone decimal point is no number yet, so it counts as a blank reading.
                if (closingKMReading.equals(".")) {
                    closingKMReading = "";
                }
                // The distance is closing minus opening in both watchers, so the order in which
                // the two readings are typed does not matter.
                if (!openingKMReading.equalsIgnoreCase("") && !closingKMReading.equalsIgnoreCase("")) {
                    if (!openingKMReading.equalsIgnoreCase("") && !closingKMReading.equalsIgnoreCase("")) {
                        closingKMReading = edtClosingKMReading.getText().toString().trim();
                        totalDistance = String.valueOf(Double.parseDouble(closingKMReading) - Double.parseDouble(openingKMReading));
                        if (!totalDistance.equalsIgnoreCase("")) {
                            edtTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(totalDistance)));
                        }
                    }
                } else {
                    // Same fallback to the stored line's distance.
                    if (mClaimRequestTrans.getTotalDistance() != null && !mClaimRequestTrans.getTotalDistance().equalsIgnoreCase("")) {
                        totalDistance = mClaimRequestTrans.getTotalDistance();
                    } else {
                        totalDistance = "";
                    }
                    edtTotalDistance.setText(totalDistance);
                }
            }
        });
    }

    private void clearOpeningClosingKMTextListeners() {
        edtOpeningKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtClosingKMReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Saves the form as a new ClaimRequestTrans in three steps: onPreExecute reads the views on
     * the main thread, doInBackground encodes new photos and puts the line into the shared list,
     * and onPostExecute returns RESULT_OK and closes the screen. Only sections whose flag is set
     * are copied.
     */
    private class NavigateProcessing extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shown in onPreExecute and checked in onPostExecute, which closes the screen only while
         * it is showing.
         */
        private CustomLoaderDialog mCustomLoaderDialog;
        /**
         * The line being built; it lives in the task so doInBackground can add the photos before
         * inserting it.
         */
        private ClaimRequestTrans mLocalClaimRequestTrans;

        /**
         * Reads the views here because views must be touched on the main thread; doInBackground
         * then works only on fields and the built line.
         */
        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // A fresh object is built, so fields of hidden sections stay unset rather than
            // carrying values over from the stored line.
            mLocalClaimRequestTrans = new ClaimRequestTrans();
            if (selectedExpenseType != null) {
                if (selectedExpenseType.getId() != null && !selectedExpenseType.getId().trim().equalsIgnoreCase("")) {
                    mLocalClaimRequestTrans.setClaimTypeID(selectedExpenseType.getId());
                }
                if (selectedExpenseType.getName() != null && !selectedExpenseType.getName().trim().equalsIgnoreCase("")) {
                    mLocalClaimRequestTrans.setClaimTypeName(selectedExpenseType.getName());
                }
            }
            // Amount and date are copied in every mode, straight from the views the submit checks
            // just read.
            mLocalClaimRequestTrans.setBillAmount(edtClaimAmount.getText().toString().trim());
            mLocalClaimRequestTrans.setClaimDate(tvClaimDateValue.getText().toString().trim());

            // The submit check rejected position 0, so selectedPurpose holds a real entry whenever
            // this flag is set.
            if (IsPurposeReq) {
                mLocalClaimRequestTrans.setPurposeId(selectedPurpose.getId());
                mLocalClaimRequestTrans.setPurposeName(selectedPurpose.getName());
            }

            // The bill number is copied whenever the type requires bill details, even when it is
            // optional and blank.
            if (IsBillDetailReq) {
                mLocalClaimRequestTrans.setBillNo(edtBillNo.getText().toString().trim());
            }

            // Dates are copied as shown; the times are converted back to 24-hour text.
            if (IsArrivalDepartureTimeReq) {
                mLocalClaimRequestTrans.setDepartureDate(tvDepartureDateValue.getText().toString().trim());
                // Times are saved in 24-hour form, so a shown "01:05 PM" is stored as "13:05", the
                // shape receiveIntentData splits on ":" when the line is reopened.
                mLocalClaimRequestTrans.setDepartureTime(convertTo24Hour(tvDepartureTimeValue.getText().toString().trim()));
                mLocalClaimRequestTrans.setArrivalDate(tvArrivalDateValue.getText().toString().trim());
                mLocalClaimRequestTrans.setArrivalTime(convertTo24Hour(tvArrivalTimeValue.getText().toString().trim()));
            }

            // Places are taken from the fields, which the watchers also mirrored into fromPlace
            // and toPlace.
            if (IsFromToPlaceReq) {
                mLocalClaimRequestTrans.setFromPlace(edtFromPlace.getText().toString().trim());
                mLocalClaimRequestTrans.setToPlace(edtToPlace.getText().toString().trim());
            }

            // Readings are saved as typed, without the two-decimal formatting used for distance.
            if (IsStartStopMilageReq) {
                mLocalClaimRequestTrans.setOpeningKM(edtOpeningKMReading.getText().toString().trim());
                mLocalClaimRequestTrans.setClosingKM(edtClosingKMReading.getText().toString().trim());
            }

            // Distance and rate are saved as shown, so they carry two decimals when they were
            // derived or formatted on this screen.
            if (IsVehicleTypeReq) {
                mLocalClaimRequestTrans.setTotalDistance(edtTotalDistance.getText().toString().trim());
                mLocalClaimRequestTrans.setRatePerUnit(edtRatePerUnit.getText().toString().trim());
                mLocalClaimRequestTrans.setVehicleTypeId(selectedVehicleType.getId());
                mLocalClaimRequestTrans.setVehicleTypeName(selectedVehicleType.getName());
            }
            // Remarks are copied in every mode, including an empty string.
            mLocalClaimRequestTrans.setRemarks(edtRemarks.getText().toString().trim());
        }

        /**
         * Runs on a worker thread; it touches no views and returns true on each path.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // A newly uploaded photo is stored as a Base64 PNG of the resized bitmap, together
            // with its file, name and upload record. PNG is lossless, so Bitmap.compress ignores
            // the percentage. Without a new photo, the stored line's path and description are
            // carried over, so an edited line keeps its server image.
            if (IsBillRequired) {
                if (selectedBillPhotos != null && selectedBillFiles != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The Base64 text written here is what receiveIntentData decodes when the line
                    // is reopened with its file set.
                    selectedBillPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, baos);
                    byte[] data = baos.toByteArray();
                    mLocalClaimRequestTrans.setAth_Path(Base64.encodeToString(data, Base64.DEFAULT));
                    mLocalClaimRequestTrans.setAth_Description(selectedBillFiles.getName());
                    mLocalClaimRequestTrans.setAth_File(selectedBillFiles);
                    mLocalClaimRequestTrans.setBillImage(billImage);
                } else {
                    // The carried-over path may be a server path set by an earlier upload or by
                    // the stored line; receiveIntentData tells the two cases apart by whether the
                    // file is set.
                    if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setAth_Path(mClaimRequestTrans.getAth_Path().trim());
                    }
                    if (mClaimRequestTrans.getAth_Description() != null && !mClaimRequestTrans.getAth_Description().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setAth_Description(mClaimRequestTrans.getAth_Description().trim());
                    }
                }
            }

            // The two odometer photos follow the bill rules, each slot on its own, so one can be
            // new while the other is carried over.
            if (IsStartStopImageReq) {
                if (selectedOpeningKMPhotos != null && selectedOpeningKMFiles != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    selectedOpeningKMPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, baos);
                    byte[] data = baos.toByteArray();
                    mLocalClaimRequestTrans.setOpeningKMFile(Base64.encodeToString(data, Base64.DEFAULT));
                    mLocalClaimRequestTrans.setOpeningKMFileName(selectedOpeningKMFiles.getName());
                    mLocalClaimRequestTrans.setOpeningKMFileImage(selectedOpeningKMFiles);
                    mLocalClaimRequestTrans.setOpeningKMImage(openingKMImage);
                } else {
                    if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setOpeningKMFile(mClaimRequestTrans.getOpeningKMFile().trim());
                    }
                    if (mClaimRequestTrans.getOpeningKMFileName() != null && !mClaimRequestTrans.getOpeningKMFileName().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setOpeningKMFileName(mClaimRequestTrans.getOpeningKMFileName().trim());
                    }
                }

                // Closing photo handled exactly like the opening one.
                if (selectedClosingKMPhotos != null && selectedClosingKMFiles != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    selectedClosingKMPhotos.compress(Bitmap.CompressFormat.PNG, Constants.COMPRESS_PERCENTAGE, baos);
                    byte[] data = baos.toByteArray();
                    mLocalClaimRequestTrans.setClosingKMFile(Base64.encodeToString(data, Base64.DEFAULT));
                    mLocalClaimRequestTrans.setClosingKMFileName(selectedClosingKMFiles.getName());
                    mLocalClaimRequestTrans.setClosingKMFileImage(selectedClosingKMFiles);
                    mLocalClaimRequestTrans.setClosingKMImage(closingKMImage);
                } else {
                    if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setClosingKMFile(mClaimRequestTrans.getClosingKMFile().trim());
                    }
                    if (mClaimRequestTrans.getClosingKMFileName() != null && !mClaimRequestTrans.getClosingKMFileName().trim().equalsIgnoreCase("")) {
                        mLocalClaimRequestTrans.setClosingKMFileName(mClaimRequestTrans.getClosingKMFileName().trim());
                    }
                }
            }

            // With an empty or null mode nothing is written, yet onPostExecute still closes the
            // screen with RESULT_OK.
            if (from != null && !from.equalsIgnoreCase("")) {
                if (from.equalsIgnoreCase("create")) {
                    // A new line is appended to the end of the master list but inserted at the
                    // front of the selected list. The master list is used only when it already
                    // holds at least one entry; otherwise the line goes to the selected list, even
                    // when every line of the claim was removed first.
                    if (CreateClaimRequestActivity.masterClaimRequestList != null && CreateClaimRequestActivity.masterClaimRequestList.size() > 0) {
                        CreateClaimRequestActivity.masterClaimRequestList.add(mLocalClaimRequestTrans);
                    } else if (ClaimRequestDetailActivity.selectedClaimRequestList != null) {
                        ClaimRequestDetailActivity.selectedClaimRequestList.add(0, mLocalClaimRequestTrans);
                    }
                } else if (from.equalsIgnoreCase("update")) {
                    // Update replaces the entry at position in whichever list holds that index,
                    // trying the master list first as receiveIntentData does; example: position 1
                    // in a master list of 3 replaces the second entry and keeps the size at 3.
                    if (CreateClaimRequestActivity.masterClaimRequestList != null && CreateClaimRequestActivity.masterClaimRequestList.size() > position) {
                        CreateClaimRequestActivity.masterClaimRequestList.remove(position);
                        CreateClaimRequestActivity.masterClaimRequestList.add(position, mLocalClaimRequestTrans);
                    } else if (ClaimRequestDetailActivity.selectedClaimRequestList != null && ClaimRequestDetailActivity.selectedClaimRequestList.size() > position) {
                        ClaimRequestDetailActivity.selectedClaimRequestList.remove(position);
                        ClaimRequestDetailActivity.selectedClaimRequestList.add(position, mLocalClaimRequestTrans);
                    }
                }
            }
            // The result is fixed at true, so closing depends only on the loader still showing.
            return true;
        }

        /**
         * Runs on the main thread, so setResult and finish are called from there.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // The screen closes only while the loader shown in onPreExecute is still showing.
            if (result && mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
                Intent intent = new Intent();
                // The result intent carries no data; the caller learns of the change through the
                // shared list it already holds.
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        }
    }

    /**
     * Fetches the expense-type, purpose and vehicle-type masters plus settings for the enterprise,
     * tenant and employee, and rebuilds the shared LandingPageActivity lists and spinner adapters
     * from the response. The from argument is the screen mode; it decides whether spinners get
     * locked in "view" and whether fallback lists are built when the server reports failure.
     */
    public void mastersExpenseAPICall(String from) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // A new ApiInterface is created from utils' Retrofit client for each call.
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        String reqEmpId = "";
        // An employee id passed in the extras takes precedence over the signed-in employee from
        // SessionManager.
        if (req_emp_id != null && !req_emp_id.trim().equalsIgnoreCase("")) {
            reqEmpId = req_emp_id.trim();
        } else {
            reqEmpId = SessionManager.getEmployeeId();
        }
        // The loader shown above stays until onResponse or onFailure hides it.
        Call call = apiInterface.expenseTypeMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), reqEmpId);
        call.enqueue(new Callback<ExpenseTypeMasterPojo>() {
            @Override
            public void onResponse(Call<ExpenseTypeMasterPojo> call, Response<ExpenseTypeMasterPojo> response) {
                // The loader is hidden before the body is examined, so it closes on every
                // response, including ones without a body.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Only a response code of "1" counts as success; any other code takes the
                    // branch that shows the server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getExpenseTypeData() != null && response.body().getExpenseTypeData().size() > 0) {
                            // Each list is rebuilt with a placeholder at index 0, whose id is
                            // empty and whose name is the default select label, followed by the
                            // server rows; the submit checks and the vehicle listener rely on that
                            // placeholder. Example: three server types give four rows, with the
                            // first server type at position 1.
                            LandingPageActivity.mExpenseTypeList = new ArrayList<>();
                            DtExpenseTypeData mConstantData = new DtExpenseTypeData();
                            mConstantData.setId("");
                            mConstantData.setName(getString(R.string.lbl_default_select));
                            LandingPageActivity.mExpenseTypeList.add(mConstantData);
                            LandingPageActivity.mExpenseTypeList.addAll(response.body().getExpenseTypeData());

                            mExpenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, LandingPageActivity.mExpenseTypeList);
                            spnExpenseType.setAdapter(mExpenseTypeListAdapter);
                            // The previous position is reapplied first; the loop then moves to the
                            // stored type when the line has one.
                            spnExpenseType.setSelection(selectedExpenseTypePos);

                            // Matching is by id, ignoring case; a stored id missing from the
                            // response leaves the earlier position selected.
                            if (mClaimRequestTrans != null && mClaimRequestTrans.getClaimTypeID() != null && !mClaimRequestTrans.getClaimTypeID().trim().equalsIgnoreCase("")) {
                                for (int i = 0; i < LandingPageActivity.mExpenseTypeList.size(); i++) {
                                    if (LandingPageActivity.mExpenseTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getClaimTypeID())) {
                                        selectedExpenseTypePos = i;
                                        spnExpenseType.setSelection(selectedExpenseTypePos);
                                        if (mExpenseTypeListAdapter != null) {
                                            mExpenseTypeListAdapter.notifyDataSetChanged();
                                        }
                                        // The expense spinner is locked whenever the stored type
                                        // is found, in every mode, so an existing line keeps its
                                        // type.
                                        spnExpenseType.setEnabled(false);
                                        break;
                                    }
                                }
                            }

                        }

                        // Purposes follow the same placeholder-first layout.
                        if (response.body().getPurposeData() != null && response.body().getPurposeData().size() > 0) {
                            LandingPageActivity.mPurposeList = new ArrayList<>();
                            DtPurposeData mConstantData = new DtPurposeData();
                            mConstantData.setId("");
                            mConstantData.setName(getString(R.string.lbl_default_select));
                            LandingPageActivity.mPurposeList.add(mConstantData);
                            LandingPageActivity.mPurposeList.addAll(response.body().getPurposeData());

                            mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
                            spnPurpose.setAdapter(mPurposeListAdapter);
                            spnPurpose.setSelection(selectedPurposePos);

                            // The stored purpose is selected by id, as for the expense type.
                            if (mClaimRequestTrans != null && mClaimRequestTrans.getPurposeId() != null && !mClaimRequestTrans.getPurposeId().trim().equalsIgnoreCase("")) {
                                for (int i = 0; i < LandingPageActivity.mPurposeList.size(); i++) {
                                    if (LandingPageActivity.mPurposeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getPurposeId())) {
                                        selectedPurposePos = i;
                                        spnPurpose.setSelection(selectedPurposePos);
                                        if (mPurposeListAdapter != null) {
                                            mPurposeListAdapter.notifyDataSetChanged();
                                        }

                                        // Purpose and vehicle spinners are locked only in "view"
                                        // mode.
                                        if (mClaimRequestTrans != null && from.equalsIgnoreCase("view")) {
                                            spnPurpose.setEnabled(false);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // Vehicle types follow the same layout, and selecting the stored one fires
                        // the vehicle listener, which may lock and refill the rate.
                        if (response.body().getVehicleType() != null && response.body().getVehicleType().size() > 0) {
                            LandingPageActivity.mVehicleTypeList = new ArrayList<>();
                            DtVehicleTypeData mConstantData = new DtVehicleTypeData();
                            mConstantData.setId("");
                            mConstantData.setName(getString(R.string.lbl_default_select));
                            LandingPageActivity.mVehicleTypeList.add(mConstantData);
                            LandingPageActivity.mVehicleTypeList.addAll(response.body().getVehicleType());


                            mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
                            spnVehicleType.setAdapter(mVehicleTypeListAdapter);
                            spnVehicleType.setSelection(selectedVehicleTypePos);

                            // Selecting the stored vehicle type triggers the vehicle listener,
                            // which may replace the rate and recompute the amount.
                            if (mClaimRequestTrans != null && mClaimRequestTrans.getVehicleTypeId() != null && !mClaimRequestTrans.getVehicleTypeId().trim().equalsIgnoreCase("")) {
                                for (int i = 0; i < LandingPageActivity.mVehicleTypeList.size(); i++) {
                                    if (LandingPageActivity.mVehicleTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getVehicleTypeId())) {
                                        selectedVehicleTypePos = i;
                                        spnVehicleType.setSelection(selectedVehicleTypePos);
                                        if (mVehicleTypeListAdapter != null) {
                                            mVehicleTypeListAdapter.notifyDataSetChanged();
                                        }

                                        if (mClaimRequestTrans != null && from.equalsIgnoreCase("view")) {
                                            spnVehicleType.setEnabled(false);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // Only the first settings row is read. When its back-date limit is on and
                        // the day count is present, that count replaces
                        // LandingPageActivity.PastDayLimitInDays, which the submit check reads.
                        if (response.body().getSettingsData() != null && response.body().getSettingsData().size() > 0) {
                            if (response.body().getSettingsData().get(0).getBackDateLimit() != null && response.body().getSettingsData().get(0).getBackDateLimit()) {
                                if (response.body().getSettingsData().get(0).getBackDateLimitDays() != null) {
                                    LandingPageActivity.PastDayLimitInDays = response.body().getSettingsData().get(0).getBackDateLimitDays();
                                }
                            }
                        }

                    } else {
                        // When the server does not report success, "view" mode still builds
                        // two-row lists from the stored ids and names, so the spinners can show
                        // the line's choices; a stored id without a name builds nothing.
                        if (from.equalsIgnoreCase("view")) {
                            if (mClaimRequestTrans.getClaimTypeID() != null && !mClaimRequestTrans.getClaimTypeID().trim().equalsIgnoreCase("") && mClaimRequestTrans.getClaimTypeName() != null && !mClaimRequestTrans.getClaimTypeName().trim().equalsIgnoreCase("")) {
                                LandingPageActivity.mExpenseTypeList = new ArrayList<>();
                                DtExpenseTypeData mConstantData = new DtExpenseTypeData();
                                mConstantData.setId("");
                                mConstantData.setName(getString(R.string.lbl_default_select));
                                LandingPageActivity.mExpenseTypeList.add(mConstantData);

                                DtExpenseTypeData mConstantData1 = new DtExpenseTypeData();
                                mConstantData1.setId(mClaimRequestTrans.getClaimTypeID().trim());
                                mConstantData1.setName(mClaimRequestTrans.getClaimTypeName().trim());
                                LandingPageActivity.mExpenseTypeList.add(mConstantData1);

                                mExpenseTypeListAdapter = new ExpenseTypeListAdapter(mActivity, LandingPageActivity.mExpenseTypeList);
                                spnExpenseType.setAdapter(mExpenseTypeListAdapter);
                                spnExpenseType.setSelection(selectedExpenseTypePos);

                                // The stored entry sits at position 1, and the loop selects it.
                                for (int i = 0; i < LandingPageActivity.mExpenseTypeList.size(); i++) {
                                    if (LandingPageActivity.mExpenseTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getClaimTypeID())) {
                                        selectedExpenseTypePos = i;
                                        spnExpenseType.setSelection(selectedExpenseTypePos);
                                        if (mExpenseTypeListAdapter != null) {
                                            mExpenseTypeListAdapter.notifyDataSetChanged();
                                        }

                                        break;
                                    }
                                }
                            }

                            // Same fallback for the purpose.
                            if (mClaimRequestTrans.getPurposeId() != null && !mClaimRequestTrans.getPurposeId().trim().equalsIgnoreCase("") && mClaimRequestTrans.getPurposeName() != null && !mClaimRequestTrans.getPurposeName().trim().equalsIgnoreCase("")) {
                                LandingPageActivity.mPurposeList = new ArrayList<>();
                                DtPurposeData mConstantData = new DtPurposeData();
                                mConstantData.setId("");
                                mConstantData.setName(getResources().getString(R.string.lbl_default_select));
                                LandingPageActivity.mPurposeList.add(mConstantData);

                                DtPurposeData mConstantData1 = new DtPurposeData();
                                mConstantData1.setId(mClaimRequestTrans.getPurposeId().trim());
                                mConstantData1.setName(mClaimRequestTrans.getPurposeName().trim());
                                LandingPageActivity.mPurposeList.add(mConstantData1);

                                mPurposeListAdapter = new PurposeListAdapter(mActivity, LandingPageActivity.mPurposeList);
                                spnPurpose.setAdapter(mPurposeListAdapter);
                                spnPurpose.setSelection(selectedPurposePos);


                                for (int i = 0; i < LandingPageActivity.mPurposeList.size(); i++) {
                                    if (LandingPageActivity.mPurposeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getPurposeId())) {
                                        selectedPurposePos = i;
                                        spnPurpose.setSelection(selectedPurposePos);
                                        if (mPurposeListAdapter != null) {
                                            mPurposeListAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    }
                                }
                            }

                            // Same fallback for the vehicle type.
                            if (mClaimRequestTrans.getVehicleTypeId() != null && !mClaimRequestTrans.getVehicleTypeId().trim().equalsIgnoreCase("") && mClaimRequestTrans.getVehicleTypeName() != null && !mClaimRequestTrans.getVehicleTypeName().trim().equalsIgnoreCase("")) {
                                LandingPageActivity.mVehicleTypeList = new ArrayList<>();
                                DtVehicleTypeData mConstantData = new DtVehicleTypeData();
                                mConstantData.setId("");
                                mConstantData.setName(getString(R.string.lbl_default_select));
                                LandingPageActivity.mVehicleTypeList.add(mConstantData);

                                DtVehicleTypeData mConstantData1 = new DtVehicleTypeData();
                                mConstantData1.setId(mClaimRequestTrans.getVehicleTypeId().trim());
                                mConstantData1.setName(mClaimRequestTrans.getVehicleTypeName().trim());
                                LandingPageActivity.mVehicleTypeList.add(mConstantData1);

                                mVehicleTypeListAdapter = new VehicleTypeListAdapter(mActivity, LandingPageActivity.mVehicleTypeList);
                                spnVehicleType.setAdapter(mVehicleTypeListAdapter);
                                spnVehicleType.setSelection(selectedVehicleTypePos);
                                for (int i = 0; i < LandingPageActivity.mVehicleTypeList.size(); i++) {
                                    if (LandingPageActivity.mVehicleTypeList.get(i).getId().equalsIgnoreCase(mClaimRequestTrans.getVehicleTypeId())) {
                                        selectedVehicleTypePos = i;
                                        spnVehicleType.setSelection(selectedVehicleTypePos);
                                        if (mVehicleTypeListAdapter != null) {
                                            mVehicleTypeListAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // The server's message is shown in every mode when the code is not "1".
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A response without a body counts as no response from the server.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // Network or parsing failures hide the loader and show the throwable's message; the
            // lists stay as they were.
            @Override
            public void onFailure(Call<ExpenseTypeMasterPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });

    }

    /**
     * Uploads one photo as multipart together with the enterprise id as plain text. On a "1"
     * response with at least one returned record, the first record becomes the slot's upload
     * record, the bitmap and file passed in become its preview and file, and the record's file and
     * name go into mClaimRequestTrans so the submit checks see an image.
     */
    private void uploadDocAPICall(String fromImage, Bitmap bitmap, File selectedFiles) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);

        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        List<MultipartBody.Part> photos = new ArrayList<>();
        // A null file sends only the enterprise id, with no file part.
        if (selectedFiles != null) {
            photos.add(prepareFilePart(selectedFiles));
        }
        // The enterprise id goes as a text/plain part alongside the list of file parts.
        Call call = apiInterface.uploadDoc(
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        SessionManager.getEnterpriseId()
                ), photos);
        call.enqueue(new Callback<UploadDocPojo>() {
            @Override
            public void onResponse(Call<UploadDocPojo> call, Response<UploadDocPojo> response) {
                // The loader closes before the body is examined, as in the master fetch.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // A success code without any records changes nothing and shows no message.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // The slot key chosen in selectPhoto decides which image is filled;
                            // any unknown key is handled as the bill.
                            if (fromImage.equalsIgnoreCase("bill")) {
                                selectedBillPhotos = bitmap;
                                selectedBillFiles = selectedFiles;
                                billImage = response.body().getDtData().get(0);
                                ivAttachBill.setImageBitmap(selectedBillPhotos);
                                ivCancel.setVisibility(View.VISIBLE);
                                ivCancel.setEnabled(true);

                                mClaimRequestTrans.setBillImage(billImage);
                                // Only non-null record fields overwrite the line, so a record
                                // without a file name keeps the earlier description.
                                if (billImage.getFile() != null) {
                                    mClaimRequestTrans.setAth_Path(billImage.getFile());
                                }
                                if (billImage.getFileName() != null) {
                                    mClaimRequestTrans.setAth_Description(billImage.getFileName());
                                }
                            } else if (fromImage.equalsIgnoreCase("openingKM")) {
                                // Opening-reading slot: preview, file and record are replaced
                                // together, and the record's file and name go into the line's
                                // OpeningKM fields.
                                selectedOpeningKMPhotos = bitmap;
                                selectedOpeningKMFiles = selectedFiles;
                                openingKMImage = response.body().getDtData().get(0);
                                ivAttachOpeningKM.setImageBitmap(selectedOpeningKMPhotos);
                                ivCancelOpeningKM.setVisibility(View.VISIBLE);
                                ivCancel.setEnabled(true);

                                mClaimRequestTrans.setOpeningKMImage(openingKMImage);
                                if (openingKMImage.getFile() != null) {
                                    mClaimRequestTrans.setOpeningKMFile(openingKMImage.getFile());
                                }
                                if (openingKMImage.getFileName() != null) {
                                    mClaimRequestTrans.setOpeningKMFileName(openingKMImage.getFileName());
                                }

                            } else if (fromImage.equalsIgnoreCase("closingKM")) {
                                // Closing-reading slot, filled like the opening one.
                                selectedClosingKMPhotos = bitmap;
                                selectedClosingKMFiles = selectedFiles;
                                closingKMImage = response.body().getDtData().get(0);
                                ivAttachClosingKM.setImageBitmap(selectedClosingKMPhotos);
                                ivCancelClosingKM.setVisibility(View.VISIBLE);
                                ivCancel.setEnabled(true);

                                mClaimRequestTrans.setClosingKMImage(closingKMImage);
                                if (closingKMImage.getFile() != null) {
                                    mClaimRequestTrans.setClosingKMFile(closingKMImage.getFile());
                                }
                                if (closingKMImage.getFileName() != null) {
                                    mClaimRequestTrans.setClosingKMFileName(closingKMImage.getFileName());
                                }
                            } else {
                                // Fallback for unknown keys, identical to the bill branch.
                                selectedBillPhotos = bitmap;
                                selectedBillFiles = selectedFiles;
                                billImage = response.body().getDtData().get(0);
                                ivAttachBill.setImageBitmap(selectedBillPhotos);
                                ivCancel.setVisibility(View.VISIBLE);
                                ivCancel.setEnabled(true);

                                mClaimRequestTrans.setBillImage(billImage);
                                if (billImage.getFile() != null) {
                                    mClaimRequestTrans.setAth_Path(billImage.getFile());
                                }
                                if (billImage.getFileName() != null) {
                                    mClaimRequestTrans.setAth_Description(billImage.getFileName());
                                }
                            }
                        }
                    } else {
                        // The server's message is shown for any code other than "1", and the slot
                        // keeps its previous content.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A response without a body changes no slot.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }

            }

            // On failure the slot keeps its previous content and the throwable's message is shown.
            @Override
            public void onFailure(Call<UploadDocPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private MultipartBody.Part prepareFilePart(File fileUri) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        fileUri);
        return MultipartBody.Part.createFormData(
                "",
                fileUri.getName(),
                requestFile);
    }

}
