/*
 * Loads the requests the signed-in employee has sent for approval, for one document type, and
 * opens a detail screen for each row by its document type code. onCreate builds the screen in a
 * fixed order: findViews, then applyThemeColor, then readArguments, which starts the server
 * request only when a "doc_type_code" extra is present and the device is online. A successful
 * response replaces pendingRequestList, and the adapter is built on that same list. A tap checks
 * the row's doc type code and starts a matching detail screen for a result. When a detail screen
 * returns OK with a "position" extra, that row is removed and isUpdateUI is set, so leaving this
 * screen returns RESULT_OK to its caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.PendingRequestListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.LstAllPendingRequest;
import com.gartetro.zipconnectcardfinal.pojo.PendingRequestListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class displays the list of pending requests sent for approval.
 */
public class PendingRequestListActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as the
     * Context for intents, dialogs and toasts.
     */
    private PendingRequestListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound;
    private ImageView ivBack;
    /**
     * Found and configured in findViews but then hidden; the rows are shown in lvRecycler instead.
     */
    private SwipeExposeListView lvSwipe;
    // Declaring variables
    private RecyclerView lvRecycler;
    private PendingRequestListAdapter pendingRequestListAdapter;
    /**
     * Starts empty and is replaced by the server's list on each successful load. The adapter wraps
     * this same instance, so removing an item here and notifying the adapter drops the row from
     * the screen.
     */
    private List<LstAllPendingRequest> pendingRequestList = new ArrayList<>();
    /**
     * docCode comes from the "doc_type_code" extra and is sent as the filter in the list request;
     * docName only replaces the title.
     */
    private String docCode = "", docName = "";
    // Declaring request code
    private final int REQUEST_CODE_PENDING_REQUEST = 12;
    /**
     * Becomes true after any detail screen started with REQUEST_CODE_PENDING_REQUEST returns
     * RESULT_OK, and stays true. Both exit paths read it to tell the caller whether the list
     * changed.
     */
    private boolean isUpdateUI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws;
        // the full-screen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_list);
        mActivity = this;
        utils = new Utils();
        setSupportActionBar(toolbar);

        // findViews must run first because applyThemeColor uses toolbar and readArguments writes
        // to tvTitle; both would fail on null views otherwise.
        findViews();
        applyThemeColor();
        readArguments();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed, so closing with the back icon and with the system back
                // key report the same result.
                if (isUpdateUI) {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        lvRecycler.addOnItemTouchListener(new RecyclerTouchListener(mActivity, lvRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A row needs a non-blank doc type code and a non-blank id, otherwise the tap is
                // ignored. Codes are compared case-insensitively, and a code that matches no
                // branch below also does nothing.
                if (pendingRequestList.get(position).getDocTypeCode() != null && !pendingRequestList.get(position).getDocTypeCode().trim().equalsIgnoreCase("")
                        && pendingRequestList.get(position).getId() != null && !pendingRequestList.get(position).getId().trim().equalsIgnoreCase("")) {
                    String strDocCode = pendingRequestList.get(position).getDocTypeCode();
                    String strReqID = pendingRequestList.get(position).getId();
                    // The indent branch takes employee id and tenant id from the session, not from
                    // the row, and marks the caller as "PendingRequest".
                    if (strDocCode.equalsIgnoreCase("ESSIndent")) {
                        // Make an intent to start an activity IndentDetailActivity to perform operations of indent module.
                        Intent intent = new Intent(mActivity, IndentDetailActivity.class);
                        // The row index is sent as a String. onActivityResult reads a String
                        // "position" extra from the returned Intent and parses it to remove that
                        // row.
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                        intent.putExtra("key_req_id", strReqID);
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "PendingRequest");
                        // An OK result from this screen marks the list as changed.
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSLR")) {
                        // Make an intent to start an activity LeaveDetailActivity to perform operations of Leave Request module.
                        Intent intent = new Intent(mActivity, LeaveDetailActivity.class);
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                        intent.putExtra("key_req_id", strReqID);
                        // Dates are added only when non-blank, so the detail screen finds no extra
                        // at all rather than an empty string.
                        if (pendingRequestList.get(position).getFromDate() != null && !pendingRequestList.get(position).getFromDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_from_date", pendingRequestList.get(position).getFromDate());
                        }
                        if (pendingRequestList.get(position).getToDate() != null && !pendingRequestList.get(position).getToDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_to_date", pendingRequestList.get(position).getToDate());
                        }
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "PendingRequest");
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSLCR")) {
                        // Make an intent to start an activity CancelLeaveDetailActivity to perform operations of cancel leave module.
                        Intent intent = new Intent(mActivity, CancelLeaveDetailActivity.class);
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                        intent.putExtra("key_req_id", strReqID);
                        if (pendingRequestList.get(position).getFromDate() != null && !pendingRequestList.get(position).getFromDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_from_date", pendingRequestList.get(position).getFromDate());
                        }
                        if (pendingRequestList.get(position).getToDate() != null && !pendingRequestList.get(position).getToDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_to_date", pendingRequestList.get(position).getToDate());
                        }
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "PendingRequest");
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSCR")) {
                        // Make an intent to start an activity ClaimRequestDetailActivity to perform operations of Claim Request module.
                        Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                        // Unlike the leave branches, claim requests take employee id and tenant id
                        // from the row, pass both dates even when null, and add the doc type code.
                        // This lets one detail screen serve both "ESSCR" and "HRCR" rows.
                        intent.putExtra("Id", pendingRequestList.get(position).getId());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", pendingRequestList.get(position).getEmpId());
                        intent.putExtra("key_req_id", pendingRequestList.get(position).getId());
                        intent.putExtra("key_from_date", pendingRequestList.get(position).getFromDate());
                        intent.putExtra("key_to_date", pendingRequestList.get(position).getToDate());
                        intent.putExtra("key_req_tenant_id", pendingRequestList.get(position).getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_doc_type_code", strDocCode);
                        intent.putExtra("key_from", "view");
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("HRCR")) {
                        // Same extras as the "ESSCR" branch; only the doc type code passed on
                        // differs.
                        Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                        intent.putExtra("Id", pendingRequestList.get(position).getId());
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", pendingRequestList.get(position).getEmpId());
                        intent.putExtra("key_req_id", pendingRequestList.get(position).getId());
                        intent.putExtra("key_from_date", pendingRequestList.get(position).getFromDate());
                        intent.putExtra("key_to_date", pendingRequestList.get(position).getToDate());
                        intent.putExtra("key_req_tenant_id", pendingRequestList.get(position).getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_doc_type_code", strDocCode);
                        intent.putExtra("key_from", "view");
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSAR")) {
                        // Make an intent to start an activity ARDetailActivity to perform operations of Attendance Regularization module.
                        Intent intent = new Intent(mActivity, ARDetailActivity.class);
                        // Attendance regularization also passes the employee code, employee name
                        // and the display request number ("key_req_no"), as well as the internal
                        // id as "key_req_id".
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("key_req_emp_id", pendingRequestList.get(position).getEmpId());
                        intent.putExtra("key_req_emp_code", pendingRequestList.get(position).getEmpCode());
                        intent.putExtra("key_req_emp_name", pendingRequestList.get(position).getEmployeeName());
                        intent.putExtra("key_req_no", pendingRequestList.get(position).getRequestId());
                        intent.putExtra("key_req_id", pendingRequestList.get(position).getId());
                        intent.putExtra("key_from_date", pendingRequestList.get(position).getFromDate());
                        intent.putExtra("key_to_date", pendingRequestList.get(position).getToDate());
                        intent.putExtra("key_req_tenant_id", pendingRequestList.get(position).getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "view");
                        startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSELR")) {
                        // Make an intent to start an activity ApplyEarlyLeaveActivity to perform operations of early leave request module.
                        LstAllPendingRequest data = pendingRequestList.get(position);
                        // The screen is launched even if the row is null; only the extras are
                        // skipped in that case.
                        Intent intent = new Intent(mActivity, ApplyEarlyLeaveActivity.class);
                        if (data != null) {
                            intent.putExtra("key_from", "view");
                            if (data.getId() != null && !data.getId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_id", data.getId().trim());
                            }
                            if (data.getEmpId() != null && !data.getEmpId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_id", data.getEmpId().trim());
                            }
                            if (data.getSTATUS() != null && !data.getSTATUS().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_status", data.getSTATUS().trim());
                            }
                            if (data.getFromDate() != null && !data.getFromDate().trim().equalsIgnoreCase("")) {
                                // The early-leave screen takes a single date, so the row's
                                // from-date is sent as "key_req_date"; the to-date is not passed.
                                intent.putExtra("key_req_date", data.getFromDate().trim());
                            }
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        }
                        // Started with request code 1 rather than REQUEST_CODE_PENDING_REQUEST, so
                        // onActivityResult ignores its result. The row stays in the list and
                        // isUpdateUI does not change.
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (strDocCode.equalsIgnoreCase("ESSCOMPOFF")) {
                        LstAllPendingRequest data = pendingRequestList.get(position);
                        // For comp off, a null row launches nothing, unlike the early-leave branch
                        // above.
                        if (data != null) {
                            // Make an intent to start an activity CompOffCreditDetailActivity to perform operations of comp off request module.
                            Intent intent = new Intent(mActivity, CompOffCreditDetailActivity.class);
                            intent.putExtra("key_from", "view");
                            intent.putExtra("position", String.valueOf(position));
                            if (data.getId() != null && !data.getId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_id", data.getId());
                            }
                            if (data.getEmpId() != null && !data.getEmpId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_id", data.getEmpId());
                            }
                            if (data.getEmpCode() != null && !data.getEmpCode().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_code", data.getEmpCode());
                            }
                            if (data.getEmployeeName() != null && !data.getEmployeeName().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_name", data.getEmployeeName());
                            }
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                            intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                            startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    } else if (strDocCode.equalsIgnoreCase("ESSFV")) {
                        LstAllPendingRequest data = pendingRequestList.get(position);
                        if (data != null) {
                            // Make an intent to start an activity ViewFieldVisitActivity to perform operations of Field Visit request module.
                            Intent intent = new Intent(mActivity, ViewFieldVisitActivity.class);
                            intent.putExtra("key_from", "view");
                            intent.putExtra("position", String.valueOf(position));
                            if (data.getId() != null && !data.getId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_id", data.getId());
                            }
                            if (data.getEmpId() != null && !data.getEmpId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_id", data.getEmpId());
                            }
                            if (data.getEmpCode() != null && !data.getEmpCode().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_code", data.getEmpCode());
                            }
                            if (data.getEmployeeName() != null && !data.getEmployeeName().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_name", data.getEmployeeName());
                            }
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                            intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                            // The status is checked for emptiness before trimming, so a
                            // whitespace-only status is still sent, as an empty string after trim.
                            if (data.getSTATUS() != null && !data.getSTATUS().equalsIgnoreCase("")) {
                                intent.putExtra("key_approval_status", data.getSTATUS().trim());
                            }
                            startActivityForResult(intent, REQUEST_CODE_PENDING_REQUEST);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    }
                }
            }

            // Long presses are accepted by the listener but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity finishes itself so it can play its own slide-out
        // animation. Without an OK result the caller gets the default RESULT_CANCELED.
        if (isUpdateUI) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    // Method to find all the views from the layout
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        // Default title; readArguments replaces it with "doc_type_name" when that extra is
        // non-blank.
        tvTitle.setText(getString(R.string.lbl_sent_for_approval));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        // Kept hidden until a response reports an empty list or an error. It stays hidden if no
        // request is made or the call fails.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvSwipe = (SwipeExposeListView) findViewById(R.id.lvSwipe);
        // The swipe list is given its hidden and front row layouts, then hidden on the next lines.
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
        lvSwipe.setVisibility(View.GONE);
        // Initializing the object
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    // Method to apply the theme color
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme string is not a colour
        // format it accepts, for example "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    // Method to read the passed arguments
    private void readArguments() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing or blank "doc_type_name" leaves the default "sent for approval" title.
            if (getIntent().getExtras().containsKey("doc_type_name")) {
                docName = getIntent().getStringExtra("doc_type_name");
                if (docName != null && !docName.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(docName.trim());
                }
            }
            // Without "doc_type_code" no request is sent: the list stays empty and both the list
            // and the no-data text keep their initial state.
            if (getIntent().getExtras().containsKey("doc_type_code")) {
                docCode = getIntent().getStringExtra("doc_type_code");
                // When offline, only a toast is shown. Nothing retries later, so the screen stays
                // empty until it is reopened.
                if (utils.isInternetAvailable(mActivity)) {
                    // Call getPendingRequestList() to get all the pending requests from the server
                    getPendingRequestList(docCode);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    // Method to get all the pending requests from the server
    private void getPendingRequestList(String docCode) {
        // The loader dialog is shown before the call is queued and is hidden in both callbacks.
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The request sends the session API key, enterprise, tenant and employee ids plus docCode.
        // Retrofit's enqueue runs the call in the background and delivers the callback on the
        // Android main thread, so the views can be touched directly.
        ApiInterface api = utils.getRetrofitClient().create(ApiInterface.class);
        // Calling api interface to get the pending request list from host
        api.getPendingRequestList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                SessionManager.getEmployeeId(), "", "", docCode).enqueue(new Callback<PendingRequestListPojo>() {
            @Override
            public void onResponse(Call<PendingRequestListPojo> call, Response<PendingRequestListPojo> response) {
                // Handle response
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Only a response code of "1" counts as success. Any other code hides the list
                    // and shows the server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            lvRecycler.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            // The list is replaced by reference and a new adapter is created, so
                            // each successful load rebuilds the whole view.
                            pendingRequestList = response.body().getLstAll();
                            pendingRequestListAdapter = new PendingRequestListAdapter(pendingRequestList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                            lvRecycler.setLayoutManager(layoutManager);
                            // Applying itemAnimator like default animator
                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            // Assigning adapter to lvRecycler
                            lvRecycler.setAdapter(pendingRequestListAdapter);
                        } else {
                            // A success code with a null or empty list is treated like an error
                            // for display: the no-data text plus the server's message.
                            lvRecycler.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        lvRecycler.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx HTTP responses, so these also end
                    // here with a generic no-response message.
                    lvRecycler.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PendingRequestListPojo> call, Throwable t) {
                // On a network or parse failure only a toast is shown. The view visibility is left
                // as it was, so neither the list nor the no-data text changes.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    // This method will be called after starting the activity for result.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens started with REQUEST_CODE_PENDING_REQUEST that return
        // RESULT_OK count. Cancelled or early-leave results leave the list untouched.
        if (requestCode == REQUEST_CODE_PENDING_REQUEST && resultCode == RESULT_OK) {
            isUpdateUI = true;
            // An OK result without a "position" extra still sets isUpdateUI but keeps every row.
            // With position "3", the fourth item is removed and later rows shift up by one.
            if (data != null && data.getStringExtra("position") != null) {
                // The "position" extra comes back from the detail screen as a String; it is parsed
                // and used as an index, so the handled row is removed from the list.
                pendingRequestList.remove(Integer.parseInt(data.getStringExtra("position")));
                // notifyDataSetChanged redraws the whole list rather than animating a single
                // removal.
                pendingRequestListAdapter.notifyDataSetChanged();
            }
        }
    }
}
