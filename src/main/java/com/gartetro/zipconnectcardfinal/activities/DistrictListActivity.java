/*
 * Shows a searchable list of districts for the user to pick from, and returns the chosen item to
 * the caller under the "data" extra with RESULT_OK. The list lives in the static
 * LandingPageActivity.mDistrictData, which is shared with other screens. onCreate reuses that list
 * when it is filled; otherwise getDistrictListOffline reads the DistrictMaster table, or fetches
 * from the server when the table is empty and the device is online. A fetch hands the received
 * rows to DistrictInsertProcessing, which writes them on a background thread and then starts
 * DistrictHolderProcessing to read the table back into the shared list and build the adapter.
 * Every server reply that has a body also stamps the district module's row in SyncMaster with the
 * current time, and pull-to-refresh repeats the fetch, falling back to the database when offline
 * or when the request fails.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtVillageData;
import com.gartetro.zipconnectcardfinal.pojo.VillageMasterPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistrictListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds this activity as the context for dialogs, toasts and the results set from inside
     * anonymous listener and callback classes, where plain "this" would refer to the inner object.
     */
    private DistrictListActivity mActivity;

    /**
     * Filled from intent extras by receiveIntentData; they stay empty strings when the caller
     * passes no such extras.
     */
    private String from = "",reason="";
    private Toolbar toolbar;
    private RecyclerView rvItemList;
    private RelativeLayout relMain;
    private TextView tvNoDataFound;
    private Utils utils;
    private EditText edtSearchList;
    /**
     * Holds the rows the adapter actually displays. The adapter constructor points it at the
     * shared list, and publishResults replaces it with a filtered copy, so after a search it is a
     * different object from LandingPageActivity.mDistrictData.
     */
    private ArrayList<DtVillageData> filteredDistrictData = new ArrayList<>();
    private DistrictListAdapter mDistrictListAdapter;
    /**
     * References to the running load and insert tasks; each task sets its own field back to null
     * in onPostExecute.
     */
    private DistrictHolderProcessing mDistrictHolderProcessing;
    private DistrictInsertProcessing mDistrictInsertProcessing;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_list);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews must run first, because applyThemeColor and setSupportActionBar both use the
        // toolbar it looks up.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);
        receiveIntentData();
        // Reuses districts already loaded by another screen and skips the database; an empty or
        // null list goes through the offline path instead.
        if (LandingPageActivity.mDistrictData != null && LandingPageActivity.mDistrictData.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchList.setVisibility(View.VISIBLE);
            rvItemList.setVisibility(View.VISIBLE);

            LinearLayoutManager LayoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(LayoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());

            // The adapter wraps the shared list directly, and its filter always searches that same
            // static list.
            mDistrictListAdapter = new DistrictListAdapter(LandingPageActivity.mDistrictData);
            rvItemList.setAdapter(mDistrictListAdapter);
        } else {
            getDistrictListOffline();
        }

        // Index 2 of the compound drawables is the right-hand slot; the touch listener below
        // hit-tests that same slot.
        edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);

        edtSearchList.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter can still be null while the list loads in the background; text typed
                // during that time is not applied until the text changes again.
                if (mDistrictListAdapter != null) {
                    mDistrictListAdapter.getFilter().filter(s.toString());
                }
                // The icon switches to a cancel symbol while there is text, so a tap on it clears
                // the search; with no text it shows the search icon.
                if (s.length() > 0) {
                    edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tapping the trailing icon clears the search text
                    if (edtSearchList.getCompoundDrawables()[2] != null) {
                        // The right edge of the text area is the view width minus the icon width
                        // minus the left compound padding. For example, with a width of 600, an
                        // icon 48 wide and a left padding of 20, any tap at x ≥ 532 clears the
                        // text. Clearing calls onTextChanged with an empty string, which restores
                        // the search icon and refilters to every name.
                        if (event.getX() >= (edtSearchList.getRight() - edtSearchList.getLeft() - edtSearchList.getCompoundDrawables()[2].getBounds().width() - edtSearchList.getCompoundPaddingLeft())) {
                            edtSearchList.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch as usual, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide animation as the toolbar back button, and sets no
        // result.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        // Pull gestures call onRefresh on this activity.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.colorDarkGreen));
        toolbar = findViewById(R.id.toolbar);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        ImageButton iBtnAdd = findViewById(R.id.iBtnAdd);
        // The shared layout's add button is hidden, since this screen only selects.
        iBtnAdd.setVisibility(View.GONE);
        // The layout is shared with the customer and employee lists, so the view ids keep those
        // names.
        edtSearchList = findViewById(R.id.edtSearchCustomer);
        edtSearchList.setHint(getString(R.string.lbl_district_name));
        edtSearchList.setTypeface(ZipConnect.tf_medium);
        rvItemList = findViewById(R.id.rvCustomerList);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_district_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        relMain = findViewById(R.id.relMain);
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme string is not a recognised
        // colour format.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onRefresh() {
        // When online, it refreshes from the server. When offline, it stops the spinner, warns the
        // user and reloads whatever the database holds.
        if (utils.isInternetAvailable(mActivity)) {
            getPullRefreshDistrictAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            getDistrictListOffline();
        }
    }

    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // An extra is copied only when the key exists and its value is non-null, so the
            // empty-string defaults survive a null value.
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }
            if (getIntent().getExtras().containsKey("reason") && getIntent().getExtras().getString("reason") != null) {
                reason = getIntent().getExtras().getString("reason");
            }
        }
    }

    private void getDistrictListOffline() {
        // LIMIT 1 makes this a cheap existence check; the full read happens in
        // DistrictHolderProcessing.
        String selectMaster = "SELECT Id FROM DistrictMaster LIMIT 1";
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectMaster);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mDistrictHolderProcessing = new DistrictHolderProcessing();
            mDistrictHolderProcessing.execute();
        } else {
            // When the table is empty and the device is offline, nothing is loaded and the views
            // keep the visibility set by the layout.
            boolean isAvailableInternet = utils.isInternetAvailable(mActivity);
            if (isAvailableInternet) {
                getDistrictAPICall();
            }
        }
    }

    private void getDistrictAPICall() {
        // The shared list is emptied before the request; it is refilled only after the insert
        // task's reload.
        LandingPageActivity.mDistrictData.clear();
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Districts are requested for the enterprise and tenant stored in the session.
        Call<VillageMasterPojo> call = apiService.getDistrictMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<VillageMasterPojo>() {
            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                // The loader is hidden first, so every response branch below runs with the dialog
                // closed.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (null != response.body()) {
                    // A response code of "1" is treated as success; any other code takes the else
                    // branch, which clears the local table.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // Non-empty data goes to the insert task, which writes it off the UI
                            // thread and then reloads the list from the table.
                            mDistrictInsertProcessing = new DistrictInsertProcessing(response.body().getData());
                            mDistrictInsertProcessing.execute();
                        } else {
                            // A successful reply with no rows empties the local table, so later
                            // offline loads find nothing.
                            ZipConnect.mDBAdapter.delete("DistrictMaster", null, null);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        // SyncMaster keeps one row per module name. The row is updated if it
                        // exists and inserted otherwise, so the district module's sync time is
                        // recorded without duplicate rows.
                        String selectSY = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_district_master) + "' LIMIT 1";
                        DataHolder mDataHolderSY = ZipConnect.mDBAdapter.read(selectSY);
                        if (mDataHolderSY != null && mDataHolderSY.getmRow() != null && mDataHolderSY.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_district_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_district_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                    } else {
                        // A failed response code still clears the local districts and still stamps
                        // the sync time before the server's message is shown.
                        ZipConnect.mDBAdapter.delete("DistrictMaster", null, null);
                        String selectSY = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_district_master) + "' LIMIT 1";
                        DataHolder mDataHolderSY = ZipConnect.mDBAdapter.read(selectSY);
                        if (mDataHolderSY != null && mDataHolderSY.getmRow() != null && mDataHolderSY.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_district_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_district_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit gives a null body for non-2xx HTTP statuses, and also for an empty
                    // successful body.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VillageMasterPojo> call, Throwable t) {
                // A network or parsing failure leaves the database and the already cleared shared
                // list untouched, and only hides the loader.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    private void getPullRefreshDistrictAPICall() {
        // The list is emptied and the adapter notified at once, so rows disappear while the
        // refresh spinner shows.
        LandingPageActivity.mDistrictData.clear();
        if (mDistrictListAdapter != null) {
            mDistrictListAdapter.notifyDataSetChanged();
        }
        mSwipeRefreshLayout.setRefreshing(true);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<VillageMasterPojo> call = apiService.getDistrictMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<VillageMasterPojo>() {
            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                // The spinner replaces the loader dialog for this path, so it is stopped first in
                // every response branch.
                mSwipeRefreshLayout.setRefreshing(false);
                if (null != response.body()) {
                    // Branches on the response exactly as getDistrictAPICall does: it inserts and
                    // reloads non-empty data, clears the table on empty data or on a non-"1" code,
                    // and stamps SyncMaster either way.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mDistrictInsertProcessing = new DistrictInsertProcessing(response.body().getData());
                            mDistrictInsertProcessing.execute();
                        } else {
                            ZipConnect.mDBAdapter.delete("DistrictMaster", null, null);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        String selectSY = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_district_master) + "' LIMIT 1";
                        DataHolder mDataHolderSY = ZipConnect.mDBAdapter.read(selectSY);
                        if (mDataHolderSY != null && mDataHolderSY.getmRow() != null && mDataHolderSY.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_district_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_district_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                    } else {
                        ZipConnect.mDBAdapter.delete("DistrictMaster", null, null);

                        String selectSY = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_district_master) + "' LIMIT 1";
                        DataHolder mDataHolderSY = ZipConnect.mDBAdapter.read(selectSY);
                        if (mDataHolderSY != null && mDataHolderSY.getmRow() != null && mDataHolderSY.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_district_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_district_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VillageMasterPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);
                // On failure the cleared list is rebuilt from whatever DistrictMaster still holds,
                // or fetched again when the table is empty and the device is online.
                getDistrictListOffline();
            }
        });
    }

    /**
     * Reads every DistrictMaster row into a new shared list on a background thread, then shows
     * either the list with a fresh adapter or the no-data message.
     */
    private class DistrictHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // The loader is created and shown on the UI thread before doInBackground starts.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String selectQuery = "SELECT * FROM DistrictMaster";
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectQuery);
            // A new list is assigned to the static field instead of clearing the old one, so an
            // existing adapter keeps its old rows until onPostExecute installs the new adapter.
            LandingPageActivity.mDistrictData = new ArrayList<>();
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    DtVillageData mData = new DtVillageData();
                    // Each column is copied trimmed, and a null or blank value becomes "". For
                    // example, a Name of "  North  " is stored as "North", and a Name of "   "
                    // becomes "".
                    if (mDataHolder.getmRow().get(i).get("Id") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        mData.setId(String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim());
                    } else {
                        mData.setId("");
                    }

                    if (mDataHolder.getmRow().get(i).get("Name") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        mData.setName(String.valueOf(mDataHolder.getmRow().get(i).get("Name")).trim());
                    } else {
                        mData.setName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("StateId") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("StateId")).trim().equalsIgnoreCase("")) {
                        mData.setStateId(String.valueOf(mDataHolder.getmRow().get(i).get("StateId")).trim());
                    } else {
                        mData.setStateId("");
                    }

                    if (mDataHolder.getmRow().get(i).get("StateName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("StateName")).trim().equalsIgnoreCase("")) {
                        mData.setStateName(String.valueOf(mDataHolder.getmRow().get(i).get("StateName")).trim());
                    } else {
                        mData.setStateName("");
                    }
                    LandingPageActivity.mDistrictData.add(mData);
                }
            }
            // Returns true on every path; an empty table shows up as an empty list, which
            // onPostExecute checks.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDistrictHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A non-empty list shows the search box and the list with a new adapter; an empty
                // one hides them and shows the no-data text.
                if (LandingPageActivity.mDistrictData != null && LandingPageActivity.mDistrictData.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchList.setVisibility(View.VISIBLE);
                    rvItemList.setVisibility(View.VISIBLE);

                    LinearLayoutManager LayoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(LayoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());

                    mDistrictListAdapter = new DistrictListAdapter(LandingPageActivity.mDistrictData);
                    rvItemList.setAdapter(mDistrictListAdapter);
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    edtSearchList.setVisibility(View.GONE);
                    rvItemList.setVisibility(View.GONE);
                }
            } else {
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                edtSearchList.setVisibility(View.GONE);
                rvItemList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes server rows to the database off the UI thread, then starts a DistrictHolderProcessing
     * reload so the screen shows what was stored.
     */
    private class DistrictInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private List<DtVillageData> mDistricts;
        /**
         * Constructed inside the Retrofit callback, which runs on the main thread on Android, so
         * creating the dialog here is on the UI thread.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        private DistrictInsertProcessing(List<DtVillageData> mDistricts) {
            this.mDistricts = mDistricts;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown only if it is not already visible.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            if (mDistricts != null && mDistricts.size() > 0) {
                // A null or empty list skips the write, and the task still reports true.
                utils.insertDistrictMasterInDB(mDistricts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDistrictInsertProcessing = null;
                // The reload runs only while this task's dialog is still showing at completion.
                // The existence check then makes sure something was stored before the full read.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    String selectMaster = "SELECT Id FROM DistrictMaster LIMIT 1";
                    DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectMaster);
                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mDistrictHolderProcessing = new DistrictHolderProcessing();
                        mDistrictHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Binds the displayed rows to list items and returns the tapped district as the activity
     * result; its filter narrows the rows by name.
     */
    public class DistrictListAdapter extends RecyclerView.Adapter<DistrictListAdapter.MyViewHolder> implements Filterable {
        /**
         * Null unless assigned; the view holder's onClick forwards to it only when set.
         */
        private ClickListener clicklistener = null;
        /**
         * One filter instance is reused for every search call.
         */
        private DistrictFilter mFilter = new DistrictFilter();

        /**
         * The constructor writes the outer activity field, so the activity and the adapter share a
         * single filteredDistrictData reference.
         */
        DistrictListAdapter(ArrayList<DtVillageData> mDistrictData) {
            filteredDistrictData = mDistrictData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_employee_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Positions index the filtered list, not the shared full list.
            final DtVillageData mData = filteredDistrictData.get(position);
            // Rows with a blank name show empty text and have their click listener removed;
            // recycled holders would otherwise keep the listener of an earlier row.
            if (mData.getName() != null && !mData.getName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mData.getName().trim());
                holder.relMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        // DtVillageData goes in under the key "data", which requires it to be
                        // Serializable. The caller receives it with RESULT_OK in its
                        // activity-result callback.
                        b.putSerializable("data", mData);
                        intent.putExtras(b);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
            } else {
                holder.tvName.setText("");
                holder.relMain.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return filteredDistrictData.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is the position itself, so ids change whenever filtering changes the order.
            return i;
        }

        /**
         * The root view's click is forwarded to clicklistener with the adapter position. Row
         * selection, however, is handled by the listener on relMain set in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;
            RelativeLayout relMain;
            CheckBox cbSelected;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                relMain = view.findViewById(R.id.relMain);
                tvName = view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);
                cbSelected = view.findViewById(R.id.cbSelected);
                // The checkbox from the shared row layout is hidden, since only one district is
                // picked and the screen closes at once.
                cbSelected.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class DistrictFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread.
                final FilterResults oReturn = new FilterResults();
                // Each search scans the full shared list, not the current filtered rows, so
                // deleting characters widens the results again.
                ArrayList<DtVillageData> mDistrictList = LandingPageActivity.mDistrictData;
                ArrayList<DtVillageData> filteredDistrictList = new ArrayList<>(mDistrictList.size());
                for (int i = 0; i < mDistrictList.size(); ++i) {
                    // Matching is a case-insensitive substring test. For example, "ET" matches
                    // "Beta" but not "Alpha". Concatenating with "" turns a null name into the
                    // text "null" instead of throwing, and an empty constraint matches every row.
                    if (("" + mDistrictList.get(i).getName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredDistrictList.add(mDistrictList.get(i));
                    }
                }
                oReturn.values = filteredDistrictList;
                oReturn.count = filteredDistrictList.size();
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list is replaced with the filtered copy and the activity's adapter
                // is redrawn.
                filteredDistrictData = (ArrayList<DtVillageData>) results.values;
                mDistrictListAdapter.notifyDataSetChanged();
            }
        }
    }
}
