/*
 * Scans a barcode with the camera, looks it up on the server together with the session's
 * enterprise, tenant and employee ids, and if the server answers with a day-start or day-end
 * action, shows a confirmation dialog that can post that attendance record. Control runs from
 * onResume, which starts the camera, to handleResult, then readBarCodeTeamMemberListAPI, then
 * dayStartDialog or dayEndDialog, and on submit to insertTeamMemberAttendanceAPI. The location
 * fields are filled once from the launching intent in onCreate and are read only when the
 * attendance record is sent. The camera is stopped while a dialog is open, and either dialog
 * button starts it again.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityFromBarcodePojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDayActivityFromBarcode;
import com.gartetro.zipconnectcardfinal.pojo.InsertDayActivityPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BarcodeScannerActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {

	/**
	 * Created in onCreate and placed in content_frame. It is started in onResume and stopped in
	 * onPause and while a confirmation dialog is showing.
	 */
	private ZBarScannerView mScannerView;
	private BarcodeScannerActivity mActivity;
	private Utils utils;
	/**
	 * Set only by onBackPressed. It lets onPause tell a back press from an ordinary pause.
	 */
	private boolean isUserCancelled = false;

	private String locationName = "";
	/**
	 * These keep 0 when the intent has no coordinates, and they are sent as text, so a missing
	 * latitude goes to the server as "0.0".
	 */
	private double currentLatitude = 0;
	private double currentLongitude = 0;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_barcode_scanner);
		mActivity = BarcodeScannerActivity.this;
		utils = new Utils();

		// content_frame exists only after setContentView, so the scanner view must be added after
		// the layout is set.
		ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
		mScannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
		contentFrame.addView(mScannerView);


		// Runs after the scanner is set up. The values it stores are not read until an attendance
		// record is inserted.
		receiveIntentData();
	}

	private void receiveIntentData() {
		if (getIntent().getExtras() != null) {
			// A key that is present but holds null leaves the empty default in place rather than a
			// null.
			if (getIntent().getExtras().containsKey("locationName") && getIntent().getExtras().getString("locationName") != null) {
				locationName = getIntent().getExtras().getString("locationName");
			}
			if (getIntent().getExtras().containsKey("currentLatitude")) {
				currentLatitude = getIntent().getExtras().getDouble("currentLatitude");
			}
			if (getIntent().getExtras().containsKey("currentLongitude")) {
				currentLongitude = getIntent().getExtras().getDouble("currentLongitude");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
		// The handler is registered before the camera starts, so the first decoded frame already
		// has a receiver.
		mScannerView.startCamera();          // Start camera on resume
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();           // Stop camera on pause

		// Only a back press finishes the activity here. A pause caused by something else keeps it
		// alive, and onResume restarts the camera later.
		if (isUserCancelled)
			finish();
	}

	@Override
	public void handleResult(Result rawResult) {
		String code = rawResult.getContents();
		// An empty decode shows a toast and falls through to the delayed resume below, so the user
		// can scan again.
		if (!code.equalsIgnoreCase("")) {
			Logg.e("EMP_CODE",code);
			if (utils.isInternetAvailable(mActivity)) {
				// Leading and trailing spaces are removed first, so " E12 " is sent as "E12". The
				// callbacks of this lookup schedule the resume, which is why this branch returns
				// early.
				readBarCodeTeamMemberListAPI(code.trim());
				// Scanning resumes once the lookup has answered.
				return;
			} else {
				Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
			}
		} else {
			Toast.showShortToast(BarcodeScannerActivity.this, "Employee details not found");
		}
		// Resume scanning after a short delay
		Handler handler = new Handler();
		// Both the no-internet case and the empty-code case wait 2000 ms before scanning again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScannerView.resumeCameraPreview(BarcodeScannerActivity.this);
			}
		}, 2000);
	}


	/**
	 * Called from both callbacks of the barcode lookup. It gives the same two-second pause before
	 * the next code can be read.
	 */
	private void resumeScanningAfterDelay() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mScannerView.resumeCameraPreview(BarcodeScannerActivity.this);
			}
		}, 2000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Marks the scan as cancelled, then calls onPause directly, which stops the camera and
		// finishes the activity.
		setResult(RESULT_CANCELED);
		isUserCancelled = true;
		onPause();
	}

	/**
	 * Shows a loader and sends the scanned code with the session ids as an asynchronous Retrofit
	 * call; its callbacks run on the main thread. A dialog opens only when every check passes: the
	 * body is present, the response code is "1", the data list is non-empty, and the first entry's
	 * trimmed action matches the day-start or day-end label case-insensitively. Any other action
	 * opens no dialog and only resumes scanning.
	 */
	private void readBarCodeTeamMemberListAPI(String barcode) {
		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);

		ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);

		Call<DayActivityFromBarcodePojo> call = apiInterface.getDayActivityFromBarcode(
				SessionManager.getEnterpriseId(),
				SessionManager.getTenantId(),
				SessionManager.getEmployeeId(),
				barcode);

		call.enqueue(new Callback<DayActivityFromBarcodePojo>() {
			@Override
			public void onResponse(Call<DayActivityFromBarcodePojo> call, Response<DayActivityFromBarcodePojo> response) {
				// The resume is scheduled before the body is examined, so it happens on every
				// response, including error codes.
				resumeScanningAfterDelay();

				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();

				if (response.body() != null) {
					if (response.body().getResponseCode().equalsIgnoreCase("1")) {
						if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
							if (response.body().getDtData().get(0) != null && response.body().getDtData().get(0).getAction() != null && !response.body().getDtData().get(0).getAction().equalsIgnoreCase("")) {
								if (response.body().getDtData().get(0).getAction().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
									// The camera is stopped while the confirmation is open. The
									// dialog's buttons restart it.
									mScannerView.stopCamera();
									dayStartDialog(mActivity, response.body().getDtData().get(0));
								} else if (response.body().getDtData().get(0).getAction().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
									mScannerView.stopCamera();
									dayEndDialog(mActivity, response.body().getDtData().get(0));
								}
							}
						} else {
							// The response code is "1" but no rows came back, so the server's
							// message is shown instead.
							Toast.showShortToast(mActivity, response.body().getResponseMsg());
						}
					} else {
						Toast.showShortToast(mActivity, response.body().getResponseMsg());
					}
				} else
					Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
			}

			@Override
			public void onFailure(Call<DayActivityFromBarcodePojo> call, Throwable t) {
				// On a network failure scanning still resumes after the delay, and the throwable's
				// message is shown.
				resumeScanningAfterDelay();
				Toast.showShortToast(mActivity, t.getMessage());
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
			}
		});
	}

	/**
	 * Builds a dialog that cannot be cancelled from the dialog_export layout, so only Submit or
	 * Cancel closes it. Each message line is added only for a field that is non-empty; for
	 * example, a name and a date with no time give two lines after the heading. The final trim
	 * removes the trailing newline.
	 */
	private void dayStartDialog(final AppCompatActivity mActivity, final DtDayActivityFromBarcode dtEmployeeData) {
		final Dialog dialog_reset_pref = new Dialog(mActivity);
		dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_reset_pref.setCancelable(false);
		dialog_reset_pref.setContentView(R.layout.dialog_export);
		dialog_reset_pref.show();

		TextView tvTitle = (TextView) dialog_reset_pref.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

		TextView tvMsg = (TextView) dialog_reset_pref.findViewById(R.id.tvMsg);

		TextView tvSubmit = (TextView) dialog_reset_pref.findViewById(R.id.tvSubmit);
		TextView tvCancel = (TextView) dialog_reset_pref.findViewById(R.id.tvCancel);

		tvTitle.setTypeface(ZipConnect.tf_bold);
		tvSubmit.setTypeface(ZipConnect.tf_bold);
		tvCancel.setTypeface(ZipConnect.tf_bold);
		tvMsg.setTypeface(ZipConnect.tf_medium);

		tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_start_title));

		if (dtEmployeeData != null) {
			String msg = "Below Employee has been found for Day Start Activity:\n";
			if (dtEmployeeData.getReporteeName() != null && !dtEmployeeData.getReporteeName().equalsIgnoreCase("")) {
				msg = msg + "Emp : " + dtEmployeeData.getReporteeName().trim() + "\n";
			}
			if (dtEmployeeData.getAttendanceDate() != null && !dtEmployeeData.getAttendanceDate().equalsIgnoreCase("")) {
				msg = msg + "Date : " + dtEmployeeData.getAttendanceDate().trim() + "\n";
			}
			if (dtEmployeeData.getTempInOutPunchTimeStr() != null && !dtEmployeeData.getTempInOutPunchTimeStr().equalsIgnoreCase("")) {
				msg = msg + "Day Start Time : " + dtEmployeeData.getTempInOutPunchTimeStr().trim() + "\n";
			}
			tvMsg.setText(msg.trim());
		}

		tvCancel.setText(ZipConnect.res.getString(R.string.lbl_cancel));
		tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_submit));

		// on submit click
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The camera restarts before the dialog closes. The insert runs only when there is
				// data and the device is online.
				mScannerView.startCamera();
				dialog_reset_pref.dismiss();
				if (dtEmployeeData != null) {
					if (utils.isInternetAvailable(mActivity)) {
						insertTeamMemberAttendanceAPI(dtEmployeeData);
					} else {
						Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
					}
				}
			}
		});

		// on cancel click
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel just restarts the camera and closes the dialog; nothing is sent.
				mScannerView.startCamera();
				dialog_reset_pref.dismiss();
			}
		});
	}

	/**
	 * Works like dayStartDialog, with the day-end title and a "Day End Time" line. Its buttons
	 * behave the same way, and its submit sends the same row to insertTeamMemberAttendanceAPI.
	 */
	private void dayEndDialog(final AppCompatActivity mActivity, final DtDayActivityFromBarcode dtEmployeeData) {
		final Dialog dialog_reset_pref = new Dialog(mActivity);
		dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_reset_pref.setCancelable(false);
		dialog_reset_pref.setContentView(R.layout.dialog_export);
		dialog_reset_pref.show();

		TextView tvTitle = (TextView) dialog_reset_pref.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

		TextView tvMsg = (TextView) dialog_reset_pref.findViewById(R.id.tvMsg);

		TextView tvSubmit = (TextView) dialog_reset_pref.findViewById(R.id.tvSubmit);
		TextView tvCancel = (TextView) dialog_reset_pref.findViewById(R.id.tvCancel);

		tvTitle.setTypeface(ZipConnect.tf_bold);
		tvSubmit.setTypeface(ZipConnect.tf_bold);
		tvCancel.setTypeface(ZipConnect.tf_bold);
		tvMsg.setTypeface(ZipConnect.tf_medium);

		tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_end_title));

		if (dtEmployeeData != null) {
			String msg = "Below Employee has been found for Day End Activity:\n";
			if (dtEmployeeData.getReporteeName() != null && !dtEmployeeData.getReporteeName().equalsIgnoreCase("")) {
				msg = msg + "Emp : " + dtEmployeeData.getReporteeName().trim() + "\n";
			}
			if (dtEmployeeData.getAttendanceDate() != null && !dtEmployeeData.getAttendanceDate().equalsIgnoreCase("")) {
				msg = msg + "Date : " + dtEmployeeData.getAttendanceDate().trim() + "\n";
			}
			if (dtEmployeeData.getTempInOutPunchTimeStr() != null && !dtEmployeeData.getTempInOutPunchTimeStr().equalsIgnoreCase("")) {
				msg = msg + "Day End Time : " + dtEmployeeData.getTempInOutPunchTimeStr().trim() + "\n";
			}
			tvMsg.setText(msg.trim());
		}

		tvCancel.setText(ZipConnect.res.getString(R.string.lbl_cancel));
		tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_submit));

		// on submit click
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mScannerView.startCamera();
				dialog_reset_pref.dismiss();
				if (dtEmployeeData != null) {
					if (utils.isInternetAvailable(mActivity)) {
						insertTeamMemberAttendanceAPI(dtEmployeeData);
					} else {
						Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
					}
				}
			}
		});

		// on cancel click
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mScannerView.startCamera();
				dialog_reset_pref.dismiss();
			}
		});
	}

	/**
	 * Each field becomes its trimmed value, or "" when it is null or empty, so the request never
	 * carries null for these four fields. The punch time sent is getTempInOutPunchTime, while the
	 * dialogs showed getTempInOutPunchTimeStr. Coordinates and location name come from the intent
	 * fields.
	 */
	private void insertTeamMemberAttendanceAPI(DtDayActivityFromBarcode dtEmployeeData) {

		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);

		ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);

		String action = "";
		if (dtEmployeeData != null && dtEmployeeData.getAction() != null && !dtEmployeeData.getAction().equalsIgnoreCase("")) {
			action = dtEmployeeData.getAction().trim();
		}

		String attendanceDate = "";
		if (dtEmployeeData != null && dtEmployeeData.getAttendanceDate() != null && !dtEmployeeData.getAttendanceDate().equalsIgnoreCase("")) {
			attendanceDate = dtEmployeeData.getAttendanceDate().trim();
		}

		String tempInOutPunchTime = "";
		if (dtEmployeeData != null && dtEmployeeData.getTempInOutPunchTime() != null && !dtEmployeeData.getTempInOutPunchTime().equalsIgnoreCase("")) {
			tempInOutPunchTime = dtEmployeeData.getTempInOutPunchTime().trim();
		}

		String reporteeIds = "";
		if (dtEmployeeData != null && dtEmployeeData.getReporteeIds() != null && !dtEmployeeData.getReporteeIds().equalsIgnoreCase("")) {
			reporteeIds = dtEmployeeData.getReporteeIds().trim();
		}

		Call<InsertDayActivityPojo> call = apiInterface.insertDayActivity(
				SessionManager.getEnterpriseId(),
				SessionManager.getTenantId(),
				SessionManager.getEmployeeId(),
				action,
				attendanceDate,
				tempInOutPunchTime,
				String.valueOf(currentLatitude),
				String.valueOf(currentLongitude),
				locationName,
				reporteeIds);

		call.enqueue(new Callback<InsertDayActivityPojo>() {
			@Override
			public void onResponse(Call<InsertDayActivityPojo> call, Response<InsertDayActivityPojo> response) {

				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();

				if (response.body() != null) {
					// Both branches show the server's message, and nothing else changes
					// afterwards.
					if (response.body().getResponseCode().equalsIgnoreCase("1")) {
						Toast.showShortToast(mActivity, response.body().getResponseMsg());
					} else {
						Toast.showShortToast(mActivity, response.body().getResponseMsg());
					}
				} else
					Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
			}

			@Override
			public void onFailure(Call<InsertDayActivityPojo> call, Throwable t) {
				// On failure the throwable's message is shown and the loader is hidden.
				Toast.showShortToast(mActivity, t.getMessage());
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
			}
		});
	}

}
