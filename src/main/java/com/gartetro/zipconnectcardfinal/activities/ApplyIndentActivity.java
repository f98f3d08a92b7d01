/*
 * Collects an indent request (what is wanted, a description, a priority and a required-on date)
 * from a form and submits it through a Retrofit call whose other arguments come from
 * SessionManager. onCreate looks up the views, applies the theme colour and wires the listeners.
 * The spinner listener keeps req_priority in step with the selection, and the date picker writes
 * the formatted date into tvRequireOnDateValue, whose text is both checked and sent. Apply checks
 * the fields in order, then checks connectivity, then calls applyForIndent. When the server
 * answers with code "1", the activity returns RESULT_OK and closes.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyIndentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvTitle, tvRequestingFor, tvDescription, tvPriority, tvRequireOnDateLabel, tvRequireOnDateValue, tvReset, tvApply;
    private EditText edtRequestingFor, edtDescription;
    private Spinner spnPriority;
    private RelativeLayout btnApply, btnReset;
    private ApplyIndentActivity mActivity;
    private Utils utils;
    private String[] priority;
    private LinearLayout llButton;
    private ImageView ivBack;

    /**
     * The dd/MM/yyyy text this formatter produces is the exact string sent as the required-on
     * date.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Starts at the current moment and afterwards holds the last picked date, so reopening the
     * picker starts from that choice.
     */
    final Calendar cal = Calendar.getInstance();
    /**
     * Mirrors the spinner's displayed text; it is both validated and sent as the priority value.
     */
    private String req_priority = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_indent);

        mActivity = this;
        utils = new Utils();

        setSupportActionBar(toolbar);
        findViews();
        // Must run after findViews, because it dereferences toolbar and llButton, which findViews
        // assigns.
        applyThemeColor();

        priority = getResources().getStringArray(R.array.priority);

        // The priority array fills the spinner and is also indexed in onItemSelected, so spinner
        // positions map one-to-one to array entries.
        final MonthAdapter monthAdapter = new MonthAdapter("skill", mActivity, priority);
        spnPriority.setAdapter(monthAdapter);

        tvRequireOnDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        spnPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same array the adapter was built from, so req_priority
                // gets the visible label rather than a code.
                req_priority = priority[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtRequestingFor.setText("");
                edtDescription.setText("");
                // If position 0 holds the "-- Select --" entry, resetting the spinner puts the
                // priority back into the state that the Apply check rejects.
                spnPriority.setSelection(0);
                tvRequireOnDateValue.setText("");
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in form order and stop at the first failure, so only one toast
                // appears. Text is trimmed, so whitespace-only input counts as empty.
                if (edtRequestingFor.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_indent));
                } else if (edtDescription.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_description));
                } else if (req_priority.equalsIgnoreCase("-- Select --")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_priority));
                } else if (tvRequireOnDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_require_on_date));
                } else {
                    // Connectivity is checked before any loader is shown, so an offline tap only
                    // shows a toast.
                    if (utils.isInternetAvailable(mActivity)) {
                        applyForIndent();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                }
            }
        });
    }

    /**
     * Shows a loader, creates the ApiInterface from the Retrofit client in Utils and enqueues the
     * request asynchronously. Both callbacks hide the loader, so it does not stay on screen after
     * either outcome.
     */
    private void applyForIndent() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The arguments are positional and must stay in the order of ApiInterface.applyIndent. The
        // edit texts are sent untrimmed, even though validation looked at trimmed text.
        Call<AllStatusPojo> call = apiInterface.applyIndent(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                "",
                SessionManager.getEmployeeId(),
                edtRequestingFor.getText().toString(),
                edtDescription.getText().toString(),
                req_priority,
                tvRequireOnDateValue.getText().toString(),
                "C",
                "",
                ""
        );
        call.enqueue(new Callback<AllStatusPojo>() {
            @Override
            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Retrofit leaves body() null for non-success HTTP responses, so that case also
                // falls to the no-response toast.
                if (response.body() != null) {
                    // The server message is shown for both outcomes. Only code "1" sets RESULT_OK
                    // and closes the screen, so a rejected request keeps the form filled in for
                    // another try.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * The dialog opens on cal's current fields, which start at today and then follow the last
     * chosen date.
     */
    private void openDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        datePickerDialog.show();
        // The minimum is set one second before now, so today stays selectable while earlier days
        // are blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * monthOfYear is 0-based like Calendar.MONTH, so it is stored unchanged. For example,
     * monthOfYear 0 is printed by dd/MM/yyyy as month 01.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvRequireOnDateValue.setText(sdf.format(cal.getTime()));
        }
    };

    /**
     * Behaves the same as the back icon: it closes the screen without setting a result and plays
     * the same slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read as a colour, so
     * getThemeColor must return a valid colour string.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /*Find all view from xml*/
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_apply_for_indent));

        tvRequestingFor = findViewById(R.id.tvRequestingFor);
        tvRequestingFor.setTypeface(ZipConnect.tf_medium);

        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setTypeface(ZipConnect.tf_medium);

        tvPriority = findViewById(R.id.tvPriority);
        tvPriority.setTypeface(ZipConnect.tf_medium);

        tvRequireOnDateLabel = findViewById(R.id.tvRequireOnDateLabel);
        tvRequireOnDateLabel.setTypeface(ZipConnect.tf_medium);

        tvRequireOnDateValue = findViewById(R.id.tvRequireOnDateValue);
        tvRequireOnDateValue.setTypeface(ZipConnect.tf_medium);

        tvReset = findViewById(R.id.tvReset);
        tvReset.setTypeface(ZipConnect.tf_bold);

        tvApply = findViewById(R.id.tvApply);
        tvApply.setTypeface(ZipConnect.tf_bold);

        edtRequestingFor = findViewById(R.id.edtRequestingFor);
        edtRequestingFor.setTypeface(ZipConnect.tf_medium);

        edtDescription = findViewById(R.id.edtDescription);
        edtDescription.setTypeface(ZipConnect.tf_medium);

        // The spinner and the two RelativeLayout buttons get no typeface; their labels tvReset and
        // tvApply were styled above.
        spnPriority = findViewById(R.id.spnPriority);

        btnApply = findViewById(R.id.btnApply);
        btnReset = findViewById(R.id.btnReset);

        ivBack = findViewById(R.id.ivBack);

        llButton = findViewById(R.id.llButton);
    }
}
