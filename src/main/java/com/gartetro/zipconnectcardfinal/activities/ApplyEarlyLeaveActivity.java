/*
 * Shows one early-leave request screen that works in four modes chosen by the "key_from" extra:
 * "create" for a new request for today, "update" to edit one, "view" as read-only, and
 * "PendingApproval" for an approver to approve, reject or send it back. onCreate finds the views,
 * reads the Intent extras and applies the theme colour, in that order. When a request already
 * exists, getEarlyLeaveRequestData loads it from the server; in create mode getPunchReport fetches
 * today's first punch instead. The same three bottom buttons change meaning by mode, and every
 * click handler branches on the shared from field. Each server call shows a loader, runs
 * asynchronously through Retrofit and treats response code "1" as success.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.EarlyLeaveDetailsPojo;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves both the requester and the approver; the request identifiers in the fields
 * below come from the launching Intent and are then sent back unchanged in every API call.
 */
public class ApplyEarlyLeaveActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can pass it as a
     * Context without writing ApplyEarlyLeaveActivity.this each time.
     */
    private ApplyEarlyLeaveActivity mActivity;
    private Utils utils;
    private TextView tvTitle, tvEarlyLeaveDate, tvEarlyLeaveDateValue, tvLeavingTime, tvLeavingTimeValue, tvLeaveReason, tvPunchInTime, tvPunchInTimeValue, tvReset, tvApply, tvSendBack;
    private EditText edtLeaveReason;
    private RelativeLayout btnApply, btnReset, btnSendBack;
    private LinearLayout layoutApproveReject;
    private ImageView ivBack;
    private CardView cardApprovalDetail;

    private RecyclerView rvApprovalDetail;
    /**
     * The list is created once and refilled with clear and addAll on each load, so the adapter
     * built in getEarlyLeaveRequestData keeps pointing at this same list object.
     */
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
    private ApprovalListAdapter approvalListAdapter;
    private TextView tvApprovalDetail;
    private LinearLayout layoutEmployee, layoutDocNo;
    private TextView tvEmployee, tvEmployeeValue, tvDocNo, tvDocNoValue, tvStatusValue;

    /**
     * Shared by openTimePicker and getEarlyLeaveRequestData: it holds the last chosen or loaded
     * leaving time, so reopening the picker starts from that time rather than the current clock.
     */
    final Calendar calendarTime = Calendar.getInstance();
    private String strAction = "C";//ACTION:-ACTION VALUE FOR CREATE ="C", VALUE FOR MODIFY ="E"

    /**
     * These start as empty strings so the equalsIgnoreCase("") checks in the click handlers can
     * run even when an extra is absent; str_req_date has no initial value and stays null unless
     * "key_req_date" is sent.
     */
    private String req_emp_id = "", req_id = "", req_status = "", req_api_key = "", req_tenant_id = "", from = "", req_emp_code = "", req_emp_name = "", req_no = "", str_req_date;

    /**
     * Builds the screen and wires the three action buttons. Their behaviour is decided at click
     * time from the from field that receiveIntentData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout has to be inflated before findViews runs, because every findViewById call
        // below depends on it.
        setContentView(R.layout.activity_apply_early_leave);
        mActivity = ApplyEarlyLeaveActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);

        // findViews must come before receiveIntentData, which changes titles, visibility and
        // enabled state on these views. applyThemeColor runs last so it can colour the toolbar and
        // button bar after both are found.
        findViews();
        receiveIntentData();
        applyThemeColor();

        // Tapping the leaving-time text opens the picker. In view and PendingApproval modes the
        // text view is disabled, so no picker opens there.
        tvLeavingTimeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTimePicker();
            }
        });
        // Closing with the slide animation matches onBackPressed, so both ways out of the screen
        // animate the same way. No result is set, so the caller receives the default cancelled
        // result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // In create mode this button clears the time and reason. In PendingApproval mode its label
        // is changed to Reject and it opens a remarks dialog. In update mode it is hidden, and in
        // any other mode a click does nothing.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no "key_from" extra was sent, from stays "" and this handler does nothing.
                if (from != null && !from.equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase("create")) {
                        edtLeaveReason.setText("");
                        tvLeavingTimeValue.setText("");
                    } else if (from.equalsIgnoreCase("PendingApproval")) {

                        // The dialog_reject layout is shared with the send-back flow; here the
                        // confirm button is relabelled Reject and its title bar takes the theme
                        // colour.
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_reject);
                        final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                        final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                        btnReject.setText(getString(R.string.lbl_reject));
                        btnCancel.setTypeface(ZipConnect.tf_bold);
                        btnReject.setTypeface(ZipConnect.tf_bold);
                        edtRemarks.setTypeface(ZipConnect.tf_regular);
                        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        tvDialogTitle.setTypeface(ZipConnect.tf_bold);
                        tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        btnReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A rejection needs remarks: only whitespace counts as empty, the
                                // dialog stays open and a prompt is shown instead of calling the
                                // server.
                                if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                                } else {
                                    if (utils.isInternetAvailable(mActivity)) {
                                        // The remarks dialog closes only once the network check
                                        // passes. If the device is offline it stays open with the
                                        // typed remarks kept, so the user can retry.
                                        dialog.dismiss();
                                        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                        mCustomLoaderDialog.show(false);
                                        // Sends the approver's API key and tenant from the Intent
                                        // along with the session's enterprise, device and user
                                        // IDs. The same fixed "ESSELR" code that the approve and
                                        // send-back calls use comes next, then the request ID,
                                        // employee ID and the untrimmed remarks.
                                        Call<AllStatusPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).getReject(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSELR", req_id, req_emp_id, edtRemarks.getText().toString());
                                        responseCall.enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing())
                                                    mCustomLoaderDialog.hide();
                                                // A null body only hides the loader and shows
                                                // nothing, so the screen stays open and the user may
                                                // try again.
                                                if (response.body() != null) {
                                                    // On success the first dtData entry's result text is
                                                    // shown and sendOkResult closes the screen. This
                                                    // assumes dtData has at least one entry whenever the
                                                    // code is "1".
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                                        sendOkResult();
                                                    } else {
                                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                                Toast.showShortToast(mActivity, t.getMessage());
                                                if (mCustomLoaderDialog.isShowing())
                                                    mCustomLoaderDialog.hide();
                                            }
                                        });
                                    } else {
                                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                                    }
                                }
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // In create and update modes this button submits the form; in PendingApproval mode it is
        // labelled Approve and approves straight away without a dialog.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from != null && !from.equalsIgnoreCase("")) {
                    // Checks run in a fixed order and stop at the first failure: date present,
                    // time present, time not in the past (create only), reason present. Only the
                    // first missing item is reported.
                    if (from.equalsIgnoreCase("create") || from.equalsIgnoreCase("update")) {
                        if (tvEarlyLeaveDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_select_date));
                        } else if (tvLeavingTimeValue.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leaving_time));
                        } else if (from.equalsIgnoreCase("create") && !validateTime(tvEarlyLeaveDateValue.getText().toString().trim() + " " + tvLeavingTimeValue.getText().toString().trim())) {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_leaving_time));
                        } else if (edtLeaveReason.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_leave_reason));
                        } else {
                            // A request created by the user for themselves usually comes without
                            // tenant or employee extras, so both are taken from the session before
                            // applyForEarlyLeave reads these fields.
                            if (req_tenant_id.equalsIgnoreCase("")) {
                                req_tenant_id = SessionManager.getTenantId();
                            }
                            if (req_emp_id.equalsIgnoreCase("")) {
                                req_emp_id = SessionManager.getEmployeeId();
                            }
                            if (utils.isInternetAvailable(mActivity)) {
                                applyForEarlyLeave();
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    } else if (from.equalsIgnoreCase("PendingApproval")) {
                        // Approval sends an empty string as the remarks argument, because unlike
                        // reject and send-back it asks for no remarks.
                        if (utils.isInternetAvailable(mActivity)) {
                            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                            mCustomLoaderDialog.show(false);
                            Call<AllStatusPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).getApproval(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSELR", req_id, req_emp_id, "");
                            responseCall.enqueue(new Callback<AllStatusPojo>() {
                                @Override
                                public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                    if (mCustomLoaderDialog.isShowing())
                                        mCustomLoaderDialog.hide();
                                    if (response.body() != null) {
                                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                            Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                            sendOkResult();
                                        } else {
                                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                    Toast.showShortToast(mActivity, t.getMessage());
                                    if (mCustomLoaderDialog.isShowing())
                                        mCustomLoaderDialog.hide();
                                }
                            });
                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });

        // Send-back exists only for PendingApproval mode. It uses the same remarks dialog and
        // response handling as reject, but with a different label and the getSendback endpoint.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from != null && !from.equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase("PendingApproval")) {
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_reject);
                        final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                        final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                        // Only the confirm button text is changed here; the dialog layout and its
                        // IDs are the same as in the reject dialog.
                        btnReject.setText(getString(R.string.lbl_sendback));
                        btnCancel.setTypeface(ZipConnect.tf_bold);
                        btnReject.setTypeface(ZipConnect.tf_bold);
                        edtRemarks.setTypeface(ZipConnect.tf_regular);
                        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        tvDialogTitle.setTypeface(ZipConnect.tf_bold);
                        tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        btnReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with reject, remarks are required. Blank input keeps the
                                // dialog open and shows a prompt.
                                if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                                } else {
                                    if (utils.isInternetAvailable(mActivity)) {
                                        dialog.dismiss();
                                        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                        mCustomLoaderDialog.show(false);
                                        // The arguments are the same as in the reject call apart
                                        // from the endpoint, so the approver's key, tenant and the
                                        // request IDs must all have been received through the
                                        // Intent.
                                        Call<AllStatusPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).getSendback(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSELR", req_id, req_emp_id, edtRemarks.getText().toString());
                                        responseCall.enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing())
                                                    mCustomLoaderDialog.hide();
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                                        // A successful send-back ends the same way as
                                                        // approve and reject: the caller gets RESULT_OK
                                                        // along with the list position it passed in.
                                                        sendOkResult();
                                                    } else {
                                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                                Toast.showShortToast(mActivity, t.getMessage());
                                                if (mCustomLoaderDialog.isShowing())
                                                    mCustomLoaderDialog.hide();
                                            }
                                        });
                                    } else {
                                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                                    }
                                }
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Fetches the signed-in employee's punch report for fromDate to toDate and shows the first
     * record's Punch1 as the punch-in time. Create mode passes today's date for both ends. All
     * identifiers here come from the session, not from the Intent.
     */
    private void getPunchReport(String fromDate, String toDate) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The three "false" strings match the IsMyTeam, IsEntireTeam and IsPDF values logged
        // below, so the request covers only the user's own data and not a PDF.
        Call<FilePathPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).getDateWisePunchReport(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getTenantName(), SessionManager.getEmployeeId(), fromDate, toDate, "false", "false", "false");
        // Logs the endpoint path and each request parameter for debugging; these lines do not
        // affect the call.
        Logg.e("URL", SessionManager.getURL() + "ZipConnect/API/ZIPAttendanceRegularization/PunchReportData");
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("TenantName", SessionManager.getTenantName());
        Logg.e("EmployeeId", SessionManager.getEmployeeId());
        Logg.e("Att_Date", fromDate);
        Logg.e("To_Date", toDate);
        Logg.e("IsMyTeam", "false");
        Logg.e("IsEntireTeam", "false");
        Logg.e("IsPDF", "false");
        responseCall.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // An empty or missing detail list shows "NA". If the first record exists
                        // but its Punch1 is blank, the text view is left as it was, not set to
                        // "NA".
                        if (response.body().getDtDetailsData() != null && response.body().getDtDetailsData().size() > 0) {
                            if (response.body().getDtDetailsData().get(0).getPunch1() != null && !response.body().getDtDetailsData().get(0).getPunch1().trim().equalsIgnoreCase("")) {
                                tvPunchInTimeValue.setText(response.body().getDtDetailsData().get(0).getPunch1().trim());
                            }
                        } else {
                            tvPunchInTimeValue.setText("NA");
                        }
                    } else {
                        // A response code other than "1" also shows "NA" and gives no toast. A
                        // null body leaves the field unchanged.
                        tvPunchInTimeValue.setText("NA");
                    }
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On a network failure the error message is shown and the field shows "NA", so it
                // never looks as if it were still loading.
                tvPunchInTimeValue.setText("NA");
            }
        });
    }

    //APPLY EARLY LEAVE API CALL
    private void applyForEarlyLeave() {
        // Submits a new request (strAction "C", req_id "") or edits one (strAction "E", req_id
        // from the Intent or the loaded details), depending on the mode receiveIntentData set.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The leaving time is sent exactly as shown: the picker's unpadded "h:m" text, or the
        // server's own string when it was loaded and not changed. The reason is trimmed, and the
        // last argument is always an empty string.
        Call<AllStatusPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).applyEarlyLeave(SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, tvLeavingTimeValue.getText().toString(), edtLeaveReason.getText().toString().trim(), strAction, req_id, "");
        responseCall.enqueue(new Callback<AllStatusPojo>() {
            @Override
            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // Success sets RESULT_OK with no extras and closes without the slide
                    // animation, unlike sendOkResult, which adds the "position" extra.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Unlike the approval callbacks, a null body here does show a "no response"
                    // message.
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Opens a 12-hour-style picker (the last argument is false) that starts at calendarTime, which
     * is the current time, the loaded time in update mode, or the last pick.
     */
    private void openTimePicker() {
        int hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        int minute = calendarTime.get(Calendar.MINUTE);
        TimePickerDialog timePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int h, int m) {
                calendarTime.set(Calendar.HOUR_OF_DAY, h);
                calendarTime.set(Calendar.MINUTE, m);
                // The text is built without zero padding, so picking 9 hours and 5 minutes shows
                // "9:5"; validateTime and applyForEarlyLeave receive this exact string.
                tvLeavingTimeValue.setText(h + ":" + m);
            }
        }, hour, minute, false);
        timePicker.show();
    }

    /**
     * Back works like the toolbar arrow: it finishes with the slide animation and sets no result
     * of its own.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Parses the theme colour string twice, once per view; Color.parseColor throws
     * IllegalArgumentException if utils returns a string it cannot read.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        layoutApproveReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Looks up every view and sets its typeface. The title defaults to the create-mode text, and
     * receiveIntentData may replace it.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_apply_for_early_leave));

        tvEarlyLeaveDate = (TextView) findViewById(R.id.tvEarlyLeaveDate);
        tvEarlyLeaveDate.setTypeface(ZipConnect.tf_medium);
        tvEarlyLeaveDateValue = (TextView) findViewById(R.id.tvEarlyLeaveDateValue);
        tvEarlyLeaveDateValue.setTypeface(ZipConnect.tf_medium);

        tvLeavingTime = (TextView) findViewById(R.id.tvLeavingTime);
        tvLeavingTime.setTypeface(ZipConnect.tf_medium);
        tvLeavingTimeValue = (TextView) findViewById(R.id.tvLeavingTimeValue);
        tvLeavingTimeValue.setTypeface(ZipConnect.tf_medium);

        tvLeaveReason = (TextView) findViewById(R.id.tvLeaveReason);
        tvLeaveReason.setTypeface(ZipConnect.tf_medium);
        edtLeaveReason = (EditText) findViewById(R.id.edtLeaveReason);
        edtLeaveReason.setTypeface(ZipConnect.tf_medium);
        tvPunchInTime = (TextView) findViewById(R.id.tvPunchInTime);
        tvPunchInTime.setTypeface(ZipConnect.tf_medium);
        tvPunchInTimeValue = (TextView) findViewById(R.id.tvPunchInTimeValue);
        tvPunchInTimeValue.setTypeface(ZipConnect.tf_medium);

        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setTypeface(ZipConnect.tf_bold);
        tvApply = (TextView) findViewById(R.id.tvApply);
        tvApply.setTypeface(ZipConnect.tf_bold);
        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        // The send-back label is set here for every mode, while its visibility is decided later in
        // receiveIntentData.
        tvSendBack.setText(getString(R.string.lbl_sendback));
        tvSendBack.setTypeface(ZipConnect.tf_bold);
        btnApply = (RelativeLayout) findViewById(R.id.btnApply);
        btnReset = (RelativeLayout) findViewById(R.id.btnReset);
        btnSendBack = (RelativeLayout) findViewById(R.id.btnSendBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // layoutApproveReject is the llButton bar that holds all three action buttons, so hiding
        // it hides them all at once.
        layoutApproveReject = (LinearLayout) findViewById(R.id.llButton);

        cardApprovalDetail = (CardView) findViewById(R.id.cardApprovalDetail);
        rvApprovalDetail = (RecyclerView) findViewById(R.id.rvApprovalDetail);
        tvApprovalDetail = (TextView) findViewById(R.id.tvApprovalDetail);
        tvApprovalDetail.setTypeface(ZipConnect.tf_bold);
        layoutEmployee = (LinearLayout) findViewById(R.id.layoutEmployee);
        tvEmployee = (TextView) findViewById(R.id.tvEmployee);
        tvEmployee.setTypeface(ZipConnect.tf_medium);
        tvEmployeeValue = (TextView) findViewById(R.id.tvEmployeeValue);
        tvEmployeeValue.setTypeface(ZipConnect.tf_medium);
        layoutDocNo = (LinearLayout) findViewById(R.id.layoutDocNo);
        tvDocNo = (TextView) findViewById(R.id.tvDocNo);
        tvDocNo.setTypeface(ZipConnect.tf_medium);
        tvDocNoValue = (TextView) findViewById(R.id.tvDocNoValue);
        tvDocNoValue.setTypeface(ZipConnect.tf_medium);
        tvStatusValue = (TextView) findViewById(R.id.tvStatusValue);
        tvStatusValue.setTypeface(ZipConnect.tf_medium);

    }

    /**
     * Copies each known extra into its field only if its key exists, so missing keys keep the
     * defaults. Then it sets up the screen for the mode named by "key_from" and starts the
     * matching data load.
     */
    private void receiveIntentData() {
        // When the activity is started with no extras at all, only the create defaults below are
        // set and from stays "", which leaves the buttons without effect.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("key_req_emp_id")) {
                req_emp_id = getIntent().getStringExtra("key_req_emp_id");
            }
            if (getIntent().getExtras().containsKey("key_req_id")) {
                req_id = getIntent().getStringExtra("key_req_id");
            }
            if (getIntent().getExtras().containsKey("key_req_status")) {
                req_status = getIntent().getStringExtra("key_req_status");
            }
            if (getIntent().getExtras().containsKey("key_req_date")) {
                str_req_date = getIntent().getStringExtra("key_req_date");
            }
            if (getIntent().getExtras().containsKey("key_req_tenant_id")) {
                req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
            }
            if (getIntent().getExtras().containsKey("key_req_api_key")) {
                req_api_key = getIntent().getStringExtra("key_req_api_key");
            }
            if (getIntent().getExtras().containsKey("key_req_emp_code")) {
                req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            }
            if (getIntent().getExtras().containsKey("key_req_emp_name")) {
                req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            }
            if (getIntent().getExtras().containsKey("key_req_no")) {
                req_no = getIntent().getStringExtra("key_req_no");
            }
            if (getIntent().getExtras().containsKey("key_from")) {
                // from can become null if the key holds a null value; the null check below handles
                // that and falls through to hiding nothing.
                from = getIntent().getStringExtra("key_from");

                if (from != null && !from.equalsIgnoreCase("")) {
                    // All three existing-request modes share the short title and load the stored
                    // request. They differ in which buttons are shown and whether the fields can
                    // be edited.
                    if (from.equalsIgnoreCase("update") || from.equalsIgnoreCase("view") || from.equalsIgnoreCase("PendingApproval")) {
                        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_early_leave));
                        if (from.equalsIgnoreCase("update")) {
                            // Edit mode keeps the fields editable, shows only the submit button
                            // and sends action "E" together with the existing req_id.
                            strAction = "E";
                            layoutApproveReject.setVisibility(View.VISIBLE);
                            btnApply.setVisibility(View.VISIBLE);
                            tvApply.setText(ZipConnect.res.getString(R.string.lbl_submit));
                            btnReset.setVisibility(View.GONE);
                            btnSendBack.setVisibility(View.GONE);
                        } else if (from.equalsIgnoreCase("view")) {
                            // Read-only mode hides the whole button bar and disables both inputs;
                            // strAction is cleared because nothing can be submitted.
                            strAction = "";
                            layoutApproveReject.setVisibility(View.GONE);
                            tvLeavingTimeValue.setEnabled(false);
                            edtLeaveReason.setEnabled(false);
                        } else if (from.equalsIgnoreCase("PendingApproval")) {
                            layoutApproveReject.setVisibility(View.VISIBLE);
                            btnApply.setVisibility(View.VISIBLE);
                            tvApply.setText(ZipConnect.res.getString(R.string.lbl_approve));
                            btnReset.setVisibility(View.VISIBLE);
                            tvReset.setText(ZipConnect.res.getString(R.string.lbl_reject));
                            btnSendBack.setVisibility(View.VISIBLE);
                            tvSendBack.setText(ZipConnect.res.getString(R.string.lbl_sendback));
                            tvLeavingTimeValue.setEnabled(false);
                            edtLeaveReason.setEnabled(false);
                        }
                        // The stored request is fetched only when online. If offline, the fields
                        // stay empty and only a toast is shown.
                        if (utils.isInternetAvailable(mActivity)) {
                            getEarlyLeaveRequestData();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    } else if (from.equalsIgnoreCase("create")) {
                        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_apply_for_early_leave));
                        // req_id is cleared even if the Intent carried one, so a create submission
                        // never edits an existing request.
                        req_id = "";
                        strAction = "C";
                        layoutApproveReject.setVisibility(View.VISIBLE);
                        btnSendBack.setVisibility(View.GONE);

                        // The date is always today in ZipConnect.sdf_date's format, and the user
                        // cannot change it on this screen.
                        tvEarlyLeaveDateValue.setText(ZipConnect.sdf_date.format(Calendar.getInstance().getTime()));
                        if (!tvEarlyLeaveDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                // The punch report asks for a one-day range by passing today's
                                // date as both the start and the end.
                                getPunchReport(tvEarlyLeaveDateValue.getText().toString().trim(), tvEarlyLeaveDateValue.getText().toString().trim());
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                } else {
                    // A "key_from" value that is present but empty hides the button bar. An
                    // unknown non-empty value changes nothing here.
                    layoutApproveReject.setVisibility(View.GONE);
                }
            }
        } else {
            // With no extras, this sets the same create defaults that the field initialisers
            // already hold.
            req_id = "";
            strAction = "C";
        }
    }

    //GET EARLY LEAVE REQUEST DATA
    private void getEarlyLeaveRequestData() {
        // Loads the request identified by req_tenant_id, req_emp_id and req_id and copies the
        // first detail record into the form. Fields left blank by the server keep whatever they
        // showed before.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<EarlyLeaveDetailsPojo> responseCall = utils.getRetrofitClient().create(ApiInterface.class).viewEarlyLeaveRequest(SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, req_id);
        responseCall.enqueue(new Callback<EarlyLeaveDetailsPojo>() {
            @Override
            public void onResponse(Call<EarlyLeaveDetailsPojo> call, Response<EarlyLeaveDetailsPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getEarlyLeaveDetails() != null && response.body().getEarlyLeaveDetails().size() > 0) {
                            // The server's Id replaces req_id, so later update, approve, reject
                            // and send-back calls use the ID the server returned.
                            if (response.body().getEarlyLeaveDetails().get(0).getId() != null && !response.body().getEarlyLeaveDetails().get(0).getId().equalsIgnoreCase("")) {
                                req_id = response.body().getEarlyLeaveDetails().get(0).getId().trim();
                            }
                            layoutEmployee.setVisibility(View.GONE);
                            // The employee row appears only when the request belongs to someone
                            // other than the signed-in user, which is the approver's case. The
                            // code and name are shown as "code - name", or just the code if there
                            // is no name.
                            if (response.body().getEarlyLeaveDetails().get(0).getEmpId() != null && !response.body().getEarlyLeaveDetails().get(0).getEmpId().trim().equalsIgnoreCase("") && !response.body().getEarlyLeaveDetails().get(0).getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                                layoutEmployee.setVisibility(View.VISIBLE);
                                if (response.body().getEarlyLeaveDetails().get(0).getEmpCode() != null && !response.body().getEarlyLeaveDetails().get(0).getEmpCode().trim().equalsIgnoreCase("")) {
                                    if (response.body().getEarlyLeaveDetails().get(0).getEName() != null && !response.body().getEarlyLeaveDetails().get(0).getEName().trim().equalsIgnoreCase("")) {
                                        tvEmployeeValue.setText(response.body().getEarlyLeaveDetails().get(0).getEmpCode().trim() + " - " + response.body().getEarlyLeaveDetails().get(0).getEName().trim());
                                    } else {
                                        tvEmployeeValue.setText(response.body().getEarlyLeaveDetails().get(0).getEmpCode().trim());
                                    }
                                }
                            } else {
                                layoutEmployee.setVisibility(View.GONE);
                            }

                            // The document-number row is made visible only when RequestId has a
                            // value; otherwise its visibility is left as the layout set it.
                            if (response.body().getEarlyLeaveDetails().get(0).getRequestId() != null && !response.body().getEarlyLeaveDetails().get(0).getRequestId().equalsIgnoreCase("")) {
                                layoutDocNo.setVisibility(View.VISIBLE);
                                tvDocNoValue.setText(response.body().getEarlyLeaveDetails().get(0).getRequestId().trim());
                            }

                            if (response.body().getEarlyLeaveDetails().get(0).getReason() != null && !response.body().getEarlyLeaveDetails().get(0).getReason().equalsIgnoreCase("")) {
                                edtLeaveReason.setText(response.body().getEarlyLeaveDetails().get(0).getReason().trim());
                            }
                            if (response.body().getEarlyLeaveDetails().get(0).getReqDate() != null && !response.body().getEarlyLeaveDetails().get(0).getReqDate().equalsIgnoreCase("")) {
                                tvEarlyLeaveDateValue.setText(response.body().getEarlyLeaveDetails().get(0).getReqDate().trim());
                            }
                            if (response.body().getEarlyLeaveDetails().get(0).getLeaveTime() != null && !response.body().getEarlyLeaveDetails().get(0).getLeaveTime().equalsIgnoreCase("")) {
                                tvLeavingTimeValue.setText(response.body().getEarlyLeaveDetails().get(0).getLeaveTime().trim());
                                // In update mode the stored time is parsed with the server time
                                // format so the picker opens at it. If parsing fails, calendarTime
                                // keeps its previous value and only the stack trace is printed.
                                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("update")) {
                                    try {
                                        calendarTime.setTime(ZipConnect.sdf_server_time.parse(response.body().getEarlyLeaveDetails().get(0).getLeaveTime().trim()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (response.body().getEarlyLeaveDetails().get(0).getInTimePunch() != null && !response.body().getEarlyLeaveDetails().get(0).getInTimePunch().equalsIgnoreCase("")) {
                                tvPunchInTimeValue.setText(response.body().getEarlyLeaveDetails().get(0).getInTimePunch().trim());
                            }
                            // Status text is matched without case against the app's own status
                            // strings to pick a colour: rejected red, sent back its own colour,
                            // pending blue, approved green, and anything else the tertiary text
                            // colour.
                            if (response.body().getEarlyLeaveDetails().get(0).getStatus() != null && !response.body().getEarlyLeaveDetails().get(0).getStatus().equalsIgnoreCase("")) {
                                tvStatusValue.setVisibility(View.VISIBLE);
                                if (response.body().getEarlyLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.red));
                                } else if (response.body().getEarlyLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorSendBack));
                                } else if (response.body().getEarlyLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorBlue));
                                } else if (response.body().getEarlyLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorGreen));
                                } else {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorTernaryText));
                                }
                                tvStatusValue.setText(response.body().getEarlyLeaveDetails().get(0).getStatus());
                            } else {
                                tvStatusValue.setVisibility(View.GONE);
                            }

                            // A new layout manager and adapter are attached on every load that
                            // returns approval steps; when there are none, the card is hidden.
                            if (response.body().getEarlyLeaveDetails().get(0).getApprovalDetail() != null && response.body().getEarlyLeaveDetails().get(0).getApprovalDetail().size() > 0) {
                                cardApprovalDetail.setVisibility(View.VISIBLE);
                                approvalDetailsList.clear();
                                approvalDetailsList.addAll(response.body().getEarlyLeaveDetails().get(0).getApprovalDetail());
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                rvApprovalDetail.setLayoutManager(linearLayoutManager);
                                rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                rvApprovalDetail.setAdapter(approvalListAdapter);
                            } else {
                                cardApprovalDetail.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // For a code other than "1" the server's message is shown and the form is
                        // left as it was.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<EarlyLeaveDetailsPojo> call, Throwable t) {
                // On failure the loader is hidden before the toast is shown, so the screen is not
                // left blocked.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Returns RESULT_OK with the "position" extra copied from the launching Intent; if the caller
     * sent none, the extra holds null.
     */
    private void sendOkResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Ends the screen with RESULT_CANCELED and an empty Intent, using the same slide animation as
     * the other ways out.
     */
    private void sendCancelResult() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Returns true when the given date and time is now or later. Example: at 17:30, "…17:45" gives
     * true and "…17:15" gives false.
     */
    public boolean validateTime(String strDateTime) {

        boolean flag;
        // The pattern uses a 24-hour HH, which matches the hour of day that the picker writes even
        // though the picker dialog itself is 12-hour.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        //Converting String to Date
        try {
            Date d = sdf.parse(strDateTime);
            //The leaving time must not lie in the past
            if (Calendar.getInstance().getTime().before(d) || Calendar.getInstance().getTime().equals(d)) {
                // Because the parsed time has no seconds, equality with the current instant almost
                // never holds, so in practice a leaving time in the current minute counts as past
                // once any seconds have gone by.
                flag = true;
            } else {
                flag = false;
            }
        } //Text not in dd/MM/yyyy HH:mm format counts as invalid
        catch (ParseException e) {
            e.printStackTrace();
            flag = false;
        }
        // A false result makes the apply handler show the invalid-time message and skip the API
        // call.
        return flag;
    }
}
