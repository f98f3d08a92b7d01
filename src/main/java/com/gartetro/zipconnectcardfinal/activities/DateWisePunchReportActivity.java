package com.gartetro.zipconnectcardfinal.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Date-wise punch report, opened from ReportsActivity. Placeholder: the reports issue fills it.
 */
public class DateWisePunchReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
