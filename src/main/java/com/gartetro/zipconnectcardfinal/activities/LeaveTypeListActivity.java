/*
 * Shows a searchable, checkable list of leave types passed in through the launching intent, and on
 * confirm copies the checked ones into InputCancelLeaveActivity.selectedLeaveType. onCreate reads
 * the intent extras first, because both the empty-list check and the adapter constructor depend on
 * mLeaveTypes and from. The adapter pre-checks rows whose ids are already in the shared
 * selectedLeaveType list, and each checkbox writes its state straight onto its CancelLeaveType
 * object. Typing in the search box runs LeaveTypeFilter, which always scans the full mLeaveTypes
 * list and swaps in a new filteredCancelLeave; checked states survive any amount of filtering
 * because both lists hold the same objects.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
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
import android.widget.CompoundButton;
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
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveType;

import java.util.ArrayList;

public class LeaveTypeListActivity extends AppCompatActivity {
    private LeaveTypeListActivity mActivity;
    private Toolbar toolbar;
    private Utils utils;
    private EditText edtSearchLeaveType;
    private RecyclerView rvLeaveTypeList;
    private TextView tvNoDataFound;
    /**
     * Starts as "" and is only replaced by a non-null extra, so it is never null; only
     * "leaveCancellation", compared ignoring case, turns on pre-selection and the copy-back on
     * confirm.
     */
    private String from = "";
    private ImageButton iBtnAdd;

    /**
     * Rows currently shown by the adapter. The adapter constructor points this at the same list
     * object as mLeaveTypes, and publishResults later replaces it with a new filtered list that
     * holds the same item objects.
     */
    private ArrayList<CancelLeaveType> filteredCancelLeave = new ArrayList<>();
    private CancelLeaveTypeListAdapter mCancelLeaveTypeListAdapter;

    /**
     * Full list from the "cancelLeaveType" extra; it stays empty when the extra is missing, which
     * makes onCreate show the no-data message. The filter and the confirm button always read this
     * list, not the filtered one.
     */
    private ArrayList<CancelLeaveType> mLeaveTypes = new ArrayList<>();

    private RelativeLayout relMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the R.layout.activity_employee_list layout; findViews looks up its search box and
        // list under the ids edtSearchCustomer and rvCustomerList.
        setContentView(R.layout.activity_employee_list);

        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must run before applyThemeColor and setSupportActionBar, which both use the
        // toolbar it looks up.
        findViews();
        applyThemeColor();

        setSupportActionBar(toolbar);
        // Must come before the size check below and before the adapter constructor, which read
        // mLeaveTypes and from.
        receiveIntentData();

        // With no items, the search box and list are hidden and no adapter is created, so
        // mCancelLeaveTypeListAdapter stays null and the text watcher skips filtering.
        if (mLeaveTypes != null && mLeaveTypes.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchLeaveType.setVisibility(View.VISIBLE);
            rvLeaveTypeList.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvLeaveTypeList.setLayoutManager(mLayoutManager);
            rvLeaveTypeList.setItemAnimator(new DefaultItemAnimator());
            mCancelLeaveTypeListAdapter = new LeaveTypeListActivity.CancelLeaveTypeListAdapter(mLeaveTypes);
            rvLeaveTypeList.setAdapter(mCancelLeaveTypeListAdapter);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            relMain.setVisibility(View.GONE);
            edtSearchLeaveType.setVisibility(View.GONE);
            rvLeaveTypeList.setVisibility(View.GONE);
        }

        edtSearchLeaveType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchLeaveType.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text

                if (mCancelLeaveTypeListAdapter != null) {
                    // Filtering runs asynchronously, and the new rows arrive later through
                    // LeaveTypeFilter.publishResults. An empty string matches every item, so
                    // clearing the box brings back the full list.
                    mCancelLeaveTypeListAdapter.getFilter().filter(s.toString());
                }

                // Whenever there is text, the right-hand icon doubles as a clear button, which the
                // touch listener below relies on.
                if (s.length() > 0) {
                    edtSearchLeaveType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchLeaveType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_action_search, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtSearchLeaveType.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right drawable, which is always set to
                // either the search or the cancel icon above.
                if (edtSearchLeaveType.getCompoundDrawables()[2] != null) {

                    // Tests whether the release lies over the right drawable: the threshold is
                    // view width minus icon width minus left compound padding. With width 600, a
                    // 48-wide icon and 20 left padding, the threshold is 532, so a release at x =
                    // 550 clears the text. A tap on the search icon also clears, which leaves an
                    // empty box empty.
                    if (event.getX() >= (edtSearchLeaveType.getRight()
                            - edtSearchLeaveType.getLeft()
                            - edtSearchLeaveType.getCompoundDrawables()[2].getBounds()
                            .width() - edtSearchLeaveType.getCompoundPaddingLeft())) {

                        edtSearchLeaveType.setText("");
                    }
                }
            }
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement work as usual.
            return false;
        });

        iBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set for every caller, but the selection is copied back only for the
                // leaveCancellation caller.
                setResult(Activity.RESULT_OK);

                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("leaveCancellation")) {
                    // The shared static list is cleared first so that unchecked types are dropped;
                    // it then receives every checked item of the full list, including rows hidden
                    // by the current search.
                    InputCancelLeaveActivity.selectedLeaveType.clear();
                    for (int i = 0; i < mLeaveTypes.size(); i++) {
                        if (mLeaveTypes.get(i).isSelected()) {
                            InputCancelLeaveActivity.selectedLeaveType.add(mLeaveTypes.get(i));
                        }
                    }
                }

                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Leaving by back or the back arrow sets no result, so the caller gets the default
        // RESULT_CANCELED and selectedLeaveType keeps its previous contents.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * This Function Used to find IDs
     */
    private void findViews() {
        SwipeRefreshLayout swipeContainer = findViewById(R.id.swiperefresh);
        // Pull-to-refresh is switched off; the list comes only from the intent and nothing reloads
        // it.
        swipeContainer.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        iBtnAdd = findViewById(R.id.iBtnAdd);
        // The add button acts as the confirm action on this screen; its click handler is set in
        // onCreate.
        iBtnAdd.setVisibility(View.VISIBLE);
        edtSearchLeaveType = findViewById(R.id.edtSearchCustomer);
        edtSearchLeaveType.setHint(getString(R.string.lbl_leave_type));
        edtSearchLeaveType.setTypeface(ZipConnect.tf_regular);

        rvLeaveTypeList = findViewById(R.id.rvCustomerList);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_leave_type));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        relMain = findViewById(R.id.relMain);
    }

    /**
     * This Function Used to applyThemeColor
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the string from
        // utils.getThemeColor() is not a recognised color.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Reads the optional "from" and "cancelLeaveType" extras; a missing or null extra leaves the
     * field at its default. The list is cast unchecked, so the extra is expected to hold an
     * ArrayList of CancelLeaveType.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }

            if (getIntent().getExtras().containsKey("cancelLeaveType")
                    && getIntent().getExtras().get("cancelLeaveType") != null) {
                mLeaveTypes = (ArrayList<CancelLeaveType>) getIntent().getExtras().get("cancelLeaveType");
            }
        }
    }


    /**
     * Inner class so that it can read from and mLeaveTypes and reassign the activity's
     * filteredCancelLeave, which serves as its backing list instead of a list of its own.
     */
    public class CancelLeaveTypeListAdapter extends RecyclerView.Adapter<CancelLeaveTypeListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        private LeaveTypeListActivity.CancelLeaveTypeListAdapter.LeaveTypeFilter mFilter = new LeaveTypeListActivity.CancelLeaveTypeListAdapter.LeaveTypeFilter();

        /**
         * Clears every item's selected flag, then for the leaveCancellation caller re-checks each
         * item whose id matches, ignoring case, an entry in
         * InputCancelLeaveActivity.selectedLeaveType. Example: if that list holds ids "3" and "7",
         * only those two rows start checked. Other callers always start with nothing checked. Item
         * ids must be non-null, since getId().equalsIgnoreCase is called on each.
         */
        CancelLeaveTypeListAdapter(ArrayList<CancelLeaveType> leaveTypes) {
            filteredCancelLeave = leaveTypes;
            for (int i = 0; i < filteredCancelLeave.size(); i++) {
                filteredCancelLeave.get(i).setSelected(false);
            }
            if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("leaveCancellation")) {
                if (InputCancelLeaveActivity.selectedLeaveType.size() > 0) {
                    for (int i = 0; i < InputCancelLeaveActivity.selectedLeaveType.size(); i++) {
                        for (int j = 0; j < filteredCancelLeave.size(); j++) {

                            if (filteredCancelLeave.get(j).getId().equalsIgnoreCase(
                                    InputCancelLeaveActivity.selectedLeaveType.get(i).getId())) {
                                filteredCancelLeave.get(j).setSelected(true);
                            }

                        }
                    }
                }
            } else {
                for (int i = 0; i < filteredCancelLeave.size(); i++) {
                    if (!filteredCancelLeave.get(i).getId().equalsIgnoreCase("")) {
                        filteredCancelLeave.get(i).setSelected(false);
                    }
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_employee_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The position indexes filteredCancelLeave, which may be the filtered subset, so this
            // is the object actually shown in this row.
            final CancelLeaveType mLeaveType = filteredCancelLeave.get(position);
            if (mLeaveType.getName() != null && !mLeaveType.getName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(mLeaveType.getName().trim());
            }
            // The listener is attached before setChecked. On a recycled holder, this stops the old
            // listener from writing this row's state into the previous row's item; setChecked
            // fires the new listener, which just stores the same value back.
            holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mLeaveType.setSelected(isChecked);
                }
            });
            holder.cbSelected.setChecked(mLeaveType.isSelected());
        }

        @Override
        public int getItemCount() {
            return filteredCancelLeave.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they change whenever the filter changes the list.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;
            CheckBox cbSelected;
            RelativeLayout relMain;

            MyViewHolder(View view) {
                super(view);
                // Whole-row taps are passed on only when clicklistener is set; otherwise they are
                // ignored and selection happens only through the checkbox.
                view.setOnClickListener(this);
                relMain = view.findViewById(R.id.relMain);
                tvName = view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);
                cbSelected = view.findViewById(R.id.cbSelected);
                // Forces the checkbox visible in this row layout.
                cbSelected.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        private class LeaveTypeFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Always filters the full mLeaveTypes list, so widening the query after narrowing
                // it brings rows back. Per android.widget.Filter, this method runs on a worker
                // thread.
                ArrayList<CancelLeaveType> filterList = mLeaveTypes;
                final ArrayList<CancelLeaveType> list = filterList;
                final ArrayList<CancelLeaveType> nlist = new ArrayList<>(list.size());

                String filterableString = "";
                for (int i = 0; i < list.size(); i++) {
                    filterableString = filterableString + list.get(i).getName();
                    // Case-insensitive substring match on the name: "sick" matches "Sick Leave"
                    // but not "Casual Leave", and an empty query matches every row.
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                    filterableString = "";
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread: it replaces the shown list with the new one and redraws,
                // and checked flags survive because the filtered list holds the same objects.
                filteredCancelLeave = (ArrayList<CancelLeaveType>) results.values;
                mCancelLeaveTypeListAdapter.notifyDataSetChanged();
            }
        }
    }
}
