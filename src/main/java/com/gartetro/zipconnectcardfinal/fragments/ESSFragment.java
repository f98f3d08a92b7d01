package com.gartetro.zipconnectcardfinal.fragments;

import androidx.fragment.app.Fragment;

/**
 * HR Connect tab, opened by LandingPageActivity. Placeholder: the "HR Connect tab" issue fills it.
 */
public class ESSFragment extends Fragment {

    public ESSFragment() {
        // Required empty public constructor
    }
}
