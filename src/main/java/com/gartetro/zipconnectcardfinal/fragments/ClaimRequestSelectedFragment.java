/*
 * Shows the claim lines collected by the hosting CreateClaimRequestActivity as a list with a bill
 * total, and sends them to the server as one claim request. Each onResume copies the activity's
 * masterClaimRequestList into a local list that backs the inner adapter. Removing a row changes
 * both lists, and editing a row opens TransClaimRequestDetailActivity, whose OK result with
 * request code 1 triggers a fresh rebuild. The Save and Submit buttons set Status and strAction on
 * the activity, check the title and the list, turn every line into a JSON array and post it with
 * Retrofit, along with totals that getTotal stores on the activity. A successful reply or a
 * confirmed cancel finishes the activity, and the activity's public fields are the state the
 * fragment and its adapter share.
 */
package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.CreateClaimRequestActivity;
import com.gartetro.zipconnectcardfinal.activities.TransClaimRequestDetailActivity;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by CreateClaimRequestActivity, because onViewCreated casts getActivity() to that
 * type and every handler reads or writes that activity's public fields.
 */
public class ClaimRequestSelectedFragment extends Fragment {

    /**
     * Set in onViewCreated and used for masterClaimRequestList, Id, strAction, Status, the amount
     * totals and tabLayout, all of which live on the activity rather than in this fragment.
     */
    private CreateClaimRequestActivity mActivity;
    private TextView tvClaimTitle;
    private EditText edtClaimTitle;
    private AutoCompleteTextView edtItems;
    private RecyclerView rvSelectedItems;
    private TextView tvTotalAmountValue;
    private RelativeLayout relItems;
    private RelativeLayout relNoData;
    private TextView tvAddNow;
    private TextView tvPreview;
    private TextView tvSave;
    private TextView tvSaveAndContinue;
    /**
     * Replaced with a new instance on every onResume that finds items; the remove dialog notifies
     * it after deleting a row.
     */
    private SelectedClaimRequestAdapter selectedClaimRequestAdapter;
    /**
     * Rebuilt from the activity's master list in onResume as field-by-field copies, so the wrapper
     * objects here are not the master entries; this list is what gets totalled and serialised for
     * the request.
     */
    private ArrayList<ClaimRequestTrans> selectedClaimRequestList;
    private Utils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_selected_item_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException under any other host, and it has to run before
        // findViews, which reads string resources through mActivity.
        mActivity = ((CreateClaimRequestActivity) getActivity());
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        findViews(view);
        // Runs after findViews because it colours the buttons that findViews looks up; reversing
        // the two calls would hit null views.
        applyThemeColor();

