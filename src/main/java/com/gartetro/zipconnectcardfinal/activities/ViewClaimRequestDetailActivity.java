/*
 * Shows one claim transaction as a read-only detail screen. onCreate sets up a full-screen window,
 * binds the views through findViews, tints the toolbar and sets the claim date to today by
 * default. It then calls receiveIntentData, which uses the "position" extra to pick a claim from
 * one of two static lists held by other activities. When the "from" extra is "view", each claim
 * value is copied into a public field and into a disabled view, and each optional section is shown
 * only when its value is present. Times are turned into 12-hour text by updateDepartureTime and
 * updateArrivalTime. Attached images are either decoded locally from Base64 text or loaded from a
 * server path with Picasso, and tapping a server image opens ViewPhotoActivity.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.DtExpenseTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewClaimRequestDetailActivity extends AppCompatActivity {

    /**
     * The opening and closing KM photo pairs get a decoded Bitmap and its File only when the claim
     * carries a File object and decodable Base64 text. For images stored on the server they stay
     * null, and the picture goes straight from its URL into the ImageView.
     */
    public Bitmap selectedOpeningKMPhotos = null;
    public File selectedOpeningKMFiles = null;
    public Bitmap selectedClosingKMPhotos = null;
    public File selectedClosingKMFiles = null;
    /**
     * These document records are copied from the claim together with the local bitmaps and stay
     * null when the image comes from the server.
     */
    public DtDocData openingKMImage;
    public DtDocData closingKMImage;
    public boolean IsBillDetailReq = false;
    public boolean IsBillRequired = false;
    public boolean IsArrivalDepartureTimeReq = false;
    public boolean IsFromToPlaceReq = false;
    public boolean IsStartStopMilageReq = false;
    public boolean IsStartStopImageReq = false;
    public boolean IsPurposeReq = false;
    public boolean IsVehicleTypeReq = false;
    /**
     * Every string field starts as "" rather than null, so the equalsIgnoreCase("") checks in
     * onCreate and receiveIntentData need no null guards. receiveIntentData overwrites these
     * fields only in "view" mode.
     */
    public String claimDate = "";
    public String claimAmount = "";
    public String billNo = "";
    public String remarks = "";
    public String departureDate = "";
    public String departureTime = "";
    public String arrivalDate = "";
    public String arrivalTime = "";
    public String fromPlace = "";
    public String toPlace = "";
    public String openingKMReading = "";
    public String closingKMReading = "";
    public String totalDistance = "";
    public String ratePerUnit = "";
    /**
     * Holds the "from" extra and is also passed on to ViewPhotoActivity when an image is tapped.
     * When the extra is absent it stays "", and no claim values are displayed.
     */
    public String from = "";
    public String req_emp_id = "";
    public DtExpenseTypeData selectedExpenseType = null;
    public int selectedExpenseTypePos = 0;
    public DtPurposeData selectedPurpose = null;
    public int selectedPurposePos = 0;
    public DtVehicleTypeData selectedVehicleType = null;
    public int selectedVehicleTypePos = 0;
    /**
     * The bill attachment is kept as three fields (decoded Bitmap, File, DtDocData), which
     * receiveIntentData fills together only on the local-file path.
     */
    public Bitmap selectedBillPhotos = null;
    public File selectedBillFiles = null;
    public DtDocData billImage;
    int position = 0;
    private Calendar calDepartureDate;
    private Calendar calDepartureTime;
    private Calendar calArrivalDate;
    private Calendar calArrivalTime;
    /**
     * calendarClaim is read once in onCreate to produce today's date as the default claim date.
     */
    private Calendar calendarClaim;
    private Bundle mBundle;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The claim being displayed. Whenever the intent has extras, receiveIntentData assigns it,
     * falling back to an empty ClaimRequestTrans, so it is non-null by the time fields are read.
     */
    private ClaimRequestTrans mClaimRequestTrans = null;
    private LinearLayout layoutBillNo, layoutPlace, layoutKMReading, layoutAttachBill, layoutKMImage, layoutDepartureDateTime, layoutArrivalDateTime, layoutRate;
    private Toolbar toolbar;
    private TextView tvTitle, tvClaimDate, tvClaimDateValue, tvClaimAmount, tvClear;
    private TextView tvExpenseType, tvPurpose, tvBillNo, tvAttachBill, tvArrivalTime, tvDepartureDate, tvDepartureTime;
    private TextView tvArrivalDate, tvFromPlace, tvToPlace, tvOpeningKMReading, tvClosingKMReading, tvOpeningKM, tvTotalDistance, tvRatePerUnit;
    private TextView tvRemarks, tvGenerateReport, spnExpenseType, spnPurpose, spnVehicleType;
    private EditText edtClaimAmount, edtBillNo, edtRemarks, edtFromPlace, edtToPlace;
    private EditText edtOpeningKMReading, edtClosingKMReading, edtTotalDistance, edtRatePerUnit;
    private TextView tvDepartureDateValue, tvDepartureTimeValue, tvArrivalDateValue, tvArrivalTimeValue, tvVehicleType;
    private ImageView ivBack, ivAttachBill, ivCancel, ivAttachOpeningKM, ivCancelOpeningKM, ivAttachClosingKM, ivCancelClosingKM;
    /**
     * Alias of this. Anonymous click listeners use it as the Intent context, and the population
     * code writes the public fields through it.
     */
    private ViewClaimRequestDetailActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added. The full-screen flag hides the status bar for this
        // screen.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_input_claim_request);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews must run before setSupportActionBar and applyThemeColor, since both use the
        // toolbar field that findViews assigns.
        findViews();
        setSupportActionBar(toolbar);

        applyThemeColor();

        calendarClaim = Calendar.getInstance();
        calDepartureDate = Calendar.getInstance();
        calDepartureTime = Calendar.getInstance();
        calArrivalDate = Calendar.getInstance();
        calArrivalTime = Calendar.getInstance();

        // Sets the claim date to today by default, formatted with ZipConnect.sdf_date. In "view"
        // mode receiveIntentData later replaces it with the stored date, or with "" when the claim
        // has none.
        if (mActivity.claimDate.equalsIgnoreCase("")) {
            mActivity.claimDate = ZipConnect.sdf_date.format(calendarClaim.getTime());
            tvClaimDateValue.setText(mActivity.claimDate);
        }

        // The back arrow closes the screen. overridePendingTransition is called right after finish
        // so the slide-up animation applies to this exit.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Runs last, so every view already exists and the default claim date is already shown
        // before claim data overrides it.
        receiveIntentData();
    }

    /**
     * Reads the intent extras, chooses the claim and, in "view" mode, fills every field and view
     * from it. Without extras nothing beyond the onCreate defaults is shown.
     */
    private void receiveIntentData() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Each string extra is copied only when present and non-null, so from and req_emp_id
            // otherwise keep their "" defaults.
            if (mBundle.containsKey("from") && mBundle.getString("from") != null) {
                from = mBundle.getString("from");
            }
            if (mBundle.containsKey("key_req_emp_id") && mBundle.getString("key_req_emp_id") != null) {
                req_emp_id = mBundle.getString("key_req_emp_id");
            }
            if (mBundle.containsKey("position")) {
                // The master list of CreateClaimRequestActivity is checked first and wins whenever
                // it has an item at index; only then is the selected list of
                // ClaimRequestDetailActivity tried. For example, index 2 with a master list of
                // size 2 falls through to the selected list, which must hold at least 3 items, or
                // else an empty ClaimRequestTrans is shown.
                int index = mBundle.getInt("position");
                if (CreateClaimRequestActivity.masterClaimRequestList != null && CreateClaimRequestActivity.masterClaimRequestList.size() > index) {
                    mClaimRequestTrans = CreateClaimRequestActivity.masterClaimRequestList.get(index);
                } else if (ClaimRequestDetailActivity.selectedClaimRequestList != null && ClaimRequestDetailActivity.selectedClaimRequestList.size() > index) {
                    mClaimRequestTrans = ClaimRequestDetailActivity.selectedClaimRequestList.get(index);
                } else {
                    mClaimRequestTrans = new ClaimRequestTrans();
                }
            } else {
                mClaimRequestTrans = new ClaimRequestTrans();
            }
            if (mClaimRequestTrans != null) {
                // Only "view" fills the screen, and because the comparison ignores case, "VIEW"
                // matches too. Any other value leaves every view as the layout defines it, apart
                // from the default claim date.
                if (from.equalsIgnoreCase("view")) {
                    // The clear and generate-report actions are hidden because nothing on this
                    // screen can be edited. Each field below is disabled after it is filled.
                    tvClear.setVisibility(View.GONE);
                    tvGenerateReport.setVisibility(View.GONE);
                    // Each value follows the same rule: null or whitespace-only text becomes "",
                    // otherwise the trimmed text goes into the public field and then into its
                    // disabled view.
                    if (mClaimRequestTrans.getClaimDate() != null && !mClaimRequestTrans.getClaimDate().trim().equalsIgnoreCase("")) {
                        mActivity.claimDate = mClaimRequestTrans.getClaimDate().trim();
                    } else {
                        mActivity.claimDate = "";
                    }
                    tvClaimDateValue.setText(mActivity.claimDate);
                    tvClaimDateValue.setEnabled(false);
                    if (mClaimRequestTrans.getBillAmount() != null && !mClaimRequestTrans.getBillAmount().trim().equalsIgnoreCase("")) {
                        mActivity.claimAmount = mClaimRequestTrans.getBillAmount().trim();
                    } else {
                        mActivity.claimAmount = "";
                    }
                    // The amount is shown as a whole number. Math.round rounds half up, so
                    // "1234.50" shows as 1235 and "99.49" as 99. The stored text must parse as a
                    // number for this step.
                    if (!mActivity.claimAmount.equalsIgnoreCase("")) {
                        double amt = Double.parseDouble(mActivity.claimAmount);
                        long roundedAmt = Math.round(amt);
                        edtClaimAmount.setText(String.valueOf(roundedAmt));
                    } else {
                        edtClaimAmount.setText(mActivity.claimAmount);
                    }
                    edtClaimAmount.setEnabled(false);

                    // The optional sections (bill number, dates, places, readings, rate) are made
                    // visible only when a value is present. When the value is empty, visibility is
                    // left as the layout sets it.
                    if (mClaimRequestTrans.getBillNo() != null && !mClaimRequestTrans.getBillNo().trim().equalsIgnoreCase("")) {
                        mActivity.billNo = mClaimRequestTrans.getBillNo().trim();
                        layoutBillNo.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.billNo = "";
                    }
                    edtBillNo.setText(mActivity.billNo);
                    edtBillNo.setEnabled(false);

                    if (mClaimRequestTrans.getRemarks() != null && !mClaimRequestTrans.getRemarks().trim().equalsIgnoreCase("")) {
                        mActivity.remarks = mClaimRequestTrans.getRemarks().trim();
                    } else {
                        mActivity.remarks = "";
                    }
                    edtRemarks.setText(mActivity.remarks);
                    edtRemarks.setEnabled(false);

                    if (mClaimRequestTrans.getDepartureDate() != null && !mClaimRequestTrans.getDepartureDate().trim().equalsIgnoreCase("")) {
                        mActivity.departureDate = mClaimRequestTrans.getDepartureDate().trim();
                        layoutDepartureDateTime.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.departureDate = "";
                    }
                    tvDepartureDateValue.setText(mActivity.departureDate);
                    tvDepartureDateValue.setEnabled(false);
                    if (mClaimRequestTrans.getDepartureTime() != null && !mClaimRequestTrans.getDepartureTime().trim().equalsIgnoreCase("")) {
                        // The time is split on ":" and the first two parts are read as a 24-hour
                        // hour and minute, so "14:05" and "14:05:00" both become "02:05 PM". Text
                        // without a colon gives a single part, which leaves departureTime at its
                        // "" default and the section untouched.
                        String[] arr = mClaimRequestTrans.getDepartureTime().trim().split(":");
                        if (arr.length > 1) {
                            updateDepartureTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                            layoutDepartureDateTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.departureTime = "";
                    }

                    // If parsing succeeded, updateDepartureTime has already set both the field and
                    // this view. Writing the field again here keeps the view matching it in every
                    // branch.
                    tvDepartureTimeValue.setText(mActivity.departureTime);
                    tvDepartureTimeValue.setEnabled(false);

                    if (mClaimRequestTrans.getArrivalDate() != null && !mClaimRequestTrans.getArrivalDate().trim().equalsIgnoreCase("")) {
                        mActivity.arrivalDate = mClaimRequestTrans.getArrivalDate().trim();
                        layoutArrivalDateTime.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.arrivalDate = "";
                    }
                    tvArrivalDateValue.setText(mActivity.arrivalDate);
                    tvArrivalDateValue.setEnabled(false);
                    // Parsed the same way as the departure time. For example, "18:00" becomes
                    // "06:00 PM" through updateArrivalTime.
                    if (mClaimRequestTrans.getArrivalTime() != null && !mClaimRequestTrans.getArrivalTime().trim().equalsIgnoreCase("")) {
                        String[] arr = mClaimRequestTrans.getArrivalTime().trim().split(":");
                        if (arr.length > 1) {
                            updateArrivalTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
                            layoutArrivalDateTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.arrivalTime = "";
                    }
                    tvArrivalTimeValue.setText(mActivity.arrivalTime);
                    tvArrivalTimeValue.setEnabled(false);
                    if (mClaimRequestTrans.getFromPlace() != null && !mClaimRequestTrans.getFromPlace().trim().equalsIgnoreCase("")) {
                        mActivity.fromPlace = mClaimRequestTrans.getFromPlace().trim();
                        layoutPlace.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.fromPlace = "";
                    }
                    edtFromPlace.setText(mActivity.fromPlace);
                    edtFromPlace.setEnabled(false);
                    if (mClaimRequestTrans.getToPlace() != null && !mClaimRequestTrans.getToPlace().trim().equalsIgnoreCase("")) {
                        mActivity.toPlace = mClaimRequestTrans.getToPlace().trim();
                        layoutPlace.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.toPlace = "";
                    }
                    edtToPlace.setText(mActivity.toPlace);
                    edtToPlace.setEnabled(false);

                    // A reading is shown only when it parses to a value above zero. "0" or "0.00"
                    // keeps openingKMReading at "", so a trip without a meter reading does not
                    // reveal the section.
                    if (mClaimRequestTrans.getOpeningKM() != null && !mClaimRequestTrans.getOpeningKM().trim().equalsIgnoreCase("")) {
                        double open = Double.parseDouble(mClaimRequestTrans.getOpeningKM().trim());
                        if (open > 0) {
                            mActivity.openingKMReading = mClaimRequestTrans.getOpeningKM().trim();
                            layoutKMReading.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.openingKMReading = "";
                    }
                    edtOpeningKMReading.setText(mActivity.openingKMReading);
                    edtOpeningKMReading.setEnabled(false);
                    // The closing reading follows the same positive-only rule and shares
                    // layoutKMReading, so either reading alone makes the section visible.
                    if (mClaimRequestTrans.getClosingKM() != null && !mClaimRequestTrans.getClosingKM().trim().equalsIgnoreCase("")) {
                        double close = Double.parseDouble(mClaimRequestTrans.getClosingKM().trim());
                        if (close > 0) {
                            mActivity.closingKMReading = mClaimRequestTrans.getClosingKM().trim();
                            layoutKMReading.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.closingKMReading = "";
                    }
                    edtClosingKMReading.setText(mActivity.closingKMReading);
                    edtClosingKMReading.setEnabled(false);
                    // Total distance and rate share layoutRate, so a positive value in either one
                    // reveals both fields.
                    if (mClaimRequestTrans.getTotalDistance() != null && !mClaimRequestTrans.getTotalDistance().trim().equalsIgnoreCase("")) {
                        double distance = Double.parseDouble(mClaimRequestTrans.getTotalDistance().trim());
                        if (distance > 0) {
                            mActivity.totalDistance = mClaimRequestTrans.getTotalDistance().trim();
                            layoutRate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.totalDistance = "";
                    }
                    // Shown with two decimals through String.format("%.2f"), so "12.5" displays as
                    // 12.50 and "7" as 7.00.
                    if (!mActivity.totalDistance.equalsIgnoreCase("")) {
                        double amt = Double.parseDouble(mActivity.totalDistance);
                        edtTotalDistance.setText(String.format("%.2f", amt));
                    } else {
                        edtTotalDistance.setText(mActivity.totalDistance);
                    }
                    edtTotalDistance.setEnabled(false);
                    if (mClaimRequestTrans.getRatePerUnit() != null && !mClaimRequestTrans.getRatePerUnit().trim().equalsIgnoreCase("")) {
                        double rate = Double.parseDouble(mClaimRequestTrans.getRatePerUnit().trim());
                        if (rate > 0) {
                            mActivity.ratePerUnit = mClaimRequestTrans.getRatePerUnit().trim();
                            layoutRate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActivity.ratePerUnit = "";
                    }
                    // Formatted like the distance: a stored rate of "3" displays as 3.00. A rate
                    // of zero or below keeps ratePerUnit at "" and leaves the box empty.
                    if (!mActivity.ratePerUnit.equalsIgnoreCase("")) {
                        double amt = Double.parseDouble(mActivity.ratePerUnit);
                        edtRatePerUnit.setText(String.format("%.2f", amt));
                    } else {
                        edtRatePerUnit.setText(mActivity.ratePerUnit);
                    }
                    edtRatePerUnit.setEnabled(false);
                    // The bill image has two sources. When getAth_File() is non-null,
                    // getAth_Path() is read as Base64 image data and decoded in memory. Otherwise
                    // getAth_Path() is treated as a server-relative path and loaded over the
                    // network.
                    if (mClaimRequestTrans.getAth_File() != null) {//for bitmap
                        if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getAth_Path(), Base64.DEFAULT);
                            // BitmapFactory.decodeByteArray returns null when the bytes are not a
                            // decodable image. In that case the section and image are left
                            // unchanged, although the File and DtDocData fields have already been
                            // copied on the next lines.
                            this.selectedBillPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedBillFiles = mClaimRequestTrans.getAth_File();
                            billImage = mClaimRequestTrans.getBillImage();
                            if (this.selectedBillPhotos != null) {
                                ivAttachBill.setImageBitmap(this.selectedBillPhotos);
                                layoutAttachBill.setVisibility(View.VISIBLE);
                                // The cancel icon is hidden and the image is made non-interactive,
                                // because a locally decoded bill has no URL to open in the photo
                                // viewer.
                                ivCancel.setVisibility(View.GONE);
                                ivAttachBill.setEnabled(false);
                                ivAttachBill.setClickable(false);
                                ivCancel.setEnabled(false);
                            }
                        }
                    } else if (mClaimRequestTrans.getAth_Path() != null && !mClaimRequestTrans.getAth_Path().trim().equalsIgnoreCase("")) {
                        // Image paths are relative to the server root, so drop the "API/" part of the base URL
                        String imagePath = "";
                        // The literal, case-insensitive pattern removes every "api/" in the base
                        // URL, not only the last one. When SessionManager.getURL() is empty, the
                        // stored path is loaded on its own.
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            Pattern pattern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = pattern.matcher(SessionManager.getURL().trim());
                            imagePath = matcher.replaceAll(Matcher.quoteReplacement(""));
                        }
                        imagePath += mClaimRequestTrans.getAth_Path().trim();
                        // A final copy lets the anonymous click listener capture the full URL
                        // built above.
                        final String finalImagePath2 = imagePath;
                        // Picasso loads the image asynchronously and shows the progress_animation
                        // placeholder until it arrives.
                        Picasso.with(mActivity)
                                .load(imagePath)
                                .placeholder(R.drawable.progress_animation)
                                .into(ivAttachBill);
                        ivCancel.setVisibility(View.GONE);
                        ivCancel.setEnabled(false);
                        layoutAttachBill.setVisibility(View.VISIBLE);
                        // Tapping the image opens ViewPhotoActivity with a one-item list holding
                        // the URL under "photo", along with the current from value.
                        ivAttachBill.setEnabled(true);
                        ivAttachBill.setClickable(true);
                        ivAttachBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> filePaths = new ArrayList<>();
                                filePaths.add(finalImagePath2);
                                Intent i = new Intent(mActivity, ViewPhotoActivity.class);
                                i.putExtra("photo", filePaths);
                                i.putExtra("from", from);
                                startActivity(i);
                            }
                        });
                    } else {
                        // With no bill attachment, the image and cancel icon are made
                        // non-interactive, and layoutAttachBill keeps the visibility the layout
                        // gives it.
                        ivAttachBill.setEnabled(false);
                        ivAttachBill.setClickable(false);
                        ivCancel.setEnabled(false);
                    }

                    // The opening KM image follows the bill logic. getOpeningKMFileImage() chooses
                    // the source, and getOpeningKMFile() is either Base64 text or a server path.
                    // This image shares layoutKMImage with the closing image.
                    if (mClaimRequestTrans.getOpeningKMFileImage() != null) {//for bitmap
                        if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getOpeningKMFile(), Base64.DEFAULT);
                            this.selectedOpeningKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedOpeningKMFiles = mClaimRequestTrans.getOpeningKMFileImage();
                            openingKMImage = mClaimRequestTrans.getOpeningKMImage();
                            if (this.selectedOpeningKMPhotos != null) {
                                ivAttachOpeningKM.setImageBitmap(this.selectedOpeningKMPhotos);
                                layoutKMImage.setVisibility(View.VISIBLE);
                                ivCancelOpeningKM.setVisibility(View.GONE);
                                ivAttachOpeningKM.setEnabled(false);
                                ivAttachOpeningKM.setClickable(false);
                                ivCancelOpeningKM.setEnabled(false);
                            }
                        }
                    } else if (mClaimRequestTrans.getOpeningKMFile() != null && !mClaimRequestTrans.getOpeningKMFile().trim().equalsIgnoreCase("")) {
                        // The server URL is built by the same "api/"-stripping rule as for the
                        // bill image, then the opening KM path is appended.
                        String imagePath = "";
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            Pattern pattern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = pattern.matcher(SessionManager.getURL().trim());
                            imagePath = matcher.replaceAll(Matcher.quoteReplacement(""));
                        }
                        imagePath += mClaimRequestTrans.getOpeningKMFile().trim();
                        final String finalImagePath2 = imagePath;
                        Picasso.with(mActivity)
                                .load(imagePath)
                                .placeholder(R.drawable.progress_animation)
                                .into(ivAttachOpeningKM);

                        ivCancelOpeningKM.setVisibility(View.GONE);
                        ivCancelOpeningKM.setEnabled(false);
                        layoutKMImage.setVisibility(View.VISIBLE);
                        ivAttachOpeningKM.setEnabled(true);
                        ivAttachOpeningKM.setClickable(true);
                        ivAttachOpeningKM.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> filePaths = new ArrayList<>();
                                filePaths.add(finalImagePath2);
                                Intent i = new Intent(mActivity, ViewPhotoActivity.class);
                                i.putExtra("photo", filePaths);
                                i.putExtra("from", from);
                                startActivity(i);
                            }
                        });
                    } else {
                        ivAttachOpeningKM.setEnabled(false);
                        ivAttachOpeningKM.setClickable(false);
                        ivCancelOpeningKM.setEnabled(false);
                    }

                    // The closing KM image mirrors the opening one with its own getters and views;
                    // either image alone makes layoutKMImage visible.
                    if (mClaimRequestTrans.getClosingKMFileImage() != null) {//for bitmap
                        if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(mClaimRequestTrans.getClosingKMFile(), Base64.DEFAULT);
                            this.selectedClosingKMPhotos = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            selectedClosingKMFiles = mClaimRequestTrans.getClosingKMFileImage();
                            closingKMImage = mClaimRequestTrans.getClosingKMImage();
                            if (this.selectedClosingKMPhotos != null) {
                                ivAttachClosingKM.setImageBitmap(this.selectedClosingKMPhotos);
                                layoutKMImage.setVisibility(View.VISIBLE);
                                ivCancelClosingKM.setVisibility(View.GONE);
                                ivAttachClosingKM.setEnabled(false);
                                ivAttachClosingKM.setClickable(false);
                                ivCancelClosingKM.setEnabled(false);
                            }
                        }
                    } else if (mClaimRequestTrans.getClosingKMFile() != null && !mClaimRequestTrans.getClosingKMFile().trim().equalsIgnoreCase("")) {
                        // Same URL construction again, this time for the closing KM path, loaded
                        // into ivAttachClosingKM.
                        String imagePath = "";
                        if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                            Pattern pattern = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            Matcher matcher = pattern.matcher(SessionManager.getURL().trim());
                            imagePath = matcher.replaceAll(Matcher.quoteReplacement(""));
                        }
                        imagePath += mClaimRequestTrans.getClosingKMFile().trim();
                        final String finalImagePath2 = imagePath;
                        Picasso.with(mActivity)
                                .load(imagePath)
                                .placeholder(R.drawable.progress_animation)
                                .into(ivAttachClosingKM);

                        ivCancelClosingKM.setVisibility(View.GONE);
                        ivCancelClosingKM.setEnabled(false);
                        layoutKMImage.setVisibility(View.VISIBLE);
                        ivAttachClosingKM.setEnabled(true);
                        ivAttachClosingKM.setClickable(true);
                        ivAttachClosingKM.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> filePaths = new ArrayList<>();
                                filePaths.add(finalImagePath2);
                                Intent i = new Intent(mActivity, ViewPhotoActivity.class);
                                i.putExtra("photo", filePaths);
                                i.putExtra("from", from);
                                startActivity(i);
                            }
                        });
                    } else {
                        ivAttachClosingKM.setEnabled(false);
                        ivAttachClosingKM.setClickable(false);
                        ivCancelClosingKM.setEnabled(false);
                    }
                    // The expense type, purpose and vehicle type names are set only when present,
                    // so an empty name leaves whatever text the layout gives these views.
                    if (mClaimRequestTrans.getClaimTypeName() != null && !mClaimRequestTrans.getClaimTypeName().trim().equalsIgnoreCase("")) {
                        spnExpenseType.setText(mClaimRequestTrans.getClaimTypeName().trim());
                    }
                    if (mClaimRequestTrans.getPurposeName() != null && !mClaimRequestTrans.getPurposeName().trim().equalsIgnoreCase("")) {
                        spnPurpose.setText(mClaimRequestTrans.getPurposeName().trim());
                    }
                    if (mClaimRequestTrans.getVehicleTypeName() != null && !mClaimRequestTrans.getVehicleTypeName().trim().equalsIgnoreCase("")) {
                        spnVehicleType.setText(mClaimRequestTrans.getVehicleTypeName().trim());
                    }
                }
            }
        }
    }

    private void applyThemeColor() {
        // getThemeColor() must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException during onCreate.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void findViews() {
        // Swipe-to-refresh is disabled because this screen has nothing to reload.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setEnabled(false);

        // The toolbar is assigned here before onCreate passes it to setSupportActionBar and
        // applyThemeColor.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        // Fonts come from ZipConnect: bold for the title and action labels, regular for captions,
        // and medium for value fields.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_claim_detail));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvClaimDate = (TextView) findViewById(R.id.tvClaimDate);
        tvClaimDate.setTypeface(ZipConnect.tf_regular);
        tvClaimDateValue = (TextView) findViewById(R.id.tvClaimDateValue);
        tvClaimDateValue.setTypeface(ZipConnect.tf_medium);

        tvClaimAmount = (TextView) findViewById(R.id.tvClaimAmount);
        tvClaimAmount.setTypeface(ZipConnect.tf_regular);
        tvClear = (TextView) findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);
        tvExpenseType = (TextView) findViewById(R.id.tvExpenseType);
        tvExpenseType.setTypeface(ZipConnect.tf_regular);
        tvPurpose = (TextView) findViewById(R.id.tvPurpose);
        tvPurpose.setTypeface(ZipConnect.tf_regular);
        tvBillNo = (TextView) findViewById(R.id.tvBillNo);
        tvBillNo.setTypeface(ZipConnect.tf_regular);
        tvAttachBill = (TextView) findViewById(R.id.tvAttachBill);
        tvAttachBill.setTypeface(ZipConnect.tf_regular);
        tvArrivalTime = (TextView) findViewById(R.id.tvArrivalTime);
        tvArrivalTime.setTypeface(ZipConnect.tf_regular);
        tvDepartureDate = (TextView) findViewById(R.id.tvDepartureDate);
        tvDepartureDate.setTypeface(ZipConnect.tf_regular);
        tvDepartureTime = (TextView) findViewById(R.id.tvDepartureTime);
        tvDepartureTime.setTypeface(ZipConnect.tf_regular);
        tvArrivalDate = (TextView) findViewById(R.id.tvArrivalDate);
        tvArrivalDate.setTypeface(ZipConnect.tf_regular);
        tvFromPlace = (TextView) findViewById(R.id.tvFromPlace);
        tvFromPlace.setTypeface(ZipConnect.tf_regular);
        tvToPlace = (TextView) findViewById(R.id.tvToPlace);
        tvToPlace.setTypeface(ZipConnect.tf_regular);
        tvOpeningKMReading = (TextView) findViewById(R.id.tvOpeningKMReading);
        tvOpeningKMReading.setTypeface(ZipConnect.tf_regular);
        tvClosingKMReading = (TextView) findViewById(R.id.tvClosingKMReading);
        tvClosingKMReading.setTypeface(ZipConnect.tf_regular);
        tvOpeningKM = (TextView) findViewById(R.id.tvOpeningKM);
        tvOpeningKM.setTypeface(ZipConnect.tf_regular);
        tvTotalDistance = (TextView) findViewById(R.id.tvTotalDistance);
        tvTotalDistance.setTypeface(ZipConnect.tf_regular);
        tvRatePerUnit = (TextView) findViewById(R.id.tvRatePerUnit);
        tvRatePerUnit.setTypeface(ZipConnect.tf_regular);
        tvRemarks = (TextView) findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_regular);

        tvGenerateReport = (TextView) findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);

        // edtClaimAmount and the spn views get no typeface here and keep the font set by the
        // layout.
        edtClaimAmount = (EditText) findViewById(R.id.edtClaimAmount);
        edtBillNo = (EditText) findViewById(R.id.edtBillNo);
        edtBillNo.setTypeface(ZipConnect.tf_medium);
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        edtRemarks.setTypeface(ZipConnect.tf_medium);

        // The spn views are plain TextViews; in "view" mode receiveIntentData puts the chosen
        // names into them.
        spnExpenseType = (TextView) findViewById(R.id.spnExpenseType);
        spnPurpose = (TextView) findViewById(R.id.spnPurpose);
        spnVehicleType = (TextView) findViewById(R.id.spnVehicleType);
        tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);
        ivAttachBill = (ImageView) findViewById(R.id.ivAttachBill);
        ivCancel = (ImageView) findViewById(R.id.ivCancel);
        ivAttachOpeningKM = (ImageView) findViewById(R.id.ivAttachOpeningKM);
        ivCancelOpeningKM = (ImageView) findViewById(R.id.ivCancelOpeningKM);
        ivAttachClosingKM = (ImageView) findViewById(R.id.ivAttachClosingKM);
        ivCancelClosingKM = (ImageView) findViewById(R.id.ivCancelClosingKM);

        tvDepartureDateValue = (TextView) findViewById(R.id.tvDepartureDateValue);
        tvDepartureDateValue.setTypeface(ZipConnect.tf_medium);
        tvDepartureTimeValue = (TextView) findViewById(R.id.tvDepartureTimeValue);
        tvDepartureTimeValue.setTypeface(ZipConnect.tf_medium);
        tvArrivalDateValue = (TextView) findViewById(R.id.tvArrivalDateValue);
        tvArrivalDateValue.setTypeface(ZipConnect.tf_medium);
        tvArrivalTimeValue = (TextView) findViewById(R.id.tvArrivalTimeValue);
        tvArrivalTimeValue.setTypeface(ZipConnect.tf_medium);

        edtFromPlace = (EditText) findViewById(R.id.edtFromPlace);
        edtFromPlace.setTypeface(ZipConnect.tf_medium);
        edtToPlace = (EditText) findViewById(R.id.edtToPlace);
        edtToPlace.setTypeface(ZipConnect.tf_medium);

        edtOpeningKMReading = (EditText) findViewById(R.id.edtOpeningKMReading);
        edtOpeningKMReading.setTypeface(ZipConnect.tf_medium);
        edtClosingKMReading = (EditText) findViewById(R.id.edtClosingKMReading);
        edtClosingKMReading.setTypeface(ZipConnect.tf_medium);

        edtTotalDistance = (EditText) findViewById(R.id.edtTotalDistance);
        edtTotalDistance.setTypeface(ZipConnect.tf_medium);
        edtRatePerUnit = (EditText) findViewById(R.id.edtRatePerUnit);
        edtRatePerUnit.setTypeface(ZipConnect.tf_medium);

        // receiveIntentData switches these section containers to visible only when the matching
        // claim values are present.
        layoutBillNo = (LinearLayout) findViewById(R.id.layoutBillNo);
        layoutPlace = (LinearLayout) findViewById(R.id.layoutPlace);
        layoutKMReading = (LinearLayout) findViewById(R.id.layoutKMReading);
        layoutAttachBill = (LinearLayout) findViewById(R.id.layoutAttachBill);
        layoutKMImage = (LinearLayout) findViewById(R.id.layoutKMImage);
        layoutDepartureDateTime = (LinearLayout) findViewById(R.id.layoutDepartureDateTime);
        layoutArrivalDateTime = (LinearLayout) findViewById(R.id.layoutArrivalDateTime);
        layoutRate = (LinearLayout) findViewById(R.id.layoutRate);
    }

    /**
     * Converts a 24-hour hour and minute to "hh:mm AM/PM", stores the result in departureTime and
     * shows it. For example, 0:07 gives "12:07 AM", 12:30 gives "12:30 PM", 13:05 gives "01:05 PM"
     * and 9:45 gives "09:45 AM".
     */
    private void updateDepartureTime(int hours, int mins) {
        String timeSet = "";
        // The branch order matters: hours above 12 drop by 12 and become PM, 0 becomes 12 AM, 12
        // stays 12 PM, and everything else is AM.
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";
        String minutes = "";
        // Minutes and hours are padded to two digits, so 5 becomes "05". The values are not
        // range-checked; only zero-padding is applied.
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);
        String strHrs = "";
        if (hours < 10)
            strHrs = "0" + hours;
        else
            strHrs = String.valueOf(hours);
        mActivity.departureTime = strHrs + ":" + minutes + " " + timeSet;
        tvDepartureTimeValue.setText(mActivity.departureTime);
    }

    /**
     * Same conversion as updateDepartureTime, but the result goes into arrivalTime and
     * tvArrivalTimeValue. For example, 18:00 gives "06:00 PM".
     */
    private void updateArrivalTime(int hours, int mins) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";
        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);
        String strHrs = "";
        if (hours < 10)
            strHrs = "0" + hours;
        else
            strHrs = String.valueOf(hours);
        mActivity.arrivalTime = strHrs + ":" + minutes + " " + timeSet;
        tvArrivalTimeValue.setText(mActivity.arrivalTime);
    }
}
