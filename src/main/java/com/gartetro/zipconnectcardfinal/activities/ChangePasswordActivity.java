/*
 * Collects the old password, a new one and a confirmation, checks them locally, sends them with
 * the session's ids and API key to the server, then shows the server's reply and closes. onCreate
 * binds and styles the views, applies the theme colour and wires the back and submit buttons;
 * submit validates and then calls updatePassword.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

	private Toolbar toolbar;
	private ImageView ivBack;
	private TextView tvTitle, tvOldPassword, tvNewPassword, tvConfirmPassword, tvSubmit;
	private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
	private LinearLayout llButton;
	private RelativeLayout btnSubmit;

	private ChangePasswordActivity mActivity;
	private Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_change_password);
		mActivity = ChangePasswordActivity.this;
		utils = new Utils();

		// findViews fills the toolbar and llButton fields, so it must run before
		// setSupportActionBar and applyThemeColor use them.
		findViews();
		setSupportActionBar(toolbar);
		applyThemeColor();

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				// The back icon uses the same slide transition as the hardware back button.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Checks run in order and the first failure shows its toast and stops. A field
				// holding only spaces counts as empty.
				if (edtOldPassword.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_old_pwd));

				} else if (edtNewPassword.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_new_pwd));

				} else if (edtConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.showShortToast(mActivity, getString(R.string.lbl_please_confirm_new_pwd));

				} else if (!edtNewPassword.getText().toString().trim().equalsIgnoreCase(edtConfirmPassword.getText().toString().trim())) {
					Toast.showShortToast(mActivity, getString(R.string.lbl_comfirm_password_doesnt_match));

				} else if (utils.isInternetAvailable(mActivity)) {
					updatePassword();

				} else {
					Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
				}
			}
		});
	}

	/**
	 * Sends all three entered values as typed. Success is judged only by a non-null body: its
	 * message is shown and the activity finishes whatever the response code says.
	 */
	private void updatePassword() {

		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);

		ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
		Call<AllStatusPojo> call = apiInterface.changePassword(
				SessionManager.getEnterpriseId(),
				SessionManager.getAPIKey(),
				SessionManager.getTenantId(),
				SessionManager.getUserId(),
				edtOldPassword.getText().toString(),
				edtNewPassword.getText().toString(),
				edtConfirmPassword.getText().toString());

		call.enqueue(new Callback<AllStatusPojo>() {
			@Override
			public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {

				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();

				if (response != null && response.body() != null) {
					Toast.showShortToast(mActivity, response.body().getResponseMsg());
					// Finishing here closes the screen even when the server's message reports a
					// failure.
					mActivity.finish();
				} else
					Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
			}

			@Override
			public void onFailure(Call<AllStatusPojo> call, Throwable t) {
				// A network failure leaves the activity open with its fields filled, so the user
				// can submit again.
				Toast.showShortToast(mActivity, t.getMessage());
				if (mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The activity finishes directly with the slide animation instead of calling super.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Binds every view and applies the bold or medium typeface to each label and input. It also
	 * sets the title text.
	 */
	private void findViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTypeface(ZipConnect.tf_bold);
		tvTitle.setText(getString(R.string.lbl_change_password));

		tvOldPassword = (TextView) findViewById(R.id.tvOldPassword);
		tvOldPassword.setTypeface(ZipConnect.tf_medium);

		tvNewPassword = (TextView) findViewById(R.id.tvNewPassword);
		tvNewPassword.setTypeface(ZipConnect.tf_medium);

		tvConfirmPassword = (TextView) findViewById(R.id.tvConfirmPassword);
		tvConfirmPassword.setTypeface(ZipConnect.tf_medium);

		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		tvSubmit.setTypeface(ZipConnect.tf_bold);

		edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
		edtOldPassword.setTypeface(ZipConnect.tf_medium);

		edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
		edtNewPassword.setTypeface(ZipConnect.tf_medium);

		edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
		edtConfirmPassword.setTypeface(ZipConnect.tf_medium);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		llButton = (LinearLayout) findViewById(R.id.llButton);
		btnSubmit = (RelativeLayout) findViewById(R.id.btnSubmit);
	}

	private void applyThemeColor() {
		// The theme string is given to Color.parseColor, so it must be in a format that method
		// accepts, such as "#RRGGBB"; otherwise it throws an IllegalArgumentException.
		toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
		llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
	}
}
