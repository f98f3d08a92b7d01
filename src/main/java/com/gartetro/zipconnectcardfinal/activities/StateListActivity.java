/*
 * Shows a searchable list of states and hands the tapped state back to the calling screen as a
 * serializable "data" extra with RESULT_OK. The full list lives in the static
 * LandingPageActivity.mStateData, which is shared with other screens. If that list is empty on
 * create, it is loaded from the local StateMaster table by StateHolderProcessing, or fetched from
 * the server when the table is empty and the device is online. Server rows are written to
 * StateMaster by StateInsertProcessing, which then re-reads the table so the list is rebuilt from
 * the database. Each server response with a body also stamps the state module's row in SyncMaster
 * with the current time.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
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

public class StateListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Context for dialogs, toasts and layout managers, used from the inner tasks, callbacks and
     * adapter as well as from the activity itself.
     */
    private StateListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText edtSearchList;
    private RecyclerView rvItemList;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;

    /**
     * Stays null until some data has been loaded, which is why the search watcher checks it before
     * filtering.
     */
    private StateListAdapter mStateListAdapter;

    /**
     * Handles to the running background tasks; each is set back to null in its onPostExecute.
     */
    private StateHolderProcessing mStateHolderProcessing;
    private StateInsertProcessing mStateInsertProcessing;
    /**
     * Both stay empty strings unless the launching intent carries a non-null extra of the same
     * name.
     */
    private String from = "", reason = "";
    /**
     * Rows the adapter actually shows. The adapter constructor points it at the full shared list,
     * and each filter pass replaces it with a new list of matches, so searching never removes
     * anything from the shared list.
     */
    private ArrayList<DtVillageData> filteredStateData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_employee_list);
        mActivity = StateListActivity.this;
        utils = new Utils();

        utils.hideKeyBoard(mActivity);

        // findViews must run first because applyThemeColor and setSupportActionBar both use the
        // toolbar field it assigns.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);
        receiveIntentData();

        // Data already held in memory from an earlier load is shown directly, without reading the
        // database.
        if (LandingPageActivity.mStateData != null && LandingPageActivity.mStateData.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchList.setVisibility(View.VISIBLE);
            rvItemList.setVisibility(View.VISIBLE);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(mLayoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());

            // The adapter is built over the shared list itself, so the full list and the visible
            // rows start out as the same object.
            mStateListAdapter = new StateListAdapter(LandingPageActivity.mStateData);
            rvItemList.setAdapter(mStateListAdapter);
        } else {
            // If the shared list is empty or null, fall back to the database, or to the server
            // when the table has no rows.
            getStateListOffline();
        }

        edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchList.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke re-runs the filter. Filter does the matching on a worker thread and
            // publishes the result on the UI thread, so the list updates slightly after the text
            // changes.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mStateListAdapter != null) {
                    mStateListAdapter.getFilter().filter(s.toString());
                }

                // The right-hand icon becomes a cancel icon while there is text, and the touch
                // listener below uses it to clear the field.
                if (s.length() > 0) {
                    edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
                }
            }
        });

        edtSearchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;
                // Tapping the right-hand drawable clears the search text
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearchList.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // A tap counts as hitting the icon when its x, measured inside the view,
                        // falls within the icon's width from the right edge, less the left
                        // compound padding. For example, width 600, icon 48 and padding 20 give a
                        // threshold of 532. Clearing the text fires onTextChanged with an empty
                        // string, which shows every row again and restores the search icon.
                        if (event.getX() >= (edtSearchList.getRight() - edtSearchList.getLeft() - edtSearchList.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearchList.getCompoundPaddingLeft())) {
                            edtSearchList.setText("");
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so normal cursor placement and
                // focus still work.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() to replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colours the refresh spinner cycles through while it turns.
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
        // The add button is hidden because this screen only picks an existing state.
        iBtnAdd.setVisibility(View.GONE);

        edtSearchList = findViewById(R.id.edtSearchCustomer);
        edtSearchList.setHint(getString(R.string.lbl_state_name));
        edtSearchList.setTypeface(ZipConnect.tf_medium);

        rvItemList = findViewById(R.id.rvCustomerList);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_state_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        relMain = findViewById(R.id.relMain);
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // valid colour.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onRefresh() {
        // When online, refresh from the server. When offline, stop the spinner, warn the user and
        // reload from the local table instead.
        if (utils.isInternetAvailable(mActivity)) {
            getPullRefreshStateAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            getStateListOffline();
        }
    }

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

    private void getStateListOffline() {
        // LIMIT 1 only checks whether the table has any row, without loading them all.
        DataHolder mDbHolder = ZipConnect.mDBAdapter.read("SELECT Id FROM StateMaster LIMIT 1");
        if (mDbHolder != null && mDbHolder.getmRow() != null && mDbHolder.getmRow().size() > 0) {
            mStateHolderProcessing = new StateHolderProcessing();
            mStateHolderProcessing.execute();
        } else {
            // With an empty table and no connection nothing is loaded, and the views keep whatever
            // visibility the layout gives them.
            if (utils.isInternetAvailable(mActivity)) {
                getStateAPICall();
            }
        }
    }

    private void getStateAPICall() {
        // Clears the shared list before the fetch; it is filled again only when
        // StateHolderProcessing re-reads the table after the insert.
        LandingPageActivity.mStateData.clear();

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is scoped to the enterprise and tenant ids kept in the session.
        Call<VillageMasterPojo> listCall = apiInterface.getStateMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        listCall.enqueue(new Callback<VillageMasterPojo>() {
            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                // Hiding the dialog before any branching means every response, good or bad,
                // dismisses it.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // A response code of "1" is the success case here; any other code is handled
                    // in the else branch further down.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // Non-empty data is written to the database in the background, and
                            // that task then reloads the list from the table.
                            mStateInsertProcessing = new StateInsertProcessing(response.body().getData());
                            mStateInsertProcessing.execute();
                        } else {
                            // A successful reply with no rows wipes the local table, so later
                            // offline loads do not show stale states.
                            ZipConnect.mDBAdapter.delete("StateMaster", null, null);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        //Maintain Sync Table
                        String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_state_master) + "' LIMIT 1";
                        DataHolder mDbHelper = ZipConnect.mDBAdapter.read(selectQuery);
                        if (mDbHelper != null && mDbHelper.getmRow() != null && mDbHelper.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_state_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{ZipConnect.res.getString(R.string.lbl_state_master), ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }

                    } else {
                        // A non-success code also empties the table and still stamps SyncMaster,
                        // then shows the server's message.
                        ZipConnect.mDBAdapter.delete("StateMaster", null, null);
                        //Maintain Sync Table
                        String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_state_master) + "' LIMIT 1";
                        DataHolder mDbHelper = ZipConnect.mDBAdapter.read(selectQuery);
                        if (mDbHelper != null && mDbHelper.getmRow() != null && mDbHelper.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_state_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{ZipConnect.res.getString(R.string.lbl_state_master), ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit returns a null body for non-2xx HTTP responses. In that case only a
                    // generic message is shown and neither the table nor SyncMaster changes.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VillageMasterPojo> call, Throwable t) {
                // Unlike the pull-to-refresh failure path, this one does not fall back to local
                // data; it only reports the error and closes the dialog.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Reads every StateMaster row into a fresh shared list on a background thread, then shows
     * either the list or the no-data view.
     */
    private class StateHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            String selectQuery = "SELECT * FROM StateMaster";
            DataHolder mDbHelper = ZipConnect.mDBAdapter.read(selectQuery);
            // Assigns a new list object to the shared field, so any adapter built earlier still
            // holds the old list. This is why onPostExecute builds a new adapter.
            LandingPageActivity.mStateData = new ArrayList<>();
            if (mDbHelper != null && mDbHelper.getmRow() != null && mDbHelper.getmRow().size() > 0) {
                for (int i = 0; i < mDbHelper.getmRow().size(); i++) {
                    DtVillageData data = new DtVillageData();

                    // Each cell is passed through String.valueOf and trimmed, and a missing or
                    // blank value is stored as an empty string. The same rule is applied to Name
                    // below.
                    if (mDbHelper.getmRow().get(i).get("Id") != null && !String.valueOf(mDbHelper.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        data.setId(String.valueOf(mDbHelper.getmRow().get(i).get("Id")).trim());
                    } else {
                        data.setId("");
                    }

                    if (mDbHelper.getmRow().get(i).get("Name") != null && !String.valueOf(mDbHelper.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        data.setName(String.valueOf(mDbHelper.getmRow().get(i).get("Name")).trim());
                    } else {
                        data.setName("");
                    }
                    LandingPageActivity.mStateData.add(data);
                }
                return true;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mStateHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // With rows present, reset the layout manager and attach a new adapter over the
                // refreshed shared list. With no rows, show only the no-data text.
                if (LandingPageActivity.mStateData != null && LandingPageActivity.mStateData.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchList.setVisibility(View.VISIBLE);
                    rvItemList.setVisibility(View.VISIBLE);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(mLayoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());

                    mStateListAdapter = new StateListAdapter(LandingPageActivity.mStateData);
                    rvItemList.setAdapter(mStateListAdapter);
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
     * Writes the server's states to StateMaster through utils.insertStateMasterInDB off the main
     * thread, then triggers a reload from the table.
     */
    private class StateInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private List<DtVillageData> mStates;
        /**
         * Created when the task is constructed, which happens inside the Retrofit callback, so it
         * is built on the main thread.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        private StateInsertProcessing(List<DtVillageData> mStates) {
            this.mStates = mStates;
        }

        @Override
        protected void onPreExecute() {
            // Shown only if not already visible, so a dialog that is still open is not shown
            // twice.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (mStates != null && mStates.size() > 0) {
                utils.insertStateMasterInDB(mStates);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mStateInsertProcessing = null;
                // The table is re-read only inside this check, that is, when this task's dialog
                // was still showing. The LIMIT 1 probe confirms rows exist before
                // StateHolderProcessing rebuilds the list with its own dialog.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    String selectQuery = "SELECT Id FROM StateMaster LIMIT 1";
                    DataHolder mDbAdapter = ZipConnect.mDBAdapter.read(selectQuery);
                    if (mDbAdapter != null && mDbAdapter.getmRow() != null && mDbAdapter.getmRow().size() > 0) {
                        mStateHolderProcessing = new StateHolderProcessing();
                        mStateHolderProcessing.execute();
                    }
                }
            }
        }
    }

    private void getPullRefreshStateAPICall() {
        // Empties the shared list and tells the adapter, if one exists, that its data changed
        // before the network call starts.
        LandingPageActivity.mStateData.clear();
        if (mStateListAdapter != null) {
            mStateListAdapter.notifyDataSetChanged();
        }
        // Keeps the swipe indicator turning until the response or failure callback turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        Call<VillageMasterPojo> listCall = apiInterface.getStateMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        listCall.enqueue(new Callback<VillageMasterPojo>() {
            @Override
            public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
                // The indicator is stopped on any response; the branches below then follow the
                // same rules as getStateAPICall.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            mStateInsertProcessing = new StateInsertProcessing(response.body().getData());
                            mStateInsertProcessing.execute();
                        } else {
                            ZipConnect.mDBAdapter.delete("StateMaster", null, null);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        //Maintain Sync Table
                        String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_state_master) + "' LIMIT 1";
                        DataHolder mDbHelper = ZipConnect.mDBAdapter.read(selectQuery);
                        if (mDbHelper != null && mDbHelper.getmRow() != null && mDbHelper.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_state_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{ZipConnect.res.getString(R.string.lbl_state_master), ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }

                    } else {
                        ZipConnect.mDBAdapter.delete("StateMaster", null, null);
                        //Maintain Sync Table
                        String selectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + ZipConnect.res.getString(R.string.lbl_state_master) + "' LIMIT 1";
                        DataHolder mDbHelper = ZipConnect.mDBAdapter.read(selectQuery);
                        if (mDbHelper != null && mDbHelper.getmRow() != null && mDbHelper.getmRow().size() > 0) {
                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_state_master)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{ZipConnect.res.getString(R.string.lbl_state_master), ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VillageMasterPojo> call, Throwable t) {
                // After a failed refresh, fall back to local data. If the table has rows they are
                // shown; if it is empty and the device is online, the loader-dialog fetch is tried
                // instead.
                Toast.showShortToast(mActivity, t.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);
                getStateListOffline();
            }
        });
    }

    /**
     * Binds filteredStateData to rows and, through Filterable, narrows it by a case-insensitive
     * match on the state name.
     */
    public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.MyViewHolder> implements Filterable {
        private ClickListener clicklistener = null;
        private StateFilter mFilter = new StateFilter();

        /**
         * Stores the given list in the outer field rather than in the adapter, so the adapter, the
         * filter and the activity all read the same visible rows.
         */
        StateListAdapter(ArrayList<DtVillageData> stateData) {
            filteredStateData = stateData;
        }

        @Override
        public StateListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_employee_list, parent, false);
            return new StateListAdapter.MyViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(StateListAdapter.MyViewHolder holder, int position) {

            // Reads from the filtered rows, so a position always refers to the list currently
            // shown.
            final DtVillageData mData = filteredStateData.get(position);

            // A row with a blank name shows empty text and has its click handler removed, so a
            // recycled holder cannot keep the previous row's handler and return a different state.
            if (mData.getName() != null && !mData.getName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mData.getName().trim());

                holder.relMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the chosen state to the caller under the "data" key.
                        // putSerializable compiles only because DtVillageData is Serializable.
                        Intent returnIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mData);
                        returnIntent.putExtras(mBundle);
                        setResult(Activity.RESULT_OK, returnIntent);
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
            return filteredStateData.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the filter changes which rows are
            // shown.
            return position;
        }

        private class StateFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Matching always runs against the full shared list, not the current subset, so
                // deleting characters widens the results again. For example, with Goa and Gujarat,
                // "gu" leaves Gujarat, and going back to "g" brings both back.
                final List<DtVillageData> list = LandingPageActivity.mStateData;

                int count = list.size();
                final ArrayList<DtVillageData> nlist = new ArrayList<>(count);

                for (int i = 0; i < list.size(); i++) {
                    // Prefixing "" turns a null name into the text "null" instead of throwing, so
                    // such a row can match queries like "nu".
                    String filterableString = "" + list.get(i).getName();

                    // Case-insensitive substring test. An empty query is contained in every
                    // string, so it keeps every row.
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread: it swaps in the new match list and redraws through the
                // activity's current adapter field.
                filteredStateData = (ArrayList<DtVillageData>) results.values;

                mStateListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Row holder. A tap on the root view is forwarded to clicklistener only when one is set,
         * while selection itself is wired to relMain in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout relMain;
            TextView tvName;
            CheckBox cbSelected;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                relMain = view.findViewById(R.id.relMain);
                tvName = view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);

                cbSelected = view.findViewById(R.id.cbSelected);
                // The row layout includes a checkbox that this screen hides, because a state is
                // picked by tapping the row.
                cbSelected.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }
    }
}
