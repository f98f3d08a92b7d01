/*
 * Shows the signed-in employee's early-leave requests for a date range and lets them open, edit or
 * delete a request. onCreate sets a range from one month back to one month ahead, and each date
 * pick, returning edit and successful delete reloads the list through getEarlyLeaveRequestList.
 * That method always reads the range from the two date labels. Each load replaces the inner
 * adapter, which draws rows, colours them by status and opens confirmation dialogs. The isUpdateUI
 * flag is set after a change so that leaving reports RESULT_OK to the caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtEarlyLeave;
import com.gartetro.zipconnectcardfinal.pojo.EarlyLeaveListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEarlyLeaveListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView lvRecycler;
    private TextView tvfromdateValue, tvtodateValue, tvfromdateLabel, tvtodateLabel;
    private Spinner spnLeaveType;
    private AppCompatActivity mActivity;
    private TextView tvTitle, tvNoDataFound;
    private Utils utils;
    private EarlyLeaveRequestAdapter mEarlyLeaveRequestAdapter;
    private List<DtEarlyLeave> mEarlyLeaves;
    private ImageView ivBack;
    /**
     * Scratch calendar used only in onCreate to work out the first date range; it is moved by
     * month offsets, so it no longer holds the current date afterwards.
     */
    final Calendar c = Calendar.getInstance();
    /**
     * Backing date for the start picker; it starts at the current moment, not at the displayed
     * start date, so the first picker opens on today.
     */
    final Calendar cal_from = Calendar.getInstance();
    /**
     * Backing date for the end picker; like cal_from it starts at the current moment and then
     * keeps the last picked end date.
     */
    final Calendar cal_to = Calendar.getInstance();
    /**
     * Request code given to startActivityForResult in the edit dialog; onActivityResult reloads
     * only when a result comes back with this code.
     */
    private static final int REQUEST_CODE_EARLY_LEAVE = 6;
    /**
     * Set to true once an edit returns RESULT_OK or a delete succeeds; both exit paths then report
     * RESULT_OK so the caller can tell something changed.
     */
    private boolean isUpdateUI = false;

    /**
     * Handles a picked start date: the calendar is updated first, and the label is changed only
     * when utils.checkDates accepts the new start against the shown end.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // On rejection the label keeps its old value but cal_from keeps the rejected date, so
            // the next start picker opens on the rejected day.
            if (!utils.checkDates(ZipConnect.sdf_date.format(cal_from.getTime()), tvtodateValue.getText().toString())) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            } else {
                tvfromdateValue.setText(ZipConnect.sdf_date.format(cal_from.getTime()));
            }
            // The list reloads even when the date was rejected, using whatever both labels still
            // show.
            if (utils.isInternetAvailable(mActivity)) {
                getEarlyLeaveRequestList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Mirror of the start handler for the end date; checkDates gets the shown start first and the
     * new end second, so argument order is start then end in both handlers.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (!utils.checkDates(tvfromdateValue.getText().toString(), ZipConnect.sdf_date.format(cal_to.getTime()))) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            } else {
                tvtodateValue.setText(ZipConnect.sdf_date.format(cal_to.getTime()));
            }
            if (utils.isInternetAvailable(mActivity)) {
                getEarlyLeaveRequestList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_leave_list);
        mActivity = MyEarlyLeaveListActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        findViews();
        applyThemeColor();
        // Calendar.add clamps the day to the target month, so a day 31 with a 30-day previous
        // month gives day 30. The later +2 keeps day 30, and the range runs from one month back to
        // one month ahead of today.
        c.add(Calendar.MONTH, -1);
        tvfromdateValue.setText(ZipConnect.sdf_date.format(c.getTime()));
        // +2 because c already sits one month back, so this lands one month after the current
        // date.
        c.add(Calendar.MONTH, 2);
        tvtodateValue.setText(ZipConnect.sdf_date.format(c.getTime()));

        // The layout manager must be attached before the first adapter arrives from the network
        // callback.
        setLayoutManager();

        // Both date labels open their own picker; openDatePicker only reacts to the strings "from"
        // and "to".
        tvfromdateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvtodateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });

        // Same exit as the system back button: RESULT_OK only after a change, otherwise the
        // default RESULT_CANCELED stays.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // First load uses the default range set above; with no connection the list view stays
        // empty and only a toast is shown.
        if (utils.isInternetAvailable(mActivity)) {
            getEarlyLeaveRequestList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Opens a picker preset from cal_from or cal_to; any type string other than "from" or "to",
     * ignoring case, opens nothing.
     */
    private void openDatePicker(String type) {
        if (type.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, dateSetListenerFromDate, cal_from.get(Calendar.YEAR), cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH)).show();
        } else if (type.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, dateSetListenerToDate, cal_to.get(Calendar.YEAR), cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Fetches the list for the range shown in the two labels and rebuilds the adapter on success.
     * A loader is shown while the request runs and is hidden in both callbacks.
     */
    private void getEarlyLeaveRequestList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The date range is sent as label text in ZipConnect.sdf_date format, so any date written
        // to the labels must use that same format.
        Call<EarlyLeaveListPojo> response = mApiInterface.getEarlyLeaveRequest(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId(),
                SessionManager.getUserId(), SessionManager.getEmployeeId(),
                tvfromdateValue.getText().toString(), tvtodateValue.getText().toString());
        // enqueue runs the request off the main thread and delivers both callbacks on it, which is
        // why views are touched directly inside them.
        response.enqueue(new Callback<EarlyLeaveListPojo>() {
            @Override
            public void onResponse(Call<EarlyLeaveListPojo> call, Response<EarlyLeaveListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response != null && response.body() != null) {
                    // Only response code "1" counts as success here. Any other code, an empty list
                    // or a null list all end in the no-data text.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getEarlyLeave() != null &&
                                response.body().getEarlyLeave().size() > 0) {
                            // The view permission flag is checked only after data arrives. Without
                            // it the no-data view shows the no-permission text, and that
                            // replacement stays for later loads since nothing restores the
                            // default.
                            if (LandingPageActivity.viewEarlyLeave) {
                                tvNoDataFound.setVisibility(View.GONE);
                                lvRecycler.setVisibility(View.VISIBLE);
                                mEarlyLeaves = new ArrayList<>();
                                mEarlyLeaves = response.body().getEarlyLeave();
                                // A fresh adapter is built for every load. The cast needs
                                // getEarlyLeave() to return an ArrayList at runtime, or a
                                // ClassCastException is thrown.
                                mEarlyLeaveRequestAdapter = new EarlyLeaveRequestAdapter(mActivity,
                                        (ArrayList<DtEarlyLeave>) mEarlyLeaves);
                                lvRecycler.setAdapter(mEarlyLeaveRequestAdapter);
                                mEarlyLeaveRequestAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                                lvRecycler.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvRecycler.setVisibility(View.GONE);
                    }
                } else {
                    // A null body shows the no-data view and a toast.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.
                            no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<EarlyLeaveListPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isUpdateUI) {
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * utils.getThemeColor() must return a string Color.parseColor accepts, such as a #RRGGBB
     * value, or IllegalArgumentException is thrown here.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Binds views and sets fonts and static text; it must run after setContentView and before any
     * code that reads the date labels.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_early_leave));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Hidden until a load ends with no rows; its default text is the no-early-leave message.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_early_leave_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        tvfromdateValue = findViewById(R.id.tvfromdateValue);
        tvfromdateValue.setTypeface(ZipConnect.tf_medium);
        tvtodateValue = findViewById(R.id.tvtodateValue);
        tvtodateValue.setTypeface(ZipConnect.tf_medium);
        tvfromdateLabel = findViewById(R.id.tvfromdateLabel);
        tvfromdateLabel.setTypeface(ZipConnect.tf_medium);
        tvtodateLabel = findViewById(R.id.tvtodateLabel);
        tvtodateLabel.setTypeface(ZipConnect.tf_medium);
        ivBack = findViewById(R.id.ivBack);

        // The layout is shared with a leave list that uses this spinner; here it is always hidden.
        spnLeaveType = findViewById(R.id.spnLeaveType);
        spnLeaveType.setVisibility(View.GONE);
        lvRecycler = findViewById(R.id.lvRecycler);
    }

    private void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        lvRecycler.setLayoutManager(mLayoutManager);
        lvRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EARLY_LEAVE) {
                isUpdateUI = true;
                if (utils.isInternetAvailable(mActivity)) {
                    getEarlyLeaveRequestList();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    /**
     * Draws one row per request and owns the edit, delete and view actions. Its own mActivity and
     * utils fields shadow the outer ones, while isUpdateUI, REQUEST_CODE_EARLY_LEAVE and
     * getEarlyLeaveRequestList are reached on the outer activity.
     */
    private class EarlyLeaveRequestAdapter extends RecyclerView.Adapter<EarlyLeaveRequestAdapter.MyViewHolder> {

        private AppCompatActivity mActivity;
        private ArrayList<DtEarlyLeave> earlyLeaves = new ArrayList<>();
        private Utils utils;

        private EarlyLeaveRequestAdapter(AppCompatActivity mActivity, ArrayList<DtEarlyLeave> earlyLeaves) {
            this.mActivity = mActivity;
            this.earlyLeaves = earlyLeaves;
            utils = new Utils();
        }

        @Override
        public MyEarlyLeaveListActivity.EarlyLeaveRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Fills a row in this order: request date, reason, leave time, status colour, action
            // icons, then click handlers. Every value is trimmed and empty strings are treated
            // like null.
            final DtEarlyLeave mEarlyLeave = earlyLeaves.get(position);
            // Color.parseColor takes the string form of a colour resource, so the resource must
            // resolve to a hex string such as #AARRGGBB.
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));
            if (mEarlyLeave != null) {
                holder.tvTitle.setVisibility(View.GONE);
                if (mEarlyLeave.getReqDate() != null &&
                        !mEarlyLeave.getReqDate().equalsIgnoreCase("")) {
                    try {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        // Reformats the request date from sdf_date to sdf_date_display. If the
                        // text doesn't match sdf_date, the catch below shows the raw trimmed text
                        // instead.
                        String start_date = ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(mEarlyLeave.getReqDate().trim()));
                        holder.tvTitle.setText(start_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tvTitle.setText(mEarlyLeave.getReqDate().trim());
                    }
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }
                // The reason goes into the tvSub view held in field tvdate; the leave time goes
                // into the circle text.
                if (mEarlyLeave.getReason() != null &&
                        !mEarlyLeave.getReason().trim().equalsIgnoreCase("")) {
                    holder.tvdate.setText(mEarlyLeave.getReason().trim());
                }
                if (mEarlyLeave.getLeaveTime() != null &&
                        !mEarlyLeave.getLeaveTime().trim().equalsIgnoreCase("")) {
                    holder.tvCircle.setText(mEarlyLeave.getLeaveTime().trim());
                }
                // Status text is compared, ignoring case, with localized string resources. The
                // server text must match the current locale's labels, and anything unmatched, or a
                // device language whose labels differ, falls to the ternary grey.
                if (mEarlyLeave.getStatus() != null &&
                        !mEarlyLeave.getStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    // Rejected uses red for both the status text and the vertical line; the text
                    // and line colours always move together in every branch.
                    if (mEarlyLeave.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.
                                getString(R.color.red)));
                    } else if (mEarlyLeave.getStatus().equalsIgnoreCase(
                            ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.
                                getString(R.color.colorSendBack)));
                    } else if (mEarlyLeave.getStatus().equalsIgnoreCase(
                            ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.
                                getString(R.color.colorBlue)));
                    } else if (mEarlyLeave.getStatus().equalsIgnoreCase(
                            ZipConnect.res.getString(R.string.lbl_status_approved))
                            || mEarlyLeave.getStatus().equalsIgnoreCase(
                            ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.
                                getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.
                                getString(R.color.colorTernaryText)));
                    }
                    holder.tvstatus.setText(mEarlyLeave.getStatus());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }
                // Edit and remove icons start hidden and appear only for status codes 00, 02 and
                // 05. For 05 the edit icon is hidden again, leaving only remove.
                holder.layoutEditRemove.setVisibility(View.GONE);
                if (mEarlyLeave.getStatusCode() != null) {
                    if (mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("00") ||
                            mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("02") ||
                            mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                        // status "05" can only be removed, not edited
                        if (mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // Click handlers recheck the status code instead of trusting icon visibility, so
                // edit works only for 00 or 02 even if the icon were shown.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEarlyLeave.getStatusCode() != null && (mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("00") ||
                                mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("02"))) {
                            showEditEarlyLeaveRequestDialog(mActivity, mEarlyLeave);
                        }
                    }
                });

                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remove accepts 00, 02 and 05, matching the codes that show the action
                        // layout.
                        if (mEarlyLeave.getStatusCode() != null && (mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("00") ||
                                mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("02") ||
                                mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("05"))) {
                            showDeleteEarlyLeaveRequestDialog(mActivity, mEarlyLeave, position);
                        }
                    }
                });

                // Opens the request read-only with key_from "view". Each extra is added only when
                // its value is non-empty, so the receiver must handle missing keys.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ApplyEarlyLeaveActivity.class);
                        intent.putExtra("key_from", "view");
                        if (mEarlyLeave.getID() != null &&
                                !mEarlyLeave.getID().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_id", mEarlyLeave.getID().trim());
                        }
                        if (mEarlyLeave.getEmpId() != null &&
                                !mEarlyLeave.getEmpId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_id", mEarlyLeave.getEmpId().trim());
                        }
                        if (mEarlyLeave.getStatusCode() != null &&
                                !mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_status", mEarlyLeave.getStatusCode().trim());
                        }
                        if (mEarlyLeave.getLeaveTime() != null &&
                                !mEarlyLeave.getLeaveTime().trim().equalsIgnoreCase("")) {
                            // The key_req_date extra is filled from the leave time, not from the
                            // request date shown in the title.
                            intent.putExtra("key_req_date", mEarlyLeave.getLeaveTime().trim());
                        }
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        // Plain startActivity, so returning from the view screen does not trigger
                        // a reload or set isUpdateUI.
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list given to the constructor; each load
            // builds a new adapter instead of changing this list.
            return earlyLeaves.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle, tvdate, tvstatus, tvleavetype, tvCircle;
            LinearLayout layoutMain, layoutEditRemove;
            View coloredVerticalLine;
            ImageView ivEdit, ivRemove;
            RelativeLayout relCircle;

            /**
             * The layout ids are generic: tvMain is hidden, tvSub shows the reason, tvExtra the
             * status and tvCircle the leave time.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvleavetype = itemView.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvleavetype.setVisibility(View.GONE);
                tvCircle = itemView.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvdate = itemView.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);
                tvstatus = itemView.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);
                relCircle = itemView.findViewById(R.id.relCircle);
                coloredVerticalLine = itemView.findViewById(R.id.coloredVerticalLine);
                layoutEditRemove = itemView.findViewById(R.id.layoutEditRemove);
                layoutMain = itemView.findViewById(R.id.llMain);
                ivEdit = itemView.findViewById(R.id.ivEdit);
                ivRemove = itemView.findViewById(R.id.ivRemove);
            }
        }

        /**
         * Asks for confirmation before editing. The dialog is not cancelable, so only Yes or No
         * close it.
         */
        private void showEditEarlyLeaveRequestDialog(final AppCompatActivity mActivity, final DtEarlyLeave mEarlyLeave) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_export);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            TextView tvMsg = dialog.findViewById(R.id.tvMsg);
            TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);
            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_early_leave_request_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_early_leave_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The edit permission flag is checked only after Yes, so the user confirms
                    // first and may then see the no-permission toast.
                    if (LandingPageActivity.editEarlyLeave) {
                        Intent intent = new Intent(mActivity, ApplyEarlyLeaveActivity.class);
                        // If mEarlyLeave is null the activity still opens, but with no key_from or
                        // request extras.
                        if (mEarlyLeave != null) {
                            intent.putExtra("key_from", "update");
                            if (mEarlyLeave.getID() != null &&
                                    !mEarlyLeave.getID().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_id", mEarlyLeave.getID().trim());
                            }
                            if (mEarlyLeave.getEmpId() != null &&
                                    !mEarlyLeave.getEmpId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_emp_id", mEarlyLeave.getEmpId().trim());
                            }
                            if (mEarlyLeave.getStatusCode() != null &&
                                    !mEarlyLeave.getStatusCode().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_status", mEarlyLeave.getStatusCode().trim());
                            }
                            if (mEarlyLeave.getLeaveTime() != null &&
                                    !mEarlyLeave.getLeaveTime().trim().equalsIgnoreCase("")) {
                                intent.putExtra("key_req_date", mEarlyLeave.getLeaveTime().trim());
                            }
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        }
                        // Runs on the outer activity so the result comes back to its
                        // onActivityResult with REQUEST_CODE_EARLY_LEAVE, which reloads the list.
                        startActivityForResult(intent, REQUEST_CODE_EARLY_LEAVE);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Asks for confirmation before deleting; the position parameter is passed in but never
         * read, as the list is reloaded from the server instead of removing one row.
         */
        private void showDeleteEarlyLeaveRequestDialog(final AppCompatActivity mActivity, final DtEarlyLeave mEarlyLeave, final int position) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_export);
            dialog.show();
            final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            final TextView tvMsg = dialog.findViewById(R.id.tvMsg);
            final TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);
            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_early_leave_request));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_early_leave_request_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Checks run in this order: connectivity, then the delete permission flag,
                    // then a non-empty id. If the id is empty after trimming, nothing happens and
                    // no message is shown.
                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteEarlyLeave) {
                            if (mEarlyLeave.getID() != null &&
                                    !mEarlyLeave.getID().trim().equalsIgnoreCase("")) {
                                deleteEarlyLeaveRequestAPICall(mEarlyLeave.getID().trim());
                            }
                        } else
                            Toast.showShortToast(mActivity, ZipConnect.res.
                                    getString(R.string.lbl_you_dont_have_permission));
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Sends the delete and, on success, reloads the whole list through the outer activity.
         */
        private void deleteEarlyLeaveRequestAPICall(String id) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
            // the id is sent wrapped in single quotes
            Call<CheckInPojo> responseCall = mApiInterface.deleteEarlyLeaveRequest(SessionManager.getEnterpriseId(),
                    SessionManager.getTenantId(), SessionManager.getEmployeeId(), "'" + id + "'");
            // Writes each request parameter, including the quoted id, through Logg.e.
            Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
            Logg.e("TenantId", SessionManager.getTenantId());
            Logg.e("EmpId", SessionManager.getEmployeeId());
            Logg.e("Id", "'" + id + "'");
            responseCall.enqueue(new Callback<CheckInPojo>() {
                @Override
                public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if (response != null && response.body() != null) {
                        if (response.body().getResponseCode() != null) {
                            // Here success is response code "0", unlike the list call, which
                            // expects "1". The server message is shown either way.
                            if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                // Marks a change before reloading, so the later exit reports
                                // RESULT_OK even if the reload fails.
                                isUpdateUI = true;
                                if (utils.isInternetAvailable(mActivity)) {
                                    getEarlyLeaveRequestList();
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }
                            } else Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        } else {
                            // A body without a response code is handled like a missing body: a
                            // no-response toast and no reload.
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    }
                }

                @Override
                public void onFailure(Call<CheckInPojo> call, Throwable t) {
                    // On failure the loader is hidden and the throwable's message is shown; the
                    // list is left as it was.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
