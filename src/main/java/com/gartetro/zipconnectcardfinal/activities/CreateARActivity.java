/*
 * Shows the attendance days of one request and lets the user pick a new attendance type and a
 * reason for each day, then sends every row with a remark to the server as one JSON string. Intent
 * extras set the mode: "create" loads candidate rows for the session's employee and tenant, and
 * "update" loads a saved request and maps its details into the same row type. Both load paths
 * store rows in the shared mDtEmpAttendanceRegData list. The inner list adapter reads that list by
 * position, and the two picker dialogs write back into it. Attendance types and reasons are
 * fetched alongside the rows and must arrive before the pickers can offer anything. The footer
 * button checks the remark and each row, builds the JSON array and submits it, and the screen
 * finishes with RESULT_OK when the server confirms.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.AttendanceTypeBaseAdapter;
import com.gartetro.zipconnectcardfinal.adapters.RegularizationReasonBaseAdapter;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ARDetail;
import com.gartetro.zipconnectcardfinal.pojo.Attendance;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceTypeListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CreateARListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CreateARPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAttendanceType;
import com.gartetro.zipconnectcardfinal.pojo.DtDataCreateAR;
import com.gartetro.zipconnectcardfinal.pojo.DtDataRegularizationReasonList;
import com.gartetro.zipconnectcardfinal.pojo.DtDataResult;
import com.gartetro.zipconnectcardfinal.pojo.RegularizationReasonListPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewAttendanceDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity holds all shared state in plain fields that the inner adapters read directly: rows,
 * lookup lists and request identifiers. The row list must be filled before an adapter is created
 * over it, and a new adapter is built each time the list is replaced.
 */
public class CreateARActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * Shows one row per entry of mDtEmpAttendanceRegData through CreateARListAdapter. It is
     * hidden, along with the remark box and submit button, whenever a load ends without rows.
     */
    private RecyclerView rvCustomerList;
    private TextView tvTitle, tvSave, tvNoDataFound, tvRemarks;
    private RelativeLayout relBtn;
    private EditText edtRemarks;
    private LinearLayout layoutRemarks;

    private Utils utils;
    private CreateARActivity mActivity;
    /**
     * Built anew after each row load. It has no list of its own and indexes into
     * mDtEmpAttendanceRegData by adapter position.
     */
    private CreateARListAdapter createARListAdapter;

    /**
     * Working rows of the request. In create mode the field is pointed at the list returned by the
     * server; in edit mode it is cleared and refilled from mArDetails. The pickers edit entries in
     * place, and submit reads every entry and sends the list size as the day count.
     */
    private ArrayList<DtDataCreateAR> mDtEmpAttendanceRegData = new ArrayList<>();
    /**
     * Detail rows from the edit-mode lookup, used only as the source that getAttendanceData copies
     * field by field into mDtEmpAttendanceRegData.
     */
    private ArrayList<ARDetail> mArDetails = new ArrayList<>();

    /**
     * Filled from intent extras in receiveIntentData. Each starts as an empty string, so an absent
     * extra is sent to the API as empty text.
     */
    String from = "";
    String req_id = "";
    String req_emp_id = "";
    String req_status = "";
    String req_tenant_id = "";
    /**
     * Action code sent on submit. It is "C" by default, is overwritten by the key_req_strAction
     * extra, and is then forced to "E" when key_from is "update" or to "C" when it is "create".
     */
    String strAction = "C";
    String req_from_date = "";
    String req_to_date = "";

    /**
     * Choices for the next-attendance picker. The list stays empty until getAttendanceTypeList
     * succeeds with at least one entry, and the picker's selected position is resolved against
     * this field.
     */
    private ArrayList<DtDataAttendanceType> attendanceTypes = new ArrayList<>();
    /**
     * Choices for the reason picker, filled the same way by getReasonList. The picker's selected
     * position is resolved against this field.
     */
    private ArrayList<DtDataRegularizationReasonList> regularizationReasonLists = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the title feature to be requested before setContentView. Together with
        // the fullscreen flag, this removes both the window title and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_attendance_regularization);

        // Kept as a field so that anonymous listeners and Retrofit callbacks can pass the activity
        // without writing CreateARActivity.this.
        mActivity = CreateARActivity.this;
        utils = new Utils();

        utils.hideKeyBoard(mActivity);

        // Views must be bound before applyThemeColor and receiveIntentData, because both use
        // toolbar, relBtn, tvTitle and layoutRemarks.
        findViews();

        setSupportActionBar(toolbar);

        // Uses utils, which is created above.
        applyThemeColor();
        // Starts the network loads. The row load depends on the key_from extra, while the reason
        // and attendance-type lookups start in every case.
        receiveIntentData();


        //region .................................Header buttons click................................


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the system back key exit the same way: finish, then the
                // slide-up animation pair instead of the default transition.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

