package com.gartetro.zipconnectcardfinal.activities;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.MapView;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.FieldVisitTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * ViewFieldVisitActivity is used to
 * 1. getFieldVisitDetails() : Get field visit details from server.
 * 2. getFieldVisitTypes() : Get field visit types from server and select the type of the current field visit.
 * 3. sendOkResult() : Send ok result before exiting activity
 * 4. sendCancelResult() : Send cancel result before exiting activity
 * */
public class ViewFieldVisitActivity extends AppCompatActivity {
    /**
     * The activity itself, used as the context inside the Retrofit callbacks.
     */
    private ViewFieldVisitActivity mActivity;

    private LinearLayout layoutContainer;

    private String req_emp_id, key_approval_status, req_id, req_tenant_id, req_api_key, req_emp_code, req_emp_name, req_no;
    private DtFieldVisitDetail mFieldVisitDetail;
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
    private Utils utils;


    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * This list is filled by getFieldVisitTypes(). Its indices line up with the spinner positions,
     * with the placeholder at index 0.
     */
    ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    private Spinner spnFieldVisitType;
    private LinearLayout layoutDateStatus;
    private CardView cardApprovalDetail;
    private RecyclerView rvApprovalDetail;
    private ApprovalListAdapter approvalListAdapter;
    private TextView tvFieldVisitType;
    private TextView tvCustomerNameTitle;
    private TextView tvCustomerName;
    private TextView tvDocDateTitle;
    private TextView tvDocDate;
    private TextView tvRequestStatusTitle;
    private TextView tvRequestStatus;
    private RelativeLayout relCustomer;
    private LinearLayout layoutInLocation;
    private MapView mapInTime;
    private TextView tvLocation;


    private LinearLayout layoutButton;
    private TextView btnSendBack;
    private TextView btnReject;
    private TextView btnApprove;
    private String from;

