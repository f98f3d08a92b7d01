/*
 * Displays one field visit request read-only. When the screen is opened from the pending-approval
 * list, the approver can also approve, reject or send the request back. Each of these actions is a
 * Retrofit call that closes the screen with RESULT_OK on success. receiveIntentData picks the data
 * source: a non-empty status other than the offline label loads the record from the server through
 * getFieldVisitDetails, and anything else makes viewFieldVisit rebuild it from local tables. Both
 * paths fill mFieldVisitDetail, show the header, reverse-geocode and map the recorded coordinates,
 * and select the visit's type in a locked spinner. That selection fires the spinner listener,
 * which loads the type's field definitions into fieldMasters; setupFields then builds one disabled
 * view group per definition. The type list and the visit detail can arrive in either order, so
 * each loader checks whether the other has finished before it selects the type.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.adapters.FieldVisitTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAllStatus;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitAnnualTurnOver;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitCurrentCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitKharifCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProduct;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProductSuggest;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitRabiCrop;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitSOASMName;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTOP5ProductsSoldByParty;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMasterPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Read-only view of a field visit request, built on the create-field-visit layout. The approver
 * can approve, reject or send the request back, and each action is posted to the server.
 *
 * ViewFieldVisitActivity is used to
 * 1. getFieldVisitDetails() : Get field visit details from server.
 * 2. getFieldVisitTypes() : Get field visit types from server and select the type of the current field visit.
 * 3. sendOkResult() : Send ok result before exiting activity
 * 4. sendCancelResult() : Send cancel result before exiting activity
 *
 * Read-only screen for a field visit. Each selection list is shown as checked, disabled check
 * boxes, so the user sees the values but cannot change them.
 *
 * Shows one field visit: the employee, the in-time location with address and map, the visit type,
 * the created date and the approval status, from either live or offline data.
 *
 * Shows one field visit read-only. The form is built at runtime from fieldMasters, where each
 * entry's request code picks the view type, and is filled from mFieldVisitDetail. When that detail
 * is null, only labels and empty inputs appear.
 *
 * Shows a recorded field visit: the check-in location on a map, the check-in photos, annual
 * turnover rows and top products sold by the party.
 */
