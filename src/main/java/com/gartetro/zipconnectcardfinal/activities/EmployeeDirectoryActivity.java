/*
 * Fetches the active employee directory from the REST API, sorts it by first name and shows it in
 * a swipe list whose hidden row actions place a call or compose an email. Typing in the search box
 * filters the list by first name, last name or designation. Tapping a row opens the employee's
 * profile. The full response is kept in employeeDirectoryPojo, and the filter always searches that
 * list. The adapter's teamList holds only the rows currently shown, and both row taps and row
 * rendering read from it. The adapter exists only after a successful response, so the search
 * listener checks it for null.
 */
package com.gartetro.zipconnectcardfinal.activities;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataEmployeeDirectory;
import com.gartetro.zipconnectcardfinal.pojo.EmployeeDiretoryPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeDirectoryActivity extends AppCompatActivity {

    private EmployeeDirectoryActivity mActivity;
    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound;
    private EditText edtSearch;
    private ImageView ivBack;
    /**
     * Holds the last successful response body. Its data list is the full, sorted directory that
     * every search filters from, so it must be set before the first filter runs.
     */
    private EmployeeDiretoryPojo employeeDirectoryPojo;
    private SwipeExposeListView lvSwipe;
    private RelativeLayout relMain;
    /**
     * Stays null until getEmployeeDirectory receives a non-empty list, and is replaced on each
     * successful load.
     */
    private SwipeExposeEmployeeDirectoryAdapter swipeExposeEmployeeDirectoryAdapter;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_directory);
        mActivity = this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        // View lookup must come before applyThemeColor and the listener setup below, because both
        // use the fields that findViews fills.
        findViews();
        applyThemeColor();
        // Without a connection no request is sent, and relMain and tvNoDataFound both stay hidden
        // as findViews left them.
        if (utils.isInternetAvailable(mActivity)) {
            getEmployeeDirectory();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        lvSwipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
                // The position indexes the adapter's current teamList, not the full response, so
                // after a search row 0 maps to the first matching employee.
                intent.putExtra("employeeId", swipeExposeEmployeeDirectoryAdapter.teamList.get(i).getEmpId());
                intent.putExtra("from", "other");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // Each keystroke re-runs the filter against the full list, and the field's icon is swapped
        // between search and delete.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing before the response arrives leaves the adapter null, so no filtering
                // happens and only the icon is updated.
                if (swipeExposeEmployeeDirectoryAdapter != null) {
                    swipeExposeEmployeeDirectoryAdapter.getFilter().filter(charSequence.toString());
                }
                // set delete icon on text change
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.ic_delete), null);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.search), null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Treats a finger lift over the right-hand delete icon as a request to clear the text.
        // Clearing fires onTextChanged, which restores the full list and the search icon.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of the compound drawables is the right-hand one, and it is non-null
                    // only while the field has text.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // getX is relative to the view's left edge. For example, with a width of
                        // 600, an icon 48 wide and a left compound padding of 40, taps at x of 512
                        // or more clear the field.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch normally, so focus and
                // cursor placement keep working.
                return false;
            }
        });
    }

    private void applyThemeColor() {
        // The theme color is a string from Utils parsed by Color.parseColor, which throws
        // IllegalArgumentException if the format is unrecognized.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-left transition as the back icon, so both exits look alike.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_employee_directory));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setTypeface(ZipConnect.tf_medium);
        ivBack = findViewById(R.id.ivBack);
        relMain = findViewById(R.id.relMain);
        // The list container starts hidden and is shown only when a response with data arrives.
        relMain.setVisibility(View.GONE);
        lvSwipe = (SwipeExposeListView) findViewById(R.id.lvSwipe);
        // The swipe list needs the ids of the row's hidden action layer and its front layer. These
        // match the ids in list_item_slide_common that getView inflates.
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
    }

    /**
     * Adapter for the directory rows. It keeps the visible subset in teamList and filters it
     * through ItemFilter.
     */
    private class SwipeExposeEmployeeDirectoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ItemFilter mFilter = new ItemFilter();
        /**
         * Starts as the full sorted list passed in by the constructor, then is replaced by each
         * filter result. getCount, getView and the activity's row click all index into it.
         */
        private List<DtDataEmployeeDirectory> teamList = new ArrayList<>();
        String imageBaseURL = "";
        /**
         * Color list for the vertical stripe on each row. Utils fills or extends it for the
         * current row count, and it is indexed by position.
         */
        private ArrayList<String> repeated_colors;

        SwipeExposeEmployeeDirectoryAdapter(List<DtDataEmployeeDirectory> teamList) {
            this.teamList = teamList;
            inflater = LayoutInflater.from(mActivity);
            // The image base is the session URL with "API/" removed, so for example "base/API/"
            // becomes "base/". With an empty URL the base stays "", and image names are loaded as
            // given.
            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                imageBaseURL = SessionManager.getURL().trim().replace("API/", "");
            }
            utils = new Utils();
        }

        @Override
        public int getCount() {
            return teamList.size();
        }

        @Override
        public Object getItem(int i) {
            return teamList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id because rows have no stable key of their own.
            return i;
        }

        private class MyViewHolder {
            private TextView tvMain, tvSub, tvExtra, tvFirstHiddenView, tvSecondHiddenView;
            private ImageView ivPic;
            private RelativeLayout relFirst, relSecond, relThird,relCircle;
            private View coloredVerticalLine;
        }

        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder mViewHolder;
            View v = view;
            // A new row is inflated and its holder built only when no recycled view is offered.
            // Setup that is the same for every row, such as typefaces, theme backgrounds and which
            // parts are visible, happens once here.
            if (view == null) {
                mViewHolder = new MyViewHolder();
                v = inflater.inflate(R.layout.list_item_slide_common, null);
                mViewHolder.ivPic = v.findViewById(R.id.ivPic);
                mViewHolder.ivPic.setVisibility(View.VISIBLE);
                mViewHolder.relCircle= v.findViewById(R.id.relCircle);
                mViewHolder.relCircle.setVisibility(View.GONE);
                mViewHolder.relFirst = v.findViewById(R.id.relFirst);
                mViewHolder.relSecond = v.findViewById(R.id.relSecond);
                mViewHolder.relThird = v.findViewById(R.id.relThird);
                mViewHolder.relThird.setVisibility(View.GONE);
                // Both hidden action backgrounds use the theme color, matching the toolbar.
                mViewHolder.relFirst.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                mViewHolder.relSecond.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                mViewHolder.tvFirstHiddenView = v.findViewById(R.id.tvFirstHiddenView);
                mViewHolder.tvSecondHiddenView = v.findViewById(R.id.tvSecondHiddenView);
                mViewHolder.tvMain = v.findViewById(R.id.tvMain);
                mViewHolder.tvMain.setTypeface(ZipConnect.tf_medium);
                mViewHolder.tvSub = v.findViewById(R.id.tvSub);
                mViewHolder.tvSub.setTypeface(ZipConnect.tf_medium);
                mViewHolder.tvExtra = v.findViewById(R.id.tvExtra);
                mViewHolder.tvExtra.setTypeface(ZipConnect.tf_light);
                mViewHolder.tvFirstHiddenView = v.findViewById(R.id.tvFirstHiddenView);
                mViewHolder.tvFirstHiddenView.setTypeface(ZipConnect.tf_regular);
                mViewHolder.tvSecondHiddenView = v.findViewById(R.id.tvSecondHiddenView);
                mViewHolder.tvSecondHiddenView.setTypeface(ZipConnect.tf_regular);
                mViewHolder.coloredVerticalLine = v.findViewById(R.id.coloredVerticalLine);
                v.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) v.getTag();
            }
            // Row content is rebound on every call, because a recycled view may still show another
            // employee.
            final DtDataEmployeeDirectory modelMyTeam = teamList.get(i);
            if (modelMyTeam != null) {
                mViewHolder.tvMain.setText(modelMyTeam.getFirstName() + " " + modelMyTeam.getLastName());
                mViewHolder.tvSub.setText(modelMyTeam.getDesignationName());
                // Rows without an image name get the bundled profile picture. Otherwise, loading
                // the image could leave a recycled row showing the previous employee's photo.
                if (modelMyTeam.getEmployeeImage() != null && !modelMyTeam.getEmployeeImage().equalsIgnoreCase("")) {
                    // Picasso shows the animated placeholder while the image loads from base plus
                    // the trimmed file name.
                    Picasso.with(mActivity).load(imageBaseURL + modelMyTeam.getEmployeeImage().trim()).placeholder(R.drawable.progress_animation).into(mViewHolder.ivPic);
                } else {
                    mViewHolder.ivPic.setImageResource(R.mipmap.profile_pic);
                }
                // Runs for every row bind, sized to the current list length, so the color list
                // covers each position up to that count.
                repeated_colors = utils.getRepeatedColors(repeated_colors,teamList.size());
                mViewHolder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(i)));
                mViewHolder.relFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls the office number if present, otherwise the personal number. When
                        // both are empty, a short "no data" toast is shown instead.
                        if (!modelMyTeam.getOfficeMobile().equalsIgnoreCase("")) {
                            utils.makeCall(mActivity, modelMyTeam.getOfficeMobile());
                        } else {
                            if (!modelMyTeam.getPersonalMobile().equalsIgnoreCase("")) {
                                utils.makeCall(mActivity, modelMyTeam.getPersonalMobile());
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                            }
                        }
                    }
                });
                mViewHolder.relSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Email follows the same order as calling: office address first, then
                        // personal, then a toast.
                        if (!modelMyTeam.getOfficeEmailId().equalsIgnoreCase("")) {
                            utils.sendEmail(mActivity, modelMyTeam.getOfficeEmailId());
                        } else {
                            if (!modelMyTeam.getPersonalEmailId().equalsIgnoreCase("")) {
                                utils.sendEmail(mActivity, modelMyTeam.getPersonalEmailId());
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                            }
                        }
                    }
                });
            }
            return v;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The search text is lowercased and matched as a substring, so it is
                // case-insensitive. An empty query is contained in every string, so all entries
                // come back.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // The filter always starts from the full response list, not from teamList.
                // Narrowing or widening a query therefore never depends on the previous result.
                final List<DtDataEmployeeDirectory> list = employeeDirectoryPojo.getDtData();
                final ArrayList<DtDataEmployeeDirectory> nlist = new ArrayList<>(list.size());
                String strFirstName, strLastName, strDesignationName;
                for (int i = 0; i < list.size(); i++) {
                    // Prefixing with "" turns a null field into the text "null", which then takes
                    // part in matching like any other value.
                    strFirstName = "" + list.get(i).getFirstName();
                    strLastName = "" + list.get(i).getLastName();
                    strDesignationName = "" + list.get(i).getDesignationName();
                    // An entry is kept if any one of the three fields contains the query. Kept
                    // entries stay in their sorted order.
                    if (strFirstName.toLowerCase().contains(filterString) || strLastName.toLowerCase().contains(filterString) || strDesignationName.toLowerCase().contains(filterString)) {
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
                // Filter delivers results back on the UI thread, where teamList is swapped and the
                // list is redrawn.
                teamList = (List<DtDataEmployeeDirectory>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    private void getEmployeeDirectory() {
        // The loader is shown before the request and hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Asks for employees with status "Active", passing the session's enterprise, key and
        // tenant. The fourth argument is sent as an empty string.
        retrofit2.Call<EmployeeDiretoryPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmployeeDirectoryList(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), "", "Active");
        call.enqueue(new Callback<EmployeeDiretoryPojo>() {
            @Override
            public void onResponse(retrofit2.Call<EmployeeDiretoryPojo> call, retrofit2.Response<EmployeeDiretoryPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    employeeDirectoryPojo = response.body();
                    // Only response code "1" with a non-empty data list shows the list. Any other
                    // code, or an empty or null list, shows the no-data text and the server's
                    // message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            relMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            //sorting in ascending order on first name
                            Collections.sort(employeeDirectoryPojo.getDtData(), new Comparator<DtDataEmployeeDirectory>() {
                                @Override
                                public int compare(DtDataEmployeeDirectory directoryPojo1, DtDataEmployeeDirectory directoryPojo2) {
                                    // Null first names compare as "" and sort to the front.
                                    // String.compareTo orders by character code, so "Zoe" sorts
                                    // before "adam".
                                    String firstName1 = directoryPojo1.getFirstName() == null ? "" : directoryPojo1.getFirstName();
                                    String firstName2 = directoryPojo2.getFirstName() == null ? "" : directoryPojo2.getFirstName();
                                    return firstName1.compareTo(firstName2);
                                }
                            });
                            // The adapter wraps the same sorted list object that the filter later
                            // reads as its full source.
                            swipeExposeEmployeeDirectoryAdapter = new SwipeExposeEmployeeDirectoryAdapter(employeeDirectoryPojo.getDtData());
                            lvSwipe.setAdapter(swipeExposeEmployeeDirectoryAdapter);
                            lvSwipe.setDivider(null);
                            lvSwipe.setDividerHeight(0);
                        } else {
                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body, for example from a non-success HTTP status, shows the no-data
                    // text and a generic server message.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<EmployeeDiretoryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network failure only the exception message is shown as a toast. The list
                // and the no-data text keep the visibility they had.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
