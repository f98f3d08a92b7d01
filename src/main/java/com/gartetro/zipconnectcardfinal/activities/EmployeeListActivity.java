/*
 * Shows a searchable list of employees with checkboxes, taken from the launching intent, and on
 * the add button writes the checked ones into the static
 * InputDailyAttendanceReport.selectedEmployeeList. onCreate reads the intent extras first and
 * builds the adapter only when that list is non-empty. Typing in the search field runs the
 * adapter's filter, which always searches the full mEmployeeData and swaps in a new
 * filteredEmployeeList for the adapter to draw. Checked state is stored on the DtEmployeeData
 * objects themselves, so a check survives the row being filtered out and back in.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import com.gartetro.zipconnectcardfinal.pojo.DtEmployeeData;

import java.util.ArrayList;

/**
 * Covers the whole-list notifyDataSetChanged call made when filter results are published.
 */
@SuppressLint("NotifyDataSetChanged")
public class EmployeeListActivity extends AppCompatActivity {

    private EmployeeListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private RecyclerView rvEmployeeList;
    private TextView tvNoDataFound;
    private RelativeLayout relMain;
    private EditText edtSearchEmployee;
    private EmployeeListAdapter mEmployeeListAdapter;
    private ImageButton iBtnAdd;
    /**
     * Stays "" unless the intent carries a non-null "from" extra; while empty, the adapter
     * unchecks every row with a non-empty id.
     */
    private String from = "";
    /**
     * Rows the adapter draws; the constructor points it at the same list object as mEmployeeData,
     * and each filter pass replaces it with a new list.
     */
    private ArrayList<DtEmployeeData> filteredEmployeeList = new ArrayList<>();
    /**
     * Full employee list from the intent; the search filter and the add button both read this,
     * never the filtered view.
     */
    private ArrayList<DtEmployeeData> mEmployeeData = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_list);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews must run first, because applyThemeColor and setSupportActionBar use the
        // toolbar it looks up.
        findViews();
        applyThemeColor();
        setSupportActionBar(toolbar);

        // Must precede the size check below, or mEmployeeData is still the empty default and the
        // empty-state views always show.
        receiveIntentData();
        if (mEmployeeData != null && mEmployeeData.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchEmployee.setVisibility(View.VISIBLE);
            rvEmployeeList.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvEmployeeList.setLayoutManager(mLayoutManager);
            rvEmployeeList.setItemAnimator(new DefaultItemAnimator());
            mEmployeeListAdapter = new EmployeeListAdapter(mEmployeeData);
            rvEmployeeList.setAdapter(mEmployeeListAdapter);
        } else {
            // On an empty list no adapter is created, so mEmployeeListAdapter stays null.
            tvNoDataFound.setVisibility(View.VISIBLE);
            relMain.setVisibility(View.GONE);
            edtSearchEmployee.setVisibility(View.GONE);
            rvEmployeeList.setVisibility(View.GONE);
        }

        edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null when the employee list was empty, so typing does nothing then.
                if (mEmployeeListAdapter != null) {
                    mEmployeeListAdapter.getFilter().filter(s.toString());
                }
                // The cancel icon marks the right-hand area that the touch listener below treats
                // as a clear button.
                if (s.length() > 0) {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_action_cancel, 0);
                } else {
                    edtSearchEmployee.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_action_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the right-hand drawable clears the search text
        edtSearchEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand drawable; without one there is nothing to
                    // hit-test.
                    if (edtSearchEmployee.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    // getX is relative to the field, so the threshold is width minus drawable
                    // width minus left compound padding; for a 600px field, 48px icon and 20px
                    // padding, lifts at x 532 or more clear the text, which fires onTextChanged
                    // and restores the full list and search icon.
                    if (event.getX() >= edtSearchEmployee.getRight() - edtSearchEmployee.getLeft() -
                            edtSearchEmployee.getCompoundDrawables()[2].getBounds().width() -
                            edtSearchEmployee.getCompoundPaddingLeft()) {
                        edtSearchEmployee.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        iBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every tap, whether or not a selection was copied.
                setResult(RESULT_OK);
                if (from != null && !from.equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase("dailyAttendance")) {
                        // Cleared and rebuilt so the static list holds exactly the rows checked
                        // now, dropping ones unchecked since the last visit.
                        InputDailyAttendanceReport.selectedEmployeeList.clear();
                        // The full list is read, so a checked employee hidden by the search text
                        // is still added.
                        for (int i = 0; i < mEmployeeData.size(); i++) {
                            if (mEmployeeData.get(i).isSelected()) {
                                InputDailyAttendanceReport.selectedEmployeeList.add(mEmployeeData.get(i));
                            }
                        }
                    }
                }
                EmployeeListActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Leaves the static selection list as it was and sets no result.
        EmployeeListActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmployeeListActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        iBtnAdd = findViewById(R.id.iBtnAdd);
        iBtnAdd.setVisibility(View.VISIBLE);
        edtSearchEmployee = findViewById(R.id.edtSearchCustomer);
        edtSearchEmployee.setHint(getString(R.string.lbl_employee));
        edtSearchEmployee.setTypeface(ZipConnect.tf_regular);
        rvEmployeeList = findViewById(R.id.rvCustomerList);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_employee_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        relMain = findViewById(R.id.relMain);
    }

    private void applyThemeColor() {
        // getThemeColor must return a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }


    public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {
        private EmployeeFilter mFilter;
        private ClickListener clicklistener = null;

        /**
         * Because filteredEmployeeList aliases the passed list here, setSelected below changes the
         * same objects mEmployeeData holds.
         */
        EmployeeListAdapter(ArrayList<DtEmployeeData> employees) {
            mFilter = new EmployeeFilter();
            filteredEmployeeList = employees;

            if (from != null && !from.equalsIgnoreCase("")) {
                if (from.equalsIgnoreCase("dailyAttendance")) {
                    // Matches ids case-insensitively against every previously selected employee;
                    // rows not found keep whatever selected flag they already had.
                    if (InputDailyAttendanceReport.selectedEmployeeList.size() > 0) {
                        for (int i = 0; i < InputDailyAttendanceReport.selectedEmployeeList.size(); i++) {
                            for (int j = 0; j < filteredEmployeeList.size(); j++) {
                                if (filteredEmployeeList.get(j).getId().equalsIgnoreCase(InputDailyAttendanceReport.selectedEmployeeList.get(i).getId())) {
                                    filteredEmployeeList.get(j).setSelected(true);
                                }
                            }
                        }
                    }
                }
            } else {
                // Runs only when from is empty; a non-empty from other than "dailyAttendance"
                // touches no flags.
                for (int i = 0; i < filteredEmployeeList.size(); i++) {
                    if (!filteredEmployeeList.get(i).getId().equalsIgnoreCase("")) {
                        filteredEmployeeList.get(i).setSelected(false);
                    }
                }
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_employee_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Position indexes the current filtered list, not mEmployeeData.
            final DtEmployeeData employee = filteredEmployeeList.get(position);
            if (employee.getEmployeeName() != null) {
                if (!employee.getEmployeeName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(employee.getEmployeeName());
                    // The new listener is attached before setChecked, so the listener left on a
                    // recycled holder cannot write this row's value into the previous employee.
                    holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            employee.setSelected(isChecked);
                        }
                    });
                    holder.cbSelected.setChecked(employee.isSelected());
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids follow position in the filtered list, so they change as the search text changes.
            return position;
        }


        @Override
        public int getItemCount() {
            return filteredEmployeeList.size();
        }


        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class EmployeeFilter extends Filter {
            EmployeeFilter() {

            }

            @NonNull
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Filtering always starts from the full list, so narrowing "ani" then widening to
                // "an" brings hidden rows back.
                ArrayList<DtEmployeeData> original = mEmployeeData;
                ArrayList<DtEmployeeData> filteredItems = new ArrayList<>(original.size());
                for (int i = 0; i < original.size(); i++) {
                    String userName;
                    // String concatenation turns a null name into the text "null" instead of
                    // throwing.
                    userName = "" + original.get(i).getEmployeeName();
                    // Case-insensitive substring match; "an" keeps "Anita" and "Sloan", and an
                    // empty query keeps every row.
                    if (userName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(original.get(i));
                    }
                }
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here the adapter draws from a new list, no longer the mEmployeeData object,
                // though both hold the same employee objects.
                filteredEmployeeList = (ArrayList<DtEmployeeData>) results.values;
                // Calls the outer field; it is the same object as this adapter because onCreate
                // creates only one.
                mEmployeeListAdapter.notifyDataSetChanged();
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relMain;
            TextView tvName;
            CheckBox cbSelected;

            MyViewHolder(View view) {
                super(view);
                // Row taps are forwarded with the adapter position only when clicklistener is
                // non-null.
                view.setOnClickListener(this);
                relMain = view.findViewById(R.id.relMain);
                tvName = view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);
                cbSelected = view.findViewById(R.id.cbSelected);
                cbSelected.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }

        }
    }

    private void receiveIntentData() {
        // Both extras are optional; a missing or null one keeps the field's default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }
            if (getIntent().getExtras().containsKey("employeeList") && getIntent().getExtras().get("employeeList") != null) {
                // Unchecked cast: the extra must hold an ArrayList of DtEmployeeData, or later
                // reads throw ClassCastException.
                mEmployeeData = (ArrayList<DtEmployeeData>) getIntent().getExtras().get("employeeList");
            }
        }
    }


}
