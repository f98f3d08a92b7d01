/*
 * Shows a year picker and, for the chosen year, fetches the signed-in employee's holiday calendar
 * from the server and lists it. onCreate binds the views, builds the year array and selects the
 * current year, which makes the spinner listener run. The listener checks connectivity and calls
 * getHolidayCalender. That method's Retrofit callback hides the loader and shows either the
 * recycler list or the no-data text. The back icon and the system back key both finish with the
 * same slide animation.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.HolidayCalendarAdapter;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.HolidayCalenderPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolidayCalendarActivity extends AppCompatActivity {

    private HolidayCalendarActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private RelativeLayout layoutYear;
    private TextView  tvNoDataFound;
    private RecyclerView lvRecycler;

    private TextView tvYear;
    private Spinner spnYear;
    private SwipeExposeListView lvSwipe;
    private String yearsList[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        mActivity = HolidayCalendarActivity.this;
        utils = new Utils();
        // findViews must run first: it assigns toolbar, ivBack and spnYear, and the next lines use
        // them.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // Entry 0 is a prompt, not a year; the years run from 2010 to the current one and are
        // compared as text against the current year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The length is thisYear - 2008, so the slot for a year, year - 2009, runs from 1 for 2010
        // up to thisYear - 2009, the last index. Index 0 is left for the prompt.
        yearsList = new String[thisYear - 2008];
        yearsList[0] = "-- Select --";
        for (int year = 2010; year <= thisYear; year++) yearsList[year - 2009] = String.valueOf(year);
        MonthAdapter yearAdapter = new MonthAdapter("list", mActivity, yearsList);
        spnYear.setAdapter(yearAdapter);
        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String mYear = yearsList[position];
                // Connectivity is checked on every selection; when offline only a toast appears,
                // and the list keeps whatever was shown before.
                if (utils.isInternetAvailable(mActivity)) {
                    getHolidayCalender(mYear);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
         //set current year in spnYear
        String mToday = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Picking the index whose text matches the current year changes the spinner's selection,
        // and the listener then loads that year's holidays. If no entry matched, no selection
        // would be set here.
        for (int i = 0; i < yearsList.length; i++) {
            if (yearsList[i].trim().equalsIgnoreCase(mToday))
                spnYear.setSelection(i);
        }
    }

    private void getHolidayCalender(final String mYear) {
        // A new loader dialog is made for each request, and the callback below hides that same
        // dialog.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is keyed by the enterprise, tenant and employee IDs held in SessionManager,
        // plus the selected year as text.
        Call<HolidayCalenderPojo> mCall = mApiInterface.viewHolidayCalender(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), mYear);
        mCall.enqueue(new Callback<HolidayCalenderPojo>() {
            @Override
            public void onResponse(Call<HolidayCalenderPojo> call, Response<HolidayCalenderPojo> response) {
                // The loader is hidden before the body is examined, so it closes on every outcome
                // of onResponse.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // A response code of "1" counts as success, compared without regard to case.
                    // Any other code shows the server's own message and the no-data text.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success with a null or empty holiday list is handled like a failure:
                        // the list is hidden and the server's message is shown.
                        if (response.body().getHolidayCalendar() != null && response.body().getHolidayCalendar().size() > 0) {
                            lvRecycler.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);

                            // Each successful load builds a new adapter and layout manager, so the
                            // rows from an earlier year are replaced rather than merged.
                            HolidayCalendarAdapter mAdapter = new HolidayCalendarAdapter(response.body().getHolidayCalendar());
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                            lvRecycler.setLayoutManager(mLayoutManager);
                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            lvRecycler.setAdapter(mAdapter);
                        } else {
                            lvRecycler.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        lvRecycler.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    lvRecycler.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(com.gartetro.zipconnectcardfinal.R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<HolidayCalenderPojo> call, Throwable t) {
                // On a network or parsing failure, two toasts are queued: the throwable's own
                // message and then the generic no-response text.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                lvRecycler.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon's handler, so both exits use the same slide transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        TextView mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setTypeface(ZipConnect.tf_bold);
        mTvTitle.setText(getString(R.string.lbl_holiday_calendar));
        ivBack = findViewById(R.id.ivBack);

        layoutYear = findViewById(R.id.layoutYear);
        layoutYear.setVisibility(View.VISIBLE);
        tvYear = findViewById(R.id.tvYear);
        tvYear.setTypeface(ZipConnect.tf_medium);
        spnYear = findViewById(R.id.spnYear);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // The no-data text stays hidden until a response decides which view to show.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        // The swipe list is set up with its hidden and front layouts, then hidden; this screen
        // uses lvRecycler for its rows.
        lvSwipe = findViewById(R.id.lvSwipe);
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
        lvSwipe.setVisibility(View.GONE);

        lvRecycler = findViewById(R.id.lvRecycler);



    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme string is not a color
        // format it recognises. Toolbar must already be assigned by findViews before this runs.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }
}
