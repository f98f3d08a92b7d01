/*
 * Lists the field visit rows in the local FieldVisitTrans table that are neither submitted nor
 * marked IsEdit 'true', newest first, and lets the user view, post, edit or delete each one.
 * Creation starts a short background wait. After it, the list loads through
 * FieldVisitHolderProcessing, and AccessRightsHolderProcessing copies the ESS access rights into
 * static permission flags on LandingPageActivity, which the edit and delete dialogs read. Posting
 * re-reads the full row and sends it through the Retrofit createFieldVisit call. Server codes 1
 * and -5 mark the row submitted and reload the list, while failures and other codes increment its
 * RetryCount. The isUpdateUI flag, set when the edit screen returns RESULT_OK, decides whether
 * this screen reports RESULT_OK to its own caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CreateFieldVisitRequestPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitListData;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import com.gartetro.zipconnectcardfinal.service.FVDocumentPostingService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CallBack so the posting service can report table changes, and updateUI answers any
 * such report by reloading the whole list. State is shared between the UI thread and the AsyncTask
 * inner classes through fields. Background parts assign fresh lists to dtDataMenus and
 * mFieldVisitListData, and the matching onPostExecute methods read them back on the UI thread.
 */
public class PendingFieldVisitListActivity extends AppCompatActivity implements CallBack {
    private Toolbar toolbar;
    private TextView tvTitle;
    private RecyclerView lvRecycler;
    private TextView tvNoDataFound;
    private LinearLayout layoutHeader;
    private Utils utils;
    /**
     * Holds the running access-rights task. Its onPostExecute sets this back to null, so a
     * non-null value means a run was started and has not yet finished.
     */
    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;
    /**
     * Permission rows for the ESS tag. Each AccessRightsHolderProcessing run rebuilds this list
     * from scratch in doInBackground, then walks it in onPostExecute to copy flags into
     * LandingPageActivity.
     */
    private ArrayList<DtDataMenu> dtDataMenus = new ArrayList<>();
    private ImageView ivBack;
    /**
     * The same object as this, kept so anonymous listeners, inner tasks and the adapter can pass
     * the activity as a Context without a qualified this.
     */
    private PendingFieldVisitListActivity mActivity;
    /**
     * Replaced by a new adapter on every successful list load rather than updated in place.
     */
    private FieldVisitAdapter mFieldVisitAdapter;
    /**
     * The list-loading task, set when getPendingFieldVisitList starts one and cleared to null in
     * its onPostExecute.
     */
    private FieldVisitHolderProcessing mFieldVisitHolderProcessing;
    /**
     * Pending rows shown in the list. FieldVisitHolderProcessing.doInBackground assigns a new list
     * here, onPostExecute sorts it, and the adapter then shares it by reference.
     */
    private List<FieldVisitListData> mFieldVisitListData;
    /**
     * Request code for the edit screen that the adapter's edit dialog starts. onActivityResult
     * reacts only to this code paired with RESULT_OK.
     */
    private final int REQUEST_CODE_FIELD_VISIT = 12;
    /**
     * Becomes true once the edit screen returns RESULT_OK, and nothing in this class resets it.
     * The back arrow and back key then pass RESULT_OK to whoever started this screen. Otherwise
     * the result stays at the Activity default, RESULT_CANCELED.
     */
    private boolean isUpdateUI = false;

