/*
 * Shows the signed-in employee's leave requests for a date range and a leave type, fetched from
 * the server and listed in a RecyclerView. onCreate sets a default range from one month before
 * today to one month after, loads the leave types into the spinner and asks for the list. Picking
 * a date or a spinner entry calls getLeaveList again with the two label texts and leave_type_id.
 * Each successful response gets a fresh adapter, whose rows can open a detail screen, an edit flow
 * in ApplyLeaveActivity started for a result, or a delete call that reloads the list. isUpdateUI
 * records that an edit returned RESULT_OK or a delete succeeded, and both back paths report that
 * to the caller as RESULT_OK.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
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
import com.gartetro.zipconnectcardfinal.pojo.DtLeave;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
import com.gartetro.zipconnectcardfinal.pojo.LeaveListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLeaveListActivity extends AppCompatActivity {

    /**
     * Scratch calendar used only in onCreate to build the default range. It is shifted in place,
     * so the second add starts from the value the first add left.
     */
    final Calendar c = Calendar.getInstance();
    /**
     * Hold the date last picked in each dialog and seed the next dialog. They start at today, not
     * at the default label dates, so the first picker opens on today.
     */
    final Calendar cal_from = Calendar.getInstance();
    final Calendar cal_to = Calendar.getInstance();
    /**
     * Format of both date labels. The label text is what is sent to the server and to
     * utils.checkDates, so changing this pattern changes the request format too.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Filled by utils.getLeaveTypes only when the internet check passes. The spinner listener
     * indexes it by the selected position, so its order must match the spinner entries.
     */
    ArrayList<LeaveBalance> leaveTypes;
    private MyLeaveListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    private Spinner spnLeaveType;
    private TextView tvfromdateLabel, tvfromdateValue, tvtodateLabel, tvtodateValue;
    private ImageView ivBack;

    private RecyclerView lvRecycler;
    /**
     * Leave type filter sent with every list request. It stays empty until the spinner reports a
     * selection, so the first request from onCreate goes out with an empty string.
     */
    private String leave_type_id = "";

    /**
     * Request code for ApplyLeaveActivity when it is started from the edit dialog;
     * onActivityResult reloads the list only for this code.
     */
    private final int REQUEST_CODE_LEAVE = 5;
    /**
     * Set when an edit returns RESULT_OK or a delete succeeds, and never cleared. Once true, both
     * the back icon and the back key report RESULT_OK before finishing.
     */
    private boolean isUpdateUI = false;
    /**
     * Rows of the last successful non-empty response; each reload replaces this list rather than
     * merging into it.
     */
    private List<DtLeave> leaveList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so the no-title and
        // fullscreen settings come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_leave_list);
        mActivity = MyLeaveListActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        // findViews needs the inflated layout, so it runs after setContentView. applyThemeColor
        // reads toolbar, which findViews assigns, so it runs after findViews.
        findViews();
        applyThemeColor();

        // Default range: one month back, then two months forward from that result, giving today
        // plus one month. Calendar clamps the day to the target month: on 31 March the first step
        // gives the last day of February, and the second gives 28 or 29 April, not 30 April.
        c.add(Calendar.MONTH, -1);
        tvfromdateValue.setText(sdf.format(c.getTime()));

        c.add(Calendar.MONTH, 2);
        tvtodateValue.setText(sdf.format(c.getTime()));

        // When offline the leave types are not loaded and leaveTypes stays null, but the screen
        // still opens and shows the no-internet message.
        if (utils.isInternetAvailable(mActivity)) {
            leaveTypes = utils.getLeaveTypes(mActivity, spnLeaveType, "list");
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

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

        // A selection looks up the type id at the same index in leaveTypes and reloads straight
        // away. Unlike the date listeners, this path makes no internet check first.
        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                leave_type_id = leaveTypes.get(i).getId();
                getLeaveList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // First list request, made with the default range and the still-empty leave_type_id.
        if (utils.isInternetAvailable(mActivity)) {
            getLeaveList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        // Same exit path as onBackPressed: report RESULT_OK only if something changed, then finish
        // with the slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI) {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Opens a picker seeded from cal_from or cal_to; any other argument does nothing.
     * Calendar.MONTH and the picker both count months from zero, so the value passes through
     * without conversion.
     */
    private void openDatePicker(String fromORto) {

        if (fromORto.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, dateSetListenerFromDate, cal_from
                    .get(Calendar.YEAR), cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH)).show();
        } else if (fromORto.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, dateSetListenerToDate, cal_to
                    .get(Calendar.YEAR), cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Stores the picked date in cal_from, then asks utils.checkDates about the new start paired
     * with the current end label. Only an accepted pair updates the from label. A rejected date
     * stays in cal_from, so the next picker opens on it.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, month);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (Boolean.valueOf(utils.checkDates(
                    sdf.format(cal_from.getTime()),
                    tvtodateValue.getText().toString()))) {

                tvfromdateValue.setText(sdf.format(cal_from.getTime()));
            } else {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            }

            // The reload runs whether or not the date was accepted. It reads the label texts, so
            // after a rejection it sends the same range as before.
            if (utils.isInternetAvailable(mActivity)) {
                getLeaveList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }

        }

    };
    /**
     * Mirror of the from listener. The pair checked is the current from label followed by the
     * newly picked end date, so the argument order stays start then end.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, month);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (Boolean.valueOf(utils.checkDates(
                    tvfromdateValue.getText().toString(),
                    sdf.format(cal_to.getTime())))) {

                tvtodateValue.setText(sdf.format(cal_to.getTime()));
            } else {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            }

            if (utils.isInternetAvailable(mActivity)) {
                getLeaveList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }

    };

    /**
     * Builds a new loader dialog per call and sends the session ids, leave_type_id and the two
     * dd/MM/yyyy label texts. The request is asynchronous, so its result arrives later in the
     * callbacks below.
     */
    private void getLeaveList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<LeaveListPojo> modelLeavesCall = utils.getRetrofitClient().create(ApiInterface.class).getLeaveList(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                leave_type_id,
                tvfromdateValue.getText().toString(),
                tvtodateValue.getText().toString());
        // On Android, Retrofit delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        modelLeavesCall.enqueue(new Callback<LeaveListPojo>() {
            @Override
            public void onResponse(Call<LeaveListPojo> call, Response<LeaveListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A missing body shows the generic no-response message. A body counts as success
                // only when its response code is "1", compared ignoring case.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success with a null or empty list is treated like a failure code: the
                        // no-data text is shown and the server's message is toasted.
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            lvRecycler.setVisibility(View.VISIBLE);
                            // A new adapter and layout manager are made for every non-empty
                            // response, so the row colors are recomputed for the new row count.
                            leaveList = response.body().getDtData();
                            MyLeaveListAdapter mMyLeaveListAdapter = new MyLeaveListAdapter(mActivity, leaveList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                            lvRecycler.setLayoutManager(mLayoutManager);
                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            lvRecycler.setAdapter(mMyLeaveListAdapter);
                            mMyLeaveListAdapter.notifyDataSetChanged();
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
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            // On a network failure only the loader is hidden and the error message is toasted. The
            // list and no-data views keep whatever state the last response left.
            @Override
            public void onFailure(Call<LeaveListPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Back key path, identical to the back icon: RESULT_OK is set only after an edit or delete
     * changed data.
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
     * Color.parseColor throws IllegalArgumentException if the theme string is not a valid color,
     * which would stop onCreate.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Looks up views and applies fonts and fixed texts. The no-data text starts hidden and is
     * shown only when a response finds nothing.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_leave));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_leave_found));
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
        spnLeaveType = findViewById(R.id.spnLeaveType);
        lvRecycler = findViewById(R.id.lvRecycler);
    }

    /**
     * Only the combination of RESULT_OK and REQUEST_CODE_LEAVE is handled. It marks the screen as
     * changed and reloads the list; any other result or code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_LEAVE:
                        isUpdateUI = true;
                        if (utils.isInternetAvailable(mActivity)) {
                            getLeaveList();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Binds each DtLeave to a row with a color, day count, status, dates and edit or remove
     * actions. It calls back into the enclosing activity for isUpdateUI, getLeaveList and
     * startActivityForResult.
     */
    private class MyLeaveListAdapter extends RecyclerView.Adapter<MyLeaveListAdapter.MyViewHolder> {
        private AppCompatActivity mActivity;
        private List<DtLeave> leavelist;
        private ArrayList<String> repeated_colors;
        private Utils utils;

        /**
         * repeated_colors is still null when passed to getRepeatedColors. onBindViewHolder reads
         * the result by row position, so it must hold at least leavelist.size() parseable color
         * strings.
         */
        private MyLeaveListAdapter(AppCompatActivity mActivity, List<DtLeave> leavelist) {
            this.mActivity = mActivity;
            this.leavelist = leavelist;

            this.utils = new Utils();
            this.repeated_colors = utils.getRepeatedColors(this.repeated_colors, leavelist.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // getting leavelist data for the row
            final DtLeave modelMyLeave = leavelist.get(position);

            // A null entry leaves the holder unbound, so it shows whatever the recycled view last
            // displayed.
            if (modelMyLeave != null) {
                // The side line and circle share the color at this row's index, keeping each row's
                // two accents matched.
                holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

                if (modelMyLeave.getLeaveType() != null && !modelMyLeave.getLeaveType().trim().equalsIgnoreCase("")) {
                    holder.tvleavetype.setText(modelMyLeave.getLeaveType().trim());
                }

                // The day count goes into the circle; a null count shows "0" instead of the text
                // "null".
                if (modelMyLeave.getLeaveDays() != null) {
                    holder.tvCircle.setText(String.valueOf(modelMyLeave.getLeaveDays()));
                } else {
                    holder.tvCircle.setText("0");
                }

                // The status is shown only when non-blank. Its color is picked by comparing it,
                // ignoring case, with the localized status labels. Approved and system approved
                // both map to green, and a status matching no label keeps the view's current
                // color.
                if (modelMyLeave.getRequestStatus() != null && !modelMyLeave.getRequestStatus().trim().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    if (modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorRed));
                    } else if (modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                    } else if (modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                    } else if (modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                    }

                    // For the pending approval status only the text before the first space is
                    // shown, so a two-word status displays as its first word after the dash.
                    if (modelMyLeave.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        String[] words = modelMyLeave.getRequestStatus().split(" ");
                        holder.tvstatus.setText("- " + words[0]);
                    } else {
                        holder.tvstatus.setText("- " + modelMyLeave.getRequestStatus());
                    }
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }

                // Dates are shown only when both ends are non-blank. Equal strings show one
                // formatted date; otherwise a "from - to" range. If parsing fails, the raw trimmed
                // or untrimmed strings are shown as a fallback.
                if (modelMyLeave.getFromDate() != null && !modelMyLeave.getFromDate().trim().equalsIgnoreCase("")
                        && modelMyLeave.getToDate() != null && !modelMyLeave.getToDate().trim().equalsIgnoreCase("")) {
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

                // Hidden first because holders are recycled: without this reset, a row whose
                // status allows no actions could keep the buttons of an earlier row.
                holder.layoutEditRemove.setVisibility(View.GONE);

                if (modelMyLeave.getStatus() != null) {
                    // Status codes "00", "02" and "05" show the action area. "05" then hides edit,
                    // so those rows offer remove only.
                    if (modelMyLeave.getStatus().trim().equalsIgnoreCase("00") || modelMyLeave.getStatus().trim().equalsIgnoreCase("02") || modelMyLeave.getStatus().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);

                        if (modelMyLeave.getStatus().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // The click re-checks the status, so edit opens only for "00" or "02", matching
                // the visibility rule above.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelMyLeave.getStatus() != null) {
                            if (modelMyLeave.getStatus().trim().equalsIgnoreCase("00") || modelMyLeave.getStatus().trim().equalsIgnoreCase("02")) {
                                showEditLeaveRequestDialog(mActivity, modelMyLeave);
                            }
                        }
                    }
                });

                // Remove accepts the same three codes that make the action area visible.
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelMyLeave.getStatus() != null) {
                            if (modelMyLeave.getStatus().trim().equalsIgnoreCase("00") || modelMyLeave.getStatus().trim().equalsIgnoreCase("02") || modelMyLeave.getStatus().trim().equalsIgnoreCase("05")) {
                                showDeleteLeaveRequestDialog(mActivity, modelMyLeave, position);
                            }
                        }
                    }
                });

                // Row tap opens LeaveDetailActivity in "view" mode with the session employee,
                // tenant and API key. The request id and dates are added only when non-blank, so
                // the detail screen must cope with their absence.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ik = new Intent(mActivity, LeaveDetailActivity.class);
                        ik.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                        if (modelMyLeave.getId() != null && !modelMyLeave.getId().trim().equalsIgnoreCase("")) {
                            ik.putExtra("key_req_id", modelMyLeave.getId());
                        }
                        if (modelMyLeave.getFromDate() != null && !modelMyLeave.getFromDate().trim().equalsIgnoreCase("")) {
                            ik.putExtra("key_from_date", modelMyLeave.getFromDate());
                        }
                        if (modelMyLeave.getToDate() != null && !modelMyLeave.getToDate().trim().equalsIgnoreCase("")) {
                            ik.putExtra("key_to_date", modelMyLeave.getToDate());
                        }
                        ik.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        ik.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        ik.putExtra("key_from", "view");
                        mActivity.startActivity(ik);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
            }
        }

        /**
         * Size of the list given to the constructor; the adapter never changes it, because a
         * reload builds a new adapter.
         */
        @Override
        public int getItemCount() {
            return leavelist.size();
        }

        /**
         * Confirmation dialog that cannot be dismissed by back or outside taps, so the user must
         * answer yes or no.
         */
        private void showEditLeaveRequestDialog(final AppCompatActivity mActivity, final DtLeave mLeave) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_leave_request_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_leave_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();

                    // LandingPageActivity.editLeave acts as a permission flag; without it the user
                    // only gets a no-permission toast.
                    if (LandingPageActivity.editLeave) {
                        // Opens ApplyLeaveActivity in "update" mode, adding each request field
                        // trimmed and only when non-blank.
                        Intent ik = new Intent(mActivity, ApplyLeaveActivity.class);
                        if (mLeave != null) {
                            ik.putExtra("key_from", "update");
                            if (mLeave.getId() != null && !mLeave.getId().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_id", mLeave.getId().trim());
                            }
                            if (mLeave.getEmpId() != null && !mLeave.getEmpId().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_emp_id", mLeave.getEmpId().trim());
                            }
                            if (mLeave.getEmpCode() != null && !mLeave.getEmpCode().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_emp_code", mLeave.getEmpCode().trim());
                            }
                            if (mLeave.getEmployeeName() != null && !mLeave.getEmployeeName().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_emp_name", mLeave.getEmployeeName().trim());
                            }
                            if (mLeave.getRequestId() != null && !mLeave.getRequestId().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_no", mLeave.getRequestId().trim());
                            }
                            if (mLeave.getStatus() != null && !mLeave.getStatus().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_status", mLeave.getStatus().trim());
                            }
                            if (mLeave.getEntryDate() != null && !mLeave.getEntryDate().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_date", mLeave.getEntryDate().trim());
                            }
                            if (mLeave.getFromDate() != null && !mLeave.getFromDate().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_from_date", mLeave.getFromDate().trim());
                            }
                            if (mLeave.getToDate() != null && !mLeave.getToDate().trim().equalsIgnoreCase("")) {
                                ik.putExtra("key_req_to_date", mLeave.getToDate().trim());
                            }
                        }
                        // The adapter has no startActivityForResult of its own, so this resolves
                        // to the enclosing activity. The result therefore reaches its
                        // onActivityResult with REQUEST_CODE_LEAVE.
                        startActivityForResult(ik, REQUEST_CODE_LEAVE);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
            dialog_exit.show();
        }

        /**
         * Same non-cancelable dialog layout as edit. It is shown before its views are looked up,
         * which works because setContentView has already inflated them.
         */
        private void showDeleteLeaveRequestDialog(final AppCompatActivity mActivity, final DtLeave mLeaveData, final int position) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            dialog_exit.show();

            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_leave_request));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_leave_request_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                    // Checks connectivity first, then the LandingPageActivity.deleteLeave
                    // permission flag, each with its own toast on failure.
                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteLeave) {
                            // Blank or null id and dates are sent as empty strings rather than
                            // skipped, so the request always carries all three values.
                            String lid = "";
                            String fdate = "";
                            String tdate = "";

                            if (mLeaveData.getId() != null && !mLeaveData.getId().trim().equalsIgnoreCase("")) {
                                lid = mLeaveData.getId().trim();
                            }
                            if (mLeaveData.getFromDate() != null && !mLeaveData.getFromDate().trim().equalsIgnoreCase("")) {
                                fdate = mLeaveData.getFromDate().trim();
                            }
                            if (mLeaveData.getToDate() != null && !mLeaveData.getToDate().trim().equalsIgnoreCase("")) {
                                tdate = mLeaveData.getToDate().trim();
                            }

                            deleteLeaveRequestAPICall(lid, fdate, tdate);
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                        }
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
        }

        /**
         * Sends the delete request. The id is wrapped in single quotes, the PKField value is the
         * quoted literal 'UserId', and PKValue is the login user id, so the server receives the
         * quotes as part of the values.
         */
        private void deleteLeaveRequestAPICall(String lid, String fdate, String tdate) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            Call<CheckInPojo> call = utils.getRetrofitClient().create(ApiInterface.class).deleteSentBackLeaveRequest(
                    SessionManager.getEnterpriseId(),
                    SessionManager.getTenantId(),
                    SessionManager.getEmployeeId(),
                    SessionManager.getUserId(), // UserId
                    "'" + lid + "'", // Id
                    "'UserId'", // PKField
                    SessionManager.getLoginUserId(), // PKValue
                    fdate,
                    tdate);
            // Logs each request parameter through Logg at error level, including the quoted forms
            // exactly as sent.
            Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
            Logg.e("TenantId", SessionManager.getTenantId());
            Logg.e("EmpId", SessionManager.getEmployeeId());
            Logg.e("UserId", SessionManager.getUserId());
            Logg.e("PKField", "'UserId'");
            Logg.e("PKValue", SessionManager.getLoginUserId());
            Logg.e("Id", "'" + lid + "'");
            call.enqueue(new Callback<CheckInPojo>() {
                @Override
                public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();

                    if (response.body() != null) {
                        if (response.body().getResponseCode() != null) {
                            // For this call, success is response code "0", unlike the list call,
                            // which expects "1".
                            if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                // Marks the screen as changed so leaving it reports RESULT_OK,
                                // then reloads, which replaces this adapter with a new one.
                                isUpdateUI = true;

                                if (utils.isInternetAvailable(mActivity)) {
                                    getLeaveList();
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }

                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            // A body with a null response code gets the same no-response message
                            // as a missing body.
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    }
                }

                // On network failure the loader is hidden, the error is toasted and the list stays
                // unchanged.
                @Override
                public void onFailure(Call<CheckInPojo> call, Throwable t) {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }

        /**
         * Caches the row views. The generic layout ids map tvMain to leave type, tvSub to dates
         * and tvExtra to status, with fonts set once per holder rather than per bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvleavetype, tvCircle, tvdate, tvstatus;
            RelativeLayout relCircle;
            View coloredVerticalLine;
            LinearLayout layoutEditRemove, layoutMain;
            ImageView ivEdit, ivRemove;

            MyViewHolder(View view) {
                super(view);
                tvleavetype = view.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);

                tvCircle = view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);

                tvdate = view.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);

                tvstatus = view.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);

                relCircle = view.findViewById(R.id.relCircle);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
                layoutEditRemove = view.findViewById(R.id.layoutEditRemove);
                layoutMain = view.findViewById(R.id.llMain);
                ivEdit = view.findViewById(R.id.ivEdit);
                ivRemove = view.findViewById(R.id.ivRemove);
            }
        }
    }
}
