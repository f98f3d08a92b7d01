/*
 * Shows the signed-in employee's leave records from the server, lets the user tick the pending
 * ones, and sends a cancellation request with a reason for each ticked record. onCreate looks up
 * the views, applies the theme colour and reads the intent. Only a "key_from" value of "create"
 * triggers getCancelLeaveTransList, which replaces mCancelLeaves and builds a new adapter. The
 * activity and its inner adapter share mCancelLeaves, layoutSubmit and cbAll, and the ticked state
 * is kept on each DtCancelLeave item rather than in the views. The submit button turns the ticked
 * items into a JSON array for createCancelLeave, which closes the screen with RESULT_OK when the
 * server answers with code "1".
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveListPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtCancelLeave;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCancelLeaveActivity extends AppCompatActivity {
    private CreateCancelLeaveActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvSave, tvNoDataFound;
    private RecyclerView rvCustomerList;
    private CreateCancelLeaveTransAdapter mCancelLeaveTransAdapter;
    /**
     * Shared with the adapter, which reads this field on every call instead of keeping its own
     * copy. It is replaced by reference when the list loads, and items carry both the selected
     * flag and the reason the user typed.
     */
    private ArrayList<DtCancelLeave> mCancelLeaves = new ArrayList<>();
    private RelativeLayout layoutSubmit;
    private Utils utils;
    /**
     * Each value stays "" (and strAction stays "C") unless the matching intent extra is present.
     * req_tenant_id and req_emp_id go to both server calls, while req_from_date, req_to_date and
     * leaveTypeId only filter the list query.
     */
    String from = "", leaveTypeId = "", req_id = "", req_emp_id = "", req_status = "", req_tenant_id = "",
            strAction = "C", req_from_date = "", req_to_date = "";
    private CheckBox cbAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every id looked up in findViews and receiveIntentData must exist in this layout.
        setContentView(R.layout.activity_create_attendance_regularization);
        mActivity = CreateCancelLeaveActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Must run before setSupportActionBar, applyThemeColor and receiveIntentData, which all
        // use fields assigned here and would otherwise hit null views.
        findViews();

        setSupportActionBar(toolbar);

        applyThemeColor();
        receiveIntentData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Ticking "all" selects only rows whose trimmed status equals the pending label, ignoring
        // case, but shows the submit bar even if no row is pending. Unticking clears every row and
        // hides the bar. When a row listener ticks cbAll, this listener fires again and re-selects
        // pending rows that are already selected.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With an empty or missing list the toggle changes nothing, not even the submit
                // bar.
                if (mCancelLeaves != null && mCancelLeaves.size() > 0) {
                    if (isChecked) {
                        for (int i = 0; i < mCancelLeaves.size(); i++) {
                            if (mCancelLeaves.get(i).getSalaryStatus() != null && !mCancelLeaves.get(i).getSalaryStatus().equalsIgnoreCase("") && mCancelLeaves.get(i).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))) {
                                mCancelLeaves.get(i).setSelected(true);
                            }
                        }
                        layoutSubmit.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < mCancelLeaves.size(); i++) {
                            mCancelLeaves.get(i).setSelected(false);
                        }
                        layoutSubmit.setVisibility(View.GONE);
                    }
                    // Rebinding makes each row's checkbox reflect the new selected flags.
                    if (mCancelLeaveTransAdapter != null) {
                        mCancelLeaveTransAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Collects every selected row into a JSON array of {"Id", "LeaveCancelReason"}. A missing
        // or blank Id or reason is sent as "". A selected pending row with a null or empty reason
        // blocks the whole submit and shows a toast, and nothing is sent.
        layoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelLeaves != null && mCancelLeaves.size() > 0) {
                    boolean isRemarksFound = false;
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < mCancelLeaves.size(); i++) {
                        if (mCancelLeaves.get(i).isSelected()) {
                            // The flag is only raised, never cleared, so one row without a reason
                            // is enough to stop the request.
                            if (mCancelLeaves.get(i).getSalaryStatus() != null && !mCancelLeaves.get(i).getSalaryStatus().equalsIgnoreCase("") && mCancelLeaves.get(i).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending)) && (mCancelLeaves.get(i).getLeaveCancelReason() == null || mCancelLeaves.get(i).getLeaveCancelReason().equalsIgnoreCase(""))) {
                                isRemarksFound = true;
                            }

                            try {
                                JSONObject mjSonObject = new JSONObject();
                                if (mCancelLeaves.get(i).getId() != null && !mCancelLeaves.get(i).getId().trim().equalsIgnoreCase("")) {
                                    mjSonObject.put("Id", mCancelLeaves.get(i).getId().trim());
                                } else {
                                    mjSonObject.put("Id", "");
                                }
                                if (mCancelLeaves.get(i).getLeaveCancelReason() != null && !mCancelLeaves.get(i).getLeaveCancelReason().trim().equalsIgnoreCase("")) {
                                    mjSonObject.put("LeaveCancelReason", mCancelLeaves.get(i).getLeaveCancelReason());
                                } else {
                                    mjSonObject.put("LeaveCancelReason", "");
                                }
                                arr.put(mjSonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (isRemarksFound) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_leave_cancellation_reason));
                    } else {
                        // Produces the array's JSON text. For example, two selected rows with Ids
                        // "5" and "" give
                        // [{"Id":"5","LeaveCancelReason":"..."},{"Id":"","LeaveCancelReason":"..."}].
                        // With no selected rows the text is "[]", which is still sent.
                        String strLeaveCancellation = arr + "";
                        if (!strLeaveCancellation.equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                createCancelLeave(strLeaveCancellation);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Posts the JSON text together with the session API key, the enterprise id and the tenant and
     * employee ids taken from the intent or session. The loader is hidden first in every callback
     * path. Response code "1" counts as success. Any other code shows the server message and keeps
     * the screen open so the user can retry.
     */
    private void createCancelLeave(String strLeaveCancellation) {
        final CustomLoaderDialog mCustomLoaderDialog;
        mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // A new service proxy is built from the client on each call.
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        Call<CheckInPojo> responseCall = mApiInterface.saveLeaveCancellationRequest(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, strLeaveCancellation);
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", req_tenant_id);
        Logg.e("EmpId", req_emp_id);
        Logg.e("LeaveIds", strLeaveCancellation);
        // Runs asynchronously, and on Android Retrofit delivers these callbacks on the main
        // thread, so they can touch views directly.
        responseCall.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body covers replies Retrofit could not turn into a CheckInPojo, such as
                // non-2xx responses.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // The result must be set before finish so the calling screen receives
                        // RESULT_OK and can refresh.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Shows the throwable's message, for example a connection error text.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rvCustomerList = (RecyclerView) findViewById(R.id.rvCustomerList);
        layoutSubmit = (RelativeLayout) findViewById(R.id.relBtn);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_leave_cancellation_request));
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setTypeface(ZipConnect.tf_bold);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        cbAll = (CheckBox) findViewById(R.id.cbAll);
        // Made visible here because this screen relies on the select-all box, whatever its default
        // visibility in the layout.
        cbAll.setVisibility(View.VISIBLE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme colour string is not a colour
     * it can parse.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        layoutSubmit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Reads each extra only when its key is present, so absent keys keep the field defaults. The
     * "create" branch replaces the employee and tenant ids with the session's values, clears
     * req_id and starts the list load. For any other "key_from" value, or none, no list is
     * fetched, so the list stays empty and selecting or submitting does nothing.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("key_req_strAction")) {
                strAction = getIntent().getExtras().getString("key_req_strAction");
            }
            if (getIntent().getExtras().containsKey("LeaveTypeId")) {
                leaveTypeId = getIntent().getExtras().getString("LeaveTypeId");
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

            if (getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
                // The null and empty tests are implied by the last test, which alone decides.
                // "CREATE" also matches, because the comparison ignores case.
                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("create")) {
                    strAction = "C";
                    tvTitle.setText(ZipConnect.res.getString(R.string.lbl_leave_cancellation_request));
                    req_id = "";
                    req_emp_id = SessionManager.getEmployeeId();
                    req_tenant_id = SessionManager.getTenantId();
                    getCancelLeaveTransList();
                }
            }
        }
    }

    /**
     * Loads the employee's leave records for the date range and leave type. There are five
     * outcomes: code "1" with data rebuilds the list, code "1" with no data shows the empty view
     * plus an alert with the server message, another code shows only the empty view, a null body
     * adds a toast, and a network failure also hides the submit bar.
     */
    private void getCancelLeaveTransList() {
        final CustomLoaderDialog mCustomLoaderDialog;
        mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        Call<CancelLeaveListPojo> mPojoCall = mApiInterface.getCancelLeaveTransList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), req_tenant_id, req_emp_id, req_from_date, req_to_date, leaveTypeId);
        mPojoCall.enqueue(new Callback<CancelLeaveListPojo>() {
            @Override
            public void onResponse(Call<CancelLeaveListPojo> call, Response<CancelLeaveListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // Empties the old list object before the field is pointed at the
                            // response list.
                            mCancelLeaves.clear();
                            // The cast only holds if getDtData returns an ArrayList at runtime,
                            // otherwise it throws ClassCastException.
                            mCancelLeaves = (ArrayList<DtCancelLeave>) response.body().getDtData();
                            if (mCancelLeaves != null && mCancelLeaves.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                rvCustomerList.setVisibility(View.VISIBLE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvCustomerList.setLayoutManager(mLayoutManager);
                                rvCustomerList.setItemAnimator(new DefaultItemAnimator());
                                // A fresh adapter is needed because its constructor sizes the row
                                // colours from the list size at that moment. Reusing an old
                                // adapter with a longer list would index past its colours.
                                mCancelLeaveTransAdapter = new CreateCancelLeaveTransAdapter();
                                rvCustomerList.setAdapter(mCancelLeaveTransAdapter);
                                mCancelLeaveTransAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rvCustomerList.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rvCustomerList.setVisibility(View.GONE);
                            showAlertDialog(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        rvCustomerList.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    rvCustomerList.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CancelLeaveListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvCustomerList.setVisibility(View.GONE);
                layoutSubmit.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Reuses the export dialog layout as a one-button alert, with the cancel button hidden. The
     * message goes through Html.fromHtml, so HTML tags in the server text become formatting rather
     * than literal text.
     */
    private void showAlertDialog(final AppCompatActivity activity, String strMsg) {
        final Dialog dialog_exit = new Dialog(activity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(true);
        dialog_exit.setContentView(R.layout.dialog_export);
        dialog_exit.show();

        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(activity.getResources().getString(R.string.lbl_alert));
        tvMsg.setText(Html.fromHtml(strMsg));
        tvSubmit.setText(activity.getResources().getString(R.string.lbl_ok));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Binds mCancelLeaves to rows and writes selections and reasons back into the shared items. It
     * also updates the activity's submit bar and select-all box.
     */
    public class CreateCancelLeaveTransAdapter extends RecyclerView.Adapter<CreateCancelLeaveTransAdapter.MyViewHolder> {
        private ArrayList<String> repeated_colors;

        CreateCancelLeaveTransAdapter() {
            // Called with the field still null and the current row count. onBindViewHolder indexes
            // the result by position, so it must hold at least one colour per row.
            repeated_colors = utils.getRepeatedColors(repeated_colors, mCancelLeaves.size());
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            if (mCancelLeaves != null && mCancelLeaves.size() > 0) {

                // This per-row colour stays on the circle, but the vertical line is overridden
                // below for every row that has a status.
                holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                // A null day count hides the circle. Otherwise the number is shown as text, for
                // example 2 shows "2".
                if (mCancelLeaves.get(position).getLeaveDays() != null) {
                    holder.tvCircle.setText(String.valueOf(mCancelLeaves.get(position).getLeaveDays()));
                } else {
                    holder.relCircle.setVisibility(View.GONE);
                }
                // Pending rows get green text and a visible checkbox. Rows with any other status
                // get red text and no checkbox, so only pending rows can be ticked from the row.
                // With no status, both the status text and the checkbox are hidden.
                if (mCancelLeaves.get(position).getSalaryStatus() != null && !mCancelLeaves.get(position).getSalaryStatus().equalsIgnoreCase("")) {
                    holder.tvRightAlignedExtra.setText(mCancelLeaves.get(position).getSalaryStatus().trim());

                    if (mCancelLeaves.get(position).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))) {
                        //Pending
                        holder.coloredVerticalLine.setBackgroundColor(ZipConnect.res.getColor(R.color.colorGreen));
                        holder.tvRightAlignedExtra.setTextColor(holder.tvRightAlignedExtra.getResources().getColor(R.color.colorGreen));
                        holder.cbSelected.setVisibility(View.VISIBLE);
                    } else {
                        //Not pending
                        holder.coloredVerticalLine.setBackgroundColor(ZipConnect.res.getColor(R.color.red));
                        holder.tvRightAlignedExtra.setTextColor(holder.tvRightAlignedExtra.getResources().getColor(R.color.red));
                        holder.cbSelected.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvRightAlignedExtra.setVisibility(View.GONE);
                    holder.cbSelected.setVisibility(View.GONE);
                }
                // Joins the trimmed request id and leave type. For example, " 12 " and "Casual"
                // give "12 - Casual", a missing type leaves just "12", and a blank id gives an
                // empty title.
                if (mCancelLeaves.get(position).getRequestId() != null && !mCancelLeaves.get(position).getRequestId().trim().equalsIgnoreCase("")) {
                    if (mCancelLeaves.get(position).getLeaveType() != null && !mCancelLeaves.get(position).getLeaveType().trim().equalsIgnoreCase("")) {
                        holder.tvTitle.setText(mCancelLeaves.get(position).getRequestId().trim() + " - " + mCancelLeaves.get(position).getLeaveType().trim());
                    } else {
                        holder.tvTitle.setText(mCancelLeaves.get(position).getRequestId().trim());
                    }
                } else {
                    holder.tvTitle.setText("");
                }

                // Same rule for dates: "from - to", just "from" when to is blank, or empty when
                // from is blank.
                if (mCancelLeaves.get(position).getFromDate() != null && !mCancelLeaves.get(position).getFromDate().trim().equalsIgnoreCase("")) {
                    if (mCancelLeaves.get(position).getToDate() != null && !mCancelLeaves.get(position).getToDate().trim().equalsIgnoreCase("")) {
                        holder.tvMain.setText(mCancelLeaves.get(position).getFromDate().trim() + " - " + mCancelLeaves.get(position).getToDate().trim());
                    } else {
                        holder.tvMain.setText(mCancelLeaves.get(position).getFromDate().trim());
                    }
                } else {
                    holder.tvMain.setText("");
                }

                // Shows the saved reason, or a prompt to pick one when the reason is null or
                // empty.
                holder.tvExtra.setText("");
                if (mCancelLeaves.get(position).getLeaveCancelReason() != null && !mCancelLeaves.get(position).getLeaveCancelReason().equalsIgnoreCase("")) {
                    holder.tvExtra.setText(mCancelLeaves.get(position).getLeaveCancelReason().trim());
                } else {
                    holder.tvExtra.setText(ZipConnect.res.getString(R.string.lbl_default_select_leave_cancellation_reason));
                }

                // Tapping the reason opens the editor only for pending rows. The position is fixed
                // at bind time.
                holder.tvExtra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCancelLeaves.get(position).getSalaryStatus() != null && !mCancelLeaves.get(position).getSalaryStatus().equalsIgnoreCase("") && mCancelLeaves.get(position).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))) {
                            showLeaveCancellationReasonDialog(mActivity, position);
                        }
                    }
                });

                // Attached before setChecked below, so a recycled holder's old listener is
                // replaced before the checkbox state changes. Otherwise the bind itself would fire
                // a listener written for another position and flip that item's flag.
                holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mCancelLeaves.get(position).setSelected(isChecked);

                        // The submit bar is visible exactly while at least one item is selected.
                        boolean isSelected = false;
                        for (int i = 0; i < mCancelLeaves.size(); i++) {
                            if (mCancelLeaves.get(i).isSelected()) {
                                isSelected = true;
                                break;
                            }
                        }

                        if (isSelected) {
                            layoutSubmit.setVisibility(View.VISIBLE);
                        } else {
                            layoutSubmit.setVisibility(View.GONE);
                        }
                        // cbAll is ticked once every pending item is selected, and also when there
                        // are no pending items. This code never unticks it.
                        boolean isAllCheck = true;
                        for (int i = 0; i < mCancelLeaves.size(); i++) {
                            if (mCancelLeaves.get(i).getSalaryStatus() != null && !mCancelLeaves.get(i).getSalaryStatus().equalsIgnoreCase("") && mCancelLeaves.get(i).getSalaryStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_pending))) {
                                if (!mCancelLeaves.get(i).isSelected()) {
                                    isAllCheck = false;
                                    break;
                                }
                            }
                        }

                        if (isAllCheck) {
                            cbAll.setChecked(true);
                        }
                    }
                });


                // Only fires the new listener if the recycled checkbox's state differs. That
                // listener re-stores the same flag and recomputes the submit bar.
                holder.cbSelected.setChecked(mCancelLeaves.get(position).isSelected());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, so onBindViewHolder is never called for an empty
            // list.
            if (mCancelLeaves != null && mCancelLeaves.size() > 0) {
                return mCancelLeaves.size();
            }
            return 0;
        }

        /**
         * Uses a shared list-item layout: it hides the description, sub-text and edit/remove
         * views, and leaves the checkbox visible until onBindViewHolder decides.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvRightAlignedExtra;
            TextView tvTitle, tvMain, tvCircle, tvDescription, tvDate, tvExtra;
            LinearLayout layoutHidden, layoutMain, layoutEditRemove;
            ImageView ivEdit, ivRemove;
            RelativeLayout relCircle;
            View coloredVerticalLine;
            private CheckBox cbSelected;

            MyViewHolder(View view) {
                super(view);
                tvRightAlignedExtra = (TextView) view.findViewById(R.id.tvRightAlignedExtra);
                tvRightAlignedExtra.setTypeface(ZipConnect.tf_medium);
                tvRightAlignedExtra.setVisibility(View.VISIBLE);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvTitle.setVisibility(View.VISIBLE);
                tvMain = (TextView) view.findViewById(R.id.tvMain);
                tvMain.setTypeface(ZipConnect.tf_medium);
                tvMain.setTextColor(ZipConnect.res.getColor(R.color.colorSecondaryText));
                tvMain.setVisibility(View.VISIBLE);
                tvCircle = (TextView) view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                tvDescription.setTypeface(ZipConnect.tf_medium);
                tvDescription.setVisibility(View.GONE);
                tvDate = (TextView) view.findViewById(R.id.tvSub);
                tvDate.setTypeface(ZipConnect.tf_medium);
                tvDate.setVisibility(View.GONE);
                tvExtra = (TextView) view.findViewById(R.id.tvExtra);
                tvExtra.setTypeface(ZipConnect.tf_medium);
                relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
                coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
                layoutHidden = (LinearLayout) view.findViewById(R.id.layoutHidden);
                layoutMain = (LinearLayout) view.findViewById(R.id.llMain);
                layoutEditRemove = (LinearLayout) view.findViewById(R.id.layoutEditRemove);
                layoutEditRemove.setVisibility(View.GONE);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
                cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
                cbSelected.setVisibility(View.VISIBLE);
                cbSelected.setHighlightColor(Color.parseColor(utils.getThemeColor()));
            }
        }

        /**
         * Edits the reason for the item at pos, starting from its current trimmed reason.
         * Submitting blank text shows a toast and keeps the dialog open. Otherwise the trimmed
         * text is stored on the item and every row is rebound so the new reason appears. Cancel
         * closes the dialog without changes. The parameter hides the outer mActivity field.
         */
        private void showLeaveCancellationReasonDialog(final AppCompatActivity mActivity, final int pos) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            dialog_exit.setContentView(R.layout.dialog_reject);
            dialog_exit.show();

            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            tvTitle.setTextColor(ZipConnect.res.getColor(R.color.colorWhite));
            tvTitle.setTypeface(ZipConnect.tf_bold);
            final EditText edtRemarks = (EditText) dialog_exit.findViewById(R.id.edtRemarks);
            edtRemarks.setHint(mActivity.getString(R.string.lbl_leave_cancellation_reason));
            if (mCancelLeaves != null && mCancelLeaves.get(pos) != null && mCancelLeaves.get(pos).getLeaveCancelReason() != null && !mCancelLeaves.get(pos).getLeaveCancelReason().trim().equalsIgnoreCase("")) {
                edtRemarks.setText(mCancelLeaves.get(pos).getLeaveCancelReason().trim());
            }
            TextView btnCancel = (TextView) dialog_exit.findViewById(R.id.btnCancel);
            btnCancel.setTextColor(ZipConnect.res.getColor(R.color.colorWhite));
            btnCancel.setTypeface(ZipConnect.tf_bold);
            TextView btnReject = (TextView) dialog_exit.findViewById(R.id.btnReject);
            btnReject.setTextColor(ZipConnect.res.getColor(R.color.colorWhite));
            // The reject button is relabelled as Submit, and its handler below saves the reason.
            btnReject.setText(CreateCancelLeaveActivity.this.getString(R.string.lbl_submit));
            btnReject.setTypeface(ZipConnect.tf_bold);

            tvTitle.setText(mActivity.getString(R.string.lbl_leave_cancellation_reason));
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnCancel.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            btnReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_leave_cancellation_reason));
                    } else {
                        if (mCancelLeaves != null && mCancelLeaves.get(pos) != null) {
                            // Saving here is what lets the submit step find a reason for this
                            // item.
                            mCancelLeaves.get(pos).setLeaveCancelReason(edtRemarks.getText().toString().trim());
                        }
                        // Rebinding redraws the row's reason text from the item.
                        notifyDataSetChanged();
                        dialog_exit.dismiss();
                    }
                }
            });
        }
    }
}
