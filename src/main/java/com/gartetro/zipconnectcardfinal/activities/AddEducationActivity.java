/*
 * Lets the user add a new education entry to the employee profile or edit an existing one, then
 * posts the profile's full education list to the server. onCreate reads the serialized profile, a
 * mode flag and an optional list index from the intent extras, fills the form in edit mode and
 * fetches the qualifications for the spinner. Spinner selection stores the chosen id in a shared
 * field, and the date picker writes only a year into a text view. The add button reads both of
 * these with the two text fields, validates them, and builds a JSON-style array string from the
 * stored entries plus the form values. The upload call then closes the screen when the server
 * answers with response code "1".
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
import com.gartetro.zipconnectcardfinal.adapters.QualificationAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataProfile;
import com.gartetro.zipconnectcardfinal.pojo.Education;
import com.gartetro.zipconnectcardfinal.pojo.LstAllQualification;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.pojo.QualificationPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEducationActivity extends AppCompatActivity {

    private AddEducationActivity mActivity;
    private Utils utils;

    /**
     * Holds the last date picked so the picker reopens on it; it starts at the current date and
     * only its year is shown.
     */
    private Calendar cal_passing_year = Calendar.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Equal to "edit" (any case) switches the screen to edit mode; absent or any other value means
     * add mode.
     */
    private String check = "";
    private ProfilePojo userProfilePojo;
    /**
     * Id sent as QualificationId for the form's entry; "000" is the spinner placeholder's id. In
     * edit mode it first takes the edited entry's id from the profile, and spinner selections
     * overwrite it.
     */
    private String qualification_id = "";
    /**
     * Index of the edited entry inside the first profile element's education list.
     */
    private int clickPostion;
    private String input_string_exsisting = "";
    private String input_string_added = "";
    private String finalString = "";
    /**
     * Reused for every payload, so each click clears it first to avoid appending to an earlier
     * attempt's text.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * Index in the server's qualification list (not the spinner) whose id matches the edited
     * entry.
     */
    private int position;
    /**
     * Spinner rows, with the placeholder at index 0 followed by the server's qualifications in
     * order.
     */
    private ArrayList<LstAllQualification> modelDtInitialsList;

    private ImageView ivBack;
    private EditText edtInstitute, edtSpecialization;
    private Spinner spnQualification;
    private Toolbar toolbar;
    private TextView tvTitle, tvInstitute, tvSpecialization, tvQualification, tvPassingYear, tvPassingYearValue, tvAdd, tvCancel;
    private LinearLayout llButton;
    private RelativeLayout btnAdd, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order is
        // required by Android.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_add_education);

        mActivity = this;
        utils = new Utils();

        setSupportActionBar(toolbar);

        findViews();

        applyThemeColor();

        // The profile supplies every existing education entry that is resent with each add or
        // update.
        if (getIntent().getExtras().containsKey("key_ProfilePojo")) {
            userProfilePojo = (ProfilePojo) getIntent().getExtras().getSerializable("key_ProfilePojo");
        }

        if (getIntent().getExtras().containsKey("check")) {
            check = getIntent().getExtras().getString("check");

            if (check.equalsIgnoreCase("edit")) {
                tvAdd.setText(getString(R.string.lbl_update));
            } else {
                tvAdd.setText(getString(R.string.lbl_add));
            }
        }

        // Prefilling reads userProfilePojo, so a caller passing "position" must also pass
        // "key_ProfilePojo". Only element 0 of getLstAll is used, here and when building the
        // payload.
        if (getIntent().getExtras().containsKey("position")) {
            clickPostion = getIntent().getExtras().getInt("position");
            edtInstitute.setText(userProfilePojo.getLstAll().get(0).getEducation().get(clickPostion).getInstitution());
            edtSpecialization.setText(userProfilePojo.getLstAll().get(0).getEducation().get(clickPostion).getSpecialization());
            tvPassingYearValue.setText(userProfilePojo.getLstAll().get(0).getEducation().get(clickPostion).getPassingYear());
            qualification_id = userProfilePojo.getLstAll().get(0).getEducation().get(clickPostion).getId();
        }

        // Without a connection the qualification list is never fetched, so the spinner stays
        // empty.
        if (utils.isInternetAvailable(mActivity))
            getEmployeeQualification();
        else
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));

        tvPassingYearValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and the first failing one shows its toast and stops, so
                // nothing is sent until every field passes.
                if (edtInstitute.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_enter_institute_name));
                } else if (edtSpecialization.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_enter_specialization));
                } else if (qualification_id.equalsIgnoreCase("000")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_select_qualification));
                } else if (tvPassingYearValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_passing_year));
                } else if (check.equalsIgnoreCase("edit")) {
                    if (utils.isInternetAvailable(mActivity)) {
                        stringBuilder.setLength(0);
                        // Edit mode resends every stored entry in order, replacing only the one at
                        // clickPostion with the form values.
                        for (int i = 0; i < userProfilePojo.getLstAll().get(0).getEducation().size(); i++) {

                            if(i==clickPostion){
                                // The edited entry keeps its stored ObtainedMarks, OutOf and
                                // GradePercentage; only qualification, institution, specialization
                                // and year come from the form.
                                input_string_exsisting ="{QualificationId:\""+qualification_id+"\",Institution:\""+escapeJson(edtInstitute.getText().toString().trim())+"\",Specialization:\""+escapeJson(edtSpecialization.getText().toString().trim())+"\",ObtainedMarks:\""+ userProfilePojo.getLstAll().get(0).getEducation().get(i).getObtainedMarks() +"\",OutOf:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getOutOf() +"\",GradePercentage:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getGradePercentage() +"\",PassingYear:\""+tvPassingYearValue.getText().toString().trim()+"\"}";
                            }else {
                                input_string_exsisting ="{QualificationId:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getId()+"\",Institution:\""+ escapeJson(String.valueOf(userProfilePojo.getLstAll().get(0).getEducation().get(i).getInstitution()))+"\",Specialization:\""+ escapeJson(String.valueOf(userProfilePojo.getLstAll().get(0).getEducation().get(i).getSpecialization()))+"\",ObtainedMarks:\""+ userProfilePojo.getLstAll().get(0).getEducation().get(i).getObtainedMarks() +"\",OutOf:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getOutOf() +"\",GradePercentage:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getGradePercentage() +"\",PassingYear:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getPassingYear()+"\"}";
                            }
                            stringBuilder.append(input_string_exsisting);
                            // Commas go between entries only; with 3 entries, indexes 0 and 1 get
                            // one and index 2 does not, so the array closes cleanly.
                            if (i != userProfilePojo.getLstAll().get(0).getEducation().size()-1)
                                stringBuilder.append(",");
                        }

                        finalString = stringBuilder.toString();
                        addEmployeeEducation("[" +finalString+ "]");

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else { //Add Mode
                    if (utils.isInternetAvailable(mActivity)) {
                        stringBuilder.setLength(0);
                        // Add mode copies every stored entry unchanged and appends the new one
                        // after the loop.
                        for (int i = 0; i < userProfilePojo.getLstAll().get(0).getEducation().size(); i++) {

                            input_string_exsisting ="{QualificationId:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getId()+"\",Institution:\""+ escapeJson(String.valueOf(userProfilePojo.getLstAll().get(0).getEducation().get(i).getInstitution()))+"\",Specialization:\""+ escapeJson(String.valueOf(userProfilePojo.getLstAll().get(0).getEducation().get(i).getSpecialization()))+"\",ObtainedMarks:\""+ userProfilePojo.getLstAll().get(0).getEducation().get(i).getObtainedMarks() +"\",OutOf:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getOutOf() +"\",GradePercentage:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getGradePercentage() +"\",PassingYear:\""+userProfilePojo.getLstAll().get(0).getEducation().get(i).getPassingYear()+"\"}";
                            stringBuilder.append(input_string_exsisting);
                            // Since i is always below size, every stored entry gets a trailing
                            // comma, which separates the last stored entry from the new one
                            // appended next. With no stored entries the array holds just the new
                            // entry.
                            if (i != userProfilePojo.getLstAll().get(0).getEducation().size())
                                stringBuilder.append(",");
                        }

                        // The new entry has no marks data, so ObtainedMarks, OutOf and
                        // GradePercentage are sent as empty strings.
                        input_string_added ="{QualificationId:\""+qualification_id.toString()+"\",Institution:\""+escapeJson(edtInstitute.getText().toString().trim())+"\",Specialization:\""+escapeJson(edtSpecialization.getText().toString().trim())+"\",ObtainedMarks:\""+""+"\",OutOf:\""+"" +"\",GradePercentage:\""+"" +"\",PassingYear:\""+tvPassingYearValue.getText().toString().trim()+"\"}";
                        String addedString = stringBuilder.append(input_string_added).toString();
                        addEmployeeEducation("[" +addedString+ "]");
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                }
            }
        });

        spnQualification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner row index maps straight into modelDtInitialsList because both put
                // the placeholder at index 0.
                qualification_id = modelDtInitialsList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    // Escapes backslashes and quotes so user text cannot break the JSON payload
    public static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. Example: a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Sends the whole education array string together with the session's API key, enterprise,
     * tenant and employee ids. The loader blocks the screen until either callback hides it.
     */
    private void addEmployeeEducation(String finalString) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient().create(ApiInterface.class).getAddedEducation(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), finalString).enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response != null && response.body() != null) {
                    // Only code "1" counts as success and closes the screen. Any other code shows
                    // the server's message and keeps the form open so the user can retry.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                // Network or parsing failures show the throwable's message, and the form stays
                // open.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Receives the picked date, stores it in cal_passing_year so the picker reopens there, and
     * shows only the year.
     */
    DatePickerDialog.OnDateSetListener passingYearDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_passing_year.set(Calendar.YEAR, year);
            cal_passing_year.set(Calendar.MONTH, monthOfYear);
            cal_passing_year.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // For 15 March 2010 (monthOfYear 2, since months start at 0) the formatted text is
            // "15/03/2010", and element 2 after splitting on "/" is "2010".
            String output1 = sdf.format(cal_passing_year.getTime());
            String[] separated = output1.split("/");

            String year_value = separated[2];

            tvPassingYearValue.setText(year_value);
        }
    };

    private void openDatePicker() {
        // The picker opens on the stored date, so the first time it shows today.
        new DatePickerDialog(mActivity, passingYearDateSetListener, cal_passing_year.get(Calendar.YEAR), cal_passing_year.get(Calendar.MONTH), cal_passing_year.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Needs toolbar and llButton, so it must run after findViews.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Loads the qualifications into the spinner. In edit mode it also selects the row whose id
     * matches qualification_id.
     */
    private void getEmployeeQualification() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient().create(ApiInterface.class).getQualification(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId()).enqueue(new Callback<QualificationPojo>() {
            @Override
            public void onResponse(Call<QualificationPojo> call, Response<QualificationPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response != null && response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // The list is rebuilt on each successful response, with the placeholder
                        // first so the add button can tell when no choice was made.
                        modelDtInitialsList = new ArrayList<>();

                        LstAllQualification model = new LstAllQualification();
                        model.setName("-- Select --");
                        model.setId("000");
                        modelDtInitialsList.add(model);

                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            for (int i = 0; i < response.body().getLstAll().size(); i++) {
                                LstAllQualification lst_model = new LstAllQualification();

                                lst_model.setName(response.body().getLstAll().get(i).getName());
                                lst_model.setId(response.body().getLstAll().get(i).getId());
                                modelDtInitialsList.add(lst_model);

                                // Records where the edited entry's id sits in the server list.
                                // With more than one match the last one wins.
                                if (check.equalsIgnoreCase("edit")) {
                                    if (qualification_id.equalsIgnoreCase(response.body().getLstAll().get(i).getId())) {
                                        position = i;
                                    }
                                }

                            }
                        } else {
                            // The spinner still gets the placeholder row when the server returns
                            // no qualifications.
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                        }

                        //Load qualification Spinner
                        QualificationAdapter qualificationAdapter = new QualificationAdapter(mActivity, modelDtInitialsList);
                        spnQualification.setAdapter(qualificationAdapter);

                        // The +1 skips the placeholder: a match at server index 2 is spinner row
                        // 3. When nothing matches, position keeps its earlier value.
                        if (check.equalsIgnoreCase("edit"))
                            spnQualification.setSelection(position + 1);

                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<QualificationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
    
    /**
     * Every view field is null until this runs, so any code that touches views has to come after
     * it. Typefaces and the title are applied here as well.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_education));
        ivBack = findViewById(R.id.ivBack);
        spnQualification = findViewById(R.id.spnQualification);
        tvInstitute = findViewById(R.id.tvInstitute);
        tvInstitute.setTypeface(ZipConnect.tf_medium);
        tvSpecialization = findViewById(R.id.tvSpecialization);
        tvSpecialization.setTypeface(ZipConnect.tf_medium);
        tvQualification = findViewById(R.id.tvQualification);
        tvQualification.setTypeface(ZipConnect.tf_medium);
        tvPassingYear = findViewById(R.id.tvPassingYear);
        tvPassingYear.setTypeface(ZipConnect.tf_medium);
        tvPassingYearValue = findViewById(R.id.tvPassingYearValue);
        tvPassingYearValue.setTypeface(ZipConnect.tf_medium);
        tvAdd = findViewById(R.id.tvAdd);
        tvAdd.setTypeface(ZipConnect.tf_bold);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        edtInstitute = findViewById(R.id.edtInstitute);
        edtInstitute.setTypeface(ZipConnect.tf_medium);
        edtSpecialization = findViewById(R.id.edtSpecialization);
        edtSpecialization.setTypeface(ZipConnect.tf_medium);
        llButton = findViewById(R.id.llButton);
        btnCancel = findViewById(R.id.btnCancel);
        btnAdd = findViewById(R.id.btnAdd);

    }
}
