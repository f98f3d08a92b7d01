/*
 * Shows the current employee's alerts, fetched from the server, in a RecyclerView, or a "no data"
 * label when there are none. onCreate binds the views and colours the toolbar, then calls
 * getAlertsList only when the network is available. The Retrofit callback decides whether the list
 * or the label is visible and fills the list through AlertListAdapter.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.AlertListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AlertsListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertListActivity extends AppCompatActivity {
    private AlertListActivity mActivity;

    private Toolbar toolbar;
    private ImageView ivBack;

    private TextView tvNoDataFound;

    private Utils utils;

    /**
     * Both lists come from the shared activity_list layout. findViews hides lvSwipe, so lvRecycler
     * is the only list shown here.
     */
    private SwipeExposeListView lvSwipe;
    private RecyclerView lvRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        mActivity = this;

        utils = new Utils();

        // findViews assigns toolbar, so it must run before setSupportActionBar and applyThemeColor
        // use it.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
                AlertListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        /*if condition check whether network is available or not.It Network is available then proceed otherwise display error message*/
        if (utils.isInternetAvailable(mActivity)) {
            getAlertsList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Method used to get alerts list from the server.
     */
    private void getAlertsList() {
        // The loader stays on screen until one of the two callbacks hides it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);

        Call<AlertsListPojo> call = apiService.getAlertsList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId());

        call.enqueue(new Callback<AlertsListPojo>() {
            @Override
            public void onResponse(Call<AlertsListPojo> call, Response<AlertsListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Three outcomes show the label instead of the list: no body, a response code
                // other than "1", or an empty or null alert list. Only the missing body also shows
                // a toast.
                if (response.body() != null) {

                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            lvRecycler.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            AlertListAdapter alertListAdapter = new AlertListAdapter(response.body().getDtData());
                            // The layout manager, animator and adapter are set on each successful
                            // response, so a repeated call replaces the list shown before.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                            lvRecycler.setLayoutManager(mLayoutManager);
                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            lvRecycler.setAdapter(alertListAdapter);

                        } else {
                            lvRecycler.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lvRecycler.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    lvRecycler.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AlertsListPojo> call, Throwable t) {
                // The failure path only shows the error and hides the loader. The no-data label
                // stays hidden, as findViews left it.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same slide animation as the back icon.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Method used to initialized the components.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_alert_list));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        // The label starts hidden so it appears only once a response shows there are no alerts.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        lvSwipe = (SwipeExposeListView) findViewById(R.id.lvSwipe);
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
        lvSwipe.setVisibility(View.GONE);
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    /**
     * Method used to apply theme color to all views.
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException unless getThemeColor returns a string
        // such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }
}
