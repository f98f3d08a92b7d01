/*
 * Lets the user choose a from date, a to date and a scope, then asks the server for the punch
 * report in one of two modes through a single request method. Both date labels hold formatted text
 * that getPunchReport reads back and checks with utils.checkDates before any request is made. The
 * scope is sent as two "true"/"false" strings taken from the radio buttons. In list mode, row()
 * turns each returned detail record into one string in the rows list, which backs the
 * ArrayAdapter. In PDF mode, the first returned file path is joined to the session base URL and
 * opened with an ACTION_VIEW intent.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtPunchReportData;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Date-wise punch report, opened from ReportsActivity: a date range and a scope (my own, my team,
 * the entire team), then either the punch rows (Show) or the PDF the server generates.
 */
public class DateWisePunchReportActivity extends AppCompatActivity {

    private DateWisePunchReportActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle, tvFromDateValue, tvToDateValue, tvNoDataFound, tvShowReport, tvGenerateReport;
    private RadioButton rbMyTeam, rbEntireTeam;
    private ListView lvReport;
    /**
     * Final, and held by the adapter itself, so a refresh must clear and refill this same list and
     * then notify the adapter; assigning a new list would leave the ListView showing the old one.
     */
    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView, or Android throws; the
        // toolbar set below takes the place of the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_report);

        mActivity = DateWisePunchReportActivity.this;
        utils = new Utils();

        // findViews must run before setSupportActionBar and applyThemeColor, because both read the
        // toolbar field that findViews assigns.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // Both dates start as today, in ZipConnect.sdf_date, the format utils.checkDates reads.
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

        // Each row is inflated from spn_item, and its text goes into the tvName view of that
        // layout.
        adapter = new ArrayAdapter<>(mActivity, R.layout.spn_item, R.id.tvName, rows);
        lvReport.setAdapter(adapter);

        tvShowReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is a string because it is sent as the IsPDF request value and also
                // compared with "true" in the response callback.
                getPunchReport("false");
            }
        });
        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPunchReport("true");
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
        // The transition is overridden right after finish so the closing animation is the one
        // used.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_date_wise_punch_report));
        // activity_report is shared with other reports, so this screen makes only the date row and
        // the scope group visible; every other control keeps the layout's default visibility.
        findViewById(R.id.llDates).setVisibility(View.VISIBLE);
        findViewById(R.id.rgScope).setVisibility(View.VISIBLE);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        rbMyTeam = findViewById(R.id.rbMyTeam);
        rbEntireTeam = findViewById(R.id.rbEntireTeam);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        lvReport = findViewById(R.id.lvReport);
        tvShowReport = findViewById(R.id.tvShowReport);
        tvShowReport.setVisibility(View.VISIBLE);
        tvShowReport.setTypeface(ZipConnect.tf_bold);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);
    }

    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        findViewById(R.id.llButton).setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void openDatePicker(final TextView tvDate) {
        // The picker always opens on today rather than on the date shown in tvDate. DatePicker
        // passes the month zero-based, the same as Calendar, so cal.set takes it unchanged.
        final Calendar cal = Calendar.getInstance();
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(year, month, dayOfMonth);
                tvDate.setText(ZipConnect.sdf_date.format(cal.getTime()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * IsPDF "false" lists the punch rows of the range; "true" opens the file the server generates.
     */
    private void getPunchReport(final String isPdf) {
        String fromDate = tvFromDateValue.getText().toString().trim();
        String toDate = tvToDateValue.getText().toString().trim();
        // Both checks run before the loader is shown, so a bad range or no network sends no
        // request and leaves the current rows untouched.
        if (!utils.checkDates(fromDate, toDate)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
            return;
        }
        if (!utils.isInternetAvailable(mActivity)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            return;
        }
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader stays up until onResponse or onFailure hides it.
        mCustomLoaderDialog.show(false);
        Call<FilePathPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getDateWisePunchReport(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getTenantName(), SessionManager.getEmployeeId(),
                fromDate, toDate, String.valueOf(rbMyTeam.isChecked()), String.valueOf(rbEntireTeam.isChecked()), isPdf);
        // Scope flags come straight from isChecked. If the own-records option, or no option, is
        // selected, both flags are "false".
        call.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Retrofit leaves the body null on a non-2xx HTTP status, so that case shows the
                // generic no-response message.
                if (response.body() == null) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                } else if (!"1".equalsIgnoreCase(response.body().getResponseCode())) {
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                } else if ("true".equals(isPdf)) {
                    // With an empty or missing dtData the loader is hidden and nothing else
                    // happens, with no toast.
                    if (response.body().getDtData() != null && response.body().getDtData().size() > 0)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SessionManager.getURL().trim().replace("API/", "")
                                + response.body().getDtData().get(0).getFilePath())));
                } else {
                    // Clearing first makes a second Show replace the table instead of appending to
                    // it; a null detail list ends as an empty table with the no-data label
                    // showing.
                    rows.clear();
                    if (response.body().getDtDetailsData() != null) {
                        for (DtPunchReportData row : response.body().getDtDetailsData())
                            rows.add(row(row));
                    }
                    adapter.notifyDataSetChanged();
                    // The no-data label is visible exactly when no rows were added.
                    tvNoDataFound.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On a network or parsing failure the throwable's message is shown, and the table
                // keeps its previous rows.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /** One row of the table: date and employee, the punches in order, out time and working hours. */
    private String row(DtPunchReportData row) {
        // Punch slots 1 to 10 are read in order; null or blank slots are skipped and the rest are
        // trimmed and joined by two spaces. For example, "09:00", null, " 13:00 " gives "09:00
        // 13:00". The other fields are concatenated as they are, so a null one appears as "null".
        StringBuilder punches = new StringBuilder();
        for (String punch : new String[]{row.getPunch1(), row.getPunch2(), row.getPunch3(), row.getPunch4(), row.getPunch5(),
                row.getPunch6(), row.getPunch7(), row.getPunch8(), row.getPunch9(), row.getPunch10()}) {
            if (punch != null && !punch.trim().isEmpty())
                punches.append(punches.length() > 0 ? "  " : "").append(punch.trim());
        }
        return row.getDate() + "  " + row.getEmployeeName() + " (" + row.getEmployeeID() + ")\n"
                + "Punches: " + punches + "\nOut: " + row.getOutTime() + "   Working Hours: " + row.getWorkingHours();
    }
}
