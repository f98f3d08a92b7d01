/*
 * Lets an employee ask for comp-off credit for one day picked on a month calendar, either as a new
 * request or, when opened in update mode, as an edit of an existing one. The displayed month lives
 * in calendar. Startup, each month change and each reset ask the server for the session employee's
 * comp-off entries in that month, turn them into day numbers and statuses, and hand them to
 * CalendarAdapter, which colours those days and handles taps. A tap on a free day fills the date
 * field and loads that day's punch-in, punch-out and working hours. Apply checks the date and
 * reason, then posts the request with a full or half credit chosen by the switch.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableHeightGridView;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.CompOffListPojo;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewCompOffCreditPojo;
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
 * Screen state lives in fields that the activity, its Retrofit callbacks and the inner
 * CalendarAdapter all read and write, so a month change, a reset and a tap can each alter the same
 * lists and labels.
 */
public class ApplyCompOffCreditActivity extends AppCompatActivity {

    /**
     * Saved in onCreate so the anonymous listeners and callbacks can pass the activity as a
     * Context.
     */
    private ApplyCompOffCreditActivity mActivity;
    /**
     * Hidden by findViews until the first month response arrives or an offline branch shows it.
     */
    private CardView cardMain;
    //xml
    private Toolbar toolbar;
    private TextView tvTitle, tvMonthYear, tvMoreLeaves;
    private TextView tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday;
    private ExpandableHeightGridView gridCalendar;
    private TextView tvLeaveType, tvFromDate, tvFromDateFull, tvFromDateFirstHalf, tvFromDateHalf, tvFromDateSecondHalf, tvFromDateValue;
    private TextView tvToDate, tvToDateFull, tvToDateFirstHalf, tvToDateHalf, tvToDateSecondHalf, tvToDateValue;
    private EditText edtLeaveReason;
    private TextView tvLeaveReason, tvApproverLabel, tvApproverValue;
    private RelativeLayout btnReset, btnApply;
    private TextView tvReset, tvApply;
    private ImageView ivBack;
    private ImageView ivLeftArrow, ivRightArrow;
    private LinearLayout llButton, lltodatewhole;
    private Switch swcFrom;
    //Punch Report
    private LinearLayout layoutPunchInTime;
    private TextView tvPunchInTime, tvPunchInTimeValue;
    private LinearLayout layoutPunchOutTime;
    private TextView tvPunchOutTime, tvPunchOutTimeValue;
    private LinearLayout layoutWorkingHours;
    private TextView tvWorkingHours, tvWorkingHoursValue;

    /**
     * Last tapped cells: previousView is a selected ordinary day, previousView1 the request-date
     * cell selected through setSelected1. Each selection method sets one and clears the other, so
     * at most one of them holds a cell.
     */
    private View previousView, previousView1;
    //Other Variable
    private Utils utils;
    /**
     * creditDays is the credit amount sent with the request, "1.0" for a full day and "0.5" for a
     * half as the switch toggles; strAction is "C" for a new request and becomes "E" when
     * receiveIntentData sees update mode.
     */
    private String creditDays="1.0",strAction="C";
    /**
     * Request values copied from intent extras by receiveIntentData; each stays empty when its
     * extra is absent, and the apply handler fills an empty tenant or employee id from
     * SessionManager before submitting.
     */
    private String req_emp_id = "",req_id = "", req_status = "", req_api_key = "", req_tenant_id = "", from = "", req_emp_code = "", req_emp_name = "", req_no = "";
    /**
     * True while the next calendar tap picks the comp-off date; setUpCalendarAdapter only
     * overwrites the date field from temp while it is true, and resetData sets it back to true.
     */
    private boolean tvmorelave_visible_flag = true;
    /**
     * Request date; defaults to now and is replaced by the parsed key_req_date extra when one is
     * given. onCreate derives the first month to load from it.
     */
    private Date req_date = new Date();
    private String str_req_date;
    /**
     * Holds the request date; the adapter draws that day with the grey marker and
     * setUpCalendarAdapter copies it into the date field. Month navigation does not move it.
     */
    private Calendar temp = Calendar.getInstance();
    /**
     * Month currently displayed. The arrow handlers step it, setUpCalendarAdapter builds the grid
     * and month label from it, and the adapter compares each cell's month and year with it.
     */
    private Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * The trailing space is part of the displayed text. resetData and highlightSelectedRange split
     * this text on spaces.
     */
    private SimpleDateFormat formatter= new SimpleDateFormat("MMMM yyyy ", Locale.ENGLISH);
    /**
     * Grid size in cells: six rows of seven days. The worst case, a 31-day month whose 1st falls
     * in the last column, needs 6 leading cells plus 31 days, 37 in total, so 42 always fits.
     */
    private final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Parallel lists built by getCompOffDatesOfCurrentMonth: each marked day adds one entry to
     * appliedDate and one to appliedStatus, so the adapter reads the status at the same index as
     * the day; appliedIds only gains an entry when the server id is non-blank, so its indexes need
     * not line up.
     */
    private ArrayList<String> appliedDate = new ArrayList<>();
    private ArrayList<String> appliedIds = new ArrayList<>();
    private ArrayList<String> appliedStatus = new ArrayList<>();
    /**
     * Filled by the adapter on each bind of a marked day: pre gets the day number and pre_month
     * the month name from the label at that moment. highlightSelectedRange reads them to find days
     * already applied in the month before the one displayed.
     */
    private ArrayList<String> pre = new ArrayList<>();
    private ArrayList<String> pre_month = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content, which is
        // why this comes before the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_leave);
        mActivity = this;
        utils = new Utils();
        setSupportActionBar(toolbar);

        // findViews must run first because applyThemeColor and receiveIntentData both touch the
        // views it looks up; receiveIntentData must run before the month bounds below since it may
        // move req_date.
        findViews();
        applyThemeColor();
        receiveIntentData();

