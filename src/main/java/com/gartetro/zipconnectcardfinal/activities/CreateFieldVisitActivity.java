/*
 * Builds an editable field-visit form from the field definitions of a visit type and stores the
 * result locally for later upload. onCreate chooses between a new visit, an unposted local one and
 * a server one, and fills values and the list holders. The type spinner's selection then loads
 * that type's fields, online or from FieldVisitRequestMaster, and setupFields redraws the whole
 * form from that state. Widgets only write back into values, names, moreImages and the static
 * selection lists on LandingPageActivity, which this screen clears on entry and exit. save
 * validates, turns the lists into JSON and writes the FieldVisitTrans row and its Trans* child
 * rows under one id.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.FieldVisitTypesAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtItemData;
import com.gartetro.zipconnectcardfinal.pojo.DtVillageData;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitAnnualTurnOver;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTOP5ProductsSoldByParty;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a field visit, or edits one (key_from "update"): a visit on the server (from
 * MyFieldVisitListActivity, key_req_id = its server Id) or an unposted local one (from
 * PendingFieldVisitListActivity, key_approval_status = the offline label, key_req_id = its row Id).
 * It uses the layout of ViewFieldVisitActivity and builds the form the same way, from the field
 * definitions of the chosen visit type, one widget per field code, here editable. Save (Status 00)
 * and Submit (05) keep the visit in FieldVisitTrans and the Trans* tables, where
 * FVDocumentPostingService posts it while the network is up.
 */
public class CreateFieldVisitActivity extends AppCompatActivity {

    /**
     * One request code serves the place pickers, the product list and the camera. pickCode, set
     * just before each launch, tells onActivityResult which of them returned.
     */
    private static final int REQUEST_PICK = 21;
    /** FieldVisitTrans columns the form writes, besides the ids, lists and flags of save(). */
    private static final String[] COLUMNS = {"Latitude", "Longitude", "Location", "VillageId", "TehsilId", "TehsilName",
            "DistrictId", "DistrictName", "StateId", "StateName", "AttachmentName", "AttachmentDesc", "FarmerName", "DealerName",
            "Contact", "CropName", "CropStage", "CropCondition", "Dose", "FollowUpDate", "Observation", "FarmerFeedback", "Comment",
            "VillagePopulation", "NoOfFarmerInMeeting", "PointsDiscussed", "Refreshment", "Gift", "LandHolding", "IrrigationFacility",
            "IrrigationFacilitySource", "MajorCropSowing", "PurchasePesticidePoint", "PesticideAnnualUse", "TerritoryName",
            "TerritoryInchargeName", "DateOfVisit", "FirmName", "ProprietorName", "MobileNo", "FirmType", "FullAddress", "PinCode",
            "DateOfEstablishmentOfFirm", "PesticideBusinessWithLicense", "PesticideBusinessWithLicenseNo",
            "FertilizerBusinessWithLicense", "FertilizerBusinessWithLicenseNo", "GSTNumber", "HaveBankAccount", "HaveBankAccountName",
            "AnnualTurnOverOfFirm", "PesticideAnnualTurnOver", "FertilizerAnnualTurnOver", "SeedsAnnualTurnOver", "OpinionFromMarket",
            "YourOwnOpinion", "IsItReadyForWork", "strAction", "CreatedDateTime"};
    /** Keys of a server visit (DtFieldVisitDetail) whose FieldVisitTrans column is named otherwise. */
    private static final String[][] RENAMES = {{"NameofDealer", "DealerName"}, {"FarmerFeedBack", "FarmerFeedback"},
            {"IrrigationSource", "IrrigationFacilitySource"}, {"PesticideBusinessLicenseNo", "PesticideBusinessWithLicenseNo"},
            {"FertilizerBusinessLicenseNo", "FertilizerBusinessWithLicenseNo"}, {"BankName", "HaveBankAccountName"},
            {"ImgName", "AttachmentName"}, {"ImgDescription", "AttachmentDesc"}, {"AttechmentDetail", "Att_JsonString"},
            {"FieldVisitProduct", "ProductJsonString"}, {"FieldVisitProductSuggest", "ProductSuggestJsonString"},
            {"FieldVisitSOASMNames", "SOASMNameJsonString"}, {"FieldVisitCurrentCrop", "CurrentCropNameJsonString"},
            {"FieldVisitKharifCrop", "KharifCropNameJsonString"}, {"FieldVisitRabiCrop", "RabiCropNameJsonString"},
            {"FieldVisitAnnualTurnOver", "AnnualTurnOverDetailsJsonString"},
            {"FieldVisitTOP5ProductsSoldByParty", "TOPProductsSoldByPartyJsonString"}};
    /** The name lists: their JSON column and their child table. */
    private static final String[][] NAME_LISTS = {{"SOASMNameJsonString", "TransSOASMNameMaster"},
            {"CurrentCropNameJsonString", "TransCurrentCropMaster"}, {"KharifCropNameJsonString", "TransKharifCropMaster"},
            {"RabiCropNameJsonString", "TransRabiCropMaster"}};

