/*
 * Shows one leave-cancellation request loaded from the server and, when opened from a
 * pending-approval list, lets the user approve or reject it. onCreate inflates the layout and
 * binds the views with findViews. It tints the bars with applyThemeColor, then receiveIntentData
 * copies the request identifiers from the intent extras into the req_* fields and fills the header
 * labels. receiveIntentData then starts getCancelLeaveDetail, which fills the rest of the screen
 * and decides which action buttons appear. The approve and reject handlers read the same req_*
 * fields. On a success code of "1", sendOkResult closes the screen with RESULT_OK; the back icon
 * and the back key close it with RESULT_CANCELED.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.CancelLeaveDetailTransAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveRequestDetail;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen is closed only through sendOkResult or sendCancelResult, so the caller always gets an
 * explicit result code.
 */
public class CancelLeaveDetailActivity extends AppCompatActivity {
    /**
     * Holds this activity so that anonymous listeners and Retrofit callbacks can pass it as a
     * Context, since `this` inside them refers to the listener.
     */
    private CancelLeaveDetailActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;

    private CardView cardCancelLeaveTrans, cardApprovalDetail;
    private RecyclerView rvCancelLeaveTrans, rvApprovalDetail;
    /**
     * Both adapters are rebuilt on every successful detail load rather than reused.
     */
    private CancelLeaveDetailTransAdapter mLeaveDetailTransAdapter;
    private ApprovalListAdapter approvalListAdapter;
    /**
     * btnApprove and btnReject are bound to the layout ids btnApply and btnReset. layoutEmployeeId
     * is shown only when the screen is opened with key_from set to "PendingApproval".
     */
    private RelativeLayout layoutStatus, btnApprove, btnReject,
            layoutLeaveDays, layoutFromDate, layoutToDate, layoutEmployeeId;
    private LinearLayout layoutApproveReject, layoutCancellationReason, relLeaveReason;

    /**
     * These lists back the two RecyclerViews. They are cleared and refilled from the first detail
     * record, so a reload never duplicates rows.
     */
    private ArrayList<CancelLeaveRequestDetail> mCancelLeaveRequestDetails = new ArrayList<>();
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();

    private TextView tvTitle, tvApprovalDetail, tvCancelLeaveTrans, tvRequestId, tvRequestIdValue,
            tvEmployeeId, tvEmployeeIdValue, tvLeaveTypeValue, tvSalaryStatusValue, tvPeriodClosingValue,
            tvEntryDateValue, tvFromDateValue, tvFromDate, tvStatus, tvStatusValue, tvLeaveDays, tvLeaveDaysValue,
            tvCancellationReason, tvCancellationReasonValue, tvLeaveReason, tvLeaveReasonValue, tvToDate, tvToDateValue,
            tvApprove, tvReject, tvLeaveDetails;

    private ScrollView scrollView;

    /**
     * Each req_* field defaults to an empty string and keeps it when its extra key is absent.
     * Requests then send "" for that value rather than failing on a missing field.
     */
    private String req_emp_id = "", req_id = "", from_date = "", to_date = "", req_tenant_id = "",
            req_api_key = "", from = "", req_emp_code = "", req_emp_name = "", req_no = "";

    /**
     * One Utils instance serves keyboard hiding, connectivity checks, the Retrofit client and the
     * theme color string.
     */
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView on the next lines; requesting
        // them after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_cancel_leave);

        mActivity = CancelLeaveDetailActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must run before setSupportActionBar, applyThemeColor and receiveIntentData,
        // because all three use views it binds. Reordering would dereference null fields.
        findViews();
        setSupportActionBar(toolbar);

        applyThemeColor();
        // Besides reading extras, this call starts the network load. It must come after findViews
        // because it writes to the text views.
        receiveIntentData();

