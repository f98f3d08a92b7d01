/*
 * Shows one claim request loaded from the server and, depending on how the screen was opened, lets
 * the user act on it in one of three ways: approve, reject or send it back (pending approval),
 * edit its items and save or submit it (update), or only read it. Start-up runs findViews, then
 * applyThemeColor, then receiveIntentData, and that last step starts getClaimRequestData once an
 * Id and a connection are present. The asynchronous response fills the header rows, the approval
 * history and the amounts, and copies the claim lines into the public static
 * selectedClaimRequestList. The row adapter, setTotal, onActivityResult and the save/submit path
 * all read that same static list, so it is the state they share. Save and submit serialise the
 * list to a JSON array in validateAndCallAPIToCreateClaim, and createClaimRequestAPICall posts it
 * together with the totals kept in the Double fields.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ApprovalListAdapter;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.ClaimRequestTrans;
import com.gartetro.zipconnectcardfinal.pojo.ViewClaimRequestPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps what it loads as instance fields, because the Retrofit callbacks and click listeners run
 * after onCreate has returned and still need the claim id, the mode, the request keys and the
 * totals.
 */
public class ClaimRequestDetailActivity extends AppCompatActivity {

	/**
	 * Holds this activity so the anonymous listeners and callbacks can use it as a Context; inside
	 * them, plain this refers to the listener instead.
	 */
	private ClaimRequestDetailActivity mActivity;
	private EditText edtClaimTitle;
	/**
	 * Several of these views are named for the data they show but are bound to layout ids named
	 * for other things; for example, tvClaimRequestId is bound to R.id.tvDocType. See findViews
	 * for the full mapping.
	 */
	private TextView tvAdvanceRequestName, tvTravelRequestName, tvEmployee, tvEntryDate, tvClaimRequestId, tvLocationName,
			tvDepartmentName, tvRequestStatus, tvTotalAmount, tvSubTotal, tvTotalTax, tvApprovalComment, tvNoDataFound,
			tvApprovalDetail, tvAmountDetails, tvBasicDetail,
			tvItemDetail, tvRequestStatusTitle, tvSubTotalTitle, tvTotalTaxTitle, tvTotalAmountTitle, tvApprovalCommentTitle,
			tvCustomerNameTitle, tvDocTypeTitle, tvDocDateTitle, tvDocNoTitle, tvCurrencyTitle, tvPlantTitle,
			tvStoreTitle, tvClaimTitle;
	private ImageView ivBack;
	private RecyclerView rvItem, rvApprovalDetail;
	private ScrollView scrollView;
	/**
	 * Stays null until a detail response contains at least one claim line, which is why
	 * onActivityResult checks it before calling notifyDataSetChanged.
	 */
	private ClaimRequestDetailActivity.SelectedClaimRequestAdapter selectedClaimRequestAdapter;
	/**
	 * Public and static, so it can be reached without going through the intent. onCreate replaces
	 * it with an empty list, each successful detail fetch replaces it again, and a successful save
	 * or submit clears it.
	 */
	public static ArrayList<ClaimRequestTrans> selectedClaimRequestList = new ArrayList<>();
	private CardView cardItemDetail, cardApprovalDetail;
	private Utils utils;
	/**
	 * The claim id from the intent. When it is empty, no fetch is made, and Save or Submit sends
	 * action "C" instead of "E".
	 */
	private String Id = "";
	private Toolbar toolbar;
	/**
	 * Each row container is hidden when its matching value in the detail response is null or
	 * empty. The rows are named after layout ids, not after the data they hold; for example,
	 * relDocType wraps the claim request id.
	 */
	private RelativeLayout relCustomer, relDocType, relDocDate, relDocNo, relCurrency, relStore, relPlant,
			relApprovalComment, relRequestStatus;
	private ApprovalListAdapter approvalListAdapter;
	private ArrayList<ApprovalDetail> approvalDetailsList = new ArrayList<>();
	/**
	 * All of these keep "" unless the intent carries the matching key. After a fetch, req_emp_id
	 * is replaced by the response's EmpID, or by the session employee id when EmpID is blank.
	 */
	private String req_emp_id = "", req_id = "", from_date = "", to_date = "";
	/**
	 * The tenant id, API key and document type code are sent only by the approve, reject and send
	 * back calls. from selects the screen mode in receiveIntentData and controls whether the row
	 * edit and remove icons are shown.
	 */
	private String req_tenant_id = "", req_api_key = "", from = "", doc_type_code="";
	/**
	 * btnReject and btnApprove are bound to the layout ids btnReset and btnApply.
	 */
	private RelativeLayout btnReject, btnApprove,btnSendBack;
	private TextView tvSendBack,tvReject, tvApprove, tvSubmit, tvSave;
	/**
	 * llButton holds the approve, reject and send back buttons, and layoutSaveSubmit holds save
	 * and submit. relClaimTitle is a LinearLayout despite its prefix.
	 */
	private LinearLayout llButton, layoutSaveSubmit, relClaimTitle;
	private RelativeLayout btnSave, btnSubmit;

