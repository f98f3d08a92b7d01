/*
 * Hosts the screen for creating or editing a claim request, keeping the whole form's state in
 * public fields and one static list. onCreate makes the window full screen, binds and colours the
 * views, clears the static list and reads the intent extras to choose create or edit mode. In edit
 * mode with an Id and a network connection, a Retrofit call fills the list and the totals in the
 * background. Two tabs swap InputClaimRequestFragment and ClaimRequestSelectedFragment into one
 * container, matched by tab label text. Both the toolbar back icon and the system back key open a
 * cancel confirmation dialog instead of closing the screen.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.fragments.ClaimRequestSelectedFragment;
import com.gartetro.zipconnectcardfinal.fragments.InputClaimRequestFragment;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.pojo.DtExpenseTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;
import com.gartetro.zipconnectcardfinal.pojo.ViewClaimRequestPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity is open to create claim data.
 *
 */
public class CreateClaimRequestActivity extends AppCompatActivity {

    /**
     * activity instance
     */
    private CreateClaimRequestActivity mActivity;

    /**
     * Only usable after findViews has bound it; it becomes the support action bar and gets the
     * theme colour.
     */
    private Toolbar toolbar;

    private ImageView ivBack;
    /**
     * Public so other classes can reach it; its tab labels are what decide which fragment is
     * shown.
     */
    public TabLayout tabLayout;
    private Utils utils;

    /**
     * This list will have list of claim data to be created
     */
    public static ArrayList<ClaimRequestTrans> masterClaimRequestList = new ArrayList<>();

    /**
     * Claim totals start at 0.0 and are overwritten only in edit mode, when the server sends
     * non-empty strings for them; those strings must be numeric text for Double.parseDouble to
     * accept them.
     */
    public Double TotalBillAmount = 0.0,TotalAdvanceAmount = 0.0,FinalBalance = 0.0;
    /**
     * Form values start as empty strings; strAction is "C" for create and becomes "E" in
     * receiveIntentData for update, Id stays empty when creating, and Status starts as "05" and is
     * not changed in this class.
     */
    public String claimDate = "", claimAmount = "", billNo = "", remarks = "", departureDate = "",
            departureTime = "", arrivalDate = "", arrivalTime = "", fromPlace = "",
            toPlace = "", openingKMReading = "", closingKMReading = "", totalDistance = "",
            ratePerUnit = "", strAction = "C", Status = "05", Id = "", from = "";
    /**
     * Document holders for the bill image and the opening and closing reading images; nothing in
     * this class assigns them.
     */
    public DtDocData billImage, openingKMImage, closingKMImage;

    /**
     * Each selected item is paired with its list position; they stay null and 0 until set
     * elsewhere, since this class never changes them.
     */
    public DtExpenseTypeData selectedExpenseType = null;
    public int selectedExpenseTypePos = 0;
    public DtPurposeData selectedPurpose = null;
    public int selectedPurposePos = 0;
    public DtVehicleTypeData selectedVehicleType = null;
    public int selectedVehicleTypePos = 0;

    /**
     * Bitmap and File pairs for the bill, the opening reading and the closing reading images; null
     * means no image has been picked for that slot.
     */
    public Bitmap selectedBillPhotos = null;
    public File selectedBillFiles = null;

    public Bitmap selectedOpeningKMPhotos = null;
    public File selectedOpeningKMFiles = null;

    public Bitmap selectedClosingKMPhotos = null;
    public File selectedClosingKMFiles = null;

    /**
     * Field-requirement flags, all false by default; this class only declares them and never sets
     * them.
     */
    public boolean IsBillDetailReq = false,IsBillRequired =false,IsArrivalDepartureTimeReq = false,
        IsFromToPlaceReq = false, IsStartStopMilageReq = false, IsStartStopImageReq =false,
            IsPurposeReq = false,IsVehicleTypeReq = false, IsAllowZeroRupees = false,
        isBillDetailOptional = false;

    //Activity life cycle starts from here.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_claim_request);

        // Keeps a reference to this activity, used as the context for dialogs, toasts and the
        // network callbacks.
        mActivity = CreateClaimRequestActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Views must be bound before setSupportActionBar and applyThemeColor, because the toolbar
        // and tabLayout fields are null until then.
        findViews();
        setSupportActionBar(toolbar);

        applyThemeColor();

        // The list is static, so it outlives any single activity instance; it is replaced here so
        // a newly opened screen never shows rows from an earlier claim.
        masterClaimRequestList = new ArrayList<>();

        // In edit mode this starts an asynchronous request, so the first fragment can appear
        // before the list and the totals are filled.
        receiveIntentData();

