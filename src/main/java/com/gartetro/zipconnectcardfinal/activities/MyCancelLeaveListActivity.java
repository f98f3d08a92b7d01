/*
 * Shows the signed-in employee's cancel-leave requests in a list and lets them delete some of
 * them. onCreate finds the views, colours the toolbar and, when online, calls getCancelLeaveList,
 * whose callback builds a fresh adapter from each successful response. The inner adapter binds
 * each request into a row and opens a detail screen on tap. For rows whose status code allows it,
 * the adapter confirms and sends a delete, then reloads the list through the outer activity. The
 * shared isUpdateUI flag records that data changed, so closing the screen by either back path
 * returns RESULT_OK to the caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCancelLeaveListActivity extends AppCompatActivity {

    /**
     * Points at this activity and serves as the Context for toasts, loader dialogs, connectivity
     * checks and the adapter.
     */
    private MyCancelLeaveListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound;
    private LinearLayout llLeaveDate;
    private ImageView ivBack;
    private RecyclerView lvRecycler;
    /**
     * Replaced by the list from each successful response. The adapter built in that callback holds
     * the same list.
     */
    private List<DtCancelLeave> mCancelLeaves;
    /**
     * Starts false. It becomes true after a successful delete or a RESULT_OK result for
     * REQUEST_CODE_CANCEL_LEAVE, and is read by both the back arrow and onBackPressed.
     */
    private boolean isUpdateUI = false;
    /**
     * onActivityResult reacts only to results carrying this code together with RESULT_OK.
     */
    private final int REQUEST_CODE_CANCEL_LEAVE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // these two calls stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_leave_list);

        mActivity = MyCancelLeaveListActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);

        /*Find Views*/
        findViews();

        /*Apply theme color*/
        applyThemeColor();

        /*Check network enabled or not*/
        if (utils.isInternetAvailable(mActivity)) {
            /*Get cancel leave list*/
            getCancelLeaveList();
        } else {
            // When offline no request is made. The no-data text stays hidden from findViews, so
            // the screen is simply blank.
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        /*Handle Listeners*/
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit logic as onBackPressed, so the arrow and the system back key report
                // changes identically.
                if (isUpdateUI) {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /*Get cancel leave list*/
    private void getCancelLeaveList() {
        // A new loader is created per request, and both callbacks hide it before handling the
        // outcome.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is identified only by the four session values. Nothing from this screen's
        // state is sent.
        apiService.getCancelLeaveList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId())
                .enqueue(new Callback<CancelLeaveListPojo>() {
                    @Override
                    public void onResponse(Call<CancelLeaveListPojo> call, Response<CancelLeaveListPojo> response) {
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        if (response.body() != null) {
                            // For this endpoint "1" means success. Any other code shows the
                            // server's message and the no-data text instead of the list.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                // A null or empty list is handled like a failure on screen, but
                                // the toast still carries the server's message.
                                if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    lvRecycler.setVisibility(View.VISIBLE);
                                    mCancelLeaves = new ArrayList<>();
                                    mCancelLeaves = response.body().getDtData();
                                    // A new adapter is built for every response rather than
                                    // updating the old one. A reload after a delete therefore
                                    // replaces all rows and recomputes the row colours for the new
                                    // size.
                                    MyCancelLeaveListAdapter adapter = new MyCancelLeaveListAdapter(mActivity, mCancelLeaves);
                                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                    lvRecycler.setLayoutManager(manager);
                                    lvRecycler.setItemAnimator(new DefaultItemAnimator());
                                    lvRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    lvRecycler.setVisibility(View.GONE);
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                lvRecycler.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            // Retrofit leaves body() null for non-2xx replies or an empty body, so
                            // that case falls back to a local "no response" message.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<CancelLeaveListPojo> call, Throwable e) {
                        // A transport failure leaves the current list and visibility exactly as
                        // they were; only the exception message is shown.
                        Toast.showShortToast(mActivity, e.getMessage());
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only when something changed during this visit; otherwise no
        // result is set.
        if (isUpdateUI) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void applyThemeColor() {
        // Color.parseColor needs a form such as #RRGGBB. An unparseable theme value throws here,
        // inside onCreate.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void findViews() {
        // Must run before applyThemeColor and the first request, because both use the fields
        // assigned here.
        toolbar = findViewById(R.id.toolbar);

        /*For Header*/
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_cancelled_leave));

        /*For No Data Found*/
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Hidden at start; only a response handler can reveal it, for an empty list, an error code
        // or a null body.
        tvNoDataFound.setVisibility(View.GONE);

        /*For No Data Found*/
        tvNoDataFound.setText(getString(R.string.lbl_no_cancelled_leave_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        /*For Date*/
        llLeaveDate = findViewById(R.id.llLeaveDate);
        // This screen does not use the layout's date strip, so it is hidden for good.
        llLeaveDate.setVisibility(View.GONE);

        ivBack = findViewById(R.id.ivBack);

        lvRecycler = findViewById(R.id.lvRecycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. The list is then marked changed and reloaded, or a toast is
        // shown when offline.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CANCEL_LEAVE) {
                isUpdateUI = true;
                /*Check network enabled or not*/
                if (utils.isInternetAvailable(mActivity)) {
                    /*Get my cancel leave list*/
                    getCancelLeaveList();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        }
    }


    /*Cancel Leave Adapter*/
    private class MyCancelLeaveListAdapter extends RecyclerView.Adapter<MyCancelLeaveListAdapter.MyViewHolder> {

        /**
         * Shadows the outer field. The constructor receives the same activity instance, typed as
         * AppCompatActivity.
         */
        private AppCompatActivity mActivity;
        private List<DtCancelLeave> mFilteredCancelLeaves;
        private Utils utils;
        /**
         * One colour string per row, fetched once for the size given at construction.
         * onBindViewHolder indexes it by position, so it must hold at least getItemCount()
         * entries.
         */
        private ArrayList<String> repeated_colors;

        private MyCancelLeaveListAdapter(AppCompatActivity mActivity, List<DtCancelLeave> mFilteredCancelLeaves) {
            this.mActivity = mActivity;
            this.mFilteredCancelLeaves = mFilteredCancelLeaves;
            utils = new Utils();
            // The field is still null when passed in, so the returned list is what gets stored.
            repeated_colors = utils.getRepeatedColors(repeated_colors, mFilteredCancelLeaves.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvleavetype, tvdate, tvstatus, tvCircle, tvDescription;
            RelativeLayout relCircle;
            ImageView ivEdit, ivRemove;
            LinearLayout layoutEditRemove, layoutMain;
            View coloredVerticalLine;

            /**
             * Fonts and fixed visibility are set once per holder, not per bind. The description
             * and the edit icon stay hidden on every row of this list.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                tvleavetype = itemView.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvCircle = itemView.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvdate = itemView.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);

                tvstatus = itemView.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);

                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvDescription.setTypeface(ZipConnect.tf_medium);
                tvDescription.setVisibility(View.GONE);

                relCircle = itemView.findViewById(R.id.relCircle);
                coloredVerticalLine = itemView.findViewById(R.id.coloredVerticalLine);
                layoutEditRemove = itemView.findViewById(R.id.layoutEditRemove);
                layoutMain = itemView.findViewById(R.id.llMain);
                ivEdit = itemView.findViewById(R.id.ivEdit);
                ivEdit.setVisibility(View.GONE);
                ivRemove = itemView.findViewById(R.id.ivRemove);

            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // item and position are final so the click listeners created below can capture them
            // for this row.
            final DtCancelLeave modelMyLeave = mFilteredCancelLeaves.get(position);
            if (modelMyLeave != null) {
                holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                // Only a non-blank leave type is written, and it is trimmed first.
                if (modelMyLeave.getLeaveType() != null && !modelMyLeave.getLeaveType().trim().equalsIgnoreCase("")) {
                    holder.tvleavetype.setText(modelMyLeave.getLeaveType().trim());
                }
                if (modelMyLeave.getLeaveDays() != null) {
                    // A null day count is shown as "0".
                    holder.tvCircle.setText(String.valueOf(modelMyLeave.getLeaveDays()));
                } else {
                    holder.tvCircle.setText("0");

                }
                if (modelMyLeave.getStatus() != null && !modelMyLeave.getStatus().trim().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    // The status is matched case-insensitively against localised labels, in order:
                    // rejected, sent back, pending, then approved or system-approved. A status
                    // matching none of them gets no colour change here.
                    if (modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorRed));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    }
                    // For the pending label only the text before the first space is shown. If that
                    // label were "Pending Approval", the row would read "- Pending".
                    if (modelMyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        String[] ss = modelMyLeave.getStatus().split(" ");
                        holder.tvstatus.setText("- " + ss[0]);
                    } else {
                        holder.tvstatus.setText("- " + modelMyLeave.getStatus());
                    }
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }
                // A date is written only when both ends are non-blank. Otherwise the date view is
                // left untouched.
                if (modelMyLeave.getFromDate() != null && !modelMyLeave.getFromDate().trim().equalsIgnoreCase("") && modelMyLeave.getToDate() != null && !modelMyLeave.getToDate().trim().equalsIgnoreCase("")) {
                    // Equal raw strings give a single formatted date. Otherwise a range such as "A
                    // - B" is shown, and a parse failure falls back to the unformatted strings.
                    if (modelMyLeave.getFromDate().equalsIgnoreCase(modelMyLeave.getToDate())) {
                        try {
                            holder.tvdate.setText(ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(modelMyLeave.getFromDate().trim())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tvdate.setText(modelMyLeave.getFromDate().trim());
                        }
                    } else {
                        try {
                            holder.tvdate.setText(ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(modelMyLeave.getFromDate().trim())) + " - " + ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(modelMyLeave.getToDate().trim())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tvdate.setText(modelMyLeave.getFromDate() + " - " + modelMyLeave.getToDate());
                        }
                    }
                }

                /*Edit/remove hidden unless the status code is 03 or 05*/
                holder.layoutEditRemove.setVisibility(View.GONE);
                if (modelMyLeave.getStatusCode() != null) {
                    if (modelMyLeave.getStatusCode().trim().equalsIgnoreCase("03") || modelMyLeave.getStatusCode().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }
                /*Remove cancel leave request*/
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same two codes are checked again at click time, so the dialog opens
                        // only for rows that are allowed to be removed.
                        if (modelMyLeave.getStatusCode() != null) {
                            if (modelMyLeave.getStatusCode().trim().equalsIgnoreCase("03") || modelMyLeave.getStatusCode().trim().equalsIgnoreCase("05")) {
                                showDeleteLeaveRequestDialog(mActivity, modelMyLeave, position);
                            }
                        }
                    }
                });

                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen in "view" mode. The id and dates are added only
                        // when non-blank, while the employee, tenant and API key always come from
                        // the session. startActivity is used, so returning from it does not reach
                        // onActivityResult.
                        Intent intent = new Intent(mActivity, CancelLeaveDetailActivity.class);
                        intent.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                        if (modelMyLeave.getId() != null && !modelMyLeave.getId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_id", modelMyLeave.getId());
                        }
                        if (modelMyLeave.getFromDate() != null && !modelMyLeave.getFromDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_from_date", modelMyLeave.getFromDate());
                        }
                        if (modelMyLeave.getToDate() != null && !modelMyLeave.getToDate().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_to_date", modelMyLeave.getToDate());
                        }
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "view");
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mFilteredCancelLeaves.size();
        }

        /**
         * The dialog is not cancelable, so only Yes or No closes it. The position argument is not
         * read in this method.
         */
        private void showDeleteLeaveRequestDialog(AppCompatActivity mActivity, DtCancelLeave mLeaveData, int position) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            dialog_exit.show();
            TextView tvTitleDialog = dialog_exit.findViewById(R.id.tvTitle), tvMsgDialog = dialog_exit.findViewById(R.id.tvMsg), tvSubmitDialog = dialog_exit.findViewById(R.id.tvSubmit), tvCancelDialog = dialog_exit.findViewById(R.id.tvCancel);
            tvTitleDialog.setTypeface(ZipConnect.tf_bold);
            tvSubmitDialog.setTypeface(ZipConnect.tf_bold);
            tvCancelDialog.setTypeface(ZipConnect.tf_bold);
            tvMsgDialog.setTypeface(ZipConnect.tf_medium);
            tvTitleDialog.setText(mActivity.getResources().getString(R.string.lbl_delete_cancel_leave_request));
            tvMsgDialog.setText(mActivity.getResources().getString(R.string.lbl_delete_cancel_leave_request_surity));
            tvCancelDialog.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmitDialog.setText(mActivity.getResources().getString(R.string.lbl_yes));
            tvSubmitDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on Yes: close the dialog, require connectivity, require the static
                    // permission flag from LandingPageActivity, then derive the id. A blank id is
                    // sent as an empty string.
                    dialog_exit.dismiss();
                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteCancelLeave) {
                            String leaveId = "";
                            if (mLeaveData.getId() != null && !mLeaveData.getId().trim().equalsIgnoreCase("")) {
                                leaveId = mLeaveData.getId().trim();
                            }
                            deleteLeaveRequestAPICall(leaveId);
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                        }
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            });
            tvCancelDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
        }

        private void deleteLeaveRequestAPICall(String leaveId) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
            // The id is wrapped in single quotes before sending. An id of 42 would go out as
            // "'42'", and a blank id as "''".
            Call<CheckInPojo> call = apiService.deleteCancelLeaveRequest(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), "'" + leaveId + "'");
            // Writes the enterprise id, tenant id and quoted leave id through Logg for tracing the
            // delete call.
            Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
            Logg.e("TenantId", SessionManager.getTenantId());
            Logg.e("Id", "'" + leaveId + "'");
            call.enqueue(new Callback<CheckInPojo>() {
                @Override
                public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        if (response.body().getResponseCode() != null) {
                            // For delete, "0" means success, unlike the "1" expected by the list
                            // endpoint.
                            if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                // Sets the outer activity's flag and calls its getCancelLeaveList.
                                // This works because the adapter is a non-static inner class, and
                                // it replaces this adapter with a new one.
                                isUpdateUI = true;
                                if (utils.isInternetAvailable(mActivity)) {
                                    getCancelLeaveList();
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));

                                }
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            // A reply without a response code gets the same local message as a
                            // null body.
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    }

                }

                @Override
                public void onFailure(Call<CheckInPojo> call, Throwable e) {
                    // The loader is hidden before the toast, and nothing else changes on a
                    // transport failure.
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    Toast.showShortToast(mActivity, e.getMessage());
                }
            });
        }
    }
}
