/*
 * Shows a list of check-ins for a date range, fetched from the server either for the signed-in
 * employee ("My") or for their team ("My Team"), as chosen in a spinner. onCreate wires the views,
 * writes the default range into the two date labels and hooks up the spinner, whose selection
 * callback starts the first fetch; the date pickers and a result from CheckInsActivity start later
 * fetches. Every fetch reads the range back from the label texts, so those labels, not the
 * calendars, hold the range sent to the server. getCheckInList fills AllCheckInAdapter and
 * getMyTeamCheckInList fills CheckInAdapter; both draw into the same RecyclerView and open
 * CheckInsActivity for a tapped row.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckInListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtCheckInData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the fetched lists and the two row adapters as fields; each successful fetch replaces the
 * list and builds a fresh adapter rather than updating the old one.
 */
public class MyCheckInListActivity extends AppCompatActivity {
    /**
     * The same object as this, set in onCreate so that anonymous listeners and the inner adapters
     * can pass it where a Context or Activity is needed.
     */
    private MyCheckInListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound, tvFromDateValue, tvToDateValue, tvFromDateLabel, tvToDateLabel, tvTitle;
    private RecyclerView rvCheckInList;
    private Spinner spnLeaveType;

    /**
     * Rows from the last successful "My" fetch; each fetch replaces the list rather than merging
     * into it.
     */
    private ArrayList<DtCheckInData> allCheckInList = new ArrayList<>();
    /**
     * Assigned by the AllCheckInAdapter constructor to the list that adapter shows; its bind and
     * count methods read this field, so it must be set before the adapter is attached.
     */
    private ArrayList<DtCheckInData> allCheckInAdapterList = new ArrayList<>();
    /**
     * Rows from the last successful "My Team" fetch, shown through CheckInAdapter.
     */
    private ArrayList<DtCheckInData> checkInList = new ArrayList<>();

    private CheckInAdapter mCheckInAdapter;
    private AllCheckInAdapter mAllCheckInAdapter;
    /**
     * Holds the "from" extra of the starting intent, or stays an empty string when there is no
     * such extra.
     */
    private String from = "";

    /**
     * Used only in onCreate to work out the default range; it is shifted in place, so after
     * onCreate it sits one month after the current date.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * The date the start picker opens on, and where each start pick is stored, including picks
     * that checkDates rejects; it begins at the current date, not at the displayed default start.
     */
    final Calendar cal_from = Calendar.getInstance();
    /**
     * The date the end picker opens on, and where each end pick is stored, rejected or not; it
     * begins at the current date, not at the displayed default end.
     */
    final Calendar cal_to = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because a window feature such as no-title
        // can only be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_leave_list);
        mActivity = MyCheckInListActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews has to run before applyThemeColor and the label writes below, since those use
        // the views it looks up.
        findViews();
        receiveIntentData();
        applyThemeColor();
        // Default range: one month back to one month ahead
        calendar.add(Calendar.MONTH, -1);
        this.tvFromDateValue.setText(ZipConnect.sdf_date.format(calendar.getTime()));
        // The calendar already sits one month back, so adding two months lands one month after
        // now. Calendar clamps the day: starting on day 31 when the previous month has 30 days
        // gives day 30, and adding two months keeps day 30.
        calendar.add(Calendar.MONTH, +2);
        this.tvToDateValue.setText(ZipConnect.sdf_date.format(calendar.getTime()));
        // A RecyclerView shows no rows until it has a layout manager, so this is set before any
        // fetch can attach an adapter.
        setLayoutManager();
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
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Order matters here: index 0 is "My" and index 1 is "My Team", and both date listeners
        // test getSelectedItemPosition() == 1 to choose the team fetch.
        final List<String> mCheckInTypes = new ArrayList<>();
        mCheckInTypes.add("My");
        mCheckInTypes.add("My Team");