        // The listener is registered before setupTabIcons adds any tabs, so the selections made
        // from then on go through it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    // Matching uses the trimmed tab text against the string resources, ignoring
                    // case; a tab whose text matches neither label does nothing. Each selection
                    // creates a new fragment instance, so only data kept in this activity's fields
                    // carries over between tabs.
                    if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_basic_detail))) {
                        replaceFragment(new InputClaimRequestFragment());
                    } else if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_claim_detail))) {
                        replaceFragment(new ClaimRequestSelectedFragment());
                    }
                }
            }

            // Unselect and reselect events are ignored, so tapping the current tab again does not
            // rebuild its fragment.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Runs after the listener is in place, which adds both tabs and shows the first fragment.
        setupTabIcons();

        /**
         * Back button on tool bar.
         */
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same five arguments as onBackPressed, so the toolbar icon and the
                // system back key behave alike.
                utils.showCancelDialog(mActivity, getString(R.string.lbl_cancel_claim_request_creation),
                        getString(R.string.lbl_cancel_claim_request_surity),
                        getString(R.string.lbl_no), getString(R.string.lbl_yes),
                        getString(R.string.lbl_claim_request));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key alone does not finish the activity;
        // leaving depends on the dialog.
        utils.showCancelDialog(mActivity, getString(R.string.lbl_cancel_claim_request_creation),
                getString(R.string.lbl_cancel_claim_request_surity), getString(R.string.lbl_no),
                getString(R.string.lbl_yes), getString(R.string.lbl_claim_request));
    }

    /**
     * Only calls through to the superclass; there is nothing to release here.
     */
    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Activity life cycle ends here.
     */

    @Override
    protected void onDestroy() {
        // Only calls through to the superclass; the static list is not cleared on destroy and is
        // reset only in onCreate.
        super.onDestroy();

    }

    /**
     * Find all view by their ids.
     */
    private void findViews() {
        // The three ids must exist in activity_create_claim_request, or the later calls on these
        // fields fail with null references.
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tabLayout);

        TextView tvTitle = findViewById(R.id.tvTitle);
        // The title is the create label in both create and update mode.
        tvTitle.setText(getString(R.string.lbl_create_claim_request));
        tvTitle.setTypeface(ZipConnect.tf_bold);
    }

    /**
     * Apply theme color on this activity components.
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
        // getThemeColor must return a colour string such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tabLayout.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Add the tabs and show the default fragment.
     */
    private void setupTabIcons() {
        // Tab order is basic detail first and claim detail second; these labels must stay
        // identical to the ones compared in onTabSelected.
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(R.string.lbl_basic_detail);
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(R.string.lbl_claim_detail);
        tabLayout.addTab(tab2);

        // Places the input fragment directly so the container has content as soon as the screen
        // opens.
        replaceFragment(new InputClaimRequestFragment());
    }

    /**
     * This function will replace fragments in this activity
     *
     * @param fragment specify fragment which is in view.
     */
    private void replaceFragment(Fragment fragment) {
        // Replaces whatever fragment is in ll_data_container without adding to the back stack, so
        // back never steps between tabs.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_data_container, fragment);
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved, but such a transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Here we will receive data from previous activity.
     */
    private void receiveIntentData() {
        // Each step is guarded: no extras, or an empty or missing "from", leaves the defaults of
        // create mode with an empty Id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mExtra = getIntent().getExtras();
            if (mExtra != null && mExtra.containsKey("from") && mExtra.getString("from") != null &&
                    !mExtra.getString("from").equalsIgnoreCase("")) {
                this.from = mExtra.getString("from");

                // "create" resets to action C with an empty Id; any value other than create or
                // update changes nothing.
                if (this.from != null && !this.from.equalsIgnoreCase("") &&
                        this.from.equalsIgnoreCase("create")) {
                    strAction = "C";
                    Id = "";
                } else if (this.from != null && !this.from.equalsIgnoreCase("") &&
                        this.from.equalsIgnoreCase("update")) {
                    // Update mode sets action E even when no Id follows; without an Id no data is
                    // fetched.
                    strAction = "E";

                    if (mExtra.containsKey("Id") && mExtra.getString("Id") != null &&
                            !mExtra.getString("Id").equalsIgnoreCase("")) {
                        // Example: extras from="update" and Id="42" give strAction "E" and Id
                        // "42", then the fetch runs if the device is online; offline, only a toast
                        // is shown and the list stays empty.
                        Id = mExtra.getString("Id");

                        if (utils.isInternetAvailable(mActivity))
                            getClaimRequestData();
                        else
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                }
            }
        }
    }

    /**
     * Loads an existing claim by Id and copies its transaction rows and totals into this
     * activity's fields.
     */
    private void getClaimRequestData() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface mApiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is keyed by the enterprise and tenant ids from SessionManager plus the claim
        // Id read from the intent.
        Call<ViewClaimRequestPojo> mCall = mApiService.viewClaimRequest(
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                Id);

        Logg.e("EnterpriseId",SessionManager.getEnterpriseId());
        Logg.e("TenantId",SessionManager.getTenantId());
        Logg.e("Id",Id);

        // enqueue runs the call in the background and reports the result through one of the two
        // callbacks below.
        mCall.enqueue(new Callback<ViewClaimRequestPojo>() {
            @Override
            public void onResponse(Call<ViewClaimRequestPojo> call, Response<ViewClaimRequestPojo> response) {
                // The loader is hidden first in both callbacks, so it never stays on screen after
                // the request ends.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // A null body shows the no-response toast; a response code of "1" counts as
                // success, and any other code shows the server's message.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Only the first element of getLstAll is read; any further elements are
                        // ignored.
                        if (response.body().getLstAll() != null &&
                                response.body().getLstAll().size() > 0){

                            if (response.body().getLstAll().get(0).getClaimRequestTrans() != null &&
                                    response.body().getLstAll().get(0).getClaimRequestTrans().size() > 0){

                                // Each server row is copied field by field into a new
                                // ClaimRequestTrans, trimming the text; fields that arrive as null
                                // are simply not set.
                                for (int i = 0; i< response.body().getLstAll().get(0).getClaimRequestTrans().size(); i++){
                                    ClaimRequestTrans claimRequestTrans = new ClaimRequestTrans();
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimTypeId() != null)
                                        claimRequestTrans.setClaimTypeID(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getClaimTypeId().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getName() != null)
                                        claimRequestTrans.setClaimTypeName(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getName().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillAmount() != null)
                                        claimRequestTrans.setBillAmount(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getBillAmount().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthPath() != null)
                                        claimRequestTrans.setAth_Path(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getAthPath().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthDescription() != null)
                                        claimRequestTrans.setAth_Description(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getAthDescription().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimDate() != null)
                                        claimRequestTrans.setClaimDate(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getClaimDate().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeId() != null)
                                        claimRequestTrans.setPurposeId(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getPurposeId().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeName() != null)
                                        claimRequestTrans.setPurposeName(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getPurposeName().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillNo() != null)
                                        claimRequestTrans.setBillNo(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getBillNo().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureDate() != null)
                                        claimRequestTrans.setDepartureDate(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getDepartureDate().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureTime() != null)
                                        claimRequestTrans.setDepartureTime(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getDepartureTime().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalDate() != null)
                                        claimRequestTrans.setArrivalDate(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getArrivalDate().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalTime() != null)
                                        claimRequestTrans.setArrivalTime(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getArrivalTime().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getFromPlace() != null)
                                        claimRequestTrans.setFromPlace(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getFromPlace().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getToPlace() != null)
                                        claimRequestTrans.setToPlace(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getToPlace().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKM() != null)
                                        claimRequestTrans.setOpeningKM(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getOpeningKM().trim());
                                    // Unlike most fields, the closing reading is copied without
                                    // trimming, as is the rate per unit below.
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKM() != null)
                                        claimRequestTrans.setClosingKM(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getClosingKM());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFile() != null)
                                        claimRequestTrans.setOpeningKMFile(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getOpeningKMFile().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFileName() != null)
                                        claimRequestTrans.setOpeningKMFileName(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getOpeningKMFileName().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFile() != null)
                                        claimRequestTrans.setClosingKMFile(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getClosingKMFile().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFileName() != null)
                                        claimRequestTrans.setClosingKMFileName(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getClosingKMFileName().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getTotalDistance() != null)
                                        claimRequestTrans.setTotalDistance(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getTotalDistance().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRatePerUnit() != null)
                                        claimRequestTrans.setRatePerUnit(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getRatePerUnit());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRemarks() != null)
                                        claimRequestTrans.setRemarks(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getRemarks().trim());

                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeId() != null)
                                        claimRequestTrans.setVehicleTypeId(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getVehicleTypeId().trim());
                                    if (response.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeName() != null)
                                        claimRequestTrans.setVehicleTypeName(response.body().getLstAll()
                                                .get(0).getClaimRequestTrans().get(i).getVehicleTypeName().trim());

                                    // Rows are appended to the static list in server order, after
                                    // what is already in it.
                                    masterClaimRequestList.add(claimRequestTrans);
                                }
                            }

                            // Each total is parsed only when non-null and non-empty; for example
                            // "1500.50" becomes 1500.5, while "" keeps the default 0.0.
                            if (response.body().getLstAll().get(0).getTotBillAmount() != null
                                    && !response.body().getLstAll().get(0).getTotBillAmount().equalsIgnoreCase(""))
                                TotalBillAmount = Double.parseDouble(response.body().getLstAll().get(0).getTotBillAmount());
                            if (response.body().getLstAll().get(0).getTotAdvanceAmount() != null
                                    && !response.body().getLstAll().get(0).getTotAdvanceAmount().equalsIgnoreCase(""))
                                TotalAdvanceAmount = Double.parseDouble(response.body().getLstAll().get(0).getTotAdvanceAmount());
                            if (response.body().getLstAll().get(0).getFinalBalance() != null
                                    && !response.body().getLstAll().get(0).getFinalBalance().equalsIgnoreCase(""))
                                FinalBalance = Double.parseDouble(response.body().getLstAll().get(0).getFinalBalance());
                        }
                    } else
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                } else
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            }

            // Covers network errors or failures to process the response, as opposed to server
            // error codes.
            @Override
            public void onFailure(Call<ViewClaimRequestPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Shows the throwable's own message to the user; nothing is retried.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });

    }

}
