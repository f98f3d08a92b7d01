/*
 * Shows the user's pending approval requests for one document type and lets them approve, reject
 * or send back requests in bulk through check boxes, or one at a time through each row's hidden
 * swipe buttons. onCreate binds the views, applies the theme color and reads the intent extras.
 * readArguments then fetches the list, and getPendingApprovalList installs a
 * PendingApprovalListAdapter over the returned requests. The activity's pendingApprovalList and
 * the adapter share one List instance, so removals made by sendOkResult, onActivityResult or the
 * row handlers appear after notifyDataSetChanged. Any successful action or child result sets
 * isUpdateUI, which makes both back paths return RESULT_OK, and emptying the list finishes with
 * RESULT_OK directly.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAllStatus;
import com.gartetro.zipconnectcardfinal.pojo.LstAllPendingApproval;
import com.gartetro.zipconnectcardfinal.pojo.PendingApprovalListPojo;
import com.gartetro.zipconnectcardfinal.pojo.SentForApproveRequest;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests can be acted on in three ways. The bottom bar acts on every selected row using the
 * intent's docCode. The hidden per-row buttons act on one row using that row's own doc type code,
 * id and employee id. Tapping a row opens a detail screen, whose result comes back through
 * onActivityResult.
 */
public class PendingApprovalListActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate so that the anonymous listeners and the inner adapter can use the
     * activity as a Context without qualifying this.
     */
    private PendingApprovalListActivity mActivity;
    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound, tvSendBack, tvReject, tvApprove;
    private ImageView ivBack;
    /**
     * Starts empty, so the selection loops run over zero items before the first fetch.
     * getPendingApprovalList replaces it with the server's list and hands the same reference to
     * the adapter, so removals made on either side are seen by both.
     */
    private List<SentForApproveRequest> pendingApprovalList = new ArrayList<>();
    private SwipeExposeListView lvSwipe;
    private RecyclerView lvRecycler;
    /**
     * Null until the first non-empty fetch, which is why the select-all handler and sendOkResult
     * test it before notifying.
     */
    private PendingApprovalListAdapter pendingApprovalListAdapter;
    /**
     * btnReject and btnApprove are the layout's btnReset and btnApply views, relabelled in
     * findViews. All three act on every selected row.
     */
    private RelativeLayout btnReject, btnApprove, btnSendBack;
    private LinearLayout layoutApproveReject;
    private CheckBox cbAll;
    private Utils utils;
    /**
     * docCode comes from the doc_type_code extra. It is sent with bulk actions, compared against
     * ESSLCR to decide which buttons are offered, and reused for reloads. It stays "" when the
     * extra is absent, and in that case no fetch happens.
     */
    private String docCode = "", docName = "";
    /**
     * Every detail screen opened from a row uses this one code, so onActivityResult handles a
     * RESULT_OK from any of them in the same way.
     */
    private final int REQUEST_CODE_PENDING_APPROVAL = 11;
    /**
     * Becomes true after any successful action or child RESULT_OK and is never reset to false. The
     * back arrow and onBackPressed read it to decide whether to report RESULT_OK.
     */
    private boolean isUpdateUI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws
        // because content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        mActivity = PendingApprovalListActivity.this;
        utils = new Utils();

        // findViews must run first, because setSupportActionBar, applyThemeColor and readArguments
        // all use the fields it assigns. readArguments in turn overwrites the default title and
        // starts the network fetch.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        readArguments();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, so both exits report RESULT_OK only when something on
                // this screen changed.
                if (isUpdateUI) {
                    setResult(RESULT_OK);
                }
                finish();
                // Called right after finish so the slide pair replaces the default exit animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Checking the box marks every request selected, shows the bottom bar and works out which
        // buttons may be offered. Unchecking clears every selection and hides the bar. On an empty
        // list nothing happens, so toggling before the fetch only changes the box itself.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (pendingApprovalList != null && pendingApprovalList.size() > 0) {
                    if (b) {
                        for (int i = 0; i < pendingApprovalList.size(); i++) {
                            pendingApprovalList.get(i).setSelected(true);
                        }
                        // Both buttons start visible and the loop below can only hide them for
                        // good, so a button stays shown only if no request hides it.
                        btnApprove.setVisibility(View.VISIBLE);
                        btnReject.setVisibility(View.VISIBLE);
                        for (int i = 0; i < pendingApprovalList.size(); i++) {
                            // Records approve's state before this request is judged. The check at
                            // the end of the iteration puts GONE back, so once one request hides
                            // approve, a later request cannot show it again.
                            int approveVisibility = btnApprove.getVisibility();
                            // Applies only to the ESSLCR document type, and only to requests whose
                            // type equals the lbl_cancel_leave_request label. If
                            // isLeaveCancelAllowed is "true", approve stays only when the salary
                            // status equals lbl_pending. If it is not "true", both approve and
                            // reject are hidden. Example: request A (allowed, pending) followed by
                            // B (not allowed) leaves both buttons hidden, and the reverse order
                            // gives the same result.
                            if (docCode.trim().equalsIgnoreCase("ESSLCR")) {
                                if (pendingApprovalList.get(i).getRequestType() != null && !pendingApprovalList.get(i).getRequestType().trim().equalsIgnoreCase("") && pendingApprovalList.get(i).getRequestType().equalsIgnoreCase(getString(R.string.lbl_cancel_leave_request))) {
                                    if (pendingApprovalList.get(i).isLeaveCancelAllowed() != null && !pendingApprovalList.get(i).isLeaveCancelAllowed().trim().equalsIgnoreCase("") && pendingApprovalList.get(i).isLeaveCancelAllowed().trim().equalsIgnoreCase("true")) {
                                        if (pendingApprovalList.get(i).getSalaryStatus() != null && !pendingApprovalList.get(i).getSalaryStatus().trim().equalsIgnoreCase("") && pendingApprovalList.get(i).getSalaryStatus().equalsIgnoreCase(getString(R.string.lbl_pending))) {
                                            btnApprove.setVisibility(View.VISIBLE);
                                        } else {
                                            btnApprove.setVisibility(View.GONE);
                                        }
                                    } else {
                                        btnApprove.setVisibility(View.GONE);
                                        btnReject.setVisibility(View.GONE);
                                    }
                                } else {
                                    btnApprove.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnApprove.setVisibility(View.VISIBLE);
                            }
                            if (approveVisibility == View.GONE) {
                                btnApprove.setVisibility(View.GONE);
                            }
                        }
                        // The bar is shown even when the loop hid both approve and reject. Send
                        // back's visibility was set once in readArguments and is not touched here.
                        layoutApproveReject.setVisibility(View.VISIBLE);
                    } else {
                        // Only the flags are cleared here. The row check boxes catch up when
                        // notifyDataSetChanged redraws them through setChecked in getView.
                        for (int i = 0; i < pendingApprovalList.size(); i++) {
                            pendingApprovalList.get(i).setSelected(false);
                        }
                        layoutApproveReject.setVisibility(View.GONE);
                    }

                    if (pendingApprovalListAdapter != null) {
                        pendingApprovalListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Bulk reject needs at least one selected request. It joins the selected ids, then asks
        // for remarks in a dialog before calling the reject API.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no request is selected the click does nothing, so the bar's buttons are
                // inert until a row is checked.
                boolean isSelected = false;
                for (int i = 0; i < pendingApprovalList.size(); i++) {
                    if (pendingApprovalList.get(i).isSelected()) {
                        isSelected = true;
                        break;
                    }
                }

                if (isSelected) {
                    // Selected ids are joined with commas in list order. Example: with ids 7, 8
                    // and 9 where 7 and 9 are selected, the result is "7,9". A one-item list whose
                    // item is selected gives its id directly, which is the same value the loop
                    // would build.
                    String reqIds = "";
                    if (pendingApprovalList.size() > 0) {
                        if (pendingApprovalList.size() == 1 && pendingApprovalList.get(0).isSelected()) {
                            reqIds = pendingApprovalList.get(0).getId();
                        } else {
                            for (int i = 0; i < pendingApprovalList.size(); i++) {
                                if (pendingApprovalList.get(i).isSelected()) {
                                    if (!reqIds.equalsIgnoreCase("")) {
                                        reqIds = (reqIds + "," + pendingApprovalList.get(i).getId());
                                    } else {
                                        reqIds = pendingApprovalList.get(i).getId();
                                    }
                                }
                            }
                        }
                    }

                    // Reject and send back share the dialog_reject layout; only the confirm
                    // button's text and the API call differ.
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
                    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                    tvTitle.setTypeface(ZipConnect.tf_bold);
                    tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                    dialog.show();
                    // Touching outside does not close the dialog; only Cancel or a submit with
                    // remarks and a connection does.
                    dialog.setCanceledOnTouchOutside(false);

                    // Copied into a final local so the inner listener can capture the joined ids.
                    final String Id = reqIds;
                    btnReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Blank or whitespace-only remarks are refused with a toast and the
                            // dialog stays open. The dialog closes only when remarks exist and a
                            // connection is available.
                            if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                            } else if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // Bulk calls send the session API key, the intent's docCode and
                                // the joined ids. The third and eighth arguments are empty
                                // strings, where the per-row calls pass the row's tenant id and
                                // employee id. Remarks are sent exactly as typed, without
                                // trimming.
                                utils.getRetrofitClient().create(ApiInterface.class).getReject(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), "", SessionManager.getDeviceId(), SessionManager.getUserId(), docCode, Id, "", edtRemarks.getText().toString()).enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        // The loader is hidden before the body is read, so it
                                        // closes on every reply, including a null body.
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
                                        // A null body leaves everything unchanged and shows no
                                        // message. Response code "1" counts as success: the first
                                        // dtData entry's resultData is shown and sendOkResult
                                        // removes the selected rows. Any other code shows
                                        // responseMsg and keeps the selection.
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
                                        // A network or conversion failure only shows the
                                        // throwable's message; the selection is kept so the user
                                        // can retry.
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

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });


        // Bulk approve selects and joins ids like bulk reject, but asks for no remarks. It sends
        // an empty string in the remarks position and calls the API straight away.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                for (int i = 0; i < pendingApprovalList.size(); i++) {
                    if (pendingApprovalList.get(i).isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    String reqIds = "";
                    if (pendingApprovalList.size() > 0) {

                        if (pendingApprovalList.size() == 1 && pendingApprovalList.get(0).isSelected()) {
                            reqIds = pendingApprovalList.get(0).getId();
                        } else {
                            for (int i = 0; i < pendingApprovalList.size(); i++) {
                                if (pendingApprovalList.get(i).isSelected()) {
                                    if (!reqIds.equalsIgnoreCase("")) {
                                        reqIds = (reqIds + "," + pendingApprovalList.get(i).getId());
                                    } else {
                                        reqIds = pendingApprovalList.get(i).getId();
                                    }
                                }
                            }
                        }
                    }

                    // Connectivity is checked only after the ids are built. With no connection,
                    // only a toast is shown and the selection remains.
                    if (utils.isInternetAvailable(mActivity)) {
                        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                        mCustomLoaderDialog.show(false);
                        utils.getRetrofitClient().create(ApiInterface.class).getApproval(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), "", SessionManager.getDeviceId(), SessionManager.getUserId(), docCode, reqIds, "", "").enqueue(new Callback<AllStatusPojo>() {
                            @Override
                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                if (response.body() != null) {
                                    // On success, sendOkResult removes every selected row and
                                    // closes the activity with RESULT_OK if none are left.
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

        // Bulk send back mirrors bulk reject, including the required remarks, but relabels the
        // confirm button and calls getSendback. readArguments hides this button when docCode is
        // ESSLCR.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                for (int i = 0; i < pendingApprovalList.size(); i++) {
                    if (pendingApprovalList.get(i).isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    String reqIds = "";
                    if (pendingApprovalList.size() > 0) {
                        if (pendingApprovalList.size() == 1 && pendingApprovalList.get(0).isSelected()) {
                            reqIds = pendingApprovalList.get(0).getId();
                        } else {
                            for (int i = 0; i < pendingApprovalList.size(); i++) {
                                if (pendingApprovalList.get(i).isSelected()) {
                                    if (!reqIds.equalsIgnoreCase("")) {
                                        reqIds = (reqIds + "," + pendingApprovalList.get(i).getId());
                                    } else {
                                        reqIds = pendingApprovalList.get(i).getId();
                                    }
                                }
                            }
                        }
                    }

                    final Dialog dialog = new Dialog(mActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_reject);
                    final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                    TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                    final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                    // Only the confirm label differs from the reject dialog; the view keeps its
                    // btnReject id.
                    btnReject.setText(getString(R.string.lbl_sendback));
                    btnCancel.setTypeface(ZipConnect.tf_bold);
                    btnReject.setTypeface(ZipConnect.tf_bold);
                    edtRemarks.setTypeface(ZipConnect.tf_regular);
                    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                    tvTitle.setTypeface(ZipConnect.tf_bold);
                    tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);

                    final String Id = reqIds;
                    btnReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                            } else if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // Uses the same argument layout as the bulk reject call: session
                                // key, empty tenant and employee positions, the intent's docCode,
                                // the comma-joined ids and the untrimmed remarks.
                                utils.getRetrofitClient().create(ApiInterface.class).getSendback(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), "", SessionManager.getDeviceId(), SessionManager.getUserId(), docCode, Id, "", edtRemarks.getText().toString()).enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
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

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Reports RESULT_OK only when an action or a child screen changed data, and uses the same
     * slide animation as the back arrow.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateUI) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Binds the shared list layout and adapts it to this screen. The title defaults to the pending
     * approval label and the no-data text starts hidden. The swipe list is given llMain and
     * layoutHidden as each row's front and hidden layers. The recycler view is hidden, so only the
     * swipe list is used.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_pending_approval));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvSwipe = (SwipeExposeListView) findViewById(R.id.lvSwipe);
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
        lvRecycler.setVisibility(View.GONE);

        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        tvSendBack.setText(getString(R.string.lbl_sendback));
        tvSendBack.setTypeface(ZipConnect.tf_bold);
        // The layout's reset and apply views are relabelled here as reject and approve; the rest
        // of the class uses these new names.
        tvReject = (TextView) findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);
        tvApprove = (TextView) findViewById(R.id.tvApply);
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);
        cbAll = (CheckBox) findViewById(R.id.cbAll);
        // The select-all box is shown because this screen supports bulk actions.
        cbAll.setVisibility(View.VISIBLE);
        layoutApproveReject = (LinearLayout) findViewById(R.id.layoutApproveReject);
        btnReject = (RelativeLayout) findViewById(R.id.btnReset);
        btnApprove = (RelativeLayout) findViewById(R.id.btnApply);
        btnSendBack = (RelativeLayout) findViewById(R.id.btnSendBack);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, so
     * utils.getThemeColor must return a color string such as "#RRGGBB". The same value is parsed
     * again for the dialogs and the rows.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        layoutApproveReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Reads doc_type_name for the title and doc_type_code for the document type. A blank or
     * missing name keeps the default title. A missing or blank code skips both the send-back
     * decision and the fetch, leaving an empty list with the no-data text still hidden.
     */
    private void readArguments() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("doc_type_name")) {
                docName = getIntent().getStringExtra("doc_type_name");
                if (docName != null && !docName.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(docName.trim());
                }
            }

            if (getIntent().getExtras().containsKey("doc_type_code")) {
                docCode = getIntent().getStringExtra("doc_type_code");
                if (docCode != null && !docCode.trim().equalsIgnoreCase("")) {
                    // Send back is not offered for the ESSLCR document type. This is the only
                    // place that sets the bar's send-back visibility.
                    if (docCode.trim().equalsIgnoreCase("ESSLCR")) {
                        btnSendBack.setVisibility(View.GONE);
                    } else {
                        btnSendBack.setVisibility(View.VISIBLE);
                    }

                    if (utils.isInternetAvailable(mActivity)) {
                        getPendingApprovalList(docCode);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                }
            }
        }
    }

    /**
     * Fetches the requests for one document type using the session's enterprise id, API key,
     * tenant id and user id. The screen ends in one of three states: the list; the no-data text
     * with the server's message; or the no-data text with a local no-response message.
     */
    private void getPendingApprovalList(String docTypeCode) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<PendingApprovalListPojo> callPendingApprovalList = utils.getRetrofitClient().create(ApiInterface.class).getPendingApprovalList(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(), docTypeCode);
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("UserId", SessionManager.getUserId());
        Logg.e("DocTypeCode", docTypeCode);
        callPendingApprovalList.enqueue(new Callback<PendingApprovalListPojo>() {
            @Override
            public void onResponse(Call<PendingApprovalListPojo> call, Response<PendingApprovalListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        // Only the first entry of lstAll is used. Its SentForApproveRequest list
                        // becomes pendingApprovalList, replacing the earlier list and all its
                        // selections, and a new adapter is given the same reference.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            lvSwipe.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            pendingApprovalList = response.body().getLstAll().get(0).getSentForApproveRequest();
                            pendingApprovalListAdapter = new PendingApprovalListAdapter(pendingApprovalList);
                            lvSwipe.setAdapter(pendingApprovalListAdapter);
                        } else {
                            lvSwipe.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        lvSwipe.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    lvSwipe.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PendingApprovalListPojo> call, Throwable t) {
                // A failed fetch leaves the previous list or empty state on screen; only the
                // loader is closed and the message shown.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Handles the detail screens opened from a row. A "position" extra means the child acted on
     * that one request, so the row at that index is removed and, if it was the last one, this
     * activity finishes with RESULT_OK. Without the extra, the whole list is reloaded. Example: a
     * child returns position "2" from a four-row list, leaving three rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PENDING_APPROVAL && resultCode == RESULT_OK) {
            // Any RESULT_OK from a child marks the data as changed, even when the list is then
            // simply reloaded.
            isUpdateUI = true;
            if (data != null && data.getStringExtra("position") != null) {
                if (pendingApprovalList != null && pendingApprovalList.size() > 0) {
                    // position is the String the row click handler wrote with String.valueOf, so
                    // parseInt turns it back into the index the row had when it was tapped.
                    pendingApprovalList.remove(Integer.parseInt(data.getStringExtra("position")));
                    pendingApprovalListAdapter.notifyDataSetChanged();
                    if (pendingApprovalList.size() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            } else {
                if (utils.isInternetAvailable(mActivity)) {
                    getPendingApprovalList(docCode);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        }
    }


    /**
     * Runs after a successful bulk action and removes every request whose selected flag is set,
     * which are the same flags the sent ids were built from. The adapter sees the change because
     * it holds the same list. Example: five rows with two selected leave three; five rows all
     * selected leave none, and the activity finishes.
     */
    private void sendOkResult() {
        isUpdateUI = true;
        if (pendingApprovalList != null && pendingApprovalList.size() > 0) {
            // Iterator.remove is used because calling list.remove while an iterator walks the list
            // would throw ConcurrentModificationException.
            Iterator<SentForApproveRequest> itr = pendingApprovalList.iterator();
            while (itr.hasNext()) {
                SentForApproveRequest mLeaveApproval = itr.next();
                if (mLeaveApproval.isSelected()) {
                    itr.remove();
                }
            }

            if (pendingApprovalListAdapter != null) {
                pendingApprovalListAdapter.notifyDataSetChanged();
            }

            // With nothing left to act on, the activity finishes with RESULT_OK here, without
            // going through the back handlers.
            if (pendingApprovalList.size() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Adapter for the swipe list. Each row shows the request's type, employee name, date range and
     * a colored initial. Its hidden layer holds approve and reject, plus a send-back view that is
     * hidden at inflation. A check box feeds the activity's bulk selection. The row handlers act
     * on a single request using the row's own doc type code and ids.
     */
    public class PendingApprovalListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The same List instance as the activity's field. Each fetch assigns both together, so
         * removals made by either side stay visible to both.
         */
        private List<SentForApproveRequest> pendingApprovalList;
        private ArrayList<String> repeated_colors;

        PendingApprovalListAdapter(List<SentForApproveRequest> pendingApprovalList) {
            this.pendingApprovalList = pendingApprovalList;
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int textLength = pendingApprovalList.size();
            // Colors are computed once from the item count at construction and looked up by
            // position in getView, so later removals do not change this list.
            repeated_colors = utils.getRepeatedColors(repeated_colors, textLength);
        }

        @Override
        public int getCount() {
            return pendingApprovalList.size();
        }

        @Override
        public Object getItem(int position) {
            return pendingApprovalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids shift whenever earlier rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            MyViewHolder holder;
            View vi = view;
            // A new view is inflated and its holder filled only when there is no view to recycle.
            // Theme colors, typefaces, icons and labels are set here once, because they are the
            // same for every row.
            if (view == null) {
                holder = new MyViewHolder();
                vi = inflater.inflate(R.layout.list_item_slide_common, null);
                holder.layoutMain = (LinearLayout) vi.findViewById(R.id.llMain);
                holder.relCircle = (RelativeLayout) vi.findViewById(R.id.relCircle);
                holder.relFirst = (RelativeLayout) vi.findViewById(R.id.relFirst);
                holder.relSecond = (RelativeLayout) vi.findViewById(R.id.relSecond);
                holder.relThird = (RelativeLayout) vi.findViewById(R.id.relThird);
                // The third hidden action is hidden here, and nothing in getView shows it again.
                holder.relThird.setVisibility(View.GONE);
                holder.relFirst.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                holder.relSecond.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                holder.ivFirstHiddenView = (ImageView) vi.findViewById(R.id.ivFirstHiddenView);
                holder.ivSecondHiddenView = (ImageView) vi.findViewById(R.id.ivSecondHiddenView);
                holder.ivThirdHiddenView = (ImageView) vi.findViewById(R.id.ivThirdHiddenView);
                holder.tvFirstHiddenView = (TextView) vi.findViewById(R.id.tvFirstHiddenView);
                holder.tvSecondHiddenView = (TextView) vi.findViewById(R.id.tvSecondHiddenView);
                holder.tvCircle = (TextView) vi.findViewById(R.id.tvCircle);
                holder.tvCircle.setTypeface(ZipConnect.tf_regular);
                holder.tvMain = (TextView) vi.findViewById(R.id.tvMain);
                holder.tvMain.setTypeface(ZipConnect.tf_medium);
                holder.tvSub = (TextView) vi.findViewById(R.id.tvSub);
                holder.tvSub.setTypeface(ZipConnect.tf_medium);
                holder.tvExtra = (TextView) vi.findViewById(R.id.tvExtra);
                holder.tvExtra.setTypeface(ZipConnect.tf_light);
                holder.tvFirstHiddenView = (TextView) vi.findViewById(R.id.tvFirstHiddenView);
                holder.tvFirstHiddenView.setTypeface(ZipConnect.tf_regular);
                holder.tvSecondHiddenView = (TextView) vi.findViewById(R.id.tvSecondHiddenView);
                holder.tvSecondHiddenView.setTypeface(ZipConnect.tf_regular);
                holder.tvThirdHiddenView = (TextView) vi.findViewById(R.id.tvThirdHiddenView);
                holder.tvThirdHiddenView.setTypeface(ZipConnect.tf_regular);
                holder.coloredVerticalLine = (View) vi.findViewById(R.id.coloredVerticalLine);
                holder.ivFirstHiddenView.setImageResource(R.mipmap.approved);
                holder.ivSecondHiddenView.setImageResource(R.mipmap.reject);
                holder.ivThirdHiddenView.setImageResource(R.mipmap.sendback);
                holder.cbSelected = (CheckBox) vi.findViewById(R.id.cbSelected);
                holder.cbSelected.setVisibility(View.VISIBLE);

                holder.tvFirstHiddenView.setText(ZipConnect.res.getText(R.string.lbl_approve));
                holder.tvSecondHiddenView.setText(ZipConnect.res.getText(R.string.lbl_reject));
                holder.tvThirdHiddenView.setText(ZipConnect.res.getString(R.string.lbl_sendback));
                holder.cbSelected.setHighlightColor(Color.parseColor(utils.getThemeColor()));
                vi.setTag(holder);
            } else {
                holder = (MyViewHolder) vi.getTag();
            }

            // Binding from here on runs on every call, including for recycled views, so every
            // value that differs between rows has to be set below.
            final SentForApproveRequest pendingApproval = pendingApprovalList.get(position);
            if (pendingApproval != null) {
                // Colors are indexed by the current position, so a row's color changes when
                // earlier rows are removed.
                holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.tvSub.setText(pendingApproval.getEmployeeName());
                holder.tvMain.setText(pendingApproval.getLeaveType());
                // A single-day request shows one date; otherwise both dates are joined. Example:
                // from A to B shows "A - B", while from A to A shows just "A".
                if (pendingApproval.getFromDate().equalsIgnoreCase(pendingApproval.getToDate())) {
                    holder.tvExtra.setText(pendingApproval.getFromDate());
                } else {
                    holder.tvExtra.setText(pendingApproval.getFromDate() + " - " + pendingApproval.getToDate());
                }

                // The circle initial is chosen by comparing requestType case-insensitively with
                // the request-type label strings. The ESS and HR claim labels share the claim
                // initial.
                if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_leave_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_leave_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_cancel_leave_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_cancel_leave_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_early_leave_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_early_leave_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_AR_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_attendance_regularization_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_indent_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_indent_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_ESS_claim_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_claim_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_HR_claim_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_claim_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_comp_off_credit_request))) {
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_comp_off_credit_initial));
                } else if (pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_field_visit_entry))) {
                    // Field-visit entries replace the main line with the visit type when one is
                    // present. They also replace the date line with strDateTime converted from the
                    // check-in date-time pattern to the display pattern.
                    holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_field_visit_initial));

                    if (pendingApproval.getFieldVisitType() != null && !pendingApproval.getFieldVisitType().trim().equalsIgnoreCase("")) {
                        holder.tvMain.setText(pendingApproval.getFieldVisitType().trim());
                    }

                    // Parsing and formatting use the shared formatters on ZipConnect.
                    // ParseException is the only failure caught, and in that case the raw trimmed
                    // text is shown.
                    if (pendingApproval.getStrDateTime() != null && !pendingApproval.getStrDateTime().trim().equalsIgnoreCase("")) {
                        try {
                            holder.tvExtra.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(pendingApproval.getStrDateTime().trim())));
                        } catch (ParseException e) {
                            holder.tvExtra.setText(pendingApproval.getStrDateTime().trim());
                            e.printStackTrace();
                        }
                    }
                }


                // Applies only to the ESSLCR document type, and only to requests whose type equals
                // the lbl_cancel_leave_request label. If cancellation is not allowed, both approve
                // and reject are hidden. If it is allowed but the salary status is not
                // lbl_pending, only approve is hidden. Otherwise both are shown. Other rows do not
                // change the visibility here.
                if (docCode.trim().equalsIgnoreCase("ESSLCR")) {
                    if (pendingApproval.getRequestType() != null && !pendingApproval.getRequestType().trim().equalsIgnoreCase("") && pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_cancel_leave_request))) {
                        if (pendingApproval.isLeaveCancelAllowed() != null && !pendingApproval.isLeaveCancelAllowed().trim().equalsIgnoreCase("") && pendingApproval.isLeaveCancelAllowed().trim().equalsIgnoreCase("true")) {
                            if (pendingApproval.getSalaryStatus() != null && !pendingApproval.getSalaryStatus().trim().equalsIgnoreCase("") && pendingApproval.getSalaryStatus().equalsIgnoreCase(getString(R.string.lbl_pending))) {
                                holder.relFirst.setVisibility(View.VISIBLE);
                                holder.relSecond.setVisibility(View.VISIBLE);
                            } else {
                                holder.relFirst.setVisibility(View.GONE);
                                holder.relSecond.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.relFirst.setVisibility(View.GONE);
                            holder.relSecond.setVisibility(View.GONE);
                        }
                    }
                }

                // Tapping a row's front layer opens the detail screen for the row's own
                // docTypeCode, read at tap time; codes not listed do nothing. Each screen is
                // started for REQUEST_CODE_PENDING_APPROVAL with the row's position as a String,
                // which onActivityResult uses to drop the row.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String docTypeCode = pendingApprovalList.get(position).getDocTypeCode();
                        String to_date = pendingApprovalList.get(position).getToDate();

                        // IndentDetailActivity, LeaveDetailActivity, ARDetailActivity and the
                        // claim screen receive the tenant id and API key stored on the row. The
                        // CompOff, CancelLeave and ViewFieldVisit screens receive the session's
                        // values instead.
                        if (docTypeCode.equalsIgnoreCase("ESSIndent")) {
                            Intent intent = new Intent(mActivity, IndentDetailActivity.class);
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("key_req_emp_id", pendingApprovalList.get(position).getEmpId());
                            intent.putExtra("key_req_id", pendingApprovalList.get(position).getId());
                            intent.putExtra("key_req_tenant_id", pendingApprovalList.get(position).getTenantId());
                            intent.putExtra("key_req_api_key", pendingApprovalList.get(position).getAPIKey());
                            intent.putExtra("key_from", "PendingApproval");
                            startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else if (docTypeCode.equalsIgnoreCase("ESSLR")) {
                            Intent intent = new Intent(mActivity, LeaveDetailActivity.class);
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("key_req_emp_id", pendingApprovalList.get(position).getEmpId());
                            intent.putExtra("key_req_id", pendingApprovalList.get(position).getId());
                            intent.putExtra("key_from_date", pendingApprovalList.get(position).getFromDate());
                            intent.putExtra("key_to_date", to_date);
                            intent.putExtra("key_req_tenant_id", pendingApprovalList.get(position).getTenantId());
                            intent.putExtra("key_req_api_key", pendingApprovalList.get(position).getAPIKey());
                            intent.putExtra("key_from", "PendingApproval");
                            startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else if (docTypeCode.equalsIgnoreCase("ESSAR")) {
                            Intent intent = new Intent(mActivity, ARDetailActivity.class);
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("key_req_emp_id", pendingApprovalList.get(position).getEmpId());
                            intent.putExtra("key_req_emp_code", pendingApprovalList.get(position).getEmpCode());
                            intent.putExtra("key_req_emp_name", pendingApprovalList.get(position).getEmployeeName());
                            intent.putExtra("key_req_no", pendingApprovalList.get(position).getRequestId());
                            intent.putExtra("key_req_id", pendingApprovalList.get(position).getId());
                            intent.putExtra("key_from_date", pendingApprovalList.get(position).getFromDate());
                            intent.putExtra("key_to_date", to_date);
                            intent.putExtra("key_req_tenant_id", pendingApprovalList.get(position).getTenantId());
                            intent.putExtra("key_req_api_key", pendingApprovalList.get(position).getAPIKey());
                            intent.putExtra("key_from", "PendingApproval");
                            startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else if (docTypeCode.equalsIgnoreCase("ESSCR")) {
                            Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                            intent.putExtra("Id", pendingApprovalList.get(position).getId());
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("key_req_emp_id", pendingApprovalList.get(position).getEmpId());
                            intent.putExtra("key_req_id", pendingApprovalList.get(position).getId());
                            intent.putExtra("key_from_date", pendingApprovalList.get(position).getFromDate());
                            intent.putExtra("key_to_date", to_date);
                            intent.putExtra("key_req_tenant_id", pendingApprovalList.get(position).getTenantId());
                            intent.putExtra("key_req_api_key", pendingApprovalList.get(position).getAPIKey());
                            intent.putExtra("key_doc_type_code", docTypeCode);
                            intent.putExtra("key_from", "PendingApproval");
                            startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else if (docTypeCode.equalsIgnoreCase("HRCR")) {
                            Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                            intent.putExtra("Id", pendingApprovalList.get(position).getId());
                            intent.putExtra("position", String.valueOf(position));
                            intent.putExtra("key_req_emp_id", pendingApprovalList.get(position).getEmpId());
                            intent.putExtra("key_req_id", pendingApprovalList.get(position).getId());
                            intent.putExtra("key_from_date", pendingApprovalList.get(position).getFromDate());
                            intent.putExtra("key_to_date", to_date);
                            intent.putExtra("key_req_tenant_id", pendingApprovalList.get(position).getTenantId());
                            intent.putExtra("key_req_api_key", pendingApprovalList.get(position).getAPIKey());
                            intent.putExtra("key_doc_type_code", docTypeCode);
                            intent.putExtra("key_from", "PendingApproval");
                            startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else if (docTypeCode.equalsIgnoreCase("ESSELR")) {
                            SentForApproveRequest mLeaveRequest = pendingApprovalList.get(position);
                            if (mLeaveRequest != null) {
                                Intent intent = new Intent(mActivity, ApplyEarlyLeaveActivity.class);
                                intent.putExtra("key_from", "PendingApproval");
                                intent.putExtra("position", String.valueOf(position));
                                if (mLeaveRequest.getId() != null && !mLeaveRequest.getId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_id", mLeaveRequest.getId().trim());
                                }
                                if (mLeaveRequest.getEmpId() != null && !mLeaveRequest.getEmpId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_id", mLeaveRequest.getEmpId().trim());
                                }
                                if (mLeaveRequest.getStatusCode() != null && !mLeaveRequest.getStatusCode().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_status", mLeaveRequest.getStatusCode().trim());
                                }
                                if (mLeaveRequest.getFromDate() != null && !mLeaveRequest.getFromDate().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_date", mLeaveRequest.getFromDate().trim());
                                }
                                // ApplyEarlyLeaveActivity receives the session tenant id and no
                                // API key extra, unlike the other detail screens.
                                intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                                startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        } else if (docTypeCode.equalsIgnoreCase("ESSCOMPOFF")) {
                            SentForApproveRequest mCompOffCreditRequest = pendingApprovalList.get(position);
                            if (mCompOffCreditRequest != null) {
                                Intent intent = new Intent(mActivity, CompOffCreditDetailActivity.class);
                                intent.putExtra("key_from", "PendingApproval");
                                intent.putExtra("position", String.valueOf(position));

                                if (mCompOffCreditRequest.getId() != null && !mCompOffCreditRequest.getId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_id", mCompOffCreditRequest.getId());
                                }
                                if (mCompOffCreditRequest.getEmpId() != null && !mCompOffCreditRequest.getEmpId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_id", mCompOffCreditRequest.getEmpId());
                                }
                                if (mCompOffCreditRequest.getEmpCode() != null && !mCompOffCreditRequest.getEmpCode().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_code", mCompOffCreditRequest.getEmpCode());
                                }
                                if (mCompOffCreditRequest.getEmployeeName() != null && !mCompOffCreditRequest.getEmployeeName().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_name", mCompOffCreditRequest.getEmployeeName());
                                }
                                intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                                intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                                startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        } else if (docTypeCode.equalsIgnoreCase("ESSLCR")) {
                            SentForApproveRequest mRequest = pendingApprovalList.get(position);
                            if (mRequest != null) {
                                Intent intent = new Intent(mActivity, CancelLeaveDetailActivity.class);
                                intent.putExtra("key_from", "PendingApproval");
                                intent.putExtra("position", String.valueOf(position));

                                if (mRequest.getId() != null && !mRequest.getId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_id", mRequest.getId());
                                }
                                if (mRequest.getEmpId() != null && !mRequest.getEmpId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_id", mRequest.getEmpId());
                                }
                                if (mRequest.getEmpCode() != null && !mRequest.getEmpCode().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_code", mRequest.getEmpCode());
                                }
                                if (mRequest.getEmployeeName() != null && !mRequest.getEmployeeName().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_name", mRequest.getEmployeeName());
                                }
                                intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                                intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                                startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        } else if (docTypeCode.equalsIgnoreCase("ESSFV")) {
                            SentForApproveRequest mRequest = pendingApprovalList.get(position);
                            if (mRequest != null) {
                                Intent intent = new Intent(mActivity, ViewFieldVisitActivity.class);
                                intent.putExtra("key_from", "PendingApproval");
                                intent.putExtra("position", String.valueOf(position));
                                if (mRequest.getId() != null && !mRequest.getId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_id", mRequest.getId());
                                }
                                if (mRequest.getEmpId() != null && !mRequest.getEmpId().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_id", mRequest.getEmpId());
                                }
                                if (mRequest.getEmpCode() != null && !mRequest.getEmpCode().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_code", mRequest.getEmpCode());
                                }
                                if (mRequest.getEmployeeName() != null && !mRequest.getEmployeeName().trim().equalsIgnoreCase("")) {
                                    intent.putExtra("key_req_emp_name", mRequest.getEmployeeName());
                                }
                                intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                                intent.putExtra("key_req_api_key", SessionManager.getAPIKey());

                                // Only the field-visit screen is given the approval status.
                                if (mRequest.getApprovalStatus() != null && !mRequest.getApprovalStatus().equalsIgnoreCase("")) {
                                    intent.putExtra("key_approval_status", mRequest.getApprovalStatus().trim());
                                }

                                startActivityForResult(intent, REQUEST_CODE_PENDING_APPROVAL);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        }
                    }
                });

                // Per-row send back asks for remarks, then calls getSendback with the row's doc
                // type code, id and employee id, but with the session's API key and tenant id. On
                // success it reloads the whole list instead of removing the row.
                holder.relThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_reject);
                        final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                        final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                        btnCancel.setTypeface(ZipConnect.tf_bold);
                        btnReject.setTypeface(ZipConnect.tf_bold);
                        edtRemarks.setTypeface(ZipConnect.tf_regular);
                        // Only the confirm label is changed to send back; this dialog's title does
                        // not get the theme background.
                        btnReject.setText(getString(R.string.lbl_sendback));
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        tvTitle.setTypeface(ZipConnect.tf_bold);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);

                        btnReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                                } else if (utils.isInternetAvailable(mActivity)) {
                                    dialog.dismiss();
                                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                    mCustomLoaderDialog.show(false);
                                    utils.getRetrofitClient().create(ApiInterface.class).getSendback(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getDeviceId(), SessionManager.getUserId(), pendingApproval.getDocTypeCode(), pendingApproval.getId(), pendingApproval.getEmpId(), edtRemarks.getText().toString()).enqueue(new Callback<AllStatusPojo>() {
                                        @Override
                                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                            if (mCustomLoaderDialog.isShowing()) {
                                                mCustomLoaderDialog.hide();
                                            }
                                            if (response.body() != null) {
                                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                                    // The reload uses the activity's docCode rather than
                                                    // the row's and replaces the adapter, which clears
                                                    // every selection.
                                                    isUpdateUI = true;
                                                    if (utils.isInternetAvailable(mActivity)) {
                                                        getPendingApprovalList(docCode);
                                                    } else {
                                                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                                    }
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
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                // Per-row reject asks for remarks, then calls getReject with the row's API key,
                // tenant id, doc type code, id and employee id.
                holder.relSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_reject);
                        final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                        final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                        btnCancel.setTypeface(ZipConnect.tf_bold);
                        btnReject.setTypeface(ZipConnect.tf_bold);
                        edtRemarks.setTypeface(ZipConnect.tf_regular);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        tvTitle.setTypeface(ZipConnect.tf_bold);
                        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);

                        btnReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                                } else if (utils.isInternetAvailable(mActivity)) {
                                    dialog.dismiss();
                                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                    mCustomLoaderDialog.show(false);
                                    utils.getRetrofitClient().create(ApiInterface.class).getReject(pendingApproval.getAPIKey(), SessionManager.getEnterpriseId(), pendingApproval.getTenantId(), SessionManager.getDeviceId(), SessionManager.getUserId(), pendingApproval.getDocTypeCode(), pendingApproval.getId(), pendingApproval.getEmpId(), edtRemarks.getText().toString()).enqueue(new Callback<AllStatusPojo>() {
                                        @Override
                                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                            if (mCustomLoaderDialog.isShowing()) {
                                                mCustomLoaderDialog.hide();
                                            }
                                            if (response.body() != null) {
                                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                    // Removes the entry at the position this row was
                                                    // bound with, calls slideOutCustom(false) on the
                                                    // swipe list and redraws. The activity stays open
                                                    // even if this removal empties the list.
                                                    pendingApprovalList.remove(position);
                                                    lvSwipe.slideOutCustom(false);
                                                    notifyDataSetChanged();
                                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                                    isUpdateUI = true;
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
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

                // Per-row approve needs no remarks. It sends the row's key, tenant id, doc type
                // code, id and employee id with empty remarks and, on success, removes the row the
                // same way reject does.
                holder.relFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (utils.isInternetAvailable(mActivity)) {
                            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                            mCustomLoaderDialog.show(false);
                            utils.getRetrofitClient().create(ApiInterface.class).getApproval(pendingApproval.getAPIKey(), SessionManager.getEnterpriseId(), pendingApproval.getTenantId(), SessionManager.getDeviceId(), SessionManager.getUserId(), pendingApproval.getDocTypeCode(), pendingApproval.getId(), pendingApproval.getEmpId(), "").enqueue(new Callback<AllStatusPojo>() {
                                @Override
                                public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                    if (mCustomLoaderDialog.isShowing()) {
                                        mCustomLoaderDialog.hide();
                                    }
                                    if (response.body() != null) {
                                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                            pendingApprovalList.remove(position);
                                            lvSwipe.slideOutCustom(false);
                                            notifyDataSetChanged();
                                            Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                            isUpdateUI = true;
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
                });

                // Keeps the row's selected flag in step with its box and recomputes the bottom
                // bar, which is shown while any request is selected and hidden otherwise. The
                // ESSLCR rules here judge only the row just toggled, unlike the select-all
                // handler, which judges every request. When nothing is selected, reject is made
                // visible again for the next selection.
                holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        pendingApproval.setSelected(b);
                        boolean isSelected = false;
                        for (int i = 0; i < pendingApprovalList.size(); i++) {
                            if (pendingApprovalList.get(i).isSelected()) {
                                isSelected = true;
                                break;
                            }
                        }
                        if (isSelected) {
                            if (docCode.trim().equalsIgnoreCase("ESSLCR")) {
                                if (pendingApproval.getRequestType() != null && !pendingApproval.getRequestType().trim().equalsIgnoreCase("") && pendingApproval.getRequestType().equalsIgnoreCase(getString(R.string.lbl_cancel_leave_request))) {
                                    if (pendingApproval.isLeaveCancelAllowed() != null && !pendingApproval.isLeaveCancelAllowed().trim().equalsIgnoreCase("") && pendingApproval.isLeaveCancelAllowed().trim().equalsIgnoreCase("true")) {
                                        if (pendingApproval.getSalaryStatus() != null && !pendingApproval.getSalaryStatus().trim().equalsIgnoreCase("") && pendingApproval.getSalaryStatus().equalsIgnoreCase(getString(R.string.lbl_pending))) {
                                            btnApprove.setVisibility(View.VISIBLE);
                                        } else {
                                            btnApprove.setVisibility(View.GONE);
                                        }
                                    } else {
                                        btnApprove.setVisibility(View.GONE);
                                        btnReject.setVisibility(View.GONE);
                                    }
                                } else {
                                    btnApprove.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnApprove.setVisibility(View.VISIBLE);
                            }
                            layoutApproveReject.setVisibility(View.VISIBLE);
                        } else {
                            layoutApproveReject.setVisibility(View.GONE);
                            btnReject.setVisibility(View.VISIBLE);
                        }

                        // When the last unchecked row gets checked and select-all was off,
                        // select-all is turned on. That runs its handler, which re-evaluates the
                        // buttons across all requests. Unchecking a row never turns select-all
                        // off.
                        boolean allChecked = true;
                        for (int i = 0; i < pendingApprovalList.size(); i++) {
                            if (!pendingApprovalList.get(i).isSelected()) {
                                allChecked = false;
                                break;
                            }
                        }

                        if (allChecked) {
                            cbAll.setChecked(true);
                        }
                    }
                });

                // Set after the listener is attached. When a recycled box's state differs, the new
                // listener fires, writes the same value back to this request and refreshes the
                // bar; setChecked does not fire it when the state is unchanged.
                holder.cbSelected.setChecked(pendingApproval.isSelected());

            }
            return vi;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById. It is created only when a
         * row is inflated and is stored as that view's tag.
         */
        private class MyViewHolder {
            private RelativeLayout relCircle, relFirst, relSecond, relThird;
            private LinearLayout layoutMain;
            private TextView tvCircle, tvMain, tvSub, tvExtra;
            private TextView tvFirstHiddenView, tvSecondHiddenView, tvThirdHiddenView;
            private ImageView ivFirstHiddenView, ivSecondHiddenView, ivThirdHiddenView;
            private View coloredVerticalLine;
            private CheckBox cbSelected;
        }
    }
}
