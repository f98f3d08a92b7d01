/*
 * Shows one leave request for review. It draws a month calendar that marks the employee's leave
 * days, fills a read-only copy of the request's fields, and, when opened for pending approval,
 * offers approve, reject and send-back actions. onCreate reads the intent extras into ids and date
 * parts, may start the detail fetch, and then fetches the leave list for the month of the from
 * date. Each leave-list response fills the shared appliedDate, appliedIds and appliedStatus lists
 * and passes them to setUpCalendarAdapter, which builds a fresh 42-cell GridAdapter. The arrow
 * buttons switch the shared flag between "current" and "next", clear the lists and fetch again, so
 * the flag is already set when the response arrives. A successful action returns RESULT_OK with
 * the caller's position extra, and back navigation returns RESULT_CANCELED.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableHeightGridView;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAllStatus;
import com.gartetro.zipconnectcardfinal.pojo.LeaveListPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewLeavePendingApprovalAndRequestDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reuses the apply-leave layout as a read-only review screen; findViews relabels and disables its
 * inputs, and the network callbacks update the views held in the fields below.
 */
public class LeaveDetailActivity extends AppCompatActivity {

    /**
     * Self reference used as the Context for dialogs, toasts, loaders and the adapter, since
     * inside the anonymous listeners this refers to the listener.
     */
    private LeaveDetailActivity mActivity;
    /**
     * Supplies the connectivity check, the Retrofit client and the theme colour string; every
     * request and theme colouring in this screen goes through it.
     */
    private Utils utils;

    /**
     * Request identity and range taken from the intent; each one stays empty when its extra is
     * absent. flag is "current" while the calendar shows the month of the from date and "next"
     * while it shows the month after. The leave-list callback reads flag to choose the month
     * arguments, and the adapter copies it.
     */
    private String req_emp_id = "", req_id = "", from_date = "", to_date = "", flag = "current";

    /**
     * Tenant id and API key sent with the approve, reject, send-back and leave-list calls; the
     * detail call takes its API key from SessionManager instead.
     */
    private String req_tenant_id = "", req_api_key = "";

    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound, tvMoreLeaves, tvMonthYear, tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday,
            tvSaturday, tvLeaveType, tvLeaveTypeValue, tvFromDate, tvToDate, tvLeaveReason, tvApprove, tvReject,
            tvFromDateValue, tvToDateValue, tvApproverLabel, tvApproverValue, tvFromDateFull, tvFromDateHalf, tvSendBack, tvFromDateFirstHalf, tvFromDateSecondHalf, tvToDateFull, tvToDateHalf, tvToDateFirstHalf, tvToDateSecondHalf;
    private EditText edtLeaveReason;
    private Spinner spnLeaveType;
    private ExpandableHeightGridView gridCalendar;
    private Switch swcFrom, swcTo, swcFromHalf, swcToHalf;
    private CardView cardMain;
    private LinearLayout lltodatewhole, llFirstSecondHalfFrom, llFirstSecondHalfTo;
    private LinearLayout llButton;
    private RelativeLayout btnReject, btnApprove, btnSendBack;
    /**
     * Day, month and year strings from splitting the intent dates on "/", e.g. "28/03/…" gives
     * {"28", "03", year}. They are assigned only when the matching extra exists, yet the arrow
     * handlers, the first fetch and the leave-list callback all index into them.
     */
    private String[] from_parts, to_parts;
    /**
     * Value of the key_from extra; only "PendingApproval", compared ignoring case, turns on the
     * action bar together with the send-back button.
     */
    private String from = "";
    private ImageView ivRightArrow, ivLeftArrow, ivBack;
    /**
     * Replaced by a new adapter on each calendar rebuild rather than updated in place.
     */
    private GridAdapter mAdapter;
    /**
     * Builds the dd/MM/yyyy range strings sent to the server and also parses the unpadded d/M/yyyy
     * strings built in getView; SimpleDateFormat parsing accepts one-digit fields when a separator
     * follows them.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Parallel lists for the month on screen: a day-of-month string, the entry id and the entry
     * status. They are appended in the leave-list callback and cleared only by the arrow handlers.
     * The adapter reads the status at the same index as the day, so a day and its status line up
     * only while every kept entry has a non-blank status.
     */
    private ArrayList<String> appliedDate = new ArrayList<String>();
    private ArrayList<String> appliedIds = new ArrayList<String>();
    private ArrayList<String> appliedStatus = new ArrayList<String>();
    /**
     * Template calendar with an English locale; setUpCalendarAdapter works on a clone, so this
     * instance keeps its own month.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Six rows of seven days. That covers the longest case: a 31-day month starting on a Saturday
     * needs 6 leading cells plus 31, which is 37.
     */
    private final int MAX_CALENDAR_COLUMN = 42;

