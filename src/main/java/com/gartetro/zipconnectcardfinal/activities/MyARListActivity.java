/*
 * Shows the signed-in employee's attendance regularization requests for a date range and lets the
 * user open, edit or delete each one. onCreate sets up the views and the two date labels, then
 * receiveIntentData reads the range from the intent and calls getEmpAttendanceRegList. That
 * method's Retrofit callback builds a new ARRequestAdapter each time it gets a non-empty result.
 * The inner adapter binds rows, opens the detail screen on a tap, sends edit through a
 * confirmation dialog to the input screen under REQUEST_CODE_AR, and sends delete through a
 * confirmation dialog to deleteARRequestAPICall. A returned edit or a successful delete sets
 * isUpdateUI and reloads with the fromDate and toDate fields, and isUpdateUI decides whether
 * leaving the screen reports RESULT_OK to the caller.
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
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtEmpAttendanceRegData;
import com.gartetro.zipconnectcardfinal.pojo.EmpAttendanceRegListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds list state shared between the activity and its inner adapter. The adapter reads and writes
 * isUpdateUI and reads the outer fromDate and toDate, so a delete started from a row reloads the
 * same range the screen last requested.
 */
public class MyARListActivity extends AppCompatActivity {

    /**
     * Same object as this, kept as a field so anonymous listeners and callbacks can pass the
     * activity as a Context without qualifying this.
     */
    private MyARListActivity mActivity;
    private Utils utils;
    /**
     * Request code used only when the input screen is started for an edit. onActivityResult
     * reloads only for this code, so the detail screen, started with code 1, never triggers a
     * reload here.
     */
    private static final int REQUEST_CODE_AR = 9;

    private RecyclerView lvRecycler;
    private ARRequestAdapter mEmpAttendanceRegAdapter;
    /**
     * Replaced rather than refilled by each successful fetch: the callback clears the current
     * list, then points this field at the list from the response body and hands it to a new
     * adapter.
     */
    private ArrayList<DtEmpAttendanceRegData> mDtEmpAttendanceRegData = new ArrayList<>();
    private TextView tvTitle, tvNoDataFound, tvToDateLabel, tvToDateValue, tvFromDateLabel, tvFromDateValue;
    private ImageView ivBack;
    /**
     * Range sent to the server. Both start empty and are filled only from intent extras or from a
     * picked date that utils.checkDates accepts, so they can differ from the text shown in the
     * date labels.
     */
    String fromDate = "";
    String toDate = "";

    /**
     * Scratch calendar used only in onCreate to build the default label texts. It is moved back
     * one month and then forward two, leaving it one month after today.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Hold the last picked start and end days and seed each date picker. Both start at the current
     * date, not at the dates shown in the labels.
     */
    final Calendar cal_from = Calendar.getInstance();
    final Calendar cal_to = Calendar.getInstance();
    /**
     * Set after a returned edit or a successful delete. When true, both the back arrow and the
     * back press return RESULT_OK so the caller can refresh.
     */
    private boolean isUpdateUI = false;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, and the fullscreen flags
        // are set on the window before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the leave list layout. findViews hides its leave type spinner and retitles the
        // screen for regularization requests.
        setContentView(R.layout.activity_my_leave_list);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must run first: setSupportActionBar and applyThemeColor use the toolbar it
        // looks up, and setLayoutManager uses the RecyclerView it finds.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        setLayoutManager();

        // The from label shows one month before today. Two months are then added to that same
        // calendar, so the to label shows one month after today, and the default range spans two
        // months.
        calendar.add(Calendar.MONTH, -1);
        // Labels use sdf_date, which is also the format fromDate and toDate take when a picked
        // date is accepted.
        tvFromDateValue.setText(ZipConnect.sdf_date.format(calendar.getTime()));

        calendar.add(Calendar.MONTH, 2);
        tvToDateValue.setText(ZipConnect.sdf_date.format(calendar.getTime()));

