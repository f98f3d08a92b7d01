/*
 * Builds the HR self-service dashboard tab. onViewCreated wires every card, add button, team
 * action button and payslip row, then either calls the dashboard service or, with no network,
 * rebuilds the view from rights read back out of the local access-rights table. Both paths end in
 * showDashboard, which turns the rights menu into static flags on LandingPageActivity and the two
 * indent fields here, copies the leave balances, and shows only the cards the view rights allow.
 * Card and add-button clicks go through open, which checks those same flags, so nothing is granted
 * before showDashboard has run. Team and barcode attendance go through openWithLocation, which may
 * detour through permission requests, keeps the target screen in pendingIntent, and finishes in
 * AddressProcessing, which adds the address and coordinates before starting the screen.
 */
package com.gartetro.zipconnectcardfinal.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.ApplyCompOffCreditActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyEarlyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyIndentActivity;
import com.gartetro.zipconnectcardfinal.activities.ApplyLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.BarcodeScannerActivity;
import com.gartetro.zipconnectcardfinal.activities.CheckInsActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.activities.InputAttendanceRegularizationActivity;
import com.gartetro.zipconnectcardfinal.activities.InputCancelLeaveActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyARListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCancelLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCheckInListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyClaimListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyCompOffCreditListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyEarlyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyFieldVisitListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyIndentListActivity;
import com.gartetro.zipconnectcardfinal.activities.MyLeaveListActivity;
import com.gartetro.zipconnectcardfinal.activities.TeamAttendanceEmployeeListActivity;
import com.gartetro.zipconnectcardfinal.adapters.MyEssDashboardIndentListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.MyEssDashboardPayslipListAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.EssDashboardPojo;
import com.gartetro.zipconnectcardfinal.pojo.FilePathPojo;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
import com.gartetro.zipconnectcardfinal.pojo.LstAllEssData;
import com.gartetro.zipconnectcardfinal.pojo.PaySlip;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HR Connect tab, opened by LandingPageActivity. It loads the ESS dashboard, stores its rights in
 * AccessRightsMaster (Tag lbl_zip_ess) and the LandingPageActivity flags, keeps the leave balances
 * in LandingPageActivity.mLeaveBalances, and shows one card per module the rights allow: the card
 * opens the module's list, its add button the create screen. Team attendance and barcode
 * attendance start from a location fix and its address; a payslip row downloads its file. With
 * no network, the cards follow the stored rights.
 */