        // Computes the first and last day of req_date's month and loads that month. Offline, the
        // card is shown so the form can still be filled, but no grid is built.
        if (utils.isInternetAvailable(mActivity)) {
            Calendar mycal = Calendar.getInstance();
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(req_date);
            // getActualMinimum of DAY_OF_MONTH is 1 for a Gregorian calendar, so this moves
            // dateCal to the 1st at midnight.
            dateCal.set(Calendar.DAY_OF_MONTH, mycal.getActualMinimum(Calendar.DAY_OF_MONTH));
            dateCal.set(Calendar.HOUR_OF_DAY, 0);
            dateCal.set(Calendar.MINUTE, 0);
            dateCal.set(Calendar.SECOND, 0);
            dateCal.set(Calendar.MILLISECOND, 0);
            Date minDate = dateCal.getTime();
            String firstDateOfCurrentMonth = ZipConnect.sdf_date.format(minDate);
            // dateCal was moved to the 1st above, so req_date is set again before jumping to the
            // month's last day at 23:59:59.999.
            dateCal.setTime(req_date);//set date Here
            dateCal.set(Calendar.DAY_OF_MONTH, dateCal.getActualMaximum(Calendar.DAY_OF_MONTH));
            dateCal.set(Calendar.HOUR_OF_DAY, 23);
            dateCal.set(Calendar.MINUTE, 59);
            dateCal.set(Calendar.SECOND, 59);
            dateCal.set(Calendar.MILLISECOND, 999);
            Date maxDate = dateCal.getTime();
            String lastDateOfCurrentMonth = ZipConnect.sdf_date.format(maxDate);
            getCompOffDatesOfCurrentMonth(firstDateOfCurrentMonth, lastDateOfCurrentMonth);
        } else {
            cardMain.setVisibility(View.VISIBLE);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        //Clicks
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });
        // Shows the next month. The day lists are emptied first because the fetch only appends to
        // them; without the clear the new grid would also mark the old month's day numbers.
        ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();
                // Adding a month and then pinning day 1 keeps the step from skipping a month: if
                // calendar sits on day 31 and the next month has 30 days, add clamps to the 30th
                // and set moves to the 1st.
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH,1);
                Date minDate = calendar.getTime();
                String firstDateOfCurrentMonth = ZipConnect.sdf_date.format(minDate);
                // calendar is left on the month's last day; setUpCalendarAdapter works on a clone
                // reset to day 1, and the next arrow tap pins day 1 again after stepping.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date maxDate = calendar.getTime();
                String lastDateOfCurrentMonth = ZipConnect.sdf_date.format(maxDate);
                if (utils.isInternetAvailable(mActivity)) {
                    getCompOffDatesOfCurrentMonth(firstDateOfCurrentMonth, lastDateOfCurrentMonth);
                } else {
                    cardMain.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }

            }
        });
        // Same steps as the right arrow, moving one month back.
        ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appliedDate.clear();
                appliedIds.clear();
                appliedStatus.clear();
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH,1);
                Date minDate = calendar.getTime();
                String firstDateOfCurrentMonth = ZipConnect.sdf_date.format(minDate);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date maxDate = calendar.getTime();
                String lastDateOfCurrentMonth = ZipConnect.sdf_date.format(maxDate);
                if (utils.isInternetAvailable(mActivity)) {
                    getCompOffDatesOfCurrentMonth(firstDateOfCurrentMonth, lastDateOfCurrentMonth);
                } else {
                    cardMain.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        // Checked means a half-day credit. Both labels keep the medium typeface; only their
        // colours swap, with the theme colour marking the chosen one.
        swcFrom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    creditDays="0.5";
                    tvFromDateFull.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                } else {
                    creditDays="1.0";
                    tvFromDateHalf.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    tvFromDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
                    tvFromDateHalf.setTypeface(ZipConnect.tf_medium);
                    tvFromDateFull.setTypeface(ZipConnect.tf_medium);
                }
            }
        });

        // Clears the form and reloads the displayed month.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        // Checks run in order: a date must be present, then a reason. Each failed check shows a
        // message and also calls resetData, which clears both fields and reloads the month.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvFromDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_select_comp_off_date));
                    resetData();
                } else if (edtLeaveReason.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_comp_off_reason));
                    resetData();
                } else if (utils.isInternetAvailable(mActivity)) {
                    // Empty tenant and employee ids fall back to the session's values; the fields
                    // then keep those values for any later submit.
                    if (req_tenant_id.equalsIgnoreCase(""))
                        req_tenant_id = SessionManager.getTenantId();
                    if (req_emp_id.equalsIgnoreCase(""))
                        req_emp_id = SessionManager.getEmployeeId();
                    // req_id and req_status come from the intent in update mode, and req_id may be
                    // replaced by getCompOffCreditData; in create mode without extras they stay
                    // empty.
                    applyCompOffRequest(req_tenant_id, req_emp_id, tvFromDateValue.getText().toString().trim(),creditDays,edtLeaveReason.getText().toString().trim(), req_id, strAction, req_status);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

    }

    /**
     * Back uses the same slide animation as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
    }

    /**
     * Posts the comp-off request and shows a loader until it answers. On response code "1" the
     * activity returns RESULT_OK and closes; any other code, a missing body or a network failure
     * only shows a message and leaves the form as it is.
     */
    private void applyCompOffRequest(String tenantId, String employeeId, String compOffDate, String creditDays,String edtLeaveReason,
                               String str_req_id, String applicationActionEZ, String requestStatus) {
        final CustomLoaderDialog dialog = new CustomLoaderDialog(mActivity);
        dialog.show(false);
        Call<CheckInPojo> call = utils.getRetrofitClient().create(ApiInterface.class).createCompOffRequest(SessionManager.getEnterpriseId(), tenantId, employeeId,compOffDate,creditDays,edtLeaveReason, "", str_req_id, applicationActionEZ, requestStatus);
        call.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                if (dialog.isShowing())
                    dialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // setResult must come before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            // On failure the loader is hidden and the throwable's message is shown; the user's
            // input stays in the form.
            @Override
            public void onFailure(Call<CheckInPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (dialog.isShowing())
                    dialog.hide();
            }
        });
    }

    /**
     * Colours the toolbar, button bar, the Full and First Half labels and the switch with the
     * theme colour string, which Color.parseColor must be able to read, for example "#RRGGBB", or
     * it throws.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvFromDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvFromDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvToDateFull.setTextColor(Color.parseColor(utils.getThemeColor()));
        tvToDateFirstHalf.setTextColor(Color.parseColor(utils.getThemeColor()));
        // Switch tint lists exist only from API 23, so older devices keep the default switch
        // colours.
        if (Build.VERSION.SDK_INT >= 23) {
            swcFrom.setThumbTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
            swcFrom.setTrackTintList(ColorStateList.valueOf(Color.parseColor(utils.getThemeColor())));
        }
    }

    /**
     * Returns the form to its start state and reloads the displayed month; because the flag is set
     * to true here, the reload's setUpCalendarAdapter puts the request date back in the date
     * field.
     */
    private void resetData() {
        creditDays="1.0";
        tvFromDateValue.setText("");
        tvToDateValue.setText("");
        edtLeaveReason.setText("");
        lltodatewhole.setVisibility(View.GONE);
        tvmorelave_visible_flag = true;
        // Unchecking fires the switch listener, which also writes "1.0" and restores the Full
        // label colour.
        if (swcFrom.isChecked())
            swcFrom.setChecked(!swcFrom.isChecked());
        // Recovers the displayed month from the label: with the "MMMM yyyy " format, splitting on
        // spaces gives the month name first and the year second. The month number is used minus
        // one because Calendar months count from 0.
        String full_month = tvMonthYear.getText().toString();
        String[] parts = full_month.split(" ");
        String m_name = parts[0];
        String year = parts[1];
        int m_number=utils.getMonthNumber(m_name);
        Calendar mycal = Calendar.getInstance();
        mycal.set(Integer.parseInt(year), (m_number-1), 1);
        Date minDate = mycal.getTime();
        String firstDateOfCurrentMonth = ZipConnect.sdf_date.format(minDate);
        mycal.set(Calendar.DAY_OF_MONTH, mycal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date maxDate = mycal.getTime();
        String lastDateOfCurrentMonth = ZipConnect.sdf_date.format(maxDate);
        if (utils.isInternetAvailable(mActivity)) {
            getCompOffDatesOfCurrentMonth(firstDateOfCurrentMonth, lastDateOfCurrentMonth);
        } else {
            cardMain.setVisibility(View.VISIBLE);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Loads the session employee's comp-off entries between the two formatted bounds, appends each
     * qualifying day to appliedDate and appliedStatus, then rebuilds the grid. This method only
     * appends to the lists; the arrow handlers clear them before calling.
     */
    private void getCompOffDatesOfCurrentMonth(final String startDate_month, final String endDate_month) {
        // The bounds are split on "/" with index 1 taken as the month and index 2 as the year, so
        // sdf_date must produce day/month/year; these strings travel to the adapter and
        // highlightSelectedRange, which parse them as integers.
        final String[] parts = startDate_month.split("/");
        String m_name = parts[1];
        String year = parts[2];
        final String month_only = m_name;
        final String year_only = year;

        final CustomLoaderDialog dialog = new CustomLoaderDialog(mActivity);
        dialog.show(false);
        // Uses the session's tenant and employee ids, not the req_ values from the intent.
        Call<CompOffListPojo> call = utils.getRetrofitClient().create(ApiInterface.class).compOffList(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), startDate_month,endDate_month);
        call.enqueue(new Callback<CompOffListPojo>() {
            @Override
            public void onResponse(Call<CompOffListPojo> call, Response<CompOffListPojo> response) {
                if (dialog.isShowing())
                    dialog.hide();
                // The card is shown once any response arrives, even one with a missing body; on a
                // network failure it keeps its previous visibility.
                cardMain.setVisibility(View.VISIBLE);
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getCompOffs() != null && response.body().getCompOffs().size() > 0) {
                            for (int i = 0; i < response.body().getCompOffs().size(); i++) {
                                // An entry counts only with a non-blank date, with
                                // utils.checkDates passing against both month bounds, and with a
                                // status equal to one of the pending-approval, approved, sent-back
                                // or system-approved labels from the string resources.
                                if (response.body().getCompOffs().get(i).getComOffDate() != null && !response.body().getCompOffs().get(i).getComOffDate().trim().equalsIgnoreCase("") && utils.checkDates(startDate_month, response.body().getCompOffs().get(i).getComOffDate()) && utils.checkDates(response.body().getCompOffs().get(i).getComOffDate(), endDate_month) && (response.body().getCompOffs().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval)) || response.body().getCompOffs().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || response.body().getCompOffs().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back)) || response.body().getCompOffs().get(i).getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved)))) {
                                    String[] dates = response.body().getCompOffs().get(i).getComOffDate().split("/");
                                    String start_day = dates[0];
                                    String start_month = dates[1];
                                    String date_fort_og = response.body().getCompOffs().get(i).getComOffDate();
                                    String[] parts_ = date_fort_og.split("/");
                                    String e_day = parts_[0];
                                    String e_month = parts_[1];
                                    if (!start_day.equalsIgnoreCase(e_day)) {
                                        int start_int_day = Integer.parseInt(start_day);
                                        int end_int_day = Integer.parseInt(e_day);
                                        for (int a = start_int_day; a <= end_int_day; a++) {
                                            appliedDate.add("" + a);
                                            if (response.body().getCompOffs().get(i).getId() != null && !response.body().getCompOffs().get(i).getId().trim().equalsIgnoreCase(""))
                                                appliedIds.add(response.body().getCompOffs().get(i).getId().trim());
                                            appliedStatus.add(response.body().getCompOffs().get(i).getStatus() != null ? response.body().getCompOffs().get(i).getStatus().trim() : "");
                                        }
                                        if (!start_month.equalsIgnoreCase(e_month) && start_month.equalsIgnoreCase(month_only)) {
                                            int _start_date = start_int_day;
                                            Calendar mycall = Calendar.getInstance();
                                            mycall.set(Integer.parseInt(year_only), Integer.parseInt(start_month) - 1, 1);
                                            int daysInMonth = mycall.getActualMaximum(Calendar.DAY_OF_MONTH);
                                            for (int i1 = _start_date; i1 <= daysInMonth; i1++) {
                                                appliedDate.add("" + i1);
                                                if (response.body().getCompOffs().get(i).getId() != null && !response.body().getCompOffs().get(i).getId().trim().equalsIgnoreCase(""))
                                                    appliedIds.add(response.body().getCompOffs().get(i).getId().trim());
                                                appliedStatus.add(response.body().getCompOffs().get(i).getStatus() != null ? response.body().getCompOffs().get(i).getStatus().trim() : "");
                                            }
                                        }
                                        if (!start_month.equalsIgnoreCase(e_month) && e_month.equalsIgnoreCase(month_only)) {
                                            for (int i1 = 1; i1 <= end_int_day; i1++) {
                                                appliedDate.add("" + i1);
                                                if (response.body().getCompOffs().get(i).getId() != null && !response.body().getCompOffs().get(i).getId().trim().equalsIgnoreCase(""))
                                                    appliedIds.add(response.body().getCompOffs().get(i).getId().trim());
                                                appliedStatus.add(response.body().getCompOffs().get(i).getStatus() != null ? response.body().getCompOffs().get(i).getStatus().trim() : "");
                                            }
                                        }
                                    } else if (start_day.equalsIgnoreCase(e_day) && Integer.parseInt(start_day) < 10) {
                                        String arr_[] = start_day.split("0");
                                        appliedDate.add("" + arr_[1]);
                                        if (response.body().getCompOffs().get(i).getId() != null && !response.body().getCompOffs().get(i).getId().trim().equalsIgnoreCase(""))
                                            appliedIds.add(response.body().getCompOffs().get(i).getId().trim());
                                        appliedStatus.add(response.body().getCompOffs().get(i).getStatus() != null ? response.body().getCompOffs().get(i).getStatus().trim() : "");
                                    } else {
                                        appliedDate.add(start_day);
                                        if (response.body().getCompOffs().get(i).getId() != null && !response.body().getCompOffs().get(i).getId().trim().equalsIgnoreCase(""))
                                            appliedIds.add(response.body().getCompOffs().get(i).getId().trim());
                                        appliedStatus.add(response.body().getCompOffs().get(i).getStatus() != null ? response.body().getCompOffs().get(i).getStatus().trim() : "");
                                    }
                                }
                            }
                            // The grid is built only after every entry has been appended.
                            setUpCalendarAdapter(appliedDate, month_only, year_only,appliedIds,appliedStatus);
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("-1")) {
                        setUpCalendarAdapter(appliedDate, month_only, year_only,appliedIds,appliedStatus);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            // Failure hides the loader and shows the throwable's message; the grid is not rebuilt.
            @Override
            public void onFailure(Call<CompOffListPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (dialog.isShowing())
                    dialog.hide();
            }
        });
    }

    /**
     * Fetches the punch report for the given date range and shows the first row's punch-in,
     * punch-out and working hours. Every caller passes the same date twice, so the range is one
     * day.
     */
    private void getPunchReport(String str_from_date, String str_to_date) {

        final CustomLoaderDialog dialog = new CustomLoaderDialog(mActivity);
        dialog.show(false);

        // The three "false" arguments sit in the positions the log lines below label IsMyTeam,
        // IsEntireTeam and IsPDF.
        Call<FilePathPojo> call1 = utils.getRetrofitClient().create(ApiInterface.class).getDateWisePunchReport(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getTenantName(), SessionManager.getEmployeeId(), str_from_date, str_to_date, "false", "false", "false");
        // Logs the request's URL path and each parameter through Logg before the call runs.
        Logg.e("URL", SessionManager.getURL() + "ZipConnect/API/ZIPAttendanceRegularization/PunchReportData");
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("TenantName", SessionManager.getTenantName());
        Logg.e("EmployeeId", SessionManager.getEmployeeId());
        Logg.e("Att_Date", str_from_date);
        Logg.e("To_Date", str_to_date);
        Logg.e("IsMyTeam", "false");
        Logg.e("IsEntireTeam", "false");
        Logg.e("IsPDF", "false");
        call1.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (dialog.isShowing())
                    dialog.hide();
                // With a missing body nothing changes, so the three values keep whatever the
                // previous report wrote.
                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            if (response.body().getDtDetailsData() != null && response.body().getDtDetailsData().size() > 0) {
                                // Only the first row is read. A blank field there leaves that
                                // value's previous text in place instead of writing NA.
                                if (response.body().getDtDetailsData().get(0).getPunch1() != null && !response.body().getDtDetailsData().get(0).getPunch1().trim().equalsIgnoreCase("")) {
                                    tvPunchInTimeValue.setText(response.body().getDtDetailsData().get(0).getPunch1().trim());
                                }
                                if (response.body().getDtDetailsData().get(0).getOutTime() != null && !response.body().getDtDetailsData().get(0).getOutTime().equalsIgnoreCase("")) {
                                    tvPunchOutTimeValue.setText(response.body().getDtDetailsData().get(0).getOutTime().trim());
                                }
                                if (response.body().getDtDetailsData().get(0).getWorkingHours() != null && !response.body().getDtDetailsData().get(0).getWorkingHours().equalsIgnoreCase("")) {
                                    tvWorkingHoursValue.setText(response.body().getDtDetailsData().get(0).getWorkingHours().trim());
                                }
                            } else {
                                tvPunchInTimeValue.setText("NA");
                                tvPunchOutTimeValue.setText("NA");
                                tvWorkingHoursValue.setText("NA");
                            }

                        } else {
                            tvPunchInTimeValue.setText("NA");
                            tvPunchOutTimeValue.setText("NA");
                            tvWorkingHoursValue.setText("NA");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (dialog.isShowing())
                    dialog.hide();
                tvPunchInTimeValue.setText("NA");
                tvPunchOutTimeValue.setText("NA");
                tvWorkingHoursValue.setText("NA");
            }
        });
    }

    /**
     * Builds the 42 cells for the month in calendar, sets the month label, fills the date fields,
     * installs a new CalendarAdapter and requests the punch report for the date now in the field.
     * The day lists are passed by reference, so the adapter sees the same objects the fetch
     * appended to.
     */
    private void setUpCalendarAdapter(ArrayList<String> dayValueInCalendar, String month_only, String year_only,ArrayList<String> dayids,ArrayList<String>dayStatus) {
        List<Date> dayValueInCells = new ArrayList<>();
        // Works on a clone so calendar itself keeps its day.
        Calendar mCal = (Calendar) calendar.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the offset counts the cells
        // before the 1st with Sunday first: a month starting on Wednesday gives 4 - 1 = 3, and the
        // grid begins on the Sunday three days earlier.
        int firstDayofMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayofMonth);

        // Cells after the month's last day continue into the next month until 42 are filled.
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // This is the only place the month label is set, so it names the month of the last grid
        // built.
        tvMonthYear.setText(formatter.format(calendar.getTime()));
        // While the next tap still picks the date, the field is reset to the request date in temp;
        // the to-date field mirrors the from-date field either way.
        if (tvmorelave_visible_flag)
            tvFromDateValue.setText(ZipConnect.sdf_date.format(temp.getTime()));
        tvToDateValue.setText(tvFromDateValue.getText());
        gridCalendar.setExpanded(true);
        // A new adapter is built each time, so anchorPosition and currentDatePosition start over
        // for the new month.
        CalendarAdapter myAdapter = new CalendarAdapter(dayValueInCells, calendar, "", dayValueInCalendar, month_only, year_only,dayids,dayStatus);
        gridCalendar.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // Runs on every rebuild, including month navigation, so the punch values follow the date
        // field rather than the displayed month.
        getPunchReport(tvFromDateValue.getText().toString().trim(), tvFromDateValue.getText().toString().trim());
    }

    /**
     * Marks the day range from the date field to date_select on the grid. aa and mm hold each
     * range day's two-digit day and month abbreviation. Range days of the displayed month that are
     * already applied turn red, free ones get the tomato background, and the rest of the month
     * gets the another_month background. If any range day is already applied the form is reset; if
     * the date field's month differs from the displayed one the range is refused; otherwise
     * date_select becomes the to-date.
     */
    private void highlightSelectedRange(String aa[], String mm[], int anchorPosition, int totalDays_start, String today_date, ArrayList<String> leave_date, String month_only, String year_only, String date_select, ArrayList<String> pre, ArrayList<String> pre_month) {
        ArrayList<String> highlight_Arr = new ArrayList<>();
        ArrayList<String> already_applied_Arr = new ArrayList<>();
        ArrayList<String> daysList = new ArrayList<>();
        ArrayList<String> remove_Arr = new ArrayList<>();
        ArrayList<String> remove_aready_pre_applied = new ArrayList<>();
        ArrayList<String> remove_aready_pre_applied_month = new ArrayList<>();
        ArrayList<String> List_z = new ArrayList<>();
        // A range day belongs to the displayed month when its abbreviation appears in the label,
        // for example "Mar" inside "March "; the others go to remove_Arr.
        for (int i = 0; i < aa.length; i++) {
            if (tvMonthYear.getText().toString().contains(mm[i]))
                daysList.add(aa[i]);
            else
                remove_Arr.add(aa[i]);
        }
        // Leave days are stored unpadded, so each gets a leading zero here ("5" becomes "05") to
        // compare with the two-digit days from Date.toString.
        if (leave_date.size() > 0) {
            for (int i = 0; i < leave_date.size(); i++) {
                if (Integer.parseInt(leave_date.get(i)) < 10) {
                    String a1 = "0" + leave_date.get(i);
                    highlight_Arr.add(a1);
                } else {
                    highlight_Arr.add(leave_date.get(i));
                }
            }
        }

        // List_z lists every day of the fetched month as two-digit strings, for a 30-day month
        // "01" to "30".
        Calendar mycalll1 = Calendar.getInstance();
        mycalll1.set(Integer.parseInt(year_only), Integer.parseInt(month_only) - 1, 1);
        int daysInMonth1 = mycalll1.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= daysInMonth1; i++) {
            if (i < 10) {
                List_z.add("0" + i);
            } else {
                List_z.add("" + i);
            }
        }
        // Picks the range days in the displayed month that are also applied days; both sides are
        // two-digit strings here.
        for (int i = 0; i < aa.length; i++) {
            if (tvMonthYear.getText().toString().contains(mm[i])) {
                for (int j = 0; j < highlight_Arr.size(); j++) {
                    if (aa[i].equalsIgnoreCase(highlight_Arr.get(j))) {
                        already_applied_Arr.add(highlight_Arr.get(j));
                    }
                }
            }
        }
        // A day's cell index is the day plus anchorPosition - totalDays. If the 1st sits in cell
        // 3, any bound pair gives position minus day = 2, so day 5 maps to cell 7. The lookup
        // treats grid child index as adapter position.
        for (int i = 0; i < already_applied_Arr.size(); i++) {
            ViewGroup dayView = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(already_applied_Arr.get(i)) + (anchorPosition - totalDays_start));
            TextView dayText = (TextView) (dayView.getChildAt(0));
            dayText.setTextColor(getResources().getColor(R.color.colorRed));
            dayText.setTypeface(ZipConnect.tf_bold);
        }
        // today_date is the request day's cell text, unpadded like leave_date, so the two compare
        // directly; a match means the request day itself is already applied.
        boolean already_avail_status_1 = false;
        for (int w = 0; w < leave_date.size(); w++) {
            if (leave_date.get(w).equalsIgnoreCase(today_date)) {
                already_avail_status_1 = true;
                break;
            }
        }

        // True when any range day inside the displayed month is an applied day, the same as
        // already_applied_Arr being non-empty.
        boolean already_avail_status_2 = false;
        for (int i = 0; i < daysList.size(); i++) {
            for (int j = 0; j < already_applied_Arr.size(); j++) {
                if (daysList.get(i).equalsIgnoreCase(already_applied_Arr.get(j))) {
                    already_avail_status_2 = true;
                    break;
                }
            }
        }
        // Number of the displayed month, used below to match pre_month entries.
        String ab1[] = tvMonthYear.getText().toString().split(" ");
        String m_name1 = ab1[0];
        int m_number1 = utils.getMonthNumber(m_name1);

        // Collects range days outside the displayed month that pre recorded as applied while the
        // previous month was shown: pre_month names are turned into numbers and compared with the
        // displayed number minus one. For a January display that target is 0.
        for (int i = 0; i < remove_Arr.size(); i++) {
            for (int j = 0; j < pre.size(); j++) {
                if (remove_Arr.get(i).equalsIgnoreCase(pre.get(j))) {
                    if (m_number1 - 1 == utils.getMonthNumber(pre_month.get(j))) {
                        remove_aready_pre_applied.add(pre.get(j));
                        remove_aready_pre_applied_month.add(pre_month.get(j));
                        break;
                    }
                }
            }
        }

        // daysList now holds only the free range days of the displayed month.
        daysList.removeAll(already_applied_Arr);
        remove_Arr.removeAll(remove_aready_pre_applied);
        // The date field's month part must contain the displayed month number: "03" contains "3",
        // so a March display allows the range; otherwise check_for_month stays true and the range
        // is refused.
        String ab[] = tvFromDateValue.getText().toString().split("/");
        String ab12[] = tvMonthYear.getText().toString().split(" ");
        String m_name12 = ab12[0];
        int m_number12 = utils.getMonthNumber(m_name12);
        boolean check_for_month = true;
        if (ab[1].contains("" + m_number12))
            check_for_month = false;
        else
            check_for_month = true;

        // The painting below runs whatever the outcome; resetData's reload is asynchronous, so it
        // replaces the adapter only after this method has returned.
        if (already_avail_status_2) {
            Toast.showShortToast(mActivity, "In between Leave Already Applied");
            resetData();
        } else if (check_for_month) {
            Toast.showShortToast(mActivity, "Can not Apply");
        } else
            tvToDateValue.setText(date_select);

        // Free range days of the displayed month get the tomato background.
        for (int i = 0; i < daysList.size(); i++) {
            ViewGroup dayView = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(daysList.get(i)) + (anchorPosition - totalDays_start));
            View dayText = dayView.getChildAt(0);
            dayText.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_tomato));
        }

        // What remains of the month, neither in the range nor applied, gets the another_month
        // background.
        List_z.removeAll(daysList);
        List_z.removeAll(highlight_Arr);
        for (int i = 0; i < List_z.size(); i++) {
            ViewGroup dayView = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(List_z.get(i)) + (anchorPosition - totalDays_start));
            View dayText = dayView.getChildAt(0);
            dayText.setBackgroundDrawable(getResources().getDrawable(R.drawable.another_month));
        }

        boolean requestDateInRange = false;
        for (int i = 0; i < aa.length; i++) {
            if (aa[i].equalsIgnoreCase(today_date)) {
                requestDateInRange = true;
                break;
            }
        }
        // The request day gets its grey marker back only when it is not one of the range days, is
        // not applied, and is known; today_date stays empty until getView has bound the
        // request-date cell.
        if (!requestDateInRange && !already_avail_status_1 && !today_date.equalsIgnoreCase("")) {
            ViewGroup dayView = (ViewGroup) gridCalendar.getChildAt(Integer.parseInt(today_date) + (anchorPosition - totalDays_start));
            View dayText = dayView.getChildAt(0);
            dayText.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
        }
    }

    /**
     * Looks up every view and sets typefaces and starting visibility. The main card starts hidden,
     * and views this screen does not use are hidden while the punch rows are shown.
     */
    private void findViews() {
        cardMain = (CardView) findViewById(R.id.cardMain);
        cardMain.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_apply_for_comp_off_credit));
        tvMonthYear = (TextView) findViewById(R.id.tvMonthYear);
        tvMonthYear.setTypeface(ZipConnect.tf_bold);
        tvMoreLeaves = (TextView) findViewById(R.id.tvMoreLeaves);
        tvMoreLeaves.setTypeface(ZipConnect.tf_bold);
        tvMoreLeaves.setVisibility(View.GONE);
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
        tvFromDate.setText(ZipConnect.res.getString(R.string.lbl_comp_off_date));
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
        // Relative compound drawables need API 17, so older devices show the reason label without
        // the mandatory marker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvLeaveReason.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.mandetory), null);
        }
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
        // This screen has no leave type, half-day pickers or extra switches, so those views are
        // hidden and only swcFrom stays.
        LinearLayout layoutLeaveType = (LinearLayout) findViewById(R.id.layoutLeaveType);
        layoutLeaveType.setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLeftArrow = (ImageView) findViewById(R.id.ivLeftArrow);
        ivRightArrow = (ImageView) findViewById(R.id.ivRightArrow);
        btnApply = (RelativeLayout) findViewById(R.id.btnApply);
        btnReset = (RelativeLayout) findViewById(R.id.btnReset);
        gridCalendar = (ExpandableHeightGridView) findViewById(R.id.gridCalendar);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        lltodatewhole = (LinearLayout) findViewById(R.id.lltodatewhole);
        LinearLayout llFirstSecondHalfFrom = (LinearLayout) findViewById(R.id.llFirstSecondHalfFrom);
        llFirstSecondHalfFrom.setVisibility(View.GONE);
        LinearLayout llFirstSecondHalfTo = (LinearLayout) findViewById(R.id.llFirstSecondHalfTo);
        llFirstSecondHalfTo.setVisibility(View.GONE);
        swcFrom = (Switch) findViewById(R.id.swcFrom);
        Switch swcFromHalf = (Switch) findViewById(R.id.swcFromHalf);
        swcFromHalf.setVisibility(View.GONE);
        Switch swcTo = (Switch) findViewById(R.id.swcTo);
        swcTo.setVisibility(View.GONE);
        Switch swcToHalf = (Switch) findViewById(R.id.swcToHalf);
        swcToHalf.setVisibility(View.GONE);
        // The punch rows are shown for the values getPunchReport fills in.
        layoutPunchInTime = (LinearLayout) findViewById(R.id.layoutPunchInTime);
        layoutPunchInTime.setVisibility(View.VISIBLE);
        tvPunchInTime = (TextView) findViewById(R.id.tvPunchInTime);
        tvPunchInTime.setTypeface(ZipConnect.tf_medium);
        tvPunchInTimeValue = (TextView) findViewById(R.id.tvPunchInTimeValue);
        tvPunchInTimeValue.setTypeface(ZipConnect.tf_medium);
        layoutPunchOutTime = (LinearLayout) findViewById(R.id.layoutPunchOutTime);
        layoutPunchOutTime.setVisibility(View.VISIBLE);
        tvPunchOutTime = (TextView) findViewById(R.id.tvPunchOutTime);
        tvPunchOutTime.setTypeface(ZipConnect.tf_medium);
        tvPunchOutTimeValue = (TextView) findViewById(R.id.tvPunchOutTimeValue);
        tvPunchOutTimeValue.setTypeface(ZipConnect.tf_medium);
        layoutWorkingHours = (LinearLayout) findViewById(R.id.layoutWorkingHours);
        layoutWorkingHours.setVisibility(View.VISIBLE);
        tvWorkingHours = (TextView) findViewById(R.id.tvWorkingHours);
        tvWorkingHours.setTypeface(ZipConnect.tf_medium);
        tvWorkingHoursValue = (TextView) findViewById(R.id.tvWorkingHoursValue);
        tvWorkingHoursValue.setTypeface(ZipConnect.tf_medium);
    }

    /**
     * Reads the launching intent. A parsable key_req_date moves req_date, calendar and temp to
     * that day; an unparsable one falls back to now, and a blank one leaves the defaults. key_from
     * equal, ignoring case, to "update" switches to edit mode and fetches the existing request;
     * any other key_from hides llButton. With no extras at all the screen is in create mode on
     * today's date.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("key_req_emp_id"))
                req_emp_id = getIntent().getStringExtra("key_req_emp_id");
            if (getIntent().getExtras().containsKey("key_req_id"))
                req_id = getIntent().getStringExtra("key_req_id");
            if (getIntent().getExtras().containsKey("key_req_status"))
                req_status = getIntent().getStringExtra("key_req_status");
            if (getIntent().getExtras().containsKey("key_req_date")) {
                str_req_date = getIntent().getStringExtra("key_req_date");
                if (str_req_date != null && !str_req_date.trim().equalsIgnoreCase("")) {
                    try {
                        req_date = ZipConnect.sdf_date.parse(str_req_date);
                        calendar.setTime(req_date);
                        temp.setTime(req_date);
                    } catch (ParseException e) {
                        req_date = new Date();
                        calendar.setTime(req_date);
                        temp.setTime(req_date);
                        e.printStackTrace();
                    }
                }
            }
            if (getIntent().getExtras().containsKey("key_req_tenant_id"))
                req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
            if (getIntent().getExtras().containsKey("key_req_api_key"))
                req_api_key = getIntent().getStringExtra("key_req_api_key");
            if (getIntent().getExtras().containsKey("key_req_emp_code"))
                req_emp_code = getIntent().getStringExtra("key_req_emp_code");
            if (getIntent().getExtras().containsKey("key_req_emp_name"))
                req_emp_name = getIntent().getStringExtra("key_req_emp_name");
            if (getIntent().getExtras().containsKey("key_req_no"))
                req_no = getIntent().getStringExtra("key_req_no");
            if (getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
                // Edit mode: the reset button is hidden, Apply reads Submit, and strAction becomes
                // "E" so the submit carries "E" together with req_id.
                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("update")) {
                    llButton.setVisibility(View.VISIBLE);
                    btnReset.setVisibility(View.GONE);
                    tvApply.setText(getString(R.string.lbl_submit));
                    strAction = "E";
                    if (utils.isInternetAvailable(mActivity)) {
                        getCompOffCreditData();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else {
                    llButton.setVisibility(View.GONE);
                }
            }
        } else {
            req_id = "";
            strAction = "C";
            req_date = new Date();
            calendar.setTime(req_date);
            temp.setTime(req_date);
        }
    }

    /**
     * Loads the request being edited and copies its id, reason, date and credit into the form.
     * This call and the month fetch started afterwards in onCreate both run asynchronously, with
     * no fixed order between their responses.
     */
    private void getCompOffCreditData() {
        final CustomLoaderDialog dialog = new CustomLoaderDialog(mActivity);
        dialog.show(false);
        Call<ViewCompOffCreditPojo> call = utils.getRetrofitClient().create(ApiInterface.class).viewCompOffDetails(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), req_emp_id,req_id);
        call.enqueue(new Callback<ViewCompOffCreditPojo>() {
            @Override
            public void onResponse(Call<ViewCompOffCreditPojo> call, Response<ViewCompOffCreditPojo> response) {
                if (dialog.isShowing())
                    dialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getCompOffCreditDetails() != null) {
                            if (response.body().getCompOffCreditDetails().size() > 0) {
                                // Each field is copied only when present and non-empty, so a
                                // missing value leaves what the form already holds.
                                if (response.body().getCompOffCreditDetails().get(0).getId() != null && !response.body().getCompOffCreditDetails().get(0).getId().equalsIgnoreCase(""))
                                    req_id = response.body().getCompOffCreditDetails().get(0).getId().trim();
                                if (response.body().getCompOffCreditDetails().get(0).getReason() != null && !response.body().getCompOffCreditDetails().get(0).getReason().equalsIgnoreCase(""))
                                    edtLeaveReason.setText(response.body().getCompOffCreditDetails().get(0).getReason().trim());
                                if (response.body().getCompOffCreditDetails().get(0).getComOffDate() != null && !response.body().getCompOffCreditDetails().get(0).getComOffDate().equalsIgnoreCase(""))
                                    tvFromDateValue.setText(response.body().getCompOffCreditDetails().get(0).getComOffDate().trim());
                                // Only the values 1.0 and 0.5 change the form. For 0.5,
                                // setChecked(true) fires the switch listener when the state
                                // changes, which writes "0.5", and the next line then overwrites
                                // it with "0.50", the value sent unless the switch is toggled
                                // again.
                                if (response.body().getCompOffCreditDetails().get(0).getCreditDays() != null && !response.body().getCompOffCreditDetails().get(0).getCreditDays().equalsIgnoreCase("")) {
                                    if(Double.parseDouble(response.body().getCompOffCreditDetails().get(0).getCreditDays())==1.0) {
                                        swcFrom.setChecked(false);
                                        creditDays="1.0";
                                    }
                                    else if(Double.parseDouble(response.body().getCompOffCreditDetails().get(0).getCreditDays())==0.5){
                                        swcFrom.setChecked(true);
                                        creditDays="0.50";
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewCompOffCreditPojo> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Adapter for the month grid. It binds one cell per date in monthlyDates, colours the
     * displayed month's days by request date and by applied status, and on taps fills the date
     * fields through the activity's views. It reads and writes activity fields directly, including
     * tvmorelave_visible_flag, pre, pre_month and the previous-selection views.
     */
    public class CalendarAdapter extends ArrayAdapter {
        private String tt = "";
        private List<Date> monthlyDates;
        private Calendar currentDate;
        private LayoutInflater mInflater;
        private ArrayList<String> leave_date = new ArrayList<>();
        private ArrayList<String> leaveId = new ArrayList<>();
        private ArrayList<String> leaveStatus = new ArrayList<>();
        /**
         * One displayed-month position and its day number from the latest bind; their difference
         * locates any day's cell.
         */
        private int anchorPosition, totalDays;
        private String month_only, year_only;
        /**
         * Text of the request-date cell once it has been bound, otherwise empty; passed to
         * highlightSelectedRange as today_date.
         */
        private String currentDatePosition = "";
        /**
         * alreadyApplied is set to 1 when a tapped day matches an applied day; the Already Applied
         * branches put it back to 0 so the next tap starts from 0.
         */
        int alreadyApplied = 0, leaveFound = 0;

        /**
         * Keeps references to the given lists, so later appends or clears on the activity's lists
         * show through here.
         */
        CalendarAdapter(List<Date> monthlyDates, Calendar currentDate, String tt, ArrayList<String> leave_date, String month_only, String year_only,ArrayList<String> leaveId,ArrayList<String> leaveStatus) {
            // No list is handed to ArrayAdapter; getCount, getItem and getPosition are overridden
            // to read monthlyDates instead.
            super(mActivity, R.layout.single_cell_layout);
            this.monthlyDates = monthlyDates;
            this.currentDate = currentDate;
            this.leave_date = leave_date;
            this.leaveId = leaveId;
            this.leaveStatus = leaveStatus;
            this.tt = tt;
            this.month_only = month_only;
            this.year_only = year_only;
            mInflater = LayoutInflater.from(mActivity);
        }

        /**
         * Binds one cell, reusing a recycled view when one is given. Cells of the displayed month
         * get colours, marks and a click handler; cells of neighbouring months are grey and not
         * clickable.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            Date mDate = monthlyDates.get(position);
            final Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(mDate);
            final int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
            int displayMonth = dateCal.get(Calendar.MONTH) + 1;
            int displayYear = dateCal.get(Calendar.YEAR);
            int currentMonth = currentDate.get(Calendar.MONTH) + 1;
            int currentYear = currentDate.get(Calendar.YEAR);
            if (view == null)
                view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
            final TextView gridcell = (TextView) view.findViewById(R.id.calendar_date_id);
            gridcell.setText(String.valueOf(dayValue));
            gridcell.setTypeface(ZipConnect.tf_medium);

            // Only cells in the displayed month and year are styled as active and get a click
            // handler.
            if ((displayMonth == currentMonth) && (displayYear == currentYear)) {
                // This is overwritten on every bind of a displayed-month cell. Any pair works,
                // because position minus day is constant within the month. highlightSelectedRange
                // relies on this to find a day's cell.
                anchorPosition = position;
                totalDays = dayValue;
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                gridcell.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                gridcell.setTypeface(ZipConnect.tf_medium);
                // Dates are compared as sdf_date strings, so the time of day in temp and in the
                // cell's date does not matter.
                if (ZipConnect.sdf_date.format(dateCal.getTime()).equalsIgnoreCase((ZipConnect.sdf_date.format(temp.getTime())))) {
                    gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
                    gridcell.setTextColor(getResources().getColor(R.color.colorWhite));
                    gridcell.setTypeface(ZipConnect.tf_bold);
                    currentDatePosition = gridcell.getText().toString();
                }
                // Each applied entry matching this day recolours the text by its status at the
                // same index: "02" uses the send-back colour, "05" blue, and anything else red.
                for (int j = 0; j < leave_date.size(); j++) {
                    if (Integer.parseInt(leave_date.get(j)) == dayValue) {
                        if (leaveStatus.get(j).equalsIgnoreCase("02")){
                            gridcell.setTextColor(getResources().getColor(R.color.colorSendBack));
                        }else if (leaveStatus.get(j).equalsIgnoreCase("05")){
                            gridcell.setTextColor(getResources().getColor(R.color.colorBlue));
                        }else if(leaveStatus.get(j).equalsIgnoreCase("01")||leaveStatus.get(j).equalsIgnoreCase("99")) {
                            gridcell.setTextColor(getResources().getColor(R.color.colorRed));
                        } else{
                            gridcell.setTextColor(getResources().getColor(R.color.colorRed));
                        }
                        gridcell.setTypeface(ZipConnect.tf_bold);
                        // Appended on every bind of an applied day, with the month name taken from
                        // the label at that time.
                        pre.add(leave_date.get(j));
                        String ab1[] = tvMonthYear.getText().toString().split(" ");
                        String m_name1 = ab1[0];
                        pre_month.add(m_name1);
                    }
                }

                // The listener is attached to the TextView, so the view given to onClick is that
                // cell and the selection helpers can cast it.
                gridcell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compares the cell text with the stored day strings; both lack leading
                        // zeros, so day 5 matches "5".
                        for (int i = 0; i < leave_date.size(); i++) {
                            if (gridcell.getText().toString().equalsIgnoreCase("" + leave_date.get(i))) {
                                alreadyApplied = 1;
                                leaveFound = 1;
                            }
                        }
                        String tt = "";
                        // While the flag is true the tap chooses the date; otherwise it builds the
                        // day range from the date field to this cell and hands it to
                        // highlightSelectedRange.
                        if (tvmorelave_visible_flag) {
                            tt = "from";
                        } else { //to
                            tvMoreLeaves.setVisibility(View.GONE);
                            String date_select = ZipConnect.sdf_date.format(dateCal.getTime());
                            SimpleDateFormat formatter = ZipConnect.sdf_date;
                            Date date_from = null;
                            Date date_to = null;
                            try {
                                date_from = formatter.parse(tvFromDateValue.getText().toString());
                                date_to = formatter.parse(date_select);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The range starts with the from-date, and the loop adds one day at a
                            // time while the cursor is before the tapped date, so from the 3rd to
                            // the 5th gives the 3rd, 4th and 5th. A tapped date before the
                            // from-date leaves just the from-date.
                            List<Date> dates = new ArrayList<Date>();

                            dates.add(date_from);
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(date_from);

                            cal1.set(Calendar.SECOND, 0);
                            cal1.set(Calendar.MINUTE, 0);
                            cal1.set(Calendar.HOUR_OF_DAY, 0);

                            while (cal1.getTime().before(date_to)) {
                                cal1.add(Calendar.DATE, 1);  // incrementing date by 1
                                Date result = cal1.getTime();
                                dates.add(result);
                            }
                            String aa[] = new String[dates.size()];
                            String mm[] = new String[dates.size()];
                            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so token
                            // 1 is the month abbreviation and token 2 the two-digit day, for
                            // example "Mar" and "05".
                            for (int i = 0; i < dates.size(); i++) {
                                String s1 = dates.get(i).toString();
                                String s11[] = s1.split(" ");
                                String m_name1 = s11[1];
                                String day1 = s11[2];
                                mm[i] = m_name1;
                                aa[i] = day1;
                            }
                            highlightSelectedRange(aa, mm, anchorPosition, totalDays, currentDatePosition, leave_date, month_only, year_only, date_select, pre, pre_month);
                            tt = "to";
                        }
                        // From-mode outcomes: a free request day is selected through setSelected1,
                        // an applied day shows Already Applied and sets the punch values to NA,
                        // and any other free day is selected through setSelected; each selection
                        // copies the date into both fields and loads its punch report.
                        if (tt.equalsIgnoreCase("from")) {
                            if (ZipConnect.sdf_date.format(dateCal.getTime()).equalsIgnoreCase((ZipConnect.sdf_date.format(temp.getTime()))) && (alreadyApplied == 0)) {
                                tvFromDateValue.setText(ZipConnect.sdf_date.format(dateCal.getTime()));
                                tvToDateValue.setText(tvFromDateValue.getText());
                                setSelected1(view);
                                getPunchReport(tvFromDateValue.getText().toString().trim(), tvFromDateValue.getText().toString().trim());
                            } else if (ZipConnect.sdf_date.format(dateCal.getTime()).equalsIgnoreCase((ZipConnect.sdf_date.format(temp.getTime()))) && (alreadyApplied == 1)) {
                                Toast.showShortToast(mActivity, "Already Applied");
                                alreadyApplied = 0;
                                tvPunchInTimeValue.setText("NA");
                                tvPunchOutTimeValue.setText("NA");
                                tvWorkingHoursValue.setText("NA");
                            } else if (alreadyApplied == 1) {
                                Toast.showShortToast(mActivity, "Already Applied");
                                alreadyApplied = 0;
                                tvPunchInTimeValue.setText("NA");
                                tvPunchOutTimeValue.setText("NA");
                                tvWorkingHoursValue.setText("NA");
                            } else {
                                tvFromDateValue.setText(ZipConnect.sdf_date.format(dateCal.getTime()));
                                tvToDateValue.setText(tvFromDateValue.getText());
                                if (!ZipConnect.sdf_date.format(dateCal.getTime()).equalsIgnoreCase((ZipConnect.sdf_date.format(temp.getTime()))))
                                    setSelected(view);
                                getPunchReport(tvFromDateValue.getText().toString().trim(), tvFromDateValue.getText().toString().trim());
                            }
                        }
                    }
                });
            } else {
                // Neighbouring-month days are greyed and made non-clickable; no listener is set
                // for them here.
                view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                gridcell.setTextColor(getResources().getColor(R.color.colorLightGrey));
                gridcell.setClickable(false);
            }
            return view;
        }

        /**
         * The count is the size of the date list from setUpCalendarAdapter, 42 cells.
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
         * Selects an ordinary day: the previously selected ordinary day gets its plain text and
         * list background back, the new one gets the tomato background, and a selected
         * request-date cell gets its grey marker back and is forgotten.
         */
        View setSelected(View view) {
            if (previousView != null) {
                ((TextView) previousView).setTextColor(getResources().getColor(R.color.colorPrimaryText));
                previousView.setBackgroundResource(R.drawable.list_item_background);
                ((TextView) previousView).setTypeface(ZipConnect.tf_medium);
            }
            previousView = view;
            view.setBackgroundResource(R.drawable.round_tomato);

            if (previousView1 != null) {
                TextView bcv = (TextView) (previousView1);
                bcv.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
                previousView1 = null;
            }
            return view;
        }

        /**
         * Selects the request-date cell: it is remembered in previousView1 so setSelected can
         * restore its grey marker later, and any selected ordinary day is restored and forgotten.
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
}