        CheckInTypesAdapter adapter = new CheckInTypesAdapter(mActivity, mCheckInTypes);
        spnLeaveType.setAdapter(adapter);
        // Spinner reports its initial selection through this callback once it is laid out, which
        // is what starts the first "My" fetch; onCreate has no separate initial load.
        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen label decides both the toolbar title and which endpoint is called,
                // each over the range currently shown in the two labels.
                String mCheckInType = mCheckInTypes.get(i);
                if (mCheckInType != null && !mCheckInType.trim().equalsIgnoreCase("")) {
                    if (mCheckInType.equalsIgnoreCase("My")) {
                        tvTitle.setText(getString(R.string.lbl_my_check_ins));
                        // With no connection only a toast is shown; the list keeps whatever it was
                        // showing before.
                        if (utils.isInternetAvailable(mActivity)) {
                            getCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    } else if (mCheckInType.equalsIgnoreCase("My Team")) {
                        tvTitle.setText(getString(R.string.lbl_my_team_check_ins));
                        if (utils.isInternetAvailable(mActivity)) {
                            getMyTeamCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads the optional "from" extra, checking the intent and its extras bundle first, because an
     * activity started without extras gets a null bundle from getExtras.
     */
    private void receiveIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("from")) {
                    this.from = getIntent().getExtras().getString("from");
                }
            }
        }
    }

    /**
     * Spinner adapter over the fixed type labels; it keeps the list it is given, so getCount and
     * getItem follow that list directly.
     */
    private class CheckInTypesAdapter extends BaseAdapter {
        private List<String> checkInTypeList;
        private LayoutInflater inflater;

