/*
 * Shows one indent request read-only and, when opened from the pending-approval flow, lets the
 * user approve or reject it. The caller passes the request's ids, api key and a "from" value as
 * intent extras, which onCreate copies into fields used by every later server call. Each time the
 * screen resumes, the detail is fetched again, from an endpoint chosen by "from", and the card is
 * filled in. A successful approve or reject closes the screen with RESULT_OK and hands back the
 * caller's "position" extra; back navigation closes it with RESULT_CANCELED.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewIndentPendingApprovalAndRequestDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen built on the indent-application layout, relabelled and locked so it only displays a
 * request and acts on it.
 */
public class IndentDetailActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listeners and Retrofit callbacks can reach the activity as
     * a Context.
     */
    private IndentDetailActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private CardView cardMain;
    private TextView tvTitle,tvNoDataFound,tvRequestingFor,tvDescription,tvPriority,tvRequireOnDateLabel,tvRequireOnDateValue,tvApproverLabel,tvApproverValue;
    private EditText edtRequestingFor,edtDescription;
    private Spinner spnPriority;

    /**
     * Labels loaded from R.array.priority; the detail load selects only positions 1 to 3, so
     * position 0 stays selected whenever the server's priority is not High, Medium or Low.
     */
    private String[] priority;
    /**
     * These point at the layout's reset and apply buttons, which findViews relabels as reject and
     * approve.
     */
    private RelativeLayout btnReject,btnApprove;
    private LinearLayout llButton;
    private TextView tvApprove,tvReject;
    private Utils utils;
    /**
     * The five fields below start empty but are replaced in onCreate with whatever the intent
     * extras hold.
     */
    private String req_emp_id ="";
    private String req_id ="";
    private String req_tenant_id ="";
    private String req_api_key ="";
    private String from ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, or the framework refuses the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_indent);

        mActivity = IndentDetailActivity.this;
        utils = new Utils();

        // The extras are read before findViews, because findViews uses "from" to decide whether to
        // show the button bar.
        req_emp_id = getIntent().getStringExtra("key_req_emp_id");
        req_id = getIntent().getStringExtra("key_req_id");
        Log.e("=== indent req id ## ==","=== "+req_id);
        req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
        req_api_key = getIntent().getStringExtra("key_req_api_key");
        from = getIntent().getStringExtra("key_from");

        // Loaded before the adapter is built, since the adapter takes this array as its items.
        priority = getResources().getStringArray(R.array.priority);
        // Must run before setSupportActionBar and applyThemeColor, which use the toolbar and
        // button bar that it looks up.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        MonthAdapter mMonthAdapter = new MonthAdapter("skill", mActivity, priority);
        spnPriority.setAdapter(mMonthAdapter);

        // The toolbar back arrow behaves the same as the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCancelResult();
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps only show a toast; nothing is sent and the screen stays open.
                if (utils.isInternetAvailable(mActivity)) {
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    // The loader is shown before the request is queued and hidden in both
                    // callbacks, so every finished call clears it.
                    mCustomLoaderDialog.show(false);
                    ApiInterface apiRequest = utils.getRetrofitClient().create(ApiInterface.class);
                    // Approval sends the same identifiers as rejection, with module "ESSIndent"
                    // and an empty remark as the last argument.
                    Call<AllStatusPojo> call = apiRequest.getApproval(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSIndent",req_id,req_emp_id,"");
                    call.enqueue(new Callback<AllStatusPojo>() {
                        @Override
                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();

                            // A null body only hides the loader; no message is shown and the
                            // screen stays open.
                            if(response.body()!=null){
                                // Response code "1" means success; the toast text comes from the
                                // first dtData entry, then the screen closes with RESULT_OK.
                                if(response.body().getResponseCode().equalsIgnoreCase("1")){
                                    Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                    sendOkResult();
                                }else{
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                            // Network or parse failures show the exception message and leave the
                            // screen open so the user can retry.
                            Toast.showShortToast(mActivity, t.getMessage());
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();
                        }
                    });

                }
                else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejection needs a remark, so a dialog collects it before any request is sent.
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                // This local btnReject hides the activity's field of the same name inside this
                // listener; it is the dialog's own confirm button.
                final TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_regular);
                TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvDialogTitle.setTypeface(ZipConnect.tf_bold);
                tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));


                dialog.show();
                // Tapping outside will not close the dialog; only Cancel or a valid rejection
                // closes it.
                dialog.setCanceledOnTouchOutside(false);
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or whitespace-only remarks are refused with a toast and the dialog
                        // stays open.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                // The dialog is dismissed only after the remark and connectivity
                                // checks pass; when offline it stays open with the text kept.
                                dialog.dismiss();
                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                ApiInterface apiRequest = utils.getRetrofitClient().create(ApiInterface.class);
                                // The remark is sent as typed; trimming is used only for the
                                // emptiness check.
                                Call<AllStatusPojo> call = apiRequest.getReject(req_api_key, SessionManager.getEnterpriseId(), req_tenant_id, SessionManager.getDeviceId(), SessionManager.getUserId(), "ESSIndent",req_id,req_emp_id,edtRemarks.getText().toString());
                                call.enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        if (mCustomLoaderDialog.isShowing())
                                            mCustomLoaderDialog.hide();

                                        if(response.body()!=null){
                                            // Same success rule as approval: code "1" shows the
                                            // first dtData message and returns RESULT_OK.
                                            if(response.body().getResponseCode().equalsIgnoreCase("1")){
                                                Toast.showShortToast(mActivity, response.body().getDtData().get(0).getResultData());
                                                sendOkResult();
                                            }else{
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
                // Cancel only closes the dialog; nothing is sent and the activity stays as it was.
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
     * Runs after onCreate as well, so the first load happens here and each return to the screen
     * loads the detail again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (utils.isInternetAvailable(mActivity)) {
            getPendingApprovalIndentDetail();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Back always reports RESULT_CANCELED, even after the detail has loaded.
     */
    @Override
    public void onBackPressed() {
        sendCancelResult();
    }

    /**
     * Fetches the request detail and moves the screen between the filled card and the "no data"
     * message.
     */
    private void getPendingApprovalIndentDetail(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiRequest = utils.getRetrofitClient().create(ApiInterface.class);
        Call<ViewIndentPendingApprovalAndRequestDetailPojo> call;
        // "list" (any case) uses the list-detail endpoint, which takes no module name; any other
        // value uses the pending-approval endpoint with module "ESSIndent".
        if(from.equalsIgnoreCase("list")){
            call = apiRequest.getViewIndentListDetail(req_api_key,SessionManager.getEnterpriseId(),req_tenant_id,req_emp_id,req_id);
        }else{
            call = apiRequest.getViewIndentPendingApprovalAndRequestDetail(req_api_key,SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id,req_id,"ESSIndent");
        }
        call.enqueue(new Callback<ViewIndentPendingApprovalAndRequestDetailPojo>() {
            @Override
            public void onResponse(Call<ViewIndentPendingApprovalAndRequestDetailPojo> call, Response<ViewIndentPendingApprovalAndRequestDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success code with a null or empty list is handled like a failed
                        // response.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {

                            cardMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);

                            // Only the first entry of the list is shown; any further entries are
                            // ignored.
                            edtDescription.setText(response.body().getLstAll().get(0).getDescription());
                            edtRequestingFor.setText(response.body().getLstAll().get(0).getIndents());
                            tvRequireOnDateValue.setText(response.body().getLstAll().get(0).getRequiredOn());

                            // Matching is case-insensitive, so "HIGH" selects position 1, "medium"
                            // position 2 and "Low" position 3; any other text leaves the spinner
                            // where it was.
                            if(response.body().getLstAll().get(0).getPriority().equalsIgnoreCase("High")){
                                spnPriority.setSelection(1);
                            }else if(response.body().getLstAll().get(0).getPriority().equalsIgnoreCase("Medium")){
                                spnPriority.setSelection(2);
                            }else if(response.body().getLstAll().get(0).getPriority().equalsIgnoreCase("Low")){
                                spnPriority.setSelection(3);
                            }

                            // Joins the approval chain in list order, each as name(status) with "
                            // --> " and a newline between them. For example, entries A/Approved
                            // and B/Pending give "A(Approved) --> " then "B(Pending)" on the next
                            // line. An empty chain gives an empty string.
                            String strApproverValue = "";
                            for (int i=0; i<response.body().getLstAll().get(0).getApprovalDetail().size(); i++){
                                if(i == response.body().getLstAll().get(0).getApprovalDetail().size() - 1){
                                    strApproverValue = strApproverValue + response.body().getLstAll().get(0).getApprovalDetail().get(i).getApprovalUserName()+"("+response.body().getLstAll().get(0).getApprovalDetail().get(i).getStatus()+")";
                                }else {
                                    strApproverValue = strApproverValue + response.body().getLstAll().get(0).getApprovalDetail().get(i).getApprovalUserName()+"("+response.body().getLstAll().get(0).getApprovalDetail().get(i).getStatus()+")"+" --> \n";
                                }
                            }
                            tvApproverValue.setText(strApproverValue);

                        } else {
                            // The card is hidden and the "no data" text shown, along with the
                            // server's message.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            cardMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        cardMain.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body means no usable reply, so a fixed "no response" string is shown
                    // instead of a server message.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    cardMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewIndentPendingApprovalAndRequestDetailPojo> call, Throwable t) {
                // On failure the loader is hidden and the views are left as they were, so a
                // previous successful load stays visible.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Looks up the views, sets their fonts and labels, and puts them in their starting read-only
     * state.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        // The card starts hidden and is shown only when a detail load succeeds.
        cardMain = findViewById(R.id.cardMain); cardMain.setVisibility(View.GONE);
        tvTitle =  findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_indent_detail));
        tvNoDataFound =  findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

        tvRequestingFor = findViewById(R.id.tvRequestingFor);
        tvRequestingFor.setTypeface(ZipConnect.tf_medium);

        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setTypeface(ZipConnect.tf_medium);

        tvPriority = findViewById(R.id.tvPriority);
        tvPriority.setTypeface(ZipConnect.tf_medium);

        tvRequireOnDateLabel = findViewById(R.id.tvRequireOnDateLabel);
        tvRequireOnDateLabel.setTypeface(ZipConnect.tf_medium);

        tvRequireOnDateValue = findViewById(R.id.tvRequireOnDateValue);
        tvRequireOnDateValue.setTypeface(ZipConnect.tf_medium);

        tvApproverLabel = findViewById(R.id.tvApproverLabel);
        tvApproverLabel.setTypeface(ZipConnect.tf_medium);
        tvApproverLabel.setVisibility(View.VISIBLE);

        tvApproverValue = findViewById(R.id.tvApproverValue);
        tvApproverValue.setTypeface(ZipConnect.tf_medium);
        tvApproverValue.setVisibility(View.VISIBLE);

        edtRequestingFor = findViewById(R.id.edtRequestingFor);
        edtRequestingFor.setTypeface(ZipConnect.tf_medium);
        // Both text fields and the spinner are disabled so the loaded values can only be viewed.
        edtRequestingFor.setEnabled(false);
        edtDescription = findViewById(R.id.edtDescription);
        edtDescription.setTypeface(ZipConnect.tf_medium);
        edtDescription.setEnabled(false);

        spnPriority = findViewById(R.id.spnPriority);
        spnPriority.setEnabled(false);

        llButton = (LinearLayout)findViewById(R.id.llButton);
        // The layout's reset button becomes reject and its apply button becomes approve; only
        // their labels change here.
        btnReject = (RelativeLayout)findViewById(R.id.btnReset);
        btnApprove = (RelativeLayout)findViewById(R.id.btnApply);
        tvApprove = (TextView)findViewById(R.id.tvApply);
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);
        tvReject = (TextView)findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);

        ivBack =  findViewById(R.id.ivBack);

        // The approve/reject bar appears only when "from" equals "PendingApproval", ignoring case;
        // the list view and any other caller see no buttons.
        if(from.equalsIgnoreCase("PendingApproval")){
            llButton.setVisibility(View.VISIBLE);
        }else{
            llButton.setVisibility(View.GONE);
        }
    }

    /**
     * Toolbar and button bar share one theme colour, which must be a string that Color.parseColor
     * accepts.
     */
    private void applyThemeColor(){
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Hands back the caller's "position" extra unchanged, still as a String, so the caller can
     * update that row of its list.
     */
    private void sendOkResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(Activity.RESULT_OK, returnIntent);
        // finish comes before overridePendingTransition, so the slide animation applies to this
        // closing screen.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * The result intent carries no extras, so the caller learns only that nothing was changed.
     */
    private void sendCancelResult() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

}
