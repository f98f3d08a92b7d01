/*
 * Shows one attendance punch, received in the intent as a serialized DayActivityMasterTran. It
 * displays a header with the punch kind and time, an optional photo, and the punch location as an
 * address and a map marker. A submitted or null-flag punch loads its photo from a URL built from
 * the session base URL, while an unsubmitted one decodes the stored image string locally. For a
 * non-zero location, a delayed Runnable parses the coordinates, reverse-geocodes them when online
 * and requests the map. When the map is ready, a GetInTimeLocationProcessing task builds the
 * LatLng and then places the marker and zooms. The activity forwards its lifecycle callbacks to
 * the MapView.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttendanceLogDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView iBtnBack, ivImage;

    private TextView tvLocation, tvTitle, tvBasic;
    private AttendanceLogDetailActivity mActivity;
    private Utils utils;
    private DayActivityMasterTran attendanceLog;

    /**
     * Optional title text from the "AttendanceDate" extra; when it is null or empty, the title
     * falls back to the daily-attendance label.
     */
    private String date = "";
    private MapView mapInTime;
    private GoogleMap mMapInTime;
    private LatLng inTimeLatLngSrc;
    /**
     * Created lazily by the GetInTimeLocationProcessing constructor, so every use is null-checked.
     */
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    /**
     * Assigned once, so at most one location task runs during this activity's lifetime.
     */
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;
    /**
     * Stay at 0.00 until the delayed Runnable parses the punch coordinates; getInTimeLocation
     * reads them afterwards.
     */
    private double inTimeSourceLat = 0.00, inTimeSourceLng = 0.00;
    private String inTimeAddress = "";
    /**
     * kk is the 1-24 hour field and hh is the 12-hour field used with the a marker; for example,
     * server "14:05:00" displays as "02:05:00 PM".
     */
    private SimpleDateFormat sdf_time_server = new SimpleDateFormat("kk:mm:ss");
    private SimpleDateFormat sdf_time_display = new SimpleDateFormat("hh:mm:ss a");
    private CardView cardMap;
    private LinearLayout layoutInLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_attendance_log_detail);

        mActivity = this;
        utils = new Utils();

        findViews();

        // MapView needs onCreate with the saved state before the other lifecycle calls forwarded
        // below.
        mapInTime.onCreate(savedInstanceState);

        // If the "data" extra is absent or null, nothing is filled in, and only the back button is
        // wired.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("AttendanceDate")) {
                date = getIntent().getStringExtra("AttendanceDate");
            }
            if (getIntent().hasExtra("data")) {
                attendanceLog = (DayActivityMasterTran) getIntent().getSerializableExtra("data");
                if (attendanceLog != null) {
                    if (date != null && !date.equalsIgnoreCase("")) {
                        tvTitle.setText(date);
                    } else {
                        tvTitle.setText(getString(R.string.lbl_daily_attendance));
                    }

                    try {
                        // The mode is compared, ignoring case, against string resources. The in
                        // key is labelled Break End and the out key Break Start. A mode matching
                        // none of them, or a time that fails to parse, leaves tvBasic unchanged.
                        if (attendanceLog.getMode().equalsIgnoreCase(getString(R.string.lbl_key_day_start))) {
                            tvBasic.setText("Day Start : " + sdf_time_display.format(sdf_time_server.parse(attendanceLog.getInOutPunchTime())));
                        } else if (attendanceLog.getMode().equalsIgnoreCase(getString(R.string.lbl_key_in))) {
                            tvBasic.setText("Break End : " + sdf_time_display.format(sdf_time_server.parse(attendanceLog.getInOutPunchTime())));
                        } else if (attendanceLog.getMode().equalsIgnoreCase(getString(R.string.lbl_key_out))) {
                            tvBasic.setText("Break Start : " + sdf_time_display.format(sdf_time_server.parse(attendanceLog.getInOutPunchTime())));
                        } else if (attendanceLog.getMode().equalsIgnoreCase(getString(R.string.lbl_key_day_end))) {
                            tvBasic.setText("Day End : " + sdf_time_display.format(sdf_time_server.parse(attendanceLog.getInOutPunchTime())));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A null submit flag is treated the same as submitted, so the image field is
                    // read as a server path.
                    if (attendanceLog.getSubmit() == null || attendanceLog.getSubmit()) {
                        if (attendanceLog.getImage() == null || attendanceLog.getImage().trim().equalsIgnoreCase("")) {
                            ivImage.setVisibility(View.GONE);
                            ivImage.setEnabled(false);
                            ivImage.setClickable(false);
                        } else {
                            String url = "";

                            // Every "API/" in the base URL is removed, ignoring case, before the
                            // image path is appended. With an empty base URL, url is just the
                            // trimmed image path.
                            if (!SessionManager.getURL().trim().equalsIgnoreCase("")) {
                                Pattern p = Pattern.compile("API/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                Matcher m = p.matcher(SessionManager.getURL().trim());
                                url = m.replaceAll(Matcher.quoteReplacement(""));
                            }

                            url = url + attendanceLog.getImage().trim();
                            Logg.e("PATH", url);

                            Picasso.with(mActivity).load(url).placeholder(R.drawable.progress_animation).into(ivImage);

                            ivImage.setVisibility(View.VISIBLE);
                            ivImage.setEnabled(true);
                            ivImage.setClickable(true);

                            // An effectively final copy is needed because the anonymous listener
                            // cannot capture url, which was reassigned.
                            String finalUrl = url;
                            ivImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ArrayList<String> array = new ArrayList<>();
                                    array.add(finalUrl);
                                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                                    intent.putExtra("photo", array);
                                    // The "from" extra tells ViewPhotoActivity that the list entry
                                    // is a URL here; the offline branch marks it as raw image data
                                    // instead.
                                    intent.putExtra("from", "view");
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        if (attendanceLog.getImage() == null || attendanceLog.getImage().trim().equalsIgnoreCase("")) {
                            ivImage.setVisibility(View.GONE);
                            ivImage.setEnabled(false);
                            ivImage.setClickable(false);
                        } else {
                            // For unsubmitted punches, the image field holds encoded image data
                            // rather than a path; utils.decodeToBase64 returns the Bitmap shown
                            // here.
                            ivImage.setImageBitmap(utils.decodeToBase64(attendanceLog.getImage()));

                            ivImage.setVisibility(View.VISIBLE);
                            ivImage.setEnabled(true);
                            ivImage.setClickable(true);

                            ivImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ArrayList<String> array = new ArrayList<>();
                                        // The raw stored image string is passed on, not a URL;
                                        // anything thrown while launching is caught and reported
                                        // with a toast.
                                        array.add(attendanceLog.getImage());
                                        Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                                        intent.putExtra("photo", array);
                                        intent.putExtra("from", "offline");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.showShortToast(mActivity, "Unable to view");
                                    }
                                }
                            });
                        }
                    }

                    // The coordinates arrive as strings; a null or zero value in either one counts
                    // as no location, and hides both the address row and the map card.
                    if (attendanceLog.getLatitude() == null || Double.parseDouble(attendanceLog.getLatitude()) == 0.00 || attendanceLog.getLongitude() == null || Double.parseDouble(attendanceLog.getLongitude()) == 0.00) {
                        layoutInLocation.setVisibility(View.GONE);
                        cardMap.setVisibility(View.GONE);
                    } else {
                        // Runs on the main thread one second after onCreate. Parsing and geocoding
                        // happen there, and the map is requested only afterwards.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only matters if a location task has already created and shown
                                // the loader; otherwise mCustomLoaderInTimeDialog is still null.
                                if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                                    mCustomLoaderInTimeDialog.hide();
                                }

                                try {
                                    inTimeSourceLat = Double.parseDouble(attendanceLog.getLatitude());
                                    inTimeSourceLng = Double.parseDouble(attendanceLog.getLongitude());

                                    // When offline, inTimeAddress stays "", so the address row
                                    // becomes visible with empty text. An IOException from
                                    // geocoding skips the visibility changes but still requests
                                    // the map.
                                    if (utils.isInternetAvailable(mActivity))
                                        inTimeAddress = utils.getAddressFromLatLng(mActivity, inTimeSourceLat, inTimeSourceLng);

                                    tvLocation.setText(inTimeAddress.trim());

                                    layoutInLocation.setVisibility(View.VISIBLE);
                                    cardMap.setVisibility(View.VISIBLE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                mapInTime.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        mMapInTime = googleMap;

                                        // The null check keeps a repeated map-ready callback from
                                        // starting a second task.
                                        if (mGetInTimeLocationProcessing == null) {
                                            mGetInTimeLocationProcessing = new GetInTimeLocationProcessing();
                                            mGetInTimeLocationProcessing.execute();
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }
                }
            }
        }

        iBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Called from onResume, so the toolbar picks up the current theme colour each time the screen
     * returns to the foreground.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    private void findViews() {
        layoutInLocation = findViewById(R.id.layoutInLocation);

        toolbar = findViewById(R.id.toolbar);
        iBtnBack = findViewById(R.id.iBtnBack);
        mapInTime = findViewById(R.id.mapInTime);

        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setTypeface(ZipConnect.tf_regular);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvBasic = findViewById(R.id.tvBasic);
        tvBasic.setTypeface(ZipConnect.tf_bold);

        cardMap = findViewById(R.id.cardMap);
        ivImage = findViewById(R.id.ivImage);
    }

    @Override
    protected void onResume() {
        // Resume and start are forwarded to the MapView after super; pause, stop and destroy are
        // forwarded before super.
        super.onResume();
        applyThemeColor();
        mapInTime.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapInTime.onStart();
    }

    @Override
    protected void onPause() {
        mapInTime.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapInTime.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapInTime.onDestroy();
        super.onDestroy();
    }

    /**
     * An inner AsyncTask that builds the marker position off the main thread and draws it in
     * onPostExecute. It relies on mMapInTime already being set by onMapReady.
     */
    public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean> {

        /**
         * Reuses the activity-wide loader if one exists, so the dialog shown in onPreExecute is
         * the same one the delayed Runnable and onPostExecute hide.
         */
        private GetInTimeLocationProcessing() {
            if (mCustomLoaderInTimeDialog == null)
                mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Only builds the LatLng from the already parsed coordinates and always returns true,
            // so onPostExecute always draws the marker.
            getInTimeLocation();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.hide();

            if (result) {
                mMapInTime.getUiSettings().setZoomControlsEnabled(true);
                mMapInTime.getUiSettings().setMapToolbarEnabled(true);

                // Calls the MapView's onResume again before the marker is added. The marker title
                // is the geocoded address, which may be "" when offline.
                mapInTime.onResume();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(inTimeLatLngSrc);
                markerOptions.title(inTimeAddress);
                mMapInTime.addMarker(markerOptions).showInfoWindow();

                // Zoom level 12 frames the surrounding area of the punch point; the camera move is
                // animated.
                mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12.00f));
            }
        }
    }

    /**
     * Wraps the coordinate pair in a LatLng. The Maps LatLng constructor clamps latitude to
     * -90..90 and normalises longitude, so out-of-range values are adjusted rather than rejected.
     */
    public void getInTimeLocation() {
        try {
            inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
