package com.gartetro.zipconnectcardfinal.fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettingPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettings;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.UploadDocPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.CallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Home screen fragment that drives the day start and day end flow from attendance settings cached
 * in the local database, fetching them from the server when the cache is empty.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;
    private AttendanceSettingsHolderProcessing mAttendanceSettingsHolderProcessing;
    private AttendanceSettingsInsertProcessing mAttendanceSettingsInsertProcessing;
    private DailyAttendanceHolderProcessing mDailyAttendanceHolderProcessing;

    private LandingPageActivity mActivity;
    private Utils utils;
    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd;
    private ImageView ivImage, ivCancel;
    private Bitmap selectedPhoto;
    private File selectedFile;
    private ArrayList<AttendanceSettings> mAttendanceSettings;
    public DtDocData dayAttachmentImage;

    /**
     * Fetches attendance settings for the session's enterprise and tenant. On success they are
     * stored and then replayed for actionMode. On an empty list or any other response code the
     * local table is cleared, so stale settings are never applied.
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

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        // Only a non-empty list is stored. The insert task then re-reads the table
                        // and continues the day start or day end action.
                        if (response.body().getAttendanceSettings() != null && response.body().getAttendanceSettings().size() > 0) {
                            mAttendanceSettingsInsertProcessing = new AttendanceSettingsInsertProcessing(response.body().getAttendanceSettings());
                            mAttendanceSettingsInsertProcessing.execute(actionMode);
                        } else {
                            // An empty list clears AttendanceSettingMaster, so the offline lookup
                            // treats the settings as missing and asks for a sync again.
                            String lsStr = "";
                            lsStr = "AttendanceSettingMaster";
                            ZipConnect.mDBAdapter.delete(lsStr, null, null);

                            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        {
                            String lsQry = "";
                            DataHolder mDataHolder = null;

                            lsQry = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" +
                                    ZipConnect.res.getString(R.string.lbl_attendance_settings) + "' " +
                                    "LIMIT 1";

                            // SyncMaster keeps one row per module. An existing row is updated,
                            // otherwise a new row is inserted.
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

                        // A response code other than "1" clears the cached settings, the same as
                        // an empty list, and still stamps the sync time.
                        String lsStr = "";
                        lsStr = "AttendanceSettingMaster";
                        ZipConnect.mDBAdapter.delete(lsStr, null, null);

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
                    // A null body, for example from a non-2xx reply, leaves the local tables
                    // untouched.
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AttendanceSettingPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Uploads the picked image for the enterprise. A null file still sends the request with no
     * file parts.
     */
    private void uploadDocAPICall(final Bitmap mBitmap, final File mFile) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(true);

        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);

        List<MultipartBody.Part> files = new ArrayList<>();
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
                        // The photo, file and dayAttachmentImage change only when the server
                        // returns code "1" and at least one document. Only the first document is
                        // kept. Code "1" with no documents leaves the previous selection in place
                        // and shows no message.
                        if (mPojo.body().getDtData() != null && mPojo.body().getDtData().size() > 0) {
                            selectedPhoto = mBitmap;
                            selectedFile = mFile;
                            dayAttachmentImage = mPojo.body().getDtData().get(0);
                            ivImage.setImageBitmap(selectedPhoto);
                            ivCancel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other response code keeps the previous selection and shows the
                        // server's message.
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
     * Returns the media "_data" value from the first row the content resolver gives for
     * contentUri.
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
     * Uses the cached access rights for the home tag when present. Without them the dashboard is
     * requested only when online, so offline with no cache nothing runs.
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

    private void getDailyAttendanceOffline() {
        String lsQry = "";
        DataHolder mDataHolder = null;

        // The weekday name and date come from the same formats insertDefaultAttendance writes, so
        // the re-read below finds the row it just inserted.
        lsQry = "SELECT Id FROM DailyAttendanceTrans WHERE ToDayName ='" + new SimpleDateFormat("EEEE").format(new Date()) + "' AND AttendanceDate ='" + ZipConnect.attendance_date.format(Calendar.getInstance().getTime()) + "' AND EmpId ='" + SessionManager.getEmployeeId() + "' LIMIT 1";

        mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

            mDailyAttendanceHolderProcessing = new DailyAttendanceHolderProcessing();
            mDailyAttendanceHolderProcessing.execute();
        } else {
            // When today has no row for this employee, a default row is inserted and read back. If
            // it still cannot be read, no processing starts.
            insertDefaultAttendance();
            mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {

                mDailyAttendanceHolderProcessing = new DailyAttendanceHolderProcessing();
                mDailyAttendanceHolderProcessing.execute();

            }
        }
    }

    /**
     * Inserts today's placeholder attendance row for the logged-in employee. Counts are "0", times
     * "00:00:00", coordinates "0.000000", MachineCode "1", and text fields are empty.
     */
    private void insertDefaultAttendance() {
        String lsCreatedDateTime = ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime());

        // EEEE gives the full weekday name in the default locale. Entering "Monday" under one
        // locale would not match a lookup made under another.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);

        String lsAttId = UUID.randomUUID().toString();
        String lsEmpId = SessionManager.getEmployeeId();
        String lsEmpCode = SessionManager.getLoginUserId();
        String lsEmpName = SessionManager.getUserName();
        String lsTodayName = dayOfTheWeek;
        String lsTodayDate = ZipConnect.attendance_date.format(Calendar.getInstance().getTime());

        // Columns and values pair by position, 28 of each. Adding or moving a column needs the
        // same change in the value array. CreatedDateTime and UpdatedDateTime start equal.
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

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Replays actionMode from the cached settings if any row exists. Otherwise the four attendance
     * buttons are made unclickable and settings are fetched when online. This method never makes
     * the buttons clickable again.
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
            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, "Please sync attendance settings first");

            tvDayStart.setClickable(false);
            tvDayEnd.setClickable(false);
            tvBreakStart.setClickable(false);
            tvBreakEnd.setClickable(false);

            if (utils.isInternetAvailable(mActivity)) {
                getAttendanceSettings(actionMode);
            }
        }
    }

    /**
     * Shows a loader for the daily attendance step. doInBackground does no work and always reports
     * true.
     */
    private class DailyAttendanceHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }
    }

    /**
     * Loads every cached settings row, then applies the first row to the LandingPageActivity flags
     * and runs the requested action.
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
            // A missing or blank action leaves actionMode as "". That matches neither action key,
            // so only the flags are updated.
            if (params != null && params[0] != null && !params[0].trim().equalsIgnoreCase("")) {
                actionMode = params[0].trim();
            }

            String lsQry = "";
            DataHolder mDataHolder = null;

            lsQry = "SELECT * FROM AttendanceSettingMaster";

            mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

            // The list is rebuilt on every run, so rows left over from an earlier run never stay.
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
                    // Boolean.parseBoolean is true only for "true" in any letter case. Values such
                    // as "1" read as false, and a missing or blank column also gives false.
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
                mDailyAttendanceHolderProcessing = null;

                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Only the first row sets the flags. With no rows the flags, including
                // isAttendanceSetting, keep their earlier values.
                if (mAttendanceSettings != null && mAttendanceSettings.size() > 0) {
                    LandingPageActivity.isAttendanceSetting = true;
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
                    // Day start opens the image picker when a picture is required, otherwise it
                    // starts the day directly. Day end follows the same rule with its own flag.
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
     * Stores freshly downloaded settings in the database, then hands actionMode to
     * AttendanceSettingsHolderProcessing.
     */
    private class AttendanceSettingsInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private String actionMode = "";

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<AttendanceSettings> mProducts;

        private AttendanceSettingsInsertProcessing(List<AttendanceSettings> products) {
            // The loader is built in the constructor on the caller's thread, before execute is
            // called.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mProducts = products;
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

            // A null or empty list writes nothing, and the follow-up read below then finds
            // whatever the table already holds.
            if (mProducts != null && mProducts.size() > 0) {
                utils.insertAttendanceSettingsInDB(mProducts);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mAttendanceSettingsInsertProcessing = null;

                // The re-read and the follow-up task run only while the loader is still showing.
                // If it has already been dismissed, actionMode is not replayed.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    String lsQry = "";
                    DataHolder mDataHolder = null;

                    lsQry = "SELECT Id FROM AttendanceSettingMaster LIMIT 1";

                    mDataHolder = ZipConnect.mDBAdapter.read(lsQry);

                    // The follow-up starts only if at least one settings row is now stored.
                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mAttendanceSettingsHolderProcessing = new AttendanceSettingsHolderProcessing();
                        mAttendanceSettingsHolderProcessing.execute(actionMode);
                    }
                }
            }
        }

    }

}
