package com.gartetro.zipconnectcardfinal.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows an attached photo. Placeholder: the claims issue fills it.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
