/*
 * Handles first-time registration: the user enters enterprise, username and password, and each
 * field is checked to be non-empty before anything else happens. If a connection is available, two
 * calls run in a chain. The first checks the enterprise and saves the app URL the server returns.
 * The second registers the user, and on success copies the returned profile values into
 * SessionManager and moves on to LandingPageActivity. One loader dialog is shown at the start of
 * the chain and stays up until whichever call ends it. Any failure after the enterprise check
 * resets the stored URL to the default API URL.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckEnterprisePojo;
import com.gartetro.zipconnectcardfinal.pojo.LoginPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen; the only way forward is a successful register response, which finishes this
 * activity.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as a
     * Context, since inside them this refers to the callback object.
     */
    private RegisterActivity mActivity;

    private RelativeLayout relMain;
    private Button btnRegister;
    private EditText edtEnterprise, edtUsername, edtPassword;
    /**
     * One Utils instance, created in onCreate, supplies the theme colour, the connectivity check,
     * the Retrofit client and the update dialog.
     */
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        mActivity = this;
        utils = new Utils();
        // Views must be bound before applyThemeColor, because that method reads relMain.
        findViews();
        applyThemeColor();
        // The Android ID is saved here, before any click, so registrationAPICall can later read it
        // through SessionManager.getDeviceId.
        SessionManager.setDeviceId(Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one is reported, so an
                // empty enterprise hides a missing username or password.
                if (edtEnterprise.getText().toString().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_enterprise));
                } else if (edtUsername.getText().toString().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_username));
                } else if (edtPassword.getText().toString().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_password));
                } else if (utils.isInternetAvailable(mActivity)) {
                    checkEnterpriseAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });
    }

    /**
     * Binds the views used later and applies the shared bold or medium typeface to the button and
     * inputs.
     */
    private void findViews() {
        relMain = (RelativeLayout) findViewById(R.id.relMain);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setTypeface(ZipConnect.tf_bold);
        edtEnterprise = (EditText) findViewById(R.id.edtEnterprise);
        edtEnterprise.setTypeface(ZipConnect.tf_medium);
        edtUsername = (EditText) findViewById(R.id.edtUsername);
        edtUsername.setTypeface(ZipConnect.tf_medium);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtPassword.setTypeface(ZipConnect.tf_medium);
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not in a
        // form it accepts, such as #RRGGBB.
        relMain.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * First step of the chain: verifies the enterprise and only continues to registration when the
     * server returns both a success code and an app URL.
     */
    private void checkEnterpriseAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The enterprise text is trimmed, so " acme " is sent as "acme"; the same trimmed value is
        // sent again at registration and stored as the enterprise id.
        Call<CheckEnterprisePojo> call = apiService.checkEnterprise(edtEnterprise.getText().toString().trim());
        call.enqueue(new Callback<CheckEnterprisePojo>() {
            @Override
            public void onResponse(Call<CheckEnterprisePojo> call, Response<CheckEnterprisePojo> response) {
                if (response.body() != null) {
                    // Only response code "1" continues; any other code shows the server's message
                    // and ends the chain.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success code alone is not enough: a null or empty app URL also ends
                        // the chain, with the server message shown.
                        if (response.body().getAppURL() != null && !response.body().getAppURL().equalsIgnoreCase("")) {
                            // The URL is saved before registration starts; if registration then
                            // fails, it is replaced by the default lbl_api_url.
                            SessionManager.setURL(response.body().getAppURL());
                            // The dialog is passed along rather than hidden here, so the loader
                            // stays visible across both requests.
                            registrationAPICall(mCustomLoaderDialog);
                        } else {
                            if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                    }
                } else {
                    if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckEnterprisePojo> call, Throwable t) {
                // Transport failures, such as no route or timeout, show the throwable's message
                // directly.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Second step: sends trimmed enterprise, username and password, plus the device ID, the stored
     * token and the app_version string resource.
     */
    private void registrationAPICall(final CustomLoaderDialog mCustomLoaderDialog) {
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<LoginPojo> call = apiService.register(edtEnterprise.getText().toString().trim(), edtUsername.getText().toString().trim(), edtPassword.getText().toString().trim(), SessionManager.getDeviceId(), SessionManager.getToken(), getString(R.string.app_version));
        call.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                // The dialog is hidden at the top of every response, so the later
                // isShowing-guarded hide calls in the same method do nothing.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // Marks the app as set up and logged in so the session reflects a
                        // completed registration.
                        SessionManager.launchedFirstTime(false);
                        SessionManager.setLogin(true);
                        SessionManager.setEnterpriseId(edtEnterprise.getText().toString().trim());
                        // Each optional field follows one rule: stored trimmed if it is non-blank,
                        // otherwise stored as an empty string, so no value from an earlier session
                        // survives. Example: tenant id " 42 " is stored as "42"; null or "  "
                        // becomes "".
                        if (response.body().getTenantId() != null && !response.body().getTenantId().trim().equalsIgnoreCase("")) {
                            SessionManager.setTenantId(response.body().getTenantId().trim());
                        } else {
                            SessionManager.setTenantId("");
                        }
                        if (response.body().getTenantName() != null && !response.body().getTenantName().trim().equalsIgnoreCase("")) {
                            SessionManager.setTenantName(response.body().getTenantName().trim());
                        } else {
                            SessionManager.setTenantName("");
                        }
                        if (response.body().getAPIKey() != null && !response.body().getAPIKey().trim().equalsIgnoreCase("")) {
                            SessionManager.setAPIKey(response.body().getAPIKey().trim());
                        } else {
                            SessionManager.setAPIKey("");
                        }
                        if (response.body().getLoginUserId() != null && !response.body().getLoginUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setLoginUserId(response.body().getLoginUserId().trim());
                        } else {
                            SessionManager.setLoginUserId("");
                        }
                        if (response.body().getUserId() != null && !response.body().getUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setUserId(response.body().getUserId().trim());
                        } else {
                            SessionManager.setUserId("");
                        }
                        if (response.body().getUserName() != null && !response.body().getUserName().trim().equalsIgnoreCase("")) {
                            SessionManager.setUserName(response.body().getUserName().trim());
                        } else {
                            SessionManager.setUserName("");
                        }
                        if (response.body().getEmpId() != null && !response.body().getEmpId().trim().equalsIgnoreCase("")) {
                            SessionManager.setEmployeeId(response.body().getEmpId().trim());
                        } else {
                            SessionManager.setEmployeeId("");
                        }
                        // The password is read from the field here, before the field is cleared at
                        // the end of onResponse.
                        SessionManager.setPassword(edtPassword.getText().toString().trim());
                        if (response.body().getEmployeeImage() != null && !response.body().getEmployeeImage().trim().equalsIgnoreCase("")) {
                            SessionManager.setProfilePic(response.body().getEmployeeImage().trim());
                        } else {
                            SessionManager.setProfilePic("");
                        }
                        if (response.body().getDOJYear() != null && !response.body().getDOJYear().trim().equalsIgnoreCase("")) {
                            SessionManager.setDOJYear(response.body().getDOJYear().trim());
                        } else {
                            SessionManager.setDOJYear("");
                        }
                        if (response.body().getContactId() != null && !response.body().getContactId().trim().equalsIgnoreCase("")) {
                            SessionManager.setContactId(response.body().getContactId().trim());
                        } else {
                            SessionManager.setContactId("");
                        }
                        if (response.body().getOpUserId() != null && !response.body().getOpUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setOpUserId(response.body().getOpUserId().trim());
                        } else {
                            SessionManager.setOpUserId("");
                        }
                        if (response.body().getSalesURL() != null && !response.body().getSalesURL().trim().equalsIgnoreCase("")) {
                            SessionManager.setSalesWebServiceURL(response.body().getSalesURL().trim());
                        } else {
                            SessionManager.setSalesWebServiceURL("");
                        }
                        // After the session is filled, opens the landing page and finishes this
                        // activity so Back does not return to registration.
                        Intent i = new Intent(mActivity, LandingPageActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                        finish();
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                        // Resetting to the default API URL undoes the enterprise URL saved in the
                        // first step, so the next attempt starts again from the enterprise check.
                        SessionManager.setURL(getString(R.string.lbl_api_url));
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                        // Any other response code is handled the same way as code "2", except that
                        // no update dialog is shown.
                        SessionManager.setURL(getString(R.string.lbl_api_url));
                    }
                } else {
                    // A response with no body, such as a parse failure or an error status, is
                    // reported as no response from the server.
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                    if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                    SessionManager.setURL(getString(R.string.lbl_api_url));
                }
                // The password field is cleared after every response, whether it succeeded or
                // failed, so a retry needs the password entered again.
                edtPassword.setText("");
            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                // A network failure on registration resets the URL and clears the password in the
                // same way as a rejected response.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                SessionManager.setURL(getString(R.string.lbl_api_url));
                edtPassword.setText("");
            }
        });
    }
}