    /*
     *  Find views by its id
     */

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_view_field_visit));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        layoutContainer = findViewById(R.id.layoutContainer);
        layoutButton = findViewById(R.id.layoutButton);
        relCustomer = findViewById(R.id.relCustomer);
        layoutDateStatus = findViewById(R.id.layoutDateStatus);
        cardApprovalDetail = findViewById(R.id.cardApprovalDetail);
        rvApprovalDetail = findViewById(R.id.rvApprovalDetail);

        tvFieldVisitType = findViewById(R.id.tvFieldVisitType);
        tvFieldVisitType.setTypeface(ZipConnect.tf_regular);
        tvCustomerNameTitle = findViewById(R.id.tvCustomerNameTitle);
        tvCustomerNameTitle.setTypeface(ZipConnect.tf_regular);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvCustomerName.setTypeface(ZipConnect.tf_medium);
        tvDocDateTitle = findViewById(R.id.tvDocDateTitle);
        tvDocDateTitle.setTypeface(ZipConnect.tf_regular);
        tvDocDate = findViewById(R.id.tvDocDate);
        tvDocDate.setTypeface(ZipConnect.tf_medium);
        tvRequestStatusTitle = findViewById(R.id.tvRequestStatusTitle);
        tvRequestStatusTitle.setTypeface(ZipConnect.tf_regular);
        tvRequestStatus = findViewById(R.id.tvRequestStatus);
        tvRequestStatus.setTypeface(ZipConnect.tf_medium);
        spnFieldVisitType = findViewById(R.id.spnFieldVisitType);

        // The buttons start hidden, and receiveIntentData() may show them. findViews() must
        // therefore run before it, or layoutButton is still null there.
        layoutButton.setVisibility(View.GONE);
        // The shared button layout is relabelled here: tvCancel acts as send back, tvSave as
        // reject and tvSubmit as approve.
        btnSendBack = findViewById(R.id.tvCancel);
        btnSendBack.setText(getString(R.string.lbl_sendback));
        btnSendBack.setTypeface(ZipConnect.tf_bold);
        btnReject = findViewById(R.id.tvSave);
        btnReject.setText(getString(R.string.lbl_reject));
        btnReject.setTypeface(ZipConnect.tf_bold);
        btnApprove = findViewById(R.id.tvSubmit);
        btnApprove.setText(getString(R.string.lbl_approve));
        btnApprove.setTypeface(ZipConnect.tf_bold);

        layoutInLocation = findViewById(R.id.layoutInLocation);
        mapInTime = findViewById(R.id.mapInTime);
        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setTypeface(ZipConnect.tf_regular);


    }

    /*
     * Set theme color to views
     * Apply theme color to background
     */
    private void applyThemeColor() {

        // Color.parseColor throws IllegalArgumentException unless the theme string is a colour it
        // accepts, such as "#1E88E5". utils must be set before this runs.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnApprove.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnSendBack.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

    }

    /*
     * Get all required data from intent
     * to display details.
     * */
    private void receiveIntentData() {

        // Each field is assigned only when its extra is present, so a missing key leaves the field
        // null.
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
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_name")) {
            req_emp_name = getIntent().getStringExtra("key_req_emp_name");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_no")) {
            req_no = getIntent().getStringExtra("key_req_no");
        }


        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_approval_status")) {
            key_approval_status = getIntent().getStringExtra("key_approval_status");
        }

        // A null or empty status, or one equal to the offline label (trimmed, any case), takes the
        // offline branch. Any other status is treated as pending or history and loaded from the
        // server.
        if (key_approval_status != null && !key_approval_status.equalsIgnoreCase("") && !key_approval_status.trim().equalsIgnoreCase(getString(R.string.lbl_offline))) {//for pending/History

            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");

                // Approve, reject and send-back are shown only when key_from is "PendingApproval",
                // in any case. History, or a missing key_from, keeps them hidden.
                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("PendingApproval")) {
                    // check and show/hide layout button accordingly.
                    layoutButton.setVisibility(View.VISIBLE);
                } else {
                    // check and show/hide layout button accordingly.
                    layoutButton.setVisibility(View.GONE);
                }
            } else {
                layoutButton.setVisibility(View.GONE);
            }


            // With no connection nothing is fetched, and this method shows no message.
            if (utils.isInternetAvailable(mActivity)) {

                getFieldVisitDetails(req_id);
            }

        } else {// for offline
            viewFieldVisit(req_id);
        }
    }

    /*
     *Send back ok result to previous activity
     */
    private void sendOkResult() {
        Intent returnIntent = new Intent();
        // The caller's "position" extra is echoed back so it can find the row it opened. If the
        // caller sent none, the extra is null.
        returnIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(RESULT_OK, returnIntent);
        finish();
        // This is called after finish() so the exit uses these slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /*
     * Send back Cancel Pressed result to previous activity
     */
    private void sendCancelResult() {
        Intent returnIntent = new Intent();
        // The cancel result carries no extras.
        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void getFieldVisitDetails(String fieldVisitReqid) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient()
                .create(ApiInterface.class)
                .getFieldVisitDetailBase64(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), fieldVisitReqid)
                .enqueue(new Callback<FieldVisitDetailPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitDetailPojo> call, Response<FieldVisitDetailPojo> response) {

                        // The loader is hidden before the body is checked, so every outcome,
                        // including errors, removes it.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {

                            // A code of "1" means success. Any other code shows the server's
                            // message instead.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                // Only the first detail is used. An empty or null list shows
                                // nothing and raises no message.
                                if (response.body().getFieldVisitDetail() != null && response.body().getFieldVisitDetail().size() > 0) {
                                    // This is stored before display because getFieldVisitTypes()
                                    // reads it to preselect the type.
                                    mFieldVisitDetail = response.body().getFieldVisitDetail().get(0);
                                    displayFieldVisit();
                                    if(response.body().getFieldVisitDetail().get(0).getApprovalDetail()!=null && response.body().getFieldVisitDetail().get(0).getApprovalDetail().size()>0) {

                                        cardApprovalDetail.setVisibility(View.VISIBLE);

                                        // The list is cleared and refilled in place, so a repeated
                                        // response replaces the rows instead of appending them.
                                        approvalDetailsList.clear();
                                        approvalDetailsList.addAll(response.body().getFieldVisitDetail().get(0).getApprovalDetail());
                                        LinearLayoutManager linearLayout = new LinearLayoutManager(mActivity);
                                        rvApprovalDetail.setLayoutManager(linearLayout);
                                        rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                        approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                        rvApprovalDetail.setAdapter(approvalListAdapter);


                                    }
                                    else
                                    {
                                        cardApprovalDetail.setVisibility(View.GONE);

                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }

                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));

                        }

                    }

                    @Override
                    public void onFailure(Call<FieldVisitDetailPojo> call, Throwable t) {
                        Toast.showShortToast(mActivity, t.getMessage());

                        // The loader is hidden on failure too, after the error toast is shown.
                        if (mCustomLoaderDialog.isShowing()) {

                            mCustomLoaderDialog.hide();
                        }
                    }
                });
    }

    /**
     * Loads the visit types into the given spinner. When check is "apply", the first entry is "--
     * Select --"; otherwise it is "-- All --". Both have an empty id, and check is also passed to
     * the adapter.
     */
    private void getFieldVisitTypes(AppCompatActivity mActivity, Spinner spinner, final String check) {

        final CustomLoaderDialog customLoaderDialog = new CustomLoaderDialog(mActivity);
        customLoaderDialog.show(false);

        utils.getRetrofitClient()
                .create(ApiInterface.class)
                .getFieldVisitType(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId())
                .enqueue(new Callback<FieldVisitTypeMasterPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitTypeMasterPojo> call, Response<FieldVisitTypeMasterPojo> response) {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                // A fresh list is made on every success, replacing any earlier
                                // one. The placeholder is always at index 0.
                                fieldVisitTypes = new ArrayList<>();

                                FieldVisitTypeMaster allFieldVisitType = new FieldVisitTypeMaster();
                                if (check.equalsIgnoreCase("apply")) {
                                    allFieldVisitType.setName("-- Select --");
                                    allFieldVisitType.setId("");
                                    fieldVisitTypes.add(allFieldVisitType);
                                } else {

                                    allFieldVisitType.setName("-- All --");
                                    allFieldVisitType.setId("");
                                    fieldVisitTypes.add(allFieldVisitType);
                                }

                                if (response.body().getTypeMaster() != null && response.body().getTypeMaster().size() > 0) {
                                    for (int i = 0; i < response.body().getTypeMaster().size(); i++) {
                                        FieldVisitTypeMaster fieldVisitType = new FieldVisitTypeMaster();

                                        // Ids and names are trimmed. A blank or null value is left
                                        // unset, but the entry is still added to the list.
                                        if (response.body().getTypeMaster().get(i).getId() != null && !response.body().getTypeMaster().get(i).getId().trim().equalsIgnoreCase("")) {
                                            fieldVisitType.setId(response.body().getTypeMaster().get(i).getId().trim());
                                        }

                                        if (response.body().getTypeMaster().get(i).getName() != null && !response.body().getTypeMaster().get(i).getName().trim().equalsIgnoreCase("")) {
                                            fieldVisitType.setName(response.body().getTypeMaster().get(i).getName().trim());
                                        }

                                        fieldVisitTypes.add(fieldVisitType);
                                    }

                                } else {
                                    // If no types come back, the spinner still gets the
                                    // placeholder alone, and the server message is shown.
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                                FieldVisitTypesAdapter fieldVisitTypesAdapter = new FieldVisitTypesAdapter(check, mActivity, fieldVisitTypes);
                                spinner.setAdapter(fieldVisitTypesAdapter);

                                // This is a view-only screen: the type is displayed but cannot be
                                // changed.
                                spinner.setEnabled(false);
                                spinner.setClickable(false);
                                // The type is preselected only if mFieldVisitDetail is already set
                                // when the types arrive. Both requests are asynchronous, so if the
                                // types come back first, the spinner stays on the placeholder at
                                // position 0.
                                if (mFieldVisitDetail != null &&
                                        mFieldVisitDetail.getFieldVisitTypeId() != null &&
                                        !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {

                                    if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                                        for (int i = 0; i < fieldVisitTypes.size(); i++) {

                                            // Blank ids never match, so neither the placeholder
                                            // nor a server entry with a blank id can be selected.
                                            // The list index equals the spinner position because
                                            // the adapter is built from this same list.
                                            if (fieldVisitTypes.get(i).getId() != null && !fieldVisitTypes.get(i).getId().trim().equalsIgnoreCase("") &&
                                                    fieldVisitTypes.get(i).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim())) {

                                                // The container is cleared only when a matching type
                                                // is found.
                                                layoutContainer.removeAllViews();

                                                spnFieldVisitType.setSelection(i);

                                                // The first matching id wins, so a duplicate id
                                                // later in the list is ignored and the container is
                                                // cleared at most once.
                                                break;
                                            }

                                        }
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                        }

                    }

                    @Override
                    public void onFailure(Call<FieldVisitTypeMasterPojo> call, Throwable t) {
                        Toast.showShortToast(mActivity, t.getMessage());

                        if (customLoaderDialog.isShowing()) {

                            customLoaderDialog.hide();
                        }
                    }
                });


    }


}
