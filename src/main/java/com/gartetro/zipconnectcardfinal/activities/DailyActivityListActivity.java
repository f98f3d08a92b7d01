/*
 * Shows a list of daily attendance records fetched from the server for the employee and date range
 * passed in the launching intent, with a search box that narrows the list by employee name or
 * code. onCreate sets up the views and then calls receiveIntentData, which reads the extras and
 * starts the first load through getAllActivityList; getPullRefreshAllActivityList repeats the same
 * request behind the swipe spinner instead of a loader dialog. Both loads replace allActivityList
 * and build a new ActivityLogAdapter over it. The adapter's filter reads allActivityList as the
 * full set and writes its matches into allActivityAdapterList, which is the list the adapter
 * actually binds. Tapping a row opens CreateAttendanceActivity in view mode for that record.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtAllActivityLogData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh on this activity.
 */
public class DailyActivityListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private DailyActivityListActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton iBtnAdd;
    private EditText edtSearchEmployee;
    private RecyclerView rvActivityList;
    private Utils utils;
    private ActivityLogAdapter mActivityLogAdapter;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;
    /**
     * Full result of the last successful load; the search filter always starts from this list, so
     * it must hold every record, not the filtered subset.
     */
    private ArrayList<DtAllActivityLogData> allActivityList = new ArrayList<>();
    /**
     * Rows currently shown by the adapter; the adapter constructor points it at the full list, and
     * each filter pass replaces it with a new list of matches.
     */
    private ArrayList<DtAllActivityLogData> allActivityAdapterList = new ArrayList<>();
    /**
     * Empty strings stay in the request when the intent gives no value for these three fields,
     * because receiveIntentData only overwrites them with non-empty extras.
     */
    private String fromDate = "";
    private String toDate = "";
    private String EmpId = "";


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, otherwise
        // Android throws; the fullscreen flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_list);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // Views are looked up before the theme colour and action bar are applied, since both use
        // the toolbar found here.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);
        // Runs after findViews because the load it starts updates the list, search box and
        // empty-state views.
        receiveIntentData();
        edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter exists only after a load returned rows, so typing before that
                // changes only the icon.
                if (mActivityLogAdapter != null) {
                    // An empty string matches every record, so clearing the box restores the full
                    // list.
                    mActivityLogAdapter.getFilter().filter(charSequence.toString());
                }
                // The right icon works as a clear button while there is text and as a search icon
                // when the box is empty; the touch listener below relies on that icon being
                // present.
                if (charSequence.length() > 0) {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearchEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 is the right slot in the left, top, right, bottom array returned by
                // getCompoundDrawables.
                final int DRAWABLE_RIGHT = 2;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Checks whether the finger lifted over the right icon: the threshold is the
                    // view width minus the icon width minus the left compound padding, for example
                    // 600 - 48 - 16 = 536, so any x of 536 or more counts.
                    if (edtSearchEmployee.getCompoundDrawables()[DRAWABLE_RIGHT] != null
                            && motionEvent.getX() >= (edtSearchEmployee.getRight()
                            - edtSearchEmployee.getLeft() - edtSearchEmployee.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()
                            - edtSearchEmployee.getCompoundPaddingLeft())) {
                        // Clearing the text also fires onTextChanged, which resets the filter and
                        // switches the icon back to search.
                        edtSearchEmployee.setText("");
                        return false;
                    } else {
                        // Every branch returns false so the EditText still handles the touch
                        // itself, keeping focus and cursor behaviour.
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Reads the employee id and date range from the extras, keeping the defaults for missing, null
     * or empty values, then starts the first load; with no extras at all nothing is requested and
     * the list stays as laid out.
     */
    private void receiveIntentData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // containsKey and the null check both guard the equalsIgnoreCase call, which would
            // throw on a null string.
            if (bundle.containsKey("EmpId") && bundle.getString("EmpId") != null &&
                    !bundle.getString("EmpId").equalsIgnoreCase("")) {
                EmpId = bundle.getString("EmpId");
            }
            if (bundle.containsKey("Attendance_From") && bundle.getString("Attendance_From") != null &&
                    !bundle.getString("Attendance_From").equalsIgnoreCase("")) {
                fromDate = bundle.getString("Attendance_From");
            }
            if (bundle.containsKey("Attendance_To") && bundle.getString("Attendance_To") != null &&
                    !bundle.getString("Attendance_To").equalsIgnoreCase("")) {
                toDate = bundle.getString("Attendance_To");
            }
            // Without a connection only a toast is shown and the list is left empty.
            if (utils.isInternetAvailable(mActivity)) {
                getAllActivityList();
            } else {
                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    }

    /**
     * Find views here
     */
    private void findViews() {
        // The listener and spinner colours are set here even though the layout is disabled a few
        // lines below.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // Turns off the pull gesture for this screen, so onRefresh runs only if the layout is
        // enabled again.
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Back from the toolbar icon uses the same slide animation as onBackPressed, so
                // both exits look the same.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        iBtnAdd = (ImageButton) findViewById(R.id.iBtnAdd);
        // This screen only views records, so the add button from the shared layout is hidden.
        iBtnAdd.setVisibility(View.GONE);

        // The layout's customer search and list ids are reused here for the employee search box
        // and attendance list.
        edtSearchEmployee = (EditText) findViewById(R.id.edtSearchCustomer);
        edtSearchEmployee.setHint(getString(R.string.lbl_employee_code_name));

        rvActivityList = (RecyclerView) findViewById(R.id.rvCustomerList);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_daily_attendance));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);

        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    /**
     * The function is used to apply theme color
     */
    private void applyThemeColor() {
        // getThemeColor must return a colour string that Color.parseColor accepts, or parsing
        // throws.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * onRefresh this method execute when user pull refresh on UI
     */
    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            getPullRefreshAllActivityList();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * The function is used get activity List
     */
    private void getAllActivityList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader dialog is the only progress shown for the first load, and it is hidden in
        // both callbacks.
        mCustomLoaderDialog.show(false);

        Call<AllActivityListPojo> call =
                utils.getRetrofitClient().create(ApiInterface.class).viewAllActivityLog(SessionManager.getEnterpriseId(),
                        SessionManager.getTenantId(), EmpId, fromDate, toDate);
        // enqueue runs the request off the main thread and Retrofit delivers the callbacks on the
        // main thread, which lets them change views directly.
        call.enqueue(new Callback<AllActivityListPojo>() {
            @Override
            public void onResponse(Call<AllActivityListPojo> call, Response<AllActivityListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response != null && response.body() != null) {
                    // Only a response code of "1" with at least one row shows the list; every
                    // other outcome shows the empty message and hides the search box and list.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            allActivityList.clear();
                            // The returned list replaces the field, so it becomes the full set the
                            // filter searches from.
                            allActivityList = (ArrayList<DtAllActivityLogData>) response.body().getDtData();
                            if (allActivityList != null && allActivityList.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                edtSearchEmployee.setVisibility(View.VISIBLE);
                                rvActivityList.setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are built on every successful
                                // load, which also drops any earlier filter result.
                                LinearLayoutManager llm = new LinearLayoutManager(mActivity);
                                rvActivityList.setLayoutManager(llm);
                                rvActivityList.setItemAnimator(new DefaultItemAnimator());
                                // The constructor points allActivityAdapterList at this same list,
                                // so the adapter starts by showing every record.
                                mActivityLogAdapter = new ActivityLogAdapter(mActivity, allActivityList);
                                rvActivityList.setAdapter(mActivityLogAdapter);
                                mActivityLogAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.GONE);
                                rvActivityList.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearchEmployee.setVisibility(View.GONE);
                            rvActivityList.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearchEmployee.setVisibility(View.GONE);
                        rvActivityList.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearchEmployee.setVisibility(View.GONE);
                    rvActivityList.setVisibility(View.GONE);
                    // Only a missing response or body adds a toast here; an empty or non-"1" reply
                    // just shows the empty state.
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AllActivityListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearchEmployee.setVisibility(View.GONE);
                rvActivityList.setVisibility(View.GONE);
                // The failure's message is shown as is.
                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The function is used get activity List
     */
    private void getPullRefreshAllActivityList() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<AllActivityListPojo> call =
                utils.getRetrofitClient().create(ApiInterface.class).viewAllActivityLog(SessionManager.getEnterpriseId(),
                        SessionManager.getTenantId(), EmpId, fromDate, toDate);
        call.enqueue(new Callback<AllActivityListPojo>() {
            @Override
            public void onResponse(Call<AllActivityListPojo> call, Response<AllActivityListPojo> response) {
                // The spinner is stopped first in each callback so it clears on every outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            allActivityList.clear();
                            allActivityList = (ArrayList<DtAllActivityLogData>) response.body().getDtData();
                            if (allActivityList != null && allActivityList.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                edtSearchEmployee.setVisibility(View.VISIBLE);
                                rvActivityList.setVisibility(View.VISIBLE);
                                LinearLayoutManager llm = new LinearLayoutManager(mActivity);
                                rvActivityList.setLayoutManager(llm);
                                rvActivityList.setItemAnimator(new DefaultItemAnimator());
                                mActivityLogAdapter = new ActivityLogAdapter(mActivity, allActivityList);
                                rvActivityList.setAdapter(mActivityLogAdapter);
                                mActivityLogAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.GONE);
                                rvActivityList.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearchEmployee.setVisibility(View.GONE);
                            rvActivityList.setVisibility(View.GONE);
                            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearchEmployee.setVisibility(View.GONE);
                        rvActivityList.setVisibility(View.GONE);
                        com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearchEmployee.setVisibility(View.GONE);
                    rvActivityList.setVisibility(View.GONE);
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AllActivityListPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearchEmployee.setVisibility(View.GONE);
                rvActivityList.setVisibility(View.GONE);
                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Binds allActivityAdapterList, which may be the full list or a filter result, and builds its
     * filter from allActivityList in the outer activity.
     */
    public class ActivityLogAdapter extends RecyclerView.Adapter<ActivityLogAdapter.MyViewHolder> implements Filterable {
        private EmployeeFilter mFilter = new EmployeeFilter();
        private AppCompatActivity mActivity;
        /**
         * Server dates are parsed as day/month/year and shown as day, three-letter month and
         * four-digit year.
         */
        private SimpleDateFormat sdf_date_server = new SimpleDateFormat("dd/MM/yyyy");
        private SimpleDateFormat sdf_date_display = new SimpleDateFormat("dd MMM yyyy");

        private ActivityLogAdapter(AppCompatActivity mActivity, ArrayList<DtAllActivityLogData> allActivityList) {
            // Replaces the activity's Utils field with a new instance.
            utils = new Utils();
            this.mActivity = mActivity;
            allActivityAdapterList = allActivityList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_all_activity_log, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The position indexes the currently shown list, so after a search it points into the
            // filtered subset.
            final DtAllActivityLogData mDtClaimRequestData = allActivityAdapterList.get(position);

            // With a code the name reads as "code - name", otherwise the name alone; an empty name
            // leaves whatever text the recycled row already had.
            if (mDtClaimRequestData.getEmployeeName() != null && !mDtClaimRequestData.getEmployeeName().equalsIgnoreCase("")) {
                if (mDtClaimRequestData.getEmpCode() != null && !mDtClaimRequestData.getEmpCode().equalsIgnoreCase("")) {
                    holder.tvName.setText(mDtClaimRequestData.getEmpCode() + " - " + mDtClaimRequestData.getEmployeeName());
                } else {
                    holder.tvName.setText(mDtClaimRequestData.getEmployeeName());
                }
            }

            if (mDtClaimRequestData.getAttendanceDate() != null && !mDtClaimRequestData.getAttendanceDate().equalsIgnoreCase("")) {
                if (mDtClaimRequestData.getToDayName() != null && !mDtClaimRequestData.getToDayName().equalsIgnoreCase("")) {
                    try {
                        // The day name, when present, follows the formatted date after " : "; a
                        // date that does not parse is logged and the text is left as it was.
                        holder.tvDate.setText(sdf_date_display.format(sdf_date_server.parse(mDtClaimRequestData.getAttendanceDate()))
                                + " : " + mDtClaimRequestData.getToDayName());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        holder.tvDate.setText(sdf_date_display.format(sdf_date_server.parse(mDtClaimRequestData.getAttendanceDate())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (mDtClaimRequestData.getTotalWorkingHour() != null && !mDtClaimRequestData.getTotalWorkingHour().equalsIgnoreCase("")) {
                // Recycled rows may have been hidden for an earlier item
                holder.layoutWorkingTime.setVisibility(View.VISIBLE);
                // Expects hours, minutes and seconds separated by colons; parsing each part drops
                // leading zeros, so "08:05:30" shows as "8 Hrs, 5 Min, 30 Sec".
                String[] arr = mDtClaimRequestData.getTotalWorkingHour().split(":");
                // With fewer than three parts the time text is left unchanged.
                if (arr.length > 2) {
                    holder.tvWorkingTime.setText(String.valueOf(Integer.parseInt(arr[0])) + " Hrs, " +
                            String.valueOf(Integer.parseInt(arr[1])) + " Min, " + String.valueOf(Integer.parseInt(arr[2])) + " Sec");
                }
            } else {
                holder.layoutWorkingTime.setVisibility(View.GONE);
            }

            // Same colon format and visibility handling as the working time, applied to the break
            // total.
            if (mDtClaimRequestData.getTotalBreakHour() != null && !mDtClaimRequestData.getTotalBreakHour().equalsIgnoreCase("")) {
                holder.layoutBreakTime.setVisibility(View.VISIBLE);
                String[] arr = mDtClaimRequestData.getTotalBreakHour().split(":");
                if (arr.length > 2) {
                    holder.tvBreakTime.setText(String.valueOf(Integer.parseInt(arr[0])) + " Hrs, " +
                            String.valueOf(Integer.parseInt(arr[1])) + " Min, " + String.valueOf(Integer.parseInt(arr[2])) + " Sec");
                }
            } else {
                holder.layoutBreakTime.setVisibility(View.GONE);
            }

            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the record in view mode by its id; an empty or blank employee id is
                    // sent as an empty string so the extra is always present.
                    Intent mIntent = new Intent(mActivity, CreateAttendanceActivity.class);
                    mIntent.putExtra("from", "view");
                    mIntent.putExtra("Id", mDtClaimRequestData.getID());
                    if (mDtClaimRequestData.getEmpID() != null && !mDtClaimRequestData.getEmpID().trim().equalsIgnoreCase("")) {
                        mIntent.putExtra("EmpId", mDtClaimRequestData.getEmpID());
                    } else {
                        mIntent.putExtra("EmpId", "");
                    }
                    // Launched for a result with request code 1 from the outer activity, while the
                    // animation goes through the adapter's activity reference.
                    startActivityForResult(mIntent, 1);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so it follows the latest filter result.
            return allActivityAdapterList.size();
        }

        @Override
        public Filter getFilter() {
            // Returns the same filter instance each time, so successive searches go through one
            // Filter.
            return mFilter;
        }

        private class EmployeeFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // Filters from the full list, not the shown one, so a shorter query can widen the
                // results again.
                final ArrayList<DtAllActivityLogData> mSearchResultList = allActivityList;
                final ArrayList<DtAllActivityLogData> nlist = new ArrayList<DtAllActivityLogData>(mSearchResultList.size());
                for (int i = 0; i < mSearchResultList.size(); i++) {
                    // Concatenating with "" turns a null name or code into the text "null" rather
                    // than throwing.
                    String empName = "" + mSearchResultList.get(i).getEmployeeName();
                    String empCode = "" + mSearchResultList.get(i).getEmpCode();
                    if (empName.toLowerCase().contains(prefix.toString().toLowerCase())) {
                        nlist.add(mSearchResultList.get(i));
                    } else if (empCode.toLowerCase().contains(prefix.toString().toLowerCase())) {
                        nlist.add(mSearchResultList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android calls publishResults on the main thread, so swapping the shown list and
                // notifying the adapter here is done on the UI thread.
                allActivityAdapterList = (ArrayList<DtAllActivityLogData>) results.values;
                mActivityLogAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Holds the row's views and sets their typefaces once when the row is created, not on
         * every bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvName, tvWorkingTimeTitle, tvWorkingTime, tvBreakTimeTitle, tvBreakTime;
            RelativeLayout relMain, layoutWorkingTime, layoutBreakTime;

            MyViewHolder(View itemView) {
                super(itemView);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                tvDate.setTypeface(ZipConnect.tf_medium);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_bold);
                // The name view is forced visible because rows from this layout always show a name
                // here.
                tvName.setVisibility(View.VISIBLE);
                tvWorkingTimeTitle = (TextView) itemView.findViewById(R.id.tvWorkingTimeTitle);
                tvWorkingTimeTitle.setTypeface(ZipConnect.tf_regular);
                tvWorkingTime = (TextView) itemView.findViewById(R.id.tvWorkingTime);
                tvWorkingTime.setTypeface(ZipConnect.tf_medium);
                tvBreakTimeTitle = (TextView) itemView.findViewById(R.id.tvBreakTimeTitle);
                tvBreakTimeTitle.setTypeface(ZipConnect.tf_regular);
                tvBreakTime = (TextView) itemView.findViewById(R.id.tvBreakTime);
                tvBreakTime.setTypeface(ZipConnect.tf_medium);
                relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);
                layoutWorkingTime = (RelativeLayout) itemView.findViewById(R.id.layoutWorkingTime);
                layoutBreakTime = (RelativeLayout) itemView.findViewById(R.id.layoutBreakTime);
            }
        }
    }
}
