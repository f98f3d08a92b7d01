/*
 * Runs the screen for creating or viewing one check-in: it collects photos, the device's current
 * location and a remark, and posts them as a multipart request, or, in view mode, shows a saved
 * check-in's note, map pin and remote photos. onCreate reads the "from" and "checkIn" extras to
 * pick the mode, fills the check-in type spinner from a list cached on LandingPageActivity or
 * fetched from the server, and wires the photo and submit buttons. Location arrives through
 * GoogleApiClient and FusedLocationProviderClient callbacks into currentLatitude and
 * currentLongitude. Submit checks those coordinates before AddressProcessing reverse-geocodes them
 * and checkInAPICall uploads them. Camera photos pass through ImageCompression into the parallel
 * selectedPhotos and selectedFiles lists that CheckInPhotoAdapter displays.
 */
package com.gartetro.zipconnectcardfinal.activities;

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
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.CheckInTypeListAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckInAttachmentPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.CheckInTypePojo;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentData;
import com.gartetro.zipconnectcardfinal.pojo.DtCheckInData;
import com.gartetro.zipconnectcardfinal.pojo.DtCheckInType;
import com.gartetro.zipconnectcardfinal.pojo.DtSuccessData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own GoogleApiClient connection listener and location listener, so onConnected and
 * onLocationChanged both write the shared current coordinates.
 */
