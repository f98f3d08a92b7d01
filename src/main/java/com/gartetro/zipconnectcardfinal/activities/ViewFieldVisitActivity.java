package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAllStatus;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProduct;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProductSuggest;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Read-only view of a field visit request, built on the create-field-visit layout. The approver
 * can approve, reject or send the request back, and each action is posted to the server.
 */
public class ViewFieldVisitActivity extends AppCompatActivity {

    private ViewFieldVisitActivity mActivity;
    private Utils utils;
    private MapView mapInTime;
    private Toolbar toolbar;
    private ImageView ivBack;
    private LinearLayout layoutContainer, layoutInLocation;
    ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    private RecyclerView rvApprovalDetail;
    private CardView cardApprovalDetail;
    private ApprovalListAdapter approvalListAdapter;
    /**
     * Lists start empty rather than null, so they can be read or added to at any time.
     */
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
    private TextView btnReject, btnSendBack, btnApprove;
    private LinearLayout layoutButton;
    private TextView tvRequestStatusTitle, tvCustomerNameTitle, tvDocDateTitle, tvDocDate,
            tvRequestStatus, tvCustomerName, tvFieldVisitType, tvLocation;
    private RelativeLayout relCustomer;
    private LinearLayout layoutDateStatus;
    private final int REQUEST_CODE_FIELD_VISIT = 12;
    private DtFieldVisitDetail mFieldVisitDetail;
    private Spinner spnFieldVisitType;
    private Top5ProductSoldByPartyListAdapter mTop5ProductSoldByPartyListAdapter;
    private AnnualTurnOverListAdapter mAnnualTurnOverListAdapter;
    /**
     * These default to empty strings, so they are never null when sent before receiveIntentData()
     * fills them.
     */
    private String req_emp_id = "", req_id = "", req_tenant_id = "", req_api_key = "", from = "",
            req_emp_code = "", req_emp_name = "", req_no = "", key_approval_status = "";
    private FieldVisitFieldsHolderProcessing mFieldVisitFieldsHolderProcessing;
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    /**
     * Coordinates stay 0.0 until an in-time location is loaded.
     */
    private double inTimeSourceLat = 0.0D, inTimeSourceLng = 0.0D;
    private LatLng inTimeLatLngSrc;
    private GoogleMap mMapInTime;
    private String inTimeAddress = "", fieldVisitTypeId = "";
    private ArrayList<FieldVisitProduct> selectedItems = new ArrayList<>();
    private ArrayList<FieldVisitProductSuggest> selectedSuggestedProducts = new ArrayList<>();
    private ArrayList<String> selectedSOASMName = new ArrayList<>();
    private ArrayList<String> selectedCurrentCrop = new ArrayList<>();
    private ArrayList<String> selectedKharif = new ArrayList<>();
    private ArrayList<String> selectedRabi = new ArrayList<>();
    private ArrayList<DtAttachmentDetail> mDtAttachmentData = new ArrayList<>();
    private ArrayList<FieldVisitFieldMaster> fieldMasters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws at runtime. The
        // fullscreen flag is set in the same place so the layout is built without a title bar or
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_field_visit);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Views must be found before the toolbar, the map and the listeners below use them.
        findViews();

        setSupportActionBar(toolbar);
        applyThemeColor();

        // The MapView needs the host's lifecycle calls forwarded to it. This must run after
        // findViews() has assigned mapInTime, and it passes the same saved state so the map can
        // restore itself.
        mapInTime.onCreate(savedInstanceState);
        // The req_* fields stay empty strings until this assigns them. All three actions send them
        // as request parameters.
        receiveIntentData();

        // Visit types are requested only when online. Offline, this call is skipped and the
        // spinner gets no items from it.
        if (utils.isInternetAvailable(mActivity)) {
            getFieldVisitTypes(mActivity, spnFieldVisitType, "apply");
        }

        spnFieldVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is used as an index into fieldVisitTypes, so the spinner
                // items must stay in the same order as that list. fieldVisitTypes is null until it
                // is loaded, and this guard keeps early selection events from failing.
                if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                    if (fieldVisitTypes.get(i) != null) {
                        fieldVisitTypeId = fieldVisitTypes.get(i).getId();
                        // Clearing first stops the fields of the previously chosen type from
                        // stacking under the new ones. An empty id leaves the container empty.
                        layoutContainer.removeAllViews();
                        if (!fieldVisitTypeId.trim().equalsIgnoreCase("")) {
                            // With a connection the fields come from the server; without one they
                            // are loaded locally for the same type id.
                            if (utils.isInternetAvailable(mActivity)) {
                                getFieldVisitList();
                            } else {
                                getFieldVisitListOffline(fieldVisitTypeId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition after finish() sets the exit animation for this
                // screen.
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.isInternetAvailable(mActivity)) {
                    // Each tap creates its own loader, which is hidden in both the response and
                    // failure callbacks.
                    CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);
                    // Approve, reject and send-back all pass "ESSFV", req_id and req_emp_id in the
                    // same positions. Approve sends an empty remark, while the other two send the
                    // typed text.
                    utils.getRetrofitClient().create(ApiInterface.class)
                            .getApproval(req_api_key, SessionManager.getEnterpriseId(),
                                    req_tenant_id, SessionManager.getDeviceId(),
                                    SessionManager.getUserId(), "ESSFV", req_id, req_emp_id, "")
                            .enqueue(new Callback<AllStatusPojo>() {
                                @Override
                                public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                    // The loader is hidden before the body is checked, so it
                                    // closes whatever the server returns.
                                    if (mCustomLoaderDialog.isShowing()) {
                                        mCustomLoaderDialog.hide();
                                    }
                                    // Retrofit gives a null body for non-2xx replies. In that case
                                    // nothing is shown and the screen stays open, but the loader
                                    // is already hidden above.
                                    if (response.body() != null) {
                                        // A response code of "1" is treated as success. The first
                                        // dtData entry is cast and its result text shown, so a
                                        // successful reply must carry at least one DtDataAllStatus
                                        // entry.
                                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                            Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
                                            sendOkResult();
                                        } else {
                                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                    // Network and parsing errors end here. The throwable's message
                                    // is shown as is, then the loader is closed.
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

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so remarks never carry over between
                // openings.
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                // This local btnReject hides the field of the same name. Inside this dialog,
                // btnReject means the dialog's button, not the screen's Reject button.
                TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                // Color.parseColor throws IllegalArgumentException on a malformed string, so
                // getThemeColor() must return a colour it accepts, such as "#RRGGBB".
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                dialog.show();
                // Taps outside the dialog no longer close it. Cancel, a submitted action or the
                // back key still do.
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remarks are required, and whitespace-only text counts as empty because
                        // it is trimmed first.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            // The dialog is dismissed only once the request is about to go out.
                            // Offline, it stays open with the typed remarks, so the user can
                            // retry.
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                utils.getRetrofitClient().create(ApiInterface.class)
                                        .getReject(req_api_key, SessionManager.getEnterpriseId(),
                                                req_tenant_id, SessionManager.getDeviceId(),
                                                SessionManager.getUserId(), "ESSFV", req_id,
                                                req_emp_id, edtRemarks.getText().toString().trim())
                                        .enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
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

        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the reject dialog layout with the action button relabelled
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                // Only the label changes. The handler below calls getSendback, not getReject.
                btnReject.setText(getString(R.string.lbl_sendback));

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
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                utils.getRetrofitClient().create(ApiInterface.class)
                                        .getSendback(req_api_key, SessionManager.getEnterpriseId(),
                                                req_tenant_id, SessionManager.getDeviceId(),
                                                SessionManager.getUserId(), "ESSFV", req_id,
                                                req_emp_id, edtRemarks.getText().toString().trim())
                                        .enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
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
    }

    @Override
    public void onBackPressed() {
        // Back mirrors the toolbar back icon. Neither sets a result here before finishing, unlike
        // the sendOkResult() path.
        finish();
        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
