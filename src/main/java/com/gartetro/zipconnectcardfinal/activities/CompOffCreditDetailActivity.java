/*
 * Shows one comp-off credit request and, when opened for pending approval, lets the user approve,
 * reject or send it back. onCreate binds and styles the views, applies the theme colour, then
 * reads the request identifiers from the launching Intent; that read also starts the detail load.
 * The detail response fills the rows and then starts a punch report for the comp-off date, which
 * fills the in-time, out-time and working-hours rows. Each action calls the server with the
 * request fields taken from the Intent, and on response code "1" finishes with RESULT_OK and the
 * caller's "position" extra. Back navigation finishes with RESULT_CANCELED.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewCompOffCreditPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here is made with Retrofit's enqueue, and each opens its own
 * CustomLoaderDialog, which its callback hides again.
 */
public class CompOffCreditDetailActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context,
     * because inside them "this" refers to the listener object.
     */
    private CompOffCreditDetailActivity mActivity;

    private TextView tvTitle, tvApprovalDetail, tvAttendanceRegularizationDetail;
    private Toolbar toolbar;
    private ImageView ivBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView scrollView;
    private CardView cardApprovalDetail;
    private RecyclerView rvApprovalDetail;
    private RelativeLayout layoutDate, layoutStatus, layoutEmployeeId;
    private LinearLayout llButton;
    private RelativeLayout layoutCreditDays, layoutInTime, layoutOutTime, layoutWorkingHours;
    private RelativeLayout btnSendBack;
    private TextView tvRequestId, tvRequestIdValue, tvEmployeeId, tvEmployeeIdValue, tvDate, tvDateValue, tvStatus, tvStatusValue;
    private TextView tvCreditDays, tvCreditDaysValue;
    private TextView tvInTime, tvInTimeValue, tvOutTime, tvOutTimeValue, tvWorkingHours, tvWorkingHoursValue;
    private TextView tvApprove, tvReject, tvSendBack;
    /**
     * Row for the request's reason; the detail load shows it only when a non-empty reason comes
     * back.
     */
    private LinearLayout relRemarks;
    private TextView tvRemarks, tvRemarksValue;
    /**
     * findViews binds these to the layout's btnApply and btnReset views, so those two buttons act
     * as approve and reject here.
     */
    private RelativeLayout btnApprove,btnReject;

    /**
     * One list instance is kept for the activity's lifetime; each successful detail load clears it
     * and refills it before a new adapter is built over it.
     */
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
    private ApprovalListAdapter approvalListAdapter;

    private Utils utils;

    /**
     * These request fields start as empty strings, and receiveIntentData overwrites only those
     * whose key is present in the extras, so a missing key is sent to the server as "".
     */
    private String req_emp_id = "";
    private String req_id = "";
    private String req_tenant_id = "";
    private String req_api_key = "";
    private String from = "";
    private String req_emp_code = "";
    private String req_emp_name = "";
    private String req_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the attendance-detail layout; findViews relabels the title, the date label and
        // the first row's label for comp-off use.
        setContentView(R.layout.activity_view_attendance_detail);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews must run first, because setSupportActionBar, applyThemeColor and
        // receiveIntentData all use the bound view fields.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // Fills the request fields and then starts the detail load, so the load always sees the
        // Intent values.
        receiveIntentData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon takes the same path as the system back key:
                // RESULT_CANCELED plus the slide-out animation.
                sendCancelResult();
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approve needs no remark, so it sends at once with an empty string as the last
                // argument, while reject and send-back require a non-blank remark first.
                if (utils.isInternetAvailable(mActivity)) {
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);

                    // Uses the API key and tenant from the Intent, not from the session, together
                    // with the session's enterprise, device and user ids; the literal "ESSCOMPOFF"
                    // is passed the same way to getApproval, getReject and getSendback.
                    Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getApproval(req_api_key,
                            SessionManager.getEnterpriseId(),req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(),
                            "ESSCOMPOFF", req_id, req_emp_id,"");
                    call.enqueue(new Callback<AllStatusPojo>() {
                        @Override
                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }

                            if (response.body() != null) {
                                // The response code is compared as a string, so only "1" counts as
                                // success; the toast text comes from the first dtData entry, and
                                // the activity then closes with RESULT_OK.
                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                    sendOkResult();
                                } else {
                                    // On any other code the server's message is shown and the
                                    // screen stays open, so the user can act again.
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                            // A transport failure shows the throwable's message and leaves the
                            // screen open.
                            Toast.showShortToast(mActivity, t.getMessage());

                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }
                    });
                } else {
                    // Offline, no request is built and nothing is sent.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap, so remarks typed earlier are not kept once
                // the dialog has been dismissed.
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                // This local btnReject is the dialog's confirm button and shadows the activity
                // field of the same name within this listener.
                final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);

                // This local tvTitle is the dialog's header and shadows the activity's toolbar
                // title.
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                // The theme colour string must be in a format Color.parseColor accepts, such as
                // "#RRGGBB", or parseColor throws IllegalArgumentException.
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                dialog.show();
                // Touches outside no longer close the dialog, but the back key still can, since
                // setCancelable is left unchanged.
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The remark is trimmed before the check, so input made only of spaces,
                        // such as "   ", counts as empty and is refused with a toast.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                // The dialog is dismissed only once the request is about to go
                                // out; when the remark is empty or the device is offline it stays
                                // open and keeps the typed text.
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
                                        .getReject(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id,
                                                SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSCOMPOFF", req_id, req_emp_id,
                                                edtRemarks.getText().toString().trim());
                                call.enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }

                                        if (response.body() != null) {
                                            // Same handling as approve: "1" shows the first dtData
                                            // message and returns RESULT_OK, any other code shows
                                            // the server message.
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

                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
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
        });

        // Send-back builds the same dialog_reject layout with the same ids, so its confirm button
        // is also found as btnReject; only the endpoint called below differs.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same non-blank remark rule applies as for reject.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // The arguments match the reject call exactly; only getSendback is
                                // used in place of getReject.
                                Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
                                        .getSendback(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id,
                                                SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSCOMPOFF", req_id, req_emp_id,
                                                edtRemarks.getText().toString().trim());
                                call.enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }

                                        if (response.body() != null) {
                                            // On code "1" the first dtData message is shown and
                                            // the activity returns RESULT_OK, like approve and
                                            // reject.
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

                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
                                    }
                                });
                            } else {
                                // Offline, the dialog stays open with its remark, and only the
                                // toast is shown.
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
        });
    }

    /**
     * super.onBackPressed is not called; sendCancelResult performs the finish itself, so the
     * result and the slide-out animation are always set.
     */
    @Override
    public void onBackPressed() {
        sendCancelResult();
    }

    /**
     * Reads each extra only when its key exists; the two employee keys build the employee row text
     * step by step, and key_from decides whether the action buttons appear.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_id")) {
            req_emp_id = getIntent().getStringExtra("key_req_emp_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_id")) {
            req_id = getIntent().getStringExtra("key_req_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_tenant_id")) {
            req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_api_key")) {
            req_api_key = getIntent().getStringExtra("key_req_api_key");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_code")) {
            req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            // The employee code is written first, so the name block below can append to it.
            tvEmployeeIdValue.setText(req_emp_code.trim());
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_name")) {
            req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            // Appends the name to whatever the row already holds: code " E01 " and name "N" give
            // "E01 - N".
            tvEmployeeIdValue.setText(tvEmployeeIdValue.getText().toString().trim() + " - " + req_emp_name.trim());
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_no")) {
            req_no = getIntent().getStringExtra("key_req_no");
            // The request number fills the first row, which findViews labels as entry date; a
            // non-empty created date from the detail response later replaces it.
            tvRequestIdValue.setText(req_no.trim());
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
            from = getIntent().getStringExtra("key_from");

            if (from != null && !from.equalsIgnoreCase("")) {
                // Only a from value equal to "PendingApproval", ignoring case, shows the action
                // buttons and the employee row; any other value, an empty or null value, or a
                // missing key hides both.
                if (from.equalsIgnoreCase("PendingApproval")) {
                    layoutEmployeeId.setVisibility(View.VISIBLE);
                    llButton.setVisibility(View.VISIBLE);
                } else {
                    llButton.setVisibility(View.GONE);
                    layoutEmployeeId.setVisibility(View.GONE);
                }
            } else {
                llButton.setVisibility(View.GONE);
                layoutEmployeeId.setVisibility(View.GONE);
            }
        } else {
            llButton.setVisibility(View.GONE);
            layoutEmployeeId.setVisibility(View.GONE);
        }

        // The detail load is the last step, after every request field has been read.
        if (utils.isInternetAvailable(mActivity)) {
            getCompOffCreditData();
        } else {
            // Offline, the detail rows keep the layout's default text.
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // The layout contains a SwipeRefreshLayout, but pull-to-refresh is turned off here and no
        // refresh listener is set.
        mSwipeRefreshLayout.setEnabled(false);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        // ZipConnect.res supplies the string resources used for labels here and for status
        // matching in the detail response.
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_comp_off_credit));

        tvApprovalDetail = (TextView) findViewById(R.id.tvApprovalDetail);
        tvApprovalDetail.setTypeface(ZipConnect.tf_bold);

        tvAttendanceRegularizationDetail = (TextView) findViewById(R.id.tvAttendanceRegularizationDetail);
        tvAttendanceRegularizationDetail.setTypeface(ZipConnect.tf_bold);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cardApprovalDetail = (CardView) findViewById(R.id.cardApprovalDetail);
        rvApprovalDetail = (RecyclerView) findViewById(R.id.rvApprovalDetail);
        layoutDate = (RelativeLayout) findViewById(R.id.layoutDate);
        layoutStatus = (RelativeLayout) findViewById(R.id.layoutStatus);

        layoutEmployeeId = (RelativeLayout) findViewById(R.id.layoutEmployeeId);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        // btnReset becomes reject and btnApply becomes approve; the matching labels are set on
        // tvReset and tvApply's text views below.
        btnReject = (RelativeLayout) findViewById(R.id.btnReset);
        btnApprove = (RelativeLayout) findViewById(R.id.btnApply);
        btnSendBack = (RelativeLayout) findViewById(R.id.btnSendBack);

        tvRequestId = (TextView) findViewById(R.id.tvRequestId);
        // This row is labelled as entry date even though its value first holds the request number
        // from the Intent.
        tvRequestId.setText(ZipConnect.res.getString(R.string.lbl_entry_date));
        tvRequestId.setTypeface(ZipConnect.tf_medium);

        tvRequestIdValue = (TextView) findViewById(R.id.tvRequestIdValue);
        tvRequestIdValue.setTypeface(ZipConnect.tf_medium);

        tvEmployeeId = (TextView) findViewById(R.id.tvEmployeeId);
        tvEmployeeId.setTypeface(ZipConnect.tf_medium);

        tvEmployeeIdValue = (TextView) findViewById(R.id.tvEmployeeIdValue);
        tvEmployeeIdValue.setTypeface(ZipConnect.tf_medium);

        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.setTypeface(ZipConnect.tf_medium);
        tvDate.setText(ZipConnect.res.getString(R.string.lbl_comp_off_date));

        tvDateValue = (TextView) findViewById(R.id.tvDateValue);
        tvDateValue.setTypeface(ZipConnect.tf_medium);

        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvStatus.setTypeface(ZipConnect.tf_medium);

        tvStatusValue = (TextView) findViewById(R.id.tvStatusValue);
        tvStatusValue.setTypeface(ZipConnect.tf_medium);

        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);

        tvReject = (TextView) findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);

        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        tvSendBack.setText(getString(R.string.lbl_sendback));
        tvSendBack.setTypeface(ZipConnect.tf_bold);

        relRemarks = (LinearLayout) findViewById(R.id.relRemarks);
        tvRemarks = (TextView) findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_medium);
        tvRemarks.setText(ZipConnect.res.getString(R.string.lbl_reason));

        tvRemarksValue = (TextView) findViewById(R.id.tvRemarksValue);
        tvRemarksValue.setTypeface(ZipConnect.tf_medium);

        layoutCreditDays = (RelativeLayout) findViewById(R.id.layoutCreditDays);
        tvCreditDays = (TextView) findViewById(R.id.tvCreditDays);
        tvCreditDays.setTypeface(ZipConnect.tf_medium);

        tvCreditDaysValue = (TextView) findViewById(R.id.tvCreditDaysValue);
        tvCreditDaysValue.setTypeface(ZipConnect.tf_medium);

        layoutInTime = (RelativeLayout) findViewById(R.id.layoutInTime);
        tvInTime = (TextView) findViewById(R.id.tvInTime);
        tvInTime.setTypeface(ZipConnect.tf_medium);
        // The in, out and working-hours rows are always visible; getPunchReport fills their
        // values, using "NA" when data is missing.
        layoutInTime.setVisibility(View.VISIBLE);

        tvInTimeValue = (TextView) findViewById(R.id.tvInTimeValue);
        tvInTimeValue.setTypeface(ZipConnect.tf_medium);

        layoutOutTime = (RelativeLayout) findViewById(R.id.layoutOutTime);
        tvOutTime = (TextView) findViewById(R.id.tvOutTime);
        tvOutTime.setTypeface(ZipConnect.tf_medium);
        layoutOutTime.setVisibility(View.VISIBLE);

        tvOutTimeValue = (TextView) findViewById(R.id.tvOutTimeValue);
        tvOutTimeValue.setTypeface(ZipConnect.tf_medium);

        layoutWorkingHours = (RelativeLayout) findViewById(R.id.layoutWorkingHours);
        tvWorkingHours = (TextView) findViewById(R.id.tvWorkingHours);
        tvWorkingHours.setTypeface(ZipConnect.tf_medium);
        layoutWorkingHours.setVisibility(View.VISIBLE);

        tvWorkingHoursValue = (TextView) findViewById(R.id.tvWorkingHoursValue);
        tvWorkingHoursValue.setTypeface(ZipConnect.tf_medium);
    }

    /**
     * Needs toolbar and llButton already bound; the theme colour string is parsed separately for
     * each view.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Loads the request details by enterprise id from the session, and tenant, employee and
     * request id from the Intent; only the first entry of the returned detail list is used.
     */
    private void getCompOffCreditData() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<ViewCompOffCreditPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
                .viewCompOffDetails(SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, req_id);
        call.enqueue(new Callback<ViewCompOffCreditPojo>() {
            @Override
            public void onResponse(Call<ViewCompOffCreditPojo> call, Response<ViewCompOffCreditPojo> response) {
                // The loader is hidden before the body is checked, so it closes on every outcome,
                // including a null body.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getCompOffCreditDetails() != null && response.body().getCompOffCreditDetails().size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);

                            // The remarks row is hidden first, so it shows only when this response
                            // carries a non-empty reason.
                            relRemarks.setVisibility(View.GONE);

                            if (response.body().getCompOffCreditDetails().get(0).getReason() != null && !response.body().getCompOffCreditDetails().get(0).getReason().equalsIgnoreCase("")) {
                                tvRemarksValue.setText(response.body().getCompOffCreditDetails().get(0).getReason().trim());
                                relRemarks.setVisibility(View.VISIBLE);
                            } else {
                                relRemarks.setVisibility(View.GONE);
                            }

                            if (response.body().getCompOffCreditDetails().get(0).getCreatedDate() != null && !response.body().getCompOffCreditDetails().get(0).getCreatedDate().equalsIgnoreCase("")) {
                                // When a created date is present it replaces the request number
                                // shown from the Intent; otherwise the request number stays.
                                tvRequestIdValue.setText(response.body().getCompOffCreditDetails().get(0).getCreatedDate().trim());
                            }

                            // This overrides the visibility that receiveIntentData set from
                            // key_from, so after a successful load the employee row depends only
                            // on the response.
                            layoutEmployeeId.setVisibility(View.GONE);

                            // The employee row is only shown for requests raised by someone else
                            if (response.body().getCompOffCreditDetails().get(0).getEmpId() != null && !response.body().getCompOffCreditDetails().get(0).getEmpId().trim().equalsIgnoreCase("") && !response.body().getCompOffCreditDetails().get(0).getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                                layoutEmployeeId.setVisibility(View.VISIBLE);

                                // If the employee code is empty the row stays visible but keeps
                                // the text built from the Intent extras; an empty name gives the
                                // code alone, such as "E01".
                                if (response.body().getCompOffCreditDetails().get(0).getEmpCode() != null && !response.body().getCompOffCreditDetails().get(0).getEmpCode().trim().equalsIgnoreCase("")) {
                                    if (response.body().getCompOffCreditDetails().get(0).getEmployeeName() != null && !response.body().getCompOffCreditDetails().get(0).getEmployeeName().trim().equalsIgnoreCase("")) {
                                        tvEmployeeIdValue.setText(response.body().getCompOffCreditDetails().get(0).getEmpCode().trim() + " - " + response.body().getCompOffCreditDetails().get(0).getEmployeeName().trim());
                                    } else {
                                        tvEmployeeIdValue.setText(response.body().getCompOffCreditDetails().get(0).getEmpCode().trim());
                                    }
                                }
                            } else {
                                layoutEmployeeId.setVisibility(View.GONE);
                            }

                            // When no comp-off date comes back, tvDateValue keeps its previous
                            // text, and that text is still used for the punch report below.
                            if (response.body().getCompOffCreditDetails().get(0).getComOffDate() != null && !response.body().getCompOffCreditDetails().get(0).getComOffDate().trim().equalsIgnoreCase("")) {
                                tvDateValue.setText(response.body().getCompOffCreditDetails().get(0).getComOffDate().trim());
                            }

                            if (response.body().getCompOffCreditDetails().get(0).getName() != null && !response.body().getCompOffCreditDetails().get(0).getName().equalsIgnoreCase("")) {
                                layoutStatus.setVisibility(View.VISIBLE);

                                // Status colour is chosen by comparing the server's status name,
                                // ignoring case, with the app's string resources: a rejected match
                                // gives red, sent back gives colorSendBack, pending gives blue,
                                // approved gives green, anything else the ternary text colour.
                                if (response.body().getCompOffCreditDetails().get(0).getName().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.red));
                                } else if (response.body().getCompOffCreditDetails().get(0).getName().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorSendBack));
                                } else if (response.body().getCompOffCreditDetails().get(0).getName().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorBlue));
                                } else if (response.body().getCompOffCreditDetails().get(0).getName().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorGreen));
                                } else {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorTernaryText));
                                }

                                // The raw status name is shown as received, without trimming.
                                tvStatusValue.setText(response.body().getCompOffCreditDetails().get(0).getName());
                            } else {
                                layoutStatus.setVisibility(View.GONE);
                            }

                            // Hidden first, and shown only when credit days are present.
                            layoutCreditDays.setVisibility(View.GONE);

                            if (response.body().getCompOffCreditDetails().get(0).getCreditDays() != null && !response.body().getCompOffCreditDetails().get(0).getCreditDays().equalsIgnoreCase("")) {
                                // The suffix is a fixed English word, so "1.5" is shown as "1.5
                                // Days".
                                tvCreditDaysValue.setText(response.body().getCompOffCreditDetails().get(0).getCreditDays().trim() + " Days");
                                layoutCreditDays.setVisibility(View.VISIBLE);
                            }  else {
                                layoutCreditDays.setVisibility(View.GONE);
                            }

                            // The same date is passed as both start and end, so the punch report
                            // covers that one day; the call runs here so it reads the comp-off
                            // date just written.
                            getPunchReport(tvDateValue.getText().toString().trim(), tvDateValue.getText().toString().trim());

                            // A new layout manager and adapter are built on each successful load,
                            // over the reused list.
                            if (response.body().getCompOffCreditDetails().get(0).getApprovalDetail() != null && response.body().getCompOffCreditDetails().get(0).getApprovalDetail().size() > 0) {
                                cardApprovalDetail.setVisibility(View.VISIBLE);

                                approvalDetailsList.clear();
                                approvalDetailsList.addAll(response.body().getCompOffCreditDetails().get(0).getApprovalDetail());

                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvApprovalDetail.setLayoutManager(mLayoutManager);
                                rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                rvApprovalDetail.setAdapter(approvalListAdapter);
                            } else {
                                // With no approval history the whole card is hidden.
                                cardApprovalDetail.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty detail list is treated like an error code: the details are
                            // hidden and the server's message is shown.
                            scrollView.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body hides the details and shows a generic no-response message.
                    scrollView.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewCompOffCreditPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // After a transport failure the detail area is hidden, so no partially filled rows
                // remain visible.
                scrollView.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fills the punch rows for one date range of the request's employee (an approver sees the
     * requester's punches). The tenant comes from the session, and the three "false" strings are
     * the IsMyTeam, IsEntireTeam and IsPDF flags, as the logs show. This runs alongside the detail
     * load with its own loader dialog.
     */
    private void getPunchReport(String Att_Date, String To_Date) {
        // Shows a second loader; by this point the detail loader has already been hidden in its
        // own callback.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Unlike the approval calls, this call takes the API key and tenant from the session; only
        // the employee id comes from the request.
        Call<FilePathPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
                .getDateWisePunchReport(SessionManager.getEnterpriseId(),
                        SessionManager.getAPIKey(), SessionManager.getTenantId(),
                        SessionManager.getTenantName(), req_emp_id,
                        Att_Date, To_Date, "false",
                        "false", "false");
        // These lines only write the request parameters to the log; the concatenated URL is not
        // used by the call itself.
        Logg.e("URL", SessionManager.getURL() + "ZipConnect/API/ZIPAttendanceRegularization/PunchReportData");
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("TenantName", SessionManager.getTenantName());
        Logg.e("EmployeeId", req_emp_id);
        Logg.e("Att_Date", Att_Date);
        Logg.e("To_Date", To_Date);
        Logg.e("IsMyTeam", "false");
        Logg.e("IsEntireTeam", "false");
        Logg.e("IsPDF", "false");
        call.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // A null body leaves the three time rows with the text they already had.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtDetailsData() != null && response.body().getDtDetailsData().size() > 0) {
                            // Each value falls back to "NA" on its own: Punch1 "09:30" with an
                            // empty OutTime shows "09:30" as in time and "NA" as out time.
                            if (response.body().getDtDetailsData().get(0).getPunch1() != null
                                    && !response.body().getDtDetailsData().get(0).getPunch1().equalsIgnoreCase("")) {
                                tvInTimeValue.setText(response.body().getDtDetailsData().get(0).getPunch1().trim());
                            } else {
                                tvInTimeValue.setText("NA");
                            }

                            // The out time comes from OutTime on the same first row, not from
                            // another punch field.
                            if (response.body().getDtDetailsData().get(0).getOutTime() != null
                                    && !response.body().getDtDetailsData().get(0).getOutTime().equalsIgnoreCase("")) {
                                tvOutTimeValue.setText(response.body().getDtDetailsData().get(0).getOutTime().trim());
                            } else {
                                tvOutTimeValue.setText("NA");
                            }

                            if (response.body().getDtDetailsData().get(0).getWorkingHours() != null
                                    && !response.body().getDtDetailsData().get(0).getWorkingHours().equalsIgnoreCase("")) {
                                tvWorkingHoursValue.setText(response.body().getDtDetailsData().get(0).getWorkingHours().trim());
                            } else {
                                tvWorkingHoursValue.setText("NA");
                            }
                        } else {
                            // A successful code with no rows is shown the same way as a failed
                            // code: all three rows read "NA".
                            tvInTimeValue.setText("NA");
                            tvOutTimeValue.setText("NA");
                            tvWorkingHoursValue.setText("NA");
                        }
                    } else {
                        tvInTimeValue.setText("NA");
                        tvOutTimeValue.setText("NA");
                        tvWorkingHoursValue.setText("NA");
                    }
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                // A transport failure shows its message and then sets all three rows to "NA", so
                // they never keep stale values.
                Toast.showShortToast(mActivity, t.getMessage());

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                tvInTimeValue.setText("NA");
                tvOutTimeValue.setText("NA");
                tvWorkingHoursValue.setText("NA");
            }
        });
    }

    /**
     * Returns the "position" string extra the caller passed, unchanged, so the caller can find the
     * list item that changed; when no such extra was passed, getStringExtra returns null and null
     * is returned.
     */
    private void sendOkResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        // overridePendingTransition runs after finish so the slide animation applies to this
        // activity's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * The cancel result carries an empty Intent, with no position and no other extras.
     */
    private void sendCancelResult() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
