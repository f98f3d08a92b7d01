/*
 * Collects a month range and a scope, checks them, and asks the server for an attendance report
 * PDF, then hands the returned file path to a viewer. onCreate fills two month spinners and two
 * year spinners, whose positions map back to month numbers and to the years list. The generate
 * button runs getAttendanceReport, which validates the range, checks connectivity and calls the
 * API through Retrofit. Its callback either opens the file or shows the server's message. The
 * loader dialog is shown before the call and hidden in both callbacks.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.adapters.YearAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attendance report, opened from ReportsActivity: from and to month and year and a scope (my own,
 * my team, the entire team), then the PDF the server generates is opened.
 */
public class AttendanceReportActivity extends AppCompatActivity {

    private AttendanceReportActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle, tvGenerateReport;
    private Spinner spnFromMonth, spnFromYear, spnToMonth, spnToYear;
    private RadioButton rbMyTeam, rbEntireTeam;
    /** The last five years up to this one; the spinners' positions index it. */
    private final List<Integer> years = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and the
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_report);

        mActivity = AttendanceReportActivity.this;
        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // Month positions 0..11 stand for months 1..12; both periods start at this month.
        String[] months = Arrays.copyOf(new DateFormatSymbols(Locale.ENGLISH).getMonths(), 12);
        Calendar today = Calendar.getInstance();
        // Five entries, from four years back up to this year; position 4 is the current year.
        for (int year = today.get(Calendar.YEAR) - 4; year <= today.get(Calendar.YEAR); year++)
            years.add(year);
        for (Spinner spnMonth : new Spinner[]{spnFromMonth, spnToMonth}) {
            spnMonth.setAdapter(new MonthAdapter("skill", mActivity, months));
            // Calendar.MONTH is zero-based, like the spinner positions, so the current month is
            // preselected in both periods.
            spnMonth.setSelection(today.get(Calendar.MONTH));
        }
        for (Spinner spnYear : new Spinner[]{spnFromYear, spnToYear}) {
            spnYear.setAdapter(new YearAdapter("skill", mActivity, years));
            // The last position is the current year, so a fresh screen asks for the current month
            // alone, which passes the range check.
            spnYear.setSelection(years.size() - 1);
        }

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAttendanceReport();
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
        // The animation is set right after finish so the exit slides instead of using the default
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_attendance_report));
        findViewById(R.id.llMonths).setVisibility(View.VISIBLE);
        findViewById(R.id.rgScope).setVisibility(View.VISIBLE);
        spnFromMonth = findViewById(R.id.spnFromMonth);
        spnFromYear = findViewById(R.id.spnFromYear);
        spnToMonth = findViewById(R.id.spnToMonth);
        spnToYear = findViewById(R.id.spnToYear);
        rbMyTeam = findViewById(R.id.rbMyTeam);
        rbEntireTeam = findViewById(R.id.rbEntireTeam);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);
    }

    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        findViewById(R.id.llButton).setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void getAttendanceReport() {
        // Spinner positions become 1-based month numbers, while year positions index years, so
        // position 0 is four years back.
        int fromMonth = spnFromMonth.getSelectedItemPosition() + 1, fromYear = years.get(spnFromYear.getSelectedItemPosition());
        int toMonth = spnToMonth.getSelectedItemPosition() + 1, toYear = years.get(spnToYear.getSelectedItemPosition());
        // Each month maps to one running count, year times 12 plus month, so ranges across a year
        // boundary compare correctly. Month 11 of year Y gives Y*12+11 and month 2 of Y+1 gives
        // Y*12+14, which is accepted; swapped, the toast is shown. Equal from and to are accepted.
        if (fromYear * 12 + fromMonth > toYear * 12 + toMonth) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
            return;
        }
        // Checked after the range, so a bad range is reported even offline, and nothing is sent
        // without a connection.
        if (!utils.isInternetAvailable(mActivity)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            return;
        }
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The scope goes as the text of the two radio buttons' checked states, "true" or "false";
        // when neither is checked, both are "false".
        Call<FilePathPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getAttendanceReport(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getEmployeeId(), fromMonth, fromYear, toMonth, toYear,
                String.valueOf(rbMyTeam.isChecked()), String.valueOf(rbEntireTeam.isChecked()), "true");
        call.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A null body ends with the generic toast before any getter is called on it.
                if (response.body() == null) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                } else if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getDtData() != null
                        && response.body().getDtData().size() > 0) {
                    // Only the first entry is used. Every "API/" in the session URL is removed
                    // before the file path is appended, so the file is fetched outside the API
                    // path. ACTION_VIEW leaves the choice of viewer to the system.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SessionManager.getURL().trim().replace("API/", "")
                            + response.body().getDtData().get(0).getFilePath())));
                } else {
                    // Any other response code, or an empty data list, shows the server's own
                    // message.
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Network and parsing failures both end here with the throwable's message.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
