/*
 * Collects the inputs for a daily attendance report and opens DailyActivityListActivity with them.
 * The inputs are a from and a to date, both defaulting to today and changed through date dialogs,
 * plus an optional set of employees. Employees come either from an autocomplete field, whose
 * suggestions filter the list cached in LandingPageActivity.employeeList and fetched over Retrofit
 * when that cache is empty, or from EmployeeListActivity. Every choice lands in the static
 * selectedEmployeeList, which onCreate clears. addEmployee and addSelectedEmployee redraw that
 * list as rows of checked boxes, and unchecking a box removes its employee and redraws. Generating
 * the report reads the dates back from their labels, joins the selected ids and falls back to the
 * session's employee id when none are selected.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtEmployeeData;
import com.gartetro.zipconnectcardfinal.pojo.EmployeeListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputDailyAttendanceReport extends AppCompatActivity {

    /**
     * Alias of this activity, used as the Context for dialogs, toasts, adapters and intents inside
     * anonymous listeners, where plain this would refer to the listener object.
     */
    private InputDailyAttendanceReport mActivity;
    private Utils utils;
    private Toolbar toolbar;

    private TextView tvTitle, tvFromDateLabel, tvFromDateValue, tvToDateLabel, tvToDateValue, tvClear, tvGenerateReport, tvEmployeeLabel;
    private AutoCompleteTextView edtSearchEmployee;
    private ImageView ivBack;
    private ImageButton iBtnSearchEmployee;

    private LinearLayout layoutSelectedEmployee;

    /**
     * Back the two date pickers. Each dialog opens on its calendar's day, month and year, and its
     * listener writes the picked date back, so reopening a picker starts from the last pick.
     */
    private Calendar cal_from, cal_to;

    /**
     * Kept in the ZipConnect.sdf_date format. The Generate handler rereads both from the TextViews
     * before using them, so the labels hold the values that are actually sent.
     */
    private String selectedFromDate = "", selectedToDate = "";

    /**
     * Current autocomplete suggestions. It stays null, giving the adapter a count of zero, until
     * nameFilter publishes its first result, and every later filtering run replaces it whole.
     */
    private ArrayList<DtEmployeeData> employeeList = null;

    /**
     * Static, so it outlives a single instance and other classes can read or fill it. onCreate
     * clears it so each visit starts with no employees, and onActivityResult redraws it after
     * EmployeeListActivity returns.
     */
    public static ArrayList<DtEmployeeData> selectedEmployeeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title removal and
        // full-screen flags are applied first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_daily_attendance);

        // utils is created here and used by the later view setup, theme colour, connectivity check
        // and date validation, so it must exist before applyThemeColor runs.
        mActivity = InputDailyAttendanceReport.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        //Find the views...
        findViews();

        //Apply theme color...
        applyThemeColor();

        //Set the toolbar....
        setSupportActionBar(toolbar);

        // Drops any employees chosen on an earlier visit, because the static list would otherwise
        // carry them into this one.
        selectedEmployeeList.clear();

        // Reuses the employee list already cached on LandingPageActivity. Only when that list is
        // null or empty is it fetched, and without a connection the field gets no adapter and only
        // a toast is shown.
        if (LandingPageActivity.employeeList != null && LandingPageActivity.employeeList.size() > 0) {
            EmployeeListAdapter adapter = new EmployeeListAdapter(mActivity, R.layout.spn_item, LandingPageActivity.employeeList);
            // A threshold of 1 starts suggestions after the first typed character.
            edtSearchEmployee.setThreshold(1);
            edtSearchEmployee.setAdapter(adapter);
        } else {
            if (utils.isInternetAvailable(mActivity)) {
                employeeListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }

        // Both calendars start at now, so the first picker opens on today, matching the labels set
        // just below.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();

        selectedFromDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);

        selectedToDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

        edtSearchEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion is cleared from the field and added as a checkbox.
                // addEmployee rejects an id that is already selected.
                DtEmployeeData dtEmployeeData = (DtEmployeeData) parent.getItemAtPosition(position);
                edtSearchEmployee.setText("");
                addEmployee(dtEmployeeData);
            }
        });

        iBtnSearchEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the cached employee list and a from marker to the picker screen. Request
                // code 1 is the only code onActivityResult handles; on RESULT_OK it redraws the
                // checkboxes from selectedEmployeeList.
                Intent intent = new Intent(mActivity, EmployeeListActivity.class);
                intent.putExtra("employeeList", LandingPageActivity.employeeList);
                intent.putExtra("from", "dailyAttendance");
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("to");
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates are read from the labels rather than from the fields, so a reset, which
                // only rewrites the labels, is what gets sent.
                selectedFromDate = tvFromDateValue.getText().toString().trim();
                selectedToDate = tvToDateValue.getText().toString().trim();

                // Each check stops at the first problem with a toast. An empty from date, then an
                // empty to date, then a pair that utils.checkDates rejects.
                if (selectedFromDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_from_date));
                    return;
                }
                if (selectedToDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_to_date));
                    return;
                }
                if (!utils.checkDates(selectedFromDate, selectedToDate)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                    return;
                }

                // Builds the EmpId extra. One employee gives its id wrapped in single quotes, and
                // several give their ids joined by commas with no quotes. For example, a lone id 5
                // gives '5', while ids 5 and 7 give 5,7.
                String empIds = "";
                if (selectedEmployeeList.size() > 0) {
                    if (selectedEmployeeList.size() == 1) {
                        empIds = "'" + selectedEmployeeList.get(0).getId() + "'";
                    } else {
                        for (int i = 0; i < selectedEmployeeList.size(); i++) {
                            if (!empIds.equalsIgnoreCase("")) {
                                empIds = empIds + "," + selectedEmployeeList.get(i).getId();
                            } else {
                                empIds = selectedEmployeeList.get(i).getId();
                            }
                        }
                    }
                }

                // With no selection, the report is for the logged-in employee, whose id comes from
                // SessionManager.
                if (empIds.equalsIgnoreCase("")) {
                    empIds = SessionManager.getEmployeeId();
                }

                // Passes the employee ids and both formatted dates under the keys EmpId,
                // Attendance_From and Attendance_To. Request code 2 has no branch in
                // onActivityResult, so whatever the report screen returns is ignored.
                Intent intent = new Intent(mActivity, DailyActivityListActivity.class);
                Bundle b = new Bundle();
                b.putString("EmpId", empIds);
                b.putString("Attendance_From", selectedFromDate);
                b.putString("Attendance_To", selectedToDate);
                intent.putExtras(b);
                startActivityForResult(intent, 2);
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the chosen employees and puts both date labels back to today.
                resetDefaultData();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes with the slide-up animation pair instead of the default transition, as
                // the back press does.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon: finish and play the same slide animation.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    //Find the views...
    private void findViews() {
        // Binds every view this screen uses and gives each label one of the shared ZipConnect
        // typefaces. It must run before applyThemeColor and setSupportActionBar, which both use
        // toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvFromDateLabel = (TextView) findViewById(R.id.tvFromDateLabel);
        tvFromDateLabel.setTypeface(ZipConnect.tf_medium);

        tvFromDateValue = (TextView) findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);

        tvToDateLabel = (TextView) findViewById(R.id.tvToDateLabel);
        tvToDateLabel.setTypeface(ZipConnect.tf_medium);

        tvToDateValue = (TextView) findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);

        // The employee search row, its label and the selected-employee container are made visible
        // here for this report.
        RelativeLayout relEmployee = (RelativeLayout) findViewById(R.id.relEmployee);
        relEmployee.setVisibility(View.VISIBLE);

        tvEmployeeLabel = (TextView) findViewById(R.id.tvEmployeeLabel);
        tvEmployeeLabel.setVisibility(View.VISIBLE);
        tvEmployeeLabel.setTypeface(ZipConnect.tf_medium);

        edtSearchEmployee = (AutoCompleteTextView) findViewById(R.id.edtSearchEmployee);
        edtSearchEmployee.setTypeface(ZipConnect.tf_medium);

        tvClear = (TextView) findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);
        tvGenerateReport = (TextView) findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        iBtnSearchEmployee = (ImageButton) findViewById(R.id.iBtnSearchEmployee);

        layoutSelectedEmployee = (LinearLayout) findViewById(R.id.layoutSelectedEmployee);
        layoutSelectedEmployee.setVisibility(View.VISIBLE);
    }


    /**
     * The colour string from utils.getThemeColor must be a format Color.parseColor accepts,
     * otherwise parseColor throws IllegalArgumentException.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Clearing the list and calling addSelectedEmployee leaves the checkbox container empty, since
     * the redraw adds no rows for zero employees. cal_from, cal_to and the two date fields are not
     * reset, so a picker reopens on the last chosen date while the labels show today.
     */
    private void resetDefaultData() {

        selectedEmployeeList.clear();
        addSelectedEmployee();

        tvFromDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
        tvToDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
    }

    /**
     * The argument is compared ignoring case, and anything other than from or to opens nothing.
     * Calendar months are zero-based like DatePickerDialog expects, so January is passed as 0.
     */
    private void openDatePicker(String from) {
        if (from.equalsIgnoreCase("from")) {
            int date = cal_from.get(Calendar.DAY_OF_MONTH);
            int month = cal_from.get(Calendar.MONTH);
            int year = cal_from.get(Calendar.YEAR);

            DatePickerDialog dpd = new DatePickerDialog(mActivity, dateSetListenerFromDate, year, month, date);
            dpd.show();
        } else if (from.equalsIgnoreCase("to")) {
            int date = cal_to.get(Calendar.DAY_OF_MONTH);
            int month = cal_to.get(Calendar.MONTH);
            int year = cal_to.get(Calendar.YEAR);

            DatePickerDialog dpd = new DatePickerDialog(mActivity, dateSetListenerToDate, year, month, date);
            dpd.show();
        }
    }

    /**
     * Writes the pick into cal_from, so the next from picker opens there, then formats it into the
     * from field and label.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DATE, dayOfMonth);

            selectedFromDate = ZipConnect.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }
    };

    /**
     * Same as the from listener but for cal_to and the to label. The two dates are only compared
     * later, when the report is generated.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DATE, dayOfMonth);

            selectedToDate = ZipConnect.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }
    };

    /**
     * Rebuilds the checkbox grid from selectedEmployeeList after clearing the container. With more
     * than two employees the boxes go two per horizontal row; otherwise all share one row. Five
     * employees give the rows {0,1}, {2,3} and {4}, two give one row {0,1}, and none leave the
     * container empty.
     */
    private void addSelectedEmployee() {

        layoutSelectedEmployee.removeAllViews();

        LinearLayout l = new LinearLayout(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        l.setLayoutParams(lp);
        l.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < selectedEmployeeList.size(); i++) {

            final CheckBox mCheckBox = new CheckBox(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mCheckBox.setLayoutParams(layoutParams);
            // The view id is the list index and the tag is the employee id. The uncheck handler
            // uses the tag to find the row holding this box.
            mCheckBox.setId(i);
            mCheckBox.setTag(selectedEmployeeList.get(i).getId());
            mCheckBox.setText(selectedEmployeeList.get(i).getEmployeeName());
            mCheckBox.setTypeface(ZipConnect.tf_bold);
            mCheckBox.setChecked(true);

            // The index is captured for the listener, so it stays valid only until the next
            // rebuild renumbers the boxes.
            final int finalI = i;
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking removes the row containing this box and drops the employee at the
                    // captured index. It then rebuilds the whole grid, which gives every remaining
                    // box a fresh index. Tags are compared with ==, so the match is on the same id
                    // String object that was set on the box.
                    if(!isChecked){
                        for(int t=0;t<layoutSelectedEmployee.getChildCount();t++){
                            LinearLayout row = (LinearLayout) layoutSelectedEmployee.getChildAt(t);
                            for(int k=0;k<row.getChildCount();k++){
                                CheckBox checkBox = (CheckBox) row.getChildAt(k);
                                if(checkBox.getTag()==mCheckBox.getTag()){
                                    layoutSelectedEmployee.removeView(row);
                                    selectedEmployeeList.remove(finalI);
                                    addSelectedEmployee();
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            if (selectedEmployeeList.size() > 2) {
                l.addView(mCheckBox);
                // (i + 1) % 2 == 0 closes a row after the second, fourth and later boxes, and i ==
                // size - 1 flushes a final odd box. A fresh empty row is then started for the next
                // pair.
                if ((i + 1) % 2 == 0 || i == selectedEmployeeList.size() - 1) {
                    layoutSelectedEmployee.addView(l);
                    l = new LinearLayout(mActivity);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.weight = 1;
                    l.setLayoutParams(llp);
                    l.setOrientation(LinearLayout.HORIZONTAL);
                }
            } else {
                l.addView(mCheckBox);
                // With one or two employees the single row is attached only once, after its last
                // box.
                if (i == selectedEmployeeList.size() - 1)
                    layoutSelectedEmployee.addView(l);
            }
        }
    }

    /**
     * Adds one employee unless an entry with the same id, compared ignoring case, is already
     * selected; in that case it only shows a toast. After adding, it redraws the grid with the
     * same two-per-row rule and uncheck handling as addSelectedEmployee.
     */
    private void addEmployee(DtEmployeeData dtEmployeeData) {
        if (selectedEmployeeList.size() > 0) {

            // The scan stops at the first matching id, so the toast appears once even if the list
            // were to hold repeats.
            boolean isExist = false;
            for (int i = 0; i < selectedEmployeeList.size(); i++) {
                if (selectedEmployeeList.get(i).getId().equalsIgnoreCase(dtEmployeeData.getId())) {
                    isExist = true;
                    Toast.showShortToast(mActivity, getString(R.string.lbl_employee_already_exist));
                    break;
                }
            }
            if (!isExist) {
                selectedEmployeeList.add(dtEmployeeData);

                // Redraws from scratch rather than appending, because a third employee changes the
                // layout from one shared row to rows of two.
                layoutSelectedEmployee.removeAllViews();

                LinearLayout l = new LinearLayout(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                l.setLayoutParams(lp);
                l.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < selectedEmployeeList.size(); i++) {

                    final CheckBox mCheckBox = new CheckBox(mActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    mCheckBox.setLayoutParams(layoutParams);
                    mCheckBox.setId(i);
                    mCheckBox.setTag(selectedEmployeeList.get(i).getId());
                    mCheckBox.setText(selectedEmployeeList.get(i).getEmployeeName());
                    mCheckBox.setTypeface(ZipConnect.tf_bold);
                    mCheckBox.setChecked(true);

                    final int finalI = i;
                    mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(!isChecked){
                                for(int t=0;t<layoutSelectedEmployee.getChildCount();t++){
                                    LinearLayout row = (LinearLayout) layoutSelectedEmployee.getChildAt(t);
                                    for(int k=0;k<row.getChildCount();k++){
                                        CheckBox checkBox = (CheckBox) row.getChildAt(k);
                                        if(checkBox.getTag()==mCheckBox.getTag()){
                                            layoutSelectedEmployee.removeView(row);
                                            selectedEmployeeList.remove(finalI);
                                            addSelectedEmployee();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });

                    if (selectedEmployeeList.size() > 2) {
                        l.addView(mCheckBox);
                        if ((i + 1) % 2 == 0 || i == selectedEmployeeList.size() - 1) {
                            layoutSelectedEmployee.addView(l);
                            l = new LinearLayout(mActivity);
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llp.weight = 1;
                            l.setLayoutParams(llp);
                            l.setOrientation(LinearLayout.HORIZONTAL);
                        }
                    } else {
                        l.addView(mCheckBox);
                        if (i == selectedEmployeeList.size() - 1)
                            layoutSelectedEmployee.addView(l);
                    }
                }
            }
        } else {

            // First selection: no duplicate check is needed, and the redraw yields one row with a
            // single checked box.
            selectedEmployeeList.add(dtEmployeeData);

            layoutSelectedEmployee.removeAllViews();

            LinearLayout l = new LinearLayout(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            l.setLayoutParams(lp);
            l.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < selectedEmployeeList.size(); i++) {

                final CheckBox mCheckBox = new CheckBox(mActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                mCheckBox.setLayoutParams(layoutParams);
                mCheckBox.setId(i);
                mCheckBox.setTag(selectedEmployeeList.get(i).getId());
                mCheckBox.setText(selectedEmployeeList.get(i).getEmployeeName());
                mCheckBox.setTypeface(ZipConnect.tf_bold);
                mCheckBox.setChecked(true);

                final int finalI = i;
                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(!isChecked){
                            for(int t=0;t<layoutSelectedEmployee.getChildCount();t++){
                                LinearLayout row = (LinearLayout) layoutSelectedEmployee.getChildAt(t);
                                for(int k=0;k<row.getChildCount();k++){
                                    CheckBox checkBox = (CheckBox) row.getChildAt(k);
                                    if(checkBox.getTag()==mCheckBox.getTag()){
                                        layoutSelectedEmployee.removeView(row);
                                        selectedEmployeeList.remove(finalI);
                                        addSelectedEmployee();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

                if (selectedEmployeeList.size() > 2) {
                    l.addView(mCheckBox);
                    if ((i + 1) % 2 == 0 || i == selectedEmployeeList.size() - 1) {
                        layoutSelectedEmployee.addView(l);
                        l = new LinearLayout(mActivity);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.weight = 1;
                        l.setLayoutParams(llp);
                        l.setOrientation(LinearLayout.HORIZONTAL);
                    }
                } else {
                    l.addView(mCheckBox);
                    if (i == selectedEmployeeList.size() - 1)
                        layoutSelectedEmployee.addView(l);
                }
            }
        }
    }

    /**
     * Fetches the employees for the session's enterprise, tenant and employee ids asynchronously.
     * A loader dialog stays up until either callback hides it.
     */
    private void employeeListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<EmployeeListPojo> call = apiService.employeeList(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId());
        call.enqueue(new Callback<EmployeeListPojo>() {
            @Override
            public void onResponse(Call<EmployeeListPojo> call, Response<EmployeeListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // A response code of 1 means success. Only a non-empty list is cached into
                    // LandingPageActivity.employeeList, so later openings of this screen skip the
                    // request, and then the autocomplete adapter is attached.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getEmployeeData() != null && response.body().getEmployeeData().size() > 0) {
                            LandingPageActivity.employeeList = (ArrayList<DtEmployeeData>) response.body().getEmployeeData();
                            if (LandingPageActivity.employeeList != null && LandingPageActivity.employeeList.size() > 0) {
                                EmployeeListAdapter adapter = new EmployeeListAdapter(mActivity, R.layout.spn_item, LandingPageActivity.employeeList);
                                edtSearchEmployee.setThreshold(1);
                                edtSearchEmployee.setAdapter(adapter);
                            }
                        } else {
                            // Empty data and any non-success code both show the server's own
                            // message, and the field is left without an adapter.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A response with no body, for example one whose error status Retrofit left
                    // unparsed, gets the generic no-response message.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<EmployeeListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On a transport failure, the throwable's message is shown as is.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /* Custom Adapter for Employee */
    public class EmployeeListAdapter extends ArrayAdapter<DtEmployeeData> {
        /**
         * The list given to super is passed along, but getCount, getItem and getView read the
         * activity's employeeList field instead, which only nameFilter fills.
         */
        EmployeeListAdapter(Context context, int resource, List<DtEmployeeData> itemList) {
            super(context, resource, resource, itemList);
        }

        @Override
        public int getCount() {
            // Before any filtering has run, employeeList is null and this reports zero, so the
            // dropdown shows nothing.
            return (employeeList != null) ? employeeList.size() : 0;
        }

        @Override
        public DtEmployeeData getItem(int position) {
            return employeeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position within the current suggestions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates spn_item only when there is no recycled view to reuse. The name is written
            // trimmed, and only when it is non-blank; otherwise the row's text is left as it was.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                    convertView = layoutInflater.inflate(R.layout.spn_item, parent, false);
                }
            }
            DtEmployeeData itemList = employeeList.get(position);
            if (itemList != null) {
                //Item name
                TextView textView = (TextView) convertView.findViewById(R.id.tvName);
                textView.setTypeface(ZipConnect.tf_medium);
                if (itemList.getEmployeeName() != null && !itemList.getEmployeeName().trim().equalsIgnoreCase(""))
                    textView.setText(itemList.getEmployeeName().trim());
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Supplies the custom filter so the AutoCompleteTextView filters by employee name
            // rather than by the adapter's toString matching.
            return nameFilter;
        }

        /**
         * Matches case-insensitively as a substring against the full
         * LandingPageActivity.employeeList, not the previous results, so typing ab suggests both
         * abc and xab. A null name becomes the text null through the + "" concatenation.
         */
        Filter nameFilter = new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // Converts a picked suggestion into its name for the field, which onItemClick then
                // clears.
                return ((DtEmployeeData) resultValue).getEmployeeName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<DtEmployeeData> empList = LandingPageActivity.employeeList;

                List<DtEmployeeData> suggestionList = new ArrayList<>(empList.size());
                for (int i = 0; i < empList.size(); i++) {
                    if ((empList.get(i).getEmployeeName() + "").toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestionList.add(empList.get(i));
                    }
                }
                filterResults.values = suggestionList;
                filterResults.count = suggestionList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Swaps in the new suggestions that getCount, getItem and getView read, then
                // redraws the dropdown.
                employeeList = (ArrayList<DtEmployeeData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1 is acted on. The grid is rebuilt from whatever
        // selectedEmployeeList holds when the picker screen returns.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                addSelectedEmployee();
            }
        }
    }
}
