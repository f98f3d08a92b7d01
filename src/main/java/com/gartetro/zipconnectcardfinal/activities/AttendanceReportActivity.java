package com.gartetro.zipconnectcardfinal.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Attendance report, opened from ReportsActivity. Placeholder: the reports issue fills it.
 */
public class AttendanceReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
