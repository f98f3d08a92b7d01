package com.gartetro.zipconnectcardfinal.activities;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.FieldVisitTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Shows one field visit: the employee, the in-time location with address and map, the visit type,
 * the created date and the approval status, from either live or offline data.
 */
public class ViewFieldVisitActivity extends AppCompatActivity {
    private ViewFieldVisitActivity mActivity;
    private String from, req_emp_id;

    private Utils utils;


    private RelativeLayout relCustomer;
    private TextView tvCustomerName;
    private Spinner spnFieldVisitType;
    private LinearLayout layoutContainer;
    private LinearLayout layoutInLocation;
    private TextView tvRequestStatus;
    private LinearLayout layoutDateStatus;
    private TextView tvDocDate;

    ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    /**
     * Started only when the local type table has at least one row.
     */
    private FieldVisitFieldsHolderProcessing mFieldVisitFieldsHolderProcessing;

    private DtFieldVisitDetail mFieldVisitDetail;
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    private TextView tvLocation;
    private MapView mapInTime;
    private GoogleMap mMapInTime;
    /**
     * Set only inside the delayed runnable, once the coordinates have been parsed.
     */
    private double inTimeSourceLat;
    private double inTimeSourceLng;
    private String inTimeAddress;
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;

    /**
     * Fills the screen from mFieldVisitDetail and does nothing if it is null. Location work is
     * deferred and the map loads asynchronously, so those parts appear after this method returns.
     */
    private void displayFieldVisit() {
        if(mFieldVisitDetail != null) {
            if(mFieldVisitDetail.getEmpName() != null && !mFieldVisitDetail.getEmpName().equalsIgnoreCase("")) {
                // The employee row is shown only when opened from "PendingApproval", compared
                // case-insensitively. Otherwise its visibility is left as it already was. It is
                // hidden below when the employee name is blank.
                if(from != null && from.equalsIgnoreCase("PendingApproval")) {
                    relCustomer.setVisibility(View.VISIBLE);
                }
                if(mFieldVisitDetail.getEmpCode() != null && !mFieldVisitDetail.getEmpCode().equalsIgnoreCase("")) {
                    // Code and name are joined as "code - name", for example "E01 - Asha". With no
                    // code, only the name is shown.
                    tvCustomerName.setText(mFieldVisitDetail.getEmpCode() + " - " + mFieldVisitDetail.getEmpName());
                } else {
                    tvCustomerName.setText(mFieldVisitDetail.getEmpName());
                }

                // When the visit carries no employee id, the request is attributed to the employee
                // logged into this session.
                if(mFieldVisitDetail.getEmpId() != null && !mFieldVisitDetail.getEmpId().trim().equalsIgnoreCase("")) {
                    req_emp_id = mFieldVisitDetail.getEmpId().trim();
                } else {
                    req_emp_id = SessionManager.getEmployeeId();
                }

                //CAlCULATING LOCATION AND ADDRESS
                if(this.mFieldVisitDetail.getLatitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLatitude()) != 0 &&
                        this.mFieldVisitDetail.getLongitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLongitude()) != 0) {
                    // Runs one second later on the thread that created this Handler. It hides the
                    // in-time loader first, so the loader is dismissed even if the address lookup
                    // below fails.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                                mCustomLoaderInTimeDialog.hide();
                            }

                            // An IOException from the address lookup leaves tvLocation and
                            // layoutInLocation as they were. The map is still requested because
                            // getMapAsync sits outside this try.
                            try {
                                inTimeSourceLat = Double.parseDouble(mFieldVisitDetail.getLatitude());
                                inTimeSourceLng = Double.parseDouble(mFieldVisitDetail.getLongitude());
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
                                    // The null check starts the in-time location task at most once
                                    // for this activity, even if onMapReady fires again or the
                                    // display method runs twice.
                                    if(mGetInTimeLocationProcessing == null) {
                                        mGetInTimeLocationProcessing = new GetInTimeLocationProcessing();
                                        mGetInTimeLocationProcessing.execute();
                                    }
                                }
                            });

                        }
                    }, 1000);
                } else {
                    // The location section is hidden when the visit has no usable coordinates.
                    layoutInLocation.setVisibility(View.GONE);
                }
            }
            else {
                relCustomer.setVisibility(View.GONE);
            }

            // Ids are compared trimmed and case-insensitively. Entries with a blank id, such as a
            // placeholder, never match. The first match wins. If nothing matches, the spinner
            // keeps its current selection and layoutContainer is left untouched.
            if(mFieldVisitDetail.getFieldVisitTypeId() != null && !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {
                if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                    for(int j = 0; j < fieldVisitTypes.size(); j++) {
                        if ((fieldVisitTypes.get(j).getId() != null && !fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase("") &&
                                fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim()))) {
                            // The container is cleared before the selection changes, so content
                            // from the previous selection does not remain.
                            layoutContainer.removeAllViews();
                            spnFieldVisitType.setSelection(j);
                            break;
                        }
                    }
                }
                else {
                    // When no types are loaded yet, they are fetched only if the device is online.
                    // Otherwise the visit type stays unselected.
                    if(utils.isInternetAvailable(mActivity)) {
                        getFieldVisitTypes(mActivity, spnFieldVisitType, "apply");
                    }
                }
            }


            layoutDateStatus.setVisibility(View.VISIBLE);
            if(mFieldVisitDetail.getCreatedDate() != null && !mFieldVisitDetail.getCreatedDate().trim().equalsIgnoreCase("")) {
                try {
                    // Reformats the created date from the check-in date-time format to the display
                    // format. If parsing fails, the raw trimmed text is shown instead.
                    tvDocDate.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(mFieldVisitDetail.getCreatedDate().trim())));
                } catch (ParseException e) {
                    tvDocDate.setText(mFieldVisitDetail.getCreatedDate().trim());
                    e.printStackTrace();
                }
            }

            if(mFieldVisitDetail.getApprovalStatus() != null && !mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase("")) {
                // Status is matched case-insensitively against localized label strings. Approved
                // and system-approved both show green, and any unknown status falls back to the
                // tertiary text color.
                if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.red));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorSendBack));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorBlue));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                        || mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorGreen));
                }
                else {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorTernaryText));
                }
                tvRequestStatus.setText(mFieldVisitDetail.getApprovalStatus().trim());
            }
            else {
                // A blank status hides only the status text. The date row above stays visible.
                tvRequestStatus.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Offline counterpart of displayFieldVisit. It differs only when no type list is loaded: it
     * builds a read-only list from the visit's own type instead of fetching one.
     */
    private void displayFieldVisitOffline() {
        if(mFieldVisitDetail != null) {
            if(mFieldVisitDetail.getEmpName() != null && !mFieldVisitDetail.getEmpName().equalsIgnoreCase("")) {
                if(from != null && from.equalsIgnoreCase("PendingApproval")) {
                    relCustomer.setVisibility(View.VISIBLE);
                }
                if(mFieldVisitDetail.getEmpCode() != null && !mFieldVisitDetail.getEmpCode().equalsIgnoreCase("")) {
                    tvCustomerName.setText(mFieldVisitDetail.getEmpCode() + " - " + mFieldVisitDetail.getEmpName());
                } else {
                    tvCustomerName.setText(mFieldVisitDetail.getEmpName());
                }

                if(mFieldVisitDetail.getEmpId() != null && !mFieldVisitDetail.getEmpId().trim().equalsIgnoreCase("")) {
                    req_emp_id = mFieldVisitDetail.getEmpId().trim();
                } else {
                    req_emp_id = SessionManager.getEmployeeId();
                }

                //CAlCULATING LOCATION AND ADDRESS
                if(this.mFieldVisitDetail.getLatitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLatitude()) != 0 &&
                        this.mFieldVisitDetail.getLongitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLongitude()) != 0) {
                    // Same delayed location and map flow as the online display, including the
                    // one-second delay and the single-start guard on the location task.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                                mCustomLoaderInTimeDialog.hide();
                            }

                            try {
                                inTimeSourceLat = Double.parseDouble(mFieldVisitDetail.getLatitude());
                                inTimeSourceLng = Double.parseDouble(mFieldVisitDetail.getLongitude());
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
                                    if(mGetInTimeLocationProcessing == null) {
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
            }
            else {
                relCustomer.setVisibility(View.GONE);
            }

            if(mFieldVisitDetail.getFieldVisitTypeId() != null && !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {
                if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                    for(int j = 0; j < fieldVisitTypes.size(); j++) {
                        if ((fieldVisitTypes.get(j).getId() != null && !fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase("") &&
                                fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim()))) {
                            layoutContainer.removeAllViews();
                            spnFieldVisitType.setSelection(j);
                            break;
                        }
                    }
                }
                else {
                    // No type list is loaded offline, so a two-entry list is built from the visit
                    // itself. Index 0 is the "-- Select --" placeholder with an empty id, and
                    // index 1 is the visit's own type. For example, for type id "7", the list is
                    // ["-- Select --", "<name of 7>"] and the loop below selects index 1.
                    fieldVisitTypes = new ArrayList<>();
                    FieldVisitTypeMaster mFieldVisitTypeMasters = new FieldVisitTypeMaster();
                    mFieldVisitTypeMasters.setName("-- Select --");
                    mFieldVisitTypeMasters.setId("");
                    fieldVisitTypes.add(mFieldVisitTypeMasters);

                    mFieldVisitTypeMasters = new FieldVisitTypeMaster();
                    if(mFieldVisitDetail.getFieldVisitTypeId() != null && !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {
                        mFieldVisitTypeMasters.setId(mFieldVisitDetail.getFieldVisitTypeId().trim());
                    }
                    if(mFieldVisitDetail.getFieldVisitTypeName() != null && !mFieldVisitDetail.getFieldVisitTypeName().trim().equalsIgnoreCase("")) {
                        mFieldVisitTypeMasters.setName(mFieldVisitDetail.getFieldVisitTypeName().trim());
                    }
                    fieldVisitTypes.add(mFieldVisitTypeMasters);

                    FieldVisitTypesAdapter mFieldVisitTypesAdapter = new FieldVisitTypesAdapter("apply", mActivity, fieldVisitTypes);
                    spnFieldVisitType.setAdapter(mFieldVisitTypesAdapter);
                    // The spinner is disabled and made non-clickable, so the one offered type
                    // cannot be changed offline.
                    spnFieldVisitType.setEnabled(false);
                    spnFieldVisitType.setClickable(false);

                    if(mFieldVisitDetail != null && mFieldVisitDetail.getFieldVisitTypeId() != null && !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {
                        if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                            for(int j = 0; j < fieldVisitTypes.size(); j++) {
                                if ((fieldVisitTypes.get(j).getId() != null && !fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase("") &&
                                        fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim()))) {
                                    layoutContainer.removeAllViews();
                                    spnFieldVisitType.setSelection(j);
                                    break;
                                }
                            }
                        }
                    }
                }
            }


            layoutDateStatus.setVisibility(View.VISIBLE);
            if(mFieldVisitDetail.getCreatedDate() != null && !mFieldVisitDetail.getCreatedDate().trim().equalsIgnoreCase("")) {
                try {
                    tvDocDate.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(mFieldVisitDetail.getCreatedDate().trim())));
                } catch (ParseException e) {
                    tvDocDate.setText(mFieldVisitDetail.getCreatedDate().trim());
                    e.printStackTrace();
                }
            }

            if(mFieldVisitDetail.getApprovalStatus() != null && !mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase("")) {
                if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.red));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorSendBack));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorBlue));
                }
                else if(mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                        || mFieldVisitDetail.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorGreen));
                }
                else {
                    tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorTernaryText));
                }
                tvRequestStatus.setText(mFieldVisitDetail.getApprovalStatus().trim());
            }
            else {
                tvRequestStatus.setVisibility(View.GONE);
            }

        }
    }

    private void getFieldVisitListOffline(String GetAllFieldVisitListService) {
        // Reads at most one row only to learn whether any field visit types exist locally. The
        // processing task is started only when at least one row is found, and nothing runs
        // otherwise.
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT TypeId FROM FieldVisitRequestMaster LIMIT 1");
        if(mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mFieldVisitFieldsHolderProcessing = new FieldVisitFieldsHolderProcessing();
            mFieldVisitFieldsHolderProcessing.execute(GetAllFieldVisitListService);
        }
    }

}
