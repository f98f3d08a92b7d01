/*
 * Shows one employee's attendance for the current day and lets the user punch Day Start, Break
 * Start, Break End and Day End, each tagged with the device's coordinates and a looked-up address.
 * onResume connects the Play services client, and onConnected and checkPermissions fill
 * currentLatitude and currentLongitude from the last known location or from periodic updates;
 * onPause stops updates and disconnects. A punch tap checks GPS and both coordinates, disables all
 * four buttons, resolves the address in AddressProcessing, then posts it through
 * insertActivityLogAPICall, which reloads the day on success. Both log loaders fill the shared
 * dayActivityMasterTrans list that ActivityMasterTransAdapter renders.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceLogPojo;
import com.gartetro.zipconnectcardfinal.pojo.DailyActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateAttendanceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * from selects the mode: "view" skips the GPS check in onResume, and the punch buttons are
     * chosen on load only when from is non-empty and not "view". Id starts from the intent and is
     * overwritten with the server's record ID on each successful load, so later punches send the
     * day's record. EmpId, when non-empty, replaces the session employee in log queries only;
     * insertActivityLogAPICall always sends the session employee.
     */
    private String from = "", Id = "", EmpId = "";
    private Toolbar toolbar;
    private Utils utils;
    private CreateAttendanceActivity mActivity;
    private TextView tvTitle, tvDate, tvWorkingTimeTitle, tvBreakTimeTitle, tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd, tvWorkingTime, tvBreakTime;
    private ImageView ivBack;
    /**
     * Server dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy; server times such as
     * 14:05:09 are shown through hh:mm:ss a as 02:05:09 PM in an English locale. All four
     * formatters use the default locale.
     */
    private SimpleDateFormat sdf_date_server, sdf_date_display, sdf_time_server, sdf_time_display;
    private RecyclerView rvPunchLog;
    /**
     * Rows rendered by ActivityMasterTransAdapter, which reads this field directly instead of
     * keeping its own copy. Each log load clears it or replaces it with the server's list, appends
     * Day Start and Day End entries built from the summary fields, and sorts it newest first.
     */
    private ArrayList<DayActivityMasterTran> dayActivityMasterTrans = new ArrayList<>();
    private CardView cardSummary;
    /**
     * Latest known coordinates. 0.0 means no location has arrived yet: every punch handler treats
     * a zero latitude or longitude as missing and opens the High Accuracy prompt instead of
     * punching. AddressProcessing and insertActivityLogAPICall read these fields at the moment
     * they run.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;
    private RelativeLayout layoutWorkingTime, layoutBreakTime, layoutParent;
    /**
     * Set true by statusCheck once the GPS provider is found enabled; nothing in this class sets
     * it back to false after that.
     */
    private boolean isGPSOn = false;
    private FusedLocationProviderClient mFusedLocationClient;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds only the most recently started address task; the four buttons are disabled before each
     * start so a second punch cannot begin while one is in progress.
     */
    private AddressProcessing mAddressProcessing;

    /**
     * Request code used when resolving a Play services connection failure.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    /**
     * Request code for the fine-location prompt; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private final int REQUEST_FINE_LOCATION = 100;

    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    private LocationRequest mLocationRequest;

    /**
     * Used only for its connection lifecycle: connect() in onResume leads to onConnected, which
     * starts reading location through mFusedLocationClient, and onPause disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    // Callback called when Location changes
    private LocationCallback mLocationCallback;

    public CreateAttendanceActivity() {
        sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");
        sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
        sdf_time_server = new SimpleDateFormat("HH:mm:ss");
        sdf_time_display = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why the no-title and
        // fullscreen calls come first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_attendance);
        mActivity = this;
        utils = new Utils();

        // The callback forwards the newest location of each update batch to onLocationChanged,
        // which copies its coordinates into the shared fields. The request asks for high accuracy
        // every 10 s and accepts updates as often as every 1 s; these periodic updates are started
        // only when a last-location lookup returns null.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Callback called when Location changes
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Create an instance of GoogleAPIClient.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);
        // findViews has to run before setSupportActionBar and the click listeners below, because
        // they use the toolbar and button fields it assigns.
        findViews();

        setSupportActionBar(toolbar);

        // Without extras neither the mode nor the IDs are read and no log is loaded, so the screen
        // stays as inflated until a pull-to-refresh, which then queries with an empty Id and the
        // session employee.
        if (getIntent().getExtras() != null) {
            from = getIntent().getStringExtra("from");

            if (getIntent().getStringExtra("Id") != null) {
                Id = getIntent().getStringExtra("Id");
            }

            // EmpId is taken only when the extra is present and non-empty, and it is trimmed, so "
            // 17 " becomes "17"; a value of only spaces passes the check, trims to empty and is
            // then treated by the queries as no override.
            if (getIntent().getExtras().containsKey("EmpId")) {
                if (getIntent().getStringExtra("EmpId") != null && !getIntent().getStringExtra("EmpId").equalsIgnoreCase("")) {
                    EmpId = getIntent().getStringExtra("EmpId").trim();
                }
            }

            // The first load runs only when a network is available; offline it just toasts and
            // leaves the layout as inflated.
            if (utils.isInternetAvailable(mActivity)) {
                viewDailyActivityLog();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }

        // Same exit as onBackPressed; overridePendingTransition is called right after finish so
        // the slide-up pair applies to this closing transition.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Each punch button passes the same gates in order: GPS provider on, then both coordinates
        // non-zero, then network. A tap that finds GPS on only sets isGPSOn through statusCheck,
        // so a second tap is needed to punch. With no coordinates yet, the High Accuracy prompt
        // opens and checkPermissions either requests permission or starts another last-location
        // lookup.
        tvDayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGPSOn) {
                    statusCheck();
                } else {
                    if (currentLatitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else {
                        // All four buttons are disabled before the lookup starts; they are turned
                        // back on by insertActivityLogAPICall's callbacks or by
                        // AddressProcessing's failure paths. The task receives the current record
                        // Id and the action key for this button, in that order.
                        if (utils.isInternetAvailable(mActivity)) {
                            tvDayStart.setClickable(false);
                            tvDayEnd.setClickable(false);
                            tvBreakStart.setClickable(false);
                            tvBreakEnd.setClickable(false);

                            mAddressProcessing = new AddressProcessing();
                            mAddressProcessing.execute(new String[]{Id, getString(R.string.lbl_key_day_start)});
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });

        // Day End does not punch directly: once the location gates pass it opens dayEndDialog, and
        // only that dialog's Yes button checks the network, disables the buttons and starts the
        // address lookup.
        tvDayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGPSOn) {
                    statusCheck();
                } else {
                    if (currentLatitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else {
                        dayEndDialog(mActivity);
                    }
                }
            }
        });

        // Break Start follows the Day Start path exactly, sending the break-start action key
        // instead.
        tvBreakStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGPSOn) {
                    statusCheck();
                } else {
                    if (currentLatitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else {
                        if (utils.isInternetAvailable(mActivity)) {
                            tvDayStart.setClickable(false);
                            tvDayEnd.setClickable(false);
                            tvBreakStart.setClickable(false);
                            tvBreakEnd.setClickable(false);

                            mAddressProcessing = new AddressProcessing();
                            mAddressProcessing.execute(new String[]{Id, getString(R.string.lbl_key_break_start)});
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });

        // Break End follows the same path with the break-end action key.
        tvBreakEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGPSOn) {
                    statusCheck();
                } else {
                    if (currentLatitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 0.0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else {
                        if (utils.isInternetAvailable(mActivity)) {
                            tvDayStart.setClickable(false);
                            tvDayEnd.setClickable(false);
                            tvBreakStart.setClickable(false);
                            tvBreakEnd.setClickable(false);

                            mAddressProcessing = new AddressProcessing();
                            mAddressProcessing.execute(new String[]{Id, getString(R.string.lbl_key_break_end)});
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });


    }

    /**
     * finish() is called in place of super.onBackPressed so the slide-up animation pair is applied
     * exactly as on the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Looks up every view once and applies the shared typefaces held by ZipConnect; it also
     * registers this activity as the pull-to-refresh listener and sets the four spinner colours.
     */
    private void findViews() {

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvDate = findViewById(R.id.tvDate);
        tvDate.setTypeface(ZipConnect.tf_bold);

        tvWorkingTimeTitle = findViewById(R.id.tvWorkingTimeTitle);
        tvWorkingTimeTitle.setTypeface(ZipConnect.tf_light);

        tvBreakTimeTitle = findViewById(R.id.tvBreakTimeTitle);
        tvBreakTimeTitle.setTypeface(ZipConnect.tf_light);

        tvDayStart = findViewById(R.id.tvDayStart);
        tvDayStart.setTypeface(ZipConnect.tf_bold);

        tvDayEnd = findViewById(R.id.tvDayEnd);
        tvDayEnd.setTypeface(ZipConnect.tf_bold);

        tvBreakStart = findViewById(R.id.tvBreakStart);
        tvBreakStart.setTypeface(ZipConnect.tf_bold);

        tvBreakEnd = findViewById(R.id.tvBreakEnd);
        tvBreakEnd.setTypeface(ZipConnect.tf_bold);

        ivBack = findViewById(R.id.ivBack);
        rvPunchLog = findViewById(R.id.rvPunchLog);

        cardSummary = findViewById(R.id.cardSummary);

        tvWorkingTime = findViewById(R.id.tvWorkingTime);
        tvWorkingTime.setTypeface(ZipConnect.tf_regular);

        tvBreakTime = findViewById(R.id.tvBreakTime);
        tvBreakTime.setTypeface(ZipConnect.tf_regular);

        layoutWorkingTime = findViewById(R.id.layoutWorkingTime);
        layoutBreakTime = findViewById(R.id.layoutBreakTime);
        layoutParent = findViewById(R.id.layoutParent);
    }

    /**
     * Called from each onResume so the toolbar takes the current theme colour; Color.parseColor
     * expects a colour string in a form such as #RRGGBB and throws IllegalArgumentException
     * otherwise.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so the offline branch has to stop it
        // itself; online, pullRefreshViewDailyActivityLog stops it in both of its callbacks.
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshViewDailyActivityLog();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /*
     * Called when the Activity becomes visible.
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen, including coming back from the location settings
        // opened by either prompt, so GPS enabled there is picked up here through statusCheck. In
        // view mode no GPS prompt is shown. Connecting the client leads to onConnected, which
        // reads the location.
        super.onResume();
        applyThemeColor();

        if (!from.equalsIgnoreCase("view")) {
            statusCheck();
        }

        /* Connect the client. Don't re-start any requests here;
         * instead, wait for onConnected(android.os.Bundle)
         */
        mGoogleApiClient.connect();
    }

    /*
     * Called when the Activity is no longer visible.
     */
    @Override
    protected void onPause() {
        // This runs on every pause, so no location updates are delivered while the screen is
        // hidden; the next onResume connects again and onConnected restarts the lookup.
        super.onPause();

        // Location updates are started again from onConnected after the next onResume.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);

        // Disconnecting the client invalidates it.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Nothing is done on suspension; the coordinates keep their last values and new requests start
     * only on the next onConnected.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Checks whether the GPS provider is enabled and asks the user to enable it if not
     */
    public void statusCheck() {
        // Only the GPS provider is checked, not network location. When it is off, the prompt
        // leaves isGPSOn unchanged, so the flag becomes true only on a later call that finds GPS
        // on, such as the next onResume or punch tap.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            isGPSOn = true;
        }
    }

    /**
     * Non-cancelable prompt: Yes opens the system location settings and No only closes it. Coming
     * back from settings runs onResume, which checks the provider again.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, you have to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /*
     * Called by Location Services when the request to connect the
     * client finishes successfully. At this point, you can
     * request the current location or start periodic updates
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        // checkPermissions runs first: without permission it asks for fine location and returns
        // false, leaving location to onRequestPermissionsResult. With permission it has already
        // started one last-location lookup, and this block starts a second; whichever succeeds
        // with a location fills the coordinates. A null result falls back to periodic updates
        // delivered to mLocationCallback. A SecurityException from either call is caught and
        // printed.
        try {
            if (checkPermissions()) {
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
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
        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the fine-location request code is handled. An empty result array means the prompt
        // was dismissed and nothing more happens; a denial also does nothing, so the coordinates
        // stay 0.0 and each punch tap asks again through checkPermissions.
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("My Check In", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // checkPermissions is consulted again here, which also starts its own
                // last-location lookup before the one below.
                if (checkPermissions()) {
                    try {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    if (checkPermissions()) {

                                        // The registered callback is removed before the field is
                                        // replaced: onPause removes only the callback the field
                                        // holds, so a replaced callback that stayed registered
                                        // could no longer be removed.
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
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Permission counts as present when either fine or coarse location is granted, but only fine
     * location is requested when both are missing. A true result means a lookup was started, not
     * that coordinates are set; its listener fills them later on the main thread.
     */
    @SuppressLint("MissingPermission")
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            return false;
        }

        try {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                    } else {
                        // On a null last location this calls checkPermissions again, which starts
                        // one more last-location lookup, and then requests periodic updates; each
                        // null result repeats that pair.
                        if (checkPermissions()) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                        }
                    }
                }
            });
        } catch (SecurityException se) {
            se.printStackTrace();
        }

        return true;
    }

    /**
     * Asks only for fine location; the answer arrives in onRequestPermissionsResult with
     * REQUEST_FINE_LOCATION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
    }

    /*
     * Called by Location Services if the connection to the
     * location client fails because of an error.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*
         * Google Play services can resolve some errors it detects.
         * If the error has a resolution, try sending an Intent to
         * start a Google Play services activity that can resolve
         * error.
         */
        if (connectionResult.hasResolution()) {
            // The resolution screen is started for Play services to handle; the client is not
            // reconnected here, and the next onResume calls connect again. Failures without a
            // resolution are only logged with their error code.
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            /*
             * If no resolution is available, log the error code.
             */
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Common end point for location updates; both coordinates are overwritten together, so once
     * any location arrives the 0.0 checks in the punch handlers pass.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * Posts one punch for the given record Id and action key. Coordinates are read now and sent as
     * String.valueOf text, so 12.5 becomes "12.5"; they may differ from the values
     * AddressProcessing used for the address a moment earlier. The employee always comes from the
     * session, even when EmpId is set, and the four empty strings and "false" are sent as given.
     */
    private void insertActivityLogAPICall(String id, String action, String location) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);

        Retrofit retrofit = utils.getRetrofitClient();

        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Call the method with parameter in the interface to log the activity. This method returns a Call object which is used to make the actual REST request.
        Call<AttendanceLogPojo> call = apiService.insertActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), id, action, String.valueOf(currentLatitude), String.valueOf(currentLongitude), location, "", "", "", "", String.valueOf(false));

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("Id", id);
        Logg.e("Action", action);
        Logg.e("APILatitude", String.valueOf(currentLatitude));
        Logg.e("APILongitude", String.valueOf(currentLongitude));
        Logg.e("APILocation", String.valueOf(location));

        call.enqueue(new Callback<AttendanceLogPojo>() {
            @Override
            public void onResponse(Call<AttendanceLogPojo> call, Response<AttendanceLogPojo> response) {
                // The buttons are re-enabled on any response, success or not, before the body is
                // looked at.
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Only response code "1" counts as success: it toasts the server message and
                // reloads the day so the list, totals and button visibility show the new punch.
                // Any other code, or a null code, only toasts the server message.
                if (response.body() != null) {
                    if (response.body().getResponseCode() != null) {
                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            if (utils.isInternetAvailable(mActivity)) {
                                viewDailyActivityLog();
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit gives a null body for non-2xx status codes, so those end with the
                    // generic no-response message.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AttendanceLogPojo> call, Throwable t) {
                // Network or conversion failures end here: the buttons come back, the loader is
                // hidden and the exception message is toasted.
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
     * Loads the day's record behind a loader dialog and rebuilds the screen from the first element
     * of the returned list. The employee sent is EmpId when non-empty, otherwise the session
     * employee, together with the current Id, which may be empty on the first load.
     */
    private void viewDailyActivityLog() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofit = utils.getRetrofitClient();

        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Call the method with parameter in the interface to get the employee data. This method returns a Call object which is used to make the actual REST request.
        Call<DailyActivityListPojo> call = apiService.viewDailyActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), (EmpId != null && !EmpId.equalsIgnoreCase("")) ? EmpId : SessionManager.getEmployeeId(), Id);

        Logg.e("URL", SessionManager.getURL() + "ZipConnect/API/ZipDailyAttendance/GetTodaysActivity");
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", (EmpId != null && !EmpId.equalsIgnoreCase("")) ? EmpId : SessionManager.getEmployeeId());
        Logg.e("Id", Id);

        call.enqueue(new Callback<DailyActivityListPojo>() {
            @Override
            public void onResponse(Call<DailyActivityListPojo> call, Response<DailyActivityListPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Each non-success outcome hides the content and the list: a null body, which also
                // toasts, a code other than "1", an empty or null activity list, and a failed
                // call.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDailyActivity() != null && response.body().getDailyActivity().size() > 0) {

                            layoutParent.setVisibility(View.VISIBLE);

                            // The list is cleared before anything else so rows from an earlier
                            // load do not survive when the server sends no transactions.
                            dayActivityMasterTrans.clear();

                            // The title becomes "code - name" when both are present, only the name
                            // when the code is empty, and stays unchanged when the name is empty.
                            if (response.body().getDailyActivity().get(0).getEmployeeName() != null && !response.body().getDailyActivity().get(0).getEmployeeName().equalsIgnoreCase("")) {
                                if (response.body().getDailyActivity().get(0).getEmpCode() != null && !response.body().getDailyActivity().get(0).getEmpCode().equalsIgnoreCase("")) {
                                    tvTitle.setText(response.body().getDailyActivity().get(0).getEmpCode() + " - " + response.body().getDailyActivity().get(0).getEmployeeName());
                                } else {
                                    tvTitle.setText(response.body().getDailyActivity().get(0).getEmployeeName());
                                }
                            }

                            // The attendance date is parsed as yyyy-MM-dd, shown as dd MMM yyyy
                            // and followed by " : " and the day name when one is sent; a date that
                            // does not parse leaves tvDate unchanged.
                            if (response.body().getDailyActivity().get(0).getAttendanceDate() != null && !response.body().getDailyActivity().get(0).getAttendanceDate().equalsIgnoreCase("")) {
                                if (response.body().getDailyActivity().get(0).getToDayName() != null && !response.body().getDailyActivity().get(0).getToDayName().equalsIgnoreCase("")) {
                                    try {
                                        tvDate.setText(sdf_date_display.format(sdf_date_server.parse(response.body().getDailyActivity().get(0).getAttendanceDate())) + " : " + response.body().getDailyActivity().get(0).getToDayName());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        tvDate.setText(sdf_date_display.format(sdf_date_server.parse(response.body().getDailyActivity().get(0).getAttendanceDate())));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The server's record ID replaces Id, so any punch made after this
                            // load refers to that record; an empty ID keeps the previous value.
                            if (response.body().getDailyActivity().get(0).getID() != null && !response.body().getDailyActivity().get(0).getID().equalsIgnoreCase("")) {
                                Id = response.body().getDailyActivity().get(0).getID();
                            }

                            // Totals are expected as H:M:S with numeric parts. "08:05:30" splits
                            // into three parts and shows as "8 Hrs, 5 Min, 30 Sec", parseInt
                            // dropping leading zeros. A value with fewer than three parts changes
                            // nothing, leaving the card, row and text as they were.
                            if (response.body().getDailyActivity().get(0).getTotalWorkingHour() != null && !response.body().getDailyActivity().get(0).getTotalWorkingHour().equalsIgnoreCase("")) {
                                String[] time = response.body().getDailyActivity().get(0).getTotalWorkingHour().split(":");

                                if (time.length > 2) {
                                    cardSummary.setVisibility(View.VISIBLE);
                                    layoutWorkingTime.setVisibility(View.VISIBLE);
                                    tvWorkingTime.setText(Integer.parseInt(time[0]) + " Hrs, " + Integer.parseInt(time[1]) + " Min, " + Integer.parseInt(time[2]) + " Sec");
                                }
                            } else {
                                // An empty working total hides the whole summary card and its row;
                                // a non-empty break total below can make the card visible again.
                                cardSummary.setVisibility(View.GONE);
                                layoutWorkingTime.setVisibility(View.GONE);
                            }

                            // An empty break total hides only its own row; cardSummary keeps what
                            // the working-time block decided.
                            if (response.body().getDailyActivity().get(0).getTotalBreakHour() != null && !response.body().getDailyActivity().get(0).getTotalBreakHour().equalsIgnoreCase("")) {
                                String[] time = response.body().getDailyActivity().get(0).getTotalBreakHour().split(":");

                                if (time.length > 2) {
                                    cardSummary.setVisibility(View.VISIBLE);
                                    layoutBreakTime.setVisibility(View.VISIBLE);
                                    tvBreakTime.setText(Integer.parseInt(time[0]) + " Hrs, " + Integer.parseInt(time[1]) + " Min, " + Integer.parseInt(time[2]) + " Sec");
                                }
                            } else {
                                layoutBreakTime.setVisibility(View.GONE);
                            }

                            // Buttons are chosen only in punch mode, the first matching rule
                            // winning: a day start count of 0 shows Day Start alone; a day end
                            // count of exactly 1 hides all four; equal break start and break end
                            // counts show Break Start and Day End; any other break start count
                            // shows Break End alone. Example: starts 1, ends 0, break starts 1,
                            // break ends 0 gives unequal break counts, 1 is odd, so only Break End
                            // shows. Counts must be plain integers for parseInt.
                            if (from != null && !from.equalsIgnoreCase("") && !from.equalsIgnoreCase("view")) {
                                if (response.body().getDailyActivity().get(0).getDayStartCount() != null && !response.body().getDailyActivity().get(0).getDayStartCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayStartCount()) == 0) {
                                    tvDayStart.setVisibility(View.VISIBLE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if (response.body().getDailyActivity().get(0).getDayEndCount() != null && !response.body().getDailyActivity().get(0).getDayEndCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayEndCount()) == 1) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (response.body().getDailyActivity().get(0).getBreakEndCount() != null && !response.body().getDailyActivity().get(0).getBreakEndCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) == Integer.parseInt(response.body().getDailyActivity().get(0).getBreakEndCount()))) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.VISIBLE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.VISIBLE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) == 0 || Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) % 2 == 0)) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.VISIBLE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) % 2 == 1)) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.VISIBLE);
                                    tvDayEnd.setVisibility(View.GONE);
                                }
                            }

                            // A non-empty transaction list from the server replaces the field
                            // outright, and the cast needs the returned List to be an ArrayList;
                            // otherwise the cleared list is kept. Day Start and Day End entries
                            // are then built from the summary fields and appended, each tagged
                            // with its mode key so the adapter can label it.
                            if (response.body().getDailyActivity().get(0).getDayActivityMasterTrans() != null && response.body().getDailyActivity().get(0).getDayActivityMasterTrans().size() > 0) {
                                dayActivityMasterTrans = (ArrayList<DayActivityMasterTran>) response.body().getDailyActivity().get(0).getDayActivityMasterTrans();
                            }

                            // A Day Start entry is added only when the start count is above zero;
                            // any empty time, coordinate, location or image field is simply left
                            // unset on it.
                            if (response.body().getDailyActivity().get(0).getDayStartCount() != null && !response.body().getDailyActivity().get(0).getDayStartCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayStartCount()) > 0) {
                                DayActivityMasterTran punchTime = new DayActivityMasterTran();

                                if (response.body().getDailyActivity().get(0).getDayStartTime() != null && !response.body().getDailyActivity().get(0).getDayStartTime().equalsIgnoreCase("")) {
                                    punchTime.setInOutPunchTime(response.body().getDailyActivity().get(0).getDayStartTime());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLatitude() != null && !response.body().getDailyActivity().get(0).getDayStartLatitude().equalsIgnoreCase("")) {
                                    punchTime.setLatitude(response.body().getDailyActivity().get(0).getDayStartLatitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLongitude() != null && !response.body().getDailyActivity().get(0).getDayStartLongitude().equalsIgnoreCase("")) {
                                    punchTime.setLongitude(response.body().getDailyActivity().get(0).getDayStartLongitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLocation() != null && !response.body().getDailyActivity().get(0).getDayStartLocation().equalsIgnoreCase("")) {
                                    punchTime.setLocation(response.body().getDailyActivity().get(0).getDayStartLocation());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartImgName() != null && !response.body().getDailyActivity().get(0).getDayStartImgName().equalsIgnoreCase("")) {
                                    punchTime.setImage(response.body().getDailyActivity().get(0).getDayStartImgName());
                                }

                                punchTime.setMode(getString(R.string.lbl_key_day_start));
                                dayActivityMasterTrans.add(punchTime);
                            }

                            // The Day End entry follows the same rules, keyed on a positive end
                            // count.
                            if (response.body().getDailyActivity().get(0).getDayEndCount() != null && !response.body().getDailyActivity().get(0).getDayEndCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayEndCount()) > 0) {
                                DayActivityMasterTran punchTime = new DayActivityMasterTran();

                                if (response.body().getDailyActivity().get(0).getDayEndTime() != null && !response.body().getDailyActivity().get(0).getDayEndTime().equalsIgnoreCase("")) {
                                    punchTime.setInOutPunchTime(response.body().getDailyActivity().get(0).getDayEndTime());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLatitude() != null && !response.body().getDailyActivity().get(0).getDayEndLatitude().equalsIgnoreCase("")) {
                                    punchTime.setLatitude(response.body().getDailyActivity().get(0).getDayEndLatitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLongitude() != null && !response.body().getDailyActivity().get(0).getDayEndLongitude().equalsIgnoreCase("")) {
                                    punchTime.setLongitude(response.body().getDailyActivity().get(0).getDayEndLongitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLocation() != null && !response.body().getDailyActivity().get(0).getDayEndLocation().equalsIgnoreCase("")) {
                                    punchTime.setLocation(response.body().getDailyActivity().get(0).getDayEndLocation());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndImgName() != null && !response.body().getDailyActivity().get(0).getDayEndImgName().equalsIgnoreCase("")) {
                                    punchTime.setImage(response.body().getDailyActivity().get(0).getDayEndImgName());
                                }

                                punchTime.setMode(getString(R.string.lbl_key_day_end));
                                dayActivityMasterTrans.add(punchTime);
                            }

                            // Each entry gets a Date for sorting by joining the attendance date
                            // and its punch time with a space and parsing the result with
                            // ZipConnect.sdf_date_time; an entry whose parse fails gets no new
                            // punch time.
                            if (dayActivityMasterTrans != null && dayActivityMasterTrans.size() > 0) {

                                for (int i = 0; i < dayActivityMasterTrans.size(); i++) {
                                    try {
                                        dayActivityMasterTrans.get(i).setPunchTime(ZipConnect.sdf_date_time.parse(response.body().getDailyActivity().get(0).getAttendanceDate() + " " + dayActivityMasterTrans.get(i).getInOutPunchTime()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A new layout manager and adapter are attached on every load; the
                                // adapter holds no list of its own and reads
                                // dayActivityMasterTrans whenever it counts or binds rows.
                                LinearLayoutManager llManager = new LinearLayoutManager(mActivity);
                                rvPunchLog.setLayoutManager(llManager);
                                rvPunchLog.setItemAnimator(new DefaultItemAnimator());

                                ActivityMasterTransAdapter adapter = new ActivityMasterTransAdapter(mActivity);
                                rvPunchLog.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                rvPunchLog.setVisibility(View.VISIBLE);

                                try {
                                    // Newest first: compare returns -1 when t is later, so a row
                                    // at 18:00 comes before one at 09:30. Equal times return 1,
                                    // and a row without a punch time compares as 0 with any other
                                    // row. An exception from the sort is caught and printed,
                                    // leaving the list in whatever order it then has.
                                    Collections.sort(dayActivityMasterTrans, new Comparator<DayActivityMasterTran>() {
                                        @Override
                                        public int compare(DayActivityMasterTran t, DayActivityMasterTran t1) {
                                            if (t.getPunchTime() != null && t1.getPunchTime() != null) {
                                                return (t.getPunchTime().after(t1.getPunchTime()) ? -1 : 1);
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            layoutParent.setVisibility(View.GONE);
                            rvPunchLog.setVisibility(View.GONE);
                        }
                    } else {
                        layoutParent.setVisibility(View.GONE);
                        rvPunchLog.setVisibility(View.GONE);
                    }
                } else {
                    layoutParent.setVisibility(View.GONE);
                    rvPunchLog.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // A failed call hides the content and the list without any toast, unlike a null body.
            @Override
            public void onFailure(Call<DailyActivityListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                layoutParent.setVisibility(View.GONE);
                rvPunchLog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request and screen rebuild as viewDailyActivityLog, including the Id update, totals,
     * button rules and sort, but progress is shown by the swipe spinner, which is set on here and
     * turned off in both callbacks. A change to how the response is read has to be made in both
     * methods.
     */
    private void pullRefreshViewDailyActivityLog() {
        mSwipeRefreshLayout.setRefreshing(true);

        Retrofit retrofit = utils.getRetrofitClient();

        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Call the method with parameter in the interface to get the employee data. This method returns a Call object which is used to make the actual REST request.
        Call<DailyActivityListPojo> call = apiService.viewDailyActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), (EmpId != null && !EmpId.equalsIgnoreCase("")) ? EmpId : SessionManager.getEmployeeId(), Id);

        Logg.e("EmpId", (EmpId != null && !EmpId.equalsIgnoreCase("")) ? EmpId : SessionManager.getEmployeeId());

        call.enqueue(new Callback<DailyActivityListPojo>() {
            @Override
            public void onResponse(Call<DailyActivityListPojo> call, Response<DailyActivityListPojo> response) {

                // The spinner stops before the body is checked, so each outcome below ends with it
                // off.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDailyActivity() != null && response.body().getDailyActivity().size() > 0) {

                            layoutParent.setVisibility(View.VISIBLE);

                            dayActivityMasterTrans.clear();

                            if (response.body().getDailyActivity().get(0).getEmployeeName() != null && !response.body().getDailyActivity().get(0).getEmployeeName().equalsIgnoreCase("")) {
                                if (response.body().getDailyActivity().get(0).getEmpCode() != null && !response.body().getDailyActivity().get(0).getEmpCode().equalsIgnoreCase("")) {
                                    tvTitle.setText(response.body().getDailyActivity().get(0).getEmpCode() + " - " + response.body().getDailyActivity().get(0).getEmployeeName());
                                } else {
                                    tvTitle.setText(response.body().getDailyActivity().get(0).getEmployeeName());
                                }
                            }

                            if (response.body().getDailyActivity().get(0).getAttendanceDate() != null && !response.body().getDailyActivity().get(0).getAttendanceDate().equalsIgnoreCase("")) {
                                if (response.body().getDailyActivity().get(0).getToDayName() != null && !response.body().getDailyActivity().get(0).getToDayName().equalsIgnoreCase("")) {
                                    try {
                                        tvDate.setText(sdf_date_display.format(sdf_date_server.parse(response.body().getDailyActivity().get(0).getAttendanceDate())) + " : " + response.body().getDailyActivity().get(0).getToDayName());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        tvDate.setText(sdf_date_display.format(sdf_date_server.parse(response.body().getDailyActivity().get(0).getAttendanceDate())));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // As in the first load, the server's record ID becomes the Id sent
                            // with later punches.
                            if (response.body().getDailyActivity().get(0).getID() != null && !response.body().getDailyActivity().get(0).getID().equalsIgnoreCase("")) {
                                Id = response.body().getDailyActivity().get(0).getID();
                            }

                            if (response.body().getDailyActivity().get(0).getTotalWorkingHour() != null && !response.body().getDailyActivity().get(0).getTotalWorkingHour().equalsIgnoreCase("")) {
                                String[] time = response.body().getDailyActivity().get(0).getTotalWorkingHour().split(":");

                                if (time.length > 2) {
                                    cardSummary.setVisibility(View.VISIBLE);
                                    layoutWorkingTime.setVisibility(View.VISIBLE);
                                    tvWorkingTime.setText(Integer.parseInt(time[0]) + " Hrs, " + Integer.parseInt(time[1]) + " Min, " + Integer.parseInt(time[2]) + " Sec");
                                }
                            } else {
                                cardSummary.setVisibility(View.GONE);
                                layoutWorkingTime.setVisibility(View.GONE);
                            }

                            if (response.body().getDailyActivity().get(0).getTotalBreakHour() != null && !response.body().getDailyActivity().get(0).getTotalBreakHour().equalsIgnoreCase("")) {
                                String[] time = response.body().getDailyActivity().get(0).getTotalBreakHour().split(":");

                                if (time.length > 2) {
                                    cardSummary.setVisibility(View.VISIBLE);
                                    layoutBreakTime.setVisibility(View.VISIBLE);
                                    tvBreakTime.setText(Integer.parseInt(time[0]) + " Hrs, " + Integer.parseInt(time[1]) + " Min, " + Integer.parseInt(time[2]) + " Sec");
                                }
                            } else {
                                layoutBreakTime.setVisibility(View.GONE);
                            }

                            // Same first-match button rules as viewDailyActivityLog; only punch
                            // mode changes which buttons show.
                            if (from != null && !from.equalsIgnoreCase("") && !from.equalsIgnoreCase("view")) {
                                if (response.body().getDailyActivity().get(0).getDayStartCount() != null && !response.body().getDailyActivity().get(0).getDayStartCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayStartCount()) == 0) {
                                    tvDayStart.setVisibility(View.VISIBLE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if (response.body().getDailyActivity().get(0).getDayEndCount() != null && !response.body().getDailyActivity().get(0).getDayEndCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayEndCount()) == 1) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (response.body().getDailyActivity().get(0).getBreakEndCount() != null && !response.body().getDailyActivity().get(0).getBreakEndCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) == Integer.parseInt(response.body().getDailyActivity().get(0).getBreakEndCount()))) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.VISIBLE);
                                    tvBreakEnd.setVisibility(View.GONE);
                                    tvDayEnd.setVisibility(View.VISIBLE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) == 0 || Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) % 2 == 0)) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.VISIBLE);
                                    tvDayEnd.setVisibility(View.GONE);
                                } else if ((response.body().getDailyActivity().get(0).getBreakStartCount() != null && !response.body().getDailyActivity().get(0).getBreakStartCount().equalsIgnoreCase("")) && (Integer.parseInt(response.body().getDailyActivity().get(0).getBreakStartCount()) % 2 == 1)) {
                                    tvDayStart.setVisibility(View.GONE);
                                    tvBreakStart.setVisibility(View.GONE);
                                    tvBreakEnd.setVisibility(View.VISIBLE);
                                    tvDayEnd.setVisibility(View.GONE);
                                }
                            }

                            if (response.body().getDailyActivity().get(0).getDayActivityMasterTrans() != null && response.body().getDailyActivity().get(0).getDayActivityMasterTrans().size() > 0) {
                                dayActivityMasterTrans = (ArrayList<DayActivityMasterTran>) response.body().getDailyActivity().get(0).getDayActivityMasterTrans();
                            }

                            if (response.body().getDailyActivity().get(0).getDayStartCount() != null && !response.body().getDailyActivity().get(0).getDayStartCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayStartCount()) > 0) {
                                DayActivityMasterTran punchTime = new DayActivityMasterTran();

                                if (response.body().getDailyActivity().get(0).getDayStartTime() != null && !response.body().getDailyActivity().get(0).getDayStartTime().equalsIgnoreCase("")) {
                                    punchTime.setInOutPunchTime(response.body().getDailyActivity().get(0).getDayStartTime());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLatitude() != null && !response.body().getDailyActivity().get(0).getDayStartLatitude().equalsIgnoreCase("")) {
                                    punchTime.setLatitude(response.body().getDailyActivity().get(0).getDayStartLatitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLongitude() != null && !response.body().getDailyActivity().get(0).getDayStartLongitude().equalsIgnoreCase("")) {
                                    punchTime.setLongitude(response.body().getDailyActivity().get(0).getDayStartLongitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartLocation() != null && !response.body().getDailyActivity().get(0).getDayStartLocation().equalsIgnoreCase("")) {
                                    punchTime.setLocation(response.body().getDailyActivity().get(0).getDayStartLocation());
                                }

                                if (response.body().getDailyActivity().get(0).getDayStartImgName() != null && !response.body().getDailyActivity().get(0).getDayStartImgName().equalsIgnoreCase("")) {
                                    punchTime.setImage(response.body().getDailyActivity().get(0).getDayStartImgName());
                                }

                                punchTime.setMode(getString(R.string.lbl_key_day_start));
                                dayActivityMasterTrans.add(punchTime);
                            }

                            if (response.body().getDailyActivity().get(0).getDayEndCount() != null && !response.body().getDailyActivity().get(0).getDayEndCount().equalsIgnoreCase("") && Integer.parseInt(response.body().getDailyActivity().get(0).getDayEndCount()) > 0) {
                                DayActivityMasterTran punchTime = new DayActivityMasterTran();

                                if (response.body().getDailyActivity().get(0).getDayEndTime() != null && !response.body().getDailyActivity().get(0).getDayEndTime().equalsIgnoreCase("")) {
                                    punchTime.setInOutPunchTime(response.body().getDailyActivity().get(0).getDayEndTime());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLatitude() != null && !response.body().getDailyActivity().get(0).getDayEndLatitude().equalsIgnoreCase("")) {
                                    punchTime.setLatitude(response.body().getDailyActivity().get(0).getDayEndLatitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLongitude() != null && !response.body().getDailyActivity().get(0).getDayEndLongitude().equalsIgnoreCase("")) {
                                    punchTime.setLongitude(response.body().getDailyActivity().get(0).getDayEndLongitude());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndLocation() != null && !response.body().getDailyActivity().get(0).getDayEndLocation().equalsIgnoreCase("")) {
                                    punchTime.setLocation(response.body().getDailyActivity().get(0).getDayEndLocation());
                                }

                                if (response.body().getDailyActivity().get(0).getDayEndImgName() != null && !response.body().getDailyActivity().get(0).getDayEndImgName().equalsIgnoreCase("")) {
                                    punchTime.setImage(response.body().getDailyActivity().get(0).getDayEndImgName());
                                }

                                punchTime.setMode(getString(R.string.lbl_key_day_end));
                                dayActivityMasterTrans.add(punchTime);
                            }

                            // Entries get their sortable punch time and are ordered newest first
                            // exactly as in the first load.
                            if (dayActivityMasterTrans != null && dayActivityMasterTrans.size() > 0) {

                                for (int i = 0; i < dayActivityMasterTrans.size(); i++) {
                                    try {
                                        dayActivityMasterTrans.get(i).setPunchTime(ZipConnect.sdf_date_time.parse(response.body().getDailyActivity().get(0).getAttendanceDate() + " " + dayActivityMasterTrans.get(i).getInOutPunchTime()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                LinearLayoutManager llManager = new LinearLayoutManager(mActivity);
                                rvPunchLog.setLayoutManager(llManager);
                                rvPunchLog.setItemAnimator(new DefaultItemAnimator());

                                ActivityMasterTransAdapter adapter = new ActivityMasterTransAdapter(mActivity);
                                rvPunchLog.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                rvPunchLog.setVisibility(View.VISIBLE);

                                try {
                                    Collections.sort(dayActivityMasterTrans, new Comparator<DayActivityMasterTran>() {
                                        @Override
                                        public int compare(DayActivityMasterTran t, DayActivityMasterTran t1) {
                                            if (t.getPunchTime() != null && t1.getPunchTime() != null) {
                                                return (t.getPunchTime().after(t1.getPunchTime()) ? -1 : 1);
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            layoutParent.setVisibility(View.GONE);
                            rvPunchLog.setVisibility(View.GONE);
                        }
                    } else {
                        layoutParent.setVisibility(View.GONE);
                        rvPunchLog.setVisibility(View.GONE);
                    }
                } else {
                    layoutParent.setVisibility(View.GONE);
                    rvPunchLog.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DailyActivityListPojo> call, Throwable t) {
                // A failed refresh turns the spinner off and hides the content, again without a
                // toast.
                mSwipeRefreshLayout.setRefreshing(false);

                layoutParent.setVisibility(View.GONE);
                rvPunchLog.setVisibility(View.GONE);
            }
        });
    }

    // function to show settings alert dialog
    private void buildAlertMessageHighAccuracyGps() {
        // Shown when GPS is on but no coordinate has arrived yet; Yes opens the same location
        // settings screen as the GPS-off prompt, and coming back runs onResume, which connects the
        // client and looks the location up again.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Locating method : High Accuracy").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Renders dayActivityMasterTrans from the enclosing activity, so its count and rows follow the
     * field's current contents; its own activity reference is used only to start the detail
     * screen.
     */
    public class ActivityMasterTransAdapter extends RecyclerView.Adapter<ActivityMasterTransAdapter.MyViewHolder> {
        private AppCompatActivity mActivity;

        private ActivityMasterTransAdapter(AppCompatActivity mActivity) {
            this.mActivity = mActivity;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates list_item_attendance_log without attaching it to the parent;
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attendance_log, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The mode key picks the label: the day start and day end keys label themselves,
            // lbl_key_in shows as "Break End" and lbl_key_out as "Break Start". The time is
            // reformatted from HH:mm:ss to hh:mm:ss a, so "13:45:00" shows as "01:45:00 PM" in an
            // English locale. An unknown mode or a time that does not parse leaves the label text
            // unchanged.
            final DayActivityMasterTran masterTran = dayActivityMasterTrans.get(position);

            if (masterTran != null && masterTran.getMode() != null && !masterTran.getMode().equalsIgnoreCase("")) {
                try {
                    if (masterTran.getMode().equalsIgnoreCase(getString(R.string.lbl_key_day_start))) {
                        holder.tvName.setText("Day Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    } else if (masterTran.getMode().equalsIgnoreCase(getString(R.string.lbl_key_in))) {
                        holder.tvName.setText("Break End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    } else if (masterTran.getMode().equalsIgnoreCase(getString(R.string.lbl_key_out))) {
                        holder.tvName.setText("Break Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    } else if (masterTran.getMode().equalsIgnoreCase(getString(R.string.lbl_key_day_end))) {
                        holder.tvName.setText("Day End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Rows without an address hide the location line, so its icon does not appear on
                // an empty line.
                if (masterTran.getLocation() != null && !masterTran.getLocation().equalsIgnoreCase("")) {
                    holder.tvDocNo.setVisibility(View.VISIBLE);
                    holder.tvDocNo.setText(masterTran.getLocation());
                } else {
                    holder.tvDocNo.setVisibility(View.GONE);
                }

                holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row opens the detail screen only when both coordinates are present;
                        // entries built without them do nothing on tap. The detail screen gets the
                        // row object, view mode and the date text as displayed in tvDate, and is
                        // started with request code 1.
                        if (masterTran.getLatitude() != null && !masterTran.getLatitude().equalsIgnoreCase("") && masterTran.getLongitude() != null && !masterTran.getLongitude().equalsIgnoreCase("")) {
                            Intent intent = new Intent(mActivity, AttendanceLogDetailActivity.class);
                            intent.putExtra("data", masterTran);
                            intent.putExtra("from", "view");
                            intent.putExtra("AttendanceDate", tvDate.getText().toString().trim());
                            mActivity.startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dayActivityMasterTrans.size();
        }

        /**
         * Finds the two text views and the tappable container once per inflated row, applies
         * typefaces and puts the location icon at the start of the address line.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvDocNo;
            RelativeLayout layoutContent;

            MyViewHolder(View view) {
                super(view);

                tvName = view.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvDocNo = view.findViewById(R.id.tvDocNo);
                tvDocNo.setTypeface(ZipConnect.tf_light);
                tvDocNo.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_action_location, 0, 0, 0);

                layoutContent = view.findViewById(R.id.layoutContent);
            }
        }
    }

    /**
     * Resolves the current coordinates to an address on a background thread, then hands the result
     * to insertActivityLogAPICall on the main thread. Params are the record Id and then the action
     * key; the loader is shown in onPreExecute and hidden in onPostExecute.
     */
    private class AddressProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        String id = "", action, locationName = "";

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Every caller passes exactly two values, and params[1] is read whenever the array is
            // non-empty.
            if (params != null && params.length > 0) {
                id = params[0];
                action = params[1];
            }

            try {

                // The shared coordinates are read at this moment on the worker thread; an
                // IOException from the lookup makes the result false, while other exceptions are
                // not caught here.
                locationName = utils.getAddressFromLatLng(mActivity, currentLatitude, currentLongitude);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed lookup hides the loader, re-enables the buttons, says so and sends nothing.
            // After a successful lookup the punch is sent only while the loader is still showing.
            // An empty address name also stops here, with the buttons enabled again.
            if (result) {
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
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
                }
            } else {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);

                Toast.showShortToast(mActivity, getString(R.string.lbl_location_not_found));
            }
        }
    }

    /**
     * Confirmation for Day End built on the dialog_export layout, with its title tinted in the
     * theme colour. The parameter shadows the mActivity field and is used for the dialog and the
     * network check. Cancel, back or a tap outside just closes it; Yes closes it and then starts
     * the punch.
     */
    public void dayEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog = new Dialog(mActivity);

        // Remove dialog title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set dialog cancelable
        dialog.setCancelable(true);

        // set content view from xml
        dialog.setContentView(R.layout.dialog_export);

        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);

        final TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);

        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);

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
                // The dialog is dismissed before the network check, so an offline Yes shows the
                // toast with the dialog already gone and the buttons left enabled.
                dialog.dismiss();

                if (utils.isInternetAvailable(mActivity)) {

                    tvDayStart.setClickable(false);
                    tvDayEnd.setClickable(false);
                    tvBreakStart.setClickable(false);
                    tvBreakEnd.setClickable(false);

                    mAddressProcessing = new AddressProcessing();
                    mAddressProcessing.execute(new String[]{Id, getString(R.string.lbl_key_day_end)});
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
