/*
 * Entry screen shown only on first launch: if SessionManager reports that the app has been
 * launched before, it goes straight to LoginActivity and closes itself. Otherwise it shows a
 * full-screen welcome page with the theme colour as background, and its next arrow opens
 * RegisterActivity and closes this screen.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;

public class WelcomeActivity extends AppCompatActivity {

    private WelcomeActivity mActivity;

    // widgets
    private RelativeLayout relMain;
    private ImageView ivNext;
    private TextView tvRegisterMessage;

    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A registered user goes straight to the password login.
        if (!SessionManager.isLaunchedFirstTime()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // The return stops the rest of onCreate, so no layout is inflated or views looked up
            // for a screen that is already finishing.
            return;
        }
        // Requested here, after the redirect check but before setContentView, which is the last
        // point where a window feature can still be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        mActivity = WelcomeActivity.this;
        utils = new Utils();

        findViews();
        applyThemeColor();

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                // Finishing after starting registration means pressing back in RegisterActivity
                // does not come back to this welcome page.
                finish();
            }
        });
    }

    private void findViews() {
        relMain = findViewById(R.id.relMain);
        ivNext = findViewById(R.id.ivNext);

        tvRegisterMessage = findViewById(R.id.tvRegisterMessage);
        tvRegisterMessage.setTypeface(ZipConnect.tf_bold);
    }

    private void applyThemeColor() {
        // The whole background takes the theme colour. Color.parseColor throws if the returned
        // string is not a form such as "#RRGGBB".
        relMain.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }
}