public class ESSFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Host activity, cast once the view exists. Its class holds the static rights flags read by
     * the click handlers, and it serves as the context for toasts, loaders and location calls.
     */
    private LandingPageActivity mActivity;
    /**
     * One helper instance handles the network check, the Retrofit client, rights storage,
     * geocoding and the count animation.
     */
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds all the cards. It stays hidden until showDashboard finds at least one visible card,
     * and it is always shown opposite tvNoDataFound.
     */
    private NestedScrollView svMain;
    private TextView tvNoDataFound, tvLeaveBalance;
    private CardView cardLeave, cardEarlyLeave, cardCompOff, cardCancelLeave, cardAR, cardClaim, cardIndent,
            cardCheckIn, cardFieldVisit, cardTeamAttendance, cardBarcodeAttendance, cardPayslip;
    private ImageButton ivAddLeave, ivAddEarlyLeave, ivAddCompOff, ivAddCancelLeave, ivAddAR, ivAddClaim, ivAddIndent,
            ivAddCheckIn, ivAddFieldVisit;
    private RecyclerView rvIndent, rvPayslip;
    /**
     * The same list that was handed to the payslip adapter, so a row position maps directly to an
     * element. It is null or empty when the last dashboard had no payslips.
     */
    private List<PaySlip> payslips;
    /**
     * Indents have no flags on LandingPageActivity, so their rights are kept here.
     */
    private boolean viewIndent = false, applyIndent = false;
    /**
     * The team attendance or barcode screen waiting for a permission, a location fix and its address.
     */
    private Intent pendingIntent;
    /**
     * Every list and create screen is started with this code; RESULT_OK reloads the dashboard.
     */
    private final int REQUEST_CODE_ESS = 17;
    /**
     * Tag for the location permission request. A grant makes onRequestPermissionsResult resume
     * pendingIntent.
     */
    private final int REQUEST_CODE_LOCATION = 100;
    /**
     * Tag for the camera permission request. A grant leads straight into openWithLocation for the
     * scanner.
     */
    private final int REQUEST_CODE_CAMERA = 103;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ess, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means this fragment can only be hosted by LandingPageActivity; any other host
        // throws ClassCastException here.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // The views must be found before the listeners below are attached. findViews also hides
        // svMain until data arrives.
        findViews(view);

        // Each flag is read inside the lambda, at click time, so rights set later by showDashboard
        // take effect on these listeners without rewiring them.
        cardLeave.setOnClickListener(v -> open(LandingPageActivity.viewLeave, new Intent(mActivity, MyLeaveListActivity.class)));
        // ApplyLeaveActivity and ApplyCompOffCreditActivity create only when started without extras.
        ivAddLeave.setOnClickListener(v -> open(LandingPageActivity.applyLeave, new Intent(mActivity, ApplyLeaveActivity.class)));
        cardEarlyLeave.setOnClickListener(v -> open(LandingPageActivity.viewEarlyLeave, new Intent(mActivity, MyEarlyLeaveListActivity.class)));
        // ApplyEarlyLeaveActivity is told it is creating through key_from; the cancel-leave and
        // regularization screens below read the same extra.
        ivAddEarlyLeave.setOnClickListener(v -> open(LandingPageActivity.applyEarlyLeave,
                new Intent(mActivity, ApplyEarlyLeaveActivity.class).putExtra("key_from", "create")));
        cardCompOff.setOnClickListener(v -> open(LandingPageActivity.viewCompOffCredit, new Intent(mActivity, MyCompOffCreditListActivity.class)));
        ivAddCompOff.setOnClickListener(v -> open(LandingPageActivity.applyCompOffCredit, new Intent(mActivity, ApplyCompOffCreditActivity.class)));
        cardCancelLeave.setOnClickListener(v -> open(LandingPageActivity.viewCancelLeave, new Intent(mActivity, MyCancelLeaveListActivity.class)));
        ivAddCancelLeave.setOnClickListener(v -> open(LandingPageActivity.applyCancelLeave,
                new Intent(mActivity, InputCancelLeaveActivity.class).putExtra("key_from", "create")));
        cardAR.setOnClickListener(v -> open(LandingPageActivity.viewAttendanceRegularization, new Intent(mActivity, MyARListActivity.class)));
        ivAddAR.setOnClickListener(v -> open(LandingPageActivity.applyAttendanceRegularization,
                new Intent(mActivity, InputAttendanceRegularizationActivity.class).putExtra("key_from", "create")));
        cardClaim.setOnClickListener(v -> open(LandingPageActivity.viewClaimRequest, new Intent(mActivity, MyClaimListActivity.class)));
        // The claim and check-in screens read their mode from a from extra instead of key_from.
        ivAddClaim.setOnClickListener(v -> open(LandingPageActivity.applyClaimRequest,
                new Intent(mActivity, CreateClaimRequestActivity.class).putExtra("from", "create")));
        // Indent rights come from this fragment's own fields, so they stay false until
        // showDashboard sets them on this instance.
        cardIndent.setOnClickListener(v -> open(viewIndent, new Intent(mActivity, MyIndentListActivity.class)));
        ivAddIndent.setOnClickListener(v -> open(applyIndent, new Intent(mActivity, ApplyIndentActivity.class)));
        cardCheckIn.setOnClickListener(v -> open(LandingPageActivity.viewCheckIn, new Intent(mActivity, MyCheckInListActivity.class)));
        ivAddCheckIn.setOnClickListener(v -> open(LandingPageActivity.applyCheckIn,
                new Intent(mActivity, CheckInsActivity.class).putExtra("from", "create")));
        cardFieldVisit.setOnClickListener(v -> open(LandingPageActivity.viewFieldVisit, new Intent(mActivity, MyFieldVisitListActivity.class)));
        ivAddFieldVisit.setOnClickListener(v -> open(LandingPageActivity.applyFieldVisit, new Intent(mActivity, CreateFieldVisitActivity.class)));

        // Each button marks its action for the ticked team members.
        int[] teamButtons = {R.id.tvTeamDayStart, R.id.tvTeamBreakStart, R.id.tvTeamBreakEnd, R.id.tvTeamDayEnd};
        // actions is paired with teamButtons by index, so both arrays must keep the same length
        // and order. For example, the third button, tvTeamBreakEnd, sends the text of
        // lbl_key_break_end.
        final int[] actions = {R.string.lbl_key_day_start, R.string.lbl_key_break_start, R.string.lbl_key_break_end, R.string.lbl_key_day_end};
        for (int i = 0; i < teamButtons.length; i++) {
            // Copied into a final local so that each lambda keeps its own action instead of
            // reading the loop index.
            final int action = actions[i];
            view.findViewById(teamButtons[i]).setOnClickListener(v -> {
                // Only the add right gates the actions; the view right only decides whether the
                // card is shown at all.
                if (LandingPageActivity.applyTeamsAttendance) {
                    // The action text travels in the intent and survives the permission and
                    // location detour, because openWithLocation stores and later reuses this same
                    // intent.
                    openWithLocation(new Intent(mActivity, TeamAttendanceEmployeeListActivity.class)
                            .putExtra("action", ZipConnect.res.getString(action)));
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }
            });
        }
        // The scanner does not ask for the camera itself.
        cardBarcodeAttendance.setOnClickListener(v -> {
            if (!LandingPageActivity.applyTeamsBarcodeAttendance) {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
            } else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openWithLocation(new Intent(mActivity, BarcodeScannerActivity.class));
            } else {
                // The answer comes back through onRequestPermissionsResult with
                // REQUEST_CODE_CAMERA, which then starts the location step. A denial starts
                // nothing and shows no message.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        });

        // Clicks come from a touch listener on the RecyclerView rather than from the adapter, so
        // the position is checked against payslips before use.
        rvPayslip.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvPayslip, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Skips clicks when there are no payslips or the position lies beyond the current
                // list.
                if (payslips != null && position < payslips.size()) {
                    if (utils.isInternetAvailable(mActivity)) {
                        getPayslipFile(payslips.get(position));
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The first load uses the blocking loader dialog rather than the swipe spinner.
        if (utils.isInternetAvailable(mActivity)) {
            getEssDashBoardAPICall(false);
        } else {
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            // As the Home tab does offline, the cards follow the stored rights (counts stay 0).
            showDashboard(storedRights());
        }
    }

    /**
     * The ESS rights the last dashboard stored in AccessRightsMaster (Tag lbl_zip_ess).
     */
    private LstAllEssData storedRights() {
        // Each stored row becomes one menu entry. The columns come back as strings, so
        // parseBoolean turns anything other than a case-insensitive "true", including null, into
        // false.
        List<DtDataMenu> menu = new ArrayList<>();
        // The tag is passed as a bound argument, and only rows saved under lbl_zip_ess are read.
        DataHolder stored = ZipConnect.mDBAdapter.read("SELECT * FROM " + Constants.TABLE_ACCESS_RIGHTS_MASTER + " WHERE "
                + Constants.COLUMN_TAG + " = ?", ZipConnect.res.getString(R.string.lbl_zip_ess));
        for (Map<String, String> row : stored.getmRow()) {
            DtDataMenu rights = new DtDataMenu();
            rights.setCode(row.get(Constants.COLUMN_CODE));
            rights.setCanView(Boolean.parseBoolean(row.get(Constants.COLUMN_CAN_VIEW)));
            rights.setCanAdd(Boolean.parseBoolean(row.get(Constants.COLUMN_CAN_ADD)));
            rights.setCanEdit(Boolean.parseBoolean(row.get(Constants.COLUMN_CAN_EDIT)));
            rights.setCanDelete(Boolean.parseBoolean(row.get(Constants.COLUMN_CAN_DELETE)));
            menu.add(rights);
        }
        // Only the menu is filled. showDashboard therefore sees null lists and shows zero counts,
        // no balance line, an empty indent list and no payslip card.
        LstAllEssData ess = new LstAllEssData();
        ess.setMenu(menu);
        return ess;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only screens started with REQUEST_CODE_ESS can trigger a reload, and only when they
        // return RESULT_OK. A cancelled screen leaves the dashboard as it is.
        if (requestCode == REQUEST_CODE_ESS && resultCode == Activity.RESULT_OK) {
            if (utils.isInternetAvailable(mActivity)) {
                getEssDashBoardAPICall(false);
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an empty result from an interrupted request, starts nothing and shows no
        // message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // After the camera grant the scanner intent is built anew. openWithLocation may
                // then ask for location too, which comes back here with REQUEST_CODE_LOCATION.
                openWithLocation(new Intent(mActivity, BarcodeScannerActivity.class));
            } else if (requestCode == REQUEST_CODE_LOCATION && pendingIntent != null) {
                // openWithLocation set pendingIntent just before it asked, so this resumes the
                // same team or scanner screen with its extras.
                openWithLocation(pendingIntent);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            // Passing true shows the swipe spinner, and the loader dialog is never shown.
            getEssDashBoardAPICall(true);
        } else {
            // The swipe gesture started the spinner itself, so it must be stopped here or it keeps
            // spinning.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
        }
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));
        svMain = view.findViewById(R.id.svMain);
        // Hidden at first so that no cards appear before the first result decides which ones are
        // allowed.
        svMain.setVisibility(View.GONE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvLeaveBalance = view.findViewById(R.id.tvLeaveBalance);
        tvLeaveBalance.setTypeface(ZipConnect.tf_regular);

        cardLeave = view.findViewById(R.id.cardLeave);
        cardEarlyLeave = view.findViewById(R.id.cardEarlyLeave);
        cardCompOff = view.findViewById(R.id.cardCompOff);
        cardCancelLeave = view.findViewById(R.id.cardCancelLeave);
        cardAR = view.findViewById(R.id.cardAR);
        cardClaim = view.findViewById(R.id.cardClaim);
        cardIndent = view.findViewById(R.id.cardIndent);
        cardCheckIn = view.findViewById(R.id.cardCheckIn);
        cardFieldVisit = view.findViewById(R.id.cardFieldVisit);
        cardTeamAttendance = view.findViewById(R.id.cardTeamAttendance);
        cardBarcodeAttendance = view.findViewById(R.id.cardBarcodeAttendance);
        cardPayslip = view.findViewById(R.id.cardPayslip);

        ivAddLeave = view.findViewById(R.id.ivAddLeave);
        ivAddEarlyLeave = view.findViewById(R.id.ivAddEarlyLeave);
        ivAddCompOff = view.findViewById(R.id.ivAddCompOff);
        ivAddCancelLeave = view.findViewById(R.id.ivAddCancelLeave);
        ivAddAR = view.findViewById(R.id.ivAddAR);
        ivAddClaim = view.findViewById(R.id.ivAddClaim);
        ivAddIndent = view.findViewById(R.id.ivAddIndent);
        ivAddCheckIn = view.findViewById(R.id.ivAddCheckIn);
        ivAddFieldVisit = view.findViewById(R.id.ivAddFieldVisit);

        rvIndent = view.findViewById(R.id.rvIndent);
        // Both lists get vertical layout managers here; their adapters are set only in
        // showDashboard.
        rvIndent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvIndent.setItemAnimator(new DefaultItemAnimator());
        rvPayslip = view.findViewById(R.id.rvPayslip);
        rvPayslip.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvPayslip.setItemAnimator(new DefaultItemAnimator());

        int[] titles = {R.id.tvLeave, R.id.tvEarlyLeave, R.id.tvCompOff, R.id.tvCancelLeave, R.id.tvAR, R.id.tvClaim, R.id.tvIndent,
                R.id.tvCheckIn, R.id.tvFieldVisit, R.id.tvTeamAttendance, R.id.tvBarcodeAttendance, R.id.tvPayslip};
        // Every card title gets the same bold face by looping over their ids.
        for (int title : titles) {
            ((TextView) view.findViewById(title)).setTypeface(ZipConnect.tf_bold);
        }
    }

    /**
     * Starts a list or create screen when the right allows it, else says there is no permission.
     */
    private void open(boolean allowed, Intent intent) {
        // allowed is the flag value read at the moment of the click.
        if (allowed) {
            // Started for a result so that a RESULT_OK return triggers the reload in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_ESS);
            // Called on the activity right after the start, so the new screen slides up.
            mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        } else {
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
        }
    }

    /**
     * Gets the location permission and the last fix, then its address (AddressProcessing), which
     * starts the screen with locationName, currentLatitude and currentLongitude.
     */
    private void openWithLocation(final Intent intent) {
        // Stored before any check so that a permission grant can resume it. Each call replaces any
        // earlier pending screen.
        pendingIntent = intent;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns at once; the flow resumes in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
            return;
        }
        // The listener is bound to the activity, so it is removed when the activity stops.
        // getLastLocation gives the last known fix and can deliver null when none is known.
        LocationServices.getFusedLocationProviderClient(mActivity).getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // Geocoding runs off the main thread in AddressProcessing, which then starts
                    // the screen itself.
                    new AddressProcessing(intent, location).execute();
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_location_not_found));
                }
            }
        });
    }

    /**
     * One-shot task. It shows a loader, resolves the address in the background, then on the main
     * thread either starts the held intent with the location extras or reports that no location
     * was found.
     */
    private class AddressProcessing extends AsyncTask<Void, Void, String> {
        private final Intent intent;
        private final Location location;
        /**
         * Created in onPreExecute and closed in onPostExecute, both on the main thread.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        AddressProcessing(Intent intent, Location location) {
            this.intent = intent;
            this.location = location;
        }

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // This lookup is the only work done off the main thread.
                return utils.getAddressFromLatLng(mActivity, location.getLatitude(), location.getLongitude());
            } catch (IOException e) {
                e.printStackTrace();
                // An IO failure becomes an empty result, which onPostExecute treats the same as no
                // address.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String locationName) {
            // The loader is closed before the isAdded check, so it does not stay up after the
            // fragment has left.
            if (mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // A fragment that is no longer added cannot start activities, so the result is dropped
            // in that case.
            if (!isAdded()) {
                return;
            }
            // A null address, or one that is blank after trimming, counts as not found.
            if (locationName != null && !locationName.trim().equalsIgnoreCase("")) {
                // The screen receives the trimmed address and the raw coordinates as doubles.
                intent.putExtra("locationName", locationName.trim());
                intent.putExtra("currentLatitude", location.getLatitude());
                intent.putExtra("currentLongitude", location.getLongitude());
                // Uses REQUEST_CODE_ESS like the other screens, so a RESULT_OK from team or
                // barcode attendance also reloads the dashboard.
                startActivityForResult(intent, REQUEST_CODE_ESS);
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            } else {
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_location_not_found));
            }
        }
    }

    /**
     * Loads the dashboard; a pull-to-refresh shows the swipe spinner instead of the loader.
     */
    private void getEssDashBoardAPICall(final boolean refresh) {
        // Created in both modes so the callbacks can test isShowing on it. On a refresh it is
        // never shown.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (refresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        // A new service instance is built from the Retrofit client for each call.
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The identity and key are read from SessionManager on every call, so they follow the
        // current session.
        Call<EssDashboardPojo> call = apiService.getEssDashBoardData(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
                SessionManager.getTenantId(), SessionManager.getUserId(), SessionManager.getEmployeeId());
        call.enqueue(new Callback<EssDashboardPojo>() {
            @Override
            public void onResponse(Call<EssDashboardPojo> call, Response<EssDashboardPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Runs in both modes; stopping a spinner that is not spinning has no effect.
                mSwipeRefreshLayout.setRefreshing(false);
                // The loader and spinner are stopped first. After this check, no view is touched
                // once the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                // Retrofit leaves the body null for non-success HTTP codes, and that case lands in
                // the else branch below.
                if (response.body() != null) {
                    // Success needs code "1" and at least one entry, and only the first entry is
                    // used.
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getLstAll() != null
                            && response.body().getLstAll().size() > 0) {
                        if (response.body().getLstAll().get(0).getMenu() != null) {
                            // The rights are written to the local table before display, so the
                            // offline path in onViewCreated can rebuild them. A null menu skips
                            // the write.
                            utils.insertAccessRightsMasterInDB(response.body().getLstAll().get(0).getMenu(),
                                    ZipConnect.res.getString(R.string.lbl_zip_ess));
                        }
                        // With a null menu, showDashboard still runs and every right comes out
                        // false.
                        showDashboard(response.body().getLstAll().get(0));
                    } else if ("2".equalsIgnoreCase(response.body().getResponseCode())) {
                        // Code "2" shows the server message and then the update dialog, and leaves
                        // the dashboard as it was.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        // Any other code shows the message, hides the cards and shows the no-data
                        // text.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        svMain.setVisibility(View.GONE);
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
                mSwipeRefreshLayout.setRefreshing(false);
                // The dashboard is left as it was. On a failed first load, svMain stays hidden
                // because findViews hid it.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sets the rights and keeps the balances, then shows the card of each module the rights allow.
     */
    private void showDashboard(LstAllEssData ess) {
        // menu may be null; rights() then returns an empty entry for every code.
        List<DtDataMenu> menu = ess.getMenu();
        // A module without a row gets no rights.
        DtDataMenu rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_leave));
        // These flags are static on LandingPageActivity, so they outlive this fragment's view and
        // hold the rights of the latest dashboard shown.
        LandingPageActivity.viewLeave = can(rights.getCanView());
        LandingPageActivity.applyLeave = can(rights.getCanAdd());
        LandingPageActivity.editLeave = can(rights.getCanEdit());
        LandingPageActivity.deleteLeave = can(rights.getCanDelete());
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_early_leave));
        LandingPageActivity.viewEarlyLeave = can(rights.getCanView());
        LandingPageActivity.applyEarlyLeave = can(rights.getCanAdd());
        LandingPageActivity.editEarlyLeave = can(rights.getCanEdit());
        LandingPageActivity.deleteEarlyLeave = can(rights.getCanDelete());
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_comp_off_credit));
        LandingPageActivity.viewCompOffCredit = can(rights.getCanView());
        LandingPageActivity.applyCompOffCredit = can(rights.getCanAdd());
        LandingPageActivity.editCompOffCredit = can(rights.getCanEdit());
        LandingPageActivity.deleteCompOffCredit = can(rights.getCanDelete());
        // Cancel leave sets only the view, add and delete flags; no edit flag is set for it.
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_cancel_eave));
        LandingPageActivity.viewCancelLeave = can(rights.getCanView());
        LandingPageActivity.applyCancelLeave = can(rights.getCanAdd());
        LandingPageActivity.deleteCancelLeave = can(rights.getCanDelete());
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_ar));
        LandingPageActivity.viewAttendanceRegularization = can(rights.getCanView());
        LandingPageActivity.applyAttendanceRegularization = can(rights.getCanAdd());
        LandingPageActivity.editAttendanceRegularization = can(rights.getCanEdit());
        LandingPageActivity.deleteAttendanceRegularization = can(rights.getCanDelete());
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_ZipClaim));
        LandingPageActivity.viewClaimRequest = can(rights.getCanView());
        LandingPageActivity.applyClaimRequest = can(rights.getCanAdd());
        LandingPageActivity.editClaimRequest = can(rights.getCanEdit());
        LandingPageActivity.deleteClaimRequest = can(rights.getCanDelete());
        // The indent code comes from a constant rather than a string resource, and its two flags
        // stay in this fragment.
        rights = rights(menu, Constants.INDENT_REQUEST_ACCESS_CODE);
        viewIndent = can(rights.getCanView());
        applyIndent = can(rights.getCanAdd());
        // Check-in and, below, the view and add flags of every other module feed the card and
        // add-button visibility.
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_check_in));
        LandingPageActivity.viewCheckIn = can(rights.getCanView());
        LandingPageActivity.applyCheckIn = can(rights.getCanAdd());
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_field_visit));
        LandingPageActivity.viewFieldVisit = can(rights.getCanView());
        LandingPageActivity.applyFieldVisit = can(rights.getCanAdd());
        LandingPageActivity.editFieldVisit = can(rights.getCanEdit());
        LandingPageActivity.deleteFieldVisit = can(rights.getCanDelete());
        // For team attendance, view shows the card and add lets the four action buttons run.
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_my_team_daily_attendance));
        LandingPageActivity.viewTeamsAttendance = can(rights.getCanView());
        LandingPageActivity.applyTeamsAttendance = can(rights.getCanAdd());
        LandingPageActivity.editTeamsAttendance = can(rights.getCanEdit());
        LandingPageActivity.deleteTeamsAttendance = can(rights.getCanDelete());
        // For barcode attendance, view shows the card and add lets a tap start the camera and
        // location steps.
        rights = rights(menu, ZipConnect.res.getString(R.string.lbl_access_code_my_team_barcode_attendance));
        LandingPageActivity.viewTeamsBarcodeAttendance = can(rights.getCanView());
        LandingPageActivity.applyTeamsBarcodeAttendance = can(rights.getCanAdd());
        LandingPageActivity.editTeamsBarcodeAttendance = can(rights.getCanEdit());
        LandingPageActivity.deleteTeamsBarcodeAttendance = can(rights.getCanDelete());

        // Cleared before refilling, so the shared list holds only this dashboard's balances. A
        // null balance list leaves it empty.
        LandingPageActivity.mLeaveBalances.clear();
        StringBuilder balances = new StringBuilder();
        if (ess.getLeaveBalance() != null) {
            LandingPageActivity.mLeaveBalances.addAll(ess.getLeaveBalance());
            for (LeaveBalance balance : ess.getLeaveBalance()) {
                // Writes one line per leave type, with a newline between entries. For example, two
                // balances, Casual 4 and Sick 2, give the lines "Casual : 4" and "Sick : 2".
                balances.append(balances.length() > 0 ? "\n" : "").append(balance.getNAME()).append(" : ").append(balance.getBalance());
            }
        }
        tvLeaveBalance.setText(balances.toString());
        // With no balances the text is empty and the view is gone.
        tvLeaveBalance.setVisibility(balances.length() > 0 ? View.VISIBLE : View.GONE);

        // Each module card gets its view flag, its add flag and its entry list. The list is only
        // counted, never displayed here.
        showCard(cardLeave, ivAddLeave, R.id.tvLeaveCount, LandingPageActivity.viewLeave, LandingPageActivity.applyLeave, ess.getLeave());
        showCard(cardEarlyLeave, ivAddEarlyLeave, R.id.tvEarlyLeaveCount, LandingPageActivity.viewEarlyLeave,
                LandingPageActivity.applyEarlyLeave, ess.getEarlyLeave());
        showCard(cardCompOff, ivAddCompOff, R.id.tvCompOffCount, LandingPageActivity.viewCompOffCredit,
                LandingPageActivity.applyCompOffCredit, ess.getMyCompOffs());
        showCard(cardCancelLeave, ivAddCancelLeave, R.id.tvCancelLeaveCount, LandingPageActivity.viewCancelLeave,
                LandingPageActivity.applyCancelLeave, ess.getCancelLeave());
        showCard(cardAR, ivAddAR, R.id.tvARCount, LandingPageActivity.viewAttendanceRegularization,
                LandingPageActivity.applyAttendanceRegularization, ess.getAttendanceRegData());
        showCard(cardClaim, ivAddClaim, R.id.tvClaimCount, LandingPageActivity.viewClaimRequest,
                LandingPageActivity.applyClaimRequest, ess.getMyClaims());
        showCard(cardIndent, ivAddIndent, R.id.tvIndentCount, viewIndent, applyIndent, ess.getMyIndents());
        showCard(cardCheckIn, ivAddCheckIn, R.id.tvCheckInCount, LandingPageActivity.viewCheckIn,
                LandingPageActivity.applyCheckIn, ess.getMyCheckIn());
        showCard(cardFieldVisit, ivAddFieldVisit, R.id.tvFieldVisitCount, LandingPageActivity.viewFieldVisit,
                LandingPageActivity.applyFieldVisit, ess.getMyFieldVisit());
        // The team and barcode cards have no add button or count; their add rights are checked on
        // tap.
        cardTeamAttendance.setVisibility(LandingPageActivity.viewTeamsAttendance ? View.VISIBLE : View.GONE);
        cardBarcodeAttendance.setVisibility(LandingPageActivity.viewTeamsBarcodeAttendance ? View.VISIBLE : View.GONE);

        // The indent list always gets a new adapter, empty when there are no indents, so rows from
        // an earlier load are replaced.
        rvIndent.setAdapter(new MyEssDashboardIndentListAdapter(ess.getMyIndents() != null ? ess.getMyIndents() : new ArrayList<>()));
        // Stored for the row-click handler, which indexes into this same list.
        payslips = ess.getPaySlip();
        if (payslips != null && payslips.size() > 0) {
            rvPayslip.setAdapter(new MyEssDashboardPayslipListAdapter(payslips));
            cardPayslip.setVisibility(View.VISIBLE);
        } else {
            // With no payslips, the row-click guard rejects every position because payslips is
            // null or empty.
            cardPayslip.setVisibility(View.GONE);
        }

        // The no-data text shows only when no card at all is visible. For example, a user whose
        // only visible card is payslips still sees svMain.
        boolean anyCard = false;
        for (View card : new View[]{cardLeave, cardEarlyLeave, cardCompOff, cardCancelLeave, cardAR, cardClaim, cardIndent,
                cardCheckIn, cardFieldVisit, cardTeamAttendance, cardBarcodeAttendance, cardPayslip}) {
            anyCard = anyCard || card.getVisibility() == View.VISIBLE;
        }
        svMain.setVisibility(anyCard ? View.VISIBLE : View.GONE);
        tvNoDataFound.setVisibility(anyCard ? View.GONE : View.VISIBLE);
    }

    /**
     * A module's card shows when it may be viewed, with the count of its entries; its add button
     * when it may be added to.
     */
    private void showCard(CardView card, ImageButton add, int countId, boolean view, boolean apply, List<?> entries) {
        // The view and add flags are applied independently of each other.
        card.setVisibility(view ? View.VISIBLE : View.GONE);
        add.setVisibility(apply ? View.VISIBLE : View.GONE);
        // A null list animates to 0. The "bracket" argument is passed through to
        // startCountAnimation unchanged.
        utils.startCountAnimation((TextView) card.findViewById(countId), entries != null ? entries.size() : 0, "bracket");
    }

    /**
     * Returns the first entry whose trimmed code equals code, ignoring case, and skips null rows
     * and codes. With no match it returns a new DtDataMenu, whose null rights can() turns into
     * false.
     */
    private DtDataMenu rights(List<DtDataMenu> menu, String code) {
        if (menu != null) {
            for (DtDataMenu row : menu) {
                if (row != null && row.getCode() != null && row.getCode().trim().equalsIgnoreCase(code)) {
                    return row;
                }
            }
        }
        return new DtDataMenu();
    }

    /**
     * Unboxes a right, treating null as false, so any missing field denies access.
     */
    private static boolean can(Boolean right) {
        return right != null && right;
    }

    /**
     * Asks the server for the month's payslip file and opens it.
     */
    private void getPayslipFile(PaySlip payslip) {
        // Always uses the blocking loader, since the payslip download has no swipe mode.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Arguments follow getPayslipfile's own order, which puts the API key before the
        // enterprise id, unlike getEssDashBoardData. The month and year come from the tapped row.
        Call<FilePathPojo> call = apiService.getPayslipfile(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(), SessionManager.getEmployeeId(), payslip.getSalaryMonth(), payslip.getSalaryYear());
        call.enqueue(new Callback<FilePathPojo>() {
            @Override
            public void onResponse(Call<FilePathPojo> call, Response<FilePathPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A detached fragment cannot start the viewer, so the response is dropped after
                // the loader closes.
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null) {
                    // Requires code "1", at least one data row and a non-null path in the first
                    // row; anything else shows the server message.
                    if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getDtData() != null
                            && response.body().getDtData().size() > 0 && response.body().getDtData().get(0).getFilePath() != null) {
                        // Files are served from the server root, the base URL without "API/".
                        String url = SessionManager.getURL().trim().replaceAll("(?i)API/", "")
                                + response.body().getDtData().get(0).getFilePath().trim();
                        // The URL is opened as a PDF through ACTION_VIEW. It is not started for a
                        // result, so closing the viewer does not reload the dashboard.
                        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"));
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<FilePathPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // No retry is made here; another tap on the row sends a new request.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
