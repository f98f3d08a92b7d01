/*
 * Presents a full-screen menu of report cards, styles its labels with shared bold and medium
 * typefaces, and tints the toolbar with a theme color string. onCreate inflates the layout, then
 * findViews fills the view fields, then applyThemeColor reads the toolbar field, and only after
 * that are click listeners attached, so this order must be kept. Four of the cards each start
 * their own report activity with an upward slide. The back arrow and the system back button both
 * close this screen with a leftward slide.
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
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;

public class ReportsActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous click listeners can pass it as the Context, since
     * inside them `this` is the listener.
     */
    private ReportsActivity mActivity;
    /**
     * Created in onCreate before applyThemeColor runs, because that method asks it for the toolbar
     * color.
     */
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivBack;
    private CardView cardLeaveSummary;
    private CardView cardLeaveDetail;
    private CardView cardDateWisePunchReport;
    private CardView cardAttendanceReport;
    private CardView cardDailyAttendanceReport;
    private TextView tvLeaveReports;
    private TextView tvAttendanceReports;
    private TextView tvLeaveSummaryReports;
    private TextView tvLeaveDetailReports;
    private TextView tvDateWisePunchReport;
    private TextView tvAttendanceReport;
    private TextView tvDailyAttendanceReport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws once content has been added;
        // together with FLAG_FULLSCREEN it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reports);

        mActivity = this;
        utils = new Utils();

        setSupportActionBar(toolbar);

        // Must precede applyThemeColor and the listener setup, since every view field is null
        // until it has been looked up here.
        findViews();
        applyThemeColor();

        cardLeaveSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LeaveSummaryReportActivity.class);
                startActivity(intent);
                // Called right after startActivity so the upward slide replaces the default
                // animation for this launch; each card listener below repeats the same pattern.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardDateWisePunchReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, DateWisePunchReportActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardAttendanceReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AttendanceReportActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        cardDailyAttendanceReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, InputDailyAttendanceReport.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit as onBackPressed, so both ways out of this screen animate the same
                // way.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    private void applyThemeColor() {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else; nothing catches that here, so a bad theme
        // string would stop onCreate.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super, so finish alone closes the
        // screen and the leftward slide matches the back arrow.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Each lookup is styled at once: the title and section headings get the bold face, the
     * individual report labels the medium one. An id missing from the layout would leave its field
     * null, and the setTypeface call that follows would then throw.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_reports));
        cardLeaveSummary = findViewById(R.id.cardLeaveSummary);
        cardLeaveDetail = findViewById(R.id.cardLeaveDetail);
        cardDateWisePunchReport = findViewById(R.id.cardDateWisePunchReport);
        cardAttendanceReport = findViewById(R.id.cardAttendanceReport);
        cardDailyAttendanceReport = findViewById(R.id.cardDailyAttendanceReport);
        tvLeaveReports = findViewById(R.id.tvLeaveReports);
        tvLeaveReports.setTypeface(ZipConnect.tf_bold);
        tvAttendanceReports = findViewById(R.id.tvAttendanceReports);
        tvAttendanceReports.setTypeface(ZipConnect.tf_bold);
        tvLeaveSummaryReports = findViewById(R.id.tvLeaveSummaryReports);
        tvLeaveSummaryReports.setTypeface(ZipConnect.tf_medium);
        tvLeaveDetailReports = findViewById(R.id.tvLeaveDetailReports);
        tvLeaveDetailReports.setTypeface(ZipConnect.tf_medium);
        tvDateWisePunchReport = findViewById(R.id.tvDateWisePunchReport);
        tvDateWisePunchReport.setTypeface(ZipConnect.tf_medium);
        tvAttendanceReport = findViewById(R.id.tvAttendanceReport);
        tvAttendanceReport.setTypeface(ZipConnect.tf_medium);
        tvDailyAttendanceReport = findViewById(R.id.tvDailyAttendanceReport);
        tvDailyAttendanceReport.setTypeface(ZipConnect.tf_medium);
        ivBack = findViewById(R.id.ivBack);

    }
}