//endregion



        //region .................................Footer buttons click................................


        relBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is checked first and must be non-blank after trimming. If the row
                // list is empty, a click with a remark does nothing and shows no message.
                if (!edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {

                    if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {

                        JSONArray jsonArray = new JSONArray();

                        // Both flags are only set inside the loop, so every row is still
                        // serialised. After the loop a single toast reports the problem, and a
                        // missing next attendance is reported ahead of a missing reason.
                        boolean isNextAttendanceEmpty = false;
                        boolean isReasonEmpty = false;

                        for (int i = 0; i < mDtEmpAttendanceRegData.size(); i++) {
                            // A row lacks its next attendance when the value is null, empty, or
                            // equal to the generic select label. The prompt shown in the list is
                            // screen text only and is never stored, so a row that was never set
                            // fails on the null check.
                            if (mDtEmpAttendanceRegData.get(i).getNextAttendance() == null ||
                            mDtEmpAttendanceRegData.get(i).getNextAttendance().equalsIgnoreCase("") ||
                            mDtEmpAttendanceRegData.get(i).getNextAttendance().equalsIgnoreCase(getString(R.string.lbl_default_select))) {
                                isNextAttendanceEmpty = true;
                            }

                            // The same rule applies to the reason. Example: with three rows where
                            // only the second has no reason, isReasonEmpty becomes true, the
                            // reason toast is shown and nothing is sent.
                            if (mDtEmpAttendanceRegData.get(i).getReason() == null ||
                                    mDtEmpAttendanceRegData.get(i).getReason().equalsIgnoreCase("") ||
                                    mDtEmpAttendanceRegData.get(i).getReason().equalsIgnoreCase(getString(R.string.lbl_default_select))) {
                                isReasonEmpty = true;
                            }

                            // Each row becomes one JSON object. If put throws for a row, the
                            // exception is printed, jsonArray.put is skipped for that row, and the
                            // loop continues with the next one.
                            try {
                                JSONObject mainObject = new JSONObject();

                                // <TenantId>
                                if (mDtEmpAttendanceRegData.get(i).getTenantId() != null &&
                                !mDtEmpAttendanceRegData.get(i).getTenantId().trim().
                                        equalsIgnoreCase("")) {
                                    // Each text field below is copied when non-blank and replaced
                                    // by an empty string otherwise, so these keys always carry a
                                    // string. Only TenantId is sent trimmed; the other values keep
                                    // any surrounding spaces.
                                    mainObject.put("TenantId", mDtEmpAttendanceRegData.get(i).getTenantId().trim());
                                } else {
                                    mainObject.put("TenantId", "");
                                }

                                // <EmpId>
                                if (mDtEmpAttendanceRegData.get(i).getEmpId() != null &&
                                !mDtEmpAttendanceRegData.get(i).getEmpId().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("EmpId", mDtEmpAttendanceRegData.get(i).getEmpId());
                                } else {
                                    mainObject.put("EmpId", "");
                                }

                                // <MastId>
                                if (mDtEmpAttendanceRegData.get(i).getMastId() != null &&
                                !mDtEmpAttendanceRegData.get(i).getMastId().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("MastId", mDtEmpAttendanceRegData.get(i).getMastId());
                                } else {
                                    mainObject.put("MastId", "");
                                }

                                // <AttendanceRegularizationDate>
                                if (mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDate() != null &&
                                !mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDate().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("AttendanceRegularizationDate",
                                            mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDate());
                                } else {
                                    mainObject.put("AttendanceRegularizationDate", "");
                                }

                                // <CurrentAttendanceCode>
                                if (mDtEmpAttendanceRegData.get(i).getCurrentAttendanceCode() != null &&
                                !mDtEmpAttendanceRegData.get(i).getCurrentAttendanceCode().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("CurrentAttendanceCode", mDtEmpAttendanceRegData.get(i).getCurrentAttendanceCode());
                                } else {
                                    mainObject.put("CurrentAttendanceCode", "");
                                }

                                // <CurrentAttendance>
                                if (mDtEmpAttendanceRegData.get(i).getCurrentAttendance() != null &&
                                !mDtEmpAttendanceRegData.get(i).getCurrentAttendance().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("CurrentAttendance", mDtEmpAttendanceRegData.get(i).getCurrentAttendance());
                                } else {
                                    mainObject.put("CurrentAttendance", "");
                                }

                                // <NextAttendanceCode>
                                if (mDtEmpAttendanceRegData.get(i).getNextAttendanceCode() != null &&
                                !mDtEmpAttendanceRegData.get(i).getNextAttendanceCode().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("NextAttendanceCode", mDtEmpAttendanceRegData.get(i).getNextAttendanceCode());
                                } else {
                                    mainObject.put("NextAttendanceCode", "");
                                }

                                // <NextAttendance>
                                if (mDtEmpAttendanceRegData.get(i).getNextAttendance() != null &&
                                !mDtEmpAttendanceRegData.get(i).getNextAttendance().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("NextAttendance", mDtEmpAttendanceRegData.get(i).getNextAttendance());
                                } else {
                                    mainObject.put("NextAttendance", "");
                                }

                                // <AttendanceRegularizationDateString>
                                if (mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDateString() != null &&
                                !mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDateString().trim().
                                        equalsIgnoreCase("")) {
                                    mainObject.put("AttendanceRegularizationDateString",
                                            mDtEmpAttendanceRegData.get(i).getAttendanceRegularizationDateString());
                                } else {
                                    mainObject.put("AttendanceRegularizationDateString", "");
                                }

                                // <ReasonCode>, an empty code is sent as null
                                if (mDtEmpAttendanceRegData.get(i).getReasonCode() == null ||
                                        mDtEmpAttendanceRegData.get(i).getReasonCode().equalsIgnoreCase("")) {
                                    mainObject.put("ReasonCode", null);
                                } else {
                                    mainObject.put("ReasonCode", mDtEmpAttendanceRegData.get(i).getReasonCode());
                                }

                                // <Reason>
                                mainObject.put("Reason", mDtEmpAttendanceRegData.get(i).getReason());

                                // Objects are added in row order, so the array position matches
                                // the list position.
                                jsonArray.put(mainObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        // The validation result is acted on only here, so the array built above is
                        // dropped whenever either flag is set and the user fixes the rows before
                        // retrying.
                        if (isNextAttendanceEmpty) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_next_attendance));
                        }else if (isReasonEmpty) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_reason));
                        }else {
                            // The whole array is sent as a single string parameter, not as
                            // separate fields.
                            String strData = jsonArray.toString();

                            if (!strData.equalsIgnoreCase("")) {
                                // Connectivity is checked only at submit time. The loads started
                                // from receiveIntentData run without this check and report trouble
                                // through their onFailure toasts.
                                if (utils.isInternetAvailable(mActivity)) {
                                    createAttendanceRegularization(strData);
                                } else {
                                    Toast.showShortToast(mActivity,
                                            getString(R.string.lbl_no_internet));
                                }
                            }
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity,
                            getString(R.string.lbl_please_enter_remarks));
                }
            }
        });