public class CheckInsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code passed to startResolutionForResult when Play services can resolve a connection
     * failure; onActivityResult does not branch on it.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Request codes 101 to 103; onRequestPermissionsResult treats a grant under any of them as
     * leave to open the camera.
     */
    public int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
    public int EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT = 102;
    public int EXTERNAL_CAMERA_PERMISSION_CONSTANT = 103;
    private Toolbar toolbar;
    /**
     * Type picked in the spinner, null until the spinner reports a selection. Submit rejects it
     * when it is null in create mode, or when it is the placeholder row.
     */
    public DtCheckInType checkInType = null;
    /**
     * Request codes for the camera and gallery results, matched in onActivityResult.
     */
    private int TAKE_PICTURE = 1;
    private int FROM_GALLERY = 2;
    /**
     * Mode from the launching intent. "view" makes the screen read-only, and "create" makes a
     * check-in type mandatory on submit.
     */
    private String from = "";
    private CheckInsActivity mActivity;
    private RelativeLayout relSubmit;
    private LinearLayout layoutInLocation;
    private ImageView ivBack;
    private ImageView ivPhoto;
    private RecyclerView rvPhoto;
    /**
     * Filled only when a thumbnail is tapped in view mode, as the list handed to
     * ViewPhotoActivity. It holds Base64 bitmaps from CheckInPhotoAdapter or URL strings from
     * CheckInPhotoURLAdapter.
     */
    private ArrayList<String> selectedPhotosString;
    /**
     * Kept index-aligned with selectedFiles: each add and remove touches both lists, so position n
     * shows the bitmap whose file is uploaded as part n.
     */
    private ArrayList<Bitmap> selectedPhotos = new ArrayList<Bitmap>();
    private ArrayList<File> selectedFiles = new ArrayList<File>();
    /**
     * Attachment records of a saved check-in, replaced wholesale by checkInAttachmentDetail and
     * read by CheckInPhotoURLAdapter.
     */
    private ArrayList<DtAttachmentData> mDtAttachmentData = new ArrayList<>();
    private TextView tvSubmit;
    /**
     * Content URI from FileProvider that the camera writes into; it points at imageFilePath.
     */
    private Uri captureFileUri;
    private Utils utils;
    private CheckInPhotoAdapter mCheckInPhotoAdapter;
    /**
     * Path of the file reserved for the next camera capture. It is set before each camera launch
     * and read when TAKE_PICTURE returns.
     */
    private String imageFilePath;
    private TextView tvCheckInType;
    private Spinner spnCheckInType;
    /**
     * Spinner data: a placeholder row at index 0 followed by the server's types. It may be the
     * same list object held in LandingPageActivity.mCheckInTypeList.
     */
    private ArrayList<DtCheckInType> mDtCheckInTypes = new ArrayList<>();
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Pin position for the saved check-in, built from inTimeSourceLat and inTimeSourceLng by
     * getInTimeLocation.
     */
    private LatLng inTimeLatLngSrc;
    private MapView mapInTime;
    private GoogleMap mMapInTime;
    private TextView tvLocation;
    /**
     * Existing check-in passed as a Serializable extra; null when a new one is being created.
     */
    private DtCheckInData checkIn;
    /**
     * Coordinates and reverse-geocoded address of the saved check-in, shown on the map and in
     * tvLocation.
     */
    private double inTimeSourceLat = 0;
    private double inTimeSourceLng = 0;
    private String inTimeAddress = "";
    /**
     * Created at most once, on the first onMapReady, so the marker is added a single time.
     */
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    /**
     * Latest device fix. Zero is treated as "no fix yet": submit will not proceed while either
     * coordinate is 0.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;
    /**
     * Timestamp sent with the check-in. It is taken when checkInAPICall starts, not when the
     * screen opens.
     */
    private String attendanceDateTime = "";
    private EditText edtRemarks;
    /**
     * Only statusCheck assigns this, and only to true, once the GPS provider is found enabled.
     */
    private boolean isGPSOn = false;
    private AddressProcessing mAddressProcessing;
    private Bitmap previewBitmap;
    private int previewAngle = 0;
    /**
     * Created anew before each camera launch; ImageCompression uses this same instance to compress
     * the captured file.
     */
    private ImageCompressionUtil mImageCompressionUtil;

    /**
     * Order matters here. The window feature must be requested before setContentView, and views
     * must be bound before applyThemeColor and mapInTime.onCreate touch them. The intent extras
     * then choose view or edit mode and start the type, location and attachment loads.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws if it is called after the content view is set, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_check_ins);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Location is wired two ways. The fused client delivers updates to mLocationCallback,
        // which forwards the last fix to onLocationChanged. GoogleApiClient's connect in onResume
        // leads to onConnected and a last-known-location query.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Passes on the most recent fix in the batch; onLocationChanged ignores a null.
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Connected in onResume and disconnected in onPause; this activity receives its connection
        // callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // High-accuracy updates every 10 s, accepted as often as every 1 s. These are requested
        // only when a last-known-location query comes back null.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000); // 1 second, in milliseconds

        findViews();

        applyThemeColor();

        // MapView needs its host to forward lifecycle calls, starting with onCreate here; the
        // other lifecycle overrides below forward the rest.
        mapInTime.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            from = getIntent().getStringExtra("from");
            // View mode hides the photo button and submit bar and locks the remark. Any other
            // value, including a missing one, leaves them editable.
            if (from != null && from.equalsIgnoreCase("view")) {
                edtRemarks.setEnabled(false);
                ivPhoto.setEnabled(false);
                ivPhoto.setVisibility(View.GONE);
                relSubmit.setVisibility(View.GONE);
            } else {
                edtRemarks.setEnabled(true);
                ivPhoto.setEnabled(true);
                ivPhoto.setVisibility(View.VISIBLE);
                relSubmit.setVisibility(View.VISIBLE);
            }

            // Present when an existing record is opened; its note fills the remark box in every
            // mode.
            this.checkIn = (DtCheckInData) getIntent().getSerializableExtra("checkIn");
            if (checkIn != null) {
                edtRemarks.setText(checkIn.getNote());
                // Both coordinates must be present and non-zero to show the saved location;
                // otherwise the location block is hidden.
                if (checkIn.getLatitude() != null && checkIn.getLatitude() != 0 && checkIn.getLongitude() != null && checkIn.getLongitude() != 0) {
                    // The map and address work waits one second on the main thread. Inside, the
                    // address is reverse-geocoded synchronously and the map is fetched
                    // asynchronously. The pin is placed only after onMapReady has stored
                    // mMapInTime, which GetInTimeLocationProcessing.onPostExecute needs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                                mCustomLoaderInTimeDialog.hide();
                            }
                            try {
                                inTimeSourceLat = checkIn.getLatitude();
                                inTimeSourceLng = checkIn.getLongitude();
                                inTimeAddress = utils.getAddressFromLatLng(mActivity, inTimeSourceLat, inTimeSourceLng);
                                tvLocation.setText(inTimeAddress.trim());
                                layoutInLocation.setVisibility(View.VISIBLE);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mapInTime.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    mMapInTime = googleMap;

                                    // The null check keeps a repeated onMapReady from starting a
                                    // second task and adding a second marker.
                                    if (mGetInTimeLocationProcessing == null) {
                                        mGetInTimeLocationProcessing = new GetInTimeLocationProcessing();
                                        mGetInTimeLocationProcessing.execute();
                                    }
                                }
                            });
                        }
                    }, 1000);
                } else {
                    layoutInLocation.setVisibility(View.GONE);
                }

                // Attachments are fetched only when the record carries both an id and an employee
                // id, because the request is keyed by both.
                if (checkIn.getId() != null && !checkIn.getId().equalsIgnoreCase("") && checkIn.getEmpId() != null && !checkIn.getEmpId().equalsIgnoreCase("")) {
                    if (utils.isInternetAvailable(mActivity)) {
                        checkInAttachmentDetail(checkIn.getId(), checkIn.getEmpId());
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else {
                    Toast.showShortToast(mActivity, "Something went wrong");
                }
            }

            // A non-empty cached list from LandingPageActivity skips the network request.
            // Otherwise checkInTypeList fetches the list and sets the same spinner state in its
            // callback.
            if (LandingPageActivity.mCheckInTypeList != null && LandingPageActivity.mCheckInTypeList.size() > 0) {
                // Assigns the cached list object itself, so this activity's list and the static
                // field are the same ArrayList.
                mDtCheckInTypes = LandingPageActivity.mCheckInTypeList;
                CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                spnCheckInType.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();

                tvCheckInType.setVisibility(View.VISIBLE);
                spnCheckInType.setVisibility(View.VISIBLE);

                spnCheckInType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        // getSelectedItem returns the adapter's object at the selected position,
                        // so this can be the placeholder row.
                        checkInType = (DtCheckInType) parent.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // For an existing check-in, the row whose id matches the recorded type id is
                // selected and the spinner is passed to utils.disable. A blank recorded id skips
                // the loop, so the placeholder's id is never compared. If no row matches, the
                // whole type row is hidden.
                if (checkIn != null) {
                    boolean isCheckInTypeFound = false;
                    if (checkIn.getCheckInTypeID() != null && !checkIn.getCheckInTypeID().equalsIgnoreCase("")) {
                        for (int i = 0; i < LandingPageActivity.mCheckInTypeList.size(); i++) {
                            if (LandingPageActivity.mCheckInTypeList.get(i).getId().equalsIgnoreCase(checkIn.getCheckInTypeID())) {
                                spnCheckInType.setSelection(i);
                                utils.disable(false, spnCheckInType);
                                isCheckInTypeFound = true;
                                break;
                            }
                        }
                    }
                    if (!isCheckInTypeFound) {
                        tvCheckInType.setVisibility(View.GONE);
                        spnCheckInType.setVisibility(View.GONE);
                    }

                }

            } else {
                if (utils.isInternetAvailable(mActivity)) {
                    checkInTypeList();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }

        }

        // The back arrow and the system back button both finish with the same slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At most 10 photos. The check is size > 9, so with 9 already chosen a tenth may
                // be added, and with 10 the toast is shown.
                if (selectedPhotos != null && selectedPhotos.size() > 9) {
                    Toast.showShortToast(mActivity, "You can upload max 10 images at check in time");
                    return;
                }

                // The camera opens only when write, read and camera permissions are all held. A
                // later grant under request codes 101 to 103 opens it from
                // onRequestPermissionsResult.
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    // A fresh target file is reserved before the camera starts, so TAKE_PICTURE
                    // can compress exactly that file.
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();
                    File file = new File(imageFilePath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        // FileProvider hands the camera app a content URI it may write to. The
                        // authority is the package name plus ".provider", which has to match a
                        // provider declared in the app manifest.
                        captureFileUri = FileProvider.getUriForFile(getApplicationContext(),
                                mActivity.getApplicationContext().getPackageName() + ".provider",
                                file);
                    }
                    // EXTRA_OUTPUT makes the camera write the full-size image to that URI instead
                    // of returning a small thumbnail in the result.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);
                }
            }
        });


        relSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Submit runs its checks in order: GPS enabled, a non-zero latitude, a non-zero
                // longitude, an acceptable check-in type, then address lookup and upload.
                if (!isGPSOn) {
                    statusCheck();
                } else {
                    // A zero coordinate means no fix has arrived yet. The user is asked to switch
                    // to high accuracy, and checkPermissions starts another last-location lookup.
                    // For example, if GPS was just enabled and no fix exists, latitude is 0 and
                    // submit stops here.
                    if (currentLatitude == 0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (currentLongitude == 0) {
                        buildAlertMessageHighAccuracyGps();
                        checkPermissions();
                    } else if (from != null && from.equalsIgnoreCase("create") && checkInType == null || checkInType != null && checkInType.getName().equalsIgnoreCase(getString(R.string.lbl_default_select))) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_check_in_type));
                    } else {
                        // Submit is disabled before the background address lookup, so further taps
                        // do nothing while a check-in is in progress; AddressProcessing or
                        // checkInAPICall turns it back on.
                        relSubmit.setClickable(false);
                        mAddressProcessing = new AddressProcessing();
                        mAddressProcessing.execute();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up,
                R.anim.slide_out_up);
    }

    private void selectPhoto() {
        final CharSequence[] items = {"Take Photo", "Choose From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();
                    File file = new File(imageFilePath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        captureFileUri = FileProvider.getUriForFile(getApplicationContext(),
                                mActivity.getApplicationContext().getPackageName() + ".provider",
                                file);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);
                } else if (items[item].equals("Choose From Library")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            FROM_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Only RESULT_OK is handled. Gallery picks are decoded and added at once, while camera
     * captures are compressed off the main thread first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FROM_GALLERY) {
                final Uri imageUri = data.getData();
                if (imageUri != null) {
                    try {
                        final InputStream imageStream = mActivity.getContentResolver().openInputStream(imageUri);
                        // The full image is decoded, then scaled by utils.getResizedBitmap to
                        // Constants.REQUIRED_SIZE for the thumbnail. The upload uses the file on
                        // disk, not this bitmap.
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);

                        Bitmap mScaledImage = utils.getResizedBitmap(selectedImage, Constants.REQUIRED_SIZE);
                        if (imageStream != null) {
                            imageStream.close();
                        }
                        // Resolves the content URI to a filesystem path through the MediaStore
                        // DATA column, so it can be wrapped in a File for the multipart upload.
                        String fileName = getRealPathFromURI(imageUri);
                        File file = new File(fileName);

                        int numOfColumn = 3;

                        // Bitmap and file are appended together to keep the two lists
                        // index-aligned.
                        selectedPhotos.add(mScaledImage);
                        selectedFiles.add(file);

                        // The grid uses 3 columns on phones and 5 on tablets, and the adapter is
                        // rebuilt for each added photo.
                        if (utils.isTablet(mActivity)) {
                            numOfColumn = 5;
                        }
                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, numOfColumn);

                        rvPhoto.setLayoutManager(layoutManager);
                        rvPhoto.setItemAnimator(new DefaultItemAnimator());
                        mCheckInPhotoAdapter = new CheckInPhotoAdapter(mActivity);
                        rvPhoto.setAdapter(mCheckInPhotoAdapter);
                        mCheckInPhotoAdapter.notifyDataSetChanged();
                        rvPhoto.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == TAKE_PICTURE) {
                // Compression runs in an AsyncTask on imageFilePath, the file the camera was told
                // to write.
                ImageCompression imageCompression = new ImageCompression();
                imageCompression.execute(imageFilePath);
            }

        }
    }

    /**
     * Binds the views and sets fonts and the title and submit labels. It must run before any
     * method that touches these fields.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        relSubmit = (RelativeLayout) findViewById(R.id.relSubmit);
        layoutInLocation = (LinearLayout) findViewById(R.id.layoutInLocation);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        rvPhoto = (RecyclerView) findViewById(R.id.rvPhoto);
        mapInTime = findViewById(R.id.mapInTime);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_check_in));

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setText(getString(R.string.lbl_check_in));

        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvLocation.setTypeface(ZipConnect.tf_medium);

        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        edtRemarks.setTypeface(ZipConnect.tf_medium);

        tvCheckInType = (TextView) findViewById(R.id.tvCheckInType);
        tvCheckInType.setTypeface(ZipConnect.tf_medium);
        spnCheckInType = (Spinner) findViewById(R.id.spnCheckInType);
    }

    /**
     * Outside view mode, GPS state is re-checked on every resume, so returning from the location
     * settings screen can set isGPSOn. Connecting GoogleApiClient here leads to onConnected and a
     * fresh location lookup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!from.equalsIgnoreCase("view")) {
            statusCheck();
        }

        mGoogleApiClient.connect();
        mapInTime.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapInTime.onStart();
    }

    /**
     * Location updates stop and the client disconnects whenever the screen leaves the foreground;
     * onResume reconnects it.
     */
    @Override
    protected void onPause() {
        mapInTime.onPause();
        super.onPause();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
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
     * Color.parseColor throws IllegalArgumentException if the theme string is not a valid colour.
     * toolbar and relSubmit must already be bound.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        relSubmit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Asks before removing the photo at position. Removal uses ArrayList.remove(Object) on both
     * lists, which drops the first element equal to the one at that index. notifyDataSetChanged
     * then rebinds every row, so click handlers pick up the new positions, and the grid is hidden
     * once the last photo is gone.
     */
    private void showImageCancelConformationDialog(final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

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
            public void onClick(View v) {
                // The size checks cover an empty list; position comes from the row that opened the
                // dialog.
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    if (selectedPhotos.get(position) != null) {
                        selectedPhotos.remove(selectedPhotos.get(position));
                    }
                }

                if (selectedFiles != null && selectedFiles.size() > 0) {
                    if (selectedFiles.get(position) != null) {
                        selectedFiles.remove(selectedFiles.get(position));
                    }
                }

                if (mCheckInPhotoAdapter != null) {
                    mCheckInPhotoAdapter.notifyDataSetChanged();
                }

                if (selectedPhotos != null && selectedPhotos.size() == 0) {
                    rvPhoto.setVisibility(View.GONE);
                }

                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    /**
     * Builds the map pin position from the saved coordinates; it runs in
     * GetInTimeLocationProcessing.doInBackground.
     */
    public void getInTimeLocation() {
        try {
            inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the content resolver for the DATA column of the given URI and returns the first
     * row's value. getColumnIndexOrThrow throws IllegalArgumentException when that column is
     * absent, and the gallery branch's catch logs it.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Sets isGPSOn when the GPS provider is enabled; otherwise it shows a dialog that can open the
     * location settings. It does not clear the flag.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Only the GPS provider is checked; network-based location being on does not count.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                isGPSOn = true;
            }
        }
    }

    /**
     * Non-cancelable prompt. Yes opens the system location settings and No just closes it; on
     * return, onResume re-runs statusCheck.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.lbl_gps_disabled))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called after mGoogleApiClient.connect. checkPermissions already starts one last-location
     * lookup, so a granted call here issues two. Each writes the same fields, and a null result
     * falls back to periodic updates through mLocationCallback.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

        try {
            // When permission is missing, checkPermissions has already asked for it, and the
            // lookup restarts from onRequestPermissionsResult once it is granted.
            if (checkPermissions()) {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {
                                    currentLatitude = location.getLatitude();
                                    currentLongitude = location.getLongitude();
                                } else {
                                    if (checkPermissions()) {
                                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                                mLocationCallback,
                                                Looper.myLooper());
                                    }
                                }
                            }
                        });
            }
    } catch (
    SecurityException e)

    {
        e.printStackTrace();
    }
}

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Only the first grant result is examined. A location grant fetches the last location; if that
     * is null, mLocationCallback is replaced after its old updates are removed, so only the new
     * callback receives the updates requested next. A grant under request codes 101 to 103
     * launches the camera if camera permission is now held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Fine location is the single permission asked for under this code, so grantResults[0] is
        // its answer.
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("My Check In", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkPermissions()) {
                    try {
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        // Got last known location. In some rare situations this can be null.
                                        if (location != null) {
                                            currentLatitude = location.getLatitude();
                                            currentLongitude = location.getLongitude();
                                        } else {
                                            if (checkPermissions()) {
                                                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                                mLocationCallback = new LocationCallback() {
                                                    @Override
                                                    public void onLocationResult(LocationResult locationResult) {
                                                        onLocationChanged(locationResult.getLastLocation());
                                                    }
                                                };
                                                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                                        mLocationCallback,
                                                        Looper.myLooper());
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

        // The camera and storage request codes share one branch.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT || requestCode == EXTERNAL_READ_STORAGE_PERMISSION_CONSTANT || requestCode == EXTERNAL_CAMERA_PERMISSION_CONSTANT) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("My Check In", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (utils.checkCameraPermission(mActivity)) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();
                    File file = new File(imageFilePath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        captureFileUri = FileProvider.getUriForFile(getApplicationContext(),
                                mActivity.getApplicationContext().getPackageName() + ".provider",
                                file);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);
                }
            }
        }
    }

    /**
     * Returns false, and asks for fine location, only when both fine and coarse location are
     * denied; either one granted counts. On true it also starts a last-location lookup as a side
     * effect, so callers get a fresh fix attempt just by checking.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
            return false;
        }
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                currentLatitude = location.getLatitude();
                                currentLongitude = location.getLongitude();
                            } else {
                                // A null last location re-checks permissions, which starts yet
                                // another lookup, then subscribes to periodic updates.
                                if (checkPermissions()) {
                                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                            mLocationCallback,
                                            Looper.myLooper());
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
     * Request code for the fine-location prompt, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_FINE_LOCATION = 100;

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    /**
     * When Play services offers a resolution, it is started for result with request code 9000;
     * otherwise only the error code is logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Sink for live fixes from mLocationCallback; a null fix leaves the previous coordinates in
     * place.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
    }

    private MultipartBody.Part prepareFilePart(File file) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file
                );
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("", file.getName(), requestFile);
    }

    /**
     * Sends the check-in. Each text field is a text/plain RequestBody, and the argument order must
     * match ApiInterface.checkIn. That order is: enterprise, tenant and employee ids, timestamp,
     * latitude, longitude, trimmed remark, user name, the literal "checkin", the photo parts, the
     * geocoded address and the type id.
     */
    private void checkInAPICall(String locationName) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);
        Calendar calendar = Calendar.getInstance();
        // The timestamp uses the format in ZipConnect.sdf_date_time_check_in and the device clock
        // at submit time.
        attendanceDateTime = ZipConnect.sdf_date_time_check_in.format(calendar.getTime());

        ApiInterface apiService = utils.getRetrofitClient()
                .create(ApiInterface.class);

        // One part per selected file, in selection order; an empty list sends no photos.
        List<MultipartBody.Part> multipartBodyParts = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            multipartBodyParts.add(prepareFilePart(selectedFiles.get(i)));
        }

        // Falls back to an empty type id when no type is chosen or the chosen one has no id.
        String strCheckInTypeId = "";
        if (checkInType != null && checkInType.getId() != null && !checkInType.getId().equalsIgnoreCase("")) {
            strCheckInTypeId = checkInType.getId();
        }
        Call<CheckInPojo> mCall = apiService.checkIn(
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getEnterpriseId()),
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getTenantId()),
                RequestBody.create(MediaType.parse("text/plain"), SessionManager.getEmployeeId()),
                RequestBody.create(MediaType.parse("text/plain"), attendanceDateTime),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLatitude)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentLongitude)),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(edtRemarks.getText().toString().trim())),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SessionManager.getUserName())),
                RequestBody.create(MediaType.parse("text/plain"), "checkin"),
                multipartBodyParts,
                RequestBody.create(MediaType.parse("text/plain"), locationName),
                RequestBody.create(MediaType.parse("text/plain"), strCheckInTypeId)
        );
        mCall.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                // Both callbacks re-enable submit and hide the loader before handling the result.
                relSubmit.setClickable(true);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // Response code "1" means success. The first data element is read as
                    // DtSuccessData for its result text, RESULT_OK is returned to the caller and
                    // the screen closes. Any other code shows the server's message and leaves the
                    // screen open.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, ((DtSuccessData) response.body().getDtData().get(0)).getResult());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx HTTP status, shows a generic
                    // no-response message.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInPojo> call, Throwable t) {
                relSubmit.setClickable(true);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Loads the saved check-in's attachments and shows them through CheckInPhotoURLAdapter. An
     * empty list, a non-success code or a null body hides the grid, and a network failure only
     * hides the loader.
     */
    private void checkInAttachmentDetail(final String checkInId, final String loginUserEmployeeId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient()
                .create(ApiInterface.class);

        Call<CheckInAttachmentPojo> mCall = apiService.checkInAttachmentDetail(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), loginUserEmployeeId, checkInId);

        mCall.enqueue(new Callback<CheckInAttachmentPojo>() {
            @Override
            public void onResponse(Call<CheckInAttachmentPojo> call, Response<CheckInAttachmentPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            int numOfColumn = 3;

                            if (utils.isTablet(mActivity)) {
                                numOfColumn = 5;
                            }
                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, numOfColumn);

                            // mDtAttachmentData must be set before the adapter is attached,
                            // because the adapter reads this field for its count and rows.
                            mDtAttachmentData = (ArrayList<DtAttachmentData>) response.body().getDtData();
                            rvPhoto.setLayoutManager(layoutManager);
                            rvPhoto.setItemAnimator(new DefaultItemAnimator());
                            CheckInPhotoURLAdapter mCheckInPhotoURLAdapter = new CheckInPhotoURLAdapter(mActivity);
                            rvPhoto.setAdapter(mCheckInPhotoURLAdapter);
                            mCheckInPhotoURLAdapter.notifyDataSetChanged();
                            rvPhoto.setVisibility(View.VISIBLE);
                        } else {
                            rvPhoto.setVisibility(View.GONE);
                        }
                    } else {
                        rvPhoto.setVisibility(View.GONE);
                    }
                } else {
                    rvPhoto.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInAttachmentPojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Fetches the check-in types. On success the list becomes a placeholder row followed by the
     * server rows, so server row k sits at spinner index k + 1. The list is stored in
     * LandingPageActivity.mCheckInTypeList for reuse when the screen opens again.
     */
    private void checkInTypeList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = utils.getRetrofitClient()
                .create(ApiInterface.class);

        Call<CheckInTypePojo> mCall = apiService.checkInListType(SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        mCall.enqueue(new Callback<CheckInTypePojo>() {
            @Override
            public void onResponse(Call<CheckInTypePojo> call, Response<CheckInTypePojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {

                            // Clearing first keeps a re-fetch from stacking a duplicate
                            // placeholder and type rows.
                            mDtCheckInTypes.clear();
                            DtCheckInType mDtCheckInType = new DtCheckInType();
                            mDtCheckInType.setId("");
                            mDtCheckInType.setName(getString(R.string.lbl_default_select));
                            mDtCheckInTypes.add(mDtCheckInType);
                            mDtCheckInTypes.addAll(response.body().getDtData());
                            // Stores a reference, not a copy: from here on, the static field and
                            // mDtCheckInTypes are the same ArrayList, so a later clear() on either
                            // empties both.
                            LandingPageActivity.mCheckInTypeList = mDtCheckInTypes;
                            CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                            spnCheckInType.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();

                            tvCheckInType.setVisibility(View.VISIBLE);
                            spnCheckInType.setVisibility(View.VISIBLE);

                            spnCheckInType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int pos, long id) {
                                    checkInType = (DtCheckInType) parent.getSelectedItem();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Same preselect logic as the cached path in onCreate, now run against
                            // the freshly stored list.
                            if (checkIn != null) {
                                boolean isCheckInTypeFound = false;
                                if (checkIn.getCheckInTypeID() != null && !checkIn.getCheckInTypeID().equalsIgnoreCase("")) {
                                    for (int i = 0; i < LandingPageActivity.mCheckInTypeList.size(); i++) {
                                        if (LandingPageActivity.mCheckInTypeList.get(i).getId().equalsIgnoreCase(checkIn.getCheckInTypeID())) {
                                            spnCheckInType.setSelection(i);
                                            utils.disable(false, spnCheckInType);
                                            isCheckInTypeFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isCheckInTypeFound) {
                                    tvCheckInType.setVisibility(View.GONE);
                                    spnCheckInType.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            rvPhoto.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());

                            // Fallback for an empty type list, used only in create mode. The
                            // spinner shows the placeholder alone, so submit's type check still
                            // stops the form.
                            if (from != null && from.equalsIgnoreCase("create")) {
                                mDtCheckInTypes.clear();
                                DtCheckInType mDtCheckInType = new DtCheckInType();
                                mDtCheckInType.setId("");
                                mDtCheckInType.setName(getString(R.string.lbl_default_select));
                                mDtCheckInTypes.add(mDtCheckInType);
                                CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                                spnCheckInType.setAdapter(dataAdapter);
                                dataAdapter.notifyDataSetChanged();

                                tvCheckInType.setVisibility(View.VISIBLE);
                                spnCheckInType.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        rvPhoto.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        // The same create-mode fallback, here for a non-success response code.
                        if (from != null && from.equalsIgnoreCase("create")) {
                            mDtCheckInTypes.clear();
                            DtCheckInType mDtCheckInType = new DtCheckInType();
                            mDtCheckInType.setId("");
                            mDtCheckInType.setName(getString(R.string.lbl_default_select));
                            mDtCheckInTypes.add(mDtCheckInType);
                            CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                            spnCheckInType.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();

                            tvCheckInType.setVisibility(View.VISIBLE);
                            spnCheckInType.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    rvPhoto.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));

                    // The same create-mode fallback, here for a null response body.
                    if (from != null && from.equalsIgnoreCase("create")) {
                        mDtCheckInTypes.clear();
                        DtCheckInType mDtCheckInType = new DtCheckInType();
                        mDtCheckInType.setId("");
                        mDtCheckInType.setName(getString(R.string.lbl_default_select));
                        mDtCheckInTypes.add(mDtCheckInType);
                        CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                        spnCheckInType.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();

                        tvCheckInType.setVisibility(View.VISIBLE);
                        spnCheckInType.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInTypePojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // The same create-mode fallback, here for a failed request; no toast is shown on
                // this path.
                if (from != null && from.equalsIgnoreCase("create")) {
                    mDtCheckInTypes.clear();
                    DtCheckInType mDtCheckInType = new DtCheckInType();
                    mDtCheckInType.setId("");
                    mDtCheckInType.setName(getString(R.string.lbl_default_select));
                    mDtCheckInTypes.add(mDtCheckInType);
                    CheckInTypeListAdapter dataAdapter = new CheckInTypeListAdapter(mActivity, mDtCheckInTypes);
                    spnCheckInType.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();

                    tvCheckInType.setVisibility(View.VISIBLE);
                    spnCheckInType.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shown when GPS is on but no fix has arrived; its buttons behave as in
     * buildAlertMessageNoGps.
     */
    private void buildAlertMessageHighAccuracyGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.lbl_select_location_high_accuracy))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the locally chosen photos from selectedPhotos. It reads the outer activity's fields
     * directly, so its count follows selectedPhotos at every notify.
     */
    public class CheckInPhotoAdapter extends RecyclerView.Adapter<CheckInPhotoAdapter.MyViewHolder> {
        private Utils utils = new Utils();
        private AppCompatActivity mActivity;

        private CheckInPhotoAdapter(AppCompatActivity activity) {
            this.mActivity = activity;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage;
            ImageView ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
                ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
                layoutContent = (LinearLayout) view.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public CheckInPhotoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_checkin_photos, parent, false);

            return new CheckInPhotoAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CheckInPhotoAdapter.MyViewHolder holder, final int position) {

            // The remove icon is hidden only in view mode of an existing check-in and shown in
            // every other case.
            if (checkIn != null) {
                if (from.equalsIgnoreCase("view")) {
                    holder.ivCancel.setVisibility(View.GONE);
                } else {
                    holder.ivCancel.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivCancel.setVisibility(View.VISIBLE);
            }

            // Rows are bound straight from selectedPhotos; a null entry leaves the recycled image
            // as it was.
            if (selectedPhotos != null) {
                if (selectedPhotos.get(position) != null) {
                    holder.ivItemImage.setImageBitmap(selectedPhotos.get(position));
                }
            }

            // position is captured when the row is bound. Removal calls notifyDataSetChanged,
            // which rebinds the rows and so refreshes this value.
            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageCancelConformationDialog(position);
                }
            });

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In view mode, a tap opens ViewPhotoActivity with every bitmap Base64-encoded
                    // by utils.encodeToBase64, plus the tapped index and the mode.
                    if (from.equalsIgnoreCase("view")) {
                        selectedPhotosString = new ArrayList<String>();
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            selectedPhotosString.add(utils.encodeToBase64(selectedPhotos.get(i)));
                        }
                        Intent mIntent = new Intent(mActivity, ViewPhotoActivity.class);
                        mIntent.putExtra("photo", selectedPhotosString);
                        mIntent.putExtra("position", position);
                        mIntent.putExtra("from", from);
                        startActivity(mIntent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count tracks selectedPhotos directly, so adds and removals need only a notify.
            return selectedPhotos.size();
        }
    }

    /**
     * Shows a saved check-in's photos from mDtAttachmentData, loading each URL through Picasso
     * with an animated placeholder.
     */
    public class CheckInPhotoURLAdapter extends RecyclerView.Adapter<CheckInPhotoURLAdapter.MyViewHolder> {
        private AppCompatActivity mActivity;

        private CheckInPhotoURLAdapter(AppCompatActivity activity) {
            utils = new Utils();
            this.mActivity = activity;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage;
            ImageView ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
                ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
                layoutContent = (LinearLayout) view.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public CheckInPhotoURLAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_checkin_photos, parent, false);

            return new CheckInPhotoURLAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CheckInPhotoURLAdapter.MyViewHolder holder, final int position) {

            if (checkIn != null) {
                if (from.equalsIgnoreCase("view")) {
                    holder.ivCancel.setVisibility(View.GONE);
                } else {
                    holder.ivCancel.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivCancel.setVisibility(View.VISIBLE);
            }

            // The image is cleared first because a recycled row may still show an earlier row's
            // picture; rows without a path stay blank.
            holder.ivItemImage.setImageResource(android.R.color.transparent);
            if (mDtAttachmentData.get(position).getAttachFilePath() != null && !mDtAttachmentData.get(position).getAttachFilePath().equalsIgnoreCase("")) {
                // Spaces are percent-encoded before loading, for example "dir/a b.jpg" becomes
                // "dir/a%20b.jpg"; other characters are passed unchanged.
                String attachmentFilePath = mDtAttachmentData.get(position).getAttachFilePath().replaceAll(" ", "%20");
                Picasso.with(mActivity).load(attachmentFilePath)
                        .placeholder(R.drawable.progress_animation)
                        .into(holder.ivItemImage);
            }

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In view mode, the viewer gets the encoded URL of every attachment that has a
                    // path, plus the tapped row index.
                    if (from.equalsIgnoreCase("view") && mDtAttachmentData != null && mDtAttachmentData.size() > 0) {
                        selectedPhotosString = new ArrayList<String>();
                        for (int i = 0; i < mDtAttachmentData.size(); i++) {
                            if (mDtAttachmentData.get(i).getAttachFilePath() != null && !mDtAttachmentData.get(i).getAttachFilePath().equalsIgnoreCase("")) {
                                String attachmentFilePath = mDtAttachmentData.get(i).getAttachFilePath().replaceAll(" ", "%20");
                                selectedPhotosString.add(attachmentFilePath);
                            }
                        }
                        Intent mIntent = new Intent(mActivity, ViewPhotoActivity.class);
                        mIntent.putExtra("photo", selectedPhotosString);
                        mIntent.putExtra("position", position);
                        mIntent.putExtra("from", from);
                        startActivity(mIntent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count tracks the attachment list most recently fetched.
            return mDtAttachmentData.size();
        }
    }

    /**
     * Shows a loader, builds the pin position in the background, then adds a titled marker and
     * animates the camera to it. mMapInTime must be set by onMapReady before execute.
     */
    public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean> {

        /**
         * Reuses one loader dialog across runs through the shared mCustomLoaderInTimeDialog field.
         */
        private GetInTimeLocationProcessing() {
            if (mCustomLoaderInTimeDialog == null) {
                mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loader only if it is not already visible.
            if (mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing()) {
                mCustomLoaderInTimeDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            getInTimeLocation();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                mCustomLoaderInTimeDialog.hide();
            }

            // doInBackground always returns true, so this branch always runs.
            if (success) {
                mMapInTime.getUiSettings().setZoomControlsEnabled(true);
                mMapInTime.getUiSettings().setMapToolbarEnabled(true);

                mapInTime.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                // The marker title is the reverse-geocoded address, and showInfoWindow opens it at
                // once.
                markerOptions.position(inTimeLatLngSrc);
                markerOptions.title(inTimeAddress);

                // adding marker
                mMapInTime.addMarker(markerOptions).showInfoWindow();
                // Animates the camera to the pin at zoom level 12.
                mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12));
            }
        }
    }

    /**
     * Reverse-geocodes the current fix off the main thread into locationName. If that address is
     * non-blank and the device is online, it is handed to checkInAPICall.
     */
    private class AddressProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        String locationName = "";

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // An IOException from the lookup yields false, which makes onPostExecute show the
                // location-not-found toast.
                locationName = utils.getAddressFromLatLng(mActivity, currentLatitude, currentLongitude);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Submit is re-enabled here when the geocoder throws (with a message) or returns a blank
            // address, or the device is offline. When the check-in is sent, checkInAPICall
            // re-enables it in its own callbacks.
            if (success) {

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    // A blank address stops the check-in even though the lookup itself succeeded.
                    if (locationName != null && !locationName.trim().equalsIgnoreCase("")) {
                        if (utils.isInternetAvailable(mActivity)) {
                            checkInAPICall(locationName);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            relSubmit.setClickable(true);
                        }
                    } else {
                        relSubmit.setClickable(true);
                    }
                }
            } else {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relSubmit.setClickable(true);
                Toast.showShortToast(mActivity, getString(R.string.lbl_location_not_found));
            }
        }
    }

    /**
     * Compresses the captured file with mImageCompressionUtil, the instance that reserved the
     * path, and adds the result to both photo lists on the main thread.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // With no path the result is null, and onPostExecute then adds nothing.
            if (params.length != 0 && params[0] != null) {
                return mImageCompressionUtil.compressImage(params[0]);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String imageFilePath) {
            // A null or blank result path means there is nothing to add, so no photo is appended.
            if (imageFilePath != null && !imageFilePath.trim().equalsIgnoreCase("")) {

                // The compressed file is decoded and scaled to Constants.REQUIRED_SIZE for
                // display, while the File from the same path is what gets uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(new File(imageFilePath).getAbsolutePath());
                Bitmap mScaledImage = utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE);

                File file = new File(imageFilePath);

                int numOfColumn = 3;

                // Appended together to keep selectedPhotos and selectedFiles index-aligned.
                selectedPhotos.add(mScaledImage);
                selectedFiles.add(file);

                if (utils.isTablet(mActivity)) {
                    numOfColumn = 5;
                }
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, numOfColumn);

                rvPhoto.setLayoutManager(layoutManager);
                rvPhoto.setItemAnimator(new DefaultItemAnimator());
                mCheckInPhotoAdapter = new CheckInPhotoAdapter(mActivity);
                rvPhoto.setAdapter(mCheckInPhotoAdapter);
                mCheckInPhotoAdapter.notifyDataSetChanged();
                rvPhoto.setVisibility(View.VISIBLE);

            }
        }
    }
}