        // Each label opens a picker for its own end of the range. The picked date is written back
        // to the label only if utils.checkDates accepts it against the other label.
        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });
        // Runs after the labels and listeners are set, so the first fetch happens once all views
        // exist. It sends the intent extras, not the label text.
        receiveIntentData();

        // Mirrors onBackPressed, so both ways of leaving report the same result and play the same
        // slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI)
                    setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }

    /**
     * Each extra is read only when its key is present, so a missing key leaves that field as an
     * empty string and the request is sent with an empty bound. When the network check fails, no
     * fetch is made: a toast is shown, the list stays without an adapter and the no-data text
     * stays hidden.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromDate")) {
            fromDate = getIntent().getExtras().getString("fromDate");
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("toDate")) {
            toDate = getIntent().getExtras().getString("toDate");
        }
        if (utils.isInternetAvailable(mActivity)) {
            getEmpAttendanceRegList(fromDate, toDate);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before finish for the caller to receive RESULT_OK; without it the
        // caller gets the default cancelled result.
        if (isUpdateUI)
            setResult(Activity.RESULT_OK);
        finish();
        // Called right after finish so the exit plays the slide animation instead of the default
        // one.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException for a string it does not recognize, so
        // the stored theme value must be a color string it accepts, such as a hex color.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Looks up every view the screen uses and sets fonts and fixed texts. The no-data text starts
     * hidden and is shown only when a fetch returns no rows or fails.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_attendance_regularization));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_ar_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        tvFromDateValue = (TextView) findViewById(R.id.tvfromdateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = (TextView) findViewById(R.id.tvtodateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        tvFromDateLabel = (TextView) findViewById(R.id.tvfromdateLabel);
        tvFromDateLabel.setTypeface(ZipConnect.tf_medium);
        tvToDateLabel = (TextView) findViewById(R.id.tvtodateLabel);
        tvToDateLabel.setTypeface(ZipConnect.tf_medium);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        // The shared layout contains a leave type filter that this screen does not use, so it is
        // looked up only to hide it.
        Spinner spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        spnLeaveType.setVisibility(View.GONE);

        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    private void setLayoutManager() {
        // Gives a vertical list. The adapter is set later, in the fetch callback, so the
        // RecyclerView has no adapter until the first successful response with rows.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        lvRecycler.setLayoutManager(mLayoutManager);
        lvRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled edit, is ignored and the list is
        // not reloaded.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Marks the screen as changed so leaving returns RESULT_OK, then refetches with the
            // current range fields.
            case REQUEST_CODE_AR:
                isUpdateUI = true;
                if (utils.isInternetAvailable(mActivity)) {
                    getEmpAttendanceRegList(fromDate, toDate);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
                break;
        }
    }

    /**
     * Shows a loader and enqueues the list call with the enterprise and employee ids from the
     * session plus the given bounds, then updates the views in the callback. The parameters shadow
     * the fields of the same name, so each caller decides which range is sent.
     */
    private void getEmpAttendanceRegList(String fromDate, String toDate) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<EmpAttendanceRegListPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmpAttendanceRegList(
                SessionManager.getEnterpriseId(),
                SessionManager.getEmployeeId(),
                fromDate,
                toDate
        );
        // enqueue runs the call asynchronously. The loader stays up until one of the two callbacks
        // hides it.
        call.enqueue(new Callback<EmpAttendanceRegListPojo>() {
            @Override
            public void onResponse(Call<EmpAttendanceRegListPojo> call, Response<EmpAttendanceRegListPojo> response) {
                // Each callback hides the loader before changing any view, so it comes down
                // whether the call returns or fails.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response != null && response.body() != null) {
                    // Only response code "1" is treated as success here. Any other code hides the
                    // list and toasts the server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getEmpAttendanceRegData() != null && response.body().getEmpAttendanceRegData().size() > 0) {
                            // Clearing first empties the list the previous adapter still refers
                            // to; the field then points at the list from the response.
                            mDtEmpAttendanceRegData.clear();
                            // The cast needs the body to hold an ArrayList. Any other List type
                            // would throw ClassCastException at this line.
                            mDtEmpAttendanceRegData = (ArrayList<DtEmpAttendanceRegData>) response.body().getEmpAttendanceRegData();
                            // A static permission flag set by the landing screen controls whether
                            // fetched rows are shown. When it is false, the rows are hidden and
                            // tvNoDataFound shows its current text, which by default is the no-AR
                            // message set in findViews.
                            if (LandingPageActivity.viewAttendanceRegularization) {
                                if (mDtEmpAttendanceRegData != null && mDtEmpAttendanceRegData.size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    lvRecycler.setVisibility(View.VISIBLE);
                                    // A new adapter is built for each successful fetch rather than
                                    // updating the old one, so the positions captured at bind time
                                    // refer to the latest response.
                                    mEmpAttendanceRegAdapter = new ARRequestAdapter(mActivity, mDtEmpAttendanceRegData);
                                    lvRecycler.setAdapter(mEmpAttendanceRegAdapter);
                                    mEmpAttendanceRegAdapter.notifyDataSetChanged();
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
                            // A success code with a null or empty list shows the no-data text and
                            // toasts the server message.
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
                    // Reached when Retrofit gives no body, as it does for a non-2xx HTTP status.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<EmpAttendanceRegListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or conversion failure: the list is hidden, the no-data text is shown and
                // the exception message is toasted.
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvRecycler.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Builds a new DatePickerDialog on each call, seeded from cal_from or cal_to, so a reopened
     * picker starts at the day last picked for that end. Any type other than "from" or "to" does
     * nothing.
     */
    private void openDatePicker(String type) {
        if (type.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity,
                    dateSetListenerFromDate,
                    cal_from.get(Calendar.YEAR),
                    cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH))
                    .show();
        } else if (type.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity,
                    dateSetListenerToDate,
                    cal_to.get(Calendar.YEAR),
                    cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH))
                    .show();
        }
    }

    /**
     * Writes the picked day into cal_from before any check, so even a rejected day becomes the
     * starting point of the next from picker. The label and fromDate change only when checkDates
     * accepts the new start against the current to label.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is stored
            // unchanged.
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (utils.checkDates(ZipConnect.sdf_date.format(cal_from.getTime()), tvToDateValue.getText().toString())) {
                tvFromDateValue.setText(ZipConnect.sdf_date.format(cal_from.getTime()));
                // fromDate is read back from the label just written, so it carries the same
                // sdf_date text the user sees.
                fromDate = tvFromDateValue.getText().toString().trim();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            }

            // Runs after both branches, so a rejected day still triggers a fetch, using the
            // unchanged fromDate.
            if (utils.isInternetAvailable(mActivity)) {
                getEmpAttendanceRegList(fromDate, toDate);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Same flow for the end date: cal_to keeps the picked day, but the label and toDate change
     * only when checkDates accepts the current from label with the new end.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Arguments go start first, then end, the same order the from listener uses, so
            // checkDates sees both pickers' pairs the same way.
            if (utils.checkDates(tvFromDateValue.getText().toString(), ZipConnect.sdf_date.format(cal_to.getTime()))) {
                tvToDateValue.setText(ZipConnect.sdf_date.format(cal_to.getTime()));
                toDate = tvToDateValue.getText().toString().trim();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            }

            // Refetches whether or not the new end was accepted; a rejected end leaves toDate as
            // it was.
            if (utils.isInternetAvailable(mActivity)) {
                getEmpAttendanceRegList(fromDate, toDate);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Binds rows from the list it is given and owns the edit and delete dialogs. It calls back
     * into the outer activity for startActivityForResult, isUpdateUI, the range fields and
     * getEmpAttendanceRegList.
     */
    private class ARRequestAdapter extends RecyclerView.Adapter<ARRequestAdapter.MyViewHolder> {
        /**
         * Refers to the same list object the activity holds, so the clear on the next fetch also
         * empties this adapter's data just before the adapter is replaced.
         */
        private ArrayList<DtEmpAttendanceRegData> mAttendanceRegData = new ArrayList<>();
        private Utils utils;
        /**
         * Shadows the outer mActivity. Inside the adapter, this field and the dialog parameters of
         * the same name are the Context used.
         */
        private AppCompatActivity mActivity;

        private ARRequestAdapter(AppCompatActivity mActivity, ArrayList<DtEmpAttendanceRegData> empAttendanceRegDataArrayList) {
            this.mActivity = mActivity;
            this.mAttendanceRegData = empAttendanceRegDataArrayList;
            utils = new Utils();
        }

        @NonNull
        @Override
        public ARRequestAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row view
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ar, parent, false);
            return new ARRequestAdapter.MyViewHolder(itemView);
        }

        /**
         * Looks up each row's views once per inflated row, so binding only sets text, colors,
         * visibility and listeners.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvCircle, tvdate, tvstatus;
            ImageView ivEdit, ivRemove;
            LinearLayout layoutEditRemove, layoutMain;
            RelativeLayout relCircle;
            View coloredVerticalLine;

            MyViewHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvCircle = (TextView) view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_medium);
                tvdate = (TextView) view.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);
                tvstatus = (TextView) view.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);
                relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
                coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
                layoutEditRemove = (LinearLayout) view.findViewById(R.id.layoutEditRemove);
                layoutMain = (LinearLayout) view.findViewById(R.id.llMain);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            }
        }

        /**
         * tvTitle, tvstatus and the edit/remove bar are given a visibility on every path, because
         * a recycled holder keeps whatever state the previous row left on it.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DtEmpAttendanceRegData mEmpAttendanceRegData = mAttendanceRegData.get(position);
            // The circle background is reset on every bind, whatever the row data.
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));
            if (mEmpAttendanceRegData != null) {

                if (mEmpAttendanceRegData.getEntryDate() != null && !mEmpAttendanceRegData.getEntryDate().equalsIgnoreCase("")) {
                    try {
                        // The entry date is parsed with sdf_date and reformatted with
                        // sdf_date_display. A string that does not parse is only logged, and the
                        // date view is not changed.
                        holder.tvdate.setText(ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(mEmpAttendanceRegData.getEntryDate().trim())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Hidden first, then shown again only by a branch that has text for it.
                holder.tvTitle.setVisibility(View.GONE);

                // Requests of other employees show the employee, own requests show the date range
                if (mEmpAttendanceRegData.getEmpId() != null && !mEmpAttendanceRegData.getEmpId().equalsIgnoreCase("")
                        && !mEmpAttendanceRegData.getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                    // For another employee's request the title is the code, plus the name when
                    // there is one. For example, code A7 with name B gives "A7 - B", and code A7
                    // with an empty name gives "A7".
                    if (mEmpAttendanceRegData.getEmpCode() != null && !mEmpAttendanceRegData.getEmpCode().equalsIgnoreCase("")) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        if (mEmpAttendanceRegData.getEmployeeName() != null && !mEmpAttendanceRegData.getEmployeeName().equalsIgnoreCase("")) {
                            holder.tvTitle.setText(mEmpAttendanceRegData.getEmpCode().trim() + " - " + mEmpAttendanceRegData.getEmployeeName().trim());
                        } else {
                            holder.tvTitle.setText(mEmpAttendanceRegData.getEmpCode().trim());
                        }
                    } else {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                } else {
                    // For the signed-in employee's own rows, or rows with no employee id, the
                    // title is the date range, or only the start date when the end is empty.
                    if (mEmpAttendanceRegData.getFromDate() != null && !mEmpAttendanceRegData.getFromDate().equalsIgnoreCase("")) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        if (mEmpAttendanceRegData.getToDate() != null && !mEmpAttendanceRegData.getToDate().equalsIgnoreCase("")) {
                            holder.tvTitle.setText(mEmpAttendanceRegData.getFromDate().trim() + " - " + mEmpAttendanceRegData.getToDate().trim());
                        } else {
                            holder.tvTitle.setText(mEmpAttendanceRegData.getFromDate().trim());
                        }
                    } else {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                }

                // The total day count is shown as text in the circle. A null count leaves the
                // circle text as it was.
                if (mEmpAttendanceRegData.getTotalDays() != null) {
                    holder.tvCircle.setText(String.valueOf(mEmpAttendanceRegData.getTotalDays()));
                }

                if (mEmpAttendanceRegData.getApprovalStatus() != null && !mEmpAttendanceRegData.getApprovalStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    // Status text is compared case-insensitively with localized label strings, so
                    // the server's wording has to match those resources. A status that matches
                    // none of them uses the tertiary text color.
                    if (mEmpAttendanceRegData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        // The bar color is the same color resource read as a string and parsed, so
                        // it matches the text color set just above.
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (mEmpAttendanceRegData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (mEmpAttendanceRegData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (mEmpAttendanceRegData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) ||
                            mEmpAttendanceRegData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorTernaryText)));
                    }
                    holder.tvstatus.setText(mEmpAttendanceRegData.getApprovalStatus().trim());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }

                // Status codes "00" and "02" can be edited and removed, "05" can only be removed
                holder.layoutEditRemove.setVisibility(View.GONE);
                // A null code or any code not listed leaves the bar hidden from the reset above.
                if (mEmpAttendanceRegData.getStatusCode() != null) {
                    if (mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("00") ||
                            mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("02") ||
                            mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                        // For "05" the bar is shown with only the remove icon.
                        if (mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // The click handler checks the status code again instead of relying on which icons
                // are visible, so the edit dialog opens only for "00" and "02".
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmpAttendanceRegData.getStatusCode() != null) {
                            if (mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("00") ||
                                    mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("02")) {
                                showEditARRequestDialog(mActivity, mEmpAttendanceRegData);
                            }
                        }
                    }
                });

                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmpAttendanceRegData.getStatusCode() != null) {
                            if (mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("00") ||
                                    mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("02") ||
                                    mEmpAttendanceRegData.getStatusCode().trim().equalsIgnoreCase("05")) {
                                // After a successful delete the whole list is reloaded from the
                                // server; this row is not removed locally.
                                showDeleteARRequestDialog(mActivity, mEmpAttendanceRegData, position);
                            }
                        }
                    }
                });

                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only non-blank row fields are added, so the detail screen can test for
                        // key presence. Tenant id, API key and the "ARList" origin are added every
                        // time. The screen is started with code 1, which onActivityResult does not
                        // act on.
                        Intent intent = new Intent(mActivity, ARDetailActivity.class);
                        intent.putExtra("position", String.valueOf(position));
                        if (mEmpAttendanceRegData.getEmpId() != null && !mEmpAttendanceRegData.getEmpId().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_req_emp_id", mEmpAttendanceRegData.getEmpId());
                        if (mEmpAttendanceRegData.getEmpCode() != null && !mEmpAttendanceRegData.getEmpCode().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_req_emp_code", mEmpAttendanceRegData.getEmpCode());
                        if (mEmpAttendanceRegData.getEmployeeName() != null && !mEmpAttendanceRegData.getEmployeeName().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_req_emp_name", mEmpAttendanceRegData.getEmployeeName());
                        if (mEmpAttendanceRegData.getRequestId() != null && !mEmpAttendanceRegData.getRequestId().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_req_no", mEmpAttendanceRegData.getRequestId());
                        if (mEmpAttendanceRegData.getId() != null && !mEmpAttendanceRegData.getId().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_req_id", mEmpAttendanceRegData.getId());
                        if (mEmpAttendanceRegData.getFromDate() != null && !mEmpAttendanceRegData.getFromDate().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_from_date", mEmpAttendanceRegData.getFromDate());
                        if (mEmpAttendanceRegData.getToDate() != null && !mEmpAttendanceRegData.getToDate().trim().equalsIgnoreCase(""))
                            intent.putExtra("key_to_date", mEmpAttendanceRegData.getToDate());
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                        intent.putExtra("key_from", "ARList");
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because the only place an adapter is built passes a
            // non-empty list from the response.
            return mAttendanceRegData.size();
        }

        /**
         * Asks for confirmation before editing. With setCancelable(false) the dialog ignores back
         * presses and outside touches, so only its two buttons close it.
         */
        private void showEditARRequestDialog(final AppCompatActivity mActivity, final DtEmpAttendanceRegData mAttendanceRegData) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            TextView tvTCTitle;
            TextView tvMsg, tvSubmit, tvCancel;

            tvTCTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            // The title strip uses the current theme color; the delete dialog keeps the layout's
            // default title background.
            tvTCTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTCTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTCTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_ar_request_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_ar_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the permission check, so it closes whichever
                    // way the check goes.
                    dialog_exit.dismiss();
                    // Static permission flag from the landing screen. Without it, a toast is shown
                    // and no screen opens.
                    if (LandingPageActivity.editAttendanceRegularization) {
                        Intent intent = new Intent(mActivity, InputAttendanceRegularizationActivity.class);
                        // key_from "update" together with the row's id, employee id, status, dates
                        // and tenant id lets the input screen load this request. Blank fields are
                        // left out.
                        intent.putExtra("key_from", "update");
                        if (mAttendanceRegData != null) {
                            if (mAttendanceRegData.getId() != null && !mAttendanceRegData.getId().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_id", mAttendanceRegData.getId().trim());
                            if (mAttendanceRegData.getEmpId() != null && !mAttendanceRegData.getEmpId().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_emp_id", mAttendanceRegData.getEmpId().trim());
                            if (mAttendanceRegData.getStatusCode() != null && !mAttendanceRegData.getStatusCode().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_status", mAttendanceRegData.getStatusCode().trim());
                            if (mAttendanceRegData.getFromDate() != null && !mAttendanceRegData.getFromDate().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_from_date", mAttendanceRegData.getFromDate().trim());
                            if (mAttendanceRegData.getToDate() != null && !mAttendanceRegData.getToDate().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_to_date", mAttendanceRegData.getToDate().trim());
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        }
                        // Started with REQUEST_CODE_AR, so a RESULT_OK from the input screen sets
                        // isUpdateUI and reloads the list.
                        startActivityForResult(intent, REQUEST_CODE_AR);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog_exit.dismiss();
                }
            });
            dialog_exit.show();
        }

        /**
         * Confirmation for deletion. Like the edit dialog, it can be closed only with its buttons.
         */
        private void showDeleteARRequestDialog(final AppCompatActivity mActivity, final DtEmpAttendanceRegData mClaimRequestData, final int position) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            TextView tvTCTitle;
            TextView tvMsg, tvSubmit, tvCancel;

            dialog_exit.show();
            tvTCTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTCTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTCTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_ar_request));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_ar_request_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in this order: network, then delete permission, then a
                    // non-blank id. A blank id closes the dialog without making a call or showing
                    // a message.
                    dialog_exit.dismiss();
                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteAttendanceRegularization) {
                            if (mClaimRequestData.getId() != null && !mClaimRequestData.getId().trim().equalsIgnoreCase("")) {
                                // Blank request dates are sent as empty strings, not null.
                                String fromDate = "";
                                if (mClaimRequestData.getFromDate() != null && !mClaimRequestData.getFromDate().trim().equalsIgnoreCase("")) {
                                    fromDate = mClaimRequestData.getFromDate().trim();
                                }
                                String toDate = "";
                                if (mClaimRequestData.getToDate() != null && !mClaimRequestData.getToDate().trim().equalsIgnoreCase("")) {
                                    toDate = mClaimRequestData.getToDate().trim();
                                }
                                deleteARRequestAPICall(mClaimRequestData.getId().trim(), fromDate, toDate);
                            }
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
                public void onClick(final View v) {
                    dialog_exit.dismiss();
                }
            });
        }

        /**
         * Sends the delete with session ids, the request id wrapped in single quotes, the literal
         * field name 'UserId', the login user id as its value, and the request's dates. For
         * example, id 42 goes out as '42'.
         */
        private void deleteARRequestAPICall(String id, String fromDate, String toDate) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            Call<CheckInPojo> call = utils.getRetrofitClient().create(ApiInterface.class).deleteSentBackARRequest(SessionManager.getEnterpriseId(),
                    SessionManager.getTenantId(), SessionManager.getEmployeeId(), SessionManager.getUserId(), "'" + id + "'", "'UserId'", SessionManager.getLoginUserId(),
                    fromDate, toDate);

            // Logs the values sent, with the id in the same quoted form as in the request.
            Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
            Logg.e("TenantId", SessionManager.getTenantId());
            Logg.e("EmpId", SessionManager.getEmployeeId());
            Logg.e("UserId", SessionManager.getUserId());
            Logg.e("PKField", "'UserId'");
            Logg.e("PKValue", SessionManager.getLoginUserId());
            Logg.e("Id", "'" + id + "'");

            call.enqueue(new Callback<CheckInPojo>() {
                @Override
                public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    if (response.body() != null) {
                        // For this call, code "0" means success, while the list call treats "1" as
                        // success.
                        if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            // Marks the screen as changed so leaving returns RESULT_OK, then
                            // reloads the list. The qualified names are needed because this
                            // method's own fromDate and toDate parameters hold the deleted
                            // request's dates, not the screen's range.
                            isUpdateUI = true;
                            if (utils.isInternetAvailable(mActivity)) {
                                getEmpAttendanceRegList(MyARListActivity.this.fromDate, MyARListActivity.this.toDate);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    }
                }

                @Override
                public void onFailure(Call<CheckInPojo> call, Throwable t) {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    // On failure the loader is hidden and the error is toasted; isUpdateUI and the
                    // list stay as they were.
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
