/*
 * Lets the user pick a from date and a to date for an attendance regularization request, checks
 * the range against settings fetched from the server, and passes it on to CreateARActivity.
 * onCreate sets up the views, reads the launching intent, which decides between a new request and
 * editing an existing one, and starts the settings request. The settings land in public fields,
 * and the add button's checks read those fields. Picked dates are kept both as text in the two
 * date views and in two calendars that set where each picker opens. A successful result from
 * CreateARActivity is passed back to this screen's caller, and the screen closes.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ARSettingsPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InputAttendanceRegularizationActivity extends AppCompatActivity {

    /**
     * Request code used when starting CreateARActivity; onActivityResult only acts on RESULT_OK
     * that carries this code.
     */
    private static final int REQUEST_CODE_AR = 9;

    private Toolbar toolbar;
    private InputAttendanceRegularizationActivity mActivity;
    private Utils utils;

    private TextView tvFromDateLabel, tvFromDateValue, tvToDateLabel, tvToDateValue;

    /**
     * Last picked or preloaded dates in ZipConnect.sdf_date form. The add button reads the date
     * views' text, not these fields.
     */
    private String selectedFromDate = "";
    private String selectedToDate = "";
    /**
     * Mode passed in as key_from ("update" or "create", case ignored), forwarded unchanged to
     * CreateARActivity.
     */
    private String from = "";

    private String req_id = "";
    private String req_emp_id = "";
    private String req_status = "";
    private String req_tenant_id = "";
    /**
     * Action code forwarded as key_req_strAction: "C" for a new request, switched to "E" when the
     * screen is opened with key_from "update".
     */
    private String strAction = "C";
    /**
     * Original dates from the intent, used only to fill in the date views in update mode.
     */
    private String req_from_date = "";
    private String req_to_date = "";

    /**
     * Each picker opens on its calendar's date. Both calendars are created in onCreate before
     * receiveIntentData, which may move them to the request's dates.
     */
    private Calendar cal_from, cal_to;

    private TextView tvClear, tvGenerateReport;
    private ImageView ivBack;

    private TextView tvTitle;


    /**
     * Settings taken from the first record of the getARSettings response. They keep these defaults
     * until a successful response arrives, so with no network or a failed call the add button
     * stops at "AR not applicable".
     */
    public boolean AttendanceRegularizationApplicable = false;
    public boolean FutureDayApplicable = false;
    public boolean PastDayAtteMarkingApp = false;
    public boolean FututeDayAtteMarkingApp = false;
    public boolean AllowOnWeekOffs = false;
    public boolean AllowOnHolidays = false;
    /**
     * Limits compared against whole-day counts from getDayDifference; with FutureDayLimitInDays at
     * 0.0, any to date after today is rejected.
     */
    public Double PastDayLimitInDays = 0.0;
    public Double FutureDayLimitInDays = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_daily_attendance);
        mActivity = InputAttendanceRegularizationActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews has to run before setSupportActionBar, applyThemeColor and receiveIntentData,
        // because all of them use the views it looks up.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        receiveIntentData();
        tvGenerateReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Today is formatted with sdf_date here and parsed back with it below, so it is
                // compared on the same terms as the dates in the views.
                Date todayDate = Calendar.getInstance().getTime();
                String todayDateStr = ZipConnect.sdf_date.format(todayDate);

                // All three flags come from utils.checkDates applied to the view texts. The
                // to-date flag is the negation of checkDates(to, today), and it only gates the
                // "Future days not allowed" branch.
                boolean isValidDate = utils.checkDates(tvFromDateValue.getText().toString(), tvToDateValue.getText().toString());
                boolean isValidFromDate = utils.checkDates(tvFromDateValue.getText().toString(), todayDateStr);
                boolean isValidToDate = !utils.checkDates(tvToDateValue.getText().toString(), todayDateStr);

                // Checks run in order, and the first one that fails shows a toast and stops;
                // CreateARActivity opens only when none fail. A date text that sdf_date cannot
                // parse throws ParseException, which the catch below prints, so the tap then does
                // nothing visible.
                try {
                    if (!AttendanceRegularizationApplicable) {
                        Toast.showShortToast(mActivity, "AR not applicable");
                    } else if (!isValidDate) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                    } else if(isValidFromDate && (getDayDifference(ZipConnect.sdf_date.parse(tvFromDateValue.getText().toString().trim()), ZipConnect.sdf_date.parse(todayDateStr)) > PastDayLimitInDays)) {
                        Toast.showShortToast(mActivity, "Max " + PastDayLimitInDays + " days allowed in past");
                    } else if (!FutureDayApplicable && isValidToDate) {
                        Toast.showShortToast(mActivity, "Future days not allowed");
                    } else if(getDayDifference(ZipConnect.sdf_date.parse(todayDateStr), ZipConnect.sdf_date.parse(tvToDateValue.getText().toString().trim())) > FutureDayLimitInDays) {
                        Toast.showShortToast(mActivity, "Max " + FutureDayLimitInDays + " days allowed in future");
                    } else {
                        // Forwards the dates as shown in the views, not req_from_date or
                        // req_to_date, so dates changed here replace the original ones.
                        Intent it = new Intent(mActivity, CreateARActivity.class);
                        it.putExtra("key_req_id", req_id);
                        it.putExtra("key_req_emp_id", req_emp_id);
                        it.putExtra("key_req_status", req_status);
                        it.putExtra("key_req_from_date", tvFromDateValue.getText().toString());
                        it.putExtra("key_req_to_date", tvToDateValue.getText().toString());
                        it.putExtra("key_req_tenant_id", req_tenant_id);
                        it.putExtra("key_req_strAction", strAction);
                        it.putExtra("key_from", from);
                        // The result comes back through onActivityResult with REQUEST_CODE_AR.
                        startActivityForResult(it, REQUEST_CODE_AR);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clear sets both dates back to today rather than blanking them.
        tvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetDefaultData();
            }

        });

        // Closes without calling setResult, so the caller gets the activity default of
        // RESULT_CANCELED.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });


        // Each date view opens a picker that starts on its own calendar's date.
        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });

       // Settings load only when the device is online; otherwise they stay at their defaults and
       // every add tap is refused.
       if (utils.isInternetAvailable(mActivity)) {
           getARSettings();
       } else {
           Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
       }

    }

    @Override
    public void onBackPressed() {
        // Tells the caller nothing was saved, then closes.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_CODE_AR is handled. In that case this screen reports
        // RESULT_OK to its own caller and closes, so both screens leave together. Any other result
        // keeps the user here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_AR:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_attendance_regularization));
        tvFromDateLabel = findViewById(R.id.tvFromDateLabel);
        tvFromDateLabel.setTypeface(ZipConnect.tf_medium);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateLabel = findViewById(R.id.tvToDateLabel);
        tvToDateLabel.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        tvClear = findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);
        tvGenerateReport.setText(ZipConnect.res.getString(R.string.lbl_add));
        ivBack = findViewById(R.id.ivBack);
    }

    private void applyThemeColor() {
        // utils.getThemeColor has to return a string that Color.parseColor accepts; otherwise
        // parseColor throws IllegalArgumentException during onCreate.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvClear.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvGenerateReport.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void resetDefaultData() {
        tvFromDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
        tvToDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
    }


    /**
     * Each extra is copied only if its key is present, so a missing key keeps that field's
     * default.
     */
    private void receiveIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("key_req_emp_id")) {
                    req_emp_id = getIntent().getStringExtra("key_req_emp_id");
                }
                if (getIntent().getExtras().containsKey("key_req_id")) {
                    req_id = getIntent().getStringExtra("key_req_id");
                }
                if (getIntent().getExtras().containsKey("key_req_status")) {
                    req_status = getIntent().getStringExtra("key_req_status");
                }
                if (getIntent().getExtras().containsKey("key_req_from_date")) {
                    req_from_date = getIntent().getStringExtra("key_req_from_date");
                }
                if (getIntent().getExtras().containsKey("key_req_to_date")) {
                    req_to_date = getIntent().getStringExtra("key_req_to_date");
                }
                if (getIntent().getExtras().containsKey("key_req_tenant_id")) {
                    req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
                }
                if (getIntent().getExtras().containsKey("key_from")) {
                    from = getIntent().getStringExtra("key_from");
                    // A key_from other than "update" or "create" leaves the action at "C" and the
                    // date views as the layout set them.
                    if (from != null && !from.equalsIgnoreCase("")) {
                        if (from.equalsIgnoreCase("update")) {
                            strAction = "E";
                            // Fills in the request's dates and moves the calendars to them so the
                            // pickers open there. If a date fails to parse, its calendar stays at
                            // now, but the view still shows the text.
                            if (req_from_date != null && !req_from_date.equalsIgnoreCase("")) {
                                selectedFromDate = req_from_date;
                                tvFromDateValue.setText(selectedFromDate);
                                try {
                                    cal_from.setTime(ZipConnect.sdf_date.parse(selectedFromDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (req_to_date != null && !req_to_date.equalsIgnoreCase("")) {
                                selectedToDate = req_to_date;
                                tvToDateValue.setText(selectedToDate);
                                try {
                                    cal_to.setTime(ZipConnect.sdf_date.parse(selectedToDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (from.equalsIgnoreCase("create")) {
                            // A new request clears any request id that was passed in, and both
                            // views start at today.
                            req_id = "";
                            strAction = "C";
                            selectedFromDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                            tvFromDateValue.setText(selectedFromDate);
                            selectedToDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                            tvToDateValue.setText(selectedFromDate);
                        }
                    }

                }
            } else {
                // Without extras the screen defaults to creating a new request.
                req_id = "";
                strAction = "C";
            }
        } else {
            req_id = "";
            strAction = "C";
        }
    }


    private void openDatePicker(String type) {

        // A type other than "from" or "to" (case ignored) opens nothing. Calendar.MONTH is
        // zero-based, as DatePickerDialog expects, so it is passed straight through.
        if (type.equalsIgnoreCase("from")) {
            int day = cal_from.get(Calendar.DAY_OF_MONTH);
            int month = cal_from.get(Calendar.MONTH);
            int year = cal_from.get(Calendar.YEAR);
            new DatePickerDialog(mActivity, dateSetListenerFromDate, year, month, day).show();
        } else if (type.equalsIgnoreCase("to")) {
            int day = cal_to.get(Calendar.DAY_OF_MONTH);
            int month = cal_to.get(Calendar.MONTH);
            int year = cal_to.get(Calendar.YEAR);
            new DatePickerDialog(mActivity, dateSetListenerToDate, year, month, day).show();
        }

    }


    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Only year, month and day change, so the calendar keeps the time of day it already
            // had.
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedFromDate = ZipConnect.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }

    };

    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Does the same as dateSetListenerFromDate, for the to calendar and the to view.
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = ZipConnect.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }

    };


    /**
     * Fetches the regularization settings for the session's enterprise and tenant without
     * blocking. The callback fills the public settings fields; until it runs, the add button sees
     * the defaults.
     */
    private void getARSettings() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is hidden in whichever callback runs.
        mCustomLoaderDialog.show(false);
        Call<ARSettingsPojo> call;
        final Retrofit retrofitClient;
        retrofitClient = utils.getRetrofitClient();
        ApiInterface mApiInterface = retrofitClient.create(ApiInterface.class);
        call = mApiInterface.getARSettings(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());

        call.enqueue(new Callback<ARSettingsPojo>() {

            @Override
            public void onResponse(Call<ARSettingsPojo> call, Response<ARSettingsPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response != null && response.body() != null) {
                    // Only response code "0" loads settings. Any other code, or an empty record
                    // list, shows the server's message and keeps the defaults.
                    if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                        if (response.body().getDtRecords() != null && response.body().getDtRecords().size() > 0) {

                            // Only the first record is read, even when the server returns several.
                            AttendanceRegularizationApplicable = response.body().getDtRecords().get(0).getAttendanceRegularizationApplicable();
                            FutureDayApplicable = response.body().getDtRecords().get(0).getFutureDayApplicable();
                            PastDayAtteMarkingApp = response.body().getDtRecords().get(0).getPastDayAtteMarkingApp();
                            FututeDayAtteMarkingApp = response.body().getDtRecords().get(0).getFututeDayAtteMarkingApp();
                            AllowOnWeekOffs = response.body().getDtRecords().get(0).getAllowOnWeekOffs();
                            AllowOnHolidays = response.body().getDtRecords().get(0).getAllowOnHolidays();
                            PastDayLimitInDays = response.body().getDtRecords().get(0).getPastDayLimitInDays();
                            FutureDayLimitInDays = response.body().getDtRecords().get(0).getFutureDayLimitInDays();

                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ARSettingsPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or conversion failures show the throwable's message and leave the
                // settings at their defaults.
                Toast.showShortToast(mActivity, t.getMessage());
            }

        });
    }

    /**
     * Whole days between two dates, with start subtracted from stop, so the result is negative
     * when stop is earlier. Integer division drops any part of a day: a 36-hour gap gives 1.0, and
     * a gap of minus 36 hours gives -1.0 because Java division truncates toward zero.
     */
    public Double getDayDifference(Date dateStart, Date dateStop) {
        //milliseconds
        long diff = dateStop.getTime() - dateStart.getTime();
        // 24*60*60*1000 is 86,400,000, which fits in an int, so the product does not overflow
        // before the long division.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return (double) diffDays;
    }


}
