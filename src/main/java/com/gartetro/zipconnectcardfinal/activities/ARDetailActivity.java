/*
 * Shows one request's details loaded from the server and, when the screen is opened from the
 * pending approvals list, lets the user approve, reject or send the request back. onCreate binds
 * the views and applies the theme color. receiveIntentData then copies the launching intent's
 * extras into the req_* fields and starts getAttendanceData, which fills the header rows and two
 * RecyclerView lists from the first attendance record in the response. The approve, reject and
 * send back handlers post the same request, tenant and employee identifiers together with session
 * values, and finish with RESULT_OK when the response code is "1". Back navigation finishes with
 * RESULT_CANCELED. Every network call reads the req_* fields, so receiveIntentData must set them
 * before any request starts.
 */
package com.gartetro.zipconnectcardfinal.activities;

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
import com.gartetro.zipconnectcardfinal.adapters.ARListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ARDetail;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.ViewAttendanceDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that onRefresh can reload the same detail
 * through getPullRefreshAttendanceData. findViews disables the swipe layout, so a pull gesture
 * cannot start a refresh while it stays disabled.
 */
public class ARDetailActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing lists for the two adapters. Each successful load clears and refills them before
     * wrapping them in a new adapter, so rows from a previous load never stay on screen.
     */
    private ArrayList<ARDetail> arDetailList = new ArrayList<>();
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();

    /**
     * Holds this activity as the Context for dialogs, toasts and connectivity checks inside the
     * anonymous listeners, where this would refer to the listener object.
     */
    private ARDetailActivity mActivity;
    private Toolbar toolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvTitle, tvApprovalDetail, tvARDetail,
            tvCreditDays, tvCreditDaysValue;
    private ImageView ivBack;
    private CardView cardARDetail, cardApprovalDetail;
    private RecyclerView rvARDetail, rvApprovalDetail;
    private ARListAdapter arListAdapter;
    private ApprovalListAdapter approvalListAdapter;
    /**
     * Supplies the theme color, the connectivity check and the Retrofit client used by every
     * request on this screen.
     */
    private Utils utils;
    /**
     * Request identifiers copied from the launching intent. When an extra is absent the field
     * keeps its empty-string default, and that empty value is still sent to the server.
     */
    private String req_emp_id = "";
    private String req_id = "";
    private RelativeLayout btnApprove, btnReject, btnSendBack;
    private RelativeLayout layoutCreditDays, layoutStatus;
    private LinearLayout llButton;
    private ScrollView scrollView;
    private String from_date = "";
    private String to_date = "";
    /**
     * Tenant id and API key from the launcher. The API key goes only to the approve, reject and
     * send back calls, while the tenant id goes to every call, including both detail loads.
     */
    private String req_tenant_id = "";
    private String req_api_key = "";
    /**
     * Origin marker read from key_from. Only the value PendingApproval, in any letter case, makes
     * the action buttons visible.
     */
    private String from = "";
    private String req_emp_code = "";
    private String req_emp_name = "";
    private String req_no = "";

    /**
     * Order matters here. The window feature and fullscreen flags are set before setContentView,
     * because the platform rejects feature requests after content is added. findViews must run
     * before setSupportActionBar, applyThemeColor and receiveIntentData, since all three use the
     * bound view fields. receiveIntentData runs before any button can be tapped, so the req_*
     * fields are set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_attendance_detail);
        mActivity = ARDetailActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        receiveIntentData();
        // The toolbar back icon and the system back key both go through sendCancelResult, so
        // leaving without acting always returns RESULT_CANCELED to the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelResult();
            }
        });
        // Approve needs no dialog and passes an empty remarks argument. The loader is shown before
        // the call, and each callback hides it again.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.isInternetAvailable(mActivity)) {
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);
                    // Each action call carries the intent's API key and tenant id, the session
                    // enterprise, device and user ids, the fixed string ESSAR, the request id, the
                    // employee id and a remarks value. Only the interface method and the remarks
                    // argument differ between approve, reject and send back.
                    Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getApproval(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSAR", req_id, req_emp_id, "");
                    call.enqueue(new Callback<AllStatusPojo>() {
                        @Override
                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();
                            // A null body shows nothing and leaves the screen open. Code "1" shows
                            // the first dtData result message and closes with RESULT_OK. Any other
                            // code shows the server message and keeps the screen open, so the user
                            // can try again.
                            if (response.body() != null) {
                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                    sendOkResult();
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            }
                        }

                        // Network or conversion errors show the throwable's message. The screen
                        // stays open, so the same action can be repeated.
                        @Override
                        public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                            Toast.showShortToast(mActivity, t.getMessage());
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();
                        }
                    });
                } else
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
            }
        });

        // Reject asks for mandatory remarks in a dialog before calling the server. Because
        // setCanceledOnTouchOutside is false, the dialog closes only through Cancel or a valid
        // submit.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = dialog.findViewById(R.id.edtRemarks);
                final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                // This local btnReject is the dialog's submit button, and inside this listener it
                // shadows the activity field of the same name.
                final TextView btnReject = dialog.findViewById(R.id.btnReject);
                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                // The dialog title uses the same theme color string as the toolbar, parsed with
                // Color.parseColor, which throws IllegalArgumentException for a string it cannot
                // parse.
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remarks that are empty or only whitespace are refused with a toast, and
                        // the dialog stays open. Text such as "  ok " passes the trimmed check but
                        // is sent as typed, spaces included.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else if (utils.isInternetAvailable(mActivity)) {
                            // The dialog is dismissed before the request, so only the loader is on
                            // screen while waiting. If the server then rejects the action, the
                            // remarks have to be typed again in a new dialog.
                            dialog.dismiss();
                            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                            mCustomLoaderDialog.show(false);
                            Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getReject(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSAR", req_id, req_emp_id, edtRemarks.getText().toString());
                            call.enqueue(new Callback<AllStatusPojo>() {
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
                        } else
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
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

        // Send back follows the reject path step by step but calls getSendback. Remarks are
        // required in the same way.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the reject dialog layout with the action button relabelled
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = dialog.findViewById(R.id.edtRemarks);
                final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                final TextView btnReject = dialog.findViewById(R.id.btnReject);
                // Only the submit label changes. The rest of dialog_reject, including its title
                // view, is used as is.
                btnReject.setText(getString(R.string.lbl_sendback));
                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else if (utils.isInternetAvailable(mActivity)) {
                            dialog.dismiss();
                            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                            mCustomLoaderDialog.show(false);
                            // The remarks go as the last argument exactly as entered, without
                            // trimming.
                            Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getSendback(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSAR", req_id, req_emp_id, edtRemarks.getText().toString());
                            call.enqueue(new Callback<AllStatusPojo>() {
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
                        } else
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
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
     * Overridden so the system back key reports RESULT_CANCELED and plays the same slide animation
     * as the toolbar icon, instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        sendCancelResult();
    }

    /**
     * Binds every view to its field and sets its typeface. This must run before any code that
     * touches those fields, because they are null until assigned here.
     */
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // Disabling the layout turns off the pull gesture. The initial load therefore shows
        // progress through the loader dialog, not the refresh spinner.
        mSwipeRefreshLayout.setEnabled(false);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvApprovalDetail = findViewById(R.id.tvApprovalDetail);
        tvApprovalDetail.setTypeface(ZipConnect.tf_bold);
        tvARDetail = findViewById(R.id.tvAttendanceRegularizationDetail);
        tvARDetail.setTypeface(ZipConnect.tf_bold);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        cardARDetail = (CardView) findViewById(R.id.cardAttendanceRegularizationDetail);
        cardApprovalDetail = (CardView) findViewById(R.id.cardApprovalDetail);

        rvARDetail = findViewById(R.id.rvAttendanceRegularizationDetail);
        rvApprovalDetail = findViewById(R.id.rvApprovalDetail);

        layoutDate = findViewById(R.id.layoutDate);
        layoutStatus = findViewById(R.id.layoutStatus);
        layoutEmployeeId = findViewById(R.id.layoutEmployeeId);

        llButton = (LinearLayout) findViewById(R.id.llButton);
        // Field names and ids do not match for the buttons: btnReject binds to btnReset and
        // btnApprove to btnApply. The same applies to tvReject, which binds to tvReset below.
        btnReject = findViewById(R.id.btnReset);
        btnApprove = findViewById(R.id.btnApply);
        btnSendBack = findViewById(R.id.btnSendBack);

        layoutCreditDays = findViewById(R.id.layoutCreditDays);

        tvRequestId = findViewById(R.id.tvRequestId);
        tvRequestId.setTypeface(ZipConnect.tf_medium);
        tvRequestIdValue = findViewById(R.id.tvRequestIdValue);
        tvRequestIdValue.setTypeface(ZipConnect.tf_medium);
        tvEmployeeId = findViewById(R.id.tvEmployeeId);
        tvEmployeeId.setTypeface(ZipConnect.tf_medium);
        tvEmployeeIdValue = findViewById(R.id.tvEmployeeIdValue);
        tvEmployeeIdValue.setTypeface(ZipConnect.tf_medium);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setTypeface(ZipConnect.tf_medium);
        tvDateValue = findViewById(R.id.tvDateValue);
        tvDateValue.setTypeface(ZipConnect.tf_medium);
        tvStatus = findViewById(R.id.tvStatus);
        tvStatus.setTypeface(ZipConnect.tf_medium);
        tvStatusValue = findViewById(R.id.tvStatusValue);
        tvStatusValue.setTypeface(ZipConnect.tf_medium);
        tvCreditDays = findViewById(R.id.tvCreditDays);
        // This row's label is replaced with the total days string. getAttendanceData sets
        // layoutCreditDays to VISIBLE when the response carries a total; the shown code never sets
        // it to GONE.
        tvCreditDays.setText(getString(R.string.lbl_total_days));
        tvCreditDays.setTypeface(ZipConnect.tf_medium);
        tvCreditDaysValue = findViewById(R.id.tvCreditDaysValue);
        tvCreditDaysValue.setTypeface(ZipConnect.tf_medium);

        // The action labels come from string resources here rather than from the layout, and all
        // three use the bold typeface.
        tvApprove = findViewById(R.id.tvApprove);
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);
        tvReject = findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);
        tvSendBack = findViewById(R.id.tvSendBack);
        tvSendBack.setText(getString(R.string.lbl_sendback));
        tvSendBack.setTypeface(ZipConnect.tf_bold);

        relRemarks = findViewById(R.id.relRemarks);
        tvRemarks = findViewById(R.id.tvRemarks);
        tvRemarks.setTypeface(ZipConnect.tf_medium);
        tvRemarksValue = findViewById(R.id.tvRemarksValue);
        tvRemarksValue.setTypeface(ZipConnect.tf_medium);
    }

    /**
     * Colors the toolbar and the llButton strip with the same theme color string used for the
     * dialog titles. It depends on findViews having bound both views.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Copies each optional extra into its field only when the key is present, so absent keys keep
     * the empty-string defaults. It also fills the employee and request rows from the intent so
     * they show before the server answers, and it ends by starting the first load.
     */
    private void receiveIntentData() {
        // This first read has no key check and may store null. The guarded block further down
        // reads key_from again and uses that second read to decide button visibility.
        from = getIntent().getStringExtra("key_from");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_id"))
            req_emp_id = getIntent().getStringExtra("key_req_emp_id");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_id"))
            req_id = getIntent().getStringExtra("key_req_id");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from_date"))
            from_date = getIntent().getStringExtra("key_from_date");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_to_date"))
            to_date = getIntent().getStringExtra("key_to_date");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_tenant_id"))
            req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_api_key"))
            req_api_key = getIntent().getStringExtra("key_req_api_key");
        // The employee text is built in two steps. The code is set first, then the name is
        // appended after the trimmed current text. For example, extras "A1 " and " N" give "A1 -
        // N". If only the name extra is present, the text before the dash is whatever the view
        // held from the layout.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_code")) {
            req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            tvEmployeeIdValue.setText(req_emp_code.trim());
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_name")) {
            req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            tvEmployeeIdValue.setText(tvEmployeeIdValue.getText().toString().trim() + " - " + req_emp_name.trim());
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_no")) {
            req_no = getIntent().getStringExtra("key_req_no");
            // The request number row is filled only from the intent. Neither load path writes to
            // tvRequestIdValue.
            tvRequestIdValue.setText(req_no.trim());
        }
        // Approve / reject / send back are only offered when opened from the pending approvals list
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
            from = getIntent().getStringExtra("key_from");
            // Only PendingApproval, compared ignoring case, shows the buttons. A null, empty or
            // different value hides them, and so does a missing key.
            if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("PendingApproval")) {
                llButton.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.GONE);
            }
        } else {
            llButton.setVisibility(View.GONE);
        }
        // Without connectivity no load starts. The screen then keeps the rows filled from the
        // intent and the layout's default visibility for everything else.
        if (utils.isInternetAvailable(mActivity)) {
            getAttendanceData();
        } else
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
    }

    /**
     * Loads the request detail using the session enterprise id and the intent's tenant, employee
     * and request ids. A blocking loader stays up until a callback hides it. Only the first
     * element of getAttendances is displayed, and any later elements are ignored.
     */
    private void getAttendanceData() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ViewAttendanceDetailPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmpAttendanceDetail(SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, req_id);
        call.enqueue(new Callback<ViewAttendanceDetailPojo>() {
            @Override
            public void onResponse(Call<ViewAttendanceDetailPojo> call, Response<ViewAttendanceDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // All three failure levels hide the whole scroll view. A null body shows a fixed
                // no-response string. A code other than "1", or an empty or null attendance list,
                // shows the server's response message.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getAttendances() != null && response.body().getAttendances().size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);
                            relRemarks.setVisibility(View.GONE);
                            // Remarks are tested for null and empty without trimming but displayed
                            // trimmed. The row is hidden before the test and shown again only when
                            // the test passes.
                            if (response.body().getAttendances().get(0).getRemarks() != null && !response.body().getAttendances().get(0).getRemarks().equalsIgnoreCase("")) {
                                tvRemarksValue.setText(response.body().getAttendances().get(0).getRemarks().trim());
                                relRemarks.setVisibility(View.VISIBLE);
                            } else
                                relRemarks.setVisibility(View.GONE);
                            // The employee row is hidden first. It is shown only when the record's
                            // trimmed EmpId is non-empty and differs, ignoring case, from the
                            // session employee id, so a request for the current user does not show
                            // it.
                            layoutEmployeeId.setVisibility(View.GONE);
                            if (response.body().getAttendances().get(0).getEmpId() != null && !response.body().getAttendances().get(0).getEmpId().trim().equalsIgnoreCase("")
                                    && !response.body().getAttendances().get(0).getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                                layoutEmployeeId.setVisibility(View.VISIBLE);
                                // When the row is shown and the code is non-blank, this overwrites
                                // the text set by receiveIntentData. It shows the code alone, or
                                // "code - name" when the name is non-null and differs from the
                                // session employee id. A blank code leaves the intent-set text in
                                // place.
                                if (response.body().getAttendances().get(0).getEmpCode() != null && !response.body().getAttendances().get(0).getEmpCode().trim().equalsIgnoreCase("")) {
                                    if (response.body().getAttendances().get(0).getEmployeeName() != null && !response.body().getAttendances().get(0).getEmployeeName().trim().equalsIgnoreCase(SessionManager.getEmployeeId()))
                                        tvEmployeeIdValue.setText(response.body().getAttendances().get(0).getEmpCode().trim() + " - " + response.body().getAttendances().get(0).getEmployeeName().trim());
                                    else
                                        tvEmployeeIdValue.setText(response.body().getAttendances().get(0).getEmpCode().trim());
                                }
                            } else {
                                layoutEmployeeId.setVisibility(View.GONE);
                            }
                            // With a non-blank from date, the row shows "from - to" when the to
                            // date is non-null and differs from the session employee id. Otherwise
                            // it shows the from date alone. A blank from date leaves the row text
                            // unchanged.
                            if (response.body().getAttendances().get(0).getFromDate() != null && !response.body().getAttendances().get(0).getFromDate().trim().equalsIgnoreCase("")) {
                                if (response.body().getAttendances().get(0).getToDate() != null && !response.body().getAttendances().get(0).getToDate().trim().equalsIgnoreCase(SessionManager.getEmployeeId()))
                                    tvDateValue.setText(response.body().getAttendances().get(0).getFromDate().trim() + " - " + response.body().getAttendances().get(0).getToDate().trim());
                                else
                                    tvDateValue.setText(response.body().getAttendances().get(0).getFromDate().trim());
                            }
                            // The total is shown trimmed with " Days" appended, so a value of "3 "
                            // becomes "3 Days".
                            if (response.body().getAttendances().get(0).getTotalDays() != null && !response.body().getAttendances().get(0).getTotalDays().trim().equalsIgnoreCase("")) {
                                layoutCreditDays.setVisibility(View.VISIBLE);
                                tvCreditDaysValue.setText(response.body().getAttendances().get(0).getTotalDays().trim() + " Days");
                            }
                            // Status colors are matched ignoring case against string resources
                            // read through ZipConnect.res: rejected is red, sent back is
                            // colorSendBack, pending approval is colorBlue, approved or system
                            // approved is colorGreen, and any other value is colorTernaryText.
                            if (response.body().getAttendances().get(0).getApprovalStatus() != null && !response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase("")) {
                                layoutStatus.setVisibility(View.VISIBLE);
                                if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.red));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorSendBack));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorBlue));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                                        || response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorGreen));
                                else
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorTernaryText));
                                // The status text itself is displayed untrimmed, exactly as
                                // received.
                                tvStatusValue.setText(response.body().getAttendances().get(0).getApprovalStatus());
                            } else {
                                layoutStatus.setVisibility(View.GONE);
                            }

                            // Each list card is shown only when its list is non-empty. The backing
                            // list is cleared and refilled, then a fresh layout manager, item
                            // animator and adapter are attached, so a repeated load replaces rows
                            // instead of appending them.
                            if (response.body().getAttendances().get(0).getAttendanceRegularizationDetail() != null && response.body().getAttendances().get(0).getAttendanceRegularizationDetail().size() > 0) {
                                cardARDetail.setVisibility(View.VISIBLE);
                                arDetailList.clear();
                                arDetailList.addAll(response.body().getAttendances().get(0).getAttendanceRegularizationDetail());
                                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                rvARDetail.setLayoutManager(manager);
                                rvARDetail.setItemAnimator(new DefaultItemAnimator());
                                arListAdapter = new ARListAdapter(arDetailList);
                                rvARDetail.setAdapter(arListAdapter);
                            } else {
                                cardARDetail.setVisibility(View.GONE);
                            }
                            if (response.body().getAttendances().get(0).getApprovalDetail() != null && response.body().getAttendances().get(0).getApprovalDetail().size() > 0) {
                                cardApprovalDetail.setVisibility(View.VISIBLE);
                                approvalDetailsList.clear();
                                approvalDetailsList.addAll(response.body().getAttendances().get(0).getApprovalDetail());
                                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                rvApprovalDetail.setLayoutManager(manager);
                                rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                // Unlike ARListAdapter, the approval adapter also receives the
                                // activity.
                                approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                rvApprovalDetail.setAdapter(approvalListAdapter);
                            } else {
                                cardApprovalDetail.setVisibility(View.GONE);
                            }
                        } else {
                            scrollView.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // On failure the loader closes, the content is hidden and the throwable's message is
            // shown as a toast. No retry is attempted.
            @Override
            public void onFailure(Call<ViewAttendanceDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                scrollView.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Without connectivity the spinner is stopped at once so it does not keep turning. With
     * connectivity, getPullRefreshAttendanceData takes over both the spinner and the request.
     */
    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            getPullRefreshAttendanceData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Repeats the request and rendering of getAttendanceData, but shows progress with the swipe
     * spinner instead of the loader dialog. Two display rules differ from the first load: the
     * total days are folded into the date text instead of layoutCreditDays, and the status color
     * has no system approved case.
     */
    private void getPullRefreshAttendanceData() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<ViewAttendanceDetailPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmpAttendanceDetail(SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, req_id);
        call.enqueue(new Callback<ViewAttendanceDetailPojo>() {
            @Override
            public void onResponse(Call<ViewAttendanceDetailPojo> call, Response<ViewAttendanceDetailPojo> response) {
                // The spinner is stopped before anything is rendered, so every outcome clears it,
                // including a null body.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getAttendances() != null && response.body().getAttendances().size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);
                            relRemarks.setVisibility(View.GONE);
                            if (response.body().getAttendances().get(0).getRemarks() != null && !response.body().getAttendances().get(0).getRemarks().equalsIgnoreCase("")) {
                                tvRemarksValue.setText(response.body().getAttendances().get(0).getRemarks().trim());
                                relRemarks.setVisibility(View.VISIBLE);
                            } else
                                relRemarks.setVisibility(View.GONE);
                            layoutEmployeeId.setVisibility(View.GONE);
                            if (response.body().getAttendances().get(0).getEmpId() != null && !response.body().getAttendances().get(0).getEmpId().trim().equalsIgnoreCase("")
                                    && !response.body().getAttendances().get(0).getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                                layoutEmployeeId.setVisibility(View.VISIBLE);
                                if (response.body().getAttendances().get(0).getEmpCode() != null && !response.body().getAttendances().get(0).getEmpCode().trim().equalsIgnoreCase("")) {
                                    if (response.body().getAttendances().get(0).getEmployeeName() != null && !response.body().getAttendances().get(0).getEmployeeName().trim().equalsIgnoreCase(SessionManager.getEmployeeId()))
                                        tvEmployeeIdValue.setText(response.body().getAttendances().get(0).getEmpCode().trim() + " - " + response.body().getAttendances().get(0).getEmployeeName().trim());
                                    else
                                        tvEmployeeIdValue.setText(response.body().getAttendances().get(0).getEmpCode().trim());
                                }
                            } else {
                                layoutEmployeeId.setVisibility(View.GONE);
                            }
                            if (response.body().getAttendances().get(0).getFromDate() != null && !response.body().getAttendances().get(0).getFromDate().trim().equalsIgnoreCase("")) {
                                if (response.body().getAttendances().get(0).getToDate() != null && !response.body().getAttendances().get(0).getToDate().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                                    // On refresh the total days are appended to the date range
                                    String totalDays = response.body().getAttendances().get(0).getTotalDays() != null && !response.body().getAttendances().get(0).getTotalDays().trim().equalsIgnoreCase("")
                                            ? " (" + response.body().getAttendances().get(0).getTotalDays().trim() + " Days)" : "";
                                    // With from A, to B and a total of 3, the row reads "A - B (3
                                    // Days)". Without a total it reads "A - B".
                                    tvDateValue.setText(response.body().getAttendances().get(0).getFromDate().trim() + " - " + response.body().getAttendances().get(0).getToDate().trim() + totalDays);
                                } else
                                    tvDateValue.setText(response.body().getAttendances().get(0).getFromDate().trim());
                            }
                            // In this path only lbl_status_approved maps to colorGreen. A system
                            // approved status falls through to colorTernaryText.
                            if (response.body().getAttendances().get(0).getApprovalStatus() != null && !response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase("")) {
                                layoutStatus.setVisibility(View.VISIBLE);
                                if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.red));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorSendBack));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorBlue));
                                else if (response.body().getAttendances().get(0).getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)))
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorGreen));
                                else
                                    tvStatusValue.setTextColor(tvStatusValue.getResources().getColor(R.color.colorTernaryText));
                                tvStatusValue.setText(response.body().getAttendances().get(0).getApprovalStatus());
                            } else {
                                layoutStatus.setVisibility(View.GONE);
                            }
                            // The list rebuild matches the first load: the lists are cleared,
                            // refilled and given new adapters, and each card is hidden when its
                            // list is null or empty.
                            if (response.body().getAttendances().get(0).getAttendanceRegularizationDetail() != null && response.body().getAttendances().get(0).getAttendanceRegularizationDetail().size() > 0) {
                                cardARDetail.setVisibility(View.VISIBLE);
                                arDetailList.clear();
                                arDetailList.addAll(response.body().getAttendances().get(0).getAttendanceRegularizationDetail());
                                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                rvARDetail.setLayoutManager(manager);
                                rvARDetail.setItemAnimator(new DefaultItemAnimator());
                                arListAdapter = new ARListAdapter(arDetailList);
                                rvARDetail.setAdapter(arListAdapter);
                            } else {
                                cardARDetail.setVisibility(View.GONE);
                            }
                            if (response.body().getAttendances().get(0).getApprovalDetail() != null && response.body().getAttendances().get(0).getApprovalDetail().size() > 0) {
                                cardApprovalDetail.setVisibility(View.VISIBLE);
                                approvalDetailsList.clear();
                                approvalDetailsList.addAll(response.body().getAttendances().get(0).getApprovalDetail());
                                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                rvApprovalDetail.setLayoutManager(manager);
                                rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                rvApprovalDetail.setAdapter(approvalListAdapter);
                            } else {
                                cardApprovalDetail.setVisibility(View.GONE);
                            }
                        } else {
                            scrollView.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // On failure the spinner stops and the content is hidden, even if an earlier load had
            // filled it.
            @Override
            public void onFailure(Call<ViewAttendanceDetailPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                scrollView.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Closes with RESULT_OK and returns the launching intent's position extra, read as a String,
     * to the caller. It is called only from the success branches of the three actions.
     */
    private void sendOkResult() {
        Intent mIntent = new Intent();
        mIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(RESULT_OK, mIntent);
        finish();
        // The transition override comes right after finish, so the close uses the slide animations
        // instead of the default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Closes with RESULT_CANCELED and an empty result intent. No pending call is cancelled here,
     * so an action already sent can still complete on the server.
     */
    private void sendCancelResult() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * These fields are bound in findViews like the others. The load callbacks toggle the
     * visibility of layoutEmployeeId and relRemarks, and they write the date, status and remarks
     * text views.
     */
    private RelativeLayout layoutDate, layoutEmployeeId;
    private LinearLayout relRemarks;
    private TextView tvRequestId, tvRequestIdValue,
            tvEmployeeId, tvEmployeeIdValue,
            tvDate, tvStatus, tvStatusValue, tvDateValue,
            tvApprove, tvReject, tvSendBack, tvRemarks, tvRemarksValue;
}
