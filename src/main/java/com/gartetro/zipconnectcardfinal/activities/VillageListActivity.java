/*
 * Shows village names from the local VillageMaster table, lets the user search them, and returns
 * the tapped village to the caller as an activity result. onCreate reads the optional "from" and
 * "reason" extras, then getVillageListOffline checks with a one-row query whether the table has
 * any rows. If it does, VillageHolderProcessing loads every row on a background thread into
 * mVillageData, and onPostExecute builds VillageListAdapter around that list. Typing in the search
 * box runs the adapter's VillageFilter, which always scans the full mVillageData and replaces
 * filteredVillageData, the list the adapter draws. Tapping a named row sets RESULT_OK with that
 * DtVillageData under the key "data" and closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtVillageData;

import java.util.ArrayList;

public class VillageListActivity extends AppCompatActivity {
    private VillageListActivity mActivity;

    //Widgets
    private Toolbar toolbar;
    private EditText edtSearchList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvItemList;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;


    private VillageListAdapter mVillageListAdapter;
    private Utils utils;
    /**
     * Both default to an empty string and keep it when the extra is missing or holds null.
     */
    private String from = "", reason = "";
    /**
     * The full, unfiltered list. It is replaced in doInBackground, and every search scans it
     * rather than the current filtered view.
     */
    private ArrayList<DtVillageData> mVillageData = new ArrayList<>();
    /**
     * The list the adapter displays. The adapter constructor points it at the same object as
     * mVillageData; each filter pass replaces it with a new list.
     */
    private ArrayList<DtVillageData> filteredVillageData = new ArrayList<>();
    /**
     * Holds the running load task and is cleared in onPostExecute once the results are shown.
     */
    private VillageHolderProcessing mVillageHolderProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the employee-list layout, which is why the ids looked up in findViews have names
        // such as edtSearchCustomer and rvCustomerList.
        setContentView(R.layout.activity_employee_list);

        mActivity = VillageListActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);
        receiveIntentData();
        getVillageListOffline();

        // Starts with the search icon on the right. The touch handler below checks the right-hand
        // drawable, slot 2, to clear the text.
        edtSearchList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchList.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the background load finishes. Until then, typed
                // text changes the icon but filters nothing.
                if (mVillageListAdapter != null) {
                    mVillageListAdapter.getFilter().filter(s.toString());
                }
                // Shows the cancel icon while there is text and the search icon when the box is
                // empty.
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

        // Tapping the right-hand drawable clears the search text
        edtSearchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon. The tap x, measured from the view's left edge, must reach the
                // view's width minus the icon width minus the left compound padding. For example,
                // with width 600, a 48-pixel icon and 20 of padding, taps at x 532 or more clear
                // the text. Clearing fires onTextChanged, which resets the filter to show
                // everything and restores the search icon.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearchList.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearchList.getRight() - edtSearchList.getLeft() - edtSearchList.getCompoundDrawables()[2].getBounds().width() - edtSearchList.getCompoundPaddingLeft())
                        ) {
                            edtSearchList.setText("");
                        }
                    }
                }
                // Returns false so the EditText still handles the touch itself for focus and
                // cursor placement.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        // The layout's pull-to-refresh gesture is switched off because the list loads once, in
        // onCreate.
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // The shared layout's add button has no use on this screen and is hidden.
        findViewById(R.id.iBtnAdd).setVisibility(View.GONE);

        edtSearchList = findViewById(R.id.edtSearchCustomer);
        edtSearchList.setHint(getString(R.string.lbl_village_name));
        edtSearchList.setTypeface(ZipConnect.tf_medium);

        rvItemList = findViewById(R.id.rvCustomerList);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_village_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        relMain = findViewById(R.id.relMain);
    }

    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void receiveIntentData() {
        // getExtras() can be null when the caller adds no extras, so it is checked before reading
        // any key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }

            if (getIntent().getExtras().containsKey("reason") && getIntent().getExtras().getString("reason") != null) {
                reason = getIntent().getExtras().getString("reason");
            }
        }
    }

    private void getVillageListOffline() {
        // The LIMIT 1 query only checks that at least one row exists. An empty table goes straight
        // to the no-data view without starting the loader dialog or the background task.
        DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT Id FROM VillageMaster LIMIT 1");
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            mVillageHolderProcessing = new VillageHolderProcessing();
            mVillageHolderProcessing.execute();
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchList.setVisibility(View.GONE);
            rvItemList.setVisibility(View.GONE);
        }
    }

    private class VillageHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the loader is visible for the whole
            // read.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Reads all columns, but only "Name" is copied into DtVillageData.
            DataHolder dataHolder = ZipConnect.mDBAdapter.read("SELECT * FROM VillageMaster");
            mVillageData = new ArrayList<>();
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                    DtVillageData tempData = new DtVillageData();
                    // A missing or blank name is stored as "" rather than skipped, so the list
                    // holds one entry per table row. A name such as "  North " is stored trimmed
                    // as "North".
                    if (dataHolder.getmRow().get(i).get("Name") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        tempData.setName(String.valueOf(dataHolder.getmRow().get(i).get("Name")).trim());
                    } else {
                        tempData.setName("");
                    }

                    mVillageData.add(tempData);
                }
            }
            // Returns true on every path, including an empty table. Whether anything loaded is
            // decided in onPostExecute from the size of mVillageData.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Clears the task reference before updating the views, because this task instance
                // has finished.
                mVillageHolderProcessing = null;
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }

                if (mVillageData != null && mVillageData.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    relMain.setVisibility(View.VISIBLE);
                    edtSearchList.setVisibility(View.VISIBLE);
                    rvItemList.setVisibility(View.VISIBLE);

                    // The layout manager and adapter are created only once data exists. Before
                    // that, rvItemList has no adapter, which is why the search watcher checks for
                    // null.
                    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(mLayoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());
                    mVillageListAdapter = new VillageListAdapter(mVillageData);
                    rvItemList.setAdapter(mVillageListAdapter);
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
     * Binds filteredVillageData to rows and provides VillageFilter for the search box.
     */
    public class VillageListAdapter extends RecyclerView.Adapter<VillageListAdapter.MyViewHolder> implements Filterable {
        private VillageFilter mFilter;
        private ClickListener clicklistener = null;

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
                // The shared row layout has a selection checkbox that this list does not use, so
                // it is hidden.
                cbSelected.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                // Forwards the click only when a ClickListener has been assigned to clicklistener.
                // The village is returned by the relMain listener set in onBindViewHolder.
                if (clicklistener != null)
                    clicklistener.onClick(v, getAdapterPosition());
            }
        }

        VillageListAdapter(ArrayList<DtVillageData> datalist) {
            mFilter = new VillageFilter();
            // Points at the list passed in, which is mVillageData, so before any search the
            // adapter shows every village.
            filteredVillageData = datalist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_employee_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DtVillageData mData = filteredVillageData.get(position);

            // Rows are recycled, so a blank-name row must remove its listener. Otherwise it would
            // keep the handler from an earlier named row and return that village instead.
            if (mData.getName() != null && !mData.getName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mData.getName().trim());

                holder.relMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        // putSerializable takes a Serializable, so DtVillageData must implement it
                        // for this to compile. The caller reads the result back under the key
                        // "data".
                        mBundle.putSerializable("data", mData);
                        mIntent.putExtras(mBundle);
                        // The result is set before finish() so it is delivered to the activity
                        // that started this screen.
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
            return filteredVillageData.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so the same village gets a different id after the
            // list is filtered.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class VillageFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Filter runs this on a worker thread. It does a case-insensitive substring match
                // over the full mVillageData, so typing "an" keeps "Canal" and "Andar". An empty
                // query matches every entry, because every string contains "".
                FilterResults mFilterResults = new FilterResults();
                ArrayList<DtVillageData> mSearchArray = mVillageData;
                ArrayList<DtVillageData> mFilteredList = new ArrayList<>(mSearchArray.size());

                for (int position = 0; position < mSearchArray.size(); position++) {
                    String data = mSearchArray.get(position).getName();
                    // Appending "" turns a null name into text, so the toLowerCase call cannot hit
                    // null.
                    if ((data + "").toLowerCase().contains(constraint.toString().toLowerCase()))
                        mFilteredList.add(mSearchArray.get(position));
                }

                mFilterResults.values = mFilteredList;
                mFilterResults.count = mFilteredList.size();
                return mFilterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. It swaps in the new list and
                // redraws through the outer mVillageListAdapter field.
                filteredVillageData = (ArrayList<DtVillageData>) results.values;
                mVillageListAdapter.notifyDataSetChanged();
            }
        }
    }
}
