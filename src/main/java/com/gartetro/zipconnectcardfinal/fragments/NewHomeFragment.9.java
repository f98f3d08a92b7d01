package com.gartetro.zipconnectcardfinal.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.HomeDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.LstAllHomeData;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.service.CallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Home dashboard fragment. It loads the home menu's access rights from the local
 * AccessRightsMaster table, stores attendance rows, compresses and attaches a day image, and turns
 * the current coordinates into an address before logging an activity.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    private LandingPageActivity mActivity;
    private HomeDashboardPojo dashBoardPojo = null;
    private Utils utils;
    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;
    private ArrayList<DtDataMenu> dtDataMenus;
    private AccessRightsInsertProcessing mAccessRightsInsertProcessing;
    private DailyAttendanceHolderProcessing mDailyAttendanceHolderProcessing;
    private DailyAttendanceInsertProcessing mDailyAttendanceInsertProcessing;
    public DtDocData dayAttachmentImage;

    private ImageView ivImage, ivCancel;
    private Bitmap selectedPhoto;
    private File selectedFile;
    private ImageCompressionUtil mImageCompressionUtil;
    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd;
    private NestedScrollView svMain;

    /**
     * These stay 0.0 until assigned, and AddressProcessing geocodes whatever values they hold when
     * it runs.
     */
    private double currentLatitude = 0.0, currentLongitude = 0.0;

    /**
     * Reads the access rights stored under the home tag into dtDataMenus and attaches them to the
     * dashboard. It shows a loader that cannot be dismissed while it runs.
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
            String strSql = "SELECT * FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_home) + "'";
            DataHolder dataHolder = ZipConnect.mDBAdapter.read(strSql);
            // The list is recreated on every run, so rows from an earlier run never carry over.
            dtDataMenus = new ArrayList<>();
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                for (int i = 0; i < dataHolder.getmRow().size(); i++) {
                    // For every column, a null or whitespace-only value becomes "" for text fields
                    // and false for flags. Other values are trimmed.
                    DtDataMenu dtDataMenu = new DtDataMenu();
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("Code") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Code")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCode(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Code")).trim());
                    } else {
                        dtDataMenu.setCode("");
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("Name") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Name")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setName(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Name")).trim());
                    } else {
                        dtDataMenu.setName("");
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("Description") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Description")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setDescription(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("Description")).trim());
                    } else {
                        dtDataMenu.setDescription("");
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("SortOrder") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("SortOrder")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setSortOrder(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("SortOrder")).trim());
                    } else {
                        dtDataMenu.setSortOrder("");
                    }
                    // Boolean.parseBoolean is true only for "true" in any case. "TRUE" gives true,
                    // while "1" or "yes" give false.
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAdd") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAdd")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAdd(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAdd")).trim()));
                    } else {
                        dtDataMenu.setCanAdd(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAll") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAll")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAll(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanAll")).trim()));
                    } else {
                        dtDataMenu.setCanAll(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanDelete") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanDelete")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanDelete(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanDelete")).trim()));
                    } else {
                        dtDataMenu.setCanDelete(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEdit") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEdit")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEdit(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEdit")).trim()));
                    } else {
                        dtDataMenu.setCanEdit(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEmail") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEmail")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEmail(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanEmail")).trim()));
                    } else {
                        dtDataMenu.setCanEmail(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanExport") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanExport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanExport(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanExport")).trim()));
                    } else {
                        dtDataMenu.setCanExport(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanImport") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanImport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanImport(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanImport")).trim()));
                    } else {
                        dtDataMenu.setCanImport(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanPrint") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanPrint")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanPrint(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanPrint")).trim()));
                    } else {
                        dtDataMenu.setCanPrint(false);
                    }
                    if (((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanView") != null && !String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanView")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanView(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) dataHolder.getmRow().get(i)).get("CanView")).trim()));
                    } else {
                        dtDataMenu.setCanView(false);
                    }
                    dtDataMenus.add(dtDataMenu);
                }
            }
            // This always returns true, so onPostExecute always takes the success branch.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // Clearing the field lets a later call start a new task.
                mAccessRightsHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // With no menu rows, the whole scroll view is hidden instead of showing an empty
                // dashboard.
                if (dtDataMenus != null && dtDataMenus.size() > 0) {
                    // Menus go on the first LstAllHomeData only. Without a dashboard or list, a
                    // new dashboard is built holding one entry with just these menus.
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
                    svMain.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Writes the given access rights under the home tag and then reloads them through
     * AccessRightsHolderProcessing.
     */
    private class AccessRightsInsertProcessing extends AsyncTask<String, Void, Boolean> {
        /**
         * The loader is built when the task object is constructed, using mActivity as it is at
         * that moment.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<DtDataMenu> mProducts;

        private AccessRightsInsertProcessing(List<DtDataMenu> products) {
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
            // A null or empty list writes nothing, but onPostExecute still runs its reload check.
            if (mProducts != null && mProducts.size() > 0) {
                utils.insertAccessRightsMasterInDB(mProducts, ZipConnect.res.getString(R.string.lbl_zip_home));
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                mAccessRightsInsertProcessing = null;
                // The reload check below runs only if the loader was still showing at this point.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    // The reload starts only when at least one row exists under the home tag.
                    // LIMIT 1 keeps this a presence test.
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
     * Writes attendance rows and then starts DailyAttendanceHolderProcessing if the table holds
     * any row.
     */
    private class DailyAttendanceInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<LstDailyActivity> mProducts;

        private DailyAttendanceInsertProcessing(List<LstDailyActivity> products) {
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
            if (mProducts != null && mProducts.size() > 0) {
                utils.insertDailyAttendanceTransInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // As with access rights, the follow-up read below happens only while the loader is
                // still showing.
                mDailyAttendanceInsertProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    // This checks the whole table, not only the rows just inserted.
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
     * Compresses the image at the given path and then uploads it when online or keeps it locally
     * when offline.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // With no path there is nothing to compress. Returning null makes onPostExecute leave
            // the UI unchanged.
            if (strings.length == 0 || strings[0] == null)
                return null;
            return mImageCompressionUtil.compressImage(strings[0]);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            // A null or blank result from compression is treated the same as no image.
            if (imagePath == null || imagePath.trim().equalsIgnoreCase(""))
                return;
            Bitmap bitmap = BitmapFactory.decodeFile((new File(imagePath)).getAbsolutePath());
            // The preview and upload use a copy resized with Constants.REQUIRED_SIZE. The decoded
            // bitmap itself is kept for the Base64 text below.
            Bitmap selectPhotoTmp = utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE);
            File selectedFileTmp = new File(imagePath);

            if (utils.isInternetAvailable(mActivity)) {
                uploadDocAPICall(selectPhotoTmp, selectedFileTmp);
            } else {
                // When offline, the image is kept in fields and in dayAttachmentImage so it can be
                // used later without a network.
                selectedPhoto = selectPhotoTmp;
                selectedFile = selectedFileTmp;

                dayAttachmentImage = new DtDocData();
                // setFile receives the file name, and setFileName receives the Base64 text of the
                // bitmap before resizing.
                dayAttachmentImage.setFile(selectedFile.getName());
                dayAttachmentImage.setFileName(utils.encodeToBase64(bitmap));
                ivImage.setImageBitmap(selectedPhoto);
                // The cancel icon appears only once an offline image is attached.
                ivCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up an address for the current coordinates and logs the activity with it. The four day
     * and break buttons are made clickable again whenever no log call follows.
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
                // Callers pass the id first and the action second. With no params, id stays "" and
                // action stays null.
                id = params[0];
                action = params[1];
            }
            try {
                // A geocoder IOException returns false, which takes the branch that restores the
                // buttons.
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
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    // A blank or null address skips the log call, so the buttons are restored
                    // instead.
                    if (locationName != null && !locationName.trim().equalsIgnoreCase("")) {
                        // The buttons are left as they are here, and insertActivityLogAPICall
                        // takes over from this point.
                        insertActivityLogAPICall(id, action, locationName);
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);
                    }
                }
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        }
    }
}