    /**
     * Order matters here. findViews runs before receiveIntentData, which shows arrows and buttons
     * and may start the detail request, and before setSupportActionBar and applyThemeColor, which
     * use the toolbar and switches. All listeners are wired before the first leave-list fetch at
     * the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if one is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_leave);

        mActivity = LeaveDetailActivity.this;
        utils = new Utils();

        findViews();

        receiveIntentData();

        setSupportActionBar(toolbar);

        applyThemeColor();

        // The toolbar back icon behaves like the system back key, giving RESULT_CANCELED and the
        // slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCancelResult();
            }
        });

        // Moves the calendar from the month of the from date to the next month. This arrow is
        // shown only when the from and to months differ (see receiveIntentData). After a click it
        // hides itself and shows the left arrow, so at most two months can be viewed.
        ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the request because the callback reads the field when the response
                // arrives and then passes month + 1 to setUpCalendarAdapter.
                flag = "next";

                // Cleared so the previous month's days are not drawn in this one. The current
                // adapter holds these same list objects rather than copies.
                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(from_parts[2]));
                // Calendar.MONTH is zero-based, so the one-based month from the string lands on
                // the following month: "03" gives index 3, which is April. For "12" the index is
                // 12, and the lenient calendar rolls over to January of the next year when it next
                // computes its fields.
                calendar.set(Calendar.MONTH, Integer.parseInt(from_parts[1]));//Next month
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date oneWeekBack = calendar.getTime();
                // Only the date part reaches the string, so the hour-to-millisecond settings do
                // not change what is sent. For the example above the server gets "01/04/…" to
                // "30/04/…".
                String firstDateOfTheMonth = sdf.format(oneWeekBack);
                // getActualMaximum gives the length of that month in that year, e.g. 30 for April
                // and 28 or 29 for February.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                Date oneWeekAheadAllignedToEndOfDay = calendar.getTime();
                String lastDateOfTheMonth = sdf.format(oneWeekAheadAllignedToEndOfDay);

                // When offline, only a toast is shown, and the grid and month title keep the
                // previous month even though the lists are already cleared.
                if (utils.isInternetAvailable(mActivity)) {
                    getLeaveDatesOfCurrentMonth(firstDateOfTheMonth, lastDateOfTheMonth);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
                // These change even when the fetch did not start, so the arrows can already point
                // back while the old month is still drawn.
                ivRightArrow.setVisibility(View.GONE);
                ivLeftArrow.setVisibility(View.VISIBLE);
            }
        });

        // Returns to the month of the from date with flag "current". It mirrors the right arrow
        // and is visible only after that arrow has been used.
        ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = "current";


                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();

                ivRightArrow.setVisibility(View.VISIBLE);
                ivLeftArrow.setVisibility(View.GONE);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(from_parts[2]));
                // Here the one-based month minus one gives the from-date month itself, e.g. "03"
                // becomes index 2, which is March.
                calendar.set(Calendar.MONTH, Integer.parseInt(from_parts[1]) - 1);//Current month
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date oneWeekBack = calendar.getTime();
                String firstDateOfTheMonth = sdf.format(oneWeekBack);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                Date oneWeekAheadAllignedToEndOfDay = calendar.getTime();
                String lastDateOfTheMonth = sdf.format(oneWeekAheadAllignedToEndOfDay);
                if (utils.isInternetAvailable(mActivity)) {
                    getLeaveDatesOfCurrentMonth(firstDateOfTheMonth, lastDateOfTheMonth);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        // Send back requires remarks. A dialog is built fresh on each click from the reject layout
        // with its confirm button relabelled, and on confirm the remarks are posted with the
        // request and employee ids.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                TextView btnReject = dialog.findViewById(R.id.btnReject);
                // The dialog_reject confirm button is reused and only its text changes; its id
                // stays btnReject.
                btnReject.setText(getString(R.string.lbl_sendback));
                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_regular);
                TextView mTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                mTitle.setTypeface(ZipConnect.tf_bold);
                mTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                dialog.show();
                // Touches outside do not close the dialog; it closes only through Cancel or
                // through a confirm that passes both checks below.
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or whitespace-only remarks keep the dialog open with a prompt. The
                        // text sent later is the untrimmed original.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            // When offline the dialog stays open with the typed remarks, so the
                            // user can retry.
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();

                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);

                                // Argument order: the key from the intent, the enterprise id, the
                                // tenant from the intent, the device and user ids from the
                                // session, the fixed "ESSLR" value, then the request id, the
                                // employee id and the remarks. The approve and reject calls use
                                // the same order.
                                utils.getRetrofitClient().create(ApiInterface.class).getSendback(
                                        req_api_key,
                                        SessionManager.getEnterpriseId(),
                                        req_tenant_id,
                                        SessionManager.getDeviceId(),
                                        SessionManager.getUserId(),
                                        "ESSLR",
                                        req_id,
                                        req_emp_id,
                                        edtRemarks.getText().toString()
                                ).enqueue(new Callback<AllStatusPojo>() {
                                    @Override
                                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                        // The loader is hidden before the body is checked, so it
                                        // closes on every response, error codes included.
                                        if (mCustomLoaderDialog.isShowing()) {
                                            mCustomLoaderDialog.hide();
                                        }
                                        // A null body only hides the loader; no message is shown
                                        // and the screen stays open.
                                        if (response.body() != null) {
                                            // Response code "1" means success: the first dtData
                                            // item, cast to DtDataAllStatus, supplies the toast
                                            // text, then the screen closes with RESULT_OK. Any
                                            // other code shows responseMsg and keeps the screen
                                            // open for another try.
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
                                        // Network or parsing failures show the throwable's message
                                        // and leave the screen open.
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
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Reject follows the same dialog and request flow as send back, but it keeps the confirm
        // button's own text and calls getReject.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);
                final EditText edtRemarks = dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                TextView btnReject = dialog.findViewById(R.id.btnReject);
                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_regular);
                TextView mTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                mTitle.setTypeface(ZipConnect.tf_bold);
                mTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

                // Inside this dialog btnReject is the local TextView, which shadows the activity's
                // btnReject layout that opened the dialog.
                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();

                                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);

                                utils.getRetrofitClient().create(ApiInterface.class).getReject(
                                        req_api_key,
                                        SessionManager.getEnterpriseId(),
                                        req_tenant_id,
                                        SessionManager.getDeviceId(),
                                        SessionManager.getUserId(),
                                        "ESSLR",
                                        req_id,
                                        req_emp_id,
                                        edtRemarks.getText().toString()
                                ).enqueue(new Callback<AllStatusPojo>() {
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
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Approve needs no remarks and opens no dialog. It sends an empty remarks string straight
        // away, with the same argument order and result handling as reject.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isInternetAvailable(mActivity)) {
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);

                    utils.getRetrofitClient().create(ApiInterface.class).getApproval(
                            req_api_key,
                            SessionManager.getEnterpriseId(),
                            req_tenant_id,
                            SessionManager.getDeviceId(),
                            SessionManager.getUserId(),
                            "ESSLR",
                            req_id,
                            req_emp_id,
                            ""
                    ).enqueue(new Callback<AllStatusPojo>() {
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
        });

        // First load: the whole month of the from date, with flag still at its initial "current".
        // This may run alongside the detail request started in receiveIntentData; each request
        // shows its own loader, and the two callbacks update separate views.
        if (utils.isInternetAvailable(mActivity)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(from_parts[2]));
            calendar.set(Calendar.MONTH, Integer.parseInt(from_parts[1]) - 1);//Current month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date oneWeekBack = calendar.getTime();
            String firstDateOfTheMonth = sdf.format(oneWeekBack);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            Date oneWeekAheadAllignedToEndOfDay = calendar.getTime();
            String lastDateOfTheMonth = sdf.format(oneWeekAheadAllignedToEndOfDay);

            getLeaveDatesOfCurrentMonth(firstDateOfTheMonth, lastDateOfTheMonth);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * System back gives RESULT_CANCELED with the same animation as the toolbar back icon, instead
     * of the default finish.
     */
    @Override
    public void onBackPressed() {
        sendCancelResult();
    }

