package com.gartetro.zipconnectcardfinal.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Create/edit screen for a field visit. Placeholder: the field visits issue fills it.
 */
public class CreateFieldVisitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
