package com.gartetro.zipconnectcardfinal.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableGroup;
import com.gartetro.zipconnectcardfinal.adapters.HRAnnouncementAdapter;
import com.gartetro.zipconnectcardfinal.adapters.MyTeamAdapter;
import com.gartetro.zipconnectcardfinal.adapters.TodaysSpecialAdapter;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import java.util.ArrayList;
import java.util.List;

/**
 * Home dashboard screen. It shows the summary cards from the dashboard response, loads the daily
 * attendance log, and keeps the device's current latitude and longitude up to date through the
 * fused location client.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        SwipeRefreshLayout.OnRefreshListener, CallBack {

    private LandingPageActivity mActivity;

    private Utils utils;

    private NestedScrollView svMain;

    /**
     * When set, the no-data message is never shown, and showCards loads the daily attendance log.
     */
    private boolean flag_daily_attendance;

    private RecyclerView lvMyAttendance;

    private TextView tvNoDataFound;
    /**
     * These stay 0.0 until the first location fix arrives. A reading of exactly 0.0, 0.0 looks the
     * same as having no fix.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;

    private boolean isGPSOn = false;

    private RecyclerView rvNeedYourAttention, lvMyTeam, lvTodaysSpecial, lvHRAnnouncement;

    private CardView cardNeedYourAttention, cardllUnreadMessage, cardllAlerts, cardMyTeam, cardTodaysSpecial, cardHRAnnouncement;

    private TextView tvNeedYourAttentionCount, tvUnreadMsgValue, tvAlertsValue;

    private FusedLocationProviderClient mFusedLocationClient;

    private LocationRequest mLocationRequest;

    private LocationCallback mLocationCallback;

    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_CAMERA_PERMISSION_CONSTANT;

    /**
     * Fills the dashboard cards from the first entry of getLstAll() only. Each card is shown only
     * when its flag is on and its list or count has content, and every card that is shown also
     * makes svMain visible. If homeDashboard is null or getLstAll() is empty, no card changes.
     */
    private void showCards(boolean isPendingApprovalCard, boolean isPendingRequestCard, boolean isAttendanceExceptionCard, boolean isMyTeamCard, boolean isUnreadMessageCard, HomeDashboardPojo homeDashboard) {

        // This runs before any data is checked. The today's special and HR announcement cards
        // below have no flag, so either one can make svMain visible again after this.
        if (!isPendingApprovalCard && !isPendingRequestCard && !isAttendanceExceptionCard && !isMyTeamCard && !isUnreadMessageCard && !flag_daily_attendance) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            svMain.setVisibility(View.GONE);
        }

        if (homeDashboard != null && homeDashboard.getLstAll() != null && homeDashboard.getLstAll().size() > 0 && homeDashboard.getLstAll().get(0) != null) {

            // Total of every count that passed its check, shown on the attention card. For
            // example, 3 pending approvals, 2 sent requests, 1 exception and 4 unread messages
            // give 10.
            int countNeedYourAttentionCount = 0;

            // The attention card is considered only if at least one of the four count lists has
            // entries. Otherwise it is hidden in the else branch.
            if ((homeDashboard.getLstAll().get(0).getPendingApprovalCount() != null && homeDashboard.getLstAll().get(0).getPendingApprovalCount().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getPendingRequestCount() != null && homeDashboard.getLstAll().get(0).getPendingRequestCount().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getTotalUnreadMessages() != null && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getAttendanceExceptionCount() != null && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().size() > 0)) {

                if (isPendingApprovalCard || isPendingRequestCard) {
                    List<ExpandableGroup> all = new ArrayList<>();
                    // Blank or null count strings are skipped before Integer.parseInt. A value is
                    // added only when it parses above zero, so a count of "0" gives no group.
                    if (homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount() != null && homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount().size() > 0 && homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount() != null && !homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount().trim().equalsIgnoreCase("")
                            && Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount()) > 0) {
                        countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount());
                        all.add(new ExpandableGroup(ZipConnect.res.getString(R.string.lbl_Pending_For_Approval), homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount(), homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount()));
                    }
                    if (homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount() != null && homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount().size() > 0 && homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount() != null && !homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount().trim().equalsIgnoreCase("")
                            && Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount()) > 0) {
                        countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount());
                        all.add(new ExpandableGroup(ZipConnect.res.getString(R.string.lbl_sent_for_approval), homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount(), homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount()));
                    }
                    // The adapter is replaced only when at least one group was built. With no
                    // groups, the list keeps whatever adapter it already had.
                    if (all.size() > 0) {
                        svMain.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                        rvNeedYourAttention.setLayoutManager(linearLayoutManager);
                        PendingApprovalAdapter pendingApprovalAdapter = new PendingApprovalAdapter(all);
                        rvNeedYourAttention.setAdapter(pendingApprovalAdapter);
                    }
                }

                if (isAttendanceExceptionCard && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount() != null && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().size() > 0 && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount() != null && !homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount().trim().equalsIgnoreCase("")
                        && Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount()) > 0) {
                    countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount());
                    cardllAlerts.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.VISIBLE);
                    // The third argument selects the display style. The plain counts use "normal"
                    // and the total uses "bracket".
                    utils.startCountAnimationApproval(tvAlertsValue, Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount()), "normal");
                } else {
                    cardllAlerts.setVisibility(View.GONE);
                }
                if (isUnreadMessageCard && homeDashboard.getLstAll().get(0).getTotalUnreadMessages() != null && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().size() > 0 && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread() != null && !homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread().trim().equalsIgnoreCase("") && Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread()) > 0) {
                    countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread());
                    cardllUnreadMessage.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.VISIBLE);
                    utils.startCountAnimationApproval(tvUnreadMsgValue, Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread()), "normal");
                } else {
                    cardllUnreadMessage.setVisibility(View.GONE);
                }
                // The attention card depends on the summed total, not on the individual flags. A
                // total of zero hides it even if some lists were non-empty.
                if (countNeedYourAttentionCount > 0) {
                    svMain.setVisibility(View.VISIBLE);
                    cardNeedYourAttention.setVisibility(View.VISIBLE);
                } else {
                    cardNeedYourAttention.setVisibility(View.GONE);
                }
                // This runs even when the total is zero and the card is hidden.
                utils.startCountAnimationApproval(tvNeedYourAttentionCount, countNeedYourAttentionCount, "bracket");
            } else {
                cardNeedYourAttention.setVisibility(View.GONE);
            }

            if (isMyTeamCard && homeDashboard.getLstAll().get(0).getMyTeam() != null && homeDashboard.getLstAll().get(0).getMyTeam().size() > 0) {
                svMain.setVisibility(View.VISIBLE);
                cardMyTeam.setVisibility(View.VISIBLE);
                lvMyTeam.setHasFixedSize(true);
                // Team members scroll sideways, unlike the other card lists.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
                lvMyTeam.setLayoutManager(linearLayoutManager);
                MyTeamAdapter myTeamAdapter = new MyTeamAdapter(mActivity, homeDashboard.getLstAll().get(0).getMyTeam());
                lvMyTeam.setAdapter(myTeamAdapter);

            } else {
                cardMyTeam.setVisibility(View.GONE);
            }

            if (homeDashboard.getLstAll().get(0).getTodaysSpecial() != null && homeDashboard.getLstAll().get(0).getTodaysSpecial().size() > 0) {
                svMain.setVisibility(View.VISIBLE);
                cardTodaysSpecial.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
                lvTodaysSpecial.setLayoutManager(linearLayoutManager);
                lvTodaysSpecial.setItemAnimator(new DefaultItemAnimator());
                TodaysSpecialAdapter todaysSpecialAdapter = new TodaysSpecialAdapter(homeDashboard.getLstAll().get(0).getTodaysSpecial());
                lvTodaysSpecial.setAdapter(todaysSpecialAdapter);

            } else {
                cardTodaysSpecial.setVisibility(View.GONE);
            }

            if (homeDashboard.getLstAll().get(0).getHRAnnouncement() != null && homeDashboard.getLstAll().get(0).getHRAnnouncement().size() > 0) {
                svMain.setVisibility(View.VISIBLE);
                cardHRAnnouncement.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
                lvHRAnnouncement.setLayoutManager(linearLayoutManager);
                lvHRAnnouncement.setItemAnimator(new DefaultItemAnimator());
                HRAnnouncementAdapter hrAnnouncementAdapter = new HRAnnouncementAdapter(homeDashboard.getLstAll().get(0).getHRAnnouncement());
                lvHRAnnouncement.setAdapter(hrAnnouncementAdapter);

            } else {
                cardHRAnnouncement.setVisibility(View.GONE);
            }

            // The attendance log is fetched online when a connection is available, and read from
            // offline storage otherwise.
            if (flag_daily_attendance) {
                if (utils.isInternetAvailable(mActivity))
                    viewDailyActivityLog();
                else
                    getDailyAttendanceOffline();
            }
        }
    }

    /**
     * Each call adds another divider decoration, so calling this more than once stacks the
     * dividers.
     */
    private void setLayoutManager() {
        lvMyAttendance.setLayoutManager(new LinearLayoutManager(mActivity));
        lvMyAttendance.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecor = new DividerItemDecoration(lvMyAttendance.getContext(), DividerItemDecoration.VERTICAL);
        lvMyAttendance.addItemDecoration(itemDecor);
    }

    /**
     * Sets isGPSOn only when the GPS provider is enabled. It never resets the flag to false. When
     * GPS is off it asks the user to turn it on.
     */
    private void statusCheck(AppCompatActivity mActivity) {
        final LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            buildAlertMessageNoGps(mActivity);
        else
            isGPSOn = true;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back. "Yes" only opens the
     * system location settings, and isGPSOn is not updated when the user comes back.
     */
    private void buildAlertMessageNoGps(AppCompatActivity mActivity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Your GPS seems to be disabled, you have to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * When checkPermissions returns true it has already registered its own last-location listener.
     * This adds a second listener that writes the same fields.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (checkPermissions()) {

                //To fetch latest location details
                mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null last location means there is no cached fix, so continuous updates
                        // are requested instead.
                        if (location != null) {
                            currentLatitude = location.getLatitude();
                            currentLongitude = location.getLongitude();
                        } else {
                            if (checkPermissions()) {
                                // This listener is bound to the activity and runs on the main
                                // thread, so updates are delivered on the main looper.
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                            }
                        }
                    }
                });

            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100 is the request code used in requestPermissions(). Only fine location is requested,
        // so only grantResults[0] is checked.
        if (requestCode == 100) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("My Check In", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                if (checkPermissions()) {
                    try {

                        //To fetch latest location details
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    if (checkPermissions()) {
                                        // Forwards the newest fix from each batch to
                                        // onLocationChanged, which stores the coordinates.
                                        mLocationCallback = new LocationCallback() {
                                            @Override
                                            public void onLocationResult(LocationResult locationResult) {
                                                onLocationChanged(locationResult.getLastLocation());
                                            }
                                        };
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                                    }
                                }
                            }
                        });

                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // These fields are never assigned in this class and default to 0. A result for these codes
        // is only logged when it was cancelled.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT || requestCode == EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT || requestCode == EXTERNAL_CAMERA_PERMISSION_CONSTANT) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("My Check In", "User interaction was cancelled.");
            }
        }
    }

    /**
     * Requests location permission when neither fine nor coarse location is granted;
     * otherwise fetches the last known location and returns true.
     */
    private boolean checkPermissions() {
        // Either fine or coarse location counts as granted. The request itself asks only for fine
        // location.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            // Returning false tells the caller to wait. The permission result arrives later in
            // onRequestPermissionsResult with code 100.
            return false;
        }
        try {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                    } else {
                        // Calling checkPermissions here also starts another getLastLocation
                        // request. A null result therefore leads to a further lookup as well as
                        // the update request.
                        if (checkPermissions()) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        }
                    }
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    /**
     * When the failure has a resolution, a resolution screen is started. Its result goes to the
     * activity with request code 9000. Failures without a resolution are only logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        mActivity,
                        9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " +
                    connectionResult.getErrorCode());
        }
    }

    /**
     * Assumes a non-null location. It overwrites both coordinates on every update.
     */
    @Override
    public void onLocationChanged(final Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }
}