        // The toolbar back icon behaves like the system back key: it returns RESULT_CANCELED with
        // the slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelResult();
            }
        });

        // Approve needs no input. It checks connectivity, shows a blocking loader and sends
        // getApproval with the intent's API key and tenant id, the session's enterprise, device
        // and user ids, the literal "ESSLCR", and the request and employee ids.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isInternetAvailable(mActivity)) {
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);
                    // Remarks are sent as an empty string here; the reject path passes the user's
                    // text in the same position.
                    Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getApproval(req_api_key,
                            SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(),
                            SessionManager.getUserId(), "ESSLCR", req_id, req_emp_id, "");
                    call.enqueue(new Callback<AllStatusPojo>() {
                        @Override
                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                            // The loader is hidden before the body is examined, so it never stays
                            // on screen whatever the server returned.
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            // Retrofit gives a null body for a non-2xx response. In that case
                            // nothing is shown and the screen stays open.
                            if (response.body() != null) {
                                // The success message shown is the resultData of the first dtData
                                // entry. Any other response code shows the server's responseMsg
                                // and leaves the screen open for another try.
                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                    // sendOkResult finishes with RESULT_OK and echoes the caller's
                                    // "position" extra, so the list that opened this screen can
                                    // update that row.
                                    sendOkResult();
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            }
                        }

                        // Network errors, timeouts and parse errors show the throwable's message
                        // and keep the screen open for a retry.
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
        });

        // Reject first asks for mandatory remarks in a dialog and sends the request only after
        // they are entered.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so remarks typed earlier are not kept after
                // the dialog is dismissed.
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                // This local btnReject shadows the field of the same name. Inside the dialog,
                // btnReject means the dialog's own button, not the screen's reject button.
                TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);

                // This local tvTitle is the dialog's header and shadows the screen's title field.
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                // Color.parseColor throws IllegalArgumentException if the theme color string is
                // not a valid color such as "#1E88E5".
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                dialog.show();
                // Taps outside the dialog no longer close it; only the Cancel button, the back key
                // or a successful submit do.
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remarks are trimmed before the emptiness check, so input of only spaces,
                        // such as "   ", counts as empty. It shows a toast and keeps the dialog
                        // open.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            // The dialog is dismissed only when online. When offline it stays open
                            // with the typed remarks, so the user can retry without retyping.
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // Mirrors the approve call but passes the remarks text as typed.
                                // The text is not trimmed here, although the emptiness check above
                                // used the trimmed value.
                                Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getReject(req_api_key,
                                        SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(),
                                        SessionManager.getUserId(), "ESSLCR", req_id, req_emp_id, edtRemarks.getText().toString());
                                call.enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
                                        if (response.body() != null) {
                                            // Result handling is the same as approve: code "1"
                                            // shows the first dtData resultData and closes with
                                            // RESULT_OK; any other code shows responseMsg.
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

                // Cancel only closes the dialog; no request is sent and the screen stays as it
                // was.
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
     * Replaces the default back handling, so the caller receives RESULT_CANCELED and the same
     * slide-out animation as the toolbar icon.
     */
    @Override
    public void onBackPressed() {
        sendCancelResult();
    }

    /**
     * Copies the request identifiers from the extras into the req_* fields and fills the
     * request-number and employee labels. It then decides whether the employee row is shown and
     * loads the details if a connection is available.
     */
    private void receiveIntentData() {
        // getStringExtra returns null when key_from is absent, so `from` can be null here. Every
        // later test of `from` therefore checks for null first.
        from = getIntent().getStringExtra("key_from");

        // Each extra is copied only when its key exists, so a missing key leaves the field at its
        // empty-string default.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_id")) {
            req_emp_id = getIntent().getStringExtra("key_req_emp_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_id")) {
            req_id = getIntent().getStringExtra("key_req_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from_date")) {
            from_date = getIntent().getStringExtra("key_from_date");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_to_date")) {
            to_date = getIntent().getStringExtra("key_to_date");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_tenant_id")) {
            req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_api_key")) {
            req_api_key = getIntent().getStringExtra("key_req_api_key");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_code")) {
            req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            // The employee label is built in two steps: the trimmed code is written first, then
            // the name is appended after " - ".
            tvEmployeeIdValue.setText(req_emp_code.trim());
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_name")) {
            req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            // Example: code "E01 " and name " Ann" give "E01 - Ann". If only the name key exists,
            // the name is appended to whatever text the view already held.
            tvEmployeeIdValue.setText(tvEmployeeIdValue.getText().toString().trim() + " - " + req_emp_name.trim());
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_no")) {
            req_no = getIntent().getStringExtra("key_req_no");
            // The intent's request number is shown immediately. getCancelLeaveDetail replaces it
            // with the server's requestId when that value is non-blank.
            tvRequestIdValue.setText(req_no.trim());
        }

        // The employee row is visible only when key_from equals "PendingApproval", ignoring case.
        // Any other value, a null value or a missing key hides it.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
            from = getIntent().getStringExtra("key_from");
            if (!(from == null || from.equalsIgnoreCase("")) && from.equalsIgnoreCase("PendingApproval")) {
                layoutEmployeeId.setVisibility(View.VISIBLE);
            } else {
                layoutEmployeeId.setVisibility(View.GONE);
            }
        } else {
            layoutEmployeeId.setVisibility(View.GONE);
        }

        // The detail call reads req_tenant_id and req_id, so it must stay after the extras are
        // copied. When offline, only the intent-supplied labels are shown.
        if (utils.isInternetAvailable(mActivity)) {
            getCancelLeaveDetail();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Binds every view and applies the bold or medium typeface. The shared apply/reset button
     * layout is reused as approve/reject by relabelling it.
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvApprovalDetail = (TextView) findViewById(R.id.tvApprovalDetail);
        tvApprovalDetail.setTypeface(ZipConnect.tf_bold);

        tvLeaveDetails = (TextView) findViewById(R.id.tvLeaveDetails);
        tvLeaveDetails.setTypeface(ZipConnect.tf_bold);

        tvCancelLeaveTrans = (TextView) findViewById(R.id.tvCancelLeaveTrans);
        tvCancelLeaveTrans.setTypeface(ZipConnect.tf_bold);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cardCancelLeaveTrans = (CardView) findViewById(R.id.cardCancelLeaveTrans);
        cardApprovalDetail = (CardView) findViewById(R.id.cardApprovalDetail);
        rvCancelLeaveTrans = (RecyclerView) findViewById(R.id.rvCancelLeaveTrans);
        rvApprovalDetail = (RecyclerView) findViewById(R.id.rvApprovalDetail);

        layoutStatus = (RelativeLayout) findViewById(R.id.layoutStatus);
        layoutEmployeeId = (RelativeLayout) findViewById(R.id.layoutEmployeeId);
        layoutApproveReject = (LinearLayout) findViewById(R.id.llButton);
        btnReject = (RelativeLayout) findViewById(R.id.btnReset);
        btnApprove = (RelativeLayout) findViewById(R.id.btnApply);
        layoutLeaveDays = (RelativeLayout) findViewById(R.id.layoutLeaveDays);
        layoutCancellationReason = (LinearLayout) findViewById(R.id.layoutCancellationReason);
        layoutFromDate = (RelativeLayout) findViewById(R.id.layoutFromDate);
        layoutToDate = (RelativeLayout) findViewById(R.id.layoutToDate);

        tvRequestId = (TextView) findViewById(R.id.tvRequestId);
        tvRequestId.setTypeface(ZipConnect.tf_medium);
        tvRequestIdValue = (TextView) findViewById(R.id.tvRequestIdValue);
        tvRequestIdValue.setTypeface(ZipConnect.tf_medium);
        tvEmployeeId = (TextView) findViewById(R.id.tvEmployeeId);
        tvEmployeeId.setTypeface(ZipConnect.tf_medium);
        tvEmployeeIdValue = (TextView) findViewById(R.id.tvEmployeeIdValue);
        tvEmployeeIdValue.setTypeface(ZipConnect.tf_medium);
        tvEntryDateValue = (TextView) findViewById(R.id.tvEntryDateValue);
        tvEntryDateValue.setTypeface(ZipConnect.tf_medium);
        tvSalaryStatusValue = (TextView) findViewById(R.id.tvSalaryStatusValue);
        tvSalaryStatusValue.setTypeface(ZipConnect.tf_medium);
        tvPeriodClosingValue = (TextView) findViewById(R.id.tvPeriodClosingValue);
        tvPeriodClosingValue.setTypeface(ZipConnect.tf_medium);
        tvLeaveTypeValue = (TextView) findViewById(R.id.tvLeaveTypeValue);
        tvLeaveTypeValue.setTypeface(ZipConnect.tf_medium);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvFromDate.setTypeface(ZipConnect.tf_medium);
        tvFromDateValue = (TextView) findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);

        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvToDate.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = (TextView) findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvStatus.setTypeface(ZipConnect.tf_medium);
        tvStatusValue = (TextView) findViewById(R.id.tvStatusValue);
        tvStatusValue.setTypeface(ZipConnect.tf_medium);
        tvLeaveDays = (TextView) findViewById(R.id.tvLeaveDays);
        tvLeaveDays.setTypeface(ZipConnect.tf_medium);
        tvLeaveDaysValue = (TextView) findViewById(R.id.tvLeaveDaysValue);
        tvLeaveDaysValue.setTypeface(ZipConnect.tf_medium);
        tvCancellationReason = (TextView) findViewById(R.id.tvCancellationReason);
        tvCancellationReason.setTypeface(ZipConnect.tf_medium);
        tvCancellationReasonValue = (TextView) findViewById(R.id.tvCancellationReasonValue);
        tvCancellationReasonValue.setTypeface(ZipConnect.tf_medium);

        tvApprove = (TextView) findViewById(R.id.tvApprove);
        // The layout ids are tvApprove and tvReset. These lines overwrite their labels with the
        // approve and reject strings.
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);
        tvReject = (TextView) findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);

        relLeaveReason = (LinearLayout) findViewById(R.id.relLeaveReason);
        tvLeaveReason = (TextView) findViewById(R.id.tvLeaveReason);
        tvLeaveReason.setTypeface(ZipConnect.tf_medium);
        tvLeaveReasonValue = (TextView) findViewById(R.id.tvLeaveReasonValue);
        tvLeaveReasonValue.setTypeface(ZipConnect.tf_medium);
    }

    /**
     * Toolbar and action bar share the theme color string from Utils, which must be a string
     * Color.parseColor accepts.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        layoutApproveReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Loads the request detail using the session API key, unlike approve and reject, which use the
     * intent's req_api_key. It passes the enterprise id, tenant id and request id, and fills the
     * screen from the first element of cancelLeaveDetails only.
     */
    private void getCancelLeaveDetail() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<CancelLeaveDetailPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getCancelLeaveDetail(
                SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), req_tenant_id, req_id);

        // The callback runs on the main thread (Retrofit's default on Android), so it can update
        // views directly.
        call.enqueue(new Callback<CancelLeaveDetailPojo>() {
            @Override
            public void onResponse(Call<CancelLeaveDetailPojo> call, Response<CancelLeaveDetailPojo> response) {
                // The loader is hidden first, so every branch below, success or error, leaves it
                // closed.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Three error branches end the same way: the content and the action bar are hidden
                // and a toast is shown. A null body shows the generic no-response string; a code
                // other than "1" or an empty list shows the server's responseMsg.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        // Later records in the list, if any, are ignored; every field below reads
                        // index 0.
                        if (response.body().getCancelLeaveDetails() != null && response.body().getCancelLeaveDetails().size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);

                            // Blank or missing values leave the view with its layout text rather
                            // than clearing it. The same applies to request id, leave days, leave
                            // type, salary status and period closing.
                            if (response.body().getCancelLeaveDetails().get(0).getEntryDate() != null && !response.body().getCancelLeaveDetails().get(0).getEntryDate().trim().equalsIgnoreCase("")) {
                                tvEntryDateValue.setText(response.body().getCancelLeaveDetails().get(0).getEntryDate().trim());
                            }
                            // Action buttons are configured only for the PendingApproval path.
                            // Outside it, this success branch never changes layoutApproveReject,
                            // so it keeps its layout visibility.
                            if (!(from == null || from.equalsIgnoreCase("")) && from.equalsIgnoreCase("PendingApproval")) {
                                if (!(response.body().getCancelLeaveDetails().get(0).isLeaveCancelAllowed() == null) && !response.body().getCancelLeaveDetails().get(0).isLeaveCancelAllowed().trim().equalsIgnoreCase("")) {
                                    // The flag is a string compared trimmed and ignoring case, so
                                    // "TRUE " qualifies. A null, blank or any other value leaves
                                    // the button row untouched.
                                    if (response.body().getCancelLeaveDetails().get(0).isLeaveCancelAllowed().trim().equalsIgnoreCase("true")) {
                                        // Approve is offered only while both salary status and period closing are pending; reject is always offered
                                        if (!(response.body().getCancelLeaveDetails().get(0).getSalaryStatus() == null) && !response.body().getCancelLeaveDetails().get(0).getSalaryStatus().trim().equalsIgnoreCase("")
                                                && !(response.body().getCancelLeaveDetails().get(0).getPeriodClosing() == null) && !response.body().getCancelLeaveDetails().get(0).getPeriodClosing().trim().equalsIgnoreCase("")) {
                                            // The comparison uses the localized lbl_pending
                                            // resource through ZipConnect.res. Example: salary
                                            // "Pending" and period "Closed" show reject only; both
                                            // "pending" show both buttons.
                                            if (response.body().getCancelLeaveDetails().get(0).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))
                                                    && response.body().getCancelLeaveDetails().get(0).getPeriodClosing().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))) {
                                                layoutApproveReject.setVisibility(View.VISIBLE);
                                                btnApprove.setVisibility(View.VISIBLE);
                                                btnReject.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutApproveReject.setVisibility(View.VISIBLE);
                                                btnApprove.setVisibility(View.GONE);
                                                btnReject.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A null or blank salary status or period closing
                                            // falls here and gives the same reject-only row as a
                                            // non-pending value.
                                            layoutApproveReject.setVisibility(View.VISIBLE);
                                            btnApprove.setVisibility(View.GONE);
                                            btnReject.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            // The salary and period labels are written after the button logic, but
                            // both read the same first record, so the order does not change the
                            // outcome.
                            if (!(response.body().getCancelLeaveDetails().get(0).getSalaryStatus() == null) && !response.body().getCancelLeaveDetails().get(0).getSalaryStatus().trim().equalsIgnoreCase("")) {
                                tvSalaryStatusValue.setText(response.body().getCancelLeaveDetails().get(0).getSalaryStatus().trim());
                            }

                            if (!(response.body().getCancelLeaveDetails().get(0).getPeriodClosing() == null) && !response.body().getCancelLeaveDetails().get(0).getPeriodClosing().trim().equalsIgnoreCase("")) {
                                tvPeriodClosingValue.setText(response.body().getCancelLeaveDetails().get(0).getPeriodClosing().trim());
                            }

                            // The row is hidden first and shown only when a reason exists. The
                            // reason is rendered with Html.fromHtml, so markup in it is formatted.
                            // The emptiness check is not trimmed, so a reason of only spaces still
                            // shows the row.
                            layoutCancellationReason.setVisibility(View.GONE);
                            if (response.body().getCancelLeaveDetails().get(0).getReason() != null && !response.body().getCancelLeaveDetails().get(0).getReason().equalsIgnoreCase("")) {
                                tvCancellationReasonValue.setText(Html.fromHtml(response.body().getCancelLeaveDetails().get(0).getReason().trim()));
                                layoutCancellationReason.setVisibility(View.VISIBLE);
                            } else {
                                layoutCancellationReason.setVisibility(View.GONE);
                            }

                            // Dates use a trimmed check, so a whitespace-only date hides its row.
                            // Each date row is toggled on its own, so a record with only a
                            // from-date shows just that row.
                            layoutFromDate.setVisibility(View.GONE);
                            if (response.body().getCancelLeaveDetails().get(0).getFromDate() != null && !response.body().getCancelLeaveDetails().get(0).getFromDate().trim().equalsIgnoreCase("")) {
                                layoutFromDate.setVisibility(View.VISIBLE);
                                tvFromDateValue.setText(response.body().getCancelLeaveDetails().get(0).getFromDate().trim());
                            } else {
                                layoutFromDate.setVisibility(View.GONE);
                            }

                            layoutToDate.setVisibility(View.GONE);
                            if (response.body().getCancelLeaveDetails().get(0).getToDate() != null && !response.body().getCancelLeaveDetails().get(0).getToDate().trim().equalsIgnoreCase("")) {
                                layoutToDate.setVisibility(View.VISIBLE);
                                tvToDateValue.setText(response.body().getCancelLeaveDetails().get(0).getToDate().trim());
                            } else {
                                layoutToDate.setVisibility(View.GONE);
                            }

                            // Same pattern as the cancellation reason: HTML rendering and an
                            // untrimmed emptiness check.
                            relLeaveReason.setVisibility(View.GONE);
                            if (response.body().getCancelLeaveDetails().get(0).getLeaveReason() != null && !response.body().getCancelLeaveDetails().get(0).getLeaveReason().equalsIgnoreCase("")) {
                                tvLeaveReasonValue.setText(Html.fromHtml(response.body().getCancelLeaveDetails().get(0).getLeaveReason().trim()));
                                relLeaveReason.setVisibility(View.VISIBLE);
                            } else {
                                relLeaveReason.setVisibility(View.GONE);
                            }

                            // The server's request id, when non-blank, overrides the key_req_no
                            // value written from the intent.
                            if (response.body().getCancelLeaveDetails().get(0).getRequestId() != null && !response.body().getCancelLeaveDetails().get(0).getRequestId().trim().equalsIgnoreCase("")) {
                                tvRequestIdValue.setText(response.body().getCancelLeaveDetails().get(0).getRequestId().trim());
                            }
                            if (response.body().getCancelLeaveDetails().get(0).getLeaveDays() != null && !response.body().getCancelLeaveDetails().get(0).getLeaveDays().trim().equalsIgnoreCase("")) {
                                // The raw value is trimmed and suffixed, for example "2.5" becomes
                                // "2.5 Days"; no number parsing takes place.
                                tvLeaveDaysValue.setText(response.body().getCancelLeaveDetails().get(0).getLeaveDays().trim() + " Days");
                            }
                            if (response.body().getCancelLeaveDetails().get(0).getLeaveType() != null && !response.body().getCancelLeaveDetails().get(0).getLeaveType().trim().equalsIgnoreCase("")) {
                                tvLeaveTypeValue.setText(response.body().getCancelLeaveDetails().get(0).getLeaveType().trim());
                            }
                            // The status color is chosen by matching the status against localized
                            // strings, ignoring case. Rejected is red, sent back uses
                            // colorSendBack, pending approval is blue, approved or system approved
                            // is green, and anything else uses colorTernaryText. The text itself
                            // is shown untrimmed.
                            if (response.body().getCancelLeaveDetails().get(0).getStatus() != null && !response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase("")) {
                                layoutStatus.setVisibility(View.VISIBLE);
                                if (response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.red));
                                } else if (response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorSendBack));
                                } else if (response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorBlue));
                                } else if (response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                                        || response.body().getCancelLeaveDetails().get(0).getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorGreen));
                                } else {
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorTernaryText));
                                }
                                tvStatusValue.setText(response.body().getCancelLeaveDetails().get(0).getStatus());
                            } else {
                                layoutStatus.setVisibility(View.GONE);
                            }

                            // The transaction list is shown only when it has at least one entry.
                            // The backing list is cleared before addAll, and a new layout manager
                            // and adapter are attached on every load.
                            if (response.body().getCancelLeaveDetails().get(0).getLeaveCancellationRequestDetail() != null && response.body().getCancelLeaveDetails().get(0).getLeaveCancellationRequestDetail().size() > 0) {
                                cardCancelLeaveTrans.setVisibility(View.VISIBLE);
                                mCancelLeaveRequestDetails.clear();
                                mCancelLeaveRequestDetails.addAll(response.body().getCancelLeaveDetails().get(0).getLeaveCancellationRequestDetail());

                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvCancelLeaveTrans.setLayoutManager(mLayoutManager);
                                rvCancelLeaveTrans.setItemAnimator(new DefaultItemAnimator());
                                mLeaveDetailTransAdapter = new CancelLeaveDetailTransAdapter(mCancelLeaveRequestDetails);
                                rvCancelLeaveTrans.setAdapter(mLeaveDetailTransAdapter);
                            } else {
                                cardCancelLeaveTrans.setVisibility(View.GONE);
                            }

                            // Approval rows follow the same clear, refill and new-adapter pattern
                            // as the transaction list; an empty or null list hides the whole card.
                            if (response.body().getCancelLeaveDetails().get(0).getApprovalDetail() != null && response.body().getCancelLeaveDetails().get(0).getApprovalDetail().size() > 0) {
                                cardApprovalDetail.setVisibility(View.VISIBLE);
                                approvalDetailsList.clear();
                                approvalDetailsList.addAll(response.body().getCancelLeaveDetails().get(0).getApprovalDetail());

                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvApprovalDetail.setLayoutManager(mLayoutManager);
                                rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                rvApprovalDetail.setAdapter(approvalListAdapter);
                            } else {
                                cardApprovalDetail.setVisibility(View.GONE);
                            }
                        } else {
                            // A success code with no detail records is treated as an error, and
                            // responseMsg explains why.
                            scrollView.setVisibility(View.GONE);
                            layoutApproveReject.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                    } else {
                        // The server rejected the request; hiding the action bar prevents approve
                        // or reject on data that was never shown.
                        scrollView.setVisibility(View.GONE);
                        layoutApproveReject.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }

                } else {
                    // A null body (a non-2xx HTTP status or an empty response) shows the generic
                    // no-response message instead of a server text.
                    scrollView.setVisibility(View.GONE);
                    layoutApproveReject.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // Network or parse failure hides the loader, the content and the action bar, then
            // shows the throwable's message. The screen stays open but has no retry path short of
            // reopening it.
            @Override
            public void onFailure(Call<CancelLeaveDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                scrollView.setVisibility(View.GONE);
                layoutApproveReject.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Returns the launching intent's "position" string extra unchanged, or null if it was absent,
     * so the caller can match the result to a list row. The transition is set right after finish
     * so the exit slides out.
     */
    private void sendOkResult() {
        Intent mIntent = new Intent();
        mIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(RESULT_OK, mIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Sends an empty result intent with RESULT_CANCELED, so the caller can tell that no approve or
     * reject succeeded; the exit animation matches the success path.
     */
    private void sendCancelResult() {
        Intent mIntent = new Intent();
        setResult(RESULT_CANCELED, mIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