        private CheckInTypesAdapter(AppCompatActivity activity, List<String> checkInTypeList) {
            this.checkInTypeList = checkInTypeList;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return checkInTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return checkInTypeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // A recycled row already carries its ViewHolder in its tag, so only newly inflated
            // rows are looked up and styled; styling therefore runs once per row view, not once
            // per bind.
            if (view == null) {
                mViewHolder = new ViewHolder();
                // Inflating with a null parent means the root element's layout_ attributes in the
                // item layout are not applied.
                view = inflater.inflate(R.layout.list_item_leave_type, null);
                mViewHolder.tvLeaveTypeName = (TextView) view.findViewById(R.id.tvLeaveTypeName);
                mViewHolder.tvLeaveTypeName.setTypeface(ZipConnect.tf_medium);
                mViewHolder.tvLeaveTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                mViewHolder.tvLeaveTypeName.setTextColor(Color.parseColor("#949494"));
                mViewHolder.tvLeaveTypeName.setMaxLines(1);
                mViewHolder.tvLeaveTypeName.setAllCaps(false);
                mViewHolder.tvLeaveTypeName.setTypeface(ZipConnect.tf_medium);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            String mCheckInType = checkInTypeList.get(i);
            // A null entry leaves the text a recycled row already had.
            if (mCheckInType != null) {
                mViewHolder.tvLeaveTypeName.setText(mCheckInType.trim());
            }
            return view;
        }

        private class ViewHolder {
            TextView tvLeaveTypeName;
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the string from utils.getThemeColor()
     * cannot be parsed as a color.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * A vertical LinearLayoutManager lays the check-ins out as a single scrolling column;
     * DefaultItemAnimator animates row changes.
     */
    private void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rvCheckInList.setLayoutManager(mLayoutManager);
        rvCheckInList.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * type is compared ignoring case; any value other than "from" or "to" opens no dialog. Each
     * dialog opens on the date stored in cal_from or cal_to, which is the current date until a
     * first pick is made.
     */
    private void openDatePicker(String type) {
        DatePickerDialog datePickerDialog;
        if (type.equalsIgnoreCase("from")) {
            datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate, cal_from.get(Calendar.YEAR), cal_from.get(Calendar.MONTH), cal_from.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (type.equalsIgnoreCase("to")) {
            datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerToDate, cal_to.get(Calendar.YEAR), cal_to.get(Calendar.MONTH), cal_to.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    /**
     * Handles a start-date pick: stores it in cal_from, checks it against the displayed end date,
     * and then refetches.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePickerDialog reports monthOfYear zero-based, the same as Calendar.MONTH, so it
            // is stored without adjustment.
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // When utils.checkDates returns false for the new start against the displayed end, a
            // toast is shown and the label keeps its old text, so the refetch below uses the
            // previous start.
            if (!utils.checkDates(ZipConnect.sdf_date.format(cal_from.getTime()), tvToDateValue.getText().toString())) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            } else {
                tvFromDateValue.setText(ZipConnect.sdf_date.format(cal_from.getTime()));
            }
            // Reloads the list the spinner shows ("My" or "My Team"), using the two displayed
            // dates, whether or not the pick was accepted.
            if (utils.isInternetAvailable(mActivity)) {
                if (spnLeaveType.getSelectedItemPosition() == 1) {
                    getMyTeamCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                } else {
                    getCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                }
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Handles an end-date pick: stores it in cal_to, checks it against the displayed start date,
     * and then refetches.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The arguments here are the displayed start and the newly picked end; when checkDates
            // returns false the end label keeps its old text.
            if (!utils.checkDates(tvFromDateValue.getText().toString(), ZipConnect.sdf_date.format(cal_to.getTime()))) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            } else {
                tvToDateValue.setText(ZipConnect.sdf_date.format(cal_to.getTime()));
            }
            if (utils.isInternetAvailable(mActivity)) {
                // Like the start-date listener, this reloads the list the spinner shows with the
                // displayed range.
                if (spnLeaveType.getSelectedItemPosition() == 1) {
                    getMyTeamCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                } else {
                    getCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                }
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Request code 1 is the code both adapters pass to startActivityForResult when opening
     * CheckInsActivity. On RESULT_OK the list is refetched through getCheckInList, the call used
     * by the "My" option, over the displayed range; any other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (utils.isInternetAvailable(mActivity)) {
                    getCheckInList(tvFromDateValue.getText().toString().trim(), tvToDateValue.getText().toString().trim());
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    /**
     * Uses the same slide animation as the back icon, so both ways of leaving look the same.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Looks up every view this activity uses and applies its fonts and starting text; the fields
     * set here are read by all later methods.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_check_ins));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Hidden at start; each fetch shows it whenever it ends with no rows to display, and hides
        // it again when rows arrive.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_check_in_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        tvFromDateValue = findViewById(R.id.tvfromdateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);

        tvToDateValue = findViewById(R.id.tvtodateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);

        tvFromDateLabel = findViewById(R.id.tvfromdateLabel);
        tvFromDateLabel.setTypeface(ZipConnect.tf_medium);

        tvToDateLabel = findViewById(R.id.tvtodateLabel);
        tvToDateLabel.setTypeface(ZipConnect.tf_medium);

        ivBack = findViewById(R.id.ivBack);
        spnLeaveType = findViewById(R.id.spnLeaveType);
        rvCheckInList = findViewById(R.id.lvRecycler);
    }

    /**
     * Fetches the employee's own check-ins for the given range and shows them through
     * AllCheckInAdapter. The call is asynchronous, so this returns at once while the loader dialog
     * covers the screen.
     */
    private void getCheckInList(String startDate, String endDate) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // A new loader is created for each call, and the callback below hides that same instance.
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is scoped by enterprise, tenant and employee ids read from SessionManager,
        // plus the two date strings exactly as they appear in the labels.
        Call<CheckInListPojo> call = apiService.allCheckInList(SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(), SessionManager.getEmployeeId(), startDate, endDate);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new Callback<CheckInListPojo>() {
            @Override
            public void onResponse(Call<CheckInListPojo> call, Response<CheckInListPojo> response) {
                // Guarding with isShowing means a loader that is no longer shown is not hidden a
                // second time.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Retrofit gives a null body for a non-success HTTP status or an empty response;
                // only this case also shows the no-response toast.
                if (response.body() != null) {
                    // Only a response code of "1" counts as success; any other code, or a missing
                    // or empty data list, shows the empty view without a toast.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {

                            allCheckInList.clear();
                            // The previous list is emptied, then the field is pointed at the list
                            // from the response, and a new adapter is built over it below.
                            allCheckInList = (ArrayList<DtCheckInData>) response.body().getDtData();
                            if (allCheckInList != null && allCheckInList.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                rvCheckInList.setVisibility(View.VISIBLE);
                                // Passing true marks these as the user's own check-ins, so the
                                // adapter hides the employee code and name line on each row.
                                mAllCheckInAdapter = new AllCheckInAdapter(mActivity, allCheckInList, true);
                                rvCheckInList.setAdapter(mAllCheckInAdapter);
                                mAllCheckInAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rvCheckInList.setVisibility(View.GONE);
                            }

                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rvCheckInList.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        rvCheckInList.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    rvCheckInList.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // A network or parsing failure shows the empty view and the throwable's message as a
            // toast.
            @Override
            public void onFailure(Call<CheckInListPojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvCheckInList.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same flow as getCheckInList, but it calls the team endpoint, stores the rows in checkInList
     * and shows them through CheckInAdapter, which always shows who made each check-in.
     */
    private void getMyTeamCheckInList(String startDate, String endDate) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<CheckInListPojo> call = apiService.myTeamCheckInList(SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(), SessionManager.getEmployeeId(), startDate, endDate);
        call.enqueue(new Callback<CheckInListPojo>() {
            @Override
            public void onResponse(Call<CheckInListPojo> call, Response<CheckInListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            checkInList.clear();
                            // The previous team list is emptied, then the field is pointed at the
                            // list from the response.
                            checkInList = (ArrayList<DtCheckInData>) response.body().getDtData();
                            if (checkInList != null && checkInList.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                rvCheckInList.setVisibility(View.VISIBLE);
                                // A new adapter is created for each successful fetch, so the
                                // colors are worked out again for the new row count.
                                mCheckInAdapter = new CheckInAdapter(mActivity, checkInList);
                                rvCheckInList.setAdapter(mCheckInAdapter);
                                mCheckInAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rvCheckInList.setVisibility(View.GONE);
                            }

                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rvCheckInList.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        rvCheckInList.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    rvCheckInList.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInListPojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                rvCheckInList.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * Draws the "My" check-ins; isMyCheckIn decides whether the employee line is shown, and a row
     * tap opens CheckInsActivity with a trimmed copy of that row.
     */
    public class AllCheckInAdapter extends RecyclerView.Adapter<AllCheckInAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvleavetype, tvdate, tvstatus, tvCircle;
            ImageView ivLocation, ivRemove, ivEdit;
            LinearLayout layoutHidden, layoutMain, layoutEditRemove;
            RelativeLayout relCircle;
            View coloredVerticalLine;

            /**
             * Setup that holds for every row whichever data it later shows: the employee line,
             * circle badge and edit/remove block start hidden, and the location icon is always
             * visible.
             */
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
                relCircle.setVisibility(View.GONE);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
                layoutHidden = view.findViewById(R.id.layoutHidden);
                layoutMain = view.findViewById(R.id.llMain);
                layoutEditRemove = view.findViewById(R.id.layoutEditRemove);
                layoutEditRemove.setVisibility(View.GONE);
                ivLocation = view.findViewById(R.id.ivLocation);
                ivLocation.setImageResource(R.mipmap.ic_action_location);
                ivLocation.setVisibility(View.VISIBLE);
                ivEdit = view.findViewById(R.id.ivEdit);
                ivRemove = view.findViewById(R.id.ivRemove);
            }
        }

        private AppCompatActivity mActivity;
        private ArrayList<String> repeated_colors;
        private boolean isMyCheckIn = false;

        /**
         * Points the activity's allCheckInAdapterList field at the given list rather than keeping
         * a field of its own; bind and count read through that shared field.
         */
        private AllCheckInAdapter(AppCompatActivity mActivity, ArrayList<DtCheckInData> allCheckInList, boolean isMyCheckIn) {
            this.mActivity = mActivity;
            allCheckInAdapterList = allCheckInList;
            this.isMyCheckIn = isMyCheckIn;
            // repeated_colors is still null at this point; utils.getRepeatedColors receives it
            // along with the row count, and the result is indexed by row position in
            // onBindViewHolder.
            repeated_colors = utils.getRepeatedColors(repeated_colors, allCheckInAdapterList.size());

        }

        @Override
        public AllCheckInAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);

            return new AllCheckInAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AllCheckInAdapter.MyViewHolder holder, int position) {
            final DtCheckInData mDtCheckInData = allCheckInAdapterList.get(position);

            // There must be one color entry per row position, and each entry must parse as a color
            // or Color.parseColor throws.
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvleavetype.setVisibility(View.GONE);
            // Views are recycled, so each branch sets visibility explicitly instead of relying on
            // the state a row view was left in.
            if (!isMyCheckIn) {
                if (mDtCheckInData.getEmployeeName() != null && !mDtCheckInData.getEmployeeName().trim().equalsIgnoreCase("")) {
                    holder.tvleavetype.setVisibility(View.VISIBLE);
                    if (mDtCheckInData.getEmpCode() != null && !mDtCheckInData.getEmpCode().trim().equalsIgnoreCase("")) {
                        // An employee code of A1 and a name of B are shown as "A1 - B"; without a
                        // code only the name is shown.
                        holder.tvleavetype.setText(mDtCheckInData.getEmpCode().trim() + " - " + mDtCheckInData.getEmployeeName().trim());
                    } else {
                        holder.tvleavetype.setText(mDtCheckInData.getEmployeeName().trim());
                    }
                } else {
                    holder.tvleavetype.setVisibility(View.GONE);
                }
            } else {
                holder.tvleavetype.setVisibility(View.GONE);
            }

            // Hidden first and shown again only when the row has a non-blank check-in type name.
            holder.tvTitle.setVisibility(View.GONE);
            if (mDtCheckInData.getCheckInTypeName() != null && !mDtCheckInData.getCheckInTypeName().trim().equalsIgnoreCase("")) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(mDtCheckInData.getCheckInTypeName().trim());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            // Reformats the check-in timestamp from the parse pattern to the display pattern; when
            // parsing fails the raw trimmed text is shown. When getCheckIn is null or empty,
            // tvdate is not set.
            if (mDtCheckInData.getCheckIn() != null && !mDtCheckInData.getCheckIn().equalsIgnoreCase("")) {
                try {
                    holder.tvdate.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(mDtCheckInData.getCheckIn().trim())));
                } catch (ParseException e) {
                    holder.tvdate.setText(mDtCheckInData.getCheckIn().trim());

                    e.printStackTrace();
                }
            }
            // The map opens only when both latitude and longitude are present; otherwise the tap
            // does nothing.
            holder.ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDtCheckInData.getLatitude() != null && mDtCheckInData.getLongitude() != null) {
                        utils.openMap(mActivity, mDtCheckInData.getLatitude(), mDtCheckInData.getLongitude());
                    }
                }
            });
            // Opens CheckInsActivity for this row with request code 1, so a RESULT_OK coming back
            // triggers a refetch in onActivityResult.
            holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CheckInsActivity.class);
                    // Only fields that are present, and for strings non-blank, are copied, strings
                    // trimmed; any field skipped keeps whatever the no-argument DtCheckInData
                    // constructor gives it.
                    DtCheckInData dtCheckInData = new DtCheckInData();
                    if (mDtCheckInData.getId() != null && !mDtCheckInData.getId().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setId(mDtCheckInData.getId().trim());
                    }
                    if (mDtCheckInData.getTenantId() != null && !mDtCheckInData.getTenantId().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setTenantId(mDtCheckInData.getTenantId().trim());
                    }
                    if (mDtCheckInData.getEmpId() != null && !mDtCheckInData.getEmpId().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setEmpId(mDtCheckInData.getEmpId().trim());
                    }
                    if (mDtCheckInData.getEmpCode() != null && !mDtCheckInData.getEmpCode().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setEmpCode(mDtCheckInData.getEmpCode().trim());
                    }
                    if (mDtCheckInData.getEmployeeName() != null && !mDtCheckInData.getEmployeeName().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setEmployeeName(mDtCheckInData.getEmployeeName().trim());
                    }
                    if (mDtCheckInData.getCheckIn() != null && !mDtCheckInData.getCheckIn().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setCheckIn(mDtCheckInData.getCheckIn().trim());
                    }
                    if (mDtCheckInData.getCheckInDate() != null && !mDtCheckInData.getCheckInDate().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setCheckInDate(mDtCheckInData.getCheckInDate().trim());
                    }
                    if (mDtCheckInData.getLatitude() != null) {
                        dtCheckInData.setLatitude(mDtCheckInData.getLatitude());
                    }
                    if (mDtCheckInData.getLongitude() != null) {
                        dtCheckInData.setLongitude(mDtCheckInData.getLongitude());
                    }
                    if (mDtCheckInData.getNote() != null && !mDtCheckInData.getNote().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setNote(mDtCheckInData.getNote().trim());
                    }
                    if (mDtCheckInData.getLocation() != null && !mDtCheckInData.getLocation().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setLocation(mDtCheckInData.getLocation().trim());
                    }
                    if (mDtCheckInData.getAttachmentCount() != null) {
                        dtCheckInData.setAttachmentCount(mDtCheckInData.getAttachmentCount());
                    }
                    if (mDtCheckInData.getCheckInTypeID() != null && !mDtCheckInData.getCheckInTypeID().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setCheckInTypeID(mDtCheckInData.getCheckInTypeID().trim());
                    }
                    if (mDtCheckInData.getCheckInTypeName() != null && !mDtCheckInData.getCheckInTypeName().trim().equalsIgnoreCase("")) {
                        dtCheckInData.setCheckInTypeName(mDtCheckInData.getCheckInTypeName().trim());
                    }
                    if (mDtCheckInData.getMyTeamCount() != null) {
                        dtCheckInData.setMyTeamCount(mDtCheckInData.getMyTeamCount());
                    }

                    // The copy is passed under the "checkIn" key, with "from" set to "view".
                    intent.putExtra("checkIn", dtCheckInData);
                    intent.putExtra("from", "view");
                    mActivity.startActivityForResult(intent, 1);
                }
            });
        }

        /**
         * Counts through the shared allCheckInAdapterList field, the same list that
         * onBindViewHolder indexes.
         */
        @Override
        public int getItemCount() {
            return allCheckInAdapterList.size();
        }
    }


    /**
     * Draws the "My Team" check-ins; unlike AllCheckInAdapter it keeps its own list field, always
     * shows the employee line, and passes the row object itself when a row is tapped.
     */
    public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvleavetype, tvdate, tvstatus, tvCircle;
            ImageView ivLocation, ivRemove, ivEdit;
            LinearLayout layoutHidden, layoutMain, layoutEditRemove;
            RelativeLayout relCircle;
            View coloredVerticalLine;

            /**
             * Same fixed per-view setup as in AllCheckInAdapter, using the same shared item
             * layout.
             */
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
                relCircle.setVisibility(View.GONE);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
                layoutHidden = view.findViewById(R.id.layoutHidden);
                layoutMain = view.findViewById(R.id.llMain);
                layoutEditRemove = view.findViewById(R.id.layoutEditRemove);
                layoutEditRemove.setVisibility(View.GONE);
                ivLocation = view.findViewById(R.id.ivLocation);
                ivLocation.setImageResource(R.mipmap.ic_action_location);
                ivLocation.setVisibility(View.VISIBLE);
                ivEdit = view.findViewById(R.id.ivEdit);
                ivRemove = view.findViewById(R.id.ivRemove);
            }
        }

        private AppCompatActivity mActivity;
        private ArrayList<DtCheckInData> checkInAdapterList;
        private ArrayList<String> repeated_colors;

        /**
         * utils here is the activity's field, since this adapter declares none of its own; this
         * assignment replaces the activity's instance with a new one.
         */
        private CheckInAdapter(AppCompatActivity mActivity, ArrayList<DtCheckInData> checkInList) {
            utils = new Utils();
            this.mActivity = mActivity;
            checkInAdapterList = checkInList;
            // Works out one color per row from the row count, as in AllCheckInAdapter;
            // repeated_colors is still null when it is passed in.
            repeated_colors = utils.getRepeatedColors(repeated_colors, checkInAdapterList.size());

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final DtCheckInData mDtCheckInData = checkInAdapterList.get(position);
            // A null entry skips the whole bind, so a recycled row keeps the views it showed
            // before.
            if (mDtCheckInData != null) {
                holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
                holder.tvleavetype.setVisibility(View.GONE);
                // Team rows show the employee line whenever a name is present, as "code - name" or
                // just the name when there is no code.
                if (mDtCheckInData.getEmployeeName() != null && !mDtCheckInData.getEmployeeName().trim().equalsIgnoreCase("")) {
                    holder.tvleavetype.setVisibility(View.VISIBLE);
                    if (mDtCheckInData.getEmpCode() != null && !mDtCheckInData.getEmpCode().trim().equalsIgnoreCase("")) {
                        holder.tvleavetype.setText(mDtCheckInData.getEmpCode().trim() + " - " + mDtCheckInData.getEmployeeName().trim());
                    } else {
                        holder.tvleavetype.setText(mDtCheckInData.getEmployeeName().trim());
                    }
                } else {
                    holder.tvleavetype.setVisibility(View.GONE);
                }

                holder.tvTitle.setVisibility(View.GONE);
                if (mDtCheckInData.getCheckInTypeName() != null && !mDtCheckInData.getCheckInTypeName().trim().equalsIgnoreCase("")) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(mDtCheckInData.getCheckInTypeName().trim());
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }
                // Same timestamp handling as in AllCheckInAdapter: reformat on a successful parse,
                // show the raw trimmed text on failure, and leave tvdate unset when empty.
                if (mDtCheckInData.getCheckIn() != null && !mDtCheckInData.getCheckIn().equalsIgnoreCase("")) {
                    try {
                        holder.tvdate.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(mDtCheckInData.getCheckIn().trim())));
                    } catch (ParseException e) {
                        holder.tvdate.setText(mDtCheckInData.getCheckIn().trim());

                        e.printStackTrace();
                    }
                }
                // The map opens only when both coordinates are present.
                holder.ivLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDtCheckInData.getLatitude() != null && mDtCheckInData.getLongitude() != null) {
                            utils.openMap(mActivity, mDtCheckInData.getLatitude(), mDtCheckInData.getLongitude());
                        }
                    }
                });
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, CheckInsActivity.class);
                        // The row object itself is passed under "checkIn", untrimmed, unlike the
                        // field-by-field copy that AllCheckInAdapter sends.
                        intent.putExtra("checkIn", mDtCheckInData);
                        intent.putExtra("from", "view");
                        // Request code 1 ties this launch to the refetch in onActivityResult.
                        mActivity.startActivityForResult(intent, 1);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return checkInAdapterList.size();
        }
    }
}
