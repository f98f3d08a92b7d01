/*
 * Shows the team members of the session's employee for one attendance action taken from the
 * launching intent, lets the user tick some of them, and posts that action for every ticked
 * member. receiveIntentData reads the action and location, labels the submit button and starts the
 * first load through getMyTeamsTodaysActivity; a swipe refresh repeats the same load. Each
 * successful load replaces mEmployeeData and builds a new EmployeeListAdapter, whose filter
 * narrows filteredEmployeeList by name as the search text changes. Submit checks that at least one
 * member is ticked and opens the confirmation dialog for the action. On yes,
 * insertTeamMemberAttendanceAPI sends the ticked ids and closes the screen with RESULT_OK when the
 * server reports success.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtTeamMemberEmployee;
import com.gartetro.zipconnectcardfinal.pojo.GetMyTeamTodaysActivityPojo;
import com.gartetro.zipconnectcardfinal.pojo.InsertDayActivityPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull gesture calls onRefresh on
 * this activity.
 */
public class TeamAttendanceEmployeeListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    private Toolbar toolbar;
    private RecyclerView rvEmployeeList;
    private EditText edtSearchEmployee;
    private RelativeLayout relMain;
    private CardView cardFooter;
    private TextView tvNoDataFound, tvDate, tvSubmit;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds this activity so that lambdas and Retrofit callbacks can pass it as the context for
     * toasts, loaders and connectivity checks.
     */
    private TeamAttendanceEmployeeListActivity mActivity;
    private Utils utils;

    /**
     * action is the key from the intent. It is compared case-insensitively with the four key
     * strings to choose the button label and the dialog, and it is sent unchanged to both API
     * calls. locationName stays empty when the intent does not carry it.
     */
    private String action = "", locationName = "";
    /**
     * These stay 0.0 when the intent has no coordinates, and are then posted as the text 0.0.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;

    /**
     * Rows the adapter currently shows. Right after an adapter is built, this is the same list
     * object as mEmployeeData; each filter pass replaces it with a new, narrower list.
     */
    private ArrayList<DtTeamMemberEmployee> filteredEmployeeList = new ArrayList<>();
    /**
     * Full member list from the last successful load. The filter always searches this list and
     * submit reads ticks from it, so a tick survives while its row is filtered out of view.
     */
    private ArrayList<DtTeamMemberEmployee> mEmployeeData = new ArrayList<>();

    /**
     * Built with the device's default locale, so month and weekday names follow that locale.
     */
    private final SimpleDateFormat sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
    private final SimpleDateFormat sdf_day = new SimpleDateFormat("EEEE");

    private EmployeeListAdapter mEmployeeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_list);

        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must run first, because applyThemeColor, setSupportActionBar and
        // receiveIntentData all use the views it looks up.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);

        // May start the first list load. The response arrives asynchronously, so the search
        // watcher below has no adapter to reach until that load succeeds.
        receiveIntentData();

        // The box starts with the search icon; onTextChanged swaps it as text appears and
        // disappears.
        edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until a load succeeds with at least one member, so typing
                // before then filters nothing.
                if (mEmployeeListAdapter != null) {
                    mEmployeeListAdapter.getFilter().filter(s.toString());
                }
                // While there is text, the right-hand icon becomes a cancel mark, so the touch
                // handler below works as a clear button.
                if (s.length() > 0) {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap on the right-hand drawable clears the search text
        edtSearchEmployee.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. It is set before
                // this listener is attached, so either icon counts here.
                if (edtSearchEmployee.getCompoundDrawables()[2] != null) {
                    // A release counts as a tap on the icon when its x, measured from the view's
                    // left edge, falls within the icon's width of the right side. Example: for a
                    // box 400 px wide, a 48 px icon and 16 px of left compound padding, any x of
                    // 336 or more clears the text.
                    if (event.getX() >= (edtSearchEmployee.getRight() - edtSearchEmployee.getLeft() - edtSearchEmployee.getCompoundDrawables()[2].getBounds().width() - edtSearchEmployee.getCompoundPaddingLeft())) {
                        // Clearing the text fires onTextChanged with an empty string, which
                        // restores the full list and the search icon.
                        edtSearchEmployee.setText("");
                    }
                }
            }
            // Returning false leaves the event to the EditText, so normal focus and cursor
            // placement still happen.
            return false;
        });

        // Shows today as day of month, short month and year, then the full weekday name after a
        // colon.
        tvDate.setText(sdf_date_display.format(Calendar.getInstance().getTime()) + " : " + sdf_day.format(Calendar.getInstance().getTime()));

        // Every dialog below ends in the same post, insertTeamMemberAttendanceAPI; the four
        // dialogs differ only in their title and message.
        tvSubmit.setOnClickListener(arg0 -> {
            boolean isSelected = false;
            // Selection is read from the full list, so rows hidden by the current search are
            // counted here and sent by insertTeamMemberAttendanceAPI too.
            if (mEmployeeData != null && mEmployeeData.size() > 0) {
                for (int i = 0; i < mEmployeeData.size(); i++) {
                    if (mEmployeeData.get(i).isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
            }
            // Stops before any dialog when nothing is ticked, including when no list was ever
            // loaded.
            if (!isSelected) {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_select_employee));
            } else {
                // Each of the four keys opens its own confirmation dialog. An empty or unmatched
                // action makes submit do nothing once the tick check has passed.
                if (action != null && !action.equalsIgnoreCase("")) {
                    if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                        dayStartDialog(mActivity);
                    } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
                        breakStartDialog(mActivity);
                    } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                        breakEndDialog(mActivity);
                    } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                        dayEndDialog(mActivity);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar back icon close the screen the same way, with the slide-up
        // transition and without setting a result.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Looks up views in the shared list layout, whose search box and list carry customer-list ids,
     * and retitles them for team members.
     */
    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull spinner cycles through these four resource colors.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        toolbar = findViewById(R.id.toolbar);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });
        // The shared layout's add button is hidden on this screen.
        ImageButton iBtnAdd = findViewById(R.id.iBtnAdd);
        iBtnAdd.setVisibility(View.GONE);

        edtSearchEmployee = findViewById(R.id.edtSearchCustomer);
        edtSearchEmployee.setHint(getString(R.string.lbl_search_team_member));
        edtSearchEmployee.setTypeface(ZipConnect.tf_regular);
        rvEmployeeList = findViewById(R.id.rvCustomerList);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_select_team_member));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        tvDate = findViewById(R.id.tvDate);
        tvDate.setTypeface(ZipConnect.tf_bold);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setTypeface(ZipConnect.tf_bold);

        cardFooter = findViewById(R.id.cardFooter);

        relMain = findViewById(R.id.relMain);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull gesture is stopped here, because no
        // network callback will stop it.
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshSelectActionTeamMemberListAPI();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
        }
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException when the stored theme text is not a
        // color format it accepts.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Copies the location, coordinates and action from the intent extras, and keeps the field
     * defaults when an extra is missing or null. A non-blank action also sets the submit label
     * and, when online, starts the first list load.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("locationName")) {
                if (getIntent().getExtras().getString("locationName") != null) {
                    locationName = getIntent().getExtras().getString("locationName");
                }
            }
            if (getIntent().getExtras().containsKey("currentLatitude")) {
                currentLatitude = getIntent().getExtras().getDouble("currentLatitude");
            }
            if (getIntent().getExtras().containsKey("currentLongitude")) {
                currentLongitude = getIntent().getExtras().getDouble("currentLongitude");
            }
            if (getIntent().getExtras().containsKey("action")) {
                if (getIntent().getExtras().getString("action") != null) {
                    action = getIntent().getExtras().getString("action");
                    // A blank action loads nothing and leaves the submit label as the layout set
                    // it.
                    if (action != null && !action.trim().equalsIgnoreCase("")) {
                        if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_day_start));
                        } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
                            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_break_start));
                        } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_break_end));
                        } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_day_end));
                        }
                        // When offline, only a toast appears; a later pull to refresh checks
                        // connectivity again and loads.
                        if (utils.isInternetAvailable(mActivity)) {
                            selectActionTeamMemberListAPI();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads today's team members for action behind a loader dialog. Only a response code of "1"
     * with a non-empty member list shows the search box, list and footer; every other outcome
     * shows the no-data text instead.
     */
    private void selectActionTeamMemberListAPI() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The session's enterprise, tenant and employee ids, plus the action key, select whose
        // team is loaded and for which action.
        Call<GetMyTeamTodaysActivityPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getMyTeamsTodaysActivity(
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                action);
        call.enqueue(new Callback<GetMyTeamTodaysActivityPojo>() {
            @Override
            public void onResponse(Call<GetMyTeamTodaysActivityPojo> call, Response<GetMyTeamTodaysActivityPojo> response) {
                // The loader is hidden before any branch runs, so it closes for every response.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getTeamMember() != null && response.body().getTeamMember().size() > 0) {
                            // A fresh list replaces the old one, so the filter and submit see only
                            // the new members; the new adapter then clears their ticks.
                            mEmployeeData = new ArrayList<>();
                            mEmployeeData.addAll(response.body().getTeamMember());
                            if (mEmployeeData != null && mEmployeeData.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                relMain.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.VISIBLE);
                                rvEmployeeList.setVisibility(View.VISIBLE);
                                cardFooter.setVisibility(View.VISIBLE);
                                // Setting a new layout manager and adapter on each load resets the
                                // scroll position and drops any earlier filter result.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvEmployeeList.setLayoutManager(mLayoutManager);
                                rvEmployeeList.setItemAnimator(new DefaultItemAnimator());
                                mEmployeeListAdapter = new EmployeeListAdapter(mEmployeeData);
                                rvEmployeeList.setAdapter(mEmployeeListAdapter);
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.GONE);
                                rvEmployeeList.setVisibility(View.GONE);
                                cardFooter.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.VISIBLE);
                            edtSearchEmployee.setVisibility(View.GONE);
                            rvEmployeeList.setVisibility(View.GONE);
                            cardFooter.setVisibility(View.GONE);
                        }
                    } else {
                        // A code other than "1" shows the server's message together with the
                        // no-data state.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.VISIBLE);
                        edtSearchEmployee.setVisibility(View.GONE);
                        rvEmployeeList.setVisibility(View.GONE);
                        cardFooter.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchEmployee.setVisibility(View.GONE);
                    rvEmployeeList.setVisibility(View.GONE);
                    cardFooter.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<GetMyTeamTodaysActivityPojo> call, Throwable t) {
                // Covers network errors and responses that could not be converted; the throwable's
                // message is shown as it is.
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.VISIBLE);
                edtSearchEmployee.setVisibility(View.GONE);
                rvEmployeeList.setVisibility(View.GONE);
                cardFooter.setVisibility(View.GONE);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Sends the same request, with the same handling, as selectActionTeamMemberListAPI, but shows
     * progress with the swipe layout's spinner instead of a loader dialog.
     */
    private void pullRefreshSelectActionTeamMemberListAPI() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<GetMyTeamTodaysActivityPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getMyTeamsTodaysActivity(
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                action);
        call.enqueue(new Callback<GetMyTeamTodaysActivityPojo>() {
            @Override
            public void onResponse(Call<GetMyTeamTodaysActivityPojo> call, Response<GetMyTeamTodaysActivityPojo> response) {
                // The spinner is stopped first, so it ends for every response.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getTeamMember() != null && response.body().getTeamMember().size() > 0) {
                            mEmployeeData = new ArrayList<>();
                            mEmployeeData.addAll(response.body().getTeamMember());
                            if (mEmployeeData != null && mEmployeeData.size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                relMain.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.VISIBLE);
                                rvEmployeeList.setVisibility(View.VISIBLE);
                                cardFooter.setVisibility(View.VISIBLE);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvEmployeeList.setLayoutManager(mLayoutManager);
                                rvEmployeeList.setItemAnimator(new DefaultItemAnimator());
                                mEmployeeListAdapter = new EmployeeListAdapter(mEmployeeData);
                                rvEmployeeList.setAdapter(mEmployeeListAdapter);
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.VISIBLE);
                                edtSearchEmployee.setVisibility(View.GONE);
                                rvEmployeeList.setVisibility(View.GONE);
                                cardFooter.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.VISIBLE);
                            edtSearchEmployee.setVisibility(View.GONE);
                            rvEmployeeList.setVisibility(View.GONE);
                            cardFooter.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.VISIBLE);
                        edtSearchEmployee.setVisibility(View.GONE);
                        rvEmployeeList.setVisibility(View.GONE);
                        cardFooter.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchEmployee.setVisibility(View.GONE);
                    rvEmployeeList.setVisibility(View.GONE);
                    cardFooter.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<GetMyTeamTodaysActivityPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.VISIBLE);
                edtSearchEmployee.setVisibility(View.GONE);
                rvEmployeeList.setVisibility(View.GONE);
                cardFooter.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Posts action for every ticked member of mEmployeeData, including members filtered out of
     * view, together with the intent's coordinates and location name. Success closes the screen
     * with RESULT_OK; any other outcome leaves the ticks in place for another try.
     */
    private void insertTeamMemberAttendanceAPI() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Comma-separated ids of the selected employees
        String employeeList = "";
        // A one-member list takes its own branch but produces the same text the loop would. Ids
        // are trimmed, so ticked ids " 12 " and "7" with an unticked member between them give
        // "12,7".
        if (mEmployeeData != null && mEmployeeData.size() > 0) {
            if (mEmployeeData.size() == 1) {
                if (mEmployeeData.get(0).isSelected()) {
                    employeeList = mEmployeeData.get(0).getEmpId().trim();
                }
            } else {
                for (int i = 0; i < mEmployeeData.size(); i++) {
                    if (mEmployeeData.get(i).isSelected()) {
                        if (!employeeList.equalsIgnoreCase("")) {
                            employeeList = employeeList + "," + mEmployeeData.get(i).getEmpId().trim();
                        } else {
                            employeeList = mEmployeeData.get(i).getEmpId().trim();
                        }
                    }
                }
            }
        }
        // The same session ids as the list load identify the caller, and employeeList names the
        // members the action applies to.
        Call<InsertDayActivityPojo> call = utils.getRetrofitClient().create(ApiInterface.class).insertDayActivity(
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                action,
                "",
                "",
                String.valueOf(currentLatitude),
                String.valueOf(currentLongitude),
                locationName,
                employeeList);
        call.enqueue(new Callback<InsertDayActivityPojo>() {
            @Override
            public void onResponse(Call<InsertDayActivityPojo> call, Response<InsertDayActivityPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Only code "1" closes the screen. Other codes keep it open and show the
                    // server's message, so the user can submit again.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // RESULT_OK must be set before finish for the calling activity to receive
                        // it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<InsertDayActivityPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Binds filteredEmployeeList to checkbox rows and filters it by name. It reads and replaces
     * the activity's list fields rather than keeping lists of its own.
     */
    public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {
        private final ClickListener clicklistener = null;
        private final EmployeeFilter mFilter;

        /**
         * Points filteredEmployeeList at the given list itself, not a copy, and clears the tick on
         * each member whose id is not empty.
         */
        EmployeeListAdapter(ArrayList<DtTeamMemberEmployee> employeeList) {
            mFilter = new EmployeeFilter();
            filteredEmployeeList = employeeList;
            for (int i = 0; i < filteredEmployeeList.size(); i++) {
                if (!filteredEmployeeList.get(i).getId().equalsIgnoreCase("")) {
                    filteredEmployeeList.get(i).setSelected(false);
                }
            }
        }

        /**
         * Holds one row's name text and checkbox; the checkbox is made visible for every row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CheckBox cbSelected;
            RelativeLayout relMain;
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                relMain = view.findViewById(R.id.relMain);
                tvName = view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);
                cbSelected = view.findViewById(R.id.cbSelected);
                cbSelected.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_employee_list, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Reads from filteredEmployeeList, so a position refers to the filtered rows, not to
         * mEmployeeData.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            DtTeamMemberEmployee employee = filteredEmployeeList.get(position);
            // A null or blank name is shown as empty text, so a recycled row never keeps the
            // previous member's name.
            if (employee.getEmployeeName() != null && !employee.getEmployeeName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(employee.getEmployeeName());
            } else {
                holder.tvName.setText("");
            }
            // The listener is replaced before setChecked. Otherwise a recycled holder's old
            // listener would write this row's state into the previous member; the new listener
            // only stores this member's own value again.
            holder.cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> employee.setSelected(isChecked));
            holder.cbSelected.setChecked(employee.isSelected());
        }

        @Override
        public int getItemCount() {
            return filteredEmployeeList.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * performFiltering runs off the UI thread and builds a new list; publishResults then swaps
         * that list in on the UI thread.
         */
        private class EmployeeFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Always filters from the full list, so deleting characters widens the match
                // again.
                ArrayList<DtTeamMemberEmployee> mOriginalValues = mEmployeeData;
                ArrayList<DtTeamMemberEmployee> filteredArrList = new ArrayList<>(mOriginalValues.size());
                for (int i = 0; i < mOriginalValues.size(); i++) {
                    // Appending an empty string turns a null name into the text null instead of
                    // throwing.
                    String data = mOriginalValues.get(i).getEmployeeName() + "";
                    // Case-insensitive substring match. For example, "ant" matches both "ANT" and
                    // "plant", and an empty constraint matches every member because every string
                    // contains the empty string.
                    if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredArrList.add(mOriginalValues.get(i));
                    }
                }
                results.values = filteredArrList;
                results.count = filteredArrList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the shown list; mEmployeeData and the ticks stay as they were.
                filteredEmployeeList = (ArrayList<DtTeamMemberEmployee>) results.values;
                // Redraws every row through the activity's current adapter.
                mEmployeeListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the user to confirm the day-start action for the ticked members. Yes closes the dialog
     * and posts when online; no only closes the dialog.
     */
    private void dayStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so back presses and taps outside are ignored and only the two buttons
        // close the dialog.
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        // The content view is already set, so the lookups below find the layout's views even
        // though they run after show.
        dialog_reset_pref.show();
        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
        // The title bar uses the same theme color as the toolbar.
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_reset_pref.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref.findViewById(R.id.tvCancel);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_start_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_day_start_team_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
        tvSubmit.setOnClickListener(v -> {
            // The dialog is dismissed before the connectivity check, so it closes whether or not
            // the post is sent. When offline, the ticks stay and submit can be pressed again.
            dialog_reset_pref.dismiss();
            if (utils.isInternetAvailable(mActivity)) {
                insertTeamMemberAttendanceAPI();
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            }
        });
        tvCancel.setOnClickListener(v -> dialog_reset_pref.dismiss());
    }

    /**
     * Same confirmation flow as dayStartDialog, with the break-start title and message.
     */
    private void breakStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();
        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_reset_pref.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref.findViewById(R.id.tvCancel);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_start_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_start_team_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
        // Yes closes the dialog first, then posts only when a connection is available.
        tvSubmit.setOnClickListener(v -> {
            dialog_reset_pref.dismiss();
            if (utils.isInternetAvailable(mActivity)) {
                insertTeamMemberAttendanceAPI();
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            }
        });
        tvCancel.setOnClickListener(v -> dialog_reset_pref.dismiss());
    }

    /**
     * Same confirmation flow as dayStartDialog, with the break-end title and message.
     */
    private void breakEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();
        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_reset_pref.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref.findViewById(R.id.tvCancel);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_end_team_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
        // Yes closes the dialog first, then posts only when a connection is available.
        tvSubmit.setOnClickListener(v -> {
            dialog_reset_pref.dismiss();
            if (utils.isInternetAvailable(mActivity)) {
                insertTeamMemberAttendanceAPI();
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            }
        });
        tvCancel.setOnClickListener(v -> dialog_reset_pref.dismiss());
    }

    /**
     * Same confirmation flow as dayStartDialog, with the day-end title and message.
     */
    private void dayEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();
        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_reset_pref.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref.findViewById(R.id.tvCancel);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_day_end_team_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
        // Yes closes the dialog first, then posts only when a connection is available; a
        // successful post then finishes the screen.
        tvSubmit.setOnClickListener(v -> {
            dialog_reset_pref.dismiss();
            if (utils.isInternetAvailable(mActivity)) {
                insertTeamMemberAttendanceAPI();
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            }
        });
        tvCancel.setOnClickListener(v -> dialog_reset_pref.dismiss());
    }
}
