/*
 * Shows a searchable list of tehsils and returns the one the user taps to the calling screen as a
 * "data" extra with RESULT_OK. Rows come from the static LandingPageActivity.mTehsilData list when
 * it already holds entries; otherwise from the local TehsilMaster table; otherwise, when online,
 * from the getTehsilMaster API. A download is written to TehsilMaster by TehsilInsertProcessing,
 * which then starts TehsilHolderProcessing to read the table back into the static list and build a
 * new adapter. Pull-to-refresh repeats the download and stamps SyncMaster with the sync time. The
 * adapter's filter swaps the shared filteredTehsilData field, which is the list the RecyclerView
 * draws.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import retrofit2.Retrofit;

/**
 * Activity that owns the refresh gesture; onRefresh is registered on the SwipeRefreshLayout in
 * findViews.
 */
public class TehsilListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds this activity so the anonymous listeners, callbacks and tasks below can use it as a
     * Context.
     */
    private TehsilListActivity mActivity;
    private Utils utils;
    /**
     * Both start as "" and are replaced only by non-null extras, so they are never null after
     * receiveIntentData.
     */
    private String from = "", reason = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText edtSearchList;
    private TehsilListAdapter mTehsilListAdapter;
    private RecyclerView rvItemList;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;
    private Toolbar toolbar;
    /**
     * Each task field holds the running background task and is set back to null in that task's
     * onPostExecute.
     */
    private TehsilHolderProcessing mTehsilHolderProcessing;
    private TehsilInsertProcessing mTehsilInsertProcessing;
    /**
     * The list the adapter draws from. The adapter constructor points it at the full static list,
     * and each filter pass replaces it with a new list of matches.
     */
    private ArrayList<DtVillageData> filteredTehsilData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_list);

        mActivity = TehsilListActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must run first, because applyThemeColor and setSupportActionBar both use the
        // toolbar it looks up.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);
        receiveIntentData();

        // Reuses the list already held in memory by LandingPageActivity, so no database read or
        // network call is made when it has entries.
        if (LandingPageActivity.mTehsilData != null && LandingPageActivity.mTehsilData.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchList.setVisibility(View.VISIBLE);
            rvItemList.setVisibility(View.VISIBLE);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(mLayoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());
            // The adapter wraps the static list itself rather than a copy, so a later reload that
            // replaces the static list needs a new adapter, as TehsilHolderProcessing creates.
            mTehsilListAdapter = new TehsilListAdapter(LandingPageActivity.mTehsilData);
            rvItemList.setAdapter(mTehsilListAdapter);
        } else {
            // Empty or missing in-memory list: falls back to the local table, and from there to
            // the API.
            getTehsilListOffline();
        }

        edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        // Filters on every keystroke and swaps the right-hand icon between search and cancel,
        // which is the icon the touch listener below treats as a clear button.
        edtSearchList.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until data has been loaded, so typing before then only
                // changes the icon.
                if (mTehsilListAdapter != null)
                    mTehsilListAdapter.getFilter().filter(s.toString());

                // A non-empty field shows the cancel icon; clearing it, by typing or by tapping
                // the icon, restores the search icon.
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

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clear the search text when the right-hand drawable is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; the check skips
                    // the hit test when no icon is set.
                    if (edtSearchList.getCompoundDrawables()[2] != null) {
                        // The hit zone is the view width minus the icon width minus the left
                        // compound padding, measured from the view's left edge. For example, width
                        // 600, icon 48 and padding 20 give 532, so a release at x = 540 clears the
                        // text and one at x = 500 does not.
                        if (event.getX() >= (edtSearchList.getRight() - edtSearchList.getLeft() -
                                edtSearchList.getCompoundDrawables()[2].getBounds().width()
                                - edtSearchList.getCompoundPaddingLeft())) {

                            edtSearchList.setText("");
                        }
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still happen.
                return false;
            }
        });
    }

    /**
     * Closes without setting a result, so the caller gets the default cancelled result, and plays
     * the same slide animation as the back icon and a row tap.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Looks up and styles the views. The layout is shared with the employee list, so the search
     * field and list ids keep their customer names, and the add button is hidden because this
     * screen only picks.
     */
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // These colours cycle on the refresh spinner while getPullRefreshTehsilAPICall is waiting.
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.colorDarkGreen)
        );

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
        iBtnAdd.setVisibility(View.GONE);

        edtSearchList = findViewById(R.id.edtSearchCustomer);
        edtSearchList.setHint(getString(R.string.lbl_tehsil_name));
        edtSearchList.setTypeface(ZipConnect.tf_medium);

        rvItemList = findViewById(R.id.rvCustomerList);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_tehsil_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        relMain = findViewById(R.id.relMain);
    }

    /**
     * Colours the toolbar from the theme string; Color.parseColor throws IllegalArgumentException
     * if that string is not a colour it can parse.
     */
    @SuppressLint("ResourceType")
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Pull-to-refresh handler. When online it re-downloads the list; offline it stops the spinner
     * straight away and reloads from the local table.
     */
    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity))
            getPullRefreshTehsilAPICall();
        else {
            // The spinner is stopped here because no network callback will run to stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            getTehsilListOffline();
        }
    }

    /**
     * Copies the optional "from" and "reason" string extras into the fields, leaving the ""
     * defaults when a key is absent or holds null.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }
            if (getIntent().getExtras().containsKey("reason") && getIntent().getExtras().getString("reason") != null) {
                reason = getIntent().getExtras().getString("reason");
            }
        }
    }

    /**
     * Uses a LIMIT 1 query as a cheap test for whether TehsilMaster has any row before loading the
     * whole table in the background. With no rows and no connection nothing is loaded, and the
     * views keep whatever state they already had.
     */
    private void getTehsilListOffline() {
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT Id FROM TehsilMaster LIMIT 1");
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mTehsilHolderProcessing = new TehsilHolderProcessing();
            mTehsilHolderProcessing.execute();
        } else {
            if (utils.isInternetAvailable(mActivity)) {
                getTehsilAPICall();
            }
        }
    }

    /**
     * First-time download, shown behind a blocking loader dialog. It clears the in-memory list
     * before the request, and on success hands the rows to TehsilInsertProcessing.
     */
    private void getTehsilAPICall() {
        LandingPageActivity.mTehsilData.clear();

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofitClient = utils.getRetrofitClient();
        ApiInterface mApiInterface = retrofitClient.create(ApiInterface.class);
        Call<VillageMasterPojo> mCall = mApiInterface.getTehsilMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        mCall.enqueue(new Callback<VillageMasterPojo>() {

            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    // The dialog is only hidden here; TehsilInsertProcessing shows its own loader
                    // for the database work.
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // "1" is the success code; any other code clears the local table.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Rows are written on a background task. With an empty list the table is
                        // emptied, so a later offline load finds nothing.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mTehsilInsertProcessing = new TehsilInsertProcessing(response.body().getData());
                            mTehsilInsertProcessing.execute();
                        } else {
                            ZipConnect.mDBAdapter.delete("TehsilMaster", null, null);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        // Upserts the SyncMaster row for this module: it updates UpdatedDateTime
                        // if the row exists and inserts it otherwise, leaving one row per module
                        // name. The same block is repeated in each branch below.
                        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                + ZipConnect.res.getString(R.string.lbl_tehsil_master) + "' LIMIT 1");
                        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster",
                                    new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?",
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster",
                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                    } else {
                        // A non-success code wipes the cached tehsils but still stamps the sync
                        // time, then shows the server's message.
                        ZipConnect.mDBAdapter.delete("TehsilMaster", null, null);

                        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                + ZipConnect.res.getString(R.string.lbl_tehsil_master) + "' LIMIT 1");
                        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster",
                                    new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?",
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster",
                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A response without a body, such as an HTTP error status, writes nothing and
                    // only shows a message.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            // Network or parsing failure: shows the exception message, hides the loader, and
            // leaves the database and in-memory list as they were.
            @Override
            public void onFailure(Call<VillageMasterPojo> call, @NonNull Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Same request and SyncMaster handling as getTehsilAPICall, driven by the swipe spinner
     * instead of a loader dialog. Unlike the first load, every path that empties the table also
     * reruns TehsilHolderProcessing so the screen switches to its no-data state.
     */
    private void getPullRefreshTehsilAPICall() {
        // Also starts the spinner when this is called from code, not from the gesture.
        mSwipeRefreshLayout.setRefreshing(true);

        Retrofit retrofitClient = utils.getRetrofitClient();
        ApiInterface mApiInterface = retrofitClient.create(ApiInterface.class);
        Call<VillageMasterPojo> mCall = mApiInterface.getTehsilMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        mCall.enqueue(new Callback<VillageMasterPojo>() {

            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                // Stops the spinner before any branch, including one with a null body.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mTehsilInsertProcessing = new TehsilInsertProcessing(response.body().getData());
                            mTehsilInsertProcessing.execute();
                        } else {
                            ZipConnect.mDBAdapter.delete("TehsilMaster", null, null);
                            // Reloading the now-empty table leaves the static list empty, so
                            // onPostExecute shows the no-data text.
                            mTehsilHolderProcessing = new TehsilHolderProcessing();
                            mTehsilHolderProcessing.execute();
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                + ZipConnect.res.getString(R.string.lbl_tehsil_master) + "' LIMIT 1");
                        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster",
                                    new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?",
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster",
                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                    } else {
                        ZipConnect.mDBAdapter.delete("TehsilMaster", null, null);
                        mTehsilHolderProcessing = new TehsilHolderProcessing();
                        mTehsilHolderProcessing.execute();

                        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                + ZipConnect.res.getString(R.string.lbl_tehsil_master) + "' LIMIT 1");
                        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster",
                                    new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?",
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster",
                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_tehsil_master),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VillageMasterPojo> call, @NonNull Throwable t) {
                // On failure the cached table and the list on screen are kept.
                Toast.showShortToast(mActivity, t.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Writes a downloaded list into TehsilMaster off the UI thread behind a loader dialog, then
     * chains to TehsilHolderProcessing to rebuild the screen.
     */
    private class TehsilInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private List<DtVillageData> mTehsils;
        /**
         * Created when the task is constructed, which happens on the UI thread inside the response
         * callbacks.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        private TehsilInsertProcessing(List<DtVillageData> mData) {
            this.mTehsils = mData;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        /**
         * Writes only a non-empty list and returns true in every case, so onPostExecute always
         * takes its success branch.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            if (mTehsils != null && mTehsils.size() > 0) {
                utils.insertTehsilMasterInDB(mTehsils);
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                mTehsilInsertProcessing = null;
                // The read-back and reload run only inside this branch, so they depend on the
                // dialog from onPreExecute still showing.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    // Checks that the insert left at least one row before reading the whole table
                    // back.
                    final DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT Id FROM TehsilMaster LIMIT 1");
                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mTehsilHolderProcessing = new TehsilHolderProcessing();
                        mTehsilHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Reads the whole TehsilMaster table into a new static LandingPageActivity.mTehsilData list in
     * the background, then shows either the list or the no-data view.
     */
    private class TehsilHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // A new dialog is created on each run, so the field is never null by the time
            // onPostExecute checks it.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // DataHolder rows are maps from column name to value, read below by key.
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TehsilMaster");
            // Replaces the static list instead of clearing it, so an adapter built on the old list
            // keeps its old rows until a new adapter is set.
            LandingPageActivity.mTehsilData = new ArrayList<>();
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    DtVillageData data = new DtVillageData();
                    // Each column is converted with String.valueOf and trimmed, and null or blank
                    // values become "". For example, a Name of "  Rampur " is stored as "Rampur",
                    // and a missing StateId as "".
                    if (mDataHolder.getmRow().get(i).get("Id") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        data.setId(String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim());
                    } else {
                        data.setId("");
                    }
                    if (mDataHolder.getmRow().get(i).get("Name") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        data.setName(String.valueOf(mDataHolder.getmRow().get(i).get("Name")).trim());
                    } else {
                        data.setName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("StateId") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("StateId")).trim().equalsIgnoreCase("")) {
                        data.setStateId(String.valueOf(mDataHolder.getmRow().get(i).get("StateId")).trim());
                    } else {
                        data.setStateId("");
                    }
                    if (mDataHolder.getmRow().get(i).get("StateName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("StateName")).trim().equalsIgnoreCase("")) {
                        data.setStateName(String.valueOf(mDataHolder.getmRow().get(i).get("StateName")).trim());
                    } else {
                        data.setStateName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("DistrictId") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("DistrictId")).trim().equalsIgnoreCase("")) {
                        data.setDistrictId(String.valueOf(mDataHolder.getmRow().get(i).get("DistrictId")).trim());
                    } else {
                        data.setDistrictId("");
                    }
                    if (mDataHolder.getmRow().get(i).get("DistrictName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("DistrictName")).trim().equalsIgnoreCase("")) {
                        data.setDistrictName(String.valueOf(mDataHolder.getmRow().get(i).get("DistrictName")).trim());
                    } else {
                        data.setDistrictName("");
                    }

                    if (mDataHolder.getmRow().get(i).get("EnterpriseId") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("EnterpriseId")).trim().equalsIgnoreCase("")) {
                        data.setEnterpriseId(String.valueOf(mDataHolder.getmRow().get(i).get("EnterpriseId")).trim());
                    } else {
                        data.setEnterpriseId("");
                    }

                    // Rows are added in the order the query returns them, and that is the order
                    // the list shows.
                    LandingPageActivity.mTehsilData.add(data);
                }
            }

            return true;
        }

        /**
         * Runs on the UI thread, so the views can be changed here.
         */
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                mTehsilHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // The views are shown or hidden together, so the search box only appears when
                // there is something to search.
                if (LandingPageActivity.mTehsilData != null && LandingPageActivity.mTehsilData.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchList.setVisibility(View.VISIBLE);
                    rvItemList.setVisibility(View.VISIBLE);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(mLayoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter is needed because the static list object was replaced in
                    // doInBackground.
                    mTehsilListAdapter = new TehsilListAdapter(LandingPageActivity.mTehsilData);
                    rvItemList.setAdapter(mTehsilListAdapter);
                } else {
                    // An empty table hides the list and the search box and shows the no-data text.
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
     * RecyclerView adapter that binds tehsil names, returns the tapped row to the caller, and
     * supports filtering by name.
     */
    public class TehsilListAdapter extends RecyclerView.Adapter<TehsilListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        private Filter mFilter = new TehsilFilter();

        /**
         * Points the activity's filteredTehsilData at the given list, so the adapter starts
         * unfiltered and shares that list object.
         */
        TehsilListAdapter(ArrayList<DtVillageData> mList) {
            filteredTehsilData = mList;
        }

        /**
         * Row holder: the shared row layout's checkbox is hidden because a single tap picks the
         * row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout relMain;
            TextView tvName;
            CheckBox cbSelected;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                relMain = view.findViewById(R.id.relMain);

                tvName = (TextView) view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);

                cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
                cbSelected.setVisibility(View.GONE);
            }

            /**
             * Forwards taps on the whole row to clicklistener, which is null unless one has been
             * set.
             */
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_employee_list, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Rows come from filteredTehsilData, so positions refer to the filtered list, not the full
         * one.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final DtVillageData mData = filteredTehsilData.get(position);

            // Only rows with a non-blank name can be picked. Views are recycled, so the blank-name
            // branch must set the text to "" and remove the listener, or it would keep the
            // previous row's name and action.
            if (mData.getName() != null && !mData.getName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mData.getName().trim());

                holder.relMain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends back the whole DtVillageData object under the "data" key, which
                        // requires DtVillageData to be Serializable, and then closes this screen.
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mData);
                        mIntent.putExtras(mBundle);

                        setResult(RESULT_OK, mIntent);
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
            return filteredTehsilData.size();
        }

        /**
         * Uses the position as the id, so ids change whenever the filter changes which rows are
         * present.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Matches case-insensitively on part of the name, always against the full static list, so
         * making the query shorter brings back rows that an earlier query had hidden.
         */
        private class TehsilFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                ArrayList<DtVillageData> filteredList = LandingPageActivity.mTehsilData;
                ArrayList<DtVillageData> tempFilteredList = new ArrayList<>(filteredList.size());

                for (int x = 0; x < filteredList.size(); x++) {
                    // An empty query is contained in every string, so it returns the whole list.
                    // "pur" matches "Rampur". Prefixing "" turns a null name into the text "null"
                    // instead of throwing.
                    if (("" + filteredList.get(x).getName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempFilteredList.add(filteredList.get(x));
                    }
                }

                filterResults.count = tempFilteredList.size();
                filterResults.values = tempFilteredList;

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredTehsilData = (ArrayList<DtVillageData>) results.values;
                mTehsilListAdapter.notifyDataSetChanged();
            }
        }
    }
}
