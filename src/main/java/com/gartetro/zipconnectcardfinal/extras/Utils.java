/*
 * Helpers that many screens share. They read SessionManager for the server URL, ids and theme,
 * read and write the local database through ZipConnect.mDBAdapter, and wrap Retrofit calls with a
 * loader dialog and toasts. Every master download takes the same path: show a CustomLoaderDialog,
 * enqueue the call, and on success hand a table writer to saveMaster. saveMaster runs the writer
 * in the background, stamps SyncMaster, hides the loader and calls the activity back. The
 * attendance helpers read DailyAttendanceTrans and AttendanceActivityTrans to allow punches and to
 * add up worked and break time.
 */
package com.gartetro.zipconnectcardfinal.extras;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.LoginActivity;
import com.gartetro.zipconnectcardfinal.activities.WelcomeActivity;
import com.gartetro.zipconnectcardfinal.adapters.FieldVisitTypesAdapter;
import com.gartetro.zipconnectcardfinal.adapters.LeaveTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettingPojo;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceSettings;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.DtFirmType;
import com.gartetro.zipconnectcardfinal.pojo.DtItemData;
import com.gartetro.zipconnectcardfinal.pojo.DtVillageData;
import com.gartetro.zipconnectcardfinal.pojo.EssDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FirmTypePojo;
import com.gartetro.zipconnectcardfinal.pojo.ItemMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.pojo.VillageMasterPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers of the screens: session, database, server calls, dialogs, dates and images.
 */
public class Utils {

    /**
     * Request codes the screens look for in onRequestPermissionsResult.
     */
    private static final int WRITE_PERMISSION_REQUEST_CODE = 101;
    private static final int READ_PERMISSION_REQUEST_CODE = 102;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 103;

    /**
     * Colour sets that fillColors repeats in order; the first has 10 entries and the skill set has
     * 8.
     */
    private static final String[] REPEATED_COLORS = {"#F44336", "#2196F3", "#4CAF50", "#FF9800",
            "#9C27B0", "#009688", "#E91E63", "#3F51B5", "#795548", "#607D8B"};
    private static final String[] SKILL_MAIN_COLORS = {"#1565C0", "#2E7D32", "#EF6C00", "#6A1B9A",
            "#C62828", "#00838F", "#AD1457", "#4E342E"};

    /**
     * Index i holds month i + 1 in both arrays; getMonthNumber and the month-name helpers depend
     * on the two staying aligned.
     */
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    private static final String[] MONTH_SHORT_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Tables whose rows point to a field visit through TransId; clearTransDataAfterUpload deletes
     * one visit's rows from each of them.
     */
    private static final String[] TRANS_CHILD_TABLES = {Constants.TABLE_TRANS_ATTACHMENT_DETAIL_MASTER,
            Constants.TABLE_TRANS_PRODUCT_MASTER, Constants.TABLE_TRANS_PRODUCT_SUGGEST_MASTER,
            Constants.TABLE_TRANS_SOASM_NAME_MASTER, Constants.TABLE_TRANS_CURRENT_CROP_MASTER,
            Constants.TABLE_TRANS_KHARIF_CROP_MASTER, Constants.TABLE_TRANS_RABI_CROP_MASTER,
            Constants.TABLE_TRANS_ANNUAL_TURN_OVER_DETAIL_MASTER, Constants.TABLE_TRANS_TOP5_PRODUCT_SOLD_BY_PARTY};

    /**
     * Hours of one or two digits, two-digit minutes and optional seconds. toSeconds searches for
     * the pattern rather than matching the whole text, so a date or other text before the time is
     * skipped.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

    /**
     * A single client for the whole process, created on first use and shared by every Retrofit
     * built here, so its connection pool and threads are reused.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Forgets the stored session, so the app starts as on its first run.
     */
    public void clearPreference() {
        SessionManager.clear();
    }

    // ---------------------------------------------------------------- theme, network, keyboard

    /**
     * "#RRGGBB" of the theme saved by ThemeSettingActivity; ThemeRed when none or an unknown one
     * is saved.
     */
    public String getThemeColor() {
        // Theme names are compared without regard to case; a null or unknown name falls through to
        // the last return.
        String theme = SessionManager.getTheme();
        if (Constants.THEME_PITCH.equalsIgnoreCase(theme)) {
            return "#F4845F";
        } else if (Constants.THEME_PINK.equalsIgnoreCase(theme)) {
            return "#D81B60";
        } else if (Constants.THEME_PURPLE.equalsIgnoreCase(theme)) {
            return "#6A1B9A";
        } else if (Constants.THEME_BLUE.equalsIgnoreCase(theme)) {
            return "#1E88E5";
        } else if (Constants.THEME_GREEN.equalsIgnoreCase(theme)) {
            return "#43A047";
        } else if (Constants.THEME_LIME.equalsIgnoreCase(theme)) {
            return "#9E9D24";
        } else if (Constants.THEME_TURQUOISE.equalsIgnoreCase(theme)) {
            return "#00ACC1";
        } else if (Constants.THEME_DARK_GREEN.equalsIgnoreCase(theme)) {
            return "#1B5E20";
        } else if (Constants.THEME_OCEN_BLUE.equalsIgnoreCase(theme)) {
            return "#01579B";
        } else if (Constants.THEME_WOODEN.equalsIgnoreCase(theme)) {
            return "#795548";
        }
        return "#C62828";
    }