	/**
	 * strAction is "C" (no existing Id) or "E" (existing Id). Status is "00" when saving and "05"
	 * when submitting; both are set just before the create or update call.
	 */
	private String strAction = "", Status = "";
	private ImageButton ibtnClaimDetail;
	/**
	 * TotalBillAmount and FinalBalance come from the server and are recomputed by setTotal.
	 * TotalAdvanceAmount comes only from the server. A value the response leaves blank keeps 0.0,
	 * and that 0.0 is what gets posted.
	 */
	public  Double TotalBillAmount=0.0,TotalAdvanceAmount=0.0,FinalBalance=0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so the
		// no-title and full-screen requests come before setContentView.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_claim_request_detail);
		mActivity = this;
		utils = new Utils();
		utils.hideKeyBoard(mActivity);
		// Must run before applyThemeColor and receiveIntentData, because both of those use the
		// views it binds.
		findViews();
		setSupportActionBar(toolbar);
		applyThemeColor();
		// Starts from an empty shared list, so lines left from an earlier use of the screen are
		// not shown or totalled while the fetch is still running.
		selectedClaimRequestList=new ArrayList<>();
		// Chooses the mode from the extras and may start the asynchronous fetch, so the listeners
		// below are registered while that request is still in flight.
		receiveIntentData();

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});

		// Save sends Status "00". The action depends only on Id: an Id of "" gives "C", and an Id
		// such as "42" gives "E". Title and item validation happen in
		// validateAndCallAPIToCreateClaim.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivity.Status ="00";
				if (mActivity.Id != null && !mActivity.Id.equalsIgnoreCase("")){
					mActivity.strAction = "E";
				}else{
					mActivity.strAction ="C";
				}
				validateAndCallAPIToCreateClaim(mActivity.strAction,mActivity.Status,mActivity.Id);
			}
		});

		// Submit follows the same path as Save but with Status "05".
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivity.Status ="05";
				if (mActivity.Id != null && !mActivity.Id.equalsIgnoreCase("")){
					mActivity.strAction ="E";
				}else{
					mActivity.strAction ="C";
				}
				validateAndCallAPIToCreateClaim(mActivity.strAction,mActivity.Status,mActivity.Id);
			}
		});

		// Opens the line-item screen in "create" mode with request code 2. When it returns
		// RESULT_OK, onActivityResult re-renders the shared list and recomputes the totals.
		ibtnClaimDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivity, TransClaimRequestDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("from","create");
				b.putString("Id",Id);
				b.putString("strAction",strAction);
				b.putString("Status",Status);
				intent.putExtras(b);
				startActivityForResult(intent, 2);
				mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});

		// Reject needs remarks, so it opens a dialog whose confirm button makes the call. The
		// dialog cannot be dismissed by tapping outside it.
		btnReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(mActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_reject);
				final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
				final TextView tvCancel = (TextView) dialog.findViewById(R.id.btnCancel);
				final TextView tvReject = (TextView) dialog.findViewById(R.id.btnReject);
				tvReject.setText(getString(R.string.lbl_reject));
				tvCancel.setTypeface(ZipConnect.tf_bold);
				tvReject.setTypeface(ZipConnect.tf_bold);
				edtRemarks.setTypeface(ZipConnect.tf_regular);
				TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
				tvTitle.setTypeface(ZipConnect.tf_bold);
				tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				tvReject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Remarks that are empty after trimming only show a toast and leave the
						// dialog open for another try.
						if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
							Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
						} else {
							// The dialog closes only when a connection is available; when offline
							// it stays open behind the toast.
							if (utils.isInternetAvailable(mActivity)) {

								dialog.dismiss();
								CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
								mCustomLoaderDialog.show(false);
								// Sends the intent's API key, tenant id, document type code and
								// request id, the employee id (possibly replaced by the fetch),
								// the session identifiers and the untrimmed remarks.
								Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
										.getReject(req_api_key,SessionManager.getEnterpriseId(),req_tenant_id,SessionManager.getDeviceId(),SessionManager.getUserId(),doc_type_code,req_id,req_emp_id,edtRemarks.getText().toString());
								call.enqueue(new Callback<AllStatusPojo>() {
									@Override
									public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> resp) {
										if (mCustomLoaderDialog.isShowing())
											mCustomLoaderDialog.hide();
										if (resp.body() != null) {
											// Response code "1" means success. The ResultData of
											// the first dtData element is shown, and sendOkResult
											// closes the screen with RESULT_OK.
											if (resp.body().getResponseCode().equalsIgnoreCase("1")) {
												Toast.showShortToast(mActivity, resp.body().getDtData().get(0).getResultData());
												sendOkResult();
											} else {
												// On any other code, the server's message is shown
												// and the screen stays open.
												Toast.showShortToast(mActivity, resp.body().getResponseMsg());
											}
										}
									}

									// On a transport failure, the throwable's message is shown and
									// the loader is hidden.
									@Override
									public void onFailure(Call<AllStatusPojo> call, Throwable t) {
										Toast.showShortToast(mActivity, t.getMessage());
										if (mCustomLoaderDialog.isShowing())
											mCustomLoaderDialog.hide();
									}
								});
							} else {
								Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
							}
						}
					}
				});

				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});
		// Approve needs no remarks, so it calls the API straight away and passes "" as the remarks
		// argument.
		btnApprove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (utils.isInternetAvailable(mActivity)) {
					CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
					mCustomLoaderDialog.show(false);
					Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
							.getApproval(req_api_key,SessionManager.getEnterpriseId(),req_tenant_id,SessionManager.getDeviceId(),SessionManager.getUserId(),doc_type_code,req_id,req_emp_id,"");
					call.enqueue(new Callback<AllStatusPojo>() {
						@Override
						public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> resp) {
							if (mCustomLoaderDialog.isShowing())
								mCustomLoaderDialog.hide();
							if (resp.body() != null) {
								// Same success rule as reject: code "1", then the first dtData
								// ResultData is shown and the screen closes with RESULT_OK.
								if (resp.body().getResponseCode().equalsIgnoreCase("1")) {
									Toast.showShortToast(mActivity, resp.body().getDtData().get(0).getResultData());
									sendOkResult();
								} else {
									Toast.showShortToast(mActivity, resp.body().getResponseMsg());
								}
							}
						}

						@Override
						public void onFailure(Call<AllStatusPojo> call, Throwable t) {
							Toast.showShortToast(mActivity, t.getMessage());
							if (mCustomLoaderDialog.isShowing())
								mCustomLoaderDialog.hide();
						}
					});
				} else {
					Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
				}
			}
		});

		// Send back reuses the reject dialog layout, relabels its confirm button, and requires
		// remarks in the same way.
		btnSendBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(mActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_reject);
				final EditText edtRemarks = (EditText) dialog.findViewById(R.id.edtRemarks);
				final TextView tvCancel = (TextView) dialog.findViewById(R.id.btnCancel);
				final TextView tvReject = (TextView) dialog.findViewById(R.id.btnReject);
				tvReject.setText(getString(R.string.lbl_sendback));
				tvCancel.setTypeface(ZipConnect.tf_bold);
				tvReject.setTypeface(ZipConnect.tf_bold);
				edtRemarks.setTypeface(ZipConnect.tf_regular);
				TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
				tvTitle.setTypeface(ZipConnect.tf_bold);
				tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				tvReject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
							Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
						} else {
							if (utils.isInternetAvailable(mActivity)) {

								dialog.dismiss();
								CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
								mCustomLoaderDialog.show(false);
								// Same arguments as reject, but sent to the send back endpoint.
								Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class)
										.getSendback(req_api_key,SessionManager.getEnterpriseId(),req_tenant_id,SessionManager.getDeviceId(),SessionManager.getUserId(),doc_type_code,req_id,req_emp_id,edtRemarks.getText().toString());
								call.enqueue(new Callback<AllStatusPojo>() {
									@Override
									public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> resp) {
										if (mCustomLoaderDialog.isShowing())
											mCustomLoaderDialog.hide();
										if (resp.body() != null) {
											// Same success handling as reject and approve.
											if (resp.body().getResponseCode().equalsIgnoreCase("1")) {
												Toast.showShortToast(mActivity, resp.body().getDtData().get(0).getResultData());
												sendOkResult();
											} else {
												Toast.showShortToast(mActivity, resp.body().getResponseMsg());
											}
										}
									}

									@Override
									public void onFailure(Call<AllStatusPojo> call, Throwable t) {
										Toast.showShortToast(mActivity, t.getMessage());
										if (mCustomLoaderDialog.isShowing())
											mCustomLoaderDialog.hide();
									}
								});
							} else {
								Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
							}
						}
					}
				});

				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	/**
	 * Requests the claim by Id with the session enterprise and tenant ids. Only the first element
	 * of lstAll is read, and nothing on screen changes unless the response code is "1".
	 */
	private void getClaimRequestData() {
		CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);
		// The session tenant id is used here, while approve, reject and send back use the tenant
		// id passed in the intent.
		Call<ViewClaimRequestPojo> call = utils.getRetrofitClient().create(ApiInterface.class).viewClaimRequest(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),Id);
		Logg.e("EnterpriseId",SessionManager.getEnterpriseId());
		Logg.e("TenantId",SessionManager.getTenantId());
		Logg.e("Id",Id);
		call.enqueue(new Callback<ViewClaimRequestPojo>() {
			@Override
			public void onResponse(Call<ViewClaimRequestPojo> call, Response<ViewClaimRequestPojo> resp) {
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				if (resp.body() != null) {
					if (resp.body().getResponseCode().equalsIgnoreCase("1")) {
						// The scroll content becomes visible only after a successful response, so
						// on failure the screen shows just the toolbar and toast.
						scrollView.setVisibility(View.VISIBLE);
						if (resp.body().getLstAll() != null && resp.body().getLstAll().size() > 0) {
							// With a non-blank employee name, the employee row is made visible
							// only in PendingApproval mode; otherwise it keeps whatever visibility
							// it already had.
							if (resp.body().getLstAll().get(0).getEmployeeName() != null
									&& !resp.body().getLstAll().get(0).getEmployeeName().equalsIgnoreCase("")) {
								if (from != null
										&& from.equalsIgnoreCase("PendingApproval")) {
									relCustomer.setVisibility(View.VISIBLE);
								}
								if (resp.body().getLstAll().get(0).getEmployeeCode() != null
										&& !resp.body().getLstAll().get(0).getEmployeeCode().equalsIgnoreCase("")) {
									// When a code is present, the text reads code, spaced hyphen,
									// name. For example, code "EMP01" and name "Name" give "EMP01
									// - Name".
									tvEmployee.setText(resp.body().getLstAll().get(0).getEmployeeCode() + " - " + resp.body().getLstAll().get(0).getEmployeeName());
								} else {
									tvEmployee.setText(resp.body().getLstAll().get(0).getEmployeeName());
								}
								// Replaces any req_emp_id taken from the intent, so the approve,
								// reject and send back calls use the employee on the fetched
								// claim.
								if (resp.body().getLstAll().get(0).getEmpID() != null
										&& !resp.body().getLstAll().get(0).getEmpID().trim().equalsIgnoreCase("")) {
									req_emp_id =  resp.body().getLstAll().get(0).getEmpID().trim();
								}else{
									req_emp_id =  SessionManager.getEmployeeId();
								}
							} else {
								relCustomer.setVisibility(View.GONE);
							}
							// A blank title hides its row except in update mode. There the row
							// stays so the user can type a title, which save and submit require.
							if (resp.body().getLstAll().get(0).getClaimTitle() != null
									&& !resp.body().getLstAll().get(0).getClaimTitle().equalsIgnoreCase("")) {
								edtClaimTitle.setText(resp.body().getLstAll().get(0).getClaimTitle().trim());
							}else if (from != null && !from.equalsIgnoreCase("update")){
								relClaimTitle.setVisibility(View.GONE);
							}
							// Each of the following blocks fills its text view, or hides the row
							// named after the layout id when the value is null or "".
							if (resp.body().getLstAll().get(0).getClaimRequestID() != null
									&& !resp.body().getLstAll().get(0).getClaimRequestID().equalsIgnoreCase("")) {
								tvClaimRequestId.setText(resp.body().getLstAll().get(0).getClaimRequestID());
							} else {
								relDocType.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getEntryDate() != null
									&& !resp.body().getLstAll().get(0).getEntryDate().equalsIgnoreCase("")) {
								tvEntryDate.setText(resp.body().getLstAll().get(0).getEntryDate());
							} else {
								relDocDate.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getAdvanceReqName() != null
									&& !resp.body().getLstAll().get(0).getAdvanceReqName().equalsIgnoreCase("")) {
								tvAdvanceRequestName.setText(resp.body().getLstAll().get(0).getAdvanceReqName());
							} else {
								relDocNo.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getTravelReqName() != null
									&& !resp.body().getLstAll().get(0).getTravelReqName().equalsIgnoreCase("")) {
								tvTravelRequestName.setText(resp.body().getLstAll().get(0).getTravelReqName());
							} else {
								relCurrency.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getLocationName() != null
									&& !resp.body().getLstAll().get(0).getLocationName().equalsIgnoreCase("")) {
								tvLocationName.setText(resp.body().getLstAll().get(0).getLocationName());
							} else {
								relPlant.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getDepartmentName() != null
									&& !resp.body().getLstAll().get(0).getDepartmentName().equalsIgnoreCase("")) {
								tvDepartmentName.setText(resp.body().getLstAll().get(0).getDepartmentName());
							} else {
								relStore.setVisibility(View.GONE);
							}
							// The status is trimmed and then compared, ignoring case, with
							// localized label strings to pick a colour: red for rejected, the
							// send-back colour, blue for pending, green for approved or system
							// approved, and tertiary text for anything else.
							if (resp.body().getLstAll().get(0).getRequestStatus() != null
									&& !resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase("")) {
								if (resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
									tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.red));
								} else if (resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
									tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorSendBack));
								} else if (resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
									tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorBlue));
								} else if (resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
										|| resp.body().getLstAll().get(0).getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
									tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorGreen));
								} else {
									tvRequestStatus.setTextColor(tvRequestStatus.getResources().getColor(R.color.colorTernaryText));
								}
								tvRequestStatus.setText(resp.body().getLstAll().get(0).getRequestStatus().trim());
							} else {
								relRequestStatus.setVisibility(View.GONE);
							}
							if (resp.body().getLstAll().get(0).getApprovalComment() != null
									&& !resp.body().getLstAll().get(0).getApprovalComment().equalsIgnoreCase("")) {
								tvApprovalComment.setText(resp.body().getLstAll().get(0).getApprovalComment());
							} else {
								relApprovalComment.setVisibility(View.GONE);
							}
							// Rebuilds the shared list from the server lines. Each line becomes a
							// new ClaimRequestTrans, and each non-null field is copied, trimmed
							// except ClosingKM and RatePerUnit, which are copied as they are. Null
							// fields keep the new object's defaults.
							if (resp.body().getLstAll().get(0).getClaimRequestTrans() != null
									&& resp.body().getLstAll().get(0).getClaimRequestTrans().size() > 0) {
								cardItemDetail.setVisibility(View.VISIBLE);
								// A fresh list instance is assigned to the static field, and the
								// adapter created below is given that same instance.
								selectedClaimRequestList = new ArrayList<>();
								for (int i = 0; i < resp.body().getLstAll().get(0).getClaimRequestTrans().size(); i++) {
									ClaimRequestTrans item = new ClaimRequestTrans();
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimTypeId() != null){
										item.setClaimTypeID(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimTypeId().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getName() != null){
										item.setClaimTypeName(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getName().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillAmount() != null){
										item.setBillAmount(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillAmount().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthPath() != null){
										item.setAth_Path(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthPath().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthDescription() != null){
										item.setAth_Description(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getAthDescription().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimDate() != null){
										item.setClaimDate(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClaimDate().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeId() != null){
										item.setPurposeId(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeId().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeName() != null){
										item.setPurposeName(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getPurposeName().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillNo() != null){
										item.setBillNo(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getBillNo().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureDate() != null){
										item.setDepartureDate(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureDate().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureTime() != null){
										item.setDepartureTime(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getDepartureTime().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalDate() != null){
										item.setArrivalDate(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalDate().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalTime() != null){
										item.setArrivalTime(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getArrivalTime().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getFromPlace() != null){
										item.setFromPlace(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getFromPlace().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getToPlace() != null){
										item.setToPlace(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getToPlace().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKM() != null){
										item.setOpeningKM(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKM().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKM() != null){
										item.setClosingKM(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKM());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFile() != null){
										item.setOpeningKMFile(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFile().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFileName() != null){
										item.setOpeningKMFileName(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getOpeningKMFileName().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFile() != null){
										item.setClosingKMFile(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFile().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFileName() != null){
										item.setClosingKMFileName(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getClosingKMFileName().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getTotalDistance() != null){
										item.setTotalDistance(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getTotalDistance().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRatePerUnit() != null){
										item.setRatePerUnit(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRatePerUnit());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRemarks() != null){
										item.setRemarks(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getRemarks().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeId() != null){
										item.setVehicleTypeId(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeId().trim());
									}
									if (resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeName() != null){
										item.setVehicleTypeName(resp.body().getLstAll().get(0).getClaimRequestTrans().get(i).getVehicleTypeName().trim());
									}
									// The order of the server lines is kept, so list positions
									// match the rows the adapter shows.
									selectedClaimRequestList.add(item);
								}
								// The layout manager and adapter are attached only here, so the
								// items RecyclerView stays empty until a response with at least
								// one line arrives.
								RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
								rvItem.setLayoutManager(mLayoutManager1);
								rvItem.setItemAnimator(new DefaultItemAnimator());
								selectedClaimRequestAdapter = new ClaimRequestDetailActivity.SelectedClaimRequestAdapter(selectedClaimRequestList);
								rvItem.setAdapter(selectedClaimRequestAdapter);
								selectedClaimRequestAdapter.notifyDataSetChanged();
							} else {
								cardItemDetail.setVisibility(View.GONE);
							}
							// The approval list is cleared and refilled in place, and a new
							// ApprovalListAdapter is created over it on each successful fetch.
							if (resp.body().getLstAll().get(0).getApprovalDetail() != null
									&& resp.body().getLstAll().get(0).getApprovalDetail().size() > 0) {
								cardApprovalDetail.setVisibility(View.VISIBLE);
								approvalDetailsList.clear();
								approvalDetailsList.addAll(resp.body().getLstAll().get(0).getApprovalDetail());
								RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
								rvApprovalDetail.setLayoutManager(mLayoutManager);
								rvApprovalDetail.setItemAnimator(new DefaultItemAnimator());
								approvalListAdapter = new ApprovalListAdapter(mActivity, approvalDetailsList);
								rvApprovalDetail.setAdapter(approvalListAdapter);
							} else {
								cardApprovalDetail.setVisibility(View.GONE);
							}

							// Each amount is parsed only when it is not null or "", then shown
							// with two decimals. For example, "1250.5" becomes 1250.5 and then
							// "1250.50". A missing value leaves both the field and the text view
							// unchanged.
							if (resp.body().getLstAll().get(0).getTotBillAmount() != null
									&& !resp.body().getLstAll().get(0).getTotBillAmount().equalsIgnoreCase("")) {
								TotalBillAmount = Double.parseDouble(resp.body().getLstAll().get(0).getTotBillAmount());
								tvSubTotal.setText(String.format("%.2f", TotalBillAmount));
							}

							if (resp.body().getLstAll().get(0).getTotAdvanceAmount() != null
									&& !resp.body().getLstAll().get(0).getTotAdvanceAmount().equalsIgnoreCase("")) {
								TotalAdvanceAmount =Double.parseDouble(resp.body().getLstAll().get(0).getTotAdvanceAmount());
								// The advance amount is shown in the view named tvTotalTax.
								tvTotalTax.setText(String.format("%.2f", TotalAdvanceAmount));
							}

							if (resp.body().getLstAll().get(0).getFinalBalance() != null
									&& !resp.body().getLstAll().get(0).getFinalBalance().equalsIgnoreCase("")) {
								FinalBalance =Double.parseDouble(resp.body().getLstAll().get(0).getFinalBalance());
								// The final balance is shown in tvTotalAmount, the same view that
								// setTotal later overwrites.
								tvTotalAmount.setText(String.format("%.2f", FinalBalance));
							}
						}
					} else {
						// For a non-"1" code, the server message is shown and the scroll view
						// stays hidden.
						Toast.showShortToast(mActivity, resp.body().getResponseMsg());
					}
				} else {
					// A null body, such as on an HTTP error status, is reported with the generic
					// no-response message.
					Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<ViewClaimRequestPojo> call, Throwable t) {
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				Toast.showShortToast(mActivity, t.getMessage());
			}
		});
	}

	/**
	 * Binds every view and sets its typeface. Several data fields are wired to layout ids named
	 * after other fields, so check the ids here before renaming anything in the layout.
	 */
	private void findViews() {
		toolbar = findViewById(R.id.toolbar);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.lbl_claim_request_detail));
		tvTitle.setTypeface(ZipConnect.tf_bold);

		tvBasicDetail = findViewById(R.id.tvBasicDetail);
		tvBasicDetail.setTypeface(ZipConnect.tf_bold);

		tvCustomerNameTitle = findViewById(R.id.tvCustomerNameTitle);
		tvCustomerNameTitle.setTypeface(ZipConnect.tf_medium);

		// The claim title field is the only editable input on this screen; receiveIntentData
		// enables it only in update mode.
		relClaimTitle=findViewById(R.id.relClaimTitle);
		tvClaimTitle=findViewById(R.id.tvClaimTitle);
		tvClaimTitle.setTypeface(ZipConnect.tf_regular);
		edtClaimTitle=findViewById(R.id.edtClaimTitle);
		edtClaimTitle.setTypeface(ZipConnect.tf_medium);

		tvDocTypeTitle = findViewById(R.id.tvDocTypeTitle);
		tvDocTypeTitle.setTypeface(ZipConnect.tf_medium);

		tvDocDateTitle = findViewById(R.id.tvDocDateTitle);
		tvDocDateTitle.setTypeface(ZipConnect.tf_medium);

		tvRequestStatusTitle = findViewById(R.id.tvRequestStatusTitle);
		tvRequestStatusTitle.setTypeface(ZipConnect.tf_medium);

		tvDocNoTitle = findViewById(R.id.tvDocNoTitle);
		tvDocNoTitle.setTypeface(ZipConnect.tf_medium);

		tvCurrencyTitle = findViewById(R.id.tvCurrencyTitle);
		tvCurrencyTitle.setTypeface(ZipConnect.tf_medium);

		tvPlantTitle = findViewById(R.id.tvPlantTitle);
		tvPlantTitle.setTypeface(ZipConnect.tf_medium);

		tvStoreTitle = findViewById(R.id.tvStoreTitle);
		tvStoreTitle.setTypeface(ZipConnect.tf_medium);

		tvApprovalCommentTitle = findViewById(R.id.tvApprovalCommentTitle);
		tvApprovalCommentTitle.setTypeface(ZipConnect.tf_medium);

		tvApprovalDetail = findViewById(R.id.tvApprovalDetail);
		tvApprovalDetail.setTypeface(ZipConnect.tf_bold);

		tvAmountDetails = findViewById(R.id.tvAmountDetails);
		tvAmountDetails.setTypeface(ZipConnect.tf_bold);

		tvItemDetail = findViewById(R.id.tvItemDetail);
		tvItemDetail.setTypeface(ZipConnect.tf_bold);

		tvSubTotalTitle = findViewById(R.id.tvSubTotalTitle);
		tvSubTotalTitle.setTypeface(ZipConnect.tf_medium);

		tvTotalTaxTitle = findViewById(R.id.tvTotalTaxTitle);
		tvTotalTaxTitle.setTypeface(ZipConnect.tf_medium);

		tvTotalAmountTitle = findViewById(R.id.tvTotalAmountTitle);
		tvTotalAmountTitle.setTypeface(ZipConnect.tf_medium);

		tvNoDataFound = findViewById(R.id.tvNoDataFound);
		tvNoDataFound.setTypeface(ZipConnect.tf_medium);

		// Row containers are looked up so getClaimRequestData can hide any row whose value is
		// missing.
		scrollView = findViewById(R.id.scrollView);
		cardItemDetail = findViewById(R.id.cardItemDetail);
		relCustomer = findViewById(R.id.relCustomer);
		relDocType = findViewById(R.id.relDocType);
		relDocDate = findViewById(R.id.relDocDate);
		relDocNo = findViewById(R.id.relDocNo);
		relCurrency = findViewById(R.id.relCurrency);
		relPlant = findViewById(R.id.relPlant);
		relStore = findViewById(R.id.relStore);
		relApprovalComment = findViewById(R.id.relApprovalComment);
		relRequestStatus = findViewById(R.id.relRequestStatus);
		// Mapping of data to layout ids: employee goes to tvCustomerName, claim id to tvDocType,
		// entry date to tvDocDate, advance request to tvDocNo, travel request to tvCurrency,
		// location to tvPlant, and department to tvStore.
		tvEmployee = findViewById(R.id.tvCustomerName);
		tvEmployee.setTypeface(ZipConnect.tf_medium);

		tvClaimRequestId = findViewById(R.id.tvDocType);
		tvClaimRequestId.setTypeface(ZipConnect.tf_medium);

		tvEntryDate = findViewById(R.id.tvDocDate);
		tvEntryDate.setTypeface(ZipConnect.tf_medium);

		tvAdvanceRequestName = findViewById(R.id.tvDocNo);
		tvAdvanceRequestName.setTypeface(ZipConnect.tf_medium);

		tvTravelRequestName = findViewById(R.id.tvCurrency);
		tvTravelRequestName.setTypeface(ZipConnect.tf_medium);

		tvLocationName = findViewById(R.id.tvPlant);
		tvLocationName.setTypeface(ZipConnect.tf_medium);

		tvDepartmentName = findViewById(R.id.tvStore);
		tvDepartmentName.setTypeface(ZipConnect.tf_medium);

		tvApprovalComment = findViewById(R.id.tvApprovalComment);
		tvApprovalComment.setTypeface(ZipConnect.tf_medium);

		tvRequestStatus = findViewById(R.id.tvRequestStatus);
		tvRequestStatus.setTypeface(ZipConnect.tf_medium);

		tvSubTotal = findViewById(R.id.tvSubTotal);
		tvSubTotal.setTypeface(ZipConnect.tf_bold);

		tvTotalTax = findViewById(R.id.tvTotalTax);
		tvTotalTax.setTypeface(ZipConnect.tf_bold);

		tvTotalAmount = findViewById(R.id.tvTotalAmount);
		tvTotalAmount.setTypeface(ZipConnect.tf_bold);

		rvItem = findViewById(R.id.rvItem);

		ivBack = findViewById(R.id.ivBack);

		cardApprovalDetail = findViewById(R.id.cardApprovalDetail);
		rvApprovalDetail = findViewById(R.id.rvApprovalDetail);

		// The approval bar's labels are set in code, not taken from the layout. Reject uses the
		// tvReset id and Approve uses the tvApply id.
		tvSendBack = findViewById(R.id.tvSendBack);
		tvSendBack.setText(getString(R.string.lbl_sendback));
		tvSendBack.setTypeface(ZipConnect.tf_bold);

		tvReject = findViewById(R.id.tvReset);
		tvReject.setText(getString(R.string.lbl_reject));
		tvReject.setTypeface(ZipConnect.tf_bold);

		tvApprove = findViewById(R.id.tvApply);
		tvApprove.setText(getString(R.string.lbl_approve));
		tvApprove.setTypeface(ZipConnect.tf_bold);

		llButton = findViewById(R.id.llButton);
		layoutSaveSubmit = findViewById(R.id.layoutSaveSubmit);
		// The click targets for reject and approve are the btnReset and btnApply layout ids.
		btnReject = findViewById(R.id.btnReset);
		btnApprove = findViewById(R.id.btnApply);
		btnSendBack = findViewById(R.id.btnSendBack);

		tvSave = findViewById(R.id.tvSave);
		tvSave.setTypeface(ZipConnect.tf_bold);

		tvSubmit = findViewById(R.id.tvSubmit);
		tvSubmit.setTypeface(ZipConnect.tf_bold);
		btnSave = findViewById(R.id.btnSave);
		btnSubmit = findViewById(R.id.btnSubmit);

		ibtnClaimDetail = findViewById(R.id.ibtnClaimDetail);

	}

	/**
	 * Parses the theme colour string from Utils for each view. Color.parseColor throws
	 * IllegalArgumentException on a string it cannot parse, which would crash onCreate.
	 */
	private void applyThemeColor() {
		toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
		llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
		layoutSaveSubmit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
		ibtnClaimDetail.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

	}

	/**
	 * Copies each extra only when its key is present, so an absent key leaves the "" default.
	 * Because it then decides the mode and may start the fetch, findViews must have run first.
	 */
	private void receiveIntentData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("Id")) {
				Id = getIntent().getExtras().getString("Id");
			}
			if (getIntent().getExtras().containsKey("key_req_emp_id")) {
				req_emp_id = getIntent().getExtras().getString("key_req_emp_id");
			}
			if (getIntent().getExtras().containsKey("key_req_id")) {
				req_id = getIntent().getExtras().getString("key_req_id");
			}
			if (getIntent().getExtras().containsKey("key_from_date")) {
				from_date = getIntent().getExtras().getString("key_from_date");
			}
			if (getIntent().getExtras().containsKey("key_to_date")) {
				to_date = getIntent().getExtras().getString("key_to_date");
			}
			if (getIntent().getExtras().containsKey("key_req_tenant_id")) {
				req_tenant_id = getIntent().getExtras().getString("key_req_tenant_id");
			}
			if (getIntent().getExtras().containsKey("key_req_api_key")) {
				req_api_key = getIntent().getExtras().getString("key_req_api_key");
			}
			if (getIntent().getExtras().containsKey("key_doc_type_code")) {
				doc_type_code = getIntent().getExtras().getString("key_doc_type_code");
			}
			if (getIntent().getExtras().containsKey("key_from")) {
				from = getIntent().getExtras().getString("key_from");
				// PendingApproval shows the approval bar and locks the title. Update shows save,
				// submit and the add-line button and unlocks the title. Any other value hides all
				// three action areas.
				if (from != null && from.equalsIgnoreCase("PendingApproval")) {
					llButton.setVisibility(View.VISIBLE);
					ibtnClaimDetail.setVisibility(View.GONE);
					edtClaimTitle.setEnabled(false);
				} else if (from != null && from.equalsIgnoreCase("update")) {
					layoutSaveSubmit.setVisibility(View.VISIBLE);
					ibtnClaimDetail.setVisibility(View.VISIBLE);
					edtClaimTitle.setEnabled(true);
				} else {
					llButton.setVisibility(View.GONE);
					layoutSaveSubmit.setVisibility(View.GONE);
					ibtnClaimDetail.setVisibility(View.GONE);
					edtClaimTitle.setEnabled(false);
				}
			}else{
				edtClaimTitle.setEnabled(false);
			}
			// A blank Id skips the fetch entirely, so the screen stays empty and any save starts a
			// new claim.
			if (Id != null && !Id.equalsIgnoreCase("")) {
				if (utils.isInternetAvailable(mActivity)) {
					getClaimRequestData();
				} else {
					Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
				}
			}
		}
	}

	/**
	 * Sums the BillAmount strings of the shared list and subtracts the server's advance amount.
	 * For example, lines "100" and "250.5" with an advance of 50 give a subtotal of 350.50 and a
	 * balance of 300.50. An empty list gives 0.00 and a balance equal to minus the advance.
	 */
	private void setTotal(){

		Double Amount = 0.0;
		if (ClaimRequestDetailActivity.selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
			for (int i = 0; i < ClaimRequestDetailActivity.selectedClaimRequestList.size(); i++) {
				// Each BillAmount must be a parseable number; Double.parseDouble throws on null or
				// non-numeric text.
				Amount += Double.parseDouble(ClaimRequestDetailActivity.selectedClaimRequestList.get(i).getBillAmount());
			}
		}
		mActivity.TotalBillAmount = Amount;
		mActivity.FinalBalance = Amount-TotalAdvanceAmount;
		// Only the subtotal and balance views change; the advance view keeps its server value.
		tvSubTotal.setText(String.format("%.2f" ,TotalBillAmount));
		tvTotalAmount.setText(String.format("%.2f" ,FinalBalance));
	}

	/**
	 * Returns the caller's string "position" extra unchanged. If no string extra exists under that
	 * key, null is put.
	 */
	private void sendOkResult() {
		Intent data = new Intent();
		data.putExtra("position", getIntent().getStringExtra("position"));
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	private void sendCancelResult() {
		Intent data = new Intent();
		setResult(RESULT_CANCELED, data);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * RESULT_OK with request code 1 (row edit or row view) or 2 (add line) re-renders the shared
	 * list and recomputes the totals. Every other result code, or any other request code, does
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case RESULT_OK:
				if (requestCode == 1) {
					if (selectedClaimRequestAdapter != null) {
						selectedClaimRequestAdapter.notifyDataSetChanged();
					}
					setTotal();
				}
				if (requestCode == 2) {
					if (selectedClaimRequestAdapter != null) {
						selectedClaimRequestAdapter.notifyDataSetChanged();
					}
					setTotal();
				}
				break;
			case RESULT_CANCELED:
				break;
			default:
				break;
		}
	}

	/**
	 * Requires a non-blank title and at least one line, then builds one JSON object per line. A
	 * freshly chosen image is preferred over the server attachment path. Blank text fields are
	 * sent as "", and blank numeric fields (KM, distance, rate) as "0".
	 */
	private void validateAndCallAPIToCreateClaim(final String action,final String status,final String id) {
		if (edtClaimTitle.getText().toString().trim().equalsIgnoreCase("")){
			Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_enter_claim_title));
		}else if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
			JSONArray ItemJSON = new JSONArray();
			for (int i = 0; i < selectedClaimRequestList.size(); i++) {
				try {
					JSONObject itemJson = new JSONObject();
					itemJson.put("ClaimTypeID", selectedClaimRequestList.get(i).getClaimTypeID());
					itemJson.put("ClaimTypeName", selectedClaimRequestList.get(i).getClaimTypeName());
					itemJson.put("BillAmount", selectedClaimRequestList.get(i).getBillAmount());
					// A picked bill image is used only when both its file and its file name are
					// non-empty. Otherwise a non-blank server Ath_Path is resent with its
					// description; with neither, both keys are sent as "".
					if (selectedClaimRequestList.get(i).getBillImage() != null
							&& selectedClaimRequestList.get(i).getBillImage().getFile() != null
							&& !selectedClaimRequestList.get(i).getBillImage().getFile().equalsIgnoreCase("")
							&& selectedClaimRequestList.get(i).getBillImage().getFileName() != null
							&& !selectedClaimRequestList.get(i).getBillImage().getFileName().equalsIgnoreCase("")) {
						itemJson.put("Ath_Path", selectedClaimRequestList.get(i).getBillImage().getFile());
						itemJson.put("Ath_Description", selectedClaimRequestList.get(i).getBillImage().getFileName());
					} else if (selectedClaimRequestList.get(i).getAth_Path() != null
							&& !selectedClaimRequestList.get(i).getAth_Path().trim().equalsIgnoreCase("")) {
						itemJson.put("Ath_Path", selectedClaimRequestList.get(i).getAth_Path());
						itemJson.put("Ath_Description", selectedClaimRequestList.get(i).getAth_Description());
					} else {
						itemJson.put("Ath_Path", "");
						itemJson.put("Ath_Description", "");
					}
					if (selectedClaimRequestList.get(i).getClaimDate() != null
							&& !selectedClaimRequestList.get(i).getClaimDate().equalsIgnoreCase("")) {
						itemJson.put("ClaimDate", selectedClaimRequestList.get(i).getClaimDate());
					}else{
						itemJson.put("ClaimDate", "");
					}

					if (selectedClaimRequestList.get(i).getPurposeId() != null
							&& !selectedClaimRequestList.get(i).getPurposeId().equalsIgnoreCase("")) {
						itemJson.put("PurposeId", selectedClaimRequestList.get(i).getPurposeId());
					}else{
						itemJson.put("PurposeId", "");
					}

					if (selectedClaimRequestList.get(i).getPurposeName() != null
							&& !selectedClaimRequestList.get(i).getPurposeName().equalsIgnoreCase("")) {
						itemJson.put("PurposeName", selectedClaimRequestList.get(i).getPurposeName());
					}else{
						itemJson.put("PurposeName", "");
					}

					if (selectedClaimRequestList.get(i).getBillNo() != null
							&& !selectedClaimRequestList.get(i).getBillNo().equalsIgnoreCase("")) {
						itemJson.put("BillNo", selectedClaimRequestList.get(i).getBillNo());
					}else{
						itemJson.put("BillNo", "");
					}

					if (selectedClaimRequestList.get(i).getDepartureDate() != null
							&& !selectedClaimRequestList.get(i).getDepartureDate().equalsIgnoreCase("")) {
						itemJson.put("DepartureDate", selectedClaimRequestList.get(i).getDepartureDate());
					}else{
						itemJson.put("DepartureDate", "");
					}

					if (selectedClaimRequestList.get(i).getDepartureTime() != null
							&& !selectedClaimRequestList.get(i).getDepartureTime().equalsIgnoreCase("")) {
						itemJson.put("DepartureTime", selectedClaimRequestList.get(i).getDepartureTime());
					}else{
						itemJson.put("DepartureTime", "");
					}
					if (selectedClaimRequestList.get(i).getArrivalDate() != null
							&& !selectedClaimRequestList.get(i).getArrivalDate().equalsIgnoreCase("")) {
						itemJson.put("ArrivalDate", selectedClaimRequestList.get(i).getArrivalDate());
					}else{
						itemJson.put("ArrivalDate", "");
					}

					if (selectedClaimRequestList.get(i).getArrivalTime() != null
							&& !selectedClaimRequestList.get(i).getArrivalTime().equalsIgnoreCase("")) {
						itemJson.put("ArrivalTime", selectedClaimRequestList.get(i).getArrivalTime());
					}else{
						itemJson.put("ArrivalTime", "");
					}

					if (selectedClaimRequestList.get(i).getFromPlace() != null
							&& !selectedClaimRequestList.get(i).getFromPlace().equalsIgnoreCase("")) {
						itemJson.put("FromPlace", selectedClaimRequestList.get(i).getFromPlace());
					}else{
						itemJson.put("FromPlace", "");
					}

					if (selectedClaimRequestList.get(i).getToPlace() != null
							&& !selectedClaimRequestList.get(i).getToPlace().equalsIgnoreCase("")) {
						itemJson.put("ToPlace", selectedClaimRequestList.get(i).getToPlace());
					}else{
						itemJson.put("ToPlace", "");
					}

					// Opening and closing KM default to "0" rather than "", so the server always
					// receives a numeric string.
					if (selectedClaimRequestList.get(i).getOpeningKM() != null
							&& !selectedClaimRequestList.get(i).getOpeningKM().equalsIgnoreCase("")) {
						itemJson.put("OpeningKM", selectedClaimRequestList.get(i).getOpeningKM());
					}else{
						itemJson.put("OpeningKM", "0");
					}

					if (selectedClaimRequestList.get(i).getClosingKM() != null
							&& !selectedClaimRequestList.get(i).getClosingKM().equalsIgnoreCase("")) {
						itemJson.put("ClosingKM", selectedClaimRequestList.get(i).getClosingKM());
					}else{
						itemJson.put("ClosingKM", "0");
					}

					// Odometer images follow the same rule as the bill image: a newly picked file
					// with a name wins, then the stored file path, then empty strings.
					if (selectedClaimRequestList.get(i).getOpeningKMImage() != null
							&& selectedClaimRequestList.get(i).getOpeningKMImage().getFile() != null
							&& !selectedClaimRequestList.get(i).getOpeningKMImage().getFile().equalsIgnoreCase("")
							&& selectedClaimRequestList.get(i).getOpeningKMImage().getFileName() != null
							&& !selectedClaimRequestList.get(i).getOpeningKMImage().getFileName().equalsIgnoreCase("")) {
						itemJson.put("OpeningKMFile", selectedClaimRequestList.get(i).getOpeningKMImage().getFile());
						itemJson.put("OpeningKMFileName", selectedClaimRequestList.get(i).getOpeningKMImage().getFileName());
					} else if (selectedClaimRequestList.get(i).getOpeningKMFile() != null
							&& !selectedClaimRequestList.get(i).getOpeningKMFile().trim().equalsIgnoreCase("")) {
						itemJson.put("OpeningKMFile", selectedClaimRequestList.get(i).getOpeningKMFile());
						itemJson.put("OpeningKMFileName", selectedClaimRequestList.get(i).getOpeningKMFileName());
					} else {
						itemJson.put("OpeningKMFile", "");
						itemJson.put("OpeningKMFileName", "");
					}

					if (selectedClaimRequestList.get(i).getClosingKMImage() != null
							&& selectedClaimRequestList.get(i).getClosingKMImage().getFile() != null
							&& !selectedClaimRequestList.get(i).getClosingKMImage().getFile().equalsIgnoreCase("")
							&& selectedClaimRequestList.get(i).getClosingKMImage().getFileName() != null
							&& !selectedClaimRequestList.get(i).getClosingKMImage().getFileName().equalsIgnoreCase("")) {
						itemJson.put("ClosingKMFile", selectedClaimRequestList.get(i).getClosingKMImage().getFile());
						itemJson.put("ClosingKMFileName", selectedClaimRequestList.get(i).getClosingKMImage().getFileName());
					} else if (selectedClaimRequestList.get(i).getClosingKMFile() != null
							&& !selectedClaimRequestList.get(i).getClosingKMFile().trim().equalsIgnoreCase("")) {
						itemJson.put("ClosingKMFile", selectedClaimRequestList.get(i).getClosingKMFile());
						itemJson.put("ClosingKMFileName", selectedClaimRequestList.get(i).getClosingKMFileName());
					} else {
						itemJson.put("ClosingKMFile", "");
						itemJson.put("ClosingKMFileName", "");
					}

					if (selectedClaimRequestList.get(i).getTotalDistance() != null
							&& !selectedClaimRequestList.get(i).getTotalDistance().equalsIgnoreCase("")) {
						itemJson.put("TotalDistance", selectedClaimRequestList.get(i).getTotalDistance());
					}else{
						itemJson.put("TotalDistance", "0");
					}

					if (selectedClaimRequestList.get(i).getRatePerUnit() != null
							&& !selectedClaimRequestList.get(i).getRatePerUnit().equalsIgnoreCase("")) {
						itemJson.put("RatePerUnit", selectedClaimRequestList.get(i).getRatePerUnit());
					}else{
						itemJson.put("RatePerUnit", "0");
					}

					if (selectedClaimRequestList.get(i).getRemarks() != null
							&& !selectedClaimRequestList.get(i).getRemarks().equalsIgnoreCase("")) {
						itemJson.put("Remarks", selectedClaimRequestList.get(i).getRemarks());
					}else{
						itemJson.put("Remarks", "");
					}


					if (selectedClaimRequestList.get(i).getVehicleTypeId() != null
							&& !selectedClaimRequestList.get(i).getVehicleTypeId().equalsIgnoreCase("")) {
						itemJson.put("VehicleTypeId", selectedClaimRequestList.get(i).getVehicleTypeId());
					}else{
						itemJson.put("VehicleTypeId", "");
					}

					if (selectedClaimRequestList.get(i).getVehicleTypeName() != null
							&& !selectedClaimRequestList.get(i).getVehicleTypeName().equalsIgnoreCase("")) {
						itemJson.put("VehicleTypeName", selectedClaimRequestList.get(i).getVehicleTypeName());
					}else{
						itemJson.put("VehicleTypeName", "");
					}
					// The object is added only if every put succeeded. A line that throws is
					// logged and left out, and the remaining lines are still sent.
					ItemJSON.put(itemJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String JsonListHREmpClaimRequestTrans = ItemJSON.toString();
			if (!JsonListHREmpClaimRequestTrans.equalsIgnoreCase("")) {
				if (utils.isInternetAvailable(mActivity)) {
					createClaimRequestAPICall(JsonListHREmpClaimRequestTrans,action,status,id);
				} else {
					Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
				}
			}
		}else {
			Toast.showShortToast(mActivity, "Please add claim first");
		}
	}

	/**
	 * Posts the claim header and the serialized lines. The totals are sent with String.valueOf,
	 * not formatted, so 350.5 is sent as "350.5" and 0.0 as "0.0". The id, action and status come
	 * from the Save or Submit handler.
	 */
	private void createClaimRequestAPICall(String jsonListHREmpClaimRequestTrans,String action,String status,String id) {

		CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);
		// The literal "'UserId'", quotes included, is passed in the slot logged as PKField, with
		// the login user id as its value.
		Call<CheckInPojo> call = utils.getRetrofitClient().create(ApiInterface.class).createClaimRequest(
				SessionManager.getEnterpriseId(),
				SessionManager.getTenantId(),
				SessionManager.getEmployeeId(),
				edtClaimTitle.getText().toString().trim(),
				String.valueOf(mActivity.TotalBillAmount),
				String.valueOf(mActivity.TotalAdvanceAmount),
				String.valueOf(mActivity.FinalBalance),
				SessionManager.getLoginUserId(),
				jsonListHREmpClaimRequestTrans,
				SessionManager.getUserId(),
				"'UserId'",
				SessionManager.getLoginUserId(),
				id,
				action,
				status);

		// Each argument is logged under the name it has in the request, in the same order as the
		// call.
		Logg.e("EnterpriseId",SessionManager.getEnterpriseId());
		Logg.e("TenantId",SessionManager.getTenantId());
		Logg.e("EmpId",SessionManager.getEmployeeId());
		Logg.e("ClaimTitle",edtClaimTitle.getText().toString().trim());
		Logg.e("TotBillAmount",String.valueOf(mActivity.TotalBillAmount));
		Logg.e("TotAdvanceAmount",String.valueOf(mActivity.TotalAdvanceAmount));
		Logg.e("FinalBalance",String.valueOf(mActivity.FinalBalance));
		Logg.e("CreatedBy",SessionManager.getLoginUserId());
		Logg.e("JsonListHREmpClaimRequestTrans",jsonListHREmpClaimRequestTrans);
		Logg.e("UserId",SessionManager.getUserId());
		Logg.e("PKField","'UserId'");
		Logg.e("PKValue",SessionManager.getLoginUserId());
		Logg.e("Id",id);
		Logg.e("strAction",action);
		Logg.e("Status",status);
		call.enqueue(new Callback<CheckInPojo>() {
			@Override
			public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> resp) {
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				if (resp.body() != null) {
					// On success, the shared list is cleared so no other screen sees these lines,
					// and the screen closes with RESULT_OK and no data.
					if (resp.body().getResponseCode().equalsIgnoreCase("1")) {
						Toast.showShortToast(mActivity, resp.body().getResponseMsg());
						if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0) {
							selectedClaimRequestList.clear();
						}
						setResult(RESULT_OK);
						finish();
						overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					} else {
						Toast.showShortToast(mActivity, resp.body().getResponseMsg());
					}
				} else {
					Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<CheckInPojo> call, Throwable t) {
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				Toast.showShortToast(mActivity, t.getMessage());
			}
		});
	}

	/**
	 * Renders the shared claim lines. Each row shows the claim type name and the bill amount
	 * rounded to a whole number. In update mode, the row's edit and remove icons act on that row's
	 * position in the list.
	 */
	public class SelectedClaimRequestAdapter extends RecyclerView.Adapter<ClaimRequestDetailActivity.SelectedClaimRequestAdapter.MyViewHolder> {
		private ArrayList<ClaimRequestTrans> selectedItemList;

		SelectedClaimRequestAdapter(ArrayList<ClaimRequestTrans> selectedItemList) {
			this.selectedItemList = selectedItemList;
		}

		/**
		 * The row image view is always hidden, so only the text and the icons show.
		 */
		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView tvDateTime, tvRemarks;
			ImageView ivImage, ivRemove, ivEdit;
			RelativeLayout relContent;

			MyViewHolder(View view) {
				super(view);
				tvDateTime = view.findViewById(R.id.tvDateTime);
				tvDateTime.setTypeface(ZipConnect.tf_medium);
				tvRemarks = view.findViewById(R.id.tvRemarks);
				tvRemarks.setTypeface(ZipConnect.tf_medium);
				ivImage = view.findViewById(R.id.ivImage);
				ivImage.setVisibility(View.GONE);
				ivRemove = view.findViewById(R.id.ivRemove);
				ivEdit = view.findViewById(R.id.ivEdit);
				relContent = view.findViewById(R.id.relContent);

			}
		}

		/**
		 * Each row is inflated from list_item_claim without attaching it to the parent, which is
		 * what RecyclerView expects.
		 */
		@NonNull
		@Override
		public ClaimRequestDetailActivity.SelectedClaimRequestAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_claim, parent, false);
			return new ClaimRequestDetailActivity.SelectedClaimRequestAdapter.MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull final ClaimRequestDetailActivity.SelectedClaimRequestAdapter.MyViewHolder holder, final int position) {
			final ClaimRequestTrans item = selectedItemList.get(position);
			if (item != null) {

				// The name is set only when non-blank, so a recycled row can keep text from an
				// earlier binding.
				if (item.getClaimTypeName() != null
						&& !item.getClaimTypeName().equalsIgnoreCase("")) {
					holder.tvDateTime.setText(item.getClaimTypeName());
				}
				if (item.getBillAmount() != null) {
					// The amount is rounded half-up: "250.5" becomes 251 and "250.4" becomes 250.
					// A non-numeric amount throws here.
					holder.tvRemarks.setText(String.valueOf(Math.round(Double.parseDouble(item.getBillAmount()))));
				}
				holder.ivRemove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showRemoveItemDialog(position);
					}
				});

				// Editing sets the activity's strAction to "E" and opens the line screen in update
				// mode with this row's index as an int extra, using request code 1.
				holder.ivEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mActivity, TransClaimRequestDetailActivity.class);
						strAction = "E";
						Bundle b = new Bundle();
						b.putString("from","update");
						b.putString("Id",Id);
						b.putString("strAction",strAction);
						b.putString("Status",Status);
						b.putInt("position",position);
						intent.putExtras(b);
						startActivityForResult(intent, 1);
						mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					}
				});

				// Both icons are hidden first and shown again only in update mode, so a recycled
				// row never keeps icons from another mode.
				holder.ivEdit.setVisibility(View.GONE);
				holder.ivRemove.setVisibility(View.GONE);
				if (from != null && from.equalsIgnoreCase("update")) {
					holder.ivEdit.setVisibility(View.VISIBLE);
					holder.ivRemove.setVisibility(View.VISIBLE);
				}else{
					holder.ivEdit.setVisibility(View.GONE);
					holder.ivRemove.setVisibility(View.GONE);
				}

				// Tapping a row opens the read-only line view with the employee id and this
				// position. It shares request code 1 with edit, so its RESULT_OK also refreshes
				// the totals.
				holder.relContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, ViewClaimRequestDetailActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("key_req_emp_id",req_emp_id);
						b.putString("from","view");
						b.putInt("position",position);
						intent.putExtras(b);
						startActivityForResult(intent, 1);
						mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					}
				});
			}
		}

		/**
		 * Ids equal positions, so removing a row changes the id of every row after it.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return selectedItemList.size();
		}

		/**
		 * Asks before removing and cannot be cancelled by tapping outside. Yes removes the line at
		 * the position captured at bind time from the shared list, refreshes the rows and
		 * recomputes the totals; No only closes the dialog.
		 */
		private void showRemoveItemDialog(final int position) {
			final Dialog dialog_exit = new Dialog(mActivity);
			dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_exit.setCancelable(false);
			dialog_exit.setContentView(R.layout.dialog_export);
			dialog_exit.show();
			TextView title = (TextView) dialog_exit.findViewById(R.id.tvTitle);
			TextView message = (TextView) dialog_exit.findViewById(R.id.tvMsg);
			TextView submit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
			TextView cancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
			title.setText(mActivity.getResources().getString(R.string.lbl_remove_item));
			message.setText(mActivity.getResources().getString(R.string.lbl_remove_item_surity));
			cancel.setText(mActivity.getResources().getString(R.string.lbl_no));
			submit.setText(mActivity.getResources().getString(R.string.lbl_yes));

			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectedClaimRequestList != null && selectedClaimRequestList.size() > 0
							&& selectedClaimRequestList.get(position) != null) {
						selectedClaimRequestList.remove(position);
						selectedClaimRequestAdapter.notifyDataSetChanged();
					}
					// The totals are recomputed even when nothing was removed, so the displayed
					// figures always match the list.
					setTotal();
					dialog_exit.dismiss();
					onResume();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_exit.dismiss();
				}
			});
		}
	}
}