        // findViews relabels tvPreview as the cancel button, so this asks for confirmation before
        // the draft is thrown away.
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClaimCancelDialog(mActivity, mActivity.getResources().getString(R.string.lbl_cancel_claim_request_creation),
                        mActivity.getResources().getString(R.string.lbl_cancel_claim_request_surity),
                        mActivity.getResources().getString(R.string.lbl_no),
                        mActivity.getResources().getString(R.string.lbl_yes),
                        mActivity.getResources().getString(R.string.lbl_claim_request));
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save sends status "00" while the submit button sends "05". The action is "E"
                // when the activity already carries a non-empty Id and "C" otherwise; both values
                // are stored on the activity so the edit screen launched from the adapter receives
                // the same ones.
                mActivity.Status = "00";
                if ((mActivity.Id != null) && !mActivity.Id.equalsIgnoreCase("")) {
                    mActivity.strAction = "E";
                } else {
                    mActivity.strAction = "C";
                }
                validateAndCallAPIToCreateClaim(mActivity.strAction, mActivity.Status, mActivity.Id);
            }
        });

        tvSaveAndContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action decision as Save, differing only in the status code sent.
                mActivity.Status = "05";
                if ((mActivity.Id != null) && !mActivity.Id.equalsIgnoreCase("")) {
                    mActivity.strAction = "E";
                } else {
                    mActivity.strAction = "C";
                }
                validateAndCallAPIToCreateClaim(mActivity.strAction, mActivity.Status, mActivity.Id);
            }
        });

        tvAddNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the activity to its first tab, from which items are added to the master
                // list.
                mActivity.tabLayout.getTabAt(0).select();
            }
        });
    }

    /**
     * Rebuilds the list and the total from the activity's master list every time the fragment
     * resumes, so changes made elsewhere in the activity, on the edit screen or by the remove
     * dialog appear here. A null or empty master list shows the no-data panel and 0.00.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity.masterClaimRequestList != null && mActivity.masterClaimRequestList.size() > 0) {
            //set data to adapter
            selectedClaimRequestList = new ArrayList<>();
            // Each master item is copied into a fresh ClaimRequestTrans one field at a time; a
            // field added to ClaimRequestTrans reaches the request only if it is copied here and
            // also written in validateAndCallAPIToCreateClaim.
            for (int i = 0; i < mActivity.masterClaimRequestList.size(); i++) {
                ClaimRequestTrans claimRequestTrans = new ClaimRequestTrans();
                claimRequestTrans.setClaimTypeID(mActivity.masterClaimRequestList.get(i).getClaimTypeID());
                claimRequestTrans.setClaimTypeName(mActivity.masterClaimRequestList.get(i).getClaimTypeName());
                claimRequestTrans.setBillAmount(mActivity.masterClaimRequestList.get(i).getBillAmount());

                claimRequestTrans.setAth_Path(mActivity.masterClaimRequestList.get(i).getAth_Path());
                claimRequestTrans.setAth_File(mActivity.masterClaimRequestList.get(i).getAth_File());
                claimRequestTrans.setAth_Description(mActivity.masterClaimRequestList.get(i).getAth_Description());
                claimRequestTrans.setBillImage(mActivity.masterClaimRequestList.get(i).getBillImage());

                claimRequestTrans.setClaimDate(mActivity.masterClaimRequestList.get(i).getClaimDate());
                claimRequestTrans.setPurposeId(mActivity.masterClaimRequestList.get(i).getPurposeId());
                claimRequestTrans.setPurposeName(mActivity.masterClaimRequestList.get(i).getPurposeName());
                claimRequestTrans.setBillNo(mActivity.masterClaimRequestList.get(i).getBillNo());

                claimRequestTrans.setDepartureDate(mActivity.masterClaimRequestList.get(i).getDepartureDate());
                claimRequestTrans.setDepartureTime(mActivity.masterClaimRequestList.get(i).getDepartureTime());
                claimRequestTrans.setArrivalDate(mActivity.masterClaimRequestList.get(i).getArrivalDate());
                claimRequestTrans.setArrivalTime(mActivity.masterClaimRequestList.get(i).getArrivalTime());

                claimRequestTrans.setFromPlace(mActivity.masterClaimRequestList.get(i).getFromPlace());
                claimRequestTrans.setToPlace(mActivity.masterClaimRequestList.get(i).getToPlace());

                claimRequestTrans.setOpeningKM(mActivity.masterClaimRequestList.get(i).getOpeningKM());
                claimRequestTrans.setClosingKM(mActivity.masterClaimRequestList.get(i).getClosingKM());
                claimRequestTrans.setOpeningKMFile(mActivity.masterClaimRequestList.get(i).getOpeningKMFile());
                claimRequestTrans.setOpeningKMFileName(mActivity.masterClaimRequestList.get(i).getOpeningKMFileName());
                claimRequestTrans.setOpeningKMFileImage(mActivity.masterClaimRequestList.get(i).getOpeningKMFileImage());
                claimRequestTrans.setOpeningKMImage(mActivity.masterClaimRequestList.get(i).getOpeningKMImage());

                claimRequestTrans.setClosingKMFile(mActivity.masterClaimRequestList.get(i).getClosingKMFile());
                claimRequestTrans.setClosingKMFileName(mActivity.masterClaimRequestList.get(i).getClosingKMFileName());
                claimRequestTrans.setClosingKMFileImage(mActivity.masterClaimRequestList.get(i).getClosingKMFileImage());
                claimRequestTrans.setClosingKMImage(mActivity.masterClaimRequestList.get(i).getClosingKMImage());

                claimRequestTrans.setTotalDistance(mActivity.masterClaimRequestList.get(i).getTotalDistance());
                claimRequestTrans.setRatePerUnit(mActivity.masterClaimRequestList.get(i).getRatePerUnit());
                claimRequestTrans.setRemarks(mActivity.masterClaimRequestList.get(i).getRemarks());
                claimRequestTrans.setVehicleTypeId(mActivity.masterClaimRequestList.get(i).getVehicleTypeId());
                claimRequestTrans.setVehicleTypeName(mActivity.masterClaimRequestList.get(i).getVehicleTypeName());


                selectedClaimRequestList.add(claimRequestTrans);
            }

            if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
                relNoData.setVisibility(View.GONE);
                rvSelectedItems.setVisibility(View.VISIBLE);

                // A new layout manager and adapter are set on each resume, replacing whatever
                // adapter the RecyclerView held before.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                rvSelectedItems.setLayoutManager(layoutManager);
                rvSelectedItems.setItemAnimator(new DefaultItemAnimator());

                selectedClaimRequestAdapter = new SelectedClaimRequestAdapter(selectedClaimRequestList);
                rvSelectedItems.setAdapter(selectedClaimRequestAdapter);
                selectedClaimRequestAdapter.notifyDataSetChanged();
                // getTotal also writes TotalBillAmount and FinalBalance on the activity, which the
                // create call later sends. With bill amounts "120.50" and "79.5" the sum is 200.0
                // and the label shows 200.00.
                tvTotalAmountValue.setText(String.format("%.2f", getTotal()));

            } else {
                relNoData.setVisibility(View.VISIBLE);
                rvSelectedItems.setVisibility(View.GONE);
            }

        } else {
            relNoData.setVisibility(View.VISIBLE);
            rvSelectedItems.setVisibility(View.GONE);
            // Only the label is reset on this path; getTotal is not called, so the activity's
            // TotalBillAmount and FinalBalance keep their last values.
            tvTotalAmountValue.setText(String.format("%.2f", 0.0));
        }
    }

    /**
     * The edit screen is started from the adapter with request code 1, and only that code with
     * RESULT_OK leads to a rebuild; onResume is called directly to re-read the master list and
     * recompute the total.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:

                if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    onResume();
                }
        }
    }

    /**
     * Checks, in order, that a claim title is entered and that at least one line exists, showing a
     * toast and stopping at the first failure. Otherwise every line becomes one JSON object in a
     * JSONArray, and the array text is sent only while a network connection is available.
     */
    private void validateAndCallAPIToCreateClaim(String strAction, String status, String Id) {
        if (edtClaimTitle.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_enter_claim_title));
        } else if (selectedClaimRequestList == null || selectedClaimRequestList.size() <= 0) {
            Toast.showShortToast(mActivity, "Please add claim first");
        } else if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
            JSONArray jsonListHREmpClaimRequestTrans = new JSONArray();

            // Keys are sent exactly as written, so renaming one changes the request body. Missing
            // text values become empty strings, while the numeric fields OpeningKM, ClosingKM,
            // TotalDistance and RatePerUnit fall back to "0".
            for (int i = 0; i < selectedClaimRequestList.size(); i++) {
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("ClaimTypeID", selectedClaimRequestList.get(i).getClaimTypeID());
                    jObj.put("ClaimTypeName", selectedClaimRequestList.get(i).getClaimTypeName());
                    jObj.put("BillAmount", selectedClaimRequestList.get(i).getBillAmount());


                    // A newly picked bill image wins over the stored attachment, but only when
                    // both its file and its file name are non-empty. Otherwise a non-blank stored
                    // Ath_Path is resent with its description, and failing both, the two keys are
                    // empty. For example, a line with no new image and a stored Ath_Path keeps its
                    // existing attachment.
                    if (selectedClaimRequestList.get(i).getBillImage() != null
                            && selectedClaimRequestList.get(i).getBillImage().getFile() != null
                            && !selectedClaimRequestList.get(i).getBillImage().getFile().equalsIgnoreCase("")
                            && selectedClaimRequestList.get(i).getBillImage().getFileName() != null
                            && !selectedClaimRequestList.get(i).getBillImage().getFileName().equalsIgnoreCase("")) {
                        jObj.put("Ath_Path", selectedClaimRequestList.get(i).getBillImage().getFile());
                        jObj.put("Ath_Description", selectedClaimRequestList.get(i).getBillImage().getFileName());
                    } else {
                        // The stored path is trimmed before the blank check, so a path of only
                        // spaces counts as no attachment.
                        if (selectedClaimRequestList.get(i).getAth_Path() != null && !selectedClaimRequestList.get(i).getAth_Path().trim().equalsIgnoreCase("")) {
                            jObj.put("Ath_Path", selectedClaimRequestList.get(i).getAth_Path());
                            jObj.put("Ath_Description", selectedClaimRequestList.get(i).getAth_Description());
                        } else {
                            jObj.put("Ath_Path","");
                            jObj.put("Ath_Description", "");
                        }
                    }

                    // Each field from here on is sent as its value when it is non-null and
                    // non-empty, and as an empty string otherwise.
                    if (selectedClaimRequestList.get(i).getClaimDate() != null
                            && !selectedClaimRequestList.get(i).getClaimDate().equalsIgnoreCase("")) {
                        jObj.put("ClaimDate", selectedClaimRequestList.get(i).getClaimDate());
                    } else {
                        jObj.put("ClaimDate", "");
                    }
                    if (selectedClaimRequestList.get(i).getPurposeId() != null
                            && !selectedClaimRequestList.get(i).getPurposeId().equalsIgnoreCase("")) {
                        jObj.put("PurposeId", selectedClaimRequestList.get(i).getPurposeId());
                    } else {
                        jObj.put("PurposeId", "");
                    }
                    if (selectedClaimRequestList.get(i).getPurposeName() != null
                            && !selectedClaimRequestList.get(i).getPurposeName().equalsIgnoreCase("")) {
                        jObj.put("PurposeName", selectedClaimRequestList.get(i).getPurposeName());
                    } else {
                        jObj.put("PurposeName", "");
                    }
                    if (selectedClaimRequestList.get(i).getBillNo() != null
                            && !selectedClaimRequestList.get(i).getBillNo().equalsIgnoreCase("")) {
                        jObj.put("BillNo", selectedClaimRequestList.get(i).getBillNo());
                    } else {
                        jObj.put("BillNo", "");
                    }
                    if (selectedClaimRequestList.get(i).getDepartureDate() != null
                            && !selectedClaimRequestList.get(i).getDepartureDate().equalsIgnoreCase("")) {
                        jObj.put("DepartureDate", selectedClaimRequestList.get(i).getDepartureDate());
                    } else {
                        jObj.put("DepartureDate", "");
                    }
                    if (selectedClaimRequestList.get(i).getDepartureTime() != null
                            && !selectedClaimRequestList.get(i).getDepartureTime().equalsIgnoreCase("")) {
                        jObj.put("DepartureTime", selectedClaimRequestList.get(i).getDepartureTime());
                    } else {
                        jObj.put("DepartureTime", "");
                    }
                    if (selectedClaimRequestList.get(i).getArrivalDate() != null
                            && !selectedClaimRequestList.get(i).getArrivalDate().equalsIgnoreCase("")) {
                        jObj.put("ArrivalDate", selectedClaimRequestList.get(i).getArrivalDate());
                    } else {
                        jObj.put("ArrivalDate", "");
                    }
                    if (selectedClaimRequestList.get(i).getArrivalTime() != null
                            && !selectedClaimRequestList.get(i).getArrivalTime().equalsIgnoreCase("")) {
                        jObj.put("ArrivalTime", selectedClaimRequestList.get(i).getArrivalTime());
                    } else {
                        jObj.put("ArrivalTime", "");
                    }
                    if (selectedClaimRequestList.get(i).getFromPlace() != null
                            && !selectedClaimRequestList.get(i).getFromPlace().equalsIgnoreCase("")) {
                        jObj.put("FromPlace", selectedClaimRequestList.get(i).getFromPlace());
                    } else {
                        jObj.put("FromPlace", "");
                    }
                    if (selectedClaimRequestList.get(i).getToPlace() != null
                            && !selectedClaimRequestList.get(i).getToPlace().equalsIgnoreCase("")) {
                        jObj.put("ToPlace", selectedClaimRequestList.get(i).getToPlace());
                    } else {
                        jObj.put("ToPlace", "");
                    }
                    // Kilometre readings fall back to "0" rather than an empty string when
                    // missing, unlike the text fields above.
                    if (selectedClaimRequestList.get(i).getOpeningKM() != null
                            && !selectedClaimRequestList.get(i).getOpeningKM().equalsIgnoreCase("")) {
                        jObj.put("OpeningKM", selectedClaimRequestList.get(i).getOpeningKM());
                    } else {
                        jObj.put("OpeningKM", "0");
                    }
                    if (selectedClaimRequestList.get(i).getClosingKM() != null
                            && !selectedClaimRequestList.get(i).getClosingKM().equalsIgnoreCase("")) {
                        jObj.put("ClosingKM", selectedClaimRequestList.get(i).getClosingKM());
                    } else {
                        jObj.put("ClosingKM","0");
                    }


                    // Opening and closing meter images follow the same order as the bill image:
                    // first a new image with both file and name, then a non-blank stored file with
                    // its stored name, then empty strings for both keys.
                    if (selectedClaimRequestList.get(i).getOpeningKMImage() != null
                            && selectedClaimRequestList.get(i).getOpeningKMImage().getFile() != null
                            && !selectedClaimRequestList.get(i).getOpeningKMImage().getFile().equalsIgnoreCase("")
                            && selectedClaimRequestList.get(i).getOpeningKMImage().getFileName() != null
                            && !selectedClaimRequestList.get(i).getOpeningKMImage().getFileName().equalsIgnoreCase("")) {
                        jObj.put("OpeningKMFile", selectedClaimRequestList.get(i).getOpeningKMImage().getFile());
                        jObj.put("OpeningKMFileName", selectedClaimRequestList.get(i).getOpeningKMImage().getFileName());
                    } else {
                        if (selectedClaimRequestList.get(i).getOpeningKMFile() != null && !selectedClaimRequestList.get(i).getOpeningKMFile().trim().equalsIgnoreCase("")) {
                            jObj.put("OpeningKMFile", selectedClaimRequestList.get(i).getOpeningKMFile());
                            jObj.put("OpeningKMFileName", selectedClaimRequestList.get(i).getOpeningKMFileName());
                        } else {
                            jObj.put("OpeningKMFile", "");
                            jObj.put("OpeningKMFileName", "");
                        }

                    }


                    if (selectedClaimRequestList.get(i).getClosingKMImage() != null
                            && selectedClaimRequestList.get(i).getClosingKMImage().getFile() != null
                            && !selectedClaimRequestList.get(i).getClosingKMImage().getFile().equalsIgnoreCase("")
                            && selectedClaimRequestList.get(i).getClosingKMImage().getFileName() != null
                            && !selectedClaimRequestList.get(i).getClosingKMImage().getFileName().equalsIgnoreCase("")) {
                        jObj.put("ClosingKMFile", selectedClaimRequestList.get(i).getClosingKMImage().getFile());
                        jObj.put("ClosingKMFileName", selectedClaimRequestList.get(i).getClosingKMImage().getFileName());
                    } else {
                        if (selectedClaimRequestList.get(i).getClosingKMFile() != null && !selectedClaimRequestList.get(i).getClosingKMFile().trim().equalsIgnoreCase("")) {
                            jObj.put("ClosingKMFile", selectedClaimRequestList.get(i).getClosingKMFile());
                            jObj.put("ClosingKMFileName", selectedClaimRequestList.get(i).getClosingKMFileName());
                        } else {
                            jObj.put("ClosingKMFile", "");
                            jObj.put("ClosingKMFileName", "");
                        }
                    }


                    // TotalDistance and RatePerUnit also fall back to "0" when null or empty.
                    if (selectedClaimRequestList.get(i).getTotalDistance() != null
                            && !selectedClaimRequestList.get(i).getTotalDistance().equalsIgnoreCase("")) {
                        jObj.put("TotalDistance", selectedClaimRequestList.get(i).getTotalDistance());
                    } else {
                        jObj.put("TotalDistance", "0");
                    }
                    if (selectedClaimRequestList.get(i).getRatePerUnit() != null
                            && !selectedClaimRequestList.get(i).getRatePerUnit().equalsIgnoreCase("")) {
                        jObj.put("RatePerUnit", selectedClaimRequestList.get(i).getRatePerUnit());
                    } else {
                        jObj.put("RatePerUnit", "0");
                    }
                    if (selectedClaimRequestList.get(i).getRemarks() != null
                            && !selectedClaimRequestList.get(i).getRemarks().equalsIgnoreCase("")) {
                        jObj.put("Remarks", selectedClaimRequestList.get(i).getRemarks());
                    } else {
                        jObj.put("Remarks", "");
                    }
                    if (selectedClaimRequestList.get(i).getVehicleTypeId() != null
                            && !selectedClaimRequestList.get(i).getVehicleTypeId().equalsIgnoreCase("")) {
                        jObj.put("VehicleTypeId", selectedClaimRequestList.get(i).getVehicleTypeId());
                    } else {
                        jObj.put("VehicleTypeId", "");
                    }
                    if (selectedClaimRequestList.get(i).getVehicleTypeName() != null
                            && !selectedClaimRequestList.get(i).getVehicleTypeName().equalsIgnoreCase("")) {
                        jObj.put("VehicleTypeName", selectedClaimRequestList.get(i).getVehicleTypeName());
                    } else {
                        jObj.put("VehicleTypeName", "");
                    }

                    // Added only after every put has succeeded. If a put throws, the exception is
                    // printed, that line is left out of the array, and the loop goes on with the
                    // next line.
                    jsonListHREmpClaimRequestTrans.put(jObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String finalJSON = jsonListHREmpClaimRequestTrans.toString();
            if (!finalJSON.equalsIgnoreCase("")) {
                // Without a connection only a toast appears and nothing is sent, so the user can
                // retry from the same screen.
                if (utils.isInternetAvailable(mActivity)) {
                    createClaimRequestAPICall(finalJSON, strAction, status, Id);
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }
            }
        }
    }

    /**
     * Posts the claim while a loader dialog is shown. The totals come from the activity fields set
     * by getTotal, the title is re-read from the field and trimmed here, and Id, strAction and
     * status come from the button that started the save.
     */
    private void createClaimRequestAPICall(String finalJSON, String strAction, String status, String Id) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface api = utils.getRetrofitClient().create(ApiInterface.class);
        // Arguments are positional, so their order must match the createClaimRequest declaration
        // in ApiInterface.
        Call<CheckInPojo> call = api.createClaimRequest(
                SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(),
                SessionManager.getEmployeeId(),
                edtClaimTitle.getText().toString().trim(),
                String.valueOf(mActivity.TotalBillAmount),
                String.valueOf(mActivity.TotalAdvanceAmount),
                String.valueOf(mActivity.FinalBalance),
                SessionManager.getLoginUserId(),
                finalJSON,
                SessionManager.getUserId(),
                "'UserId'",
                SessionManager.getLoginUserId(),
                Id,
                strAction,
                status
        );

        // Each request value is logged under its parameter label before the call is queued.
        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("ClaimTitle", edtClaimTitle.getText().toString().trim());
        Logg.e("TotBillAmount", String.valueOf(mActivity.TotalBillAmount));
        Logg.e("TotAdvanceAmount", String.valueOf(mActivity.TotalAdvanceAmount));
        Logg.e("FinalBalance", String.valueOf(mActivity.FinalBalance));
        Logg.e("CreatedBy", SessionManager.getLoginUserId());
        Logg.e("JsonListHREmpClaimRequestTrans", finalJSON);
        Logg.e("UserId", SessionManager.getUserId());
        Logg.e("PKField", "'UserId'");
        Logg.e("PKValue", SessionManager.getLoginUserId());
        Logg.e("Id", Id);
        Logg.e("strAction", strAction);
        Logg.e("Status", status);

        // enqueue runs the request off the main thread; both callbacks hide the loader first so it
        // never stays on screen after a reply or a failure.
        call.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    // A response code of "1" counts as success: the master list is cleared,
                    // RESULT_OK goes back to the caller and the activity closes. Any other code
                    // only shows the server message and leaves the draft in place for another try.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mActivity.masterClaimRequestList != null && mActivity.masterClaimRequestList.size() > 0) {
                            mActivity.masterClaimRequestList.clear();
                        }
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies, and those show a generic
                    // no-response message.
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or conversion failures show the throwable's own message.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sums the bill amounts of the local list and stores the sum as both TotalBillAmount and
     * FinalBalance on the activity, so the balance sent equals the bill total. Each bill amount
     * must be a numeric string, since Double.parseDouble throws on null or other text. An empty or
     * null list gives 0.0.
     */
    private double getTotal() {
        double totalBillAmt = 0.0;
        if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
            for (int i = 0; i < selectedClaimRequestList.size(); i++) {

                totalBillAmt += Double.parseDouble(selectedClaimRequestList.get(i).getBillAmount());
            }
        }
        mActivity.TotalBillAmount = totalBillAmt;
        mActivity.FinalBalance = totalBillAmt;
        return totalBillAmt;

    }

    /**
     * Looks up the views and applies the app's typefaces. relItems is always hidden, and the three
     * action buttons get their labels here: tvPreview reads as cancel, tvSave as save and
     * tvSaveAndContinue as submit.
     */
    private void findViews(View view) {
        tvClaimTitle = view.findViewById(R.id.tvClaimTitle);
        tvClaimTitle.setTypeface(ZipConnect.tf_regular);

        edtClaimTitle = view.findViewById(R.id.edtClaimTitle);
        edtClaimTitle.setTypeface(ZipConnect.tf_medium);

        edtItems = view.findViewById(R.id.edtItems);
        edtItems.setTypeface(ZipConnect.tf_regular);

        rvSelectedItems = view.findViewById(R.id.rvSelectedItems);

        tvTotalAmountValue = view.findViewById(R.id.tvTotalAmountValue);
        tvTotalAmountValue.setTypeface(ZipConnect.tf_medium);

        relItems = view.findViewById(R.id.relItems);

        relNoData = view.findViewById(R.id.relNoData);
        tvAddNow = view.findViewById(R.id.tvAddNow);
        tvAddNow.setTypeface(ZipConnect.tf_bold);

        relItems.setVisibility(View.GONE);

        tvPreview = view.findViewById(R.id.tvPreview);
        tvPreview.setTypeface(ZipConnect.tf_bold);
        tvPreview.setText(mActivity.getResources().getString(R.string.lbl_cancel));

        tvSave = view.findViewById(R.id.tvSave);
        tvSave.setTypeface(ZipConnect.tf_bold);
        tvSave.setText(mActivity.getResources().getString(R.string.lbl_save));

        tvSaveAndContinue = view.findViewById(R.id.tvSaveAndContinue);
        tvSaveAndContinue.setTypeface(ZipConnect.tf_bold);
        tvSaveAndContinue.setText(mActivity.getResources().getString(R.string.lbl_submit));

    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not in a
        // format it accepts; the colour is read again for each button.
        tvAddNow.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        tvSave.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvPreview.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvSaveAndContinue.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Holds the same ArrayList object as selectedClaimRequestList, because the constructor keeps
     * the reference, so a removal through the adapter also shrinks the fragment's list.
     */
    public class SelectedClaimRequestAdapter extends RecyclerView.Adapter<SelectedClaimRequestAdapter.MyViewHolder> {

        private ArrayList<ClaimRequestTrans> selectedItemList;

        SelectedClaimRequestAdapter(ArrayList<ClaimRequestTrans> selectedItemList) {
            this.selectedItemList = selectedItemList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_claim, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position is captured when the row is bound, and the remove and edit handlers below
            // act on that index.
            final ClaimRequestTrans model = selectedItemList.get(position);
            if (model != null) {

                // tvDateTime shows the claim type name and tvRemarks the bill amount text; a null
                // or empty value leaves whatever text the view already had.
                if (model.getClaimTypeName() != null && !model.getClaimTypeName().equalsIgnoreCase("")) {
                    holder.tvDateTime.setText(model.getClaimTypeName());
                }
                if (model.getBillAmount() != null) {
                    holder.tvRemarks.setText(model.getBillAmount());
                }
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemoveItemDialog(position);
                    }
                });

                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen with "from" set to "update", the row's position,
                        // and the activity's Id, strAction and Status. It is started from the
                        // fragment with request code 1, so the result comes back to this
                        // fragment's onActivityResult.
                        Intent intent = new Intent(mActivity, TransClaimRequestDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "update");
                        bundle.putString("Id", mActivity.Id);
                        bundle.putString("strAction", mActivity.strAction);
                        bundle.putString("Status", mActivity.Status);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });


            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return selectedItemList.size();
        }

        /**
         * ivImage is hidden for every row when the holder is created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDateTime;
            TextView tvRemarks;
            ImageView ivImage;
            ImageView ivRemove;
            ImageView ivEdit;

            MyViewHolder(View itemView) {
                super(itemView);
                tvDateTime = itemView.findViewById(R.id.tvDateTime);
                tvDateTime.setTypeface(ZipConnect.tf_medium);

                tvRemarks = itemView.findViewById(R.id.tvRemarks);
                tvRemarks.setTypeface(ZipConnect.tf_medium);

                ivImage = itemView.findViewById(R.id.ivImage);
                ivImage.setVisibility(View.GONE);

                ivRemove = itemView.findViewById(R.id.ivRemove);
                ivEdit = itemView.findViewById(R.id.ivEdit);
            }
        }

        /**
         * Asks for confirmation before deleting. On yes, the item at position is removed from the
         * activity's master list and from the adapter's list, and onResume then rebuilds the list
         * and total from the master list. On no, only the dialog closes.
         */
        private void showRemoveItemDialog(int position) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through its two buttons.
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            dialog_exit.show();

            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_remove_item));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_remove_item_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity.masterClaimRequestList != null && mActivity.masterClaimRequestList.size() > 0
                            && mActivity.masterClaimRequestList.get(position) != null) {
                        mActivity.masterClaimRequestList.remove(position);
                        selectedItemList.remove(position);

                        selectedClaimRequestAdapter.notifyDataSetChanged();
                    }

                    dialog_exit.dismiss();
                    // Runs after the dismiss so the total and the activity totals are recomputed;
                    // when the last item is removed it shows the no-data panel and 0.00.
                    onResume();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
        }
    }

    /**
     * Asks whether to leave without saving. On yes, the activity's master list is replaced with a
     * new empty list, RESULT_CANCELED is set and the activity finishes; on no, only the dialog
     * closes. The mActivity parameter hides the field of the same name inside this method.
     */
    public void showClaimCancelDialog(CreateClaimRequestActivity mActivity, String title,
                                      String msg, String cancelMsg, String submitMsg,
                                      String header) {

        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close the dialog; only its
        // buttons do.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancelMsg);
        tvSubmit.setText(submitMsg);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigns a new list instead of clearing the old one, so any other holder of the
                // old list object keeps its contents.
                mActivity.masterClaimRequestList = new ArrayList<>();

                mActivity.setResult(Activity.RESULT_CANCELED);
                dialog_exit.dismiss();
                mActivity.finish();
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }
}
