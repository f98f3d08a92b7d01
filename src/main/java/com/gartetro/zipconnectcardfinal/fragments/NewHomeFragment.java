/*
 * Runs the home dashboard and the day's attendance actions. Online, the dashboard request's menu
 * is written to AccessRightsMaster and read back by AccessRightsHolderProcessing, whose access
 * codes become the flags that showCards uses to show or hide each card; offline, the same
 * read-back starts from the cached rows. When attendance access is granted, today's row is fetched
 * into DailyAttendanceTrans or created locally, and DailyAttendanceHolderProcessing draws the
 * punch list and picks which action labels are visible. Each action passes a GPS and location-fix
 * gate, a confirmation dialog and an optional photo step. It then either geocodes and posts to the
 * server, or writes straight to the local tables. The coordinates, the row Id, dayAttachmentImage,
 * the clickable state of the four labels and LandingPageActivity's static settings flags are
 * shared by all these steps.
 */
package com.gartetro.zipconnectcardfinal.fragments;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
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
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.AlertListActivity;
import com.gartetro.zipconnectcardfinal.activities.AttendanceLogDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTeamActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingApprovalListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingRequestListActivity;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableGroup;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableRecyclerViewAdapter;
import com.gartetro.zipconnectcardfinal.adapters.GroupViewHolder;
import com.gartetro.zipconnectcardfinal.adapters.HRAnnouncementAdapter;
import com.gartetro.zipconnectcardfinal.adapters.MyTeamAdapter;
import com.gartetro.zipconnectcardfinal.adapters.TodaysSpecialAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.ChildViewHolder;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceLogPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettingPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettings;
import com.gartetro.zipconnectcardfinal.pojo.DailyActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.DtCode;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.LstAllHomeData;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.pojo.MyTeam;
import com.gartetro.zipconnectcardfinal.pojo.UploadDocPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import com.gartetro.zipconnectcardfinal.service.DocumentPostingService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Home dashboard screen. It loads dashboard data online or access rights offline, tracks the
 * current location for attendance actions, and receives DocumentPostingService callbacks.
 *
 * Home dashboard screen. Access codes from the server decide which cards are shown, and the data
 * can be reloaded by swipe, by returning from another screen, or through CallBack.
 *
 * Home dashboard screen. It shows the summary cards from the dashboard response, loads the daily
 * attendance log, and keeps the device's current latitude and longitude up to date through the
 * fused location client.
 *
 * Home screen fragment that records the four attendance actions (day start, day end, break start,
 * break end). Each action goes to the server through insertActivityLogAPICall or is saved locally
 * through insertDailyAttendanceLogInDb.
 *
 * Fragment that records attendance actions (day start, day end, break start, break end) through
 * confirmation dialogs. The four action labels are made unclickable while a request is running and
 * clickable again when an action is refused or cancelled.
 *
 * Home screen fragment that drives the day start and day end flow from attendance settings cached
 * in the local database, fetching them from the server when the cache is empty.
 *
 * Home dashboard fragment. It loads the home menu's access rights from the local
 * AccessRightsMaster table, stores attendance rows, compresses and attaches a day image, and turns
 * the current coordinates into an address before logging an activity.
 *
 * Hosts the attendance-log adapter and the pending-approval adapter. Both read this fragment's
 * fields directly, so those fields must be set before any row is bound.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    /**
     * Cast from getActivity() in onViewCreated and used as the Context for every dialog, toast,
     * Retrofit helper and permission check here, so none of those paths can run before
     * onViewCreated; the cast also requires the host to be a LandingPageActivity.
     */
    private LandingPageActivity mActivity;
    /**
     * Created in onViewCreated; every network check, Retrofit client, database insert helper, time
     * calculation and count animation in this class goes through this one instance.
     */
    private Utils utils;

    /**
     * flag_daily_attendance:
     * When set, the no-data message is never shown, and showCards loads the daily attendance log.
     *
     * When true, a successful save also reloads today's activity, from the server after an online
     * save or from the local store after an offline one.
     *
     * Gates the punch list: the list is built and shown only while this is true.
     *
     * flag_daily_attendance_apply:
     * Gates the action buttons: while false, only the day-ended branch below changes their
     * visibility.
     */
    private boolean flag_pending_approval = false, flag_pending_request = false, flag_alerts = false, flag_unread_messages = false, flag_my_team = false,
            flag_daily_attendance = false, flag_daily_attendance_apply = false;
    /**
     * Backing list for ActivityMasterTransAdapter, which reads it by position and uses its size as
     * the item count. DailyAttendanceHolderProcessing clears it, may replace it with today's punch
     * rows, appends synthetic day start and day end entries, and sorts it.
     */
    private ArrayList<DayActivityMasterTran> dayActivityMasterTrans = new ArrayList<DayActivityMasterTran>();
    /**
     * Holds the last dashboard body whatever its response code, or a pojo built by
     * AccessRightsHolderProcessing that contains only the cached menu. The team click handlers
     * index into it and getHomeAccessRights receives it.
     */
    private HomeDashboardPojo dashBoardPojo = null;

    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * 0.0 means no location has been received yet. The click handlers rely on this value.
     *
     * These stay 0.0 until the first location fix arrives. A reading of exactly 0.0, 0.0 looks the
     * same as having no fix.
     *
     * Both stay 0 until a location arrives, so an early action sends or stores "0.0" for each
     * coordinate.
     *
     * These stay 0.0 until assigned, and AddressProcessing geocodes whatever values they hold when
     * it runs.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;
    /**
     * Only statusCheck assigns this, and only to true when the GPS provider is enabled; nothing
     * sets it back to false, so after one successful check the action handlers skip the GPS test
     * for the rest of the fragment's life.
     */
    private boolean isGPSOn = false;
    /**
     * Built once in onViewCreated with high accuracy, a 10 s interval and a 1 s fastest interval;
     * every requestLocationUpdates call here uses it, and those calls happen only when a
     * last-known location comes back null.
     */
    private LocationRequest mLocationRequest;
    /**
     * Connected in onResume and disconnected in onPause; its onConnected callback is what starts
     * the first location fetch after each resume.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Forwards each batch's last location to onLocationChanged. The permission-result path removes
     * this callback and assigns a new one, so removeLocationUpdates in onPause stops only updates
     * registered under the current instance.
     */
    private LocationCallback mLocationCallback;
    /**
     * Source of every last-location fetch and periodic update; created in onViewCreated before the
     * GoogleApiClient, and both must exist before onResume calls connect.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * The four attendance action labels. Their clickable state is always changed as a group: false
     * while a dialog, geocode, settings fetch or request is in progress, true when the flow ends
     * or is refused. DailyAttendanceHolderProcessing separately sets their visibility from today's
     * counts.
     */
    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd;

    //Camera
    private Bitmap previewBitmap;
    //Capture Image Uri and path
    private Uri captureFileUri;
    /**
     * Request code for the camera intent; onActivityResult runs ImageCompression only for this
     * code combined with RESULT_OK.
     */
    private int TAKE_PICTURE = 1;
    private int FROM_GALLERY = 2;
    /**
     * selectedFile and selectedPhoto are set when an upload succeeds or, offline, straight from
     * ImageCompression, and cleared by the remove-photo confirmation.
     */
    private File selectedFile = null;
    private Bitmap selectedPhoto = null;
    /**
     * Path the camera writes the full image to. pickImageDialog's image tap sets it before
     * launching the camera, and onActivityResult hands it to ImageCompression, so it must keep its
     * value until the camera result comes back.
     */
    private String imageFilePath;
    /**
     * ivCancel and ivImage are rebound each time pickImageDialog opens, so the upload and
     * compression callbacks always update the most recently opened photo dialog.
     */
    private ImageView ivCancel;
    private ImageView ivImage;
    /**
     * Created fresh on each camera tap. ImageCompression calls compressImage on it in the
     * background, so a camera result can only be handled after a tap has set it.
     */
    private ImageCompressionUtil mImageCompressionUtil;
    //Variables for attendance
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
    /**
     * Main scrolling content. findViews hides it; showCards, the attendance holder and the API
     * callbacks show it whenever a card has data and hide it on errors or an empty response.
     */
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
    /**
     * Empty-state message. Hidden in findViews, shown on request failures or when no card is
     * visible, and hidden again by viewDailyActivityLog or the attendance holder when data
     * appears.
     */
    private TextView tvNoDataFound;
    private TextView tvTodaySpecial;
    private TextView tvUnreadMsgLabel;
    private TextView tvUnreadMsgValue;
    private TextView tvViewAllMyTeam;
    private TextView tvWorkingTime;
    private TextView tvWorkingTimeTitle;

    /**
     * Each task field holds the running AsyncTask. The holder and insert tasks set their own field
     * back to null in onPostExecute, and every caller creates a new instance because an AsyncTask
     * can execute only once.
     */
    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;
    private AccessRightsInsertProcessing mAccessRightsInsertProcessing;
    /**
     * Replaced on each online day or break action; the task geocodes the current coordinates and
     * then posts the action.
     */
    private AddressProcessing mAddressProcessing;
    private AttendanceSettingsHolderProcessing mAttendanceSettingsHolderProcessing;
    private AttendanceSettingsInsertProcessing mAttendanceSettingsInsertProcessing;
    private DailyAttendanceHolderProcessing mDailyAttendanceHolderProcessing;
    private DailyAttendanceInsertProcessing mDailyAttendanceInsertProcessing;

    /**
     * Request code 100 for the fine-location permission; onRequestPermissionsResult matches it
     * before reading grantResults.
     */
    private final int REQUEST_FINE_LOCATION;
    /**
     * Storage, read and camera codes 101 to 103 are only matched in onRequestPermissionsResult,
     * where an empty result is logged and nothing else happens.
     */
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT;
    public int EXTERNAL_CAMERA_PERMISSION_CONSTANT;
    /**
     * Id of today's DailyAttendanceTrans row. It stays empty until DailyAttendanceHolderProcessing
     * reads a row with a non-blank Id, so the first viewDailyActivityLog call of a fragment sends
     * an empty string. Every day and break action passes this value on to AddressProcessing or
     * insertDailyAttendanceLogInDb.
     */
    private String Id;
    /**
     * sdf_date_server parses AttendanceDate values and sdf_date_display renders them for the
     * tvDate heading.
     */
    private SimpleDateFormat sdf_date_server;
    private SimpleDateFormat sdf_date_display;
    /**
     * sdf_time_server, sdf_time_display:
     * The server format parses punch times and the display format renders them. Both must be
     * assigned before the first log row binds, or formatting throws a NullPointerException.
     */
    private SimpleDateFormat sdf_time_server;
    private SimpleDateFormat sdf_time_display;
    /**
     * Request codes 11 to 14. Only 11 and 12 make onActivityResult reload the dashboard; 13 and 14
     * go with the alerts and messages screens and get no handling beyond the RESULT_OK check.
     */
    private final int REQUEST_CODE_PENDING_APPROVAL;
    private final int REQUEST_CODE_PENDING_REQUEST;
    private final int REQUEST_CODE_ALERT;
    private final int REQUEST_CODE_MESSAGE;
    /**
     * dtDataMenus, mDailyActivities and mAttendanceSettings are each replaced by a new list inside
     * a task's doInBackground and read in that task's onPostExecute on the main thread.
     */
    private ArrayList<DtDataMenu> dtDataMenus;
    private ArrayList<LstDailyActivity> mDailyActivities;
    private ArrayList<AttendanceSettings> mAttendanceSettings;

    /**
     * The request codes are set here.
     */
    public NewHomeFragment() {
        REQUEST_FINE_LOCATION = 100;
        EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
        EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102;
        EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;
        Id = "";
        // SimpleDateFormat without a locale uses the device default; the display pattern turns a
        // year-month-day server date into day, short month name and year.
        sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");
        sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
        sdf_time_server = new SimpleDateFormat("HH:mm:ss");
        // Example: a server time 14:05:09 parsed with HH:mm:ss and formatted with hh:mm:ss a
        // becomes 02:05:09 PM, with the AM/PM text following the default locale.
        sdf_time_display = new SimpleDateFormat("hh:mm:ss a");
        REQUEST_CODE_PENDING_APPROVAL = 11;
        REQUEST_CODE_PENDING_REQUEST = 12;
        REQUEST_CODE_ALERT = 13;
        REQUEST_CODE_MESSAGE = 14;
        // The lists start empty so tasks and adapters never meet a null before the first load.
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

    /**
     * Order matters here: mActivity and utils must be set before setLayoutManager and the
     * listeners use them, and the location client, callback and request must exist before onResume
     * connects the GoogleApiClient. Listeners are attached before the first data load, so the
     * labels and cards already respond when content appears.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);
        setLayoutManager();

        // Registers only if the posting service object exists when the view is created; once
        // registered, each updateUI callback reloads today's attendance from the local database.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postRequest.registerCallback(this);
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        // Routes fused-location results into the same onLocationChanged that the LocationListener
        // interface uses, so both sources update the shared coordinate fields.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                NewHomeFragment.this.onLocationChanged(locationResult.getLastLocation());
            }
        };
        // Built here but connected in onResume; onConnected then fetches the last known location.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Updates come every 10 s, but a fix from another requester can arrive as often as every
        // 1 s.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(1000L);

        // Opens the alerts list for a result; a RESULT_OK result with this request code passes the
        // early return in onActivityResult but matches no branch there.
        cardllAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AlertListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ALERT);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Opens the messages screen on its Inbox folder through the folder extra.
        cardllUnreadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyMessagesActivity.class);
                intent.putExtra("folder", "Inbox");
                startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Team rows open the employee profile for the tapped position. The guard confirms
        // dashBoardPojo's first entry has a non-empty team list before get(position) reads the
        // employee id from it.
        lvMyTeam.addOnItemTouchListener(new RecyclerTouchListener(mActivity, lvMyTeam, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (dashBoardPojo != null && dashBoardPojo.getLstAll() != null && dashBoardPojo.getLstAll().size() > 0
                        && dashBoardPojo.getLstAll().get(0).getMyTeam() != null
                        && dashBoardPojo.getLstAll().get(0).getMyTeam().size() > 0) {
                    Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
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

        // Opens the full team screen only when dashBoardPojo has at least one team member, so the
        // tap does nothing before the dashboard loads or offline with a menu-only pojo.
        tvViewAllMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dashBoardPojo != null && dashBoardPojo.getLstAll() != null && dashBoardPojo.getLstAll().size() > 0
                        && dashBoardPojo.getLstAll().get(0).getMyTeam() != null
                        && dashBoardPojo.getLstAll().get(0).getMyTeam().size() > 0) {
                    Intent intent = new Intent(mActivity, MyTeamActivity.class);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            }
        });

        // Gate used by all four labels: if GPS was not yet seen on, statusCheck shows the
        // enable-GPS dialog; if no coordinate has arrived, the high-accuracy dialog appears and
        // checkPermissions requests permission or starts another fetch. Only with GPS on and both
        // coordinates non-zero are all four labels made unclickable, which blocks a second tap,
        // before the confirmation opens.
        tvDayStart.setOnClickListener(new View.OnClickListener() {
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
                    dayStartDialog(mActivity);
                }
            }
        });

        // Same gate as day start; passing it opens dayEndDialog.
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

        // Same gate; passing it opens breakStartDialog, which has no settings or photo step.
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

        // Same gate; passing it opens breakEndDialog.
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

        // Online the dashboard request drives every card; offline the cached access rights are
        // replayed, and if none are cached nothing is loaded.
        if (utils.isInternetAvailable(mActivity)) {
            homeDashboardAPICall();
        } else {
            getAccessRightsOffline();
        }

        // Field visits that were never submitted are no longer in edit mode
        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"IsEdit"}, new String[]{"false"}, "IsSubmit=?", new String[]{"false"});
    }

    /**
     * Swipe refresh. Online the spinner is stopped in the request callbacks; offline the cache is
     * read and the spinner is stopped here because no callback will stop it.
     */
    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshDashboardAPICall();
        } else {
            getAccessRightsOffline();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Every resume rechecks GPS, which may show the enable-GPS dialog, and reconnects the client;
     * isAdded keeps this from running while the fragment is detached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            statusCheck(mActivity);
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnecting the client and removing the current callback stop location updates while
     * paused; onResume restarts them through onConnected.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Binds every view and applies fonts. The pending approval and pending request count cards are
     * hidden here and no code in this class shows them again; those counts appear as groups in
     * rvNeedYourAttention instead.
     */
    private void findViews(final View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.layoutSwipeRefresh);
        // This fragment is the refresh listener, so a swipe calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        svMain = (NestedScrollView) v.findViewById(R.id.svMain);
        // Content starts hidden until some card has data.
        svMain.setVisibility(View.GONE);

        rvNeedYourAttention = (RecyclerView) v.findViewById(R.id.rvNeedYourAttention);
        lvMyTeam = (RecyclerView) v.findViewById(R.id.lvMyTeam);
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
     * CallBack hook from DocumentPostingService. All three arguments are ignored; the screen
     * simply reloads today's attendance from the local database, and any exception becomes a
     * toast.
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

    /**
     * Any result other than RESULT_OK returns first, so a cancelled camera leaves
     * dayAttachmentImage null and closing a pending list without OK does not reload the dashboard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera wrote to imageFilePath, so compression starts from that path rather than from
        // the returned intent.
        if (requestCode == TAKE_PICTURE) {
            final NewHomeFragment.ImageCompression imageCompression = new NewHomeFragment.ImageCompression();
            imageCompression.execute(imageFilePath);
        }

        /*Reload access rights after the pending approval and request lists*/
        if (requestCode == REQUEST_CODE_PENDING_APPROVAL ||
                requestCode == REQUEST_CODE_PENDING_REQUEST) {
            // Online the dashboard is fetched again so the counts change after items were handled;
            // offline only the cached menu is replayed, with no new counts.
            if (utils.isInternetAvailable(mActivity)) {
                homeDashboardAPICall();
            } else {
                getAccessRightsOffline();
            }
        }
    }

    /**
     * Fetches the dashboard with session identifiers and the app version. Code 1 with menu rows
     * sends the menus to AccessRightsInsertProcessing, which chains AccessRightsHolderProcessing,
     * getHomeAccessRights and showCards; code 2 shows the update dialog; other codes, a null body
     * and failures hide the content. With code 1, a first entry and an empty menu, nothing further
     * happens and the content keeps its current visibility.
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
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // Stored before the response code is checked; these counts are what showCards
                    // uses once the menu round-trip through the database finishes.
                    dashBoardPojo = response.body();
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            if (response.body().getLstAll().get(0) != null &&
                                    response.body().getLstAll().get(0).getMenu() != null && response.body().getLstAll().get(0).getMenu().size() > 0) {
                                // Cards are not drawn from the response directly: the menus go to
                                // the database and are read back, so online and offline loads
                                // share one drawing path.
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
     * Same request and same handling as homeDashboardAPICall, but progress is the swipe spinner
     * rather than a loader dialog, and the spinner is stopped in both callbacks.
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
     * Turns menu codes into card flags by comparing each non-blank code, case-insensitively, with
     * the access-code string resources. The caller must pass a pojo whose list has a first entry;
     * AccessRightsHolderProcessing ensures that. This loop only ever raises flags to true, except
     * the attendance apply flag, so values from an earlier load persist across reloads. The
     * employee directory code writes straight to SessionManager.
     */
    private void getHomeAccessRights(HomeDashboardPojo dashboardPojo) {

        if (dashboardPojo.getLstAll().get(0).getMenu() != null && dashboardPojo.getLstAll().get(0).getMenu().size() > 0) {
            for (int k = 0; k < dashboardPojo.getLstAll().get(0).getMenu().size(); k++) {
                if (dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode() != null &&
                        !dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode().trim().equalsIgnoreCase("")) {
                    String code = dashboardPojo.getLstAll().get(0).getMenu().get(k).getCode();
                    // Codes are tested with separate ifs rather than else-if, so a code equal to
                    // several resources sets each matching flag.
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
                        SessionManager.setEmployeeDirectoryAccess(true);
                    }
                    // The attendance code both enables the attendance card and, through CanAdd,
                    // decides whether the action labels may be shown; a null CanAdd counts as
                    // false.
                    if (code.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZipDailyAttendance))) {
                        flag_daily_attendance = true;
                        if (dashboardPojo.getLstAll().get(0).getMenu().get(k).getCanAdd() != null)
                            flag_daily_attendance_apply = dashboardPojo.getLstAll().get(0).getMenu().get(k).getCanAdd();
                        else
                            flag_daily_attendance_apply = false;
                    }
                }
            }
            // The five card flags go in as arguments, while flag_daily_attendance is read from the
            // field inside showCards.
            showCards(flag_pending_approval, flag_pending_request, flag_alerts,
                    flag_my_team, flag_unread_messages, dashboardPojo);
        } else {
            // An empty menu means no access at all, so the empty-state message replaces the
            // content.
            tvNoDataFound.setVisibility(View.VISIBLE);
            svMain.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides each card from the flags and the dashboard body. The attention total adds
     * pending approvals, pending requests, exceptions and unread messages; for example counts 3,
     * 2, 1 and 4 give 10, animated in brackets. Today's special and HR announcements appear
     * whenever data exists, regardless of flags. Last, when attendance access is on, today's log
     * is loaded online or from the database.
     */
    private void showCards(boolean isPendingApprovalCard, boolean isPendingRequestCard, boolean isAttendanceExceptionCard, boolean isMyTeamCard, boolean isUnreadMessageCard, HomeDashboardPojo homeDashboard) {

        // Only decides the empty state; later branches may still make svMain visible, while
        // tvNoDataFound stays shown until viewDailyActivityLog or the attendance holder hides it.
        if (!isPendingApprovalCard && !isPendingRequestCard && !isAttendanceExceptionCard && !isMyTeamCard && !isUnreadMessageCard && !flag_daily_attendance) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            svMain.setVisibility(View.GONE);
        }

        // A pojo without a first entry skips every card below, leaving each card's visibility as
        // it was.
        if (homeDashboard != null && homeDashboard.getLstAll() != null && homeDashboard.getLstAll().size() > 0 && homeDashboard.getLstAll().get(0) != null) {

            int countNeedYourAttentionCount = 0;

            // The attention section is built only if at least one of the four count lists is
            // non-empty; otherwise the whole attention card is hidden.
            if ((homeDashboard.getLstAll().get(0).getPendingApprovalCount() != null && homeDashboard.getLstAll().get(0).getPendingApprovalCount().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getPendingRequestCount() != null && homeDashboard.getLstAll().get(0).getPendingRequestCount().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getTotalUnreadMessages() != null && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().size() > 0) ||
                    (homeDashboard.getLstAll().get(0).getAttendanceExceptionCount() != null && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().size() > 0)) {

                // The expandable list is rebuilt whenever either pending flag is set, even if it
                // ends up with no groups.
                if (isPendingApprovalCard || isPendingRequestCard) {
                    List<ExpandableGroup> all = new ArrayList<>();
                    // A group is added only when type-wise rows exist and the summary count is
                    // non-blank and parses above zero. Example: a count of "0" adds no group and
                    // nothing to the total, while "5" adds a group titled pending for approval and
                    // 5 to the total.
                    if (homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount() != null && homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount().size() > 0 && homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount() != null && !homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount().trim().equalsIgnoreCase("")
                            && Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount()) > 0) {
                        countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount());
                        all.add(new ExpandableGroup(ZipConnect.res.getString(R.string.lbl_Pending_For_Approval), homeDashboard.getLstAll().get(0).getPendingApprovalCount().get(0).getPendingApprovalCount(), homeDashboard.getLstAll().get(0).getPendingApprovalTypeWiseCount()));
                    }
                    // Same rule for requests the user sent, under the sent-for-approval title that
                    // DocumentHolder later compares to pick the destination screen.
                    if (homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount() != null && homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount().size() > 0 && homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount() != null && !homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount().trim().equalsIgnoreCase("")
                            && Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount()) > 0) {
                        countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount());
                        all.add(new ExpandableGroup(ZipConnect.res.getString(R.string.lbl_sent_for_approval), homeDashboard.getLstAll().get(0).getPendingRequestCount().get(0).getPendingRequestCount(), homeDashboard.getLstAll().get(0).getPendingRequestTypeWiseCount()));
                    }
                    // The adapter is replaced by the groups built, so with none no old rows stay.
                    if (all.size() > 0) {
                        svMain.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    rvNeedYourAttention.setLayoutManager(linearLayoutManager);
                    // PendingApprovalAdapter binds groups through PendingApprovalHolder and
                    // children through DocumentHolder, both inner classes that use this fragment's
                    // utils and mActivity.
                    PendingApprovalAdapter pendingApprovalAdapter = new PendingApprovalAdapter(all);
                    rvNeedYourAttention.setAdapter(pendingApprovalAdapter);
                }

                // The alerts card and its animated value appear only when the exception flag is
                // set and the count parses above zero; otherwise the card is hidden even with the
                // flag set.
                if (isAttendanceExceptionCard && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount() != null && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().size() > 0 && homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount() != null && !homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount().trim().equalsIgnoreCase("")
                        && Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount()) > 0) {
                    countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount());
                    cardllAlerts.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.VISIBLE);
                    utils.startCountAnimationApproval(tvAlertsValue, Integer.parseInt(homeDashboard.getLstAll().get(0).getAttendanceExceptionCount().get(0).getExceptionListCount()), "normal");
                } else {
                    cardllAlerts.setVisibility(View.GONE);
                }
                // Unread messages follow the same rule and also add to the attention total.
                if (isUnreadMessageCard && homeDashboard.getLstAll().get(0).getTotalUnreadMessages() != null && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().size() > 0 && homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread() != null && !homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread().trim().equalsIgnoreCase("") && Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread()) > 0) {
                    countNeedYourAttentionCount = countNeedYourAttentionCount + Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread());
                    cardllUnreadMessage.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.VISIBLE);
                    utils.startCountAnimationApproval(tvUnreadMsgValue, Integer.parseInt(homeDashboard.getLstAll().get(0).getTotalUnreadMessages().get(0).getTotalUnread()), "normal");
                } else {
                    cardllUnreadMessage.setVisibility(View.GONE);
                }
                // The attention card needs a positive total; each contributing count was already
                // required to be above zero.
                if (countNeedYourAttentionCount > 0) {
                    svMain.setVisibility(View.VISIBLE);
                    cardNeedYourAttention.setVisibility(View.VISIBLE);
                } else {
                    cardNeedYourAttention.setVisibility(View.GONE);
                }
                // Runs even when the total is 0, animating the bracketed counter while the card is
                // hidden.
                utils.startCountAnimationApproval(tvNeedYourAttentionCount, countNeedYourAttentionCount, "bracket");
            } else {
                cardNeedYourAttention.setVisibility(View.GONE);
            }

            // The team list scrolls horizontally and gets a new MyTeamAdapter on every load;
            // setHasFixedSize tells RecyclerView that item changes do not change its own size.
            if (isMyTeamCard && homeDashboard.getLstAll().get(0).getMyTeam() != null && homeDashboard.getLstAll().get(0).getMyTeam().size() > 0) {
                svMain.setVisibility(View.VISIBLE);
                cardMyTeam.setVisibility(View.VISIBLE);
                lvMyTeam.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
                lvMyTeam.setLayoutManager(linearLayoutManager);
                MyTeamAdapter myTeamAdapter = new MyTeamAdapter(mActivity, homeDashboard.getLstAll().get(0).getMyTeam());
                lvMyTeam.setAdapter(myTeamAdapter);

            } else {
                cardMyTeam.setVisibility(View.GONE);
            }

            // Today's special and HR announcements have no access flag; any non-empty list shows
            // its card.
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

            // Attendance is loaded last, after the other cards have settled their visibility,
            // because viewDailyActivityLog's empty-state check reads those cards.
            if (flag_daily_attendance) {
                if (utils.isInternetAvailable(mActivity))
                    viewDailyActivityLog();
                else
                    getDailyAttendanceOffline();
            }
        }
    }

    /**
     * Called once from onViewCreated; a second call would stack another divider, because
     * addItemDecoration adds rather than replaces.
     */
    private void setLayoutManager() {
        lvMyAttendance.setLayoutManager(new LinearLayoutManager(mActivity));
        lvMyAttendance.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecor = new DividerItemDecoration(lvMyAttendance.getContext(), DividerItemDecoration.VERTICAL);
        lvMyAttendance.addItemDecoration(itemDecor);
    }

    /**
     * Only the GPS provider is checked. When it is off, the dialog is shown and isGPSOn is left as
     * it was; a change made in Settings is only seen at the next statusCheck, typically from
     * onResume.
     */
    private void statusCheck(AppCompatActivity mActivity) {
        final LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            buildAlertMessageNoGps(mActivity);
        else
            isGPSOn = true;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must choose: Yes
     * opens location settings, No just closes it.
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
     * checkPermissions already starts one last-location fetch when it returns true, so this adds a
     * second listener; both write the same coordinate fields. When permission is missing,
     * checkPermissions has requested it and the fetch waits for onRequestPermissionsResult.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (checkPermissions()) {

                //To fetch latest location details
                mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null last location means no cached fix, so periodic updates start on
                        // the calling thread's looper; onPause removes them.
                        if (location != null) {
                            currentLatitude = location.getLatitude();
                            currentLongitude = location.getLongitude();
                        } else {
                            if (checkPermissions()) {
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

    /**
     * When fine location was granted, starts a fresh location fetch. grantResults is empty when
     * the permission dialog was interrupted, which is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only fine location is requested, so only grantResults[0] is checked.
        if (requestCode == REQUEST_FINE_LOCATION) {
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
                                        // The old callback is removed before the new one is
                                        // created, so updates registered under the previous
                                        // instance stop before the new registration starts.
                                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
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
        // For the storage and camera codes nothing else happens here; the camera tap checks all
        // three permissions again through utils before opening the camera.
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
        // Location counts as permitted when either fine or coarse is granted; only when both are
        // missing is fine location requested.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            // Returning false tells the caller to wait. The permission result arrives later in
            // onRequestPermissionsResult with code REQUEST_FINE_LOCATION.
            return false;
        }
        // The fetch is asynchronous, so returning true does not mean the coordinates are set yet;
        // they keep their previous values until the listener runs.
        try {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                    } else {
                        // On a null fix the permission check runs again before updates are
                        // requested, and that check starts one more last-location fetch of its
                        // own.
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

    /**
     * Requests fine location only; the answer comes back under REQUEST_FINE_LOCATION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
    }

    /**
     * When the failure has a resolution, a resolution screen is started. Its result goes to the
     * activity with request code CONNECTION_FAILURE_RESOLUTION_REQUEST. Failures without a resolution are only logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        mActivity,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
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
     * Overwrites both coordinates from every update with no accuracy filter; the location is taken
     * as non-null.
     */
    @Override
    public void onLocationChanged(final Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * Confirmation for day start. It is non-cancelable, so only Yes or No ends it, and No
     * re-enables the labels the click handler disabled. Yes uses the settings cached on
     * LandingPageActivity when loaded: the photo dialog if a day-start picture is required, else
     * startDay. Without loaded settings it fetches them online or reads the cached table, and
     * AttendanceSettingsHolderProcessing later replays day start with the same key.
     */
    private void dayStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
        // The title background uses the theme colour string from utils; Color.parseColor throws on
        // a string it cannot parse.
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_reset_pref.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref.findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_start_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_day_start_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_reset_pref.dismiss();
                // These static flags live on LandingPageActivity and are filled by
                // AttendanceSettingsHolderProcessing, so once loaded they serve every later dialog
                // for as long as the process keeps them.
                if (LandingPageActivity.isAttendanceSetting) {
                    if (LandingPageActivity.isReqPicDayStart) {
                        pickImageDialog(ZipConnect.res.getString(R.string.lbl_key_day_start), mActivity);
                    } else {
                        startDay();
                    }
                } else {
                    if (utils.isInternetAvailable(mActivity))
                        getAttendanceSettings(ZipConnect.res.getString(R.string.lbl_key_day_start));
                    else
                        getAttendanceSettingsOffline(ZipConnect.res.getString(R.string.lbl_key_day_start));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_reset_pref.dismiss();

                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Posts one attendance action to insertActivityLog with the current coordinates as text, the
     * geocoded address, the image name and description for day start or day end, two empty group
     * fields and the string false. Code 1 shows the server message and, when attendance access is
     * on and the device is online, reloads today's log, whose callbacks re-enable the labels. Any
     * other outcome re-enables the labels at once.
     */
    private void insertActivityLogAPICall(String id, String Action, String Location) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);

        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        String ApiImgName = "";
        String ApiImgDesc = "";
        String ApiDocGroupName = "";
        String ApiDocGroupDesc = "";
        // Only day start and day end carry an image; break actions always send empty image fields
        // even if dayAttachmentImage is set.
        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start)) || Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            if (dayAttachmentImage != null) {
                // Example: offline, getFile is the local file name and getFileName the Base64
                // text; after an online upload both come from the server's DtDocData. Null or
                // empty values become empty strings.
                ApiImgName = (dayAttachmentImage.getFile() != null && !dayAttachmentImage.getFile().equalsIgnoreCase("")) ? dayAttachmentImage.getFile() : "";
                ApiImgDesc = (dayAttachmentImage.getFileName() != null && !dayAttachmentImage.getFileName().equalsIgnoreCase("")) ? dayAttachmentImage.getFileName() : "";
            }
        }

        // Coordinates are read now, not when AddressProcessing geocoded them, so an update
        // arriving in between changes the sent position but not the address.
        Call<AttendanceLogPojo> call = apiService.insertActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                SessionManager.getEmployeeId(), id, Action, String.valueOf(currentLatitude), String.valueOf(currentLongitude), Location, ApiImgName, ApiImgDesc, ApiDocGroupName, ApiDocGroupDesc, String.valueOf(false));

        // The request fields are written to Logg before the call is queued.
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("Id", id);
        Logg.e("Action", Action);
        Logg.e("APILatitude", String.valueOf(currentLatitude));
        Logg.e("APILongitude", String.valueOf(currentLongitude));
        Logg.e("APILocation", String.valueOf(Location));
        Logg.e("APIAttachmentName", ApiImgName);
        Logg.e("APIAttachmentDesc", ApiImgDesc);

        call.enqueue(new Callback<AttendanceLogPojo>() {
            @Override
            public void onResponse(Call<AttendanceLogPojo> call, Response<AttendanceLogPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // A body without a response code is handled like a refusal: the message is
                    // shown and the labels are re-enabled.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        // The reload happens only when the attendance card is enabled, so the
                        // punch list shows the new action.
                        if (flag_daily_attendance) {
                            if (utils.isInternetAvailable(mActivity)) {
                                viewDailyActivityLog();
                            } else {
                                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);
                    }
                } else {

                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_response_from_server));

                    tvDayStart.setClickable(true);
                    tvDayEnd.setClickable(true);
                    tvBreakStart.setClickable(true);
                    tvBreakEnd.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<AttendanceLogPojo> call, Throwable t) {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Offline counterpart of insertActivityLogAPICall. It updates the DailyAttendanceTrans row
     * whose Id is id, marks the changed part as not yet submitted, and for breaks also inserts a
     * punch row into AttendanceActivityTrans. Location columns are written as empty strings. It
     * runs synchronously on the calling thread and re-enables the four labels before returning,
     * whatever the outcome.
     */
    private void insertDailyAttendanceLogInDb(String id, String Action, String Location) {
        Calendar cal = Calendar.getInstance();
        // One timestamp serves every UpdatedDateTime and CreatedDateTime written by this call.
        String currentDateTime = ZipConnect.sdf_date_time.format(cal.getTime());
        // The number of DailyAttendanceTrans rows changed. It stays -1 if Action matches none of the
        // four keys, and 0 if no row has the given Id; both end in the failure toast.
        long rowAffected = -1;

        String ImgName = "", ImgDesc = "";
        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start)) || Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            if (dayAttachmentImage != null) {
                ImgName = (dayAttachmentImage.getFile() != null && !dayAttachmentImage.getFile().equalsIgnoreCase("")) ? dayAttachmentImage.getFile() : "";
                ImgDesc = (dayAttachmentImage.getFileName() != null && !dayAttachmentImage.getFileName().equalsIgnoreCase("")) ? dayAttachmentImage.getFileName() : "";
            }
        }

        // Day start sets its count to 1 and stores the time, coordinates, image fields and
        // IsDayStartSubmit false; the attendance holder then shows the entry with the offline
        // label.
        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
            String CurrentTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String DayStartLatitude = String.valueOf(currentLatitude);
            String DayStartLongitude = String.valueOf(currentLongitude);
            String DayStartLocation = "";

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"DayStartCount", "DayStartTime", "DayStartLatitude", "DayStartLongitude", "DayStartLocation", "DayStartImgName", "DayStartImgDesc", "IsDayStartSubmit", "UpdatedDateTime"},
                    new String[]{"1", CurrentTime, DayStartLatitude, DayStartLongitude, DayStartLocation, ImgName, ImgDesc, "false", currentDateTime}, "Id=?", new String[]{id});

        } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            String CurrentTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String DayEndLatitude = String.valueOf(currentLatitude);
            String DayEndLongitude = String.valueOf(currentLongitude);
            String DayEndLocation = "";

            // Totals come from utils in this order: elapsed time from day start to now, total
            // break time, then their difference. If the first step throws, both stay empty; if
            // only the last throws, just the break total is stored. An empty TotalWorkingHour
            // makes the holder hide the working-time summary.
            String TotalWorkingHour = "";
            String TotalBreakHour = "";
            try {
                String totalTimeDiff = utils.calculateTotalTimeDifference(id, CurrentTime);
                TotalBreakHour = utils.calculateTotalBreakHour(id);

                TotalWorkingHour = utils.getTimeDifference(totalTimeDiff, TotalBreakHour);
            } catch (Exception e) {
                e.printStackTrace();
            }

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"DayEndCount", "DayEndTime", "DayEndLatitude", "DayEndLongitude", "DayEndLocation", "DayEndImgName", "DayEndImgDesc", "TotalWorkingHour", "TotalBreakHour", "IsDayEndSubmit", "UpdatedDateTime"},
                    new String[]{"1", CurrentTime, DayEndLatitude, DayEndLongitude, DayEndLocation, ImgName, ImgDesc, TotalWorkingHour, TotalBreakHour, "false", currentDateTime}, "Id=?", new String[]{id});

        } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
            // Quotes are doubled so the id stays a single SQL string literal
            String selectQuery = "SELECT BreakStartCount FROM DailyAttendanceTrans WHERE Id ='" + String.valueOf(id).replace("'", "''") + "'";
            // Reads the current count to increment it: a stored 2 is written back as 3. If the row
            // is missing or the column is null the count written is 0, and with no matching row
            // the update changes nothing, so rowAffected is 0 and the failure toast appears.
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectQuery);
            int BreakStartCount = 0;

            if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && mDataHolder.getmRow().get(0).get("BreakStartCount") != null) {
                BreakStartCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("BreakStartCount"));
                BreakStartCount = BreakStartCount + 1;
            } else {
                BreakStartCount = 0;
            }

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"BreakStartCount", "IsBreakStartSubmit", "UpdatedDateTime"},
                    new String[]{String.valueOf(BreakStartCount), "false", currentDateTime}, "Id=?", new String[]{id});

            // The punch row is inserted whatever the update returned. Its TransId links it to the
            // day row, and the attendance holder reads such rows back by TransId.
            String mUUID = UUID.randomUUID().toString();
            String InOutPunchTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            // ActivityMasterTransAdapter labels rows by comparing Mode with the lbl_key_out and
            // lbl_key_in resources, so these literals and those resources must stay equal for the
            // rows to get a label; OUT is shown as Break Start.
            String Mode = "OUT";
            String Latitude = String.valueOf(currentLatitude);
            String Longitude = String.valueOf(currentLongitude);
            ZipConnect.mDBAdapter.insert("AttendanceActivityTrans",
                    new String[]{"Id", "TransId", "InOutPunchTime", "Mode", "MachineID", "MachineCode", "PunchStatus", "Latitude", "Longitude", "Location", "Image", "IsSubmit", "CreatedDateTime", "UpdatedDateTime"},
                    new String[]{mUUID, id, InOutPunchTime, Mode, "", "", "", Latitude, Longitude, "", "", "false", currentDateTime, currentDateTime});

        } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
            // Quotes are doubled so the id stays a single SQL string literal
            String selectQuery = "SELECT BreakEndCount FROM DailyAttendanceTrans WHERE Id ='" + String.valueOf(id).replace("'", "''") + "'";
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectQuery);
            int BreakEndCount = 0;

            if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && mDataHolder.getmRow().get(0).get("BreakEndCount") != null) {
                // Same increment rule as break start, applied to BreakEndCount.
                BreakEndCount = Integer.parseInt(mDataHolder.getmRow().get(0).get("BreakEndCount"));
                BreakEndCount = BreakEndCount + 1;
            } else {
                BreakEndCount = 0;
            }

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"BreakEndCount", "IsBreakEndSubmit", "UpdatedDateTime"},
                    new String[]{String.valueOf(BreakEndCount), "false", currentDateTime}, "Id=?", new String[]{id});

            String mUUID = UUID.randomUUID().toString();
            String InOutPunchTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            // IN is shown by the adapter as Break End.
            String Mode = "IN";
            String Latitude = String.valueOf(currentLatitude);
            String Longitude = String.valueOf(currentLongitude);
            ZipConnect.mDBAdapter.insert("AttendanceActivityTrans",
                    new String[]{"Id", "TransId", "InOutPunchTime", "Mode", "MachineID", "MachineCode", "PunchStatus", "Latitude", "Longitude", "Location", "Image", "IsSubmit", "CreatedDateTime", "UpdatedDateTime"},
                    new String[]{mUUID, id, InOutPunchTime, Mode, "", "", "", Latitude, Longitude, "", "", "false", currentDateTime, currentDateTime});
        }

        // Success means the day row changed; the break punch insert is not checked.
        if (rowAffected > 0) {
            if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                Toast.showShortToast(mActivity, "Day start saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                Toast.showShortToast(mActivity, "Day end saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
                Toast.showShortToast(mActivity, "Break start saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                Toast.showShortToast(mActivity, "Break end saved successfully");
            }

            // Reloading from the database rebuilds the punch list and re-picks which labels are
            // visible.
            if (flag_daily_attendance) {
                getDailyAttendanceOffline();
            }
        } else {
            Toast.showShortToast(mActivity, "Something went wrong, Please try again later");
        }

        // Re-enabled on every outcome because no asynchronous callback follows this synchronous
        // write.
        tvDayStart.setClickable(true);
        tvDayEnd.setClickable(true);
        tvBreakStart.setClickable(true);
        tvBreakEnd.setClickable(true);
    }

    /**
     * Fetches today's activity for Id. A code-1 body with rows goes to
     * DailyAttendanceInsertProcessing, which writes them to DailyAttendanceTrans and then runs
     * DailyAttendanceHolderProcessing to draw the card; every other outcome hides the attendance
     * card. Both callbacks then re-enable the four labels and show the empty state when none of
     * the five main cards is visible.
     */
    private void viewDailyActivityLog() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Id is empty on a fragment's first load, before the holder has read a local row.
        Call<DailyActivityListPojo> call = apiService.viewDailyActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                SessionManager.getEmployeeId(), Id);

        Logg.e("URL", SessionManager.getURL() + "ZipConnect/API/ZipDailyAttendance/GetTodaysActivity");
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("Id", Id);

        call.enqueue(new Callback<DailyActivityListPojo>() {
            @Override
            public void onResponse(Call<DailyActivityListPojo> call, Response<DailyActivityListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDailyActivity() != null && response.body().getDailyActivity().size() > 0) {
                            mDailyAttendanceInsertProcessing = new DailyAttendanceInsertProcessing(response.body().getDailyActivity());
                            mDailyAttendanceInsertProcessing.execute();
                        } else {
                            cardMyAttendance.setVisibility(View.GONE);
                        }
                    } else {
                        cardMyAttendance.setVisibility(View.GONE);
                    }
                } else {
                    cardMyAttendance.setVisibility(View.GONE);
                }

                // Only these five cards are checked; the alerts and unread message cards do not
                // count toward the empty state.
                if (cardTodaysSpecial.getVisibility() == View.GONE && cardHRAnnouncement.getVisibility() == View.GONE && cardNeedYourAttention.getVisibility() == View.GONE && cardMyTeam.getVisibility() == View.GONE && cardMyAttendance.getVisibility() == View.GONE) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                } else {
                    tvNoDataFound.setVisibility(View.GONE);
                }

                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }

            @Override
            public void onFailure(Call<DailyActivityListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                cardMyAttendance.setVisibility(View.GONE);

                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                if (cardTodaysSpecial.getVisibility() == View.GONE && cardHRAnnouncement.getVisibility() == View.GONE && cardNeedYourAttention.getVisibility() == View.GONE && cardMyTeam.getVisibility() == View.GONE && cardMyAttendance.getVisibility() == View.GONE) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                } else {
                    tvNoDataFound.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shown when GPS is on but no coordinate has arrived. It has the same buttons as the no-GPS
     * dialog and leaves the labels alone, since the click handler does not disable them on this
     * path.
     */
    private void buildAlertMessageHighAccuracyGps(final AppCompatActivity mActivity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Please Select Locating method : High Accuracy")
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
     * Break start confirmation, with no settings or photo step. Online,
     * utils.isBreakStartEndAllowed must pass before AddressProcessing geocodes and posts; if it
     * fails, the labels are re-enabled and a warning shown. Offline the action is written straight
     * to the local table, which re-enables the labels itself. No re-enables them as well.
     */
    private void breakStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_start_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_start_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();

                // The labels may already be disabled from the click handler; they are set
                // unclickable again before the geocode starts.
                if (utils.isInternetAvailable(mActivity)) {
                    if (utils.isBreakStartEndAllowed()) {
                        tvDayStart.setClickable(false);
                        tvDayEnd.setClickable(false);
                        tvBreakStart.setClickable(false);
                        tvBreakEnd.setClickable(false);

                        mAddressProcessing = new AddressProcessing();
                        mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_break_start));
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);

                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
                    }
                } else {
                    // Offline the location argument is an empty string and no geocoding is
                    // attempted.
                    insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_break_start), "");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Mirror of breakStartDialog for break end, sending the break-end key to the same helpers.
     */
    private void breakEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_end_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();

                if (utils.isInternetAvailable(mActivity)) {
                    if (utils.isBreakStartEndAllowed()) {
                        tvDayStart.setClickable(false);
                        tvDayEnd.setClickable(false);
                        tvBreakStart.setClickable(false);
                        tvBreakEnd.setClickable(false);

                        mAddressProcessing = new AddressProcessing();
                        mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_break_end));
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);

                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
                    }
                } else {
                    insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_break_end), "");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Mirror of dayStartDialog for day end: the day-end picture flag chooses between the photo
     * dialog and endDay, and missing settings are fetched or read with the day-end key.
     */
    private void dayEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_day_end_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                if (LandingPageActivity.isAttendanceSetting) {
                    if (LandingPageActivity.isReqPicDayEnd) {
                        pickImageDialog(ZipConnect.res.getString(R.string.lbl_key_day_end), mActivity);
                    } else {
                        endDay();
                    }
                } else {
                    if (utils.isInternetAvailable(mActivity)) {
                        getAttendanceSettings(ZipConnect.res.getString(R.string.lbl_key_day_end));
                    } else {
                        getAttendanceSettingsOffline(ZipConnect.res.getString(R.string.lbl_key_day_end));
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Photo step before day start or day end. It reuses the confirmation layout with the image
     * area revealed, binds ivImage and ivCancel to this dialog, and clears dayAttachmentImage so a
     * photo from an earlier action is never reused. The image tap launches the camera; the result
     * flows through onActivityResult, ImageCompression and, online, uploadDocAPICall back into
     * these views. Cancel re-enables the labels.
     */
    private void pickImageDialog(final String actionMode, final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_upload_image));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_please_upload_image));

        LinearLayout layoutImage = dialog_reset_pref.findViewById(R.id.layoutImage);
        layoutImage.setVisibility(View.VISIBLE);

        ivImage = dialog_reset_pref.findViewById(R.id.ivImage);
        ivCancel = dialog_reset_pref.findViewById(R.id.ivCancel);

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_cancel));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_submit));

        dayAttachmentImage = null;

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must report granted through utils; otherwise the tap does
                // nothing here.
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    // The generated path is kept in imageFilePath because onActivityResult reads
                    // the photo from that file, not from the returned intent.
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();

                    File file = new File(imageFilePath);
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (captureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        // The FileProvider authority is the application's package name plus
                        // .provider, which must match a provider declared for the app.
                        captureFileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getApplicationContext().getPackageName() + ".provider", file);
                    }
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult with TAKE_PICTURE.
                    startActivityForResult(captureIntent, TAKE_PICTURE);
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageCancelConformationDialog(actionMode);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                    // When skipping is allowed, submit goes ahead even without a photo, and the
                    // insert then sends empty image fields because dayAttachmentImage is null.
                    if (LandingPageActivity.isAllowSkipImgDayStart) {
                        dialog_reset_pref.dismiss();
                        startDay();
                    } else {
                        // Otherwise a photo is required; without one the dialog stays open with a
                        // reminder.
                        if (dayAttachmentImage != null) {
                            dialog_reset_pref.dismiss();
                            startDay();
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_upload_image));
                        }
                    }
                } else if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                    if (LandingPageActivity.isAllowSkipImgDayEnd) {
                        dialog_reset_pref.dismiss();
                        endDay();
                    } else {
                        if (dayAttachmentImage != null) {
                            dialog_reset_pref.dismiss();
                            endDay();
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_upload_image));
                        }
                    }
                } else {
                    // Any other action key only closes the dialog; both callers pass the day start
                    // or day end key.
                    dialog_reset_pref.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Asks before removing the attached photo. Yes clears the bitmap, file and attachment and
     * restores the placeholder, so the next submit behaves as if no photo was taken. The dialog is
     * shown only after both listeners are set.
     */
    private void showImageCancelConformationDialog(final String actionMode) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_remove_photo));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_remove_photo_surity));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPhoto != null) {
                    selectedPhoto = null;
                }
                if (selectedFile != null) {
                    selectedFile = null;
                }
                ivImage.setImageResource(R.drawable.no_image);
                ivCancel.setVisibility(View.GONE);
                dayAttachmentImage = null;
                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    /**
     * Runs after the day start confirmation and any photo step. Online, utils.isDayStartAllowed
     * must pass, then AddressProcessing geocodes and posts; if it fails, the labels are re-enabled
     * and a warning shown. Offline the action is written directly to the local table.
     */
    private void startDay() {
        if (utils.isInternetAvailable(mActivity)) {
            if (utils.isDayStartAllowed()) {
                // The settings-fetch response re-enables the labels before this can be reached
                // through the settings replay, so they are set unclickable again here.
                tvDayStart.setClickable(false);
                tvDayEnd.setClickable(false);
                tvBreakStart.setClickable(false);
                tvBreakEnd.setClickable(false);
                mAddressProcessing = new AddressProcessing();
                mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_day_start));
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
            }
        } else {
            insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_day_start), "");
        }
    }

    /**
     * Same as startDay, using utils.isDayEndAllowed and the day-end key.
     */
    private void endDay() {
        if (utils.isInternetAvailable(mActivity)) {
            if (utils.isDayEndAllowed()) {
                tvDayStart.setClickable(false);
                tvDayEnd.setClickable(false);
                tvBreakStart.setClickable(false);
                tvBreakEnd.setClickable(false);
                mAddressProcessing = new AddressProcessing();
                mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_day_end));
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
            }
        } else {
            insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_day_end), "");
        }
    }

    /**
     * Fetches attendance settings. A code-1 body with settings goes to
     * AttendanceSettingsInsertProcessing, which stores them and replays actionMode through
     * AttendanceSettingsHolderProcessing. A code-1 body without settings, or any other code,
     * clears the local settings table and shows the server message, so no action follows. Both
     * code paths stamp the settings module in SyncMaster with the current time; a null body stamps
     * nothing.
     */
    private void getAttendanceSettings(final String actionMode) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface apiServiceGetSettings = retrofit.create(ApiInterface.class);

        Call<AttendanceSettingPojo> mCall = apiServiceGetSettings.getAttendanceSetting(SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());

        mCall.enqueue(new Callback<AttendanceSettingPojo>() {

            @Override
            public void onResponse(Call<AttendanceSettingPojo> call, Response<AttendanceSettingPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Clickable again: the photo dialog, startDay or endDay that may follow set them
                // as they need.
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        if (response.body().getAttendanceSettings() != null && response.body().getAttendanceSettings().size() > 0) {
                            mAttendanceSettingsInsertProcessing = new AttendanceSettingsInsertProcessing(response.body().getAttendanceSettings());
                            mAttendanceSettingsInsertProcessing.execute(actionMode);
                        } else {
                            // Clearing the table means a later offline attempt finds no cached
                            // settings and asks the user to sync first.
                            ZipConnect.mDBAdapter.delete(Constants.TABLE_ATTENDANCE_SETTING_MASTER, null, null);

                            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        {
                            // Upsert of the sync time: an existing SyncMaster row for the module
                            // is updated, otherwise a row is inserted.
                            String lsQry = "";
                            DataHolder mDataHolder = null;

                            lsQry = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                    ZipConnect.res.getString(R.string.lbl_attendance_settings) + "' " +
                                    "LIMIT 1";

                            mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

                            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

                                ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_attendance_settings)});
                            } else {
                                ZipConnect.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{ZipConnect.res.getString(R.string.lbl_attendance_settings),
                                                ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        }


                    } else {

                        // Other codes also clear the cached settings before stamping the sync
                        // time.
                        ZipConnect.mDBAdapter.delete(Constants.TABLE_ATTENDANCE_SETTING_MASTER, null, null);

                        String lsQry = "";
                        DataHolder mDataHolder = null;

                        lsQry = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                ZipConnect.res.getString(R.string.lbl_attendance_settings) + "' " +
                                "LIMIT 1";

                        mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

                        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

                            ZipConnect.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())},
                                    "ModuleName=?", new String[]{ZipConnect.res.getString(R.string.lbl_attendance_settings)});
                        } else {
                            ZipConnect.mDBAdapter.insert("SyncMaster",
                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                    new String[]{ZipConnect.res.getString(R.string.lbl_attendance_settings),
                                            ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())});
                        }
                        com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // getString here belongs to the fragment, so the fragment must still be
                    // attached when this callback arrives.
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AttendanceSettingPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Uploads the compressed photo as a multipart request with the enterprise id as a text part.
     * On code 1 with at least one returned document, the bitmap, file and first DtDocData become
     * the attachment and the dialog preview updates; code 1 with no documents changes nothing. Any
     * other code or failure only shows a message, so dayAttachmentImage stays null.
     */
    private void uploadDocAPICall(final Bitmap mBitmap, final File mFile) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);

        List<MultipartBody.Part> files = new ArrayList<>();
        // A null file sends the request with no file part at all.
        if (mFile != null) {
            files.add(prepareFilePart(mFile));
        }

        Call<UploadDocPojo> call = apiService.uploadDoc(
                RequestBody.create(
                        MediaType.parse("text/plain"), SessionManager.getEnterpriseId()), files);
        call.enqueue(new Callback<UploadDocPojo>() {
            @Override
            public void onResponse(Call<UploadDocPojo> call, Response<UploadDocPojo> mPojo) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (mPojo.body() != null) {
                    if (mPojo.body().getResponseCode() != null && mPojo.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (mPojo.body().getDtData() != null && mPojo.body().getDtData().size() > 0) {
                            selectedPhoto = mBitmap;
                            selectedFile = mFile;
                            dayAttachmentImage = mPojo.body().getDtData().get(0);
                            ivImage.setImageBitmap(selectedPhoto);
                            ivCancel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.showShortToast(mActivity, mPojo.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<UploadDocPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(final File mFile1) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), mFile1);

        return MultipartBody.Part.createFormData("", mFile1.getName(), requestFile);
    }

    /**
     * Returns the media DATA column of the first row the content resolver returns for contentUri;
     * it expects the query to yield a cursor with at least one row.
     */
    public String getRealPathFromURI(Uri contentUri, final AppCompatActivity mActivity) {
        // Resolve the file system path stored in the media "_data" column
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Offline entry point. If any access-rights row is cached under the home tag,
     * AccessRightsHolderProcessing rebuilds the cards from the database. With nothing cached, the
     * dashboard is requested only if the network has become available; otherwise the content stays
     * hidden as findViews left it.
     */
    private void getAccessRightsOffline() {
        String lsQry = "";
        DataHolder mDataHolder = null;

        lsQry = "SELECT Code FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_home)
                + "' LIMIT 1";

        mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

            mAccessRightsHolderProcessing = new AccessRightsHolderProcessing();
            mAccessRightsHolderProcessing.execute();
        } else {
            if (utils.isInternetAvailable(mActivity)) {
                homeDashboardAPICall();
            }
        }
    }

    /**
     * Finds today's row for the logged-in employee by weekday name, attendance date and employee
     * id. If it is missing, a default row is inserted and the query repeated, so the holder has a
     * row to show. Example: the first offline open of a day creates a row with every count 0, and
     * the holder then shows only Day Start when the apply flag is set.
     */
    private void getDailyAttendanceOffline() {
        String lsQry = "";
        DataHolder mDataHolder = null;

        // The weekday name comes from an EEEE pattern in the default locale, the same pattern
        // insertDefaultAttendance and the holder use, so all three agree.
        lsQry = "SELECT Id FROM DailyAttendanceTrans WHERE ToDayName ='" + new SimpleDateFormat("EEEE").format(new Date()) + "' AND AttendanceDate ='" + ZipConnect.attendance_date.format(Calendar.getInstance().getTime()) + "' AND EmpId ='" + SessionManager.getEmployeeId() + "' LIMIT 1";

        mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

            mDailyAttendanceHolderProcessing = new DailyAttendanceHolderProcessing();
            mDailyAttendanceHolderProcessing.execute();
        } else {
            insertDefaultAttendance();
            // Read again after the insert; if the insert wrote nothing, this read is empty and
            // nothing is shown.
            mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

                mDailyAttendanceHolderProcessing = new DailyAttendanceHolderProcessing();
                mDailyAttendanceHolderProcessing.execute();

            }
        }
    }

    /**
     * Creates today's row with a new UUID, the session's employee details and neutral values:
     * counts 0, times 00:00:00, coordinates 0.000000, blank totals and MachineCode 1. The
     * Is...Submit columns are not written here, and the holder reads a null or blank value as
     * false.
     */
    private void insertDefaultAttendance() {
        String lsCreatedDateTime = ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);

        String lsAttId = UUID.randomUUID().toString();
        String lsEmpId = SessionManager.getEmployeeId();
        String lsEmpCode = SessionManager.getLoginUserId();
        String lsEmpName = SessionManager.getUserName();
        String lsTodayName = dayOfTheWeek;
        String lsTodayDate = ZipConnect.attendance_date.format(Calendar.getInstance().getTime());

        ZipConnect.mDBAdapter.insert("DailyAttendanceTrans", new String[]{
                        "Id", "EmpId", "EmpCode", "EmpName", "AttendanceDate", "ToDayName", "DayStartCount", "DayStartTime",
                        "DayEndCount", "DayEndTime", "BreakStartCount", "BreakEndCount", "MachineID", "MachineCode", "TotalWorkingHour", "TotalBreakHour",
                        "DayStartLatitude", "DayStartLongitude", "DayStartLocation",
                        "DayEndLatitude", "DayEndLongitude", "DayEndLocation", "DayStartImgName", "DayEndImgName",
                        "DayStartImgDesc", "DayEndImgDesc", "CreatedDateTime", "UpdatedDateTime"},
                new String[]{lsAttId, lsEmpId, lsEmpCode, lsEmpName, lsTodayDate, lsTodayName, "0", "00:00:00",
                        "0", "00:00:00", "0", "0", "", "1", "", "",
                        "0.000000", "0.000000", "",
                        "0.000000", "0.000000", "", "", "",
                        "", "", lsCreatedDateTime, lsCreatedDateTime});
    }

    /**
     * Suspension is not handled here; the next onResume connects again.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Replays actionMode from the cached settings if any row exists. Otherwise the four attendance
     * buttons are made unclickable and settings are fetched when online; offline they are made
     * clickable again.
     */
    private void getAttendanceSettingsOffline(final String actionMode) {
        String lsQry = "";
        DataHolder mDataHolder = null;

        lsQry = "SELECT Id FROM AttendanceSettingMaster LIMIT 1";

        mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

            mAttendanceSettingsHolderProcessing = new AttendanceSettingsHolderProcessing();
            mAttendanceSettingsHolderProcessing.execute(actionMode);

        } else {
            // The reminder appears even when the settings are then fetched online.
            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, "Please sync attendance settings first");

            tvDayStart.setClickable(false);
            tvDayEnd.setClickable(false);
            tvBreakStart.setClickable(false);
            tvBreakEnd.setClickable(false);

            if (utils.isInternetAvailable(mActivity)) {
                getAttendanceSettings(actionMode);
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        }
    }

    /**
     * Loads the daily attendance and updates the home screen views from its result.
     * Reads today's attendance row of the current employee together with its
     * activity rows and fills the list of daily activities.
     */
    private class DailyAttendanceHolderProcessing extends AsyncTask<String, Void, Boolean> {

        /**
         * Created in onPreExecute on the main thread and hidden in onPostExecute.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // LIMIT 1 keeps at most one day row, so the loop below runs once or not at all.
            String lstQuery = "SELECT * FROM DailyAttendanceTrans WHERE ToDayName ='" + new SimpleDateFormat("EEEE").format(new Date()) +
                    "' AND AttendanceDate ='"+ZipConnect.attendance_date.format(Calendar.getInstance().getTime())+"' AND EmpId ='" +
                    SessionManager.getEmployeeId() + "'LIMIT 1";
            DataHolder lstHolder = ZipConnect.mDBAdapter.read(lstQuery);
            // Replaced on every run so rows from an earlier run never carry over.
            mDailyActivities = new ArrayList<LstDailyActivity>();
            if (lstHolder != null && lstHolder.getmRow() != null && lstHolder.getmRow().size() > 0) {
                for (int i = 0; i < lstHolder.getmRow().size(); i++) {
                    LstDailyActivity lstDailyActivity = new LstDailyActivity();
                    // Every column is trimmed, and null or blank becomes a default: empty text for
                    // ids, names and locations, 0 for counts, 00:00:00 for times, 0.000000 for
                    // coordinates and false for flags. These defaults let onPostExecute parse
                    // counts and times without null checks.
                    if (lstHolder.getmRow().get(i).get("Id") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setID("");
                    } else {
                        lstDailyActivity.setID(String.valueOf(lstHolder.getmRow().get(i).get("Id")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpId") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpId")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmpID("");
                    } else {
                        lstDailyActivity.setEmpID(String.valueOf(lstHolder.getmRow().get(i).get("EmpId")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpCode") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpCode")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmpCode("");
                    } else {
                        lstDailyActivity.setEmpCode(String.valueOf(lstHolder.getmRow().get(i).get("EmpCode")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmployeeName("");
                    } else {
                        lstDailyActivity.setEmployeeName(String.valueOf(lstHolder.getmRow().get(i).get("EmpName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("ToDayName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("ToDayName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setToDayName("");
                    } else {
                        lstDailyActivity.setToDayName(String.valueOf(lstHolder.getmRow().get(i).get("ToDayName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("AttendanceDate") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("AttendanceDate")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setAttendanceDate("");
                    } else {
                        lstDailyActivity.setAttendanceDate(String.valueOf(lstHolder.getmRow().get(i).get("AttendanceDate")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("MachineID") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("MachineID")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setMachineID("");
                    } else {
                        lstDailyActivity.setMachineID(String.valueOf(lstHolder.getmRow().get(i).get("MachineID")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("MachineCode") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("MachineCode")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setMachineCode("");
                    } else {
                        lstDailyActivity.setMachineCode(String.valueOf(lstHolder.getmRow().get(i).get("MachineCode")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartCount")).trim().equalsIgnoreCase("")) {
                        // The default 0 keeps Integer.parseInt in onPostExecute from receiving an
                        // empty string.
                        lstDailyActivity.setDayStartCount("0");
                    } else {
                        lstDailyActivity.setDayStartCount(String.valueOf(lstHolder.getmRow().get(i).get("DayStartCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartTime") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartTime")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartTime("00:00:00");
                    } else {
                        lstDailyActivity.setDayStartTime(String.valueOf(lstHolder.getmRow().get(i).get("DayStartTime")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartLatitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLatitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLatitude("0.000000");
                    } else {
                        lstDailyActivity.setDayStartLatitude(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLatitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartLongitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLongitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLongitude("0.000000");
                    } else {
                        lstDailyActivity.setDayStartLongitude(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLongitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartLocation") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLocation")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLocation("");
                    } else {
                        lstDailyActivity.setDayStartLocation(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLocation")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartImgName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartImgName("");
                    } else {
                        lstDailyActivity.setDayStartImgName(String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartImgDesc") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgDesc")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartImgDesc("");
                    } else {
                        lstDailyActivity.setDayStartImgDesc(String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgDesc")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("BreakStartCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("BreakStartCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakStartCount("0");
                    } else {
                        lstDailyActivity.setBreakStartCount(String.valueOf(lstHolder.getmRow().get(i).get("BreakStartCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("BreakEndCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("BreakEndCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakEndCount("0");
                    } else {
                        lstDailyActivity.setBreakEndCount(String.valueOf(lstHolder.getmRow().get(i).get("BreakEndCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndCount("0");
                    } else {
                        lstDailyActivity.setDayEndCount(String.valueOf(lstHolder.getmRow().get(i).get("DayEndCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndTime") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndTime")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndTime("00:00:00");
                    } else {
                        lstDailyActivity.setDayEndTime(String.valueOf(lstHolder.getmRow().get(i).get("DayEndTime")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLatitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLatitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLatitude("0.000000");
                    } else {
                        lstDailyActivity.setDayEndLatitude(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLatitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLongitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLongitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLongitude("0.000000");
                    } else {
                        lstDailyActivity.setDayEndLongitude(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLongitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLocation") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLocation")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLocation("");
                    } else {
                        lstDailyActivity.setDayEndLocation(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLocation")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndImgName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndImgName("");
                    } else {
                        lstDailyActivity.setDayEndImgName(String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndImgDesc") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgDesc")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndImgDesc("");
                    } else {
                        lstDailyActivity.setDayEndImgDesc(String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgDesc")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("TotalWorkingHour") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("TotalWorkingHour")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setTotalWorkingHour("");
                    } else {
                        lstDailyActivity.setTotalWorkingHour(String.valueOf(lstHolder.getmRow().get(i).get("TotalWorkingHour")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("TotalBreakHour") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("TotalBreakHour")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setTotalBreakHour("");
                    } else {
                        lstDailyActivity.setTotalBreakHour(String.valueOf(lstHolder.getmRow().get(i).get("TotalBreakHour")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("IsDayStartSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsDayStartSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartSubmit(false);
                    } else {
                        // Boolean.parseBoolean returns true only for the text true in any letter
                        // case; any other stored value, such as 1, reads as false.
                        lstDailyActivity.setDayStartSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsDayStartSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsDayEndSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsDayEndSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndSubmit(false);
                    } else {
                        lstDailyActivity.setDayEndSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsDayEndSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsBreakStartSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsBreakStartSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakStartSubmit(false);
                    } else {
                        lstDailyActivity.setBreakStartSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsBreakStartSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsBreakEndSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsBreakEndSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakEndSubmit(false);
                    } else {
                        lstDailyActivity.setBreakEndSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsBreakEndSubmit")).trim()));
                    }
                    // Punch rows link to this day row by TransId and arrive newest first by
                    // CreatedDateTime; onPostExecute sorts them again by punch time.
                    String query = "SELECT * FROM AttendanceActivityTrans WHERE TransId = '" + lstDailyActivity.getID().trim() +
                            "' ORDER BY CreatedDateTime DESC ";
                    DataHolder dataHolder = ZipConnect.mDBAdapter.read(query);
                    if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                        List<DayActivityMasterTran > activityMasterTrans = new ArrayList<DayActivityMasterTran>();
                        for (int j = 0; j < dataHolder.getmRow().size(); j++) {
                            DayActivityMasterTran masterTran = new DayActivityMasterTran();

                            if (dataHolder.getmRow().get(j).get("Id") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Id")).trim().equalsIgnoreCase("")) {
                                masterTran.setId("");
                            } else {
                                masterTran.setId(String.valueOf(dataHolder.getmRow().get(j).get("Id")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("TransId") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("TransId")).trim().equalsIgnoreCase("")) {
                                // TransId is stored as the master id on the punch object.
                                masterTran.setMastId("");
                            } else {
                                masterTran.setMastId(String.valueOf(dataHolder.getmRow().get(j).get("TransId")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Mode") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Mode")).trim().equalsIgnoreCase("")) {
                                masterTran.setMode("");
                            } else {
                                masterTran.setMode(String.valueOf(dataHolder.getmRow().get(j).get("Mode")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("MachineID") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("MachineID")).trim().equalsIgnoreCase("")) {
                                masterTran.setMachineID("");
                            } else {
                                masterTran.setMachineID(String.valueOf(dataHolder.getmRow().get(j).get("MachineID")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("MachineCode") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("MachineCode")).trim().equalsIgnoreCase("")) {
                                masterTran.setMachineCode("");
                            } else {
                                masterTran.setMachineCode(String.valueOf(dataHolder.getmRow().get(j).get("MachineCode")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("InOutPunchTime") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("InOutPunchTime")).trim().equalsIgnoreCase("")) {
                                // A missing punch time becomes 00:00:00, which still parses for
                                // sorting and display.
                                masterTran.setInOutPunchTime("00:00:00");
                            } else {
                                masterTran.setInOutPunchTime(String.valueOf(dataHolder.getmRow().get(j).get("InOutPunchTime")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("PunchStatus") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("PunchStatus")).trim().equalsIgnoreCase("")) {
                                masterTran.setPunchStatus("");
                            } else {
                                masterTran.setPunchStatus(String.valueOf(dataHolder.getmRow().get(j).get("PunchStatus")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Latitude") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Latitude")).trim().equalsIgnoreCase("")) {
                                masterTran.setLatitude("0.000000");
                            } else {
                                masterTran.setLatitude(String.valueOf(dataHolder.getmRow().get(j).get("Latitude")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Longitude") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Longitude")).trim().equalsIgnoreCase("")) {
                                masterTran.setLongitude("0.000000");
                            } else {
                                masterTran.setLongitude(String.valueOf(dataHolder.getmRow().get(j).get("Longitude")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Location") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Location")).trim().equalsIgnoreCase("")) {
                                masterTran.setLocation("");
                            } else {
                                masterTran.setLocation(String.valueOf(dataHolder.getmRow().get(j).get("Location")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Image") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Image")).trim().equalsIgnoreCase("")) {
                                masterTran.setImage("");
                            } else {
                                masterTran.setImage(String.valueOf(dataHolder.getmRow().get(j).get("Image")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("IsSubmit") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                                masterTran.setSubmit(false);
                            } else {
                                masterTran.setSubmit(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(j).get("IsSubmit")).trim()));
                            }
                            activityMasterTrans.add(masterTran);
                        }

                        // Set only when punch rows exist; otherwise the day row keeps whatever
                        // list LstDailyActivity holds by default.
                        lstDailyActivity.setDayActivityMasterTrans(activityMasterTrans);


                    }
                    mDailyActivities.add(lstDailyActivity);
                }
            }

            // Always true, so onPostExecute always runs its body.
            return true;
        }

		/**
		 * Draws the attendance card from the first day row: the date heading, Id for later
		 * actions, working and break summaries, which action labels are visible, and the punch
		 * list. When no row was read, it only hides the loader and leaves the card as it was.
		 */
		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {

				// Cleared so the next load creates a new task, since an AsyncTask instance runs
				// only once.
				mDailyAttendanceHolderProcessing = null;

				if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();

				if (mDailyActivities != null && mDailyActivities.size() > 0) {

					svMain.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					cardMyAttendance.setVisibility(View.VISIBLE);
					// Emptied first so entries from a previous draw do not linger when this row
					// has no punch rows.
					dayActivityMasterTrans.clear();

					if (mDailyActivities.get(0).getAttendanceDate() != null
							&& !mDailyActivities.get(0).getAttendanceDate().equalsIgnoreCase("")) {

						if (mDailyActivities.get(0).getToDayName() != null
								&& !mDailyActivities.get(0).getToDayName().equalsIgnoreCase("")) {

							try {
								// The heading is the display date, a colon and the weekday name; a
								// ParseException leaves the previous heading text in place.
								tvDate.setText(
										sdf_date_display
												.format(sdf_date_server
														.parse(mDailyActivities.get(0).getAttendanceDate())) + " : "
										+ mDailyActivities.get(0).getToDayName());
							} catch (ParseException e) {
								e.printStackTrace();
							}

						} else {

							try {
								tvDate.setText(sdf_date_display
										.format(sdf_date_server.parse(mDailyActivities.get(0).getAttendanceDate())));

							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}

					if (mDailyActivities.get(0).getID() != null
							&& !mDailyActivities.get(0).getID().equalsIgnoreCase("")) {
						// This is how later day and break actions learn which row to update or
						// send.
						Id = mDailyActivities.get(0).getID();
					}

					if (mDailyActivities.get(0).getTotalWorkingHour() != null
							&& !mDailyActivities.get(0).getTotalWorkingHour().equalsIgnoreCase("")) {

						// Example: 08:30:15 splits into three parts and shows as 8 Hrs, 30 Min, 15
						// Sec, with Integer.parseInt dropping leading zeros. A value with fewer
						// than three parts leaves the summary views unchanged.
						String[] workingHour = mDailyActivities.get(0).getTotalWorkingHour().split(":");

						if (workingHour.length > 2) {
							cardSummary.setVisibility(View.VISIBLE);
							layoutWorkingTime.setVisibility(View.VISIBLE);
							tvWorkingTime.setText(
									(Integer.parseInt(workingHour[0]) + " Hrs, " + Integer.parseInt(workingHour[1])
											+ " Min, " + Integer.parseInt(workingHour[2]) + " Sec"));
						}
					} else {
						cardSummary.setVisibility(View.GONE);
						layoutWorkingTime.setVisibility(View.GONE);
					}

					if (mDailyActivities.get(0).getTotalBreakHour() != null
							&& !mDailyActivities.get(0).getTotalBreakHour().equalsIgnoreCase("")) {

						String[] breakHour = mDailyActivities.get(0).getTotalBreakHour().split(":");

						if (breakHour.length > 2) {
							cardSummary.setVisibility(View.VISIBLE);
							layoutBreakTime.setVisibility(View.VISIBLE);
							tvBreakTime.setText(
									(Integer.parseInt(breakHour[0]) + " Hrs, " + Integer.parseInt(breakHour[1])
											+ " Min, " + Integer.parseInt(breakHour[2]) + " Sec"));
						}
					} else {
						// cardSummary keeps what the working-time block decided.
						layoutBreakTime.setVisibility(View.GONE);
					}

					// Picks visible labels from today's counts, first match wins: day start 0
					// shows only Day Start; day end 1 hides all four; equal break counts show
					// Break Start and Day End; an even break start count shows Break End, and so
					// does an odd one. Example: day start 1 with breaks 1 and 0 reaches the odd
					// case. Every branch except the day-ended one changes nothing while the apply
					// flag is false.
					if (mDailyActivities.get(0).getDayStartCount() != null
							&& !mDailyActivities.get(0).getDayStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayStartCount()) == 0) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.VISIBLE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.GONE);
							tvDayEnd.setVisibility(View.GONE);
						}

					} else if (mDailyActivities.get(0).getDayEndCount() != null
							&& !mDailyActivities.get(0).getDayEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayEndCount()) == 1) {

						tvDayStart.setVisibility(View.GONE);
						tvBreakStart.setVisibility(View.GONE);
						tvBreakEnd.setVisibility(View.GONE);
						tvDayEnd.setVisibility(View.GONE);

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& mDailyActivities.get(0).getBreakEndCount() != null
							&& !mDailyActivities.get(0).getBreakEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getBreakStartCount()) == Integer
									.parseInt(mDailyActivities.get(0).getBreakEndCount())) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.VISIBLE);
							tvBreakEnd.setVisibility(View.GONE);
							tvDayEnd.setVisibility(View.VISIBLE);
						}

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& (Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) == 0 ||
							Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) % 2 == 0)) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.VISIBLE);
							tvDayEnd.setVisibility(View.GONE);
						}

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) % 2 == 1) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.VISIBLE);
							tvDayEnd.setVisibility(View.GONE);
						}
					}

					// The punch rows become the list itself, not a copy, and the day start and day
					// end entries below are appended to that same list; the cast holds because
					// doInBackground stored an ArrayList.
					if (mDailyActivities.get(0).getDayActivityMasterTrans() != null
							&& mDailyActivities.get(0).getDayActivityMasterTrans().size() > 0) {
						dayActivityMasterTrans = (ArrayList<DayActivityMasterTran>) mDailyActivities.get(0)
								.getDayActivityMasterTrans();
					}

					// Day start has no punch row, so a synthetic entry is built from the day row's
					// fields and tagged with the day-start key so the adapter labels it.
					if (mDailyActivities.get(0).getDayStartCount() != null
							&& !mDailyActivities.get(0).getDayStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayStartCount()) > 0) {

						DayActivityMasterTran dayActivityMasterTran = new DayActivityMasterTran();

						if (mDailyActivities.get(0).getDayStartTime() != null
								&& !mDailyActivities.get(0).getDayStartTime().equalsIgnoreCase("")) {
							dayActivityMasterTran.setInOutPunchTime(mDailyActivities.get(0).getDayStartTime());
						}

						if (mDailyActivities.get(0).getDayStartLatitude() != null
								&& !mDailyActivities.get(0).getDayStartLatitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLatitude(mDailyActivities.get(0).getDayStartLatitude());
						}

						if (mDailyActivities.get(0).getDayStartLongitude() != null
								&& !mDailyActivities.get(0).getDayStartLongitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLongitude(mDailyActivities.get(0).getDayStartLongitude());
						}

						if (mDailyActivities.get(0).getDayStartLocation() != null
								&& !mDailyActivities.get(0).getDayStartLocation().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLocation(mDailyActivities.get(0).getDayStartLocation());
						}

						// Unsubmitted entries keep the local image, submitted ones the server image name
						if (mDailyActivities.get(0).getDayStartSubmit() != null
								&& !mDailyActivities.get(0).getDayStartSubmit()) {
							if (mDailyActivities.get(0).getDayStartImgDesc() != null
									&& !mDailyActivities.get(0).getDayStartImgDesc().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayStartImgDesc());
							}
						} else {
							if (mDailyActivities.get(0).getDayStartImgName() != null
									&& !mDailyActivities.get(0).getDayStartImgName().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayStartImgName());
							}
						}

						// Carries the submit flag so the adapter shows the offline label for
						// entries not yet submitted.
						if (mDailyActivities.get(0).getDayStartSubmit() != null) {
							dayActivityMasterTran.setSubmit(mDailyActivities.get(0).getDayStartSubmit());
						}

						dayActivityMasterTran.setMode(ZipConnect.res.getString((R.string.lbl_key_day_start)));

						dayActivityMasterTrans.add(dayActivityMasterTran);
					}

					// Same synthetic entry for day end when its count is positive.
					if (mDailyActivities.get(0).getDayEndCount() != null
							&& !mDailyActivities.get(0).getDayEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayEndCount()) > 0) {

						DayActivityMasterTran dayActivityMasterTran = new DayActivityMasterTran();

						if (mDailyActivities.get(0).getDayEndTime() != null
								&& !mDailyActivities.get(0).getDayEndTime().equalsIgnoreCase("")) {
							dayActivityMasterTran.setInOutPunchTime(mDailyActivities.get(0).getDayEndTime());
						}

						if (mDailyActivities.get(0).getDayEndLatitude() != null
								&& !mDailyActivities.get(0).getDayEndLatitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLatitude(mDailyActivities.get(0).getDayEndLatitude());
						}

						if (mDailyActivities.get(0).getDayEndLongitude() != null
								&& !mDailyActivities.get(0).getDayEndLongitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLongitude(mDailyActivities.get(0).getDayEndLongitude());
						}

						if (mDailyActivities.get(0).getDayEndLocation() != null
								&& !mDailyActivities.get(0).getDayEndLocation().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLocation(mDailyActivities.get(0).getDayEndLocation());
						}

						if (mDailyActivities.get(0).getDayEndSubmit() != null
								&& !mDailyActivities.get(0).getDayEndSubmit()) {
							if (mDailyActivities.get(0).getDayEndImgDesc() != null
									&& !mDailyActivities.get(0).getDayEndImgDesc().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayEndImgDesc());
							}
						} else {
							if (mDailyActivities.get(0).getDayEndImgName() != null
									&& !mDailyActivities.get(0).getDayEndImgName().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayEndImgName());
							}
						}

						if (mDailyActivities.get(0).getDayEndSubmit() != null) {
							dayActivityMasterTran.setSubmit(mDailyActivities.get(0).getDayEndSubmit());
						}

						dayActivityMasterTran.setMode(ZipConnect.res.getString((R.string.lbl_key_day_end)));

						dayActivityMasterTrans.add(dayActivityMasterTran);
					}

					// Each entry's date and time are joined and parsed with
					// ZipConnect.sdf_date_time; a string that does not match its pattern leaves
					// the punch time null, and the comparator treats entries with a null punch
					// time as equal.
					if (dayActivityMasterTrans != null && dayActivityMasterTrans
							.size() > 0 && flag_daily_attendance) {

						for (int i = 0; i < dayActivityMasterTrans.size(); i++) {

							try {
								dayActivityMasterTrans.get(i).setPunchTime(ZipConnect.sdf_date_time.parse(
										mDailyActivities.get(0)
												.getAttendanceDate() + " " +
												dayActivityMasterTrans.get(i)
														.getInOutPunchTime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}

						// The adapter reads dayActivityMasterTrans directly rather than a copy, so
						// the sort below acts on the same list it binds from.
						ActivityMasterTransAdapter adapter = new ActivityMasterTransAdapter(mActivity);
						lvMyAttendance.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lvMyAttendance.setVisibility(View.VISIBLE);
						try {
							// Newest punch first
							Collections.sort(dayActivityMasterTrans, new Comparator<DayActivityMasterTran>() {

								@Override
								public int compare(DayActivityMasterTran remain1, DayActivityMasterTran remain2) {

									if (remain1.getPunchTime() != null && remain2.getPunchTime() != null) {
										return remain1.getPunchTime().after(remain2.getPunchTime()) ? -1 : 1;
									}
									return 0;
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
    }

    /**
     * Reads every cached attendance setting, copies the first row into LandingPageActivity's
     * static flags and replays the pending action: day start or day end opens the photo dialog
     * when a picture is required, otherwise goes straight to startDay or endDay. An action key
     * matching neither only refreshes the flags, and with no cached rows nothing changes.
     */
    private class AttendanceSettingsHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        String actionMode = "";

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Callers always pass one action key; a blank key leaves actionMode empty.
            if (params != null && params[0] != null && !params[0].trim().equalsIgnoreCase("")) {
                actionMode = params[0].trim();
            }

            String lsQry = "";
            DataHolder mDataHolder = null;

            lsQry = "SELECT * FROM AttendanceSettingMaster";

            // All rows are read, but only the first is applied.
            mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

            mAttendanceSettings = new ArrayList<>();
            AttendanceSettings mAttendanceSetting = null;

            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    mAttendanceSetting = new AttendanceSettings();

                    if (mDataHolder.getmRow().get(i).get("Id") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        mAttendanceSetting.setId(String.valueOf(mDataHolder.getmRow().get(i).get("Id")).trim());
                    } else {
                        mAttendanceSetting.setId("");
                    }
                    // Each flag column parses true only for the text true; null or blank counts as
                    // false.
                    if (mDataHolder.getmRow().get(i).get("IsReqPicDayStart") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsReqPicDayStart")).trim().equalsIgnoreCase("")) {
                        mAttendanceSetting.setReqPicDayStart(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsReqPicDayStart")).trim()));
                    } else {
                        mAttendanceSetting.setReqPicDayStart(false);
                    }
                    if (mDataHolder.getmRow().get(i).get("IsReqPicDayEnd") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsReqPicDayEnd")).trim().equalsIgnoreCase("")) {
                        mAttendanceSetting.setReqPicDayEnd(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsReqPicDayEnd")).trim()));
                    } else {
                        mAttendanceSetting.setReqPicDayEnd(false);
                    }
                    if (mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayStart") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayStart")).trim().equalsIgnoreCase("")) {
                        mAttendanceSetting.setAllowSkipImgDayStart(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayStart")).trim()));
                    } else {
                        mAttendanceSetting.setAllowSkipImgDayStart(false);
                    }
                    if (mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayEnd") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayEnd")).trim().equalsIgnoreCase("")) {
                        mAttendanceSetting.setAllowSkipImgDayEnd(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsAllowSkipImgDayEnd")).trim()));
                    } else {
                        mAttendanceSetting.setAllowSkipImgDayEnd(false);
                    }

                    mAttendanceSettings.add(mAttendanceSetting);
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mAttendanceSettingsHolderProcessing = null;

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (mAttendanceSettings != null && mAttendanceSettings.size() > 0) {
                    // Marks settings as loaded for the whole process, so later dialogs skip the
                    // fetch and read the static flags directly.
                    LandingPageActivity.isAttendanceSetting = true;
                    // A null getter leaves the existing static value untouched.
                    if (mAttendanceSettings.get(0).getReqPicDayStart() != null) {
                        LandingPageActivity.isReqPicDayStart = mAttendanceSettings.get(0).getReqPicDayStart();
                    }
                    if (mAttendanceSettings.get(0).getReqPicDayEnd() != null) {
                        LandingPageActivity.isReqPicDayEnd = mAttendanceSettings.get(0).getReqPicDayEnd();
                    }
                    if (mAttendanceSettings.get(0).getAllowSkipImgDayStart() != null) {
                        LandingPageActivity.isAllowSkipImgDayStart = mAttendanceSettings.get(0).getAllowSkipImgDayStart();
                    }
                    if (mAttendanceSettings.get(0).getAllowSkipImgDayEnd() != null) {
                        LandingPageActivity.isAllowSkipImgDayEnd = mAttendanceSettings.get(0).getAllowSkipImgDayEnd();
                    }
                    if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                        if (LandingPageActivity.isAttendanceSetting) {
                            if (LandingPageActivity.isReqPicDayStart) {
                                pickImageDialog(ZipConnect.res.getString(R.string.lbl_key_day_start), mActivity);
                            } else {
                                startDay();
                            }
                        }
                    } else if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                        if (LandingPageActivity.isAttendanceSetting) {
                            if (LandingPageActivity.isReqPicDayEnd) {
                                pickImageDialog(ZipConnect.res.getString(R.string.lbl_key_day_end), mActivity);
                            } else {
                                endDay();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores fetched settings in the background, then reads the table back and, if a row exists,
     * runs AttendanceSettingsHolderProcessing with the same action key to continue day start or
     * day end.
     */
    private class AttendanceSettingsInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private String actionMode = "";

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<AttendanceSettings> mSettings;

        private AttendanceSettingsInsertProcessing(List<AttendanceSettings> settings) {
            // The loader is created in the constructor, which runs on the main thread inside the
            // Retrofit callback.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mSettings = settings;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (params != null && params[0] != null && !params[0].trim().equalsIgnoreCase("")) {
                actionMode = params[0].trim();
            }

            if (mSettings != null && mSettings.size() > 0) {
                // The write happens off the main thread through utils.
                utils.insertAttendanceSettingsInDB(mSettings);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mAttendanceSettingsInsertProcessing = null;

                // The read-back and replay run only inside this branch, so they depend on the
                // loader still being shown when the task finishes.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    String lsQry = "";
                    DataHolder mDataHolder = null;

                    lsQry = "SELECT Id FROM AttendanceSettingMaster LIMIT 1";

                    mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mAttendanceSettingsHolderProcessing = new AttendanceSettingsHolderProcessing();
                        mAttendanceSettingsHolderProcessing.execute(actionMode);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the home menu from the cached AccessRightsMaster rows for the home tag, merges it
     * into dashBoardPojo and calls getHomeAccessRights. Online, dashBoardPojo already holds fresh
     * counts and only its menu is replaced; offline with no pojo, a new one holding only the menu
     * is built, so showCards finds no counts, team or lists and only the attendance card can
     * appear.
     */
    private class AccessRightsHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // No LIMIT here: every menu row for the home tag is loaded.
            String strSql = "SELECT * FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_home) + "'";
            DataHolder dataHolder = ZipConnect.mDBAdapter.read(strSql);
            dtDataMenus = new ArrayList<>();
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                    DtDataMenu dtDataMenu = new DtDataMenu();
                    // Text columns default to empty strings and every permission column to false
                    // when null or blank; the booleans parse true only for the text true.
                    if (dataHolder.getmRow().get(i).get("Code") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Code")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCode(String.valueOf(dataHolder.getmRow().get(i).get("Code")).trim());
                    } else {
                        dtDataMenu.setCode("");
                    }
                    if (dataHolder.getmRow().get(i).get("Name") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setName(String.valueOf(dataHolder.getmRow().get(i).get("Name")).trim());
                    } else {
                        dtDataMenu.setName("");
                    }
                    if (dataHolder.getmRow().get(i).get("Description") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Description")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setDescription(String.valueOf(dataHolder.getmRow().get(i).get("Description")).trim());
                    } else {
                        dtDataMenu.setDescription("");
                    }
                    if (dataHolder.getmRow().get(i).get("SortOrder") != null && !String.valueOf(dataHolder.getmRow().get(i).get("SortOrder")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setSortOrder(String.valueOf(dataHolder.getmRow().get(i).get("SortOrder")).trim());
                    } else {
                        dtDataMenu.setSortOrder("");
                    }
                    if (dataHolder.getmRow().get(i).get("CanAdd") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanAdd")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAdd(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanAdd")).trim()));
                    } else {
                        dtDataMenu.setCanAdd(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanAll") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanAll")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAll(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanAll")).trim()));
                    } else {
                        dtDataMenu.setCanAll(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanDelete") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanDelete")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanDelete(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanDelete")).trim()));
                    } else {
                        dtDataMenu.setCanDelete(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanEdit") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanEdit")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEdit(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanEdit")).trim()));
                    } else {
                        dtDataMenu.setCanEdit(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanEmail") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanEmail")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEmail(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanEmail")).trim()));
                    } else {
                        dtDataMenu.setCanEmail(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanExport") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanExport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanExport(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanExport")).trim()));
                    } else {
                        dtDataMenu.setCanExport(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanImport") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanImport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanImport(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanImport")).trim()));
                    } else {
                        dtDataMenu.setCanImport(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanPrint") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanPrint")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanPrint(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanPrint")).trim()));
                    } else {
                        dtDataMenu.setCanPrint(false);
                    }
                    if (dataHolder.getmRow().get(i).get("CanView") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CanView")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanView(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("CanView")).trim()));
                    } else {
                        dtDataMenu.setCanView(false);
                    }
                    dtDataMenus.add(dtDataMenu);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                mAccessRightsHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (dtDataMenus != null && dtDataMenus.size() > 0) {
                    // The existing first entry is cast to LstAllHomeData and keeps its counts;
                    // only its menu is swapped.
                    if (dashBoardPojo != null && dashBoardPojo.getLstAll() != null && dashBoardPojo.getLstAll().size() > 0) {
                        ((LstAllHomeData) dashBoardPojo.getLstAll().get(0)).setMenu(dtDataMenus);
                    } else {
                        dashBoardPojo = new HomeDashboardPojo();
                        LstAllHomeData lstAllHomeData1 = new LstAllHomeData();
                        lstAllHomeData1.setMenu(dtDataMenus);
                        ArrayList<LstAllHomeData> lstAllHomeDatas = new ArrayList<>();
                        lstAllHomeDatas.add(lstAllHomeData1);
                        dashBoardPojo.setLstAll(lstAllHomeDatas);
                    }
                    getHomeAccessRights(dashBoardPojo);
                } else {
                    // No cached rows for the tag leave the content hidden.
                    svMain.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Writes the menus from a fresh dashboard response under the home tag, then, if a row can be
     * read back, starts AccessRightsHolderProcessing, so the online path draws cards from the same
     * table the offline path uses.
     */
    private class AccessRightsInsertProcessing extends AsyncTask<String, Void, Boolean> {
        /**
         * Field initialisers run during construction, which happens on the main thread inside the
         * Retrofit callback.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<DtDataMenu> mMenus;

        private AccessRightsInsertProcessing(List<DtDataMenu> menus) {
            mMenus = menus;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (mMenus != null && mMenus.size() > 0) {
                // The home tag passed here is the same one the read-back and offline queries
                // filter on.
                utils.insertAccessRightsMasterInDB(mMenus, ZipConnect.res.getString(R.string.lbl_zip_home));
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                mAccessRightsInsertProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    // As with the settings task, the read-back runs only when the loader was still
                    // showing.
                    mCustomLoaderDialog.hide();

                    String strSql = "SELECT Code FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_home) + "' LIMIT 1";
                    DataHolder dataHolder = ZipConnect.mDBAdapter.read(strSql);
                    if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                        mAccessRightsHolderProcessing = new AccessRightsHolderProcessing();
                        mAccessRightsHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Writes the server's daily activity rows to the local table, then starts
     * DailyAttendanceHolderProcessing if the table has any row; the holder narrows to today's row
     * for the current employee.
     */
    private class DailyAttendanceInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<LstDailyActivity> mActivityRows;

        private DailyAttendanceInsertProcessing(List<LstDailyActivity> activityRows) {
            mActivityRows = activityRows;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (mActivityRows != null && mActivityRows.size() > 0) {
                utils.insertDailyAttendanceTransInDB(mActivityRows);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                mDailyAttendanceInsertProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    // This check is not limited to today or to the employee; the holder applies
                    // those filters.
                    String strSql = "SELECT Id FROM DailyAttendanceTrans LIMIT 1";
                    DataHolder dataHolder = ZipConnect.mDBAdapter.read(strSql);
                    if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                        mDailyAttendanceHolderProcessing = new DailyAttendanceHolderProcessing();
                        mDailyAttendanceHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Compresses the captured photo off the main thread and attaches it. Online the resized bitmap
     * and compressed file go to uploadDocAPICall; offline they become the attachment at once, with
     * the file name as File and a Base64 string of the decoded, not resized, bitmap as FileName. A
     * null or blank path ends the task with nothing attached.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            if (strings.length == 0 || strings[0] == null)
                return null;
            // Uses the mImageCompressionUtil set by the camera tap; compressImage returns the path
            // of the compressed file.
            return mImageCompressionUtil.compressImage(strings[0]);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            if (imagePath == null || imagePath.trim().equalsIgnoreCase(""))
                return;
            Bitmap bitmap = BitmapFactory.decodeFile((new File(imagePath)).getAbsolutePath());
            // Resized to Constants.REQUIRED_SIZE for the preview and the online upload.
            Bitmap selectPhotoTmp = utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE);
            File selectedFileTmp = new File(imagePath);

            if (utils.isInternetAvailable(mActivity)) {
                uploadDocAPICall(selectPhotoTmp, selectedFileTmp);
            } else {
                selectedPhoto = selectPhotoTmp;
                selectedFile = selectedFileTmp;

                dayAttachmentImage = new DtDocData();
                dayAttachmentImage.setFile(selectedFile.getName());
                // The full decoded bitmap is Base64-encoded; offline inserts store this text as
                // the image description, which the holder shows as the image of entries not yet
                // submitted.
                dayAttachmentImage.setFileName(utils.encodeToBase64(bitmap));
                ivImage.setImageBitmap(selectedPhoto);
                ivCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the current coordinates into an address off the main thread, then posts the action;
     * params carry the row id and the action key. An IOException from geocoding shows a
     * location-not-found toast and re-enables the labels, an empty address re-enables them
     * silently, and a non-empty address goes to insertActivityLogAPICall.
     */
    private class AddressProcessing extends AsyncTask<String, Void, Boolean> {
        String locationName = "", id = "", action;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (params != null && params.length > 0) {
                // Each caller passes exactly two parameters, the row id and the action key.
                id = params[0];
                action = params[1];
            }
            try {
                // Coordinates are read when the task runs, so the address matches the position at
                // that moment.
                locationName = utils.getAddressFromLatLng(mActivity, currentLatitude, currentLongitude);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // The post happens only inside this branch, so it depends on the loader still
                // being shown when geocoding finishes.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    if (locationName != null && !locationName.trim().equalsIgnoreCase("")) {
                        insertActivityLogAPICall(id, action, locationName);
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);
                    }
                }
            } else {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_location_not_found));
            }
        }
    }

    // region INNER CLASSES

    // **********************************************************************************************
    public class ActivityMasterTransAdapter extends RecyclerView.Adapter<ActivityMasterTransAdapter.MyViewHolder> {
        /**
         * Host activity kept apart from the fragment's field; it starts the detail screen.
         */
        private AppCompatActivity mActivity;

        /**
         * Private constructor: only this fragment creates the adapter.
         */
        private ActivityMasterTransAdapter(AppCompatActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_attendance_log, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Rows come straight from the fragment's list by position; replacing that list needs a
            // new adapter, as the holder does.
            final DayActivityMasterTran masterTran = dayActivityMasterTrans.get(position);

            if (masterTran != null && masterTran.getMode() != null &&
                    !masterTran.getMode().equalsIgnoreCase("")) {

                try {
                    // Mode decides the label: the day keys for the synthetic entries, and the in
                    // and out keys for punch rows, shown as Break End and Break Start. Example:
                    // 14:05:09 displays as 02:05:09 PM. An unparseable time sets no new text.
                    if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                        holder.tvName.setText("Day Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_in))) {
                        holder.tvName.setText("Break End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_out))) {
                        holder.tvName.setText("Break Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                        holder.tvName.setText("Day End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Offline entries show an offline label, otherwise the punch location if present
                if (masterTran.getSubmit() != null && !masterTran.getSubmit()) {
                    holder.tvDocNo.setVisibility(View.VISIBLE);
                    holder.tvDocNo.setText(ZipConnect.res.getString(R.string.lbl_offline));

                } else {
                    if (masterTran.getLocation() != null && !masterTran.getLocation().equalsIgnoreCase("")) {
                        holder.tvDocNo.setVisibility(View.VISIBLE);
                        holder.tvDocNo.setText(masterTran.getLocation());
                    } else {
                        holder.tvDocNo.setVisibility(View.GONE);
                    }
                }

                // Opens the detail screen only when both coordinates are non-blank. The whole
                // entry is passed as the data extra, which requires DayActivityMasterTran to be
                // Serializable or Parcelable, and the activity rather than the fragment receives
                // the result under code 1.
                holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (masterTran.getLatitude() != null && !masterTran.getLatitude().equalsIgnoreCase("") &&
                                masterTran.getLongitude() != null && !masterTran.getLongitude().equalsIgnoreCase("")) {
                            Intent iLog = new Intent(mActivity, AttendanceLogDetailActivity.class);
                            iLog.putExtra("data", masterTran);
                            iLog.putExtra("from", "view");
                            mActivity.startActivityForResult(iLog, 1);
                        }
                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            // Size of the shared list, which must be the same list the rows are bound from.
            return dayActivityMasterTrans.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvDocNo;
            RelativeLayout layoutContent;

            /**
             * Fonts and the location icon are applied once per holder rather than on every bind.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvDocNo = (TextView) itemView.findViewById(R.id.tvDocNo);
                tvDocNo.setTypeface(ZipConnect.tf_light);
                tvDocNo.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_action_location, 0, 0, 0);

                layoutContent = (RelativeLayout) itemView.findViewById(R.id.layoutContent);
            }
        }

    }

    /**
     * Group row of the expandable attention list: the section title and its animated total.
     */
    class PendingApprovalHolder extends GroupViewHolder {

        private TextView tvPendingApprovalValue;
        private TextView tvPendingApprovalLabel;

        PendingApprovalHolder(View itemView) {
            super(itemView);
            tvPendingApprovalValue = (TextView) itemView.findViewById(R.id.tvPendingApprovalValue);
            tvPendingApprovalValue.setTypeface(ZipConnect.tf_bold);

            tvPendingApprovalLabel = (TextView) itemView.findViewById(R.id.tvPendingApprovalLabel);
            tvPendingApprovalLabel.setTypeface(ZipConnect.tf_medium);
        }

        /**
         * showCards only builds a group whose count parses above zero, so parseInt here receives a
         * number.
         */
        void setGroupTitle(ExpandableGroup group) {

            tvPendingApprovalLabel.setText(group.getTitle());
            tvPendingApprovalValue.setText(group.getCount());
            utils.startCountAnimationApproval(tvPendingApprovalValue, Integer.parseInt(group.getCount()), "normal");
        }
    }

    /**
     * Child row: one document type and its count. The row-level clicklistener is never assigned in
     * this class, so a tap on the row itself does nothing; the label's own listener opens the
     * list.
     */
    class DocumentHolder extends ChildViewHolder implements View.OnClickListener {

        private ClickListener clicklistener = null;
        private TextView tvDocCountLabel;
        private TextView tvDocCountValue;

        DocumentHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvDocCountLabel = (TextView) itemView.findViewById(R.id.tvDocCountLabel);
            tvDocCountLabel.setTypeface(ZipConnect.tf_medium);

            tvDocCountValue = (TextView) itemView.findViewById(R.id.tvDocCountValue);
            tvDocCountValue.setTypeface(ZipConnect.tf_bold);
        }

        @Override
        public void onClick(View v) {
            if (this.clicklistener != null) {
                this.clicklistener.onClick(v, getAdapterPosition());
            }
        }

        /**
         * Fills the label and count, then wires the label to open the pending approval list or the
         * sent request list, chosen by comparing the group title with the two title resources used
         * in showCards. The code and name extras are added only when non-blank.
         */
        void setOBJ(final DtCode docTypeName, final String title) {

            if (docTypeName != null) {
                if (docTypeName.getName() != null && !docTypeName.getName().trim().equalsIgnoreCase("")) {
                    tvDocCountLabel.setText(docTypeName.getName().trim());
                }

                if (docTypeName.getCounts() != null && !docTypeName.getCounts().trim().equalsIgnoreCase("")) {
                    tvDocCountValue.setText(docTypeName.getCounts().trim());

                    // The count text is set first and then animated to the same parsed value.
                    utils.startCountAnimationApproval(tvDocCountValue, Integer.parseInt(docTypeName.getCounts().trim()), "normal");
                }
            }

            tvDocCountLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (docTypeName != null) {

                        if (title.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_Pending_For_Approval))) {

                            Intent iPendingApproval = new Intent(mActivity, PendingApprovalListActivity.class);

                            if (docTypeName.getCode() != null && !docTypeName.getCode().trim().equalsIgnoreCase("")) {
                                iPendingApproval.putExtra("doc_type_code", docTypeName.getCode().trim());
                            }

                            if (docTypeName.getName() != null && !docTypeName.getName().equalsIgnoreCase("")) {
                                iPendingApproval.putExtra("doc_type_name", docTypeName.getName());
                            }

                            // Started through the fragment, so both request codes come back to this
                            // fragment's onActivityResult.
                            startActivityForResult(iPendingApproval, REQUEST_CODE_PENDING_APPROVAL);
                            mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        } else if (title.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_sent_for_approval))) {

                            Intent iRequestList = new Intent(mActivity, PendingRequestListActivity.class);

                            if (docTypeName.getCode() != null && !docTypeName.getCode().trim().equalsIgnoreCase("")) {
                                iRequestList.putExtra("doc_type_code", docTypeName.getCode().trim());
                            }

                            if (docTypeName.getName() != null && !docTypeName.getName().equalsIgnoreCase("")) {
                                iRequestList.putExtra("doc_type_name", docTypeName.getName());
                            }

                            // Returning with RESULT_OK reloads the dashboard, so the counts
                            // reflect the handled requests.
                            startActivityForResult(iRequestList, REQUEST_CODE_PENDING_REQUEST);
                            mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        }

                    }
                }
            });
        }

    }

    // **********************************************************************************************
    public class PendingApprovalAdapter extends ExpandableRecyclerViewAdapter<PendingApprovalHolder, DocumentHolder> {
        /**
         * Groups come from showCards and hold DtCode children.
         */
        PendingApprovalAdapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public PendingApprovalHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_attention, parent, false);
            return new PendingApprovalHolder(view);
        }

        @Override
        public DocumentHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_count, parent, false);
            return new DocumentHolder(view);
        }

        @Override
        public void onBindChildViewHolder(DocumentHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            // The cast holds because showCards builds each group from the type-wise DtCode lists.
            final DtCode docTypeName = (DtCode) group.getItems().get(childIndex);
            holder.setOBJ(docTypeName, group.getTitle());
        }

        @Override
        public void onBindGroupViewHolder(PendingApprovalHolder holder, int flatPosition, ExpandableGroup group) {
            holder.setGroupTitle(group);
        }
    }

    // endregion

}
