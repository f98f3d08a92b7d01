package com.gartetro.zipconnectcardfinal.fragments;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.AlertListActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTeamActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettings;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.LstAllHomeData;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.pojo.MyTeam;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import com.gartetro.zipconnectcardfinal.service.DocumentPostingService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Home dashboard screen. It loads dashboard data online or access rights offline, tracks the
 * current location for attendance actions, and receives DocumentPostingService callbacks.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    private LandingPageActivity mActivity;
    private Utils utils;

    private boolean flag_pending_approval = false, flag_pending_request = false, flag_alerts = false, flag_unread_messages = false, flag_my_team = false,
            flag_daily_attendance = false, flag_daily_attendance_apply = false;
    private ArrayList<DayActivityMasterTran> dayActivityMasterTrans = new ArrayList<DayActivityMasterTran>();
    private HomeDashboardPojo dashBoardPojo = null;

    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * 0.0 means no location has been received yet. The click handlers rely on this value.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;
    private boolean isGPSOn = false;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;

    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd;

    //Camera
    private Bitmap previewBitmap;
    private Uri captureFileUri;
    private int TAKE_PICTURE = 1;
    private int FROM_GALLERY = 2;
    private File selectedFile = null;
    private Bitmap selectedPhoto = null;
    private String imageFilePath;
    private ImageView ivCancel;
    private ImageView ivImage;
    private ImageCompressionUtil mImageCompressionUtil;
    public DtDocData dayAttachmentImage;
    private int previewAngle;

    private CardView cardHRAnnouncement;
    private CardView cardMyAttendance;
    private CardView cardMyTeam;
    private CardView cardNeedYourAttention;
    private CardView cardSummary;
    private CardView cardTodaysSpecial;
    private CardView cardllAlerts;
    private CardView cardllUnreadMessage;
    private RelativeLayout layoutBreakTime;
    private RelativeLayout layoutWorkingTime;
    private RecyclerView lvHRAnnouncement;
    private RecyclerView lvMyAttendance;
    private RecyclerView lvMyTeam;
    private RecyclerView lvTodaysSpecial;
    private RecyclerView rvNeedYourAttention;
    private NestedScrollView svMain;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvAlertsLabel;
    private TextView tvAlertsValue;
    private TextView tvBreakTime;
    private TextView tvBreakTimeTitle;
    private TextView tvDate;
    private TextView tvHRAnnouncement;
    private TextView tvMyAttendance;
    private TextView tvMyTeam;
    private TextView tvNeedYourAttention;
    private TextView tvNeedYourAttentionCount;
    private TextView tvNoDataFound;
    private TextView tvTodaySpecial;
    private TextView tvUnreadMsgLabel;
    private TextView tvUnreadMsgValue;
    private TextView tvViewAllMyTeam;
    private TextView tvWorkingTime;
    private TextView tvWorkingTimeTitle;

    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;
    private AccessRightsInsertProcessing mAccessRightsInsertProcessing;
    private AddressProcessing mAddressProcessing;
    private AttendanceSettingsHolderProcessing mAttendanceSettingsHolderProcessing;
    private AttendanceSettingsInsertProcessing mAttendanceSettingsInsertProcessing;
    private DailyAttendanceHolderProcessing mDailyAttendanceHolderProcessing;
    private DailyAttendanceInsertProcessing mDailyAttendanceInsertProcessing;

    private final int REQUEST_FINE_LOCATION;
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_CAMERA_PERMISSION_CONSTANT;
    private String Id;
    private SimpleDateFormat sdf_date_server;
    private SimpleDateFormat sdf_date_display;
    private SimpleDateFormat sdf_time_server;
    private SimpleDateFormat sdf_time_display;
    private final int REQUEST_CODE_PENDING_APPROVAL;
    private final int REQUEST_CODE_PENDING_REQUEST;
    private final int REQUEST_CODE_ALERT;
    private final int REQUEST_CODE_MESSAGE;
    private ArrayList<DtDataMenu> dtDataMenus;
    private ArrayList<LstDailyActivity> mDailyActivities;
    private ArrayList<AttendanceSettings> mAttendanceSettings;

    /**
     * The request codes are set here. REQUEST_CODE_ALERT and REQUEST_CODE_MESSAGE duplicate the
     * literals passed to startActivityForResult, so a change must be made in both places.
     */
    public NewHomeFragment() {
        REQUEST_FINE_LOCATION = 100;
        EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
        EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102;
        EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;
        Id = "";
        // These formatters use the default locale and are not thread-safe, so each instance must
        // only be used from one thread. For example, a server time of 14:05:09 parsed with
        // sdf_time_server is shown as 02:05:09 PM by sdf_time_display.
        sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");
        sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
        sdf_time_server = new SimpleDateFormat("HH:mm:ss");
        sdf_time_display = new SimpleDateFormat("hh:mm:ss a");
        REQUEST_CODE_PENDING_APPROVAL = 11;
        REQUEST_CODE_PENDING_REQUEST = 12;
        REQUEST_CODE_ALERT = 13;
        REQUEST_CODE_MESSAGE = 14;
        dtDataMenus = new ArrayList<>();
        mDailyActivities = new ArrayList<>();
        mAttendanceSettings = new ArrayList<>();
        previewAngle = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is LandingPageActivity. Any other host throws
        // ClassCastException here.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);
        setLayoutManager();

        // Callbacks are registered only when the posting service object already exists. If it is
        // null, this fragment receives no posting callbacks for this view.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postRequest.registerCallback(this);
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        // Fused-provider results are forwarded to the same onLocationChanged used by the
        // GoogleApiClient listener, so both sources update one set of coordinates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                NewHomeFragment.this.onLocationChanged(locationResult.getLastLocation());
            }
        };
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Priority 100 is LocationRequest.PRIORITY_HIGH_ACCURACY. Updates come every 10 s, but a
        // fix from another requester can arrive as often as every 1 s.
        mLocationRequest = LocationRequest.create()
                .setPriority(100)
                .setInterval(10000L)
                .setFastestInterval(1000L);

        cardllAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AlertListActivity.class);
                // 13 must stay equal to REQUEST_CODE_ALERT, or the result will not match when this
                // activity returns.
                startActivityForResult(intent, 13);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardllUnreadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyMessagesActivity.class);
                // The messages screen opens on its Inbox folder.
                intent.putExtra("folder", "Inbox");
                // 14 must stay equal to REQUEST_CODE_MESSAGE for the same reason.
                startActivityForResult(intent, 14);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        lvMyTeam.addOnItemTouchListener(new RecyclerTouchListener(mActivity, lvMyTeam, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Every link in the chain is checked, because an empty or missing dashboard makes
                // the tap do nothing instead of throwing.
                if (dashBoardPojo != null && dashBoardPojo.getLstAll() != null && dashBoardPojo.getLstAll().size() > 0
                        && dashBoardPojo.getLstAll().get(0).getMyTeam() != null
                        && dashBoardPojo.getLstAll().get(0).getMyTeam().size() > 0) {
                    Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
                    // The tapped position indexes the team list of the first LstAllHomeData entry,
                    // so the list shown in lvMyTeam must be that same list in the same order.
                    intent.putExtra("employeeId", dashBoardPojo.getLstAll().get(0).getMyTeam().get(position).getEmpId());
                    intent.putExtra("from", "other");
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));

        tvViewAllMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View all opens only when there is at least one team member.
                if (dashBoardPojo != null && dashBoardPojo.getLstAll() != null && dashBoardPojo.getLstAll().size() > 0
                        && dashBoardPojo.getLstAll().get(0).getMyTeam() != null
                        && dashBoardPojo.getLstAll().get(0).getMyTeam().size() > 0) {
                    Intent intent = new Intent(mActivity, MyTeamActivity.class);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            }
        });

        tvDayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GPS off is handled first. A missing fix is handled next, by prompting and
                // rechecking permissions. Only when both checks pass does the day-start dialog
                // open.
                if (!isGPSOn) {
                    statusCheck(mActivity);
                } else if (currentLatitude == 0.0 || currentLongitude == 0.0) {
                    buildAlertMessageHighAccuracyGps(mActivity);
                    checkPermissions();
                } else {
                    // All four attendance buttons are made unclickable before the dialog opens, so
                    // a second action cannot start while this one is pending. They stay
                    // unclickable until something sets them clickable again.
                    tvDayStart.setClickable(false);
                    tvDayEnd.setClickable(false);
                    tvBreakStart.setClickable(false);
                    tvBreakEnd.setClickable(false);
                    dayStartDialog(mActivity);
                }
            }
        });

        tvDayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGPSOn) {
                    statusCheck(mActivity);
                } else if (currentLatitude == 0.0 || currentLongitude == 0.0) {
                    buildAlertMessageHighAccuracyGps(mActivity);
                    checkPermissions();
                } else {
                    tvDayStart.setClickable(false);
                    tvDayEnd.setClickable(false);
                    tvBreakStart.setClickable(false);
                    tvBreakEnd.setClickable(false);
                    dayEndDialog(mActivity);
                }
            }
        });

        tvBreakStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGPSOn) {
                    statusCheck(mActivity);
                } else if (currentLatitude == 0.0 || currentLongitude == 0.0) {
                    buildAlertMessageHighAccuracyGps(mActivity);
                    checkPermissions();
                } else {
                    tvDayStart.setClickable(false);
                    tvDayEnd.setClickable(false);
                    tvBreakStart.setClickable(false);
                    tvBreakEnd.setClickable(false);
                    breakStartDialog(mActivity);
                }
            }
        });

        tvBreakEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGPSOn) {
                    statusCheck(mActivity);
                } else if (currentLatitude == 0.0 || currentLongitude == 0.0) {
                    buildAlertMessageHighAccuracyGps(mActivity);
                    checkPermissions();
                } else {
                    tvDayStart.setClickable(false);
                    tvDayEnd.setClickable(false);
                    tvBreakStart.setClickable(false);
                    tvBreakEnd.setClickable(false);
                    breakEndDialog(mActivity);
                }
            }
        });

        // Without a network connection, cached access rights are loaded instead of calling the
        // dashboard API.
        if (utils.isInternetAvailable(mActivity)) {
            homeDashboardAPICall();
        } else {
            getAccessRightsOffline();
        }

        // Field visits that were never submitted are no longer in edit mode
        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"IsEdit"}, new String[]{"false"}, "IsSubmit=?", new String[]{"false"});
    }

    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshDashboardAPICall();
        } else {
            // Offline, the spinner is stopped right away. The online branch does not stop it here.
            getAccessRightsOffline();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isAdded guard avoids using mActivity when the fragment is detached. Each connect
        // here is paired with the disconnect in onPause.
        if (isAdded()) {
            statusCheck(mActivity);
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnect only when connected, since onPause can run after a connect that has not
        // completed.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

}
