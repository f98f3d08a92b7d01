/*
 * Lets the user pick one of ten colour themes from a grid of cards and shows the new choice at
 * once. onCreate builds a fullscreen, untitled window, looks up every widget in findViews, colours
 * the toolbar from utils.getThemeColor() and then attaches the click handlers. Each card handler
 * stores its theme name through SessionManager.setTheme and calls recreateActivity.
 * recreateActivity relaunches this screen from its own intent, so a new instance runs
 * applyThemeColor again. The back arrow and the system back button both close the screen with the
 * same slide animation.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;

public class ThemeSettingActivity extends AppCompatActivity {
    /**
     * Kept as the Context for the confirmation toast in recreateActivity.
     */
    private ThemeSettingActivity mActivity;

    //Widgets
    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivBack;
    private CardView cardPitch, cardPink, cardPurple, cardBlue, cardGreen, cardLime, cardTurquoise, cardDarkGreen, cardOcenBlue, cardWooden;
    private TextView tvPitchLabel, tvPinkLabel, tvPurpleLabel, tvBlueLabel, tvGreenLabel, tvLimeLabel, tvTurquoiseLabel, tvDarkGreenLabel,
            tvOcenBlueLabel, tvWoodenLabel;

    private Utils utils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_setting);

        mActivity = ThemeSettingActivity.this;
        utils = new Utils();

        // findViews has to run first because setSupportActionBar and applyThemeColor both read the
        // toolbar field, which stays null until findViews assigns it.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so the slide animation applies to this screen's exit.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The ten card handlers differ only in the theme string they store. Tapping the card of
        // the theme already in use still stores it again and restarts the screen.
        cardPitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemePitch");
                recreateActivity();
            }
        });

        cardPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemePink");
                recreateActivity();
            }
        });

        cardPurple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemePurple");
                recreateActivity();
            }
        });

        cardBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeBlue");
                recreateActivity();
            }
        });

        cardGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeGreen");
                recreateActivity();
            }
        });

        cardLime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeLime");
                recreateActivity();
            }
        });

        cardTurquoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeTurquoise");
                recreateActivity();
            }
        });

        cardDarkGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeDarkGreen");
                recreateActivity();
            }
        });

        cardOcenBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeOcenBlue");
                recreateActivity();
            }
        });

        cardWooden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setTheme("ThemeWooden");
                recreateActivity();
            }
        });
    }

    /**
     * Uses the same finish-and-slide steps as the back arrow, so both ways out look the same.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        // The title text and typeface are set here, not in the layout, using the shared bold
        // typeface held statically on ZipConnect.
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_theme_setting));
        ivBack = findViewById(R.id.ivBack);

        cardPitch = findViewById(R.id.cardPitch);
        cardPink = findViewById(R.id.cardPink);
        cardPurple = findViewById(R.id.cardPurple);
        cardBlue = findViewById(R.id.cardBlue);
        cardGreen = findViewById(R.id.cardGreen);
        cardLime = findViewById(R.id.cardLime);
        cardTurquoise = findViewById(R.id.cardTurquoise);
        cardDarkGreen = findViewById(R.id.cardDarkGreen);
        cardOcenBlue = findViewById(R.id.cardOcenBlue);
        cardWooden = findViewById(R.id.cardWooden);

        // Each card label gets the medium typeface. The label fields are only styled here and are
        // not read anywhere else in this class.
        tvPitchLabel = findViewById(R.id.tvPitchLabel);
        tvPitchLabel.setTypeface(ZipConnect.tf_medium);

        tvPinkLabel = findViewById(R.id.tvPinkLabel);
        tvPinkLabel.setTypeface(ZipConnect.tf_medium);

        tvPurpleLabel = findViewById(R.id.tvPurpleLabel);
        tvPurpleLabel.setTypeface(ZipConnect.tf_medium);

        tvBlueLabel = findViewById(R.id.tvBlueLabel);
        tvBlueLabel.setTypeface(ZipConnect.tf_medium);

        tvGreenLabel = findViewById(R.id.tvGreenLabel);
        tvGreenLabel.setTypeface(ZipConnect.tf_medium);

        tvLimeLabel = findViewById(R.id.tvLimeLabel);
        tvLimeLabel.setTypeface(ZipConnect.tf_medium);

        tvTurquoiseLabel = findViewById(R.id.tvTurquoiseLabel);
        tvTurquoiseLabel.setTypeface(ZipConnect.tf_medium);

        tvDarkGreenLabel = findViewById(R.id.tvDarkGreenLabel);
        tvDarkGreenLabel.setTypeface(ZipConnect.tf_medium);

        tvOcenBlueLabel = findViewById(R.id.tvOcenBlueLabel);
        tvOcenBlueLabel.setTypeface(ZipConnect.tf_medium);

        tvWoodenLabel = findViewById(R.id.tvWoodenLabel);
        tvWoodenLabel.setTypeface(ZipConnect.tf_medium);
    }

    private void applyThemeColor() {
        // Color.parseColor accepts strings such as "#3F51B5" (RRGGBB) or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse. The theme colour string must
        // therefore be in one of these forms.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Shows the confirmation toast before finishing. It then restarts with getIntent(), so any
     * extras this screen was opened with are carried over. FLAG_ACTIVITY_NO_ANIMATION, together
     * with overridePendingTransition(0, 0) after both finish and startActivity, removes the
     * transition, so the swap looks like an in-place refresh.
     */
    public void recreateActivity() {
        Toast.showShortToast(mActivity, getString(R.string.lbl_theme_change_successfully));
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
