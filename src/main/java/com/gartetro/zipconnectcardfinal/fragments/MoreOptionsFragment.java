/*
 * Builds the "more options" menu screen: it wires menu cards to other screens and dialogs, and
 * hides or shows some cards based on rights read from the local database. onViewCreated must run
 * findViews before attaching listeners, and it starts the rights lookup last, because that
 * lookup's result changes card visibility. The export card opens a dialog listing earlier backup
 * files in a fixed external-storage folder, newest first. From that dialog a file can be shared,
 * or a new backup made by copying the app's ZipConnect.db, after which the list reopens. The
 * rights lookup runs in an AsyncTask that fills dtDataMenus off the main thread, then sets static
 * field-visit flags on LandingPageActivity and toggles the sync, pending request and export cards.
 */
package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.ChangePasswordActivity;
import com.gartetro.zipconnectcardfinal.activities.DataSynchronizationActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeDirectoryActivity;
import com.gartetro.zipconnectcardfinal.activities.HolidayCalendarActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingFieldVisitListActivity;
import com.gartetro.zipconnectcardfinal.activities.ReportsActivity;
import com.gartetro.zipconnectcardfinal.activities.ThemeSettingActivity;
import com.gartetro.zipconnectcardfinal.adapters.DatabaseListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A fragment that must be hosted by LandingPageActivity, since onViewCreated casts getActivity()
 * to it. Its listeners and async task read the mActivity, utils and card fields set in
 * onViewCreated, so those fields are null until the view exists.
 */
@SuppressWarnings("deprecation")
public class MoreOptionsFragment extends Fragment {

    /*
     * All defined Variables
     * */

    private LandingPageActivity mActivity;
    /**
     * Labels that only receive a typeface in findViews; tvAppVersion gets the light face and every
     * other label the medium face.
     */
    private TextView tvResetPreference,
            tvChangePassword,
            tvEmployeeDirectory,
            tvReports,
            tvThemeSetting,
            tvLogout,
            tvHolidayCalender,
            tvAppVersion,
            tvDataSync,
            tvPendingRequest,
            tvExportDatabase;
    /**
     * Clickable menu entries; cardDataSync, cardPendingRequest and cardExportDatabase are also
     * shown or hidden by the rights task once it finishes.
     */
    private CardView cardResetPreference,
            cardChangePassword,
            cardEmployeeDirectory,
            cardReports,
            cardThemeSetting,
            cardLogout,
            cardHolidayCalender,
            cardDataSync,
            cardPendingRequest,
            cardExportDatabase;
    private Utils utils;
    /**
     * Holds the running rights task between getAccessRightsOffline and onPostExecute, which sets
     * it back to null.
     */
    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;// Process access rights details from offline database
    /**
     * Replaced with a fresh list inside doInBackground, then read on the main thread in
     * onPostExecute after the background work has returned.
     */
    private ArrayList<DtDataMenu> dtDataMenus = new ArrayList<>();//Array list of DtDataMenu pojo class
    /**
     * One list reused for every open of the backup dialog: ListDir clears and refills it, the
     * adapter shows it, and the item click listener indexes into it, so all three see the same
     * newest-first order.
     */
    private ArrayList<File> fileList = new ArrayList<>();//Array list of File class

    /*
     * End All defined Variables
     * */


    public MoreOptionsFragment() {
        // Required empty public constructor
    }

    /*
     * Override the required methods for the fragment
     * All onClick events of views are defined here
     * */
    /*
     * Inflating View
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more, container, false);
    }
    /*
     * End Inflating View
     * */

    /*
     * All Clicks are perform
     * */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if the fragment is attached to any other activity; the cast
        // result is also passed to Utils and to the dialog builders as their context.
        mActivity = (LandingPageActivity) getActivity();

        utils = new Utils();

        // Must run before the listeners below, because every card field is null until findViews
        // assigns it.
        findViews(view);