public class ViewFieldVisitActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the context inside the Retrofit callbacks.
     *
     * The activity itself, used as the Context for every view built at runtime and for starting
     * ViewPhotoActivity.
     */
    private ViewFieldVisitActivity mActivity;
    /**
     * Shared helper used for connectivity checks, the Retrofit client, the theme color, reverse
     * geocoding and Base64 image decoding. CheckInPhotoURLAdapter's constructor assigns a fresh
     * instance to this same field, so every later call in the activity uses that new object.
     */
    private Utils utils;
    /**
     * Map view for the recorded check-in coordinates. MapView needs each activity lifecycle
     * callback forwarded to it, which the onStart to onDestroy overrides do. onCreate must reach
     * it before the display runnables call getMapAsync.
     */
    private MapView mapInTime;
    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * layoutContainer receives every view built by setupFields, in fieldMasters order. It is
     * cleared whenever a type is selected or a new field list arrives, so only the current type's
     * fields are ever shown. layoutInLocation holds the address text and map, and is shown only
     * once an address has been resolved.
     */
    private LinearLayout layoutContainer, layoutInLocation;
    /**
     * Spinner entries, index-aligned with the adapter built from this same list. Position 0 is
     * always a placeholder with id "", and the visit types follow it. The list stays null until
     * getFieldVisitTypes succeeds or displayFieldVisitOffline builds a two-entry list. Both
     * display methods treat null as the sign that types have not arrived yet.
     */
    ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    /**
     * Lists the approval history of the loaded record inside cardApprovalDetail. It gets a new
     * layout manager and adapter on each successful detail load.
     */
    private RecyclerView rvApprovalDetail;
    private CardView cardApprovalDetail;
    private ApprovalListAdapter approvalListAdapter;
    /**
     * Backs approvalListAdapter. Each successful detail load clears it and refills it from the
     * first record's approval entries, so loading twice does not duplicate rows.
     */
    private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
    /**
     * These reuse the create layout's action buttons. btnSendBack is tvCancel, btnReject is tvSave
     * and btnApprove is tvSubmit; findViews relabels them and applyThemeColor colors them.
     */
    private TextView btnReject, btnSendBack, btnApprove;
    /**
     * Holds the three action buttons. findViews hides it, and receiveIntentData shows it again
     * only for a non-offline status opened with key_from equal to PendingApproval.
     */
    private LinearLayout layoutButton;
    /**
     * Header views. tvCustomerName shows the employee code and name, tvDocDate the created date,
     * tvRequestStatus the colored approval status and tvLocation the reverse-geocoded address.
     * tvFieldVisitType only receives a typeface here.
     */
    private TextView tvRequestStatusTitle, tvCustomerNameTitle, tvDocDateTitle, tvDocDate,
            tvRequestStatus, tvCustomerName, tvFieldVisitType, tvLocation;
    /**
     * Row around the employee name. The display methods make it visible only in the
     * pending-approval flow, and hide it when the visit has no employee name.
     */
    private RelativeLayout relCustomer;
    /**
     * Made visible by both display methods whenever a detail is shown, even when its created date
     * is blank.
     */
    private LinearLayout layoutDateStatus;
    private final int REQUEST_CODE_FIELD_VISIT = 12;
    /**
     * Holds the visit loaded by the most recent viewFieldVisit call. Each call replaces it with a
     * new object, even when no row is found.
     *
     * Stored values of the visit. It may be null, in which case every field is still built and
     * left empty.
     */
    private DtFieldVisitDetail mFieldVisitDetail;
    /**
     * Filled by getFieldVisitTypes or displayFieldVisitOffline, and then disabled and made
     * unclickable. The user never changes it. The code moves it with setSelection, and that
     * selection is what triggers loading of the type's fields.
     */
    private Spinner spnFieldVisitType;
    /**
     * Both adapters are created anew each time setupFields builds the matching field, so each one
     * holds the list from the latest visit detail.
     */
    private Top5ProductSoldByPartyListAdapter mTop5ProductSoldByPartyListAdapter;
    /**
     * Created only when the detail carries at least one turnover row; otherwise the turnover
     * RecyclerView gets no adapter.
     */
    private AnnualTurnOverListAdapter mAnnualTurnOverListAdapter;
    /**
     * These default to empty strings, so they are never null when sent before receiveIntentData()
     * fills them.
     *
     * req_id:
     * Sent unchanged to ViewPhotoActivity as "key_req_id" when the image is tapped.
     */
    private String req_emp_id = "", req_id = "", req_tenant_id = "", req_api_key = "", from = "",
            req_emp_code = "", req_emp_name = "", req_no = "", key_approval_status = "";
    /**
     * Local field-definition task. It is set just before execute and cleared by the task's own
     * onPostExecute.
     */
    private FieldVisitFieldsHolderProcessing mFieldVisitFieldsHolderProcessing;
    /**
     * Created at most once, inside the first onMapReady callback. Because it is never cleared,
     * later map callbacks do not start a second marker task.
     */
    private GetInTimeLocationProcessing mGetInTimeLocationProcessing;
    /*get in time location*/
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    /**
     * Coordinates stay 0.0 until an in-time location is loaded.
     *
     * inTimeSourceLat:
     * Set only inside the delayed runnable, once the coordinates have been parsed.
     */
    private double inTimeSourceLat = 0.0D, inTimeSourceLng = 0.0D;
    /**
     * Built from inTimeSourceLat and inTimeSourceLng by getInTimeLocation on the task's background
     * thread, then used for the marker and the camera. The coordinates are parsed before the
     * address lookup, so this point still exists when geocoding fails.
     */
    private LatLng inTimeLatLngSrc;
    /**
     * Assigned in onMapReady before the marker task starts. onPostExecute therefore uses it
     * without a null check.
     */
    private GoogleMap mMapInTime;
    /**
     * inTimeAddress starts empty and becomes the marker title; if geocoding throws, the marker
     * keeps the empty title. fieldVisitTypeId holds the id of the spinner's current entry and is
     * the type sent with the field-master request.
     */
    private String inTimeAddress = "", fieldVisitTypeId = "";
    /**
     * These lists must be non-null before the matching addSelected method runs, because each loop
     * starts by calling size().
     *
     * Shared list, cleared each time the product field is built and read again by the delayed
     * runnable one second later.
     */
    private ArrayList<FieldVisitProduct> selectedItems = new ArrayList<>();
    /**
     * Filled from the detail's suggested products when that field is built. Like selectedItems, it
     * is read by a runnable posted one second later.
     */
    private ArrayList<FieldVisitProductSuggest> selectedSuggestedProducts = new ArrayList<>();
    /**
     * Holds the trimmed, non-blank SOASM names of the detail. It is drawn at once, without the
     * one-second delay used for the product lists.
     */
    private ArrayList<String> selectedSOASMName = new ArrayList<>();
    /**
     * Holds the trimmed, non-blank current crop names. Its field is drawn immediately when built.
     */
    private ArrayList<String> selectedCurrentCrop = new ArrayList<>();
    /**
     * Holds the kharif crop names, filled only when the major crop sowing flag is true. The check
     * box listener also clears it when the box is unchecked.
     */
    private ArrayList<String> selectedKharif = new ArrayList<>();
    /**
     * Rabi counterpart of selectedKharif, with the same filling and clearing rules.
     */
    private ArrayList<String> selectedRabi = new ArrayList<>();
    /**
     * Holds only attachments whose type is MoreImg. CheckInPhotoURLAdapter has no list of its own
     * and reads this one directly for its count and for binding, so the thumbnails always follow
     * the current contents.
     */
    private ArrayList<DtAttachmentDetail> mDtAttachmentData = new ArrayList<>();
    /**
     * Field definitions for the selected type, in display order. getFieldVisitList replaces the
     * whole list with the server response, and FieldVisitFieldsHolderProcessing replaces it with
     * rows from the local table. The latter assigns it on its background thread, and setupFields
     * reads it on the main thread afterwards.
     */
    private ArrayList<FieldVisitFieldMaster> fieldMasters = new ArrayList<>();

    /**
     * Builds the screen in a fixed order. Views must exist before applyThemeColor and
     * receiveIntentData touch them, and the MapView needs onCreate before any later map call.
     * receiveIntentData may already start loading the visit. The type list is fetched only when
     * online; offline, displayFieldVisitOffline fills the spinner by itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window feature and
        // fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_field_visit);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews also hides layoutButton, so receiveIntentData below can decide whether to show
        // it again.
        findViews();

        setSupportActionBar(toolbar);
        applyThemeColor();

        // Passes the saved state on to the MapView. MapView requires onCreate before getMapAsync,
        // which the display runnables call later.
        mapInTime.onCreate(savedInstanceState);
        // Runs before the spinner listener is attached. In the offline case it calls
        // viewFieldVisit synchronously, which can already give the spinner an adapter and a
        // selection.
        receiveIntentData();

        if (utils.isInternetAvailable(mActivity)) {
            // Requested whichever path receiveIntentData took; the "apply" flag makes the first
            // entry "-- Select --". If the detail is already known when the response arrives, the
            // response selects the visit's type.
            getFieldVisitTypes(mActivity, spnFieldVisitType, "apply");
        }

        // Reacts to every selection, including the ones the loaders make in code. Position i
        // indexes fieldVisitTypes directly because the adapter was built from that list. Picking
        // the placeholder, whose id is "", only clears the container. A real type loads its
        // definitions from the server when online and from the local table otherwise; both end in
        // setupFields. The choice depends on connectivity now, not on where the visit came from.
        spnFieldVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                    if (fieldVisitTypes.get(i) != null) {
                        fieldVisitTypeId = fieldVisitTypes.get(i).getId();
                        // Cleared before the new definitions arrive, so fields of the previous
                        // type never stay under the new one.
                        layoutContainer.removeAllViews();
                        if (!fieldVisitTypeId.trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                getFieldVisitList();
                            } else {
                                getFieldVisitListOffline(fieldVisitTypeId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Leaves without calling setResult, so the caller receives RESULT_CANCELED and no position
        // extra.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Approval needs no dialog and sends an empty remark. The fixed code "ESSFV" and req_id
        // identify the request. req_emp_id is the visit's own employee once a detail has been
        // displayed, because both display methods overwrite it.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.isInternetAvailable(mActivity)) {
                    // A new loader is created for each click and hidden in both callbacks.
                    CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);
                    utils.getRetrofitClient().create(ApiInterface.class)
                            .getApproval(req_api_key, SessionManager.getEnterpriseId(),
                                    req_tenant_id, SessionManager.getDeviceId(),
                                    SessionManager.getUserId(), "ESSFV", req_id, req_emp_id, "")
                            .enqueue(new Callback<AllStatusPojo>() {
                                @Override
                                public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                    if (mCustomLoaderDialog.isShowing()) {
                                        mCustomLoaderDialog.hide();
                                    }
                                    // A null body only hides the loader. No message is shown and
                                    // the screen stays open.
                                    if (response.body() != null) {
                                        // Response code "1" means success. The first dtData entry
                                        // is cast to DtDataAllStatus, its result text is shown,
                                        // and sendOkResult closes the screen. Any other code shows
                                        // the server's message and leaves the buttons available
                                        // for another try.
                                        if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                            Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
                                            sendOkResult();
                                        } else {
                                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                    // Covers network or conversion failures. It shows the
                                    // throwable's message and leaves the screen open.
                                    Toast.showShortToast(mActivity, t.getMessage());
                                    if (mCustomLoaderDialog.isShowing()) {
                                        mCustomLoaderDialog.hide();
                                    }
                                }
                            });
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });

        // Opens a fresh remarks dialog on each click. The rejection is sent only from the dialog's
        // own button, and only after a non-blank remark has been typed.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                // This local btnReject is the dialog's button. Inside this listener it hides the
                // activity field of the same name.
                TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                // The dialog title uses the toolbar's theme color. Color.parseColor throws
                // IllegalArgumentException if the stored theme color is not a valid color string.
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                dialog.show();
                // Touching outside the dialog does not close it, so the typed remark is kept until
                // Cancel or a successful send.
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remarks made only of whitespace count as empty. The dialog stays open
                        // with a prompt.
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                // The dialog is dismissed only when the request is actually sent.
                                // Without connectivity it stays open with the remark intact.
                                dialog.dismiss();
                                CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // Same request shape as approval, except that the trimmed remark
                                // replaces the empty last argument.
                                utils.getRetrofitClient().create(ApiInterface.class)
                                        .getReject(req_api_key, SessionManager.getEnterpriseId(),
                                                req_tenant_id, SessionManager.getDeviceId(),
                                                SessionManager.getUserId(), "ESSFV", req_id,
                                                req_emp_id, edtRemarks.getText().toString().trim())
                                        .enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
                                                        sendOkResult();
                                                    } else {
                                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                                Toast.showShortToast(mActivity, t.getMessage());
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                            }
                                        });
                            } else {
                                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Follows the same validation and dismissal rules as the reject dialog. The remark goes to
        // getSendback instead of getReject.
        btnSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the reject dialog layout with the action button relabelled
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reject);

                final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
                TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
                TextView btnReject = (TextView) dialog.findViewById(R.id.btnReject);
                btnReject.setText(getString(R.string.lbl_sendback));

                btnCancel.setTypeface(ZipConnect.tf_bold);
                btnReject.setTypeface(ZipConnect.tf_bold);
                edtRemarks.setTypeface(ZipConnect.tf_medium);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_bold);
                tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

                btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                        } else {
                            if (utils.isInternetAvailable(mActivity)) {
                                dialog.dismiss();
                                CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                mCustomLoaderDialog.show(false);
                                // On success it returns RESULT_OK like approve and reject. The
                                // result intent carries only the position extra for all three
                                // actions.
                                utils.getRetrofitClient().create(ApiInterface.class)
                                        .getSendback(req_api_key, SessionManager.getEnterpriseId(),
                                                req_tenant_id, SessionManager.getDeviceId(),
                                                SessionManager.getUserId(), "ESSFV", req_id,
                                                req_emp_id, edtRemarks.getText().toString().trim())
                                        .enqueue(new Callback<AllStatusPojo>() {
                                            @Override
                                            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                        Toast.showShortToast(mActivity, ((DtDataAllStatus) response.body().getDtData().get(0)).getResultData());
                                                        sendOkResult();
                                                    } else {
                                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                                                Toast.showShortToast(mActivity, t.getMessage());
                                                if (mCustomLoaderDialog.isShowing()) {
                                                    mCustomLoaderDialog.hide();
                                                }
                                            }
                                        });
                            } else {
                                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Same exit as the back arrow. No result is set, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /*
     *  Find views by its id
     */

    @Override
    protected void onStart() {
        super.onStart();
        // MapView has no lifecycle of its own. Each activity callback is forwarded to it, with
        // start and resume after super and pause and stop before super.
        mapInTime.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapInTime.onResume();
    }

    @Override
    protected void onPause() {
        mapInTime.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapInTime.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Destroys the map view together with the activity, releasing what the map created.
        mapInTime.onDestroy();
        super.onDestroy();
    }

    /**
     * Looks up the header, action buttons and map views, assigns typefaces, and retitles the
     * create layout for viewing. The relabelling turns the create form's cancel, save and submit
     * buttons into send back, reject and approve.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_view_field_visit));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        layoutContainer = findViewById(R.id.layoutContainer);
        layoutButton = findViewById(R.id.layoutButton);
        relCustomer = findViewById(R.id.relCustomer);
        layoutDateStatus = findViewById(R.id.layoutDateStatus);
        cardApprovalDetail = findViewById(R.id.cardApprovalDetail);
        rvApprovalDetail = findViewById(R.id.rvApprovalDetail);

        tvFieldVisitType = findViewById(R.id.tvFieldVisitType);
        tvFieldVisitType.setTypeface(ZipConnect.tf_regular);
        tvCustomerNameTitle = findViewById(R.id.tvCustomerNameTitle);
        tvCustomerNameTitle.setTypeface(ZipConnect.tf_regular);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvCustomerName.setTypeface(ZipConnect.tf_medium);
        tvDocDateTitle = findViewById(R.id.tvDocDateTitle);
        tvDocDateTitle.setTypeface(ZipConnect.tf_regular);
        tvDocDate = findViewById(R.id.tvDocDate);
        tvDocDate.setTypeface(ZipConnect.tf_medium);
        tvRequestStatusTitle = findViewById(R.id.tvRequestStatusTitle);
        tvRequestStatusTitle.setTypeface(ZipConnect.tf_regular);
        tvRequestStatus = findViewById(R.id.tvRequestStatus);
        tvRequestStatus.setTypeface(ZipConnect.tf_medium);
        spnFieldVisitType = findViewById(R.id.spnFieldVisitType);

        // Hidden by default. Only receiveIntentData shows it, and only for the pending-approval
        // flow.
        layoutButton.setVisibility(View.GONE);
        btnSendBack = findViewById(R.id.tvCancel);
        btnSendBack.setText(getString(R.string.lbl_sendback));
        btnSendBack.setTypeface(ZipConnect.tf_bold);
        btnReject = findViewById(R.id.tvSave);
        btnReject.setText(getString(R.string.lbl_reject));
        btnReject.setTypeface(ZipConnect.tf_bold);
        btnApprove = findViewById(R.id.tvSubmit);
        btnApprove.setText(getString(R.string.lbl_approve));
        btnApprove.setTypeface(ZipConnect.tf_bold);

        layoutInLocation = findViewById(R.id.layoutInLocation);
        mapInTime = findViewById(R.id.mapInTime);
        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setTypeface(ZipConnect.tf_regular);


    }

    /*
     * Set theme color to views
     * Apply theme color to background
     */
    private void applyThemeColor() {

        // Each line parses the theme color string again. getThemeColor must return a value
        // Color.parseColor accepts, such as #RRGGBB, or these calls throw
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnApprove.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnReject.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        btnSendBack.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

    }

    /*
     * Get all required data from intent
     * to display details.
     * */
    private void receiveIntentData() {

        // Each extra is read only when its key is present, so a missing key leaves the field at
        // its empty default.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_id")) {
            req_emp_id = getIntent().getStringExtra("key_req_emp_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_id")) {
            req_id = getIntent().getStringExtra("key_req_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_tenant_id")) {
            req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_api_key")) {
            req_api_key = getIntent().getStringExtra("key_req_api_key");
        }


        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_code")) {
            req_emp_code = getIntent().getStringExtra("key_req_emp_code");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_emp_name")) {
            req_emp_name = getIntent().getStringExtra("key_req_emp_name");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_req_no")) {
            req_no = getIntent().getStringExtra("key_req_no");
        }


        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_approval_status")) {
            key_approval_status = getIntent().getStringExtra("key_approval_status");
        }

        // The status decides the source. A null or empty status, or one equal to the offline label
        // after trimming and ignoring case, means a locally saved visit; anything else means a
        // server record. For example, a pending status loads from the server, while an absent
        // key_approval_status reads the local database.
        if (key_approval_status != null && !key_approval_status.equalsIgnoreCase("") && !key_approval_status.trim().equalsIgnoreCase(getString(R.string.lbl_offline))) {//for pending/History

            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");

                // from also controls relCustomer in the display methods, and whether attachment
                // thumbnails open ViewPhotoActivity, which happens only when from equals "view".
                if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase("PendingApproval")) {
                    // check and show/hide layout button accordingly.
                    layoutButton.setVisibility(View.VISIBLE);
                } else {
                    // check and show/hide layout button accordingly.
                    layoutButton.setVisibility(View.GONE);
                }
            } else {
                layoutButton.setVisibility(View.GONE);
            }


            // Without connectivity a server record is not requested at all. The screen keeps only
            // its static layout, and onCreate skips the type request as well.
            if (utils.isInternetAvailable(mActivity)) {

                getFieldVisitDetails(req_id);
            }

        } else {// for offline
            // On the offline path the action buttons stay hidden, because findViews hid them and
            // nothing here shows them again.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
            }
            // req_id is used here as the Id of the local FieldVisitTrans row.
            viewFieldVisit(req_id);
        }
    }

    /*
     *Send back ok result to previous activity
     */
    private void sendOkResult() {
        // Sends the caller's position extra back, read as a String, so the caller can update that
        // row. A missing or non-String extra comes back as null.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("position", getIntent().getStringExtra("position"));
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /*
     * Send back Cancel Pressed result to previous activity
     */
    private void sendCancelResult() {
        // Returns RESULT_CANCELED with an empty intent and finishes with the same slide animation
        // as sendOkResult.
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Loads the server record for the given request id. Only the first element of the returned
     * list is used: it becomes mFieldVisitDetail, is displayed, and its approval history fills the
     * approval card. The enterprise and tenant ids come from the session here, not from the
     * intent's tenant id used by the approval actions.
     */
    private void getFieldVisitDetails(String fieldVisitReqid) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient()
                .create(ApiInterface.class)
                .getFieldVisitDetailBase64(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), fieldVisitReqid)
                .enqueue(new Callback<FieldVisitDetailPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitDetailPojo> call, Response<FieldVisitDetailPojo> response) {

                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {

                            // A code "1" with a null or empty list shows nothing and no message.
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                if (response.body().getFieldVisitDetail() != null && response.body().getFieldVisitDetail().size() > 0) {
                                    // Assigned before displayFieldVisit, so that method and any
                                    // later getFieldVisitTypes response can read it.
                                    mFieldVisitDetail = response.body().getFieldVisitDetail().get(0);
                                    displayFieldVisit();
                                    if(response.body().getFieldVisitDetail().get(0).getApprovalDetail()!=null && response.body().getFieldVisitDetail().get(0).getApprovalDetail().size()>0) {

                                        // The card is shown only when the record carries at least
                                        // one approval entry, and hidden otherwise.
                                        cardApprovalDetail.setVisibility(View.VISIBLE);

                                        approvalDetailsList.clear();
                                        approvalDetailsList.addAll(response.body().getFieldVisitDetail().get(0).getApprovalDetail());
                                        // A new layout manager and adapter are set on each load,
                                        // over the list refilled just above.
                                        LinearLayoutManager linearLayout = new LinearLayoutManager(mActivity);
                                        rvApprovalDetail.setLayoutManager(linearLayout);
                                        rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
                                        approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
                                        rvApprovalDetail.setAdapter(approvalListAdapter);


                                    }
                                    else
                                    {
                                        cardApprovalDetail.setVisibility(View.GONE);

                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }

                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));

                        }

                    }

                    @Override
                    public void onFailure(Call<FieldVisitDetailPojo> call, Throwable t) {
                        Toast.showShortToast(mActivity, t.getMessage());

                        if (mCustomLoaderDialog.isShowing()) {

                            mCustomLoaderDialog.hide();
                        }
                    }
                });
    }

    /**
     * Fetches the visit types and rebuilds fieldVisitTypes with a placeholder in front: "apply"
     * gives "-- Select --", any other check gives "-- All --", both with id "". The spinner is
     * then locked. If the detail is already loaded, the spinner moves to the entry whose trimmed
     * id matches the visit's type id, ignoring case. For types [A, B] and a visit of type B, the
     * list becomes [placeholder, A, B] and index 2 is selected. The mActivity parameter hides the
     * field.
     */
    private void getFieldVisitTypes(AppCompatActivity mActivity, Spinner spinner, final String check) {

        final CustomLoaderDialog customLoaderDialog = new CustomLoaderDialog(mActivity);
        customLoaderDialog.show(false);

        utils.getRetrofitClient()
                .create(ApiInterface.class)
                .getFieldVisitType(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId())
                .enqueue(new Callback<FieldVisitTypeMasterPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitTypeMasterPojo> call, Response<FieldVisitTypeMasterPojo> response) {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                // Replaced rather than cleared, so a second call never appends to
                                // an older list.
                                fieldVisitTypes = new ArrayList<>();

                                FieldVisitTypeMaster allFieldVisitType = new FieldVisitTypeMaster();
                                // The check flag only changes the placeholder's label; the id ""
                                // is the same in both cases.
                                if (check.equalsIgnoreCase("apply")) {
                                    allFieldVisitType.setName("-- Select --");
                                    allFieldVisitType.setId("");
                                    fieldVisitTypes.add(allFieldVisitType);
                                } else {

                                    allFieldVisitType.setName("-- All --");
                                    allFieldVisitType.setId("");
                                    fieldVisitTypes.add(allFieldVisitType);
                                }

                                if (response.body().getTypeMaster() != null && response.body().getTypeMaster().size() > 0) {
                                    for (int i = 0; i < response.body().getTypeMaster().size(); i++) {
                                        FieldVisitTypeMaster fieldVisitType = new FieldVisitTypeMaster();

                                        // Values are trimmed. A blank id or name is left unset on
                                        // the copy instead of being stored as an empty string.
                                        if (response.body().getTypeMaster().get(i).getId() != null && !response.body().getTypeMaster().get(i).getId().trim().equalsIgnoreCase("")) {
                                            fieldVisitType.setId(response.body().getTypeMaster().get(i).getId().trim());
                                        }

                                        if (response.body().getTypeMaster().get(i).getName() != null && !response.body().getTypeMaster().get(i).getName().trim().equalsIgnoreCase("")) {
                                            fieldVisitType.setName(response.body().getTypeMaster().get(i).getName().trim());
                                        }

                                        fieldVisitTypes.add(fieldVisitType);
                                    }

                                } else {
                                    // An empty type list still gets an adapter holding only the
                                    // placeholder, after the server message is shown.
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                                FieldVisitTypesAdapter fieldVisitTypesAdapter = new FieldVisitTypesAdapter(check, mActivity, fieldVisitTypes);
                                spinner.setAdapter(fieldVisitTypesAdapter);

                                // Locked so the type cannot be changed on a view screen; only code
                                // moves the selection.
                                spinner.setEnabled(false);
                                spinner.setClickable(false);
                                // If the detail has not arrived yet this block does nothing.
                                // displayFieldVisit makes the selection when it runs later,
                                // because fieldVisitTypes is no longer null by then.
                                if (mFieldVisitDetail != null &&
                                        mFieldVisitDetail.getFieldVisitTypeId() != null &&
                                        !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {

                                    if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                                        for (int i = 0; i < fieldVisitTypes.size(); i++) {

                                            // Entries with blank ids, including the placeholder at
                                            // index 0, can never match.
                                            if (fieldVisitTypes.get(i).getId() != null && !fieldVisitTypes.get(i).getId().trim().equalsIgnoreCase("") &&
                                                    fieldVisitTypes.get(i).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim())) {

                                                // Cleared just before setSelection. The listener
                                                // clears the container again and loads the matching
                                                // fields.
                                                layoutContainer.removeAllViews();

                                                spnFieldVisitType.setSelection(i);

                                                break;
                                            }

                                        }
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            }
                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                        }

                    }

                    @Override
                    public void onFailure(Call<FieldVisitTypeMasterPojo> call, Throwable t) {
                        Toast.showShortToast(mActivity, t.getMessage());

                        if (customLoaderDialog.isShowing()) {

                            customLoaderDialog.hide();
                        }
                    }
                });


    }

	/**
	 * Fetches the field definitions for the current fieldVisitTypeId. A code "1" with a non-empty
	 * list replaces fieldMasters and builds the views. Every other outcome shows a message and
	 * leaves the container empty.
	 */
	private void getFieldVisitList()
	{
		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);
		ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
		Call<FieldVisitFieldMasterPojo> call = apiService.getFieldVisitRequestMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), fieldVisitTypeId);
		call.enqueue(new Callback<FieldVisitFieldMasterPojo>()
		{
			@Override
			public void onResponse(Call<FieldVisitFieldMasterPojo> call, Response<FieldVisitFieldMasterPojo> response)
			{
				if(mCustomLoaderDialog.isShowing())
				{
					mCustomLoaderDialog.hide(); // Stop loading animation
				}
				if(response.body() != null)
				{
					// Cleared as soon as any body arrives, so even an error response removes the
					// views of an earlier type.
					layoutContainer.removeAllViews();
					if(response.body().getResponseCode().equalsIgnoreCase("1"))
					{
						if(response.body().getFieldMaster() != null && response.body().getFieldMaster().size() > 0)
						{
							fieldMasters = new ArrayList<>();
							// The cast relies on the deserialized list being an ArrayList. The
							// response's own list object is stored, not a copy.
							fieldMasters = (ArrayList<FieldVisitFieldMaster>) response.body().getFieldMaster();
							setupFields();
						}
						else
						{
							Toast.showShortToast(mActivity, response.body().getResponseMsg());
						}
					}
					else
					{
						Toast.showShortToast(mActivity, response.body().getResponseMsg());
					}
				}
				else
				{
					Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<FieldVisitFieldMasterPojo> call, Throwable t)
			{
				Toast.showShortToast(mActivity, t.getMessage());
				if(mCustomLoaderDialog.isShowing())
				{
					mCustomLoaderDialog.hide(); // Stop loading animation
				}
			}
		});
	}

	// Shows the selected entries as disabled, checked boxes; with more than two entries they are laid out two per row
	private void addSelectedItemType(LinearLayout llSelectedItems)
	{
		// Cleared first, so a second call for the same container does not stack rows.
		llSelectedItems.removeAllViews();

		// The first row is created up front. Rows are attached only when complete or when they
		// hold the last entry, so an empty selectedItems adds nothing.
		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedItems.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			// Each box has width MATCH_PARENT and weight 1. Two boxes in one horizontal row
			// therefore split it evenly, and a lone box fills its row.
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			// Ids restart at 0 for every list, so they repeat across sections. The tag carries the
			// product id and the text carries its name.
			cbItem.setId(i);
			cbItem.setTag(selectedItems.get(i).getId());
			cbItem.setText(selectedItems.get(i).getName());
			cbItem.setTypeface(ZipConnect.tf_bold);
			// Checked and disabled, so the box only displays a saved choice.
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			// With five entries A to E: i=1 completes [A, B], i=3 completes [C, D], and i=4, the
			// last index, attaches [E]. A fresh row is created after that but never attached.
			if(selectedItems.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedItems.size() - 1)
				{
					llSelectedItems.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				// With one or two entries every box goes into the first row, which is attached at
				// the last index. This gives the same result as the paired layout.
				linearLayout.addView(cbItem);
				if(i == selectedItems.size() - 1)
				{
					llSelectedItems.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Same row layout as addSelectedItemType, over plain name strings. Each box's tag and text are
	 * both the name.
	 */
	private void addSelectedSOASMName(LinearLayout llSoAsmName)
	{
		llSoAsmName.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedSOASMName.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedSOASMName.get(i));
			cbItem.setText(selectedSOASMName.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedSOASMName.size() > 2)
			{
				linearLayout.addView(cbItem);
				// For three names X, Y and Z, row [X, Y] is attached at i=1 and row [Z] at i=2.
				if(((i + 1) % 2 == 0) || i == selectedSOASMName.size() - 1)
				{
					llSoAsmName.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedSOASMName.size() - 1)
				{
					llSoAsmName.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Draws selectedCurrentCrop as checked, disabled boxes in rows of at most two. It is called at
	 * once while setupFields builds the current crop field.
	 */
	private void addSelectedCurrentCrop(LinearLayout llCurrentCrop)
	{
		llCurrentCrop.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedCurrentCrop.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedCurrentCrop.get(i));
			cbItem.setText(selectedCurrentCrop.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedCurrentCrop.size() > 2)
			{
				linearLayout.addView(cbItem);
				// Four crops give two full rows, attached at i=1 and at i=3, where the last-index
				// test is also true.
				if(((i + 1) % 2 == 0) || i == selectedCurrentCrop.size() - 1)
				{
					llCurrentCrop.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedCurrentCrop.size() - 1)
				{
					llCurrentCrop.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Draws selectedSuggestedProducts, tagging each box with the product id and labelling it with
	 * the name. It runs from the runnable posted one second after the suggested product field is
	 * built, so it reads whatever the list holds at that moment.
	 */
	private void addSelectedSuggestedProduct(LinearLayout llSuggestedProduct)
	{
		llSuggestedProduct.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedSuggestedProducts.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedSuggestedProducts.get(i).getId());
			cbItem.setText(selectedSuggestedProducts.get(i).getName());
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedSuggestedProducts.size() > 2)
			{
				linearLayout.addView(cbItem);
				// Six suggestions give three full rows, attached at i=1, 3 and 5.
				if(((i + 1) % 2 == 0) || i == selectedSuggestedProducts.size() - 1)
				{
					llSuggestedProduct.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedSuggestedProducts.size() - 1)
				{
					llSuggestedProduct.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Draws the kharif crop names of the major crop sowing field into layoutSelectedKharif. It is
	 * called only when that field's saved flag is true.
	 */
	private void addSelectedKharif(LinearLayout llKharif)
	{
		llKharif.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedKharif.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedKharif.get(i));
			cbItem.setText(selectedKharif.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedKharif.size() > 2)
			{
				linearLayout.addView(cbItem);
				// Three kharif names give [first, second] attached at i=1 and [third] at i=2.
				if(((i + 1) % 2 == 0) || i == selectedKharif.size() - 1)
				{
					llKharif.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedKharif.size() - 1)
				{
					llKharif.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Rabi counterpart of addSelectedKharif. It fills layoutSelectedRabi from selectedRabi with
	 * the same paired rows.
	 */
	private void addSelectedRabi(LinearLayout llRabi)
	{
		llRabi.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedRabi.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedRabi.get(i));
			cbItem.setText(selectedRabi.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedRabi.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedRabi.size() - 1)
				{
					llRabi.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedRabi.size() - 1)
				{
					llRabi.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Runs on GetInTimeLocationProcessing's background thread and only builds the LatLng from the
	 * coordinates parsed by the display runnable. If an exception is caught, it is printed and
	 * inTimeLatLngSrc keeps its previous value.
	 */
	public void getInTimeLocation()
	{
		try
		{
			inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Reads an unsubmitted field visit and its related lists from the local database,
	// copies them into the visit detail object and shows it as an offline record.
	private void viewFieldVisit(final String mFieldVisitId) {

		// Reads the first unsubmitted FieldVisitTrans row with this Id. When no row matches,
		// mFieldVisitDetail stays an empty object and nothing is displayed, leaving only the
		// static layout.
		DataHolder transactionHolder = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans WHERE IsSubmit ='false' AND Id ='" + mFieldVisitId + "' LIMIT 1");
		mFieldVisitDetail = new DtFieldVisitDetail();
		if (transactionHolder != null && transactionHolder.getmRow() != null && transactionHolder.getmRow().size() > 0) {
			// Every column follows the same rule: it is copied and trimmed only when present and
			// non-empty. Otherwise the setter is not called and the object keeps its default.
			if (transactionHolder.getmRow().get(0).get("EmpId") != null && !transactionHolder.getmRow().get(0).get("EmpId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpId(String.valueOf(transactionHolder.getmRow().get(0).get("EmpId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("EmpName") != null && !transactionHolder.getmRow().get(0).get("EmpName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpName(String.valueOf(transactionHolder.getmRow().get(0).get("EmpName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("EmpCode") != null && !transactionHolder.getmRow().get(0).get("EmpCode").equalsIgnoreCase("")) {
				mFieldVisitDetail.setEmpCode(String.valueOf(transactionHolder.getmRow().get(0).get("EmpCode")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FieldVisitTypeId") != null && !transactionHolder.getmRow().get(0).get("FieldVisitTypeId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFieldVisitTypeId(String.valueOf(transactionHolder.getmRow().get(0).get("FieldVisitTypeId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FieldVisitTypeName") != null && !transactionHolder.getmRow().get(0).get("FieldVisitTypeName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFieldVisitTypeName(String.valueOf(transactionHolder.getmRow().get(0).get("FieldVisitTypeName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Latitude") != null && !transactionHolder.getmRow().get(0).get("Latitude").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLatitude(String.valueOf(transactionHolder.getmRow().get(0).get("Latitude")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Longitude") != null && !transactionHolder.getmRow().get(0).get("Longitude").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLongitude(String.valueOf(transactionHolder.getmRow().get(0).get("Longitude")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("VillageId") != null && !transactionHolder.getmRow().get(0).get("VillageId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setVillageId(String.valueOf(transactionHolder.getmRow().get(0).get("VillageId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TehsilId") != null && !transactionHolder.getmRow().get(0).get("TehsilId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTehsilId(String.valueOf(transactionHolder.getmRow().get(0).get("TehsilId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TehsilName") != null && !transactionHolder.getmRow().get(0).get("TehsilName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTehsilName(String.valueOf(transactionHolder.getmRow().get(0).get("TehsilName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DistrictId") != null && !transactionHolder.getmRow().get(0).get("DistrictId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDistrictId(String.valueOf(transactionHolder.getmRow().get(0).get("DistrictId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DistrictName") != null && !transactionHolder.getmRow().get(0).get("DistrictName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDistrictName(String.valueOf(transactionHolder.getmRow().get(0).get("DistrictName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("StateId") != null && !transactionHolder.getmRow().get(0).get("StateId").equalsIgnoreCase("")) {
				mFieldVisitDetail.setStateId(String.valueOf(transactionHolder.getmRow().get(0).get("StateId")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("StateName") != null && !transactionHolder.getmRow().get(0).get("StateName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setStateName(String.valueOf(transactionHolder.getmRow().get(0).get("StateName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FarmerName") != null && !transactionHolder.getmRow().get(0).get("FarmerName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFarmerName(String.valueOf(transactionHolder.getmRow().get(0).get("FarmerName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DealerName") != null && !transactionHolder.getmRow().get(0).get("DealerName").equalsIgnoreCase("")) {
				// Column names and setters do not always match. DealerName feeds setNameofDealer,
				// IrrigationFacilitySource feeds setIrrigationSource and HaveBankAccountName feeds
				// setBankName; setupFields reads them back through the matching getters.
				mFieldVisitDetail.setNameofDealer(String.valueOf(transactionHolder.getmRow().get(0).get("DealerName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Contact") != null && !transactionHolder.getmRow().get(0).get("Contact").equalsIgnoreCase("")) {
				mFieldVisitDetail.setContact(String.valueOf(transactionHolder.getmRow().get(0).get("Contact")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropName") != null && !transactionHolder.getmRow().get(0).get("CropName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropName(String.valueOf(transactionHolder.getmRow().get(0).get("CropName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropStage") != null && !transactionHolder.getmRow().get(0).get("CropStage").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropStage(String.valueOf(transactionHolder.getmRow().get(0).get("CropStage")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CropCondition") != null && !transactionHolder.getmRow().get(0).get("CropCondition").equalsIgnoreCase("")) {
				mFieldVisitDetail.setCropCondition(String.valueOf(transactionHolder.getmRow().get(0).get("CropCondition")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Dose") != null && !transactionHolder.getmRow().get(0).get("Dose").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDose(String.valueOf(transactionHolder.getmRow().get(0).get("Dose")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FollowUpDate") != null && !transactionHolder.getmRow().get(0).get("FollowUpDate").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFollowUpDate(String.valueOf(transactionHolder.getmRow().get(0).get("FollowUpDate")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Observation") != null && !transactionHolder.getmRow().get(0).get("Observation").equalsIgnoreCase("")) {
				mFieldVisitDetail.setObservation(String.valueOf(transactionHolder.getmRow().get(0).get("Observation")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FarmerFeedback") != null && !transactionHolder.getmRow().get(0).get("FarmerFeedback").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFarmerFeedBack(String.valueOf(transactionHolder.getmRow().get(0).get("FarmerFeedback")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Comment") != null && !transactionHolder.getmRow().get(0).get("Comment").equalsIgnoreCase("")) {
				mFieldVisitDetail.setComment(String.valueOf(transactionHolder.getmRow().get(0).get("Comment")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("VillagePopulation") != null && !transactionHolder.getmRow().get(0).get("VillagePopulation").equalsIgnoreCase("")) {
				mFieldVisitDetail.setVillagePopulation(String.valueOf(transactionHolder.getmRow().get(0).get("VillagePopulation")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting") != null && !transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting").equalsIgnoreCase("")) {
				mFieldVisitDetail.setNoOfFarmerInMeeting(String.valueOf(transactionHolder.getmRow().get(0).get("NoOfFarmerInMeeting")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PointsDiscussed") != null && !transactionHolder.getmRow().get(0).get("PointsDiscussed").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPointsDiscussed(String.valueOf(transactionHolder.getmRow().get(0).get("PointsDiscussed")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Refreshment") != null && !transactionHolder.getmRow().get(0).get("Refreshment").equalsIgnoreCase("")) {
				mFieldVisitDetail.setRefreshment(String.valueOf(transactionHolder.getmRow().get(0).get("Refreshment")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Gift") != null && !transactionHolder.getmRow().get(0).get("Gift").equalsIgnoreCase("")) {
				mFieldVisitDetail.setGift(String.valueOf(transactionHolder.getmRow().get(0).get("Gift")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("LandHolding") != null && !transactionHolder.getmRow().get(0).get("LandHolding").equalsIgnoreCase("")) {
				mFieldVisitDetail.setLandHolding(String.valueOf(transactionHolder.getmRow().get(0).get("LandHolding")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IrrigationFacility") != null && !transactionHolder.getmRow().get(0).get("IrrigationFacility").equalsIgnoreCase("")) {
				mFieldVisitDetail.setIrrigationFacility(String.valueOf(transactionHolder.getmRow().get(0).get("IrrigationFacility")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IrrigationFacilitySource") != null && !transactionHolder.getmRow().get(0).get("IrrigationFacilitySource").equalsIgnoreCase("")) {
				mFieldVisitDetail.setIrrigationSource(String.valueOf(transactionHolder.getmRow().get(0).get("IrrigationFacilitySource")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("MajorCropSowing") != null && !transactionHolder.getmRow().get(0).get("MajorCropSowing").equalsIgnoreCase("")) {
				mFieldVisitDetail.setMajorCropSowing(String.valueOf(transactionHolder.getmRow().get(0).get("MajorCropSowing")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PurchasePesticidePoint") != null && !transactionHolder.getmRow().get(0).get("PurchasePesticidePoint").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPurchasePesticidePoint(String.valueOf(transactionHolder.getmRow().get(0).get("PurchasePesticidePoint")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideAnnualUse") != null && !transactionHolder.getmRow().get(0).get("PesticideAnnualUse").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideAnnualUse(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideAnnualUse")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TerritoryName") != null && !transactionHolder.getmRow().get(0).get("TerritoryName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTerritoryName(String.valueOf(transactionHolder.getmRow().get(0).get("TerritoryName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("TerritoryInchargeName") != null && !transactionHolder.getmRow().get(0).get("TerritoryInchargeName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setTerritoryInchargeName(String.valueOf(transactionHolder.getmRow().get(0).get("TerritoryInchargeName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DateOfVisit") != null && !transactionHolder.getmRow().get(0).get("DateOfVisit").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDateOfVisit(String.valueOf(transactionHolder.getmRow().get(0).get("DateOfVisit")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FirmName") != null && !transactionHolder.getmRow().get(0).get("FirmName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFirmName(String.valueOf(transactionHolder.getmRow().get(0).get("FirmName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("ProprietorName") != null && !transactionHolder.getmRow().get(0).get("ProprietorName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setProprietorName(String.valueOf(transactionHolder.getmRow().get(0).get("ProprietorName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("MobileNo") != null && !transactionHolder.getmRow().get(0).get("MobileNo").equalsIgnoreCase("")) {
				mFieldVisitDetail.setMobileNo(String.valueOf(transactionHolder.getmRow().get(0).get("MobileNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FirmType") != null && !transactionHolder.getmRow().get(0).get("FirmType").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFirmType(String.valueOf(transactionHolder.getmRow().get(0).get("FirmType")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FullAddress") != null && !transactionHolder.getmRow().get(0).get("FullAddress").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFullAddress(String.valueOf(transactionHolder.getmRow().get(0).get("FullAddress")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PinCode") != null && !transactionHolder.getmRow().get(0).get("PinCode").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPinCode(String.valueOf(transactionHolder.getmRow().get(0).get("PinCode")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm") != null && !transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm").equalsIgnoreCase("")) {
				mFieldVisitDetail.setDateOfEstablishmentOfFirm(String.valueOf(transactionHolder.getmRow().get(0).get("DateOfEstablishmentOfFirm")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense") != null && !transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideBusinessWithLicense(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicense")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo") != null && !transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideBusinessLicenseNo(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideBusinessWithLicenseNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense") != null && !transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFertilizerBusinessWithLicense(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicense")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo") != null && !transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFertilizerBusinessLicenseNo(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerBusinessWithLicenseNo")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("GSTNumber") != null && !transactionHolder.getmRow().get(0).get("GSTNumber").equalsIgnoreCase("")) {
				mFieldVisitDetail.setGstNumber(String.valueOf(transactionHolder.getmRow().get(0).get("GSTNumber")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("HaveBankAccount") != null && !transactionHolder.getmRow().get(0).get("HaveBankAccount").equalsIgnoreCase("")) {
				mFieldVisitDetail.setHaveBankAccount(String.valueOf(transactionHolder.getmRow().get(0).get("HaveBankAccount")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("HaveBankAccountName") != null && !transactionHolder.getmRow().get(0).get("HaveBankAccountName").equalsIgnoreCase("")) {
				mFieldVisitDetail.setBankName(String.valueOf(transactionHolder.getmRow().get(0).get("HaveBankAccountName")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm") != null && !transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm").equalsIgnoreCase("")) {
				mFieldVisitDetail.setAnnualTurnOverOfFirm(String.valueOf(transactionHolder.getmRow().get(0).get("AnnualTurnOverOfFirm")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setPesticideAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("PesticideAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setFertilizerAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("FertilizerAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver") != null && !transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver").equalsIgnoreCase("")) {
				mFieldVisitDetail.setSeedsAnnualTurnOver(String.valueOf(transactionHolder.getmRow().get(0).get("SeedsAnnualTurnOver")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("OpinionFromMarket") != null && !transactionHolder.getmRow().get(0).get("OpinionFromMarket").equalsIgnoreCase("")) {
				mFieldVisitDetail.setOpinionFromMarket(String.valueOf(transactionHolder.getmRow().get(0).get("OpinionFromMarket")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("YourOwnOpinion") != null && !transactionHolder.getmRow().get(0).get("YourOwnOpinion").equalsIgnoreCase("")) {
				mFieldVisitDetail.setYourOwnOpinion(String.valueOf(transactionHolder.getmRow().get(0).get("YourOwnOpinion")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("IsItReadyForWork") != null && !transactionHolder.getmRow().get(0).get("IsItReadyForWork").equalsIgnoreCase("")) {
				mFieldVisitDetail.setIsItReadyForWork(String.valueOf(transactionHolder.getmRow().get(0).get("IsItReadyForWork")).trim());
			}
			// The trimmed Id copied here is the key used for every child table below.
			if (transactionHolder.getmRow().get(0).get("Id") != null && !transactionHolder.getmRow().get(0).get("Id").equalsIgnoreCase("")) {
				mFieldVisitDetail.setId(String.valueOf(transactionHolder.getmRow().get(0).get("Id")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("Status") != null && !transactionHolder.getmRow().get(0).get("Status").equalsIgnoreCase("")) {
				mFieldVisitDetail.setStatusCode(String.valueOf(transactionHolder.getmRow().get(0).get("Status")).trim());
			}
			if (transactionHolder.getmRow().get(0).get("CreatedDateTime") != null && !transactionHolder.getmRow().get(0).get("CreatedDateTime").equalsIgnoreCase("")) {
				try {
					// CreatedDateTime is stored in the sdf_date_time format. It is converted to
					// the check-in format that the display methods parse. A parse failure leaves
					// the created date unset, so no date is displayed.
					mFieldVisitDetail.setCreatedDate(ZipConnect.sdf_date_time_check_in.format(ZipConnect.sdf_date_time.parse(String.valueOf(transactionHolder.getmRow().get(0).get("CreatedDateTime")).trim())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// The status is forced to the offline label, so the header shows that label and colors
			// it by the same comparisons used for server statuses.
			mFieldVisitDetail.setApprovalStatus(getString(R.string.lbl_offline));


			// Child tables are matched through TransId equal to the Id copied above.
			DataHolder attachmentHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransAttachmentDetailMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<DtAttachmentDetail> athechmentDetailArrayList = new ArrayList<>();
			if (attachmentHolder != null && attachmentHolder.getmRow() != null && attachmentHolder.getmRow().size() > 0) {

				for (int i = 0; i < attachmentHolder.getmRow().size(); i++) {
					if (attachmentHolder.getmRow().get(i).get("AttObjectType") != null && !attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("")) {
						// An "Img" row fills the single image shown by the image field; with
						// several Img rows the last one wins. "MoreImg" rows become attachment
						// entries, and rows of any other type are ignored.
						if (attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("Img")) {
							if (attachmentHolder.getmRow().get(i).get("Name") != null && !attachmentHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
								mFieldVisitDetail.setImgName(String.valueOf(attachmentHolder.getmRow().get(i).get("Name")).trim());
							}
							if (attachmentHolder.getmRow().get(i).get("Description") != null && !attachmentHolder.getmRow().get(i).get("Description").equalsIgnoreCase("")) {
								mFieldVisitDetail.setImgDescription(String.valueOf(attachmentHolder.getmRow().get(i).get("Description")).trim());
							}
						} else if (attachmentHolder.getmRow().get(i).get("AttObjectType").equalsIgnoreCase("MoreImg")) {
							DtAttachmentDetail dtAttachmentDetail = new DtAttachmentDetail();
							if (attachmentHolder.getmRow().get(i).get("Name") != null && !attachmentHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
								dtAttachmentDetail.setName(String.valueOf(attachmentHolder.getmRow().get(i).get("Name")).trim());
							}
							if (attachmentHolder.getmRow().get(i).get("Description") != null && !attachmentHolder.getmRow().get(i).get("Description").equalsIgnoreCase("")) {
								dtAttachmentDetail.setDescription(String.valueOf(attachmentHolder.getmRow().get(i).get("Description")).trim());
							}
							// The type is set explicitly because setupFields keeps only
							// attachments whose type is MoreImg.
							dtAttachmentDetail.setAthObjectType("MoreImg");
							athechmentDetailArrayList.add(dtAttachmentDetail);
						}

					}
				}
				// Set only when attachment rows exist. A visit with only an Img row therefore gets
				// an empty list, while a visit with no rows keeps the default.
				mFieldVisitDetail.setAttachmentDetail(athechmentDetailArrayList);
			}


			// Products and suggested products keep both Id and Name, because the drawn boxes are
			// tagged with the id.
			DataHolder dealerProductHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransProductMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitProduct> productArrayList = new ArrayList<>();
			if (dealerProductHolder != null && dealerProductHolder.getmRow() != null && dealerProductHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerProductHolder.getmRow().size(); i++) {
					FieldVisitProduct dtFieldVisitProduct = new FieldVisitProduct();
					if (dealerProductHolder.getmRow().get(i).get("Id") != null && !dealerProductHolder.getmRow().get(i).get("Id").equalsIgnoreCase("")) {
						dtFieldVisitProduct.setId(String.valueOf(dealerProductHolder.getmRow().get(i).get("Id")).trim());
					}
					if (dealerProductHolder.getmRow().get(i).get("Name") != null && !dealerProductHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitProduct.setName(String.valueOf(dealerProductHolder.getmRow().get(i).get("Name")).trim());
					}
					productArrayList.add(dtFieldVisitProduct);
				}
				mFieldVisitDetail.setFieldVisitProduct(productArrayList);
			}


			// Suggested products follow the product pattern; each row becomes one object even when
			// both columns are blank.
			DataHolder dealerProductSuggestHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransProductSuggestMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitProductSuggest> productSuggestArrayList = new ArrayList<>();
			if (dealerProductSuggestHolder != null && dealerProductSuggestHolder.getmRow() != null && dealerProductSuggestHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerProductSuggestHolder.getmRow().size(); i++) {
					FieldVisitProductSuggest dtFieldVisitProductSuggest = new FieldVisitProductSuggest();
					if (dealerProductSuggestHolder.getmRow().get(i).get("Id") != null && !dealerProductSuggestHolder.getmRow().get(i).get("Id").equalsIgnoreCase("")) {
						dtFieldVisitProductSuggest.setId(String.valueOf(dealerProductSuggestHolder.getmRow().get(i).get("Id")).trim());
					}
					if (dealerProductSuggestHolder.getmRow().get(i).get("Name") != null && !dealerProductSuggestHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitProductSuggest.setName(String.valueOf(dealerProductSuggestHolder.getmRow().get(i).get("Name")).trim());
					}
					productSuggestArrayList.add(dtFieldVisitProductSuggest);
				}
				mFieldVisitDetail.setFieldVisitProductSuggest(productSuggestArrayList);
			}


			// SOASM names and the current, kharif and rabi crops become objects holding only a
			// name. setupFields turns them back into strings and skips the blank ones.
			DataHolder dealerSOASMNamesHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransSOASMNameMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitSOASMName> SOASMNameArrayList = new ArrayList<>();
			if (dealerSOASMNamesHolder != null && dealerSOASMNamesHolder.getmRow() != null && dealerSOASMNamesHolder.getmRow().size() > 0) {
				for (int i = 0; i < dealerSOASMNamesHolder.getmRow().size(); i++) {
					FieldVisitSOASMName dtFieldVisitSOASMName = new FieldVisitSOASMName();
					if (dealerSOASMNamesHolder.getmRow().get(i).get("Name") != null && !dealerSOASMNamesHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitSOASMName.setName(String.valueOf(dealerSOASMNamesHolder.getmRow().get(i).get("Name")).trim());
					}
					SOASMNameArrayList.add(dtFieldVisitSOASMName);
				}
				mFieldVisitDetail.setFieldVisitSOASMNames(SOASMNameArrayList);
			}


			DataHolder currentCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransCurrentCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitCurrentCrop> fieldVisitCurrentCropArrayList = new ArrayList<>();
			if (currentCropHolder != null && currentCropHolder.getmRow() != null && currentCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < currentCropHolder.getmRow().size(); i++) {
					FieldVisitCurrentCrop dtFieldVisitCurrentCrop = new FieldVisitCurrentCrop();
					if (currentCropHolder.getmRow().get(i).get("Name") != null && !currentCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitCurrentCrop.setName(String.valueOf(currentCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitCurrentCropArrayList.add(dtFieldVisitCurrentCrop);
				}
				mFieldVisitDetail.setFieldVisitCurrentCrop(fieldVisitCurrentCropArrayList);
			}


			DataHolder kharifCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransKharifCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitKharifCrop> fieldVisitKharifCropArrayList = new ArrayList<>();
			if (kharifCropHolder != null && kharifCropHolder.getmRow() != null && kharifCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < kharifCropHolder.getmRow().size(); i++) {
					FieldVisitKharifCrop dtFieldVisitKharifCrop = new FieldVisitKharifCrop();
					if (kharifCropHolder.getmRow().get(i).get("Name") != null && !kharifCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitKharifCrop.setName(String.valueOf(kharifCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitKharifCropArrayList.add(dtFieldVisitKharifCrop);
				}
				mFieldVisitDetail.setFieldVisitKharifCrop(fieldVisitKharifCropArrayList);
			}


			DataHolder rabiCropHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransRabiCropMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitRabiCrop> fieldVisitRabiCropArrayList = new ArrayList<>();
			if (rabiCropHolder != null && rabiCropHolder.getmRow() != null && rabiCropHolder.getmRow().size() > 0) {
				for (int i = 0; i < rabiCropHolder.getmRow().size(); i++) {
					FieldVisitRabiCrop dtFieldVisitRabiCrop = new FieldVisitRabiCrop();
					if (rabiCropHolder.getmRow().get(i).get("Name") != null && !rabiCropHolder.getmRow().get(i).get("Name").equalsIgnoreCase("")) {
						dtFieldVisitRabiCrop.setName(String.valueOf(rabiCropHolder.getmRow().get(i).get("Name")).trim());
					}
					fieldVisitRabiCropArrayList.add(dtFieldVisitRabiCrop);
				}
				mFieldVisitDetail.setFieldVisitRabiCrop(fieldVisitRabiCropArrayList);
			}


			// Turnover rows keep the company or distributor name, the years and the amount. The
			// list is attached only when at least one row exists, so without rows setupFields
			// hides the section's header.
			DataHolder annualTurnOverDetailHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransAnnualTurnOverDetailMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");
			ArrayList<FieldVisitAnnualTurnOver> fieldVisitAnnualTurnOverArrayList = new ArrayList<>();

			if (annualTurnOverDetailHolder != null && annualTurnOverDetailHolder.getmRow() != null && annualTurnOverDetailHolder.getmRow().size() > 0) {
				for (int i = 0; i < annualTurnOverDetailHolder.getmRow().size(); i++) {
					FieldVisitAnnualTurnOver dtFieldVisitAnnualTurnOver = new FieldVisitAnnualTurnOver();

					if (annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setCompOrDistName(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("CompOrDistName")).trim());
					}

					if (annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setHowManyYears(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("HowManyYears")).trim());
					}

					if (annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver") != null && !annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver").equalsIgnoreCase("")) {
						dtFieldVisitAnnualTurnOver.setAnnualTurnOver(String.valueOf(annualTurnOverDetailHolder.getmRow().get(i).get("AnnualTurnOver")).trim());
					}

					fieldVisitAnnualTurnOverArrayList.add(dtFieldVisitAnnualTurnOver);
				}

				mFieldVisitDetail.setFieldVisitAnnualTurnOver(fieldVisitAnnualTurnOverArrayList);
			}


			// Top product rows keep brand name and volume, shown by
			// Top5ProductSoldByPartyListAdapter.
			DataHolder top5ProductsSoldByPartyHolder = ZipConnect.mDBAdapter.read("SELECT * FROM TransTop5ProductSoldByPartyMaster WHERE TransId ='" + mFieldVisitDetail.getId() + "'");


			ArrayList<FieldVisitTOP5ProductsSoldByParty> fieldVisitTOP5ProductsSoldByPartyArrayList = new ArrayList<>();

			if (top5ProductsSoldByPartyHolder != null && top5ProductsSoldByPartyHolder.getmRow() != null && top5ProductsSoldByPartyHolder.getmRow().size() > 0) {
				for (int i = 0; i < top5ProductsSoldByPartyHolder.getmRow().size(); i++) {
					FieldVisitTOP5ProductsSoldByParty dtfieldVisitTOP5ProductsSoldByParty = new FieldVisitTOP5ProductsSoldByParty();

					if (top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct") != null && !top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct").equalsIgnoreCase("")) {
						dtfieldVisitTOP5ProductsSoldByParty.setBrandNameofProduct(String.valueOf(top5ProductsSoldByPartyHolder.getmRow().get(i).get("BrandNameOfProduct")).trim());
					}

					if (top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume") != null && !top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume").equalsIgnoreCase("")) {
						dtfieldVisitTOP5ProductsSoldByParty.setVolume(String.valueOf(top5ProductsSoldByPartyHolder.getmRow().get(i).get("Volume")).trim());
					}
					fieldVisitTOP5ProductsSoldByPartyArrayList.add(dtfieldVisitTOP5ProductsSoldByParty);
				}
				mFieldVisitDetail.setFieldVisitTOP5ProductsSoldByParty(fieldVisitTOP5ProductsSoldByPartyArrayList);
			}

			// Called only after every child list is attached, because the type selection made in
			// displayFieldVisitOffline leads to setupFields, which reads them.
			displayFieldVisitOffline();
		}
	}

    /**
     * Fills the header from a server record: employee, location, type selection, created date and
     * colored status. The location work is posted one second later on the main thread. The type is
     * selected at once if fieldVisitTypes exists, or after a new getFieldVisitTypes call returns.
     */
    private void displayFieldVisit() {
        if(mFieldVisitDetail != null) {
            if(mFieldVisitDetail.getEmpName() != null && !mFieldVisitDetail.getEmpName().equalsIgnoreCase("")) {
                // relCustomer is made visible only in the pending-approval flow; in other flows
                // with a name present, its visibility is left as it was.
                if(from != null && from.equalsIgnoreCase("PendingApproval")) {
                    relCustomer.setVisibility(View.VISIBLE);
                }
                if(mFieldVisitDetail.getEmpCode() != null && !mFieldVisitDetail.getEmpCode().equalsIgnoreCase("")) {
                    // With code E17 and name Sample Name the row reads "E17 - Sample Name".
                    // Without a code only the name appears.
                    tvCustomerName.setText(mFieldVisitDetail.getEmpCode() + " - " + mFieldVisitDetail.getEmpName());
                } else {
                    tvCustomerName.setText(mFieldVisitDetail.getEmpName());
                }

                // req_emp_id is replaced here so that approve, reject and send back act on the
                // visit's own employee. An empty EmpId falls back to the session's employee id.
                if(mFieldVisitDetail.getEmpId() != null && !mFieldVisitDetail.getEmpId().trim().equalsIgnoreCase("")) {
                    req_emp_id = mFieldVisitDetail.getEmpId().trim();
                } else {
                    req_emp_id = SessionManager.getEmployeeId();
                }

                //CAlCULATING LOCATION AND ADDRESS
                if(this.mFieldVisitDetail.getLatitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLatitude()) != 0 &&
                        this.mFieldVisitDetail.getLongitude() != null && Double.parseDouble(this.mFieldVisitDetail.getLongitude()) != 0) {
                    // The location is used only when both coordinates are present and non-zero; a
                    // latitude of "0", for example, hides the section. The check calls parseDouble
                    // outside the try, so both strings must be numeric. The runnable runs one
                    // second later on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The in-time loader is created by the first
                            // GetInTimeLocationProcessing. On the first pass it does not exist
                            // yet, so this check does nothing.
                            if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing()) {
                                mCustomLoaderInTimeDialog.hide();
                            }

                            try {
                                inTimeSourceLat = Double.parseDouble(mFieldVisitDetail.getLatitude());
                                inTimeSourceLng = Double.parseDouble(mFieldVisitDetail.getLongitude());
                                // The address lookup runs on the main thread. If it throws
                                // IOException, the coordinates are already set, but the address
                                // text and layoutInLocation are left as they were.
                                inTimeAddress = utils.getAddressFromLatLng(mActivity, inTimeSourceLat, inTimeSourceLng);
                                tvLocation.setText(inTimeAddress.trim());
                                layoutInLocation.setVisibility(View.VISIBLE);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The marker task starts from onMapReady because it needs mMapInTime.
                            // The null check means only the first ready callback starts it.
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

            // A blank type id leaves the spinner untouched, so no fields are loaded for the visit.
            if(mFieldVisitDetail.getFieldVisitTypeId() != null && !mFieldVisitDetail.getFieldVisitTypeId().trim().equalsIgnoreCase("")) {
                if (fieldVisitTypes != null && fieldVisitTypes.size() > 0) {
                    for(int j = 0; j < fieldVisitTypes.size(); j++) {
                        if ((fieldVisitTypes.get(j).getId() != null && !fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase("") &&
                                fieldVisitTypes.get(j).getId().trim().equalsIgnoreCase(mFieldVisitDetail.getFieldVisitTypeId().trim()))) {
                            // Cleared before setSelection; the listener then loads the fields of
                            // the matched type.
                            layoutContainer.removeAllViews();
                            spnFieldVisitType.setSelection(j);
                            break;
                        }
                    }
                }
                else {
                    // Types are missing here only if the onCreate request has not finished or has
                    // failed. This call issues another request, and its response makes the
                    // selection because mFieldVisitDetail is set by now. Offline, nothing selects
                    // a type on this path.
                    if(utils.isInternetAvailable(mActivity)) {
                        getFieldVisitTypes(mActivity, spnFieldVisitType, "apply");
                    }
                }
            }


            layoutDateStatus.setVisibility(View.VISIBLE);
            // The stored date is expected in the check-in format and is reformatted for display.
            // On a parse error the raw string is shown instead.
            if(mFieldVisitDetail.getCreatedDate() != null && !mFieldVisitDetail.getCreatedDate().trim().equalsIgnoreCase("")) {
                try {
                    tvDocDate.setText(ZipConnect.sdf_date_check_in_display.format(ZipConnect.sdf_date_time_check_in.parse(mFieldVisitDetail.getCreatedDate().trim())));
                } catch (ParseException e) {
                    tvDocDate.setText(mFieldVisitDetail.getCreatedDate().trim());
                    e.printStackTrace();
                }
            }

            // Colors come from comparing the trimmed status, ignoring case, with localized labels.
            // Rejected is red, sent back is colorSendBack, pending is blue, approved or system
            // approved is green, and anything else is colorTernaryText. For example, "APPROVED"
            // matches an "Approved" label and turns green.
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
                // An empty status hides the view instead of showing a blank line.
                tvRequestStatus.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same header logic as displayFieldVisit, for a locally saved visit. The difference is when no
     * type list exists: instead of calling the server, it builds a two-entry list from the visit's
     * own type id and name, so the spinner can show and select the type without connectivity.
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
                    // Same location rule as the server path: both coordinates must be numeric and
                    // non-zero, and the address and map are handled one second later.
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
                    // The local list is [placeholder, visit type]. The loop below finds the visit
                    // type at index 1 and selects it, which makes the listener load that type's
                    // fields.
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
                        // If the saved type name is blank, the entry is added with only its id.
                        mFieldVisitTypeMasters.setName(mFieldVisitDetail.getFieldVisitTypeName().trim());
                    }
                    fieldVisitTypes.add(mFieldVisitTypeMasters);

                    FieldVisitTypesAdapter mFieldVisitTypesAdapter = new FieldVisitTypesAdapter("apply", mActivity, fieldVisitTypes);
                    spnFieldVisitType.setAdapter(mFieldVisitTypesAdapter);
                    // Locked like the server-built spinner. If getFieldVisitTypes succeeds later,
                    // it replaces this list and adapter and selects the type again.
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

            // For offline records the status is the offline label, so its color depends on whether
            // that label equals one of the status labels checked here.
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

    /**
     * The parameter is the type id, despite its name. The task starts only when
     * FieldVisitRequestMaster holds at least one row of any type. With an empty table nothing
     * happens, and the container, already cleared by the listener, stays empty. Matching on the
     * type happens later, in the task's own query.
     */
    private void getFieldVisitListOffline(String GetAllFieldVisitListService) {
        DataHolder mDataHolder = ZipConnect.mDBAdapter.read("SELECT TypeId FROM FieldVisitRequestMaster LIMIT 1");
        if(mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mFieldVisitFieldsHolderProcessing = new FieldVisitFieldsHolderProcessing();
            // The reference is kept until the task's onPostExecute clears it.
            mFieldVisitFieldsHolderProcessing.execute(GetAllFieldVisitListService);
        }
    }

    // Builds read-only views for each field master and fills them from the field visit detail.
    private void setupFields() {
        // Walks fieldMasters in list order and appends views to layoutContainer; nothing here
        // sorts by PrioritySequence. Each definition's request code picks one builder. A blank
        // code is skipped, and a code matched by no builder adds nothing.
        for (int i = 0; i < fieldMasters.size(); i++) {
            if (fieldMasters.get(i).getReqFieldCode() != null && !fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase("")) {
                // The image field shows one 300 by 300 pixel preview decoded from the detail's
                // Base64 image description.
                if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_image))) {
                    TextView tvImageTitle = new TextView(mActivity);
                    LinearLayout.LayoutParams tvImageTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvImageTitleParams.setMargins(0, 10, 0, 0);
                    tvImageTitleParams.gravity = Gravity.CENTER;
                    tvImageTitle.setLayoutParams(tvImageTitleParams);
                    tvImageTitle.setId(i);
                    // Views of one field share the loop index as id. They are told apart by tags
                    // that prefix the request code: "tv" for titles, "edt" for inputs, and "iv",
                    // "ibtn", "cb" and "rv" for images, buttons, check boxes and lists.
                    tvImageTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase("")) {
                        tvImageTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                    }
                    tvImageTitle.setTypeface(ZipConnect.tf_regular);
                    tvImageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvImageTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                    // A mandatory definition gets the marker icon drawn to the right of its title.
                    // A null flag counts as not mandatory.
                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                        tvImageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                    layoutContainer.addView(tvImageTitle);

                    final ImageView iv = new ImageView(mActivity);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(300, 300);
                    imageParams.gravity = Gravity.CENTER;
                    iv.setLayoutParams(imageParams);
                    iv.setId(i);
                    iv.setTag("iv" + fieldMasters.get(i).getReqFieldCode());
                    iv.setImageResource(R.drawable.no_image);
                    iv.setPadding(10, 10, 10, 10);

                    // With a null detail the preview keeps the no_image resource and has no click
                    // handler.
                    if (mFieldVisitDetail != null) {
                        if (mFieldVisitDetail.getImgDescription() != null && !mFieldVisitDetail.getImgDescription().trim().equalsIgnoreCase("")) {
                            // A tap opens ViewPhotoActivity, passing only the request id and the
                            // image request code.
                            iv.setImageBitmap(utils.decodeToBase64(mFieldVisitDetail.getImgDescription()));
                            iv.setEnabled(true);
                            iv.setClickable(true);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                                    intent.putExtra("key_req_id", req_id);
                                    intent.putExtra("requestCode", getString(R.string.lbl_request_code_image));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // An empty description shows the avatar background behind no_image and
                            // disables the tap.
                            iv.setBackgroundResource(R.drawable.avtar);
                            iv.setEnabled(false);
                            iv.setClickable(false);
                        }
                    }
                    layoutContainer.addView(iv);
                } else if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_farmer_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_name_of_dealer)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_stage)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_condition)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_dose)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_points_discussed)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_refreshment)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_gift)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_purchase_pesticide_point)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_annual_use)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_territory_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_territory_incharge_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_firm_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_proprietor_name)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_gst_number)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_annual_turn_over_Firm)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_annual_turn_over)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_fertilizer_annual_turn_over)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_seeds_annual_turn_over)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_mobile_no)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pincode)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_firm_type)) ||
                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_is_it_ready_for_work)))) {
                    // Codes outside the plain text list reach here. Village, tehsil, district and
                    // state fail this test and go to the read-only TextView branch near the end.
                    // The plain text list itself, from farmer name to ready-for-work, is handled
                    // by the outermost else, each code as a single-line disabled EditText.
                    if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_tehsil)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_district)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_state)))) {
                        // Village population and land holding fail this test and go to the
                        // decimal-number EditText branch.
                        if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village_population)) ||
                                fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_land_holding)))) {
                            // Number of farmers in meeting and contact fail this test and go to
                            // the integer EditText branch. Every remaining code is matched against
                            // the chain below.
                            if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_no_of_farmer_in_meeting)) ||
                                    fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_contact)))) {
                                // Products field: a title, a search row with an
                                // AutoCompleteTextView and a search button, then a container for
                                // the saved products.
                                if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_products))) {
                                    TextView tvTop5Products = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvTop5ProductsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvTop5ProductsParams.setMargins(0, 10, 0, 0);
                                    tvTop5Products.setLayoutParams(tvTop5ProductsParams);
                                    tvTop5Products.setId(i);
                                    tvTop5Products.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvTop5Products.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvTop5Products.setTypeface(ZipConnect.tf_regular);
                                    tvTop5Products.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvTop5Products.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvTop5Products.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvTop5Products);

                                    LinearLayout layoutSelectProduct = new LinearLayout(mActivity);
                                    layoutSelectProduct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectProduct.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutSelectProduct.setOrientation(LinearLayout.HORIZONTAL);

                                    final AutoCompleteTextView actSelectProduct = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actProductParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actProductParams.setMargins(0, 0, 10, 0);
                                    actProductParams.weight = 1;
                                    actSelectProduct.setLayoutParams(actProductParams);
                                    actSelectProduct.setId(i);
                                    actSelectProduct.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                    actSelectProduct.setTypeface(ZipConnect.tf_medium);
                                    actSelectProduct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actSelectProduct.setBackground(null);
                                    actSelectProduct.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actSelectProduct.setPadding(10, 10, 10, 10);
                                    actSelectProduct.setSingleLine(true);
                                    // The search row gets no adapter or click handler here.
                                    layoutSelectProduct.addView(actSelectProduct);

                                    ImageButton ibtnSearchProduct = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnSearchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnSearchParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnSearchProduct.setLayoutParams(ibtnSearchParams);
                                    ibtnSearchProduct.setId(i);
                                    ibtnSearchProduct.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnSearchProduct.setImageResource(R.mipmap.ic_action_search);
                                    ibtnSearchProduct.setBackground(null);
                                    ibtnSearchProduct.setPadding(10, 10, 10, 10);
                                    layoutSelectProduct.addView(ibtnSearchProduct);

                                    layoutContainer.addView(layoutSelectProduct);

                                    final LinearLayout layoutSelectedItem = new LinearLayout(mActivity);
                                    layoutSelectedItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedItem.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSelectedItem);

                                    // Cleared on every build, so a second type selection does not
                                    // mix in products from earlier builds.
                                    selectedItems.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitProduct() != null && mFieldVisitDetail.getFieldVisitProduct().size() > 0) {
                                            selectedItems.addAll(mFieldVisitDetail.getFieldVisitProduct());
                                            // The runnable reads selectedItems when it fires, not
                                            // a copy taken now, and draws only if the list is
                                            // still non-empty.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (selectedItems != null && selectedItems.size() > 0)
                                                        addSelectedItemType(layoutSelectedItem);
                                                }
                                            }, 1000);
                                        }
                                    utils.disable(false, layoutSelectProduct);
                                    utils.disable(false, layoutSelectedItem);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_observation)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_farmer_feedback)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_comment)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_full_address)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_opinion_from_market)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_your_own_opinion))) {
                                    {
                                        // Observation, farmer feedback, comment, full address and
                                        // both opinion fields share this builder: a title and a
                                        // disabled multi-line EditText showing three to five
                                        // lines.
                                        TextView tvTitle = new TextView(mActivity);
                                        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        tvTitleParams.setMargins(0, 10, 0, 0);
                                        tvTitle.setLayoutParams(tvTitleParams);
                                        tvTitle.setId(i);
                                        tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                        if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                            tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                                        tvTitle.setTypeface(ZipConnect.tf_regular);
                                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                        if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                        layoutContainer.addView(tvTitle);

                                        EditText edtTitle = new EditText(mActivity);
                                        final LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        edtTitle.setLayoutParams(LayoutParams);
                                        edtTitle.setId(i);
                                        edtTitle.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                        edtTitle.setTypeface(ZipConnect.tf_medium);
                                        edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                        edtTitle.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                        edtTitle.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                        edtTitle.setPadding(10, 10, 10, 10);
                                        edtTitle.setSingleLine(false);
                                        // setSingleLine(false) above lets long text wrap within
                                        // the five-line limit.
                                        edtTitle.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                        edtTitle.setMaxLines(5);
                                        edtTitle.setMinLines(3);
                                        edtTitle.setGravity(Gravity.AXIS_PULL_BEFORE);
                                        edtTitle.setMaxEms(500);
                                        edtTitle.setEnabled(false);
                                        // Each code reads its own getter. A null or blank value
                                        // leaves the box empty.
                                        if (mFieldVisitDetail != null) {
                                            if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_observation))) {
                                                if (mFieldVisitDetail.getObservation() != null && !mFieldVisitDetail.getObservation().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getObservation().trim());
                                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_farmer_feedback))) {
                                                if (mFieldVisitDetail.getFarmerFeedBack() != null && !mFieldVisitDetail.getFarmerFeedBack().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getFarmerFeedBack().trim());
                                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_comment))) {
                                                if (mFieldVisitDetail.getComment() != null && !mFieldVisitDetail.getComment().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getComment().trim());
                                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_full_address))) {
                                                if (mFieldVisitDetail.getFullAddress() != null && !mFieldVisitDetail.getFullAddress().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getFullAddress().trim());
                                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_opinion_from_market))) {
                                                if (mFieldVisitDetail.getOpinionFromMarket() != null && !mFieldVisitDetail.getOpinionFromMarket().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getOpinionFromMarket().trim());
                                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_your_own_opinion))) {
                                                if (mFieldVisitDetail.getYourOwnOpinion() != null && !mFieldVisitDetail.getYourOwnOpinion().trim().equalsIgnoreCase(""))
                                                    edtTitle.setText(mFieldVisitDetail.getYourOwnOpinion().trim());
                                            }
                                        }
                                        layoutContainer.addView(edtTitle);
                                    }
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_SOASMName))) {
                                    // SOASM name field: a title, a disabled input next to a
                                    // theme-colored plus button, and a container listing the saved
                                    // names.
                                    TextView tvItemType = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvItemTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvItemTypeParams.setMargins(0, 10, 0, 0);
                                    tvItemType.setLayoutParams(tvItemTypeParams);
                                    tvItemType.setId(i);
                                    tvItemType.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvItemType.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvItemType.setTypeface(ZipConnect.tf_regular);
                                    tvItemType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvItemType.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvItemType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvItemType);

                                    final LinearLayout layoutSelectItemType = new LinearLayout(mActivity);
                                    layoutSelectItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectItemType.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutSelectItemType.setOrientation(LinearLayout.HORIZONTAL);

                                    final AutoCompleteTextView actItemType = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actItemTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actItemTypeParams.setMargins(0, 0, 10, 0);
                                    actItemTypeParams.weight = 1;
                                    actItemType.setLayoutParams(actItemTypeParams);
                                    actItemType.setId(i);
                                    actItemType.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                    actItemType.setTypeface(ZipConnect.tf_medium);
                                    actItemType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actItemType.setBackground(null);
                                    actItemType.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actItemType.setPadding(10, 10, 10, 10);
                                    actItemType.setSingleLine(true);
                                    actItemType.setEnabled(false);
                                    layoutSelectItemType.addView(actItemType);

                                    ImageButton ibtnSelectType = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnSelectTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnSelectTypeParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnSelectType.setLayoutParams(ibtnSelectTypeParams);
                                    ibtnSelectType.setId(i);
                                    ibtnSelectType.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnSelectType.setImageResource(R.mipmap.ic_action_plus);
                                    // Needs a valid theme color string, as applyThemeColor does.
                                    ibtnSelectType.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnSelectType.setPadding(10, 10, 10, 10);
                                    layoutSelectItemType.addView(ibtnSelectType);

                                    layoutContainer.addView(layoutSelectItemType);

                                    final LinearLayout layoutSelectedItemType = new LinearLayout(mActivity);
                                    layoutSelectedItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedItemType.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSelectedItemType);

                                    // Names are trimmed and blanks dropped before drawing. A saved
                                    // list of three names with one blank shows two boxes in a
                                    // single row.
                                    selectedSOASMName.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitSOASMNames() != null && mFieldVisitDetail.getFieldVisitSOASMNames().size() > 0) {
                                            for (int j = 0; j < mFieldVisitDetail.getFieldVisitSOASMNames().size(); j++) {
                                                if (mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName().trim().equalsIgnoreCase(""))
                                                    selectedSOASMName.add(mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName().trim());
                                            }
                                            // Drawn immediately, without the one-second delay used
                                            // for products.
                                            if (selectedSOASMName != null && selectedSOASMName.size() > 0)
                                                addSelectedSOASMName(layoutSelectedItemType);
                                        }
                                    utils.disable(false, layoutSelectItemType);
                                    utils.disable(false, layoutSelectedItemType);

                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_follow_up_date)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_visit_date)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_date_of_establishment_of_firm))) {
                                    // Follow-up date, visit date and date of establishment show as
                                    // a title plus a single-line TextView with a calendar icon.
                                    // The stored string is displayed as it is, with no
                                    // reformatting.
                                    TextView tvTitle = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvTitleParams.setMargins(0, 10, 0, 0);
                                    tvTitle.setLayoutParams(tvTitleParams);
                                    tvTitle.setId(i);
                                    tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvTitle.setTypeface(ZipConnect.tf_regular);
                                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvTitle);

                                    TextView tvValue = new TextView(mActivity);
                                    final LinearLayout.LayoutParams tvValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvValueParams.weight = 1;
                                    tvValue.setLayoutParams(tvValueParams);
                                    tvValue.setId(i);
                                    // The value view's tag adds a "Value" suffix so it differs
                                    // from the title's tag.
                                    tvValue.setTag("tv" + fieldMasters.get(i).getReqFieldCode() + "Value");
                                    tvValue.setTypeface(ZipConnect.tf_medium);
                                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    tvValue.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    tvValue.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    tvValue.setPadding(10, 10, 10, 10);
                                    tvValue.setMaxLines(1);
                                    tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.calander_dark, 0);
                                    if (mFieldVisitDetail != null) {
                                        if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_follow_up_date))) {
                                            if (mFieldVisitDetail.getFollowUpDate() != null && !mFieldVisitDetail.getFollowUpDate().trim().equalsIgnoreCase(""))
                                                tvValue.setText(mFieldVisitDetail.getFollowUpDate().trim());
                                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_visit_date))) {
                                            if (mFieldVisitDetail.getDateOfVisit() != null && !mFieldVisitDetail.getDateOfVisit().trim().equalsIgnoreCase(""))
                                                tvValue.setText(mFieldVisitDetail.getDateOfVisit().trim());
                                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_date_of_establishment_of_firm))) {
                                            if (mFieldVisitDetail.getDateOfEstablishmentOfFirm() != null && !mFieldVisitDetail.getDateOfEstablishmentOfFirm().trim().equalsIgnoreCase(""))
                                                tvValue.setText(mFieldVisitDetail.getDateOfEstablishmentOfFirm().trim());
                                        }
                                    }
                                    layoutContainer.addView(tvValue);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_current_crop))) {
                                    // Current crop field: same structure as the SOASM field, with
                                    // crop names drawn into their own container.
                                    TextView tvItemType = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvItemTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvItemTypeParams.setMargins(0, 10, 0, 0);
                                    tvItemType.setLayoutParams(tvItemTypeParams);
                                    tvItemType.setId(i);
                                    tvItemType.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvItemType.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvItemType.setTypeface(ZipConnect.tf_regular);
                                    tvItemType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvItemType.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvItemType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvItemType);

                                    final LinearLayout layoutSelectItemType = new LinearLayout(mActivity);
                                    layoutSelectItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectItemType.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutSelectItemType.setOrientation(LinearLayout.HORIZONTAL);

                                    final AutoCompleteTextView actItemType = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actItemTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actItemTypeParams.setMargins(0, 0, 10, 0);
                                    actItemTypeParams.weight = 1;
                                    actItemType.setLayoutParams(actItemTypeParams);
                                    actItemType.setId(i);
                                    actItemType.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                    actItemType.setTypeface(ZipConnect.tf_medium);
                                    actItemType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actItemType.setBackground(null);
                                    actItemType.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actItemType.setPadding(10, 10, 10, 10);
                                    actItemType.setSingleLine(true);
                                    actItemType.setEnabled(false);
                                    layoutSelectItemType.addView(actItemType);

                                    ImageButton ibtnSelectType = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnSelectTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnSelectTypeParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnSelectType.setLayoutParams(ibtnSelectTypeParams);
                                    ibtnSelectType.setId(i);
                                    ibtnSelectType.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnSelectType.setImageResource(R.mipmap.ic_action_plus);
                                    ibtnSelectType.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnSelectType.setPadding(10, 10, 10, 10);
                                    layoutSelectItemType.addView(ibtnSelectType);

                                    layoutContainer.addView(layoutSelectItemType);

                                    final LinearLayout layoutSelectedItemType = new LinearLayout(mActivity);
                                    layoutSelectedItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedItemType.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSelectedItemType);

                                    // Only trimmed, non-blank crop names are kept, and they are
                                    // drawn at once.
                                    selectedCurrentCrop.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitCurrentCrop() != null && mFieldVisitDetail.getFieldVisitCurrentCrop().size() > 0) {
                                            for (int j = 0; j < mFieldVisitDetail.getFieldVisitCurrentCrop().size(); j++) {
                                                if (mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName().trim().equalsIgnoreCase(""))
                                                    selectedCurrentCrop.add(mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName().trim());
                                            }
                                            if (selectedCurrentCrop != null && selectedCurrentCrop.size() > 0)
                                                addSelectedCurrentCrop(layoutSelectedItemType);
                                        }
                                    utils.disable(false, layoutSelectedItemType);
                                    utils.disable(false, layoutSelectItemType);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_product_suggest))) {
                                    // Suggested products field: a title, a search row, and a
                                    // container filled one second later from the saved
                                    // suggestions.
                                    TextView tvSuggestedProducts = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvSuggestedProductsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvSuggestedProductsParams.setMargins(0, 10, 0, 0);
                                    tvSuggestedProducts.setLayoutParams(tvSuggestedProductsParams);
                                    tvSuggestedProducts.setId(i);
                                    tvSuggestedProducts.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvSuggestedProducts.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvSuggestedProducts.setTypeface(ZipConnect.tf_regular);
                                    tvSuggestedProducts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvSuggestedProducts.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvSuggestedProducts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvSuggestedProducts);

                                    LinearLayout layoutSelectSuggestedProduct = new LinearLayout(mActivity);
                                    layoutSelectSuggestedProduct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectSuggestedProduct.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutSelectSuggestedProduct.setOrientation(LinearLayout.HORIZONTAL);

                                    final AutoCompleteTextView actSelectSuggestedProduct = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actSelectSuggestedProductParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actSelectSuggestedProductParams.setMargins(0, 0, 10, 0);
                                    actSelectSuggestedProductParams.weight = 1;
                                    actSelectSuggestedProduct.setLayoutParams(actSelectSuggestedProductParams);
                                    actSelectSuggestedProduct.setId(i);
                                    actSelectSuggestedProduct.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                    actSelectSuggestedProduct.setTypeface(ZipConnect.tf_medium);
                                    actSelectSuggestedProduct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actSelectSuggestedProduct.setBackground(null);
                                    actSelectSuggestedProduct.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actSelectSuggestedProduct.setPadding(10, 10, 10, 10);
                                    actSelectSuggestedProduct.setSingleLine(true);
                                    layoutSelectSuggestedProduct.addView(actSelectSuggestedProduct);

                                    ImageButton ibtnSelectSuggestedProduct = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnSelectSuggestedProductParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnSelectSuggestedProductParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnSelectSuggestedProduct.setLayoutParams(ibtnSelectSuggestedProductParams);
                                    ibtnSelectSuggestedProduct.setId(i);
                                    ibtnSelectSuggestedProduct.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnSelectSuggestedProduct.setImageResource(R.mipmap.ic_action_search);
                                    ibtnSelectSuggestedProduct.setBackground(null);
                                    ibtnSelectSuggestedProduct.setPadding(10, 10, 10, 10);
                                    layoutSelectSuggestedProduct.addView(ibtnSelectSuggestedProduct);

                                    layoutContainer.addView(layoutSelectSuggestedProduct);

                                    final LinearLayout layoutSuggestedProduct = new LinearLayout(mActivity);
                                    layoutSuggestedProduct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSuggestedProduct.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSuggestedProduct);

                                    selectedSuggestedProducts.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitProductSuggest() != null && mFieldVisitDetail.getFieldVisitProductSuggest().size() > 0) {
                                            selectedSuggestedProducts.addAll(mFieldVisitDetail.getFieldVisitProductSuggest());
                                            // As with products, the runnable reads
                                            // selectedSuggestedProducts when it runs and draws
                                            // only if the list is non-empty.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (selectedSuggestedProducts != null && selectedSuggestedProducts.size() > 0)
                                                        addSelectedSuggestedProduct(layoutSuggestedProduct);
                                                }
                                            }, 1000);
                                        }
                                    utils.disable(false, layoutSelectSuggestedProduct);
                                    utils.disable(false, layoutSuggestedProduct);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_irrigation_facility))) {
                                    // Irrigation facility: a disabled check box followed by a
                                    // hidden Source section whose visibility follows the box.
                                    final CheckBox cbIrrigationFacility = new CheckBox(mActivity);
                                    LinearLayout.LayoutParams cbIrrigationFacilityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cbIrrigationFacilityParams.setMargins(0, 10, 0, 0);
                                    cbIrrigationFacility.setLayoutParams(cbIrrigationFacilityParams);
                                    cbIrrigationFacility.setId(i);
                                    cbIrrigationFacility.setTag("cb" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        cbIrrigationFacility.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    cbIrrigationFacility.setTypeface(ZipConnect.tf_regular);
                                    cbIrrigationFacility.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    cbIrrigationFacility.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        cbIrrigationFacility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    cbIrrigationFacility.setPadding(10, 10, 10, 10);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutSource = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutSourceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutSourceParams.setMargins(0, 10, 0, 0);
                                    layoutSource.setLayoutParams(layoutSourceParams);
                                    layoutSource.setOrientation(LinearLayout.VERTICAL);
                                    layoutSource.setTag("layoutSource");
                                    layoutSource.setVisibility(View.GONE);
                                    TextView tvSource = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvSourceParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvSource.setLayoutParams(tvSourceParms);
                                    tvSource.setId(i);
                                    tvSource.setTag("tvSource");
                                    tvSource.setText("Source");
                                    tvSource.setTypeface(ZipConnect.tf_regular);
                                    tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvSource.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutSource.addView(tvSource);
                                    final EditText edtSource = new EditText(mActivity);
                                    LinearLayout.LayoutParams edtSourceParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    edtSourceParms.weight = 1;
                                    edtSource.setLayoutParams(edtSourceParms);
                                    edtSource.setId(i);
                                    edtSource.setTag("edtSource");
                                    edtSource.setTypeface(ZipConnect.tf_medium);
                                    edtSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    edtSource.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    edtSource.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    edtSource.setPadding(10, 10, 10, 10);
                                    edtSource.setMaxLines(1);
                                    edtSource.setEnabled(false);
                                    layoutSource.addView(edtSource);

                                    // The listener is attached before setChecked below. That order
                                    // is what makes a saved true value reveal the Source section.
                                    cbIrrigationFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                layoutSource.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutSource.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    if (mFieldVisitDetail != null) {
                                        // Only "true", ignoring case and surrounding spaces,
                                        // checks the box. Values such as "1" or "yes" leave it
                                        // unchecked and the source hidden.
                                        if (mFieldVisitDetail.getIrrigationFacility() != null && !mFieldVisitDetail.getIrrigationFacility().trim().equalsIgnoreCase("") && mFieldVisitDetail.getIrrigationFacility().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getIrrigationSource() != null && !mFieldVisitDetail.getIrrigationSource().trim().equalsIgnoreCase(""))
                                                edtSource.setText(mFieldVisitDetail.getIrrigationSource().trim());
                                        } else {
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    // The box is added first, with the Source section directly
                                    // below it.
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutSource);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_business_with_license))) {
                                    // Pesticide business with license: same pattern as irrigation,
                                    // with a hidden license number section revealed by a true
                                    // flag.
                                    final CheckBox cbIrrigationFacility = new CheckBox(mActivity);
                                    LinearLayout.LayoutParams cbIrrigationFacilityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cbIrrigationFacilityParams.setMargins(0, 10, 0, 0);
                                    cbIrrigationFacility.setLayoutParams(cbIrrigationFacilityParams);
                                    cbIrrigationFacility.setId(i);
                                    cbIrrigationFacility.setTag("cb" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        cbIrrigationFacility.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    cbIrrigationFacility.setTypeface(ZipConnect.tf_regular);
                                    cbIrrigationFacility.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    cbIrrigationFacility.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        cbIrrigationFacility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    cbIrrigationFacility.setPadding(10, 10, 10, 10);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutPesticideBusinessWithLicense = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutPesticideBusinessWithLicenseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutPesticideBusinessWithLicenseParams.setMargins(0, 10, 0, 0);
                                    layoutPesticideBusinessWithLicense.setLayoutParams(layoutPesticideBusinessWithLicenseParams);
                                    layoutPesticideBusinessWithLicense.setOrientation(LinearLayout.VERTICAL);
                                    layoutPesticideBusinessWithLicense.setTag("layoutPesticideBusinessWithLicense");
                                    layoutPesticideBusinessWithLicense.setVisibility(View.GONE);
                                    TextView tvPesticideBusinessWithLicense = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvPesticideBusinessWithLicenseParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvPesticideBusinessWithLicense.setLayoutParams(tvPesticideBusinessWithLicenseParms);
                                    tvPesticideBusinessWithLicense.setId(i);
                                    tvPesticideBusinessWithLicense.setTag("tvPesticideBusinessWithLicense");
                                    tvPesticideBusinessWithLicense.setText("Pesticide License No.");
                                    tvPesticideBusinessWithLicense.setTypeface(ZipConnect.tf_regular);
                                    tvPesticideBusinessWithLicense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvPesticideBusinessWithLicense.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutPesticideBusinessWithLicense.addView(tvPesticideBusinessWithLicense);
                                    final EditText edtPesticideBusinessWithLicense = new EditText(mActivity);
                                    LinearLayout.LayoutParams edtPesticideBusinessWithLicenseParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    edtPesticideBusinessWithLicenseParms.weight = 1;
                                    edtPesticideBusinessWithLicense.setLayoutParams(edtPesticideBusinessWithLicenseParms);
                                    edtPesticideBusinessWithLicense.setId(i);
                                    edtPesticideBusinessWithLicense.setTag("edtPesticideBusinessWithLicense");
                                    edtPesticideBusinessWithLicense.setTypeface(ZipConnect.tf_medium);
                                    edtPesticideBusinessWithLicense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    edtPesticideBusinessWithLicense.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    edtPesticideBusinessWithLicense.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    edtPesticideBusinessWithLicense.setPadding(10, 10, 10, 10);
                                    edtPesticideBusinessWithLicense.setMaxLines(1);
                                    edtPesticideBusinessWithLicense.setEnabled(false);
                                    layoutPesticideBusinessWithLicense.addView(edtPesticideBusinessWithLicense);

                                    cbIrrigationFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                layoutPesticideBusinessWithLicense.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutPesticideBusinessWithLicense.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    if (mFieldVisitDetail != null) {
                                        // The license number is filled only when the flag is true.
                                        if (mFieldVisitDetail.getPesticideBusinessWithLicense() != null && !mFieldVisitDetail.getPesticideBusinessWithLicense().trim().equalsIgnoreCase("") && mFieldVisitDetail.getPesticideBusinessWithLicense().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getPesticideBusinessLicenseNo() != null && !mFieldVisitDetail.getPesticideBusinessLicenseNo().trim().equalsIgnoreCase(""))
                                                edtPesticideBusinessWithLicense.setText(mFieldVisitDetail.getPesticideBusinessLicenseNo().trim());
                                        } else {
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutPesticideBusinessWithLicense);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_fertilizer_business_with_license))) {
                                    // Fertilizer business with license: same pattern, revealing
                                    // the fertilizer license number.
                                    final CheckBox cbIrrigationFacility = new CheckBox(mActivity);
                                    LinearLayout.LayoutParams cbIrrigationFacilityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cbIrrigationFacilityParams.setMargins(0, 10, 0, 0);
                                    cbIrrigationFacility.setLayoutParams(cbIrrigationFacilityParams);
                                    cbIrrigationFacility.setId(i);
                                    cbIrrigationFacility.setTag("cb" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        cbIrrigationFacility.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    cbIrrigationFacility.setTypeface(ZipConnect.tf_regular);
                                    cbIrrigationFacility.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    cbIrrigationFacility.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        cbIrrigationFacility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    cbIrrigationFacility.setPadding(10, 10, 10, 10);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutFertilizerBusinessWithLicense = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutFertilizerBusinessWithLicenseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutFertilizerBusinessWithLicenseParams.setMargins(0, 10, 0, 0);
                                    layoutFertilizerBusinessWithLicense.setLayoutParams(layoutFertilizerBusinessWithLicenseParams);
                                    layoutFertilizerBusinessWithLicense.setOrientation(LinearLayout.VERTICAL);
                                    layoutFertilizerBusinessWithLicense.setTag("layoutFertilizerBusinessWithLicense");
                                    layoutFertilizerBusinessWithLicense.setVisibility(View.GONE);
                                    TextView tvFertilizerBusinessWithLicense = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvFertilizerBusinessWithLicenseParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvFertilizerBusinessWithLicense.setLayoutParams(tvFertilizerBusinessWithLicenseParms);
                                    tvFertilizerBusinessWithLicense.setId(i);
                                    tvFertilizerBusinessWithLicense.setTag("tvFertilizerBusinessWithLicense");
                                    tvFertilizerBusinessWithLicense.setText("Fertilizer License No.");
                                    tvFertilizerBusinessWithLicense.setTypeface(ZipConnect.tf_regular);
                                    tvFertilizerBusinessWithLicense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvFertilizerBusinessWithLicense.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutFertilizerBusinessWithLicense.addView(tvFertilizerBusinessWithLicense);
                                    final EditText edtFertilizerBusinessWithLicense = new EditText(mActivity);
                                    LinearLayout.LayoutParams edtFertilizerBusinessWithLicenseParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    edtFertilizerBusinessWithLicenseParms.weight = 1;
                                    edtFertilizerBusinessWithLicense.setLayoutParams(edtFertilizerBusinessWithLicenseParms);
                                    edtFertilizerBusinessWithLicense.setId(i);
                                    edtFertilizerBusinessWithLicense.setTag("edtFertilizerBusinessWithLicense");
                                    edtFertilizerBusinessWithLicense.setTypeface(ZipConnect.tf_medium);
                                    edtFertilizerBusinessWithLicense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    edtFertilizerBusinessWithLicense.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    edtFertilizerBusinessWithLicense.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    edtFertilizerBusinessWithLicense.setPadding(10, 10, 10, 10);
                                    edtFertilizerBusinessWithLicense.setMaxLines(1);
                                    edtFertilizerBusinessWithLicense.setEnabled(false);
                                    layoutFertilizerBusinessWithLicense.addView(edtFertilizerBusinessWithLicense);

                                    cbIrrigationFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                layoutFertilizerBusinessWithLicense.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutFertilizerBusinessWithLicense.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    if (mFieldVisitDetail != null) {
                                        // A true flag checks the box, which shows the section
                                        // through the listener, and then fills the fertilizer
                                        // license number.
                                        if (mFieldVisitDetail.getFertilizerBusinessWithLicense() != null && !mFieldVisitDetail.getFertilizerBusinessWithLicense().trim().equalsIgnoreCase("") && mFieldVisitDetail.getFertilizerBusinessWithLicense().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getFertilizerBusinessLicenseNo() != null && !mFieldVisitDetail.getFertilizerBusinessLicenseNo().trim().equalsIgnoreCase(""))
                                                edtFertilizerBusinessWithLicense.setText(mFieldVisitDetail.getFertilizerBusinessLicenseNo().trim());
                                        } else {
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutFertilizerBusinessWithLicense);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_have_bank_account))) {
                                    // Have bank account: same pattern, revealing the value from
                                    // getBankName.
                                    final CheckBox cbIrrigationFacility = new CheckBox(mActivity);
                                    LinearLayout.LayoutParams cbIrrigationFacilityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cbIrrigationFacilityParams.setMargins(0, 10, 0, 0);
                                    cbIrrigationFacility.setLayoutParams(cbIrrigationFacilityParams);
                                    cbIrrigationFacility.setId(i);
                                    cbIrrigationFacility.setTag("cb" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        cbIrrigationFacility.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    cbIrrigationFacility.setTypeface(ZipConnect.tf_regular);
                                    cbIrrigationFacility.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    cbIrrigationFacility.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        cbIrrigationFacility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    cbIrrigationFacility.setPadding(10, 10, 10, 10);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutBankAccount = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutBankAccountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutBankAccountParams.setMargins(0, 10, 0, 0);
                                    layoutBankAccount.setLayoutParams(layoutBankAccountParams);
                                    layoutBankAccount.setOrientation(LinearLayout.VERTICAL);
                                    layoutBankAccount.setTag("layoutHaveBankAccount");
                                    layoutBankAccount.setVisibility(View.GONE);
                                    TextView tvBankAccount = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvBankAccountParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvBankAccount.setLayoutParams(tvBankAccountParms);
                                    tvBankAccount.setId(i);
                                    tvBankAccount.setTag("tvHaveBankAccount");
                                    tvBankAccount.setText("Bank Name");
                                    tvBankAccount.setTypeface(ZipConnect.tf_regular);
                                    tvBankAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvBankAccount.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutBankAccount.addView(tvBankAccount);
                                    final EditText edtBankName = new EditText(mActivity);
                                    LinearLayout.LayoutParams edtBankNameParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    edtBankNameParms.weight = 1;
                                    edtBankName.setLayoutParams(edtBankNameParms);
                                    edtBankName.setId(i);
                                    edtBankName.setTag("edtHaveBankAccount");
                                    edtBankName.setTypeface(ZipConnect.tf_medium);
                                    edtBankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    edtBankName.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    edtBankName.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    edtBankName.setPadding(10, 10, 10, 10);
                                    edtBankName.setMaxLines(1);
                                    edtBankName.setEnabled(false);
                                    layoutBankAccount.addView(edtBankName);

                                    cbIrrigationFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                layoutBankAccount.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutBankAccount.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    if (mFieldVisitDetail != null) {
                                        // A true flag shows the section and fills the bank name;
                                        // any other value leaves both hidden.
                                        if (mFieldVisitDetail.getHaveBankAccount() != null && !mFieldVisitDetail.getHaveBankAccount().trim().equalsIgnoreCase("") && mFieldVisitDetail.getHaveBankAccount().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getBankName() != null && !mFieldVisitDetail.getBankName().trim().equalsIgnoreCase(""))
                                                edtBankName.setText(mFieldVisitDetail.getBankName().trim());
                                        } else {
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutBankAccount);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_major_crop_sowing))) {
                                    // Major crop sowing: a disabled check box controlling two
                                    // hidden sections, kharif and rabi. Each section has an input
                                    // row and a list of saved crops.
                                    final CheckBox cbIrrigationFacility = new CheckBox(mActivity);
                                    LinearLayout.LayoutParams cbIrrigationFacilityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    cbIrrigationFacilityParams.setMargins(0, 10, 0, 0);
                                    cbIrrigationFacility.setLayoutParams(cbIrrigationFacilityParams);
                                    cbIrrigationFacility.setId(i);
                                    cbIrrigationFacility.setTag("cb" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        cbIrrigationFacility.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    cbIrrigationFacility.setTypeface(ZipConnect.tf_regular);
                                    cbIrrigationFacility.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    cbIrrigationFacility.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        cbIrrigationFacility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    cbIrrigationFacility.setPadding(10, 10, 10, 10);
                                    // Set to unchecked before the listener exists, so this call
                                    // does not run the clearing branch.
                                    cbIrrigationFacility.setChecked(false);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutKharif = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutKharifParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutKharifParams.setMargins(0, 10, 0, 0);
                                    layoutKharif.setLayoutParams(layoutKharifParams);
                                    layoutKharif.setOrientation(LinearLayout.VERTICAL);
                                    layoutKharif.setVisibility(View.GONE);
                                    TextView tvKharif = new TextView(mActivity);
                                    tvKharif.setId(i);
                                    tvKharif.setTag("tvKharif");
                                    tvKharif.setText("Kharif (With Acre)");
                                    tvKharif.setTypeface(ZipConnect.tf_regular);
                                    tvKharif.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvKharif.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutKharif.addView(tvKharif);
                                    LinearLayout layoutKharifAdd = new LinearLayout(mActivity);
                                    layoutKharifAdd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutKharifAdd.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutKharifAdd.setOrientation(LinearLayout.HORIZONTAL);
                                    final AutoCompleteTextView actKharif = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actKharifParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actKharifParams.setMargins(0, 0, 10, 0);
                                    actKharifParams.weight = 1;
                                    actKharif.setLayoutParams(actKharifParams);
                                    actKharif.setId(i);
                                    actKharif.setTag("edtKharif");
                                    actKharif.setTypeface(ZipConnect.tf_medium);
                                    actKharif.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actKharif.setBackground(null);
                                    actKharif.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actKharif.setPadding(10, 10, 10, 10);
                                    actKharif.setSingleLine(true);
                                    actKharif.setEnabled(false);
                                    layoutKharifAdd.addView(actKharif);
                                    ImageButton ibtnKharif = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnKharifParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnKharifParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnKharif.setLayoutParams(ibtnKharifParams);
                                    ibtnKharif.setId(i);
                                    ibtnKharif.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnKharif.setImageResource(R.mipmap.ic_action_plus);
                                    ibtnKharif.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnKharif.setPadding(10, 10, 10, 10);
                                    layoutKharifAdd.addView(ibtnKharif);
                                    layoutKharif.addView(layoutKharifAdd);
                                    // The saved-crop containers are added to the main container
                                    // directly, outside the hidden sections. They stay visible
                                    // even when the box is unchecked, but are empty in that case.
                                    final LinearLayout layoutSelectedKharif = new LinearLayout(mActivity);
                                    layoutSelectedKharif.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedKharif.setOrientation(LinearLayout.VERTICAL);
                                    final LinearLayout layoutRabi = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutRabiParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutKharifParams.setMargins(0, 10, 0, 0);
                                    layoutRabi.setLayoutParams(layoutKharifParams);
                                    layoutRabi.setOrientation(LinearLayout.VERTICAL);
                                    layoutRabi.setVisibility(View.GONE);
                                    TextView tvRabi = new TextView(mActivity);
                                    tvRabi.setId(i);
                                    tvRabi.setTag("tvRabi");
                                    tvRabi.setText("Rabi (With Acre)");
                                    tvRabi.setTypeface(ZipConnect.tf_regular);
                                    tvRabi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvRabi.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    layoutRabi.addView(tvRabi);
                                    LinearLayout layoutRabiAdd = new LinearLayout(mActivity);
                                    layoutRabiAdd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutRabiAdd.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutRabiAdd.setOrientation(LinearLayout.HORIZONTAL);
                                    final AutoCompleteTextView actRabi = new AutoCompleteTextView(mActivity);
                                    LinearLayout.LayoutParams actRabiParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    actRabiParams.setMargins(0, 0, 10, 0);
                                    actRabiParams.weight = 1;
                                    actRabi.setLayoutParams(actRabiParams);
                                    actRabi.setId(i);
                                    actRabi.setTag("edtRabi");
                                    actRabi.setTypeface(ZipConnect.tf_medium);
                                    actRabi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    actRabi.setBackground(null);
                                    actRabi.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                    actRabi.setPadding(10, 10, 10, 10);
                                    actRabi.setSingleLine(true);
                                    actRabi.setEnabled(false);
                                    layoutRabiAdd.addView(actRabi);
                                    ImageButton ibtnRabi = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnRabiParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnRabiParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnRabi.setLayoutParams(ibtnRabiParams);
                                    ibtnRabi.setId(i);
                                    ibtnRabi.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnRabi.setImageResource(R.mipmap.ic_action_plus);
                                    ibtnRabi.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnRabi.setPadding(10, 10, 10, 10);
                                    layoutRabiAdd.addView(ibtnRabi);
                                    layoutRabi.addView(layoutRabiAdd);
                                    final LinearLayout layoutSelectedRabi = new LinearLayout(mActivity);
                                    layoutSelectedRabi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedRabi.setOrientation(LinearLayout.VERTICAL);
                                    // Unchecking hides both sections, empties the saved-crop
                                    // containers and clears the shared selectedKharif and
                                    // selectedRabi lists.
                                    cbIrrigationFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                layoutKharif.setVisibility(View.VISIBLE);
                                                layoutRabi.setVisibility(View.VISIBLE);
                                            } else {
                                                layoutKharif.setVisibility(View.GONE);
                                                layoutSelectedKharif.removeAllViews();
                                                selectedKharif.clear();
                                                layoutRabi.setVisibility(View.GONE);
                                                layoutSelectedRabi.removeAllViews();
                                                selectedRabi.clear();
                                            }
                                        }
                                    });

                                    // With a true flag the box is checked first, which shows both
                                    // sections through the listener. Then each season's trimmed,
                                    // non-blank names are drawn at once.
                                    if (mFieldVisitDetail != null) {
                                        if (mFieldVisitDetail.getMajorCropSowing() != null && !mFieldVisitDetail.getMajorCropSowing().trim().equalsIgnoreCase("") && mFieldVisitDetail.getMajorCropSowing().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            selectedKharif.clear();
                                            if (mFieldVisitDetail.getFieldVisitKharifCrop() != null && mFieldVisitDetail.getFieldVisitKharifCrop().size() > 0) {
                                                for (int j = 0; j < mFieldVisitDetail.getFieldVisitKharifCrop().size(); j++) {
                                                    if (mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName().trim().equalsIgnoreCase(""))
                                                        selectedKharif.add(mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName().trim());
                                                }
                                                if (selectedKharif != null && selectedKharif.size() > 0)
                                                    addSelectedKharif(layoutSelectedKharif);
                                            }
                                            selectedRabi.clear();
                                            if (mFieldVisitDetail.getFieldVisitRabiCrop() != null && mFieldVisitDetail.getFieldVisitRabiCrop().size() > 0) {
                                                for (int j = 0; j < mFieldVisitDetail.getFieldVisitRabiCrop().size(); j++) {
                                                    if (mFieldVisitDetail.getFieldVisitRabiCrop().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitRabiCrop().get(j).getName().trim().equalsIgnoreCase(""))
                                                        selectedRabi.add(mFieldVisitDetail.getFieldVisitRabiCrop().get(j).getName().trim());
                                                }
                                                if (selectedRabi != null && selectedRabi.size() > 0)
                                                    addSelectedRabi(layoutSelectedRabi);
                                            }

                                        } else {
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    // Order in the container: the box, the kharif section, the
                                    // saved kharif list, the rabi section, then the saved rabi
                                    // list.
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutKharif);
                                    layoutContainer.addView(layoutSelectedKharif);
                                    layoutContainer.addView(layoutRabi);
                                    layoutContainer.addView(layoutSelectedRabi);
                                    utils.disable(false, layoutKharif);
                                    utils.disable(false, layoutSelectedKharif);
                                    utils.disable(false, layoutRabi);
                                    utils.disable(false, layoutSelectedRabi);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_multiple_attachment))) {
                                    // Multiple attachment field: a title row with a caption and a
                                    // camera icon, then a RecyclerView of thumbnails.
                                    LinearLayout layoutAttachmentTitle = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutAttachmentTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutAttachmentTitleParams.setMargins(0, 10, 0, 0);
                                    layoutAttachmentTitle.setLayoutParams(layoutAttachmentTitleParams);
                                    layoutAttachmentTitle.setOrientation(LinearLayout.HORIZONTAL);

                                    final TextView tvAttachmentCaption = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvAttachmentCaptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvAttachmentCaptionParams.weight = 1;
                                    tvAttachmentCaptionParams.gravity = Gravity.LEFT;
                                    tvAttachmentCaption.setLayoutParams(tvAttachmentCaptionParams);
                                    tvAttachmentCaption.setId(i);
                                    tvAttachmentCaption.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvAttachmentCaption.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvAttachmentCaption.setTypeface(ZipConnect.tf_regular);
                                    tvAttachmentCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvAttachmentCaption.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvAttachmentCaption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutAttachmentTitle.addView(tvAttachmentCaption);

                                    ImageView iv = new ImageView(mActivity);
                                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    imageParams.gravity = Gravity.CENTER;
                                    iv.setLayoutParams(imageParams);
                                    iv.setId(i);
                                    iv.setTag("iv" + fieldMasters.get(i).getReqFieldCode());
                                    iv.setImageResource(R.mipmap.ic_camera);
                                    iv.setPadding(10, 10, 10, 10);
                                    layoutAttachmentTitle.addView(iv);
                                    layoutContainer.addView(layoutAttachmentTitle);

                                    final RecyclerView rvAttachment = new RecyclerView(mActivity);
                                    LinearLayout.LayoutParams rvAttachmentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    rvAttachmentParams.setMargins(5, 5, 5, 5);
                                    rvAttachment.setLayoutParams(rvAttachmentParams);
                                    rvAttachment.setId(i);
                                    rvAttachment.setTag("rv" + fieldMasters.get(i).getReqFieldCode());
                                    rvAttachment.setPadding(5, 5, 5, 5);
                                    // Nested scrolling is off, so the grid scrolls with the
                                    // surrounding layout instead of by itself.
                                    rvAttachment.setNestedScrollingEnabled(false);
                                    layoutContainer.addView(rvAttachment);

                                    if (mFieldVisitDetail != null) {
                                        if (mFieldVisitDetail.getAttachmentDetail() != null && mFieldVisitDetail.getAttachmentDetail().size() > 0) {
                                            GridLayoutManager mLayoutManager;
                                            // Tablets get five columns and phones three. Eight
                                            // photos on a phone fill rows of 3, 3 and 2.
                                            if (utils.isTablet(mActivity))
                                                mLayoutManager = new GridLayoutManager(mActivity, 5);
                                            else
                                                mLayoutManager = new GridLayoutManager(mActivity, 3);
                                            // Rebuilt from the detail each time. It keeps only
                                            // entries whose trimmed type equals MoreImg, ignoring
                                            // case, and the adapter reads this shared list
                                            // directly.
                                            mDtAttachmentData.clear();
                                            for (int k = 0; k < mFieldVisitDetail.getAttachmentDetail().size(); k++) {
                                                if (mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType() != null && !mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType().trim().equalsIgnoreCase(""))
                                                    if (mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType().trim().equalsIgnoreCase("MoreImg")) {
                                                        mDtAttachmentData.add(mFieldVisitDetail.getAttachmentDetail().get(k));
                                                    }
                                            }

                                            // Without attachments the RecyclerView gets no layout
                                            // manager or adapter, so it shows nothing.
                                            rvAttachment.setLayoutManager(mLayoutManager);
                                            rvAttachment.setItemAnimator(new DefaultItemAnimator());
                                            CheckInPhotoURLAdapter mCheckInPhotoURLAdapter = new CheckInPhotoURLAdapter(mActivity);
                                            rvAttachment.setAdapter(mCheckInPhotoURLAdapter);
                                            mCheckInPhotoURLAdapter.notifyDataSetChanged();
                                            rvAttachment.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_annual_turn_over_details))) {

                                    // Annual turnover details: a title, a three-column header,
                                    // then a RecyclerView of the saved rows.
                                    TextView tvAnnualTurnOver = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvAnnualTurnOverParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvAnnualTurnOverParams.setMargins(0, 10, 0, 0);
                                    tvAnnualTurnOver.setLayoutParams(tvAnnualTurnOverParams);
                                    tvAnnualTurnOver.setId(i);
                                    tvAnnualTurnOver.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvAnnualTurnOver.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvAnnualTurnOver.setTypeface(ZipConnect.tf_regular);
                                    tvAnnualTurnOver.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvAnnualTurnOver.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvAnnualTurnOver.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvAnnualTurnOver);

                                    LinearLayout layoutTurnOver_Title = new LinearLayout(mActivity);
                                    layoutTurnOver_Title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutTurnOver_Title.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutTurnOver_Title.setOrientation(LinearLayout.HORIZONTAL);
                                    // A weight sum of 3 with a weight of 1 per header cell gives
                                    // three equal columns, matching the three text views of each
                                    // row.
                                    layoutTurnOver_Title.setWeightSum(3);

                                    TextView tvTurnOver_D_C_D_Name_Title = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvTurnOver_D_C_D_Name_Title_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                    tvTurnOver_D_C_D_Name_Title_Params.setMargins(10, 10, 10, 0);
                                    tvTurnOver_D_C_D_Name_Title.setLayoutParams(tvTurnOver_D_C_D_Name_Title_Params);
                                    tvTurnOver_D_C_D_Name_Title.setText("Direct Company / Distributor Name");
                                    tvTurnOver_D_C_D_Name_Title.setTypeface(ZipConnect.tf_medium);
                                    tvTurnOver_D_C_D_Name_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tvTurnOver_D_C_D_Name_Title.setTextColor(getResources().getColor(R.color.colorBlack));
                                    layoutTurnOver_Title.addView(tvTurnOver_D_C_D_Name_Title);

                                    TextView tvTurnHowManyYears = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvTurnHowManyYears_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                    tvTurnHowManyYears_Params.setMargins(10, 10, 10, 0);
                                    tvTurnHowManyYears.setLayoutParams(tvTurnHowManyYears_Params);
                                    tvTurnHowManyYears.setText("How Many Years?");
                                    tvTurnHowManyYears.setTypeface(ZipConnect.tf_medium);
                                    tvTurnHowManyYears.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tvTurnHowManyYears.setTextColor(getResources().getColor(R.color.colorBlack));
                                    layoutTurnOver_Title.addView(tvTurnHowManyYears);

                                    TextView tvAnnualTurnOver_Title = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvAnnualTurnOver_Title_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                    tvAnnualTurnOver_Title_Params.setMargins(10, 10, 10, 0);
                                    tvAnnualTurnOver_Title.setLayoutParams(tvAnnualTurnOver_Title_Params);
                                    tvAnnualTurnOver_Title.setText("Annual Turn Over?");
                                    tvAnnualTurnOver_Title.setTypeface(ZipConnect.tf_medium);
                                    tvAnnualTurnOver_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tvAnnualTurnOver_Title.setTextColor(getResources().getColor(R.color.colorBlack));
                                    layoutTurnOver_Title.addView(tvAnnualTurnOver_Title);

                                    final RecyclerView rvAnnualTurnOver = new RecyclerView(mActivity);
                                    rvAnnualTurnOver.setLayoutManager(new LinearLayoutManager(mActivity));
                                    rvAnnualTurnOver.setItemAnimator(new DefaultItemAnimator());
                                    layoutContainer.addView(layoutTurnOver_Title);
                                    layoutContainer.addView(rvAnnualTurnOver);

                                    // The header is shown only when rows exist. The RecyclerView
                                    // is added either way and stays empty otherwise.
                                    if (mFieldVisitDetail != null && mFieldVisitDetail.getFieldVisitAnnualTurnOver() != null && mFieldVisitDetail.getFieldVisitAnnualTurnOver().size() > 0) {
                                        mAnnualTurnOverListAdapter = new AnnualTurnOverListAdapter(mFieldVisitDetail.getFieldVisitAnnualTurnOver());
                                        rvAnnualTurnOver.setAdapter(mAnnualTurnOverListAdapter);
                                        mAnnualTurnOverListAdapter.notifyDataSetChanged();
                                        layoutTurnOver_Title.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutTurnOver_Title.setVisibility(View.GONE);
                                    }
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_top5_products_sold_by_party))) {
                                    // Top products sold by the party: a title, a two-column header
                                    // and a RecyclerView of brand and volume rows.
                                    TextView tvTop5ProductsSoldByParty = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvTop5ProductsSoldByPartyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvTop5ProductsSoldByPartyParams.setMargins(0, 10, 0, 0);
                                    tvTop5ProductsSoldByParty.setLayoutParams(tvTop5ProductsSoldByPartyParams);
                                    tvTop5ProductsSoldByParty.setId(i);
                                    tvTop5ProductsSoldByParty.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                        tvTop5ProductsSoldByParty.setText(fieldMasters.get(i).getReqFieldName().trim());
                                    tvTop5ProductsSoldByParty.setTypeface(ZipConnect.tf_regular);
                                    tvTop5ProductsSoldByParty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    tvTop5ProductsSoldByParty.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                        tvTop5ProductsSoldByParty.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                    layoutContainer.addView(tvTop5ProductsSoldByParty);

                                    LinearLayout layoutTop5Products_Title = new LinearLayout(mActivity);
                                    layoutTop5Products_Title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutTop5Products_Title.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                    layoutTop5Products_Title.setOrientation(LinearLayout.HORIZONTAL);
                                    // Two equal columns, because Top5ProductSoldByPartyListAdapter
                                    // hides the third cell of the shared row layout.
                                    layoutTop5Products_Title.setWeightSum(2);

                                    TextView tvBrandNameOfProduct_Title = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvBrandNameOfProduct_Title_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                    tvBrandNameOfProduct_Title_Params.setMargins(10, 10, 10, 0);
                                    tvBrandNameOfProduct_Title.setLayoutParams(tvBrandNameOfProduct_Title_Params);
                                    tvBrandNameOfProduct_Title.setText("Brand Name of Product");
                                    tvBrandNameOfProduct_Title.setTypeface(ZipConnect.tf_medium);
                                    tvBrandNameOfProduct_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tvBrandNameOfProduct_Title.setTextColor(getResources().getColor(R.color.colorBlack));
                                    layoutTop5Products_Title.addView(tvBrandNameOfProduct_Title);

                                    TextView tvVolume_Title = new TextView(mActivity);
                                    LinearLayout.LayoutParams tvVolume_Title_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                    tvVolume_Title_Params.setMargins(10, 10, 10, 0);
                                    tvVolume_Title.setLayoutParams(tvVolume_Title_Params);
                                    tvVolume_Title.setText("Volume (liters/KG)");
                                    tvVolume_Title.setTypeface(ZipConnect.tf_medium);
                                    tvVolume_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    tvVolume_Title.setTextColor(getResources().getColor(R.color.colorBlack));
                                    layoutTop5Products_Title.addView(tvVolume_Title);

                                    final RecyclerView rvTop5ProductsSoldByParty = new RecyclerView(mActivity);
                                    rvTop5ProductsSoldByParty.setLayoutManager(new LinearLayoutManager(mActivity));
                                    rvTop5ProductsSoldByParty.setItemAnimator(new DefaultItemAnimator());
                                    layoutContainer.addView(layoutTop5Products_Title);
                                    layoutContainer.addView(rvTop5ProductsSoldByParty);
                                    // The adapter is created only for a non-empty list; without
                                    // rows the header is hidden and the list stays empty.
                                    if (mFieldVisitDetail != null && mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty() != null && mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty().size() > 0) {
                                        mTop5ProductSoldByPartyListAdapter = new Top5ProductSoldByPartyListAdapter(mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty());
                                        rvTop5ProductsSoldByParty.setAdapter(mTop5ProductSoldByPartyListAdapter);
                                        mTop5ProductSoldByPartyListAdapter.notifyDataSetChanged();
                                        layoutTop5Products_Title.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutTop5Products_Title.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Number of farmers and contact: a title and a disabled
                                // single-line EditText with number input type, filled from the
                                // matching getter.
                                TextView tvTitle = new TextView(mActivity);
                                LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tvTitleParams.setMargins(0, 10, 0, 0);
                                tvTitle.setLayoutParams(tvTitleParams);
                                tvTitle.setId(i);
                                tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                                if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                    tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                                tvTitle.setTypeface(ZipConnect.tf_regular);
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                                if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                                layoutContainer.addView(tvTitle);

                                EditText edtTitle = new EditText(mActivity);
                                final LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                LayoutParams.weight = 1;
                                edtTitle.setLayoutParams(LayoutParams);
                                edtTitle.setId(i);
                                edtTitle.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                                edtTitle.setTypeface(ZipConnect.tf_medium);
                                edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                edtTitle.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                                edtTitle.setBackground(getResources().getDrawable(R.drawable.edt_background));
                                edtTitle.setPadding(10, 10, 10, 10);
                                edtTitle.setMaxLines(1);
                                edtTitle.setEnabled(false);
                                // TYPE_CLASS_NUMBER allows digits only, unlike the decimal flag
                                // used for population and land holding.
                                edtTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
                                if (mFieldVisitDetail != null) {
                                    if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_no_of_farmer_in_meeting))) {
                                        if (mFieldVisitDetail.getNoOfFarmerInMeeting() != null && !mFieldVisitDetail.getNoOfFarmerInMeeting().trim().equalsIgnoreCase(""))
                                            edtTitle.setText(mFieldVisitDetail.getNoOfFarmerInMeeting().trim());
                                    } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_contact))) {
                                        if (mFieldVisitDetail.getContact() != null && !mFieldVisitDetail.getContact().trim().equalsIgnoreCase(""))
                                            edtTitle.setText(mFieldVisitDetail.getContact().trim());
                                    }
                                }
                                layoutContainer.addView(edtTitle);
                            }
                        } else {
                            // Village population and land holding: the same build as the integer
                            // branch, except that the input type also allows decimals.
                            TextView tvTitle = new TextView(mActivity);
                            LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvTitleParams.setMargins(0, 10, 0, 0);
                            tvTitle.setLayoutParams(tvTitleParams);
                            tvTitle.setId(i);
                            tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                            if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                                tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                            tvTitle.setTypeface(ZipConnect.tf_regular);
                            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                            if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                            layoutContainer.addView(tvTitle);

                            EditText edtTitle = new EditText(mActivity);
                            final LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LayoutParams.weight = 1;
                            edtTitle.setLayoutParams(LayoutParams);
                            edtTitle.setId(i);
                            edtTitle.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                            edtTitle.setTypeface(ZipConnect.tf_medium);
                            edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            edtTitle.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                            edtTitle.setBackground(getResources().getDrawable(R.drawable.edt_background));
                            edtTitle.setPadding(10, 10, 10, 10);
                            edtTitle.setMaxLines(1);
                            edtTitle.setEnabled(false);
                            edtTitle.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            if (mFieldVisitDetail != null) {
                                if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village_population))) {
                                    if (mFieldVisitDetail.getVillagePopulation() != null && !mFieldVisitDetail.getVillagePopulation().trim().equalsIgnoreCase(""))
                                        edtTitle.setText(mFieldVisitDetail.getVillagePopulation().trim());
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_land_holding))) {
                                    if (mFieldVisitDetail.getLandHolding() != null && !mFieldVisitDetail.getLandHolding().trim().equalsIgnoreCase(""))
                                        edtTitle.setText(mFieldVisitDetail.getLandHolding().trim());
                                }
                            }
                            layoutContainer.addView(edtTitle);
                        }
                    } else {
                        // Village, tehsil, district and state: a title and a read-only TextView.
                        // Village is filled from getVillageId, the others from their name getters.
                        TextView tvTitle = new TextView(mActivity);
                        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvTitleParams.setMargins(0, 10, 0, 0);
                        tvTitle.setLayoutParams(tvTitleParams);
                        tvTitle.setId(i);
                        tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                        if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                            tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                        tvTitle.setTypeface(ZipConnect.tf_regular);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                        if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                        layoutContainer.addView(tvTitle);

                        TextView tvValue = new TextView(mActivity);
                        final LinearLayout.LayoutParams tvValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvValueParams.weight = 1;
                        tvValue.setLayoutParams(tvValueParams);
                        tvValue.setId(i);
                        tvValue.setTag("tv" + fieldMasters.get(i).getReqFieldCode() + "Value");
                        tvValue.setTypeface(ZipConnect.tf_medium);
                        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tvValue.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                        tvValue.setBackground(getResources().getDrawable(R.drawable.edt_background));
                        tvValue.setPadding(10, 10, 10, 10);
                        tvValue.setMaxLines(1);

                        if (mFieldVisitDetail != null) {
                            if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village))) {
                                if (mFieldVisitDetail.getVillageId() != null && !mFieldVisitDetail.getVillageId().trim().equalsIgnoreCase(""))
                                    tvValue.setText(mFieldVisitDetail.getVillageId().trim());
                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_tehsil))) {
                                if (mFieldVisitDetail.getTehsilName() != null && !mFieldVisitDetail.getTehsilName().trim().equalsIgnoreCase(""))
                                    tvValue.setText(mFieldVisitDetail.getTehsilName().trim());
                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_district))) {
                                if (mFieldVisitDetail.getDistrictName() != null && !mFieldVisitDetail.getDistrictName().trim().equalsIgnoreCase(""))
                                    tvValue.setText(mFieldVisitDetail.getDistrictName().trim());
                            } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_state))) {
                                if (mFieldVisitDetail.getStateName() != null && !mFieldVisitDetail.getStateName().trim().equalsIgnoreCase(""))
                                    tvValue.setText(mFieldVisitDetail.getStateName().trim());
                            }
                        }
                        layoutContainer.addView(tvValue);
                    }
                } else {
                    // Every code in the plain text list: a title and a disabled single-line
                    // EditText, filled from the getter that matches the code.
                    TextView tvTitle = new TextView(mActivity);
                    LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvTitleParams.setMargins(0, 10, 0, 0);
                    tvTitle.setLayoutParams(tvTitleParams);
                    tvTitle.setId(i);
                    tvTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase(""))
                        tvTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                    tvTitle.setTypeface(ZipConnect.tf_regular);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                    layoutContainer.addView(tvTitle);

                    EditText edtTitle = new EditText(mActivity);
                    final LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LayoutParams.weight = 1;
                    edtTitle.setLayoutParams(LayoutParams);
                    edtTitle.setId(i);
                    edtTitle.setTag("edt" + fieldMasters.get(i).getReqFieldCode());
                    edtTitle.setTypeface(ZipConnect.tf_medium);
                    edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    edtTitle.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    edtTitle.setBackground(getResources().getDrawable(R.drawable.edt_background));
                    edtTitle.setPadding(10, 10, 10, 10);
                    edtTitle.setMaxLines(1);
                    edtTitle.setEnabled(false);
                    if (mFieldVisitDetail != null) {
                        // Each comparison maps one request code to one getter. A null or blank
                        // value leaves the box empty.
                        if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_farmer_name))) {
                            if (mFieldVisitDetail.getFarmerName() != null && !mFieldVisitDetail.getFarmerName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getFarmerName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_name_of_dealer))) {
                            if (mFieldVisitDetail.getNameofDealer() != null && !mFieldVisitDetail.getNameofDealer().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getNameofDealer().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_name))) {
                            if (mFieldVisitDetail.getCropName() != null && !mFieldVisitDetail.getCropName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getCropName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_stage))) {
                            if (mFieldVisitDetail.getCropStage() != null && !mFieldVisitDetail.getCropStage().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getCropStage().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_crop_condition))) {
                            if (mFieldVisitDetail.getCropCondition() != null && !mFieldVisitDetail.getCropCondition().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getCropCondition().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_dose))) {
                            if (mFieldVisitDetail.getDose() != null && !mFieldVisitDetail.getDose().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getDose().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_points_discussed))) {
                            if (mFieldVisitDetail.getPointsDiscussed() != null && !mFieldVisitDetail.getPointsDiscussed().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getPointsDiscussed().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_refreshment))) {
                            if (mFieldVisitDetail.getRefreshment() != null && !mFieldVisitDetail.getRefreshment().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getRefreshment().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_gift))) {
                            if (mFieldVisitDetail.getGift() != null && !mFieldVisitDetail.getGift().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getGift().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_purchase_pesticide_point))) {
                            if (mFieldVisitDetail.getPurchasePesticidePoint() != null && !mFieldVisitDetail.getPurchasePesticidePoint().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getPurchasePesticidePoint().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_annual_use))) {
                            if (mFieldVisitDetail.getPesticideAnnualUse() != null && !mFieldVisitDetail.getPesticideAnnualUse().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getPesticideAnnualUse().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_territory_name))) {
                            if (mFieldVisitDetail.getTerritoryName() != null && !mFieldVisitDetail.getTerritoryName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getTerritoryName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_territory_incharge_name))) {
                            if (mFieldVisitDetail.getTerritoryInchargeName() != null && !mFieldVisitDetail.getTerritoryInchargeName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getTerritoryInchargeName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_firm_name))) {
                            if (mFieldVisitDetail.getFirmName() != null && !mFieldVisitDetail.getFirmName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getFirmName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_proprietor_name))) {
                            if (mFieldVisitDetail.getProprietorName() != null && !mFieldVisitDetail.getProprietorName().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getProprietorName().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_gst_number))) {
                            if (mFieldVisitDetail.getGstNumber() != null && !mFieldVisitDetail.getGstNumber().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getGstNumber().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_annual_turn_over_Firm))) {
                            if (mFieldVisitDetail.getAnnualTurnOverOfFirm() != null && !mFieldVisitDetail.getAnnualTurnOverOfFirm().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getAnnualTurnOverOfFirm().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_annual_turn_over))) {
                            if (mFieldVisitDetail.getPesticideAnnualTurnOver() != null && !mFieldVisitDetail.getPesticideAnnualTurnOver().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getPesticideAnnualTurnOver().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_fertilizer_annual_turn_over))) {
                            if (mFieldVisitDetail.getFertilizerAnnualTurnOver() != null && !mFieldVisitDetail.getFertilizerAnnualTurnOver().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getFertilizerAnnualTurnOver().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_seeds_annual_turn_over))) {
                            if (mFieldVisitDetail.getSeedsAnnualTurnOver() != null && !mFieldVisitDetail.getSeedsAnnualTurnOver().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getSeedsAnnualTurnOver().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_mobile_no))) {
                            if (mFieldVisitDetail.getMobileNo() != null && !mFieldVisitDetail.getMobileNo().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getMobileNo().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pincode))) {
                            if (mFieldVisitDetail.getPinCode() != null && !mFieldVisitDetail.getPinCode().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getPinCode().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_firm_type))) {
                            if (mFieldVisitDetail.getFirmType() != null && !mFieldVisitDetail.getFirmType().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getFirmType().trim());
                        } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_is_it_ready_for_work))) {
                            if (mFieldVisitDetail.getIsItReadyForWork() != null && !mFieldVisitDetail.getIsItReadyForWork().trim().equalsIgnoreCase(""))
                                edtTitle.setText(mFieldVisitDetail.getIsItReadyForWork().trim());
                        }
                    }
                    layoutContainer.addView(edtTitle);
                }
            }
        }
    }

    //annual turn over adapter
    public class AnnualTurnOverListAdapter extends RecyclerView.Adapter<AnnualTurnOverListAdapter.MyViewHolder>{
        /**
         * Binds FieldVisitAnnualTurnOver rows to list_item_annual_turn_over, with the delete icon
         * hidden so the table is read-only.
         */
        @SuppressWarnings("FieldCanBeLocal")
        private Utils utils = new Utils();
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<FieldVisitAnnualTurnOver> annualTurnOvers;
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<String> repeated_colors;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvYear, tvAnnualTurnOver;
            @SuppressWarnings("FieldCanBeLocal")
            ImageView ivDelete;

            MyViewHolder(View view) {
                super(view);

                tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvYear = (TextView) view.findViewById(R.id.tvYear);
                tvYear.setTypeface(ZipConnect.tf_medium);

                tvAnnualTurnOver = (TextView) view.findViewById(R.id.tvAnnualTurnOver);
                tvAnnualTurnOver.setTypeface(ZipConnect.tf_medium);

                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the given list itself, cast to ArrayList, so the cast requires an ArrayList. The
         * constructor reads the list's size, so the list must be non-null; setupFields creates the
         * adapter only for non-empty lists.
         */
        public AnnualTurnOverListAdapter(List<FieldVisitAnnualTurnOver> annualTurnOverList) {
            annualTurnOvers = (ArrayList<FieldVisitAnnualTurnOver>) annualTurnOverList;
            repeated_colors = utils.getRepeatedColors(repeated_colors, annualTurnOverList.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_annual_turn_over, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A null entry is skipped without touching the holder.
            FieldVisitAnnualTurnOver annualTurnOver = annualTurnOvers.get(position);
            if(annualTurnOver != null)
            {
                // Each cell is set on every bind, with "" for blank values, so a recycled row
                // never keeps text from another item.
                if(annualTurnOver.getCompOrDistName()!= null && !annualTurnOver.getCompOrDistName().trim().equalsIgnoreCase(""))
                {
                    holder.tvName.setText(annualTurnOver.getCompOrDistName().trim());
                }
                else
                {
                    holder.tvName.setText("");
                }

                if(annualTurnOver.getHowManyYears()!= null && !annualTurnOver.getHowManyYears().trim().equalsIgnoreCase(""))
                {
                    holder.tvYear.setText(annualTurnOver.getHowManyYears().trim());
                }
                else
                {
                    holder.tvYear.setText("");
                }

                if(annualTurnOver.getAnnualTurnOver()!= null && !annualTurnOver.getAnnualTurnOver().trim().equalsIgnoreCase(""))
                {
                    holder.tvAnnualTurnOver.setText(annualTurnOver.getAnnualTurnOver().trim());
                }
                else
                {
                    holder.tvAnnualTurnOver.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return annualTurnOvers.size();
        }
    }

    //top 5 products sold by party adapter
    public class Top5ProductSoldByPartyListAdapter extends RecyclerView.Adapter<Top5ProductSoldByPartyListAdapter.MyViewHolder>{
        /**
         * Binds FieldVisitTOP5ProductsSoldByParty rows using the turnover row layout: brand into
         * tvName and volume into tvYear, with tvAnnualTurnOver and the delete icon hidden.
         */
        @SuppressWarnings("FieldCanBeLocal")
        private Utils utils = new Utils();
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<FieldVisitTOP5ProductsSoldByParty> top5ProductsSoldByParties;
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<String> repeated_colors;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvYear, tvAnnualTurnOver;
            @SuppressWarnings("FieldCanBeLocal")
            ImageView ivDelete;

            MyViewHolder(View view) {
                super(view);

                tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvYear = (TextView) view.findViewById(R.id.tvYear);
                tvYear.setTypeface(ZipConnect.tf_medium);

                tvAnnualTurnOver = (TextView) view.findViewById(R.id.tvAnnualTurnOver);
                // Hidden because a product row has only two values.
                tvAnnualTurnOver.setVisibility(View.GONE);
                tvAnnualTurnOver.setTypeface(ZipConnect.tf_medium);

                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.GONE);
            }
        }

        /**
         * Same ownership rule as the turnover adapter: the list is held by reference, must be an
         * ArrayList, and must be non-null.
         */
        public Top5ProductSoldByPartyListAdapter(List<FieldVisitTOP5ProductsSoldByParty> top5ProductsSoldByPartyList) {
            top5ProductsSoldByParties = (ArrayList<FieldVisitTOP5ProductsSoldByParty>) top5ProductsSoldByPartyList;
            repeated_colors = utils.getRepeatedColors(repeated_colors, top5ProductsSoldByPartyList.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_annual_turn_over, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FieldVisitTOP5ProductsSoldByParty top5ProductsSoldByParty = top5ProductsSoldByParties.get(position);
            if(top5ProductsSoldByParty != null)
            {
                // A blank brand or volume clears the cell so reused rows stay correct.
                if(top5ProductsSoldByParty.getBrandNameofProduct()!= null && !top5ProductsSoldByParty.getBrandNameofProduct().trim().equalsIgnoreCase(""))
                {
                    holder.tvName.setText(top5ProductsSoldByParty.getBrandNameofProduct().trim());
                }
                else
                {
                    holder.tvName.setText("");
                }

                if(top5ProductsSoldByParty.getVolume()!= null && !top5ProductsSoldByParty.getVolume().trim().equalsIgnoreCase(""))
                {
                    holder.tvYear.setText(top5ProductsSoldByParty.getVolume().trim());
                }
                else
                {
                    holder.tvYear.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return top5ProductsSoldByParties.size();
        }
    }

    /**
     * Places the in-time marker once the map is ready. The constructor creates the shared loader
     * if needed and onPreExecute shows it. doInBackground builds the LatLng. onPostExecute hides
     * the loader, enables zoom controls and the map toolbar, adds a marker titled with the address
     * and zooms the camera to level 12.
     */
    public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean>{
        private GetInTimeLocationProcessing(){
            // Created once and reused. The display runnables hide this same dialog.
            if(mCustomLoaderInTimeDialog == null)
                mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown only if it is not already visible, so a dialog still showing is not shown
            // twice.
            if(mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Runs off the main thread but only builds a LatLng; the map is touched only in
            // onPostExecute.
            getInTimeLocation();

            // Always true, so onPostExecute always places the marker.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.hide();

            if(result){
                // Zoom controls and the map toolbar are turned on before the marker is added.
                mMapInTime.getUiSettings().setZoomControlsEnabled(true);
                mMapInTime.getUiSettings().setMapToolbarEnabled(true);
                mapInTime.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                // Uses inTimeLatLngSrc, which doInBackground has just set. mMapInTime is non-null
                // because the task is started from onMapReady.
                markerOptions.position(inTimeLatLngSrc);
                markerOptions.title(inTimeAddress);
                // The info window opens at once, so the address shows without a tap. An empty
                // address gives an empty title.
                mMapInTime.addMarker(markerOptions).showInfoWindow();
                // Zoom level 12 is applied with an animation centered on the marker.
                mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12));
            }
        }
    }

    /**
     * Shows the MoreImg attachments held in mDtAttachmentData as thumbnails. It keeps no list of
     * its own, so its count and bindings always follow the current contents of that shared list.
     */
    private class CheckInPhotoURLAdapter extends RecyclerView.Adapter<CheckInPhotoURLAdapter.MyViewHolder>{
        private AppCompatActivity mActivity;
        private CheckInPhotoURLAdapter(AppCompatActivity activity){
            // Assigns the activity's utils field, because this class declares none of its own.
            utils = new Utils();
            this.mActivity = activity;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage, ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
                ivCancel    = (ImageView) view.findViewById(R.id.ivCancel);
                layoutContent = (LinearLayout) view.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_checkin_photos, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The cancel icon is hidden only when from equals "view". From any other source, such
            // as PendingApproval, it is visible.
            if(from.equalsIgnoreCase("view"))
                holder.ivCancel.setVisibility(View.GONE);
            else
                holder.ivCancel.setVisibility(View.VISIBLE);

            // Cleared first, so a recycled holder whose item has no description does not keep the
            // previous thumbnail.
            holder.ivItemImage.setImageResource(android.R.color.transparent);
            if(mDtAttachmentData.get(position).getDescription() != null && !mDtAttachmentData.get(position).getDescription().equalsIgnoreCase(""))
            {
                // Each thumbnail is decoded from the attachment's Base64 description on the main
                // thread during binding.
                holder.ivItemImage.setImageBitmap(utils.decodeToBase64(mDtAttachmentData.get(position).getDescription()));
            }

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps open ViewPhotoActivity only when from is "view". The extras carry the
                    // request id, the attachment request code and the tapped position.
                    if(from.equalsIgnoreCase("view")){
                        if(mDtAttachmentData != null && mDtAttachmentData.size() > 0){
                            Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                            intent.putExtra("key_req_id", req_id);
                            intent.putExtra("requestCode", getString(R.string.lbl_request_code_multiple_attachment));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDtAttachmentData.size();
        }
    }

    /**
     * Loads one type's field definitions from FieldVisitRequestMaster on a background thread, then
     * builds the views on the main thread. The loader is shown before the query and hidden after
     * it.
     */
    private class FieldVisitFieldsHolderProcessing extends AsyncTask<String, Void, Boolean>{
        private CustomLoaderDialog mCustomLoaderDialog;
        /**
         * This fieldVisitTypeId hides the activity field of the same name. It is filled from the
         * execute argument. A blank argument leaves it "", which queries for TypeId ''.
         */
        private String fieldVisitTypeId = "";

        @Override
        protected void onPreExecute() {
            // A new loader is created for each run and hidden in onPostExecute.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean result = false;

            // Only the first argument is used, trimmed.
            if(strings != null && strings[0] != null && !strings[0].trim().equalsIgnoreCase(""))
                fieldVisitTypeId = strings[0].trim();

            // quotes are doubled so the id stays inside the SQL string literal
            String query = "SELECT * FROM FieldVisitRequestMaster " +
                    "WHERE TypeId ='"+fieldVisitTypeId.replace("'", "''")+"'";
            DataHolder mDHolder = ZipConnect.mDBAdapter.read(query);
            // fieldMasters is replaced here on the background thread even when no rows match, so
            // an unknown type ends with an empty list and no views.
            fieldMasters = new ArrayList<FieldVisitFieldMaster>();
            if(mDHolder != null && mDHolder.getmRow() != null && mDHolder.getmRow().size() > 0)
            {
                for (int i=0; i<mDHolder.getmRow().size(); i++){
                    FieldVisitFieldMaster fieldMaster = new FieldVisitFieldMaster();
                    // Each column falls back to a default when missing or blank: "" for text, 0
                    // for PrioritySequence and false for both mandatory flags.
                    if(mDHolder.getmRow().get(i).get("TypeId")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("TypeId")).trim().equalsIgnoreCase(""))
                        fieldMaster.setId(String.valueOf(mDHolder.getmRow().get(i).get("TypeId")).trim());
                    else
                        fieldMaster.setId("");
                    if(mDHolder.getmRow().get(i).get("TypeName")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("TypeName")).trim().equalsIgnoreCase(""))
                        fieldMaster.setName(String.valueOf(mDHolder.getmRow().get(i).get("TypeName")).trim());
                    else
                        fieldMaster.setName("");
                    // PrioritySequence must be an integer string, since Integer.parseInt throws
                    // NumberFormatException on anything else.
                    if(mDHolder.getmRow().get(i).get("PrioritySequence")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("PrioritySequence")).trim().equalsIgnoreCase(""))
                        fieldMaster.setPrioritySequence(Integer.parseInt(String.valueOf(mDHolder.getmRow().get(i).get("PrioritySequence")).trim()));
                    else
                        fieldMaster.setPrioritySequence(0);
                    if(mDHolder.getmRow().get(i).get("RequestFieldName")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("RequestFieldName")).trim().equalsIgnoreCase(""))
                        fieldMaster.setReqFieldName(String.valueOf(mDHolder.getmRow().get(i).get("RequestFieldName")).trim());
                    else
                        fieldMaster.setReqFieldName("");
                    // setupFields dispatches on RequestFieldCode, and a blank code gives a
                    // definition that it skips.
                    if(mDHolder.getmRow().get(i).get("RequestFieldCode")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("RequestFieldCode")).trim().equalsIgnoreCase(""))
                        fieldMaster.setReqFieldCode(String.valueOf(mDHolder.getmRow().get(i).get("RequestFieldCode")).trim());
                    else
                        fieldMaster.setReqFieldCode("");
                    // Boolean.parseBoolean gives true only for "true", ignoring case; values such
                    // as "1" or "yes" become false.
                    if(mDHolder.getmRow().get(i).get("IsMandatory")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("IsMandatory")).trim().equalsIgnoreCase(""))
                        fieldMaster.setIsMandatory(Boolean.parseBoolean(String.valueOf(mDHolder.getmRow().get(i).get("IsMandatory")).trim()));
                    else
                        fieldMaster.setIsMandatory(false);
                    if(mDHolder.getmRow().get(i).get("IsMandatorySave")!= null && !String.valueOf(mDHolder.getmRow().get(i).get("IsMandatorySave")).trim().equalsIgnoreCase(""))
                        fieldMaster.setIsMandatorySave(Boolean.parseBoolean(String.valueOf(mDHolder.getmRow().get(i).get("IsMandatorySave")).trim()));
                    else
                        fieldMaster.setIsMandatorySave(false);

                    fieldMasters.add(fieldMaster);
                }
            }

            // Always true, so onPostExecute always hides the loader.
            result = true;

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(result)
            {
                // Cleared so the activity no longer holds the finished task.
                mFieldVisitFieldsHolderProcessing = null;

                if(mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // Views are built only when at least one definition was loaded; otherwise the
                // container stays empty.
                if(fieldMasters != null && fieldMasters.size() > 0)
                {
                    setupFields();
                }
            }
        }
    }
}
