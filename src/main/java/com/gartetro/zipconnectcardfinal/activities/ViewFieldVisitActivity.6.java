package com.gartetro.zipconnectcardfinal.activities;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProduct;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProductSuggest;
import java.util.ArrayList;

/**
 * Shows one field visit read-only. The form is built at runtime from fieldMasters, where each
 * entry's request code picks the view type, and is filled from mFieldVisitDetail. When that detail
 * is null, only labels and empty inputs appear.
 */
public class ViewFieldVisitActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for every view built at runtime and for starting
     * ViewPhotoActivity.
     */
    private ViewFieldVisitActivity mActivity;
    /**
     * Stored values of the visit. It may be null, in which case every field is still built and
     * left empty.
     */
    private DtFieldVisitDetail mFieldVisitDetail;
    private Utils utils;
    /**
     * Sent unchanged to ViewPhotoActivity as "key_req_id" when the image is tapped.
     */
    private String req_id;
    /**
     * Field definitions. Their order sets the order of the form.
     */
    private ArrayList<FieldVisitFieldMaster> fieldMasters;
    /**
     * Shared list, cleared each time the product field is built and read again by the delayed
     * runnable one second later.
     */
    private ArrayList<FieldVisitProduct> selectedItems;
    /**
     * Trimmed, non-blank SOASM names of the current visit. It is cleared before each fill.
     */
    private ArrayList<String> selectedSOASMName;
    /**
     * Trimmed, non-blank current crop names. It is cleared before each fill.
     */
    private ArrayList<String> selectedCurrentCrop;
    /**
     * Shared list, cleared on each build and read by a delayed runnable one second after being
     * filled.
     */
    private ArrayList<FieldVisitProductSuggest> selectedSuggestedProducts;
    /**
     * Trimmed, non-blank Kharif names. It is cleared before filling and when the major crop box is
     * unchecked.
     */
    private ArrayList<String> selectedKharif;
    private ArrayList<String> selectedRabi;
    /**
     * Holds only "MoreImg" attachments, in the order the detail lists them.
     */
    private ArrayList<DtAttachmentDetail> mDtAttachmentData;
    private LinearLayout layoutContainer;
    /**
     * Assigned only when the visit has turnover rows. It stays null otherwise.
     */
    private AnnualTurnOverListAdapter mAnnualTurnOverListAdapter;
    private Top5ProductSoldByPartyListAdapter mTop5ProductSoldByPartyListAdapter;

    // Builds read-only views for each field master and fills them from the field visit detail.
    private void setupFields() {
        // Views are appended to layoutContainer in the order of fieldMasters, so that order is the
        // on-screen order. setupFields only appends and never clears the container first.
        for (int i = 0; i < fieldMasters.size(); i++) {
            // A field master with a null or blank code produces no views. Codes are compared with
            // string resources after trimming and ignoring case, so " abc " and "ABC" select the
            // same branch.
            if (fieldMasters.get(i).getReqFieldCode() != null && !fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase("")) {
                // The image code is tested first, so it never reaches the text-field list or the
                // nested checks below.
                if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_image))) {
                    TextView tvImageTitle = new TextView(mActivity);
                    LinearLayout.LayoutParams tvImageTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins and paddings throughout this method are raw pixel values. Text sizes
                    // are set in sp, so they follow the user's font scale.
                    tvImageTitleParams.setMargins(0, 10, 0, 0);
                    tvImageTitleParams.gravity = Gravity.CENTER;
                    tvImageTitle.setLayoutParams(tvImageTitleParams);
                    // Every view built for field i gets the id i, so a field's title, input and
                    // button share one id. The tag tells them apart: a prefix such as "tv", "edt",
                    // "ibtn", "iv", "cb" or "rv" followed by the field code. A few sub-views use
                    // fixed tags without the code, such as "edtSource".
                    tvImageTitle.setId(i);
                    tvImageTitle.setTag("tv" + fieldMasters.get(i).getReqFieldCode());
                    // A null or blank field name leaves the title empty, but the TextView is still
                    // added and keeps its top margin.
                    if (fieldMasters.get(i).getReqFieldName() != null && !fieldMasters.get(i).getReqFieldName().trim().equalsIgnoreCase("")) {
                        tvImageTitle.setText(fieldMasters.get(i).getReqFieldName().trim());
                    }
                    tvImageTitle.setTypeface(ZipConnect.tf_regular);
                    tvImageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvImageTitle.setTextColor(getResources().getColor(R.color.colorLightGrey));
                    // A field flagged mandatory shows the mandetory icon at the right of its
                    // title. A null flag counts as not mandatory.
                    if (fieldMasters.get(i).getIsMandatory() != null && fieldMasters.get(i).getIsMandatory())
                        tvImageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mandetory, 0);
                    layoutContainer.addView(tvImageTitle);

                    final ImageView iv = new ImageView(mActivity);
                    // 300 by 300 is in pixels, not dp, so the on-screen size depends on density.
                    // Example: 300 px is about 100 dp on a 3x screen and 150 dp on a 2x screen.
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(300, 300);
                    imageParams.gravity = Gravity.CENTER;
                    iv.setLayoutParams(imageParams);
                    iv.setId(i);
                    iv.setTag("iv" + fieldMasters.get(i).getReqFieldCode());
                    iv.setImageResource(R.drawable.no_image);
                    iv.setPadding(10, 10, 10, 10);

                    // With no visit detail, the ImageView keeps the no_image picture and gets no
                    // click listener.
                    if (mFieldVisitDetail != null) {
                        if (mFieldVisitDetail.getImgDescription() != null && !mFieldVisitDetail.getImgDescription().trim().equalsIgnoreCase("")) {
                            // The bitmap comes from utils.decodeToBase64 applied to the stored
                            // string. Only a non-blank value turns the image into a clickable link
                            // to the photo screen.
                            iv.setImageBitmap(utils.decodeToBase64(mFieldVisitDetail.getImgDescription()));
                            iv.setEnabled(true);
                            iv.setClickable(true);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                                    // The extra keys "key_req_id" and "requestCode" must match the
                                    // names ViewPhotoActivity reads. The request code sent is the
                                    // image code, the same one this branch matched on.
                                    intent.putExtra("key_req_id", req_id);
                                    intent.putExtra("requestCode", getString(R.string.lbl_request_code_image));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // A blank stored image keeps no_image in front, puts the avtar
                            // drawable behind it, and turns clicks off.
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
                    // Village, tehsil, district and state skip the chains below and are shown as
                    // plain TextViews at the matching else.
                    if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_tehsil)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_district)) ||
                            fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_state)))) {
                        // Village population and land holding skip the chains below and take the
                        // decimal field at the matching else.
                        if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_village_population)) ||
                                fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_land_holding)))) {
                            // Farmer count and contact skip the whole chain below and take the
                            // integer-only field at the matching else.
                            if (!(fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_no_of_farmer_in_meeting)) ||
                                    fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_contact)))) {
                                // From here each branch handles exactly one field code or one
                                // small group. A code that reaches this chain and matches none of
                                // the branches adds no views at all, neither title nor input.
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

                                    // No adapter, threshold or listener is set on this field or on
                                    // the search button, so on this screen it offers no
                                    // suggestions.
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

                                    // selectedItems is one list for the whole screen. Clearing it
                                    // here makes it hold only this visit's products and keeps a
                                    // second pass from duplicating them.
                                    selectedItems.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitProduct() != null && mFieldVisitDetail.getFieldVisitProduct().size() > 0) {
                                            // The stored product list is added as a whole. Entries
                                            // are not filtered or trimmed here, unlike the name
                                            // lists of the other multi-value fields.
                                            selectedItems.addAll(mFieldVisitDetail.getFieldVisitProduct());
                                            // The product rows are added one second later, on the
                                            // looper of the thread running setupFields, not during
                                            // this pass. The runnable checks selectedItems again
                                            // because the list is a shared field and can be
                                            // cleared or refilled within that second, for instance
                                            // by another setupFields pass.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (selectedItems != null && selectedItems.size() > 0)
                                                        addSelectedItemType(layoutSelectedItem);
                                                }
                                            }, 1000);
                                        }
                                    // This runs straight away, about one second before the delayed
                                    // runnable above adds product rows to layoutSelectedItem.
                                    utils.disable(false, layoutSelectProduct);
                                    utils.disable(false, layoutSelectedItem);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_observation)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_farmer_feedback)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_comment)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_full_address)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_opinion_from_market)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_your_own_opinion))) {
                                    {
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
                                        // IME_FLAG_NO_ENTER_ACTION makes Enter insert a line break
                                        // rather than run an editor action, which fits the
                                        // multi-line setting above.
                                        edtTitle.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                        // The field shows at least three lines and at most five.
                                        // Longer stored text scrolls inside the field.
                                        edtTitle.setMaxLines(5);
                                        edtTitle.setMinLines(3);
                                        edtTitle.setGravity(Gravity.AXIS_PULL_BEFORE);
                                        edtTitle.setMaxEms(500);
                                        // Disabled because this screen only shows stored values.
                                        // The text set below still appears.
                                        edtTitle.setEnabled(false);
                                        // Each multi-line code has its own getter. A null or blank
                                        // value leaves the field empty, and shown text is trimmed.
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
                                    // This input is disabled directly as well as through the
                                    // surrounding layout passed to utils.disable below.
                                    actItemType.setEnabled(false);
                                    layoutSelectItemType.addView(actItemType);

                                    ImageButton ibtnSelectType = new ImageButton(mActivity);
                                    LinearLayout.LayoutParams ibtnSelectTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ibtnSelectTypeParams.gravity = Gravity.CENTER_VERTICAL;
                                    ibtnSelectType.setLayoutParams(ibtnSelectTypeParams);
                                    ibtnSelectType.setId(i);
                                    ibtnSelectType.setTag("ibtn" + fieldMasters.get(i).getReqFieldCode());
                                    ibtnSelectType.setImageResource(R.mipmap.ic_action_plus);
                                    // Color.parseColor throws IllegalArgumentException when
                                    // utils.getThemeColor() returns text it cannot parse, for
                                    // example "ff0000" without the leading "#". setupFields would
                                    // then stop part-way, with the views built so far already in
                                    // the container.
                                    ibtnSelectType.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnSelectType.setPadding(10, 10, 10, 10);
                                    layoutSelectItemType.addView(ibtnSelectType);

                                    layoutContainer.addView(layoutSelectItemType);

                                    final LinearLayout layoutSelectedItemType = new LinearLayout(mActivity);
                                    layoutSelectedItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedItemType.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSelectedItemType);

                                    // Names are trimmed, and entries with a null or blank name are
                                    // skipped. Example: names "A", "" and " B " yield ["A", "B"].
                                    // The list is cleared first so repeated setup does not
                                    // duplicate names.
                                    selectedSOASMName.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitSOASMNames() != null && mFieldVisitDetail.getFieldVisitSOASMNames().size() > 0) {
                                            for (int j = 0; j < mFieldVisitDetail.getFieldVisitSOASMNames().size(); j++) {
                                                if (mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName().trim().equalsIgnoreCase(""))
                                                    selectedSOASMName.add(mFieldVisitDetail.getFieldVisitSOASMNames().get(j).getName().trim());
                                            }
                                            // SOASM names are added at once, not after a delay, so
                                            // their rows exist before the disable calls below.
                                            // Nothing is added when every name was filtered out.
                                            if (selectedSOASMName != null && selectedSOASMName.size() > 0)
                                                addSelectedSOASMName(layoutSelectedItemType);
                                        }
                                    utils.disable(false, layoutSelectItemType);
                                    utils.disable(false, layoutSelectedItemType);

                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_follow_up_date)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_visit_date)) ||
                                        fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_date_of_establishment_of_firm))) {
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

                                    // The value view is tagged with the title tag plus "Value", so
                                    // the two TextViews of one date field can be told apart by
                                    // tag.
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
                                    // The calendar icon is only a marker. No date picker is
                                    // attached on this screen.
                                    tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.calander_dark, 0);
                                    // Dates are shown as stored, only trimmed. Nothing parses or
                                    // reformats them, so the stored format is the displayed
                                    // format.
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
                                    // Same colour rule as the SOASM add button: the theme colour
                                    // string must be one Color.parseColor accepts, or setup stops
                                    // here.
                                    ibtnSelectType.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnSelectType.setPadding(10, 10, 10, 10);
                                    layoutSelectItemType.addView(ibtnSelectType);

                                    layoutContainer.addView(layoutSelectItemType);

                                    final LinearLayout layoutSelectedItemType = new LinearLayout(mActivity);
                                    layoutSelectedItemType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedItemType.setOrientation(LinearLayout.VERTICAL);
                                    layoutContainer.addView(layoutSelectedItemType);

                                    // Same filtering as the SOASM names: trimmed, null and blank
                                    // dropped, list cleared first. Example: " Wheat " and null
                                    // yield ["Wheat"].
                                    selectedCurrentCrop.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitCurrentCrop() != null && mFieldVisitDetail.getFieldVisitCurrentCrop().size() > 0) {
                                            for (int j = 0; j < mFieldVisitDetail.getFieldVisitCurrentCrop().size(); j++) {
                                                if (mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName().trim().equalsIgnoreCase(""))
                                                    selectedCurrentCrop.add(mFieldVisitDetail.getFieldVisitCurrentCrop().get(j).getName().trim());
                                            }
                                            // Crop rows are added synchronously and only when at
                                            // least one name remains, so they are present for the
                                            // disable calls below.
                                            if (selectedCurrentCrop != null && selectedCurrentCrop.size() > 0)
                                                addSelectedCurrentCrop(layoutSelectedItemType);
                                        }
                                    utils.disable(false, layoutSelectedItemType);
                                    utils.disable(false, layoutSelectItemType);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_product_suggest))) {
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

                                    // Shared list, cleared so only this visit's suggested products
                                    // are kept and repeated setup does not duplicate them.
                                    selectedSuggestedProducts.clear();
                                    if (mFieldVisitDetail != null)
                                        if (mFieldVisitDetail.getFieldVisitProductSuggest() != null && mFieldVisitDetail.getFieldVisitProductSuggest().size() > 0) {
                                            selectedSuggestedProducts.addAll(mFieldVisitDetail.getFieldVisitProductSuggest());
                                            // Same one-second delay as the product list.
                                            // selectedSuggestedProducts is checked again when the
                                            // runnable runs because it may have been cleared in
                                            // between.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (selectedSuggestedProducts != null && selectedSuggestedProducts.size() > 0)
                                                        addSelectedSuggestedProduct(layoutSuggestedProduct);
                                                }
                                            }, 1000);
                                        }
                                    // Runs before the delayed runnable above has put any suggested
                                    // product rows into layoutSuggestedProduct.
                                    utils.disable(false, layoutSelectSuggestedProduct);
                                    utils.disable(false, layoutSuggestedProduct);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_irrigation_facility))) {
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
                                    // The box is disabled so the user cannot toggle it here. Only
                                    // the stored flag sets it.
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutSource = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutSourceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutSourceParams.setMargins(0, 10, 0, 0);
                                    layoutSource.setLayoutParams(layoutSourceParams);
                                    layoutSource.setOrientation(LinearLayout.VERTICAL);
                                    layoutSource.setTag("layoutSource");
                                    // Starts GONE. Only the checked-change listener below makes it
                                    // visible.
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

                                    // Registered before the stored value is applied below, so
                                    // setChecked(true) fires this listener and shows layoutSource.
                                    // A disabled CheckBox still reports programmatic setChecked
                                    // changes, so the setEnabled(false) above does not stop this.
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
                                        // Only the text "true" checks the box, compared after
                                        // trimming and ignoring case. Null, blank, "1", "yes" or
                                        // any other text leave it unchecked. The irrigation source
                                        // is filled only when the box is checked, so a stored
                                        // source with a false flag is never shown.
                                        if (mFieldVisitDetail.getIrrigationFacility() != null && !mFieldVisitDetail.getIrrigationFacility().trim().equalsIgnoreCase("") && mFieldVisitDetail.getIrrigationFacility().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getIrrigationSource() != null && !mFieldVisitDetail.getIrrigationSource().trim().equalsIgnoreCase(""))
                                                edtSource.setText(mFieldVisitDetail.getIrrigationSource().trim());
                                        } else {
                                            // The box is already unchecked on a fresh CheckBox, so
                                            // this call changes nothing and fires no callback.
                                            // layoutSource stays GONE from its initial setting.
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutSource);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_pesticide_business_with_license))) {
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
                                    // Hidden at first. The listener shows it only when the stored
                                    // flag checks the box.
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

                                    // Attached before the stored flag is applied, for the same
                                    // reason as the irrigation box: setChecked(true) must reach
                                    // this listener to show the licence number block.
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
                                        // Same flag rule as irrigation: only "true", trimmed and
                                        // in any case, checks the box. The licence number is shown
                                        // only in that case.
                                        if (mFieldVisitDetail.getPesticideBusinessWithLicense() != null && !mFieldVisitDetail.getPesticideBusinessWithLicense().trim().equalsIgnoreCase("") && mFieldVisitDetail.getPesticideBusinessWithLicense().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getPesticideBusinessLicenseNo() != null && !mFieldVisitDetail.getPesticideBusinessLicenseNo().trim().equalsIgnoreCase(""))
                                                edtPesticideBusinessWithLicense.setText(mFieldVisitDetail.getPesticideBusinessLicenseNo().trim());
                                        } else {
                                            // No state change happens on a fresh unchecked box, so
                                            // no callback runs and the licence block stays GONE.
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutPesticideBusinessWithLicense);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_fertilizer_business_with_license))) {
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
                                    // Hidden at first. It becomes visible only through the
                                    // listener when the flag is "true".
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

                                    // Attached before the stored flag is applied, so
                                    // setChecked(true) below reveals the fertilizer licence block
                                    // through this listener.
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
                                        // Only "true", trimmed and in any case, checks the box.
                                        // The fertilizer licence number is read only then.
                                        if (mFieldVisitDetail.getFertilizerBusinessWithLicense() != null && !mFieldVisitDetail.getFertilizerBusinessWithLicense().trim().equalsIgnoreCase("") && mFieldVisitDetail.getFertilizerBusinessWithLicense().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getFertilizerBusinessLicenseNo() != null && !mFieldVisitDetail.getFertilizerBusinessLicenseNo().trim().equalsIgnoreCase(""))
                                                edtFertilizerBusinessWithLicense.setText(mFieldVisitDetail.getFertilizerBusinessLicenseNo().trim());
                                        } else {
                                            // A fresh box is already unchecked, so this fires no
                                            // callback and the licence block keeps its initial
                                            // GONE.
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutFertilizerBusinessWithLicense);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_have_bank_account))) {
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
                                    // Hidden at first. It is shown by the listener only when the
                                    // stored flag checks the box.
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

                                    // Attached before the stored flag is applied, so
                                    // setChecked(true) below reveals the bank name block through
                                    // this listener.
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
                                        // Only "true", trimmed and in any case, checks the box.
                                        // The bank name is read only then.
                                        if (mFieldVisitDetail.getHaveBankAccount() != null && !mFieldVisitDetail.getHaveBankAccount().trim().equalsIgnoreCase("") && mFieldVisitDetail.getHaveBankAccount().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            if (mFieldVisitDetail.getBankName() != null && !mFieldVisitDetail.getBankName().trim().equalsIgnoreCase(""))
                                                edtBankName.setText(mFieldVisitDetail.getBankName().trim());
                                        } else {
                                            // A fresh box is already unchecked, so this fires no
                                            // callback and the bank name block keeps its initial
                                            // GONE.
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutBankAccount);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_major_crop_sowing))) {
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
                                    // No listener is attached yet, so this call fires no callback.
                                    // On a new CheckBox it only restates the default unchecked
                                    // state.
                                    cbIrrigationFacility.setChecked(false);
                                    cbIrrigationFacility.setEnabled(false);
                                    final LinearLayout layoutKharif = new LinearLayout(mActivity);
                                    LinearLayout.LayoutParams layoutKharifParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutKharifParams.setMargins(0, 10, 0, 0);
                                    layoutKharif.setLayoutParams(layoutKharifParams);
                                    layoutKharif.setOrientation(LinearLayout.VERTICAL);
                                    // Hidden until the listener sees the box checked. layoutRabi
                                    // below starts the same way.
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
                                    // The theme colour string must be parseable by
                                    // Color.parseColor, as for the other add buttons.
                                    ibtnKharif.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnKharif.setPadding(10, 10, 10, 10);
                                    layoutKharifAdd.addView(ibtnKharif);
                                    layoutKharif.addView(layoutKharifAdd);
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
                                    // Same parse rule for the Rabi add button's theme colour.
                                    ibtnRabi.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                                    ibtnRabi.setPadding(10, 10, 10, 10);
                                    layoutRabiAdd.addView(ibtnRabi);
                                    layoutRabi.addView(layoutRabiAdd);
                                    final LinearLayout layoutSelectedRabi = new LinearLayout(mActivity);
                                    layoutSelectedRabi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    layoutSelectedRabi.setOrientation(LinearLayout.VERTICAL);
                                    // The listener is attached before the stored flag is applied,
                                    // so setChecked(true) below fires it and makes both season
                                    // layouts visible. Moving this block below the flag check
                                    // would leave them GONE even when the flag is "true".
                                    // Unchecking empties layoutSelectedKharif and
                                    // layoutSelectedRabi and clears selectedKharif and
                                    // selectedRabi, so the rows and the lists stay in step.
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

                                    if (mFieldVisitDetail != null) {
                                        // Only "true", trimmed and in any case, checks the box.
                                        // The Kharif and Rabi lists are read only in that case.
                                        // Any other value leaves both season sections hidden and
                                        // adds no rows.
                                        if (mFieldVisitDetail.getMajorCropSowing() != null && !mFieldVisitDetail.getMajorCropSowing().trim().equalsIgnoreCase("") && mFieldVisitDetail.getMajorCropSowing().trim().equalsIgnoreCase("true")) {
                                            cbIrrigationFacility.setChecked(true);
                                            // Each season list is cleared just before it is
                                            // filled, so a repeated setupFields run does not stack
                                            // duplicates. Names that are null or blank after
                                            // trimming are dropped, and the rest are stored
                                            // trimmed. Example: names "Maize", "  ", null and "
                                            // Cotton " give selectedKharif ["Maize", "Cotton"].
                                            selectedKharif.clear();
                                            if (mFieldVisitDetail.getFieldVisitKharifCrop() != null && mFieldVisitDetail.getFieldVisitKharifCrop().size() > 0) {
                                                for (int j = 0; j < mFieldVisitDetail.getFieldVisitKharifCrop().size(); j++) {
                                                    if (mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName() != null && !mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName().trim().equalsIgnoreCase(""))
                                                        selectedKharif.add(mFieldVisitDetail.getFieldVisitKharifCrop().get(j).getName().trim());
                                                }
                                                // Rows are added at once, not after a delay, and
                                                // only when at least one name survived the filter.
                                                // The disable calls further down therefore see them.
                                                if (selectedKharif != null && selectedKharif.size() > 0)
                                                    addSelectedKharif(layoutSelectedKharif);
                                            }
                                            // Rabi follows the same rules as Kharif. The two lists
                                            // are filled independently, so one season can have
                                            // rows while the other has none.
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
                                            // The box is already unchecked, so no callback runs.
                                            // In this path selectedKharif and selectedRabi are not
                                            // cleared and no season rows are added.
                                            cbIrrigationFacility.setChecked(false);
                                        }
                                    }
                                    // Container order is the CheckBox, the Kharif header and add
                                    // row, the selected Kharif rows, then the same three for Rabi.
                                    // The selected-row layouts are siblings of layoutKharif and
                                    // layoutRabi, not children. Hiding a season layout does not
                                    // hide its rows, which is why the uncheck branch removes them.
                                    layoutContainer.addView(cbIrrigationFacility);
                                    layoutContainer.addView(layoutKharif);
                                    layoutContainer.addView(layoutSelectedKharif);
                                    layoutContainer.addView(layoutRabi);
                                    layoutContainer.addView(layoutSelectedRabi);
                                    // The selected-row layouts were filled synchronously above, so
                                    // their rows already exist when these calls run.
                                    utils.disable(false, layoutKharif);
                                    utils.disable(false, layoutSelectedKharif);
                                    utils.disable(false, layoutRabi);
                                    utils.disable(false, layoutSelectedRabi);
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_multiple_attachment))) {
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

                                    // On this screen the camera icon only marks the field. It gets
                                    // no click listener.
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
                                    // Nested scrolling is off for the grid, so it does not take
                                    // part in a nested scrolling parent's scroll.
                                    rvAttachment.setNestedScrollingEnabled(false);
                                    layoutContainer.addView(rvAttachment);

                                    // With no detail, or an empty attachment list, the
                                    // RecyclerView stays in the container with no layout manager
                                    // and no adapter, so it shows nothing. If attachments exist
                                    // but none is "MoreImg", the grid is still set up and made
                                    // visible with no items.
                                    if (mFieldVisitDetail != null) {
                                        if (mFieldVisitDetail.getAttachmentDetail() != null && mFieldVisitDetail.getAttachmentDetail().size() > 0) {
                                            GridLayoutManager mLayoutManager;
                                            // The grid has 5 columns on tablets and 3 otherwise.
                                            // Example: 7 "MoreImg" attachments fill rows of 3, 3
                                            // and 1 on a phone, and rows of 5 and 2 on a tablet.
                                            if (utils.isTablet(mActivity))
                                                mLayoutManager = new GridLayoutManager(mActivity, 5);
                                            else
                                                mLayoutManager = new GridLayoutManager(mActivity, 3);
                                            // mDtAttachmentData keeps only attachments whose
                                            // object type is "MoreImg", trimmed and in any case.
                                            // Entries with a null or blank type, or any other
                                            // type, are skipped. The list is cleared first so
                                            // repeated setup does not stack entries, and it is
                                            // filled before the adapter is created and attached.
                                            mDtAttachmentData.clear();
                                            for (int k = 0; k < mFieldVisitDetail.getAttachmentDetail().size(); k++) {
                                                if (mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType() != null && !mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType().trim().equalsIgnoreCase(""))
                                                    if (mFieldVisitDetail.getAttachmentDetail().get(k).getAthObjectType().trim().equalsIgnoreCase("MoreImg")) {
                                                        mDtAttachmentData.add(mFieldVisitDetail.getAttachmentDetail().get(k));
                                                    }
                                            }

                                            // The layout manager is set here, after the attachment
                                            // list is filtered, and only when attachments exist.
                                            rvAttachment.setLayoutManager(mLayoutManager);
                                            rvAttachment.setItemAnimator(new DefaultItemAnimator());
                                            // The adapter receives only the activity. The filtered
                                            // attachments are in the field mDtAttachmentData,
                                            // which was filled just above.
                                            CheckInPhotoURLAdapter mCheckInPhotoURLAdapter = new CheckInPhotoURLAdapter(mActivity);
                                            rvAttachment.setAdapter(mCheckInPhotoURLAdapter);
                                            mCheckInPhotoURLAdapter.notifyDataSetChanged();
                                            rvAttachment.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_annual_turn_over_details))) {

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
                                    // With weightSum 3 and a weight of 1.0 on each MATCH_PARENT
                                    // header, the three headers end up as equal thirds. Example:
                                    // in a 900 px row each child measures 900, the 1800 px
                                    // overflow is split three ways, and each ends at 900 - 600 =
                                    // 300 px. Adding or removing a header needs the weight sum
                                    // changed to match.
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
                                    // LinearLayoutManager defaults to a vertical list, so turnover
                                    // rows stack one per line.
                                    rvAnnualTurnOver.setLayoutManager(new LinearLayoutManager(mActivity));
                                    rvAnnualTurnOver.setItemAnimator(new DefaultItemAnimator());
                                    layoutContainer.addView(layoutTurnOver_Title);
                                    layoutContainer.addView(rvAnnualTurnOver);

                                    // The header row is visible only when turnover rows exist. The
                                    // RecyclerView is added in every case and stays empty when no
                                    // adapter is set.
                                    if (mFieldVisitDetail != null && mFieldVisitDetail.getFieldVisitAnnualTurnOver() != null && mFieldVisitDetail.getFieldVisitAnnualTurnOver().size() > 0) {
                                        // The adapter is built from the detail's turnover list as
                                        // returned by the getter. It exists only in this branch,
                                        // so mAnnualTurnOverListAdapter stays null for a visit
                                        // without turnover rows.
                                        mAnnualTurnOverListAdapter = new AnnualTurnOverListAdapter(mFieldVisitDetail.getFieldVisitAnnualTurnOver());
                                        rvAnnualTurnOver.setAdapter(mAnnualTurnOverListAdapter);
                                        mAnnualTurnOverListAdapter.notifyDataSetChanged();
                                        // Explicitly made visible because this branch may run
                                        // again on the same screen after a hidden state was set.
                                        layoutTurnOver_Title.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutTurnOver_Title.setVisibility(View.GONE);
                                    }
                                } else if (fieldMasters.get(i).getReqFieldCode().trim().equalsIgnoreCase(getString(R.string.lbl_request_code_top5_products_sold_by_party))) {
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
                                    // With weightSum 2 and two MATCH_PARENT headers of weight 1.0,
                                    // each header gets half the row. Example: in a 900 px row each
                                    // child measures 900, the 900 px overflow is split in two, and
                                    // each ends at 450 px.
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
                                    // Vertical list: each top-product row takes one line under the
                                    // two-column header.
                                    rvTop5ProductsSoldByParty.setLayoutManager(new LinearLayoutManager(mActivity));
                                    rvTop5ProductsSoldByParty.setItemAnimator(new DefaultItemAnimator());
                                    layoutContainer.addView(layoutTop5Products_Title);
                                    layoutContainer.addView(rvTop5ProductsSoldByParty);
                                    // The header row is shown only when top-product rows exist.
                                    // Otherwise it is hidden, and the RecyclerView stays in the
                                    // container with no adapter.
                                    if (mFieldVisitDetail != null && mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty() != null && mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty().size() > 0) {
                                        // Built only here, so mTop5ProductSoldByPartyListAdapter
                                        // stays null when the visit has no top-product rows.
                                        mTop5ProductSoldByPartyListAdapter = new Top5ProductSoldByPartyListAdapter(mFieldVisitDetail.getFieldVisitTOP5ProductsSoldByParty());
                                        rvTop5ProductsSoldByParty.setAdapter(mTop5ProductSoldByPartyListAdapter);
                                        mTop5ProductSoldByPartyListAdapter.notifyDataSetChanged();
                                        layoutTop5Products_Title.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutTop5Products_Title.setVisibility(View.GONE);
                                    }
                                }
                            } else {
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
                                // Farmer count and contact get an integer keyboard. The input type
                                // only shapes the keyboard and does not check setText, so stored
                                // text is shown exactly as it is, trimmed.
                                edtTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
                                if (mFieldVisitDetail != null) {
                                    // A null or blank stored value leaves the field empty.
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
                            // Population and land holding allow a decimal point on the keyboard.
                            // As with the integer field, setText below is not checked against the
                            // input type.
                            edtTitle.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            // Values are trimmed before display. Null or blank leaves the field
                            // empty.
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

                        // Location values go into TextViews rather than EditTexts, tagged "tv"
                        // plus the code plus "Value". Null or blank values leave them empty.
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
                    // Codes in the long list at the top of the if-else chain land here. They
                    // become single-line text fields with no input type set, filled from the
                    // matching getter below.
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
                    // Each listed code has its own getter. Shown text is trimmed, and a null or
                    // blank value leaves the field empty.
                    if (mFieldVisitDetail != null) {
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

}