    /**
     * A Retrofit for the server URL stored in the session at the moment of the call (the URL
     * changes after CheckEnterprise), with a Gson converter.
     */
    public Retrofit getRetrofitClient() {
        String baseUrl = SessionManager.getURL();
        // Retrofit rejects a base URL that does not end in "/", so one is appended when it is
        // missing.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // Replies are handed to the main thread, as Retrofit does on a phone.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * synchronized, so two threads asking at the same moment still create only one client.
     * Connections time out after 60 s, and reads and writes after 120 s.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service, the device is treated as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This only reports that a network is connected; it does not check that the server can be
        // reached.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Keeps the soft keyboard from opening with the screen and closes it if it is open.
     */
    public void hideKeyBoard(Activity mActivity) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only a focused view has the window token that the input method needs, so without one
        // only the soft input mode is set.
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public boolean isTablet(Context context) {
        // The size bits are masked out of screenLayout first, so large and xlarge screens both
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * enabled false locks the view and all views inside it; true unlocks them again.
     */
    public void disable(boolean enabled, View view) {
        // The view's own state is set first, and then every descendant gets the same state, depth
        // first.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disable(enabled, group.getChildAt(i));
            }
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * The app's confirmation dialog (layout dialog_export). The submit and cancel texts close it
     * and then run their action, when one is given.
     */
    private void showConfirmDialog(Activity mActivity, String title, String msg, String submit, String cancel,
                                   final Runnable onSubmit, final Runnable onCancel) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither the back key nor a touch outside closes it; only the two
        // texts do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_export);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        // The title bar takes the theme colour in force at the moment the dialog is built.
        tvTitle.setBackgroundColor(Color.parseColor(getThemeColor()));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvSubmit.setText(submit);
        tvCancel.setText(cancel);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs, so it is already gone when an
                // action that finishes the activity starts.
                dialog.dismiss();
                if (onSubmit != null) {
                    onSubmit.run();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shown when the server answers that this app version is outdated. Update opens the app's
     * store page. With finishActivity true the screen is closed by either answer, as the app
     * cannot be used in this version.
     */
    public void updateAppDialog(final AppCompatActivity mActivity, final boolean finishActivity) {
        showConfirmDialog(mActivity, ZipConnect.res.getString(R.string.lbl_update),
                "A new version of the app is available. Please update the app to continue.",
                ZipConnect.res.getString(R.string.lbl_update), ZipConnect.res.getString(R.string.lbl_cancel),
                new Runnable() {
                    @Override
                    public void run() {
                        String packageName = mActivity.getPackageName();
                        try {
                            // The market: Uri opens the store app; the web page is the fallback
                            // when nothing handles it.
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        if (finishActivity) {
                            mActivity.finish();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        if (finishActivity) {
                            mActivity.finish();
                        }
                    }
                });
    }

    /**
     * On Yes forgets the session and empties the local database, then starts over at the
     * welcome screen (registration), closing every open screen.
     */
    public void resetPreferenceDialog(final AppCompatActivity mActivity) {
        showConfirmDialog(mActivity, "Reset Preference",
                "This clears your registration and the data stored on this device. Do you want to continue?",
                ZipConnect.res.getString(R.string.lbl_yes), ZipConnect.res.getString(R.string.lbl_no),
                new Runnable() {
                    @Override
                    public void run() {
                        // Session first, then the database, then a fresh task. NEW_TASK together
                        // with CLEAR_TASK removes every activity of the old task, so back cannot
                        // return to a screen from the old registration.
                        clearPreference();
                        ZipConnect.mDBAdapter.clearDatabase();
                        Intent intent = new Intent(mActivity, WelcomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }, null);
    }

    /**
     * On Yes ends the session and opens the login screen, closing every open screen; the screen
     * it is shown on returns RESULT_OK to its caller.
     */
    public void openLogoutConfirmationDialog(final AppCompatActivity mActivity) {
        showConfirmDialog(mActivity, "Logout", "Are you sure you want to logout?",
                ZipConnect.res.getString(R.string.lbl_yes), ZipConnect.res.getString(R.string.lbl_no),
                new Runnable() {
                    @Override
                    public void run() {
                        // Only the login flag is cleared here; the other session values stay,
                        // unlike in resetPreferenceDialog.
                        SessionManager.setLogin(false);
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        // The result is set before finish, because it is delivered when the
                        // activity finishes.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }, null);
    }

    /**
     * On Yes closes the screen it is shown on.
     */
    public void showAppExitDialog(final AppCompatActivity mActivity) {
        showConfirmDialog(mActivity, "Exit", "Are you sure you want to exit?",
                ZipConnect.res.getString(R.string.lbl_yes), ZipConnect.res.getString(R.string.lbl_no),
                new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                }, null);
    }

    /**
     * Asks before leaving a creation screen (purpose names what is being created). The submit
     * answer closes the screen, dropping what was entered; the cancel answer only closes the
     * dialog.
     */
    public void showCancelDialog(final Activity mActivity, String title, String msg, String cancel, String submit, String purpose) {
        // The caller's texts arrive as cancel then submit and are passed on in the order
        // showConfirmDialog expects, so the submit text labels the button that closes the screen.
        showConfirmDialog(mActivity, title, msg, submit, cancel,
                new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the static claim list of CreateClaimRequestActivity with an
                        // empty one, whatever screen this dialog is shown on.
                        CreateClaimRequestActivity.masterClaimRequestList = new ArrayList<>();
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                }, null);
    }

    // ---------------------------------------------------------------- dates and times

    /**
     * True when fromDate is on or before toDate, both in ZipConnect.sdf_date text; false when
     * either cannot be read.
     */
    public boolean checkDates(String fromDate, String toDate) {
        try {
            // Surrounding spaces are trimmed away before parsing; a null argument throws
            // NullPointerException, which is not caught here.
            Date from = ZipConnect.sdf_date.parse(fromDate.trim());
            Date to = ZipConnect.sdf_date.parse(toDate.trim());
            return !from.after(to);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True (not valid) when the arrival is before the departure or either cannot be read. Both are
     * "dd/MM/yyyy hh:mm a" text (ZipConnect.sdf_date_time_check_in).
     */
    public boolean checkArrivalDepartureDates(String arrivalDateTime, String departureDateTime) {
        try {
            Date arrival = ZipConnect.sdf_date_time_check_in.parse(arrivalDateTime.trim());
            Date departure = ZipConnect.sdf_date_time_check_in.parse(departureDateTime.trim());
            // Equal times are not before each other, so they give false.
            return arrival.before(departure);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Whole days from date1 to date2; negative when date2 is earlier.
     */
    public Double getDayDifference(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        // Integer division drops part days before the value is boxed, and Java rounds toward zero.
        // 36 hours gives 1.0 and minus 36 hours gives -1.0.
        return Double.valueOf(diff / (1000L * 60 * 60 * 24));
    }

    /**
     * 1 for "January" (or "Jan", any case) to 12 for "December"; 0 for anything else.
     */
    public int getMonthNumber(String monthName) {
        if (monthName == null) {
            return 0;
        }
        String name = monthName.trim();
        // Full and short names share an index, so "jan", "JANUARY" and " Jan " all give 1.
        for (int i = 0; i < MONTH_NAMES.length; i++) {
            if (MONTH_NAMES[i].equalsIgnoreCase(name) || MONTH_SHORT_NAMES[i].equalsIgnoreCase(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * "Jan" for "01" up to "Dec" for "12"; "" for anything else.
     */
    public String getMonthNameWithZero(String month) {
        int number = parseMonth(month);
        // Leading zeros parse away, so "1" and "01" both give "Jan". The two helpers differ only
        // in returning short or full names.
        return number > 0 ? MONTH_SHORT_NAMES[number - 1] : "";
    }

    /**
     * "January" for "1" up to "December" for "12"; "" for anything else.
     */
    public String getMonthNameWithoutZero(String month) {
        int number = parseMonth(month);
        return number > 0 ? MONTH_NAMES[number - 1] : "";
    }

    private int parseMonth(String month) {
        try {
            // null, text that is not a number, and numbers outside 1..12 all give 0; the callers
            // turn that into "".
            int number = Integer.parseInt(month.trim());
            return (number >= 1 && number <= 12) ? number : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * firstTime minus secondTime, both "HH:mm:ss", as "HH:mm:ss"; never below zero.
     */
    public String getTimeDifference(String firstTime, String secondTime) {
        // "09:15:00" minus "08:30:30" is 33300 - 30630 = 2670 s, which prints as "00:44:30". With
        // the arguments reversed the result is "00:00:00".
        long diff = toSeconds(firstTime) - toSeconds(secondTime);
        return formatSeconds(diff < 0 ? 0 : diff);
    }

    /**
     * Time from the day start of the DailyAttendanceTrans row with the given Id to currentTime
     * ("HH:mm:ss"), as "HH:mm:ss". A day that started before midnight counts across it.
     */
    public String calculateTotalTimeDifference(String id, String currentTime) {
        // A missing row or start time counts as midnight, because toSeconds(null) is 0.
        LinkedHashMap<String, String> row = findRow("SELECT Id, DayStartTime FROM " + Constants.TABLE_DAILY_ATTENDANCE_TRANS,
                Constants.COLUMN_ID, id);
        String dayStartTime = row != null ? row.get(Constants.COLUMN_DAY_START_TIME) : null;
        long diff = toSeconds(currentTime) - toSeconds(dayStartTime);
        // Start "22:00:00" and current "01:30:00" give 5400 - 79200 = -73800; adding 86400 gives
        // 12600 s, or "03:30:00".
        if (diff < 0) {
            diff = diff + 24 * 60 * 60;
        }
        return formatSeconds(diff);
    }

    /**
     * Sum of the breaks of the day with the given Id, as "HH:mm:ss": each "OUT" punch (break
     * start) in AttendanceActivityTrans is paired with the next "IN" punch (break end) by punch
     * time. A break without its end is not counted.
     */
    public String calculateTotalBreakHour(String id) {
        DataHolder holder = ZipConnect.mDBAdapter.read("SELECT TransId, InOutPunchTime, Mode FROM " + Constants.TABLE_ATTENDANCE_ACTIVITY_TRANS);
        // Each entry is {seconds since midnight, 1 for OUT or 0 for IN}; punches with any other
        // Mode are left out.
        List<long[]> punches = new ArrayList<>();
        if (holder != null && holder.getmRow() != null) {
            for (LinkedHashMap<String, String> row : holder.getmRow()) {
                // read() takes no bind arguments, so the rows of this day are picked here.
                if (id != null && id.equals(row.get(Constants.COLUMN_TRANS_ID))) {
                    String mode = row.get(Constants.COLUMN_MODE);
                    long isOut = "OUT".equalsIgnoreCase(mode) ? 1 : ("IN".equalsIgnoreCase(mode) ? 0 : -1);
                    if (isOut >= 0) {
                        punches.add(new long[]{toSeconds(row.get(Constants.COLUMN_IN_OUT_PUNCH_TIME)), isOut});
                    }
                }
            }
        }
        Collections.sort(punches, new Comparator<long[]>() {
            @Override
            public int compare(long[] first, long[] second) {
                return first[0] < second[0] ? -1 : (first[0] == second[0] ? 0 : 1);
            }
        });

        long total = 0;
        long breakStart = -1;
        // A second OUT before an IN keeps the earlier start, and an IN with no open break is
        // ignored. OUT 13:00, IN 13:30, OUT 16:00, IN 16:10 gives 1800 + 600 s, "00:40:00".
        for (long[] punch : punches) {
            if (punch[1] == 1) {
                if (breakStart < 0) {
                    breakStart = punch[0];
                }
            } else if (breakStart >= 0) {
                total = total + (punch[0] - breakStart);
                breakStart = -1;
            }
        }
        return formatSeconds(total);
    }

    /**
     * Seconds since midnight of the first "H:mm" or "H:mm:ss" found in the text (a following
     * AM/PM is taken into account); 0 when none.
     */
    private long toSeconds(String time) {
        if (time == null) {
            return 0;
        }
        Matcher matcher = TIME_PATTERN.matcher(time);
        // find takes the first time anywhere in the text, so a leading date part is skipped.
        if (!matcher.find()) {
            return 0;
        }
        long hours = Long.parseLong(matcher.group(1));
        String rest = time.substring(matcher.end()).trim().toUpperCase(Locale.US);
        // Text after the match decides the 12-hour case. "1:05 PM" gives hour 13, "12:15 AM" gives
        // hour 0 and "12:30 PM" stays 12; without AM or PM the hour is read as 24-hour.
        if (rest.startsWith("PM") && hours < 12) {
            hours = hours + 12;
        } else if (rest.startsWith("AM") && hours == 12) {
            hours = 0;
        }
        long seconds = hours * 3600 + Long.parseLong(matcher.group(2)) * 60;
        if (matcher.group(3) != null) {
            seconds = seconds + Long.parseLong(matcher.group(3));
        }
        return seconds;
    }

    private String formatSeconds(long seconds) {
        // Hours do not wrap at 24, so 90000 s prints as "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- validation, colours, counts

    public boolean isValidEmailId(String email) {
        // The text is trimmed and then checked against the platform's email pattern; null is not
        // valid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A 10 digit mobile number.
     */
    public boolean isValidMobileNumber(String mobileNumber) {
        // Exactly ten ASCII digits after trimming, so a plus sign, a country code or inner spaces
        // make it invalid.
        return mobileNumber != null && mobileNumber.trim().matches("[0-9]{10}");
    }

    /**
     * The given list (a new one when null) topped up to at least size "#RRGGBB" colours, repeating
     * a fixed set. Colours already in the list are kept, so rows keep their colour.
     */
    public ArrayList<String> getRepeatedColors(ArrayList<String> colors, int size) {
        return fillColors(colors, size, REPEATED_COLORS);
    }

    /**
     * As getRepeatedColors, with the darker set used for the skill progress bars.
     */
    public ArrayList<String> getRepeatedColorsSkillMain(ArrayList<String> colors, int size) {
        return fillColors(colors, size, SKILL_MAIN_COLORS);
    }

    private ArrayList<String> fillColors(ArrayList<String> colors, int size, String[] palette) {
        if (colors == null) {
            colors = new ArrayList<>();
        }
        while (colors.size() < size) {
            // Each new entry takes the palette colour at its own index modulo the palette size. A
            // list of 3 topped up to 5 adds palette[3] and palette[4], and with 10 colours entry
            // 12 gets palette[2]. The caller's list is changed in place, and a size at or below
            // its length leaves it as it is.
            colors.add(palette[colors.size() % palette.length]);
        }
        return colors;
    }

    /**
     * Counts the text view up from 0 to count. "bracket" shows "(n)", anything else just n.
     */
    public void startCountAnimation(TextView textView, int count, String format) {
        animateCount(textView, count, format, 1000);
    }

    /**
     * As startCountAnimation, for the home dashboard counts ("normal" or "bracket").
     */
    public void startCountAnimationApproval(TextView textView, int count, String format) {
        animateCount(textView, count, format, 1000);
    }

    private void animateCount(final TextView textView, int count, final String format, long duration) {
        // Every count runs for one second whatever its value; a negative count runs down from 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, count);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String value = animation.getAnimatedValue().toString();
                // Any format other than "bracket", null included, shows the bare number.
                if ("bracket".equalsIgnoreCase(format)) {
                    textView.setText("(" + value + ")");
                } else {
                    textView.setText(value);
                }
            }
        });
        animator.start();
    }

    /**
     * Sets the list's height to the sum of its rows, so it shows every row inside a scrolling
     * parent. For "list" the dividers are counted too.
     */
    public void setViewHeightBasedOnItems(ListView listView, BaseAdapter adapter, String type) {
        // Before layout the list's width is 0, so the screen width is used as the measuring limit
        // instead.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with getView without a recycled view, and measured with no height
            // limit to get its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight = totalHeight + item.getMeasuredHeight();
        }
        // Dividers lie only between rows. Five rows of 100 px with 2 px dividers give 500 + 4 × 2
        // = 508, before padding.
        if ("list".equalsIgnoreCase(type) && adapter.getCount() > 1) {
            totalHeight = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }
        // Top and bottom padding are added once, after the rows and dividers.
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    // ---------------------------------------------------------------- images

    /**
     * Scales the image so its longer side is maxSize, keeping its proportions.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // 4000x3000 with a maxSize of 1000 has a ratio of 1.33 and becomes 1000x750; a 3000x4000
        // portrait becomes 750x1000. The longer side is always set to maxSize, so small images are
        // enlarged.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            // At least 1 px, because createScaledBitmap rejects a size of zero.
            height = Math.max(1, (int) (width / bitmapRatio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * bitmapRatio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * The image as JPEG in Base64 (Base64.DEFAULT), the form the server and the session keep.
     */
    public String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps as much detail as JPEG allows. Base64 makes the text about a third
        // longer than the bytes, and DEFAULT adds line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap decodeToBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        // Bytes that are not an image give null; text that is not valid Base64 throws
        // IllegalArgumentException.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * As decodeToBase64, but null instead of an exception when the text is not Base64.
     */
    public Bitmap stringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A file path for a picked content Uri: the media store's own path when it is readable,
     * otherwise a copy of the content in the app's cache folder.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String path = null;
        Cursor cursor = null;
        try {
            // Providers without the DATA column give no path here. Errors are logged and fall
            // through to the checks and the copy below.
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path from the media store is returned only if the app can read that file now.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // A file: Uri already holds a usable path.
        if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }

        // Each call makes a new, uniquely named copy in the cache folder, and the name ends in
        // .jpg whatever the content is.
        File copy = new File(context.getCacheDir(), "IMG_" + UUID.randomUUID().toString() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(contentUri);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copy.getAbsolutePath();
    }

    // ---------------------------------------------------------------- permissions

    /**
     * Whether storage writing is granted; asks for it (code 101) when it is not.
     */
    public boolean checkWritePermission(Activity mActivity) {
        return checkPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Whether storage reading is granted; asks for it (code 102) when it is not.
     */
    public boolean checkReadPermission(Activity mActivity) {
        return checkPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
    }

    /**
     * Whether the camera is granted; asks for it (code 103) when it is not.
     */
    public boolean checkCameraPermission(Activity mActivity) {
        return checkPermission(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
    }

    /**
     * Whether storage reading and writing are both granted; asks for the missing ones (code 101).
     */
    public boolean checkStoragePermission(Activity mActivity) {
        return checkPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Only permissions not yet granted are requested. The answer arrives later in the activity's
     * onRequestPermissionsResult with the given code, so false means "not granted yet", not
     * "refused".
     */
    private boolean checkPermission(Activity mActivity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    // ---------------------------------------------------------------- location, map, phone, mail

    /**
     * The address of the point from the device geocoder, its lines joined with ", "; "" when the
     * geocoder knows none.
     */
    public String getAddressFromLatLng(Context context, double latitude, double longitude) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Asks for a single result. The call blocks while the geocoder looks up the point, and an
        // IOException from it is passed on to the caller.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses == null || addresses.isEmpty()) {
            return "";
        }
        Address address = addresses.get(0);
        StringBuilder builder = new StringBuilder();
        // Line indexes run from 0 to getMaxAddressLineIndex inclusive; that index is -1 when there
        // are no lines, and then the loop does nothing.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(address.getAddressLine(i));
            }
        }
        // With no address lines, the locality, admin area and country are joined instead, skipping
        // any that are missing.
        if (builder.length() == 0) {
            String[] parts = {address.getLocality(), address.getAdminArea(), address.getCountryName()};
            for (String part : parts) {
                if (part != null) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Shows the point in a maps app, or in the browser when there is none.
     */
    public void openMap(Activity mActivity, double latitude, double longitude) {
        // The coordinates are printed with Java's default double formatting and are used both as
        // the geo point and as the query.
        String point = latitude + "," + longitude;
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?q=" + point)));
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void makeCall(Activity mActivity, String number) {
        // ACTION_DIAL only fills in the number, so no call permission is needed and the user
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.showShortToast(mActivity, e.getMessage());
        }
    }

    /**
     * Opens a mail app with a new message to the address.
     */
    public void sendEmail(Activity mActivity, String emailId) {
        // SENDTO with a mailto: Uri leaves only apps that handle that scheme; a null address
        // throws on trim.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailId.trim()));
        mActivity.startActivity(Intent.createChooser(intent, ZipConnect.res.getString(R.string.lbl_compose_mail)));
    }

    // ---------------------------------------------------------------- spinners filled from the server

    /**
     * The leave types of the employee for a spinner. The list is returned at once with only its
     * first entry ("-- Select --" with Id "000" for "apply", "-- All --" with Id "" otherwise) and
     * is filled in place when the server answers; the spinner gets a LeaveTypesAdapter on it.
     */
    public ArrayList<LeaveBalance> getLeaveTypes(final AppCompatActivity mActivity, Spinner spinner, String check) {
        // The same list object is given to the adapter and returned, so entries added when the
        // server answers show both in the spinner and in the caller's reference.
        final ArrayList<LeaveBalance> leaveTypes = new ArrayList<>();
        LeaveBalance firstEntry = new LeaveBalance();
        if ("apply".equalsIgnoreCase(check)) {
            firstEntry.setId("000");
            firstEntry.setNAME("-- Select --");
        } else {
            firstEntry.setId("");
            firstEntry.setNAME("-- All --");
        }
        leaveTypes.add(firstEntry);
        final LeaveTypesAdapter leaveTypesAdapter = new LeaveTypesAdapter(check, mActivity, leaveTypes);
        spinner.setAdapter(leaveTypesAdapter);

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        // Leave types come from the ESS dashboard reply, namely the leave balances of its first
        // LstAll entry.
        Call<EssDashboardPojo> call = apiService.getEssDashBoardData(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
                SessionManager.getTenantId(), SessionManager.getUserId(), SessionManager.getEmployeeId());
        call.enqueue(new Callback<EssDashboardPojo>() {
            @Override
            public void onResponse(Call<EssDashboardPojo> call, Response<EssDashboardPojo> response) {
                // Callbacks run on the main thread because of getRetrofitClient's callback
                // executor, so the adapter can be changed right here.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // A code other than "1", an empty LstAll or missing balances shows the server
                    // message and leaves only the first entry in the list.
                    if ("1".equalsIgnoreCase(response.body().getResponseCode())
                            && response.body().getLstAll() != null && response.body().getLstAll().size() > 0
                            && response.body().getLstAll().get(0).getLeaveBalance() != null) {
                        leaveTypes.addAll(response.body().getLstAll().get(0).getLeaveBalance());
                        leaveTypesAdapter.notifyDataSetChanged();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<EssDashboardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
        // Returned before any answer arrives; right after the call, only the first entry is in the
        // list.
        return leaveTypes;
    }

    /**
     * The field visit types for a spinner, the same way as getLeaveTypes: returned at once with a
     * first entry of Id "" ("-- Select --" for "apply", "-- All --" otherwise) and filled in place
     * from the server.
     */
    public ArrayList<FieldVisitTypeMaster> getFieldVisitTypes(final AppCompatActivity mActivity, Spinner spinner, String check) {
        final ArrayList<FieldVisitTypeMaster> fieldVisitTypes = new ArrayList<>();
        FieldVisitTypeMaster firstEntry = new FieldVisitTypeMaster();
        // In both modes the first entry has Id "", unlike getLeaveTypes, where "apply" uses "000".
        firstEntry.setId("");
        firstEntry.setName("apply".equalsIgnoreCase(check) ? "-- Select --" : "-- All --");
        fieldVisitTypes.add(firstEntry);
        final FieldVisitTypesAdapter fieldVisitTypesAdapter = new FieldVisitTypesAdapter(check, mActivity, fieldVisitTypes);
        spinner.setAdapter(fieldVisitTypesAdapter);

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<FieldVisitTypeMasterPojo> call = apiService.getFieldVisitType(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId());
        call.enqueue(new Callback<FieldVisitTypeMasterPojo>() {
            @Override
            public void onResponse(Call<FieldVisitTypeMasterPojo> call, Response<FieldVisitTypeMasterPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getTypeMaster() != null
                            && response.body().getTypeMaster().size() > 0) {
                        fieldVisitTypes.addAll(response.body().getTypeMaster());
                        fieldVisitTypesAdapter.notifyDataSetChanged();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<FieldVisitTypeMasterPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
        return fieldVisitTypes;
    }

    // ---------------------------------------------------------------- local database writers

    /**
     * Replaces the AccessRightsMaster rows of the tag with the given menus. Flags are stored as
     * "true"/"false".
     */
    public void insertAccessRightsMasterInDB(List<DtDataMenu> menus, String tag) {
        // Only rows of this tag are deleted first, so menus stored under other tags stay.
        ZipConnect.mDBAdapter.delete(Constants.TABLE_ACCESS_RIGHTS_MASTER, Constants.COLUMN_TAG + "=?", new String[]{tag});
        // The value array below must follow this column order one to one; a new column needs its
        // value at the same index.
        String[] columns = {Constants.COLUMN_CODE, Constants.COLUMN_NAME, Constants.COLUMN_DESCRIPTION, Constants.COLUMN_SORT_ORDER,
                Constants.COLUMN_CAN_ADD, Constants.COLUMN_CAN_ALL, Constants.COLUMN_CAN_DELETE, Constants.COLUMN_CAN_EDIT,
                Constants.COLUMN_CAN_EMAIL, Constants.COLUMN_CAN_EXPORT, Constants.COLUMN_CAN_IMPORT, Constants.COLUMN_CAN_PRINT,
                Constants.COLUMN_CAN_VIEW, Constants.COLUMN_TAG};
        for (DtDataMenu menu : menus) {
            // text trims values and turns null into ""; flag turns null into "false".
            ZipConnect.mDBAdapter.insert(Constants.TABLE_ACCESS_RIGHTS_MASTER, columns, new String[]{
                    text(menu.getCode()), text(menu.getName()), text(menu.getDescription()), text(menu.getSortOrder()),
                    flag(menu.getCanAdd()), flag(menu.getCanAll()), flag(menu.getCanDelete()), flag(menu.getCanEdit()),
                    flag(menu.getCanEmail()), flag(menu.getCanExport()), flag(menu.getCanImport()), flag(menu.getCanPrint()),
                    flag(menu.getCanView()), tag});
        }
    }

    /**
     * Replaces all AttendanceSettingMaster rows with the given settings.
     */
    public void insertAttendanceSettingsInDB(List<AttendanceSettings> settings) {
        // Every setting is removed first, so an empty list leaves the table empty.
        ZipConnect.mDBAdapter.delete(Constants.TABLE_ATTENDANCE_SETTING_MASTER, null, null);
        String[] columns = {Constants.COLUMN_ID, Constants.COLUMN_TENANT_ID, Constants.COLUMN_ATTENDANCE_TO_CONSI,
                Constants.COLUMN_PAST_DAY_ATTE_MARKING_APP, Constants.COLUMN_PAST_DAY_ATTE_MARKING_DAYS_LIMIT,
                Constants.COLUMN_ALLOW_HALF_DAY_ATTE, Constants.COLUMN_IS_LATE_COMING_POLICY, Constants.COLUMN_LATE_MAX_ALLOWED,
                Constants.COLUMN_LATE_NO_OF_OCCURRENCES, Constants.COLUMN_LATE_OCCURRENCES_PERIOD,
                Constants.COLUMN_LATE_PERIOD_START_FROM, Constants.COLUMN_LATE_ACTION_TAKEN,
                Constants.COLUMN_IS_LATE_COMING_TOL_POLICY, Constants.COLUMN_LATE_TOL_LIMIT, Constants.COLUMN_LATE_TOL_ACTION_TAKEN,
                Constants.COLUMN_IS_EARLY_LEAVE_POLICY, Constants.COLUMN_EARLY_MAX_ALLOWED, Constants.COLUMN_EARLY_NO_OF_OCCURRENCES,
                Constants.COLUMN_EARLY_OCCURRENCES_PERIOD, Constants.COLUMN_EARLY_PERIOD_START_FROM,
                Constants.COLUMN_EARLY_ACTION_TAKEN, Constants.COLUMN_IS_EARLY_TOL_POLICY, Constants.COLUMN_EARLY_TOL_LIMIT,
                Constants.COLUMN_EARLY_TOL_ACTION_TAKEN, Constants.COLUMN_OVER_TIME_CALCULATION,
                Constants.COLUMN_IS_LEAVE_CANCEL_ALLOWED, Constants.COLUMN_BACK_DATE_LIMIT_LEAVE_CANCEL,
                Constants.COLUMN_DEFAULT_ATT_STATUS_LEAVE_CANCEL, Constants.COLUMN_IS_REQ_PIC_DAY_START,
                Constants.COLUMN_IS_REQ_PIC_DAY_END, Constants.COLUMN_IS_ALLOW_SKIP_IMG_DAY_START,
                Constants.COLUMN_IS_ALLOW_SKIP_IMG_DAY_END};
        for (AttendanceSettings setting : settings) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_ATTENDANCE_SETTING_MASTER, columns, new String[]{
                    text(setting.getId()), text(setting.getTenantId()), text(setting.getAttendanceTObeConsi()),
                    text(setting.getPastDayAtteMarkingApp()), text(setting.getPastDayAtteMarkingDaysLimit()),
                    text(setting.getAllowHalfDayAtte()), text(setting.getIsLateComingPolicy()), text(setting.getLateMaxAllowed()),
                    text(setting.getLateNoOfOccurrences()), text(setting.getLateOccurrencesPeriod()),
                    text(setting.getLatePeriodStartFrom()), text(setting.getLateActionTaken()),
                    text(setting.getIsLateComingTolPolicy()), text(setting.getLateTolLimit()), text(setting.getLateTolActionTaken()),
                    text(setting.getIsEarlyLeavePolicy()), text(setting.getEarlyMaxAllowed()), text(setting.getEarlyNoOfOccurrences()),
                    text(setting.getEarlyOccurrencePeriod()), text(setting.getEarlyPeriodStartFrom()),
                    text(setting.getEarlyActionTaken()), text(setting.getIsEarlyTolPolicy()), text(setting.getEarlyTolLimit()),
                    text(setting.getEarlyTolActionTaken()), text(setting.getOverTimeCalculation()),
                    text(setting.getIsLeaveCancleAllowed()), text(setting.getBackDateLimitLeaveCancel()),
                    text(setting.getDefaultAttStatusLeaveCancel()), text(setting.getReqPicDayStart()),
                    text(setting.getReqPicDayEnd()), text(setting.getAllowSkipImgDayStart()),
                    text(setting.getAllowSkipImgDayEnd())});
        }
    }

    /**
     * Stores the server's attendance days in DailyAttendanceTrans, with their punches in
     * AttendanceActivityTrans, all marked as submitted. A local row of the same employee and day
     * is replaced, unless it still holds an action that is not posted yet; then it is kept.
     */
    public void insertDailyAttendanceTransInDB(List<LstDailyActivity> dailyActivities) {
        // Existing rows are read once, before the loop, and every server entry is compared with
        // this snapshot.
        DataHolder existing = ZipConnect.mDBAdapter.read("SELECT Id, EmpId, AttendanceDate, IsDayStartSubmit, IsDayEndSubmit, "
                + "IsBreakStartSubmit, IsBreakEndSubmit FROM " + Constants.TABLE_DAILY_ATTENDANCE_TRANS);
        // One timestamp for every row written by this call.
        String now = ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime());

        for (LstDailyActivity activity : dailyActivities) {
            // A blank EmpID falls back to the logged-in employee.
            String empId = isBlank(activity.getEmpID()) ? SessionManager.getEmployeeId() : activity.getEmpID().trim();
            // The stored date must be "yyyy-MM-dd", the form the home screen and the uploader look for.
            Date day = isBlank(activity.getAttendanceDate()) ? new Date() : parseAttendanceDate(activity.getAttendanceDate());
            // When the date cannot be parsed, the trimmed server text is stored as it came, and
            // the day name then comes from the server.
            String attendanceDate = day != null ? ZipConnect.attendance_date.format(day) : activity.getAttendanceDate().trim();
            // The day name is in the device's default language.
            String toDayName = day != null ? new SimpleDateFormat("EEEE").format(day) : text(activity.getToDayName());

            boolean keepLocal = false;
            List<String> oldIds = new ArrayList<>();
            if (existing != null && existing.getmRow() != null) {
                for (LinkedHashMap<String, String> row : existing.getmRow()) {
                    // The match is exact on the text, so both sides must hold the date in the same
                    // form.
                    if (empId.equals(row.get(Constants.COLUMN_EMP_ID)) && attendanceDate.equals(row.get(Constants.COLUMN_ATTENDANCE_DATE))) {
                        // A single unposted local row is enough to skip this server entry
                        // completely, even if other local rows of that day are posted.
                        if (hasUnpostedAction(row)) {
                            keepLocal = true;
                        } else {
                            oldIds.add(row.get(Constants.COLUMN_ID));
                        }
                    }
                }
            }
            if (keepLocal) {
                continue;
            }
            // Each replaced day's punches go with it, found by TransId equal to the old Id.
            for (String oldId : oldIds) {
                ZipConnect.mDBAdapter.delete(Constants.TABLE_DAILY_ATTENDANCE_TRANS, Constants.COLUMN_ID + "=?", new String[]{oldId});
                ZipConnect.mDBAdapter.delete(Constants.TABLE_ATTENDANCE_ACTIVITY_TRANS, Constants.COLUMN_TRANS_ID + "=?", new String[]{oldId});
            }

            // A blank server ID gets a fresh random UUID, and the punches below are linked to
            // whichever id is used.
            String id = isBlank(activity.getID()) ? UUID.randomUUID().toString() : activity.getID().trim();
            // Rows are stored with all four Is...Submit columns "true" and RetryCount "0", so
            // hasUnpostedAction treats them as done. Missing counts become "0", times "00:00:00"
            // and coordinates "0.000000".
            ZipConnect.mDBAdapter.insert(Constants.TABLE_DAILY_ATTENDANCE_TRANS, new String[]{
                    "Id", "EmpId", "EmpCode", "EmpName", "AttendanceDate", "ToDayName", "DayStartCount", "DayStartTime",
                    "DayEndCount", "DayEndTime", "BreakStartCount", "BreakEndCount", "MachineID", "MachineCode",
                    "TotalWorkingHour", "TotalBreakHour", "DayStartLatitude", "DayStartLongitude", "DayStartLocation",
                    "DayEndLatitude", "DayEndLongitude", "DayEndLocation", "DayStartImgName", "DayEndImgName",
                    "DayStartImgDesc", "DayEndImgDesc", "IsDayStartSubmit", "IsDayEndSubmit", "IsBreakStartSubmit",
                    "IsBreakEndSubmit", "RetryCount", "CreatedDateTime", "UpdatedDateTime"}, new String[]{
                    id, empId, text(activity.getEmpCode()), text(activity.getEmployeeName()), attendanceDate, toDayName,
                    textOr(activity.getDayStartCount(), "0"), textOr(activity.getDayStartTime(), "00:00:00"),
                    textOr(activity.getDayEndCount(), "0"), textOr(activity.getDayEndTime(), "00:00:00"),
                    textOr(activity.getBreakStartCount(), "0"), textOr(activity.getBreakEndCount(), "0"),
                    text(activity.getMachineID()), text(activity.getMachineCode()),
                    text(activity.getTotalWorkingHour()), text(activity.getTotalBreakHour()),
                    textOr(activity.getDayStartLatitude(), "0.000000"), textOr(activity.getDayStartLongitude(), "0.000000"),
                    text(activity.getDayStartLocation()),
                    textOr(activity.getDayEndLatitude(), "0.000000"), textOr(activity.getDayEndLongitude(), "0.000000"),
                    text(activity.getDayEndLocation()), text(activity.getDayStartImgName()), text(activity.getDayEndImgName()),
                    text(activity.getDayStartImgDesc()), text(activity.getDayEndImgDesc()),
                    "true", "true", "true", "true", "0", now, now});

            if (activity.getDayActivityMasterTrans() != null) {
                for (DayActivityMasterTran punch : activity.getDayActivityMasterTrans()) {
                    // Each punch gets IsSubmit "true" and TransId set to the day row's id.
                    ZipConnect.mDBAdapter.insert(Constants.TABLE_ATTENDANCE_ACTIVITY_TRANS, new String[]{
                            "Id", "TransId", "InOutPunchTime", "Mode", "MachineID", "MachineCode", "PunchStatus",
                            "Latitude", "Longitude", "Location", "Image", "IsSubmit", "CreatedDateTime", "UpdatedDateTime"}, new String[]{
                            isBlank(punch.getId()) ? UUID.randomUUID().toString() : punch.getId().trim(), id,
                            text(punch.getInOutPunchTime()), text(punch.getMode()), text(punch.getMachineID()),
                            text(punch.getMachineCode()), text(punch.getPunchStatus()),
                            textOr(punch.getLatitude(), "0.000000"), textOr(punch.getLongitude(), "0.000000"),
                            text(punch.getLocation()), text(punch.getImage()), "true", now, now});
                }
            }
        }
    }

    /**
     * The server's attendance date as a Date, read as "yyyy-MM-dd" (time part ignored) or
     * "dd/MM/yyyy"; null when it is neither.
     */
    private Date parseAttendanceDate(String attendanceDate) {
        try {
            // parse reads from the start and ignores trailing text, which is how a time after the
            // date is skipped.
            return ZipConnect.attendance_date.parse(attendanceDate.trim());
        } catch (ParseException e) {
            try {
                return ZipConnect.sdf_date.parse(attendanceDate.trim());
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * The state, district, tehsil, field visit, item and value/name writers share one pattern:
     * empty the whole table, then insert one row per server entry, with text turning null into "".
     */
    public void insertStateMasterInDB(List<DtVillageData> states) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_STATE_MASTER, null, null);
        for (DtVillageData state : states) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_STATE_MASTER,
                    new String[]{Constants.COLUMN_ID, Constants.COLUMN_NAME},
                    new String[]{text(state.getId()), text(state.getName())});
        }
    }

    public void insertDistrictMasterInDB(List<DtVillageData> districts) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_DISTRICT_MASTER, null, null);
        for (DtVillageData district : districts) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_DISTRICT_MASTER,
                    new String[]{Constants.COLUMN_ID, Constants.COLUMN_NAME, Constants.COLUMN_STATE_ID, Constants.COLUMN_STATE_NAME},
                    new String[]{text(district.getId()), text(district.getName()), text(district.getStateId()), text(district.getStateName())});
        }
    }

    public void insertTehsilMasterInDB(List<DtVillageData> tehsils) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_TEHSIL_MASTER, null, null);
        for (DtVillageData tehsil : tehsils) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_TEHSIL_MASTER,
                    new String[]{Constants.COLUMN_ID, Constants.COLUMN_NAME, Constants.COLUMN_STATE_ID, Constants.COLUMN_STATE_NAME,
                            Constants.COLUMN_DISTRICT_ID, Constants.COLUMN_DISTRICT_NAME, Constants.COLUMN_ENTERPRISE_ID},
                    new String[]{text(tehsil.getId()), text(tehsil.getName()), text(tehsil.getStateId()), text(tehsil.getStateName()),
                            text(tehsil.getDistrictId()), text(tehsil.getDistrictName()), text(tehsil.getEnterpriseId())});
        }
    }

    private void insertFieldVisitTypeMasterInDB(List<FieldVisitTypeMaster> types) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_FIELD_VISIT_TYPE_MASTER, null, null);
        for (FieldVisitTypeMaster type : types) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_FIELD_VISIT_TYPE_MASTER,
                    new String[]{Constants.COLUMN_ID, Constants.COLUMN_NAME},
                    new String[]{text(type.getId()), text(type.getName())});
        }
    }

    private void insertFieldVisitRequestMasterInDB(List<FieldVisitFieldMaster> fields) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_FIELD_VISIT_REQUEST_MASTER, null, null);
        for (FieldVisitFieldMaster field : fields) {
            // The type's id and name go into TypeId and TypeName; by this point
            // fieldVisitRequestAPICall has filled a missing field Id and name from the requested
            // type.
            ZipConnect.mDBAdapter.insert(Constants.TABLE_FIELD_VISIT_REQUEST_MASTER,
                    new String[]{Constants.COLUMN_TYPE_ID, Constants.COLUMN_TYPE_NAME, Constants.COLUMN_PRIORITY_SEQUENCE,
                            Constants.COLUMN_REQUEST_FIELD_NAME, Constants.COLUMN_REQUEST_FIELD_CODE,
                            Constants.COLUMN_IS_MANDATORY, Constants.COLUMN_IS_MANDATORY_SAVE},
                    new String[]{text(field.getId()), text(field.getName()), text(field.getPrioritySequence()),
                            text(field.getReqFieldName()), text(field.getReqFieldCode()),
                            flag(field.getIsMandatory()), flag(field.getIsMandatorySave())});
        }
    }

    private void insertItemMasterInDB(List<DtItemData> items) {
        ZipConnect.mDBAdapter.delete(Constants.TABLE_ITEM_MASTER, null, null);
        for (DtItemData item : items) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_ITEM_MASTER,
                    new String[]{Constants.COLUMN_ID, Constants.COLUMN_NAME},
                    new String[]{text(item.getID()), text(item.getName())});
        }
    }

    /**
     * Shared by FirmTypeMaster and GetReadyForWorkMaster, which have the same Value and Name
     * columns.
     */
    private void insertValueNameMasterInDB(String table, List<DtFirmType> rows) {
        ZipConnect.mDBAdapter.delete(table, null, null);
        for (DtFirmType row : rows) {
            ZipConnect.mDBAdapter.insert(table,
                    new String[]{Constants.COLUMN_VALUE, Constants.COLUMN_NAME},
                    new String[]{text(row.getValue()), text(row.getName())});
        }
    }

    /**
     * Removes an unsent field visit and the rows that belong to it.
     */
    public void deleteFieldVisitRequest(String id) {
        // Deletes the visit row first, then every child-table row whose TransId is the visit's Id.
        ZipConnect.mDBAdapter.delete(Constants.TABLE_FIELD_VISIT_TRANS, Constants.COLUMN_ID + "=?", new String[]{id});
        clearTransDataAfterUpload(id);
    }

    /**
     * Removes the product, crop, name, attachment and turnover rows kept for the field visit with
     * the given (local) Id, once the visit is on the server.
     */
    public void clearTransDataAfterUpload(String id) {
        for (String table : TRANS_CHILD_TABLES) {
            ZipConnect.mDBAdapter.delete(table, Constants.COLUMN_TRANS_ID + "=?", new String[]{id});
        }
    }

    /**
     * True while a saved field visit is not yet posted to the server.
     */
    public boolean isPendingPostRequest() {
        // IsSubmit is stored as text, so the check compares with 'false'; LIMIT 1 stops at the
        // first pending visit.
        DataHolder holder = ZipConnect.mDBAdapter.read("SELECT Id FROM " + Constants.TABLE_FIELD_VISIT_TRANS + " WHERE IsSubmit ='false' LIMIT 1");
        return holder != null && holder.getmRow() != null && holder.getmRow().size() > 0;
    }

    // ---------------------------------------------------------------- attendance actions

    /**
     * Day start may be sent when today's attendance of the employee has not started.
     */
    public boolean isDayStartAllowed() {
        LinkedHashMap<String, String> today = getTodayAttendance();
        // No row for today, or a DayStartCount of 0 or of text that is not a number, allows day
        // start.
        return today == null || toInt(today.get(Constants.COLUMN_DAY_START_COUNT)) == 0;
    }

    /**
     * Day end may be sent when the day has started, has not ended and every earlier action of the
     * day is on the server.
     */
    public boolean isDayEndAllowed() {
        return isDayOpenAndPosted();
    }

    /**
     * Break start and break end may be sent after day start and before day end, when every earlier
     * action of the day is on the server.
     */
    public boolean isBreakStartEndAllowed() {
        return isDayOpenAndPosted();
    }

    private boolean isDayOpenAndPosted() {
        LinkedHashMap<String, String> today = getTodayAttendance();
        // Start count 1, end count 0 and all four submit flags "true" allow the action. The same
        // row with IsBreakStartSubmit "false" refuses it until the uploader has posted that break
        // start.
        return today != null
                && toInt(today.get(Constants.COLUMN_DAY_START_COUNT)) > 0
                && toInt(today.get(Constants.COLUMN_DAY_END_COUNT)) == 0
                && !hasUnpostedAction(today);
    }

    /**
     * Today's DailyAttendanceTrans row of the session's employee, or null.
     */
    private LinkedHashMap<String, String> getTodayAttendance() {
        // Reads every row and matches the date and employee in code; the first matching row wins.
        DataHolder holder = ZipConnect.mDBAdapter.read("SELECT * FROM " + Constants.TABLE_DAILY_ATTENDANCE_TRANS);
        // Today's date in the same form that insertDailyAttendanceTransInDB stores.
        String today = ZipConnect.attendance_date.format(Calendar.getInstance().getTime());
        String empId = SessionManager.getEmployeeId();
        if (holder != null && holder.getmRow() != null) {
            for (LinkedHashMap<String, String> row : holder.getmRow()) {
                if (today.equals(row.get(Constants.COLUMN_ATTENDANCE_DATE)) && empId.equals(row.get(Constants.COLUMN_EMP_ID))) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * True when an action of the row was saved offline and still waits for the uploader.
     */
    private boolean hasUnpostedAction(LinkedHashMap<String, String> row) {
        // Only the text "false", in any case, counts as unposted; a null or empty flag is treated
        // as posted.
        return "false".equalsIgnoreCase(row.get(Constants.COLUMN_IS_DAY_START_SUBMIT))
                || "false".equalsIgnoreCase(row.get(Constants.COLUMN_IS_DAY_END_SUBMIT))
                || "false".equalsIgnoreCase(row.get(Constants.COLUMN_IS_BREAK_START_SUBMIT))
                || "false".equalsIgnoreCase(row.get(Constants.COLUMN_IS_BREAK_END_SUBMIT));
    }

    /**
     * The first row of the query whose column equals the value (read() takes no bind arguments,
     * so the match is made here), or null.
     */
    private LinkedHashMap<String, String> findRow(String query, String column, String value) {
        DataHolder holder = ZipConnect.mDBAdapter.read(query);
        // A null value never matches any row.
        if (holder != null && holder.getmRow() != null && value != null) {
            for (LinkedHashMap<String, String> row : holder.getmRow()) {
                if (value.equals(row.get(column))) {
                    return row;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- master sync (Data Synchronization)

    /**
     * Downloads the field visit types into FieldVisitTypeMaster.
     */
    public void fieldVisitTypeListAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        final String moduleName = ZipConnect.res.getString(R.string.lbl_field_visit_type);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<FieldVisitTypeMasterPojo> call = apiService.getFieldVisitType(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId());
        call.enqueue(new Callback<FieldVisitTypeMasterPojo>() {
            @Override
            public void onResponse(Call<FieldVisitTypeMasterPojo> call, Response<FieldVisitTypeMasterPojo> response) {
                // A reply with a code other than "1" or without rows still empties the table and
                // stamps SyncMaster, so the local master then matches an empty server list.
                if (response.body() != null) {
                    final List<FieldVisitTypeMaster> types = response.body().getTypeMaster();
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && types != null && types.size() > 0) {
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                            @Override
                            public void run() {
                                insertFieldVisitTypeMasterInDB(types);
                            }
                        });
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(Constants.TABLE_FIELD_VISIT_TYPE_MASTER));
                    }
                } else {
                    noResponse(mActivity, mCustomLoaderDialog);
                }
            }

            @Override
            public void onFailure(Call<FieldVisitTypeMasterPojo> call, Throwable t) {
                failed(mActivity, mCustomLoaderDialog, t);
            }
        });
    }

    /**
     * Downloads the form fields of every field visit type (the server gives them per type) into
     * FieldVisitRequestMaster. The table is replaced only when every type has been answered.
     */
    public void fieldVisitRequestAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        final String moduleName = ZipConnect.res.getString(R.string.lbl_field_visit_fields_master);
        final ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        // First fetches the types, then sends one field request per type; the table is written
        // only after the last answer.
        Call<FieldVisitTypeMasterPojo> call = apiService.getFieldVisitType(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(), SessionManager.getTenantId());
        call.enqueue(new Callback<FieldVisitTypeMasterPojo>() {
            @Override
            public void onResponse(Call<FieldVisitTypeMasterPojo> call, Response<FieldVisitTypeMasterPojo> response) {
                if (response.body() == null) {
                    noResponse(mActivity, mCustomLoaderDialog);
                    return;
                }
                // A code other than "1" stops here without touching the table or SyncMaster,
                // unlike the single-list downloads.
                if (!"1".equalsIgnoreCase(response.body().getResponseCode())) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    return;
                }
                final List<FieldVisitTypeMaster> types = new ArrayList<>();
                if (response.body().getTypeMaster() != null) {
                    for (FieldVisitTypeMaster type : response.body().getTypeMaster()) {
                        // Types with a blank Id are left out, since each field request is sent
                        // with the type's Id.
                        if (!isBlank(type.getId())) {
                            types.add(type);
                        }
                    }
                }
                // With no usable type, the table is emptied and the module still counts as synced.
                if (types.isEmpty()) {
                    saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(Constants.TABLE_FIELD_VISIT_REQUEST_MASTER));
                    return;
                }

                final List<FieldVisitFieldMaster> fields = new ArrayList<>();
                // Answers arrive on the main thread one by one; the last one writes the table.
                final int[] pending = {types.size()};
                // One-element arrays let the anonymous callbacks change shared values. A single
                // failed type makes the whole download fail.
                final boolean[] failed = {false};
                for (final FieldVisitTypeMaster type : types) {
                    final String typeId = type.getId().trim();
                    apiService.getFieldVisitRequestMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), typeId)
                            .enqueue(new Callback<FieldVisitFieldMasterPojo>() {
                                @Override
                                public void onResponse(Call<FieldVisitFieldMasterPojo> call, Response<FieldVisitFieldMasterPojo> response) {
                                    if (response.body() == null) {
                                        // A missing body counts as a failure, but a code other
                                        // than "1" just adds nothing for that type.
                                        failed[0] = true;
                                    } else if ("1".equalsIgnoreCase(response.body().getResponseCode())
                                            && response.body().getFieldMaster() != null) {
                                        for (FieldVisitFieldMaster field : response.body().getFieldMaster()) {
                                            // A field without its own Id or name gets the
                                            // requested type's, and fields whose Id names another
                                            // type are dropped. Asking for type 5, a field with Id
                                            // "" becomes 5 and is kept, while one with Id "7" is
                                            // dropped.
                                            if (isBlank(field.getId())) {
                                                field.setId(typeId);
                                            }
                                            if (isBlank(field.getName())) {
                                                field.setName(text(type.getName()));
                                            }
                                            if (typeId.equalsIgnoreCase(field.getId().trim())) {
                                                fields.add(field);
                                            }
                                        }
                                    }
                                    onAnswer();
                                }

                                @Override
                                public void onFailure(Call<FieldVisitFieldMasterPojo> call, Throwable t) {
                                    failed[0] = true;
                                    onAnswer();
                                }

                                // Runs once per type, from either callback. With 3 types, pending
                                // goes 3, 2, 1, 0, and only at 0 is the table written or the error
                                // shown.
                                private void onAnswer() {
                                    pending[0]--;
                                    if (pending[0] > 0) {
                                        return;
                                    }
                                    // After a failure, the old table stays and no sync time is
                                    // written.
                                    if (failed[0]) {
                                        noResponse(mActivity, mCustomLoaderDialog);
                                    } else {
                                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                                            @Override
                                            public void run() {
                                                insertFieldVisitRequestMasterInDB(fields);
                                            }
                                        });
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<FieldVisitTypeMasterPojo> call, Throwable t) {
                failed(mActivity, mCustomLoaderDialog, t);
            }
        });
    }

    /**
     * Downloads the attendance settings into AttendanceSettingMaster.
     */
    public void attendanceSettingsAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        final String moduleName = ZipConnect.res.getString(R.string.lbl_attendance_settings);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        // Sends only the enterprise and tenant ids; the field visit type call also sends the API
        // key.
        Call<AttendanceSettingPojo> call = apiService.getAttendanceSetting(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<AttendanceSettingPojo>() {
            @Override
            public void onResponse(Call<AttendanceSettingPojo> call, Response<AttendanceSettingPojo> response) {
                if (response.body() != null) {
                    final List<AttendanceSettings> settings = response.body().getAttendanceSettings();
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && settings != null && settings.size() > 0) {
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                            @Override
                            public void run() {
                                insertAttendanceSettingsInDB(settings);
                            }
                        });
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(Constants.TABLE_ATTENDANCE_SETTING_MASTER));
                    }
                } else {
                    noResponse(mActivity, mCustomLoaderDialog);
                }
            }

            @Override
            public void onFailure(Call<AttendanceSettingPojo> call, Throwable t) {
                failed(mActivity, mCustomLoaderDialog, t);
            }
        });
    }

    /**
     * Downloads the items into ItemMaster.
     */
    public void itemMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        final String moduleName = ZipConnect.res.getString(R.string.lbl_item_master);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<ItemMasterPojo> call = apiService.getItemMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new Callback<ItemMasterPojo>() {
            @Override
            public void onResponse(Call<ItemMasterPojo> call, Response<ItemMasterPojo> response) {
                if (response.body() != null) {
                    final List<DtItemData> items = response.body().getItemData();
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && items != null && items.size() > 0) {
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                            @Override
                            public void run() {
                                insertItemMasterInDB(items);
                            }
                        });
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(Constants.TABLE_ITEM_MASTER));
                    }
                } else {
                    noResponse(mActivity, mCustomLoaderDialog);
                }
            }

            @Override
            public void onFailure(Call<ItemMasterPojo> call, Throwable t) {
                failed(mActivity, mCustomLoaderDialog, t);
            }
        });
    }

    /**
     * Downloads the states into StateMaster.
     */
    public void stateMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<VillageMasterPojo> call = apiService.getStateMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        // The shared callback chooses its writer from the table name it is given.
        call.enqueue(new VillageMasterCallback(mActivity, mCustomLoaderDialog,
                ZipConnect.res.getString(R.string.lbl_state_master), Constants.TABLE_STATE_MASTER));
    }

    /**
     * Downloads the tehsils into TehsilMaster.
     */
    public void tehsilMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<VillageMasterPojo> call = apiService.getTehsilMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new VillageMasterCallback(mActivity, mCustomLoaderDialog,
                ZipConnect.res.getString(R.string.lbl_tehsil_master), Constants.TABLE_TEHSIL_MASTER));
    }

    /**
     * Downloads the districts into DistrictMaster.
     */
    public void districtMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<VillageMasterPojo> call = apiService.getDistrictMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new VillageMasterCallback(mActivity, mCustomLoaderDialog,
                ZipConnect.res.getString(R.string.lbl_district_master), Constants.TABLE_DISTRICT_MASTER));
    }

    /**
     * Downloads the firm types into FirmTypeMaster.
     */
    public void firmTypeMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<FirmTypePojo> call = apiService.getFirmTypeMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new ValueNameMasterCallback(mActivity, mCustomLoaderDialog,
                ZipConnect.res.getString(R.string.lbl_firm_type_master), Constants.TABLE_FIRM_TYPE_MASTER));
    }

    /**
     * Downloads the ready-for-work answers into GetReadyForWorkMaster.
     */
    public void getReadyWorkMasterAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = getRetrofitClient().create(ApiInterface.class);
        Call<FirmTypePojo> call = apiService.getGetReadyForWorkMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());
        call.enqueue(new ValueNameMasterCallback(mActivity, mCustomLoaderDialog,
                ZipConnect.res.getString(R.string.lbl_get_ready_work_master), Constants.TABLE_GET_READY_WORK_MASTER));
    }

    /**
     * Handles the state, district and tehsil answers, which share VillageMasterPojo.
     */
    private class VillageMasterCallback implements Callback<VillageMasterPojo> {
        /**
         * Held for each call, so each reply hides its own loader and stamps its own SyncMaster
         * module.
         */
        private AppCompatActivity mActivity;
        private CustomLoaderDialog mCustomLoaderDialog;
        private String moduleName;
        private String table;

        VillageMasterCallback(AppCompatActivity mActivity, CustomLoaderDialog mCustomLoaderDialog, String moduleName, String table) {
            this.mActivity = mActivity;
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.moduleName = moduleName;
            this.table = table;
        }

        @Override
        public void onResponse(Call<VillageMasterPojo> call, Response<VillageMasterPojo> response) {
            if (response.body() != null) {
                final List<DtVillageData> data = response.body().getData();
                if ("1".equalsIgnoreCase(response.body().getResponseCode()) && data != null && data.size() > 0) {
                    saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                        @Override
                        public void run() {
                            // Any table other than state or district is written as tehsils; the
                            // three callers pass only these tables.
                            if (Constants.TABLE_STATE_MASTER.equals(table)) {
                                insertStateMasterInDB(data);
                            } else if (Constants.TABLE_DISTRICT_MASTER.equals(table)) {
                                insertDistrictMasterInDB(data);
                            } else {
                                insertTehsilMasterInDB(data);
                            }
                        }
                    });
                } else {
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(table));
                }
            } else {
                noResponse(mActivity, mCustomLoaderDialog);
            }
        }

        @Override
        public void onFailure(Call<VillageMasterPojo> call, Throwable t) {
            failed(mActivity, mCustomLoaderDialog, t);
        }
    }

    /**
     * Handles the firm type and ready-for-work answers, which share FirmTypePojo.
     */
    private class ValueNameMasterCallback implements Callback<FirmTypePojo> {
        private AppCompatActivity mActivity;
        private CustomLoaderDialog mCustomLoaderDialog;
        private String moduleName;
        private String table;

        ValueNameMasterCallback(AppCompatActivity mActivity, CustomLoaderDialog mCustomLoaderDialog, String moduleName, String table) {
            this.mActivity = mActivity;
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.moduleName = moduleName;
            this.table = table;
        }

        @Override
        public void onResponse(Call<FirmTypePojo> call, Response<FirmTypePojo> response) {
            if (response.body() != null) {
                final List<DtFirmType> rows = response.body().getFirmType();
                if ("1".equalsIgnoreCase(response.body().getResponseCode()) && rows != null && rows.size() > 0) {
                    saveMaster(mActivity, mCustomLoaderDialog, moduleName, new Runnable() {
                        @Override
                        public void run() {
                            insertValueNameMasterInDB(table, rows);
                        }
                    });
                } else {
                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    saveMaster(mActivity, mCustomLoaderDialog, moduleName, emptyTable(table));
                }
            } else {
                noResponse(mActivity, mCustomLoaderDialog);
            }
        }

        @Override
        public void onFailure(Call<FirmTypePojo> call, Throwable t) {
            failed(mActivity, mCustomLoaderDialog, t);
        }
    }

    /**
     * Writer used when the server sends no rows, so the sync still replaces the table and leaves
     * it empty.
     */
    private Runnable emptyTable(final String table) {
        return new Runnable() {
            @Override
            public void run() {
                ZipConnect.mDBAdapter.delete(table, null, null);
            }
        };
    }

    /**
     * Runs the table write off the main thread, then stamps the module in SyncMaster, closes the
     * loader and tells the activity (an OnTaskCompleted) that the sync is done.
     */
    private void saveMaster(final AppCompatActivity mActivity, final CustomLoaderDialog mCustomLoaderDialog,
                            final String moduleName, final Runnable writer) {
        // The writer runs on AsyncTask's background thread, and onPostExecute returns to the main
        // thread for the dialog and the callback. The activity must implement OnTaskCompleted, or
        // the cast at the end throws ClassCastException.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                writer.run();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // SyncMaster is stamped only after the write has finished.
                updateSyncMaster(moduleName);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                ((OnTaskCompleted) mActivity).onTaskCompleted();
            }
        }.execute();
    }

    /**
     * Sets the module's SyncMaster time to now, adding its row when there is none.
     */
    private void updateSyncMaster(String moduleName) {
        String now = ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime());
        // When update reports 0 rows or fewer, the module has no row yet, so one is inserted.
        long rows = ZipConnect.mDBAdapter.update(Constants.TABLE_SYNC_MASTER, new String[]{Constants.COLUMN_UPDATED_DATE_TIME},
                new String[]{now}, Constants.COLUMN_MODULE_NAME + "=?", new String[]{moduleName});
        if (rows <= 0) {
            ZipConnect.mDBAdapter.insert(Constants.TABLE_SYNC_MASTER,
                    new String[]{Constants.COLUMN_MODULE_NAME, Constants.COLUMN_UPDATED_DATE_TIME},
                    new String[]{moduleName, now});
        }
    }

    /**
     * Used when a reply has no body, as with an HTTP error status; the table and the sync time
     * stay as they were.
     */
    private void noResponse(AppCompatActivity mActivity, CustomLoaderDialog mCustomLoaderDialog) {
        if (mCustomLoaderDialog.isShowing()) {
            mCustomLoaderDialog.hide();
        }
        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
    }

    /**
     * Used on a network or conversion failure: the loader closes, the throwable's message is shown
     * and nothing is written.
     */
    private void failed(AppCompatActivity mActivity, CustomLoaderDialog mCustomLoaderDialog, Throwable t) {
        if (mCustomLoaderDialog.isShowing()) {
            mCustomLoaderDialog.hide();
        }
        Toast.showShortToast(mActivity, t.getMessage());
    }

    // ---------------------------------------------------------------- small text helpers

    private boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The value as text for a TEXT column; "" for null.
     */
    private String text(Object value) {
        // Takes any object, numbers and booleans included, through toString, and trims the result.
        return value == null ? "" : value.toString().trim();
    }

    private String textOr(String value, String defaultValue) {
        // Blank means null, empty or spaces only, so "  " gives the default.
        return isBlank(value) ? defaultValue : value.trim();
    }

    /**
     * A flag as the "true"/"false" text the readers parse; null counts as false.
     */
    private String flag(Boolean value) {
        // Boolean.TRUE gives "true"; null and false both give "false".
        return value != null && value ? "true" : "false";
    }

    private int toInt(String value) {
        try {
            // Trimmed before parsing; null, blank or non-integer text such as "1.0" gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
