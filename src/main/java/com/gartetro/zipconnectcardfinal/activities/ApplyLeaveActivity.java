/*
 * Lets an employee pick leave dates on a month grid and send a leave request, or edit an existing
 * one, through Retrofit calls. onCreate reads the intent to choose create mode (action "C") or
 * edit mode (action "E", filled by getLeaveDetail). It then fetches the leaves of req_from_date's
 * month and builds the grid with setUpCalendarAdapter. The arrows shift the shared calendar field
 * by a month and refetch into the appliedDate, appliedIds and appliedStatus lists, which
 * CalendarAdapter reads. A cell tap sets the from-date, or, after "more leaves", the to-date
 * through highlightSelectedRange. Apply checks the half-day choices, the past-date rule and the
 * balance before posting.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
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
import com.gartetro.zipconnectcardfinal.adapters.LeaveTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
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
 * Its state lives in fields shared by the listeners, the Retrofit callbacks and the inner
 * CalendarAdapter. All of them run on the main thread, because Retrofit's enqueue delivers
 * callbacks there on Android.
 */
public class ApplyLeaveActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * tvFromDateValue and tvToDateValue hold the chosen dates as dd/MM/yyyy text and are the
     * selection state itself. The Apply checks, submitLeaveRequest and highlightSelectedRange read
     * them and parse them back, so any text put there must keep that pattern. tvMonthYear holds
     * the displayed month, such as "March 2024 ", and is split on spaces elsewhere to recover the
     * month name and the year.
     */
    private TextView tvTitle, tvMonthYear, tvMoreLeaves, tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvLeaveType, tvFromDate, tvFromDateValue, tvToDate, tvToDateValue, tvLeaveReason, tvReset, tvApply,
            tvFromDateFull, tvFromDateHalf, tvToDateFull, tvToDateHalf, tvFromDateFirstHalf, tvFromDateSecondHalf, tvToDateFirstHalf, tvToDateSecondHalf, tvApproverLabel, tvApproverValue;
    private EditText edtLeaveReason;
    private Spinner spnLeaveType;
    private ImageView ivBack, ivLeftArrow, ivRightArrow;
    private RelativeLayout btnApply, btnReset, relCalander;
    private ExpandableHeightGridView gridCalendar;
    private LinearLayout llButton, lltodatewhole, llFirstSecondHalfFrom,
            llFirstSecondHalfTo;
    private CardView cardMain;
    /**
     * swcFrom and swcTo switch one end of the range between a full day and a half day; swcFromHalf
     * and swcToHalf then choose the first or second half. Their listeners keep fromDateLotValue
     * and toDateLotValue in step with them.
     */
    private Switch swcFrom, swcFromHalf, swcTo, swcToHalf;
    /**
     * Leave types shown in spnLeaveType, indexed by spinner position. Create mode fills it from
     * utils.getLeaveTypes; edit mode replaces it with a one-entry list built from the request
     * detail.
     */
    private ArrayList<LeaveBalance> leaveTypes;
    /**
     * Id of the selected leave type, sent with the request. The value "000" is treated as no
     * usable leave type: submitLeaveRequest and applymyLeave refuse it, and
     * getLeaveDatesOfCurrentMonth maps it to an empty string.
     */
    private String leaveTypeId = "";
    /**
     * Half-day choice for the to-date end: "" for a full day, "1st" for the first half, "2nd" for
     * the second half. Written by the switch listeners and by resetData.
     */
    private String toDateLotValue = "";
    /**
     * Same encoding for the from-date end, driven by swcFrom and swcFromHalf.
     */
    private String fromDateLotValue = "";
    private ApplyLeaveActivity mActivity;
    private Utils utils;
    /**
     * previousView is the last cell marked by setSelected, and previousView1 is the cell of temp's
     * day marked by setSelected1. Each new selection uses them to return the earlier cell to its
     * normal look before marking the new one.
     */
    private View previousView, previousView1;
    private String temp_leave_type = "";
    /**
     * True while a tap sets the from-date. tvMoreLeaves sets it to false so that taps set the
     * to-date instead, and setUpCalendarAdapter then stops overwriting the from-date. resetData
     * sets it back to true.
     */
    private boolean tvmorelave_visible_flag = true;
    /**
     * Reference day of the screen: today, or the request's from-date once receiveIntentData runs.
     * Its grid cell gets the grey ring, and in create mode setUpCalendarAdapter preloads it as the
     * from-date. The arrows do not move it.
     */
    private Calendar temp = Calendar.getInstance();
    /**
     * Month on display. The arrows move it, setUpCalendarAdapter clones it to lay out the grid,
     * and CalendarAdapter holds this same object as currentDate to tell in-month cells from the
     * rest.
     */
    private Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Pattern for every date typed into, compared on or parsed from this screen's views, for
     * example "06/03/2024". It is built with the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Produces the month title with a trailing space, for example "March 2024 ". resetData and
     * highlightSelectedRange split it on spaces, taking the month name at [0] and the year at [1].
     * highlightSelectedRange also matches English month abbreviations against it, so the English
     * locale has to stay.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy ", Locale.ENGLISH);
    /**
     * Day numbers of already applied leave in the displayed month, stored as unpadded text such as
     * "5". The arrows clear these three lists before a refetch, getLeaveDatesOfCurrentMonth
     * appends to them, and CalendarAdapter reads appliedStatus at the index of the matching
     * appliedDate entry.
     */
    private ArrayList<String> appliedDate = new ArrayList<>();
    private ArrayList<String> appliedIds = new ArrayList<>();
    private ArrayList<String> appliedStatus = new ArrayList<>();
    /**
     * Day numbers and month names of the leave cells bound by getView, appended in pairs and kept
     * across month changes. highlightSelectedRange pairs pre.get(j) with pre_month.get(j) to
     * recognise leave days of the month before the displayed one.
     */
    private ArrayList<String> pre = new ArrayList<>();
    private ArrayList<String> pre_month = new ArrayList<>();
    /**
     * Six weeks of seven days. A month has at most 31 days and starts at most six cells into its
     * first week, so 37 cells always suffice, and 42 keeps the grid at a fixed six rows.
     */
    private final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Date whose month onCreate loads first, set by receiveIntentData from the intent or to the
     * current time.
     */
    private Date req_from_date;
    /**
     * Action sent to the server with the request: "C" for a new request, "E" once
     * receiveIntentData sees the "update" mode.
     */
    private String strAction = "C";
    private String req_emp_id = "";
    /**
     * Id of the request being edited, empty for a new one. The balance checks in
     * submitLeaveRequest run only while it is empty, and a non-empty id in update mode leaves the
     * cells without tap handlers.
     */
    private String req_id = "";
    private String req_status = "";
    /**
     * Mode taken from the intent's key_from extra. "update" selects edit mode, and
     * setUpCalendarAdapter then leaves the server's dates in the date views.
     */
    private String from = "";
    private String req_emp_code = "";
    private String req_emp_name = "";
    private String req_no = "";
    private String str_req_date;
    private String str_req_from_date = "";
    private String str_req_to_date = "";
    /**
     * Set from the selected leave type. The text "true", in any case, makes Apply refuse a
     * from-date before daterestrict.
     */
    private String restrictForPastApply = "false";
    /**
     * Cut-off date for the backdating rule, in sdf's pattern. It is formatted when the object is
     * built, before receiveIntentData moves temp, so it starts as today; a leave type with a
     * non-blank sysDate replaces it.
     */
    private String daterestrict = sdf.format(temp.getTime());
    /**
     * Set from the selected leave type. "false" makes the spinner listener hide and lock the
     * half-day switches.
     */
    private String halfLeaveAllowed = "false";

    /**
     * Sets the screen up in this order: window flags and layout, views, theme colours, intent
     * data, the first month fetch, then the listeners. findViews has to run before applyThemeColor
     * and receiveIntentData, because both of them touch the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the framework rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_apply_leave);

        // Used as the Context for toasts, dialogs, the adapter and the connectivity checks,
        // including inside the anonymous listeners below.
        mActivity = ApplyLeaveActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);

        findViews();

        applyThemeColor();

        //receive data from intent
        receiveIntentData();

        if (utils.isInternetAvailable(mActivity)) {

            // Start bound of the first fetch: day 1 of req_from_date's month at midnight. c1
            // supplies the minimum day, which is 1 in the Gregorian calendar. This reads
            // req_from_date, so receiveIntentData has to set it before this point.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c2.setTime(req_from_date);
            c2.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(Calendar.DAY_OF_MONTH));
            c2.set(Calendar.HOUR_OF_DAY, 0);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);
            c2.set(Calendar.MILLISECOND, 0);
            final Date min = c2.getTime();
            final String curMonth = sdf.format(min);

            // The end bound is the last day of req_from_date's month, at its last millisecond.
            c2.setTime(req_from_date);
            c2.set(Calendar.DAY_OF_MONTH, c2.getActualMaximum(Calendar.DAY_OF_MONTH));
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            c2.set(Calendar.MILLISECOND, 999);
            final Date max = c2.getTime();
            final String nextMonth = sdf.format(max);

            // Example: a req_from_date of 15/03/2024 sends "01/03/2024" and "31/03/2024"; a
            // req_from_date of 10/02/2024 sends "01/02/2024" and "29/02/2024".
            getLeaveDatesOfCurrentMonth(curMonth, nextMonth);
        } else {
            // cardMain starts hidden in findViews and is normally shown by the fetch callback, so
            // the offline path has to show it here.
            cardMain.setVisibility(View.VISIBLE);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result; the slide animation matches onBackPressed.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first because getLeaveDatesOfCurrentMonth only appends, so leave days of
                // the previous month would otherwise colour the new one.
                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();

                // calendar is left on the last day of the shown month after each step, and
                // Calendar.add clamps the day. For example, 31/01/2024 plus one month becomes
                // 29/02/2024; day 1 then gives "01/02/2024", and the maximum below gives
                // "29/02/2024".
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                final Date min1 = calendar.getTime();
                final String curMonth1 = sdf.format(min1);

                // calendar itself is left on this last day, and setUpCalendarAdapter clones it
                // while CalendarAdapter reads its month and year.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                final Date max1 = calendar.getTime();
                final String nextMonth2 = sdf.format(max1);

                if (utils.isInternetAvailable(mActivity)) {
                    getLeaveDatesOfCurrentMonth(curMonth1, nextMonth2);
                } else {
                    cardMain.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        // Same steps as the right arrow, one month back. For example, calendar on 31/03/2024 moves
        // to 29/02/2024 and then to the range 01/02/2024 to 29/02/2024.
        ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();

                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                final Date min1 = calendar.getTime();
                final String curMonth1 = sdf.format(min1);

                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                final Date max1 = calendar.getTime();
                final String nextMonth2 = sdf.format(max1);

                if (utils.isInternetAvailable(mActivity)) {
                    getLeaveDatesOfCurrentMonth(curMonth1, nextMonth2);
                } else {
                    cardMain.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        // Copies the chosen type's settings into the fields that submitLeaveRequest and the Apply
        // checks read. Each field is overwritten only when the new value is non-blank, so a blank
        // value keeps the previous type's setting.
        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a selection arriving while leaveTypes is null or empty, so that
                // position can be used as an index.
                if (leaveTypes != null && leaveTypes.size() > 0) {

                    if (leaveTypes.get(position).getId() != null &&
                            !leaveTypes.get(position).getId().trim().equalsIgnoreCase(""))
                        leaveTypeId = leaveTypes.get(position).getId();

                    if (leaveTypes.get(position).getIsBackDateRestrict() != null &&
                            !leaveTypes.get(position).getIsBackDateRestrict().trim().equalsIgnoreCase(""))
                        restrictForPastApply = leaveTypes.get(position).getIsBackDateRestrict();

                    if (leaveTypes.get(position).getSysDate() != null &&
                            !leaveTypes.get(position).getSysDate().trim().equalsIgnoreCase(""))
                        daterestrict = leaveTypes.get(position).getSysDate();

                    if (leaveTypes.get(position).getHalfLeaveAllowed() != null &&
                            !leaveTypes.get(position).getHalfLeaveAllowed().trim().equalsIgnoreCase("")) {
                        halfLeaveAllowed = leaveTypes.get(position).getHalfLeaveAllowed().trim();

                        // Turning off a switch that was on runs its listener, which resets the lot
                        // value to "" for a full day and hides the half selector row.
                        if (halfLeaveAllowed.equalsIgnoreCase("false")) {
                            tvFromDateHalf.setVisibility(View.GONE);
                            swcFrom.setChecked(false);
                            swcFrom.setEnabled(false);
                            swcFrom.setClickable(false);


                            tvToDateHalf.setVisibility(View.GONE);
                            swcTo.setChecked(false);
                            swcTo.setEnabled(false);
                            swcTo.setClickable(false);
                        } else {
                            tvFromDateHalf.setVisibility(View.VISIBLE);
                            swcFrom.setEnabled(true);
                            swcFrom.setClickable(true);

                            tvToDateHalf.setVisibility(View.VISIBLE);
                            swcTo.setEnabled(true);
                            swcTo.setClickable(true);
                        }
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the to-date row, seeded with the from-date so that a single day stays valid until
        // another cell is tapped. Without a from-date it only shows a message.
        tvMoreLeaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!tvFromDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    lltodatewhole.setVisibility(View.VISIBLE);
                    tvToDateValue.setText(tvFromDateValue.getText().toString().trim());
                    tvMoreLeaves.setVisibility(View.GONE);
                    tvmorelave_visible_flag = false;
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_from_date));
                }

            }
        });

        // A half day on the from-date defaults to the first half ("1st"). Turning swcFromHalf off
        // here makes the half selector start on the first half; if it was on, its own listener
        // also sets "1st". Turning this switch off means a full day ("").
        swcFrom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llFirstSecondHalfFrom.setVisibility(View.VISIBLE);
                    tvFromDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                    fromDateLotValue = "1st";
                    swcFromHalf.setChecked(false);
                } else {
                    llFirstSecondHalfFrom.setVisibility(View.GONE);
                    tvFromDateHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
                    fromDateLotValue = "";
                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                }
            }
        });

        // Picks the half of the from-date while half-day is on: checked gives "2nd", unchecked
        // gives "1st". The label colours swap so that the theme colour marks the active half.
        swcFromHalf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvFromDateFirstHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateSecondHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    fromDateLotValue = "2nd";
                    tvFromDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                } else {
                    tvFromDateSecondHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    fromDateLotValue = "1st";
                    tvFromDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                }
            }
        });

        // Mirror of swcFrom for the to-date end, writing toDateLotValue.
        swcTo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llFirstSecondHalfTo.setVisibility(View.VISIBLE);
                    tvToDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvToDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    toDateLotValue = "1st";
                    tvToDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvToDateFull.setTypeface(ZipConnect.tf_medium);
                    swcToHalf.setChecked(false);
                } else {
                    llFirstSecondHalfTo.setVisibility(View.GONE);
                    tvToDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
                    tvToDateHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    toDateLotValue = "";
                    tvToDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvToDateFull.setTypeface(ZipConnect.tf_medium);
                }
            }
        });

        // Mirror of swcFromHalf for the to-date end.
        swcToHalf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvToDateFirstHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvToDateSecondHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    toDateLotValue = "2nd";
                    tvToDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                    tvToDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                } else {
                    tvToDateSecondHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvToDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    toDateLotValue = "1st";
                    tvToDateSecondHalf.setTypeface(ZipConnect.tf_medium);
                    tvToDateFirstHalf.setTypeface(ZipConnect.tf_medium);
                }
            }
        });

        // Reset is hidden in edit mode by receiveIntentData and getLeaveDetail.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order, and the first failure stops Apply with its message. A
                // multi-day range may not start on a first half or end on a second half, and a
                // single day may not run from the second half to the first. Example: 06/03 to
                // 08/03 with the from-date on "1st" is refused, while the same range with "2nd"
                // goes on.
                if (tvFromDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_date));
                } else if (fromDateLotValue.equalsIgnoreCase("1st")
                        && !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_second_half));
                } else if (toDateLotValue.equalsIgnoreCase("2nd")
                        && !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_first_half));
                } else if (tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())
                        && fromDateLotValue.equalsIgnoreCase("2nd") && toDateLotValue.equalsIgnoreCase("1st")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_first_half_or_second_half));
                } else {

                    // Backdating rule: when it is on, a from-date before daterestrict is refused
                    // and the same day passes. If either date fails to parse, Apply stops without
                    // a message.
                    if (restrictForPastApply.equalsIgnoreCase("true")) {
                        try {
                            Date fromDate = sdf.parse(tvFromDateValue.getText().toString());
                            Date curDate = sdf.parse(daterestrict);

                            if (fromDate.before(curDate)) {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_can_not_apply_for_this_leave_type_in_past));
                            } else {
                                submitLeaveRequest();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        submitLeaveRequest();
                    }

                }
            }
        });

    }

    /**
     * Maps the form to the two end statuses. In each branch it then checks that the from-date is
     * not after the to-date and that a leave type is chosen. For a new request it compares the
     * days needed with the type's balance in LandingPageActivity.mLeaveBalances. A short balance
     * opens openLeaveBalancePrompt; otherwise applymyLeave posts at once. Days needed per branch:
     * a same-day half needs 0.5, a same-day full day needs 1, a full range needs diff + 1, a
     * second-half start with a first-half end needs diff, and one half end with one full end needs
     * diff + 0.5.
     */
    private void submitLeaveRequest() {

        String final_from_date = tvFromDateValue.getText().toString();   //01/05/2017
        String final_to_date = tvToDateValue.getText().toString();      // 03/05/2017
        String leave_reason = edtLeaveReason.getText().toString().trim();
        String from_leave_apply_flag, leave_from_status, to_leave_apply_flag, leave_to_status;

        // Each branch maps the switch state to the status codes the server expects for each end of
        // the request. HLHP is the first half, HPHL the second half and L a full day; the matching
        // apply flag is "true" only for a half-day end. Branches are tested in order, and the two
        // same-day half-day cases come first. Any combination that matches no branch sends nothing
        // and shows no message. On the same date, a to-day half alone counts as that half of the
        // single day.
        if ((fromDateLotValue.equalsIgnoreCase("1st") || !swcFrom.isChecked() && swcTo.isChecked()
                && toDateLotValue.equalsIgnoreCase("1st")) && tvFromDateValue.getText().toString()
                .equalsIgnoreCase(tvToDateValue.getText().toString())) {
            from_leave_apply_flag = "true";
            leave_from_status = "HLHP";
            to_leave_apply_flag = "true";
            leave_to_status = "HLHP";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                // Both dates are parsed with sdf, so the texts must be in dd/MM/yyyy. In this
                // same-day branch the check passes whenever both dates parse.
                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    // A "000" id means that no leave type is selected.
                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        // The balance check runs only for new requests; an edit, with a non-empty
                        // req_id, goes straight to applymyLeave.
                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                // Ids are matched trimmed and ignoring case, and the balance text
                                // is parsed as a double. For example, a balance of 0.25 for this
                                // type is below the half day needed here.
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim()) &&
                                        Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < .5) {
                                    insufficientLeaveAlert = true;
                                    break;
                                }
                            }
                        }

                        // A short balance does not block the request; the prompt lets the user
                        // confirm and apply anyway.
                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }


                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if ((fromDateLotValue.equalsIgnoreCase("2nd") || !swcFrom.isChecked() && swcTo.isChecked()
                && toDateLotValue.equalsIgnoreCase("2nd")) && tvFromDateValue.getText().toString()
                .equalsIgnoreCase(tvToDateValue.getText().toString())) {

            // Second-half single day: both ends are "HPHL", with the same 0.5-day check as the
            // first-half case.
            from_leave_apply_flag = "true";
            leave_from_status = "HPHL";
            to_leave_apply_flag = "true";
            leave_to_status = "HPHL";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim()) &&
                                        Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < .5) {
                                    insufficientLeaveAlert = true;
                                    break;
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (!tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString()) &&
                !swcFrom.isChecked() && !swcTo.isChecked()) {

            // Multi-day range of full days: both ends are "L", with the apply flags set to
            // "false". A to-date before the from-date also reaches this branch and is refused by
            // the order check below.
            from_leave_apply_flag = "false";
            leave_from_status = "L";
            to_leave_apply_flag = "false";
            leave_to_status = "L";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim())) {
                                    // diff is computed from dates parsed with ZipConnect.sdf_date,
                                    // not sdf. Needing diff + 1 counts both end days: for example,
                                    // if utils.getDayDifference returns 2 for 06/03 to 08/03, a
                                    // balance below 3 opens the prompt.
                                    Double diff = utils.getDayDifference(ZipConnect.sdf_date.parse(final_from_date), ZipConnect.sdf_date.parse(final_to_date));

                                    if (Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < diff + 1) {
                                        insufficientLeaveAlert = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString()) &&
                !swcFrom.isChecked() && !swcTo.isChecked()) {

            // Single full day: both ends are "L", and the balance has to cover 1 day.
            from_leave_apply_flag = "false";
            leave_from_status = "L";
            to_leave_apply_flag = "false";
            leave_to_status = "L";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim()) &&
                                        Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < 1) {
                                    insufficientLeaveAlert = true;
                                    break;
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (fromDateLotValue.equalsIgnoreCase("2nd") && toDateLotValue.equalsIgnoreCase("1st") &&
                !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {

            // Range starting on the second half and ending on the first half: "HPHL" then "HLHP".
            // The two half days make one day, so the check needs diff; for example, a diff of 2
            // for 06/03 to 08/03 needs a balance of 2.
            from_leave_apply_flag = "true";
            leave_from_status = "HPHL";
            to_leave_apply_flag = "true";
            leave_to_status = "HLHP";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim())) {
                                    Double diff = utils.getDayDifference(ZipConnect.sdf_date.parse(final_from_date), ZipConnect.sdf_date.parse(final_to_date));

                                    if (Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < diff) {
                                        insufficientLeaveAlert = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (fromDateLotValue.equalsIgnoreCase("2nd") && !swcTo.isChecked() &&
                !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {

            // Range starting on the second half and ending on a full day: "HPHL" then "L", needing
            // diff + 0.5. For example, a diff of 2 needs 2.5.
            from_leave_apply_flag = "true";
            leave_from_status = "HPHL";
            to_leave_apply_flag = "false";
            leave_to_status = "L";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim())) {
                                    Double diff = utils.getDayDifference(ZipConnect.sdf_date.parse(final_from_date), ZipConnect.sdf_date.parse(final_to_date));

                                    if (Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < diff + .5) {
                                        insufficientLeaveAlert = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (toDateLotValue.equalsIgnoreCase("1st") && !swcFrom.isChecked() &&
                !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {

            // Range starting on a full day and ending on the first half: "L" then "HLHP", which
            // also needs diff + 0.5.
            from_leave_apply_flag = "false";
            leave_from_status = "L";
            to_leave_apply_flag = "true";
            leave_to_status = "HLHP";

            try {
                Date fromDate = sdf.parse(final_from_date);
                Date toDate = sdf.parse(final_to_date);

                if (fromDate.before(toDate) || fromDate.equals(toDate)) {

                    if (leaveTypeId.equalsIgnoreCase("000")) {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_select_leave_type));
                    } else {
                        boolean insufficientLeaveAlert = false;

                        if (req_id.equalsIgnoreCase("")) {
                            for (int i = 0; i < LandingPageActivity.mLeaveBalances.size(); i++) {
                                if (LandingPageActivity.mLeaveBalances.get(i).getId().trim().equalsIgnoreCase(leaveTypeId.trim())) {
                                    Double diff = utils.getDayDifference(ZipConnect.sdf_date.parse(final_from_date), ZipConnect.sdf_date.parse(final_to_date));

                                    if (Double.parseDouble(LandingPageActivity.mLeaveBalances.get(i).getBalance()) < diff + .5) {
                                        insufficientLeaveAlert = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (insufficientLeaveAlert)
                            openLeaveBalancePrompt(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                        else
                            applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                                    final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same exit as the back icon, with its slide animation; no result is set.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Takes one of two paths. With extras, each known key is copied when present.
     * key_req_from_date sets req_from_date, calendar and temp, falling back to now if it does not
     * parse, and a key_from of "update" switches to edit mode and loads the request. Without
     * extras, the leave types are loaded and a new request for today is set up.
     */
    private void receiveIntentData() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("key_req_emp_id")) {
                req_emp_id = getIntent().getStringExtra("key_req_emp_id");
            }

            if (getIntent().getExtras().containsKey("key_req_id")) {
                req_id = getIntent().getStringExtra("key_req_id");
            }

            if (getIntent().getExtras().containsKey("key_req_status")) {
                req_status = getIntent().getStringExtra("key_req_status");
            }

            if (getIntent().getExtras().containsKey("key_req_emp_code")) {
                req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            }

            if (getIntent().getExtras().containsKey("key_req_emp_name")) {
                req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            }

            if (getIntent().getExtras().containsKey("key_req_no")) {
                req_no = getIntent().getStringExtra("key_req_no");
            }

            if (getIntent().getExtras().containsKey("key_req_date")) {
                str_req_date = getIntent().getStringExtra("key_req_date");
            }

            if (getIntent().getExtras().containsKey("key_req_from_date")) {
                str_req_from_date = getIntent().getStringExtra("key_req_from_date");
                if (str_req_from_date != null && !str_req_from_date.trim().equalsIgnoreCase("")) {

                    try {
                        // Parsed with ZipConnect.sdf_date rather than sdf. calendar and temp both
                        // move, so the grid opens on the request's month and rings its from-date.
                        req_from_date = ZipConnect.sdf_date.parse(str_req_from_date);
                        calendar.setTime(req_from_date);
                        temp.setTime(req_from_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        req_from_date = new Date();
                        calendar.setTime(req_from_date);
                        temp.setTime(req_from_date);
                    }
                }
            }

            if (getIntent().getExtras().containsKey("key_req_to_date")) {
                str_req_to_date = getIntent().getStringExtra("key_req_to_date");
            }

            if (getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
                // Edit mode: the button bar shows Submit and hides Reset, the action becomes "E",
                // and getLeaveDetail fills the form. Offline, the form stays empty apart from the
                // message.
                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("update")) {
                    llButton.setVisibility(View.VISIBLE);
                    btnReset.setVisibility(View.GONE);
                    tvApply.setText(getString(R.string.lbl_submit));
                    strAction = "E";
                    if (utils.isInternetAvailable(mActivity)) {
                        getLeaveDetail();
                    } else
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                } else {
                    // Any other key_from value hides the button bar.
                    llButton.setVisibility(View.GONE);
                }
            }

        } else {

            if (utils.isInternetAvailable(mActivity)) {
                // Loads the types into spnLeaveType and keeps the returned list so that the
                // spinner listener can index it.
                leaveTypes = utils.getLeaveTypes(mActivity, spnLeaveType, "apply");
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }

            // A new request: an empty req_id, action "C", and today as both the first month shown
            // and the reference day.
            req_id = "";
            strAction = "C";
            req_from_date = new Date();
            calendar.setTime(req_from_date);
            temp.setTime(req_from_date);
        }
    }

    /**
     * Posts the request and closes the screen on success. It checks the "000" leave type again,
     * with its own message, because openLeaveBalancePrompt also calls this method.
     */
    private void applymyLeave(String final_from_date, String from_leave_apply_flag, String leave_from_status,
                              String final_to_date, String to_leave_apply_flag, String leave_to_status, String leave_reason) {

        if (leaveTypeId.equalsIgnoreCase("000")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_you_dont_have_any_leave_type));
        } else {

            if (utils.isInternetAvailable(mActivity)) {
                Log.e("from_status apply=", "==" + leave_from_status);
                Log.e("to_status apply=", "==" + leave_to_status);

                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                mCustomLoaderDialog.show(false);

                ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
                // The arguments go in by position, so this order must match
                // ApiInterface.applyLeave: the session values, the leave type, the from-date with
                // its flag and status, the to-date with its flag and status, the reason, the
                // action and the request id.
                Call<AllStatusPojo> call = apiService.applyLeave(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getDeviceId(), SessionManager.getEmployeeId(),
                        leaveTypeId, final_from_date, from_leave_apply_flag, leave_from_status, final_to_date, to_leave_apply_flag, leave_to_status, leave_reason, strAction, req_id);
                call.enqueue(new Callback<AllStatusPojo>() {
                    @Override
                    public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {

                        if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();

                        if (response.body() != null) {
                            // Response code "1" means success: the server's message is shown, and
                            // RESULT_OK is set before finish so that the caller receives it. Any
                            // other code keeps the screen open with the server's message.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    // Network or parsing failure: shows the throwable's message and hides the
                    // loader, and the form stays as it was.
                    @Override
                    public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                        //if fails
                        Toast.showShortToast(mActivity, t.getMessage());
                        if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                    }
                });
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    }

    /**
     * Paints the toolbar, the button bar and the selected option labels with the theme colour,
     * parsed by Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
     * Full day and first half start in the theme colour because the switches start off.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvMoreLeaves.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvFromDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvFromDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvToDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvToDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));

        // Switch tint lists exist from API 23; older devices keep the default switch colours.
        if (Build.VERSION.SDK_INT >= 23) {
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
     * Clears the form back to a single from-date in create mode, then refetches the displayed
     * month so that the grid and the date fields are rebuilt.
     */
    private void resetData() {
        // Selecting position 0 runs the spinner listener when the position changes, so the first
        // type's settings apply again.
        spnLeaveType.setSelection(0);
        fromDateLotValue = "";
        toDateLotValue = "";
        tvFromDateValue.setText("");
        tvToDateValue.setText("");
        edtLeaveReason.setText("");
        lltodatewhole.setVisibility(View.GONE);
        tvMoreLeaves.setVisibility(View.VISIBLE);
        tvmorelave_visible_flag = true;

        // Each switch is turned off only if it is on, so its listener runs and restores the label
        // colours. The listeners of swcFromHalf and swcToHalf set "1st" when they turn off, after
        // the lines above have cleared the lot values.
        if (swcFrom.isChecked()) {
            swcFrom.setChecked(!swcFrom.isChecked());
        }

        if (swcFromHalf.isChecked()) {
            swcFromHalf.setChecked(!swcFromHalf.isChecked());
        }

        if (swcTo.isChecked()) {
            swcTo.setChecked(!swcTo.isChecked());
        }

        if (swcToHalf.isChecked()) {
            swcToHalf.setChecked(!swcToHalf.isChecked());
        }

        // Rebuilds the month range from the title: "March 2024 " splits into "March" and "2024".
        // The code subtracts 1 from utils.getMonthNumber, so it expects a 1-based month, and the
        // range becomes "01/03/2024" to "31/03/2024". calendar itself is not moved.
        String date = tvMonthYear.getText().toString();
        String[] parts = date.split(" ");
        String month = parts[0];
        int monthNumber = utils.getMonthNumber(month);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Integer.parseInt(parts[1]), monthNumber - 1, 1);
        final Date min1 = calendar1.getTime();
        final String curMonth1 = sdf.format(min1);

        calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH));
        final Date max1 = calendar1.getTime();
        final String nextMonth2 = sdf.format(max1);

        if (utils.isInternetAvailable(mActivity)) {
            getLeaveDatesOfCurrentMonth(curMonth1, nextMonth2);
        } else {
            cardMain.setVisibility(View.VISIBLE);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Fetches the leave list for fromDt to toDt. On success it turns matching requests into day
     * numbers of the displayed month in appliedDate, appliedIds and appliedStatus, then rebuilds
     * the grid. fromDt must be in sdf's pattern: "01/03/2024" gives month_only "03" and year_only
     * "2024". Without a "/", nothing is fetched and nothing is shown.
     */
    private void getLeaveDatesOfCurrentMonth(String fromDt, String toDt) {

        temp_leave_type = leaveTypeId;
        final String month_only, year_only;

        if (!fromDt.equalsIgnoreCase("") && fromDt.contains("/")) {
            String curMonth1[] = fromDt.split("/");
            if (curMonth1.length > 0) {
                month_only = curMonth1[1];
                year_only = curMonth1[2];
                if (temp_leave_type.equalsIgnoreCase("000")) {
                    temp_leave_type = "";
                }

                final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                mCustomLoaderDialog.show(false);

                ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
                Call<LeaveListPojo> call = apiService.getLeaveList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(),
                        "", fromDt, toDt);
                call.enqueue(new Callback<LeaveListPojo>() {
                    @Override
                    public void onResponse(Call<LeaveListPojo> call, Response<LeaveListPojo> response) {

                        if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        // The card is shown on any response, before the body is checked.
                        cardMain.setVisibility(View.VISIBLE);

                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                                if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {

                                    for (int i = 0; i < response.body().getDtData().size(); i++) {

                                        if (response.body().getDtData().get(i) != null) {

                                            if (response.body().getDtData().get(i).getRequestStatus() != null &&
                                                    !response.body().getDtData().get(i).getRequestStatus().trim().equalsIgnoreCase("")) {

                                                // Only requests whose status text matches one of
                                                // these four string resources, ignoring case, mark
                                                // days; all others are skipped.
                                                if (response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))
                                                        || response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                                                        || response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))
                                                        || response.body().getDtData().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {

                                                    // Both dates must be non-blank and contain "/"
                                                    // before they are split into day, month and year.
                                                    if (response.body().getDtData().get(i).getFromDate() != null &&
                                                            !response.body().getDtData().get(i).getFromDate().trim().equalsIgnoreCase("") &&
                                                            response.body().getDtData().get(i).getFromDate().contains("/") &&
                                                            response.body().getDtData().get(i).getToDate() != null &&
                                                            !response.body().getDtData().get(i).getToDate().trim().equalsIgnoreCase("") &&
                                                            response.body().getDtData().get(i).getToDate().contains("/")) {

                                                        // Splitting "28/02/2024" gives ["28", "02", "2024"].
                                                        // [0] is the day, and [1] is the month, which is
                                                        // compared as text with month_only.
                                                        String[] from_date = response.body().getDtData().get(i).getFromDate().split("/");
                                                        String[] to_date = response.body().getDtData().get(i).getToDate().split("/");

                                                        if (from_date.length > 0 && to_date.length > 0) {
                                                            String from_date_only = from_date[0];
                                                            String from_month = from_date[1];
                                                            String to_date_only = to_date[0];
                                                            String to_month = to_date[1];

                                                            if (!from_date_only.trim().equalsIgnoreCase("") && !to_date_only.trim().equalsIgnoreCase("")) {
                                                                if (!response.body().getDtData().get(i).getFromDate().equalsIgnoreCase(response.body().getDtData().get(i).getToDate())) {

                                                                    // Numeric loop from the start day to the end day,
                                                                    // storing unpadded numbers: "05" to "07" adds "5",
                                                                    // "6" and "7". When the end day is smaller, as in
                                                                    // 28/02 to 02/03, this loop adds nothing, and the
                                                                    // two blocks below do the work.
                                                                    for (int j = Integer.parseInt(from_date_only); j <= Integer.parseInt(to_date_only); j++) {
                                                                        appliedDate.add(j + "");
                                                                        if (response.body().getDtData().get(i).getId() != null &&
                                                                                !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase(""))
                                                                            appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                                        if (response.body().getDtData().get(i).getStatus() != null &&
                                                                                !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase(""))
                                                                            appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                                    }

                                                                    if (!from_month.trim().equalsIgnoreCase("") && !to_month.trim().equalsIgnoreCase("")) {
                                                                        // A request that starts in the displayed month and
                                                                        // ends in a later one marks days from the start day
                                                                        // to the month's last day. For example, 28/02/2024
                                                                        // to 02/03/2024 shown in February adds "28" and
                                                                        // "29".
                                                                        if (!from_month.equalsIgnoreCase(to_month) && from_month.equalsIgnoreCase(month_only)) {
                                                                            Calendar dateCurr = Calendar.getInstance();
                                                                            dateCurr.set(Integer.parseInt(year_only), Integer.parseInt(from_month) - 1, 1);
                                                                            int daysCount = dateCurr.getActualMaximum(Calendar.DAY_OF_MONTH);
                                                                            for (int k = Integer.parseInt(from_date_only); k <= daysCount; k++) {
                                                                                appliedDate.add(k + "");
                                                                                if (response.body().getDtData().get(i).getId() != null &&
                                                                                        !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase(""))
                                                                                    appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                                                if (response.body().getDtData().get(i).getStatus() != null &&
                                                                                        !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase(""))
                                                                                    appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                                            }
                                                                        }

                                                                        // A request that ends in the displayed month after
                                                                        // starting in an earlier one marks day 1 to the end
                                                                        // day. The same example shown in March adds "1" and
                                                                        // "2".
                                                                        if (!from_month.equalsIgnoreCase(to_month) && to_month.equalsIgnoreCase(month_only)) {
                                                                            for (int l = 1; l <= Integer.parseInt(to_date_only); l++) {
                                                                                appliedDate.add(l + "");
                                                                                if (response.body().getDtData().get(i).getId() != null &&
                                                                                        !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase(""))
                                                                                    appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                                                if (response.body().getDtData().get(i).getStatus() != null &&
                                                                                        !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase(""))
                                                                                    appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                                            }
                                                                        }

                                                                    }
                                                                } else {
                                                                    // A one-day leave. A day number below 10
                                                                    // containing "0" has its leading zero removed by
                                                                    // splitting on "0": "05".split("0") gives ["", "5"],
                                                                    // so [1] is "5". Stored day numbers must have no
                                                                    // padding, because the adapter compares them with
                                                                    // the cell text "5" and with Integer values.
                                                                    if (from_date_only.equalsIgnoreCase(to_date_only) && Integer.parseInt(from_date_only) < 10) {
                                                                        if (from_date_only.contains("0")) {
                                                                            String[] split1 = from_date_only.split("0");
                                                                            if (split1.length > 0) {
                                                                                appliedDate.add(split1[1] + "");
                                                                                if (response.body().getDtData().get(i).getId() != null &&
                                                                                        !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase(""))
                                                                                    appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                                                if (response.body().getDtData().get(i).getStatus() != null &&
                                                                                        !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase(""))
                                                                                    appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // A single day of 10 or more is stored as it is, for
                                                                        // example "15".
                                                                        appliedDate.add(from_date_only);
                                                                        if (response.body().getDtData().get(i).getId() != null &&
                                                                                !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase(""))
                                                                            appliedIds.add(response.body().getDtData().get(i).getId().trim());
                                                                        if (response.body().getDtData().get(i).getStatus() != null &&
                                                                                !response.body().getDtData().get(i).getStatus().trim().equalsIgnoreCase(""))
                                                                            appliedStatus.add(response.body().getDtData().get(i).getStatus().trim());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The grid is rebuilt only when the list has entries. A
                                    // success with an empty list shows the server's message and
                                    // keeps the old grid.
                                    setUpCalendarAdapter(appliedDate, month_only, year_only, appliedIds, appliedStatus);
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            } else if (response.body().getResponseCode().equalsIgnoreCase("-1")) {
                                // Code "-1" still rebuilds the grid with whatever the lists
                                // already hold; after an arrow tap they are empty.
                                setUpCalendarAdapter(appliedDate, month_only, year_only, appliedIds, appliedStatus);
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<LeaveListPojo> call, Throwable t) {
                        //if fails
                        Toast.showShortToast(mActivity, t.getMessage());
                        if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                    }
                });
            }
        }
    }

    /**
     * Lays out 42 dates starting on the Sunday on or before day 1 of calendar's month. DAY_OF_WEEK
     * counts Sunday as 1, so the offset equals the number of leading cells from the previous
     * month. Example: March 2024 begins on a Friday (6), so five February cells come first (25/02
     * to 29/02), 31/03 lands at index 35, and the last cell is 06/04/2024.
     */
    private void setUpCalendarAdapter(ArrayList<String> leaveDate, String month_only, String year_only, ArrayList<String> leaveId, ArrayList<String> leaveStatusList) {
        final List<Date> monthlyDates = new ArrayList<>();
        // Cloned so that the layout walk does not move calendar, which the arrows and the adapter
        // still rely on.
        Calendar monthCalendar = (Calendar) calendar.clone();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfTheMonth = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        monthCalendar.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);
        while (monthlyDates.size() < MAX_CALENDAR_COLUMN) {
            monthlyDates.add(monthCalendar.getTime());
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        tvMonthYear.setText(formatter.format(calendar.getTime()));
        // In create mode the date fields are reset on every rebuild. The from-date returns to
        // temp's day while a single date is being picked, and the to-date is set equal to the
        // from-date. In update mode the server's dates stay.
        if (!from.equalsIgnoreCase("update")) {
            if (tvmorelave_visible_flag) {
                tvFromDateValue.setText(sdf.format(temp.getTime()));
            }
            tvToDateValue.setText(tvFromDateValue.getText().toString().trim());
        }

        gridCalendar.setExpanded(true);
        // A new adapter is made for each fetch, and it holds the shared lists and calendar by
        // reference.
        CalendarAdapter mCalendarAdapter = new CalendarAdapter(monthlyDates, calendar, leaveDate, month_only, year_only, leaveId, leaveStatusList);
        gridCalendar.setAdapter(mCalendarAdapter);
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the 42 dates to grid cells: in-month cells are white, coloured by leave status and
     * clickable, while the others are grey. The superclass gets no list, so getCount, getItem and
     * getPosition are overridden to use monthlyDates.
     */
    public class CalendarAdapter extends ArrayAdapter {
        private LayoutInflater mInflater;
        private List<Date> monthlyDates;
        /**
         * The activity's calendar object itself, not a copy.
         */
        private Calendar currentDate;
        private ArrayList<String> leaveDate = new ArrayList<>();
        private ArrayList<String> leaveId = new ArrayList<>();
        private ArrayList<String> leaveStatus = new ArrayList<>();
        private String month_only, year_only;
        private String currentDatePosition = "";
        /**
         * Set to 1 when the tapped cell's day is in leaveDate. The from-date branch of the tap
         * handler then refuses the tap and resets it to 0.
         */
        int leaveDayFlag = 0;
        int tapFlag = 0;
        /**
         * Position and day value of an in-month cell, set during getView; see
         * highlightSelectedRange.
         */
        private int anchorPosition;
        private int totalDays;

        /**
         * In this file the lists passed in are the activity's applied lists, so appends made to
         * them later are seen here.
         */
        CalendarAdapter(List<Date> monthlyDates, Calendar currentDate, ArrayList<String> leaveDate, String month_only, String year_only, ArrayList<String> leaveId, ArrayList<String> leaveStatus) {
            super(mActivity, R.layout.single_cell_layout);
            this.monthlyDates = monthlyDates;
            this.currentDate = currentDate;
            this.leaveDate = leaveDate;
            this.leaveId = leaveId;
            this.leaveStatus = leaveStatus;
            this.month_only = month_only;
            this.year_only = year_only;
            mInflater = LayoutInflater.from(mActivity);
        }

        /**
         * Reuses the recycled view when there is one, then rebinds the day number, colours and
         * typeface for this position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Date mDate = monthlyDates.get(position);
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(mDate);
            int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
            int displayMonth = dateCal.get(Calendar.MONTH) + 1;
            int displayYear = dateCal.get(Calendar.YEAR);
            int currentMonth = currentDate.get(Calendar.MONTH) + 1;
            int currentYear = currentDate.get(Calendar.YEAR);
            if (view == null) {
                view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
            }
            final TextView cellNumber = (TextView) view.findViewById(R.id.calendar_date_id);
            cellNumber.setText(String.valueOf(dayValue));
            cellNumber.setTypeface(ZipConnect.tf_medium);

            // The cell belongs to the displayed month only when both its month and its year match
            // currentDate.
            if (displayMonth == currentMonth && displayYear == currentYear) {
                // Stores the position and day of the in-month cell. The difference between them is
                // the offset that highlightSelectedRange uses to find cells by day number.
                anchorPosition = position;
                totalDays = dayValue;
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                cellNumber.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                cellNumber.setTypeface(ZipConnect.tf_medium);

                // temp's day gets the grey ring and bold white text. Its day text is kept as
                // currentDatePosition for highlightSelectedRange.
                if (sdf.format(dateCal.getTime()).equalsIgnoreCase(sdf.format(temp.getTime()))) {
                    cellNumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
                    cellNumber.setTextColor(getResources().getColor(R.color.colorWhite));
                    cellNumber.setTypeface(ZipConnect.tf_bold);
                    currentDatePosition = cellNumber.getText().toString();
                }

                // Leave days take a colour by status text: "02" gives colorSendBack, "05" gives
                // colorBlue, and any other value gives colorRed. leaveDate is compared as an
                // integer, so "5" and "05" both match day 5.
                for (int i = 0; i < leaveDate.size(); i++) {

                    if (Integer.parseInt(leaveDate.get(i)) == dayValue) {
                        if (leaveStatus.get(i).equalsIgnoreCase("02")) {
                            cellNumber.setTextColor(getResources().getColor(R.color.colorSendBack));
                        } else if (leaveStatus.get(i).equalsIgnoreCase("05")) {
                            cellNumber.setTextColor(getResources().getColor(R.color.colorBlue));
                        } else if (leaveStatus.get(i).equalsIgnoreCase("01") || leaveStatus.get(i).equalsIgnoreCase("99")) {
                            cellNumber.setTextColor(getResources().getColor(R.color.colorRed));
                        } else {
                            cellNumber.setTextColor(getResources().getColor(R.color.colorRed));
                        }

                        cellNumber.setTypeface(ZipConnect.tf_bold);
                        // pre and pre_month grow on every bind of a leave cell, including rebinds
                        // of the same day, and on every month that is shown. highlightSelectedRange
                        // reads them by matching index to recognise leave days of the previous
                        // month.
                        pre.add(leaveDate.get(i));
                        String s8 = tvMonthYear.getText().toString();
                        String[] split10 = s8.split(" ");
                        String month = split10[0];
                        pre_month.add(month);
                    }
                }

                // In update mode with a request id, cells get no new tap handler, so the dates
                // come only from the loaded request.
                if (req_id != null && !req_id.equalsIgnoreCase("") && from != null && !from.equalsIgnoreCase("")
                        && from.equalsIgnoreCase("update")) {
                    cellNumber.setClickable(false);
                } else {

                    cellNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Compares the cell text with the stored entries as text, which is why
                            // the entries are kept unpadded.
                            for (int i1 = 0; i1 < leaveDate.size(); i1++) {
                                if (cellNumber.getText().toString().equalsIgnoreCase(leaveDate.get(i1) + "")) {
                                    leaveDayFlag = 1;
                                    tapFlag = 1;
                                }
                            }

                            String string;
                            // While the "more leaves" option is visible a tap sets the from-date.
                            // Once it is hidden, a tap sets the to-date through
                            // highlightSelectedRange.
                            if (tvmorelave_visible_flag) {
                                string = "from";
                            } else {
                                tvMoreLeaves.setVisibility(View.GONE);

                                // The tapped date in sdf's pattern; it is shown as the to-date if
                                // highlightSelectedRange accepts it.
                                String x = sdf.format(dateCal.getTime());

                                Date d1 = null;
                                Date d2 = null;

                                try {
                                    d1 = sdf.parse(tvFromDateValue.getText().toString());
                                    d2 = sdf.parse(x);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }

                                // Lists every date from the from-date to the tapped date,
                                // inclusive. Example: a from-date of 06/03/2024 and a tap on
                                // 08/03/2024 give 06, 07 and 08; a tap before the from-date gives
                                // just the from-date.
                                List<Date> dates = new ArrayList<>();

                                //Set start date
                                dates.add(d1);
                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.setTime(d1);

                                // Zeroing the time keeps each day step on midnight, matching d2
                                // from sdf, so the loop stops exactly on the tapped day.
                                calendar2.set(Calendar.SECOND, 0);
                                calendar2.set(Calendar.MINUTE, 0);
                                calendar2.set(Calendar.HOUR_OF_DAY, 0);

                                while (calendar2.getTime().before(d2)) {

                                    calendar2.add(Calendar.DATE, 1);
                                    Date result = calendar2.getTime();
                                    dates.add(result);
                                }

                                String[] date_array = new String[dates.size()];
                                String[] month_array = new String[dates.size()];
                                String[] split;

                                for (int k = 0; k < dates.size(); k++) {
                                    // Date.toString() has the fixed form "EEE MMM dd HH:mm:ss zzz
                                    // yyyy". Splitting on spaces gives the month abbreviation at
                                    // [1] and the zero-padded day at [2]. For example, "Wed Mar 06
                                    // 00:00:00 GMT 2024" gives "Mar" and "06", which is why
                                    // highlightSelectedRange pads leave days to two digits before
                                    // comparing.
                                    String d = dates.get(k).toString();
                                    split = d.split(" ");
                                    month_array[k] = split[1];
                                    date_array[k] = split[2];
                                }

                                // Whether x becomes the to-date is decided inside
                                // highlightSelectedRange; string becomes "to" either way, so the
                                // from-date branch below is skipped.
                                highlightSelectedRange(date_array, month_array, anchorPosition, totalDays, currentDatePosition, leaveDate, month_only, year_only, x, pre, pre_month);
                                string = "to";
                            }

                            // From-date taps: temp's own day uses setSelected1 so that its grey
                            // ring can come back later. A leave day shows "Already Applied" and
                            // clears leaveDayFlag. Any other day becomes the from-date, has the
                            // to-date copied from it, and is marked by setSelected.
                            if (string.equalsIgnoreCase("from")) {

                                if (sdf.format(dateCal.getTime()).equalsIgnoreCase(sdf.format(temp.getTime()))
                                        && leaveDayFlag == 0) {
                                    tvFromDateValue.setText(sdf.format(dateCal.getTime()));
                                    tvToDateValue.setText(tvFromDateValue.getText().toString().trim());
                                    setSelected1(cellNumber);
                                } else if (sdf.format(dateCal.getTime()).equalsIgnoreCase(sdf.format(temp.getTime()))
                                        && leaveDayFlag == 1) {
                                    Toast.showShortToast(mActivity, "Already Applied");
                                    leaveDayFlag = 0;
                                } else if (leaveDayFlag == 1) {
                                    Toast.showShortToast(mActivity, "Already Applied");
                                    leaveDayFlag = 0;
                                } else {
                                    tvFromDateValue.setText(sdf.format(dateCal.getTime()));
                                    tvToDateValue.setText(tvFromDateValue.getText().toString().trim());
                                    if (!sdf.format(dateCal.getTime()).equalsIgnoreCase(sdf.format(temp.getTime())))
                                        setSelected(cellNumber);
                                }
                            }
                        }
                    });
                }

            } else {
                // Leading and trailing cells from the neighbouring months are grey and take no
                // clicks.
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                cellNumber.setTextColor(getResources().getColor(R.color.colorLightGrey));
                cellNumber.setClickable(false);
            }
            return view;
        }

        /**
         * Always 42, the size of the monthlyDates list built in setUpCalendarAdapter.
         */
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
         * Moves the tomato mark to view. The previous mark goes back to primary text and
         * list_item_background. If temp's day was marked through setSelected1, it gets its grey
         * ring back and that mark is cleared.
         */
        public View setSelected(View view) {

            if (previousView != null) {
                ((TextView) previousView).setTextColor(getResources().getColor(R.color.colorPrimaryText));
                previousView.setBackgroundResource(R.drawable.list_item_background);
                ((TextView) previousView).setTypeface(ZipConnect.tf_medium);
            }

            previousView = view;
            view.setBackgroundResource(R.drawable.round_tomato);

            if (previousView1 != null) {
                ((TextView) previousView1).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
                previousView1 = null;
            }

            return view;
        }

        /**
         * Marks temp's own cell. It remembers the cell in previousView1 so that setSelected can
         * restore its grey ring later, and clears any earlier setSelected mark.
         */
        private View setSelected1(View view) {

            previousView1 = view;

            if (previousView != null) {
                ((TextView) previousView).setTextColor(getResources().getColor(R.color.colorPrimaryText));
                previousView.setBackgroundResource(R.drawable.list_item_background);
                ((TextView) previousView).setTypeface(ZipConnect.tf_medium);
                previousView = null;
            }

            view.setBackgroundResource(R.drawable.round_tomato);
            return view;
        }
    }

    /**
     * Paints the to-date range on the grid and accepts or refuses the tapped date x. split4 and
     * split5 hold the zero-padded day and the month abbreviation of each day in the range; pos and
     * days give the grid offset; cDate is the text of temp's day; and date holds the displayed
     * month's leave days. Range days in the displayed month get round_tomato unless they are leave
     * days, which turn red, and the month's other days get another_month.
     */
    private void highlightSelectedRange(String[] split4, String[] split5, int pos, int days, String cDate, ArrayList<String> date, String month_only, String year_only, String x, ArrayList<String> pre, ArrayList<String> pre_month) {
        ArrayList<String> already_applied_dates_present_month = new ArrayList<>();
        ArrayList<String> already_applied_dates_present_month_list = new ArrayList<>();
        ArrayList<String> other_month_array = new ArrayList<>();
        ArrayList<String> other_month_array_list = new ArrayList<>();
        ArrayList<String> other_month_name_list = new ArrayList<>();
        ArrayList<String> available_month_array = new ArrayList<>();
        ArrayList<String> available_month_array_list = new ArrayList<>();

        // A range day counts as part of the displayed month when the title contains its
        // abbreviation, for example "Mar" in "March 2024 ". The year is not compared.
        for (int k = 0; k < split5.length; k++) {
            String s9 = tvMonthYear.getText().toString();
            if (s9.contains(split5[k])) {
                available_month_array.add(split4[k]);
            } else {
                other_month_array.add(split4[k]);
            }
        }

        // Leave days are padded to two digits to match split4, so "5" becomes "05".
        if (date.size() > 0) {
            for (int k = 0; k < date.size(); k++) {
                int int_val = Integer.parseInt(date.get(k));
                if (int_val < 10) {
                    already_applied_dates_present_month.add("0" + date.get(k));
                } else {
                    already_applied_dates_present_month.add(date.get(k));
                }
            }
        }

        // Every day of the fetched month as padded text, "01" to "31" for March. The days left
        // after removing the range and the leave days are repainted below.
        Calendar total = Calendar.getInstance();
        total.set(Integer.parseInt(year_only), Integer.parseInt(month_only) - 1, 1);
        int daysCount1 = total.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int l = 1; l <= daysCount1; l++) {
            if (l < 10) {
                available_month_array_list.add("0" + l);
            } else {
                available_month_array_list.add(l + "");
            }
        }

        // Collects the range days in the displayed month that are leave days.
        for (int k = 0; k < split4.length; k++) {
            String s9 = tvMonthYear.getText().toString();
            if (s9.contains(split5[k])) {
                for (int i = 0; i < already_applied_dates_present_month.size(); i++) {
                    if (split4[k].equalsIgnoreCase(already_applied_dates_present_month.get(i))) {
                        already_applied_dates_present_month_list.add(already_applied_dates_present_month.get(i));
                    }
                }
            }
        }

        // Turns the in-range leave days red and bold.
        for (int i = 0; i < already_applied_dates_present_month_list.size(); i++) {
            // Grid child index for a day number d is d + (pos - days). That offset holds for any
            // in-month cell, because anchorPosition and totalDays are recorded together in getView.
            // Example: a month starting on Wednesday puts day 1 at index 3, so day 31 is at index
            // 33 and the offset is 33 - 31 = 2. This relies on all 42 cells being laid out as
            // children, so that the child index equals the adapter position.
            ViewGroup mCellLayout = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(already_applied_dates_present_month_list.get(i)) + (pos - days));
            ((TextView) mCellLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorRed));
            ((TextView) mCellLayout.getChildAt(0)).setTypeface(ZipConnect.tf_bold);
        }

        // flag3 is 1 when temp's day is itself a leave day, compared as unpadded text.
        int flag3 = 0;
        for (int k = 0; k < date.size(); k++) {
            if (date.get(k).equalsIgnoreCase(cDate)) {
                flag3 = 1;
                break;
            }
        }

        // flag6 is 1 when any range day in the displayed month is already a leave day. The break
        // leaves only the inner loop, which does not change the result.
        int flag6 = 0;

        for (int i = 0; i < available_month_array.size(); i++) {
            for (int j = 0; j < already_applied_dates_present_month_list.size(); j++) {
                if (available_month_array.get(i).equalsIgnoreCase(already_applied_dates_present_month_list.get(j))) {
                    flag6 = 1;
                    break;
                }
            }
        }

        String s9 = tvMonthYear.getText().toString();
        String[] split10 = s9.split(" ");
        String s10 = split10[0];

        int month = utils.getMonthNumber(s10);

        // Range days outside the displayed month that match a recorded leave day of the previous
        // month, by day text and by month number.
        for (int i = 0; i < other_month_array.size(); i++) {
            for (int j = 0; j < pre.size(); j++) {
                if (other_month_array.get(i).equalsIgnoreCase(pre.get(j))
                        && month - 1 == utils.getMonthNumber(pre_month.get(j))) {
                    other_month_array_list.add(pre.get(j));
                    other_month_name_list.add(pre_month.get(j));
                    break;
                }
            }
        }

        // What remains in available_month_array is the set of range days to paint tomato.
        available_month_array.removeAll(already_applied_dates_present_month_list);

        other_month_array.removeAll(other_month_array_list);

        String from_date = tvFromDateValue.getText().toString();
        String[] split6 = from_date.split("/");
        String s8 = tvMonthYear.getText().toString();
        String[] split7 = s8.split(" ");
        String month2 = split7[0];
        int month1 = utils.getMonthNumber(month2);
        // The to-date is accepted only when the from-date's month is the displayed month.
        // Example: "06/03/2024" with March shown is accepted; "28/02/2024" with March shown shows
        // "Can not Apply". flag6 is checked first and blocks any range that covers an already
        // applied day.
        boolean flag1 = Integer.parseInt(split6[1]) != month1;
        if (flag6 != 0) {
            Toast.showShortToast(mActivity, "In between Leave Already Applied");
        } else if (flag1) {
            Toast.showShortToast(mActivity, "Can not Apply");
        } else {
            tvToDateValue.setText(x);
        }

        // Paints the remaining range days with round_tomato, using the same day-to-child offset.
        for (int i = 0; i < available_month_array.size(); i++) {
            ViewGroup mCellLayout = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(available_month_array.get(i)) + (pos - days));
            mCellLayout.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_tomato));
        }

        // Days left after removing the range and the leave days get another_month, which wipes the
        // marks of an earlier range. Example: a range of 06 to 08 with leave on 15 repaints 01 to
        // 05, 09 to 14 and 16 to 31 of March.
        available_month_array_list.removeAll(available_month_array);
        available_month_array_list.removeAll(already_applied_dates_present_month);

        for (int i = 0; i < available_month_array_list.size(); i++) {
            ViewGroup mCellLayout = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(available_month_array_list.get(i)) + (pos - days));
            mCellLayout.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.another_month));
        }

        // flag8 is 1 when temp's day lies in the range.
        int flag8 = 0;
        for (int k = 0; k < split4.length; k++) {
            if (split4[k].equalsIgnoreCase(cDate)) {
                flag8 = 1;
                break;
            }
        }

        // Unless temp's day is in the range or is a leave day, the repaint above replaced its grey
        // ring, so the ring is put back. An empty cDate means this adapter did not bind temp's
        // day.
        if (flag8 == 0 && flag3 == 0) {
            if (!cDate.equalsIgnoreCase("")) {
                ViewGroup mCellLayout = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(cDate) + (pos - days));
                mCellLayout.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
            }
        }
    }

    /**
     * Binds the views of activity_apply_leave and sets their typefaces. cardMain starts hidden
     * until the month fetch answers or the offline path shows it.
     */
    private void findViews() {
        cardMain = (CardView) findViewById(R.id.cardMain);
        cardMain.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        relCalander = (RelativeLayout) findViewById(R.id.relCalander);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_apply_for_leave));
        tvMonthYear = (TextView) findViewById(R.id.tvMonthYear);
        tvMonthYear.setTypeface(ZipConnect.tf_bold);
        tvMoreLeaves = (TextView) findViewById(R.id.tvMoreLeaves);
        tvMoreLeaves.setTypeface(ZipConnect.tf_bold);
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
        tvApproverValue = (TextView) findViewById(R.id.tvApproverValue);
        tvApproverValue.setTypeface(ZipConnect.tf_medium);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setTypeface(ZipConnect.tf_bold);
        tvApply = (TextView) findViewById(R.id.tvApply);
        tvApply.setTypeface(ZipConnect.tf_bold);
        edtLeaveReason = (EditText) findViewById(R.id.edtLeaveReason);
        edtLeaveReason.setTypeface(ZipConnect.tf_medium);
        spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLeftArrow = (ImageView) findViewById(R.id.ivLeftArrow);
        ivRightArrow = (ImageView) findViewById(R.id.ivRightArrow);
        btnApply = (RelativeLayout) findViewById(R.id.btnApply);
        btnReset = (RelativeLayout) findViewById(R.id.btnReset);
        gridCalendar = (ExpandableHeightGridView) findViewById(R.id.gridCalendar);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        lltodatewhole = (LinearLayout) findViewById(R.id.lltodatewhole);
        llFirstSecondHalfFrom = (LinearLayout) findViewById(R.id.llFirstSecondHalfFrom);
        llFirstSecondHalfTo = (LinearLayout) findViewById(R.id.llFirstSecondHalfTo);
        swcFrom = (Switch) findViewById(R.id.swcFrom);
        swcFromHalf = (Switch) findViewById(R.id.swcFromHalf);
        swcTo = (Switch) findViewById(R.id.swcTo);
        swcToHalf = (Switch) findViewById(R.id.swcToHalf);
    }

    /**
     * Asks whether to apply despite a short balance, using the dialog_export layout with its
     * buttons relabelled. Apply dismisses the dialog and calls applymyLeave with the captured
     * values only when online; offline it shows a message and keeps the dialog open. Touches
     * outside do not close it, but Cancel does.
     */
    private void openLeaveBalancePrompt(final String final_from_date, final String from_leave_apply_flag, final String leave_from_status,
                                        final String final_to_date, final String to_leave_apply_flag, final String leave_to_status, final String leave_reason) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(getString(R.string.lbl_apply));
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_regular);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        // Shown before the title and message are set; setting text on a dialog that is showing
        // still updates it.
        dialog.show();
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_not_enough_leave_balance));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_msg_not_enough_leave_balance));
        dialog.setCanceledOnTouchOutside(false);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (utils.isInternetAvailable(mActivity)) {
                    dialog.dismiss();
                    applymyLeave(final_from_date, from_leave_apply_flag, leave_from_status,
                            final_to_date, to_leave_apply_flag, leave_to_status, leave_reason);
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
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
     * Loads the request being edited and fills the form from the first entry of lstAll:
     * leaveTypeId, the dates, the reason, the approver chain and the half-day switches. The
     * arrows, more leaves and reset are hidden, and getView gives the cells no tap handlers in
     * this mode.
     */
    private void getLeaveDetail() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The last argument is a fixed request-kind code, sent along with the employee id and the
        // request id.
        Call<ViewLeavePendingApprovalAndRequestDetailPojo> call = apiService.getViewLeavePendingApprovalAndRequestDetail(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                req_emp_id, req_id, "ESSLR");
        call.enqueue(new Callback<ViewLeavePendingApprovalAndRequestDetailPojo>() {
            @Override
            public void onResponse(Call<ViewLeavePendingApprovalAndRequestDetailPojo> call, Response<ViewLeavePendingApprovalAndRequestDetailPojo> response) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            ivLeftArrow.setVisibility(View.GONE);
                            ivRightArrow.setVisibility(View.GONE);
                            tvMoreLeaves.setVisibility(View.GONE);
                            btnReset.setVisibility(View.GONE);
                            tvApply.setText(getString(R.string.lbl_submit));

                            if (response.body().getLstAll().get(0).getReason() != null &&
                                    !response.body().getLstAll().get(0).getReason().equalsIgnoreCase(""))
                                edtLeaveReason.setText(response.body().getLstAll().get(0).getReason());

                            // A one-entry type list keeps the spinner on the request's type. Only
                            // the name and the id are set on this LeaveBalance here, and
                            // leaveTypeId is also set directly below.
                            LeaveBalance leaveBalance = new LeaveBalance();
                            if (response.body().getLstAll().get(0).getLeaveType() != null &&
                                    !response.body().getLstAll().get(0).getLeaveType().equalsIgnoreCase(""))
                                leaveBalance.setNAME(response.body().getLstAll().get(0).getLeaveType().trim());

                            if (response.body().getLstAll().get(0).getLeaveTypeId() != null &&
                                    !response.body().getLstAll().get(0).getLeaveTypeId().trim().equalsIgnoreCase("")) {
                                leaveBalance.setId(response.body().getLstAll().get(0).getLeaveTypeId().trim());
                                leaveTypeId = response.body().getLstAll().get(0).getLeaveTypeId().trim();
                            }

                            leaveTypes = new ArrayList<>();
                            leaveTypes.add(leaveBalance);
                            LeaveTypesAdapter leaveTypesAdapter = new LeaveTypesAdapter("apply", mActivity, leaveTypes);
                            spnLeaveType.setAdapter(leaveTypesAdapter);

                            // The server's dates go into the views as text. submitLeaveRequest
                            // parses them with sdf, so they need its dd/MM/yyyy form.
                            if (response.body().getLstAll().get(0).getFromDate() != null &&
                                    !response.body().getLstAll().get(0).getFromDate().equalsIgnoreCase(""))
                                tvFromDateValue.setText(response.body().getLstAll().get(0).getFromDate());
                            if (response.body().getLstAll().get(0).getToDate() != null &&
                                    !response.body().getLstAll().get(0).getToDate().equalsIgnoreCase(""))
                                tvToDateValue.setText(response.body().getLstAll().get(0).getToDate());

                            // Builds the approver chain as "name(status)" entries joined by " -->
                            // " and a line break, for example "X(s1) --> \nY(s2)" for two
                            // approvers.
                            String name = "";
                            if (response.body().getLstAll().get(0).getApprovalDetail() != null
                                    && response.body().getLstAll().get(0).getApprovalDetail().size() > 0) {

                                for (int i = 0; i < response.body().getLstAll().get(0).getApprovalDetail().size(); i++) {
                                    if (i == response.body().getLstAll().get(0).getApprovalDetail().size() - 1)
                                        name += (response.body().getLstAll().get(0).getApprovalDetail().get(i).getApprovalUserName() + "(" +
                                                response.body().getLstAll().get(0).getApprovalDetail().get(i).getStatus() + ")");
                                    else
                                        name += (response.body().getLstAll().get(0).getApprovalDetail().get(i).getApprovalUserName() + "(" +
                                                response.body().getLstAll().get(0).getApprovalDetail().get(i).getStatus() + ") --> \n");
                                }
                            }

                            tvApproverValue.setText(name);

                            if (!name.equalsIgnoreCase("")) {
                                tvApproverLabel.setVisibility(View.VISIBLE);
                                tvApproverValue.setVisibility(View.VISIBLE);
                            } else {
                                tvApproverLabel.setVisibility(View.GONE);
                                tvApproverValue.setVisibility(View.GONE);
                            }

                            // A single-day request hides the to-date row.
                            if (tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
                                lltodatewhole.setVisibility(View.GONE);
                            } else {
                                lltodatewhole.setVisibility(View.VISIBLE);
                            }

                            // The first detail row describes the from-date end and the last row
                            // the to-date end; with one row, both read the same entry.
                            if (response.body().getLstAll().get(0).getLeaveRequestDetail() != null
                                    && response.body().getLstAll().get(0).getLeaveRequestDetail().size() > 0) {
                                int size = response.body().getLstAll().get(0).getLeaveRequestDetail().size();
                                String from_date_lot = "", to_date_lot = "";

                                if (response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply() != null &&
                                        !response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply().equalsIgnoreCase(""))
                                    from_date_lot = response.body().getLstAll().get(0).getLeaveRequestDetail().get(0).getLeaveApply();

                                if (response.body().getLstAll().get(0).getLeaveRequestDetail().get(size - 1).getLeaveApply() != null &&
                                        !response.body().getLstAll().get(0).getLeaveRequestDetail().get(size - 1).getLeaveApply().equalsIgnoreCase(""))
                                    to_date_lot = response.body().getLstAll().get(0).getLeaveRequestDetail().get(size - 1).getLeaveApply();


                                // For these codes the half selector row is hidden.
                                if (from_date_lot.equalsIgnoreCase("LWP") || from_date_lot.equalsIgnoreCase("L") || from_date_lot.equalsIgnoreCase("HLHA"))
                                    llFirstSecondHalfFrom.setVisibility(View.GONE);

                                if (to_date_lot.equalsIgnoreCase("LWP") || to_date_lot.equalsIgnoreCase("L") || to_date_lot.equalsIgnoreCase("HLHA"))
                                    llFirstSecondHalfTo.setVisibility(View.GONE);


                                // Checking swcFrom runs its listener, which sets fromDateLotValue
                                // to "1st" and shows the half selector.
                                if (from_date_lot.equalsIgnoreCase("HLHP") || from_date_lot.equalsIgnoreCase("LWPH")) {
                                    swcFrom.setChecked(true);
                                    tvFromDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvFromDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                                }

                                // Order matters here: swcFrom's listener turns swcFromHalf off, so
                                // swcFromHalf is checked afterwards, and its listener then sets
                                // "2nd".
                                if (from_date_lot.equalsIgnoreCase("HPHL") || from_date_lot.equalsIgnoreCase("HLWP")) {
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

                                // && binds tighter than ||, so "HLHP" checks swcTo whatever the
                                // dates are, while "LWPH" does so only when the dates differ.
                                if (to_date_lot.equalsIgnoreCase("HLHP") || to_date_lot.equalsIgnoreCase("LWPH")
                                        && !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
                                    swcTo.setChecked(true);
                                    tvToDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                                    tvToDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvToDateHalf.setTypeface(ZipConnect.tf_medium);
                                    tvToDateFull.setTypeface(ZipConnect.tf_medium);
                                }

                                // The same precedence applies to "HPHL" and "HLWP". swcTo is
                                // checked before swcToHalf so that its listener does not undo the
                                // second half.
                                if (to_date_lot.equalsIgnoreCase("HPHL") || to_date_lot.equalsIgnoreCase("HLWP")
                                        && !tvFromDateValue.getText().toString().equalsIgnoreCase(tvToDateValue.getText().toString())) {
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
                            // A success with no entries shows the server's message and leaves the
                            // form empty.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewLeavePendingApprovalAndRequestDetailPojo> call, Throwable t) {
                //if fails
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

}
