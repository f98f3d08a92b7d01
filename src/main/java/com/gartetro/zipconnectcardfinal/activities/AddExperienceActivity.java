/*
 * Lets the user add a new work-experience entry or edit an existing one, then sends the employee's
 * whole experience list back to the server as a single JSON-like array string. onCreate reads the
 * profile, the "check" mode and the clicked "position" from the intent extras, and fills the form
 * from that entry when editing. It then loads the designation list into the spinner, which sets
 * the shared designation_id field. On submit, the click handler validates the form and rebuilds
 * every entry into one bracketed string, with the edited or new entry included.
 * addEmployeeExperience posts that string and closes the screen on success.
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
import com.gartetro.zipconnectcardfinal.adapters.DesignationAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DesignationListAll;
import com.gartetro.zipconnectcardfinal.pojo.DesignationPojo;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single screen serves both modes: "check" equal to "edit" (case-insensitive) rewrites the entry
 * at clickPostion in place, and any other value appends a new entry after all existing ones.
 */
public class AddExperienceActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView tvTitle, tvCompany, tvDesignation, tvFromDate, tvToDate, tvFromDateValue, tvToDateValue, tvAdd, tvCancel;
    private AddExperienceActivity mActivity;
    private Spinner spnDesignation;
    private EditText edtCompanyName;
    private RelativeLayout btnCancel, btnAdd;
    private LinearLayout llButton;
    private ImageView ivBack;
    private Utils utils;
    private ProfilePojo userProfilePojo;
    /**
     * Shows picked dates as day/month/year, and the payload sends them in that form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Each picker keeps its own Calendar, so reopening a dialog starts at the date last chosen
     * there; before any pick it starts at the current date.
     */
    private Calendar cal_from = Calendar.getInstance(), cal_to = Calendar.getInstance();
    private ArrayList<DesignationListAll> modelDtInitialsList;
    /**
     * designation_id is written by the edit prefill and by the spinner listener, and read at
     * submit; "000" means the placeholder row is selected.
     */
    private String designation_id = "", check = "";
    /**
     * position is the matching designation's index within the server list (spinner index minus
     * one); clickPostion is the index of the experience entry being edited.
     */
    private int position, clickPostion;
    private String input_string_exsisting = "", input_string_added = "", finalString = "";
    /**
     * Reused for every submit and cleared with setLength(0) before each build, so a second tap on
     * Add does not carry over text from the first.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_experience);
        mActivity = this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        findViews();
        applyThemeColor();

        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle even when it holds none of these keys.
        if (getIntent().getExtras().containsKey("key_ProfilePojo")) {
            userProfilePojo = (ProfilePojo) getIntent().getExtras().getSerializable("key_ProfilePojo");
        }
        if (getIntent().getExtras().containsKey("check")) {
            check = getIntent().getExtras().getString("check");
            if (check.equalsIgnoreCase("edit"))
                tvAdd.setText(getString(R.string.lbl_update));
            else
                tvAdd.setText(getString(R.string.lbl_add));

        }
        // Prefill needs key_ProfilePojo to have been supplied as well, since it reads entry
        // clickPostion from the first element of getLstAll().
        if (getIntent().getExtras().containsKey("position")) {
            clickPostion = getIntent().getExtras().getInt("position");
            edtCompanyName.setText(userProfilePojo.getLstAll().get(0).getExperiance().get(clickPostion).getCompnayName());
            // Stored dates may have a trailing part after a space; split(" ")[0] keeps only the
            // text before the first space, so the field shows just the date portion.
            tvFromDateValue.setText(userProfilePojo.getLstAll().get(0).getExperiance().get(clickPostion).getFromDate().split(" ")[0]);
            tvToDateValue.setText(userProfilePojo.getLstAll().get(0).getExperiance().get(clickPostion).getToDate().split(" ")[0]);
            // The entry's getId() is taken as its designation id; the same getter supplies
            // DesignationId for unchanged entries when the list is rebuilt.
            designation_id = userProfilePojo.getLstAll().get(0).getExperiance().get(clickPostion).getId();

        }
        // The designation request is only made when a connection is detected; without it the
        // spinner has no adapter and the listener never sets designation_id.
        if (utils.isInternetAvailable(mActivity)) {
            getEmployeeDesignation();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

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

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: company name, designation,
                // From date, then date order; only when all pass is a request built.
                if (edtCompanyName.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_enter_company_name));
                } else if (designation_id.equalsIgnoreCase("000")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_select_designation));
                } else if (tvFromDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_enter_date));
                }
                else if (!tvToDateValue.getText().toString().trim().equalsIgnoreCase("")
                                && !utils.checkDates(tvFromDateValue.getText().toString(), tvToDateValue.getText().toString())) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                } else {
                    // Edit mode rebuilds every existing entry and swaps in the form values at
                    // clickPostion, so the array length stays the same as the stored list.
                    if (check.equalsIgnoreCase("edit")) {
                        if (utils.isInternetAvailable(mActivity)) {
                            stringBuilder.setLength(0);
                            for (int i = 0; i < userProfilePojo.getLstAll().get(0).getExperiance().size(); i++) {

                                // The edited entry takes company, designation and dates from the
                                // form, but keeps the stored AnnualCTConLeaving; PFAccountNo and
                                // CompanyAddress go out empty, and Relevant is always "false".
                                if (i == clickPostion) {
                                    // Keys are written without quotes and values inside double
                                    // quotes, giving objects like
                                    // {CompanyName:"x",DesignationId:"7",...}; only the company
                                    // name goes through escapeJsonValue.
                                    input_string_exsisting = "{" + "CompanyName:" + "\""
                                            + escapeJsonValue(edtCompanyName.getText().toString().trim()) + "\"" + ","
                                            + "DesignationId:" + "\""
                                            + designation_id + "\"" + ","
                                            + "FromDate:" + "\""
                                            + tvFromDateValue.getText().toString() + "\"" + ","
                                            + "ToDate:" + "\""
                                            + tvToDateValue.getText().toString() + "\"" + ","
                                            + "AnnualCTConLeaving:" + "\""
                                            + userProfilePojo.getLstAll().get(0).getExperiance().get(clickPostion).getAnnualCTConLeaving() + "\"" + ","
                                            + "PFAccountNo:" + "\"" + "\"" + ","
                                            + "CompanyAddress:" + "\"" + "\"" + ","
                                            + "Relevant:" + "\"" + "false" + "\"}";
                                } else {

                                    String fromDate = userProfilePojo.getLstAll().get(0).getExperiance().get(i).getFromDate().split(" ")[0];
                                    String toDate;
                                    // An entry with no end date keeps ToDate as an empty string;
                                    // otherwise only the text before the first space is sent, as
                                    // in the prefill.
                                    if (userProfilePojo.getLstAll().get(0).getExperiance().get(i).getToDate().equalsIgnoreCase(""))
                                        toDate = "";
                                    else
                                        toDate = userProfilePojo.getLstAll().get(0).getExperiance().get(i).getToDate().split(" ")[0];
                                    input_string_exsisting = "{" + "CompanyName:" + "\""
                                            + escapeJsonValue(String.valueOf(userProfilePojo.getLstAll().get(0).getExperiance().get(i).getCompnayName())) + "\"" + ","
                                            + "DesignationId:" + "\""
                                            + userProfilePojo.getLstAll().get(0).getExperiance().get(i).getId() + "\"" + ","
                                            + "FromDate:" + "\""
                                            + fromDate + "\"" + ","
                                            + "ToDate:" + "\""
                                            + toDate + "\"" + ","
                                            + "AnnualCTConLeaving:" + "\""
                                            + userProfilePojo.getLstAll().get(0).getExperiance().get(i).getAnnualCTConLeaving() + "\"" + ","
                                            + "PFAccountNo:" + "\"" + "\"" + ","
                                            + "CompanyAddress:" + "\"" + "\"" + ","
                                            + "Relevant:" + "\"" + "false" + "\"}";
                                }

                                stringBuilder.append(input_string_exsisting);
                                // Commas go between entries only: with 3 entries, a comma follows
                                // i=0 and i=1 but not i=2, so the result wraps as [{..},{..},{..}]
                                // with no trailing comma.
                                if (!(i == userProfilePojo.getLstAll().get(0).getExperiance().size() - 1))
                                    stringBuilder.append(",");
                            }
                            finalString = stringBuilder.toString();
                            addEmployeeExperience("[" + finalString + "]");
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }

                    } else {
                        if (utils.isInternetAvailable(mActivity)) {
                            stringBuilder.setLength(0);
                            // Add mode copies every stored entry unchanged, then appends the new
                            // one, so the request always carries the full list plus one.
                            for (int j = 0; j < userProfilePojo.getLstAll().get(0).getExperiance().size(); j++) {
                                String fromDate = userProfilePojo.getLstAll().get(0).getExperiance().get(j).getFromDate().split(" ")[0];
                                String toDate = userProfilePojo.getLstAll().get(0).getExperiance().get(j).getToDate().split(" ")[0];
                                input_string_exsisting = "{" + "CompanyName:" + "\""
                                        + escapeJsonValue(String.valueOf(userProfilePojo.getLstAll().get(0).getExperiance().get(j).getCompnayName())) + "\"" + ","
                                        + "DesignationId:" + "\""
                                        + userProfilePojo.getLstAll().get(0).getExperiance().get(j).getId() + "\"" + ","
                                        + "FromDate:" + "\""
                                        + fromDate + "\"" + ","
                                        + "ToDate:" + "\""
                                        + toDate + "\"" + ","
                                        + "AnnualCTConLeaving:" + "\""
                                        + userProfilePojo.getLstAll().get(0).getExperiance().get(j).getAnnualCTConLeaving() + "\"" + ","
                                        + "PFAccountNo:" + "\"" + "\"" + ","
                                        + "CompanyAddress:" + "\"" + "\"" + ","
                                        + "Relevant:" + "\"" + "false" + "\"}";
                                stringBuilder.append(input_string_exsisting);
                                // separator before the newly added entry as well
                                if (!(j == userProfilePojo.getLstAll().get(0).getExperiance().size()))
                                    stringBuilder.append(",");
                            }


                            // A new entry has no annual CTC value, so AnnualCTConLeaving goes out
                            // empty along with PFAccountNo and CompanyAddress.
                            input_string_added = "{" + "CompanyName:" + "\""
                                    + escapeJsonValue(edtCompanyName.getText().toString().trim()) + "\"" + ","
                                    + "DesignationId:" + "\""
                                    + designation_id + "\"" + ","
                                    + "FromDate:" + "\""
                                    + tvFromDateValue.getText().toString().trim() + "\"" + ","
                                    + "ToDate:" + "\""
                                    + tvToDateValue.getText().toString().trim() + "\"" + ","
                                    + "AnnualCTConLeaving:" + "\"" + "\"" + ","
                                    + "PFAccountNo:" + "\"" + "\"" + ","
                                    + "CompanyAddress:" + "\"" + "\"" + ","
                                    + "Relevant:" + "\"" + "false" + "\"}";
                            stringBuilder.append(input_string_added);
                            String finalString = stringBuilder.toString();
                            addEmployeeExperience("[" + finalString + "]");
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });
        // The spinner's list has the placeholder at index 0, so the spinner position indexes
        // modelDtInitialsList directly; picking "-- Select --" sets designation_id back to "000".
        spnDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                designation_id = modelDtInitialsList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    // Escapes backslashes and quotes so user text cannot break out of a quoted value
    public static String escapeJsonValue(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Sends the prebuilt array string together with the session's API key, enterprise, tenant and
     * employee ids; the loader dialog stays up until a response or failure arrives.
     */
    private void addEmployeeExperience(String finalString) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ProfilePojo> objectCall = utils.getRetrofitClient().create(ApiInterface.class).getAddedExperience(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(), SessionManager.getEmployeeId(), finalString);
        objectCall.enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Only response code "1" shows the server message and closes the screen; any other
                // code, an empty body or a failure just hides the loader and leaves the form open,
                // so the user can tap Add again.
                if (response != null && response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Any key other than "from" or "to" opens no dialog.
     */
    private void openDatePicker(String key) {
        if (key.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, fromDateSetListener, cal_from
                    .get(Calendar.YEAR), cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH)).show();

        } else if (key.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, toDateSetListener, cal_to
                    .get(Calendar.YEAR), cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Writes the picked day into cal_from and shows it through sdf; DatePicker months start at 0,
     * the same as Calendar.MONTH, so monthOfYear is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvFromDateValue.setText(sdf.format(cal_from.getTime()));
        }

    };
    /**
     * Same as the From listener, but for cal_to and the To field; no ordering against the From
     * date is checked here, since that check only runs at submit.
     */
    DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvToDateValue.setText(sdf.format(cal_to.getTime()));
        }

    };

    /**
     * Matches the toolbar back arrow: finish with the slide animation; the Cancel button finishes
     * without overriding the transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Looks up every view and sets its typeface from ZipConnect; it must run before
     * applyThemeColor and the listener setup in onCreate, which use toolbar, llButton and the
     * buttons.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_experience));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvCompany.setTypeface(ZipConnect.tf_medium);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tvDesignation.setTypeface(ZipConnect.tf_medium);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvFromDate.setTypeface(ZipConnect.tf_medium);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvToDate.setTypeface(ZipConnect.tf_medium);
        tvFromDateValue = (TextView) findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = (TextView) findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);

        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvAdd.setTypeface(ZipConnect.tf_bold);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setTypeface(ZipConnect.tf_bold);

        edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
        edtCompanyName.setTypeface(ZipConnect.tf_medium);
        spnDesignation = (Spinner) findViewById(R.id.spnDesignation);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
        btnAdd = (RelativeLayout) findViewById(R.id.btnAdd);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if utils.getThemeColor() returns a string
     * it cannot parse.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

    }

    /**
     * Loads the designation list with the session's API key, enterprise and tenant ids, builds the
     * spinner list with a placeholder first, and in edit mode selects the entry whose id matches
     * designation_id.
     */
    private void getEmployeeDesignation() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<DesignationPojo> objectCall = utils.getRetrofitClient().create(ApiInterface.class)
                .getDesignation(SessionManager.getAPIKey(),
                        SessionManager.getEnterpriseId(),
                        SessionManager.getTenantId());
        objectCall.enqueue(new Callback<DesignationPojo>() {
            @Override
            public void onResponse(Call<DesignationPojo> call, Response<DesignationPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response != null && response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A fresh list is built on every successful response, so the spinner's
                        // data never mixes results from two loads.
                        modelDtInitialsList = new ArrayList<>();
                        // placeholder entry; "000" marks that no designation is chosen
                        DesignationListAll modelFirst = new DesignationListAll();
                        modelFirst.setName("-- Select --");
                        modelFirst.setId("000");
                        modelDtInitialsList.add(modelFirst);
                        // A null or empty server list still leaves the placeholder row, so the
                        // spinner gets an adapter holding just "-- Select --" after the no-data
                        // toast.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            for (int i = 0; i < response.body().getLstAll().size(); i++) {
                                DesignationListAll model = new DesignationListAll();
                                model.setName(response.body().getLstAll().get(i).getName());
                                model.setId(response.body().getLstAll().get(i).getId());
                                modelDtInitialsList.add(model);
                                if (check.equalsIgnoreCase("edit")) {
                                    // Server index i sits at spinner index i+1 because of the
                                    // placeholder: a match at server index 2 stores position 2,
                                    // and the spinner later moves to index 3.
                                    if (designation_id.equalsIgnoreCase(response.body().getLstAll().get(i).getId()))
                                        position = i;
                                }

                            }

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                        }
                        DesignationAdapter dataAdapter = new DesignationAdapter(mActivity,
                                modelDtInitialsList);
                        spnDesignation.setAdapter(dataAdapter);
                        // position starts at 0 and is only set on a match, so when no id matches
                        // in edit mode the spinner selects index 1, the first real designation,
                        // and the listener then replaces designation_id with that entry's id.
                        if (check.equalsIgnoreCase("edit")) {
                            spnDesignation.setSelection(position + 1);
                        }

                    } else {
                        // For a non-"1" code the server message is shown and the spinner gets no
                        // adapter, leaving designation_id at its prefill or initial value.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DesignationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failed request hides the loader and shows the throwable's message; no retry is
                // made, so the spinner stays empty until the screen is opened again.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
