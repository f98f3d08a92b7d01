/*
 * Lists the signed-in employee's claim requests inside a from/to date window, and lets the user
 * change the window, open a claim, or edit or delete it. onCreate sets a default window from one
 * month before today to one month after, then getClaimList sends the session ids and the two shown
 * date strings to the server and fills a fresh ClaimRequestAdapter from the reply. The two date
 * text views are the shared state: the date pickers validate against them and every reload reads
 * them. Row actions lead either to ClaimRequestDetailActivity, whose RESULT_OK under
 * REQUEST_CODE_CLAIM triggers a reload, or to deleteClaimRequestAPICall, which reloads on success.
 * Either path sets isUpdateUI, so leaving the screen returns RESULT_OK to the caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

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
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtClaimRequestData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller; the inner ClaimRequestAdapter calls back into it for navigation, results and
 * deletion.
 */
public class MyClaimListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * tvfromdateValue and tvtodateValue hold the window as dd/MM/yyyy text, and that text is
     * exactly what getClaimList sends to the server.
     */
    private TextView tvTitle, tvNoDataFound, tvtodateValue, tvfromdateValue, tvtodateLabel, tvfromdateLabel;
    private RecyclerView lvRecycler;
    private ImageView ivBack;
    private Spinner spnLeaveType;
    private AppCompatActivity mActivity;
    private Utils utils;
    /**
     * Replaced with the server's list on each successful load that passes the permission check.
     */
    private List<DtClaimRequestData> mClaimRequestData;
    /**
     * Scratch calendar used only in onCreate to work out the default window; its two add calls
     * build on each other.
     */
    final Calendar c = Calendar.getInstance();
    /**
     * cal_from and cal_to both start at today and change only when the user picks a date, so a
     * picker opens on today until a first pick.
     */
    final Calendar cal_from = Calendar.getInstance();
    final Calendar cal_to = Calendar.getInstance();
    /**
     * One pattern serves both display and the request parameters, so both sides of the API call
     * must agree on dd/MM/yyyy.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Passed to startActivityForResult from the edit dialog and matched in onActivityResult to
     * decide whether to reload.
     */
    private static final int REQUEST_CODE_CLAIM = 8;
    /**
     * Becomes true once a claim was edited (RESULT_OK came back) or deleted; on leaving, it makes
     * the screen report RESULT_OK.
     */
    private boolean isUpdateUI = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_leave_list);

        mActivity = MyClaimListActivity.this;

        utils = new Utils();

        // Runs before findViews, so the toolbar field still holds its default value at this point.
        setSupportActionBar(toolbar);

        // findViews must come first because applyThemeColor reads the toolbar field it assigns.
        findViews();
        applyThemeColor();

        // Moves c back one month: on the 15th of a month, the from field shows the 15th of the
        // previous month. Calendar clamps the day, so on a 31st following a 30-day month it shows
        // the 30th.
        c.add(Calendar.MONTH, -1);
        tvfromdateValue.setText(sdf.format(c.getTime()));

        // Adds two months to the already shifted calendar, so the to field lands one month after
        // today. In the clamped case above, it shows the 30th two months later, not the 31st.
        c.add(Calendar.MONTH, 2);
        tvtodateValue.setText(sdf.format(c.getTime()));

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

        // The first load happens only when online; otherwise just a toast appears, and
        // tvNoDataFound stays hidden as findViews left it.
        if (utils.isInternetAvailable(mActivity)) {
            getClaimList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        // Same exit path as onBackPressed: report RESULT_OK only if something changed, then close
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
     * Start-date picker result. The pick is stored in cal_from even if rejected, so the next
     * picker opens on it. The from text changes only when utils.checkDates accepts the pair
     * (candidate start, current end).
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // On rejection the old from text stays, so the reload below re-fetches the unchanged
            // window.
            if (!utils.checkDates(sdf.format(cal_from.getTime()), tvtodateValue.getText().toString())) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            } else {
                tvfromdateValue.setText(sdf.format(cal_from.getTime()));
            }
            // Reloads after every pick, accepted or not, using whatever the two text fields now
            // show.
            if (utils.isInternetAvailable(mActivity)) {
                getClaimList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }

    };

    /**
     * End-date picker result, mirroring the start picker. The candidate end is checked against the
     * current from text, and the to text is replaced only when utils.checkDates accepts the pair.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Argument order stays (from, to), the same as in the start picker, so checkDates sees
            // the window in one direction.
            if (!utils.checkDates(tvfromdateValue.getText().toString(), sdf.format(cal_to.getTime()))) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            } else {
                tvtodateValue.setText(sdf.format(cal_to.getTime()));
            }
            if (utils.isInternetAvailable(mActivity)) {
                getClaimList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }

    };

    /**
     * Opens the picker for "from" or "to", matched ignoring case; any other string does nothing.
     * Each picker is seeded from its own calendar, not from the text field.
     */
    private void openDatePicker(String str) {
        if (str.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, dateSetListenerFromDate, cal_from.get(Calendar.YEAR), cal_from
                    .get(Calendar.MONTH), cal_from.get(Calendar.DAY_OF_MONTH))
                    .show();
        } else if (str.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, dateSetListenerToDate, cal_to.get(Calendar.YEAR), cal_to
                    .get(Calendar.MONTH), cal_to.get(Calendar.DAY_OF_MONTH))
                    .show();
        }
    }

    /**
     * Shows a loader, posts the request with enterprise, tenant and employee ids from
     * SessionManager plus both date strings, and on reply shows either the list or the no-data
     * label. Each call builds its own loader, which only its own callback hides.
     */
    private void getClaimList() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient().create(ApiInterface.class)
                .claimRequestList(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), tvfromdateValue.getText().toString(), tvtodateValue.getText().toString())
                .enqueue(new Callback<ClaimRequestListPojo>() {
                    @Override
                    public void onResponse(@NonNull Call<ClaimRequestListPojo> call, @NonNull Response<ClaimRequestListPojo> response) {

                        // The loader is hidden first, so every branch below runs with it
                        // dismissed.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            // For this endpoint, a response code of "1" counts as success; any
                            // other code shows the no-data label without a toast.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                                // A null or empty list shows the no-data label with its current
                                // text.
                                if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {

                                    // LandingPageActivity.viewClaimRequest is a static permission
                                    // flag. Without it, the label text is switched to a
                                    // no-permission message. Nothing here resets the label
                                    // afterwards, so later empty results on this screen still show
                                    // that message.
                                    if (LandingPageActivity.viewClaimRequest) {

                                        tvNoDataFound.setVisibility(View.GONE);
                                        lvRecycler.setVisibility(View.VISIBLE);

                                        // The new ArrayList is replaced at once by the server's
                                        // list. The cast on the adapter line needs that list to be
                                        // an ArrayList at runtime.
                                        mClaimRequestData = new ArrayList<>();
                                        mClaimRequestData = response.body().getDtData();

                                        // A new adapter and layout manager are set on every load
                                        // instead of updating the old adapter.
                                        ClaimRequestAdapter adapter = new ClaimRequestAdapter(mActivity, (ArrayList<DtClaimRequestData>) mClaimRequestData);
                                        RecyclerView.LayoutManager leaveListLayoutManager = new LinearLayoutManager(mActivity);
                                        lvRecycler.setLayoutManager(leaveListLayoutManager);
                                        lvRecycler.setItemAnimator(new DefaultItemAnimator());
                                        lvRecycler.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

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

                            // Retrofit leaves the body null for non-2xx replies or an empty body,
                            // which this branch treats as no response from the server.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ClaimRequestListPojo> call, @NonNull Throwable t) {

                        // On a network or conversion failure, the previous list and label stay as
                        // they were; only the error message is shown.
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
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme string is not a valid color
     * such as #RRGGBB.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Binds and styles the header views. tvNoDataFound starts hidden until a load decides what to
     * show, and the layout's spinner is hidden because nothing on this screen reads it.
     */
    private void findViews() {


        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_claims));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_claim_found));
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
        spnLeaveType.setVisibility(View.GONE);
        lvRecycler = findViewById(R.id.lvRecycler);
    }

    /**
     * Only a RESULT_OK under REQUEST_CODE_CLAIM (the edit flow) marks the screen as changed and
     * reloads. Other codes or results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_CLAIM) {
                    isUpdateUI = true;
                    if (utils.isInternetAvailable(mActivity)) {
                        getClaimList();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                }

        }
    }

    /**
     * Sends a delete for claim Id. The primary-key field name goes out as the literal text
     * 'UserId', quotes included, and the login user id goes as its value. Each parameter is logged
     * before the call is queued.
     */
    private void deleteClaimRequestAPICall(final String Id) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        mCustomLoaderDialog.show(false);

        // The call is built here but only sent at enqueue below, after the logging.
        Call<CheckInPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
                .deleteClaimRequest(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                        SessionManager.getEmployeeId(), SessionManager.getUserId(), Id, "'UserId'", SessionManager.getLoginUserId());

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("UserId", SessionManager.getUserId());
        Logg.e("PKField", "'UserId'");
        Logg.e("PKValue", SessionManager.getLoginUserId());
        Logg.e("Id", Id);

        call.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(@NonNull Call<CheckInPojo> call, @NonNull Response<CheckInPojo> response) {

                // hide the progress loader dialog
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Unlike the list endpoint, this one treats response code "0" as success. The
                    // server message is shown in both branches.
                    if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // A successful delete marks the screen as changed and reloads, so the
                        // removed row disappears and the caller later gets RESULT_OK.
                        isUpdateUI = true;
                        if (utils.isInternetAvailable(mActivity)) {
                            getClaimList();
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
            public void onFailure(@NonNull Call<CheckInPojo> call, @NonNull Throwable t) {

                // hide the progress loader dialog
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Inner, non-static adapter. Its own mActivity and utils hide the outer ones, but it uses the
     * outer activity's startActivity, startActivityForResult, REQUEST_CODE_CLAIM and
     * deleteClaimRequestAPICall.
     */
    private class ClaimRequestAdapter extends RecyclerView.Adapter<ClaimRequestAdapter.MyViewHolder> {
        /**
         * Converts the date part of the server timestamp, such as yyyy-MM-dd, into the dd MMM yyyy
         * display form.
         */
        private SimpleDateFormat sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");
        private SimpleDateFormat sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
        /**
         * The empty list is replaced by the constructor argument. getItemCount reads whatever list
         * was passed in.
         */
        private ArrayList<DtClaimRequestData> claimRequestAdapterList = new ArrayList<>();
        private AppCompatActivity mActivity;
        private Utils utils;

        /**
         * Holds the row views of list_item_slide_common. The leave-type line is hidden for claims,
         * and the circle shows the rounded amount.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvleavetype, tvCircle, tvdate, tvstatus;
            RelativeLayout relCircle;
            View coloredVerticalLine;
            LinearLayout layoutHidden, layoutMain, layoutEditRemove;
            ImageView ivEdit, ivRemove;

            MyViewHolder(View view) {
                super(view);

                tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);

                tvleavetype = view.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvleavetype.setVisibility(View.GONE);
                tvCircle = view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvdate = view.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);

                tvstatus = view.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);

                relCircle = view.findViewById(R.id.relCircle);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
                layoutHidden = view.findViewById(R.id.layoutHidden);
                layoutMain = view.findViewById(R.id.llMain);

                layoutEditRemove = view.findViewById(R.id.layoutEditRemove);
                ivEdit = view.findViewById(R.id.ivEdit);
                ivRemove = view.findViewById(R.id.ivRemove);

            }
        }

        /**
         * Keeps a reference to the caller's list rather than a copy.
         */
        private ClaimRequestAdapter(AppCompatActivity mActivity, ArrayList<DtClaimRequestData> claimRequestAdapterList) {
            this.mActivity = mActivity;
            this.claimRequestAdapterList = claimRequestAdapterList;
            this.utils = new Utils();
        }

        @Override
        public ClaimRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);

            return new ClaimRequestAdapter.MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final ClaimRequestAdapter.MyViewHolder holder, final int position) {

            // Each listener below captures this row's item and position when the row is bound.
            final DtClaimRequestData mDtClaimRequestData = claimRequestAdapterList.get(position);

            // Circle background
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));

            if (mDtClaimRequestData != null) {

                // Date
                if (mDtClaimRequestData.getCreatedDate() != null && !mDtClaimRequestData.getCreatedDate().equalsIgnoreCase("")) {
                    // A value with a T separator, such as a date followed by T and a time, shows
                    // only its date part, reformatted. A value without T is shown as received. If
                    // the date part fails to parse, the date text is left as it was.
                    final String[] split = mDtClaimRequestData.getCreatedDate().split("T");
                    if (split.length > 1) {
                        if (split[0] != null && !split[0].equalsIgnoreCase("")) {
                            try {
                                String time = sdf_date_display.format(sdf_date_server.parse(split[0]));
                                holder.tvdate.setText(time);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        holder.tvdate.setText(mDtClaimRequestData.getCreatedDate());
                    }
                }
                // Claim Title
                holder.tvTitle.setVisibility(View.GONE);
                if (mDtClaimRequestData.getClaimTitle() != null && !mDtClaimRequestData.getClaimTitle().equalsIgnoreCase("")) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(mDtClaimRequestData.getClaimTitle().trim());
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }

                // Amount, rounded to a whole number
                if (mDtClaimRequestData.getTotBillAmount() != null) {
                    // Math.round rounds half up, so an amount of 12.5 shows 13 and 12.49 shows 12.
                    holder.tvCircle.setText(String.valueOf(Math.round(mDtClaimRequestData.getTotBillAmount())));
                }

                // Request Status
                if (mDtClaimRequestData.getRequestStatus() != null && !mDtClaimRequestData.getRequestStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    // The status is trimmed and compared, ignoring case, with localized label
                    // strings in this order: rejected, sent back, pending approval, approved or
                    // system approved, then anything else. Each outcome colors both the status
                    // text and the vertical bar.
                    if (mDtClaimRequestData.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (mDtClaimRequestData.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (mDtClaimRequestData.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (mDtClaimRequestData.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                            || mDtClaimRequestData.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorTernaryText)));
                    }
                    holder.tvstatus.setText(mDtClaimRequestData.getRequestStatus().trim());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }

                // Hidden by default, because recycled rows may carry a previous row's visibility.
                // Only status codes "00", "02" and "05" show it again; any other code or a null
                // status keeps it hidden.
                holder.layoutEditRemove.setVisibility(View.GONE);

                if (mDtClaimRequestData.getStatus() != null) {

                    // For status "00", both edit and remove are offered.
                    if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("00")) {

                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                    } else if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("02")) {

                        // For status "02", edit depends on IsSentBackLimit. If it parses as true,
                        // edit shows only when SentBackLimit is at least DayDifference: limit "7"
                        // with difference "5" shows it, and difference "8" hides it. Any other
                        // non-empty flag value shows edit.
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        if (mDtClaimRequestData.getIsSentBackLimit() != null && !mDtClaimRequestData.getIsSentBackLimit().trim().equalsIgnoreCase("")) {

                            if (Boolean.parseBoolean(mDtClaimRequestData.getIsSentBackLimit())) {

                                // Double.parseDouble throws NumberFormatException if either
                                // non-empty value is not numeric.
                                if (mDtClaimRequestData.getDayDifference() != null && mDtClaimRequestData.getSentBackLimit() != null &&
                                        !mDtClaimRequestData.getDayDifference().trim().equalsIgnoreCase("") && !mDtClaimRequestData.getSentBackLimit().trim().equalsIgnoreCase("") &&
                                        Double.parseDouble(mDtClaimRequestData.getSentBackLimit()) >= Double.parseDouble(mDtClaimRequestData.getDayDifference())) {
                                    holder.ivEdit.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivEdit.setVisibility(View.GONE);
                                }
                            } else {
                                if (!Boolean.parseBoolean(mDtClaimRequestData.getIsSentBackLimit())) {
                                    holder.ivEdit.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A null or blank IsSentBackLimit hides edit for status "02".
                            holder.ivEdit.setVisibility(View.GONE);
                        }
                    }else if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.GONE);
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }


                // The click re-checks the same status and limit rules that set the icon's
                // visibility, so changes to one set of rules must be made to the other.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mDtClaimRequestData.getStatus() != null) {

                            if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("00")) {

                                showEditClaimRequestDialog(mActivity, mDtClaimRequestData);

                            } else if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("02")) {

                                if (mDtClaimRequestData.getIsSentBackLimit() != null && !mDtClaimRequestData.getIsSentBackLimit().trim().equalsIgnoreCase("")) {

                                    if (Boolean.parseBoolean(mDtClaimRequestData.getIsSentBackLimit())) {

                                        if (mDtClaimRequestData.getDayDifference() != null && mDtClaimRequestData.getSentBackLimit() != null &&
                                                !mDtClaimRequestData.getDayDifference().trim().equalsIgnoreCase("") && !mDtClaimRequestData.getSentBackLimit().trim().equalsIgnoreCase("") &&
                                                Double.parseDouble(mDtClaimRequestData.getSentBackLimit()) >= Double.parseDouble(mDtClaimRequestData.getDayDifference())) {

                                            showEditClaimRequestDialog(mActivity, mDtClaimRequestData);
                                        }
                                    } else {
                                        if (!Boolean.parseBoolean(mDtClaimRequestData.getIsSentBackLimit())) {

                                            showEditClaimRequestDialog(mActivity, mDtClaimRequestData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                // Remove is allowed for the same three status codes that reveal the edit/remove
                // area.
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mDtClaimRequestData.getStatus() != null) {

                            if (mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("00") || mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("02") || mDtClaimRequestData.getStatus().trim().equalsIgnoreCase("05")) {

                                showDeleteClaimRequestDialog(mActivity, mDtClaimRequestData, position);
                            }
                        }
                    }
                });

                // Opening a row passes only the claim Id. It uses a plain startActivity, so coming
                // back from the detail screen does not reload the list.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                        intent.putExtra("Id", mDtClaimRequestData.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

                // The hidden layout opens the same detail screen the same way as the main layout.
                holder.layoutHidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                        intent.putExtra("Id", mDtClaimRequestData.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            return claimRequestAdapterList.size();
        }

        /**
         * Non-cancelable confirm dialog, so only its two buttons close it. Yes checks
         * LandingPageActivity.editClaimRequest, then opens the detail screen in update mode for a
         * result that onActivityResult uses to reload.
         */
        private void showEditClaimRequestDialog(final AppCompatActivity mActivity, final DtClaimRequestData mClaimRequestData) {

            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);

            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            // The edit dialog's title is tinted with the theme color; the delete dialog's title
            // keeps the layout default.
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

            final TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            final TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            final TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);

            // Message
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_claim_request_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_claim_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is dismissed before navigating or showing the permission toast.
                    dialog_exit.dismiss();
                    if (LandingPageActivity.editClaimRequest) {

                        Intent intent = new Intent(mActivity, ClaimRequestDetailActivity.class);
                        intent.putExtra("key_from", "update");
                        if (mClaimRequestData != null) {
                            // The Id extra is added only when it is non-blank; otherwise the
                            // detail screen gets only key_from.
                            if (mClaimRequestData.getId() != null && !mClaimRequestData.getId().trim().equalsIgnoreCase("")) {
                                intent.putExtra("Id", mClaimRequestData.getId().trim());
                            }
                        }
                        startActivityForResult(intent, REQUEST_CODE_CLAIM);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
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
         * Delete confirm dialog. Yes checks, in order, connectivity, the deleteClaimRequest
         * permission and a non-blank Id, and only then calls deleteClaimRequestAPICall. A blank Id
         * does nothing.
         */
        private void showDeleteClaimRequestDialog(final AppCompatActivity mActivity, final DtClaimRequestData mClaimRequestData, int position) {

            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            // The dialog is shown before its texts are filled. The lookups still work because
            // setContentView has already installed the layout.
            dialog_exit.show();

            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            final TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            final TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            final TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);

            // Message
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_claim_request));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_claim_request_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog_exit.dismiss();

                    // Connectivity is checked here and not repeated in deleteClaimRequestAPICall.
                    if (utils.isInternetAvailable(mActivity)) {

                        if (LandingPageActivity.deleteClaimRequest) {

                            if (mClaimRequestData.getId() != null && !mClaimRequestData.getId().trim().equalsIgnoreCase("")) {
                                deleteClaimRequestAPICall(mClaimRequestData.getId().trim());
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
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
        }
    }
}