    private CreateFieldVisitActivity mActivity;
    private Utils utils;
    private final Gson gson = new Gson();
    private Spinner spnFieldVisitType;
    private LinearLayout layoutContainer, layoutInLocation;
    private TextView tvLocation;
    private MapView mapInTime;
    /**
     * Backs the type spinner: a spinner position is an index into this list, so it must be
     * replaced together with the adapter.
     */
    private ArrayList<FieldVisitTypeMaster> fieldVisitTypes = new ArrayList<>();
    /**
     * Definitions of the selected type in display order; empty until loaded. save checks mandatory
     * fields only over this list, so nothing is enforced before a type's fields arrive.
     */
    private ArrayList<FieldVisitFieldMaster> fieldMasters = new ArrayList<>();
    /**
     * All start as "" so the equalsIgnoreCase and trim calls on them never meet null.
     */
    private String from = "", req_id = "", req_emp_id = "", req_emp_code = "", req_emp_name = "", key_approval_status = "",
            fieldVisitTypeId = "", fieldVisitTypeName = "";
    /** The visit's FieldVisitTrans values by column, as loaded and as the widgets change them. */
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    /** The name lists by their JSON column. */
    private final LinkedHashMap<String, ArrayList<String>> names = new LinkedHashMap<>();
    /**
     * Photos of the multiple attachment field, held as base64 descriptions with type MoreImg;
     * PhotoAdapter reads this list directly.
     */
    private final ArrayList<DtAttachmentDetail> moreImages = new ArrayList<>();
    /** The field code whose picker or camera is open, and the file the camera writes. */
    private String pickCode = "", imageFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_field_visit);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        setSupportActionBar(toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        spnFieldVisitType = findViewById(R.id.spnFieldVisitType);
        layoutContainer = findViewById(R.id.layoutContainer);
        layoutInLocation = findViewById(R.id.layoutInLocation);
        tvLocation = findViewById(R.id.tvLocation);
        mapInTime = findViewById(R.id.mapInTime);
        // MapView needs the host's lifecycle forwarded; this is the first call, and the overrides
        // below forward the rest.
        mapInTime.onCreate(savedInstanceState);
        findViewById(R.id.layoutButton).setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        // The four name lists must exist before loadLocalVisit or loadServerVisit runs, because
        // loadLists and setupFields add to and read from them without null checks.
        for (String[] list : NAME_LISTS) {
            names.put(list[0], new ArrayList<String>());
        }
        // The selection lists are static on LandingPageActivity and outlive this screen, so they
        // are emptied before any visit is loaded into them.
        clearSelections();

        from = extra("key_from", "");
        req_id = extra("key_req_id", "");
        // Without these extras the visit is credited to the signed-in user's id and name; an
        // employee code only comes from the extra.
        req_emp_id = extra("key_req_emp_id", SessionManager.getEmployeeId());
        req_emp_code = extra("key_req_emp_code", "");
        req_emp_name = extra("key_req_emp_name", SessionManager.getUserName());
        key_approval_status = extra("key_approval_status", "");

        // An offline visit is read from the local table and works without network. A server visit
        // needs the network, and without it the screen closes before any listener is set.
        if ("update".equalsIgnoreCase(from)) {
            tvTitle.setText(getString(R.string.lbl_edit_field_visit_title));
            if (key_approval_status.trim().equalsIgnoreCase(getString(R.string.lbl_offline))) {
                loadLocalVisit();
            } else if (utils.isInternetAvailable(mActivity)) {
                loadServerVisit();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                finish();
                return;
            }
        } else {
            tvTitle.setText(getString(R.string.lbl_create_field_visit));
            // strAction "C" marks a new visit; a server visit gets "E" in loadServerVisit, and a
            // local one keeps the value its row holds.
            values.put("strAction", "C");
            values.put("CreatedDateTime", ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()));
            if (utils.isInternetAvailable(mActivity)) {
                // Online, the type list returned by Utils is kept so spinner positions can be
                // resolved. Offline it is built from the synced FieldVisitTypeMaster table.
                fieldVisitTypes = utils.getFieldVisitTypes(mActivity, spnFieldVisitType, "apply");
            } else {
                showTypes(ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTypeMaster").getmRow());
            }
            // Only new visits take the device's last known location. It can be null when there is
            // no fix yet; then nothing is stored and showLocation is not called. A geocoding
            // failure keeps the coordinates without an address.
            LocationServices.getFusedLocationProviderClient(mActivity).getLastLocation()
                    .addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                values.put("Latitude", String.valueOf(location.getLatitude()));
                                values.put("Longitude", String.valueOf(location.getLongitude()));
                                try {
                                    values.put("Location", utils.getAddressFromLatLng(mActivity, location.getLatitude(), location.getLongitude()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                showLocation();
                            }
                        }
                    });
        }

        spnFieldVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A null id is treated as empty, so the placeholder entry and any type without an
                // id load no fields. Each selection first drops the previous definitions and
                // widgets, so one type's form never mixes with another's.
                fieldVisitTypeId = fieldVisitTypes.get(i).getId() == null ? "" : fieldVisitTypes.get(i).getId().trim();
                fieldVisitTypeName = fieldVisitTypes.get(i).getName();
                fieldMasters = new ArrayList<>();
                layoutContainer.removeAllViews();
                if (!fieldVisitTypeId.equalsIgnoreCase("")) {
                    if (utils.isInternetAvailable(mActivity)) {
                        getFieldVisitList();
                    } else {
                        getFieldVisitListOffline();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.ivBack).setOnClickListener(cancel);
        findViewById(R.id.tvCancel).setOnClickListener(cancel);
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save checks the IsMandatorySave flags and Submit checks IsMandatory; apart from
                // that they differ only in the status written.
                save(Constants.STATUS_PENDING_SUBMISSION);
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(Constants.STATUS_PENDING_APPROVAL);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapInTime.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapInTime.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the map is told before the superclass call, mirroring onStart and
        // onResume, which forward after it.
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
        mapInTime.onDestroy();
        super.onDestroy();
    }

    /** Leaves without saving; an unposted visit opened for editing goes back to the pending list and the uploader. */
    @Override
    public void onBackPressed() {
        // Only an offline visit opened for editing is touched. Its row, found by Id, gets IsEdit
        // "false" and a fresh UpdatedDateTime, and nothing typed on this screen is written.
        if (key_approval_status.trim().equalsIgnoreCase(getString(R.string.lbl_offline))) {
            ZipConnect.mDBAdapter.update("FieldVisitTrans", new String[]{"UpdatedDateTime", "IsEdit"},
                    new String[]{ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()), "false"}, "Id=?", new String[]{req_id});
        }
        // Empties the shared lists so the next screen that uses them doesn't see this visit's
        // products or entries.
        clearSelections();
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private String extra(String key, String defaultValue) {
        // getStringExtra gives null for an absent key; the default replaces it so callers need no
        // null checks.
        String value = getIntent().getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    private void clearSelections() {
        LandingPageActivity.selectedItems.clear();
        LandingPageActivity.selectedSuggestedProducts.clear();
        LandingPageActivity.selectedAnnualTurnOver.clear();
        LandingPageActivity.selectedTOP5ProductsSoldByParty.clear();
    }

    /** The rows of a table whose column holds the value (read() takes no bind arguments, so the match is made here). */
    private List<LinkedHashMap<String, String>> rows(String table, String column, String value) {
        // The whole table is read on every call and filtered here. A null holder or row list
        // yields an empty result.
        List<LinkedHashMap<String, String>> found = new ArrayList<>();
        DataHolder holder = ZipConnect.mDBAdapter.read("SELECT * FROM " + table);
        if (holder != null && holder.getmRow() != null) {
            for (LinkedHashMap<String, String> row : holder.getmRow()) {
                // An exact, case-sensitive match; rows without the column never match.
                if (value.equals(row.get(column))) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    /** The visit's type as the only choice: the type of a visit being edited is kept. */
    private void showOnlyType(String id, String name) {
        FieldVisitTypeMaster type = new FieldVisitTypeMaster();
        type.setId(id);
        type.setName(name);
        fieldVisitTypes = new ArrayList<>();
        fieldVisitTypes.add(type);
        // Disabled so an edited visit keeps its type. The single entry sits at position 0, so the
        // spinner's selection listener loads this type's fields.
        spnFieldVisitType.setAdapter(new FieldVisitTypesAdapter("apply", mActivity, fieldVisitTypes));
        spnFieldVisitType.setEnabled(false);
    }

    /** The types of FieldVisitTypeMaster after a "-- Select --" entry. */
    private void showTypes(List<LinkedHashMap<String, String>> rows) {
        // The placeholder has id "", so the selection listener loads nothing for it and save
        // refuses to run while it is selected.
        FieldVisitTypeMaster select = new FieldVisitTypeMaster();
        select.setId("");
        select.setName("-- Select --");
        fieldVisitTypes = new ArrayList<>();
        fieldVisitTypes.add(select);
        for (LinkedHashMap<String, String> row : rows) {
            FieldVisitTypeMaster type = new FieldVisitTypeMaster();
            type.setId(row.get("Id"));
            type.setName(row.get("Name"));
            fieldVisitTypes.add(type);
        }
        spnFieldVisitType.setAdapter(new FieldVisitTypesAdapter("apply", mActivity, fieldVisitTypes));
    }

    /** An unposted visit: its FieldVisitTrans row, whose JSON columns hold its lists. */
    private void loadLocalVisit() {
        List<LinkedHashMap<String, String>> found = rows("FieldVisitTrans", "Id", req_id);
        // A missing row closes the screen with no message.
        if (found.isEmpty()) {
            finish();
            return;
        }
        // Every column of the row becomes a value, including its JSON list columns, strAction and
        // CreatedDateTime, so saving writes them back unchanged unless edited.
        values.putAll(found.get(0));
        loadLists();
        showLocation();
        showOnlyType(values.get("FieldVisitTypeId"), values.get("FieldVisitTypeName"));
    }

    /** A visit on the server: its detail, turned into FieldVisitTrans columns, to be saved again as an edit. */
    private void loadServerVisit() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class)
                .getFieldVisitDetailBase64(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), req_id)
                .enqueue(new Callback<FieldVisitDetailPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitDetailPojo> call, Response<FieldVisitDetailPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // No body, a code other than "1", or no detail all end here; the screen
                        // stays open without a type or fields.
                        if (response.body() == null || !"1".equalsIgnoreCase(response.body().getResponseCode())
                                || response.body().getFieldVisitDetail() == null || response.body().getFieldVisitDetail().isEmpty()) {
                            Toast.showShortToast(mActivity, response.body() == null
                                    ? getString(R.string.no_response_from_server) : response.body().getResponseMsg());
                            return;
                        }
                        // The first detail object is turned into a Gson tree, and each top-level
                        // key becomes a column, renamed through RENAMES where the server's name
                        // differs. Primitives are stored as their text and arrays or objects as
                        // JSON text, which is how the list columns reach loadLists. For example,
                        // an array under FieldVisitProduct is stored under ProductJsonString as
                        // that array's JSON.
                        for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(response.body().getFieldVisitDetail().get(0)).getAsJsonObject().entrySet()) {
                            String column = entry.getKey();
                            for (String[] rename : RENAMES) {
                                if (rename[0].equals(column)) {
                                    column = rename[1];
                                }
                            }
                            values.put(column, entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
                        }
                        try {
                            // CreatedDate is reparsed from the check-in format into the local one.
                            // If it is missing or in another format, the current time is used.
                            values.put("CreatedDateTime", ZipConnect.sdf_date_time.format(ZipConnect.sdf_date_time_check_in.parse(values.get("CreatedDate"))));
                        } catch (Exception e) {
                            values.put("CreatedDateTime", ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime()));
                        }
                        values.put("strAction", "E");
                        loadLists();
                        showLocation();
                        showOnlyType(values.get("FieldVisitTypeId"), values.get("FieldVisitTypeName"));
                    }

                    @Override
                    public void onFailure(Call<FieldVisitDetailPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    private <T> ArrayList<T> parse(String column, Type type) {
        String json = values.get(column);
        // Null, blank or JSON-null text all give an empty list, so callers can iterate with no
        // checks.
        ArrayList<T> list = json == null || json.trim().isEmpty() ? null : gson.<ArrayList<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    /** Fills the lists of the form from the JSON columns of the visit. */
    private void loadLists() {
        Type maps = new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType();
        // Only MoreImg entries go to moreImages. The single image field is shown from
        // AttachmentName and AttachmentDesc, which already arrived as columns.
        for (Map<String, String> image : this.<Map<String, String>>parse("Att_JsonString", maps)) {
            if ("MoreImg".equalsIgnoreCase(image.get("AthObjectType"))) {
                moreImages.add(gson.fromJson(gson.toJson(image), DtAttachmentDetail.class));
            }
        }
        // The second value picks the target: "0" fills selectedItems, "1"
        // selectedSuggestedProducts.
        String[][] products = {{"ProductJsonString", "0"}, {"ProductSuggestJsonString", "1"}};
        for (String[] product : products) {
            for (Map<String, String> item : this.<Map<String, String>>parse(product[0], maps)) {
                DtItemData data = new DtItemData();
                data.setID(item.get("Id"));
                data.setName(item.get("Name"));
                // Marked selected because they are already part of this visit.
                data.setSelected(true);
                (product[1].equals("0") ? LandingPageActivity.selectedItems : LandingPageActivity.selectedSuggestedProducts).add(data);
            }
        }
        for (String[] list : NAME_LISTS) {
            for (Map<String, String> name : this.<Map<String, String>>parse(list[0], maps)) {
                // Only the Name of each entry is kept, so each list becomes plain strings, the
                // shape save writes back.
                names.get(list[0]).add(name.get("Name"));
            }
        }
        // Both typed lists are appended to the shared lists that setupFields draws and save
        // writes.
        LandingPageActivity.selectedAnnualTurnOver.addAll(this.<FieldVisitAnnualTurnOver>parse("AnnualTurnOverDetailsJsonString",
                new TypeToken<ArrayList<FieldVisitAnnualTurnOver>>() {
                }.getType()));
        LandingPageActivity.selectedTOP5ProductsSoldByParty.addAll(this.<FieldVisitTOP5ProductsSoldByParty>parse("TOPProductsSoldByPartyJsonString",
                new TypeToken<ArrayList<FieldVisitTOP5ProductsSoldByParty>>() {
                }.getType()));
    }

    /** The visit's location: its address and a marker on the map. */
    private void showLocation() {
        // A blank or missing Latitude shows nothing; when it is present, Longitude is parsed too
        // and must also be a number.
        if (values.get("Latitude") != null && !values.get("Latitude").trim().equalsIgnoreCase("")) {
            tvLocation.setText(text("Location"));
            layoutInLocation.setVisibility(View.VISIBLE);
            final LatLng at = new LatLng(Double.parseDouble(text("Latitude")), Double.parseDouble(text("Longitude")));
            mapInTime.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The marker is added once the map is ready, which may be after this method
                    // returns; the camera zooms to level 12.
                    googleMap.addMarker(new MarkerOptions().position(at).title(text("Location")));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(at, 12));
                }
            });
        }
    }

    private void getFieldVisitList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class)
                .getFieldVisitRequestMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), fieldVisitTypeId)
                .enqueue(new Callback<FieldVisitFieldMasterPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitFieldMasterPojo> call, Response<FieldVisitFieldMasterPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() == null) {
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        } else if ("1".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getFieldMaster() != null) {
                            // Copied in the server's order; the offline path sorts by priority
                            // instead.
                            fieldMasters = new ArrayList<>(response.body().getFieldMaster());
                            setupFields();
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<FieldVisitFieldMasterPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /** The fields of the type from FieldVisitRequestMaster, in their priority order. */
    private void getFieldVisitListOffline() {
        // Rebuilt from the local copy of the definitions for the current type only.
        fieldMasters = new ArrayList<>();
        for (LinkedHashMap<String, String> row : rows("FieldVisitRequestMaster", "TypeId", fieldVisitTypeId)) {
            FieldVisitFieldMaster field = new FieldVisitFieldMaster();
            field.setId(row.get("TypeId"));
            field.setName(row.get("TypeName"));
            // A blank or missing priority counts as 0, so such a field comes before all positive
            // priorities.
            field.setPrioritySequence(row.get("PrioritySequence") == null || row.get("PrioritySequence").trim().isEmpty()
                    ? 0 : Integer.parseInt(row.get("PrioritySequence").trim()));
            field.setReqFieldName(row.get("RequestFieldName"));
            field.setReqFieldCode(row.get("RequestFieldCode"));
            field.setIsMandatory(Boolean.parseBoolean(row.get("IsMandatory")));
            field.setIsMandatorySave(Boolean.parseBoolean(row.get("IsMandatorySave")));
            // Stable insertion: the new field goes after every field of equal or lower priority,
            // so ties keep table order. Priorities read as 2, 1, 2 end as 1, then the first 2,
            // then the second 2.
            int at = 0;
            while (at < fieldMasters.size() && fieldMasters.get(at).getPrioritySequence() <= field.getPrioritySequence()) {
                at++;
            }
            fieldMasters.add(at, field);
        }
        // Draws the form at once, since no network callback is involved.
        setupFields();
    }

    private boolean is(String code, int codeRes) {
        // Field codes are compared case-insensitively with the string resources, so a code matches
        // whatever text those resources hold.
        return code.equalsIgnoreCase(getString(codeRes));
    }

    /** The FieldVisitTrans column of a one-value field code. */
    private String column(String code) {
        // Most codes are their own FieldVisitTrans column; only these two are stored elsewhere.
        if (is(code, R.string.lbl_request_code_name_of_dealer)) {
            return "DealerName";
        } else if (is(code, R.string.lbl_request_code_village)) {
            return "VillageId";
        }
        return code;
    }

    private String text(String column) {
        // Missing values read as "" and all values are trimmed, so checks and writes through this
        // never see null.
        return values.get(column) == null ? "" : values.get(column).trim();
    }

    /** Builds the form anew from the field definitions and the values, lists and photos of the visit. */
    private void setupFields() {
        // The whole form is rebuilt on every change: a check, a chip, a pick, a photo or a date.
        // Widgets therefore hold no state of their own, and everything shown is read back from
        // values, names, moreImages and the shared lists. Text typed into helper inputs that are
        // not bound to a column, such as a name not yet added, is lost at each rebuild.
        layoutContainer.removeAllViews();
        for (final FieldVisitFieldMaster field : fieldMasters) {
            // Definitions without a code are skipped entirely, title included.
            final String code = field.getReqFieldCode() == null ? "" : field.getReqFieldCode().trim();
            if (code.equalsIgnoreCase("")) {
                continue;
            }
            // Checkbox fields draw their own label, so they skip addTitle. The second argument is
            // the column of the detail text shown while the box is checked.
            if (is(code, R.string.lbl_request_code_irrigation_facility)) {
                addCheckBox(field, "IrrigationFacilitySource");
            } else if (is(code, R.string.lbl_request_code_pesticide_business_with_license)
                    || is(code, R.string.lbl_request_code_fertilizer_business_with_license)) {
                // The licence number is kept in the column named by the code with "No" appended.
                addCheckBox(field, code + "No");
            } else if (is(code, R.string.lbl_request_code_have_bank_account)) {
                addCheckBox(field, "HaveBankAccountName");
            } else if (is(code, R.string.lbl_request_code_major_crop_sowing)) {
                // The crop lists appear only while the box is checked. When it is unchecked their
                // contents stay in names and are still saved.
                if (addCheckBox(field, null)) {
                    addTitle("Kharif (With Acre)", false);
                    addNameList("KharifCropNameJsonString");
                    addTitle("Rabi (With Acre)", false);
                    addNameList("RabiCropNameJsonString");
                }
            } else {
                // A null IsMandatory counts as not mandatory, so no marker is shown.
                addTitle(field.getReqFieldName(), field.getIsMandatory() != null && field.getIsMandatory());
                if (is(code, R.string.lbl_request_code_image)) {
                    ImageView iv = new ImageView(mActivity);
                    // A fixed 300 by 300 pixel frame, centred.
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(300, 300);
                    imageParams.gravity = Gravity.CENTER;
                    iv.setLayoutParams(imageParams);
                    iv.setTag("iv" + code);
                    if (text("AttachmentDesc").isEmpty()) {
                        iv.setImageResource(R.drawable.no_image);
                    } else {
                        // The photo lives as base64 text in AttachmentDesc; an empty value shows
                        // the placeholder drawable, and a tap retakes it.
                        iv.setImageBitmap(utils.decodeToBase64(text("AttachmentDesc")));
                    }
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCamera(code);
                        }
                    });
                    layoutContainer.addView(iv);
                } else if (is(code, R.string.lbl_request_code_multiple_attachment)) {
                    addButton(R.mipmap.ic_camera, code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCamera(code);
                        }
                    });
                    RecyclerView rvAttachment = new RecyclerView(mActivity);
                    rvAttachment.setTag("rv" + code);
                    rvAttachment.setNestedScrollingEnabled(false);
                    // Five columns on tablets, three otherwise; nested scrolling is off so the
                    // grid scrolls with the page. A new adapter is made on every rebuild.
                    rvAttachment.setLayoutManager(new GridLayoutManager(mActivity, utils.isTablet(mActivity) ? 5 : 3));
                    rvAttachment.setAdapter(new PhotoAdapter());
                    layoutContainer.addView(rvAttachment);
                } else if (is(code, R.string.lbl_request_code_products) || is(code, R.string.lbl_request_code_product_suggest)) {
                    // Both codes are drawn the same way; only the backing shared list and the
                    // reason passed to ItemListActivity differ.
                    final ArrayList<DtItemData> items = is(code, R.string.lbl_request_code_products)
                            ? LandingPageActivity.selectedItems : LandingPageActivity.selectedSuggestedProducts;
                    addButton(R.mipmap.ic_action_search, code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickCode = code;
                            Intent intent = new Intent(mActivity, ItemListActivity.class);
                            intent.putExtra("from", getString(R.string.lbl_create_field_visit));
                            intent.putExtra("reason", is(code, R.string.lbl_request_code_products) ? "Products" : "ProductSuggest");
                            startActivityForResult(intent, REQUEST_PICK);
                        }
                    });
                    for (final DtItemData item : items) {
                        // Each chip is checked when created and gets its listener afterwards, so
                        // only a user's uncheck removes the entry.
                        addChip(item.getName()).setOnCheckedChangeListener(remover(items, item));
                    }
                } else if (is(code, R.string.lbl_request_code_SOASMName)) {
                    addNameList("SOASMNameJsonString");
                } else if (is(code, R.string.lbl_request_code_current_crop)) {
                    addNameList("CurrentCropNameJsonString");
                } else if (is(code, R.string.lbl_request_code_annual_turn_over_details)) {
                    // Three inputs not bound to any column; the plus button turns their text into
                    // one entry.
                    final EditText[] row = {addHint("Direct Company / Distributor Name", InputType.TYPE_CLASS_TEXT),
                            addHint("How Many Years?", InputType.TYPE_CLASS_NUMBER),
                            addHint("Annual Turn Over?", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)};
                    addButton(R.mipmap.ic_action_plus, code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A blank company or distributor name adds nothing, while years and
                            // turnover may be left blank.
                            if (!row[0].getText().toString().trim().isEmpty()) {
                                FieldVisitAnnualTurnOver turnOver = new FieldVisitAnnualTurnOver();
                                turnOver.setCompOrDistName(row[0].getText().toString().trim());
                                turnOver.setHowManyYears(row[1].getText().toString().trim());
                                turnOver.setAnnualTurnOver(row[2].getText().toString().trim());
                                LandingPageActivity.selectedAnnualTurnOver.add(turnOver);
                                // The rebuild also clears the three inputs, ready for the next
                                // entry.
                                setupFields();
                            }
                        }
                    });
                    for (FieldVisitAnnualTurnOver turnOver : LandingPageActivity.selectedAnnualTurnOver) {
                        addChip(turnOver.getCompOrDistName() + " - " + turnOver.getHowManyYears() + " - " + turnOver.getAnnualTurnOver())
                                .setOnCheckedChangeListener(remover(LandingPageActivity.selectedAnnualTurnOver, turnOver));
                    }
                } else if (is(code, R.string.lbl_request_code_top5_products_sold_by_party)) {
                    final EditText[] row = {addHint("Brand Name of Product", InputType.TYPE_CLASS_TEXT),
                            addHint("Volume (liters/KG)", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)};
                    addButton(R.mipmap.ic_action_plus, code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At most five entries: with four stored one more is added, with five
                            // the button does nothing.
                            if (!row[0].getText().toString().trim().isEmpty() && LandingPageActivity.selectedTOP5ProductsSoldByParty.size() < 5) {
                                FieldVisitTOP5ProductsSoldByParty product = new FieldVisitTOP5ProductsSoldByParty();
                                product.setBrandNameofProduct(row[0].getText().toString().trim());
                                product.setVolume(row[1].getText().toString().trim());
                                LandingPageActivity.selectedTOP5ProductsSoldByParty.add(product);
                                setupFields();
                            }
                        }
                    });
                    for (FieldVisitTOP5ProductsSoldByParty product : LandingPageActivity.selectedTOP5ProductsSoldByParty) {
                        addChip(product.getBrandNameofProduct() + " - " + product.getVolume())
                                .setOnCheckedChangeListener(remover(LandingPageActivity.selectedTOP5ProductsSoldByParty, product));
                    }
                } else if (is(code, R.string.lbl_request_code_state) || is(code, R.string.lbl_request_code_district)
                        || is(code, R.string.lbl_request_code_tehsil)) {
                    // Shows the picked name kept under code + "Name"; whether the field is filled
                    // is judged on the matching Id column.
                    addPicker(code, text(code + "Name"));
                } else if (is(code, R.string.lbl_request_code_village)) {
                    // The village can be typed or picked, and both end up in VillageId as a name.
                    addEdit("VillageId", InputType.TYPE_CLASS_TEXT, 1);
                    addButton(R.mipmap.ic_action_search, code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPicker(code);
                        }
                    });
                } else if (is(code, R.string.lbl_request_code_follow_up_date) || is(code, R.string.lbl_request_code_visit_date)
                        || is(code, R.string.lbl_request_code_date_of_establishment_of_firm)) {
                    // The date is kept in the column named by the code, in ZipConnect.sdf_date
                    // format.
                    addPicker(code, text(code));
                } else if (is(code, R.string.lbl_request_code_firm_type)) {
                    addChoice(code, "FirmTypeMaster");
                } else if (is(code, R.string.lbl_request_code_is_it_ready_for_work)) {
                    addChoice(code, "GetReadyForWorkMaster");
                } else if (is(code, R.string.lbl_request_code_no_of_farmer_in_meeting) || is(code, R.string.lbl_request_code_contact)) {
                    // Digits only.
                    addEdit(code, InputType.TYPE_CLASS_NUMBER, 1);
                } else if (is(code, R.string.lbl_request_code_village_population) || is(code, R.string.lbl_request_code_land_holding)) {
                    // Decimal numbers allowed.
                    addEdit(code, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 1);
                } else if (is(code, R.string.lbl_request_code_observation) || is(code, R.string.lbl_request_code_farmer_feedback)
                        || is(code, R.string.lbl_request_code_comment) || is(code, R.string.lbl_request_code_full_address)
                        || is(code, R.string.lbl_request_code_opinion_from_market) || is(code, R.string.lbl_request_code_your_own_opinion)) {
                    // At least three lines, growing to five.
                    addEdit(code, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 3);
                } else {
                    // Any other code becomes a one-line text field stored through column(); it is
                    // written to the database only if that column is also in COLUMNS.
                    addEdit(column(code), InputType.TYPE_CLASS_TEXT, 1);
                }
            }
        }
    }

    private void addTitle(String title, boolean mandatory) {
        TextView tvTitle = new TextView(mActivity);
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 px top margin separates each field from the one above.
        tvTitleParams.setMargins(0, 10, 0, 0);
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setText(title == null ? "" : title.trim());
        tvTitle.setTypeface(ZipConnect.tf_regular);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
        if (mandatory) {
            // The mandatory marker goes at the end of the title.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
        }
        layoutContainer.addView(tvTitle);
    }

    /** A text input kept in values under the column. */
    private EditText addEdit(final String column, int inputType, int lines) {
        EditText edt = addHint("", inputType);
        // Each input is tagged with its column name.
        edt.setTag("edt" + column);
        // More than one line turns the input into a top-aligned multi-line box, starting at the
        // given line count and showing at most five.
        if (lines > 1) {
            edt.setSingleLine(false);
            edt.setMinLines(lines);
            edt.setMaxLines(5);
            edt.setGravity(Gravity.TOP | Gravity.START);
        }
        // The text is set before the watcher is attached, so loading a value doesn't write it
        // back.
        edt.setText(text(column));
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every later edit stores the trimmed text; an emptied field is stored as "".
                values.put(column, s.toString().trim());
            }
        });
        return edt;
    }

    private EditText addHint(String hint, int inputType) {
        // Every input is appended to layoutContainer when it is made, so call order is display
        // order.
        EditText edt = new EditText(mActivity);
        edt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        edt.setHint(hint);
        edt.setInputType(inputType);
        edt.setSingleLine(true);
        edt.setTypeface(ZipConnect.tf_medium);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        edt.setTextColor(getResources().getColor(R.color.colorPrimaryText));
        edt.setBackground(getResources().getDrawable(R.drawable.edt_background));
        edt.setPadding(10, 10, 10, 10);
        layoutContainer.addView(edt);
        return edt;
    }

    private ImageButton addButton(int image, String code) {
        ImageButton button = new ImageButton(mActivity);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setTag("ibtn" + code);
        button.setImageResource(image);
        // Buttons take the theme color, like the toolbar.
        button.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        button.setPadding(10, 10, 10, 10);
        layoutContainer.addView(button);
        return button;
    }

    /** A selected entry of a list, shown checked; unchecking it takes it out. */
    private CheckBox addChip(String name) {
        CheckBox cbItem = new CheckBox(mActivity);
        cbItem.setText(name);
        cbItem.setTypeface(ZipConnect.tf_bold);
        cbItem.setChecked(true);
        layoutContainer.addView(cbItem);
        return cbItem;
    }

    /**
     * List.remove removes the first element equal to the entry: for name strings that is the same
     * name, for objects it depends on their equals. Any check change triggers it, but chips are
     * drawn already checked.
     */
    private <T> CompoundButton.OnCheckedChangeListener remover(final List<T> list, final T entry) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                list.remove(entry);
                setupFields();
            }
        };
    }

    /** A list of names typed one by one and added with the plus button. */
    private void addNameList(String key) {
        // The list held in names is shared with the closures below, so additions and removals
        // change names directly.
        final ArrayList<String> list = names.get(key);
        final EditText edtName = addHint("", InputType.TYPE_CLASS_TEXT);
        edtName.setTag("edt" + key);
        addButton(R.mipmap.ic_action_plus, key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtName.getText().toString().trim();
                // Blank names and exact duplicates are ignored. The test is case-sensitive, so
                // "Wheat" and "wheat" are both kept.
                if (!name.isEmpty() && !list.contains(name)) {
                    list.add(name);
                    setupFields();
                }
            }
        });
        for (String name : list) {
            addChip(name).setOnCheckedChangeListener(remover(list, name));
        }
    }

    /** A yes/no field ("true"/"false"); when checked, its detail text (or, for major crop sowing, the crop lists) follows. */
    private boolean addCheckBox(FieldVisitFieldMaster field, String detailColumn) {
        // Callers pass only fields whose code is non-blank, because setupFields skips the others.
        final String code = field.getReqFieldCode().trim();
        CheckBox cb = new CheckBox(mActivity);
        cb.setTag("cb" + code);
        cb.setText(field.getReqFieldName() == null ? "" : field.getReqFieldName().trim());
        cb.setTypeface(ZipConnect.tf_regular);
        if (field.getIsMandatory() != null && field.getIsMandatory()) {
            cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
        }
        // Only a case-insensitive "true" counts as checked; a missing value counts as unchecked.
        boolean checked = "true".equalsIgnoreCase(text(code));
        cb.setChecked(checked);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores "true" or "false" and rebuilds, so the detail input or crop lists appear
                // or disappear.
                values.put(code, String.valueOf(isChecked));
                setupFields();
            }
        });
        layoutContainer.addView(cb);
        // The major crop sowing call passes null, so no text input follows it.
        if (checked && detailColumn != null) {
            addEdit(detailColumn, InputType.TYPE_CLASS_TEXT, 1);
        }
        // Returned so the caller can add its own dependent widgets.
        return checked;
    }

    /** A value chosen on another screen (state, district, tehsil) or in a date picker. */
    private void addPicker(final String code, String value) {
        TextView tvValue = new TextView(mActivity);
        tvValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvValue.setTag("tv" + code + "Value");
        tvValue.setText(value);
        tvValue.setTypeface(ZipConnect.tf_medium);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvValue.setTextColor(getResources().getColor(R.color.colorPrimaryText));
        tvValue.setBackground(getResources().getDrawable(R.drawable.edt_background));
        tvValue.setPadding(10, 10, 10, 10);
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State, district and tehsil open a list screen; every other code passed here is a
                // date.
                if (is(code, R.string.lbl_request_code_state) || is(code, R.string.lbl_request_code_district)
                        || is(code, R.string.lbl_request_code_tehsil)) {
                    openPicker(code);
                } else {
                    // The dialog opens on today's date, not on the stored one.
                    final Calendar calendar = Calendar.getInstance();
                    new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The dialog's month is zero-based, as Calendar.set expects.
                            calendar.set(year, month, dayOfMonth);
                            values.put(code, ZipConnect.sdf_date.format(calendar.getTime()));
                            setupFields();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });
        layoutContainer.addView(tvValue);
    }

    private void openPicker(String code) {
        pickCode = code;
        // Any code other than state, district or tehsil opens the village list.
        Class<?> picker = is(code, R.string.lbl_request_code_state) ? StateListActivity.class
                : is(code, R.string.lbl_request_code_district) ? DistrictListActivity.class
                : is(code, R.string.lbl_request_code_tehsil) ? TehsilListActivity.class : VillageListActivity.class;
        Intent intent = new Intent(mActivity, picker);
        intent.putExtra("from", getString(R.string.lbl_create_field_visit));
        // The code goes as the reason.
        intent.putExtra("reason", code);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /** A choice among the Value/Name rows of a synced master (firm types, ready for work); the Value is kept. */
    private void addChoice(final String code, String table) {
        // Rows are read once and captured by the listener, so position i maps to rows.get(i - 1)
        // and position 0 is the placeholder. A stored Value equal to the second row's Value
        // selects position 2.
        final List<LinkedHashMap<String, String>> rows = ZipConnect.mDBAdapter.read("SELECT * FROM " + table).getmRow();
        ArrayList<String> choices = new ArrayList<>();
        choices.add("-- Select --");
        int selected = 0;
        for (LinkedHashMap<String, String> row : rows) {
            choices.add(row.get("Name"));
            if (text(code).equals(row.get("Value"))) {
                selected = choices.size() - 1;
            }
        }
        Spinner spinner = new Spinner(mActivity);
        spinner.setTag("spn" + code);
        spinner.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, choices));
        // Selected without animation before the listener is attached.
        spinner.setSelection(selected, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder stores "", so a mandatory choice left on it counts as empty.
                values.put(code, i == 0 ? "" : rows.get(i - 1).get("Value"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        layoutContainer.addView(spinner);
    }

    private void openCamera(String code) {
        // Without camera permission the camera is not opened and pickCode is left as it was.
        if (!utils.checkCameraPermission(mActivity)) {
            return;
        }
        pickCode = code;
        // The path is kept in a field because the photo is read back from this file, not from the
        // returned intent.
        imageFilePath = new ImageCompressionUtil(mActivity).getFilename(mActivity);
        // The FileProvider authority is the package name plus ".provider", so the camera app gets
        // a content URI for the file.
        Uri captureFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(imageFilePath));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
        startActivityForResult(cameraIntent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results change nothing and skip the rebuild.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            return;
        }
        if (is(pickCode, R.string.lbl_request_code_image) || is(pickCode, R.string.lbl_request_code_multiple_attachment)) {
            // decodeFile returns null when no image was written, and then no photo is added.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            if (bitmap != null) {
                String name = new File(imageFilePath).getName();
                // Resized to Constants.REQUIRED_SIZE before encoding, so the stored base64 text
                // stays bounded.
                String image = utils.encodeToBase64(utils.getResizedBitmap(bitmap, Constants.REQUIRED_SIZE));
                if (is(pickCode, R.string.lbl_request_code_image)) {
                    // The single image field is replaced on each capture.
                    values.put("AttachmentName", name);
                    values.put("AttachmentDesc", image);
                } else {
                    DtAttachmentDetail attachment = new DtAttachmentDetail();
                    attachment.setName(name);
                    attachment.setDescription(image);
                    attachment.setAthObjectType("MoreImg");
                    // Photos of the multiple attachment field accumulate.
                    moreImages.add(attachment);
                }
            }
        } else if (data != null && data.getExtras() != null && data.getExtras().getSerializable("data") instanceof DtVillageData) {
            DtVillageData place = (DtVillageData) data.getExtras().getSerializable("data");
            if (is(pickCode, R.string.lbl_request_code_village)) {
                // The village field keeps the place's name, not its id.
                values.put("VillageId", place.getName());
            } else {
                // The picked code's own Id and Name columns are filled. The district and state
                // pairs follow when the place carries them, so picking a lower level fills the
                // levels above it.
                values.put(pickCode + "Id", place.getId());
                values.put(pickCode + "Name", place.getName());
                if (place.getDistrictId() != null) {
                    values.put("DistrictId", place.getDistrictId());
                    values.put("DistrictName", place.getDistrictName());
                }
                if (place.getStateId() != null) {
                    values.put("StateId", place.getStateId());
                    values.put("StateName", place.getStateName());
                }
            }
        }
        // Rebuilds after every accepted result, products included.
        setupFields();
    }

    /** Whether the field holds nothing yet. */
    private boolean isEmpty(String code) {
        // Each code is tested where its data actually lives, not only in values.
        if (is(code, R.string.lbl_request_code_image)) {
            return text("AttachmentDesc").isEmpty();
        } else if (is(code, R.string.lbl_request_code_multiple_attachment)) {
            return moreImages.isEmpty();
        } else if (is(code, R.string.lbl_request_code_products)) {
            return LandingPageActivity.selectedItems.isEmpty();
        } else if (is(code, R.string.lbl_request_code_product_suggest)) {
            return LandingPageActivity.selectedSuggestedProducts.isEmpty();
        } else if (is(code, R.string.lbl_request_code_SOASMName)) {
            return names.get("SOASMNameJsonString").isEmpty();
        } else if (is(code, R.string.lbl_request_code_current_crop)) {
            return names.get("CurrentCropNameJsonString").isEmpty();
        } else if (is(code, R.string.lbl_request_code_annual_turn_over_details)) {
            return LandingPageActivity.selectedAnnualTurnOver.isEmpty();
        } else if (is(code, R.string.lbl_request_code_top5_products_sold_by_party)) {
            return LandingPageActivity.selectedTOP5ProductsSoldByParty.isEmpty();
        } else if (is(code, R.string.lbl_request_code_state) || is(code, R.string.lbl_request_code_district)
                || is(code, R.string.lbl_request_code_tehsil)) {
            // A place field counts as filled only once a pick has set its Id.
            return text(code + "Id").isEmpty();
        }
        // A checkbox field counts as filled once it has been toggled, because "false" is
        // non-empty; one that was never touched has no value and is empty.
        return text(column(code)).isEmpty();
    }

    /**
     * Keeps the visit for the uploader: one FieldVisitTrans row (replacing the one of the same Id)
     * and its child rows. Submit needs the IsMandatory fields, Save the IsMandatorySave ones.
     */
    private void save(String status) {
        // The placeholder type has id "", so nothing is stored until a real type is chosen.
        if (fieldVisitTypeId.equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_field_visit_type));
            return;
        }
        for (FieldVisitFieldMaster field : fieldMasters) {
            Boolean mandatory = Constants.STATUS_PENDING_APPROVAL.equals(status) ? field.getIsMandatory() : field.getIsMandatorySave();
            // The first missing mandatory field stops the save, and its name goes into the
            // message; definitions without a code are not checked.
            if (mandatory != null && mandatory && field.getReqFieldCode() != null && isEmpty(field.getReqFieldCode().trim())) {
                Toast.showShortToast(mActivity, getString(R.string.lbl_please_fill_field, field.getReqFieldName()));
                return;
            }
        }
        // An edit reuses its id, so the stored row is replaced. A new visit, or an edit without an
        // id, gets a fresh UUID.
        String id = "update".equalsIgnoreCase(from) && !req_id.equalsIgnoreCase("") ? req_id : UUID.randomUUID().toString();
        // Products and suggestions are kept as Id/Name maps, written both as JSON columns and as
        // child rows.
        ArrayList<Map<String, String>> products = new ArrayList<>(), suggested = new ArrayList<>();
        for (DtItemData item : LandingPageActivity.selectedItems) {
            products.add(entry("Id", item.getID(), "Name", item.getName()));
        }
        for (DtItemData item : LandingPageActivity.selectedSuggestedProducts) {
            suggested.add(entry("Id", item.getID(), "Name", item.getName()));
        }
        values.put("ProductJsonString", gson.toJson(products));
        values.put("ProductSuggestJsonString", gson.toJson(suggested));
        for (String[] list : NAME_LISTS) {
            ArrayList<Map<String, String>> entries = new ArrayList<>();
            for (String name : names.get(list[0])) {
                entries.add(entry("Name", name));
            }
            // Each name list becomes a JSON array of objects with a Name key, the shape loadLists
            // reads back.
            values.put(list[0], gson.toJson(entries));
        }
        // Only the extra photos go into Att_JsonString; the single image keeps its own columns and
        // child row.
        values.put("Att_JsonString", gson.toJson(moreImages));
        values.put("AnnualTurnOverDetailsJsonString", gson.toJson(LandingPageActivity.selectedAnnualTurnOver));
        values.put("TOPProductsSoldByPartyJsonString", gson.toJson(LandingPageActivity.selectedTOP5ProductsSoldByParty));

        ArrayList<String> columns = new ArrayList<>(), row = new ArrayList<>();
        // COLUMNS are read through text(), so any column never set is written as "".
        for (String column : COLUMNS) {
            columns.add(column);
            row.add(text(column));
        }
        // These columns follow COLUMNS and don't appear in it, so no column is given twice. The
        // status comes from the button pressed, and IsSubmit, IsEdit and RetryCount start again at
        // "false", "false" and "0".
        String[][] fixed = {{"Id", id}, {"EmpId", req_emp_id}, {"EmpCode", req_emp_code}, {"EmpName", req_emp_name},
                {"FieldVisitTypeId", fieldVisitTypeId}, {"FieldVisitTypeName", fieldVisitTypeName},
                {"Att_JsonString", text("Att_JsonString")}, {"ProductJsonString", text("ProductJsonString")},
                {"ProductSuggestJsonString", text("ProductSuggestJsonString")}, {"SOASMNameJsonString", text("SOASMNameJsonString")},
                {"CurrentCropNameJsonString", text("CurrentCropNameJsonString")}, {"KharifCropNameJsonString", text("KharifCropNameJsonString")},
                {"RabiCropNameJsonString", text("RabiCropNameJsonString")},
                {"AnnualTurnOverDetailsJsonString", text("AnnualTurnOverDetailsJsonString")},
                {"TOPProductsSoldByPartyJsonString", text("TOPProductsSoldByPartyJsonString")}, {"Status", status},
                {"IsSubmit", "false"}, {"IsEdit", "false"}, {"RetryCount", "0"},
                {"UpdatedDateTime", ZipConnect.sdf_date_time.format(Calendar.getInstance().getTime())}};
        for (String[] value : fixed) {
            columns.add(value[0]);
            row.add(value[1]);
        }
        // Called before any insert, so whatever it removes for this id cannot include the rows
        // written below.
        utils.deleteFieldVisitRequest(id);
        ZipConnect.mDBAdapter.insert("FieldVisitTrans", columns.toArray(new String[0]), row.toArray(new String[0]));

        // The single image becomes a child row of type Img only when a photo is present.
        if (!text("AttachmentDesc").isEmpty()) {
            ZipConnect.mDBAdapter.insert("TransAttachmentDetailMaster", new String[]{"TransId", "Name", "Description", "AttObjectType"},
                    new String[]{id, text("AttachmentName"), text("AttachmentDesc"), "Img"});
        }
        for (DtAttachmentDetail image : moreImages) {
            ZipConnect.mDBAdapter.insert("TransAttachmentDetailMaster", new String[]{"TransId", "Name", "Description", "AttObjectType"},
                    new String[]{id, image.getName(), image.getDescription(), "MoreImg"});
        }
        for (Map<String, String> product : products) {
            ZipConnect.mDBAdapter.insert("TransProductMaster", new String[]{"TransId", "Id", "Name"},
                    new String[]{id, product.get("Id"), product.get("Name")});
        }
        for (Map<String, String> product : suggested) {
            ZipConnect.mDBAdapter.insert("TransProductSuggestMaster", new String[]{"TransId", "Id", "Name"},
                    new String[]{id, product.get("Id"), product.get("Name")});
        }
        for (String[] list : NAME_LISTS) {
            for (String name : names.get(list[0])) {
                // Each name goes to the child table paired with its JSON column in NAME_LISTS.
                ZipConnect.mDBAdapter.insert(list[1], new String[]{"TransId", "Name"}, new String[]{id, name});
            }
        }
        for (FieldVisitAnnualTurnOver turnOver : LandingPageActivity.selectedAnnualTurnOver) {
            ZipConnect.mDBAdapter.insert("TransAnnualTurnOverDetailMaster", new String[]{"TransId", "CompOrDistName", "HowManyYears", "AnnualTurnOver"},
                    new String[]{id, turnOver.getCompOrDistName(), turnOver.getHowManyYears(), turnOver.getAnnualTurnOver()});
        }
        for (FieldVisitTOP5ProductsSoldByParty product : LandingPageActivity.selectedTOP5ProductsSoldByParty) {
            ZipConnect.mDBAdapter.insert("TransTop5ProductSoldByPartyMaster", new String[]{"TransId", "BrandNameOfProduct", "Volume"},
                    new String[]{id, product.getBrandNameofProduct(), product.getVolume()});
        }
        // A village typed by hand that isn't in VillageMaster yet is added with its name as both
        // Id and Name.
        if (!text("VillageId").isEmpty() && rows("VillageMaster", "Name", text("VillageId")).isEmpty()) {
            ZipConnect.mDBAdapter.insert("VillageMaster", new String[]{"Id", "Name"}, new String[]{text("VillageId"), text("VillageId")});
        }

        Toast.showShortToast(mActivity, getString(R.string.lbl_field_visit_saved));
        clearSelections();
        // RESULT_OK tells the caller that a visit was stored.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private static Map<String, String> entry(String... keyValues) {
        // Takes alternating keys and values, so the count must be even; an odd count throws at the
        // last key. LinkedHashMap keeps the given order in the JSON.
        Map<String, String> entry = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.put(keyValues[i], keyValues[i + 1]);
        }
        return entry;
    }

    /** The photos of the multiple attachment field; the cancel icon takes one out. */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage, ivCancel;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = view.findViewById(R.id.ivItemImage);
                ivCancel = view.findViewById(R.id.ivCancel);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each photo uses the list_item_checkin_photos row, which holds the image and its
            // cancel icon.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkin_photos, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final DtAttachmentDetail image = moreImages.get(position);
            // Descriptions are decoded again on every bind.
            holder.ivItemImage.setImageBitmap(utils.decodeToBase64(image.getDescription()));
            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the bound entry itself rather than the one at a position, then
                    // rebuilds the form, which gives the grid a new adapter.
                    moreImages.remove(image);
                    setupFields();
                }
            });
        }

        @Override
        public int getItemCount() {
            return moreImages.size();
        }
    }
}
