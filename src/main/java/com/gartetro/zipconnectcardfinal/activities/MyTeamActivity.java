/*
 * Loads a list of team members from a REST call and shows it as a searchable list of swipeable
 * rows, with a spinner that switches between two team scopes. onCreate binds the views and fills
 * the spinner, then calls myTeamAPICall once at start and again on every spinner selection. The
 * network callback sorts the returned members by first name, keeps the whole response and builds a
 * new SwipeExposeAdapter over it. Each keystroke in the search box runs the adapter's ItemFilter,
 * which always starts from the kept response list, not from the rows currently shown. Tapping a
 * row opens that member's profile, and the buttons exposed by a swipe start a phone call or an
 * email.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMyTeam;
import com.gartetro.zipconnectcardfinal.pojo.MyTeamPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyTeamActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RelativeLayout relMain;
    private CardView cardFilter;
    private SwipeExposeListView lvSwipe;
    private Spinner spnFilter;
    private ImageView ivBack;
    private MyTeamActivity mActivity;
    private Utils utils;
    /**
     * Text of the selected spinner entry. myTeamAPICall maps "My Team" and "Entire Team", compared
     * without case, to the two scope flags; any other text leaves the flags as they were. The
     * default makes the first request ask for the user's own team.
     */
    private String req_filter = "My Team";
    /**
     * Scope flags sent as the strings "true" or "false". They stay empty only if req_filter
     * matches neither known label before a request.
     */
    private String isMyTeam = "", isEntireTeam = "";
    /**
     * Last successful, non-empty response. ItemFilter reads its full member list on every search,
     * so searching depends on this being set; it is assigned in the same step that creates the
     * adapter.
     */
    private MyTeamPojo myTeamPojoFromHomeFragment = null;
    /**
     * Spinner labels; the selected position indexes this array to produce req_filter.
     */
    private String[] filter;
    /**
     * Stays null until the first non-empty response arrives, which is why the text watcher checks
     * it before filtering.
     */
    private SwipeExposeAdapter swipeExposeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employee_directory);
        mActivity = MyTeamActivity.this;
        utils = new Utils();

        setSupportActionBar(toolbar);

        findViews();
        applyThemeColor();
        MonthAdapter typeAdapter;

        filter = getResources().getStringArray(R.array.myteam_filter);
        typeAdapter = new MonthAdapter("skill", mActivity, filter);
        spnFilter.setAdapter(typeAdapter);

        // Initial load. Android spinners usually report their starting selection to the listener
        // below once laid out, so the request can also run from there.
        if (utils.isInternetAvailable(mActivity)) {
            myTeamAPICall();
        } else {
            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }


        spnFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same array was given to the spinner's adapter, so position i lines up with
                // the label shown.
                req_filter = filter[i];

                if (utils.isInternetAvailable(mActivity)) {
                    myTeamAPICall();
                } else {
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lvSwipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is looked up in the adapter's current list, which after a search is
                // the filtered list, so the opened profile matches the tapped row.
                Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
                intent.putExtra("employeeId", swipeExposeAdapter.teamList.get(position).getEmpId());
                intent.putExtra("from", "other");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each change re-filters from the full list. Filter runs the matching off the UI
            // thread and posts the result back to it. Text typed before the first response has no
            // effect, and it is not applied when the adapter is created later.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (swipeExposeAdapter != null)
                    swipeExposeAdapter.getFilter().filter(s.toString());

                // The right-hand clear icon exists only while there is text; the touch listener
                // below relies on its presence to decide whether a tap can clear.
                if (s.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.ic_delete), null);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.search), null, null, null);
            }
        });

        // Tapping the clear icon on the right clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
                // icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // The touch x is relative to the view, and right minus left is the view's
                        // width. For example, with a width of 600, an icon 48 wide and a left
                        // compound padding of 40, taps at x of 512 or more clear the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch as usual, for focus and
                // cursor placement.
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit animation as the toolbar back icon, so both ways out look alike.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_team));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setTypeface(ZipConnect.tf_medium);

        relMain = findViewById(R.id.relMain);
        relMain.setVisibility(View.GONE);

        cardFilter = findViewById(R.id.cardFilter);
        cardFilter.setVisibility(View.VISIBLE);

        lvSwipe = findViewById(R.id.lvSwipe);
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);

        spnFilter = findViewById(R.id.spnFilter);

        ivBack = findViewById(R.id.ivBack);
    }

    /**
     * Sends the team request with the session's API key, enterprise, tenant and employee ids plus
     * the two scope flags. A loader is shown until either callback runs. Every call builds its own
     * Retrofit client and, on success, a new adapter.
     */
    private void myTeamAPICall() {
        if (req_filter.equalsIgnoreCase("My Team")) {
            isMyTeam = "true";
            isEntireTeam = "false";
        } else if (req_filter.equalsIgnoreCase("Entire Team")) {
            isMyTeam = "false";
            isEntireTeam = "true";
        }

        // Logs the two flags as tag and message, for checking which scope was requested.
        Log.e("my team" + isMyTeam, "entire team" + isEntireTeam);

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<MyTeamPojo> call = apiInterface.myTeam(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                isMyTeam,
                isEntireTeam
        );

        call.enqueue(new Callback<MyTeamPojo>() {
            @Override
            public void onResponse(Call<MyTeamPojo> call, Response<MyTeamPojo> response) {
                // The loader is hidden on both the success and failure paths.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // Retrofit gives a null body for unsuccessful HTTP responses, and that case shows
                // the empty-state text.
                if (response.body() != null) {
                    // Only the code "1" counts as success. Any other code changes nothing on
                    // screen, so the previous list or empty state stays visible.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            relMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);

                            // Sorts in place by first name before the list is kept, so the adapter
                            // and the search both see this order. A null name counts as empty and
                            // sorts first. compareTo is case-sensitive, so "Zoe" comes before
                            // "adam".
                            Collections.sort(response.body().getDtData(), new Comparator<DtDataMyTeam>() {
                                @Override
                                public int compare(DtDataMyTeam s1, DtDataMyTeam s2) {
                                    return (s1.getFirstName() == null ? "" : s1.getFirstName()).compareTo(s2.getFirstName() == null ? "" : s2.getFirstName());
                                }
                            });

                            // At first the adapter and this response share the same list object.
                            // Filtering later gives the adapter a new list and never changes this
                            // one.
                            myTeamPojoFromHomeFragment = response.body();

                            // A new adapter per response drops any search result in force; the
                            // search text stays in the box but is not reapplied.
                            swipeExposeAdapter = new SwipeExposeAdapter(myTeamPojoFromHomeFragment.getDtData());
                            lvSwipe.setAdapter(swipeExposeAdapter);
                            lvSwipe.setDivider(null);
                            lvSwipe.setDividerHeight(0);
                        } else {
                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MyTeamPojo> call, Throwable t) {
                // The throwable's message is shown as is, then the empty state replaces the list.
                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // valid color.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Adapter over a list reference that ItemFilter swaps out. getCount, getItem and getView all
     * read whichever list is current, so they stay consistent after a search.
     */
    private class SwipeExposeAdapter extends BaseAdapter {

        private List<DtDataMyTeam> teamList;
        private LayoutInflater inflater;
        private ItemFilter mFilter = new ItemFilter();
        /**
         * Prefix for image paths; it stays empty when the session URL is blank, and then the image
         * path alone is loaded.
         */
        String imageBaseURL = "";
        private ArrayList<String> repeated_colors;

        SwipeExposeAdapter(List<DtDataMyTeam> teamList) {
            this.teamList = teamList;
            inflater = LayoutInflater.from(mActivity);

            // Image paths are relative to the base URL without its "API/" part
            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                String imageURL = SessionManager.getURL().trim();
                // The literal, case-insensitive pattern removes every occurrence, so "base/api/"
                // becomes "base/".
                Pattern pattern = Pattern.compile("API/", Pattern.CASE_INSENSITIVE | Pattern.LITERAL | Pattern.UNICODE_CASE);
                Matcher matcher = pattern.matcher(imageURL);
                imageBaseURL = matcher.replaceAll(Matcher.quoteReplacement(""));
            }
        }

        @Override
        public int getCount() {
            return teamList.size();
        }

        @Override
        public Object getItem(int i) {
            return teamList.get(i);
        }

        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids change whenever a search changes the list.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            MyViewHolder mViewHolder;
            // View-holder pattern: a row is inflated, looked up and styled once, then reused
            // through its tag. Fixed visibilities and theme colors are therefore set only here.
            if (convertView == null) {
                mViewHolder = new MyViewHolder();
                convertView = inflater.inflate(R.layout.list_item_slide_common, null);

                mViewHolder.ivPic = convertView.findViewById(R.id.ivPic);
                mViewHolder.ivPic.setVisibility(View.VISIBLE);

                mViewHolder.relCircle = convertView.findViewById(R.id.relCircle);
                mViewHolder.relCircle.setVisibility(View.GONE);

                mViewHolder.relFirst = convertView.findViewById(R.id.relFirst);
                mViewHolder.relSecond = convertView.findViewById(R.id.relSecond);
                mViewHolder.relThird = convertView.findViewById(R.id.relThird);
                mViewHolder.relThird.setVisibility(View.GONE);

                mViewHolder.relFirst.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                mViewHolder.relSecond.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                mViewHolder.tvFirstHiddenView = convertView.findViewById(R.id.tvFirstHiddenView);
                mViewHolder.tvSecondHiddenView = convertView.findViewById(R.id.tvSecondHiddenView);

                mViewHolder.tvMain = convertView.findViewById(R.id.tvMain);
                mViewHolder.tvMain.setTypeface(ZipConnect.tf_medium);
                mViewHolder.tvSub = convertView.findViewById(R.id.tvSub);
                mViewHolder.tvSub.setTypeface(ZipConnect.tf_medium);
                mViewHolder.tvExtra = convertView.findViewById(R.id.tvExtra);
                mViewHolder.tvExtra.setTypeface(ZipConnect.tf_light);

                mViewHolder.tvFirstHiddenView = convertView.findViewById(R.id.tvFirstHiddenView);
                mViewHolder.tvFirstHiddenView.setTypeface(ZipConnect.tf_regular);
                mViewHolder.tvSecondHiddenView = convertView.findViewById(R.id.tvSecondHiddenView);
                mViewHolder.tvSecondHiddenView.setTypeface(ZipConnect.tf_regular);

                mViewHolder.coloredVerticalLine = convertView.findViewById(R.id.coloredVerticalLine);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            final DtDataMyTeam modelMyTeam = teamList.get(i);

            if (modelMyTeam != null) {
                // Names are trimmed, and a non-blank last name is joined to the first name with
                // one space.
                if (modelMyTeam.getFirstName() != null && !modelMyTeam.getFirstName().trim().equalsIgnoreCase("")) {
                    if (modelMyTeam.getLastName() != null && !modelMyTeam.getLastName().trim().equalsIgnoreCase("")) {
                        mViewHolder.tvMain.setText(modelMyTeam.getFirstName().trim() + " " + modelMyTeam.getLastName().trim());
                    } else {
                        mViewHolder.tvMain.setText(modelMyTeam.getFirstName().trim());
                    }
                }

                if (modelMyTeam.getDesignationName() != null && !modelMyTeam.getDesignationName().trim().equalsIgnoreCase("")) {
                    mViewHolder.tvSub.setText(modelMyTeam.getDesignationName().trim());
                }

                if (modelMyTeam.getEmployeeImage() != null && !modelMyTeam.getEmployeeImage().equalsIgnoreCase("")) {
                    // The trimmed image path is appended to imageBaseURL, with an animated
                    // placeholder shown while it loads. A missing or empty path shows the default
                    // profile picture instead.
                    Picasso.with(mActivity).load(imageBaseURL + modelMyTeam.getEmployeeImage().trim()).placeholder(R.drawable.progress_animation).into(mViewHolder.ivPic);
                } else {
                    mViewHolder.ivPic.setImageResource(R.mipmap.profile_pic);
                }

                // This reassigns the activity's utils field. The color for row i is read at index
                // i of the list returned for the current count, so that list must have at least as
                // many entries as teamList.
                utils = new Utils();
                repeated_colors = utils.getRepeatedColors(repeated_colors, teamList.size());
                mViewHolder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(i)));

                // The listener captures this row's member and is set again on every bind, so a
                // reused row acts for the member it now shows. The office mobile is tried first,
                // then the personal one, and a toast is shown if both are empty.
                mViewHolder.relFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelMyTeam.getOfficeMobile() != null && !modelMyTeam.getOfficeMobile().equalsIgnoreCase("")) {
                            utils.makeCall(mActivity, modelMyTeam.getOfficeMobile().trim());
                        } else if (modelMyTeam.getPersonalMobile() != null && !modelMyTeam.getPersonalMobile().equalsIgnoreCase("")) {
                            utils.makeCall(mActivity, modelMyTeam.getPersonalMobile().trim());
                        } else {
                            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                        }
                    }
                });

                // Same order as the call button: office email first, then personal, else a toast.
                mViewHolder.relSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modelMyTeam.getOfficeEmailId() != null && !modelMyTeam.getOfficeEmailId().equalsIgnoreCase("")) {
                            utils.sendEmail(mActivity, modelMyTeam.getOfficeEmailId().trim());
                        } else if (modelMyTeam.getPersonalEmailId() != null && !modelMyTeam.getPersonalEmailId().equalsIgnoreCase("")) {
                            utils.sendEmail(mActivity, modelMyTeam.getPersonalEmailId().trim());
                        } else {
                            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the row's views so that reused rows skip findViewById.
         */
        private class MyViewHolder {
            private ImageView ivPic;
            private View coloredVerticalLine;
            private TextView tvMain, tvSub, tvExtra, tvFirstHiddenView, tvSecondHiddenView;
            private RelativeLayout relCircle, relFirst, relSecond, relThird;
        }

        /**
         * Matching runs on a background thread and publishing on the UI thread, as
         * android.widget.Filter arranges.
         */
        private class ItemFilter extends Filter {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                // Lowercased query. An empty query matches every member, because contains("") is
                // true, which brings back the full list when the box is cleared.
                String filterString = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();

                // Always starts from the full kept list, so narrowing a search and then widening
                // it again works.
                final List<DtDataMyTeam> list = myTeamPojoFromHomeFragment.getDtData();

                final List<DtDataMyTeam> filteredList = new ArrayList<>(list.size());

                for (int i = 0; i < list.size(); i++) {
                    final String filterableString = list.get(i).getFirstName() + "";
                    final String filterableString2 = list.get(i).getLastName() + "";
                    final String filterableString3 = list.get(i).getDesignationName() + "";
                    // A member matches if the first name, last name or designation contains the
                    // query in any case; for example, "man" matches the designation "Manager".
                    if (filterableString.toLowerCase().contains(filterString) || filterableString2.toLowerCase().contains(filterString) || filterableString3.toLowerCase().contains(filterString)) {
                        filteredList.add(list.get(i));
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the adapter's list with the filtered one, and notifyDataSetChanged
                // redraws the rows.
                teamList = (List<DtDataMyTeam>) filterResults.values;
                notifyDataSetChanged();
            }
        }
    }
}
