/*
 * Shows a screen that lists nine sync targets, each with a last-synced status label and a sync
 * icon, plus a sync-all button. On start, and whenever onTaskCompleted fires,
 * getLastUpdatedSyncStatus reads each module's UpdatedDateTime from the SyncMaster table through
 * ZipConnect.mDBAdapter. It then shows either the reformatted time with the active drawable or the
 * not-synced text with the inactive one. Clicking a sync icon or the sync-all button opens a
 * confirmation dialog through showSyncDialog, carrying a purpose string that is the same label
 * used as the module name. On submit, with internet available, that purpose decides which Utils
 * API calls start, each given this activity.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.OnTaskCompleted;
import com.gartetro.zipconnectcardfinal.extras.Utils;

import java.text.ParseException;

public class DataSynchronizationActivity extends AppCompatActivity implements OnTaskCompleted, View.OnClickListener {

    /**
     * Set to this activity in onCreate and then passed around both as the Context and as the
     * OnTaskCompleted listener for the Utils API calls.
     */
    private DataSynchronizationActivity mActivity;
    private Toolbar toolbar;
    private LinearLayout layoutHeader;
    private ImageView ivBack;
    private Button btnSyncAll;
    /**
     * Each status TextView pairs with the sync ImageView declared after it:
     * getLastUpdatedSyncStatus writes only the status views, while click listeners sit only on the
     * icons.
     */
    private TextView tvFieldVisitTypeMasterStatus;
    private ImageView ivSyncFieldVisitTypeMaster;
    private TextView tvFieldVisitRequestMasterStatus;
    private ImageView ivSyncFieldVisitRequestMaster;
    private TextView tvAttendanceSettingsStatus;
    private ImageView ivSyncAttendanceSettings;
    private TextView tvItemMasterStatus;
    private ImageView ivSyncItemMaster;
    private TextView tvStateMasterStatus;
    private ImageView ivSyncStateMaster;
    private TextView tvTehsilMasterStatus;
    private ImageView ivSyncTehsilMaster;
    private TextView tvDistrictMasterStatus;
    private ImageView ivSyncDistrictMaster;
    private TextView tvFirmTypeMasterStatus;
    private ImageView ivSyncFirmTypeMaster;
    private TextView tvGetReadyWorkMasterStatus;
    private ImageView ivSyncGetReadyWorkMaster;
    /**
     * A single Utils instance for the activity's lifetime, used for the theme color, the
     * connectivity check, the pending-post-request check and every sync API call.
     */
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data_synchronization);

        // Must be set before any status read, since getLastUpdatedSyncStatus loads its drawables
        // through mActivity.
        mActivity = DataSynchronizationActivity.this;
        utils = new Utils();
        // findViews has to run before applyThemeColor and the status reads below, because both use
        // the view fields it fills.
        findViews();
        applyThemeColor();

        // Fills all nine status labels from the database. The same list runs again in
        // onTaskCompleted, so a new target must be added here, there, and in the matching branches
        // of getLastUpdatedSyncStatus and showSyncDialog.
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_attendance_settings));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_field_visit_type));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_field_visit_fields_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_item_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_state_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_tehsil_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_district_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_firm_type_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_get_ready_work_master));


        // This activity is the one listener for every clickable view, and onClick dispatches on
        // the view id.
        ivBack.setOnClickListener(this);
        btnSyncAll.setOnClickListener(this);
        ivSyncFieldVisitTypeMaster.setOnClickListener(this);
        ivSyncFieldVisitRequestMaster.setOnClickListener(this);
        ivSyncAttendanceSettings.setOnClickListener(this);
        ivSyncItemMaster.setOnClickListener(this);
        ivSyncStateMaster.setOnClickListener(this);
        ivSyncTehsilMaster.setOnClickListener(this);
        ivSyncDistrictMaster.setOnClickListener(this);
        ivSyncFirmTypeMaster.setOnClickListener(this);
        ivSyncGetReadyWorkMaster.setOnClickListener(this);
    }

    /**
     * Looks up every view by id in activity_data_synchronization. An id absent from that layout
     * leaves its field null, so the first use of that field throws.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        layoutHeader = findViewById(R.id.layoutHeader);
        ivBack = findViewById(R.id.ivBack);
        btnSyncAll = findViewById(R.id.btnSyncAll);
        tvFieldVisitTypeMasterStatus = findViewById(R.id.tvFieldVisitTypeMasterStatus);
        ivSyncFieldVisitTypeMaster = findViewById(R.id.ivSyncFieldVisitTypeMaster);
        tvFieldVisitRequestMasterStatus = findViewById(R.id.tvFieldVisitRequestMasterStatus);
        ivSyncFieldVisitRequestMaster = findViewById(R.id.ivSyncFieldVisitRequestMaster);
        tvAttendanceSettingsStatus = findViewById(R.id.tvAttendanceSettingsStatus);
        ivSyncAttendanceSettings = findViewById(R.id.ivSyncAttendanceSettings);
        tvItemMasterStatus = findViewById(R.id.tvItemMasterStatus);
        ivSyncItemMaster = findViewById(R.id.ivSyncItemMaster);
        tvStateMasterStatus = findViewById(R.id.tvStateMasterStatus);
        ivSyncStateMaster = findViewById(R.id.ivSyncStateMaster);
        tvTehsilMasterStatus = findViewById(R.id.tvTehsilMasterStatus);
        ivSyncTehsilMaster = findViewById(R.id.ivSyncTehsilMaster);
        tvDistrictMasterStatus = findViewById(R.id.tvDistrictMasterStatus);
        ivSyncDistrictMaster = findViewById(R.id.ivSyncDistrictMaster);
        tvFirmTypeMasterStatus = findViewById(R.id.tvFirmTypeMasterStatus);
        ivSyncFirmTypeMaster = findViewById(R.id.ivSyncFirmTypeMaster);
        tvGetReadyWorkMasterStatus = findViewById(R.id.tvGetReadyWorkMasterStatus);
        ivSyncGetReadyWorkMaster = findViewById(R.id.ivSyncGetReadyWorkMaster);
    }

    /**
     * Paints the toolbar and header with the color string from utils.getThemeColor.
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, for example
     * one without the leading # of the #RRGGBB form.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        layoutHeader.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onClick(View view) {
        // Each sync case passes the dialog its title, message, submit caption and cancel caption,
        // and last the purpose key that showSyncDialog matches to choose the API calls.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSyncAll:
                // Sync all does no pending check before opening its dialog. Its purpose key is the
                // lbl_sync text, which is also the submit caption and the title.
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_sync_application_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_sync));
                break;
            case R.id.ivSyncFieldVisitTypeMaster:
                // While Utils reports a pending post request, the field-visit targets do not open
                // the dialog: they show a toast and return from onClick.
                if (utils.isPendingPostRequest()){
                    Toast.showShortToast(mActivity,"Please sync pending data first");
                    return;
                }
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_field_visit_type), ZipConnect.res.getString(R.string.lbl_sync_field_visit_type_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_field_visit_type));
                break;
            case R.id.ivSyncFieldVisitRequestMaster:
                if (utils.isPendingPostRequest()){
                    Toast.showShortToast(mActivity,"Please sync pending data first");
                    return;
                }
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_field_visit_fields_master), ZipConnect.res.getString(R.string.lbl_sync_field_visit_fields_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_field_visit_fields_master));
                break;
            case R.id.ivSyncAttendanceSettings:
                // Attendance settings and the targets below it have no pending-request gate and
                // always reach the dialog.
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_attendance_settings), ZipConnect.res.getString(R.string.lbl_sync_attendance_settings_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_attendance_settings));
                break;
            case R.id.ivSyncItemMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_item_master), ZipConnect.res.getString(R.string.lbl_sync_item_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_item_master));
                break;
            case R.id.ivSyncStateMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_state_master), ZipConnect.res.getString(R.string.lbl_sync_state_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_state_master));
                break;
            case R.id.ivSyncTehsilMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_tehsil_master), ZipConnect.res.getString(R.string.lbl_sync_tehsil_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_tehsil_master));
                break;
            case R.id.ivSyncDistrictMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_district_master), ZipConnect.res.getString(R.string.lbl_sync_district_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_district_master));
                break;
            case R.id.ivSyncFirmTypeMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_firm_type_master), ZipConnect.res.getString(R.string.lbl_sync_firm_type_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_firm_type_master));
                break;
            case R.id.ivSyncGetReadyWorkMaster:
                showSyncDialog(mActivity, ZipConnect.res.getString(R.string.lbl_sync_get_ready_work_master), ZipConnect.res.getString(R.string.lbl_sync_get_ready_work_master_confirmation), ZipConnect.res.getString(R.string.lbl_sync), ZipConnect.res.getString(R.string.lbl_cancel), ZipConnect.res.getString(R.string.lbl_get_ready_work_master));
                break;
        }
    }

    /**
     * Builds a confirmation dialog from dialog_export. The mActivity parameter shadows the field,
     * but every caller here passes the same activity. The purpose string, matched against label
     * resources, alone decides what work runs on submit.
     */
    public void showSyncDialog(final DataSynchronizationActivity mActivity, String title, String msg, String submit, String cancel, final String purpose) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and only the submit or cancel view dismisses it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);
        dialog_exit.show();
        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancel);
        tvSubmit.setText(submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the connectivity check, so it is gone whether or not
                // any call starts.
                dialog_exit.dismiss();
                if (utils.isInternetAvailable(mActivity)) {
                    // Purpose is matched case-insensitively against getString of the same ids that
                    // callers resolved through ZipConnect.res, so both must give the same text for
                    // a branch to match. A purpose that matches no branch does nothing and shows
                    // no message.
                    if(purpose.equalsIgnoreCase(getString(R.string.lbl_field_visit_type))) {
                        // The pending check is repeated at submit time, because a post request may
                        // have become pending after the dialog opened. Here a pending request
                        // skips the call without any message.
                        if (!utils.isPendingPostRequest())
                            utils.fieldVisitTypeListAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_field_visit_fields_master))) {
                        if (!utils.isPendingPostRequest())
                          utils.fieldVisitRequestAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_attendance_settings))) {
                        utils.attendanceSettingsAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_item_master))) {
                        utils.itemMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_state_master))) {
                        utils.stateMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_tehsil_master))) {
                        utils.tehsilMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_district_master))) {
                        utils.districtMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_firm_type_master))) {
                        utils.firmTypeMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_get_ready_work_master))) {
                        utils.getReadyWorkMasterAPICall(mActivity);
                    } else if(purpose.equalsIgnoreCase(getString(R.string.lbl_sync))) {
                        if (!utils.isPendingPostRequest())
                            utils.fieldVisitTypeListAPICall(mActivity);
                        if (!utils.isPendingPostRequest())
                            utils.fieldVisitRequestAPICall(mActivity);
                        utils.attendanceSettingsAPICall(mActivity);
                        utils.itemMasterAPICall(mActivity);
                        utils.stateMasterAPICall(mActivity);
                        utils.tehsilMasterAPICall(mActivity);
                        utils.districtMasterAPICall(mActivity);
                        utils.firmTypeMasterAPICall(mActivity);
                        utils.getReadyWorkMasterAPICall(mActivity);
                    }

                } else {
                    // With no connection, no call starts and only the no-internet toast appears.
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                }
            }
        });
        // Cancel only dismisses the dialog; no call is made and no label changes.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    @Override
    public void onTaskCompleted() {
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_attendance_settings));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_field_visit_type));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_field_visit_fields_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_item_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_state_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_tehsil_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_district_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_firm_type_master));
        getLastUpdatedSyncStatus(ZipConnect.res.getString(R.string.lbl_get_ready_work_master));
    }

    // get the last updated Sync Status
    private void getLastUpdatedSyncStatus(String moduleName) {
        // Reads the first SyncMaster row whose ModuleName equals the given label. Because of LIMIT
        // 1, if duplicate rows exist only the first one returned counts.
        String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName='" + moduleName + "' LIMIT 1";
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read(query);
        // If the holder is null, its row list is null, or the list is empty, the else branch marks
        // the module as not synced with the inactive icon.
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            // A row that exists but whose UpdatedDateTime is null or empty falls through both
            // branches. The label then keeps its previous text and icon, which on first load is
            // whatever the layout defines.
            if (mDataHolder.getmRow().get(0).get("UpdatedDateTime") != null && !mDataHolder.getmRow().get(0).get("UpdatedDateTime").equalsIgnoreCase("")) {
                // The stored value is parsed with ZipConnect.sdf_date_time and shown after
                // reformatting with sdf_date_time_check_in, so it must be stored in the first
                // pattern. If parsing fails, the ParseException is caught and that label stays
                // unchanged.
                try {
                    // The module name picks which of the nine status views to update, using the
                    // same case-insensitive matching as showSyncDialog. A name that matches none
                    // of them changes nothing.
                    if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_field_visit_type))) {
                        tvFieldVisitTypeMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        // getDrawable with a null theme loads the drawable without applying theme
                        // attributes. This two-argument overload needs API level 21 or later.
                        tvFieldVisitTypeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_field_visit_fields_master))) {
                        tvFieldVisitRequestMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvFieldVisitRequestMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_attendance_settings))) {
                        tvAttendanceSettingsStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvAttendanceSettingsStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_item_master))) {
                        tvItemMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvItemMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_state_master))) {
                        tvStateMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvStateMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_tehsil_master))) {
                        tvTehsilMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvTehsilMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_district_master))) {
                        tvDistrictMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvDistrictMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_firm_type_master))) {
                        tvFirmTypeMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvFirmTypeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_get_ready_work_master))) {
                        tvGetReadyWorkMasterStatus.setText(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(mDataHolder.getmRow().get(0).get("UpdatedDateTime"))));
                        tvGetReadyWorkMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_active, null), null, null, null);
                    }
                } catch (ParseException e) {
                    // The failure is only logged; the user sees no error, and the label shows its
                    // earlier state.
                    e.printStackTrace();
                }
            }
        } else {
            // Not-synced branch: this is reached only when SyncMaster has no row for the module.
            // The text comes from the activity's getString, while module matching still goes
            // through ZipConnect.res.
            if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_field_visit_type))) {
                tvFieldVisitTypeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvFieldVisitTypeMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_field_visit_fields_master))) {
                tvFieldVisitRequestMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvFieldVisitRequestMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_attendance_settings))) {
                tvAttendanceSettingsStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvAttendanceSettingsStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_item_master))) {
                tvItemMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvItemMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_state_master))) {
                tvStateMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvStateMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_tehsil_master))) {
                tvTehsilMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvTehsilMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_district_master))) {
                tvDistrictMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvDistrictMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_firm_type_master))) {
                tvFirmTypeMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvFirmTypeMasterStatus.setText(getString(R.string.lbl_not_synced));
            } else if (moduleName.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_get_ready_work_master))) {
                tvGetReadyWorkMasterStatus.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_inactive, null), null, null, null);
                tvGetReadyWorkMasterStatus.setText(getString(R.string.lbl_not_synced));
            }
        }
    }
}