    /**
     * Sets up the full-screen layout, themes the toolbar and starts the delayed load chain. List
     * rows and access rights are not read here, but only after PendingFieldVisitProcessing
     * finishes its short background wait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        // The fullscreen flag hides the status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the leave list layout; findViews retitles it and hides its date header so it can
        // serve as the field visit list.
        setContentView(R.layout.activity_my_leave_list);
        mActivity = PendingFieldVisitListActivity.this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        // findViews must run before applyThemeColor, because applyThemeColor dereferences the
        // toolbar field that findViews assigns.
        findViews();
        applyThemeColor();
        PendingFieldVisitProcessing mLeaveProcessing;
        mLeaveProcessing = new PendingFieldVisitProcessing();
        // Runs asynchronously. After about 300 ms in the background, its onPostExecute calls
        // getPendingFieldVisitList and then getAccessRightsOffline on the UI thread.
        mLeaveProcessing.execute();
        // Registers for posting-service callbacks only if the service object exists when the
        // screen is created. A service started later does not reach this screen, and onDestroy
        // unregisters it again.
        if(FVDocumentPostingService.getServiceObject() != null){
            FVDocumentPostingService.getServiceObject().postRequest.registerCallback(this);
        }
        // The back arrow mirrors onBackPressed: it reports RESULT_OK only if an edit finished
        // during this visit, then closes with the slide-left animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Replaces the default back handling without calling super, so the result code and the exit
     * animation are set here before finish.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateUI) {
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        // Checked again here because the service object may be absent now even if it existed in
        // onCreate, and dereferencing a missing object would throw.
        if (FVDocumentPostingService.getServiceObject() != null) {
            FVDocumentPostingService.getServiceObject().postRequest.registerCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme color string from Utils is not
     * a recognizable color, which would abort onCreate.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Binds views by id and sets the title, the empty-list text and the fonts. The empty text
     * starts hidden, and only the list loaders make it visible.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_pending_field_visit_request));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_ess_no_pending_field_visit_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        // The layout's date header belongs to the leave list and has no role here, so it is
        // hidden.
        layoutHeader = (LinearLayout) findViewById(R.id.llLeaveDate);
        layoutHeader.setVisibility(View.GONE);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    /**
     * Satisfies the CallBack interface. The table name, key and value are ignored, and every call
     * reloads the whole pending list. The post callback also calls this directly after a
     * successful upload. Any exception from the reload is caught and shown as a short toast
     * instead of crashing the screen.
     */
    @Override
    public void updateUI(String tableName, String Key, String Value) {
        try {
            getPendingFieldVisitList();
        } catch (Exception e) {
            Toast.showShortToast(mActivity, "Unable to update UI");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_FIELD_VISIT matters. It sets isUpdateUI so the caller
        // learns of the change, then reloads the list because the edited row may have changed. Any
        // other result or request code falls through with no effect.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_FIELD_VISIT:
                        isUpdateUI = true;
                        try {
                            getPendingFieldVisitList();
                        } catch (Exception e) {
                            Toast.showShortToast(mActivity, "Unable to update UI");
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Function to delete a pending field visit request from database
     *
     * @param id : id of field visit transaction
     */
    private void deleteFieldVisitRequestDB(String id) {
        // Utils removes the row by transaction id. The toast and the reload follow without any
        // check, so the list is rebuilt from the table after the delete.
        utils.deleteFieldVisitRequest(id);
        Toast.showShortToast(mActivity, "Field visit request deleted successfully");
        getPendingFieldVisitList();
    }

    /**
     * Function to load pending field visit requests
     */
    private void getPendingFieldVisitList() {
        // A cheap one-row probe for any unsubmitted row. It does not filter on IsEdit, so when the
        // only unsubmitted rows are marked IsEdit 'true' the full task still runs. That task finds
        // nothing with its stricter query and shows the empty text itself.
        DataHolder mPendingFIeldTransaction = ZipConnect.mDBAdapter.read("SELECT Id FROM FieldVisitTrans WHERE IsSubmit ='false' LIMIT 1");
        if (mPendingFIeldTransaction != null && mPendingFIeldTransaction.getmRow() != null && mPendingFIeldTransaction.getmRow().size() > 0) {
            // Creates a new task object each time, because an AsyncTask instance can be executed
            // only once.
            mFieldVisitHolderProcessing = new FieldVisitHolderProcessing();
            mFieldVisitHolderProcessing.execute();
        } else {
            // No unsubmitted rows at all: the empty message shows and the list hides. No loader
            // dialog appears on this path.
            tvNoDataFound.setVisibility(View.VISIBLE);
            lvRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Function to get access rights from database
     */
    private void getAccessRightsOffline() {
        // Probes for at least one access rights row with the ESS tag before starting the full
        // read. When none exists, no task runs and the static permission flags on
        // LandingPageActivity keep their current values.
        String query = "SELECT Code FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_ess) + "' LIMIT 1";
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read(query);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mAccessRightsHolderProcessing = new AccessRightsHolderProcessing();
            // The rows are read off the UI thread, and the permission flags change only when the
            // task's onPostExecute runs. An edit or delete tapped before then sees the earlier
            // values.
            mAccessRightsHolderProcessing.execute();
        }
    }

    /**
     * Function to open the action dialog (view / post) for the selected field visit
     */
    private void openDialog(final FieldVisitListData mFieldVisitData) {
        // Builds the per-row action menu from dialog_context_menu. The layout also holds an edit
        // entry and its divider, which are hidden below.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Get the layout inflater
        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        builder.setView(inflater.inflate(R.layout.dialog_context_menu, null));
        final AlertDialog dialog = builder.create();

        // Requested before show, because window features cannot be changed once the dialog's
        // window content is set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The custom view given to setView is attached only when the dialog is shown, so the
        // findViewById lookups below must come after show or they would return null.
        dialog.show();

        TextView tvSelectTheAction = (TextView) dialog.findViewById(R.id.tvSelectTheAction);
        tvSelectTheAction.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvView = (TextView) dialog.findViewById(R.id.tvView);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        // Each optional entry is null-checked so a layout without it still works. Hiding edit and
        // its divider leaves view and post as the only actions.
        if (tvEdit != null) {
            tvEdit.setVisibility(View.GONE);
        }
        View viewEdit = (View) dialog.findViewById(R.id.viewEdit);
        if (viewEdit != null) {
            viewEdit.setVisibility(View.GONE);
        }
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        if (tvView != null) {
            tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the read-only view screen for this row, then closes the menu.
                    viewDocument(mFieldVisitData);
                    dialog.dismiss();
                }
            });
        }
        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postDocument re-reads the row and, if it is still unsubmitted, opens the
                    // confirmation dialog. This menu closes either way.
                    postDocument(mFieldVisitData);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Function to open the view screen for the selected field visit
     *
     * @param mFieldVisitData : selected detail to view
     */
    private void viewDocument(FieldVisitListData mFieldVisitData) {
        Intent viewIntent = new Intent(mActivity, ViewFieldVisitActivity.class);
        // Row values travel as extras only when non-blank, so the view screen must cope with a
        // missing id, employee id, code or name key. Tenant id and API key always come from the
        // session.
        if (mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
            viewIntent.putExtra("key_req_id", mFieldVisitData.getId());
        }
        if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase("")) {
            viewIntent.putExtra("key_req_emp_id", mFieldVisitData.getEmpId());
        }
        if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().trim().equalsIgnoreCase("")) {
            viewIntent.putExtra("key_req_emp_code", mFieldVisitData.getEmpCode());
        }
        if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().trim().equalsIgnoreCase("")) {
            viewIntent.putExtra("key_req_emp_name", mFieldVisitData.getEmpName());
        }
        // Marks the launch as read-only viewing, unlike the 'update' value the edit dialog sends.
        viewIntent.putExtra("key_from", "view");
        viewIntent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
        viewIntent.putExtra("key_req_api_key", SessionManager.getAPIKey());
        // For rows on this screen the approval status is the offline label that
        // FieldVisitHolderProcessing assigns to every row.
        if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
            viewIntent.putExtra("key_approval_status", mFieldVisitData.getApprovalStatus().trim());
        }
        mActivity.startActivity(viewIntent);
        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Function to open dialog to post this field visit data on portal
     *
     * @param mFieldVisitData : selected field visit to post
     */
    private void postDocument(FieldVisitListData mFieldVisitData) {
        // Requires a non-blank id, then re-reads every column of the row, because the list item
        // holds only a few display fields. The query also requires IsSubmit 'false'. A row
        // submitted since the list was built therefore produces no dialog and no message.
        if (mFieldVisitData != null && mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND Id ='" + mFieldVisitData.getId().trim() + "'");
            if (mDataHolder != null && mDataHolder.getmRow().size() > 0) {
                openPostDialog(mDataHolder);
            }
        }
    }

    /**
     * Function to open dialog for post
     *
     * @param holderOfTrans : holder of post trans selected one to post
     */
    private void openPostDialog(final DataHolder holderOfTrans) {
        // Confirmation dialog shown before posting. It is not cancelable, so it closes only
        // through Cancel, the no-internet path, or the network callbacks, which dismiss it once
        // the request finishes.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_export);
        dialog.show();
        final TextView dialogTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        final TextView dialogMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        // Reuses the export dialog layout and retitles it for posting a field visit.
        dialogTitle.setText(getString(R.string.lbl_post_field_visit_request));
        dialogMsg.setText(getString(R.string.lbl_confirm_post_field_visit_request));
        TextView dialogSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        dialogSubmit.setText(getString(R.string.lbl_post));
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        dialogCancel.setText(getString(R.string.lbl_cancel));

        dialogTitle.setTypeface(ZipConnect.tf_bold);
        dialogSubmit.setTypeface(ZipConnect.tf_bold);
        dialogCancel.setTypeface(ZipConnect.tf_bold);
        dialogMsg.setTypeface(ZipConnect.tf_medium);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any work. Without it, the dialog closes with a
                // toast and the row stays untouched. With it, the dialog stays open during the
                // request, and postFieldVisitRequestToServer dismisses it from the Retrofit
                // callback.
                if (utils.isInternetAvailable(mActivity)) {
                    postFieldVisitRequestToServer(holderOfTrans, dialog);
                } else {
                    dialog.dismiss();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });
    }

    /**
     * Function to post transaction data on portal
     *
     * @param holderOfTrans : holder of transaction data
     * @param dialog        : dialog to dismiss
     */
    private void postFieldVisitRequestToServer(DataHolder holderOfTrans, final Dialog dialog) {
        // Shows a loader, flattens the selected FieldVisitTrans row into the argument list of
        // ApiInterface.createFieldVisit, and sends it asynchronously. The callbacks decide the
        // row's fate. Server code 1 or -5 marks it submitted under the server's id, and anything
        // else increments RetryCount.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Both are filled from the row below. action remains null only when the row holder is
        // empty, and then no request is sent.
        String id = "";
        String action = null;

        if (holderOfTrans != null && holderOfTrans.getmRow() != null && holderOfTrans.getmRow().size() > 0) {
            // Every text field defaults to the empty string, so a column that is null or empty is
            // sent as an empty string rather than null. Non-empty values are trimmed.
            String tempEmpId = "", tempFieldVisitTypeId = "", tempAttJsonString = "", tempLatitude = "", tempLongitude = "", tempLocation = "", tempVillageId = "", tempTehsilId = "", tempDistrictId = "", tempStateId = "", tempProductSuggestJsonString = "", tempProductJsonString = "", tempAttachmentName = "", tempAttachmentDesc = "", tempFarmerName = "", tempDealerName = "", tempContact = "", tempCropName = "", tempCropStage = "", tempCropCondition = "", tempDose = "", tempFollowUpDate = "", tempObservation = "", tempFarmerFeedback = "", tempComment = "", tempPointsDiscussed = "", tempRefreshment = "", tempGift = "", tempSOASMNameJsonString = "", tempCurrentCropNameJsonString = "", tempIrrigationFacility = "", tempIrrigationFacilitySource = "", tempMajorCropSowing = "", tempKharifCropNameJsonString = "", tempRabiCropNameJsonString = "", tempPurchasePesticidePoint = "", tempPesticideAnnualUse = "", tempTerritoryName = "", tempTerritoryInchargeName = "", tempDateOfVisit = "", tempFirmName = "", tempProprietorName = "", tempMobileNo = "", tempFirmType = "", tempFullAddress = "", tempPinCode = "", tempDateOfEstablishmentOfFirm = "", tempPesticideBusinessWithLicense = "", tempPesticideBusinessWithLicenseNo = "", tempFertilizerBusinessWithLicense = "", tempFertilizerBusinessWithLicenseNo = "", tempGSTNumber = "", tempHaveBankAccount = "", tempHaveBankAccountName = "", tempAnnualTurnOverOfFirm = "", tempPesticideAnnualTurnover = "", tempFertilizerAnnualTurnover = "", tempAnnualTurnOverDetailsJsonString = "", tempTopProductsSoldByPartyJsonString = "", tempSeedsAnnualTurnover = "", tempOpinionFromMarket = "", tempYourOwnOpinion = "", tempIsItReadyForWork = "";

            // Numeric fields default to zero and later become text through String.valueOf. An
            // empty Latitude is sent as "0.0" and an empty NoOfFarmerInMeeting as "0".
            Double dblLatitude = 0.0, dblLongitude = 0.0, dblVillagePopulation = 0.0, dblLandHolding = 0.0;
            Integer intNoOfFarmerInMeeting = 0;

            // Only row 0 is read. postDocument's query selects by Id, so that row is the chosen
            // transaction.
            if (holderOfTrans.getmRow().get(0).get("EmpId") != null && !holderOfTrans.getmRow().get(0).get("EmpId").equalsIgnoreCase("")) {
                tempEmpId = String.valueOf(holderOfTrans.getmRow().get(0).get("EmpId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FieldVisitTypeId") != null && !holderOfTrans.getmRow().get(0).get("FieldVisitTypeId").equalsIgnoreCase("")) {
                tempFieldVisitTypeId = String.valueOf(holderOfTrans.getmRow().get(0).get("FieldVisitTypeId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Att_JsonString") != null && !holderOfTrans.getmRow().get(0).get("Att_JsonString").equalsIgnoreCase("")) {
                tempAttJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("Att_JsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Latitude") != null && !holderOfTrans.getmRow().get(0).get("Latitude").equalsIgnoreCase("")) {
                // Parsed to a number and back to text for the request: a stored " 22.50 " is
                // trimmed, parsed to 22.5 and sent as "22.5". Text that is not a number makes
                // parseDouble throw NumberFormatException out of this method before the request is
                // built.
                dblLatitude = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("Latitude")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("Longitude") != null && !holderOfTrans.getmRow().get(0).get("Longitude").equalsIgnoreCase("")) {
                dblLongitude = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("Longitude")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("Location") != null && !holderOfTrans.getmRow().get(0).get("Location").equalsIgnoreCase("")) {
                tempLocation = String.valueOf(holderOfTrans.getmRow().get(0).get("Location")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("VillageId") != null && !holderOfTrans.getmRow().get(0).get("VillageId").equalsIgnoreCase("")) {
                tempVillageId = String.valueOf(holderOfTrans.getmRow().get(0).get("VillageId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TehsilId") != null && !holderOfTrans.getmRow().get(0).get("TehsilId").equalsIgnoreCase("")) {
                tempTehsilId = String.valueOf(holderOfTrans.getmRow().get(0).get("TehsilId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DistrictId") != null && !holderOfTrans.getmRow().get(0).get("DistrictId").equalsIgnoreCase("")) {
                tempDistrictId = String.valueOf(holderOfTrans.getmRow().get(0).get("DistrictId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("StateId") != null && !holderOfTrans.getmRow().get(0).get("StateId").equalsIgnoreCase("")) {
                tempStateId = String.valueOf(holderOfTrans.getmRow().get(0).get("StateId")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString") != null && !holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString").equalsIgnoreCase("")) {
                tempProductSuggestJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("ProductSuggestJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("ProductJsonString") != null && !holderOfTrans.getmRow().get(0).get("ProductJsonString").equalsIgnoreCase("")) {
                tempProductJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("ProductJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AttachmentName") != null && !holderOfTrans.getmRow().get(0).get("AttachmentName").equalsIgnoreCase("")) {
                tempAttachmentName = String.valueOf(holderOfTrans.getmRow().get(0).get("AttachmentName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AttachmentDesc") != null && !holderOfTrans.getmRow().get(0).get("AttachmentDesc").equalsIgnoreCase("")) {
                tempAttachmentDesc = String.valueOf(holderOfTrans.getmRow().get(0).get("AttachmentDesc")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FarmerName") != null && !holderOfTrans.getmRow().get(0).get("FarmerName").equalsIgnoreCase("")) {
                tempFarmerName = String.valueOf(holderOfTrans.getmRow().get(0).get("FarmerName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DealerName") != null && !holderOfTrans.getmRow().get(0).get("DealerName").equalsIgnoreCase("")) {
                tempDealerName = String.valueOf(holderOfTrans.getmRow().get(0).get("DealerName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Contact") != null && !holderOfTrans.getmRow().get(0).get("Contact").equalsIgnoreCase("")) {
                tempContact = String.valueOf(holderOfTrans.getmRow().get(0).get("Contact")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropName") != null && !holderOfTrans.getmRow().get(0).get("CropName").equalsIgnoreCase("")) {
                tempCropName = String.valueOf(holderOfTrans.getmRow().get(0).get("CropName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropStage") != null && !holderOfTrans.getmRow().get(0).get("CropStage").equalsIgnoreCase("")) {
                tempCropStage = String.valueOf(holderOfTrans.getmRow().get(0).get("CropStage")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CropCondition") != null && !holderOfTrans.getmRow().get(0).get("CropCondition").equalsIgnoreCase("")) {
                tempCropCondition = String.valueOf(holderOfTrans.getmRow().get(0).get("CropCondition")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Dose") != null && !holderOfTrans.getmRow().get(0).get("Dose").equalsIgnoreCase("")) {
                tempDose = String.valueOf(holderOfTrans.getmRow().get(0).get("Dose")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FollowUpDate") != null && !holderOfTrans.getmRow().get(0).get("FollowUpDate").equalsIgnoreCase("")) {
                tempFollowUpDate = String.valueOf(holderOfTrans.getmRow().get(0).get("FollowUpDate")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Observation") != null && !holderOfTrans.getmRow().get(0).get("Observation").equalsIgnoreCase("")) {
                tempObservation = String.valueOf(holderOfTrans.getmRow().get(0).get("Observation")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FarmerFeedback") != null && !holderOfTrans.getmRow().get(0).get("FarmerFeedback").equalsIgnoreCase("")) {
                tempFarmerFeedback = String.valueOf(holderOfTrans.getmRow().get(0).get("FarmerFeedback")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Comment") != null && !holderOfTrans.getmRow().get(0).get("Comment").equalsIgnoreCase("")) {
                tempComment = String.valueOf(holderOfTrans.getmRow().get(0).get("Comment")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("VillagePopulation") != null && !holderOfTrans.getmRow().get(0).get("VillagePopulation").equalsIgnoreCase("")) {
                dblVillagePopulation = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("VillagePopulation")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting") != null && !holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting").equalsIgnoreCase("")) {
                // parseInt accepts only whole-number text. A stored "12" becomes 12, while "12.0"
                // throws NumberFormatException here.
                intNoOfFarmerInMeeting = Integer.parseInt(String.valueOf(holderOfTrans.getmRow().get(0).get("NoOfFarmerInMeeting")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("PointsDiscussed") != null && !holderOfTrans.getmRow().get(0).get("PointsDiscussed").equalsIgnoreCase("")) {
                tempPointsDiscussed = String.valueOf(holderOfTrans.getmRow().get(0).get("PointsDiscussed")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Refreshment") != null && !holderOfTrans.getmRow().get(0).get("Refreshment").equalsIgnoreCase("")) {
                tempRefreshment = String.valueOf(holderOfTrans.getmRow().get(0).get("Refreshment")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("Gift") != null && !holderOfTrans.getmRow().get(0).get("Gift").equalsIgnoreCase("")) {
                tempGift = String.valueOf(holderOfTrans.getmRow().get(0).get("Gift")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("SOASMNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("SOASMNameJsonString").equalsIgnoreCase("")) {
                tempSOASMNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("SOASMNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString").equalsIgnoreCase("")) {
                tempCurrentCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("CurrentCropNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("LandHolding") != null && !holderOfTrans.getmRow().get(0).get("LandHolding").equalsIgnoreCase("")) {
                dblLandHolding = Double.parseDouble(String.valueOf(holderOfTrans.getmRow().get(0).get("LandHolding")).trim());
            }
            if (holderOfTrans.getmRow().get(0).get("IrrigationFacility") != null && !holderOfTrans.getmRow().get(0).get("IrrigationFacility").equalsIgnoreCase("")) {
                tempIrrigationFacility = String.valueOf(holderOfTrans.getmRow().get(0).get("IrrigationFacility")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource") != null && !holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource").equalsIgnoreCase("")) {
                tempIrrigationFacilitySource = String.valueOf(holderOfTrans.getmRow().get(0).get("IrrigationFacilitySource")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("MajorCropSowing") != null && !holderOfTrans.getmRow().get(0).get("MajorCropSowing").equalsIgnoreCase("")) {
                tempMajorCropSowing = String.valueOf(holderOfTrans.getmRow().get(0).get("MajorCropSowing")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString").equalsIgnoreCase("")) {
                tempKharifCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("KharifCropNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString") != null && !holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString").equalsIgnoreCase("")) {
                tempRabiCropNameJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("RabiCropNameJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint") != null && !holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint").equalsIgnoreCase("")) {
                tempPurchasePesticidePoint = String.valueOf(holderOfTrans.getmRow().get(0).get("PurchasePesticidePoint")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideAnnualUse") != null && !holderOfTrans.getmRow().get(0).get("PesticideAnnualUse").equalsIgnoreCase("")) {
                tempPesticideAnnualUse = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideAnnualUse")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TerritoryName") != null && !holderOfTrans.getmRow().get(0).get("TerritoryName").equalsIgnoreCase("")) {
                tempTerritoryName = String.valueOf(holderOfTrans.getmRow().get(0).get("TerritoryName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TerritoryInchargeName") != null && !holderOfTrans.getmRow().get(0).get("TerritoryInchargeName").equalsIgnoreCase("")) {
                tempTerritoryInchargeName = String.valueOf(holderOfTrans.getmRow().get(0).get("TerritoryInchargeName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DateOfVisit") != null && !holderOfTrans.getmRow().get(0).get("DateOfVisit").equalsIgnoreCase("")) {
                tempDateOfVisit = String.valueOf(holderOfTrans.getmRow().get(0).get("DateOfVisit")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FirmName") != null && !holderOfTrans.getmRow().get(0).get("FirmName").equalsIgnoreCase("")) {
                tempFirmName = String.valueOf(holderOfTrans.getmRow().get(0).get("FirmName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("ProprietorName") != null && !holderOfTrans.getmRow().get(0).get("ProprietorName").equalsIgnoreCase("")) {
                tempProprietorName = String.valueOf(holderOfTrans.getmRow().get(0).get("ProprietorName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("MobileNo") != null && !holderOfTrans.getmRow().get(0).get("MobileNo").equalsIgnoreCase("")) {
                tempMobileNo = String.valueOf(holderOfTrans.getmRow().get(0).get("MobileNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FirmType") != null && !holderOfTrans.getmRow().get(0).get("FirmType").equalsIgnoreCase("")) {
                tempFirmType = String.valueOf(holderOfTrans.getmRow().get(0).get("FirmType")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FullAddress") != null && !holderOfTrans.getmRow().get(0).get("FullAddress").equalsIgnoreCase("")) {
                tempFullAddress = String.valueOf(holderOfTrans.getmRow().get(0).get("FullAddress")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PinCode") != null && !holderOfTrans.getmRow().get(0).get("PinCode").equalsIgnoreCase("")) {
                tempPinCode = String.valueOf(holderOfTrans.getmRow().get(0).get("PinCode")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm") != null && !holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm").equalsIgnoreCase("")) {
                tempDateOfEstablishmentOfFirm = String.valueOf(holderOfTrans.getmRow().get(0).get("DateOfEstablishmentOfFirm")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense") != null && !holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense").equalsIgnoreCase("")) {
                tempPesticideBusinessWithLicense = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicense")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo") != null && !holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo").equalsIgnoreCase("")) {
                tempPesticideBusinessWithLicenseNo = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideBusinessWithLicenseNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense") != null && !holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense").equalsIgnoreCase("")) {
                tempFertilizerBusinessWithLicense = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicense")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo") != null && !holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo").equalsIgnoreCase("")) {
                tempFertilizerBusinessWithLicenseNo = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerBusinessWithLicenseNo")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("GSTNumber") != null && !holderOfTrans.getmRow().get(0).get("GSTNumber").equalsIgnoreCase("")) {
                tempGSTNumber = String.valueOf(holderOfTrans.getmRow().get(0).get("GSTNumber")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("HaveBankAccount") != null && !holderOfTrans.getmRow().get(0).get("HaveBankAccount").equalsIgnoreCase("")) {
                tempHaveBankAccount = String.valueOf(holderOfTrans.getmRow().get(0).get("HaveBankAccount")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("HaveBankAccountName") != null && !holderOfTrans.getmRow().get(0).get("HaveBankAccountName").equalsIgnoreCase("")) {
                tempHaveBankAccountName = String.valueOf(holderOfTrans.getmRow().get(0).get("HaveBankAccountName")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm") != null && !holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm").equalsIgnoreCase("")) {
                tempAnnualTurnOverOfFirm = String.valueOf(holderOfTrans.getmRow().get(0).get("AnnualTurnOverOfFirm")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver").equalsIgnoreCase("")) {
                tempPesticideAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("PesticideAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver").equalsIgnoreCase("")) {
                tempFertilizerAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("FertilizerAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString") != null && !holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString").equalsIgnoreCase("")) {
                tempAnnualTurnOverDetailsJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("AnnualTurnOverDetailsJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString") != null && !holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString").equalsIgnoreCase("")) {
                tempTopProductsSoldByPartyJsonString = String.valueOf(holderOfTrans.getmRow().get(0).get("TOPProductsSoldByPartyJsonString")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver") != null && !holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver").equalsIgnoreCase("")) {
                tempSeedsAnnualTurnover = String.valueOf(holderOfTrans.getmRow().get(0).get("SeedsAnnualTurnOver")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("OpinionFromMarket") != null && !holderOfTrans.getmRow().get(0).get("OpinionFromMarket").equalsIgnoreCase("")) {
                tempOpinionFromMarket = String.valueOf(holderOfTrans.getmRow().get(0).get("OpinionFromMarket")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("YourOwnOpinion") != null && !holderOfTrans.getmRow().get(0).get("YourOwnOpinion").equalsIgnoreCase("")) {
                tempYourOwnOpinion = String.valueOf(holderOfTrans.getmRow().get(0).get("YourOwnOpinion")).trim();
            }
            if (holderOfTrans.getmRow().get(0).get("IsItReadyForWork") != null && !holderOfTrans.getmRow().get(0).get("IsItReadyForWork").equalsIgnoreCase("")) {
                tempIsItReadyForWork = String.valueOf(holderOfTrans.getmRow().get(0).get("IsItReadyForWork")).trim();
            }

            // The local row id is also sent to the server. The callbacks below use the holder's
            // copy of it to find the row again.
            if (holderOfTrans.getmRow().get(0).get("Id") != null && !holderOfTrans.getmRow().get(0).get("Id").equalsIgnoreCase("")) {
                id = String.valueOf(holderOfTrans.getmRow().get(0).get("Id")).trim();
            }
            // A row with no stored action is sent with action "C".
            if (holderOfTrans.getmRow().get(0).get("strAction") != null && !holderOfTrans.getmRow().get(0).get("strAction").equalsIgnoreCase("")) {
                action = String.valueOf(holderOfTrans.getmRow().get(0).get("strAction")).trim();
            } else {
                action = "C";
            }

            // The Retrofit service comes from the client that Utils builds. Every value passed
            // below is a String, so createFieldVisit's parameter order must match the argument
            // order exactly; a swap would compile without complaint.
            ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);

            String status = null, createdDateTime = null;
            // A blank Status falls back to "05", the same code for which the adapter shows the
            // remove icon without the edit icon.
            if (holderOfTrans.getmRow().get(0).get("Status") != null && !holderOfTrans.getmRow().get(0).get("Status").equalsIgnoreCase("")) {
                status = String.valueOf(holderOfTrans.getmRow().get(0).get("Status")).trim();
            } else {
                status = "05";
            }
            // A blank CreatedDateTime falls back to the current time in the sdf_date_time format,
            // so the server always receives a timestamp.
            if (holderOfTrans.getmRow().get(0).get("CreatedDateTime") != null && !holderOfTrans.getmRow().get(0).get("CreatedDateTime").equalsIgnoreCase("")) {
                createdDateTime = String.valueOf(holderOfTrans.getmRow().get(0).get("CreatedDateTime")).trim();
            } else {
                createdDateTime = ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime());
            }
            Call<CreateFieldVisitRequestPojo> mCall;
            // Enterprise, tenant and employee ids come from SessionManager, so the employee sent
            // is the logged-in user rather than the row's EmpId column. The final argument is the
            // literal "true".
            mCall = apiService.createFieldVisit(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), createdDateTime, tempFieldVisitTypeId, tempAttJsonString, String.valueOf(dblLatitude), String.valueOf(dblLongitude), tempLocation, tempVillageId, tempTehsilId, tempDistrictId, tempStateId, tempProductSuggestJsonString, tempProductJsonString, tempAttachmentName, tempAttachmentDesc, tempFarmerName, tempDealerName, tempContact, tempCropName, tempCropStage, tempCropCondition, tempDose, tempFollowUpDate, tempObservation, tempFarmerFeedback, tempComment, String.valueOf(dblVillagePopulation), String.valueOf(intNoOfFarmerInMeeting), tempPointsDiscussed, tempRefreshment, tempGift, tempSOASMNameJsonString, tempCurrentCropNameJsonString, String.valueOf(dblLandHolding), tempIrrigationFacility, tempIrrigationFacilitySource, tempMajorCropSowing, tempKharifCropNameJsonString, tempRabiCropNameJsonString, tempPurchasePesticidePoint, tempPesticideAnnualUse, tempTerritoryName, tempTerritoryInchargeName, tempDateOfVisit, tempFirmName, tempProprietorName, tempMobileNo, tempFirmType, tempFullAddress, tempPinCode, tempDateOfEstablishmentOfFirm, tempPesticideBusinessWithLicense, tempPesticideBusinessWithLicenseNo, tempFertilizerBusinessWithLicense, tempFertilizerBusinessWithLicenseNo, tempGSTNumber, tempHaveBankAccount, tempHaveBankAccountName, tempAnnualTurnOverOfFirm, tempPesticideAnnualTurnover, tempFertilizerAnnualTurnover, tempAnnualTurnOverDetailsJsonString, tempTopProductsSoldByPartyJsonString, tempSeedsAnnualTurnover, tempOpinionFromMarket, tempYourOwnOpinion, tempIsItReadyForWork, id, action, status, "true");

            // Writes the main request values through Logg before sending. Only some of the fields
            // sent are logged.
            Logg.e("EnterpriseId", "==>" + SessionManager.getEnterpriseId());
            Logg.e("TenantId", "==>" + SessionManager.getTenantId());
            Logg.e("EmpId", "==>" + SessionManager.getEmployeeId());
            Logg.e("FieldVisitTypeId", "==>" + tempFieldVisitTypeId);
            Logg.e("Att_JsonString", "==>" + tempAttJsonString);
            Logg.e("Latitude", "==>" + dblLatitude);
            Logg.e("Longitude", "==>" + dblLongitude);
            Logg.e("Location", "==>" + tempLocation);
            Logg.e("VillageId", "==>" + tempVillageId);
            Logg.e("TehsilId", "==>" + tempTehsilId);
            Logg.e("DistrictId", "==>" + tempDistrictId);
            Logg.e("StateId", "==>" + tempStateId);
            Logg.e("lstProductSuggestJsonString", "==>" + tempProductSuggestJsonString);
            Logg.e("lstProductJsonString", "==>" + tempProductJsonString);
            Logg.e("AttachmentName", "==>" + tempAttachmentName);
            Logg.e("AttachmentDesc", "==>" + tempAttachmentDesc);
            Logg.e("FarmerName", "==>" + tempFarmerName);
            Logg.e("Contact", "==>" + tempContact);
            Logg.e("CropName", "==>" + tempCropName);
            Logg.e("CropStage", "==>" + tempCropStage);
            Logg.e("CropCondition", "==>" + tempCropCondition);
            Logg.e("Dose", "==>" + tempDose);
            Logg.e("FollowUpDate", "==>" + tempFollowUpDate);
            Logg.e("Observation", "==>" + tempObservation);
            Logg.e("FarmerFeedback", "==>" + tempFarmerFeedback);
            Logg.e("Comment", "==>" + tempComment);
            Logg.e("VillagePopulation", "==>" + dblVillagePopulation);
            Logg.e("NoOfFarmerInMeeting", "==>" + intNoOfFarmerInMeeting);
            Logg.e("PointsDiscussed", "==>" + tempPointsDiscussed);
            Logg.e("Refreshment", "==>" + tempRefreshment);
            Logg.e("Gift", "==>" + tempGift);
            Logg.e("lstSOASMNameJsonString", "==>" + tempSOASMNameJsonString);
            Logg.e("lstCurrentCropNameJsonString", "==>" + tempCurrentCropNameJsonString);
            Logg.e("LandHolding", "==>" + dblLandHolding);
            Logg.e("IrrigationFacility", "==>" + tempIrrigationFacility);
            Logg.e("IrrigationFacilitySource", "==>" + tempIrrigationFacilitySource);
            Logg.e("MajorCropSowing", "==>" + tempMajorCropSowing);
            Logg.e("lstKharifCropNameJsonString", "==>" + tempKharifCropNameJsonString);
            Logg.e("lstRabiCropNameJsonString", "==>" + tempRabiCropNameJsonString);
            Logg.e("PurchasePesticidePoint", "==>" + tempPurchasePesticidePoint);
            Logg.e("PesticideAnnualUse", "==>" + tempPesticideAnnualUse);
            Logg.e("Id", "==>" + id);
            Logg.e("strAction", "==>" + action);
            Logg.e("Status", "==>" + status);

            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which lets these callbacks dismiss dialogs and refresh the list
            // directly.
            mCall.enqueue(new Callback<CreateFieldVisitRequestPojo>() {
                @Override
                public void onResponse(Call<CreateFieldVisitRequestPojo> call, Response<CreateFieldVisitRequestPojo> response) {
                    // Both the confirmation dialog and the loader close first, whatever the reply
                    // contains.
                    dialog.dismiss();
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    try {
                        // The nesting separates four failure shapes: a null body, a null response
                        // code, an unexpected code, and an exception during handling. Each ends in
                        // the same RetryCount increment. Retrofit leaves body() null for non-2xx
                        // replies.
                        if (response.body() != null) {
                            if (response.body().getResponseCode() != null) {
                                // Code "1" counts as accepted. The row is marked submitted and
                                // then drops out of the list on reload.
                                if (response.body().getResponseCode().trim().equalsIgnoreCase("1")) {
                                    // RetryCount is read back and incremented even on success. If
                                    // the column is null, retryCount stays 0 and 0 is written; a
                                    // stored "2" becomes 3.
                                    DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    int retryCount = 0;
                                    if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                                        retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                                        retryCount = retryCount + 1;
                                    }

                                    String dbId = "";
                                    // The server's id comes from the first dtData entry when
                                    // present and non-blank; otherwise dbId stays empty.
                                    if (response.body().getDtData() != null && response.body().getDtData().size() > 0 && response.body().getDtData().get(0).getId() != null && !response.body().getDtData().get(0).getId().trim().equalsIgnoreCase("")) {
                                        dbId = response.body().getDtData().get(0).getId().trim();
                                        Logg.e("ID", "==>" + dbId);
                                    }

                                    // A single update matched by the old local Id. Id is replaced
                                    // by the server id, or by an empty string when none came back.
                                    // IsSubmit becomes 'true', Att_JsonString is cleared and
                                    // RetryCount is stored. After this the row can no longer be
                                    // found by its old local Id.
                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"Id", "IsSubmit", "Att_JsonString", "RetryCount"}, new String[]{String.valueOf(dbId), "true", "", String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                    // id is the local value captured before the update, so
                                    // clearTransDataAfterUpload receives the pre-update id, not
                                    // dbId.
                                    String id = holderOfTrans.getmRow().get(0).get("Id");
                                    utils.clearTransDataAfterUpload(id);
                                    // Reloads the list; the submitted row no longer matches
                                    // IsSubmit 'false', so it drops out.
                                    updateUI("FieldVisitTrans", "", "");
                                } else if (response.body().getResponseCode().trim().equalsIgnoreCase("-5")) {
                                    DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    int retryCount = 0;
                                    if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                                        retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                                        retryCount = retryCount + 1;
                                    }

                                    String dbId = "";
                                    if (response.body().getDtData() != null && response.body().getDtData().size() > 0 && response.body().getDtData().get(0).getId() != null && !response.body().getDtData().get(0).getId().trim().equalsIgnoreCase("")) {
                                        dbId = response.body().getDtData().get(0).getId().trim();
                                        Logg.e("ID", "==>" + dbId);
                                    }

                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"Id", "IsSubmit", "Att_JsonString", "RetryCount"}, new String[]{String.valueOf(dbId), "true", "", String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                    String id = holderOfTrans.getmRow().get(0).get("Id");
                                    utils.clearTransDataAfterUpload(id);
                                    updateUI("FieldVisitTrans", "", "");
                                } else {
                                    DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                    int retryCount = 0;
                                    if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                                        retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                                        retryCount = retryCount + 1;
                                    }
                                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                }
                            } else {
                                DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                                int retryCount = 0;
                                if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                                    retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;
                                }
                                ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                            }
                        } else {
                            DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                            int retryCount = 0;
                            if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                                retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                                retryCount = retryCount + 1;
                            }
                            ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                        int retryCount = 0;
                        if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                            retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                            retryCount = retryCount + 1;
                        }
                        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                    }
                }

                @Override
                public void onFailure(Call<CreateFieldVisitRequestPojo> call, Throwable t) {
                    dialog.dismiss();
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Logg.e("FAIL", t.getMessage());
                    DataHolder mRetryCountHolder = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM FieldVisitTrans WHERE Id ='" + holderOfTrans.getmRow().get(0).get("Id") + "'");
                    int retryCount = 0;
                    if ((mRetryCountHolder != null && mRetryCountHolder.getmRow().size() > 0) && (mRetryCountHolder.getmRow().get(0).get("RetryCount") != null)) {
                        retryCount = Integer.parseInt(mRetryCountHolder.getmRow().get(0).get("RetryCount"));
                        retryCount = retryCount + 1;
                    }
                    ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                }
            });
        }

    }

    /**
     * Holder Class to store access rights data with menu code
     */
    private class AccessRightsHolderProcessing extends AsyncTask<String, Void, Boolean> {
        /**
         * Loader created in onPreExecute on the UI thread and hidden in onPostExecute.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a background thread. Reads every access rights row for the ESS tag, turns
            // each into a DtDataMenu, and replaces dtDataMenus with the fresh list.
            String query = "SELECT * FROM AccessRightsMaster WHERE Tag ='" + ZipConnect.res.getString(R.string.lbl_zip_ess) + "'";
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read(query);
            dtDataMenus = new ArrayList<DtDataMenu>();
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                for (int index = 0; index < mDataHolder.getmRow().size(); index++) {
                    DtDataMenu dtDataMenu = new DtDataMenu();
                    // Text fields fall back to an empty string when null or blank; other values
                    // are trimmed.
                    if (mDataHolder.getmRow().get(index).get("Code") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("Code")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCode(String.valueOf(mDataHolder.getmRow().get(index).get("Code")).trim());
                    } else {
                        dtDataMenu.setCode("");
                    }

                    if (mDataHolder.getmRow().get(index).get("Name") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("Name")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setName(String.valueOf(mDataHolder.getmRow().get(index).get("Name")).trim());
                    } else {
                        dtDataMenu.setName("");
                    }

                    if (mDataHolder.getmRow().get(index).get("Description") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("Description")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setDescription(String.valueOf(mDataHolder.getmRow().get(index).get("Description")).trim());
                    } else {
                        dtDataMenu.setDescription("");
                    }

                    if (mDataHolder.getmRow().get(index).get("SortOrder") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("SortOrder")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setSortOrder(String.valueOf(mDataHolder.getmRow().get(index).get("SortOrder")).trim());
                    } else {
                        dtDataMenu.setSortOrder("");
                    }

                    if (mDataHolder.getmRow().get(index).get("CanAdd") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanAdd")).trim().equalsIgnoreCase("")) {
                        // Boolean.parseBoolean yields true only for "true" in any letter case. A
                        // stored "1" or "yes" becomes false, as does a null or blank column.
                        dtDataMenu.setCanAdd(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanAdd")).trim()));
                    } else {
                        dtDataMenu.setCanAdd(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanAll") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanAll")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAll(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanAll")).trim()));
                    } else {
                        dtDataMenu.setCanAll(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanDelete") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanDelete")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanDelete(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanDelete")).trim()));
                    } else {
                        dtDataMenu.setCanDelete(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanEdit") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanEdit")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEdit(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanEdit")).trim()));
                    } else {
                        dtDataMenu.setCanEdit(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanEmail") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanEmail")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEmail(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanEmail")).trim()));
                    } else {
                        dtDataMenu.setCanEmail(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanExport") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanExport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanExport(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanExport")).trim()));
                    } else {
                        dtDataMenu.setCanExport(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanImport") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanImport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanImport(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanImport")).trim()));
                    } else {
                        dtDataMenu.setCanImport(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanPrint") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanPrint")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanPrint(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanPrint")).trim()));
                    } else {
                        dtDataMenu.setCanPrint(false);
                    }

                    if (mDataHolder.getmRow().get(index).get("CanView") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CanView")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanView(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(index).get("CanView")).trim()));
                    } else {
                        dtDataMenu.setCanView(false);
                    }

                    dtDataMenus.add(dtDataMenu);
                }
            }
            // Always true, so onPostExecute always enters its update branch, even when no rows
            // were read.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            // Runs on the UI thread. Walks the menus, and for each code that matches an access
            // code resource, copies its flags into static fields of LandingPageActivity, storing
            // null as false.
            if (isDone) {
                // Clearing the reference marks this run as finished.
                mAccessRightsHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // With an empty list nothing is copied, and the static flags keep their previous
                // values.
                if (dtDataMenus != null && dtDataMenus.size() > 0) {
                    for (int index = 0; index < dtDataMenus.size(); index++) {
                        if (dtDataMenus.get(index) != null) {
                            // Each code check is an independent if, and rows are processed in
                            // order. If two rows carry the same code, the later row's flags win.
                            if (dtDataMenus.get(index).getCode() != null && !dtDataMenus.get(index).getCode().trim().equalsIgnoreCase("")) {
                                String menuCode = dtDataMenus.get(index).getCode();
                                /* zipLeave*/

                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_leave))) {
                                    // getCanView returns a Boolean that may be null, hence the
                                    // null checks. A null flag is stored as false rather than left
                                    // unchanged.
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewLeave = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewLeave = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyLeave = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyLeave = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editLeave = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editLeave = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteLeave = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteLeave = false;
                                    }
                                }
                                /* zipClaim*/
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ZipClaim))) {
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewClaimRequest = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewClaimRequest = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyClaimRequest = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyClaimRequest = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editClaimRequest = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editClaimRequest = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteClaimRequest = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteClaimRequest = false;
                                    }
                                }

                                /* AttendanceRegularization*/

                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_ar))) {

                                    // Access_Rights
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewAttendanceRegularization = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewAttendanceRegularization = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyAttendanceRegularization = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyAttendanceRegularization = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editAttendanceRegularization = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editAttendanceRegularization = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteAttendanceRegularization = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteAttendanceRegularization = false;
                                    }
                                }

                                /*early_leave*/
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_early_leave))) {
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewEarlyLeave = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewEarlyLeave = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyEarlyLeave = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyEarlyLeave = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editEarlyLeave = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editEarlyLeave = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteEarlyLeave = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteEarlyLeave = false;
                                    }
                                }

                                /*comp off credit*/
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_comp_off_credit))) {
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewCompOffCredit = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewCompOffCredit = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyCompOffCredit = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyCompOffCredit = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editCompOffCredit = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editCompOffCredit = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteCompOffCredit = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteCompOffCredit = false;
                                    }
                                }


                                /*check_in*/
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_check_in))) {
                                    // Check-in copies only the view and add flags; the row's edit
                                    // and delete values are ignored.
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewCheckIn = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewCheckIn = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyCheckIn = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyCheckIn = false;
                                    }
                                }



                                /*cancel leave*/
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_cancel_eave))) {
                                    // Cancel-leave copies view, add and delete, but not edit.
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewCancelLeave = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewCancelLeave = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyCancelLeave = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyCancelLeave = false;
                                    }

                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteCancelLeave = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteCancelLeave = false;
                                    }
                                }


                                /*fieldvisit */
                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_field_visit))) {
                                    // These are the flags this screen reads itself. editFieldVisit
                                    // gates the edit dialog's Yes action, and deleteFieldVisit
                                    // gates the delete dialog's Yes action.
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewFieldVisit = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewFieldVisit = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyFieldVisit = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyFieldVisit = false;
                                    }

                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editFieldVisit = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editFieldVisit = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteFieldVisit = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteFieldVisit = false;
                                    }
                                }


                                /* myTeamsDailyAttendancesheet*/

                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_my_team_daily_attendance))) {

                                    // Access_Rights
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        // Team daily attendance, and team barcode attendance
                                        // below, follow the same four-flag pattern as leave and
                                        // claim.
                                        LandingPageActivity.viewTeamsAttendance = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewTeamsAttendance = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyTeamsAttendance = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyTeamsAttendance = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editTeamsAttendance = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editTeamsAttendance = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteTeamsAttendance = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteTeamsAttendance = false;
                                    }
                                }


                                /* myTeamsBarcodeattendancesheet*/

                                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_my_team_barcode_attendance))) {

                                    // Access_Rights
                                    if (dtDataMenus.get(index).getCanView() != null) {
                                        LandingPageActivity.viewTeamsBarcodeAttendance = dtDataMenus.get(index).getCanView();
                                    } else {
                                        LandingPageActivity.viewTeamsBarcodeAttendance = false;
                                    }
                                    if (dtDataMenus.get(index).getCanAdd() != null) {
                                        LandingPageActivity.applyTeamsBarcodeAttendance = dtDataMenus.get(index).getCanAdd();
                                    } else {
                                        LandingPageActivity.applyTeamsBarcodeAttendance = false;
                                    }


                                    if (dtDataMenus.get(index).getCanEdit() != null) {
                                        LandingPageActivity.editTeamsBarcodeAttendance = dtDataMenus.get(index).getCanEdit();
                                    } else {
                                        LandingPageActivity.editTeamsBarcodeAttendance = false;
                                    }
                                    if (dtDataMenus.get(index).getCanDelete() != null) {
                                        LandingPageActivity.deleteTeamsBarcodeAttendance = dtDataMenus.get(index).getCanDelete();
                                    } else {
                                        LandingPageActivity.deleteTeamsBarcodeAttendance = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder Class for Field visit to process in background
     */
    private class FieldVisitHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        /**
         * Loader shown in onPreExecute while the table is read, and hidden in onPostExecute.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Background read of rows that are neither submitted nor marked IsEdit 'true'. The SQL
            // ordering compares CreatedDateTime as text, so onPostExecute re-sorts by the parsed
            // date.
            DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND IsEdit ='false' ORDER BY CreatedDateTime DESC ");
            // A fresh list on each run. The previous adapter keeps its reference to the old list
            // until a new adapter replaces it.
            mFieldVisitListData = new ArrayList<>();
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                for (int index = 0; index < mDataHolder.getmRow().size(); index++) {
                    FieldVisitListData allItems = new FieldVisitListData();
                    // Each display field falls back to an empty string when its column is null or
                    // blank.
                    if (mDataHolder.getmRow().get(index).get("Id") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("Id")).trim().equalsIgnoreCase("")) {
                        allItems.setId(String.valueOf(mDataHolder.getmRow().get(index).get("Id")).trim());
                    } else {
                        allItems.setId("");
                    }

                    if (mDataHolder.getmRow().get(index).get("EmpId") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("EmpId")).trim().equalsIgnoreCase("")) {
                        allItems.setEmpId(String.valueOf(mDataHolder.getmRow().get(index).get("EmpId")).trim());
                    } else {
                        allItems.setEmpId("");
                    }

                    if (mDataHolder.getmRow().get(index).get("EmpCode") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("EmpCode")).trim().equalsIgnoreCase("")) {
                        allItems.setEmpCode(String.valueOf(mDataHolder.getmRow().get(index).get("EmpCode")).trim());
                    } else {
                        allItems.setEmpCode("");
                    }

                    if (mDataHolder.getmRow().get(index).get("EmpName") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("EmpName")).trim().equalsIgnoreCase("")) {
                        allItems.setEmpName(String.valueOf(mDataHolder.getmRow().get(index).get("EmpName")).trim());
                    } else {
                        allItems.setEmpName("");
                    }

                    if (mDataHolder.getmRow().get(index).get("FieldVisitTypeName") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("FieldVisitTypeName")).trim().equalsIgnoreCase("")) {
                        allItems.setFieldVisitTypeName(String.valueOf(mDataHolder.getmRow().get(index).get("FieldVisitTypeName")).trim());
                    } else {
                        allItems.setFieldVisitTypeName("");
                    }

                    // The VillageId column value is stored as the village name, and the adapter
                    // shows that text in the village slot.
                    if (mDataHolder.getmRow().get(index).get("VillageId") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("VillageId")).trim().equalsIgnoreCase("")) {
                        allItems.setVillageName(String.valueOf(mDataHolder.getmRow().get(index).get("VillageId")).trim());
                    } else {
                        allItems.setVillageName("");
                    }

                    // Every row read here gets the offline label as its approval status. The edit
                    // and delete dialogs compare against this label before they touch IsEdit.
                    allItems.setApprovalStatus(getString(R.string.lbl_offline));

                    if (mDataHolder.getmRow().get(index).get("CreatedDateTime") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("CreatedDateTime")).trim().equalsIgnoreCase("")) {
                        allItems.setCreatedDateTime(String.valueOf(mDataHolder.getmRow().get(index).get("CreatedDateTime")).trim());
                        try {
                            // CreatedDateTime is parsed with sdf_date_time, reformatted with
                            // sdf_date_time_check_in for display, and kept as a Date for sorting.
                            // A ParseException is only printed, and the display and sort fields
                            // keep whatever values they had before the failing call.
                            allItems.setStrDateTime(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(allItems.getCreatedDateTime().trim())));
                            allItems.setSortingDate(ZipConnect.sdf_date_time.parse(allItems.getCreatedDateTime().trim()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        allItems.setStrDateTime("");
                        allItems.setCreatedDateTime("");
                        // With no stored date, the display text is empty and the sort key is the
                        // current time, so such rows sort to the top.
                        allItems.setSortingDate(Calendar.getInstance().getTime());
                    }

                    if (mDataHolder.getmRow().get(index).get("Status") != null && !String.valueOf(mDataHolder.getmRow().get(index).get("Status")).trim().equalsIgnoreCase("")) {
                        // The status code decides which edit and remove icons the adapter shows.
                        allItems.setStatusCode(String.valueOf(mDataHolder.getmRow().get(index).get("Status")).trim());
                    } else {
                        allItems.setStatusCode("");
                    }

                    mFieldVisitListData.add(allItems);
                }
            }
            // Always true; onPostExecute handles the empty case itself.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            // Runs on the UI thread. Clears the task reference, hides the loader, then either
            // binds a new adapter or shows the empty message.
            if (isDone) {
                mFieldVisitHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (mFieldVisitListData != null && mFieldVisitListData.size() > 0) {
                    // Newest first by sortingDate. The comparator returns -1 when o1 is later, so
                    // an entry created at 10:00 comes before one created at 09:00.
                    Collections.sort(mFieldVisitListData, new Comparator<FieldVisitListData>() {
                        @Override
                        public int compare(FieldVisitListData o1, FieldVisitListData o2) {
                            return o1.getSortingDate().after(o2.getSortingDate()) ? -1 : 1;
                        }
                    });
                    // A new adapter and layout manager are set on every load instead of updating
                    // the existing adapter.
                    mFieldVisitAdapter = new FieldVisitAdapter(mActivity, mFieldVisitListData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    lvRecycler.setLayoutManager(mLayoutManager);
                    lvRecycler.setItemAnimator(new DefaultItemAnimator());
                    lvRecycler.setAdapter(mFieldVisitAdapter);
                    mFieldVisitAdapter.notifyDataSetChanged();
                } else {
                    // Empty result: shows the no-data text and hides the list.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Async Task class for get pending requests
     */
    private class PendingFieldVisitProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Waits about 300 ms on the background thread and always returns true. An interruption is
         * only printed, and the load still proceeds.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread();
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            super.onPostExecute(isDone);
            // Back on the UI thread, starts the list load and then the access rights load. Each
            // starts its own AsyncTask, so both loaders can be on screen at once.
            getPendingFieldVisitList();
            getAccessRightsOffline();
        }
    }

    /**
     * Adapter for Field visit list
     */
    private class FieldVisitAdapter extends RecyclerView.Adapter<FieldVisitAdapter.MyViewHolder> {
        /**
         * The same list object FieldVisitHolderProcessing built, not a copy; positions index
         * directly into it.
         */
        private List<FieldVisitListData> mFilteredFieldVisitListData;
        private Utils utils;
        private ArrayList<String> repeated_colors;
        /**
         * The activity passed in, which is this screen; it shadows the outer mActivity field.
         */
        private AppCompatActivity mActivity;

        /**
         * Caches the row views of list_item_slide_common and sets their fonts once per holder.
         * Field names follow the shared layout: tvleavetype shows the visit type, tvdate the
         * village, and tvDescription the time.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvleavetype;
            TextView tvCircle;
            RelativeLayout relCircle;
            TextView tvdate;
            TextView tvstatus;
            TextView tvDescription;
            LinearLayout layoutHidden;
            LinearLayout layoutMain;
            View coloredVerticalLine;
            LinearLayout layoutEditRemove;
            ImageView ivEdit;
            ImageView ivRemove;


            MyViewHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvleavetype = (TextView) view.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvCircle = (TextView) view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvdate = (TextView) view.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);
                tvstatus = (TextView) view.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);
                tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                tvDescription.setTypeface(ZipConnect.tf_medium);
                // Forced visible because this list uses the description line to show the time of
                // creation.
                tvDescription.setVisibility(View.VISIBLE);
                relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
                layoutHidden = (LinearLayout) view.findViewById(R.id.layoutHidden);
                layoutMain = (LinearLayout) view.findViewById(R.id.llMain);
                layoutEditRemove = (LinearLayout) view.findViewById(R.id.layoutEditRemove);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            }
        }

        /**
         * Stores the list by reference and asks Utils for a set of colors sized to the list as it
         * is at construction.
         */
        private FieldVisitAdapter(AppCompatActivity mActivity, List<FieldVisitListData> mFilteredFieldVisitListData) {
            this.mActivity = mActivity;
            this.mFilteredFieldVisitListData = mFilteredFieldVisitListData;
            utils = new Utils();
            repeated_colors = utils.getRepeatedColors(repeated_colors, mFilteredFieldVisitListData.size());
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // still passed so the layout params come out right.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Binds one row. Views are recycled, so state set on one path is reset on the others;
            // for example, the edit and remove strip is hidden before it may be shown again.
            final FieldVisitListData mFieldVisitData = mFilteredFieldVisitListData.get(position);
            // Parses a color resource read as a string with Color.parseColor; the status line
            // colors below use the same pattern.
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));
            if (mFieldVisitData != null) {
                holder.tvTitle.setVisibility(View.GONE);
                if (mFieldVisitData.getStrDateTime() != null && !mFieldVisitData.getStrDateTime().equalsIgnoreCase("")) {
                    try {
                        String StrDate = mFieldVisitData.getStrDateTime().trim();
                        // The display date is split on '-' or '/'. Split by '-' into parts A, B
                        // and C, the circle reads C followed by the month name that
                        // getMonthNameWithZero builds from B. With '/', the first part comes first
                        // instead.
                        if (StrDate.contains("-")) {
                            String DateSplit[] = StrDate.split("-");
                            if (DateSplit.length > 0) {
                                holder.tvCircle.setText(DateSplit[2] + " " + utils.getMonthNameWithZero(DateSplit[1]));
                            }
                        } else if (StrDate.contains("/")) {
                            String DateSplit[] = StrDate.split("/");
                            if (DateSplit.length > 0) {
                                holder.tvCircle.setText(DateSplit[0] + " " + utils.getMonthNameWithZero(DateSplit[1]));
                            }
                        }
                        // The time line reparses the display string with sdf_date_time_check_in
                        // and prints it with sdf_time. Any exception in this block, including a
                        // missing date part, hides the date circle.
                        holder.tvDescription.setText(ZipConnect.sdf_time.format(ZipConnect.sdf_date_time_check_in.parse(mFieldVisitData.getStrDateTime().trim())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.relCircle.setVisibility(View.GONE);
                    }
                }

                /* field visit type */
                if (mFieldVisitData.getFieldVisitTypeName() != null && !mFieldVisitData.getFieldVisitTypeName().equalsIgnoreCase("")) {
                    // Shows the visit type name, or hides the line when the row has none.
                    holder.tvleavetype.setVisibility(View.VISIBLE);
                    holder.tvleavetype.setText(mFieldVisitData.getFieldVisitTypeName().trim());
                } else {
                    holder.tvleavetype.setVisibility(View.GONE);
                }

                holder.tvTitle.setVisibility(View.GONE);
                // Shown only for rows whose EmpId differs from the logged-in employee's: the
                // employee code, with the name after " - " when present. The user's own rows keep
                // the title hidden.
                if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().equalsIgnoreCase("") && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                    if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().equalsIgnoreCase("")) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().equalsIgnoreCase("")) {
                            holder.tvTitle.setText(mFieldVisitData.getEmpCode().trim() + " - " + mFieldVisitData.getEmpName().trim());
                        } else {
                            holder.tvTitle.setText(mFieldVisitData.getEmpCode().trim());
                        }
                    } else {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                }
                /* village name */
                if (mFieldVisitData.getVillageName() != null && !mFieldVisitData.getVillageName().equalsIgnoreCase("")) {
                    // Shows the village text, which holds the VillageId value, or clears the line
                    // so a recycled view does not keep another row's text.
                    holder.tvdate.setText(mFieldVisitData.getVillageName().trim());
                } else {
                    holder.tvdate.setText("");
                }

                /*checking for status color*/
                if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorTernaryText)));
                    }
                    holder.tvstatus.setText(mFieldVisitData.getApprovalStatus().trim());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }
                // Edit and remove icons appear only for status codes "00", "02" and "05". For
                // example, "02" shows both icons, "05" shows only remove, and an empty code shows
                // neither.
                holder.layoutEditRemove.setVisibility(View.GONE);
                if (mFieldVisitData.getStatusCode() != null) {
                    if (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                        if (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // Tapping the main area or the hidden slide area opens the same action menu for
                // this row.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialog(mFieldVisitData);
                    }
                });
                holder.layoutHidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialog(mFieldVisitData);
                    }
                });

                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-checks the code on click. Only "00" and "02" open the edit dialog,
                        // matching the icon visibility rule above.
                        if (mFieldVisitData.getStatusCode() != null && (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02"))) {
                            showEditFieldVisitRequestDialog(mActivity, mFieldVisitData);
                        }
                    }
                });
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is allowed for the same three codes that make the strip visible.
                        if (mFieldVisitData.getStatusCode() != null && (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05"))) {
                            showDeleteFieldVisitDialog(mActivity, mFieldVisitData, position);
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Size of the shared list.
            return mFilteredFieldVisitListData.size();
        }


        /**
         * Function to show dialog for edit pending requests
         *
         * @param mActivity : context of the Activity
         * @param mFieldVisitData  : selected field visit details
         */
        private void showEditFieldVisitRequestDialog(final AppCompatActivity mActivity, final FieldVisitListData mFieldVisitData) {
            // Opening this dialog already sets IsEdit 'true' for offline rows, which takes the row
            // out of the pending list query. Cancel sets it back to 'false'; Yes with edit
            // permission leaves it 'true' and moves on to the edit screen.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            // Written before the dialog appears, matched by the item's Id, and without reloading
            // the list, so the item stays on screen until the next load.
            if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "true"}, "Id=?", new String[]{mFieldVisitData.getId()});
            }
            final TextView dialogTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            // The title bar takes the theme color from Utils, as the toolbar does.
            dialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            final TextView dialogMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView dialogSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView dialogCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            dialogTitle.setTypeface(ZipConnect.tf_bold);
            dialogSubmit.setTypeface(ZipConnect.tf_bold);
            dialogCancel.setTypeface(ZipConnect.tf_bold);
            dialogMsg.setTypeface(ZipConnect.tf_medium);

            dialogTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_field_visit_title));
            dialogMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_field_visit_request));
            dialogCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            dialogSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
            dialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes first in both branches.
                    dialog_exit.dismiss();

                    // editFieldVisit is the static flag AccessRightsHolderProcessing copies from
                    // access rights. If that task has not finished, or found no field visit row,
                    // the flag keeps its earlier value.
                    if (LandingPageActivity.editFieldVisit) {
                        Intent editLeave = new Intent(mActivity, CreateFieldVisitActivity.class);
                        if (mFieldVisitData != null) {
                            // Opens the edit screen in update mode, passing only the row's
                            // non-blank identifiers, trimmed.
                            editLeave.putExtra("key_from", "update");

                            if (mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_id", mFieldVisitData.getId().trim());
                            }
                            if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_emp_id", mFieldVisitData.getEmpId().trim());
                            }
                            if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_emp_code", mFieldVisitData.getEmpCode().trim());
                            }
                            if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_emp_name", mFieldVisitData.getEmpName().trim());
                            }
                            if (mFieldVisitData.getStatusCode() != null && !mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_status", mFieldVisitData.getStatusCode().trim());
                            }
                            if (mFieldVisitData.getStrDateTime() != null && !mFieldVisitData.getStrDateTime().trim().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_req_date", mFieldVisitData.getStrDateTime().trim());
                            }
                            if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
                                editLeave.putExtra("key_approval_status", mFieldVisitData.getApprovalStatus().trim());
                            }
                        }
                        // Started for a result with REQUEST_CODE_FIELD_VISIT, so a RESULT_OK
                        // return makes onActivityResult reload the list and set isUpdateUI. This
                        // is the outer activity's method, called from inside the adapter.
                        startActivityForResult(editLeave, REQUEST_CODE_FIELD_VISIT);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        // Without edit permission, the IsEdit flag set when the dialog opened goes
                        // back to 'false', so the row returns on the next load. The user is told
                        // that permission is missing.
                        if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                            ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "false"}, "Id=?", new String[]{mFieldVisitData.getId()});
                        }
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }

                }
            });
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "false"}, "Id=?", new String[]{mFieldVisitData.getId()});
                    }
                    dialog_exit.dismiss();
                }
            });
            // Shown only after all texts and listeners are set.
            dialog_exit.show();
        }

        /**
         * Function to show dialog for deleting a field visit
         *
         * @param mActivity        : context of the activity
         * @param mFieldVisitData : data of selected position
         * @param clickedPosition  : clicked field visit view
         */
        private void showDeleteFieldVisitDialog(final AppCompatActivity mActivity, final FieldVisitListData mFieldVisitData, int clickedPosition) {

            // Confirmation for removing a pending row. As with edit, an offline row is marked
            // IsEdit 'true' while this dialog is open.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            dialog_exit.show();
            if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "true"}, "Id=?", new String[]{mFieldVisitData.getId()});
            }
            final TextView dialogTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            final TextView dialogMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView dialogSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView dialogCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            dialogTitle.setTypeface(ZipConnect.tf_bold);
            dialogSubmit.setTypeface(ZipConnect.tf_bold);
            dialogCancel.setTypeface(ZipConnect.tf_bold);
            dialogMsg.setTypeface(ZipConnect.tf_medium);

            dialogTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_field_visit));
            dialogMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_field_visit_surity));
            dialogCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            dialogSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            dialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                    // Deletion applies only to offline rows. With deleteFieldVisit granted and a
                    // non-blank id, the row is removed and the list reloaded. With the permission
                    // but a blank id, nothing runs and IsEdit stays 'true'. Rows without the
                    // offline label are left untouched.
                    if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                        if (LandingPageActivity.deleteFieldVisit) {
                            if (mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
                                deleteFieldVisitRequestDB(mFieldVisitData.getId().trim());
                            }
                        } else {
                            // No permission: the IsEdit mark is undone and the permission toast
                            // shown; the list is not reloaded.
                            ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "false"}, "Id=?", new String[]{mFieldVisitData.getId()});
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                        }
                    }


                }
            });
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel undoes the IsEdit mark for offline rows before closing.
                    if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("") && mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_offline))) {
                        ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"}, new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "false"}, "Id=?", new String[]{mFieldVisitData.getId()});
                    }
                    dialog_exit.dismiss();
                }
            });
        }
    }
}