        //Set Restriction of employee directory
        if (SessionManager.getEmployeeDirectoryAccess()) {
            cardEmployeeDirectory.setVisibility(View.VISIBLE);

        } else {
            // GONE rather than INVISIBLE, so the card leaves no empty gap in the menu.
            cardEmployeeDirectory.setVisibility(View.GONE);

        }

        // Reset preference and logout open Utils dialogs; this fragment does nothing after those
        // dialogs close.
        cardResetPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.resetPreferenceDialog(mActivity);
            }
        });

        cardLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.openLogoutConfirmationDialog(mActivity);
            }
        });

        cardThemeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ThemeSettingActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide-up animation replaces the default
                // transition; every navigation card below repeats this same pattern.
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ChangePasswordActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ReportsActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardEmployeeDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EmployeeDirectoryActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardHolidayCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HolidayCalendarActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardDataSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, DataSynchronizationActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardPendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, PendingFieldVisitListActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardExportDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup list opens only when the Utils permission check returns true, because
                // both reading and writing the backup folder use external storage.
                if (utils.checkStoragePermission(mActivity)) {
                    chooseDatabase(mActivity);
                }
            }
        });

        // Started last, after findViews, because the task's onPostExecute changes the visibility
        // of cards that must already be assigned.
        getAccessRightsOffline();
    }

    /*
     * End Override the required methods for the fragment
     * All onClick events of views are defined here
     * */


    private void findViews(View view) {
        // Looks up each card and label in the inflated layout; a missing id here would surface as
        // a NullPointerException later, in a listener or in setTypeface.
        cardChangePassword = (CardView) view.findViewById(R.id.cardChangePassword);
        cardResetPreference = (CardView) view.findViewById(R.id.cardResetPreference);
        cardEmployeeDirectory = (CardView) view.findViewById(R.id.cardEmployeeDirectory);
        cardReports = (CardView) view.findViewById(R.id.cardReports);
        cardThemeSetting = (CardView) view.findViewById(R.id.cardThemeSetting);
        cardLogout = (CardView) view.findViewById(R.id.cardLogout);
        cardHolidayCalender = (CardView) view.findViewById(R.id.cardHolidayCalender);
        cardDataSync = (CardView) view.findViewById(R.id.cardDataSync);
        cardPendingRequest = (CardView) view.findViewById(R.id.cardPendingRequest);
        cardExportDatabase = (CardView) view.findViewById(R.id.cardExportDatabase);

        tvChangePassword = (TextView) view.findViewById(R.id.tvChangePassword);
        tvChangePassword.setTypeface(ZipConnect.tf_medium);

        tvResetPreference = (TextView) view.findViewById(R.id.tvResetPreference);
        tvResetPreference.setTypeface(ZipConnect.tf_medium);

        tvEmployeeDirectory = (TextView) view.findViewById(R.id.tvEmployeeDirectory);
        tvEmployeeDirectory.setTypeface(ZipConnect.tf_medium);

        tvHolidayCalender = (TextView) view.findViewById(R.id.tvHolidayCalender);
        tvHolidayCalender.setTypeface(ZipConnect.tf_medium);

        tvReports = (TextView) view.findViewById(R.id.tvReports);
        tvReports.setTypeface(ZipConnect.tf_medium);

        tvThemeSetting = view.findViewById(R.id.tvThemeSetting);
        tvThemeSetting.setTypeface(ZipConnect.tf_medium);

        tvLogout = view.findViewById(R.id.tvLogout);
        tvLogout.setTypeface(ZipConnect.tf_medium);

        tvAppVersion = view.findViewById(R.id.tvAppVersion);
        tvAppVersion.setTypeface(ZipConnect.tf_light);

        tvDataSync = (TextView) view.findViewById(R.id.tvDataSync);
        tvDataSync.setTypeface(ZipConnect.tf_medium);

        tvPendingRequest = view.findViewById(R.id.tvPendingRequest);
        tvPendingRequest.setTypeface(ZipConnect.tf_medium);

        tvExportDatabase = view.findViewById(R.id.tvExportDatabase);
        tvExportDatabase.setTypeface(ZipConnect.tf_medium);
    }

    /*
     * Choose database for export
     * */
    public void chooseDatabase(AppCompatActivity mActivity) {
        // Passes only the external storage root; ListDir adds the backup sub-folder to it.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(filePath);
        ListDir(mActivity, file);
    }

    private void ListDir(AppCompatActivity mActivity, File f) {
        // listFiles returns null when the folder does not exist yet or cannot be read, so a device
        // with no backups gets null here rather than an empty array.
        File[] files = new File(f.getAbsoluteFile() + "/ZipConnect/Database Backup/").listFiles();
        // Cleared on every call, so opening the dialog again after a backup does not list the same
        // files twice.
        fileList.clear();
        try {
            if (files != null && files.length > 0) {
                fileList.addAll(Arrays.asList(files));
                // newest backups first
                Collections.sort(fileList, new Comparator<File>() {
                    public int compare(File file1, File file2) {
                        // Compares in reverse time order: if file1 was modified at 1000 and file2
                        // at 2000, k is 1000, 1 is returned, and file1 sorts after the newer
                        // file2. Comparing signs rather than returning k avoids narrowing the long
                        // difference to an int.
                        long k = file2.lastModified() - file1.lastModified();
                        if (k > 0) {
                            return 1;
                        } else if (k == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The adapter receives the same fileList reference, so the rows match the sorted order
        // that the item click listener later indexes into.
        DatabaseListAdapter databaseListAdapter = new DatabaseListAdapter(mActivity, R.layout.spn_item, fileList);
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_db);
        // Back or an outside tap closes the list dialog, as the Cancel text does.
        dialog.setCancelable(true);
        dialog.show();

        final TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.lbl_share_db));
        View layoutProduct = dialog.findViewById(R.id.layoutProduct);
        // Hides a section of the shared dialog_share_db layout that this screen does not use.
        layoutProduct.setVisibility(View.GONE);
        TextView tvNoData = dialog.findViewById(R.id.tvNoData);
        ListView listView = dialog.findViewById(R.id.listview);
        listView.setAdapter(databaseListAdapter);

        // With no backups, the list is hidden and the no-backup message shown instead; the Backup
        // Now button stays usable either way.
        if (fileList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tvNoData.setText(getString(R.string.lbl_no_backup));
            tvNoData.setVisibility(View.VISIBLE);
        }

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));

        //apply theme color and fonts
        txtTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        txtTitle.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnBackupNow = dialog.findViewById(R.id.btnBackupNow);
        btnBackupNow.setTypeface(ZipConnect.tf_bold);

        btnBackupNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkStoragePermission(mActivity)) {
                    // The source database is looked up in the app's internal files folder;
                    // exportDatabase appends "/ZipConnect.db" to this path.
                    exportDatabase(mActivity, mActivity.getFilesDir().getAbsolutePath(), dialog);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileList directly, which matches the adapter because both share
                // one list.
                if (fileList != null && fileList.size() > 0) {
                    File file1 = fileList.get(position);
                    // Folder entries are ignored, so tapping a sub-folder in the backup folder
                    // does nothing and the dialog stays open.
                    if (file1.isFile()) {
                        Intent iShareDatabase = new Intent(Intent.ACTION_SEND);
                        iShareDatabase.setType("application/pdf");
                        // FileProvider builds a content URI for the file using the authority
                        // package name plus ".provider", which must match a provider declared for
                        // the app. getUriForFile throws IllegalArgumentException if the file lies
                        // outside the paths that provider is configured to share.
                        iShareDatabase.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file1));
                        iShareDatabase.putExtra(Intent.EXTRA_SUBJECT, "Sharing ZipConnect Database...");
                        iShareDatabase.putExtra(Intent.EXTRA_TEXT, "Sharing ZipConnect Database...");
                        startActivity(Intent.createChooser(iShareDatabase, "Share ZipConnect Database"));
                        // The list dialog closes once the chooser has been started, whichever app
                        // the user then picks.
                        dialog.dismiss();
                    }
                }
            }
        });

    }

    /*
     * End Choose database for export
     * */

    /*
     * Export database
     * */
    public void exportDatabase(AppCompatActivity mActivity, final String filePath, final Dialog parentDialog) {

        // A second, stacked confirmation dialog; parentDialog is the open backup list, which stays
        // behind this one until the export finishes.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export);
        // Not cancelable, so only the Export or Cancel text can close it.
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(mActivity.getString(R.string.lbl_export_database));
        // Shows the same folder that ListDir reads and that the copy below writes to.
        tvMsg.setText("Database will export to " + Environment.getExternalStorageDirectory() + "/ZipConnect/Database Backup/");
        tvSubmit.setText(mActivity.getString(R.string.lbl_export));
        tvCancel.setText(mActivity.getString(R.string.lbl_cancel));

        //apply theme color and fonts
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //export db
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
                String currentDateandTime = sdf.format(new Date());
                // The name holds a two-digit year, month and day, then an underscore and 24-hour
                // hours, minutes and seconds. Two exports within the same second get the same
                // name, and the second copy overwrites the first, because FileOutputStream
                // truncates an existing file.
                String filename = "ZipConnect_" + currentDateandTime + ".db";
                File tempFile = new File(Environment.getExternalStorageDirectory() + "/ZipConnect/Database Backup/");
                boolean exists = tempFile.exists();
                if (exists) {
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/ZipConnect/Database Backup/");
                    // mkdirs also creates the missing ZipConnect parent folder, so a first export
                    // works on a device with no ZipConnect folder at all.
                    file.mkdirs();
                }

                File sd = Environment.getDataDirectory();

                // For a filePath of "/data/app/files", this yields
                // "/data/app/files/ZipConnect.db".
                String currentDBPath = new StringBuffer(filePath).append("/").append("ZipConnect.db").toString();
                File currentDB = new File(currentDBPath);
                // Resolved inside the backup folder, so new files appear in the listing the next
                // time ListDir runs.
                File backupDB = new File(tempFile, filename);

                FileChannel src;
                FileChannel dst;
                try {
                    src = new FileInputStream(currentDB).getChannel();
                    dst = new FileOutputStream(backupDB).getChannel();
                    // Copies src.size() bytes starting at position 0 of the destination, making
                    // the backup a byte-for-byte copy of the database file at that moment.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // Reached only when opening, copying and closing all succeed; on an
                    // IOException there is no toast, and the stack trace is printed.
                    Toast.showShortToast(mActivity, "Backup created successfully");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both dialogs close and the list is rebuilt whether or not the copy succeeded, so
                // a new backup shows up at the top of the newest-first list.
                dialog.dismiss();
                parentDialog.dismiss();
                chooseDatabase(mActivity);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the confirmation dialog, which leaves the backup list open
                // underneath.
                dialog.dismiss();
            }
        });

    }

    /*
     * End Export database
     * */


    /*
     * For get main access rights offline
     * */
    private void getAccessRightsOffline() {
        // A cheap check for at least one matching row, using LIMIT 1, before starting the full
        // read in the background task.
        String strQuery = "SELECT Code FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_ess) + "' LIMIT 1";
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read(strQuery);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            // When no matching row exists, the task never runs, so the three field-visit cards
            // keep whatever visibility the layout gives them.
            mAccessRightsHolderProcessing = new AccessRightsHolderProcessing();
            mAccessRightsHolderProcessing.execute();
        }
    }

    /*
     * AsyncTask that reads the main access rights from the offline database
     * into a list of DtDataMenu and applies the field visit rights
     * */

    private class AccessRightsHolderProcessing extends AsyncTask<String, Void, Boolean> {

        /**
         * Created and shown on the main thread in onPreExecute and hidden in onPostExecute,
         * bracketing the database read.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the loader is visible
            // for the whole read.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Boolean doInBackground(String... arg0) {
            //read Main Access Rights from offline database
            String strQuery = "SELECT * FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_ess) + "'";
            // Reads every matching row, with all of its columns, not just Code.
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(strQuery);
            //create a new ArrayList of Menu Pojo class
            dtDataMenus = new ArrayList<>();
            // A null holder or a null or empty row list leaves dtDataMenus empty, and
            // onPostExecute then changes nothing.
            if (mDataHolder != null && mDataHolder.getmRow() != null) {
                if (mDataHolder.getmRow().size() > 0) {
                    for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                        // Each row is a LinkedHashMap from column name to text; every column
                        // follows the same rule: null or blank gives "" or false, and any other
                        // value is trimmed first.
                        DtDataMenu dtDataMenu = new DtDataMenu();

                        /* Insert Code in Main Access Rights */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Code") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Code")).trim().equalsIgnoreCase("")) {
                            // The null check runs before String.valueOf, so a missing Code gives
                            // "" rather than the text "null"; a value such as "  FV " is stored as
                            // "FV".
                            dtDataMenu.setCode(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Code")).trim());
                        } else {
                            dtDataMenu.setCode("");
                        }

                        /* End Insert Code in Main Access Rights */

                        /* Insert Name in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Name") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Name")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setName(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Name")).trim());
                        } else {
                            dtDataMenu.setName("");
                        }

                        /* End Insert Name in Main Access Rights List */

                        /* Insert Description in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Description") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Description")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setDescription(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("Description")).trim());
                        } else {
                            dtDataMenu.setDescription("");
                        }

                        /* End Insert Description in Main Access Rights List */

                        /* Insert SortNumber in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("SortOrder") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("SortOrder")).trim().equalsIgnoreCase("")) {
                            // SortOrder stays as text and is not parsed, so a value such as "10"
                            // is stored exactly as "10".
                            dtDataMenu.setSortOrder(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("SortOrder")).trim());
                        } else {
                            dtDataMenu.setSortOrder("");
                        }

                        /* End Insert SortNumber in Main Access Rights List */

                        /* Insert CanAdd in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAdd") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAdd")).trim().equalsIgnoreCase("")) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so "True" gives true while "1" or "yes" gives false; the same
                            // holds for every Can flag below.
                            dtDataMenu.setCanAdd(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAdd")).trim()));
                        } else {
                            dtDataMenu.setCanAdd(false);
                        }

                        /* End Insert CanAdd in Main Access Rights List */

                        /* Insert CanAll in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAll") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAll")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanAll(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanAll")).trim()));
                        } else {
                            dtDataMenu.setCanAll(false);
                        }

                        /* End Insert CanAll in Main Access Rights List */

                        /* Insert CanDelete in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanDelete") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanDelete")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanDelete(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanDelete")).trim()));
                        } else {
                            dtDataMenu.setCanDelete(false);
                        }

                        /* End Insert CanDelete in Main Access Rights List */

                        /* Insert CanEdit in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEdit") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEdit")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanEdit(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEdit")).trim()));
                        } else {
                            dtDataMenu.setCanEdit(false);
                        }

                        /* End Insert CanEdit in Main Access Rights List */

                        /* Insert CanEmail in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEmail") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEmail")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanEmail(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanEmail")).trim()));
                        } else {
                            dtDataMenu.setCanEmail(false);
                        }

                        /* End Insert CanEmail in Main Access Rights List */

                        /* Insert CanExport in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanExport") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanExport")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanExport(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanExport")).trim()));
                        } else {
                            dtDataMenu.setCanExport(false);
                        }

                        /* End Insert CanExport in Main Access Rights List */

                        /* Insert CanImport in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanImport") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanImport")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanImport(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanImport")).trim()));
                        } else {
                            dtDataMenu.setCanImport(false);
                        }

                        /* End Insert CanImport in Main Access Rights List */

                        /* Insert CanPrint in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanPrint") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanPrint")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanPrint(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanPrint")).trim()));
                        } else {
                            dtDataMenu.setCanPrint(false);
                        }

                        /* End Insert CanPrint in Main Access Rights List */

                        /* Insert CanView in Main Access Rights List */

                        if (((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanView") != null && !String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanView")).trim().equalsIgnoreCase("")) {
                            dtDataMenu.setCanView(Boolean.parseBoolean(String.valueOf(((LinkedHashMap<String, String>) mDataHolder.getmRow().get(i)).get("CanView")).trim()));
                        } else {
                            dtDataMenu.setCanView(false);
                        }

                        /* End Insert CanView in Main Access Rights List */

                        //add Pojo class object to Pojo class ArrayList
                        dtDataMenus.add(dtDataMenu);
                    }
                }
            }

            // Always true, so the isSuccess branch in onPostExecute always runs.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            // onPostExecute runs on the main thread, which is where the card views below may be
            // changed.
            if (isSuccess) {
                //set value null to object
                mAccessRightsHolderProcessing = null;

                //dismiss/close customLoaderDialog
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    // Hides the loader only when it is still showing.
                    mCustomLoaderDialog.hide();
                }

                // With an empty list, neither the static flags nor the card visibility are
                // touched.
                if (dtDataMenus != null && dtDataMenus.size() > 0) {

                    /* Define Field Visit Access Rights */
                    for (int i = 0; i < dtDataMenus.size(); i++) {

                        // Rows with an empty Code are skipped, so they can never match the field
                        // visit code.
                        if (dtDataMenus.get(i) != null && dtDataMenus.get(i).getCode() != null && !dtDataMenus.get(i).getCode().trim().equalsIgnoreCase("")) {

                            /* Define View Access */
                            //equalsIgnoreCase used for case-insensitive match
                            if (dtDataMenus.get(i).getCode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_field_visit))) {
                                if (dtDataMenus.get(i).getCanView() != null) {
                                    // These static flags on LandingPageActivity are shared beyond
                                    // this fragment. If several rows match the code, the last one
                                    // wins; if none match, the flags keep their earlier values.
                                    LandingPageActivity.viewFieldVisit = dtDataMenus.get(i).getCanView();
                                } else {
                                    LandingPageActivity.viewFieldVisit = false;
                                }
                                if (dtDataMenus.get(i).getCanAdd() != null) {
                                    LandingPageActivity.applyFieldVisit = dtDataMenus.get(i).getCanAdd();
                                } else {
                                    LandingPageActivity.applyFieldVisit = false;
                                }
                                if (dtDataMenus.get(i).getCanEdit() != null) {
                                    LandingPageActivity.editFieldVisit = dtDataMenus.get(i).getCanEdit();
                                } else {
                                    LandingPageActivity.editFieldVisit = false;
                                }
                                if (dtDataMenus.get(i).getCanDelete() != null) {
                                    LandingPageActivity.deleteFieldVisit = dtDataMenus.get(i).getCanDelete();
                                } else {
                                    LandingPageActivity.deleteFieldVisit = false;
                                }
                            }

                            /* End Define View Access */

                        }
                    }

                    // Show sync, pending request and export options only when field visits can be added
                    if (LandingPageActivity.applyFieldVisit) {
                        // Sync, pending request and export are shown or hidden together, based
                        // only on applyFieldVisit, which the loop above may have left unchanged.
                        cardDataSync.setVisibility(View.VISIBLE);
                        cardPendingRequest.setVisibility(View.VISIBLE);
                        cardExportDatabase.setVisibility(View.VISIBLE);
                    } else {
                        cardDataSync.setVisibility(View.GONE);
                        cardPendingRequest.setVisibility(View.GONE);
                        cardExportDatabase.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

}
