package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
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
import com.gartetro.zipconnectcardfinal.pojo.AttendanceLogPojo;
import com.gartetro.zipconnectcardfinal.pojo.DailyActivityListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Home screen fragment that records the four attendance actions (day start, day end, break start,
 * break end). Each action goes to the server through insertActivityLogAPICall or is saved locally
 * through insertDailyAttendanceLogInDb.
 */
public class NewHomeFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        SwipeRefreshLayout.OnRefreshListener, CallBack {
    private Utils utils;
    private LandingPageActivity mActivity;
    private DailyAttendanceInsertProcessing mDailyAttendanceInsertProcessing;
    private String Id;
    private CardView cardTodaysSpecial, cardHRAnnouncement, cardNeedYourAttention, cardMyTeam, cardMyAttendance;
    private NestedScrollView svMain;
    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd, tvNoDataFound;
    /**
     * When true, a successful save also reloads today's activity, from the server after an online
     * save or from the local store after an offline one.
     */
    private boolean flag_daily_attendance = false;
    /**
     * Both stay 0 until a location arrives, so an early action sends or stores "0.0" for each
     * coordinate.
     */
    private double currentLatitude = 0, currentLongitude = 0;
    /**
     * Only read for day start and day end. A null value, or a null or empty file or name, is
     * stored and sent as an empty string.
     */
    public DtDocData dayAttachmentImage;

    /**
     * Confirmation before starting the day. The dialog cannot be dismissed by back or an outside
     * tap, so one of its two buttons must be pressed.
     */
    private void dayStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref.findViewById(R.id.tvTitle);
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
                // If the attendance settings are already known, they decide whether a picture is
                // needed first. If not, they are fetched first, online or offline, with the day
                // start key so that flow can continue.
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