    /**
     * Fetches the employee's leave entries between two dd/MM/yyyy dates and marks them on the
     * calendar. The parameters shadow the from_date and to_date fields, so here they are the month
     * bounds, not the request dates. month_only and year_only come from the start bound, e.g.
     * "01/04/…" gives "04". Results are appended to the shared lists, which the arrow handlers
     * clear before calling.
     */
    private void getLeaveDatesOfCurrentMonth(final String from_date, final String to_date) {
        Log.e("=== start =" + from_date, "== end =" + to_date);

        final String[] parts = from_date.split("/");
        final String month_only = parts[1];
        final String year_only = parts[2];

        // Each call creates its own loader and hides it in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Arguments: the key and tenant from the intent, the enterprise id from the session, the
        // employee id, an empty value, and the two month bounds.
        utils.getRetrofitClient().create(ApiInterface.class).getLeaveList(
                req_api_key,
                SessionManager.getEnterpriseId(),
                req_tenant_id,
                req_emp_id,
                "",
                from_date,
                to_date
        ).enqueue(new Callback<LeaveListPojo>() {
            @Override
            public void onResponse(Call<LeaveListPojo> call, Response<LeaveListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Code "1" with at least one entry fills the lists and draws the calendar,
                    // while code "1" with none shows the message and leaves the grid unchanged.
                    // Code "-1" still draws the month with the lists as they stand, which are
                    // empty after an arrow click or on first load. Other codes only show the
                    // message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            for (int i = 0; i < response.body().getDtData().size(); i++) {
                                // Only entries whose requestStatus matches, ignoring case, one of
                                // four status labels from the string resources are drawn; days of
                                // entries with any other status stay unmarked.
                                if (response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval)) ||
                                        response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) ||
                                        response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back)) ||
                                        response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {

                                    // These locals shadow the activity's from_parts and to_parts
                                    // only inside this block; after the loop those names again
                                    // mean the request dates from the intent.
                                    String[] from_parts = response.body().getDtData().get(i).getFromDate().split("/");
                                    String eFromDate = from_parts[0];
                                    String eFromMonth = from_parts[1];
                                    String[] to_parts = response.body().getDtData().get(i).getToDate().split("/");
                                    String eToDate = to_parts[0];
                                    String eToMonth = to_parts[1];
                                    // Any entry of more than one day takes this branch, whether
                                    // or not the months differ. For a leave from 28/03 to 02/04
                                    // this first loop adds nothing because 28 > 2. The month
                                    // checks below then add 28 to 31 when March is requested, or 1
                                    // and 2 when April is requested.
                                    if (!response.body().getDtData().get(i).getFromDate().equalsIgnoreCase(response.body().getDtData().get(i).getToDate())) {
                                        // Days are added as unpadded numbers because j is an int,
                                        // e.g. 03/04 to 05/04 adds "3", "4" and "5", each time
                                        // with the entry's id and status.
                                        for (int j = Integer.parseInt(eFromDate); j <= Integer.parseInt(eToDate); j++) {
                                            appliedDate.add(j + "");
                                            // Id and status are appended only when non-blank, once
                                            // per day, so a three-day entry adds three copies of
                                            // each.
                                            if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                            }
                                            if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                            }
                                        }
                                        // For an entry that crosses a month boundary, the tail of
                                        // its from month is added only when that month is the one
                                        // requested. Months are compared as text and month_only is
                                        // zero-padded by sdf, so the entry's month must be padded
                                        // the same way to match.
                                        if (!eFromMonth.equalsIgnoreCase(eToMonth)) {
                                            if (eFromMonth.equalsIgnoreCase(month_only)) {
                                                Calendar mycal = Calendar.getInstance();
                                                // The month length is taken in the requested year,
                                                // so a February entry that ends in March counts up
                                                // to 29 in a leap year.
                                                mycal.set(Integer.parseInt(year_only), Integer.parseInt(eFromMonth) - 1, 1);
                                                int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                                for (int j = Integer.parseInt(eFromDate); j <= daysInMonth; j++) {
                                                    appliedDate.add(j + "");
                                                    if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                        appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                    }
                                                    if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                        appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                    }
                                                }
                                            }
                                        }
                                        // The head of the to month, days 1 to eToDate, is added
                                        // only when the to month is the one requested.
                                        if (!eFromMonth.equalsIgnoreCase(eToMonth)) {
                                            if (eToMonth.equalsIgnoreCase(month_only)) {
                                                for (int j = 1; j <= Integer.parseInt(eToDate); j++) {
                                                    appliedDate.add(j + "");
                                                    if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                        appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                    }
                                                    if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                        appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Reached when the whole from and to strings are equal,
                                        // which is a single-day entry.
                                        if (eFromDate.equalsIgnoreCase(eToDate)) {
                                            if (Integer.parseInt(eFromDate) < 10) {
                                                // Splitting a zero-padded day on "0" drops the
                                                // leading zero: "05" gives {"", "5"}, so index 1 is
                                                // "5". This branch expects that two-digit form.
                                                String[] removeCharacter = eFromDate.split("0");
                                                appliedDate.add(removeCharacter[1] + "");
                                                if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                    appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                    appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                }
                                            } else {
                                                appliedDate.add(eFromDate);
                                                if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                    appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                    appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                }
                                            }
                                        } else {
                                            appliedDate.add(eFromDate);
                                            if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                            }
                                            if (response.body().getDtData().get(i).getStatus() != null && !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase("")) {
                                                appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                            }
                                        }
                                    }
                                }
                            }

                            // Here from_parts and to_parts are the request dates again. For "next"
                            // both months are raised by one, e.g. a request from 28/03 to 02/04
                            // draws month 4. The adapter later undoes the shift to rebuild 28/03
                            // and 02/04 for the range highlight.
                            if (flag.equalsIgnoreCase("next")) {
                                setUpCalendarAdapter(Integer.parseInt(from_parts[0]), Integer.parseInt(from_parts[1]) + 1, Integer.parseInt(from_parts[2]),
                                        Integer.parseInt(to_parts[0]), Integer.parseInt(to_parts[1]) + 1,
                                        Integer.parseInt(to_parts[2]), flag, appliedDate, month_only, year_only, appliedIds, appliedStatus);
                            } else {
                                setUpCalendarAdapter(Integer.parseInt(from_parts[0]), Integer.parseInt(from_parts[1]), Integer.parseInt(from_parts[2]),
                                        Integer.parseInt(to_parts[0]), Integer.parseInt(to_parts[1]),
                                        Integer.parseInt(to_parts[2]), flag, appliedDate, month_only, year_only, appliedIds, appliedStatus);
                            }
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("-1")) {
                        if (flag.equalsIgnoreCase("next")) {
                            setUpCalendarAdapter(Integer.parseInt(from_parts[0]), Integer.parseInt(from_parts[1]) + 1, Integer.parseInt(from_parts[2]),
                                    Integer.parseInt(to_parts[0]), Integer.parseInt(to_parts[1]) + 1,
                                    Integer.parseInt(to_parts[2]), flag, appliedDate, month_only, year_only, appliedIds, appliedStatus);
                        } else {
                            setUpCalendarAdapter(Integer.parseInt(from_parts[0]), Integer.parseInt(from_parts[1]), Integer.parseInt(from_parts[2]),
                                    Integer.parseInt(to_parts[0]), Integer.parseInt(to_parts[1]),
                                    Integer.parseInt(to_parts[2]), flag, appliedDate, month_only, year_only, appliedIds, appliedStatus);
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body shows a fixed no-response message and leaves the grid and title
                    // as they were.
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<LeaveListPojo> call, Throwable t) {
                // Failures only show the message; the month title and grid are not redrawn.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Builds the 42 grid dates for from_month, sets the month title and installs a fresh adapter.
     * from_month is one-based, and 13 is allowed after a "next" from December. The day, month and
     * year values are passed on so the adapter can highlight the request range, and the lists are
     * passed by reference.
     */
    private void setUpCalendarAdapter(int from_date, int from_month, int from_year, int to_date, int to_month, int to_year, String flag, ArrayList<String> appliedDate, String month_only, String year_only, ArrayList<String> arrayIds, ArrayList<String> arrStatus) {
        List<Date> dayValueInCells = new ArrayList<Date>();
        // Working on a clone keeps the template calendar unchanged between rebuilds.
        Calendar mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.set(Calendar.MONTH, from_month - 1);
        mCal.set(Calendar.YEAR, from_year);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.HOUR_OF_DAY, 0);
        // For example, a month whose first day is a Wednesday gives 4, so the grid starts three
        // days earlier, on the Sunday before.
        int firstDayOfCurrentMonth = mCal.get(Calendar.DAY_OF_WEEK);//From 1 to 7 , 1 = sunday , 2 = monday , 3 = tuesday , ...
        mCal.add(Calendar.DAY_OF_MONTH, -(firstDayOfCurrentMonth - 1));//Subtracting 1 because first day of week is begin with 1, not begin with 0
        // Fills exactly 42 cells, one day apart. Cells before the first and after the last day of
        // the month belong to the neighbouring months, and the adapter draws them grey.
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // "next" from December passes month 13: January of the following year.
        String month = utils.getMonthNameWithoutZero(((from_month - 1) % 12 + 1) + "");
        // Integer division carries whole years: from_month 13 gives year + 1, and any month up to
        // 12 keeps the year.
        String year = (from_year + (from_month - 1) / 12) + "";
        tvMonthYear.setText(month + " " + year);
        gridCalendar.setExpanded(true);
        // Months are passed zero-based, and getView reverses this according to the flag when it
        // rebuilds the request dates. The template cal is passed as currentDate, not the moved
        // clone.
        mAdapter = new GridAdapter(dayValueInCells, cal, from_date, from_month - 1, from_year, to_date, to_month - 1, to_year, flag, appliedDate, month_only, year_only, arrayIds, arrStatus);
        gridCalendar.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter for the 42-day grid. It overrides getCount, getItem and getPosition to use
     * monthlyDates, so the ArrayAdapter's own list, left empty by the constructor, does not supply
     * the cells.
     */
    public class GridAdapter extends ArrayAdapter {
        private List<Date> monthlyDates;
        private Calendar currentDate;
        private ArrayList<String> leave_date = new ArrayList<String>();
        private ArrayList<String> leaveId = new ArrayList<String>();
        private ArrayList<String> leaveStatus = new ArrayList<String>();
        /**
         * Request range as given by setUpCalendarAdapter: days and years as plain numbers, and
         * months zero-based but one higher when check_flag is "next".
         */
        int input_from_date = 0, input_to_date = 0, input_from_month = 0, input_to_month = 0, input_from_year = 0, input_to_year = 0;
        private LayoutInflater mInflater;
        /**
         * check_flag is a copy taken at construction, so a later arrow click does not change this
         * adapter's behaviour.
         */
        String check_flag = "", month_only = "", year_only = "";

        /**
         * The three lists are the activity's own ArrayList objects, not copies, so clearing them
         * in an arrow handler changes what this adapter reads.
         */
        public GridAdapter(List<Date> monthlyDates, Calendar currentDate, int from_date, int from_month, int from_year, int to_date, int to_month, int to_year, String flag, ArrayList<String> appliedDate, String month_only, String year_only, ArrayList<String> appliedId, ArrayList<String> appliedStatus) {
            super(mActivity, R.layout.single_cell_layout);
            this.monthlyDates = monthlyDates;
            this.currentDate = currentDate;
            this.leave_date = appliedDate;
            this.leaveId = appliedId;
            this.leaveStatus = appliedStatus;
            this.check_flag = flag;
            this.input_from_date = from_date;
            this.input_from_month = from_month;
            this.input_from_year = from_year;
            this.input_to_date = to_date;
            this.input_to_month = to_month;
            this.input_to_year = to_year;
            this.month_only = month_only;
            this.year_only = year_only;
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            return monthlyDates.size();
        }

        @Override
        public Object getItem(int position) {
            return monthlyDates.get(position);
        }

        @Override
        public int getPosition(Object item) {
            return monthlyDates.indexOf(item);
        }

        /**
         * Draws one cell in three steps: the day number with normal or grey colouring by month, a
         * status colour for leave days, then a round background for days inside the request range.
         * Because the steps run in this order, the range highlight's text colour overrides the
         * earlier two.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Date mDate = (Date) getItem(position);
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(mDate);
            int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
            int displayMonth = dateCal.get(Calendar.MONTH);
            int displayYear = dateCal.get(Calendar.YEAR);

            // Recycled views are reused as they are; only the text, typeface, colours and, for
            // range days, the background drawable are set below.
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
            }
            TextView tvDate = (TextView) view.findViewById(R.id.calendar_date_id);
            tvDate.setText(String.valueOf(dayValue));
            tvDate.setTypeface(ZipConnect.tf_medium);
            // Built without padding, e.g. "5/4/…", and parsed with sdf below into a midnight Date
            // so it can be compared with the range dates.
            String month_year = dayValue + "/" + (displayMonth + 1) + "/" + displayYear;

            // input_from_month is the 0-based Calendar month being shown (12 for the January
            // after a December "next"). Cells of other months are drawn grey and never get a
            // status colour.
            if (displayMonth == input_from_month % 12) {
                //Day of the displayed month
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tvDate.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                tvDate.setTypeface(ZipConnect.tf_medium);
                int i = 0;
                // There is no break: when several entries share a day, the status at the last
                // matching index sets the colour.
                for (i = 0; i < leave_date.size(); i++) {
                    // Days are compared as integers, so "05" and "5" both match day 5.
                    if (Integer.parseInt(leave_date.get(i)) == dayValue) {
                        //check_status
                        if (leaveStatus.get(i).equalsIgnoreCase("02")) {
                            tvDate.setTextColor(getResources().getColor(R.color.colorSendBack));
                        } else if (leaveStatus.get(i).equalsIgnoreCase("05")) {
                            tvDate.setTextColor(getResources().getColor(R.color.colorBlue));
                        } else if (leaveStatus.get(i).equalsIgnoreCase("01") || leaveStatus.get(i).equalsIgnoreCase("99")) {
                            tvDate.setTextColor(getResources().getColor(R.color.colorRed));
                        } else {
                            tvDate.setTextColor(getResources().getColor(R.color.colorRed));
                        }
                        tvDate.setTypeface(ZipConnect.tf_bold);
                    }
                }
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tvDate.setTextColor(getResources().getColor(R.color.colorLightGrey));
            }

            // Rebuilds the request's own from and to dates. With "next", setUpCalendarAdapter
            // added one and the adapter subtracted one, so the field already holds the one-based
            // month: a from date of 28/03 arrives as 3 and gives "28/3/…". With "current" it
            // arrives as 2, so one is added back.
            String f_date = "", t_date = "";
            if (check_flag.equalsIgnoreCase("next")) {
                f_date = input_from_date + "/" + (input_from_month) + "/" + input_from_year;
                t_date = input_to_date + "/" + (input_to_month) + "/" + input_to_year;
            } else {
                f_date = input_from_date + "/" + (input_from_month + 1) + "/" + input_from_year;
                t_date = input_to_date + "/" + (input_to_month + 1) + "/" + input_to_year;
            }

            Date fromDate = null, toDate = null, currentMonthDate = null;
            try {
                fromDate = sdf.parse(f_date);
                toDate = sdf.parse(t_date);
                currentMonthDate = sdf.parse(month_year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Every day from fromDate to toDate inclusive, one day apart at midnight; if toDate is
            // not after fromDate the list holds fromDate only. For 28/03 to 02/04 it holds six
            // dates.
            List<Date> dates = new ArrayList<Date>();
            Calendar mCal = Calendar.getInstance(Locale.ENGLISH);
            mCal.setTime(fromDate);
            dates.add(fromDate);
            while (mCal.getTime().before(toDate)) {
                // add one day to date
                mCal.add(Calendar.DATE, 1);
                dates.add(mCal.getTime());
            }
            //For selected dates
            tvDate.setClickable(false);

            // Cells of any month, grey neighbour days included, get the round background when
            // their date lies in the range. This runs after the month and status colouring, so it
            // resets the text to the primary colour.
            for (int j = 0; j < dates.size(); j++) {
                if (dates.get(j).equals(currentMonthDate)) {
                    tvDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_tomato));
                    tvDate.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvDate.setTypeface(ZipConnect.tf_bold);
                }
            }
            return view;
        }
    }

    /**
     * Looks up each view once and turns the apply-leave layout into a review screen. The spinner
     * is hidden in favour of a text value, the reason field and the switches are disabled, and the
     * card, the send-back button and both arrows start hidden until intent data and responses show
     * them.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_leave_detail));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);
        tvMoreLeaves = (TextView) findViewById(R.id.tvMoreLeaves);
        tvMoreLeaves.setVisibility(View.GONE);
        tvMonthYear = (TextView) findViewById(R.id.tvMonthYear);
        tvMonthYear.setTypeface(ZipConnect.tf_bold);
        tvSunday = (TextView) findViewById(R.id.tvSunday);
        tvSunday.setTypeface(ZipConnect.tf_bold);
        tvMonday = (TextView) findViewById(R.id.tvMonDay);
        tvMonday.setTypeface(ZipConnect.tf_bold);
        tvTuesday = (TextView) findViewById(R.id.tvTuesday);
        tvTuesday.setTypeface(ZipConnect.tf_bold);
        tvWednesday = (TextView) findViewById(R.id.tvWednesDay);
        tvWednesday.setTypeface(ZipConnect.tf_bold);
        tvThursday = (TextView) findViewById(R.id.tvThursDay);
        tvThursday.setTypeface(ZipConnect.tf_bold);
        tvFriday = (TextView) findViewById(R.id.tvFriday);
        tvFriday.setTypeface(ZipConnect.tf_bold);
        tvSaturday = (TextView) findViewById(R.id.tvSaturDay);
        tvSaturday.setTypeface(ZipConnect.tf_bold);
        tvLeaveType = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveType.setTypeface(ZipConnect.tf_medium);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvFromDate.setTypeface(ZipConnect.tf_medium);
        tvFromDateValue = (TextView) findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);
        tvFromDateFull = (TextView) findViewById(R.id.tvFromDateFull);
        tvFromDateFull.setTypeface(ZipConnect.tf_medium);
        tvFromDateHalf = (TextView) findViewById(R.id.tvFromDateHalf);
        tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
        tvFromDateFirstHalf = (TextView) findViewById(R.id.tvFromDateFirstHalf);
        tvFromDateFirstHalf.setTypeface(ZipConnect.tf_medium);
        tvFromDateSecondHalf = (TextView) findViewById(R.id.tvFromDateSecondHalf);
        tvFromDateSecondHalf.setTypeface(ZipConnect.tf_medium);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvToDate.setTypeface(ZipConnect.tf_medium);
        tvToDateValue = (TextView) findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);
        tvToDateFull = (TextView) findViewById(R.id.tvToDateFull);
        tvToDateFull.setTypeface(ZipConnect.tf_medium);
        tvToDateHalf = (TextView) findViewById(R.id.tvToDateHalf);
        tvToDateHalf.setTypeface(ZipConnect.tf_medium);
        tvToDateFirstHalf = (TextView) findViewById(R.id.tvToDateFirstHalf);
        tvToDateFirstHalf.setTypeface(ZipConnect.tf_medium);
        tvToDateSecondHalf = (TextView) findViewById(R.id.tvToDateSecondHalf);
        tvToDateSecondHalf.setTypeface(ZipConnect.tf_medium);
        tvLeaveReason = (TextView) findViewById(R.id.tvLeaveReason);
        tvLeaveReason.setTypeface(ZipConnect.tf_medium);
        tvApproverLabel = (TextView) findViewById(R.id.tvApproverLabel);
        tvApproverLabel.setTypeface(ZipConnect.tf_medium);
        tvApproverLabel.setVisibility(View.VISIBLE);
        tvApproverValue = (TextView) findViewById(R.id.tvApproverValue);
        tvApproverValue.setTypeface(ZipConnect.tf_medium);
        tvApproverValue.setVisibility(View.VISIBLE);
        tvLeaveTypeValue = (TextView) findViewById(R.id.tvLeaveTypeValue);
        tvLeaveTypeValue.setTypeface(ZipConnect.tf_medium);
        tvLeaveTypeValue.setVisibility(View.VISIBLE);
        // The layout's apply and reset buttons act as approve and reject here, while their ids
        // keep the apply-leave names.
        tvApprove = (TextView) findViewById(R.id.tvApply);
        tvApprove.setText(getString(R.string.lbl_approve));
        tvApprove.setTypeface(ZipConnect.tf_bold);
        tvReject = (TextView) findViewById(R.id.tvReset);
        tvReject.setText(getString(R.string.lbl_reject));
        tvReject.setTypeface(ZipConnect.tf_bold);
        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        tvSendBack.setText(getString(R.string.lbl_sendback));
        tvSendBack.setTypeface(ZipConnect.tf_bold);
        edtLeaveReason = (EditText) findViewById(R.id.edtLeaveReason);
        edtLeaveReason.setTypeface(ZipConnect.tf_medium);
        edtLeaveReason.setEnabled(false);
        spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        spnLeaveType.setVisibility(View.GONE);
        gridCalendar = (ExpandableHeightGridView) findViewById(R.id.gridCalendar);
        swcFrom = (Switch) findViewById(R.id.swcFrom);
        swcFrom.setEnabled(false);
        swcFromHalf = (Switch) findViewById(R.id.swcFromHalf);
        swcFromHalf.setEnabled(false);
        swcTo = (Switch) findViewById(R.id.swcTo);
        swcTo.setEnabled(false);
        swcToHalf = (Switch) findViewById(R.id.swcToHalf);
        swcToHalf.setEnabled(false);
        lltodatewhole = (LinearLayout) findViewById(R.id.lltodatewhole);
        lltodatewhole.setVisibility(View.VISIBLE);
        // The card stays hidden until the detail request returns at least one item.
        cardMain = (CardView) findViewById(R.id.cardMain);
        cardMain.setVisibility(View.GONE);
        llFirstSecondHalfFrom = (LinearLayout) findViewById(R.id.llFirstSecondHalfFrom);
        llFirstSecondHalfFrom.setVisibility(View.VISIBLE);
        llFirstSecondHalfTo = (LinearLayout) findViewById(R.id.llFirstSecondHalfTo);
        llFirstSecondHalfTo.setVisibility(View.VISIBLE);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        btnReject = (RelativeLayout) findViewById(R.id.btnReset);
        btnApprove = (RelativeLayout) findViewById(R.id.btnApply);
        btnSendBack = (RelativeLayout) findViewById(R.id.btnSendBack);
        btnSendBack.setVisibility(View.GONE);
        ivRightArrow = (ImageView) findViewById(R.id.ivRightArrow);
        ivRightArrow.setVisibility(View.GONE);
        ivLeftArrow = (ImageView) findViewById(R.id.ivLeftArrow);
        ivLeftArrow.setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    /**
     * Colours the toolbar, the action bar and the four switches with the theme colour string,
     * which Color.parseColor must be able to read. Switch tint lists need API 23, so older devices
     * keep the default switch colours.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swcFrom.setThumbTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcFrom.setTrackTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcFromHalf.setThumbTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcFromHalf.setTrackTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcTo.setThumbTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcTo.setTrackTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcToHalf.setThumbTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcToHalf.setTrackTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
        }
    }

    /**
     * Reads the extras in a fixed order. The to-date block compares its month with from_parts, so
     * key_to_date relies on key_from_date having been read. The ids and tenant are read before
     * key_from, whose handler may start the detail request that sends them.
     */
    private void receiveIntentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_req_emp_id")) {
                req_emp_id = getIntent().getStringExtra("key_req_emp_id");
            }

            if (getIntent().hasExtra("key_req_id")) {
                req_id = getIntent().getStringExtra("key_req_id");
            }
            if (getIntent().hasExtra("key_from_date")) {
                from_date = getIntent().getStringExtra("key_from_date");
                from_parts = from_date.split("/");
            }
            if (getIntent().hasExtra("key_to_date")) {
                to_date = getIntent().getStringExtra("key_to_date");
                to_parts = to_date.split("/");
                // Months are compared as strings, e.g. "03" and "04" differ, so the right arrow
                // appears for a request that crosses into the next month.
                if (!from_parts[1].equalsIgnoreCase(to_parts[1])) {
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
            }

            if (getIntent().hasExtra("key_req_tenant_id")) {
                req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
            }

            if (getIntent().hasExtra("key_req_api_key")) {
                req_api_key = getIntent().getStringExtra("key_req_api_key");
            }

            // A missing key_from leaves the button bar as the layout defines it and fetches no
            // detail. An empty value hides the bar. "PendingApproval" shows the bar with send
            // back, and any other value hides the bar but still fetches the detail.
            if (getIntent().hasExtra("key_from")) {
                from = getIntent().getStringExtra("key_from");
                if (from != null && !from.equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase("PendingApproval")) {
                        llButton.setVisibility(View.VISIBLE);
                        btnSendBack.setVisibility(View.VISIBLE);
                    } else {
                        llButton.setVisibility(View.GONE);
                    }
                    if (utils.isInternetAvailable(mActivity)) {
                        getPendingApprovalLeaveDetail();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else {
                    llButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the request's details into the read-only card: reason, leave type, dates, the approver
     * chain and the full or half-day switches. Unlike the other calls it sends
     * SessionManager.getAPIKey() instead of req_api_key. Only the first lstAll item is read.
     */
    private void getPendingApprovalLeaveDetail() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient().create(ApiInterface.class).getViewLeavePendingApprovalAndRequestDetail(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                req_tenant_id,
                req_emp_id,
                req_id,
                "ESSLR"
        ).enqueue(new Callback<ViewLeavePendingApprovalAndRequestDetailPojo>() {
            @Override
            public void onResponse(Call<ViewLeavePendingApprovalAndRequestDetailPojo> call, Response<ViewLeavePendingApprovalAndRequestDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Each text field below is set only when its server value is non-empty;
                        // otherwise the layout's text stays in place.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            cardMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            String approver_name = "";
                            if (response.body().getLstAll().get(0).getReason() != null && !response.body().getLstAll().get(0).getReason().equalsIgnoreCase("")) {
                                edtLeaveReason.setText(response.body().getLstAll().get(0).getReason());
                            }
                            if (response.body().getLstAll().get(0).getLeaveType() != null && !response.body().getLstAll().get(0).getLeaveType().equalsIgnoreCase("")) {
                                tvLeaveTypeValue.setText(response.body().getLstAll().get(0).getLeaveType());
                            }
                            if (response.body().getLstAll().get(0).getFromDate() != null && !response.body().getLstAll().get(0).getFromDate().equalsIgnoreCase("")) {
                                tvFromDateValue.setText(response.body().getLstAll().get(0).getFromDate());
                            }
                            if (response.body().getLstAll().get(0).getToDate() != null && !response.body().getLstAll().get(0).getToDate().equalsIgnoreCase("")) {
                                tvToDateValue.setText(response.body().getLstAll().get(0).getToDate());
                            }
                            // Builds the approver chain in list order, each approver as
                            // name(status), joined by " --> " and a newline. For two approvers X
                            // and Y this gives "X(s1) --> \nY(s2)", with no arrow after the last
                            // one.
                            if (response.body().getLstAll().get(0).getApprovalDetail() != null && response.body().getLstAll().get(0).getApprovalDetail().size() > 0) {
                                for (int j = 0; j < response.body().getLstAll().get(0).getApprovalDetail().size(); j++) {
                                    if (j == response.body().getLstAll().get(0).getApprovalDetail().size() - 1) {
                                        approver_name += response.body().getLstAll().get(0).getApprovalDetail().get(j).getApprovalUserName() + "(" + response.body().getLstAll().get(0).getApprovalDetail().get(j).getStatus() + ")";
                                    } else {
                                        approver_name += response.body().getLstAll().get(0).getApprovalDetail().get(j).getApprovalUserName() + "(" + response.body().getLstAll().get(0).getApprovalDetail().get(j).getStatus() + ")" + " --> \n";
                                    }
                                }
                            }
                            tvApproverValue.setText(approver_name);
                            // Without approval detail the chain is empty, and both label and value
                            // are hidden, overriding the VISIBLE set in findViews.
                            if (!approver_name.equalsIgnoreCase("")) {
                                tvApproverLabel.setVisibility(View.VISIBLE);
                                tvApproverValue.setVisibility(View.VISIBLE);
                            } else {
                                tvApproverLabel.setVisibility(View.GONE);
                                tvApproverValue.setVisibility(View.GONE);
                            }

                            //Set Leave Request Detail
                            if (tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
                                lltodatewhole.setVisibility(View.GONE);
                            }
                            // The first leaveRequestDetail item drives the from-date controls and
                            // the last drives the to-date ones; with a single item both read the
                            // same entry.
                            if (response.body().getLstAll().get(0).getLeaveRequestDetail() != null && response.body().getLstAll().get(0).getLeaveRequestDetail().size() > 0) {
                                String fromLeaveApply = "", toLeaveApply = "";
                                int len = response.body().getLstAll().get(0).getLeaveRequestDetail().size();
                                if (response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply() != null && !response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply().equalsIgnoreCase("")) {
                                    fromLeaveApply = response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply();
                                }
                                if (response.body().getLstAll().get(0).getLeaveRequestDetail().get(len - 1).getLeaveApply() != null && !response.body().getLstAll().get(0).getLeaveRequestDetail().get(len - 1).getLeaveApply().equalsIgnoreCase("")) {
                                    toLeaveApply = response.body().getLstAll().get(0).getLeaveRequestDetail().get(len - 1).getLeaveApply();
                                }
                                // These three codes hide the first/second-half row for that end of
                                // the range; the groups below only check switches and recolour
                                // labels.
                                if (fromLeaveApply.equalsIgnoreCase("LWP") || fromLeaveApply.equalsIgnoreCase("L") || fromLeaveApply.equalsIgnoreCase("HLHA")) {
                                    llFirstSecondHalfFrom.setVisibility(View.GONE);
                                }
                                if (toLeaveApply.equalsIgnoreCase("LWP") || toLeaveApply.equalsIgnoreCase("L") || toLeaveApply.equalsIgnoreCase("HLHA")) {
                                    llFirstSecondHalfTo.setVisibility(View.GONE);
                                }
                                // This group checks only the full/half switch and colours the
                                // "half" label with the theme colour. The next group also checks
                                // the second switch and colours "second half". Codes are compared
                                // ignoring case, and a code in none of the groups leaves the
                                // controls as laid out.
                                if (fromLeaveApply.equalsIgnoreCase("HLHP") || fromLeaveApply.equalsIgnoreCase("LWPH")) {
                                    swcFrom.setChecked(true);
                                    tvFromDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvFromDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                                }
                                if (fromLeaveApply.equalsIgnoreCase("HPHL") || fromLeaveApply.equalsIgnoreCase("HLWP")) {
                                    swcFrom.setChecked(true);
                                    swcFromHalf.setChecked(true);
                                    tvFromDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvFromDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvFromDateSecondHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvFromDateFirstHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvFromDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                                    tvFromDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                                }
                                // The same code groups as for the from date, applied to the
                                // to-date switches and labels.
                                if (toLeaveApply.equalsIgnoreCase("HLHP") || toLeaveApply.equalsIgnoreCase("LWPH")) {
                                    swcTo.setChecked(true);
                                    tvToDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvToDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvToDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvToDateFull.setTypeface(ZipConnect.tf_medium);
                                }
                                if (toLeaveApply.equalsIgnoreCase("HPHL") || toLeaveApply.equalsIgnoreCase("HLWP")) {
                                    swcTo.setChecked(true);
                                    swcToHalf.setChecked(true);
                                    tvToDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvToDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvToDateSecondHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvToDateFirstHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvToDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvToDateFull.setTypeface(ZipConnect.tf_medium);
                                    tvToDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                                    tvToDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                                }
                            }
                        } else {
                            // A success code with an empty lstAll shows the no-data text, hides
                            // the card and shows the server message.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            cardMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        // Any code other than "1" is handled in the same way.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        cardMain.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    cardMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewLeavePendingApprovalAndRequestDetailPojo> call, Throwable t) {
                // Only the message is shown. The card keeps its hidden state from findViews, and
                // the no-data text is not shown.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Closes after a successful approve, reject or send back. The "position" extra the screen was
     * started with is returned unchanged with RESULT_OK, and it is null if that extra was absent.
     */
    private void sendOkResult() {
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(Activity.RESULT_OK, intent);
        // The transition override follows finish so that it replaces the closing animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Used by both back paths; it returns RESULT_CANCELED with an empty intent and no position.
     */
    private void sendCancelResult() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