//endregion


    }

    @Override
    public void onBackPressed() {
        // Same exit as the back arrow. No result is set, so the caller receives Android's default
        // cancelled result.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Sends the prepared rows with the header fields and the remark. The loader shown here is
     * hidden in both callbacks before any message appears.
     */
    private void createAttendanceRegularization(String strData) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Arguments are positional: enterprise id, tenant, employee, from date, to date, the day
        // count as text (for example "3" for three rows), the trimmed remark, the JSON rows, the
        // action code, and the request id, which is empty in create mode.
        Call<CreateARPojo> call = apiService.createAttendanceRegularization(SessionManager.getEnterpriseId(),
                req_tenant_id,
                req_emp_id,
                req_from_date,
                req_to_date,
                String.valueOf(mDtEmpAttendanceRegData.size()),
                edtRemarks.getText().toString().trim(),
                strData,
                strAction,
                req_id);

        // Logs each value sent under its own tag, in the same order as the call arguments.
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", req_tenant_id);
        Logg.e("EmployeeId", req_emp_id);
        Logg.e("FromDate", req_from_date);
        Logg.e("ToDate", req_to_date);
        Logg.e("TotalDays", String.valueOf(mDtEmpAttendanceRegData.size()));
        Logg.e("StringAttendanceRegularizationDetails", strData);
        Logg.e("strAction", strAction);
        Logg.e("Id", req_id);

        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so views and toasts are used directly inside them.
        call.enqueue(new Callback<CreateARPojo>() {
            @Override
            public void onResponse(@NonNull Call<CreateARPojo> call, @NonNull Response<CreateARPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // Success needs response code "1" and at least one result row. Code "1" with
                    // no rows, or any other code, only shows the server message and keeps the
                    // screen open so the user can retry.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // The first result row's text becomes the confirmation toast.
                            // RESULT_OK tells the caller to refresh before the screen closes.
                            Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResult());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity,
                            mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CreateARPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On a transport failure the throwable's message is shown, and the rows and remark
                // stay as entered.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Binds the header, list, footer and remark views and applies the app-wide typefaces from
     * ZipConnect.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        rvCustomerList = findViewById(R.id.rvCustomerList);
        relBtn = findViewById(R.id.relBtn);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        // The title starts as the create title; receiveIntentData switches it in update mode.
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_create_attendance_regularization));

        tvSave = findViewById(R.id.tvSave);
        tvSave.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        layoutRemarks = findViewById(R.id.layoutRemarks);

        tvRemarks = findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_medium);

        edtRemarks = findViewById(R.id.edtRemarks);
        edtRemarks.setTypeface(ZipConnect.tf_medium);

    }

    /**
     * Toolbar and footer use the colour string from utils.getThemeColor. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        relBtn.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Copies request identifiers and mode from the extras, then starts the loads. containsKey
     * guards each read, so a missing key keeps the field's default. Without key_from, or with any
     * other value than update or create, no row load is started.
     */
    private void receiveIntentData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            // key_req_strAction is read first, so the key_from branch below can override it.
            if (getIntent().getExtras().containsKey("key_req_strAction")) {
                strAction = getIntent().getExtras().getString("key_req_strAction");
            }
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

            // The mode string is compared case-insensitively, so "Update" and "UPDATE" also select
            // edit mode.
            if (getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
                if (from != null && !from.equalsIgnoreCase("")) {
                    // In update mode the action becomes "E", the edit title is shown and the
                    // remark box is made visible right away so the saved remark can be filled in.
                    // The saved request is then looked up with req_id, req_emp_id and
                    // req_tenant_id from the extras.
                    if (from.equalsIgnoreCase("update")) {
                        strAction = "E";
                        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_attendance_regularization));
                        layoutRemarks.setVisibility(View.VISIBLE);

                        //load the existing regularization details
                        getAttendanceData();

                    } else if (from.equalsIgnoreCase("create")) {
                        // In create mode, any request, employee or tenant id from the extras is
                        // ignored. The session's employee and tenant are used with an empty
                        // request id, and the rows are then requested with the from and to dates
                        // from the extras.
                        strAction = "C";
                        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_create_attendance_regularization));

                        req_id = "";
                        req_emp_id = SessionManager.getEmployeeId();
                        req_tenant_id = SessionManager.getTenantId();

                        getCreateAttendanceRegList();
                    }
                }
            }
        }

        //here call reasonList api , for regularization
        getReasonList();

        //here call AttendanceType api , for regularization
        getAttendanceTypeList();

    }


    /**
     * Api call to get CreateAR List
     */
    private void getCreateAttendanceRegList() {
        // Loads rows for create mode. On success the row field takes the response list and a fresh
        // adapter is attached. Every other outcome switches to the empty state: remark box, list
        // and submit button hidden, no-data text shown.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Enterprise comes from the session, and tenant and employee come from the fields set in
        // create mode just before this call.
        Call<CreateARListPojo> call = apiService.getCreateAttendanceRegList(SessionManager.getEnterpriseId(),
                req_tenant_id,
                req_emp_id,
                req_from_date,
                req_to_date);
        call.enqueue(new Callback<CreateARListPojo>() {
            @Override
            public void onResponse(@NonNull Call<CreateARListPojo> call, @NonNull Response<CreateARListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // Empties the list the field held until now. The field then takes the
                            // list from getDtData, so it no longer refers to its original list.
                            mDtEmpAttendanceRegData.clear();
                            mDtEmpAttendanceRegData = (ArrayList<DtDataCreateAR>) response.body().getDtData();

                            if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {
                                // With rows present, the remark box, list and submit button are
                                // shown and the no-data text is hidden.
                                layoutRemarks.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rvCustomerList.setVisibility(View.VISIBLE);
                                relBtn.setVisibility(View.VISIBLE);

                                //setup the adapter
                                RecyclerView.LayoutManager leaveRequestLayoutManager =
                                        new LinearLayoutManager(mActivity);
                                // A new layout manager and adapter are attached each time,
                                // replacing any earlier ones on the same RecyclerView.
                                rvCustomerList.setLayoutManager(leaveRequestLayoutManager);
                                rvCustomerList.setItemAnimator(new DefaultItemAnimator());
                                // The adapter reads its colour list using the row count at
                                // construction, so it is rebuilt here instead of reused.
                                createARListAdapter = new CreateARListAdapter();
                                rvCustomerList.setAdapter(createARListAdapter);
                                createARListAdapter.notifyDataSetChanged();

                                // A non-blank server message is shown as a toast even on success.
                                if (response.body().getResponseMsg() != null &&
                                        !response.body().getResponseMsg().
                                                trim().
                                                equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }

                            } else {
                                layoutRemarks.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rvCustomerList.setVisibility(View.GONE);
                                relBtn.setVisibility(View.GONE);
                            }
                        } else {
                            layoutRemarks.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rvCustomerList.setVisibility(View.GONE);
                            relBtn.setVisibility(View.GONE);
                            // Code "1" with no rows shows the server message in an alert dialog
                            // together with the empty state.
                            showAlertDialog(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        // Any code other than "1" shows the empty state with no message.
                        layoutRemarks.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        rvCustomerList.setVisibility(View.GONE);
                        relBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Retrofit leaves the body null for an unsuccessful HTTP status. That case
                    // also leads to the empty state, with the generic no-response message.
                    layoutRemarks.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    rvCustomerList.setVisibility(View.GONE);
                    relBtn.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity,
                            getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CreateARListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                layoutRemarks.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvCustomerList.setVisibility(View.GONE);
                relBtn.setVisibility(View.GONE);
                // A transport failure shows the empty state plus the throwable's message.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Api call to get Reason List
     */
    private void getReasonList() {
        // Fetches reasons for the reason picker. Like every load here, it shows its own loader and
        // runs in parallel with the other calls started from receiveIntentData.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Keyed by the session's enterprise and tenant, not by req_tenant_id from the extras.
        Call<RegularizationReasonListPojo> call = apiService.getRegularizationReasonList
                (SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<RegularizationReasonListPojo>() {
            @Override
            public void onResponse(@NonNull Call<RegularizationReasonListPojo> call, @NonNull Response<RegularizationReasonListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // A non-empty response replaces the list with a new one. An empty
                            // response leaves the previous list untouched and shows nothing.
                            regularizationReasonLists = new ArrayList<>();
                            regularizationReasonLists.addAll(response.body().getDtData());
                        }

                    } else { // Other response code: show message from api
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity,
                            mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegularizationReasonListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Api call to get AttendanceType List
     */
    private void getAttendanceTypeList() {
        // Fetches attendance types the same way as getReasonList. Until it succeeds,
        // attendanceTypes stays empty, the next-attendance picker opens without a list, and its
        // Save button does nothing.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Also keyed by the session tenant, not by req_tenant_id.
        Call<AttendanceTypeListPojo> call = apiService.getAttendanceTypeList
                (SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<AttendanceTypeListPojo>() {
            @Override
            public void onResponse(@NonNull Call<AttendanceTypeListPojo> call, @NonNull Response<AttendanceTypeListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // Replaced only on a non-empty success. Any picker opened later gets
                            // the new list.
                            attendanceTypes = new ArrayList<>();
                            attendanceTypes.addAll(response.body().getDtData());
                        }

                    } else { // Other response code: show message from api
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity,
                            mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AttendanceTypeListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /*
    Method to show AlertDialog
     */
    private void showAlertDialog(final AppCompatActivity activity, String message) {
        // Shows a one-button alert using the shared export dialog layout. The cancel button is
        // hidden and the remaining button only dismisses.
        final Dialog dialog_exit = new Dialog(activity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(true);
        dialog_exit.setContentView(R.layout.dialog_export);
        dialog_exit.show();

        TextView tvDialogTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvDialogMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvCancel.setVisibility(View.GONE);

        tvDialogTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);

        tvDialogMsg.setTypeface(ZipConnect.tf_medium);

        tvDialogTitle.setText(activity.getResources().getString(R.string.lbl_alert));
        // Html.fromHtml interprets any markup in the server text instead of showing it literally.
        tvDialogMsg.setText(Html.fromHtml(message));
        tvSubmit.setText(activity.getResources().getString(R.string.lbl_ok));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

        // This listener is set on a hidden button, so it only fires if the button is shown again.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Get Attendance Details api call and fill the data in the list
     */
    private void getAttendanceData() {
        // Loads a saved request for update mode and converts it to the row type the adapter and
        // submit code use. Only the first attendance record is read: its remark fills edtRemarks
        // and its detail list becomes the rows.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Looked up by request id together with tenant and employee ids from the extras, all
        // trimmed of nothing and sent as received.
        Call<ViewAttendanceDetailPojo> call = apiService.getEmpAttendanceDetail(SessionManager.getEnterpriseId(),
                req_tenant_id, req_emp_id,
                req_id);
        call.enqueue(new Callback<ViewAttendanceDetailPojo>() {
            @Override
            public void onResponse(@NonNull Call<ViewAttendanceDetailPojo> call, @NonNull Response<ViewAttendanceDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getAttendances() != null && response.body().getAttendances().size() > 0) {
                            // The remark is copied only when non-empty, so an empty saved remark
                            // leaves whatever the box already holds.
                            if (response.body().getAttendances().get(0).getRemarks() != null &&
                            !response.body().getAttendances().get(0).getRemarks().
                                    equalsIgnoreCase("")) {
                                edtRemarks.setText(response.body().getAttendances().get(0).getRemarks().trim());
                            }

                            // When the detail list is null or empty, the screen stays as it was
                            // and no message is shown.
                            if (response.body().getAttendances().get(0).getAttendanceRegularizationDetail() != null &&
                            response.body().getAttendances().get(0).getAttendanceRegularizationDetail().size() > 0) {
                                mArDetails.clear();
                                mArDetails.addAll(response.body().getAttendances().get(0).getAttendanceRegularizationDetail());

                                    // Rows are rebuilt from scratch, so a repeated load replaces
                                    // the previous rows instead of appending to them.
                                    mDtEmpAttendanceRegData.clear();

                                    for (int i = 0; i < mArDetails.size(); i++) {
                                        // Each field is copied trimmed and only when non-blank;
                                        // the rest stay null. A null next attendance or reason
                                        // then fails submit validation until it is picked.
                                        DtDataCreateAR obj = new DtDataCreateAR();

                                        if (mArDetails.get(i).getTenantId() != null && !mArDetails.get(i).getTenantId().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setTenantId(mArDetails.get(i).getTenantId().trim());
                                        }

                                        if (mArDetails.get(i).getMastId() != null && !mArDetails.get(i).getMastId().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setMastId(mArDetails.get(i).getMastId().trim());
                                        }

                                        // EmpId comes from the parent attendance record, not the
                                        // detail row, so every row gets the same employee.
                                        if (response.body().getAttendances().get(0).getEmpId() != null && !response.body().getAttendances().get(0).getEmpId()
                                                .trim().
                                                equalsIgnoreCase("")) {
                                            obj.setEmpId(response.body().getAttendances().get(0).getEmpId().trim());
                                        }

                                        if (mArDetails.get(i).getAttendanceRegularizationDate() != null && !mArDetails.get(i).getAttendanceRegularizationDate().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setAttendanceRegularizationDate(mArDetails.get(i).getAttendanceRegularizationDate().trim());
                                        }

                                        if (mArDetails.get(i).getAttendanceRegularizationDateString() != null && !mArDetails.get(i).getAttendanceRegularizationDateString().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setAttendanceRegularizationDateString(mArDetails.get(i).getAttendanceRegularizationDateString().trim());
                                        }

                                        if (mArDetails.get(i).getCurrentAttendanceCode() != null && !mArDetails.get(i).getCurrentAttendanceCode().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setCurrentAttendanceCode(mArDetails.get(i).getCurrentAttendanceCode().trim());
                                        }

                                        // The status fields map onto the create-mode names.
                                        // CurrentAtttendanceStatus fills CurrentAttendance and
                                        // NextAtttendanceStatus fills NextAttendance, which are
                                        // the values the list shows and submit checks.
                                        if (mArDetails.get(i).getCurrentAtttendanceStatus() != null && !mArDetails.get(i).getCurrentAtttendanceStatus().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setCurrentAttendance(mArDetails.get(i).getCurrentAtttendanceStatus().trim());
                                        }

                                        if (mArDetails.get(i).getNextAttendanceCode() != null && !mArDetails.get(i).getNextAttendanceCode().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setNextAttendanceCode(mArDetails.get(i).getNextAttendanceCode().trim());
                                        }

                                        if (mArDetails.get(i).getNextAtttendanceStatus() != null && !mArDetails.get(i).getNextAtttendanceStatus().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setNextAttendance(mArDetails.get(i).getNextAtttendanceStatus().trim());
                                        }

                                        if (mArDetails.get(i).getReasonCode() != null && !mArDetails.get(i).getReasonCode().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setReasonCode(mArDetails.get(i).getReasonCode().trim());
                                        }

                                        if (mArDetails.get(i).getReason() != null && !mArDetails.get(i).getReason().trim().
                                                equalsIgnoreCase("")) {
                                            obj.setReason(mArDetails.get(i).getReason().trim());
                                        }

                                        mDtEmpAttendanceRegData.add(obj);
                                    }

                                    // Shows the rows the same way as the create load: the remark
                                    // box, list and submit button become visible and a fresh
                                    // adapter is attached.
                                    if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {
                                        layoutRemarks.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rvCustomerList.setVisibility(View.VISIBLE);
                                        relBtn.setVisibility(View.VISIBLE);

                                        //setup the adapter
                                        RecyclerView.LayoutManager leaveRequestLayoutManager =
                                                new LinearLayoutManager(mActivity);
                                        rvCustomerList.setLayoutManager(leaveRequestLayoutManager);
                                        rvCustomerList.setItemAnimator(new DefaultItemAnimator());
                                        createARListAdapter = new CreateARListAdapter();
                                        rvCustomerList.setAdapter(createARListAdapter);
                                        createARListAdapter.notifyDataSetChanged();

                                        // Unlike the create load, a message containing "success"
                                        // is not shown. contains is case-sensitive, so "Success"
                                        // would still be shown.
                                        if (response.body().getResponseMsg() != null &&
                                                !response.body().getResponseMsg().
                                                        trim().
                                                        equalsIgnoreCase("") && !response.body().getResponseMsg().trim().contains("success")) {
                                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                        }

                                    } else {
                                        layoutRemarks.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        rvCustomerList.setVisibility(View.GONE);
                                        relBtn.setVisibility(View.GONE);
                                    }
                            }
                        }
                        else { // No attendances: show message from api
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else { // Other response code: show message from api
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else
                    Toast.showShortToast(mActivity,
                            getString(R.string.lbl_no_response_from_server));
            }

            @Override
            public void onFailure(@NonNull Call<ViewAttendanceDetailPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

//region................................ Adapter................................


    public class CreateARListAdapter extends RecyclerView.Adapter<CreateARListAdapter.MyViewHolder> {

        /**
         * One colour string per row, indexed by adapter position in onBindViewHolder.
         */
        private ArrayList<String> repeated_colors;

        CreateARListAdapter() {
            // The row count is read only once, here, and onBindViewHolder indexes this list by
            // position, which is why a new adapter is built whenever the row list is replaced.
            repeated_colors = utils.getRepeatedColors(repeated_colors, mDtEmpAttendanceRegData.size());
        }

        @Override
        public CreateARListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the shared slide-list row layout; the view holder hides the parts this screen
            // leaves out.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);
            return new CreateARListAdapter.MyViewHolder(itemView);
        }

        @SuppressLint({"SetTextI18n", "RtlHardcoded"})
        @Override
        public void onBindViewHolder(CreateARListAdapter.MyViewHolder holder, final int position) {
            // The colours come from repeated_colors at this position. The circle text and month
            // line are cleared first, so a recycled row never keeps an earlier date.
            if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {
                holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.tvCircle.setText("");
                holder.tvDescription.setText("");
                if (mDtEmpAttendanceRegData.get(position).getAttendanceRegularizationDate() != null &&
                        !mDtEmpAttendanceRegData.get(position).getAttendanceRegularizationDate().
                                equalsIgnoreCase("")) {
                    try {
                        String reqDate = mDtEmpAttendanceRegData.get(position).getAttendanceRegularizationDate().trim();
                        // For text split on "-", the third part goes into the circle and the
                        // second is passed to getMonthNameWithZero. For text split on "/", the
                        // first part goes into the circle and the second gives the month. Example:
                        // three dash-separated parts put the last one in the circle.
                        if (reqDate.contains("-")) {
                            String[] array = reqDate.split("-");
                            if (array.length > 0) {
                                holder.tvCircle.setText(String.valueOf(array[2]));
                                holder.tvDescription.setText(utils.getMonthNameWithZero(String.valueOf(array[1])));
                            }
                        } else if (reqDate.contains("/")) {
                            String[] array = reqDate.split("/");
                            if (array.length > 0) {
                                holder.tvCircle.setText(String.valueOf(array[0]));
                                holder.tvDescription.setText(utils.getMonthNameWithZero(String.valueOf(array[1])));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.relCircle.setVisibility(View.GONE);
                    }
                }

                // Current attendance is read-only text at the right edge, hidden when the row has
                // none.
                if (mDtEmpAttendanceRegData.get(position).getCurrentAttendance() != null &&
                !mDtEmpAttendanceRegData.get(position).getCurrentAttendance().
                        equalsIgnoreCase("")) {

                    //This is dynamic, so only set text..
                    holder.tvRightAlignedExtra.setVisibility(View.VISIBLE);
                    holder.tvRightAlignedExtra.setText(
                            mDtEmpAttendanceRegData.get(position).getCurrentAttendance().trim());
                } else {
                    holder.tvRightAlignedExtra.setVisibility(View.GONE);
                }

                holder.tvTitle.setText("");

                // The next attendance shows its stored value when set. Otherwise a select prompt
                // is shown, and that prompt is never written back to the row.
                if (mDtEmpAttendanceRegData.get(position).getNextAttendance() != null &&
                        !mDtEmpAttendanceRegData.get(position).getNextAttendance().
                                equalsIgnoreCase("")) {
                    holder.tvTitle.setText(mDtEmpAttendanceRegData.get(position).getNextAttendance().trim());
                } else {

                    //This is editable, so have to display default text..
                    holder.tvTitle.setText(ZipConnect.res.getString(R.string.lbl_default_select_next_attendance));
                }


                // The reason follows the same rule as the next attendance: the stored value when
                // set, otherwise a display-only prompt.
                holder.tvExtra.setText("");
                if (mDtEmpAttendanceRegData.get(position).getReason() != null &&
                !mDtEmpAttendanceRegData.get(position).getReason().
                        equalsIgnoreCase("")) {
                    holder.tvExtra.setText(mDtEmpAttendanceRegData.get(position).getReason().trim());
                } else {

                    //This is editable, so have to display default text..
                    holder.tvExtra.setText(ZipConnect.res.getString(R.string.lbl_default_select_reason));
                }

                // Tapping the next-attendance text or the reason text opens the matching picker.
                // The bound position is captured, so the picker edits the row it was opened from.
                holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAttendanceTypeListDialog(mActivity, position);
                    }
                });


                holder.tvExtra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReasonListDialog(mActivity, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty row list yields zero rows.
            if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {
                return mDtEmpAttendanceRegData.size();
            } else {
                return 0;
            }
        }

        @SuppressLint("RtlHardcoded")
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout layoutHidden, layoutMain, layoutEditRemove;

            private View coloredVerticalLine;
            private RelativeLayout relCircle;
            private TextView tvCircle, tvDescription, tvTitle, tvRightAlignedExtra, tvMain, tvDate, tvExtra;
            private ImageView ivEdit, ivRemove;

            MyViewHolder(View itemView) {
                super(itemView);

                tvRightAlignedExtra = itemView.findViewById(R.id.tvRightAlignedExtra);
                tvRightAlignedExtra.setTypeface(ZipConnect.tf_medium);
                tvRightAlignedExtra.setVisibility(View.VISIBLE);

                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvTitle.setVisibility(View.VISIBLE);

                tvMain = itemView.findViewById(R.id.tvMain);
                tvMain.setTypeface(ZipConnect.tf_medium);
                tvMain.setVisibility(View.GONE);

                tvCircle = itemView.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);

                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvDescription.setTypeface(ZipConnect.tf_medium);
                tvDescription.setVisibility(View.VISIBLE);

                // The tvSub view is held as tvDate and kept hidden on this screen.
                tvDate = itemView.findViewById(R.id.tvSub);
                tvDate.setTypeface(ZipConnect.tf_medium);
                tvDate.setVisibility(View.GONE);

                tvExtra = itemView.findViewById(R.id.tvExtra);
                tvExtra.setTypeface(ZipConnect.tf_medium);


                relCircle = itemView.findViewById(R.id.relCircle);


                coloredVerticalLine = itemView.findViewById(R.id.coloredVerticalLine);

                layoutHidden = itemView.findViewById(R.id.layoutHidden);

                layoutMain = itemView.findViewById(R.id.llMain);

                // The edit/remove area is hidden for every row, so rows here are changed only
                // through the two pickers.
                layoutEditRemove = itemView.findViewById(R.id.layoutEditRemove);
                layoutEditRemove.setVisibility(View.GONE);

                ivEdit = itemView.findViewById(R.id.ivEdit);
                ivRemove = itemView.findViewById(R.id.ivRemove);

            }
        }


        //region..................................... Dialogs..............................................

        //dialog for AttendanceType List
        private void showAttendanceTypeListDialog(final CreateARActivity mActivity, final int pos) {
            // Opens a picker over attendanceTypes for the row at pos. The list adapter is built
            // only when the types have loaded and the row exists. Otherwise the dialog shows no
            // list and Save does nothing, because the adapter stays null.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            // Shares the dialog_recycle layout with the reason picker; only the title and list
            // contents differ.
            dialog_exit.setContentView(R.layout.dialog_recycle);
            dialog_exit.show();

            TextView tvDialogTitle = dialog_exit.findViewById(R.id.tvTitle);
            tvDialogTitle.setTypeface(ZipConnect.tf_bold);

            RecyclerView rvList = dialog_exit.findViewById(R.id.rvCustomerList);

            RelativeLayout btnCancel = dialog_exit.findViewById(R.id.btnCancel);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
            tvCancel.setTypeface(ZipConnect.tf_bold);

            RelativeLayout btnSave = dialog_exit.findViewById(R.id.btnSave);
            TextView tvSave = dialog_exit.findViewById(R.id.tvSave);
            tvSave.setTypeface(ZipConnect.tf_bold);

            tvDialogTitle.setText(mActivity.getString(R.string.lbl_next_attendance));

            // The title bar and both buttons use the same theme colour as the toolbar.
            tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnCancel.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnSave.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

            /*Set up recycler view*/
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());

            // Add the line divider after each item
            rvList.addItemDecoration(new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL));

            // Declared outside the branch so the Save listener can reach the adapter, or null when
            // none was built.
            AttendanceTypeListAdapter mLastMonthListAdapter = null;
            if (attendanceTypes != null && attendanceTypes.size() > 0) {
                rvList.setVisibility(View.VISIBLE);

                if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0 &&
                mDtEmpAttendanceRegData.get(pos) != null) {
                    // The row's current and next values are collected trimmed, as empty strings
                    // when missing, and passed to the adapter, which compares them with each type
                    // while binding.
                    String currentAttendance = "";
                    String currentAttendanceCode = "";
                    String nextAttendance = "";
                    String nextAttendanceCode = "";
                    if (mDtEmpAttendanceRegData.get(pos) != null &&
                    mDtEmpAttendanceRegData.get(pos).getCurrentAttendance() != null
                            && !mDtEmpAttendanceRegData.get(pos).getCurrentAttendance().
                            trim().
                            equalsIgnoreCase("")) {
                        currentAttendance = mDtEmpAttendanceRegData.get(pos).getCurrentAttendance().trim();
                    }
                    if (mDtEmpAttendanceRegData.get(pos) != null &&
                    mDtEmpAttendanceRegData.get(pos).getCurrentAttendanceCode() != null
                            && !mDtEmpAttendanceRegData.get(pos).getCurrentAttendanceCode().
                            trim().
                            equalsIgnoreCase("")) {
                        currentAttendanceCode = mDtEmpAttendanceRegData.get(pos).getCurrentAttendanceCode().trim();
                    }
                    if (mDtEmpAttendanceRegData.get(pos) != null &&
                            mDtEmpAttendanceRegData.get(pos).getNextAttendance() != null
                            && !mDtEmpAttendanceRegData.get(pos).getNextAttendance().
                            trim().
                            equalsIgnoreCase("")) {
                        nextAttendance = mDtEmpAttendanceRegData.get(pos).getNextAttendance().trim();
                    }
                    if (mDtEmpAttendanceRegData.get(pos) != null &&
                            mDtEmpAttendanceRegData.get(pos).getNextAttendanceCode() != null
                            && !mDtEmpAttendanceRegData.get(pos).getNextAttendanceCode().
                            trim().
                            equalsIgnoreCase("")) {
                        nextAttendanceCode = mDtEmpAttendanceRegData.get(pos).getNextAttendanceCode().trim();
                    }
                    // The list adapter receives the application context, while the dialog itself
                    // is built on the activity.
                    AttendanceTypeListAdapter mTypeListAdapter = new AttendanceTypeListAdapter(getApplicationContext(),
                            attendanceTypes,
                            currentAttendance,
                            currentAttendanceCode,
                            nextAttendance,
                            nextAttendanceCode);
                    rvList.setAdapter(mTypeListAdapter);
                    mTypeListAdapter.notifyDataSetChanged();
                    mLastMonthListAdapter = mTypeListAdapter;
                }
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            // Copied into a final local so the anonymous listener can capture the adapter.
            final AttendanceTypeListAdapter finalmTypeListAdapter = mLastMonthListAdapter;
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalmTypeListAdapter != null) {
                        // A mSelectedItem of -1 is treated as no choice and only shows a prompt.
                        // Any other value is used as an index into attendanceTypes.
                        if (finalmTypeListAdapter.mSelectedItem == -1) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_next_attendance));
                        } else {
                            // The chosen type's name becomes the row's next attendance and its
                            // code the next attendance code. A blank name or code leaves the old
                            // value in place.
                            DtDataAttendanceType attendanceType =
                                    attendanceTypes.get(finalmTypeListAdapter.mSelectedItem);

                            if (attendanceType.getName() != null &&
                            !attendanceType.getName().trim().
                                    equalsIgnoreCase("")) {
                                mDtEmpAttendanceRegData.get(pos).setNextAttendance(attendanceType.getName().trim());
                            }

                            if (attendanceType.getCode() != null &&
                            !attendanceType.getCode().trim().
                                    equalsIgnoreCase("")) {
                                mDtEmpAttendanceRegData.get(pos).setNextAttendanceCode(attendanceType.getCode().trim());
                            }

                            // This is the outer list adapter's notifyDataSetChanged, because the
                            // method belongs to CreateARListAdapter, so the row shows its new
                            // choice before the dialog closes.
                            notifyDataSetChanged();
                            dialog_exit.dismiss();
                        }
                    }
                }
            });
        }

        //dialog for Reason List
        private void showReasonListDialog(final AppCompatActivity mActivity, final int pos) {
            // Reason picker built like the attendance-type picker, over regularizationReasonLists.
            // The same rule applies: without loaded reasons or an existing row, no adapter is
            // built and Save does nothing.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            dialog_exit.setContentView(R.layout.dialog_recycle);
            dialog_exit.show();

            TextView tvDialogTitle = dialog_exit.findViewById(R.id.tvTitle);
            tvDialogTitle.setTypeface(ZipConnect.tf_bold);

            RecyclerView rvList = dialog_exit.findViewById(R.id.rvCustomerList);

            RelativeLayout btnCancel = dialog_exit.findViewById(R.id.btnCancel);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
            tvCancel.setTypeface(ZipConnect.tf_bold);

            RelativeLayout btnSave = dialog_exit.findViewById(R.id.btnSave);
            TextView tvSave = dialog_exit.findViewById(R.id.tvSave);
            tvSave.setTypeface(ZipConnect.tf_bold);

            tvDialogTitle.setText(mActivity.getString(R.string.lbl_regularization_reason));

            tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnCancel.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnSave.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

            /*Set up recycler view*/
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());

            // Add the line divider after each item
            rvList.addItemDecoration(new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL));

            RegularizationReasonListAdapter mReasonListAdapter = null;
            if (regularizationReasonLists != null && regularizationReasonLists.size() > 0) {
                rvList.setVisibility(View.VISIBLE);

                if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0 &&
                        mDtEmpAttendanceRegData.get(pos) != null) {
                    // The row's stored reason and code are passed in trimmed, as empty strings
                    // when missing, so the adapter can compare them with each entry.
                    String reason = "";
                    String reasonCode = "";
                    if (mDtEmpAttendanceRegData.get(pos) != null && mDtEmpAttendanceRegData.get(pos).getReason() != null
                            && !mDtEmpAttendanceRegData.get(pos).getReason().trim().
                                equalsIgnoreCase("")) {
                        reason = mDtEmpAttendanceRegData.get(pos).getReason().trim();
                    }
                    if (mDtEmpAttendanceRegData.get(pos) != null && mDtEmpAttendanceRegData.get(pos).getReasonCode() != null
                            && !mDtEmpAttendanceRegData.get(pos).getReasonCode().trim().
                            equalsIgnoreCase("")) {
                        reasonCode = mDtEmpAttendanceRegData.get(pos).getReasonCode().trim();
                    }
                    RegularizationReasonListAdapter mTypeListAdapter = new RegularizationReasonListAdapter(getApplicationContext(), regularizationReasonLists, reason, reasonCode);
                    rvList.setAdapter(mTypeListAdapter);
                    mTypeListAdapter.notifyDataSetChanged();
                    mReasonListAdapter = mTypeListAdapter;
                }
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            // Final copy so the Save listener can capture the adapter, or null.
            final RegularizationReasonListAdapter finalmReasonListAdapter = mReasonListAdapter;
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalmReasonListAdapter != null) {
                        // -1 means nothing picked, so only the prompt is shown and the dialog
                        // stays open.
                        if (finalmReasonListAdapter.mSelectedItem == -1) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_reason));
                        } else {
                            // The selected entry is resolved by index against
                            // regularizationReasonLists. Its text becomes the row's reason and its
                            // id becomes the reason code, which submit sends as ReasonCode.
                            DtDataRegularizationReasonList reasonList =
                                    regularizationReasonLists.get(finalmReasonListAdapter.mSelectedItem);

                            if (reasonList.getReason() != null &&
                                    !reasonList.getReason().trim().
                                            equalsIgnoreCase("")) {
                                mDtEmpAttendanceRegData.get(pos).setReason(reasonList.getReason().trim());
                            }

                            if (reasonList.getId() != null &&
                                    !reasonList.getId().trim().
                                            equalsIgnoreCase("")) {
                                mDtEmpAttendanceRegData.get(pos).setReasonCode(reasonList.getId().trim());
                            }

                            // Rebinds the outer list so the chosen reason replaces the select
                            // prompt.
                            notifyDataSetChanged();
                            dialog_exit.dismiss();
                        }
                    }
                }
            });
        }

        //endregion

    }