        // "No" makes the four action buttons clickable again, since no request follows that could
        // do so.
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
     * Sends one attendance action to the server with the current coordinates and the caller's
     * location text.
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
        // Only day start and day end carry an attachment. Break actions always send empty image
        // fields.
        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start)) || Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            if (dayAttachmentImage != null) {
                ApiImgName = (dayAttachmentImage.getFile() != null && !dayAttachmentImage.getFile().equalsIgnoreCase("")) ? dayAttachmentImage.getFile() : "";
                ApiImgDesc = (dayAttachmentImage.getFileName() != null && !dayAttachmentImage.getFileName().equalsIgnoreCase("")) ? dayAttachmentImage.getFileName() : "";
            }
        }

        // Document group name and description are always empty here, and the final argument is the
        // text "false".
        Call<AttendanceLogPojo> call = apiService.insertActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                SessionManager.getEmployeeId(), id, Action, String.valueOf(currentLatitude), String.valueOf(currentLongitude), Location, ApiImgName, ApiImgDesc, ApiDocGroupName, ApiDocGroupDesc, String.valueOf(false));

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

                // A missing body and a response code other than "1" both count as failure. Both
                // re-enable the buttons so the user can retry.
                if (response.body() != null) {
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        // The success branch does not re-enable the buttons itself;
                        // viewDailyActivityLog does that when its response arrives.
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
     * Offline version of insertActivityLogAPICall. It writes the action into the local
     * DailyAttendanceTrans row whose Id is given and marks the action's submit flag "false".
     * Location columns are always stored empty.
     */
    private void insertDailyAttendanceLogInDb(String id, String Action, String Location) {
        Calendar cal = Calendar.getInstance();
        String currentDateTime = ZipConnect.sdf_date_time.format(cal.getTime());
        // -1 means nothing was saved. It stays -1 if Action matches none of the four keys, and
        // that case ends in the failure toast.
        long rowAffected = -1;

        String ImgName = "", ImgDesc = "";
        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start)) || Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            if (dayAttachmentImage != null) {
                ImgName = (dayAttachmentImage.getFile() != null && !dayAttachmentImage.getFile().equalsIgnoreCase("")) ? dayAttachmentImage.getFile() : "";
                ImgDesc = (dayAttachmentImage.getFileName() != null && !dayAttachmentImage.getFileName().equalsIgnoreCase("")) ? dayAttachmentImage.getFileName() : "";
            }
        }

        if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
            String CurrentTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String DayStartLatitude = String.valueOf(currentLatitude);
            String DayStartLongitude = String.valueOf(currentLongitude);
            String DayStartLocation = "";

            // The day start count is set to "1" rather than incremented, so repeating day start
            // overwrites the earlier time and position.
            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"DayStartCount", "DayStartTime", "DayStartLatitude", "DayStartLongitude", "DayStartLocation", "DayStartImgName", "DayStartImgDesc", "IsDayStartSubmit", "UpdatedDateTime"},
                    new String[]{"1", CurrentTime, DayStartLatitude, DayStartLongitude, DayStartLocation, ImgName, ImgDesc, "false", currentDateTime}, "Id=?", new String[]{id});

        } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
            String CurrentTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String DayEndLatitude = String.valueOf(currentLatitude);
            String DayEndLongitude = String.valueOf(currentLongitude);
            String DayEndLocation = "";

            String TotalWorkingHour = "";
            String TotalBreakHour = "";
            // Working hours are total elapsed time minus break time. If any step throws, the
            // values not yet computed stay empty and the row is still updated.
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
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectQuery);
            // The stored count must be a decimal integer string. For example, a stored "2" becomes
            // 3. A missing row or a null count gives 0, the same as the first break.
            int BreakStartCount = 0;

            if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && ((LinkedHashMap) mDataHolder.getmRow().get(0)).get("BreakStartCount") != null) {
                BreakStartCount = Integer.parseInt((String) ((LinkedHashMap) mDataHolder.getmRow().get(0)).get("BreakStartCount"));
                BreakStartCount = BreakStartCount + 1;
            } else {
                BreakStartCount = 0;
            }

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"BreakStartCount", "IsBreakStartSubmit", "UpdatedDateTime"},
                    new String[]{String.valueOf(BreakStartCount), "false", currentDateTime}, "Id=?", new String[]{id});

            // Break start is also logged as an "OUT" punch, and break end as an "IN" punch. Each
            // punch gets a fresh UUID, and TransId links it to the daily row.
            String mUUID = UUID.randomUUID().toString();
            String InOutPunchTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String Mode = "OUT";
            String Latitude = String.valueOf(currentLatitude);
            String Longitude = String.valueOf(currentLongitude);
            // rowAffected reflects only the update above. The result of this insert is not
            // checked.
            ZipConnect.mDBAdapter.insert("AttendanceActivityTrans",
                    new String[]{"Id", "TransId", "InOutPunchTime", "Mode", "MachineID", "MachineCode", "PunchStatus", "Latitude", "Longitude", "Location", "Image", "IsSubmit", "CreatedDateTime", "UpdatedDateTime"},
                    new String[]{mUUID, id, InOutPunchTime, Mode, "", "", "", Latitude, Longitude, "", "", "false", currentDateTime, currentDateTime});

        } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
            // Quotes are doubled so the id stays a single SQL string literal
            String selectQuery = "SELECT BreakEndCount FROM DailyAttendanceTrans WHERE Id ='" + String.valueOf(id).replace("'", "''") + "'";
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(selectQuery);
            int BreakEndCount = 0;

            if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && ((LinkedHashMap) mDataHolder.getmRow().get(0)).get("BreakEndCount") != null) {
                BreakEndCount = Integer.parseInt((String) ((LinkedHashMap) mDataHolder.getmRow().get(0)).get("BreakEndCount"));
                BreakEndCount = BreakEndCount + 1;
            } else {
                BreakEndCount = 0;
            }

            rowAffected = ZipConnect.mDBAdapter.update("DailyAttendanceTrans",
                    new String[]{"BreakEndCount", "IsBreakEndSubmit", "UpdatedDateTime"},
                    new String[]{String.valueOf(BreakEndCount), "false", currentDateTime}, "Id=?", new String[]{id});

            String mUUID = UUID.randomUUID().toString();
            String InOutPunchTime = ZipConnect.time.format(Calendar.getInstance().getTime());
            String Mode = "IN";
            String Latitude = String.valueOf(currentLatitude);
            String Longitude = String.valueOf(currentLongitude);
            ZipConnect.mDBAdapter.insert("AttendanceActivityTrans",
                    new String[]{"Id", "TransId", "InOutPunchTime", "Mode", "MachineID", "MachineCode", "PunchStatus", "Latitude", "Longitude", "Location", "Image", "IsSubmit", "CreatedDateTime", "UpdatedDateTime"},
                    new String[]{mUUID, id, InOutPunchTime, Mode, "", "", "", Latitude, Longitude, "", "", "false", currentDateTime, currentDateTime});
        }

        // The success toasts are fixed English text, while the action keys come from string
        // resources.
        if (rowAffected != -1) {
            if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                Toast.showShortToast(mActivity, "Day start saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                Toast.showShortToast(mActivity, "Day end saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
                Toast.showShortToast(mActivity, "Break start saved successfully");
            } else if (Action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                Toast.showShortToast(mActivity, "Break end saved successfully");
            }

            if (flag_daily_attendance) {
                getDailyAttendanceOffline();
            }
        } else {
            Toast.showShortToast(mActivity, "Something went wrong, Please try again later");
        }

        // Runs on every path, so the buttons are always clickable again after a local save,
        // whether it worked or not.
        tvDayStart.setClickable(true);
        tvDayEnd.setClickable(true);
        tvBreakStart.setClickable(true);
        tvBreakEnd.setClickable(true);
    }

    /**
     * Loads today's activity for the field Id, not for any id passed to the insert methods.
     */
    private void viewDailyActivityLog() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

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
                        // A non-empty list is handed to DailyAttendanceInsertProcessing. Any other
                        // outcome hides the attendance card.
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

                // Only when all five cards are hidden does the empty message replace the scroll
                // view. Otherwise only the message is hidden.
                if (cardTodaysSpecial.getVisibility() == View.GONE && cardHRAnnouncement.getVisibility() == View.GONE && cardNeedYourAttention.getVisibility() == View.GONE && cardMyTeam.getVisibility() == View.GONE && cardMyAttendance.getVisibility() == View.GONE) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                } else {
                    tvNoDataFound.setVisibility(View.GONE);
                }

                // These calls are what re-enable the buttons after a successful online action.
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

                // On failure the attendance card is hidden, and the empty-state check runs the
                // same way as in onResponse.
                cardMyAttendance.setVisibility(View.GONE);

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
     * Asks the user to switch the location method to high accuracy. "Yes" opens the system
     * location settings screen, "No" only closes the dialog, and it cannot be dismissed any other
     * way.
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

}
