/*
 * Shows the saved user's name and profile picture, takes a password and calls the login API
 * through Retrofit. Response code "1" copies the returned fields into SessionManager and moves on
 * to LandingPageActivity; "2" shows the server message plus the update dialog; any other code
 * shows only the message. The password field is cleared after every completed or failed call.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.LoginPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Activity to take the user's password and call the login API */
public class LoginActivity extends AppCompatActivity {

    private LoginActivity mActivity;
    private Utils utils;

    /*Views*/
    private EditText edtPassword;
    private Button btnLogin;
    private ScrollView scrollMain;
    private ImageView ivUserProfilePicLanding;
    private TextView tvName;
    private TextView tvResetPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        mActivity = this;
        utils = new Utils();

        findViews();
        applyThemeColor();

        // Falls back to the default username label when no user name is stored.
        if (!SessionManager.getUserName().equalsIgnoreCase("")) {
            tvName.setText(SessionManager.getUserName());
        } else {
            tvName.setText(getString(R.string.lbl_username));
        }

        if (!SessionManager.getProfilePic().equalsIgnoreCase("")) {
            // The stored picture is a Base64 string, decoded first to bytes and then to a Bitmap.
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image.
            byte[] decodedString = Base64.decode(SessionManager.getProfilePic(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                    decodedString.length);
            ivUserProfilePicLanding.setImageBitmap(decodedByte);
        } else {
            ivUserProfilePicLanding.setImageResource(R.drawable.avtar);
        }

        // Checks run in order: an empty trimmed password shows a prompt, then missing connectivity
        // shows a no-internet toast, and only after both pass is the API called.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check User validation
                if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_password));
                } else if (utils.isInternetAvailable(mActivity)) {
                    loginAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
            }
        });

        tvResetPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.resetPreferenceDialog(mActivity);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back opens the app-exit dialog from Utils instead of finishing this activity.
        utils.showAppExitDialog(mActivity);
    }

    /*This Function Used to findIds*/
    private void findViews() {
        tvName = findViewById(R.id.tvName);
        tvName.setTypeface(ZipConnect.tf_bold);
        tvResetPreference=findViewById(R.id.tvResetPreference);
        tvResetPreference.setTypeface(ZipConnect.tf_light);
        edtPassword = findViewById(R.id.edtPassword);
        edtPassword.setTypeface(ZipConnect.tf_medium);

        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setTypeface(ZipConnect.tf_bold);
        ivUserProfilePicLanding = findViewById(R.id.ivProfilePic);
        scrollMain = findViewById(R.id.scrollMain);

    }

    /*This Function Used to ApplyThemeColor*/
    private void applyThemeColor() {
        // Tints the whole scroll background with the theme color string from Utils.
        scrollMain.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /*This Function Used to LoginApi Call*/
    private void loginAPICall() {
        // The loader is created per call and hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // Sends the trimmed password together with the enterprise id, login user id, API key,
        // device id, token and app version already held in SessionManager.
        Call<LoginPojo> callbackCall = apiService
                .login(SessionManager.getEnterpriseId(), SessionManager.getLoginUserId(),
                        edtPassword.getText().toString().trim(), SessionManager.getAPIKey(),
                        SessionManager.getDeviceId(), SessionManager.getToken(),
                        getString(R.string.app_version));

        // enqueue runs the request asynchronously; Retrofit on Android delivers both callbacks on
        // the main thread, so they can update views directly.
        callbackCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(@NonNull Call<LoginPojo> call, @NonNull Response<LoginPojo> response) {
                // Hide Progress Loader
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // A null body, which Retrofit returns for a non-2xx HTTP status, skips all
                // handling: no message appears and only the password field is cleared.
                if (response.body() != null) {
                    // Code "1" means success. Every field below is stored trimmed, or as "" when
                    // missing or blank, so values left from an earlier session are always
                    // overwritten.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        SessionManager.setLogin(true);

                        if (response.body().getTenantId() != null
                                && !response.body().getTenantId().trim().equalsIgnoreCase("")) {
                            SessionManager.setTenantId(response.body().getTenantId().trim());
                        } else {
                            SessionManager.setTenantId("");
                        }

                        if (response.body().getTenantName() != null
                                && !response.body().getTenantName().trim().equalsIgnoreCase("")) {
                            SessionManager.setTenantName(response.body().getTenantName().trim());
                        } else {
                            SessionManager.setTenantName("");
                        }

                        if (response.body().getAPIKey() != null
                                && !response.body().getAPIKey().trim().equalsIgnoreCase("")) {
                            SessionManager.setAPIKey(response.body().getAPIKey().trim());
                        } else {
                            SessionManager.setAPIKey("");
                        }

                        if (response.body().getLoginUserId() != null
                                && !response.body().getLoginUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setLoginUserId(response.body().getLoginUserId().trim());
                        } else {
                            SessionManager.setLoginUserId("");
                        }

                        if (response.body().getUserId() != null
                                && !response.body().getUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setUserId(response.body().getUserId().trim());
                        } else {
                            SessionManager.setUserId("");
                        }

                        if (response.body().getUserName() != null
                                && !response.body().getUserName().trim().equalsIgnoreCase("")) {
                            SessionManager.setUserName(response.body().getUserName().trim());
                        } else {
                            SessionManager.setUserName("");
                        }

                        if (response.body().getEmpId() != null
                                && !response.body().getEmpId().trim().equalsIgnoreCase("")) {
                            SessionManager.setEmployeeId(response.body().getEmpId().trim());
                        } else {
                            SessionManager.setEmployeeId("");
                        }

                        // Reads the password before the field is cleared after this block; moving
                        // this below that clear would store an empty string.
                        SessionManager.setPassword(edtPassword.getText().toString().trim());


                        if (response.body().getEmployeeImage() != null
                                && !response.body().getEmployeeImage().trim().equalsIgnoreCase("")) {
                            SessionManager.setProfilePic(response.body().getEmployeeImage().trim());
                        } else {
                            SessionManager.setProfilePic("");
                        }

                        if (response.body().getDOJYear() != null
                                && !response.body().getDOJYear().trim().equalsIgnoreCase("")) {
                            SessionManager.setDOJYear(response.body().getDOJYear().trim());
                        } else {
                            SessionManager.setDOJYear("");
                        }

                        if (response.body().getContactId() != null
                                && !response.body().getContactId().trim().equalsIgnoreCase("")) {
                            SessionManager.setContactId(response.body().getContactId().trim());
                        } else {
                            SessionManager.setContactId("");
                        }

                        if (response.body().getOpUserId() != null
                                && !response.body().getOpUserId().trim().equalsIgnoreCase("")) {
                            SessionManager.setOpUserId(response.body().getOpUserId().trim());
                        } else {
                            SessionManager.setOpUserId("");
                        }

                        if (response.body().getSalesURL() != null
                                && !response.body().getSalesURL().trim().equalsIgnoreCase("")) {
                            SessionManager.setSalesWebServiceURL(response.body().getSalesURL().trim());
                        } else {
                            SessionManager.setSalesWebServiceURL("");
                        }

                        // Calling finish after startActivity takes the login screen off the back
                        // stack.
                        Intent intent = new Intent(mActivity, LandingPageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        finish();

                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        // Code "2" shows the server message and then the update dialog from Utils.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        utils.updateAppDialog(mActivity, false);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }
                // Reached for every response, successful, rejected or without a body, so the field
                // is always emptied.
                edtPassword.setText("");
            }

            @Override
            public void onFailure(@NonNull Call<LoginPojo> call, @NonNull Throwable t) {
                // Network or conversion failure: shows the exception message, hides the loader and
                // clears the password, and writes nothing to SessionManager.
                Toast.showShortToast(mActivity, t.getMessage());
                // Hide Progress Loader
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                edtPassword.setText("");
            }
        });
    }
}