//endregion

    //region..................................adapters......................................................


    //region.............................AttendanceType List adapter................................

    private class AttendanceTypeListAdapter extends AttendanceTypeBaseAdapter<DtDataAttendanceType> {

        /**
         * Own copies of the four strings that are also given to the base adapter. Only the current
         * pair is used in the check below.
         */
        String currentAttendance = "", currentAttendanceCode = "", nextAttendance = "", nextAttendanceCode = "";

        AttendanceTypeListAdapter(Context context,
                                        ArrayList<DtDataAttendanceType> items,
                                        String currentAttendance,
                                        String currentAttendanceCode,
                                        String nextAttendance,
                                        String nextAttendanceCode) {
            super(context, items,
                    currentAttendance,
                    currentAttendanceCode,
                    nextAttendance,
                    nextAttendanceCode);

            this.currentAttendance = currentAttendance;
            this.currentAttendanceCode = currentAttendanceCode;
            this.nextAttendance = nextAttendance;
            this.nextAttendanceCode = nextAttendanceCode;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            // mItems is inherited from the base adapter and read again by position in the
            // selection check.
            final DtDataAttendanceType objAttendanceType = mItems.get(position);
            if (objAttendanceType != null) {
                // The name is set only when non-blank, so a blank name keeps whatever the base
                // class bound.
                if (objAttendanceType.getName() != null &&
                        !objAttendanceType.getName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(objAttendanceType.getName().trim());
                }

                //check selected record
                if (currentAttendance != null && !currentAttendance.trim().
                        equalsIgnoreCase("")
                        && currentAttendanceCode != null && !currentAttendanceCode.trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getName() != null && !mItems.get(position).getName().trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getCode() != null && !mItems.get(position).getCode().trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getName().trim().equalsIgnoreCase(currentAttendance)
                        && mItems.get(position).getCode().trim().equalsIgnoreCase(currentAttendanceCode)) {
                    // The type matching the row's current attendance by trimmed, case-insensitive
                    // name and code is passed to utils.disable with false. Every other type gets
                    // true, as does every type when the row has no current value. Example: a
                    // current value "Present" with code "P" matches only the entry with that same
                    // name and code.
                    utils.disable(false, holder.relMain);
                } else {
                    utils.disable(true, holder.relMain);
                }
            }
        }
    }

    //endregion

    //region.............................ReasonList adapter................................

    private class RegularizationReasonListAdapter extends RegularizationReasonBaseAdapter<DtDataRegularizationReasonList> {

        /**
         * Copies of the row's stored reason and reason code, compared with each entry's reason
         * text and id while binding.
         */
        String reason = "", reasonCode = "";

        RegularizationReasonListAdapter(Context context,
                                        ArrayList<DtDataRegularizationReasonList> items,
                                        String reason,
                                        String reasonCode) {
            super(context, items,
                    reason,
                    reasonCode);

            this.reason = reason;
            this.reasonCode = reasonCode;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            // The entry is read from the inherited mItems at this position. Its reason text is
            // shown only when non-blank.
            final DtDataRegularizationReasonList objAttendanceReason = mItems.get(position);
            if (objAttendanceReason != null) {
                if (objAttendanceReason.getReason() != null &&
                        !objAttendanceReason.getReason().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(objAttendanceReason.getReason().trim());
                }

                //check selected record
                if (reason != null && !reason.trim().
                        equalsIgnoreCase("")
                        && reasonCode != null && !reasonCode.trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getReason() != null && !mItems.get(position).getReason().trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getId() != null && !mItems.get(position).getId().trim().
                        equalsIgnoreCase("")
                        && mItems.get(position).getReason().trim().equalsIgnoreCase(reason)
                        && mItems.get(position).getId().trim().equalsIgnoreCase(reasonCode)) {
                    // Only the entry whose trimmed reason and id both equal the stored pair,
                    // ignoring case, is passed to utils.disable with false. All others get true,
                    // as does every entry when the row has no reason or code yet.
                    utils.disable(false, holder.relMain);
                } else {
                    utils.disable(true, holder.relMain);
                }
            }
        }
    }

    //endregion


    //endregion

}
