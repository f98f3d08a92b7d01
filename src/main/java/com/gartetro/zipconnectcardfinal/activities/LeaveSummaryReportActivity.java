/*
 * Produces the leave summary PDF for a chosen leave type and date range. onCreate fills the
 * leave-type spinner through utils.getLeaveTypes and sets both dates to today. The generate button
 * calls getLeaveSummary, which validates the dates and the connection first. It then reads the id
 * of the selected spinner item and sends one request with the PDF flag always "true". On success,
 * the first returned file path is joined to the session base URL and opened with an ACTION_VIEW
 * intent.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leave summary report, opened from ReportsActivity: a leave type ("-- All --" by default) and a
 * date range, then the PDF the server generates is opened.
 */
public class LeaveSummaryReportActivity extends AppCompatActivity {

    /**
     * Kept as the activity itself so the anonymous listeners and callbacks below can use it as a
     * Context.
     */
    private LeaveSummaryReportActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle, tvFromDateValue, tvToDateValue, tvGenerateReport;
    private Spinner spnLeaveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_report);

        mActivity = LeaveSummaryReportActivity.this;
        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // The spinner's items must be LeaveBalance objects, because getLeaveSummary casts the
        // selected item to that type.
        utils.getLeaveTypes(mActivity, spnLeaveType, "list");
        // Both dates start as today, in the same sdf_date format the picker writes and checkDates
        // reads.
        tvFromDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
        tvToDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(tvFromDateValue);
            }
        });
        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(tvToDateValue);
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLeaveSummary();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Only the date row and the leave-type spinner are made visible; this screen has no Show
     * button, so generating the PDF is its only action.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_leave_summary));
        findViewById(R.id.llDates).setVisibility(View.VISIBLE);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        spnLeaveType = findViewById(R.id.spnLeaveType);
        spnLeaveType.setVisibility(View.VISIBLE);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);
    }

    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        findViewById(R.id.llButton).setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void openDatePicker(final TextView tvDate) {
        // The picker opens on today; the chosen day is written back to the label it was opened
        // from, in sdf_date format.
        final Calendar cal = Calendar.getInstance();
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(year, month, dayOfMonth);
                tvDate.setText(ZipConnect.sdf_date.format(cal.getTime()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getLeaveSummary() {
        String fromDate = tvFromDateValue.getText().toString().trim();
        String toDate = tvToDateValue.getText().toString().trim();
        // Dates and connectivity are checked before the loader appears, so a failed check sends no
        // request.
        if (!utils.checkDates(fromDate, toDate)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
            return;
        }
        if (!utils.isInternetAvailable(mActivity)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            return;
        }
        // This assumes the spinner was already filled by getLeaveTypes and has a selected
        // LeaveBalance when the button is pressed.
        String leaveTypeId = ((LeaveBalance) spnLeaveType.getSelectedItem()).getId();
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The final "true" always asks the server for the PDF; this screen never requests rows.
        Call<FilePathPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getLeaveSummary(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getTenantName(), SessionManager.getEmployeeId(),
                leaveTypeId, fromDate, toDate, "true");
        call.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() == null) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                } else if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getDtData() != null
                        && response.body().getDtData().size() > 0) {
                    // Every "API/" is removed from the base URL before the relative file path is
                    // appended, the same way as in the punch report.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SessionManager.getURL().trim().replace("API/", "")
                            + response.body().getDtData().get(0).getFilePath())));
                } else {
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A failure hides the loader and shows the throwable's message; no retry is made.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
