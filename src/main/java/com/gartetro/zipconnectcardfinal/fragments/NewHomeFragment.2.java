package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.CallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Home dashboard screen. Access codes from the server decide which cards are shown, and the data
 * can be reloaded by swipe, by returning from another screen, or through CallBack.
 */
public class NewHomeFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    private RecyclerView rvNeedYourAttention, lvHRAnnouncement, lvMyAttendance;
    private RecyclerView lvMyTeam, lvTodaysSpecial;
    private CardView cardNeedYourAttention, cardMyTeam, cardTodaysSpecial,
            cardHRAnnouncement, cardSummary, cardMyAttendance;
    private CardView cardllAlerts, cardllUnreadMessage;
    private TextView tvMyAttendance, tvTodaySpecial, tvHRAnnouncement, tvMyTeam, tvViewAllMyTeam;
    private TextView tvNeedYourAttention, tvNeedYourAttentionCount,
            tvUnreadMsgLabel, tvUnreadMsgValue, tvAlertsLabel, tvAlertsValue;
    private TextView tvDate, tvWorkingTimeTitle, tvBreakTimeTitle,
            tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd, tvWorkingTime, tvBreakTime;
    private RelativeLayout layoutWorkingTime, layoutBreakTime;
    private LandingPageActivity mActivity;
    private AccessRightsInsertProcessing mAccessRightsInsertProcessing;
    private Utils utils;
    private NestedScrollView svMain;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvNoDataFound;
    private boolean flag_pending_approval = false, flag_pending_request = false,
            flag_alerts = false, flag_unread_messages = false;
    private boolean flag_my_team = false;
    private boolean flag_daily_attendance = false, flag_daily_attendance_apply = false;
    private HomeDashboardPojo dashBoardPojo = null;
    private int TAKE_PICTURE = 1;
    private String imageFilePath;

    private void findViews(final View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        svMain = (NestedScrollView) v.findViewById(R.id.svMain);
        // Content stays hidden until a dashboard response fills it.
        svMain.setVisibility(View.GONE);

        rvNeedYourAttention = (RecyclerView) v.findViewById(R.id.rvNeedYourAttention);
        lvMyTeam = (RecyclerView) v.findViewById(R.id.lvMyTeam);
        // Lets the team list scroll with the outer NestedScrollView instead of on its own.
        lvMyTeam.setNestedScrollingEnabled(false);
        lvTodaysSpecial = (RecyclerView) v.findViewById(R.id.lvTodaysSpecial);
        lvHRAnnouncement = (RecyclerView) v.findViewById(R.id.lvHRAnnouncement);
        lvMyAttendance = (RecyclerView) v.findViewById(R.id.lvMyAttendance);

        cardNeedYourAttention = (CardView) v.findViewById(R.id.cardNeedYourAttention);
        cardMyTeam = (CardView) v.findViewById(R.id.cardMyTeam);
        cardTodaysSpecial = (CardView) v.findViewById(R.id.cardTodaysSpecial);
        cardHRAnnouncement = (CardView) v.findViewById(R.id.cardHRAnnouncement);
        cardMyAttendance = (CardView) v.findViewById(R.id.cardMyAttendance);
        ((CardView) v.findViewById(R.id.cardllPendingApproval)).setVisibility(View.GONE);
        ((CardView) v.findViewById(R.id.cardllPendingRequest)).setVisibility(View.GONE);
        cardllUnreadMessage = (CardView) v.findViewById(R.id.cardllUnreadMessage);
        cardllAlerts = (CardView) v.findViewById(R.id.cardllAlerts);

        tvNeedYourAttention = (TextView) v.findViewById(R.id.tvNeedYourAttention);
        tvNeedYourAttention.setTypeface(ZipConnect.tf_bold);
        tvNeedYourAttentionCount = (TextView) v.findViewById(R.id.tvNeedYourAttentionCount);
        tvNeedYourAttentionCount.setTypeface(ZipConnect.tf_bold);

        tvUnreadMsgValue = (TextView) v.findViewById(R.id.tvUnreadMsgValue);
        tvUnreadMsgValue.setTypeface(ZipConnect.tf_bold);
        tvUnreadMsgLabel = (TextView) v.findViewById(R.id.tvUnreadMsgLabel);
        tvUnreadMsgLabel.setTypeface(ZipConnect.tf_medium);

        tvAlertsValue = (TextView) v.findViewById(R.id.tvAlertsValue);
        tvAlertsValue.setTypeface(ZipConnect.tf_bold);
        tvAlertsLabel = (TextView) v.findViewById(R.id.tvAlertsLabel);
        tvAlertsLabel.setTypeface(ZipConnect.tf_medium);

        tvTodaySpecial = (TextView) v.findViewById(R.id.tvTodaySpecial);
        tvTodaySpecial.setTypeface(ZipConnect.tf_bold);

        tvHRAnnouncement = (TextView) v.findViewById(R.id.tvHRAnnouncement);
        tvHRAnnouncement.setTypeface(ZipConnect.tf_bold);

        tvMyTeam = (TextView) v.findViewById(R.id.tvMyTeam);
        tvMyTeam.setTypeface(ZipConnect.tf_bold);

        tvMyAttendance = (TextView) v.findViewById(R.id.tvMyAttendance);
        tvMyAttendance.setTypeface(ZipConnect.tf_bold);

        tvViewAllMyTeam = (TextView) v.findViewById(R.id.tvViewAllMyTeam);
        tvViewAllMyTeam.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

        tvDate = (TextView) v.findViewById(R.id.tvDate);
        tvDate.setTypeface(ZipConnect.tf_bold);

        tvWorkingTimeTitle = (TextView) v.findViewById(R.id.tvWorkingTimeTitle);
        tvWorkingTimeTitle.setTypeface(ZipConnect.tf_light);

        tvBreakTimeTitle = (TextView) v.findViewById(R.id.tvBreakTimeTitle);
        tvBreakTimeTitle.setTypeface(ZipConnect.tf_light);

        tvDayStart = (TextView) v.findViewById(R.id.tvDayStart);
        tvDayStart.setTypeface(ZipConnect.tf_bold);

        tvDayEnd = (TextView) v.findViewById(R.id.tvDayEnd);
        tvDayEnd.setTypeface(ZipConnect.tf_bold);

        tvBreakStart = (TextView) v.findViewById(R.id.tvBreakStart);
        tvBreakStart.setTypeface(ZipConnect.tf_bold);

        tvBreakEnd = (TextView) v.findViewById(R.id.tvBreakEnd);
        tvBreakEnd.setTypeface(ZipConnect.tf_bold);

        cardSummary = (CardView) v.findViewById(R.id.cardSummary);

        tvWorkingTime = (TextView) v.findViewById(R.id.tvWorkingTime);
        tvWorkingTime.setTypeface(ZipConnect.tf_regular);

        tvBreakTime = (TextView) v.findViewById(R.id.tvBreakTime);
        tvBreakTime.setTypeface(ZipConnect.tf_regular);

        layoutWorkingTime = (RelativeLayout) v.findViewById(R.id.layoutWorkingTime);
        layoutBreakTime = (RelativeLayout) v.findViewById(R.id.layoutBreakTime);

    }

    /**
     * CallBack hook; it rebuilds only the daily attendance part from offline data, and any
     * exception ends in a toast instead of propagating.
     */
    @Override
    public void updateUI(String tag, String status, String title) {
        try {
            getDailyAttendanceOffline();
        } catch (Exception e) {
            Toast.showShortToast(mActivity, "Unable to update UI");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here, so a cancelled camera capture is not
        // compressed and request codes 11 and 12 do not reload the dashboard.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The captured image is compressed off the main thread from the path held in
        // imageFilePath.
        if (requestCode == TAKE_PICTURE) {
            final NewHomeFragment.ImageCompression imageCompression = new NewHomeFragment.ImageCompression();
            imageCompression.execute(imageFilePath);
        }

        /*Reload access rights after request codes 11 and 12*/
        if (requestCode == 11 ||
                requestCode == 12) {
            // The dashboard is fetched again when online; otherwise access rights come from
            // offline data.
            if (utils.isInternetAvailable(mActivity)) {
                homeDashboardAPICall();
            } else {
                getAccessRightsOffline();
            }
        }
    }

    /**
     * Same request and response handling as pullRefreshDashboardAPICall; they differ only in the
     * progress indicator, so a change to one branch belongs in both.
     */
    private void homeDashboardAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<HomeDashboardPojo> call = api.getHomeDashBoardData(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId(),
                SessionManager.getUserId(), SessionManager.getEmployeeId(),
                ZipConnect.res.getString(R.string.app_version));
        call.enqueue(new Callback<HomeDashboardPojo>() {
            @Override
            public void onResponse(Call<HomeDashboardPojo> call, Response<HomeDashboardPojo> response) {
                // The loader is hidden on every outcome, but only if it is still showing.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // The body is kept even when the response code is not "1", so dashBoardPojo
                    // can hold a rejected or update-required response.
                    dashBoardPojo = response.body();
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        // With a non-empty list but an empty menu, no branch changes visibility
                        // and the screen stays as it was; only an empty list hides the content.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            if (response.body().getLstAll().get(0) != null &&
                                    response.body().getLstAll().get(0).getMenu() != null && response.body().getLstAll().get(0).getMenu().size() > 0) {
                                // Each successful response starts a new processing task; an
                                // earlier one is replaced in the field but not cancelled.
                                mAccessRightsInsertProcessing = new AccessRightsInsertProcessing(response.body().getLstAll().get(0).getMenu());
                                mAccessRightsInsertProcessing.execute();
                            }
                        } else {
                            // Only the content is hidden here; tvNoDataFound is shown only for a
                            // missing body or a failed call.
                            svMain.setVisibility(View.GONE);
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        /*Update application*/
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // Response code "2" means the app version sent with the request is
                        // outdated; this dialog replaces any dashboard change.
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        svMain.setVisibility(View.GONE);
                    }

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeDashboardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                svMain.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Swipe-to-refresh variant: shows the layout's own spinner instead of a modal loader and stops
     * it on both success and failure.
     */
    private void pullRefreshDashboardAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<HomeDashboardPojo> call = api.getHomeDashBoardData(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId(),
                SessionManager.getUserId(), SessionManager.getEmployeeId(),
                ZipConnect.res.getString(R.string.app_version));
        call.enqueue(new Callback<HomeDashboardPojo>() {
            @Override
            public void onResponse(Call<HomeDashboardPojo> call, Response<HomeDashboardPojo> response) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (response.body() != null) {
                    dashBoardPojo = response.body();

                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            if (response.body().getLstAll().get(0) != null &&
                                    response.body().getLstAll().get(0).getMenu() != null && response.body().getLstAll().get(0).getMenu().size() > 0) {
                                mAccessRightsInsertProcessing = new AccessRightsInsertProcessing(response.body().getLstAll().get(0).getMenu());
                                mAccessRightsInsertProcessing.execute();
                            }
                        } else {
                            svMain.setVisibility(View.GONE);
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        /*Update application*/
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        svMain.setVisibility(View.GONE);
                    }

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeDashboardPojo> call, Throwable t) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                svMain.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects getLstAll() to hold a non-null first element; only its menu is read, and an empty or
     * null menu shows the no-data text instead of cards.
     */
    private void getHomeAccessRights(HomeDashboardPojo dashboardPojo) {

        if (dashboardPojo.getLstAll().get(0).getMenu() != null && dashboardPojo.getLstAll().get(0).getMenu().size() > 0) {
            // Flags are only ever raised in this loop and never reset to false, so a code missing
            // from a later response leaves an earlier true in place; only
            // flag_daily_attendance_apply is reassigned each time its code matches.
            for (int k = 0; k < dashboardPojo.getLstAll().get(0).getMenu().size(); k++) {
                // Blank codes are skipped; the trim applies only to this check, so the later
                // comparisons use the code as received, ignoring case.
                if (dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode() != null &&
                        !dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode().trim().equalsIgnoreCase("")) {
                    String code = dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode();
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZipApproveReject))) {
                        flag_pending_approval = true;
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZIPPendingReq))) {
                        flag_pending_request = true;
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZIPAlerts))) {
                        flag_alerts = true;
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZIPMyTeam))) {
                        flag_my_team = true;
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZIPMessagingHome))) {
                        flag_unread_messages = true;
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZIPEmployeeDirectory))) {
                        // Directory access goes straight into the session rather than a field, and
                        // nothing here clears it.
                        SessionManager.setEmployeeDirectoryAccess(true);
                    }
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZipDailyAttendance))) {
                        flag_daily_attendance = true;
                        // A null add permission counts as false, so attendance can be visible but
                        // not applicable.
                        if (dashboardPojo.getLstAll().get(0).getMenu().get(k).getCanAdd() != null)
                            flag_daily_attendance_apply = dashboardPojo.getLstAll().get(0).getMenu().get(k).getCanAdd();
                        else
                            flag_daily_attendance_apply = false;
                    }
                }
            }
            // Daily attendance flags are not among the arguments; they stay in fields.
            showCards(flag_pending_approval, flag_pending_request, flag_alerts,
                    flag_my_team, flag_unread_messages, dashboardPojo);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            svMain.setVisibility(View.GONE);
        }
    }
}
